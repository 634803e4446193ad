/*
 * Holds a deeply nested response as a tree of beans: the outer State and Info wrap a ResultBeanX
 * with its own Status and Message, whose ResultBean carries an origin, a destination, a Total
 * count and a list of routes. Each RoutesBean has a distance, a duration, an arrival string and
 * Steps, a list of lists of StepsBean. Each step has start and end coordinates, its own distance
 * and duration, a Path string, Instructions text and a VehicleInfoBean with a DetailBean. Every
 * class implements Serializable, so the whole tree can go through Java serialization as long as
 * the List objects placed in it are serializable too. Accessors only store and return fields, with
 * no checks or copies.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import java.io.Serializable;
import java.util.List;

/**
 * 获取换乘方案
 */
public class GetTransferResult implements Serializable {
    /**
     * None of these classes declares a serialVersionUID, so the JVM derives one from each class's
     * shape; adding, removing or renaming a field changes it, and bytes serialized before the
     * change then fail to read back with InvalidClassException.
     */
    private int State;
    private String Info;
    /**
     * The top-level State and Info are separate from the Status and Message inside ResultBeanX, so
     * both levels may need checking; Result stays null until set.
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
     * Static nested, so it carries no hidden link to an outer object and serializes by itself;
     * every nested class below follows the same pattern.
     */
    public static class ResultBeanX implements Serializable {
        private int Status;
        private String Message;
        /**
         * This is ResultBeanX.ResultBean, so reaching it from the top takes
         * getResult().getResult().
         */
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
         * Any of its object fields may be null when not set, so check origin, destination and
         * routes before use.
         */
        public static class ResultBean implements Serializable {
            private OriginBean Origin;
            private DestinationBean Destination;
            /**
             * Total is stored apart from routes, and nothing keeps it equal to routes.size();
             * iterate the list rather than the count.
             */
            private int Total;
            /**
             * The field is typed as the List interface, so serialization succeeds only if the
             * concrete list placed here, such as an ArrayList, is itself serializable.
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
             * One entry of the routes list, holding its own distance, duration, arrival string and
             * step groups.
             */
            public static class RoutesBean implements Serializable {
                private int Distance;
                private int Duration;
                /**
                 * Kept as a string; nothing here parses it as a time.
                 */
                private String Arrive_time;
                /**
                 * Two levels of lists: the outer list groups steps and each inner list holds
                 * StepsBean items, so reading a step takes two indexes; for example
                 * getSteps().get(0).get(1) is the second step of the first group. Either level may
                 * be null or empty.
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
                 * One step of a route; apart from the int fields, every member may be null until
                 * set.
                 */
                public static class StepsBean implements Serializable {
                    /**
                     * Start_location and End_location use two separate classes of the same Lat/Lng
                     * shape, so a StartLocationBean cannot be assigned where an EndLocationBean is
                     * expected; copy the two doubles instead.
                     */
                    private StartLocationBean Start_location;
                    private EndLocationBean End_location;
                    private int Distance;
                    private int Duration;
                    /**
                     * Path is one raw string; nothing here splits it into points.
                     */
                    private String Path;
                    private String Instructions;
                    /**
                     * Null until set; check it before reading getDetail().
                     */
                    private VehicleInfoBean Vehicle_info;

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

                    public String getPath() {
                        return Path;
                    }

                    public void setPath(String Path) {
                        this.Path = Path;
                    }

                    public String getInstructions() {
                        return Instructions;
                    }

                    public void setInstructions(String Instructions) {
                        this.Instructions = Instructions;
                    }

                    public VehicleInfoBean getVehicle_info() {
                        return Vehicle_info;
                    }

                    public void setVehicle_info(VehicleInfoBean Vehicle_info) {
                        this.Vehicle_info = Vehicle_info;
                    }

                    public static class StartLocationBean implements Serializable {
                        /**
                         * Coordinates are doubles that default to 0.0 when unset, so a 0,0 pair
                         * may mean the values were never filled.
                         */
                        private double Lat;
                        private double Lng;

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
                     * Same fields as StartLocationBean but a distinct type, so a change to one
                     * object is not reflected in the other.
                     */
                    public static class EndLocationBean implements Serializable {
                        private double Lat;
                        private double Lng;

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

                    public static class VehicleInfoBean implements Serializable {
                        /**
                         * This Type belongs to the vehicle info and is separate from the lowercase
                         * type inside DetailBean; the two are stored independently and nothing
                         * links them.
                         */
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
                         * All values are kept as given: stop_num is an int defaulting to 0, and
                         * the station names and time strings default to null.
                         */
                        public static class DetailBean implements Serializable {
                            private String name;
                            private int type;
                            private int stop_num;
                            private String on_station;
                            private String off_station;
                            /**
                             * first_time and last_time are plain strings, so comparing them as
                             * times needs parsing in the calling code.
                             */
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

            /**
             * OriginBean and DestinationBean have the same fields but are separate types, each
             * with its own location class (LocationBean versus LocationBeanX), so code handling
             * both must treat them separately.
             */
            public static class OriginBean implements Serializable {
                private String City_id;
                private String City_name;
                /**
                 * Null until set; read Lat and Lng only after checking it.
                 */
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

                /**
                 * Lat and Lng doubles that serialize with the rest of the tree; unset values read
                 * 0.0.
                 */
                public static class LocationBean implements Serializable {
                    private double Lat;
                    private double Lng;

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

            public static class DestinationBean implements Serializable {
                private String City_id;
                private String City_name;
                /**
                 * Null until set, as with the origin's Location.
                 */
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

                /**
                 * Same shape as LocationBean, but the classes are unrelated, so convert between
                 * them by copying Lat and Lng rather than by casting.
                 */
                public static class LocationBeanX implements Serializable {
                    private double Lat;
                    private double Lng;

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
        }
    }
}
