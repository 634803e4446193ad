/*
 * Holds a transfer query result as a tree of plain beans: an outer State and Info pair wraps
 * ResultBeanX, whose Message and Status wrap ResultBean, which carries a Total, an Origin, a
 * Destination and a list of routes. Each route holds its own Duration, Distance and Arrive_time
 * plus a nested list of StepsBean, and each step may point at start and end coordinates and at a
 * VehicleInfoBean with its DetailBean. No method computes anything: every getter returns the
 * stored field and every setter replaces it. Reading a deep value therefore means walking
 * getResult().getResult() and then the lists, checking for null at each level. Every class in the
 * tree implements Serializable, which is what lets the whole graph be written with Java object
 * serialization.
 */
package com.mitavia.busbaselibrary.net.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor any nested class declares a serialVersionUID, so each one gets a value
 * computed from its own shape. Changing a class's fields therefore makes bytes written before the
 * change fail to deserialize with InvalidClassException.
 */
public class GetTransferResult implements Serializable {

    /**
     * Primitive, so it reads 0 until set, and a missing value cannot be told apart from a real 0.
     */
    private int State;
    private String Info;
    /**
     * Null until set, and so is the inner ResultBean inside it, so a chain like
     * getResult().getResult().getRoutes() needs a null check at each step.
     */
    private ResultBeanX Result;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public ResultBeanX getResult() {
        return Result;
    }

    public void setResult(ResultBeanX Result) {
        this.Result = Result;
    }

    /**
     * Second wrapper level: it carries a status code and message of its own inside the outer State
     * and Info, so a result holds two separate codes and nothing here reconciles them.
     */
    public static class ResultBeanX implements Serializable  {

        private String Message;
        /**
         * Like State, it defaults to 0 when never set.
         */
        private int Status;
        private ResultBean Result;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public ResultBean getResult() {
            return Result;
        }

        public void setResult(ResultBean Result) {
            this.Result = Result;
        }

        /**
         * Payload of the transfer result; Total is held apart from routes, and nothing here checks
         * that it matches routes.size().
         */
        public static class ResultBean implements Serializable  {

            private int Total;
            private DestinationBean Destination;
            private OriginBean Origin;
            /**
             * The getter returns this same list object and the setter stores the caller's list as
             * is, so changes made to it through either side show up in the bean.
             */
            private List<RoutesBean> routes;

            public OriginBean getOrigin() {
                return Origin;
            }

            public void setOrigin(OriginBean Origin) {
                this.Origin = Origin;
            }

            public DestinationBean getDestination() {
                return Destination;
            }

            public void setDestination(DestinationBean Destination) {
                this.Destination = Destination;
            }

            public int getTotal() {
                return Total;
            }

            public void setTotal(int Total) {
                this.Total = Total;
            }

            public List<RoutesBean> getRoutes() {
                return routes;
            }

            public void setRoutes(List<RoutesBean> routes) {
                this.routes = routes;
            }

            /**
             * Destination and origin share the same fields but are separate classes with separate
             * location types, LocationBeanX here and LocationBean in OriginBean. A location taken
             * from one cannot be passed to the other's setter, so copy Lng and Lat across instead.
             */
            public static class DestinationBean implements Serializable {

                private String City_id;
                private String City_name;
                private LocationBeanX Location;

                public String getCity_id() {
                    return City_id;
                }

                public void setCity_id(String City_id) {
                    this.City_id = City_id;
                }

                public String getCity_name() {
                    return City_name;
                }

                public void setCity_name(String City_name) {
                    this.City_name = City_name;
                }

                public LocationBeanX getLocation() {
                    return Location;
                }

                public void setLocation(LocationBeanX Location) {
                    this.Location = Location;
                }

                public static class LocationBeanX implements Serializable {

                    /**
                     * Both coordinates read 0.0 until set, so a Location object that exists but
                     * was never filled looks like a real point at zero latitude and longitude.
                     */
                    private double Lng;
                    private double Lat;

                    public double getLng() {
                        return Lng;
                    }

                    public void setLng(double Lng) {
                        this.Lng = Lng;
                    }

                    public double getLat() {
                        return Lat;
                    }

                    public void setLat(double Lat) {
                        this.Lat = Lat;
                    }
                }
            }

            /**
             * Mirror of DestinationBean for the starting city; City_id and City_name are Strings,
             * so ids compare with equals rather than ==.
             */
            public static class OriginBean implements Serializable {

                private String City_id;
                private String City_name;
                private LocationBean Location;

                public String getCity_id() {
                    return City_id;
                }

                public void setCity_id(String City_id) {
                    this.City_id = City_id;
                }

                public String getCity_name() {
                    return City_name;
                }

                public void setCity_name(String City_name) {
                    this.City_name = City_name;
                }

                public LocationBean getLocation() {
                    return Location;
                }

                public void setLocation(LocationBean Location) {
                    this.Location = Location;
                }

                public static class LocationBean implements Serializable {

                    private double Lng;
                    private double Lat;

                    public double getLng() {
                        return Lng;
                    }

                    public void setLng(double Lng) {
                        this.Lng = Lng;
                    }

                    public double getLat() {
                        return Lat;
                    }

                    public void setLat(double Lat) {
                        this.Lat = Lat;
                    }
                }
            }

            /**
             * One entry of ResultBean.routes. Its Distance and Duration are held as given, and
             * nothing here sums them from the steps below, so they can differ from the step
             * values.
             */
            public static class RoutesBean implements Serializable {

