/*
 * Koin instance factory whose get builds a new instance through the inherited create on every call
 * and keeps nothing between calls.
 */
package app.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceContext;
import org.koin.core.instance.InstanceFactory;

public final class CreatingProvider<T> extends InstanceFactory<T> {
    public CreatingProvider(BeanDefinition<T> definition) {
        super(definition);
    }

    @Override
    public final T get(InstanceContext appLockCoordinator) {
        return this.create(appLockCoordinator);
    }
}
