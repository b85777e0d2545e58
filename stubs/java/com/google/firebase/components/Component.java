// Stand-in for Firebase's component runtime: com.google.firebase.components.Component (the
// scrambled names the q and t pieces call). A component names the interface it provides, the
// dependencies it declares and the factory a container calls to make its instance.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

public final class Component<T> {
    private final Class<T> providedInterface;
    private final Set<Dependency> dependencies;
    private final ComponentFactory<T> factory;
    private final boolean set;

    private Component(Class<T> providedInterface, Set<Dependency> dependencies, ComponentFactory<T> factory,
                      boolean set) {
        this.providedInterface = providedInterface;
        this.dependencies = dependencies;
        this.factory = factory;
        this.set = set;
    }

    /** A builder of a component providing anInterface. */
    public static <T> Builder<T> a(Class<T> anInterface) {
        return new Builder<>(anInterface, false);
    }

    /** A component that adds the fixed value to the set of anInterface. */
    public static <T> Component<T> a(T value, Class<T> anInterface) {
        return b(anInterface).factory(container -> value).a();
    }

    /** A builder of a component that adds its instance to the set of anInterface. */
    public static <T> Builder<T> b(Class<T> anInterface) {
        return new Builder<>(anInterface, true);
    }

    public Class<T> getProvidedInterface() {
        return providedInterface;
    }

    public Set<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    /** Whether the instance joins the set of the provided interface rather than being its one instance. */
    public boolean isSet() {
        return set;
    }

    public static final class Builder<T> {
        private final Class<T> providedInterface;
        private final Set<Dependency> dependencies = new HashSet<>();
        private final boolean set;
        private ComponentFactory<T> factory;

        private Builder(Class<T> providedInterface, boolean set) {
            this.providedInterface = providedInterface;
            this.set = set;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> a() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(providedInterface, dependencies, factory, set);
        }
    }
}
