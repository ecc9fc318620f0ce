package requests

/** What the container's event forwarders show content in (a content presenter) under the name they import. */
typealias AbstractAuthenticationRequest1 = presentation.Poller
