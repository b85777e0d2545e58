package com.zenrorel.remotecontrol.forallsettopbox.model;

/**
 * One remote type on MainActivity's grid: its key ("tv", "stb", ...), display name, icon drawable
 * name and whether it is enabled.
 */
public class RemoteModel {

    /**
     * RemoteDataLoader writes the JSON keys by hand, so renaming a field here does not change what
     * is stored.
     */
    private String key;
    private String name;
    private String icon;
    private boolean enabled;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
