/*
 * Holds one search-result row that Gson fills from the JSON keys id, brand, model, image, score,
 * ram, rom and minprice, with a get and set method for each field. Every value, score and minprice
 * included, stays a String and is neither parsed nor checked.
 */
package com.obradex.rankgeawishbestbuy;

import com.google.gson.annotations.SerializedName;

public class RankgeaItemSearch {
    @SerializedName("id")
    private String id;

    @SerializedName("brand")
    private String Brand;
    @SerializedName("model")
    private String Model;
    @SerializedName("image")
    private String Image;

    /**
     * The JSON key score is stored here and read back through getDevicescore.
     */
    @SerializedName("score")
    private String devicescore;

    @SerializedName("ram")
    private String ram;

    @SerializedName("rom")
    private String rom;

    @SerializedName("minprice")
    private String minprice;

    /**
     * Stores all eight arguments unchanged in parameter order; they are all Strings, so swapping
     * ram and rom in a call compiles without warning.
     */
    public RankgeaItemSearch(String id, String brand, String model, String image, String devicescore, String ram, String rom, String minprice) {
        this.id = id;
        Brand = brand;
        Model = model;
        Image = image;
        this.devicescore = devicescore;
        this.ram = ram;
        this.rom = rom;
        this.minprice = minprice;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    /**
     * Returns the value from the JSON key image; getrom_capacity below likewise returns rom, so
     * these getter names do not match their setters setImage and setRom.
     */
    public String getdevice_image() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getDevicescore() {
        return devicescore;
    }

    public void setDevicescore(String devicescore) {
        this.devicescore = devicescore;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getrom_capacity() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getminprice() {
        return minprice;
    }

    public void setminprice(String minprice) {
        this.minprice = minprice;
    }



}
