package welbemex.kurogo

import android.app.KeyguardManager
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import androidx.appcompat.app.AlertDialog
import app.api.LoginApiResponse
import app.auth2.AppConfig
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import app.dialogs.EncryptServiceDialog
import app.dialogs.ObscureScreenDialog
import app.lock.AppLock
import app.lock.AppLockRepository
import app.login.LoginCacheCleaner
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.login.EncryptServiceV23

/** The app lock a login asks for (LoginTest: the cover on return after the timeout): the biometric prompt, the encrypted-login offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class AppLockTest {
    @After
    fun reset() {
        // The app's lock watch runs on in its global scope: with its activity gone it stays out of the next test.
        controller.pause().stop().destroy()
        TestKurogoApplication.reset()
    }

    private val controller by lazy { Robolectric.buildActivity(ModuleActivity::class.java).setup() }
    private val activity by lazy { controller.get().also { a -> awaitMain { a.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.takeIf { it.menu.size() > 0 } }.let {} } }
    private val components get() = EntryPointDependenciesHolder.dependencies as KurogoComponents
    private val application get() = RuntimeEnvironment.getApplication()

    /** The app on screen is left for longer than its lock's timeout (a login applied the lock) and comes back. */
    private fun leaveAndReturn() {
        activity
        controller.pause().stop()
        awaitMain { components.appLockRepository.state.value as? AppLock.LockState.Locked }
        controller.restart().start().resume()
    }

    @Test
    fun aDeclinedBiometricPromptOffersRetryAndAPassedOneUnlocksTheApp() {
        Shadow.extract<ShadowBiometricManager>(application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        activity
        // As the login job applies a login answer's lock that asks for biometrics.
        components.appLockRepository.lock(AppLockRepository.LockConfig("staff", 1L, "Staff", "biometric"))
        leaveAndReturn()
        awaitMain { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        val retry = awaitMain { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        assertEquals("The app is locked. Try again, or sign out.", retry.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Sign out", retry.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        awaitMain { (components.appLockRepository.state.value == AppLock.LockState.Unlocked && ObscureScreenDialog.Finder.findByTag(activity) == null).takeIf { it } }
    }

    @Test
    fun aLockTheDeviceCannotServeSignsTheUserOutAndSaysWhy() {
        Shadow.extract<ShadowBiometricManager>(application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        activity
        // A user signed in through the login-token API, whose sign-out goes to the server.
        AppConfig.getGlobalPreferences().edit().putString("logout-token-staff@main", TestKurogoApplication.server.siteUrl("main") + "/kurogo/login_token.json?user=staff&logout=1").apply()
        components.appLockRepository.lock(AppLockRepository.LockConfig("staff@main", 1L, "Staff", "biometric"))
        // As the lock's timeout passing in the background does.
        components.appLockRepository.refreshState()
        val signedOut = awaitMain { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        assertEquals(application.getString(R.string.app_lock_signed_out_biometric_message), signedOut.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        awaitMain { (components.appLockRepository.state.value == AppLock.LockState.Unlocked).takeIf { it } }
    }

    @Test
    fun theEncryptedLoginOfferStartsItsService() {
        shadowOf(application.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        activity
        // As the login job hands a temporary login's answer to the encrypted-login store.
        (components.loginCacheCleanerLazy.get() as LoginCacheCleaner).onLoginApiResponse(
            LoginApiResponse(LoginApiResponse.ResponseType.LOGIN, userKey = "staff", token = "t1", refreshUrl = "https://example.test/login-token"),
        )
        val offer = awaitMain { activity.supportFragmentManager.findFragmentByTag("encrypt_service_dialog") as EncryptServiceDialog? }
        (offer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The app's start also starts the example service plugin.
        val started = awaitMain { generateSequence { shadowOf(application).nextStartedService }.firstOrNull { it.component?.className == EncryptServiceV23::class.java.name } }
        assertEquals("{\"userKey\":\"staff\",\"token\":\"t1\"}", started.getStringExtra(EncryptServiceV23.EXTRA_DATA))
        assertEquals("https://example.test/login-token", started.getStringExtra(EncryptServiceV23.EXTRA_LOGIN_TOKEN_API))
        // The service keeps the login encrypted (the AndroidKeyStore stand-in's key): it can be renewed later.
        Robolectric.buildService(EncryptServiceV23::class.java, started).create().startCommand(0, 1)
        assertEquals("https://example.test/login-token?_kgologin_token=t1", EncryptServiceV23.renewUrl())
    }
}
