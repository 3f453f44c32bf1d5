// Part of the local stand-in backend (stubs/server): the feed (posts, praises, banners).
package com.dorvevia.pigdating.server;

import com.google.gson.JsonElement;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts (table "posts", oldest first, with the author's place at the time of posting; seeds in
 * data/seed-profile.json) and their praises (table "praises", oldest first: POSTSID, USERID who
 * praised, RECEIVE_USERID the author, IS_READ). Lists come newest first; a post is shown with its
 * author's public fields, PRAISECOUNT and the viewer's own ISPRAISE. A post with IS_HIDDEN_GAY "Y"
 * is hidden from the author's own sex; the feed leaves out users blocked either way. Banners come
 * from data/banners.json.
 */
final class PostApi {

    private static final String[] AUTHOR_FIELDS = {"NICKNAME", "HEAD_PORTRAIT", "GENDER", "ISVIP", "SIGNATURE",
            "BRITHDAY", "IS_IMMORTAL_CERTIFICATION", "IS_HEAD_PORTRAIT_REAL", "IS_HIGH_APPEARANCE_LEVEL", "ROLE"};
    private static final String[] PRAISER_FIELDS = {"NICKNAME", "HEAD_PORTRAIT", "GENDER", "ISVIP", "BRITHDAY",
            "PROFESSION", "STATURE", "HAVE_CHILD", "EDUCATION", "YEAR_INCOME", "SMOKING", "DRINK",
            "IS_IMMORTAL_CERTIFICATION", "IS_HEAD_PORTRAIT_REAL", "IS_HIGH_APPEARANCE_LEVEL"};
    private static final String[] PLACE_FIELDS = {"CITY", "DISTRICT", "PROVINCE"};
    /** How far "NEAR" reaches, in metres. */
    private static final double NEAR_METRES = 50000;

    private PostApi() {
    }

    static void register(LocalServer server) throws Exception {
        Store store = server.store;
        List<Map<String, Object>> banners = store.readList("banners.json");
        store.files.put("/cos/banner.png", Files.readAllBytes(store.dataDir.resolve("banner.png")));
        List<Map<String, Object>> posts = store.table("posts");
        List<Map<String, Object>> praises = store.table("praises");

        server.user("/post/getBannerList", call -> Store.datas(banners));

        server.user("/post/commitPosts", call -> {
            String content = call.str("CONTENT");
            List<Map<String, Object>> photos = new ArrayList<>();
            JsonElement urls = call.json("PHOTOS");
            if (urls != null && urls.isJsonArray()) {
                for (JsonElement url : urls.getAsJsonArray()) {
                    Map<String, Object> photo = new LinkedHashMap<>();
                    photo.put("IMAGEURL", url.getAsString());
                    photo.put("IS_SELF", "N");
                    photos.add(photo);
                }
            }
            if ((content == null || content.trim().isEmpty()) && photos.isEmpty()) throw new Fail(1, "内容不能为空");
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("ID", store.nextId());
            post.put("USERID", call.userId());
            post.put("CONTENT", content == null ? "" : content);
            post.put("CREATETIME", String.valueOf(System.currentTimeMillis()));
            post.put("UPDATETIME", post.get("CREATETIME"));
            post.put("STATE", "1");
            post.put("TYPE", "1");
            post.put("ISTOP", "N");
            post.put("IS_HIDDEN_GAY", "Y".equals(call.str("IS_HIDDEN_GAY")) ? "Y" : "N");
            post.put("PHOTOS", photos);
            post.put("LATITUDE", call.user.get("LATITUDE"));
            post.put("LONGITUDE", call.user.get("LONGITUDE"));
            Object location = call.user.get("LOCATION_INFO");
            for (String field : PLACE_FIELDS) {
                post.put(field, location == null ? "" : ((Map<?, ?>) location).get(field));
            }
            posts.add(post);
            return Reply.of(null, "发布成功");
        });

        server.user("/post/getAllPosts", call -> {
            String sex = call.str("POST_SEX");
            boolean near = "NEAR".equals(call.str("TYPE"));
            double[] given = place(call.str("LATITUDE"), call.str("LONGITUDE"));
            double[] here = given != null ? given : place(call.user.get("LATITUDE"), call.user.get("LONGITUDE"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : posts) {
                Map<String, Object> author = store.users.get(post.get("USERID"));
                if (author == null || !visible(post, author, call.user)) continue;
                if (sex != null && !sex.equals(String.valueOf(author.get("GENDER")))) continue;
                if (near && (here == null || metres(here, post) > NEAR_METRES)) continue;
                if (SocialApi.blocked(store, call.userId(), (String) author.get("USERID"))) continue;
                found.add(0, post);
            }
            if (near) found.sort(Comparator.comparingDouble(post -> metres(here, post)));
            return Store.datas(shown(store, Store.page(found, call.num("PAGE", 0)), call.userId()));
        });

        server.user("/post/getPostsByUserId", call -> {
            Map<String, Object> author = store.user(call.need("USERID", "用户不存在"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> post : posts) {
                if (author.get("USERID").equals(post.get("USERID")) && visible(post, author, call.user)) found.add(0, post);
            }
            return Store.datas(shown(store, Store.page(found, call.num("PAGE", 0)), call.userId()));
        });

        server.user("/post/praisePosts", call -> {
            Map<String, Object> post = post(posts, call.str("POSTSID"));
            praises.removeIf(praise -> praise.get("POSTSID").equals(post.get("ID")) && praise.get("USERID").equals(call.userId()));
            if (!"Y".equals(call.str("IS_PRAISE"))) return Reply.of(null, "已取消点赞");
            Map<String, Object> praise = new LinkedHashMap<>();
            praise.put("ID", store.nextId());
            praise.put("POSTSID", post.get("ID"));
            praise.put("USERID", call.userId());
            praise.put("RECEIVE_USERID", post.get("USERID"));
            praise.put("CREATETIME", String.valueOf(System.currentTimeMillis()));
            praise.put("UPDATETIME", praise.get("CREATETIME"));
            praise.put("IS_READ", "N");
            praise.put("READ_TIME", "");
            praises.add(praise);
            return Reply.of(null, "点赞成功");
        });

        server.user("/post/deletePosts", call -> {
            Map<String, Object> post = post(posts, call.str("POSTSID"));
            if (!call.userId().equals(post.get("USERID"))) throw new Fail(1, "只能删除自己的动态");
            posts.remove(post);
            praises.removeIf(praise -> praise.get("POSTSID").equals(post.get("ID")));
            return Reply.of(null, "删除成功");
        });

        server.user("/setting/getPraiseMyPostsList", call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> praise : praises) {
                if (call.userId().equals(praise.get("RECEIVE_USERID"))) mine.add(0, praise);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> praise : Store.page(mine, call.num("PAGE", 0))) {
                Map<String, Object> row = new LinkedHashMap<>(praise);
                Map<String, Object> praiser = store.users.get(praise.get("USERID"));
                for (String field : PRAISER_FIELDS) {
                    if (praiser != null) row.put(field, praiser.get(field));
                }
                Map<String, Object> post = post(posts, (String) praise.get("POSTSID"));
                row.put("CONTENT", post.get("CONTENT"));
                row.put("PHOTOS", post.get("PHOTOS"));
                rows.add(row);
                praise.put("IS_READ", "Y");
                praise.put("READ_TIME", String.valueOf(System.currentTimeMillis()));
            }
            return Store.datas(rows);
        });
    }

