/*
 * Holds the filter choices for a device search, parsed from JSON by Gson with one field per filter
 * key. Keys with discrete choices map to String arrays listing the offered values. Ranged keys
 * (battery capacity, CPU clock, depth, price, height, mass, the four SAR keys and width) map to
 * the inner filterminmax pair, which holds min and max as strings. There are no setters: each
 * getter returns the stored reference, and a key absent from the JSON leaves its field null.
 */
package com.obradex.rankgeawishbestbuy;

import com.google.gson.annotations.SerializedName;

public class RankgeaItemFilterFields {
    /**
     * Discrete filters like this one keep each offered value as a string in the order the JSON
     * lists them. Nothing here sorts or removes duplicates.
     */
    @SerializedName("battery")
    private String[] battery;
    @SerializedName("battery_build")
    private String[] battery_build;
    /**
     * Ranged filter: one nested object with a min and a max bound instead of a list of choices.
     */
    @SerializedName("battery_capacity")
    private filterminmax battery_capacity;
    @SerializedName("bluetooth")
    private String[] bluetooth;
    @SerializedName("brand")
    private String[] brand;
    @SerializedName("built_in_flash")
    private String[] built_in_flash;
    @SerializedName("cam_af")
    private String[] cam_af;
    @SerializedName("cam_hor_resolution")
    private String[] cam_hor_resolution;
    @SerializedName("cam_hor_video_resolution")
    private String[] cam_hor_video_resolution;
    /**
     * Same key as the single camera string on the item types, but here it lists every choice
     * instead of one device's value.
     */
    @SerializedName("cam_mpx")
    private String[] cam_mpx;
    @SerializedName("cam_optical_zoom")
    private String[] cam_optical_zoom;
    @SerializedName("cam_ver_resolution")
    private String[] cam_ver_resolution;
    @SerializedName("cam_ver_video_resolution")
    private String[] cam_ver_video_resolution;
    @SerializedName("cellular_data_links")
    private String[] cellular_data_links;
    @SerializedName("cellular_networks")
    private String[] cellular_networks;
    /**
     * The CPU clock is a range here, while the item types carry it as one string per device.
     */
    @SerializedName("cpu_clock_mhz")
    private filterminmax cpu_clock_mhz;
    @SerializedName("cpu_instruction_set")
    private String[] cpu_instruction_set;
    @SerializedName("depth")
    private filterminmax depth;
    /**
     * Price bounds arrive as text. Compare them numerically only after parsing.
     */
    @SerializedName("device_price")
    private filterminmax device_price;
    @SerializedName("display")
    private String[] display;
    @SerializedName("display_hor_res")
    private String[] display_hor_res;
    @SerializedName("display_ver_res")
    private String[] display_ver_res;
    @SerializedName("embedded_os")
    private String[] embedded_os;
    @SerializedName("expansions")
    private String[] expansions;
    @SerializedName("frame_rate_record")
    private String[] frame_rate_record;
    @SerializedName("graphical_controller")
    private String[] graphical_controller;
    @SerializedName("height")
    private filterminmax height;
    @SerializedName("ip_prot_against_falling")
    private String[] ip_prot_against_falling;
    @SerializedName("ip_prot_from_liquids")
    private String[] ip_prot_from_liquids;
    @SerializedName("ip_prot_from_solid_objects")
    private String[] ip_prot_from_solid_objects;
    @SerializedName("ir")
    private String[] ir;
    @SerializedName("macro_mode")
    private String[] macro_mode;
    @SerializedName("mass")
    private filterminmax mass;
    /**
     * Core counts arrive as text, so sorting this array as strings puts "10" before "2". Parse
     * them before numeric ordering.
     */
    @SerializedName("number_of_cpu_cores")
    private String[] number_of_cpu_cores;
    @SerializedName("other_gps_services")
    private String[] other_gps_services;
    /**
     * RAM and ROM choices (this field and rom_capacity) are discrete lists, not ranges, so a value
     * matches only if it appears verbatim.
     */
    @SerializedName("ram_capacity")
    private String[] ram_capacity;
    @SerializedName("recordable_image_formats")
    private String[] recordable_image_formats;
    @SerializedName("recordable_video_formats")
    private String[] recordable_video_formats;
    @SerializedName("rom_capacity")
    private String[] rom_capacity;
    /**
     * Each of the four SAR keys has its own filterminmax. Any one of them can be null while the
     * others are filled.
     */
    @SerializedName("sar_band_body")
    private filterminmax sar_band_body;
    @SerializedName("sar_band_head")
    private filterminmax sar_band_head;
    @SerializedName("sar_value_body")
    private filterminmax sar_value_body;
    @SerializedName("sar_value_head")
    private filterminmax sar_value_head;
    /**
     * Screen size is offered as a discrete list, unlike the physical dimensions height, width and
     * depth, which are ranges.
     */
    @SerializedName("screen_inc")
    private String[] screen_inc;
    /**
     * The sec_ keys form a parallel set mirroring the cam_, cellular_, frame_rate and recordable_
     * keys above. Each is a separate array and is never merged with its counterpart.
     */
    @SerializedName("sec_cam_hor_resolution")
    private String[] sec_cam_hor_resolution;
    @SerializedName("sec_cam_hor_video_resolution")
    private String[] sec_cam_hor_video_resolution;
    @SerializedName("sec_cam_mpx")
    private String[] sec_cam_mpx;
    @SerializedName("sec_cam_ver_resolution")
    private String[] sec_cam_ver_resolution;
    @SerializedName("sec_cam_ver_video_resolution")
    private String[] sec_cam_ver_video_resolution;
    @SerializedName("sec_cellular_data_links")
    private String[] sec_cellular_data_links;
    @SerializedName("sec_cellular_networks")
    private String[] sec_cellular_networks;
    @SerializedName("sec_frame_rate_record")
    private String[] sec_frame_rate_record;
    @SerializedName("sec_recordable_image_formats")
    private String[] sec_recordable_image_formats;
    @SerializedName("sec_recordable_video_formats")
    private String[] sec_recordable_video_formats;
    /**
     * Free-form feature names, one string per offered choice.
     */
    @SerializedName("special_features")
    private String[] special_features;
    @SerializedName("usb_connector")
    private String[] usb_connector;
    @SerializedName("video_out")
    private String[] video_out;
    @SerializedName("video_port")
    private String[] video_port;
    /**
     * Width is a range, like height and depth.
     */
    @SerializedName("width")
    private filterminmax width;
    @SerializedName("wlan")
    private String[] wlan;

