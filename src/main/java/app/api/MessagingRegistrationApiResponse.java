/*
 * Value type for a messaging registration reply, holding seven nullable fields: device and app
 * identifiers, a pass key, the messaging URL, a target type, a token and the token's expiry.
 * equals, hashCode and toString cover every field in declaration order.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class MessagingRegistrationApiResponse {
    public final String deviceId;
    public final String passKey;
    public final String messagingUrl;
    public final String appId;
    public final String targetType;
    public final String token;
    /**
     * Boxed so that a missing expiry can be null; this type fixes no unit for the value.
     */
    public final Long tokenExpires;

    public MessagingRegistrationApiResponse(String deviceId, String passKey, String messagingUrl, String appId, String targetType, String token, Long tokenExpires) {
        this.deviceId = deviceId;
        this.passKey = passKey;
        this.messagingUrl = messagingUrl;
        this.appId = appId;
        this.targetType = targetType;
        this.token = token;
        this.tokenExpires = tokenExpires;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // areEqual compares the boxed expiry with Long.equals, so two Long values of 5 match by
        // value, not by identity.
        if (!(other instanceof MessagingRegistrationApiResponse) || !Intrinsics.areEqual(this.deviceId, ((MessagingRegistrationApiResponse) other).deviceId) || !Intrinsics.areEqual(this.passKey, ((MessagingRegistrationApiResponse) other).passKey) || !Intrinsics.areEqual(this.messagingUrl, ((MessagingRegistrationApiResponse) other).messagingUrl) || !Intrinsics.areEqual(this.appId, ((MessagingRegistrationApiResponse) other).appId) || !Intrinsics.areEqual(this.targetType, ((MessagingRegistrationApiResponse) other).targetType) || !Intrinsics.areEqual(this.token, ((MessagingRegistrationApiResponse) other).token) || !Intrinsics.areEqual(this.tokenExpires, ((MessagingRegistrationApiResponse) other).tokenExpires)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.deviceId;
        int i = 0;
        int ii = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.passKey;
        int i2 = (ii + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.messagingUrl;
        int i3 = (i2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.appId;
        int i4 = (i3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.targetType;
        int i5 = (i4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.token;
        // The token's sum is not multiplied here; the final multiply by 31 in the return keeps the
        // same pattern as the earlier fields.
        int result = (i5 + (str6 == null ? 0 : str6.hashCode()));
        Long l = this.tokenExpires;
        if (l != null) {
            i = l.hashCode();
        }
        // Long.hashCode combines the high and low 32 bits with XOR, so an expiry of 5 adds 5 and a
        // null expiry adds 0.
        return (result * 31) + i;
    }

    @Override
    public final String toString() {
        return "MessagingRegistrationApiResponse(deviceId=" + this.deviceId + ", passKey=" + this.passKey + ", messagingUrl=" + this.messagingUrl + ", appId=" + this.appId + ", targetType=" + this.targetType + ", token=" + this.token + ", tokenExpires=" + this.tokenExpires + ")";
    }
}
