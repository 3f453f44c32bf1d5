// Part of the local stand-in backend (stubs/server): all its state, in memory.
package com.dorvevia.pigdating.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's state: accounts (records keyed by the app's JSON names, seeded from the files
 * data/seed-users*.json), named tables for the other parts, uploaded files. Routes run one at a time while holding this object's lock.
 */
public final class Store {
    public static final Gson GSON = new Gson();

    /** Record fields that never leave the server. */
    private static final String[] PRIVATE_FIELDS = {"CODE", "TOKEN", "PUBLIC_KEY", "BANNED", "WECHAT"};

    public final Path dataDir;
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, String> codes = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    public final KeyPair signKeys;

    Store(Path dataDir) throws IOException, NoSuchAlgorithmException {
        this.dataDir = dataDir;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        signKeys = generator.generateKeyPair();
        List<Map<String, Object>> seeds = new ArrayList<>();
        try (java.util.stream.Stream<Path> files = Files.list(dataDir)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String name = file.getFileName().toString();
                if (name.startsWith("seed-users") && name.endsWith(".json")) seeds.addAll(readList(name));
            }
        }
        for (Map<String, Object> seed : seeds) {
            Map<String, Object> user = newUser((String) seed.remove("CODE"));
            user.putAll(seed);
            for (Map.Entry<String, Object> entry : seed.entrySet()) {
                if (entry.getValue() instanceof Double) {
                    user.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                }
            }
        }
    }

    /**
     * A data file of stubs/server/data as a list of records.
     */
    public List<Map<String, Object>> readList(String name) throws IOException {
        String json = new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
        return GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * A new account for a WeChat identity: no profile yet (GENDER -1).
     */
    public Map<String, Object> newUser(String code) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("USERID", nextId());
        user.put("CODE", code);
        user.put("NICKNAME", "");
        user.put("GENDER", -1);
        user.put("HEAD_PORTRAIT", "");
        user.put("BRITHDAY", "");
        user.put("ISVIP", "N");
        user.put("DIAMOND", 0);
        user.put("IS_IMMORTAL_CERTIFICATION", "N");
        user.put("IS_HEAD_PORTRAIT_REAL", "N");
        user.put("IS_HIGH_APPEARANCE_LEVEL", "N");
        user.put("ISVIP_SHOW_WECHAT", "Y");
        user.put("ROLE", 1);
        user.put("CREATETIME", String.valueOf(System.currentTimeMillis()));
        user.put("LOGINTIME", String.valueOf(System.currentTimeMillis()));
        users.put((String) user.get("USERID"), user);
        codes.put(code, (String) user.get("USERID"));
        return user;
    }

    public String issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("TOKEN", token);
        user.put("LOGINTIME", String.valueOf(System.currentTimeMillis()));
        return token;
    }

    public Map<String, Object> user(String userId) {
        Map<String, Object> user = users.get(userId);
        if (user == null) throw new Fail(1, "用户不存在");
        return user;
    }

    /**
     * The account as its owner sees it: with TOKEN and the PUBLIC_KEY it signs requests with.
     */
    public Map<String, Object> ownUser(Map<String, Object> user) {
        Map<String, Object> copy = publicUser(user);
        copy.put("TOKEN", user.get("TOKEN"));
        copy.put("WECHAT", user.get("WECHAT"));
        copy.put("PUBLIC_KEY", Base64.getEncoder().encodeToString(signKeys.getPublic().getEncoded()));
        return copy;
    }

    /**
     * The account as others see it: no WeChat id, which others unlock.
     */
    public Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        for (String field : PRIVATE_FIELDS) {
            copy.remove(field);
        }
        return copy;
    }

    public static int intOf(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Map<String, Object> datas(List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DATAS", list);
        return data;
    }

    /**
     * Page PAGE (from 0) of a list, ten a page.
     */
    public static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, page) * 10;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)));
    }
}
