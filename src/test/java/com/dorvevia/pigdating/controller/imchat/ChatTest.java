/*
 * Tests the chat from end to end between two accounts. The app signs in as one user, and ChatPeer
 * plays the other over a plain socket to the IM port and the server's signed HTTP calls. Frames
 * that reach the peer are kept in a shared list and removed by type through take, with waitFor
 * polling until they arrive. The screens are read back as the visible texts of a view tree joined
 * by "|" (shown and collect). Rows are found and tapped by the same text. The app's chat link is
 * closed before and after every test, so no link from one test is still connected in the next.
 */
package com.dorvevia.pigdating.controller.imchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.AppTest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.adapter.IMChatAdapter;
import com.dorvevia.pigdating.controller.imchat.service.UploadChatImageService;
import com.dorvevia.pigdating.controller.main.MainActivity;
import com.dorvevia.pigdating.controller.systemmessage.SystemMessageActivity;
import com.dorvevia.pigdating.controller.wallet.WalletActivity;
import com.dorvevia.pigdating.core.config.db.DBManager;
import com.dorvevia.pigdating.core.config.db.table.TbChatMessage;
import com.dorvevia.pigdating.core.imcore.core.IMLaunch;
import com.dorvevia.pigdating.core.imcore.core.NettyClient;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The app is one side of a chat; the other side is played over the server's HTTP calls and its
 * chat link (ChatPeer).
 */
public class ChatTest extends AppTest {

    @Before
    @After
    public void noChatLink() {
        IMLaunch.getInstance().close();
    }

