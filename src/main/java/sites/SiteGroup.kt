package sites

/**
 * A group of sites from `sites.json`'s `sitegroups` (also read as app.sites.SiteEntry): its id, its
 * title and, when the server gives both lat and lon, where it is (the locate-site prompt picks the
 * group nearest to the device).
 */
data class SiteGroup(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val location: Coordinates?,
) {
    /** A place: latitude and longitude in degrees, altitude in metres when known. */
    data class Coordinates(
        @JvmField val latitude: Double,
        @JvmField val longitude: Double,
        @JvmField val altitude: Float?,
    )
}
