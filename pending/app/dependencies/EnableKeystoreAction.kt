package app.dependencies

import biometric.KeystoreFacade

/**
 * Turns calculation mode on in the keystore facade.
 */
internal class EnableKeystoreAction(private val coordinator: KeystoreFacade) {
    operator fun invoke() {
        coordinator.setCalculationMode(true)
    }
}