    /**
     * Takes all sixty values in declaration order, which is alphabetical by JSON key. Arrays and
     * range objects are stored without copying. With long runs of String[] parameters next to each
     * other, a misplaced argument compiles without error.
     */
    public RankgeaItemFilterFields (String[] battery, String[] battery_build, filterminmax battery_capacity, String[] bluetooth, String[] brand, String[] built_in_flash,
                                    String[] cam_af, String[] cam_hor_resolution, String[] cam_hor_video_resolution, String[] cam_mpx, String[] cam_optical_zoom,
                                    String[] cam_ver_resolution, String[] cam_ver_video_resolution, String[] cellular_data_links, String[] cellular_networks,
                                    filterminmax cpu_clock_mhz, String[] cpu_instruction_set, filterminmax depth, filterminmax device_price,
                                    String[] display, String[] display_hor_res, String[] display_ver_res, String[] embedded_os, String[] expansions,
                                    String[] frame_rate_record, String[] graphical_controller, filterminmax height, String[] ip_prot_against_falling,
                                    String[] ip_prot_from_liquids, String[] ip_prot_from_solid_objects, String[] ir, String[] macro_mode, filterminmax mass,
                                    String[] number_of_cpu_cores, String[] other_gps_services, String[] ram_capacity, String[] recordable_image_formats,
                                    String[] recordable_video_formats, String[] rom_capacity, filterminmax sar_band_body, filterminmax sar_band_head,
                                    filterminmax sar_value_body, filterminmax sar_value_head, String[] screen_inc, String[] sec_cam_hor_resolution,
                                    String[] sec_cam_hor_video_resolution, String[] sec_cam_mpx, String[] sec_cam_ver_resolution,
                                    String[] sec_cam_ver_video_resolution, String[] sec_cellular_data_links, String[] sec_cellular_networks,
                                    String[] sec_frame_rate_record, String[] sec_recordable_image_formats, String[] sec_recordable_video_formats, String[] special_features,
                                    String[] usb_connector, String[] video_out, String[] video_port, filterminmax width, String[] wlan){
        this.battery = battery;
        this.battery_build = battery_build;
        this.battery_capacity = battery_capacity;
        this.bluetooth = bluetooth;
        this.brand = brand;
        this.built_in_flash = built_in_flash;
        this.cam_af = cam_af;
        this.cam_hor_resolution = cam_hor_resolution;
        this.cam_hor_video_resolution = cam_hor_video_resolution;
        this.cam_mpx = cam_mpx;
        this.cam_optical_zoom = cam_optical_zoom;
        this.cam_ver_resolution = cam_ver_resolution;
        this.cam_ver_video_resolution = cam_ver_video_resolution;
        this.cellular_data_links = cellular_data_links;
        this.cellular_networks = cellular_networks;
        this.cpu_clock_mhz = cpu_clock_mhz;
        this.cpu_instruction_set = cpu_instruction_set;
        this.depth = depth;
        this.device_price = device_price;
        this.display = display;
        this.display_hor_res = display_hor_res;
        this.display_ver_res = display_ver_res;
        this.embedded_os = embedded_os;
        this.expansions = expansions;
        this.frame_rate_record = frame_rate_record;
        this.graphical_controller = graphical_controller;
        this.height = height;
        this.ip_prot_against_falling = ip_prot_against_falling;
        this.ip_prot_from_liquids = ip_prot_from_liquids;
        this.ip_prot_from_solid_objects = ip_prot_from_solid_objects;
        this.ir = ir;
        this.macro_mode = macro_mode;
        this.mass = mass;
        this.number_of_cpu_cores = number_of_cpu_cores;
        this.other_gps_services = other_gps_services;
        this.ram_capacity = ram_capacity;
        this.recordable_image_formats = recordable_image_formats;
        this.recordable_video_formats = recordable_video_formats;
        this.rom_capacity = rom_capacity;
        this.sar_band_body = sar_band_body;
        this.sar_band_head = sar_band_head;
        this.sar_value_body = sar_value_body;
        this.sar_value_head = sar_value_head;
        this.screen_inc = screen_inc;
        this.sec_cam_hor_resolution = sec_cam_hor_resolution;
        this.sec_cam_hor_video_resolution = sec_cam_hor_video_resolution;
        this.sec_cam_mpx = sec_cam_mpx;
        this.sec_cam_ver_resolution = sec_cam_ver_resolution;
        this.sec_cam_ver_video_resolution = sec_cam_ver_video_resolution;
        this.sec_cellular_data_links = sec_cellular_data_links;
        this.sec_cellular_networks = sec_cellular_networks;
        this.sec_frame_rate_record = sec_frame_rate_record;
        this.sec_recordable_image_formats = sec_recordable_image_formats;
        this.sec_recordable_video_formats = sec_recordable_video_formats;
        this.special_features = special_features;
        this.usb_connector = usb_connector;
        this.video_out = video_out;
        this.video_port = video_port;
        this.width = width;
        this.wlan = wlan;
    }

