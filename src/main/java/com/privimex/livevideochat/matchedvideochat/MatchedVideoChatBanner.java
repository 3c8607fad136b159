/*
 * Holds one suggested banner: its number, a drawable resource id, two color resource ids, and its
 * title and description text. All are set in the constructor and read back through getters.
 * MatchedVideoChatBannerOneActivity builds eight of these and renders three as cards.
 */
package com.privimex.livevideochat.matchedvideochat;

public class MatchedVideoChatBanner {
    /**
     * Starts at 1, not 0, and is forwarded as the banner number extra when a card is tapped.
     */
    int id;
    int drawableBannerId;
    /**
     * Color resource id used to tint a card's open button, while shadeColorId tints the card's
     * image background.
     */
    int colorId;
    int shadeColorId;
    String title;
    String description;

    public MatchedVideoChatBanner(int id, int drawableBannerId, int colorId, int shadeColorId, String title, String description) {
        this.id = id;
        this.drawableBannerId = drawableBannerId;
        this.colorId = colorId;
        this.shadeColorId = shadeColorId;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public int getDrawableBannerId() {
        return drawableBannerId;
    }

    public int getColorId() {
        return colorId;
    }

    public int getShadeColorId() {
        return shadeColorId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