                private int Duration;
                private int Distance;
                /**
                 * Kept as a String with no parsing or format check here, so callers must parse it
                 * themselves and handle null or unexpected text.
                 */
                private String Arrive_time;
                /**
                 * Two levels of lists: the outer list holds groups and each inner list holds
                 * StepsBean items, so visiting every step takes a nested loop. For example, [[a,
                 * b], [c]] yields a, b, c. Either level may be null or empty.
                 */
                private List<List<StepsBean>> Steps;

                public int getDistance() {
                    return Distance;
                }

                public void setDistance(int Distance) {
                    this.Distance = Distance;
                }

                public int getDuration() {
                    return Duration;
                }

                public void setDuration(int Duration) {
                    this.Duration = Duration;
                }

                public String getArrive_time() {
                    return Arrive_time;
                }

                public void setArrive_time(String Arrive_time) {
                    this.Arrive_time = Arrive_time;
                }

                public List<List<StepsBean>> getSteps() {
                    return Steps;
                }

                public void setSteps(List<List<StepsBean>> Steps) {
                    this.Steps = Steps;
                }

                /**
                 * A single step with its own distance, duration, text, path string and optional
                 * start, end and vehicle parts. Each object field is null until set, so a step
                 * without Vehicle_info simply returns null.
                 */
                public static class StepsBean implements Serializable {

                    private int Distance;
                    private int Duration;
                    private String Instructions;
                    /**
                     * Held as an opaque String; nothing in this class splits or decodes it.
                     */
                    private String Path;
                    private StartLocationBean Start_location;
                    private EndLocationBean End_location;
                    private VehicleInfoBean Vehicle_info;

                    public int getDistance() {
                        return Distance;
                    }

                    public void setDistance(int Distance) {
                        this.Distance = Distance;
                    }

                    public int getDuration() {
                        return Duration;
                    }

                    public void setDuration(int Duration) {
                        this.Duration = Duration;
                    }

                    public String getInstructions() {
                        return Instructions;
                    }

                    public void setInstructions(String Instructions) {
                        this.Instructions = Instructions;
                    }

                    public String getPath() {
                        return Path;
                    }

                    public void setPath(String Path) {
                        this.Path = Path;
                    }

                    public StartLocationBean getStart_location() {
                        return Start_location;
                    }

                    public void setStart_location(StartLocationBean Start_location) {
                        this.Start_location = Start_location;
                    }

                    public EndLocationBean getEnd_location() {
                        return End_location;
                    }

                    public void setEnd_location(EndLocationBean End_location) {
                        this.End_location = End_location;
                    }

                    public VehicleInfoBean getVehicle_info() {
                        return Vehicle_info;
                    }

                    public void setVehicle_info(VehicleInfoBean Vehicle_info) {
                        this.Vehicle_info = Vehicle_info;
                    }

                    /**
                     * StartLocationBean and EndLocationBean have identical fields yet are distinct
                     * types, and neither can stand in for the origin or destination location
                     * classes. Shared code therefore has to read Lng and Lat through each class's
                     * own getters.
                     */
                    public static class StartLocationBean implements Serializable {

                        private double Lng;
                        private double Lat;

                        public double getLng() {
                            return Lng;
                        }

                        public void setLng(double Lng) {
                            this.Lng = Lng;
                        }

                        public double getLat() {
                            return Lat;
                        }

                        public void setLat(double Lat) {
                            this.Lat = Lat;
                        }
                    }

                    public static class EndLocationBean implements Serializable {

                        private double Lng;
                        private double Lat;

                        public double getLng() {
                            return Lng;
                        }

                        public void setLng(double Lng) {
                            this.Lng = Lng;
                        }

                        public double getLat() {
                            return Lat;
                        }

                        public void setLat(double Lat) {
                            this.Lat = Lat;
                        }
                    }

                    /**
                     * Has an int Type at this level and a separate lowercase type inside
                     * DetailBean; the two are independent fields and nothing here keeps them
                     * equal.
                     */
                    public static class VehicleInfoBean implements Serializable {

                        private int Type;
                        private DetailBean Detail;

                        public int getType() {
                            return Type;
                        }

                        public void setType(int Type) {
                            this.Type = Type;
                        }

                        public DetailBean getDetail() {
                            return Detail;
                        }

                        public void setDetail(DetailBean Detail) {
                            this.Detail = Detail;
                        }

                        /**
                         * stop_num is a plain int that defaults to 0. on_station, off_station,
                         * first_time and last_time are unparsed Strings that stay null until set.
                         */
                        public static class DetailBean implements Serializable {

                            private String name;
                            private int type;
                            private int stop_num;
                            private String on_station;
                            private String off_station;
                            private String first_time;
                            private String last_time;

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public int getType() {
                                return type;
                            }

                            public void setType(int type) {
                                this.type = type;
                            }

                            public int getStop_num() {
                                return stop_num;
                            }

                            public void setStop_num(int stop_num) {
                                this.stop_num = stop_num;
                            }

                            public String getOn_station() {
                                return on_station;
                            }

                            public void setOn_station(String on_station) {
                                this.on_station = on_station;
                            }

                            public String getOff_station() {
                                return off_station;
                            }

                            public void setOff_station(String off_station) {
                                this.off_station = off_station;
                            }

                            public String getFirst_time() {
                                return first_time;
                            }

                            public void setFirst_time(String first_time) {
                                this.first_time = first_time;
                            }

                            public String getLast_time() {
                                return last_time;
                            }

                            public void setLast_time(String last_time) {
                                this.last_time = last_time;
                            }
                        }
                    }
                }
            }
        }
    }
}
