/*
 * Holds one passenger's ticket record: name, identity document type and number, phone, ride type,
 * ticket total, ticket state, check-in state and ticket number. The int codes are stored exactly
 * as set, with no range checks, and this class does not define what their values mean, so callers
 * must agree on them.
 */
package com.cymelio.passenger.bean;

public class PsgBean {
    private String Name;// 姓名
    private int IdType;// 证件类型
    private String Identity;// 证件号码
    private String Phone; // 手机号码
    private int PType; // 乘车类型
    private int TkCount; // 购票总数
    private int TkState; // 车票状态
    /**
     * Check-in state is kept apart from TkState, so the two can change independently of each
     * other.
     */
    private int QrShow; // 检票状态
    private String PcyNo;//车票编号
    public int getTkCount() {
        return TkCount;
    }

    public void setTkCount(int tkCount) {
        TkCount = tkCount;
    }

    public int getQrShow() {
        return QrShow;
    }

    public void setQrShow(int qrShow) {
        QrShow = qrShow;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIdType() {
        return IdType;
    }

    public void setIdType(int idType) {
        IdType = idType;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getPType() {
        return PType;
    }

    public void setPType(int PType) {
        this.PType = PType;
    }

    public int getTkState() {
        return TkState;
    }

    public void setTkState(int tkState) {
        TkState = tkState;
    }
    public String getPcyNo() {
        return PcyNo;
    }

    public void setPcyNo(String pcyNo) {
        PcyNo = pcyNo;
    }
}
