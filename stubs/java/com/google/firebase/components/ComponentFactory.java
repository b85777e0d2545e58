// Stand-in for Firebase's component runtime: the factory a component's lambda implements.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
