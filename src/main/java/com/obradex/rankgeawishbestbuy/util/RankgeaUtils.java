package com.obradex.rankgeawishbestbuy.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obradex.rankgeawishbestbuy.BuildConfig;
import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.RankgeaItemDetails;
import com.obradex.rankgeawishbestbuy.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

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
        public List<String[]> items = new ArrayList<String[]>();
    }

    // Spec groups of the details list: title string and the itemextended_info fields shown in it.
    private static final int[] DETAIL_GROUP_TITLES = {R.string.rankgea4_group_design, R.string.rankgea4_group_display,
            R.string.rankgea4_group_platform, R.string.rankgea4_group_camera, R.string.rankgea4_group_connectivity,
            R.string.rankgea4_group_battery, R.string.rankgea4_group_other};
    private static final String[][] DETAIL_GROUP_FIELDS = {{"Height", "Width", "Depth", "Mass"},
            {"Display", "Screen_Inc", "Display_Hor_Res", "Display_Ver_Res"},
            {"Embedded_Os", "Cpu_Instruction_Set", "Number_Of_Cpu_Cores", "Cpu_Clock_Mhz", "Graphical_Controller", "Ram_Capacity", "Rom_Capacity", "Expansions"},
            {"Cam_Mpx", "Cam_Optical_Zoom", "Cam_Af", "Built_In_Flash", "Frame_Rate_Record", "Sec_Cam_Mpx", "Sec_Frame_Rate_Record"},
            {"Cellular_Networks", "Cellular_Data_Links", "Wlan", "Bluetooth", "Usb_Connector", "Other_Gps_Services", "Ir", "Video_Port"},
            {"Battery_Capacity", "Battery", "Battery_Build"},
            {"Special_Features", "Ip_Prot_From_Liquids", "Ip_Prot_From_Solid_Objects", "Sar_Band_Head", "Sar_Band_Body", "Sar_Value_Head", "Sar_Value_Body"}};

    /** Adds to items one group per spec section of the first device, with its non-empty values. */
    public static List<GroupItem> fillData(List<GroupItem> items, List<RankgeaItemDetails> itemDetail, Context context) {
        itemextended_info info = itemDetail.get(0).getextended_info();
        for (int i = 0; i < DETAIL_GROUP_TITLES.length; i++) {
            GroupItem group = new GroupItem();
            group.title = context.getResources().getString(DETAIL_GROUP_TITLES[i]);
            for (String field : DETAIL_GROUP_FIELDS[i]) {
                try {
                    String value = (String) itemextended_info.class.getField(field).get(info);
                    if (value != null && !value.isEmpty()) group.items.add(new String[]{field.replace("_", " "), value});
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
            if (group.items.size() > 0) items.add(group);
        }
        return items;
    }

    /** Spec groups of the details screen: a title row per group and a label/value row per spec. */
    public static class ExpandableDetailsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private LayoutInflater inflater;
        private List<GroupItem> items = new ArrayList<GroupItem>();

        public ExpandableDetailsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<GroupItem> items, Context context) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) convertView = inflater.inflate(R.layout.rankgea4_details_child_item, parent, false);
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) convertView = inflater.inflate(R.layout.rankgea4_details_group_item, parent, false);
            ((TextView) convertView.findViewById(R.id.rankgea4_details_group_title)).setText(getGroup(groupPosition).title);
            return convertView;
        }

        @Override
        public GroupItem getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public String[] getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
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
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int rows = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(widthSpec, heightSpec);
            totalHeight += groupItem.getMeasuredHeight();
            rows++;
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
        params.height = totalHeight + listView.getDividerHeight() * rows;
        listView.setLayoutParams(params);
        listView.requestLayout();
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
        if (mb == null || mb.isEmpty()) return "";
        float gb = Float.parseFloat(mb) / 1024f;
        return (gb == Math.round(gb) ? String.valueOf(Math.round(gb)) : String.format(java.util.Locale.US, "%.1f", gb)) + " GB";
    }
}
