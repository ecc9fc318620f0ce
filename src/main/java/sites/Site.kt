package sites

/**
 * A site from `sites.json`'s `sites`: its key ([id], what `_renvitro_siteswitch` names), title,
 * group (null when its `sitegroup` names none), root URL ([url], where a switch to it goes) and
 * home URL.
 */
data class Site(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val siteGroup: SiteGroup?,
    @JvmField val url: String?,
    @JvmField val homeUrl: String?,
)
