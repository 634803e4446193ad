/*
 * Serializable data tree of zones and their sites. The top level carries an error code, a message
 * and a list of zones; each zone has an id, a name, an area code and a list of sites; each site
 * has coordinates, an area code and a price. RightMenuSiteAdapter lists the zones and hands each
 * zone's sites to RightSiteNameAdapter. The getters return the stored lists themselves, so changes
 * made through them show in the bean.
 */
package com.cymelio.passenger.widget.linkView;

import java.io.Serializable;
import java.util.List;

public class OperZoneSite implements Serializable{

    private String ErrNo;
    private String Msg;
    /**
     * Stays null until set, because nothing here creates the list.
     */
    private List<ZonesBean> Zones;

    public String getErrNo() {
        return ErrNo;
    }

    public void setErrNo(String ErrNo) {
        this.ErrNo = ErrNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<ZonesBean> getZones() {
        return Zones;
    }

    public void setZones(List<ZonesBean> Zones) {
        this.Zones = Zones;
    }

    /**
     * Static, so it can be created and serialized without an outer OperZoneSite; every nested type
     * implements Serializable, so the whole tree can be serialized.
     */
    public static class ZonesBean implements Serializable{

        private int ZoneId;
        private String ZoneName;
        private String AreaCode;
        /**
         * RightMenuSiteAdapter hands this list directly to a site grid, while its clickChange
         * copies it first.
         */
        private List<SitesBean> Sites;

        public ZonesBean(int zoneId, String zoneName, String areaCode, List<SitesBean> sites) {
            ZoneId = zoneId;
            ZoneName = zoneName;
            AreaCode = areaCode;
            Sites = sites;
        }

        public int getZoneId() {
            return ZoneId;
        }

        public void setZoneId(int ZoneId) {
            this.ZoneId = ZoneId;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String ZoneName) {
            this.ZoneName = ZoneName;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public List<SitesBean> getSites() {
            return Sites;
        }

        public void setSites(List<SitesBean> Sites) {
            this.Sites = Sites;
        }

        /**
         * Carries its own AreaCode beside the zone's, and nothing here keeps the two in step.
         */
        public static class SitesBean implements Serializable{

            private int SiteId;
            private String SiteName;
            /**
             * Latitude and longitude are stored as plain doubles, with no range check.
             */
            private double Lat;
            private double Lng;
            private String AreaCode;
            private double Price;

            public SitesBean(int siteId, String siteName, double lat, double lng, String areaCode,
                             double price) {
                SiteId = siteId;
                SiteName = siteName;
                Lat = lat;
                Lng = lng;
                AreaCode = areaCode;
                Price = price;
            }

            public String getAreaCode() {
                return AreaCode;
            }

            public void setAreaCode(String areaCode) {
                AreaCode = areaCode;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double price) {
                Price = price;
            }

            public int getSiteId() {
                return SiteId;
            }

            public void setSiteId(int SiteId) {
                this.SiteId = SiteId;
            }

            public String getSiteName() {
                return SiteName;
            }

            public void setSiteName(String SiteName) {
                this.SiteName = SiteName;
            }

            public double getLat() {
                return Lat;
            }

            public void setLat(double Lat) {
                this.Lat = Lat;
            }

            public double getLng() {
                return Lng;
            }

            public void setLng(double Lng) {
                this.Lng = Lng;
            }
        }
    }
}
