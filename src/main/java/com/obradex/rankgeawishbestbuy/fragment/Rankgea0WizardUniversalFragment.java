/*
 * Shows one wizard page whose picture, title and text come from three parallel resource arrays,
 * picked by the position that newInstance stores in the fragment's arguments.
 */
package com.obradex.rankgeawishbestbuy.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obradex.rankgeawishbestbuy.R;

/**
 * One page of the intro wizard: picture, title and text of the given position (0 to 3).
 */
public class Rankgea0WizardUniversalFragment extends Fragment {
    private static final String ARG_POSITION = "position";

    /**
     * The position goes into the arguments Bundle, so it survives the framework recreating the
     * fragment.
     */
    public static Rankgea0WizardUniversalFragment newInstance(int position) {
        Rankgea0WizardUniversalFragment fragment = new Rankgea0WizardUniversalFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rankgea_fragment_wizard_universal, container, false);
        // This position indexes all three arrays; each must have an entry for it, and a shorter
        // string array throws ArrayIndexOutOfBoundsException.
        int position = getArguments().getInt(ARG_POSITION);

        // getResourceId gives 0 for an entry that is not a resource, and setImageResource(0)
        // leaves the picture empty.
        TypedArray images = getResources().obtainTypedArray(R.array.rankgea_wizard_images);
        ((ImageView) rootView.findViewById(R.id.rankgea_wizard_image)).setImageResource(images.getResourceId(position, 0));
        // recycle hands the TypedArray back for reuse, so it must come after its last read.
        images.recycle();
        ((TextView) rootView.findViewById(R.id.rankgea_wizard_title)).setText(getResources().getStringArray(R.array.rankgea_wizard_titles)[position]);
        ((TextView) rootView.findViewById(R.id.rankgea_wizard_text)).setText(getResources().getStringArray(R.array.rankgea_wizard_texts)[position]);

        return rootView;
    }
}
