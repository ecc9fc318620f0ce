package app.dependencies

/**
 * Makes a fresh biometric key after a login that asks for one (a reference to
 * `KeystoreFacade.generateNewKey`); true when the key could be made.
 */
fun interface LoginResultPersistor : () -> Boolean