    /**
     * Each getter returns the stored reference. Writing into a returned array changes this object,
     * and the result is null when the key was absent.
     */
    public String[] getbattery(){return this.battery;}
    public String[] getbattery_build(){return this.battery_build;}
    /**
     * Range getters return the filterminmax itself. Its min and max are public fields, so any
     * holder of the result can change the bounds.
     */
    public filterminmax getbattery_capacity(){return this.battery_capacity;}
    public String[] getbluetooth(){return this.bluetooth;}
    public String[] getbrand(){return this.brand;}
    public String[] getbuilt_in_flash(){return this.built_in_flash;}
    public String[] getcam_af(){return this.cam_af;}
    public String[] getcam_hor_resolution(){return this.cam_hor_resolution;}
    public String[] getcam_hor_video_resolution(){return this.cam_hor_video_resolution;}
    public String[] getcam_mpx(){return this.cam_mpx;}
    public String[] getcam_optical_zoom(){return this.cam_optical_zoom;}
    public String[] getcam_ver_resolution(){return this.cam_ver_resolution;}
    public String[] getcam_ver_video_resolution(){return this.cam_ver_video_resolution;}
    public String[] getcellular_data_links(){return this.cellular_data_links;}
    public String[] getcellular_networks(){return this.cellular_networks;}
    public filterminmax getcpu_clock_mhz(){return this.cpu_clock_mhz;}
    public String[] getcpu_instruction_set(){return this.cpu_instruction_set;}
    public filterminmax getdepth(){return this.depth;}
    /**
     * Price range, with both bounds held as text.
     */
    public filterminmax getdevice_price(){return this.device_price;}
    public String[] getdisplay(){return this.display;}
    public String[] getdisplay_hor_res(){return this.display_hor_res;}
    public String[] getdisplay_ver_res(){return this.display_ver_res;}
    public String[] getembedded_os(){return this.embedded_os;}
    public String[] getexpansions(){return this.expansions;}
    public String[] getframe_rate_record(){return this.frame_rate_record;}
    public String[] getgraphical_controller(){return this.graphical_controller;}
    public filterminmax getheight(){return this.height;}
    public String[] getip_prot_against_falling(){return this.ip_prot_against_falling;}
    public String[] getip_prot_from_liquids(){return this.ip_prot_from_liquids;}
    /**
     * Returns the array for the solid-object protection key, or null when that key is absent.
     */
    public String[] getip_prot_from_solid_objects(){ return this.ip_prot_from_solid_objects;}
    public String[] getir(){return this.ir;}
    public String[] getmacro_mode(){return this.macro_mode;}
    public filterminmax getmass(){return this.mass;}
    public String[] getnumber_of_cpu_cores(){return this.number_of_cpu_cores;}
    public String[] getother_gps_services(){return this.other_gps_services;}
    public String[] getram_capacity(){return this.ram_capacity;}
    public String[] getrecordable_image_formats(){return this.recordable_image_formats;}
    public String[] getrecordable_video_formats(){return this.recordable_video_formats;}
    public String[] getrom_capacity(){return this.rom_capacity;}
    /**
     * The SAR getters each return their own independent range object.
     */
    public filterminmax getsar_band_body(){return this.sar_band_body;}
    public filterminmax getsar_band_head(){return this.sar_band_head;}
    public filterminmax getsar_value_body(){return this.sar_value_body;}
    public filterminmax getsar_value_head(){return this.sar_value_head;}
    /**
     * Returns the screen-size choices as text, in JSON order.
     */
    public String[] getscreen_inc(){return this.screen_inc;}
    public String[] getsec_cam_hor_resolution(){return this.sec_cam_hor_resolution;}
    public String[] getsec_cam_hor_video_resolution(){return this.sec_cam_hor_video_resolution;}
    /**
     * Returns the choices for the sec_ camera key, separate from the cam_mpx choices.
     */
    public String[] getsec_cam_mpx(){return this.sec_cam_mpx;}
    public String[] getsec_cam_ver_resolution(){return this.sec_cam_ver_resolution;}
    public String[] getsec_cam_ver_video_resolution(){return this.sec_cam_ver_video_resolution;}
    public String[] getsec_cellular_data_links(){return this.sec_cellular_data_links;}
    public String[] getsec_cellular_networks(){return this.sec_cellular_networks;}
    public String[] getsec_frame_rate_record(){return this.sec_frame_rate_record;}
    public String[] getsec_recordable_image_formats(){return this.sec_recordable_image_formats;}
    public String[] getsec_recordable_video_formats(){return this.sec_recordable_video_formats;}
    public String[] getspecial_features(){return this.special_features;}
    public String[] getusb_connector(){return this.usb_connector;}
    public String[] getvideo_out(){return this.video_out;}
    public String[] getvideo_port(){return this.video_port;}
    /**
     * Width range. It may be null like the other ranges.
     */
    public filterminmax getwidth(){return this.width;}
    /**
     * Last discrete list, in the same alphabetical sequence as the fields.
     */
    public String[] getwlan(){return this.wlan;}


    public class filterminmax{
        public String min;
        public String max;

        /**
         * Takes max first, then min: filterminmax("5000", "1000") sets max to "5000" and min to
         * "1000", the reverse of the field order above. The constructor has package access, so
         * code outside this package cannot call it.
         */
        filterminmax(String max, String min){
            this.min = min;
            this.max = max;
        }
    }


}
