package navigation

/**
 * What the login screen opened after a login response needs: the user's [email], whether the login
 * network is "internal" or "external" ([network]) and the browsing [profile].
 */
sealed class LoginArgs {
    abstract val email: String
    abstract val network: String
    abstract val profile: Profile

    /** The server asks the user to change the password. */
    data class PasswordChange(
        override val email: String,
        override val network: String,
        override val profile: Profile,
    ) : LoginArgs()

    /** The server asks the user to change the email address. */
    data class EmailChange(
        override val email: String,
        override val network: String,
        override val profile: Profile,
    ) : LoginArgs()
}
