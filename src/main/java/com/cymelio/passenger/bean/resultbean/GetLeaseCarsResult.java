/*
 * Holds a lease-car catalogue response: an error number and a list of Cars, each with its own list
 * of Rents entries. The data runs result → Cars → Rents, and every level is a mutable bean whose
 * fields are read and written through getter and setter pairs. The sample block shows every value
 * as null, but most flags and ids here are ints or floats, so an unset value reads 0 or 0.0 rather
 * than null.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetLeaseCarsResult {

    /**
     * ErrNo : null
     * Cars : [{"PicUrl":"null","StoreId":"null","IsNew":"null","UuDes":"null","Btype":"null","IsHot":"null","Brand":"null","Id":"null","Premium":"null","Rents":[{"Rent":"null","Day":"null","Special":"null"}],"Userable":"null","Desc":"null","Rentad":"null"}]
     */

    private int ErrNo;
    private List<Cars> Cars;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        ErrNo = errNo;
    }

    public List<Cars> getCars() {
        return Cars;
    }

    public void setCars(List<Cars> cars) {
        Cars = cars;
    }

    public static class Cars {
        /**
         * PicUrl : null
         * StoreId : null
         * IsNew : null
         * UuDes : null
         * Btype : null
         * IsHot : null
         * Brand : null
         * Id : null
         * Premium : null
         * Rents : [{"Rent":"null","Day":"null","Special":"null"}]
         * Userable : null
         * Desc : null
         * Rentad : null
         */

        private String PicUrl;
        /**
         * StoreId and Id are ints, so they compare with == but read 0 when absent.
         */
        private int StoreId;
        /**
         * IsNew, IsHot, Premium and Userable are plain ints. Nothing here limits their range, so
         * any value, including a negative one, is kept as given.
         */
        private int IsNew;
        private String UuDes;
        private String Btype;
        private int IsHot;
        private String Brand;
        private int Id;
        private int Premium;
        private int Userable;
        private String Desc;
        /**
         * Rentad is a float and defaults to 0.0f when unset.
         */
        private float Rentad;
        /**
         * Null until setRents runs; the entries are stored and returned by reference.
         */
        private List<Rents> Rents;

        public String getBtype() {
            return Btype;
        }

        public void setBtype(String btype) {
            Btype = btype;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String brand) {
            Brand = brand;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public int getStoreId() {
            return StoreId;
        }

        public void setStoreId(int storeId) {
            StoreId = storeId;
        }

        public int getIsHot() {
            return IsHot;
        }

        public void setIsHot(int isHot) {
            IsHot = isHot;
        }

        public int getIsNew() {
            return IsNew;
        }

        public void setIsNew(int isNew) {
            IsNew = isNew;
        }

        public float getRentad() {
            return Rentad;
        }

        public void setRentad(float rentad) {
            Rentad = rentad;
        }

        public int getPremium() {
            return Premium;
        }

        public void setPremium(int premium) {
            Premium = premium;
        }

        public int getUserable() {
            return Userable;
        }

        public void setUserable(int userable) {
            Userable = userable;
        }

        public String getUuDes() {
            return UuDes;
        }

        public void setUuDes(String uuDes) {
            UuDes = uuDes;
        }

        public List<Rents> getRents() {
            return Rents;
        }

        public void setRents(List<Rents> rents) {
            Rents = rents;
        }

        /**
         * One rent entry: Day is text, Rent is a float and Special is an int, so only Rent and
         * Special default to zero when unset.
         */
        public static class Rents {
            /**
             * Rent : null
             * Day : null
             * Special : null
             */

            private String Day;
            private float Rent;
            private int Special;

            public String getDay() {
                return Day;
            }

            public void setDay(String day) {
                Day = day;
            }

            public float getRent() {
                return Rent;
            }

            public void setRent(float rent) {
                Rent = rent;
            }

            public int getSpecial() {
                return Special;
            }

            public void setSpecial(int special) {
                Special = special;
            }
        }
    }
}
