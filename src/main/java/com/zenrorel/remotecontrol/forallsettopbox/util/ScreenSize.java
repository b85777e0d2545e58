package com.zenrorel.remotecontrol.forallsettopbox.util;

/**
 * The display size in pixels, stored by SplashHomeActivity.
 */
public class ScreenSize {

    /**
     * Both stay 0 until they are set, so reading them earlier gives 0.
     */
    public static int width;
    public static int height;
}
