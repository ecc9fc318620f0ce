/*
 * Passes values to the wrapped collector only when they are not authenticated, and drops
 * authenticated ones.
 */
package app.auth2

import app.api.Authentication
import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(
  private val upstream: FlowCollector<Authentication>
) : FlowCollector<Authentication> {
  override suspend fun emit(value: Authentication) {
    if (!value.isAuthenticated) {
      upstream.emit(value)
    }
  }
}
