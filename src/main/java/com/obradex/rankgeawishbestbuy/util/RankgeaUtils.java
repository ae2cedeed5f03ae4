/*
 * Builds the groups and adapters for two expandable lists and holds small helpers. For the details
 * screen, fillData turns the first device's extended specs into titled groups of label/value rows
 * that ExpandableDetailsAdapter shows. For Rankgea3's filter drawer, fillDataFilterFields creates
 * every filter widget inside one view per section, stores the widgets in static fields and wires
 * listeners that set Rankgea3's add_ flags; ExpandableFilterFieldsAdapter then shows each section
 * view as its group's single child. setListViewHeight sizes an expandable list before a group
 * toggles, and mbToGb formats memory sizes. Each call to fillDataFilterFields replaces all of the
 * static widget fields.
 */
package com.obradex.rankgeawishbestbuy.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obradex.rankgeawishbestbuy.BuildConfig;
import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.Rankgea3;
import com.obradex.rankgeawishbestbuy.RankgeaItemDetails;
import com.obradex.rankgeawishbestbuy.RankgeaItemFilterFields;
import com.obradex.rankgeawishbestbuy.view.AnimatedExpandableListView;
import com.obradex.rankgeawishbestbuy.view.RangeBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shared models, widgets and helpers of the ranking, details and about screens.
 */
public class RankgeaUtils {

    // Public link of the app: added to shared texts and used as the share chooser's title.
    public static final String URI_votam = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    // Developer's page, opened from the About logo.
    public static final String urlhexamob = "https://www.hexamob.example";

    /** One shop price of a device, as the API sends it: price is a decimal text with ".". */
    public static class itemprice {
        public String price;
        public String buy_url;
        public String logo_url;
    }

    /** One reference (variant) of a device; id loads its details. */
    public static class itemreference {
        public String id;
        public String referencia;
        public String otros1;
        public String otros2;
        public String otros3;
    }

    /** Extended specs of a device in the details answer; fields named as the JSON keys, values with their units. */
    public static class itemextended_info {
        /**
         * fillData looks these fields up by name through reflection, so each name must match an
         * entry of DETAIL_GROUP_FIELDS exactly; a field that doesn't match is not shown.
         */
        public String Height, Width, Depth, Mass;
        public String Display, Screen_Inc, Display_Hor_Res, Display_Ver_Res;
        public String Embedded_Os, Cpu_Instruction_Set, Number_Of_Cpu_Cores, Cpu_Clock_Mhz, Graphical_Controller, Ram_Capacity, Rom_Capacity, Expansions;
        public String Cam_Mpx, Cam_Optical_Zoom, Cam_Af, Built_In_Flash, Frame_Rate_Record, Sec_Cam_Mpx, Sec_Frame_Rate_Record;
        public String Cellular_Networks, Cellular_Data_Links, Wlan, Bluetooth, Usb_Connector, Other_Gps_Services, Ir, Video_Port;
        public String Battery_Capacity, Battery, Battery_Build;
        public String Special_Features, Ip_Prot_From_Liquids, Ip_Prot_From_Solid_Objects, Sar_Band_Head, Sar_Band_Body, Sar_Value_Head, Sar_Value_Body;
    }

    /** A group of an expandable list: its title and its rows (label, value). */
    public static class GroupItem {
        public String title;
        /**
         * Each row is a two-element array, {label, value}, and the list starts empty.
         */
        public List<String[]> items = new ArrayList<String[]>();
    }

    // Spec groups of the details list: title string and the itemextended_info fields shown in it.
    private static final int[] DETAIL_GROUP_TITLES = {R.string.rankgea4_group_design, R.string.rankgea4_group_display,
            R.string.rankgea4_group_platform, R.string.rankgea4_group_camera, R.string.rankgea4_group_connectivity,
            R.string.rankgea4_group_battery, R.string.rankgea4_group_other};
    /**
     * Row i lists the fields of title i, so this array and DETAIL_GROUP_TITLES must keep the same
     * length and order; each string must be a public field name of itemextended_info.
     */
    private static final String[][] DETAIL_GROUP_FIELDS = {{"Height", "Width", "Depth", "Mass"},
            {"Display", "Screen_Inc", "Display_Hor_Res", "Display_Ver_Res"},
            {"Embedded_Os", "Cpu_Instruction_Set", "Number_Of_Cpu_Cores", "Cpu_Clock_Mhz", "Graphical_Controller", "Ram_Capacity", "Rom_Capacity", "Expansions"},
            {"Cam_Mpx", "Cam_Optical_Zoom", "Cam_Af", "Built_In_Flash", "Frame_Rate_Record", "Sec_Cam_Mpx", "Sec_Frame_Rate_Record"},
            {"Cellular_Networks", "Cellular_Data_Links", "Wlan", "Bluetooth", "Usb_Connector", "Other_Gps_Services", "Ir", "Video_Port"},
            {"Battery_Capacity", "Battery", "Battery_Build"},
            {"Special_Features", "Ip_Prot_From_Liquids", "Ip_Prot_From_Solid_Objects", "Sar_Band_Head", "Sar_Band_Body", "Sar_Value_Head", "Sar_Value_Body"}};

