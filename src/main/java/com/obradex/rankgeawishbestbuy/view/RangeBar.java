package com.obradex.rankgeawishbestbuy.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Range picker of the filter drawer: the first SeekBar sets the left pin, the second the right
 * one, between min and max in steps of their finest decimal ("6.2" and "6.8" step 0.1).
 */
public class RangeBar extends LinearLayout {

    private final BigDecimal min;
    private final BigDecimal step;
    private final SeekBar left;
    private final SeekBar right;
    private final TextView pins;
    private Runnable onChange;

    public RangeBar(Context context, String minValue, String maxValue) {
        super(context);
        setOrientation(VERTICAL);
        min = new BigDecimal(minValue);
        BigDecimal max = new BigDecimal(maxValue);
        step = BigDecimal.ONE.movePointLeft(Math.max(min.scale(), max.scale()));
        int ticks = max.subtract(min).divide(step).intValue();

        pins = new TextView(context);
        left = new SeekBar(context);
        right = new SeekBar(context);
        left.setMax(ticks);
        right.setMax(ticks);
        right.setProgress(ticks);
        addView(pins);
        addView(left);
        addView(right);
        pins.setText(getLeftPinValue() + " - " + getRightPinValue());

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pins.setText(getLeftPinValue() + " - " + getRightPinValue());
                if (onChange != null) onChange.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        left.setOnSeekBarChangeListener(listener);
        right.setOnSeekBarChangeListener(listener);
    }

    /** Runs after either pin moves. */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    public String getLeftPinValue() {
        return value(left);
    }

    public String getRightPinValue() {
        return value(right);
    }

    // Whole values print without ".0": the cpu and storage pins are read with Integer.valueOf.
    private String value(SeekBar bar) {
        return min.add(step.multiply(BigDecimal.valueOf(bar.getProgress()))).stripTrailingZeros().toPlainString();
    }
}
