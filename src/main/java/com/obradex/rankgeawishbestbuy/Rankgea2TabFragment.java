/*
 * Shows two swipeable pages under matching tabs, specs at position 0 and usages at position 1, for
 * the device type and list mode given to newInstance. onCreateView reads both values back from the
 * arguments and passes them to each page's own newInstance, and a TabLayoutMediator keeps the tab
 * strip in step with the ViewPager2.
 */
package com.obradex.rankgeawishbestbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Holds the SPECS and USAGES pages of Rankgea2 for one device type and list mode.
 */
public class Rankgea2TabFragment extends Fragment {
    /**
     * Static, so every instance shares it and it holds the value from whichever view was created
     * last; createFragment reads it when it builds a page.
     */
    public static String devicetype;
    String pasado;

    /**
     * Both values go into the arguments Bundle, which the framework hands back when it recreates
     * the fragment.
     */
    public static Rankgea2TabFragment newInstance(String devicetype, String pasado) {
        Rankgea2TabFragment fragment = new Rankgea2TabFragment();
        Bundle args = new Bundle();
        args.putString("devicetype", devicetype);
        args.putString("pasado", pasado);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rankgea2_tab_fragment, container, false);
        // getArguments() is null for a fragment built without newInstance, so this line depends on
        // that factory.
        devicetype = getArguments().getString("devicetype");
        pasado = getArguments().getString("pasado");

        ViewPager2 viewPager = view.findViewById(R.id.rankgea2_viewpager);
        // Both pages are built at once, so each adapter writes its (empty) selection to its
        // preference before Rankgea3 can be opened.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 gives the usages page; getItemCount keeps positions to
                // 0 and 1.
                if (position == 0) {
                    return Rankgea2RecyclerSPECS.newInstance(devicetype, pasado);
                }
                return Rankgea2RecyclerUSAGES.newInstance(devicetype, pasado);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        TabLayout tabLayout = view.findViewById(R.id.rankgea2_tabs);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Tabs follow adapter positions, so these titles must stay in the order
                // createFragment uses.
                tab.setText(position == 0 ? R.string.rankgea2_tab_specs : R.string.rankgea2_tab_usages);
            }
        }).attach();

        return view;
    }
}
