package app.dependencies;

import app.api.FunctionDispatcher;
import app.content.ui.ViewModelAdapter;
import app.coroutines.ArrayLists;
import app.definitions.DefinitionEntry;
import app.definitions.DefinitionKind;
import app.instances.FactoryInstance;
import app.modules.DependencyModule;
import app.qualifiers.ScopeQualifier;
import app.registry.RootScopes;
import app.support.ModuleLists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * All the main Koin modules.
 */
public final class EntryPointKoinModules {
    /**
     * Built once at class load; the static order matters because allModules reads both fields.
     */
    public static final DependencyModule coreModule;
    public static final DependencyModule viewModelModule;
    public static final List<DependencyModule> allModules;

    static {
        FunctionDispatcher coreDefinitions = new FunctionDispatcher(2);
        DependencyModule core = new DependencyModule(0);
        // Populates the core module with its definitions before it is published.
        coreDefinitions.invoke(core);
        coreModule = core;
        DependencyModule viewModels = new DependencyModule(0);
        FactoryDefinition factoryDefinition = new FactoryDefinition();
        KClass adapterClass = Reflection.getOrCreateKotlinClass(ViewModelAdapter.class);
        ScopeQualifier rootQualifier = RootScopes.ROOT_QUALIFIER;
        // Factory kind: each resolve creates a new adapter, since its parameters vary per call.
        DefinitionKind kind = DefinitionKind.Factory;
        DefinitionEntry definition = new DefinitionEntry<>(rootQualifier, adapterClass, factoryDefinition, kind);
        viewModels.register(new FactoryInstance<>(definition));
        viewModelModule = viewModels;
        DependencyModule all = new DependencyModule(0);
        DependencyModule[] modules = {coreModule, viewModelModule};
        ArrayList included = all.includedModules;
        // The aggregate module only includes the other two, so loading allModules loads both.
        included.addAll((Collection) ArrayLists.asList(modules));
        allModules = ModuleLists.listOf(all);
    }
}
