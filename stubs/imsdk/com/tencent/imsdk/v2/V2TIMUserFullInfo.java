// Stands in for the Tencent IM SDK's V2TIMUserFullInfo.
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A user's profile from the server's Profile shape. */
public class V2TIMUserFullInfo {
    private String userId, nickName, faceUrl;
    private Map<String, String> customInfo;

    public String getUserID() { return userId; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    /** The set custom fields (homeImgUrl, city, school) as UTF-8 bytes. */
    public HashMap<String, byte[]> getCustomInfo() {
        HashMap<String, byte[]> out = new HashMap<>();
        if (customInfo != null) customInfo.forEach((k, v) -> {
            if (v != null) out.put(k, v.getBytes(StandardCharsets.UTF_8));
        });
        return out;
    }
}
