package app.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import navigation.NavigationGroupLink

/**
 * Two JSON mappings, chosen by [kind]. 0: a MessagingRegistrationApiResponse to the JSON it is
 * cached as (the fields of the register answer, read back by DeviceRegistrationParser kind 0);
 * null gives null. 1: one field of site_config's navigationGroupLinks to (key, NavigationGroupLink).
 */
class DeviceJsonMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> (value as MessagingRegistrationApiResponse?)?.let { registration ->
                val mapper = ObjectMapper()
                val node = mapper.createObjectNode()
                node.put("device_id", registration.deviceId)
                node.put("pass_key", registration.passKey)
                node.put("messaging_url", registration.messagingUrl)
                node.put("app_id", registration.appId)
                node.put("target_type", registration.targetType)
                node.put("token", registration.token)
                node.put("token_expires", registration.tokenExpires)
                mapper.writeValueAsString(node)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val entry = value as Map.Entry<String, JsonNode>
                entry.key to NavigationGroupLink.parse(entry.key, entry.value)
            }
        }
}
