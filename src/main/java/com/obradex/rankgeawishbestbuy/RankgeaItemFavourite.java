/*
 * Holds a device record for a favourites list, parsed from JSON by Gson through the
 * @SerializedName keys. It carries a single reference string instead of reference arrays, and it
 * has no spec score. Its setters take a value and store it unchanged. getscore does not return the
 * stored text: it parses the text as a float and rounds it to two decimals through the static
 * round helper. The other getters return the stored strings or array as they are.
 */
package com.obradex.rankgeawishbestbuy;

import com.google.gson.annotations.SerializedName;
import com.obradex.rankgeawishbestbuy.util.RankgeaUtils;

import java.math.BigDecimal;

public class RankgeaItemFavourite {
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
        /**
         * Unlike the details type, the reference is one string here, not an array.
         */
        @SerializedName("reference")
        private String reference;
        @SerializedName("prices")
        private RankgeaUtils.itemprice[] prices;

        public RankgeaItemFavourite (String id, String brand, String model, String cam_mpx, String scn_in, String rom_cap, String ram_cap, String cpu_cores, String clk,
                                     String batt_cap, String device_image, String score, String reference, RankgeaUtils.itemprice[] prices){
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
            this.reference = reference;
            this.prices = prices;
        }

        public String getid(){
            return this.id;
        }
        public void setid(String id){
            this.id = id;
        }
        public String getbrand(){
            return this.brand;
        }
        public void setbrand(String brand){
            this.brand = brand;
        }
        public String getmodel(){
            return this.model;
        }
        /**
         * Several setter names differ from their JSON keys and getters (setModel, setram, setrom,
         * setcpu_cores, setcpu_mhz, setimage). Renaming them does not affect parsing, because Gson
         * writes the fields directly by reflection.
         */
        public void setModel(String model){
            this.model = model;
        }
        public String getcam_mpx(){
            return this.cam_mpx;
        }
        public void setcamera_mpx(String cam_mpx){
            this.cam_mpx = cam_mpx;
        }
        public String getscreen_inc(){
            return this.screen_inc;
        }
        public void setscreen_inc(String screen_inc){
            this.screen_inc = screen_inc;
        }
        /**
         * Reads ram_capacity. The JSON key stays "ram_capacity" whatever this accessor is called.
         */
        public String getram(){
            return this.ram_capacity;
        }
        public void setram(String ram_capacity){
            this.ram_capacity = ram_capacity;
        }
        public String getrom_capacity(){
            return this.rom_capacity;
        }
        public void setrom(String rom_capacity){
            this.rom_capacity = rom_capacity;
        }
        public String getnumber_of_cpu_cores(){
            return this.number_of_cpu_cores;
        }
        public void setcpu_cores(String number_of_cpu_cores){
            this.number_of_cpu_cores = number_of_cpu_cores;
        }
        public String getcpu_mhz(){
            return this.cpu_clock_mhz;
        }
        public void setcpu_mhz(String cpu_clock_mhz){
            this.cpu_clock_mhz = cpu_clock_mhz;
        }
        public String getbattery_capacity(){
            return this.battery_capacity;
        }
        public void setbattery_capacity(String battery_capacity){
            this.battery_capacity = battery_capacity;
        }
        public String getdevice_image(){
            return this.device_image;
        }
        public void setimage(String device_image){
            this.device_image = device_image;
        }
        public String getscore(){
            // Parses, then rounds: a stored "87.456" is returned as "87.46", and a whole score
            // such as "90" comes back as "90.0". A null score throws NullPointerException and
            // non-numeric text throws NumberFormatException.
            String f = String.valueOf(round(Float.valueOf(this.score), 2));
            return f;
        }
        /**
         * Stores the text unchecked. It is only parsed later, when getscore runs.
         */
        public void setscore(String score){
            this.score = score;
        }
        public String getreference(){
            return this.reference;
        }
        public void setreference(String reference){
            this.reference = reference;
        }
        /**
         * Returns the stored array itself, not a copy.
         */
        public RankgeaUtils.itemprice[] getprices(){
            return this.prices;
        }
        public void setprices(RankgeaUtils.itemprice[] prices){
            this.prices = prices;
        }

        /**
         * Float.toString gives the short decimal form before HALF_UP rounding at the requested
         * scale, so round(87.455f, 2) gives 87.46. The result is the nearest float to that
         * decimal. NaN or infinity throws NumberFormatException from the BigDecimal constructor.
         */
        public static float round(float d, int decimal) {
            BigDecimal bd = new BigDecimal(Float.toString(d));
            bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
            return bd.floatValue();
        }
    }
