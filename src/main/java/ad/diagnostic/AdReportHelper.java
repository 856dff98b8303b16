/*
 * Keeps ad failures and uploads them as one signed JSON report. recordAdError turns each failure
 * into a JSON entry on a single-thread executor, skipping repeated ad name and type pairs, and
 * saves the whole cached array under one preferences key. reportCachedErrors reads that key on a
 * pooled thread, and buildReportBody wraps the array with app, SDK, device and network details
 * before postReport sends it. After a successful POST the uploaded entries are dropped from the
 * front of the cache and the rest saved back; after a failure the key is left unchanged, so the
 * same errors go out in the next report.
 */
package ad.diagnostic;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.yodo1.sdk.kit.AppUtils;
import com.yodo1.sdk.kit.DeviceUtils;
import com.yodo1.sdk.kit.HashUtils;
import com.yodo1.sdk.kit.KitLog;
import com.yodo1.sdk.kit.NetworkUtils;
import com.yodo1.sdk.kit.PrefsUtils;
import com.yodo1.sdk.kit.SdkInfo;

import ad.advert.AdvertFacade;
import ad.model.AdType;
import app.onlineconfig.util.OnlineConfigUtils;
import app.http.client.HttpManager;
import app.http.client.ResultCallback;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdReportHelper {

    /**
     * Starts from the kept cache on the first record, is appended to, and loses the uploaded
     * entries after an upload. Each save writes this whole array, not just the newest entry.
     */
    private static JSONArray errorCache = new JSONArray();
    /**
     * Holds the ad name and type pairs already recorded. It is read and written only inside
     * recordExecutor tasks, so those accesses run one at a time. Keys are never removed, so a pair
     * is recorded at most once while this instance lives, even after its entry has been uploaded.
     */
    private List<String> reportedKeys = new ArrayList<>();
    /**
     * A cached pool runs the uploads; because it reuses threads, the upload task checks for an
     * existing looper.
     */
    private Executor executor;
    // Records and removals run one at a time, in order, so each save holds every entry kept
    // before it.
    private final Executor recordExecutor = Executors.newSingleThreadExecutor();

    /**
     * The holder class is loaded on the first getInstance call, and class initialisation creates
     * the instance exactly once.
     */
    private static class InstanceHolder {
        private static final AdReportHelper INSTANCE = new AdReportHelper();
    }

    private AdReportHelper() {
        executor = Executors.newCachedThreadPool();
    }

    static AdReportHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns at once, with nothing queued, if the context is null, the app key is empty, the
     * user's privacy settings turn off data reporting, or the online error-report switch is off.
     * Otherwise the read, build and post run on a pool thread, so the caller does not wait for
     * them.
     */
    public void reportCachedErrors(final Context context, final String appKey) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            return;
        }

        if (!AdvertFacade.getUserInfo().isReportData()) {
            KitLog.log("[Yodo1ReportErrorHelper] Stop report ad errors, privacy 'isReportData' is false");
            return;
        }

        if (!OnlineConfigUtils.isErrorReportEnabled()) {
            KitLog.log("[Yodo1ReportErrorHelper] Stop report ad errors, the report switch is off");
            return;
        }

        Runnable runnableTask = new Runnable() {
            @Override
            public void run() {
                // A pool thread that ran an earlier task has its looper already.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                // An empty value means nothing was recorded, or a successful upload left the cache
                // empty and saved an empty string.
                String cachedAdError = PrefsUtils.getString(context, "Yodo1ReportErrorMessage");
                if (TextUtils.isEmpty(cachedAdError)) {
                    KitLog.log("[Yodo1ReportErrorHelper] Stop report ad errors, no cached ad errors.");
                    return;
                }

                String gaid = "";
                // Network codes map 1 to "wifi", 2 to "4g" and 3 to "2g"; any other value, 0
                // included, becomes "net_error".
                int intNetworkType = NetworkUtils.getNetworkType(context);
                String networkType = intNetworkType == 1 ? "wifi" :
                        intNetworkType == 2 ? "4g" :
                                intNetworkType == 3 ? "2g" :
                                        "net_error";
                // If the GAID lookup throws, the report still goes out, with an empty
                // android_gaid.
                try {
                    gaid = DeviceUtils.getGaid(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null body means the cached text did not parse as a JSON array or a put failed;
                // the cache is then left unchanged.
                JSONObject jsonObject = buildReportBody(context, appKey, gaid, networkType, cachedAdError);
                if (jsonObject != null) {
                    postReport(context, jsonObject);
                } else {
                    KitLog.log("[Yodo1ReportErrorHelper] Report ad errors failed, request body json object is null");
                }

                // Nothing is posted to this looper, so it is quit first: loop() runs what is queued
                // and returns, freeing the thread.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };

        executor.execute(runnableTask);
    }

    /**
     * Returns an object with record, sign, timestamp and data fields, where data holds app, SDK
     * and device details plus the network type and the parsed error array. The method returns null
     * on any JSONException.
     */
    private JSONObject buildReportBody(Context context,
                                       String appKey,
                                       String gaid,
                                       String networkType,
                                       String errors) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray errorMessage;
        long timestamp;

        try {
            errorMessage = new JSONArray(errors);

            data.put("game_appkey", appKey);
            data.put("game_version", AppUtils.getAppVersion(context));
            data.put("channel", SdkInfo.getChannel(context));

            data.put("sdk_type", SdkInfo.getSdkType(context));
            data.put("sdk_version", SdkInfo.getSdkVersion(context));
            data.put("os", "android");
            data.put("os_version", DeviceUtils.getOsVersion());
            data.put("device_id", DeviceUtils.getDeviceId(context));
            data.put("device_name", DeviceUtils.getDeviceName());
            data.put("device_country_code", DeviceUtils.getCountryCode(context));
            data.put("device_language_code", DeviceUtils.getLanguageCode(context));
            data.put("android_gaid", gaid);
            data.put("android_id", DeviceUtils.getAndroidId(context));
            data.put("android_imei", DeviceUtils.getImei(context));

            data.put("network", networkType);
            data.put("error", errorMessage);

            // The timestamp is read once, so the hashed value and the timestamp field carry the
            // same number.
            timestamp = System.currentTimeMillis();
            result.put("record", "client_ad");
            // The sign hashes the record name, that same timestamp and a fixed suffix joined as
            // one string.
            result.put("sign", HashUtils.hash("client_ad" + timestamp + "SIGN_SALT"));
            result.put("timestamp", timestamp);
            result.put("data", data);
        } catch (JSONException e) {
            result = null;
            KitLog.log("[Yodo1ReportErrorHelper] Report ad errors exception...");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Does nothing for a null context or a null body. Otherwise it sends the body as plain UTF-8
     * text through HttpManager with request id 100.
     */
    private void postReport(final Context context, final JSONObject requestBody) {
        if (context == null || requestBody == null) {
            return;
        }

        if (TextUtils.isEmpty(requestBody.toString())) {
            return;
        }

        // The system property report.url points a run at another report server.
        String url = System.getProperty("report.url", "https://report.example/hades/feedback");
        Request request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.setDefineRequestBody(requestBody.toString(), "text/plain;charset=UTF-8");

        KitLog.log("[Yodo1ReportErrorHelper] Request body: " + requestBody.toString());
        KitLog.log("[Yodo1ReportErrorHelper] Sending POST request to " + request.url());

        HttpManager.getInstance().execute(100, request, new ResultCallback<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                String retValue = response == null ? "null" : response.get();
                KitLog.log("[Yodo1ReportErrorHelper] Connect onSucceed, what: " + what + ", the response: " + retValue);

                // The uploaded errors are removed from the cache; errors recorded since the body
                // was built stay for the next upload.
                final int sent = requestBody.optJSONObject("data").optJSONArray("error").length();
                // Example: a body carried 3 errors and 2 more were recorded during the upload, so
                // the cache holds 5; this removes the first 3 and saves the 2 newer ones. Running
                // on recordExecutor keeps the removal from interleaving with a record's read and
                // save.
                recordExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < sent; i++) {
                            errorCache.remove(0);
                        }
                        // An empty cache is saved as an empty string, which reportCachedErrors
                        // reads as nothing to send.
                        PrefsUtils.saveString(context, "Yodo1ReportErrorMessage", errorCache.length() == 0 ? "" : errorCache.toString());
                    }
                });
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                String retValue = response == null ? "null" : response.get();
                KitLog.log("[Yodo1ReportErrorHelper] Connect onFailed, what: " + what + ", the response: " + retValue);
            }
        }, false);
    }

    /**
     * Logs the failure at once and queues the recording without waiting for it. Each entry holds
     * the target, the time, step fields chosen by adType and type fields chosen by adapterCode.
     */
    public void recordAdError(final Context context,
                              final String adName,
                              final int adapterCode,
                              final int adErrorCode,
                              final String adErrorMessage,
                              final AdType adType) {
        KitLog.log("[Yodo1ReportErrorHelper] AdvertCode:" + adName + ", advertType: " + adType + ", adErrorCode: " + adErrorCode + ", adErrorMessage: " + adErrorMessage);

        Runnable runnableTask = new Runnable() {
            @Override
            public void run() {
                // each ad name and type pair is recorded only once
                final String currentKey = adName + "&" + adType.name();
                // Example: a second Video failure for the same ad name is dropped, even with a
                // different error code or message.
                if (reportedKeys.contains(currentKey)) {
                    KitLog.log("[Yodo1ReportErrorHelper] 当前上报信息中已经包含此异常信息，重复信息将不再保存");
                    return;
                } else {
                    reportedKeys.add(currentKey);
                }

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("target", adName);
                    jsonObject.put("time", System.currentTimeMillis());

                    if (adType == AdType.Interstitial) {
                        jsonObject.put("step_id", "requestInterstitialAD");
                        jsonObject.put("step_des", "请求插屏广告");
                    } else if (adType == AdType.Video) {
                        jsonObject.put("step_id", "requestVideoAD");
                        jsonObject.put("step_des", "请求视频广告");
                    } else if (adType == AdType.Banner) {
                        jsonObject.put("step_id", "requestBannerAD");
                        jsonObject.put("step_des", "展示Banner广告");
                    } else if (adType == AdType.Splash) {
                        jsonObject.put("step_id", "requestSplashAD");
                        jsonObject.put("step_des", "展示开屏广告");
                    } else if (adType == AdType.Native) {
                        jsonObject.put("step_id", "requestNativeAD");
                        jsonObject.put("step_des", "请求原生广告");
                    }


                    // For adapter code 6, a 0 error code with the message "no fill" gives type_id
                    // "1003" with that message. A 3 error code with an empty message gives type_id
                    // 3 with a generic failure text. Any other pair, including 0 with an empty
                    // message, is passed on as given. Adapter code 5 marks a missing parameter.
                    // Any other adapter code leaves out the type and advice fields. type_id is a
                    // string only in the "1003" case and a number otherwise.
                    if (adapterCode == 6) {
                        if (adErrorCode == 0 & !TextUtils.isEmpty(adErrorMessage)) {
                            jsonObject.put("type_id", "1003");
                            jsonObject.put("type_des", adErrorMessage);
                        } else if ((adErrorCode != 0) & TextUtils.isEmpty(adErrorMessage)) {
                            jsonObject.put("type_id", adErrorCode);
                            jsonObject.put("type_des", "广告请求失败");
                        } else {
                            jsonObject.put("type_id", adErrorCode);
                            jsonObject.put("type_des", adErrorMessage);
                        }

                        jsonObject.put("advice_solver", "it");
                    } else if (adapterCode == 5) {
                        jsonObject.put("type_id", "1000");
                        jsonObject.put("type_des", "缺少参数");

                        jsonObject.put("advice_solver", "ops");
                    }

                    // The prefs key then holds the whole array, which reportCachedErrors later
                    // sends as the "error" field. A new process first takes the errors an
                    // earlier one kept and did not send.
                    String kept = PrefsUtils.getString(context, "Yodo1ReportErrorMessage");
                    if (errorCache.length() == 0 && !TextUtils.isEmpty(kept)) {
                        errorCache = new JSONArray(kept);
                    }
                    errorCache.put(jsonObject);
                    PrefsUtils.saveString(context, "Yodo1ReportErrorMessage", errorCache.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        recordExecutor.execute(runnableTask);
    }
}
