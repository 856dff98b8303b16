/*
 * A lazily created singleton around NoHttp that sends POST requests and parses their JSON replies.
 * init must run first: it stores the application context, sets NoHttp's global configuration once
 * (30-second connect and read timeouts, URLConnection executor) and creates a request queue with
 * one worker. postJson and postBody queue a string request whose listener is a StringHttpCallback,
 * and that callback calls parseResponse on this singleton to turn the reply into an HttpResult.
 * release cancels and stops the queue, and postBody then reports errors until init is called
 * again.
 */
package app.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yodo1.sdk.kit.SdkLog;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestResponse;

import java.util.Random;

import org.json.JSONObject;

/**
 *
 * HTTP POST请求
 */
public class HttpManager {
    /**
     * Looked up by StringHttpCallback on every response, so parsing always goes through this one
     * instance.
     */
    private static HttpManager instance;

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Used only as the cancel sign that release passes to the queue.
     */
    private Object lock = new Object();
    private RequestQueue requestQueue;
    private Context context;

    private InitializationConfig config;

    /**
     * Set by init and cleared by release; execute and postBody refuse to queue anything while it
     * is false.
     */
    private boolean initialized = false;

    /**
     * 未初始化时创建并设置全局网络配置
     *
     * @param context 用于创建配置的 Context
     */
    private synchronized void initNoHttp(Context context) {

        // NoHttp's configuration is process-wide, so this only acts until one exists; after that
        // every call returns without changes.
        if (NoHttp.getInitializeConfig() == null) {
            if (config == null) {

                // Prefers the application context saved by init, and falls back to the argument
                // only when none is saved, storing that argument's application context for later
                // use. 30 * 1000 gives 30000 ms for both timeouts.
                if (this.context != null) {
                    InitializationConfig.Builder nBuilder = InitializationConfig.newBuilder(this.context);
                    nBuilder.connectionTimeout(30 * 1000); // 超时 30 秒
                    nBuilder.readTimeout(30 * 1000); // 超时 30 秒
                    nBuilder.networkExecutor(new URLConnectionNetworkExecutor());
                    config = nBuilder.build();
                    SdkLog.debug("[Yodo1HttpManage] NoHttp.conifg = " + System.currentTimeMillis());
                } else if (context != null) {
                    this.context = context.getApplicationContext();
                    InitializationConfig.Builder nBuilder = InitializationConfig.newBuilder(context);
                    nBuilder.connectionTimeout(30 * 1000); // 超时 30 秒
                    nBuilder.readTimeout(30 * 1000); // 超时 30 秒
                    nBuilder.networkExecutor(new URLConnectionNetworkExecutor());
                    config = nBuilder.build();
                    SdkLog.debug("[Yodo1HttpManage] NoHttp.conifg: " + System.currentTimeMillis());
                }
            }
            // config stays null when both contexts are null, and then NoHttp is left
            // uninitialized.
            if (config != null) {
                SdkLog.debug("[Yodo1HttpManage] NoHttp.initialize: " + System.currentTimeMillis());

                NoHttp.initialize(config);
            }

        }
    }

    /**
     * 释放 context 和请求队列
     */
    public void release() {
        context = null;

        if (requestQueue != null) {
            // Cancels queued requests whose sign is the lock object, then stops the queue's worker
            // so the queue can be dropped.
            requestQueue.cancelBySign(lock);
            requestQueue.stop();
            requestQueue = null;
        }

        initialized = false;
    }

    @Deprecated
    public <T> void execute(final int what, final Request<T> request, final ResultCallback<T> callback, final boolean canCancel) {
        initNoHttp(this.context);
        // Posting to the main looper makes the callback run on the main thread; when the manager
        // is not ready it gets what 0 and an empty RestResponse.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initialized && context != null && requestQueue != null) {
                    requestQueue.add(what, request, new CallbackDelegate<T>(context, request, callback));
                } else {
                    callback.onFailed(0, new RestResponse<T>(null, true, null, null, 0l, null));
                }
            }
        });
    }

    public void init(Context context) {
        if (initialized)
            return;
        // The application context is stored so the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
        SdkLog.debug("[Yodo1HttpManage] Yodo1HttpManage init..begin ." + System.currentTimeMillis());
        initNoHttp(this.context);
        // One worker thread, so queued requests run one at a time.
        requestQueue = NoHttp.newRequestQueue(1);
        initialized = true;
        SdkLog.debug("[Yodo1HttpManage] Yodo1HttpManage init...end " + System.currentTimeMillis());
    }

    public void postJson(String httpUrl, JSONObject jsonObject, StringHttpCallback stringHttpCallback) {
        //先初始化
        initNoHttp(this.context);
        // The JSON text is sent as-is, with the text/plain content type that postBody sets.
        postBody(httpUrl, jsonObject.toString(), stringHttpCallback);
    }

    public void postBody(String httpUrl, String body, StringHttpCallback stringHttpCallback) {
        Random random = new Random();
        // Any int, negative included, becomes the what id passed back to the listener and to
        // parseResponse.
        int unitId = random.nextInt();

        Request request = NoHttp.createStringRequest(httpUrl, RequestMethod.POST); // POST 请求
        request.setDefineRequestBody(body, "text/plain;charset=UTF-8");

        SdkLog.debugWithTag("[Yodo1HttpManage] ", "start post request,url:" + httpUrl);
        SdkLog.debugWithTag("[Yodo1HttpManage] ", "start post request,body:" + body);

        // When not ready, onError(0, null) is called at once on the caller's thread, skipping
        // parseResponse.
        if (initialized && requestQueue != null) {
            requestQueue.add(unitId, request, stringHttpCallback);
        } else {
            stringHttpCallback.onError(0,null);
        }
    }

    /**
     * Builds an HttpResult from the body text. A null or empty body gives success false and code
     * 10102. A non-JSON body also keeps 10102 and stores the raw body. For example,
     * {"error_code":5,"error":"x"} gives success false, code 5, message "x" and data null, while
     * {"a":1} gives success true, code 0 and data set to that object.
     */
    public HttpResult parseResponse(int unitId, Response<String> response) {
        boolean success = false;
        int errCode = 10102;
        String errMessage = null;
        String httpResponseStringData = null;
        JSONObject httpResponseObject = null;

        if (response == null || TextUtils.isEmpty(response.get())) {
            httpResponseStringData = null;
        } else {
            httpResponseStringData = response.get();
            try {
                JSONObject obj = new JSONObject(httpResponseStringData);
                int errorCode = 0;
                // optInt returns 0 when the key is missing or not numeric, so such bodies count as
                // success; a nonzero value is read again with getInt.
                if (obj.optInt("error_code") != 0) {
                    errorCode = obj.getInt("error_code");
                    errMessage = obj.optString("error");
                }

                if (errorCode == 0) {
                    success = true;
                    errCode = 0;
                    httpResponseObject = obj;
                } else {
                    errCode = errorCode;
                }
            } catch (Exception e) {
                errCode = 10102;
            }
        }

        HttpResult httpResult = new HttpResult(unitId, success, errCode);
        httpResult.setBody(httpResponseStringData);
        httpResult.setMessage(errMessage);
        httpResult.setData(httpResponseObject);
        SdkLog.verbose("[Yodo1HttpManage] getResponseObject data:" + httpResponseStringData);
        return httpResult;
    }
}
