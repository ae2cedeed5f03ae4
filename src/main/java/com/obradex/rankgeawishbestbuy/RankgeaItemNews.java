/*
 * Holds one news entry whose thirteen String fields Gson fills from the JSON keys in each
 * @SerializedName, or that callers set through the constructor and the paired get and set methods.
 * Every field stays a String, including date, lastmod and the ids, so nothing is parsed or
 * validated here. A static round helper, unrelated to the fields, rounds a float to a chosen
 * number of decimals.
 */
package com.obradex.rankgeawishbestbuy;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class RankgeaItemNews {

    /**
     * Log tag for the debug lines written by the constructor, getid and setid; the other accessors
     * log nothing.
     */
    private  static final  String TAG="rankgea";

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("title")
    private String title;

    @SerializedName("author_id")
    private String author_id;

    @SerializedName("content")
    private String content;

    @SerializedName("featured_image")
    private String featured_image;

    @SerializedName("section")
    private String section;

    @SerializedName("tags")
    private String tags;

    @SerializedName("description")
    private String description;


    @SerializedName("date")
    private String date;

    @SerializedName("lastmod")
    private String lastmod;

    @SerializedName("parent_id")
    private String parent_id;

    @SerializedName("language")
    private String language;

    /**
     * Assigns the arguments without checks, so null or empty strings are stored as given; all
     * thirteen are String, so a call with two arguments swapped still compiles and fills the wrong
     * fields.
     */
    public RankgeaItemNews(String id, String url, String title, String author_id, String content, String featured_image, String section, String tags, String description, String date, String lastmod, String parent_id, String language) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.author_id = author_id;
        this.content = content;
        this.featured_image = featured_image;
        this.section = section;
        this.tags = tags;
        this.description = description;
        this.date = date;
        this.lastmod = lastmod;
        this.parent_id = parent_id;
        this.language = language;
        Log.d(TAG, "RankgeaItemNews");

    }

    /**
     * Unlike the other getters and setters, getid and setid also write a debug log line on every
     * call.
     */
    public String getid() {
        Log.d(TAG, "getid");
        return id;
    }

    public void setid(String id) {
        Log.d(TAG, "setid");
        this.id = id;
    }

    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getauthor_id() {
        return author_id;
    }

    public void setauthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String cc) {
        this.content = cc;
    }

    public String getfeatured_image() {
        return featured_image;
    }

    public void setfeatured_image(String fi) {
        this.featured_image = fi;
    }

    public String getsection() {

        return section;
    }

    public void setsection(String s) {
        this.section = s;
    }

    public String gettags() {
        return tags;
    }

    public void settags(String t) {
        this.tags = t;
    }


    public String getdescription() {
        return description;
    }

    public void setdescription(String d) {
        this.description = d;
    }

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public String getlastmod() {
        return lastmod;
    }

    public void setlastmod(String lm) {
        this.lastmod = lm;
    }

    public String getparent_id() {
        return parent_id;
    }

    public void setparent_id(String pid) {
        this.parent_id = pid;
    }

    public String getlanguage() {
        return language;
    }

    public void setlanguage(String l) {
        this.language = l;
    }

    /**
     * Rounds the float's shortest decimal text rather than its binary value, half-up at the given
     * scale: round(2.675f, 2) builds BigDecimal 2.675, yields 2.68, then returns the nearest
     * float. NaN or infinite input makes the BigDecimal constructor throw NumberFormatException.
     */
    public static float round(float d, int decimal) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        // A negative decimal rounds left of the point: round(1234f, -2) takes "1234.0" to 1.2E+3,
        // giving 1200.
        bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

}
