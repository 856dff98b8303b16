/*
 * A base listener for string requests queued by HttpManager.postBody. Each success or failure is
 * logged and then parsed through the HttpManager singleton, and the result is passed to one of two
 * abstract methods that subclasses implement. Start and finish events are ignored. HttpManager
 * also calls onError(0, null) directly when it cannot queue a request.
 */
package app.http.client;

import com.yodo1.sdk.kit.SdkLog;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public abstract class StringHttpCallback implements OnResponseListener<String> {

    public StringHttpCallback(String unitId) {}

    /**
     * 打印回调信息
     *
     * @param resultMsg
     * @param what
     * @param response
     */
    private void logResponse(String resultMsg, int what, Response<String> response){
        SdkLog.infoWithTag("HttpResponse", "resultMsg" + resultMsg + " what:" + what);

        // With a response, it logs the request URL, HTTP response code, exception and headers; the
        // exception is logged even when it is null.
        if(response != null){
            //url
            BasicRequest requestInfo = response.request();
            if(requestInfo != null){
                String url =  requestInfo.url();
                SdkLog.infoWithTag("HttpResponse", "responseUrl:" + url );
            }

            //结果码
            int responseCode = response.responseCode();
            SdkLog.infoWithTag("HttpResponse", "responseCode:" + responseCode );

            // 异常信息
            Exception exception = response.getException();
            SdkLog.errorWithTag("HttpResponse", "Exception:", exception);

            // header 信息
            Headers headers = response.getHeaders();
            if(headers != null){
                SdkLog.infoWithTag("HttpResponse", "Headers:" + headers.toJSONString());
            }
        }else{
            SdkLog.infoWithTag("HttpResponse", "response is null." );
        }


    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        logResponse("onSucceed", what, response);

        HttpManager httpManager = HttpManager.getInstance();

        HttpResult httpResult = httpManager.parseResponse(what, response);

        // A transport success still ends in onError when the body is empty, is not JSON or has a
        // nonzero error_code. For example, {"error_code":3} gives onError(3, ""), because
        // optString returns "" for a missing "error" key.
        if(httpResult.isSuccess()){
            onSuccess(httpResult.getCode(), httpResult.getMessage(), httpResult.getData());
        }else{
            onError(httpResult.getCode(), httpResult.getMessage());
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        logResponse("onFailed", what, response);

        HttpManager httpManager = HttpManager.getInstance();
        HttpResult httpResult = httpManager.parseResponse(what, response);
        // Always ends in onError. The code may still come from an error_code in the failure body,
        // and is otherwise 10102.
        onError(httpResult.getCode(), httpResult.getMessage());
    }


    @Override
    public void onFinish(int what) {
    }

    /**
     * Called only with code 0 and a null message, because parseResponse sets the message only for
     * a nonzero error_code.
     */
    public abstract void onSuccess(int code, String message, JSONObject object);

    public abstract void onError(int code, String message);
}
