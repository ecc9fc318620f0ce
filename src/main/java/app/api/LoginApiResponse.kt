package app.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * What a login leaves the app in: signed in (remembered by the server or only for now) or signed
 * out. [LoginStateKt] tells the three apart.
 */
abstract class LoginState(
    @JvmField val kind: LoginApiResponse.ResponseType,
    @JvmField val remembered: Boolean,
) {
    /** Java's `LoginState.Kind.LOGIN` / `LOGOUT`: the response types. */
    object Kind {
        @JvmField
        val LOGIN = LoginApiResponse.ResponseType.LOGIN

        @JvmField
        val LOGOUT = LoginApiResponse.ResponseType.LOGOUT
    }
}

/**
 * The login-token API's answer (also imported as `app.api.LoginState`): a LOGIN or LOGOUT for one
 * user key, with what the app must store or do for it.
 */
class LoginApiResponse(
    @JvmField val type: ResponseType,
    remembered: Boolean = false,
    @JvmField val userKey: String? = null,
    @JvmField val token: String? = null,
    /** Seconds the app may stay in the background before it locks; null or <= 0: no lock. */
    @JvmField val expiry: Long? = null,
    @JvmField val lockLabel: String? = null,
    @JvmField val lockMode: String? = null,
    @JvmField val attributes: Map<String, String> = emptyMap(),
    @JvmField val refreshUrl: String? = null,
    @JvmField val actions: List<String> = emptyList(),
    /** What the call that fetched this response hands back to its caller. */
    @JvmField val body: String? = null,
    /** Where the app goes once the response is applied. */
    @JvmField val url: String? = null,
    @JvmField val authority: String? = null,
    @JvmField val homeUrl: String? = null,
) : LoginState(type, remembered) {
    enum class ResponseType { LOGIN, LOGOUT }

    /** The user key under the names the encrypted-login check uses. */
    val identifier: String? get() = userKey
    val userAuth: String? get() = userKey

    /** The session token under the encrypted-login check's name. */
    val session: String? get() = token

    override fun equals(other: Any?): Boolean =
        other is LoginApiResponse && type == other.type && remembered == other.remembered &&
            userKey == other.userKey && token == other.token && expiry == other.expiry &&
            lockLabel == other.lockLabel && lockMode == other.lockMode && attributes == other.attributes &&
            refreshUrl == other.refreshUrl && actions == other.actions && body == other.body &&
            url == other.url && authority == other.authority && homeUrl == other.homeUrl

    override fun hashCode(): Int =
        listOf(type, remembered, userKey, token, expiry, lockLabel, lockMode, attributes, refreshUrl, actions, body, url,
            authority, homeUrl).hashCode()

    override fun toString(): String =
        "LoginApiResponse(type=$type, remembered=$remembered, userKey=$userKey, expiry=$expiry, lockLabel=$lockLabel, " +
            "lockMode=$lockMode, attributes=$attributes, refreshUrl=$refreshUrl, actions=$actions, url=$url, " +
            "authority=$authority, homeUrl=$homeUrl)"

    companion object {
        /**
         * Parses the API's JSON, either the bare object or the server envelope whose `response`
         * holds it. `type` (LOGIN or LOGOUT, any case) is required.
         */
        @JvmStatic
        fun parse(json: String): LoginApiResponse {
            val root = ObjectMapper().readTree(json)
            val node = root.get("response")?.takeIf { it.isObject } ?: root
            val typeName = node.text("type") ?: throw IllegalArgumentException("login response without type")
            val attributes = LinkedHashMap<String, String>()
            node.get("attributes")?.fields()?.forEach { (key, value) -> attributes[key] = value.asText() }
            val actions = node.get("actions")?.mapNotNull { it.asText() } ?: emptyList()
            return LoginApiResponse(
                type = ResponseType.valueOf(typeName.uppercase()),
                remembered = node.get("remembered")?.asBoolean() ?: false,
                userKey = node.text("userKey"),
                token = node.text("token"),
                expiry = node.get("expiry")?.takeIf { !it.isNull }?.asLong(),
                lockLabel = node.text("lockLabel"),
                lockMode = node.text("lockMode"),
                attributes = attributes,
                refreshUrl = node.text("refreshUrl"),
                actions = actions,
                body = node.get("body")?.let { if (it.isTextual) it.asText() else if (it.isNull) null else it.toString() },
                url = node.text("url"),
                authority = node.text("authority"),
                homeUrl = node.text("homeUrl"),
            )
        }

        private fun JsonNode.text(name: String): String? = get(name)?.takeIf { !it.isNull }?.asText()
    }
}

/** Kotlin forms of [LoginStateKt]'s checks. */
fun LoginState.isLogout(): Boolean = LoginStateKt.isLogout(this)

fun LoginState.isRememberedLogin(): Boolean = LoginStateKt.isRememberedLogin(this)

fun LoginState.isTemporaryLogin(): Boolean = LoginStateKt.isTemporaryLogin(this)
