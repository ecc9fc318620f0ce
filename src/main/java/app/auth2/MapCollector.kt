/*
 * Turns each authentication value into an authority and login token URL pair for the wrapped
 * collector, and sends null when either part is missing.
 */
package app.auth2

import app.api.Authentication
import kotlinx.coroutines.flow.FlowCollector

class MapCollector(
  private val upstream: FlowCollector<ExternalAuthenticationHandler.AuthorityAndLoginTokenUrl?>
): FlowCollector<Authentication> {
  override suspend fun emit(value: Authentication) {
    upstream.emit(
      with(value) {
        if (authority == null || externalLoginTokenUrl == null) null
        else ExternalAuthenticationHandler.AuthorityAndLoginTokenUrl(authority, externalLoginTokenUrl)
      }
    )
  }
}
