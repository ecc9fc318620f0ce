package app.dependencies

import app.binding.factory.BinderFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import welbemex.kurogo.application.KurogoApplication

/**
 * What Koin hands out from the container: the container itself (the launcher activity's
 * EntryPointDependencies), the binder factory over the binder map, and the activity's view models,
 * which are the container's own instances.
 */
@JvmField
val containerModule = module {
    single<EntryPointDependencies> { EntryPointDependenciesHolder.INSTANCE.getEntryPointDependencies(KurogoApplication.instance) }
    single { BinderFactory(get()) }
    viewModel { (get<EntryPointDependencies>() as KurogoComponents).getConnectivityMessageViewModel() }
    viewModel { (get<EntryPointDependencies>() as KurogoComponents).toolbarViewModel }
}
