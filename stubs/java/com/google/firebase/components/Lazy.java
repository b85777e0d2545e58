// Stand-in for Firebase's component runtime: com.google.firebase.components.Lazy, a provider that
// asks the given provider once, on the first get().
package com.google.firebase.components;

import com.google.firebase.r.b_2;

public class Lazy<T> implements b_2<T> {
    private volatile T instance;
    private b_2<T> provider;

    public Lazy(b_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
