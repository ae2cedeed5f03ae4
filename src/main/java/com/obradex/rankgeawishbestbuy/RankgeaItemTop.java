/*
 * Holds one ranked device as Gson maps it from JSON: fourteen String fields plus a prices array of
 * RankgeaUtils.itemprice. Only prices has a setter; the other fields are filled by Gson or the
 * constructor. Getters return the stored strings unchanged except getspecscore, which parses
 * specscore on each call and rounds it to two decimals with the static round helper.
 */
package com.obradex.rankgeawishbestbuy;

import com.google.gson.annotations.SerializedName;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;

import java.math.BigDecimal;

public class RankgeaItemTop {

    private  static final  String TAG="rankgea";
    @SerializedName("battery_capacity")
    private String battery_capacity;

    @SerializedName("brand")
    private String brand;

    @SerializedName("cam_mpx")
    private String cam_mpx;

    @SerializedName("cpu_clock_mhz")
    private  String cpu_clock_mhz;

    @SerializedName("device_image")
    private String device_image;

    @SerializedName("id")
    private String id;

    @SerializedName("model")
    private String model;

    @SerializedName("number_of_cpu_cores")
    private String number_of_cpu_cores;

    @SerializedName("ram_capacity")
    private String ram_capacity;

    @SerializedName("reference")
    private String reference;

    @SerializedName("rom_capacity")
    private String rom_capacity;

    @SerializedName("score")
    private String  score;

    @SerializedName("screen_inc")
    private String screen_inc;

    @SerializedName("specscore")
    private String  specscore;

    /**
     * The constructor and setprices keep the array reference they are given rather than a copy, so
     * later changes to that array by the caller show up through getprices.
     */
    @SerializedName("prices")
    private RankgeaUtils.itemprice[] prices;

    /**
     * Takes fifteen positional arguments, the first fourteen all String, and assigns them without
     * checks, so the call must follow this parameter order exactly.
     */
    public RankgeaItemTop(String battery_capacity, String brand, String cam_mpx, String cpu_clock_mhz, String device_image, String id, String model, String number_of_cpu_cores, String ram_capacity, String reference, String rom_capacity, String score, String screen_inc, String specscore, RankgeaUtils.itemprice[] prices) {
        this.battery_capacity = battery_capacity;
        this.brand = brand;
        this.cam_mpx = cam_mpx;
        this.cpu_clock_mhz = cpu_clock_mhz;
        this.device_image = device_image;
        this.id = id;
        this.model = model;
        this.number_of_cpu_cores = number_of_cpu_cores;
        this.ram_capacity = ram_capacity;
        this.reference = reference;
        this.rom_capacity = rom_capacity;
        this.score = score;
        this.screen_inc = screen_inc;
        this.specscore = specscore;
        this.prices = prices;


    }

    public String getbattery_capacity() {
        return battery_capacity;
    }

    public  String getbrand() {
        return brand;
    }

    public String getcam_mpx() {
        return cam_mpx;
    }

    public String getcpu_clock_mhz() {
        return cpu_clock_mhz;
    }

     public String getdevice_image() {
         return device_image;
    }

    public String getid() {
        return id;
    }

    public String getmodel() {
        return model;
    }

    public String getnumber_of_cpu_cores() {
        return number_of_cpu_cores;
    }

    public String getram_capacity() {
        return ram_capacity;
    }

    public String getreference() {
        return reference;
    }

    public String getrom_capacity() {
        return rom_capacity;
    }

    public String getscore() {
        return score;
    }

    public String getscreen_inc() {
        return screen_inc;
    }

    public String  getspecscore() {
        // Parses on every call, so a null specscore throws NullPointerException and non-numeric
        // text throws NumberFormatException. The result uses Float's own text form, not fixed to
        // two places: "87.456" gives "87.46", but "90" gives "90.0".
        return String.valueOf(round(Float.valueOf(specscore), 2));
    }

    public RankgeaUtils.itemprice[] getprices() {
        return prices;
    }

    public void setprices(RankgeaUtils.itemprice[] prices) {
        this.prices = prices;
    }

    /**
     * Passes the float through its decimal string before rounding half-up, so round(87.456f, 2)
     * sets BigDecimal 87.456 to scale 2 as 87.46 and then converts back to the nearest float.
     */
    public static float round(float d, int decimal)
    {
        BigDecimal bd=new BigDecimal(Float.toString(d));
        bd=bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }



}
