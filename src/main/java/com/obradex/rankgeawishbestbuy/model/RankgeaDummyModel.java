package com.obradex.rankgeawishbestbuy.model;

/**
 * One home card: its id, the picture Picasso loads and the title shown under it.
 */
public class RankgeaDummyModel {

    private long id;
    private String imageURL;
    private String text;

    public RankgeaDummyModel(long id, String imageURL, String text) {
        this.id = id;
        this.imageURL = imageURL;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getText() {
        return text;
    }
}
