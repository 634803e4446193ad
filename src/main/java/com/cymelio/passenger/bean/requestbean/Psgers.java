/*
 * Holds one record of four strings (Id, Phone, Name, Identity) and two int codes (PType, IdType),
 * as a Serializable value exposed only through getters and setters.
 */
package com.cymelio.passenger.bean.requestbean;

import java.io.Serializable;

public class Psgers implements Serializable{

    /**
     * Id : string
     * PType : 0
     * Phone : string
     * Name : string
     * IdType : 0
     * identity : string
     */

    private String Id;
    /**
     * PType and IdType default to 0 when never set.
     */
    private int PType;
    private String Phone;
    private String Name;
    private int IdType;
    /**
     * The field is Identity while the setter's parameter is identity, and the key list above also
     * writes identity in lower case.
     */
    private String Identity;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getPType() {
        return PType;
    }

    public void setPType(int PType) {
        this.PType = PType;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getIdType() {
        return IdType;
    }

    public void setIdType(int IdType) {
        this.IdType = IdType;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        this.Identity = identity;
    }
}