    /** Adds to items one group per spec section of the first device, with its non-empty values. */
    public static List<GroupItem> fillData(List<GroupItem> items, List<RankgeaItemDetails> itemDetail, Context context) {
        // Only the first device is read, and get(0) throws IndexOutOfBoundsException when
        // itemDetail is empty.
        itemextended_info info = itemDetail.get(0).getextended_info();
        for (int i = 0; i < DETAIL_GROUP_TITLES.length; i++) {
            GroupItem group = new GroupItem();
            group.title = context.getResources().getString(DETAIL_GROUP_TITLES[i]);
            for (String field : DETAIL_GROUP_FIELDS[i]) {
                try {
                    // getField finds only public fields, and the cast holds because every field of
                    // itemextended_info is a String.
                    String value = (String) itemextended_info.class.getField(field).get(info);
                    // Only underscores change in the label, so "Screen_Inc" with value "5.5"
                    // becomes the row {"Screen Inc", "5.5"}; null or empty values add no row.
                    if (value != null && !value.isEmpty()) group.items.add(new String[]{field.replace("_", " "), value});
                } catch (ReflectiveOperationException e) {
                    // A name with no matching field is logged and skipped, and the other fields of
                    // the group are still read.
                    e.printStackTrace();
                }
            }
            // A section with no values adds no group, so a device without battery data shows no
            // battery heading.
            if (group.items.size() > 0) items.add(group);
        }
        // This is the same list that was passed in; new groups are appended after any it already
        // held.
        return items;
    }

    /** An expandable list of groups, each shown as a title row; subclasses give the children. */
    private static abstract class GroupListAdapter<G extends GroupItem> extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        LayoutInflater inflater;
        /**
         * Starts empty, so both group and child counts are zero until a subclass's setData
         * replaces the list.
         */
        List<G> items = new ArrayList<G>();
        private final int groupLayout, groupTitle;

        GroupListAdapter(Context context, int groupLayout, int groupTitle) {
            inflater = LayoutInflater.from(context);
            this.groupLayout = groupLayout;
            this.groupTitle = groupTitle;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A reused row may still show another group's title, so the title is set on every
            // call.
            if (convertView == null) convertView = inflater.inflate(groupLayout, parent, false);
            ((TextView) convertView.findViewById(groupTitle)).setText(getGroup(groupPosition).title);
            return convertView;
        }

