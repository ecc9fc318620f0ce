/*
 * Koin instance factory that keeps one instance. On the first call, get builds the instance
 * through create and stores it in the public instance field, which later calls return.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceContext;
import org.koin.core.instance.InstanceFactory;

public final class SingletonProvider<T> extends InstanceFactory<T> {
    /**
     * Stays null until create returns a value inside get; once set, both create and get return it.
     */
    public T instance;

    public SingletonProvider(BeanDefinition<T> definition) {
        super(definition);
    }

    @Override
    public final T create(InstanceContext coordinator) {
        T existingInstance = instance;
        if (existingInstance != null) {
            if (existingInstance == null) {
                throw new IllegalStateException("Single instance created couldn't return value");
            }
            return existingInstance;
        }
        return super.create(coordinator);
    }

    @Override
    public final T get(final InstanceContext coordinator) {
        // Creates the instance only once, under this provider's lock.
        Function0 block = new Function0() {
            @Override
            public Object invoke() {
                if (instance == null) {
                    instance = create(coordinator);
                }
                return Unit.INSTANCE;
            }
        };

        synchronized (this) {
            block.invoke();
        }
        // If create returned null, instance stays null and get throws rather than return null.
        T result = instance;
        if (result == null) {
            throw new IllegalStateException("Single instance created couldn't return value");
        }
        return result;
    }
}