    private static Map<String, Object> post(List<Map<String, Object>> posts, String id) {
        for (Map<String, Object> post : posts) {
            if (post.get("ID").equals(id)) return post;
        }
        throw new Fail(1, "动态不存在");
    }

    /** The author sees every post; others of the author's sex miss those hidden from them. */
    private static boolean visible(Map<String, Object> post, Map<String, Object> author, Map<String, Object> viewer) {
        return author == viewer || !"Y".equals(post.get("IS_HIDDEN_GAY"))
                || Store.intOf(author.get("GENDER")) != Store.intOf(viewer.get("GENDER"));
    }

    /** The posts as the viewer sees them: with the author, PRAISECOUNT and ISPRAISE. */
    private static List<Map<String, Object>> shown(Store store, List<Map<String, Object>> posts, String viewerId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            Map<String, Object> row = new LinkedHashMap<>(post);
            Map<String, Object> author = store.users.get(post.get("USERID"));
            for (String field : AUTHOR_FIELDS) {
                row.put(field, author.get(field));
            }
            int count = 0;
            boolean mine = false;
            for (Map<String, Object> praise : store.table("praises")) {
                if (praise.get("POSTSID").equals(post.get("ID"))) {
                    count++;
                    mine |= viewerId.equals(praise.get("USERID"));
                }
            }
            row.put("PRAISECOUNT", String.valueOf(count));
            row.put("ISPRAISE", mine ? "Y" : "N");
            rows.add(row);
        }
        return rows;
    }

    /** A place from its coordinates as text; null when they are missing. */
    private static double[] place(Object latitude, Object longitude) {
        try {
            return new double[]{Double.parseDouble((String) latitude), Double.parseDouble((String) longitude)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double metres(double[] here, Map<String, Object> post) {
        double[] there = place(post.get("LATITUDE"), post.get("LONGITUDE"));
        if (there == null) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(here[0]), lat2 = Math.toRadians(there[0]);
        double a = Math.sin((lat1 - lat2) / 2), b = Math.sin(Math.toRadians(here[1] - there[1]) / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1) * Math.cos(lat2) * b * b));
    }
}
