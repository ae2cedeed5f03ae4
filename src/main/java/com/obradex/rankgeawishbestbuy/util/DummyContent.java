/*
 * Builds a fresh list of four shop models whose pictures point at the app's own mipmap resources
 * through android.resource URIs; ids run from 0 to 3 in list order.
 */
package com.obradex.rankgeawishbestbuy.util;

import com.obradex.rankgeawishbestbuy.BuildConfig;
import com.obradex.rankgeawishbestbuy.model.RankgeaDummyModel;

import java.util.ArrayList;

/**
 * Sample items of the shop screen.
 */
public class DummyContent {

    /**
     * Prefix of a URI that names an app resource by type and name, which loaders such as Picasso
     * can open.
     */
    private static final String MIPMAP = "android.resource://" + BuildConfig.APPLICATION_ID + "/mipmap/";

    public static ArrayList<RankgeaDummyModel> getDummyModelDragAndDropShopList() {
        ArrayList<RankgeaDummyModel> list = new ArrayList<>();
        list.add(new RankgeaDummyModel(0, MIPMAP + "rnk_shop_phone", "Phone case"));
        list.add(new RankgeaDummyModel(1, MIPMAP + "rnk_shop_tablet", "Tablet stand"));
        list.add(new RankgeaDummyModel(2, MIPMAP + "rnk_shop_watch", "Smartwatch strap"));
        list.add(new RankgeaDummyModel(3, MIPMAP + "rnk_shop_charger", "Fast charger"));
        return list;
    }
}
