/*
 * Configure with setInterface, setListener and, optionally, setRequestCore, then call get or post.
 * Each request may show a RequestDialog and schedules a LoadFragment on the current activity, so
 * that destroying the activity cancels the call. The core's reply goes to mCallBack, which parses
 * it off the main thread, then on the main thread runs finish before handing the result on.
 * mFinished is set by the first reply and never cleared, so a later request on the same object is
 * never tied to a screen.
 */
package com.dorvevia.pigdating.service.core.network.impl;

import android.os.Handler;
import android.os.Looper;

import com.dorvevia.pigdating.core.base.controller.activity.XBaseActivity;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.utils.XLog;
import com.dorvevia.pigdating.core.utils.gson.XGsonManager;
import com.dorvevia.pigdating.service.core.network.core.XRequestCore;
import com.dorvevia.pigdating.service.core.network.helper.BaseListener;
import com.dorvevia.pigdating.service.core.network.helper.CallBack;
import com.dorvevia.pigdating.service.core.network.helper.ILoadFragmentListener;
import com.dorvevia.pigdating.service.core.network.helper.IWebServer;
import com.dorvevia.pigdating.service.core.network.helper.LoadFragment;
import com.dorvevia.pigdating.service.core.network.helper.NetStateHandler;
import com.dorvevia.pigdating.service.core.network.helper.RequestDialog;
import com.dorvevia.pigdating.service.core.network.model.HttpRequestModel;
import com.dorvevia.pigdating.service.core.network.model.NetState;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request to the backend: GET sends the parameters as the query, POST as a JSON body; the
 * reply's envelope {"CODE","DESC","DATA"} comes back on the main thread through
 * NetStateHandler.proxy, with DATA parsed into the listener's data class.
 */
public class PigLoad<T> {

    public interface IListener<T> extends BaseListener<T> {
    }

    private String mInterface;
    /**
     * A fresh core for each load, so close cancels only this load's call.
     */
    private IWebServer mRequestCore = new XRequestCore();
    /**
     * Target class for DATA; when null, DATA is parsed as Object, giving Gson's maps, lists,
     * strings, doubles and booleans.
     */
    private Class<?> mDataClass;
    private BaseListener<T> mListener;
    private RequestDialog mRequestDialog;
    private LoadFragment mLoadFragment;
    private boolean mFinished;

    public PigLoad<T> setInterface(String path) {
        mInterface = path;
        return this;
    }

    public PigLoad<T> setRequestCore(IWebServer requestCore) {
        mRequestCore = requestCore;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <E> PigLoad<E> setListener(Class<E> dataClass, IListener<E> listener) {
        // The same object, retyped: no copy is made, so earlier setters still apply.
        PigLoad<E> load = (PigLoad<E>) this;
        load.mDataClass = dataClass;
        load.mListener = listener;
        return load;
    }

    @SuppressWarnings("unchecked")
    public PigLoad<T> setListener(IListener<? super T> listener) {
        // Keeps whatever mDataClass was set before; with none set, DATA is parsed as a plain
        // Object.
        mListener = (BaseListener<T>) listener;
        return this;
    }

    public void get() {
        get(false);
    }

    public void get(boolean showLoading) {
        get(null, showLoading);
    }

    public void get(Map<String, ?> params, boolean showLoading) {
        StringBuilder url = new StringBuilder(mInterface);
        if (params != null && !params.isEmpty()) {
            // Interface "user/list" with page=1 and name="a b" gives "user/list?page=1&name=a+b";
            // if the path already holds '?', the first pair starts with '&'. A null value sends
            // "key=", and pairs follow the map's iteration order.
            char separator = mInterface.contains("?") ? '&' : '?';
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                url.append(separator).append(encode(entry.getKey())).append('=')
                        .append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
                separator = '&';
            }
        }
        start(showLoading);
        mRequestCore.get(url.toString(), mCallBack);
    }

    public void post(Map<String, ?> params, boolean showLoading) {
        post(XGsonManager.toJson(params), showLoading);
    }

    public void post(String json, boolean showLoading) {
        start(showLoading);
        mRequestCore.post(mInterface, json, mCallBack);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Shows the loading dialog when asked and ties the request to the current screen: the request
     * is cancelled when that screen is destroyed. The tie is made once the current task is done,
     * so a screen that closes itself right after asking (as WXEntryActivity does after handing on
     * the WeChat code) takes no request with it.
     */
    private void start(boolean showLoading) {
        // The dialog must be built on the main thread; runOnMain runs this at once when the caller
        // is already there.
        runOnMain(() -> {
            if (showLoading) {
                mRequestDialog = new RequestDialog();
                mRequestDialog.show();
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            XBaseActivity activity = ActivityManager.getInstance().currentActivity();
            // No tie when the reply has already arrived, no screen is current, the screen is going
            // away, or its fragment state is already saved.
            if (mFinished || activity == null || activity.isFinishing() || activity.isDestroyed()
                    || activity.getSupportFragmentManager().isStateSaved()) {
                return;
            }
            mLoadFragment = new LoadFragment(new ILoadFragmentListener() {
                @Override
                public void onDestroy() {
                    // With XRequestCore, cancelling makes the core report a failure, which still
                    // runs mCallBack and finish.
                    mRequestCore.close();
                }
            });
            activity.getSupportFragmentManager().beginTransaction().add(mLoadFragment, null).commitAllowingStateLoss();
        });
    }

    private void finish() {
        // Set first, so a tie still waiting in the main queue sees it and is skipped.
        mFinished = true;
        if (mRequestDialog != null) {
            mRequestDialog.dismiss();
        }
        // Removes the fragment only while it is attached and its manager can still take a
        // transaction.
        if (mLoadFragment != null && mLoadFragment.isAdded() && !mLoadFragment.getParentFragmentManager().isStateSaved()) {
            mLoadFragment.getParentFragmentManager().beginTransaction().remove(mLoadFragment).commitAllowingStateLoss();
        }
    }

    private final CallBack<HttpRequestModel> mCallBack = aModel -> {
        // Runs on the core's callback thread, so JSON parsing stays off the main thread.
        XModel<T> xModel = parse(aModel);
        runOnMain(() -> {
            // finish comes first, so the dialog is gone before the listener runs.
            finish();
            NetStateHandler.Companion.proxy(mListener, xModel);
        });
    };

    @SuppressWarnings("unchecked")
    private XModel<T> parse(HttpRequestModel aModel) {
        if (!aModel.isSuccess()) {
            // When the model does not report success, its code and error text become a NetState
            // and the body is not read.
            return new XModel<>(new NetState(aModel.getCode(), aModel.getError()));
        }
        try {
            JsonObject envelope = JsonParser.parseString(aModel.getContent()).getAsJsonObject();
            // CODE and DESC are read as text, so a numeric CODE of 200 becomes "200"; a missing
            // field or JSON null gives null.
            String code = string(envelope.get("CODE"));
            String desc = string(envelope.get("DESC"));
            JsonElement data = envelope.get("DATA");
            T value = null;
            if (data != null && !data.isJsonNull()) {
                value = (T) XGsonManager.getGson().fromJson(data, mDataClass == null ? Object.class : mDataClass);
            }
            return new XModel<>(code, desc, value);
        } catch (RuntimeException e) {
            XLog.e(e);
            // Malformed JSON, a reply that is not an object, or DATA that does not fit the class
            // is logged and yields null, which proxy then receives.
            return null;
        }
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