    @Test
    public void sentTextAndPictureReachThePeerWhoseReadingShows() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        // The peer is bound as b before the app opens the chat, so nothing a sends can arrive
        // before the peer listens.
        try (ChatPeer peer = new ChatPeer(b)) {
            IMChatActivity chat = openChat(a, b);
            send(chat, "你好");
            // Setting the text inside send already emits a 10099 frame from a (the typing test
            // shows the same frame), so it comes before the message itself.
            assertEquals(id(a), waitFor(() -> peer.take(10099)).getAsJsonObject("message").get("from").getAsString());
            JsonObject text = waitFor(() -> peer.take(10010)).getAsJsonObject("message");
            assertEquals("你好", text.get("characters").getAsString());
            // The message frame carries the sender's nickname along with the text.
            assertEquals("小A", text.get("sendUserNickName").getAsString());

            // Without these permissions the picture button would ask for them instead of starting
            // the picker.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            chat.findViewById(R.id.selectImageView).performClick();
            File file = new File(chat.getCacheDir(), "picked.png");
            // The app's own icon gives a real image file that can be compressed and uploaded.
            Files.copy(Paths.get("src/main/res/drawable/icon.png"), file.toPath());
            // The picked file is returned as the result of the very intent the button started.
            shadowOf(chat).receiveResult(nextStarted(chat), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            Intent upload = waitFor(() -> shadowOf(chat).getNextStartedService());
            // Robolectric does not run a started service by itself, so the upload service is built
            // and its intent handled here on the test thread.
            Robolectric.buildIntentService(UploadChatImageService.class, upload).handleIntent();
            JsonObject picture = waitFor(() -> peer.take(10010)).getAsJsonObject("message");
            assertEquals(2, picture.get("contentType").getAsInt());
            // Fetching the stored URL shows the uploaded picture is actually served with some
            // bytes.
            try (InputStream in = new URL(picture.get("picture").getAsString()).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
            // The IM HTTP client is taken from a static field by reflection; waiting until it has
            // no running calls ensures both sends have finished before the list is read.
            okhttp3.OkHttpClient im = (okhttp3.OkHttpClient) getStatic("com.dorvevia.pigdating.core.imcore.network.IMRequestCore", "client");
            waitFor(() -> im.dispatcher().runningCallsCount() == 0);
            RecyclerView list = chat.findViewById(R.id.recycler_view);
            // Each sent message is shown with the label "未读" before its text until it is read.
            assertTrue(shown(list).contains("未读|你好|"));

            Map<String, Object> read = ChatPeer.signed();
            // Both chat ids are marked read in one call made as b, the receiving side.
            read.put("chatIds", List.of(text.get("chatId").getAsString(), picture.get("chatId").getAsString()));
            read.put("from", id(a));
            read.put("to", id(b));
            // The server's CODE must be "0" for the read to count.
            assertEquals("0", server("/im/readMessage", read, b).get("CODE").getAsString());
            List<TbChatMessage> rows = ((IMChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getData();
            // Both rows must end up read and sent; the two checks together keep a row that never
            // finished sending from passing.
            waitFor(() -> rows.size() == 2 && rows.stream().allMatch(row -> "Y".equals(row.getIS_READ()) && "Y".equals(row.getSEND_STATE())));
            // The row's label changes from "未读" to "已读" once the peer has read it.
            waitFor(() -> shown(list).contains("已读|你好|"));
        }
    }

    @Test
    public void aPictureThatCannotBeCompressedOrUploadedIsMarkedForResend() throws Exception {
        IMChatActivity chat = openChat(newUser(0, "小A"), newUser(1, "小B"));
        List<TbChatMessage> rows = ((IMChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getData();
        // a picked picture that can no longer be opened (the app's own provider serves no files)
        sendPicture(chat, Uri.parse("content://com.dorvevia.pigdating.config/gone.jpg"));
        // The failed picture still gets a row, marked with SEND_STATE "N" so it can be sent again.
        waitFor(() -> rows.size() == 1 && "N".equals(rows.get(0).getSEND_STATE()));

        // A readable picture whose upload the endpoint refuses ends in the same "N" state.
        uploadsGoTo("http://127.0.0.1:8686/refused");
        File picture = new File(chat.getCacheDir(), "unsent.png");
        Files.copy(Paths.get("src/main/res/drawable/icon.png"), picture.toPath());
        sendPicture(chat, Uri.fromFile(picture));
        waitFor(() -> rows.size() == 2 && "N".equals(rows.get(1).getSEND_STATE()));
    }

    @Test
    public void anOldUnsentPictureShowsItselfWithTheResendIcon() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        signInApp(a);
        // The message is built from a local picture and stored straight in the database, as one
        // the app kept without sending.
        TbChatMessage old = Utils.switchModelByLocalPicture(UUID.randomUUID().toString(), id(b), "src/main/res/drawable/icon.png");
        // Four minutes in the past makes it an old message rather than one still on its way.
        old.setSEND_TIME(System.currentTimeMillis() - 4 * 60 * 1000);
        DBManager.insertChatMessage(old);
        RecyclerView list = openChat(a, b).findViewById(R.id.recycler_view);
        IMChatAdapter adapter = (IMChatAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        // shown lays the list out, which binds the rows so their views can be found below.
        shown(list);
        // Adapter data starts after the header rows, so the first message sits at the header
        // count, not at position 0.
        View row = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.jmui_sending_iv).getVisibility());
        // The picture stays clickable even though it was never sent.
        assertTrue(row.findViewById(R.id.jmui_msg_image).hasOnClickListeners());
    }

    @Test
    public void incomingMessagesShowInTheTabWithTheirUnreadCountUntilRead() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        try (ChatPeer peer = new ChatPeer(a)) {
            MainActivity main = startApp(b);
            // The messages go to b over the server's HTTP call, not over the peer's socket.
            peer.say(b, 1, "在吗");
            peer.say(b, 2, "http://127.0.0.1:8686/cos/a.png");
            RecyclerView list = openMessageTab(main);
            // The conversation row shows the nickname, "[图片]" for the latest picture, "刚刚" as the
            // time and 2 unread.
            waitFor(() -> shown(list).contains("小A|[图片]|刚刚|2|"));
            // Tab 2 is the message tab; its badge sums the unread messages.
            TextView badge = ((CommonTabLayout) main.findViewById(R.id.mainTabLayout)).getMsgView(2);
            assertEquals("2", badge.getText().toString());

            // A long press asks whether to delete the chat, and opens nothing.
            shadowOf(main).clearNextStartedActivities();
            longPressRow(list, "小A");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The long press must not also count as a tap that opens the chat.
            assertNull(nextStarted(main));
            ShadowDialog.getLatestDialog().dismiss();

            clickRow(list, "小A");
            IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, nextStarted(main)).setup().get();
            RecyclerView messages = chat.findViewById(R.id.recycler_view);
            waitFor(() -> shown(messages).contains("刚刚|在吗|"));
            // The received text at data index 1 is expected to have item type 4.
            assertEquals(4, ((IMChatAdapter) messages.getAdapter()).getData().get(1).getItemType());
            waitFor(() -> peer.take(10012));
            // Opening the chat sends the peer two frames of type 10012, and both are taken here.
            waitFor(() -> peer.take(10012));
            // Once the chat is open, the badge is hidden and the row's count of 2 is gone.
            waitFor(() -> badge.getVisibility() != View.VISIBLE && !shown(list).contains("刚刚|2|"));
        }
    }

    @Test
    public void eachAccountOnTheDeviceSeesOnlyItsOwnMessagesWithAPeer() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        JsonObject c = newUser(1, "小C");
        try (ChatPeer peer = new ChatPeer(a)) {
            RecyclerView list = openMessageTab(startApp(b));
            peer.say(b, 1, "给小B的");
            waitFor(() -> shown(list).contains("小A|给小B的|刚刚|1|"));
            // b signs out on the same device before c signs in, so both accounts share the local
            // store.
            UserManager.getManager().logout();
            RecyclerView other = openMessageTab(startApp(c));
            peer.say(c, 1, "给小C的");
            waitFor(() -> shown(other).contains("小A|给小C的|"));
            // c's count is 1, so b's message to the same peer is not counted for c; on failure the
            // shown text is the message.
            assertTrue(shown(other), shown(other).contains("小A|给小C的|刚刚|1|"));
        }
    }

