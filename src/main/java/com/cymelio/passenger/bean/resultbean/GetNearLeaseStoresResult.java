/*
 * Holds one Store, a same-package class since it has no import, plus an error number. The Store
 * field shares its name with its type, and both getters return the stored values unchanged.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class GetNearLeaseStoresResult implements Serializable {

    /**
     * Store : {"Percent":"null","Id":"null","Phone":"null","Area":"null","Serv":"null","Addr":"null","Name":"null","Lng":"null","Lat":"null"}
     * ErrNo : null
     */

    private Store Store;
    private int ErrNo;

    public Store getStore() {
        return Store;
    }

    public void setStore(Store Store) {
        this.Store = Store;
    }

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }
}
