/*
 * Runs the request layer against a local HTTP server that records each request and answers with a
 * fixed envelope. ConfigConstant.ROOT is pointed at that server for each test and restored
 * afterwards. The recorded method, path, query, body and headers show what a GET or POST sends and
 * which headers a signed-in user adds. The listener calls collected in order show where codes 0
 * and 1 go, and what codes 528 and 680 do instead, with a login screen running to receive the
 * toasts, dialogs and started screens.
 */
package com.dorvevia.pigdating.service.core.network.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.controller.login.LoginActivity;
import com.dorvevia.pigdating.controller.main.dialog.AuthDialog;
import com.dorvevia.pigdating.controller.wallet.WalletActivity;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.UserEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The request layer against a fake backend of the test's own: what goes out, and where each
 * envelope CODE leads.
 */
public class PigLoadTest extends AppTest {
    /**
     * Bound to a free loopback port for each test and stopped after it.
     */
    private HttpServer fake;
    /**
     * Each request as method, raw path, decoded query and body, separated by spaces; it is guarded
     * by its own lock because the server thread adds to it.
     */
    private final List<String> requests = new ArrayList<>();
    private final List<Headers> headers = new ArrayList<>();
    /**
     * The body every request is answered with; set before each request is sent.
     */
    private String reply;
    private String root;
    private LoginActivity screen;
    /**
     * Each listener call in order: an XModel from onCallBack or a RequestState from onError.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void startFakeBackend() throws Exception {
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                // A request without a query records null, since String.valueOf turns the missing
                // query into that text.
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " "
                        + URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8") + " " + body);
                headers.add(exchange.getRequestHeaders());
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fake.start();
        root = ConfigConstant.ROOT;
        // The request layer builds its URLs from this root, so every request reaches the fake
        // server.
        ConfigConstant.ROOT = "http://127.0.0.1:" + fake.getAddress().getPort();
        // A running screen for the request layer to show toasts and dialogs on and start screens
        // from.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopFakeBackend() {
        ConfigConstant.ROOT = root;
        fake.stop(0);
    }

    /**
     * Sends one POST of K=V to /x and returns once its listener call, if any, has run.
     */
    private void send(String code, String data) throws Exception {
        reply = "{\"CODE\":\"" + code + "\",\"DESC\":\"desc " + code + "\",\"DATA\":" + data + "}";
        int before = requests.size();
        new PigLoad<>().setInterface("/x").setListener(UserEntity.class, new PigLoad.IListener<UserEntity>() {
            @Override
            public void onCallBack(XModel<UserEntity> model) {
                heard.add(model);
            }

            @Override
            public void onError(RequestState state) {
                heard.add(state);
            }
        }).post(Map.of("K", "V"), false);
        // Waits for the fake to record the request, then gives the reply time to come back and
        // runs the main looper to deliver it.
        waitFor(() -> requests.size() > before);
        Thread.sleep(200);
        idle();
    }

    @Test
    public void getSendsItsParametersAsTheQueryAndPostAsAJsonBody() throws Exception {
        reply = "{\"CODE\":\"0\",\"DESC\":\"\",\"DATA\":null}";
        new PigLoad<>().setInterface("/list").get(Map.of("CITY", "上海"), false);
        waitFor(() -> requests.size() == 1);
        // A GET puts its parameters in the query and sends no body, so the line ends after the
        // query.
        assertEquals("GET /list CITY=上海 ", requests.get(0));
        new PigLoad<>().setInterface("/save").post(Map.of("HEIGHT", 170), false);
        waitFor(() -> requests.size() == 2);
        // A POST sends no query and its parameters as a JSON body, with the number kept as a
        // number.
        assertEquals("POST /save null {\"HEIGHT\":170}", requests.get(1));
    }

    @Test
    public void onlyASignedInUserSendsTheSignedHeaders() throws Exception {
        send("0", "null");
        // Signed out, the request carries no TOKEN or DATA_SIGN header.
        assertNull(headers.get(0).getFirst("TOKEN"));
        assertNull(headers.get(0).getFirst("DATA_SIGN"));

        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        UserEntity user = new UserEntity();
        user.setUSERID("42");
        user.setTOKEN("t0k3n");
        user.setPUBLIC_KEY(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        // Makes this user the signed-in one, so the next request carries its id, token and sign.
        UserManager.getManager().alert(user);
        send("0", "null");
        Headers signed = headers.get(1);
        assertEquals("42", signed.getFirst("USERID"));
        assertEquals("t0k3n", signed.getFirst("TOKEN"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // DATA_SIGN decrypts with the matching private key to the token, then the request's
        // REQUEST_ID header, then ConfigConstant.AES_KEY.
        String sign = new String(cipher.doFinal(Base64.getDecoder().decode(signed.getFirst("DATA_SIGN"))), StandardCharsets.UTF_8);
        assertEquals("t0k3n" + signed.getFirst("REQUEST_ID") + ConfigConstant.AES_KEY, sign);

        // Without a key to sign with, the token and the app's key are not sent as the sign.
        user.setPUBLIC_KEY(null);
        send("0", "null");
        // With no public key the DATA_SIGN header is still sent, but empty.
        assertEquals("", headers.get(2).getFirst("DATA_SIGN"));
    }

    @Test
    public void eachEnvelopeCodeGoesWhereTheAppExpects() throws Exception {
        send("0", "{\"NICKNAME\":\"小鹿\"}");
        XModel<?> ok = (XModel<?>) heard.get(0);
        assertTrue(ok.isSuccess());
        // The envelope's DATA is parsed into the listener's type, UserEntity.
        assertEquals("小鹿", ((UserEntity) ok.getData()).getNICKNAME());

        send("1", "null");
        XModel<?> refused = (XModel<?>) heard.get(1);
        assertFalse(refused.isSuccess());
        // A non-zero code still reaches onCallBack, unsuccessful and with the envelope's DESC.
        assertEquals("desc 1", refused.getDesc());

        send("528", "null");
        // Code 528 calls no listener, so the count stays at two; it shows the DESC as a toast and
        // starts the wallet.
        assertEquals(2, heard.size());
        assertEquals("desc 528", ShadowToast.getTextOfLatestToast());
        assertEquals(WalletActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        send("680", "null");
        // Code 680 reaches onError as the account-auth state and shows the auth dialog.
        assertEquals(RequestState.STATE_REQUEST_AUTH_ACCOUNT, heard.get(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthDialog);
    }
}
