package app.api

import com.fasterxml.jackson.databind.JsonNode
import extensions.JsonListDecoder

/**
 * Reads a hello answer: the envelope (command "hello") into a HelloApiResponse, or, with [parse],
 * the `response` object alone (as it is cached).
 */
object HelloApiResponseParser : (String) -> HelloApiResponse {
    override fun invoke(json: String): HelloApiResponse {
        val root = JsonListDecoder.parse(json)
        ApiResponseException.CommandValidator.validate(root, "hello")
        return parse(root.get("response") ?: throw ApiResponseException("hello response without content"))
    }

    @JvmStatic
    fun parse(node: JsonNode): HelloApiResponse = HelloApiResponse.Parser.parse(node)
}
