package app.dependencies

/*
 * Bound function references (`receiver::name`) under the names the container's Java providers build
 * them with: each is a BoundFunctionReference (arity, receiver, owner class, name, JVM signature, flags).
 */

/** `KurogoComponents::createContentStack`, as the pipeline creator is built with it (ignored there). */
class ThemeResolver(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function2<Any?, Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

/** `KurogoComponents::createLocationRepository`, as the API session is built with it. */
class PageStateFactory(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function2<Any?, Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

/** `KurogoComponents::requireInternetConnectionWithMessage` (a suspend () -> Unit), as the API session is built with it. */
class ScopedLoader(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

/** `TokenStore::getToken` (a suspend () -> String?), as the API session is built with it. */
class SuspendCallAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

/** `ContentDownloader::startDownload`, as the content request runner is built with it (SafeTaskProvider kind 0). */
class DownloadStarter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    (app.content.ContentRequest) -> Boolean {
    private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun invoke(request: app.content.ContentRequest): Boolean = reference(request) as Boolean
}

/** `KurogoComponents::createContentStack`, as AppActionProvider kind 0 builds the login pipeline creator (ignored there). */
class ThemeResolverB(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function2<Any?, Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

/** `Poller::show` (the primary poller), as RequestHandler kind 0 hands it to the pipeline's handler chain (ignored there). */
class ShowContentFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)
