package com.google.firebase.t;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {
    private final String a;
    private final e_2 b;

    /**
     * The version string is built once here, so later changes to the passed set are not reflected
     * in a().
     */
    d_2(Set<g_2> libraryVersions, e_2 registrar) {
        this.a = a(libraryVersions);
        this.b = registrar;
    }

    public static Component<i> b() {
        return Component.a(i.class)
                .add(Dependency.e(g_2.class))
                .factory(
                        container ->
                                new d_2(
                                        container.b(g_2.class),
                                        e_2.b()))
                .a();
    }

    @Override
    public String a() {
        // When the registrar's set is empty, the fixed string is returned alone, with no trailing
        // space.
        if (b.a().isEmpty()) {
            return a;
        }
        return a + ' ' + a(b.a());
    }

    /**
     * Joins each entry as a()/b(), separated by single spaces with none at the end. Two entries
     * give "p/1 q/2", and an empty set gives "".
     */
    private static String a(Set<g_2> versions) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<g_2> iterator = versions.iterator(); iterator.hasNext(); ) {
            g_2 libraryVersion = iterator.next();
            builder.append(libraryVersion.a()).append('/').append(libraryVersion.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
