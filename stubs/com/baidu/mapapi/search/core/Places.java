// Stands in for the map SDK's search service: the place list that its searches look in.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A small fixed list of places in three cities. A keyword matches a place when its name, address
 * or kind ("火车站", "机场", "商场", ...) contains it; an empty keyword matches every place.
 */
public final class Places {

    /**
     * Every search looks only in this fixed list of places in three cities, so nothing outside it
     * is ever found. In the map SDK, searches query its online service instead.
     */
    private static final List<Place> PLACES = new ArrayList<>();

    static {
        add("北京站", "北京市东城区毛家湾胡同甲13号", "北京市", 39.9029, 116.4272, "火车站");
        add("北京西站", "北京市丰台区莲花池东路118号", "北京市", 39.8949, 116.3219, "火车站");
        add("北京南站", "北京市丰台区永外大街车站路12号", "北京市", 39.8652, 116.3786, "火车站");
        add("北京首都国际机场", "北京市顺义区首都机场路", "北京市", 40.0799, 116.6031, "机场");
        add("北京大兴国际机场", "北京市大兴区大兴机场高速", "北京市", 39.5098, 116.4105, "机场");
        add("天安门广场", "北京市东城区东长安街", "北京市", 39.9055, 116.3976, "景点");
        add("王府井百货大楼", "北京市东城区王府井大街255号", "北京市", 39.9147, 116.4109, "商场");
        add("国贸商城", "北京市朝阳区建国门外大街1号", "北京市", 39.9087, 116.4605, "商场");
        add("三里屯太古里", "北京市朝阳区三里屯路19号", "北京市", 39.9334, 116.4546, "商场");
        add("中关村广场", "北京市海淀区中关村大街", "北京市", 39.9834, 116.3162, "写字楼");
        add("北京协和医院", "北京市东城区帅府园1号", "北京市", 39.9127, 116.4167, "医院");

        add("上海站", "上海市静安区秣陵路303号", "上海市", 31.2497, 121.4554, "火车站");
        add("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", 31.1942, 121.3203, "火车站");
        add("上海南站", "上海市徐汇区沪闵路9001号", "上海市", 31.1546, 121.4299, "火车站");
        add("上海浦东国际机场", "上海市浦东新区启航路900号", "上海市", 31.1443, 121.8083, "机场");
        add("上海虹桥国际机场", "上海市长宁区虹桥路2550号", "上海市", 31.1979, 121.3363, "机场");
        add("外滩", "上海市黄浦区中山东一路", "上海市", 31.2400, 121.4900, "景点");
        add("东方明珠", "上海市浦东新区世纪大道1号", "上海市", 31.2397, 121.4998, "景点");
        add("人民广场", "上海市黄浦区人民大道", "上海市", 31.2317, 121.4753, "景点");
        add("南京路步行街", "上海市黄浦区南京东路", "上海市", 31.2361, 121.4800, "商场");
        add("静安寺", "上海市静安区南京西路1686号", "上海市", 31.2237, 121.4457, "景点");
        add("港汇恒隆广场", "上海市徐汇区虹桥路1号", "上海市", 31.1953, 121.4374, "商场");

        add("广州站", "广州市越秀区环市西路159号", "广州市", 23.1489, 113.2577, "火车站");
        add("广州南站", "广州市番禺区南站北路", "广州市", 22.9882, 113.2693, "火车站");
        add("广州东站", "广州市天河区林和西路1号", "广州市", 23.1506, 113.3246, "火车站");
        add("广州白云国际机场", "广州市白云区机场路", "广州市", 23.3924, 113.2988, "机场");
        add("广州塔", "广州市海珠区阅江西路222号", "广州市", 23.1064, 113.3245, "景点");
        add("天河城", "广州市天河区天河路208号", "广州市", 23.1322, 113.3229, "商场");
        add("北京路步行街", "广州市越秀区北京路", "广州市", 23.1244, 113.2693, "商场");
        add("花城广场", "广州市天河区珠江新城", "广州市", 23.1190, 113.3245, "景点");
        add("中山大学", "广州市海珠区新港西路135号", "广州市", 23.0964, 113.2985, "学校");
    }

    private Places() {
    }

    /**
     * Places in the city (null or empty for every city) that match the keyword, in list order.
     * "北京" and "北京市" name the same city.
     */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (sameCity(city, place.info.city) && place.matches(keyword)) {
                found.add(place.copy());
            }
        }
        return found;
    }

    /**
     * Places within radius metres of the centre that match the keyword, nearest first.
     */
    public static List<PoiInfo> nearby(final LatLng center, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.matches(keyword) && DistanceUtil.getDistance(center, place.info.location) <= radius) {
                found.add(place.copy());
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(center, a.location),
                        DistanceUtil.getDistance(center, b.location));
            }
        });
        return found;
    }

    /**
     * The place nearest to the point, or null when none lies within maxDistance metres.
     */
    public static PoiInfo nearest(LatLng point, double maxDistance) {
        Place best = null;
        double bestDistance = maxDistance;
        for (Place place : PLACES) {
            double distance = DistanceUtil.getDistance(point, place.info.location);
            if (distance >= 0 && distance <= bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best == null ? null : best.copy();
    }

    /**
     * The page pageNum (from 0) of pageCapacity entries.
     */
    public static List<PoiInfo> page(List<PoiInfo> all, int pageNum, int pageCapacity) {
        int from = Math.max(0, pageNum) * pageCapacity;
        if (pageCapacity <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageCapacity)));
    }

    private static boolean sameCity(String wanted, String city) {
        return wanted == null || wanted.isEmpty() || city.contains(wanted) || wanted.contains(city);
    }

    private static void add(String name, String address, String city, double lat, double lng, String kind) {
        PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = address;
        info.city = city;
        info.location = new LatLng(lat, lng);
        PLACES.add(new Place(info, kind));
    }

    private static class Place {
        final PoiInfo info;
        final String kind;

        Place(PoiInfo info, String kind) {
            this.info = info;
            this.kind = kind;
        }

        /**
         * A keyword matches only as a plain substring of the place's name, address or kind, with
         * no ranking. The SDK's service does its own text search on the server instead.
         */
        boolean matches(String keyword) {
            return keyword == null || keyword.isEmpty() || info.name.contains(keyword)
                    || info.address.contains(keyword) || kind.contains(keyword);
        }

        PoiInfo copy() {
            PoiInfo copy = new PoiInfo();
            copy.name = info.name;
            copy.address = info.address;
            copy.city = info.city;
            copy.location = info.location;
            return copy;
        }
    }
}
