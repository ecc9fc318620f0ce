package auth

/** KeyguardAuthHandler's name for [app.login.LoginCacheCleaner], the encrypted-login store's controller. */
typealias AppEncryptedAuthController = app.login.LoginCacheCleaner
