package requests

/** The modal content presenter under the name the container's event forwarders import. */
typealias AbstractAuthenticationRequest1 = navigation.Poller
