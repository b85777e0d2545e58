// Stand-in for AhoyOnboarder's com.codemybrainsout.onboarder.AhoyOnboarderCard: one onboarding page
// (title, description, icon) and how it looks. Colours are colour resource ids, sizes are pixels.
package com.codemybrainsout.onboarder;

public class AhoyOnboarderCard {

    final String title;
    final String description;
    final int iconResourceId;
    int backgroundColor;
    int titleColor;
    int descriptionColor;
    float titleTextSize;
    float descriptionTextSize;
    int iconWidth;
    int iconHeight;
    int marginTop;
    int marginLeft;
    int marginRight;
    int marginBottom;

    public AhoyOnboarderCard(String title, String description, int iconResourceId) {
        this.title = title;
        this.description = description;
        this.iconResourceId = iconResourceId;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setDescriptionTextSize(float descriptionTextSize) {
        this.descriptionTextSize = descriptionTextSize;
    }

    public void setIconLayoutParams(int iconWidth, int iconHeight, int marginTop, int marginLeft, int marginRight, int marginBottom) {
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }
}
