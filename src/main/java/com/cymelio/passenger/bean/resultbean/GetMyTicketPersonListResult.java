/*
 * Holds an error number and a list of Psgers entries. Psgers is imported from the request-bean
 * package, so this response reuses that class instead of nesting its own. The list is null until
 * setPsgers runs.
 */
package com.cymelio.passenger.bean.resultbean;

import com.cymelio.passenger.bean.requestbean.Psgers;

import java.io.Serializable;
import java.util.List;

public class GetMyTicketPersonListResult implements Serializable{
    /**
     * ErrNo : 0
     * Psgers : [{"IDPhoto":"null","IDNo":"null","Phone":"null","Name":"null","IDType":0,"Id":"null"}]
     */

    private int ErrNo;
    private List<Psgers> Psgers;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<Psgers> getPsgers() {
        return Psgers;
    }

    public void setPsgers(List<Psgers> psgers) {
        Psgers = psgers;
    }


}
