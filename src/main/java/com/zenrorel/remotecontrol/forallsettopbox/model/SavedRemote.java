/*
 * Plain mutable holder for one saved remote: category, image name, index, display name and file
 * name, all strings set and read through plain accessors.
 */
package com.zenrorel.remotecontrol.forallsettopbox.model;

/**
 * One saved remote, built from a file name in <filesDir>/Favourites.
 */
public class SavedRemote {

    private String categoryName;
    private String imageName;
    private String index;
    private String name;
    /**
     * The file name under <filesDir>/Favourites, the form AppHelper.loadRemoteJson takes when
     * reading the remote's code set.
     */
    private String fileName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
