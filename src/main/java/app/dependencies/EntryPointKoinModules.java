/*
 * Assembles the app's Koin modules once, in the static initializer. A core module is filled by a
 * function dispatcher, and a view-model module gets a factory for ViewModelAdapter. One umbrella
 * module includes both of these and the container module. allModules holds only that umbrella, so
 * loading it brings in all three.
 */
package app.dependencies;

import app.api.FunctionDispatcher;
import app.content.ui.ViewModelAdapter;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import java.util.List;
import java.util.Collection;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * All the main Koin modules.
 */
public final class EntryPointKoinModules {
    public static final Module coreModule;
    public static final Module viewModelModule;
    public static final List<Module> allModules;

    static {
        FunctionDispatcher coreDefinitions = new FunctionDispatcher(2);
        Module core = new Module();
        // Runs the dispatcher against the new module, which registers the core definitions into
        // it.
        coreDefinitions.invoke(core);
        coreModule = core;
        Module viewModels = new Module();
        FactoryDefinition factoryDefinition = new FactoryDefinition();
        KClass adapterClass = Reflection.getOrCreateKotlinClass(ViewModelAdapter.class);
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // A factory kind gives a new adapter on each resolution instead of a shared single.
        Kind kind = Kind.Factory;
        // Bound in the root scope with no qualifier and no secondary types, so it resolves only by
        // its own class.
        BeanDefinition definition = new BeanDefinition<>(rootQualifier, adapterClass, null, factoryDefinition, kind, CollectionsKt.emptyList());
        // Indexes the definition under ViewModelAdapter, so a lookup by that type finds this
        // factory.
        viewModels.indexPrimaryType(new FactoryInstanceFactory<>(definition));
        viewModelModule = viewModels;
        Module all = new Module();
        Module[] modules = {coreModule, viewModelModule, ContainerKoinModuleKt.containerModule};
        List included = all.getIncludedModules();
        // The umbrella declares no definitions of its own and only lists the three modules as
        // included.
        included.addAll((Collection) ArraysKt.asList(modules));
        allModules = CollectionsKt.listOf(all);
    }
}
