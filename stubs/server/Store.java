// Stand-in ride server's data, kept in memory (see RideServer).
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** A passenger account. */
    public static class Member {
        public String phone;
        /** Never sent to the app. */
        public transient String password;
        public String name;
        public String level;
        public String photo;
        public long memberCompanyId;
        public boolean inBlackList;
    }

    /** A city's settings: the numbers the app dials, and the city's centre. */
    public static class City {
        public final String name;
        public final double lat;
        public final double lng;
        public final String hotLinePhone;
        public final String emergencyPhone;

        City(String name, double lat, double lng, String hotLinePhone, String emergencyPhone) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
            this.hotLinePhone = hotLinePhone;
            this.emergencyPhone = emergencyPhone;
        }
    }

    /** A member's frequent address. */
    public static class Address {
        public long id;
        public String address;
        public String addressDetail;
        public double latitude;
        public double longitude;
    }

    public final Map<String, Member> members = new LinkedHashMap<>();
    /** The push client id bound to each member's phone. */
    public final Map<String, String> pushClients = new HashMap<>();
    public final Map<String, City> cities = new LinkedHashMap<>();
    /** Each member's frequent addresses, by phone. */
    public final Map<String, List<Address>> addresses = new HashMap<>();
    long lastAddressId;
    /** When the server opened: its coupons are valid from then. */
    public final long opened = System.currentTimeMillis();
    /** The newest version of the app. */
    public int versionCode = 1;
    public String versionName = "1.0";

    Store() {
        addCity(new City("北京市", 39.9042, 116.4074, "400-800-1001", "110"));
        addCity(new City("上海市", 31.2304, 121.4737, "400-800-1002", "110"));
        addCity(new City("广州市", 23.1291, 113.2644, "400-800-1003", "110"));
    }

    private void addCity(City city) {
        cities.put(city.name, city);
    }

    public Member addMember(String phone, String name, long memberCompanyId) {
        Member member = new Member();
        member.phone = phone;
        member.password = "123456";
        member.name = name;
        member.level = "普通会员";
        member.memberCompanyId = memberCompanyId;
        members.put(phone, member);
        return member;
    }

    /** The city whose centre is nearest the point. */
    public City nearestCity(double lat, double lng) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : cities.values()) {
            double d = (city.lat - lat) * (city.lat - lat) + (city.lng - lng) * (city.lng - lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = city;
            }
        }
        return best;
    }

    /** An order of one service ("daijia", "paotui", ...), as the order lists show it. */
    public static class Order {
        public long id;
        public transient String service;
        public transient String phone;
        public int status;
        public boolean treatment;
        public boolean review;
        public long serverTime;
        public String startAddress;
        public String endAddress;
        public int bookStatus;
        public transient String cancelReason;
    }

    public final java.util.List<Order> orders = new java.util.ArrayList<>();

    /** Money on each member's account, by phone; balance payments draw on it. */
    public final Map<String, Double> balances = new HashMap<>();
    /** Each company's account, by company id; orders its members sign for draw on it. */
    public final Map<Long, Double> companyAccounts = new HashMap<>();
    /** The drivers each member saved, by phone. */
    public final Map<String, List<Long>> favouriteDrivers = new HashMap<>();

    /** Stores a new order of the member's (status 0, now) and gives it the next id. */
    public Order addOrder(String service, String phone, String startAddress, String endAddress) {
        Order order = new Order();
        order.id = orders.size() + 1;
        order.service = service;
        order.phone = phone;
        order.serverTime = System.currentTimeMillis();
        order.startAddress = startAddress;
        order.endAddress = endAddress;
        orders.add(order);
        return order;
    }
}
