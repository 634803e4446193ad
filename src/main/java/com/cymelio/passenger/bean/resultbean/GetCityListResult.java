/*
 * Holds a city-list response: ErrNo, Msg and a list Citys of City entries, each a CiytName and a
 * CityCode, both Strings, with the list null until setCitys is called.
 */
package com.cymelio.passenger.bean.resultbean;

import java.util.List;

public class GetCityListResult {

    private int ErrNo;
    private String Msg;

    private List<City> Citys;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<City> getCitys() {
        return Citys;
    }

    public void setCitys(List<City> Citys) {
        this.Citys = Citys;
    }

    public static class City {
        /**
         * The field and its accessors are spelled CiytName, getCiytName and setCiytName, so any
         * code reading or writing the name must use that exact spelling.
         */
        private String CiytName;
        private String CityCode;
        public String getCityCode() {
			return CityCode;
		}

		public void setCityCode(String cityCode) {
			CityCode = cityCode;
		}

		public  String getCiytName() {
			return CiytName;
		}

		public void setCiytName(String ciytName) {
			CiytName = ciytName;
		}

    }
}
