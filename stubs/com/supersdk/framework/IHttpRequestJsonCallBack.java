// Stand-in for the SuperSDK host framework's HTTP callback: answers a request with its JSON body.
package com.supersdk.framework;

import org.json.JSONObject;

public interface IHttpRequestJsonCallBack {

    /** The server answered; {@code json} is the response body. */
    void onSuccess(JSONObject json);

    /** The request failed or the body was not JSON. */
    void onFailure(String error);
}
