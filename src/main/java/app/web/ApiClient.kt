package app.web

import app.http.HttpRequestRunner

/** The API fetcher's HTTP client (the container's apiClientProvider): the request runner it sends through. */
class ApiClient @JvmOverloads constructor(@JvmField val runner: HttpRequestRunner = HttpRequestRunner())
