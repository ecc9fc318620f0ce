package app.api

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Turns a response into the JSON the session's storage keeps for it (the server's `response`
 * object): kind 0 a SitesApiResponse (`sitegroups` and `sites`, read back by SitesResponseParser(0)),
 * kind 1 a LocateSiteApiResponse (`summary` and `prompt`, read back by LocateSiteLambda).
 */
class StoreFunction(private val kind: Int) : (Any?) -> String? {
    override fun invoke(value: Any?): String? {
        val root = mapper.createObjectNode()
        when (kind) {
            0 -> {
                val sites = value as SitesApiResponse? ?: return null
                val groups = root.putObject("sitegroups")
                sites.siteGroups.forEach { group ->
                    val node = groups.putObject(group.id)
                    node.put("title", group.title)
                    group.location?.let { where ->
                        val location = node.putObject("location")
                        location.put("lat", where.latitude)
                        location.put("lon", where.longitude)
                        where.altitude?.let { location.put("altitude", it) }
                    }
                }
                val siteNodes = root.putObject("sites")
                sites.sites.forEach { site ->
                    val node = siteNodes.putObject(site.id)
                    node.put("sitegroup", site.siteGroup?.id)
                    node.put("title", site.title)
                    node.put("rootURL", site.url)
                    node.put("homeURL", site.homeUrl)
                }
            }
            else -> {
                val locateSite = value as LocateSiteApiResponse? ?: return null
                root.put("summary", locateSite.summary)
                val prompt: ObjectNode = root.putObject("prompt")
                locateSite.promptData.forEach { (key, item) -> prompt.putPOJO(key, item) }
            }
        }
        return mapper.writeValueAsString(root)
    }

    private companion object {
        val mapper = ObjectMapper()
    }
}
