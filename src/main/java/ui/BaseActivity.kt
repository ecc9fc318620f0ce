package ui

import androidx.appcompat.app.AppCompatActivity

/** The app's own activities; the lifecycle monitor hands the current one to code that needs an activity. */
abstract class BaseActivity : AppCompatActivity()
