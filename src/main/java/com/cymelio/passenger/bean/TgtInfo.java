/*
 * Contact name and phone as public fields, using default Java serialization.
 */
package com.cymelio.passenger.bean;

import java.io.Serializable;

/***
 * 联系人信息
 */
public class TgtInfo implements Serializable{
   public String tgtName;
   public String tgtPhone;
}