        @Override
        public G getGroup(int groupPosition) {
            // No bounds check: positions are expected to stay below getGroupCount.
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        // Groups come in a fixed order, so a position names the same section on every load.
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within their group, so the same id appears in different
            // groups.
            return childPosition;
        }
    }

    /** Spec groups of the details screen: a title row per group and a label/value row per spec. */
    public static class ExpandableDetailsAdapter extends GroupListAdapter<GroupItem> {

        public ExpandableDetailsAdapter(Context context) {
            super(context, R.layout.rankgea4_details_group_item, R.id.rankgea4_details_group_title);
        }

        public void setData(List<GroupItem> items, Context context) {
            // The list is kept by reference, not copied; later changes to it appear after the next
            // notifyDataSetChanged.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) convertView = inflater.inflate(R.layout.rankgea4_details_child_item, parent, false);
            // row[0] is the label and row[1] the value, in the order fillData builds them.
            String[] row = getChild(groupPosition, childPosition);
            ((TextView) convertView.findViewById(R.id.rankgea4_details_child_label)).setText(row[0]);
            ((TextView) convertView.findViewById(R.id.rankgea4_details_child_value)).setText(row[1]);
            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return items.get(groupPosition).items.size();
        }

        @Override
        public String[] getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).items.get(childPosition);
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which move to other content when the data changes, so they are
            // not declared stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Sets the list's height to all its rows, as they will be once group (clicked now) has toggled, so the
     * list can sit inside a scrolling layout. A group index past the last one toggles nothing.
     */
    public static void setListViewHeight(ExpandableListView listView, int group) {
        // The list must already have an adapter, or the getGroupCount call below throws
        // NullPointerException.
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        // Before its first layout the list's width is 0, so the screen width is used instead;
        // without a real width, wrapping text would measure as a single line.
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED height lets each row report its natural height at the given width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int rows = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Each row is measured from a newly built view (null convertView), not from what is on
            // screen.
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(widthSpec, heightSpec);
            totalHeight += groupItem.getMeasuredHeight();
            rows++;
            // A group's children count when its state is about to differ from now: with group 0
            // collapsed and clicked, false != true, so they count; with group 1 expanded and not
            // clicked, true != false, so they count; with group 2 expanded and clicked, true !=
            // true, so they don't.
            if (listView.isGroupExpanded(i) != (i == group)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(widthSpec, heightSpec);
                    totalHeight += listItem.getMeasuredHeight();
                    rows++;
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added per counted row; for example 3 groups and 4 children give 7 rows,
        // and with 2 px dividers that adds 14 px.
        params.height = totalHeight + listView.getDividerHeight() * rows;
        listView.setLayoutParams(params);
        // Asks for a new layout pass so the parent places the list at its new height.
        listView.requestLayout();
    }

    // Widgets of Rankgea3's filter drawer, made by fillDataFilterFields and read by Rankgea3's requestTopPost and
    // reset button. The enable boxes and the other widgets' listeners set the Rankgea3.add_ flags.
    public static RangeBar rankgea3_filterfields_prices_seekbar, rankgea3_filterfields_display_diagonal_seekbar,
            rankgea3_filterfields_design_width_seekbar, rankgea3_filterfields_design_height_seekbar,
            rankgea3_filterfields_design_depth_seekbar, rankgea3_filterfields_design_mass_seekbar,
            rankgea3_filterfields_cpu_clock_seekbar, rankgea3_filterfields_number_of_cores_seekbar,
            rankgea3_filterfields_ram_capacity_seekbar, rankgea3_filterfields_rom_capacity_seekbar,
            rankgea3_filterfields_main_camera_resolution_seekbar, rankgea3_filterfields_front_camera_resolution_seekbar,
            rankgea3_filterfields_battery_capacity_seekbar, rankgea3_filterfields_sar_band_body_seekbar,
            rankgea3_filterfields_sar_band_head_seekbar, rankgea3_filterfields_sar_value_body_seekbar,
            rankgea3_filterfields_sar_value_head_seekbar;
    /**
     * Like the range bars above, these are static: one set exists per process, and each
     * fillDataFilterFields call points them at newly made widgets.
     */
    public static Spinner spinner_brand, spinner_display, spinner_display_hor_ver_res, spinner_os,
            spinner_cpu_instruction_set, spinner_graphical_controller, spinner_cam_optical_zoom, spinner_frame_rate_record,
            spinner_cam_video_out, spinner_front_frame_rate_record, spinner_bluetooth, spinner_usb_connector;
    public static RadioGroup rg_battery, rg_battery_build, rg_built_in_flash;
    // One slot more than boxes: Rankgea3 reads each array up to length - 2.
    public static CheckBox[] cb_expansions, cb_cellular_networks, cb_cellular_data_links, cb_WLAN, cb_gps, cb_ir,
            cb_video_port, cb_special_features;
    /**
     * Each enable box sits just above the widget it switches on, in the same section.
     */
    public static CheckBox rankgea3_filtercheckBoxbrand, rankgea3_filtercheckBoxwidth, rankgea3_filtercheckBoxheight,
            rankgea3_filtercheckBoxthickness, rankgea3_filtercheckBoxmass, rankgea3_filtercheckBoxdisplay_type,
            rankgea3_filtercheckBoxdisplay_resolution, rankgea3_filtercheckBoxos, rankgea3_filtercheckBoxcpu_clock,
            rankgea3_filtercheckBoxcpu_number_of_cores, rankgea3_filtercheckBoxcpu_instruction_set,
            rankgea3_filtercheckBoxgpu, rankgea3_filtercheckBoxmain_camera_resolution,
            rankgea3_filtercheckBoxmain_camera_optical_zoom, rankgea3_filtercheckBoxmain_camera_frame_rate_record,
            rankgea3_filtercheckBoxfront_camera_resolution, rankgea3_filtercheckBoxfront_camera_frame_rate_record,
            rankgea3_filtercheckBoxbattery_capacity, rankgea3_filtercheckBoxbluetooth,
            rankgea3_filtercheckBoxsar_band_body, rankgea3_filtercheckBoxsar_band_head,
            rankgea3_filtercheckBoxsar_value_body, rankgea3_filtercheckBoxsar_value_head;

    /** A group of the filter list: its title and the view holding its widgets. */
    public static class FilterGroupItem extends GroupItem {
        /**
         * The LinearLayout made by filterGroup, holding the section's widgets; the adapter shows
         * it as the group's only child.
         */
        public View child;
    }

    /**
     * Makes every filter widget from the first filter-fields item and returns one group per filter section. All
     * widgets exist once this returns, whether or not their group is ever opened.
     */
    public static List<FilterGroupItem> fillDataFilterFields(List<RankgeaItemFilterFields> itemsFilterFields, Context context) {
        // Only the first item is read; an empty list throws IndexOutOfBoundsException.
        RankgeaItemFilterFields f = itemsFilterFields.get(0);
        List<FilterGroupItem> groups = new ArrayList<FilterGroupItem>();
        // Widgets are added to whichever section was made last, so every filterGroup call must
        // come before the widgets of its section.
        LinearLayout section;

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_price);
        filterLabel(section, R.string.rankgea3_filter_price);
        // The price and the design, battery and SAR bars take the server's min and max texts as
        // they are; bars built from a list of values use that list's lowest and highest.
        rankgea3_filterfields_prices_seekbar = rangeBar(section, f.getdevice_price().min, f.getdevice_price().max);
        filterLabel(section, R.string.rankgea3_filter_display_diagonal);
        rankgea3_filterfields_display_diagonal_seekbar = rangeBar(section, f.getscreen_inc());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_brand);
        rankgea3_filtercheckBoxbrand = enableBox(section, R.string.rankgea3_filter_brand);
        // The spinner lists the values in server order, and the first one starts selected.
        spinner_brand = spinner(section, f.getbrand());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_design);
        rankgea3_filtercheckBoxwidth = enableBox(section, R.string.rankgea3_filter_width);
        rankgea3_filterfields_design_width_seekbar = rangeBar(section, f.getwidth().min, f.getwidth().max);
        rankgea3_filtercheckBoxheight = enableBox(section, R.string.rankgea3_filter_height);
        rankgea3_filterfields_design_height_seekbar = rangeBar(section, f.getheight().min, f.getheight().max);
        rankgea3_filtercheckBoxthickness = enableBox(section, R.string.rankgea3_filter_thickness);
        rankgea3_filterfields_design_depth_seekbar = rangeBar(section, f.getdepth().min, f.getdepth().max);
        rankgea3_filtercheckBoxmass = enableBox(section, R.string.rankgea3_filter_mass);
        rankgea3_filterfields_design_mass_seekbar = rangeBar(section, f.getmass().min, f.getmass().max);

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_display);
        rankgea3_filtercheckBoxdisplay_type = enableBox(section, R.string.rankgea3_filter_display_type);
        spinner_display = spinner(section, f.getdisplay());
        rankgea3_filtercheckBoxdisplay_resolution = enableBox(section, R.string.rankgea3_filter_display_resolution);
        // Rankgea3 splits each item "<ver>x<hor> (<label>)" into display_ver_res and display_hor_res.
        List<String> resolutions = new ArrayList<String>();
        // Every vertical value is paired with every horizontal one: ver {"1920"} and hor {"1080",
        // "720"} give "1920x1080 (2.1 MP)" and "1920x720 (1.4 MP)".
        for (String ver : f.getdisplay_ver_res()) {
            for (String hor : f.getdisplay_hor_res()) {
                // Locale.US keeps "." as the decimal mark on any device locale; every value must
                // parse as a float, or NumberFormatException stops the build.
                resolutions.add(ver + "x" + hor + " (" + String.format(Locale.US, "%.1f MP", Float.parseFloat(ver) * Float.parseFloat(hor) / 1000000) + ")");
            }
        }
        spinner_display_hor_ver_res = spinner(section, resolutions.toArray(new String[0]));

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_platform);
        rankgea3_filtercheckBoxos = enableBox(section, R.string.rankgea3_filter_os);
        spinner_os = spinner(section, f.getembedded_os());
        rankgea3_filtercheckBoxcpu_clock = enableBox(section, R.string.rankgea3_filter_cpu_clock);
        rankgea3_filterfields_cpu_clock_seekbar = rangeBar(section, f.getcpu_clock_mhz().min, f.getcpu_clock_mhz().max);
        rankgea3_filtercheckBoxcpu_number_of_cores = enableBox(section, R.string.rankgea3_filter_cpu_number_of_cores);
        rankgea3_filterfields_number_of_cores_seekbar = rangeBar(section, f.getnumber_of_cpu_cores());
        rankgea3_filtercheckBoxcpu_instruction_set = enableBox(section, R.string.rankgea3_filter_cpu_instruction_set);
        spinner_cpu_instruction_set = spinner(section, f.getcpu_instruction_set());
        rankgea3_filtercheckBoxgpu = enableBox(section, R.string.rankgea3_filter_gpu);
        spinner_graphical_controller = spinner(section, f.getgraphical_controller());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_memory);
        filterLabel(section, R.string.rankgea3_filter_ram);
        rankgea3_filterfields_ram_capacity_seekbar = rangeBar(section, f.getram_capacity());
        filterLabel(section, R.string.rankgea3_filter_rom);
        rankgea3_filterfields_rom_capacity_seekbar = rangeBar(section, f.getrom_capacity());
        // One box per expansion value; any checked box sets the add_expansions flag through the
        // listener below.
        cb_expansions = checkBoxes(section, R.string.rankgea3_filter_expansions, f.getexpansions());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_main_camera);
        rankgea3_filtercheckBoxmain_camera_resolution = enableBox(section, R.string.rankgea3_filter_camera_resolution);
        rankgea3_filterfields_main_camera_resolution_seekbar = rangeBar(section, f.getcam_mpx());
        rankgea3_filtercheckBoxmain_camera_optical_zoom = enableBox(section, R.string.rankgea3_filter_optical_zoom);
        spinner_cam_optical_zoom = spinner(section, f.getcam_optical_zoom());
        rankgea3_filtercheckBoxmain_camera_frame_rate_record = enableBox(section, R.string.rankgea3_filter_frame_rate_record);
        spinner_frame_rate_record = spinner(section, f.getframe_rate_record());
        filterLabel(section, R.string.rankgea3_filter_video_out);
        // The list gains an "Any" entry at position 0, which starts selected.
        spinner_cam_video_out = spinner(section, anyFirst(context, f.getvideo_out()));
        // The radio group starts with no button checked, so its flag stays off until one is
        // chosen.
        rg_built_in_flash = radioGroup(section, R.string.rankgea3_filter_built_in_flash, f.getbuilt_in_flash());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_front_camera);
        rankgea3_filtercheckBoxfront_camera_resolution = enableBox(section, R.string.rankgea3_filter_camera_resolution);
        rankgea3_filterfields_front_camera_resolution_seekbar = rangeBar(section, f.getsec_cam_mpx());
        rankgea3_filtercheckBoxfront_camera_frame_rate_record = enableBox(section, R.string.rankgea3_filter_frame_rate_record);
        spinner_front_frame_rate_record = spinner(section, f.getsec_frame_rate_record());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_battery);
        rankgea3_filtercheckBoxbattery_capacity = enableBox(section, R.string.rankgea3_filter_battery_capacity);
        rankgea3_filterfields_battery_capacity_seekbar = rangeBar(section, f.getbattery_capacity().min, f.getbattery_capacity().max);
        rg_battery = radioGroup(section, R.string.rankgea3_filter_battery, f.getbattery());
        rg_battery_build = radioGroup(section, R.string.rankgea3_filter_battery_build, f.getbattery_build());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_connectivity);
        rankgea3_filtercheckBoxbluetooth = enableBox(section, R.string.rankgea3_filter_bluetooth);
        spinner_bluetooth = spinner(section, f.getbluetooth());
        cb_cellular_networks = checkBoxes(section, R.string.rankgea3_filter_cellular_networks, f.getcellular_networks());
        cb_cellular_data_links = checkBoxes(section, R.string.rankgea3_filter_cellular_data_links, f.getcellular_data_links());
        cb_WLAN = checkBoxes(section, R.string.rankgea3_filter_wlan, f.getwlan());
        cb_gps = checkBoxes(section, R.string.rankgea3_filter_gps, f.getother_gps_services());
        cb_ir = checkBoxes(section, R.string.rankgea3_filter_ir, f.getir());
        filterLabel(section, R.string.rankgea3_filter_usb_connector);
        spinner_usb_connector = spinner(section, anyFirst(context, f.getusb_connector()));
        cb_video_port = checkBoxes(section, R.string.rankgea3_filter_video_port, f.getvideo_port());

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_sar);
        rankgea3_filtercheckBoxsar_band_body = enableBox(section, R.string.rankgea3_filter_sar_band_body);
        rankgea3_filterfields_sar_band_body_seekbar = rangeBar(section, f.getsar_band_body().min, f.getsar_band_body().max);
        rankgea3_filtercheckBoxsar_band_head = enableBox(section, R.string.rankgea3_filter_sar_band_head);
        rankgea3_filterfields_sar_band_head_seekbar = rangeBar(section, f.getsar_band_head().min, f.getsar_band_head().max);
        rankgea3_filtercheckBoxsar_value_body = enableBox(section, R.string.rankgea3_filter_sar_value_body);
        rankgea3_filterfields_sar_value_body_seekbar = rangeBar(section, f.getsar_value_body().min, f.getsar_value_body().max);
        rankgea3_filtercheckBoxsar_value_head = enableBox(section, R.string.rankgea3_filter_sar_value_head);
        rankgea3_filterfields_sar_value_head_seekbar = rangeBar(section, f.getsar_value_head().min, f.getsar_value_head().max);

        section = filterGroup(groups, context, R.string.rankgea3_filter_group_special_features);
        cb_special_features = checkBoxes(section, R.string.rankgea3_filter_special_features, f.getspecial_features());

        // Each enable box switches its key of the POST on or off; the other widgets switch theirs on once set.
        rankgea3_filtercheckBoxbrand.setOnCheckedChangeListener((box, on) -> Rankgea3.add_brand = on);
        rankgea3_filtercheckBoxwidth.setOnCheckedChangeListener((box, on) -> Rankgea3.add_width = on);
        rankgea3_filtercheckBoxheight.setOnCheckedChangeListener((box, on) -> Rankgea3.add_height = on);
        rankgea3_filtercheckBoxthickness.setOnCheckedChangeListener((box, on) -> Rankgea3.add_depth = on);
        rankgea3_filtercheckBoxmass.setOnCheckedChangeListener((box, on) -> Rankgea3.add_mass = on);
        rankgea3_filtercheckBoxdisplay_type.setOnCheckedChangeListener((box, on) -> Rankgea3.add_display = on);
        rankgea3_filtercheckBoxdisplay_resolution.setOnCheckedChangeListener((box, on) -> Rankgea3.add_display_hor_ver_res = on);
        rankgea3_filtercheckBoxos.setOnCheckedChangeListener((box, on) -> Rankgea3.add_embedded_os = on);
        rankgea3_filtercheckBoxcpu_clock.setOnCheckedChangeListener((box, on) -> Rankgea3.add_cpu_clock = on);
        rankgea3_filtercheckBoxcpu_number_of_cores.setOnCheckedChangeListener((box, on) -> Rankgea3.add_number_of_cores = on);
        rankgea3_filtercheckBoxcpu_instruction_set.setOnCheckedChangeListener((box, on) -> Rankgea3.add_cpu_instruction_set = on);
        rankgea3_filtercheckBoxgpu.setOnCheckedChangeListener((box, on) -> Rankgea3.add_graphical_controller = on);
        rankgea3_filtercheckBoxmain_camera_resolution.setOnCheckedChangeListener((box, on) -> Rankgea3.add_cam_mpx = on);
        rankgea3_filtercheckBoxmain_camera_optical_zoom.setOnCheckedChangeListener((box, on) -> Rankgea3.add_cam_optical_zoom = on);
        rankgea3_filtercheckBoxmain_camera_frame_rate_record.setOnCheckedChangeListener((box, on) -> Rankgea3.add_frame_rate_record = on);
        rankgea3_filtercheckBoxfront_camera_resolution.setOnCheckedChangeListener((box, on) -> Rankgea3.add_sec_cam_mpx = on);
        rankgea3_filtercheckBoxfront_camera_frame_rate_record.setOnCheckedChangeListener((box, on) -> Rankgea3.add_front_frame_rate_record = on);
        rankgea3_filtercheckBoxbattery_capacity.setOnCheckedChangeListener((box, on) -> Rankgea3.add_battery_capacity = on);
        rankgea3_filtercheckBoxbluetooth.setOnCheckedChangeListener((box, on) -> Rankgea3.add_bluetooth = on);
        rankgea3_filtercheckBoxsar_band_body.setOnCheckedChangeListener((box, on) -> Rankgea3.add_sar_band_body = on);
        rankgea3_filtercheckBoxsar_band_head.setOnCheckedChangeListener((box, on) -> Rankgea3.add_sar_band_head = on);
        rankgea3_filtercheckBoxsar_value_body.setOnCheckedChangeListener((box, on) -> Rankgea3.add_sar_value_body = on);
        rankgea3_filtercheckBoxsar_value_head.setOnCheckedChangeListener((box, on) -> Rankgea3.add_sar_value_head = on);
        // Moving a memory bar only ever sets its flag to true; nothing in this method sets it back
        // to false.
        rankgea3_filterfields_ram_capacity_seekbar.setOnChange(() -> Rankgea3.add_ram_capacity = true);
        rankgea3_filterfields_rom_capacity_seekbar.setOnChange(() -> Rankgea3.add_rom_capacity = true);
        // A cleared group reports -1, so clearing it, for example through clearCheck, turns its
        // flag off again.
        rg_battery.setOnCheckedChangeListener((group, id) -> Rankgea3.add_battery = id != -1);
        rg_battery_build.setOnCheckedChangeListener((group, id) -> Rankgea3.add_battery_build = id != -1);
        rg_built_in_flash.setOnCheckedChangeListener((group, id) -> Rankgea3.add_built_in_flash = id != -1);
        // The flag is worked out again over all boxes of the array on each change, so unchecking
        // one of two checked boxes leaves it true.
        onChecked(cb_expansions, (box, on) -> Rankgea3.add_expansions = anyChecked(cb_expansions));
        onChecked(cb_cellular_networks, (box, on) -> Rankgea3.add_cellular_networks = anyChecked(cb_cellular_networks));
        onChecked(cb_cellular_data_links, (box, on) -> Rankgea3.add_cellular_data_links = anyChecked(cb_cellular_data_links));
        onChecked(cb_WLAN, (box, on) -> Rankgea3.add_wlan = anyChecked(cb_WLAN));
        onChecked(cb_gps, (box, on) -> Rankgea3.add_other_gps_services = anyChecked(cb_gps));
        onChecked(cb_ir, (box, on) -> Rankgea3.add_ir = anyChecked(cb_ir));
        onChecked(cb_video_port, (box, on) -> Rankgea3.add_video_port = anyChecked(cb_video_port));
        onChecked(cb_special_features, (box, on) -> Rankgea3.add_special_features = anyChecked(cb_special_features));
        // One listener serves both "Any"-first spinners, which it tells apart by comparing object
        // identity with the static fields.
        AdapterView.OnItemSelectedListener anyFirstListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                // Position 0 is the "Any" entry added by anyFirst, so selecting it turns the key
                // off.
                if (spinner == spinner_cam_video_out) Rankgea3.add_video_out = position > 0;
                if (spinner == spinner_usb_connector) Rankgea3.add_usb_connector = position > 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }
        };
        spinner_cam_video_out.setOnItemSelectedListener(anyFirstListener);
        spinner_usb_connector.setOnItemSelectedListener(anyFirstListener);

        // Twelve groups in the order of the filterGroup calls above: price, brand, design,
        // display, platform, memory, main camera, front camera, battery, connectivity, SAR and
        // special features.
        return groups;
    }

    private static LinearLayout filterGroup(List<FilterGroupItem> groups, Context context, int title) {
        FilterGroupItem group = new FilterGroupItem();
        group.title = context.getString(title);
        // Inflated without a parent, so the view has none until the list shows it; the layout's
        // root must be a LinearLayout for the cast below to hold.
        group.child = LayoutInflater.from(context).inflate(R.layout.rankgea3_filterfields_child_item, null);
        groups.add(group);
        return (LinearLayout) group.child;
    }

    private static void filterLabel(LinearLayout section, int label) {
        TextView text = new TextView(section.getContext());
        text.setText(label);
        section.addView(text);
    }

    /**
     * A new CheckBox starts unchecked, so its key stays off until the user checks it.
     */
    private static CheckBox enableBox(LinearLayout section, int label) {
        CheckBox box = new CheckBox(section.getContext());
        box.setText(label);
        section.addView(box);
        return box;
    }

    private static RangeBar rangeBar(LinearLayout section, String min, String max) {
        RangeBar bar = new RangeBar(section.getContext(), min, max);
        section.addView(bar);
        return bar;
    }

    // A range over the lowest and highest of the offered values.
    private static RangeBar rangeBar(LinearLayout section, String[] values) {
        // values must hold at least one entry, or values[0] throws; each must be a valid
        // BigDecimal text.
        String min = values[0], max = values[0];
        for (String value : values) {
            // compareTo ignores scale and the original strings are kept: {"2", "0.5", "16"} gives
            // min "0.5" and max "16", and with "2" and "2.0" the one seen first stays.
            if (new BigDecimal(value).compareTo(new BigDecimal(min)) < 0) min = value;
            if (new BigDecimal(value).compareTo(new BigDecimal(max)) > 0) max = value;
        }
        return rangeBar(section, min, max);
    }

    private static Spinner spinner(LinearLayout section, String[] values) {
        Spinner spinner = new Spinner(section.getContext());
        // The platform's simple spinner layouts give the closed view and its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(section.getContext(), android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        section.addView(spinner);
        return spinner;
    }

    // Spinners with no enable box start on "Any", which leaves their key out.
    private static String[] anyFirst(Context context, String[] values) {
        // Arrays.asList is fixed-size and add would throw UnsupportedOperationException, so the
        // values are first copied into an ArrayList.
        List<String> items = new ArrayList<String>(Arrays.asList(values));
        items.add(0, context.getString(R.string.rankgea3_filter_any));
        return items.toArray(new String[0]);
    }

    private static RadioGroup radioGroup(LinearLayout section, int label, String[] values) {
        filterLabel(section, label);
        RadioGroup group = new RadioGroup(section.getContext());
        for (String value : values) {
            RadioButton button = new RadioButton(section.getContext());
            button.setText(value);
            group.addView(button);
        }
        section.addView(group);
        return group;
    }

    private static CheckBox[] checkBoxes(LinearLayout section, int label, String[] values) {
        filterLabel(section, label);
        // Three values give an array of four, and index 3 stays null.
        CheckBox[] boxes = new CheckBox[values.length + 1];
        for (int i = 0; i < values.length; i++) {
            boxes[i] = new CheckBox(section.getContext());
            boxes[i].setText(values[i]);
            section.addView(boxes[i]);
        }
        return boxes;
    }

    private static void onChecked(CheckBox[] boxes, CompoundButton.OnCheckedChangeListener listener) {
        // Stops before the last slot, which holds no box.
        for (int i = 0; i < boxes.length - 1; i++) boxes[i].setOnCheckedChangeListener(listener);
    }

    private static boolean anyChecked(CheckBox[] boxes) {
        // Returns true at the first checked box; with no values, or none checked, it returns
        // false.
        for (int i = 0; i < boxes.length - 1; i++) if (boxes[i].isChecked()) return true;
        return false;
    }

    /** Filter groups of Rankgea3's drawer: a title row per group and, as its one child, the view holding its widgets. */
    public static class ExpandableFilterFieldsAdapter extends GroupListAdapter<FilterGroupItem> {

        public ExpandableFilterFieldsAdapter(Context context) {
            super(context, R.layout.rankgea3_filterfields_group_item, R.id.rankgea3_filterfields_group_title);
        }

        public void setData(List<FilterGroupItem> items) {
            // Kept by reference, not copied; the widgets inside each group's view stay the ones
            // fillDataFilterFields stored.
            this.items = items;
            notifyDataSetChanged();
        }

        // Each group always shows its own widgets' view; a view type per group keeps the list from recycling it
        // into another group.
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // convertView is ignored and the stored view is returned, since that view already
            // holds the section's widgets and their listeners.
            return getChild(groupPosition, childPosition);
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // Each group has exactly one child, its section view.
            return 1;
        }

        @Override
        public int getChildTypeCount() {
            // One view type per group, for example 12 types for 12 groups, so the list's recycler
            // never hands one group's section view to another group.
            return items.size();
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public View getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).child;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The child row itself is not selectable as a list item; the widgets inside it take
            // their own touches.
            return false;
        }
    }

    /** The title and text of a row of the About list. */
    public static class AboutData {
        public String title;
        public String description;

        public AboutData(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    /** Search answers give RAM and ROM in MB; the list shows GB. */
    public static String mbToGb(String mb) {
        // Null or empty input gives an empty string rather than " GB".
        if (mb == null || mb.isEmpty()) return "";
        // Uses 1024 MB per GB; text that isn't a number throws NumberFormatException.
        float gb = Float.parseFloat(mb) / 1024f;
        // Whole values drop the decimals: "3072" gives "3 GB", while "1536" gives "1.5 GB".
        return (gb == Math.round(gb) ? String.valueOf(Math.round(gb)) : String.format(java.util.Locale.US, "%.1f", gb)) + " GB";
    }
}
