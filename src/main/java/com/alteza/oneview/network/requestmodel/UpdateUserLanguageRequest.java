/*
 * Sends a language value and a user id, both Strings, with Gson annotations pinning the JSON keys
 * language and userId.
 */
package com.alteza.oneview.network.requestmodel;

import com.google.gson.annotations.SerializedName;

public class UpdateUserLanguageRequest {
    /**
     * Package-private fields, written only by the constructor.
     */
    @SerializedName("language")
    String language;
    @SerializedName("userId")
    String userId;

    public UpdateUserLanguageRequest(String language, String userId) {
        this.language = language;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UpdateUserLanguageRequest{" +
                "language='" + language + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
