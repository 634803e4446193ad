package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the stand-in servers: the state they keep in memory (accounts and their tokens, the one
 * order table every order endpoint shares) and the dispatcher that moves orders on over time.
 * Feature modules keep their own collections beside it.
 */
public final class Store {

    /** One passenger account. */
    public static final class Account {
        public final String phone;
        public String password = "";
        public String nick = "";
        public String headUrl = "";
        public int userType = 1;
        public final List<String> tokens = new ArrayList<>();
        /** per-account collections of the feature modules, by name (requests come on several threads) */
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        Account(String phone) {
            this.phone = phone;
        }
    }

    /** One order of any business type; feature modules keep their own fields in {@link #info}. */
    public static final class Order {
        public final String oid;
        public final String phone;
        public final int bisType;
        public int status = 1;
        public final String createTime = utcNow();
        public double amount;
        public boolean paid;
        public int evaluate;
        public final JsonObject info = new JsonObject();

        Order(String oid, String phone, int bisType) {
            this.oid = oid;
            this.phone = phone;
            this.bisType = bisType;
        }
    }

    /** Moves the orders it knows on by one step; called on every dispatcher tick. */
    public interface Ticker {
        void tick(Store store);
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    private final List<Ticker> tickers = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    public synchronized Account register(String phone) {
        Account a = accounts.get(phone);
        if (a == null) {
            a = new Account(phone);
            accounts.put(phone, a);
        }
        return a;
    }

    public synchronized void moveAccount(Account a, String newPhone) {
        accounts.remove(a.phone);
        Account moved = register(newPhone);
        moved.password = a.password;
        moved.nick = a.nick;
        moved.headUrl = a.headUrl;
        moved.data.putAll(a.data);
    }

    /** A new token for the account; earlier ones stay valid. */
    public synchronized String issueToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        a.tokens.add(token);
        return token;
    }

    /** The account whose phone and token match, or null. */
    public synchronized Account byToken(String phone, String token) {
        Account a = accounts.get(phone);
        return a != null && token != null && a.tokens.contains(token) ? a : null;
    }

    public String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public Order newOrder(String prefix, String phone, int bisType) {
        Order o = new Order(nextId(prefix), phone, bisType);
        orders.add(o);
        return o;
    }

    public Order order(String oid) {
        for (Order o : orders) {
            if (o.oid.equalsIgnoreCase(oid)) {
                return o;
            }
        }
        return null;
    }

    public List<Order> ordersOf(String phone) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.phone.equals(phone)) {
                list.add(o);
            }
        }
        return list;
    }

    public void addTicker(Ticker ticker) {
        tickers.add(ticker);
    }

    /** One dispatcher step over every module's orders. */
    public void tick() {
        for (Ticker t : tickers) {
            t.tick(this);
        }
    }

    /** Now in UTC, as the server writes times: yyyy/MM/dd HH:mm:ss. */
    public static String utcNow() {
        return utc(new Date());
    }

    public static String utc(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
