/*
 * Data holder for one banner: an id, drawable and color resource ids, a title and a description.
 * The constructor sets all five, and getters read them. The fields are package-private and have no
 * setters.
 */
package com.privimex.livevideochat.calladvice;

public class CallAdviceBanner {
    int id;
    int drawableBannerId;
    int colorId;
    String title;
    String description;


    public CallAdviceBanner(int id, int drawableBannerId, int colorId, String title, String description) {
        this.id = id;
        this.drawableBannerId = drawableBannerId;
        this.colorId = colorId;
        this.title= title;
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

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
