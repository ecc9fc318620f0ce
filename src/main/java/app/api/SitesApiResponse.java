/*
 * Holds the sites and site groups read from a sites reply, with value equality, hashing and a text
 * form over both lists.
 */
package app.api;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import sites.Site;
import sites.SiteGroup;

public final class SitesApiResponse {
    public final List<SiteGroup> siteGroups;
    public final List<Site> sites;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SitesApiResponse)) {
            return false;
        }
        SitesApiResponse sitesApiResponse = (SitesApiResponse) obj;
        // Lists compare element by element, so the same sites in a different order are not equal.
        if (!Intrinsics.areEqual(this.sites, sitesApiResponse.sites)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.siteGroups, sitesApiResponse.siteGroups)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Both lists are dereferenced, so neither may be null; the hash is sites.hashCode() * 31 +
        // siteGroups.hashCode().
        return (this.sites.hashCode() * 31) + this.siteGroups.hashCode();
    }

    public String toString() {
        return "SitesApiResponse(sites=" + this.sites + ", siteGroups=" + this.siteGroups + ")";
    }

    public SitesApiResponse(List<Site> sites, List<SiteGroup> siteGroups) {
        this.sites = sites;
        this.siteGroups = siteGroups;
    }
}
