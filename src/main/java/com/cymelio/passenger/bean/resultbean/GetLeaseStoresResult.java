/*
 * Holds a list of lease stores with an error number. Store has no import, so it resolves to a
 * class in this same package, and the list stays null until setStores runs.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetLeaseStoresResult implements Serializable{

    /**
     * ErrNo : null
     * Stores : [{"Serv":"null","Name":"null","Percent":"null","Lat":"null","Lng":"null","Addr":"null","Phone":"null","Area":"null","Id":"null"}]
     */

    private int ErrNo;
    private List<Store> Stores;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<Store> getStores() {
        return Stores;
    }

    public void setStores(List<Store> stores) {
        Stores = stores;
    }
}
