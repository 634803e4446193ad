package standin.map;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data for the map SDK stand-ins (AMap search and location, Tencent search): the place
 * file places.tsv beside this class on the class path (stubs/resources/standin/map). Geocoding,
 * keyword search, input tips, reverse geocoding and the reported position are all computed from it.
 * The file's first city is the default one (the static fields); each place knows its own city.
 */
public final class Places {
    /** Farther than this from every place counts as outside the city (metres). */
    private static final double CITY_REACH = 30000;

    public static String province;
    public static String city;
    public static String cityCode;
    public static String cityAdcode;
    private static double[] defaultLocation;
    private static final Map<String, String> districts = new HashMap<>();
    private static final List<Place> places = new ArrayList<>();
    /** the file's cities: {"city", province, city, city code, adcode} */
    private static final List<String[]> cities = new ArrayList<>();

    public static final class Place {
        public String province;
        public String city;
        public String cityCode;
        public String cityAdcode;
        public String name;
        public String type;
        public String adcode;
        public String district;
        public String township;
        public String street;
        public String number;
        public double lat;
        public double lng;

        public String address() {
            return street + number;
        }

        public String formatAddress() {
            return province + city + district + township + street + number;
        }
    }

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("\t", -1);
                switch (f[0]) {
                    case "city":
                        cities.add(f);
                        if (city == null) {
                            province = f[1];
                            city = f[2];
                            cityCode = f[3];
                            cityAdcode = f[4];
                        }
                        break;
                    case "location":
                        defaultLocation = new double[]{Double.parseDouble(f[1]), Double.parseDouble(f[2])};
                        break;
                    case "district":
                        districts.put(f[1], f[2]);
                        break;
                    case "place":
                        Place p = new Place();
                        String[] c = cities.get(cities.size() - 1);
                        p.province = c[1];
                        p.city = c[2];
                        p.cityCode = c[3];
                        p.cityAdcode = c[4];
                        p.name = f[1];
                        p.type = f[2];
                        p.adcode = f[3];
                        p.district = districts.get(f[3]);
                        p.township = f[4];
                        p.street = f[5];
                        p.number = f[6];
                        p.lat = Double.parseDouble(f[7]);
                        p.lng = Double.parseDouble(f[8]);
                        places.add(p);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.tsv", e);
        }
    }

    private Places() {
    }

    /** The position a location client reports: system property standin.location ("lat,lng") or the file's. */
    public static double[] location() {
        String setting = System.getProperty("standin.location");
        if (setting == null || setting.trim().isEmpty()) {
            return defaultLocation;
        }
        String[] f = setting.split(",");
        return new double[]{Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())};
    }

    /** Whether a city given by name ("厦门" or "厦门市"), city code or adcode, or none, is the place's city. */
    public static boolean isCity(Place p, String name) {
        return name == null || name.isEmpty() || p.city.startsWith(name) || name.equals(p.cityCode) || name.equals(p.cityAdcode);
    }

    /** Places whose name or address holds the keyword, in file order; only those of the city named, if one is. */
    public static List<Place> search(String keyword, String cityName) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return found;
        }
        for (Place p : places) {
            if (isCity(p, cityName) && (p.name.contains(keyword) || p.address().contains(keyword))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The nearest place, or null when the point is outside the city. */
    public static Place nearest(double lat, double lng) {
        List<Place> near = within(lat, lng, CITY_REACH);
        return near.isEmpty() ? null : near.get(0);
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<Place> within(final double lat, final double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            if (distance(lat, lng, p.lat, p.lng) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A route between two points: the straight way cut into steps of at most about 500 m, both ends included. */
    public static List<double[]> route(double fromLat, double fromLng, double toLat, double toLng) {
        int steps = Math.max(1, (int) Math.ceil(distance(fromLat, fromLng, toLat, toLng) / 500));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            points.add(new double[]{fromLat + (toLat - fromLat) * t, fromLng + (toLng - fromLng) * t});
        }
        return points;
    }
}
