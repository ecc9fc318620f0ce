package app.dependencies

import app.badge.Badge
import app.content.ContentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import renvitro.ExternalLoginSupport
import viewmodel.BadgeConfiguration

/*
 * The function references, flows and small parts the container's Java providers ScreenDependencyProvider,
 * NetworkProvider and ViewProvider build under their own names. A reference's arguments are Java's
 * spelling of `receiver::name`: arity, receiver, declaring class, name, JVM signature, flags.
 */

/** `activityLifecycleMonitor::getActivity` for the snackbar helper (a suspend () -> Activity). */
class DelegatedSuspendCall(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

/** `components::requestSwitchTab` as the app-link handler's [ItemLaunchHandler]. */
class ItemLaunchReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    ItemLaunchHandler {
    private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun resolve(tabIndex: Int?, request: ContentRequest) {
        reference.invoke(tabIndex, request)
    }
}

/** `keystoreFacade::generateNewKey` as the login workflow's [LoginResultPersistor]. */
class KeyGeneratorFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    LoginResultPersistor {
    private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun invoke(): Boolean = reference.invoke() as Boolean
}

/** `primaryPoller::show`: the menu links the primary (modal) presenter shows. */
class ItemHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    (ContentRequest) -> Unit {
    private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun invoke(request: ContentRequest) {
        reference.invoke(request)
    }
}

/** `secondaryPoller::show`: the menu links the secondary (login) presenter shows. */
class ItemConsumer(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    (ContentRequest) -> Unit {
    private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun invoke(request: ContentRequest) {
        reference.invoke(request)
    }
}

/** `pipelineController::addContentRequestToPipelineAtCurrentIndex`: menu links that replace the tab's content. */
class ItemDispatcher(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    (ContentRequest, Boolean) -> Unit {
    private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun invoke(request: ContentRequest, prefetch: Boolean) {
        reference.invoke(request, prefetch)
    }
}

/** `contentNavigator::open`: opens the URLs a content page hands on (ContentDependencies' URL handler). */
class UrlHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    EntryPointDependencies.UrlHandler {
    private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun invoke(url: String) {
        reference.invoke(url)
    }
}

/**
 * Starts the download of a URL in the container's scope (ContentDependencies' download handler);
 * the continuation Java passes is the compiled lambda's and has no use here.
 */
class DownloadUrlHandler(private val owner: KurogoComponents, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    EntryPointDependencies.DownloadUrlHandler {
    override fun invoke(url: String) {
        owner.coroutineScope.launch { KurogoComponents.DownloadUrlHandler(owner).invoke(url) }
    }
}

/** Opens a URL a content page's message asks for in the tab on screen; false when it does not parse. */
class ContentMessageHandler(private val owner: KurogoComponents) : UrlHandlerFactory {
    override fun handle(url: String): Boolean {
        val parsed = ExternalLoginSupport.create(url) ?: return false
        owner.getPipelineController().open(ContentRequest(parsed))
        return true
    }
}

/** The plugin result handler's dependency holder (the handler keeps none; [kind] names the part). */
class PluginResultSource(@JvmField val owner: KurogoComponents, @JvmField val kind: Int) : di.DependencyHolder

/** Passes on only the true values (the app-link handler's launch signal). */
class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { if (it) collector.emit(it) }
    }
}

/**
 * The messaging tab badge's combine step (the compiled lambda's arity and continuation are taken and
 * not used): the unread [Badge] of the first flow (which starts with a BadgeConfiguration, no count
 * yet), or Badge.Empty when the second flow says the badges are disabled or no count has arrived.
 */
class NullContinuation(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(count: Any?, configuration: Any?, continuation: Any?): Any? =
        if (configuration is BadgeConfiguration.Disabled) Badge.Empty else count as? Badge ?: Badge.Empty
}
