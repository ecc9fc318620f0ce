/*
 * Removes seven cached response keys from the preference store in one editor batch. It then sets
 * the settings section group's page content to null and its reload-request flag to true.
 */
package app.dependencies

internal class ClearCachedResponses(private val deps: KurogoComponents) {
    operator fun invoke() {
        val storage = deps.preferenceStore.value
        val keys = arrayOf(
            "generalApiResponseKey", "helloResponseJson", "menusResponseJson",
            "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
            "locateSiteResponseJson"
        )
        val store = storage.preferencesProvider()
        val editor = store.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
        val apiSession = deps.settingsSectionGroup()
        val pageContent = apiSession.pageContent
        pageContent.value = null
        apiSession.reloadRequested.value = true
    }
}
