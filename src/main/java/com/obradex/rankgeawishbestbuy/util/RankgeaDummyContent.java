/*
 * Builds a fresh list of three card models, ids 0 to 2 in list order, each with an
 * android.resource URI to a mipmap picture and a fixed title.
 */
package com.obradex.rankgeawishbestbuy.util;

import com.obradex.rankgeawishbestbuy.BuildConfig;
import com.obradex.rankgeawishbestbuy.model.RankgeaDummyModel;

import java.util.ArrayList;

/**
 * The home cards, in the order Rankgea1GoogleCardsTravelAdapter expects: phones, tablets,
 * smartwatches.
 */
public class RankgeaDummyContent {

    private static final String MIPMAP = "android.resource://" + BuildConfig.APPLICATION_ID + "/mipmap/";

    /**
     * A new list is built on each call, so a caller may reorder or change it without affecting
     * other callers.
     */
    public static ArrayList<RankgeaDummyModel> getDummyModelGoogleCardsTravelList() {
        ArrayList<RankgeaDummyModel> list = new ArrayList<>();
        list.add(new RankgeaDummyModel(0, MIPMAP + "rnk_card_phones", "Phones"));
        list.add(new RankgeaDummyModel(1, MIPMAP + "rnk_card_tablets", "Tablets"));
        list.add(new RankgeaDummyModel(2, MIPMAP + "rnk_card_smartwatches", "Smartwatches"));
        return list;
    }
}
