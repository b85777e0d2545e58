// Stand-in for Firebase's component runtime: com.google.firebase.components.Dependency, a
// component's need of one instance (d) or of the set (e) of an interface.
package com.google.firebase.components;

public final class Dependency {
    public static final int REQUIRED = 1;
    public static final int SET = 2;

    private final Class<?> anInterface;
    private final int type;

    private Dependency(Class<?> anInterface, int type) {
        this.anInterface = anInterface;
        this.type = type;
    }

    public static Dependency d(Class<?> anInterface) {
        return new Dependency(anInterface, REQUIRED);
    }

    public static Dependency e(Class<?> anInterface) {
        return new Dependency(anInterface, SET);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) o;
        return anInterface.equals(other.anInterface) && type == other.type;
    }

    @Override
    public int hashCode() {
        return anInterface.hashCode() * 31 + type;
    }
}
