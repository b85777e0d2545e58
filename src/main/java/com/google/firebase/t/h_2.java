package com.google.firebase.t;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h_2 {
    /**
     * Builds a component holding a fixed g_2, made from the given name and version.
     */
    public static Component<?> a(String libraryName, String version) {
        return Component.a(g_2.a(libraryName, version), g_2.class);
    }

    /**
     * The version is derived from the app Context by the extractor, at the moment the container
     * creates the component.
     */
    public static Component<?> a(String libraryName, a_2<Context> extractor) {
        return Component.b(g_2.class)
                .add(Dependency.d(Context.class))
                .factory(
                        container ->
                                g_2.a(
                                        libraryName, extractor.a(container.a(Context.class))))
                .a();
    }

    public interface a_2<T> {
        String a(T t);
    }
}
