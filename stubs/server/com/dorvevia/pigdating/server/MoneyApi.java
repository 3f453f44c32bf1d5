// Part of the local stand-in backend (stubs/server): diamond packages, VIP offers and pay orders.
package com.dorvevia.pigdating.server;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The offers of data/money.json and the orders for them. An order is recorded unpaid (table
 * "orders", with the chosen package and pay type) and answered with what the pay SDK needs: the
 * signed Alipay order string (PAY_TYPE 1) or WeChat's prepay fields (PAY_TYPE 2). Nothing here
 * marks an order paid, so a payment never changes diamonds or VIP.
 */
final class MoneyApi {

    private MoneyApi() {
    }

    @SuppressWarnings("unchecked")
    static void register(LocalServer server) throws Exception {
        Store store = server.store;
        Map<String, Object> money = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(new String(Files.readAllBytes(store.dataDir.resolve("money.json")), StandardCharsets.UTF_8), Map.class);
        List<Map<String, Object>> diamonds = (List<Map<String, Object>>) money.get("DIAMOND_PRICES");
        List<Map<String, Object>> vips = (List<Map<String, Object>>) money.get("VIP_PRICES");

        server.user("/setting/gainDiamondPrice", call -> Store.datas(diamonds));

        server.user("/piguser/gainVipPermissionsInfo", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("VIP_PERMISSIONS_DATAS", money.get("VIP_PERMISSIONS"));
            data.put("VIP_PRICE_DATAS", vips);
            return data;
        });

        server.user("/pay/buyDiamond", call -> order(store, money, call, "2", find(diamonds, call.str("DIAMOND_PRICE_ID"))));

        server.user("/pay/pay", call -> order(store, money, call, call.need("TYPE", "订单类型错误"), find(vips, call.str("VIPINFOID"))));
    }

    private static Map<String, Object> find(List<Map<String, Object>> offers, String id) {
        for (Map<String, Object> offer : offers) {
            if (offer.get("ID").equals(id)) return offer;
        }
        throw new Fail(1, "请选择套餐");
    }

    /**
     * Records the order (TYPE 1 VIP, 2 diamonds) and answers it for the chosen pay type.
     */
    private static Object order(Store store, Map<String, Object> money, Call call, String type, Map<String, Object> offer) throws Exception {
        String payType = call.str("PAY_TYPE");
        if (!"1".equals(payType) && !"2".equals(payType)) throw new Fail(1, "请选择支付方式");
        int price = Store.intOf(offer.get("PRICE"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ORDERID", "PD" + System.currentTimeMillis() + store.nextId());
        order.put("USERID", call.userId());
        order.put("TYPE", type);
        order.put("ITEMID", offer.get("ID"));
        order.put("TRADENAME", offer.get("TITLE"));
        order.put("MONEY", String.valueOf(price));
        order.put("PAYTYPE", payType);
        order.put("STATE", "UNPAID");
        order.put("CREATETIME", String.valueOf(System.currentTimeMillis()));
        store.table("orders").add(order);
        if ("1".equals(payType)) {
            String biz = Store.GSON.toJson(Map.of("out_trade_no", order.get("ORDERID"), "total_amount", new BigDecimal(price).movePointLeft(2).toPlainString(),
                    "subject", offer.get("TITLE"), "product_code", "QUICK_MSECURITY_PAY"));
            String unsigned = "app_id=" + money.get("ALIPAY_APP_ID") + "&biz_content=" + biz + "&charset=utf-8&format=json"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + order.get("CREATETIME") + "&version=1.0";
            StringBuilder signed = new StringBuilder();
            for (String pair : unsigned.split("&")) {
                int eq = pair.indexOf('=');
                signed.append(pair, 0, eq + 1).append(URLEncoder.encode(pair.substring(eq + 1), StandardCharsets.UTF_8)).append('&');
            }
            return signed.append("sign=").append(URLEncoder.encode(sign(store, unsigned), StandardCharsets.UTF_8)).toString();
        }
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("APPID", money.get("WX_APP_ID"));
        pay.put("PARTNERID", money.get("WX_MCH_ID"));
        pay.put("PREPAYID", "wx" + order.get("ORDERID"));
        pay.put("NONCESTR", UUID.randomUUID().toString().replace("-", ""));
        pay.put("TIMESTAMP", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("PACKAGE", "Sign=WXPay");
        StringBuilder unsigned = new StringBuilder();
        pay.forEach((key, value) -> unsigned.append(key.toLowerCase()).append('=').append(value).append('&'));
        pay.put("SIGN", sign(store, unsigned.toString()));
        pay.put("MCHID", money.get("WX_MCH_ID"));
        pay.put("RETURNCODE", "SUCCESS");
        pay.put("RESULTCODE", "SUCCESS");
        pay.put("TRADETYPE", "APP");
        return pay;
    }

    private static String sign(Store store, String text) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(store.signKeys.getPrivate());
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
