package app.dependencies

import biometric.KeystoreFacade

/**
 * Makes the keystore facade generate a fresh biometric key.
 */
internal class EnableKeystoreAction(private val coordinator: KeystoreFacade) {
    operator fun invoke() {
        coordinator.generateNewKey()
    }
}
