package com.zenrorel.remotecontrol.forallsettopbox.model;

/**
 * One promoted app read from the database node data_mbcp. The field names match the node's keys.
 */
public class AdsModel {

    public String name;
    public String imgurl;
    public String playurl;

    /**
     * The no-argument constructor and public fields let the database fill instances by field name.
     */
    public AdsModel() {
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
