package app.snackbar

/** The snackbar helper, under the name the download coroutine imports it by. */
typealias SnackbarHelper = snackbar.SnackbarHelper
