/*
 * Holds one device record parsed from JSON by Gson. Each field is filled from the key named in its
 * @SerializedName annotation, so the JSON names, not the Java names, decide where a value lands.
 * Scalar specs arrive as strings and stay unparsed. Prices, references and extended info are
 * nested RankgeaUtils types kept as they arrive. Callers read values through the get methods, and
 * the static round helper works on a float argument without touching any instance state.
 */
package com.obradex.rankgeawishbestbuy;

import com.google.gson.annotations.SerializedName;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;

import java.math.BigDecimal;

public class RankgeaItemDetails{
    /**
     * Every spec field below is a String even where the value is numeric, so callers must parse
     * before comparing or computing. A key absent from the JSON leaves its field null.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("cam_mpx")
    private String cam_mpx;
    @SerializedName("screen_inc")
    private String screen_inc;
    @SerializedName("rom_capacity")
    private String rom_capacity;
    @SerializedName("ram_capacity")
    private String ram_capacity;
    @SerializedName("number_of_cpu_cores")
    private String number_of_cpu_cores;
    @SerializedName("cpu_clock_mhz")
    private String cpu_clock_mhz;
    @SerializedName("battery_capacity")
    private String battery_capacity;
    @SerializedName("device_image")
    private String device_image;
    @SerializedName("score")
    private String score;
    @SerializedName("specscore")
    private String specscore;
    /**
     * An absent or null "prices" key yields null rather than an empty array, so check before
     * iterating.
     */
    @SerializedName("prices")
    private RankgeaUtils.itemprice[] prices;
    @SerializedName("references")
    private RankgeaUtils.itemreference[] references;
    @SerializedName("extended_info")
    private RankgeaUtils.itemextended_info extended_info;

    /**
     * The short parameter names (scn_in, rom_cap, ram_cap, cpu_cores, clk, batt_cap) are assigned
     * to the matching full-name fields. Because so many String parameters sit side by side, a
     * swapped argument still compiles.
     */
    public RankgeaItemDetails(String id, String brand, String model, String cam_mpx, String scn_in, String rom_cap, String ram_cap, String cpu_cores, String clk,
                              String batt_cap, String device_image, String score, String specscore, RankgeaUtils.itemprice[] prices, RankgeaUtils.itemreference[] references, RankgeaUtils.itemextended_info extended_info){
        this.id = id;
        this.brand = brand;
        this.model = model;
        this.cam_mpx = cam_mpx;
        this.screen_inc = scn_in;
        this.rom_capacity = rom_cap;
        this.ram_capacity = ram_cap;
        this.number_of_cpu_cores = cpu_cores;
        this.cpu_clock_mhz = clk;
        this.battery_capacity = batt_cap;
        this.device_image = device_image;
        this.score = score;
        this.specscore = specscore;
        this.prices = prices;
        this.references = references;
        this.extended_info = extended_info;
    }

    public String getid(){
        return this.id;
    }
    public void setid(){
        this.id = id;
    }
    public String getbrand(){
        return this.brand;
    }
    public void setbrand(){
        this.brand = brand;
    }
    public String getmodel(){
        return this.model;
    }
    public void setmodel(){
        this.model = model;
    }
    public String getcam_mpx(){
        return this.cam_mpx;
    }
    public void setcamera_mpx(){
        this.cam_mpx = cam_mpx;
    }
    public String getscreen_inc(){
        return this.screen_inc;
    }
    public void setscreen_inc(){
        this.screen_inc = screen_inc;
    }
    public String getrom_capacity(){
        return this.rom_capacity;
    }
    public void setrom_capacity(){
        this.rom_capacity = rom_capacity;
    }
    public String getram_capacity(){
        return this.ram_capacity;
    }
    public void setram_capacity(){
        this.ram_capacity = ram_capacity;
    }
    public String getnumber_of_cpu_cores(){
        return this.number_of_cpu_cores;
    }
    public void setnumber_of_cpu_cores(){
        this.number_of_cpu_cores = number_of_cpu_cores;
    }
    public String getcpu_clock_mhz(){
        return this.cpu_clock_mhz;
    }
    public void setcpu_clock_mhz(){
        this.cpu_clock_mhz = cpu_clock_mhz;
    }
    public String getbattery_capacity(){
        return this.battery_capacity;
    }
    public void setbattery_capacity(){
        this.battery_capacity = battery_capacity;
    }
    public String getdevice_image(){
        return this.device_image;
    }
    public void setdevice_image(){
        this.device_image = device_image;
    }
    public String getscore(){
        return this.score;
    }
    public void setscore(){
        this.score = score;
    }
    public String getspecscore(){
        return this.specscore;
    }
    public void setspecscore(){
        this.specscore = specscore;
    }
    /**
     * Returns the stored array itself, so writing into it changes this object.
     */
    public RankgeaUtils.itemprice[] getprices(){
        return this.prices;
    }
    /**
     * Keeps the caller's array without copying, so later changes made by the caller show up here.
     */
    public void setprices(RankgeaUtils.itemprice[] prices){
        this.prices = prices;
    }
    public RankgeaUtils.itemreference[] getreferences(){
        return this.references;
    }
    public void setreferences(RankgeaUtils.itemreference[] references){
        this.references = references;
    }
    public RankgeaUtils.itemextended_info getextended_info(){
        return this.extended_info;
    }
    public void setextended_info(RankgeaUtils.itemextended_info extended_info){
        this.extended_info = extended_info;
    }

    /**
     * The float goes through Float.toString so the BigDecimal starts from its short decimal text
     * (0.1f becomes 0.1), not its exact binary expansion. HALF_UP then rounds ties away from zero:
     * round(2.345f, 2) gives 2.35 and round(-2.345f, 2) gives -2.35. NaN or infinity makes the
     * BigDecimal constructor throw NumberFormatException. A negative decimal rounds left of the
     * point, so round(123f, -1) gives 120.0.
     */
    public static float round(float d, int decimal) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        // The result goes back to float, so it is the nearest float to the rounded decimal rather
        // than an exact decimal value. Printing it with String.valueOf shows the short form again.
        return bd.floatValue();
    }
}
