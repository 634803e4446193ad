/*
 * Holds three strings, Name, Phone and Dept, each with a plain getter and setter, and implements
 * Serializable so instances can go through Java object serialization.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class Tgtrs implements Serializable {

    private String Name;

    private String Phone;

    private String Dept;


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getDept() {
        return Dept;
    }

    public void setDept(String dept) {
        Dept = dept;
    }
}
