/*
 * Hands every XmsResourceModel event straight to the request's onLeftRoom method.
 */
package app.dependencies

import requests.AbstractAuthenticationRequest1
import resources.XmsResourceModel

internal class EventForwarder2(private val cast: AbstractAuthenticationRequest1) {
    operator fun invoke(event: XmsResourceModel) {
        cast.onLeftRoom(event)
    }
}
