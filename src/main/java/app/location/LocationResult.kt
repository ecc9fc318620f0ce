package app.location

/** The location outcome under the name the API code uses: a SuccessResult (the fix) or an ErrorResult. */
typealias LocationResult = LocationResult2
