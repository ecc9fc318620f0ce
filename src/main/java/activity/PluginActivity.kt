package activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of a plugin's activity. A link the user picks from the app's menu inside it goes back to the
 * app through MenuPlugin.handleMenuClick (result 111 with the link in the `url` extra).
 */
open class PluginActivity : AppCompatActivity()
