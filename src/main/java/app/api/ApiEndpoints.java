/*
 * Holds the six endpoint strings that the hello response lists under "apiEndpoints", as an
 * immutable value type. Any of them may be null when the server omits the key, and equals,
 * hashCode and toString handle null fields without throwing.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiEndpoints {
    public final String locateSite;
    public final String menus;
    public final String outboundLink;
    public final String registerDevice;
    public final String siteConfig;
    public final String unregisterDevice;

    /**
     * The argument order differs from the field declaration order; HelloApiResponse.Parser passes
     * the values of site_config, menus, locate_site, device_register, device_unregister and
     * outbound_link, in that order.
     */
    public ApiEndpoints(String siteConfig, String menus, String locateSite, String registerDevice, String unregisterDevice, String outboundLink) {
        this.siteConfig = siteConfig;
        this.menus = menus;
        this.locateSite = locateSite;
        this.registerDevice = registerDevice;
        this.unregisterDevice = unregisterDevice;
        this.outboundLink = outboundLink;
    }

    /**
     * Two instances are equal only when all six strings match, with two nulls counting as a match;
     * the checks stop at the first field that differs.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiEndpoints)) {
            return false;
        }
        ApiEndpoints apiEndpoints = (ApiEndpoints) obj;
        if (!Intrinsics.areEqual(this.siteConfig, apiEndpoints.siteConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.menus, apiEndpoints.menus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locateSite, apiEndpoints.locateSite)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registerDevice, apiEndpoints.registerDevice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unregisterDevice, apiEndpoints.unregisterDevice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outboundLink, apiEndpoints.outboundLink)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in siteConfig-to-outboundLink order, multiplying the running total by 31
     * before adding each next field and using 0 for a null one, so equal objects hash alike. With
     * every field null the result is 0; with only outboundLink set to "a" it is 97.
     */
    public final int hashCode() {
        String siteConfig = this.siteConfig;
        int i1 = (siteConfig == null ? 0 : siteConfig.hashCode()) * 31;
        String menus = this.menus;
        int i2 = (i1 + (menus == null ? 0 : menus.hashCode())) * 31;
        String locateSite = this.locateSite;
        int i3 = (i2 + (locateSite == null ? 0 : locateSite.hashCode())) * 31;
        String registerDevice = this.registerDevice;
        int i4 = (i3 + (registerDevice == null ? 0 : registerDevice.hashCode())) * 31;
        String unregisterDevice = this.unregisterDevice;
        int i5 = (i4 + (unregisterDevice == null ? 0 : unregisterDevice.hashCode())) * 31;
        String outboundLink = this.outboundLink;
        return i5 + (outboundLink != null ? outboundLink.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder c = new StringBuilder("ApiEndpoints(siteConfig=").append(this.siteConfig).append(", menus=").append(this.menus).append(", locateSite=");
        c.append(this.locateSite).append(", registerDevice=").append(this.registerDevice).append(", unregisterDevice=");
        c.append(this.unregisterDevice);
        c.append(", outboundLink=");
        c.append(this.outboundLink);
        c.append(")");
        return c.toString();
    }
}
