/*
 * Holds a routes result: an error number and a list of Routes, each with an Rid, an RName, an int
 * RealCer, and its own lists of Stations and Shifts. The nested Stations and Shifts classes are
 * slimmer than the same-named classes in GetCustomRouteStationsResult and
 * GetCustomRouteShiftsResult, holding only index and name, or id, name, time, price and seats. A
 * caller reads top-down, first the Routes list and then each route's two lists, and every level is
 * null until set.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetCustomRoutesResult implements Serializable {

    private int ErrNo;
    private List<Routes> Routes;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int ErrNo) {
        this.ErrNo = ErrNo;
    }

    public List<Routes> getRoutes() {
        return Routes;
    }

    public void setRoutes(List<Routes> Routes) {
        this.Routes = Routes;
    }

    /**
     * Each route owns its Stations and Shifts lists independently, and the class does not check
     * that the two lists relate to each other.
     */
    public static class Routes implements Serializable {

        private String Rid;
        private String RName;
        private List<Stations> Stations;
        private List<Shifts> Shifts;
        /**
         * RealCer is an int, and the class gives its values no meaning or range; it reads 0 until
         * set.
         */
        private int RealCer;

        public int getRealCer() {
            return RealCer;
        }

        public void setRealCer(int realCer) {
            RealCer = realCer;
        }

        public String getRid() {
            return Rid;
        }

        public void setRid(String Rid) {
            this.Rid = Rid;
        }

        public String getRName() {
            return RName;
        }

        public void setRName(String RName) {
            this.RName = RName;
        }

        public List<Stations> getStations() {
            return Stations;
        }

        public void setStations(List<Stations> Stations) {
            this.Stations = Stations;
        }

        public List<Shifts> getShifts() {
            return Shifts;
        }

        public void setShifts(List<Shifts> Shifts) {
            this.Shifts = Shifts;
        }

        /**
         * Holds only Index and Name. List order and Index are kept separately, so sorting by Index
         * is left to the caller.
         */
        public static class Stations implements Serializable {

            private int Index;
            private String Name;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * Has the same id, name, time, price and seat fields as GetCustomRouteShiftsResult.Shifts,
         * but it is a separate class, so an instance of one cannot be passed where the other is
         * expected.
         */
        public static class Shifts implements Serializable {

            private String Id;
            private String Name;
            private String Time;
            /**
             * TicPrices is a double, so a price such as 19.9 is stored as the nearest double
             * rather than exactly 19.9.
             */
            private double TicPrices;
            private int ResSeat;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public double getTicPrices() {
                return TicPrices;
            }

            public void setTicPrices(double TicPrices) {
                this.TicPrices = TicPrices;
            }

            public int getResSeat() {
                return ResSeat;
            }

            public void setResSeat(int ResSeat) {
                this.ResSeat = ResSeat;
            }
        }
    }
}
