// Part of the local stand-in backend (stubs/server): the home lists and the city list.
package com.dorvevia.pigdating.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The five home lists, ten a page from PAGE 0, built from the accounts the server holds, and the
 * provinces with their cities of data/cities.csv (province, city, latitude, longitude). A row's
 * photos are the owner's records of the "photos" table (PhotoEntity names with USERID); the seed
 * accounts' PHOTO_LIST joins that table at the start.
 */
final class HomeApi {

    /** A user is online for this long after signing in. */
    private static final long ONLINE = 30L * 60 * 1000;
    private static final String[] ROW_FIELDS = {"USERID", "ROLE", "NICKNAME", "ISVIP_SHOW_WECHAT", "ISVIP",
            "HEAD_PORTRAIT", "GENDER", "HEIGHT", "WEIGHT", "BRITHDAY", "PROFESSION", "CREATETIME",
            "UPDATETIME", "LOGINTIME", "IS_IMMORTAL_CERTIFICATION", "IS_HEAD_PORTRAIT_REAL",
            "IS_HIGH_APPEARANCE_LEVEL", "LATITUDE", "LONGITUDE"};

    private HomeApi() {
    }

    static void register(LocalServer server) throws IOException {
        Store store = server.store;
        List<Map<String, Object>> provinces = readCities(store);
        for (Map<String, Object> user : store.users.values()) {
            if (!(user.get("PHOTO_LIST") instanceof List)) continue;
            for (Object seed : (List<?>) user.remove("PHOTO_LIST")) {
                Map<String, Object> photo = new LinkedHashMap<>((Map<String, Object>) seed);
                photo.replaceAll((k, v) -> v instanceof Double ? ((Double) v).intValue() : v);
                photo.put("USERID", user.get("USERID"));
                store.table("photos").add(photo);
            }
        }
        // The online come first, as they signed in last.
        Comparator<Map<String, Object>> recent = Comparator.comparingLong(user -> -time(user, "LOGINTIME"));

        server.user("/post/onLineUserList", call -> page(store, call, list(store, call, user -> opposite(call.user, user), recent)));
        server.user("/post/distanceUserList", call -> {
            double[] from = origin(call);
            return page(store, call, list(store, call, user -> opposite(call.user, user),
                    Comparator.comparingDouble(user -> distance(from, user))));
        });
        server.user("/post/newGirlUserList", call -> page(store, call, list(store, call, user -> gender(user) == 0,
                Comparator.comparingLong(user -> -time(user, "CREATETIME")))));
        server.user("/post/vipBoyUserList", call -> page(store, call, list(store, call,
                user -> gender(user) == 1 && "Y".equals(user.get("ISVIP")), recent)));
        server.user("/post/grilUserList", call -> page(store, call, list(store, call, user -> gender(user) == 0, recent)));

        server.user("/location/getLocationSrc", call -> Store.datas(provinces));
    }

    /**
     * Whether a list may show this account to the viewer: a finished profile, not banned, not
     * stealthy at home, not cancelled, and no block between the two either way.
     */
    static boolean listable(Store store, Map<String, Object> viewer, Map<String, Object> user) {
        int gender = gender(user);
        return (gender == 0 || gender == 1) && !Boolean.TRUE.equals(user.get("BANNED"))
                && !"Y".equals(user.get("HOME_STEALTH")) && !"Y".equals(user.get("CANCELLED"))
                && !SocialApi.blocked(store, (String) viewer.get("USERID"), (String) user.get("USERID"));
    }

    private static List<Map<String, Object>> list(Store store, Call call, Predicate<Map<String, Object>> wanted,
                                                  Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : store.users.values()) {
            if (listable(store, call.user, user) && wanted.test(user)) users.add(user);
        }
        users.sort(order);
        return users;
    }

    private static Map<String, Object> page(Store store, Call call, List<Map<String, Object>> users) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : Store.page(users, call.num("PAGE", 0))) {
            rows.add(row(store, user));
        }
        Map<String, Object> data = Store.datas(rows);
        data.put("IS_SHOW_REGISTER_TIME", true);
        return data;
    }

    /**
     * A UserListEntity: the account's own fields, its place, whether it is online, whether it has a
     * WeChat id (never the id) and its photos.
     */
    private static Map<String, Object> row(Store store, Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : ROW_FIELDS) {
            row.put(field, user.get(field));
        }
        if (user.get("LOCATION_INFO") instanceof Map) {
            Map<?, ?> location = (Map<?, ?>) user.get("LOCATION_INFO");
            row.put("PROVINCE", location.get("PROVINCE"));
            row.put("CITY", location.get("CITY"));
            row.put("DISTRICT", location.get("DISTRICT"));
        }
        Object wechat = user.get("WECHAT");
        row.put("IS_HAVE_WECHAT", wechat != null && !wechat.toString().isEmpty() ? "Y" : "N");
        row.put("IS_ONLINE", System.currentTimeMillis() - time(user, "LOGINTIME") < ONLINE ? "Y" : "N");
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Map<String, Object> photo : store.table("photos")) {
            if (user.get("USERID").equals(photo.get("USERID"))) photos.add(photo);
        }
        row.put("PHOTOS", photos);
        row.put("PHOTO_COUNT", String.valueOf(photos.size()));
        return row;
    }

    private static int gender(Map<String, Object> user) {
        return Store.intOf(user.get("GENDER"));
    }

    private static boolean opposite(Map<String, Object> viewer, Map<String, Object> user) {
        return gender(user) == 1 - gender(viewer);
    }

    private static long time(Map<String, Object> user, String field) {
        try {
            return Long.parseLong(String.valueOf(user.get(field)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The place distances are measured from: the coordinates sent, else the viewer's stored
     * location; null when there is neither.
     */
    private static double[] origin(Call call) {
        double[] sent = coordinates(call.str("LATITUDE"), call.str("LONGITUDE"));
        return sent != null ? sent : coordinates(call.user.get("LATITUDE"), call.user.get("LONGITUDE"));
    }

    private static double[] coordinates(Object latitude, Object longitude) {
        try {
            return new double[]{Double.parseDouble(String.valueOf(latitude)), Double.parseDouble(String.valueOf(longitude))};
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Metres between the origin and the account's stored location; accounts without one come last.
     */
    private static double distance(double[] from, Map<String, Object> user) {
        double[] to = coordinates(user.get("LATITUDE"), user.get("LONGITUDE"));
        if (from == null || to == null) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to[0]);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(to[1] - from[1]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * The ProvinceEntity list, in the file's order: {PROVINCE, CITYS:[{ID, PROVINCE, CITY,
     * LATITUDE, LONGITUDE}]}.
     */
    private static List<Map<String, Object>> readCities(Store store) throws IOException {
        Map<String, List<Map<String, Object>>> cities = new LinkedHashMap<>();
        int id = 0;
        for (String line : Files.readAllLines(store.dataDir.resolve("cities.csv"), StandardCharsets.UTF_8)) {
            String[] parts = line.split(",");
            if (line.startsWith("#") || parts.length < 4) continue;
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("ID", String.valueOf(++id));
            city.put("PROVINCE", parts[0]);
            city.put("CITY", parts[1]);
            city.put("LATITUDE", parts[2]);
            city.put("LONGITUDE", parts[3]);
            cities.computeIfAbsent(parts[0], k -> new ArrayList<>()).add(city);
        }
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : cities.entrySet()) {
            Map<String, Object> province = new LinkedHashMap<>();
            province.put("PROVINCE", entry.getKey());
            province.put("CITYS", entry.getValue());
            provinces.add(province);
        }
        return provinces;
    }
}
