package com.dorvevia.pigdating;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter;
import com.dorvevia.pigdating.core.config.provider.ConfigProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * Runs the app under Robolectric against the local server (stubs/server), started once per test
 * JVM as a child process. Each test starts from a fresh install: the app's process-wide state is
 * put back as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static Process server;
    private static final String REQUEST_CORE = "com.dorvevia.pigdating.service.core.network.core.XRequestCore";
    /** The page ("path?PAGE=n") whose next request fails, the page that failed, and the pages asked since. */
    private static volatile String failingPage, failedPage;
    private static volatile int failingStatus;
    private static final List<String> askedPages = new CopyOnWriteArrayList<>();
    private static final Interceptor FAIL_PAGE = chain -> {
        HttpUrl url = chain.request().url();
        String page = url.encodedPath() + "?PAGE=" + url.queryParameter("PAGE");
        askedPages.add(page);
        if (!page.equals(failingPage)) return chain.proceed(chain.request());
        failedPage = page;
        failingPage = null;
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(failingStatus).message("busy")
                .body(ResponseBody.create(MediaType.get("application/json"), "{\"CODE\":\"1\",\"DESC\":\"服务繁忙\"}")).build();
    };

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (server != null) return;
        String classpath = "target/test-classes" + File.pathSeparator + "target/classes" + File.pathSeparator
                + new String(Files.readAllBytes(Paths.get("target/test-classpath.txt")), StandardCharsets.UTF_8).trim();
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classpath, "com.dorvevia.pigdating.server.LocalServer")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = output.readLine()) != null && !line.startsWith("local server listening")) {
            System.out.println(line);
        }
        if (line == null) throw new IllegalStateException("the local server did not start");
        Thread echo = new Thread(() -> output.lines().forEach(System.out::println));
        echo.setDaemon(true);
        echo.start();
    }

    @Before
    public void freshInstall() throws Exception {
        Robolectric.setupContentProvider(ConfigProvider.class, "com.dorvevia.pigdating.config");
        android.content.Context app = RuntimeEnvironment.getApplication();
        setStatic("com.dorvevia.pigdating.core.config.appsetting.AppSetting", "sUserSharedPreferences", PreferenceManager.getDefaultSharedPreferences(app));
        setStatic("com.dorvevia.pigdating.core.config.appsetting.AppSetting", "sUserEditor", PreferenceManager.getDefaultSharedPreferences(app).edit());
        setStatic("com.dorvevia.pigdating.core.config.appsetting.AppSetting", "sCommonSharedPreferences", app.getSharedPreferences("PigDating", 0));
        setStatic("com.dorvevia.pigdating.core.config.appsetting.AppSetting", "sCommonEditor", app.getSharedPreferences("PigDating", 0).edit());
        setStatic("com.dorvevia.pigdating.core.config.appsetting.AppSetting", "isInitIsOpenChnageLocation", false);
        setStatic("com.dorvevia.pigdating.core.manager.user.manager.UserManager", "sUserEntity", null);
        setStatic("com.dorvevia.pigdating.core.manager.activity.ActivityManager", "sActivityManager", null);
        setStatic("com.dorvevia.pigdating.core.config.map.GDMapManager", "sLocationEntity", null);
        setStatic("com.dorvevia.pigdating.core.config.db.AppDatabase", "sInstance", null);
        setStatic("com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager", "sTencentCosManager", null);
        ((Map<?, ?>) getStatic("com.dorvevia.pigdating.core.config.appsetting.XConstants", "CACHE_IMAGEURLS")).clear();
        failingPage = null;
        ((Collection<?>) getStatic("com.dorvevia.pigdating.core.manager.event.EventManager", "mList")).clear();
    }

    @After
    public void closeScreens() throws Exception {
        // a request still running after the reset below would fail on its own thread, and the
        // crash reporter's handler would end the test JVM
        for (String core : new String[]{"com.dorvevia.pigdating.service.core.network.core.XRequestCore",
                "com.dorvevia.pigdating.core.imcore.network.IMRequestCore"}) {
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) getStatic(core, "client");
            if (client != null) waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        }
        com.dorvevia.pigdating.core.manager.activity.ActivityManager.getInstance().finishAllActivity();
        com.dorvevia.pigdating.core.imcore.core.IMLaunch.getInstance().close();
        Object webSocket = getStatic("com.dorvevia.pigdating.core.config.websocket.WebSocketManager", "aWebSocketManager");
        if (webSocket != null) {
            try {
                ((com.dorvevia.pigdating.core.config.websocket.IWebSocketManager) webSocket).close();
            } catch (RuntimeException notStartedYet) {
                // its handler comes up on a pool thread; the link then never opened
            }
            setStatic("com.dorvevia.pigdating.core.config.websocket.WebSocketManager", "aWebSocketManager", null);
        }
        ((Collection<?>) getStatic("com.dorvevia.pigdating.core.manager.event.EventManager", "mList")).clear();
        idle();
    }

    private static Field field(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static void setStatic(String className, String name, Object value) throws Exception {
        field(className, name).set(null, value);
    }

    protected static Object getStatic(String className, String name) throws Exception {
        return field(className, name).get(null);
    }

    /** From now on the app's uploads (the storage stand-in) go to this address, as to a failing service. */
    protected static void uploadsGoTo(String url) throws Exception {
        Object manager = com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager.getInstance(RuntimeEnvironment.getApplication());
        Object service = field("com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager", "aCosXmlSimpleService").get(manager);
        field("com.tencent.cos.xml.CosXmlSimpleService", "endpoint").set(service, url);
    }

    /** Runs what the main thread has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread and the network work until the condition holds (20 s at most).
     */
    protected static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The activity the app started last, or null. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Calls the local server as another device would: the reply envelope as JSON. With a user
     * (the DATA of /piguser/wxLogin), the call is signed in as that user.
     */
    protected static JsonObject server(String path, Object params, JsonObject user) throws Exception {
        String base = "http://127.0.0.1:" + serverPort();
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (user != null) {
            connection.setRequestProperty("USERID", user.get("USERID").getAsString());
            connection.setRequestProperty("TOKEN", user.get("TOKEN").getAsString());
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new Gson().toJson(params).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The DATA of a reply, failing on any CODE but 0. */
    protected static JsonObject data(JsonObject reply) {
        if (!"0".equals(reply.get("CODE").getAsString())) throw new AssertionError(reply.toString());
        return reply.has("DATA") && reply.get("DATA").isJsonObject() ? reply.getAsJsonObject("DATA") : null;
    }

    /**
     * A new account with a finished first profile, made on the server as another device would:
     * its own user object, with TOKEN.
     */
    protected static JsonObject newUser(int gender, String nickname) throws Exception {
        JsonObject user = data(server("/piguser/wxLogin", Map.of("CODE", "test-" + java.util.UUID.randomUUID()), null));
        return data(server("/piguser/setInitInfo", Map.of("GENDER", String.valueOf(gender), "NICKNAME", nickname,
                "BRITHDAY", "1996-06-06", "HEAD_PORTRAIT", "http://127.0.0.1/none.jpg"), user));
    }

    /** Signs an account in on this device, as a finished sign-in leaves it. */
    protected static void signInApp(JsonObject user) {
        com.dorvevia.pigdating.core.manager.user.manager.UserManager.getManager()
                .alert(new Gson().fromJson(user, com.dorvevia.pigdating.service.model.UserEntity.class));
    }

    /** The next request for this page of a list is answered with a business failure, as a busy server answers. */
    protected static void failPage(String path, int page) throws Exception {
        failPage(path, page, 200);
    }

    /** The same with this HTTP status; one that is not 2xx fails the request itself, as a lost network does. */
    protected static void failPage(String path, int page, int status) throws Exception {
        Method client = Class.forName(REQUEST_CORE).getDeclaredMethod("client");
        client.setAccessible(true);
        OkHttpClient current = (OkHttpClient) client.invoke(null);
        if (!current.interceptors().contains(FAIL_PAGE)) {
            setStatic(REQUEST_CORE, "client", current.newBuilder().addInterceptor(FAIL_PAGE).build());
        }
        failingStatus = status;
        failingPage = path + "?PAGE=" + page;
    }

    /**
     * Waits for the list's footer to show that a page failed, taps it, and waits for the list to
     * end: the failed page must be asked again. The list is then back at its top.
     */
    protected static void retryFailedPage(RecyclerView list) throws InterruptedException {
        XSingleAdapter<?> adapter = (XSingleAdapter<?>) list.getAdapter();
        waitFor(() -> footer(list) != null && adapter.getCustomLoadMoreView().getLoadMoreStatus() == LoadMoreView.STATUS_FAIL);
        askedPages.clear();
        footer(list).performClick();
        waitFor(() -> footer(list) != null && adapter.getCustomLoadMoreView().getLoadMoreStatus() == LoadMoreView.STATUS_END);
        assertTrue(askedPages + " after " + failedPage, askedPages.contains(failedPage));
        list.scrollToPosition(0);
    }

    /** The list's last row, scrolled to and laid out as on a screen; null before it is bound. */
    private static View footer(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
        return holder == null ? null : holder.itemView;
    }

    private static int serverPort() throws Exception {
        java.util.Properties properties = new java.util.Properties();
        properties.load(Files.newInputStream(Paths.get("src/main/assets/system.properties")));
        return new URL(properties.getProperty("service_url")).getPort();
    }
}
