package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String userAgent;
    /**
     * Queried on every getUserAgent call, so versions registered after construction still appear.
     */
    private final GlobalLibraryVersionRegistrar registrar;

    /**
     * The version string is built once here, so later changes to the passed set are not reflected
     * in getUserAgent().
     */
    DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
        this.userAgent = toUserAgent(libraryVersions);
        this.registrar = registrar;
    }

    /**
     * The registrar is the process-wide instance, not one taken from the container; only the
     * LibraryVersion set is a declared dependency.
     */
    public static Component<UserAgentPublisher> component() {
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(
                        container ->
                                new DefaultUserAgentPublisher(
                                        container.setOf(LibraryVersion.class),
                                        GlobalLibraryVersionRegistrar.getInstance()))
                .build();
    }

    @Override
    public String getUserAgent() {
        // When the registrar's set is empty, the fixed string is returned alone, with no trailing
        // space.
        if (registrar.getRegisteredVersions().isEmpty()) {
            return userAgent;
        }
        // With a fixed part "a/1" and one registered entry kotlin/1.4, this returns "a/1
        // kotlin/1.4".
        return userAgent + ' ' + toUserAgent(registrar.getRegisteredVersions());
    }

    /**
     * Joins each entry as getLibraryName()/getVersion(), separated by single spaces with none at the end. Two entries
     * give "p/1 q/2", and an empty set gives "".
     */
    private static String toUserAgent(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        // Entries come out in whatever order the set's iterator yields.
        for (Iterator<LibraryVersion> iterator = versions.iterator(); iterator.hasNext(); ) {
            LibraryVersion libraryVersion = iterator.next();
            builder.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