    @Test
    public void aMessageSentWhileOfflineArrivesOnceTheLinkIsBound() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        try (ChatPeer peer = new ChatPeer(a)) {
            // The message is sent while b's app is not running; it must appear once the app starts
            // and binds its link.
            peer.say(b, 1, "离线时发的");
            RecyclerView list = openMessageTab(startApp(b));
            waitFor(() -> shown(list).contains("小A|离线时发的|"));
        }
    }

    @Test
    public void typingShowsOnTheOtherSide() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        try (ChatPeer peer = new ChatPeer(b)) {
            IMChatActivity chat = openChat(a, b);
            ((TextView) chat.findViewById(R.id.edit_text)).setText("在");
            assertEquals(id(b), waitFor(() -> peer.take(10099)).getAsJsonObject("message").get("to").getAsString());
            // The peer answers with a frame of the same type in the other direction, which the
            // chat shows in its title.
            peer.send(10099, Map.of("from", id(b), "to", id(a)));
            TextView title = chat.findViewById(R.id.nicknameTextView);
            waitFor(() -> "正在输入中...".equals(title.getText().toString()));
        }
    }

    @Test
    public void aLockedChatAsksForUnlockAndSendsNothing() throws Exception {
        JsonObject boy = newUser(1, "小B");
        // In this pairing opening the chat shows an unlock dialog that asks for diamonds.
        IMChatActivity chat = openChat(boy, newUser(0, "小A"));
        TextView diamond = waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.diamondTextView));
        assertEquals("消耗10钻石解锁", diamond.getText().toString());
        ((TextView) chat.findViewById(R.id.edit_text)).setText("你好");
        chat.findViewById(R.id.send).performClick();
        idle();
        // The text stays in the input and no row is added, so nothing was sent while the chat was
        // locked.
        assertEquals("你好", ((TextView) chat.findViewById(R.id.edit_text)).getText().toString());
        assertEquals(0, ((IMChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getData().size());

        diamond.performClick();
        // Here b has too few diamonds, so the tap ends with a toast and a start of the wallet
        // screen.
        waitFor(() -> "钻石不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WalletActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    @Test
    public void aMessageOutsideItsChatRaisesANotificationThatOpensIt() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        try (ChatPeer peer = new ChatPeer(a)) {
            MainActivity main = startApp(b);
            peer.say(b, 1, "第一条");
            TextView badge = ((CommonTabLayout) main.findViewById(R.id.mainTabLayout)).getMsgView(2);
            waitFor(() -> "1".equals(badge.getText().toString()));
            // Another screen started on top means the second message arrives while its chat is not
            // showing.
            Robolectric.buildActivity(SystemMessageActivity.class).setup();
            peer.say(b, 1, "第二条");
            NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // waitFor polls until the first notification has been posted.
            Notification notice = waitFor(() -> shadowOf(notices).getAllNotifications().isEmpty() ? null : shadowOf(notices).getAllNotifications().get(0));
            assertEquals("小A", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TITLE)));
            assertEquals("第二条", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));

            // The notification's content intent opens the chat with the sender, and both messages
            // are shown there.
            IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, shadowOf(notice.contentIntent).getSavedIntent()).setup().get();
            assertEquals(id(a), chat.getChatUserId());
            waitFor(() -> shown(chat.findViewById(R.id.recycler_view)).contains("第一条|第二条|"));
        }
    }

    @Test
    public void sendingAnEmptyTextSendsNothing() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        try (ChatPeer peer = new ChatPeer(b)) {
            IMChatActivity chat = openChat(a, b);
            // A tap on send with the input empty; the checks below show it sent nothing and added
            // no row.
            chat.findViewById(R.id.send).performClick();
            send(chat, "第一句");
            assertEquals("第一句", waitFor(() -> peer.take(10010)).getAsJsonObject("message").get("characters").getAsString());
            assertEquals(1, ((IMChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getData().size());
        }
    }

    @Test
    public void aListedWordIsMaskedForBothSidesAndTheSenderIsWarned() throws Exception {
        JsonObject a = newUser(0, "小A");
        JsonObject b = newUser(1, "小B");
        try (ChatPeer peer = new ChatPeer(b)) {
            IMChatActivity chat = openChat(a, b);
            send(chat, "我的qq是12345");
            // "qq" reaches the peer already replaced by "**", so the masking is done before
            // delivery.
            assertEquals("我的**是12345", waitFor(() -> peer.take(10010)).getAsJsonObject("message").get("characters").getAsString());
            // The sender sees the masked text followed by the warning that the message contained a
            // listed word.
            waitFor(() -> shown(chat.findViewById(R.id.recycler_view)).contains("我的**是12345|消息含有敏感词，已屏蔽|"));
        }
    }

    @Test
    public void systemMessagesOpenFromTheTabAndAreThenRead() throws Exception {
        JsonObject b = newUser(1, "小B");
        MainActivity main = startApp(b);
        openMessageTab(main);
        TextView count = main.findViewById(R.id.systemMessageCountTextView);
        // The unread count of system messages shows 2 before the screen is opened.
        waitFor(() -> "2".equals(count.getText().toString()));
        main.findViewById(R.id.systemMessageLinearLayout).performClick();
        // The failure is arranged before the screen is built, so its first load already meets it.
        failPage("/setting/getSystemMessageList", 1, 503);
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class, nextStarted(main)).setup().get();
        waitFor(() -> shown(notices.findViewById(R.id.recyclerView)).contains("欢迎加入！请文明交友"));
        // The retry reloads the failed page; once the screen has been used, the server's unread
        // count is 0.
        retryFailedPage(notices.findViewById(R.id.recyclerView));
        assertEquals(0, data(server("/setting/messageInfo", Map.of(), b)).get("UNREAD_SYSTEM_MESSAGE_COUNT").getAsInt());
    }

    // ---- helpers ----

    private static String id(JsonObject user) {
        return user.get("USERID").getAsString();
    }

    /** Signs the user in and starts the app, which opens its chat link. */
    private static MainActivity startApp(JsonObject user) throws Exception {
        signInApp(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor polls until NettyClient.future is set, which shows the app has begun its chat
        // link.
        waitFor(() -> NettyClient.future);
        return main;
    }

    /** Opens the chat with peer as a profile's chat button does. */
    private static IMChatActivity openChat(JsonObject me, JsonObject peer) throws Exception {
        startApp(me);
        // The extras are the ones the chat screen reads: the peer's id, nickname and portrait.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class)
                .putExtra("CHAT_USER_ID", id(peer)).putExtra("NICKNAME", peer.get("NICKNAME").getAsString())
                .putExtra("HEAD_PORTRAIT", peer.get("HEAD_PORTRAIT").getAsString());
        return Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    /** Types the text and taps send (again, as a user would, until the chat check let it go). */
    private static void send(IMChatActivity chat, String text) throws InterruptedException {
        TextView edit = chat.findViewById(R.id.edit_text);
        edit.setText(text);
        // The chat may refuse a tap until its check passes; tapping again until the input is
        // cleared means the text was taken.
        waitFor(() -> {
            chat.findViewById(R.id.send).performClick();
            return edit.getText().length() == 0;
        });
    }

    /** Picks the picture in the chat (again, until the chat check let it go) and runs its upload. */
    private static void sendPicture(IMChatActivity chat, Uri picture) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The picture button is tapped again until it starts the picker, for the same reason.
        Intent pick = waitFor(() -> {
            chat.findViewById(R.id.selectImageView).performClick();
            return nextStarted(chat);
        });
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent upload = waitFor(() -> shadowOf(chat).getNextStartedService());
        // The upload service is run by hand, as in the first test.
        Robolectric.buildIntentService(UploadChatImageService.class, upload).handleIntent();
    }

    private static RecyclerView openMessageTab(MainActivity main) throws InterruptedException {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabLayout)).getChildAt(0)).getChildAt(2).performClick();
        // The fragment tagged "消息" and its view appear only after the tab switch, so the lookup is
        // polled.
        return waitFor(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("消息");
            return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.recyclerView);
        });
    }

    /** The texts a list shows, each followed by "|". */
    private static String shown(View list) {
        // An exact 1080 by 1920 measure and layout make the list create and bind its rows, even
        // where no real window drew it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder text = new StringBuilder();
        collect(list, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden and gone views are skipped together with all their children, so only what a user
        // could see is read.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are added depth-first in view-tree order; a row with "小A", "在吗", "刚刚" and "2"
        // reads "小A|在吗|刚刚|2|".
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            // Matching the text plus "|" as a prefix keeps "小A" from matching a row that starts
            // with "小AB"; every matching row is clicked.
            if (row.toString().startsWith(text + "|")) list.getChildAt(i).performClick();
        }
    }

    /** Holds a finger on the row past the long-press time, then lifts it. */
    private static void longPressRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            if (!row.toString().startsWith(text + "|")) continue;
            long down = SystemClock.uptimeMillis();
            list.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // The main looper is moved past the long-press timeout plus 200 ms, so the long-press
            // callback fires before the finger is lifted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
            list.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            idle();
        }
    }

    /**
     * The other side of a chat: a device on the chat link (bound, with its frames kept) that
     * sends over the server's HTTP calls.
     */
    private static final class ChatPeer implements AutoCloseable {
        /**
         * Shared by every peer and read again by each constructor; signed needs it loaded, so
         * signed calls only work after a peer has been created.
         */
        private static final Properties SETTINGS = new Properties();
        private final JsonObject user;
        private final Socket socket;
        private final Writer out;
        /**
         * Filled by the reader thread and read by the test thread, hence the synchronized list.
         */
        private final List<JsonObject> frames = Collections.synchronizedList(new ArrayList<>());

        ChatPeer(JsonObject user) throws Exception {
            SETTINGS.load(Files.newInputStream(Paths.get("src/main/assets/system.properties")));
            this.user = user;
            socket = new Socket("127.0.0.1", Integer.parseInt(SETTINGS.getProperty("im_service_port")));
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            new Thread(() -> {
                try {
                    // A "PING" line becomes an empty object with no type, so take never returns
                    // it; any other line must be a JSON object.
                    in.lines().forEach(line -> frames.add("PING".equals(line) ? new JsonObject() : JsonParser.parseString(line).getAsJsonObject()));
                } catch (UncheckedIOException closed) {
                    // the test is over
                }
            }).start();
            // The first frame carries the user id so the link is tied to this user before anything
            // else.
            send(10088, Map.of("userId", id(user)));
            write("PING");
            long end = System.currentTimeMillis() + 10000;
            while (frames.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
            frames.clear();
        }

        /** The key, a request id and their sign, as every signed IM call carries them. */
        static Map<String, Object> signed() throws Exception {
            // The sign is the key followed by the request id, encrypted with the RSA public key
            // from the settings and Base64 encoded.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(SETTINGS.getProperty("im_public_key")))));
            Map<String, Object> signed = new HashMap<>();
            signed.put("key", SETTINGS.getProperty("im_key"));
            // A fresh request id for each call, so no two signed calls carry the same sign input.
            signed.put("requestId", UUID.randomUUID().toString());
            signed.put("sign", Base64.getEncoder().encodeToString(cipher.doFinal(
                    (signed.get("key") + "" + signed.get("requestId")).getBytes(StandardCharsets.UTF_8))));
            return signed;
        }

        void send(int type, Map<String, Object> message) throws Exception {
            // A socket frame carries the same signed fields as the HTTP calls, plus its type and
            // its message.
            Map<String, Object> frame = signed();
            frame.put("type", type);
            frame.put("message", message);
            write(new Gson().toJson(frame));
        }

        private void write(String line) throws Exception {
            // Frames are separated by newlines and flushed at once, so the server can read each
            // line as soon as it is written.
            out.write(line + "\n");
            out.flush();
        }

        /** Sends a text (1) or a picture URL (2) as /im/send. */
        void say(JsonObject to, int contentType, String content) throws Exception {
            Map<String, Object> params = signed();
            params.put("chatId", UUID.randomUUID().toString());
            // The content type goes as a string, and the content under "characters" for 1 or
            // "picture" for anything else.
            params.put("contentType", String.valueOf(contentType));
            params.put(contentType == 1 ? "characters" : "picture", content);
            params.put("from", id(user));
            params.put("to", id(to));
            // The call is made as this peer's user; data processes the server's reply before say
            // returns.
            data(server("/im/send", params, user));
        }

        /** The first frame of this type received and not yet taken, or null. */
        JsonObject take(int type) {
            // Going through a synchronized list needs its own lock; removing and returning right
            // away keeps the loop from continuing over a changed list.
            synchronized (frames) {
                for (JsonObject frame : frames) {
                    if (frame.has("type") && frame.get("type").getAsInt() == type) {
                        frames.remove(frame);
                        return frame;
                    }
                }
            }
            return null;
        }

        @Override
        public void close() throws Exception {
            // Closing the socket ends the reader thread's loop, which ends the thread through the
            // UncheckedIOException that is caught.
            socket.close();
        }
    }
}
