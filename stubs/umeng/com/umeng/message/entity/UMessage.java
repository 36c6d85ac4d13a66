// Stand-in for the umeng push SDK: a pushed message, made from the JSON the push server sends.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    /** The app's own payload, e.g. {"push_type":"101"}; null when the message has none. */
    public String custom;

    public UMessage(JSONObject json) {
        custom = json.optString("custom", null);
    }
}
