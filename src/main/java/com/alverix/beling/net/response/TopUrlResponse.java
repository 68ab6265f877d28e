/*
 * Response carrying three page URLs. Each getter returns an empty string when data is absent, but
 * a field that is itself null is returned as null.
 */
package com.alverix.beling.net.response;

public class TopUrlResponse extends ApiResponse {

    public Result data;

    public String getTopUrl() {
        return data != null ? data.myHome : "";
    }

    public String getFriendUrl() {
        return data != null ? data.friendUrl : "";
    }

    public String getConversation() {
        // Backed by the newsUrl field.
        return data != null ? data.newsUrl : "";
    }

    public static class Result {
        public String myHome;
        public String friendUrl;
        public String newsUrl;
    }
}
