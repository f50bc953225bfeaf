package com.elmetia.net.handler;

import android.os.Handler;
import android.os.Looper;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.login.LoginManager;
import com.elmetia.model.JsonModel;
import com.elmetia.open.KTError;

import org.json.JSONObject;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends KTNetRequests off the main thread and reports each result on the main thread.
 *
 * Wire format: every request carries app_key, and a request made for the current user carries
 * user_token. A reply with a 2xx status holds the JSON object that the request's success object
 * is filled from (or that is passed as is when none is set). Any other status is a failure whose
 * body {"code": int, "description": String} becomes the KTError; a 401 also posts
 * com.elmetia.notification.usertoken.expired.
 */
public class NetRequestManager {

    /**
     * KTError code for a request that did not reach the server or got no readable reply.
     */
    public static final int ERROR_NETWORK = -1;

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private static final Hashtable<Integer, KTNetRequest> running = new Hashtable<Integer, KTNetRequest>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "KTNet");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * @param needsLogin true when the request acts for the current user, whose token it then
     *                   carries
     */
    public static KTNetRequest createRequest(String url, boolean needsLogin, KTNetRequestListener listener) {
        KTNetRequest request = new KTNetRequest(url, listener);
        request.addParameter("app_key", AppContext.getAppKey());
        if (needsLogin && LoginManager.isLoggedIn()) {
            request.addParameter("user_token", LoginManager.getCurrentUser().userToken);
        }
        return request;
    }

    /**
     * @return the request's id, which cancelRequests takes
     */
    public static int sendRequest(final KTNetRequest request) {
        final int id = nextId.getAndIncrement();
        running.put(id, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                Object result = null;
                Object error = null;
                boolean tokenExpired = false;
                try {
                    int status = request.execute();
                    String body = request.getResponseBody();
                    KTLog.d("KTNet", request + " -> " + status + " " + body);
                    if (status / 100 == 2) {
                        JSONObject json = new JSONObject(body);
                        Object successObject = request.getSuccessObject();
                        if (successObject instanceof JsonModel) {
                            ((JsonModel) successObject).fromJSON(json, null);
                            result = successObject;
                        } else {
                            result = json;
                        }
                        success = true;
                    } else {
                        error = parseError(status, body);
                        tokenExpired = status == 401;
                    }
                } catch (Exception e) {
                    KTLog.d("KTNet", request + " failed", e);
                    error = new KTError(ERROR_NETWORK, e.toString());
                }
                deliver(id, request, success, result, error, tokenExpired);
            }
        });
        return id;
    }

    private static KTError parseError(int status, String body) {
        try {
            JSONObject json = new JSONObject(body);
            return new KTError(json.optInt("code", status), json.optString("description"));
        } catch (Exception e) {
            return new KTError(status, body);
        }
    }

    private static void deliver(final int id, final KTNetRequest request, final boolean success,
            final Object result, final Object error, final boolean tokenExpired) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                running.remove(id);
                if (tokenExpired) {
                    NotificationCenter.postNotificationByName("com.elmetia.notification.usertoken.expired");
                }
                KTNetRequestListener listener = request.getListener();
                if (!request.isCancelled() && listener != null) {
                    listener.onNetRequestComplete(request, success, result, error);
                }
            }
        });
    }

    /**
     * Cancels the request with this id; its listener is not called.
     */
    public static void cancelRequests(int id) {
        KTNetRequest request = running.remove(id);
        if (request != null) {
            request.cancel();
        }
    }
}
