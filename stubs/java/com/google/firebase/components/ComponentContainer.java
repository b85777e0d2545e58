// Stand-in for Firebase's component runtime: the container a factory takes its dependencies from.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    /** The one instance of anInterface. */
    <T> T a(Class<T> anInterface);

    /** Every instance in the set of anInterface. */
    <T> Set<T> b(Class<T> anInterface);
}
