/*
 * Builds components that each add one LibraryVersion to the container's LibraryVersion set, which
 * DefaultUserAgentPublisher joins into its user agent.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {
    /**
     * Builds a component holding a fixed LibraryVersion, made from the given name and version.
     */
    public static Component<?> create(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * The extractor runs inside the factory, so the version is read from the container's Context
     * when the component is built, not when fromContext is called.
     */
    public static Component<?> fromContext(String libraryName, VersionExtractor<Context> extractor) {
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(
                        container ->
                                LibraryVersion.create(
                                        libraryName, extractor.extract(container.get(Context.class))))
                .build();
    }

    public interface VersionExtractor<T> {
        String extract(T t);
    }
}
