// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview.builder), only what the app uses.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Builds an options picker.
 */
public class OptionsPickerBuilder {

    private Context context;
    private OnOptionsSelectListener listener;
    /**
     * Dialog title; none when null.
     */
    private String titleText;
    /**
     * Colour of the lines between options.
     */
    private int dividerColor = Color.LTGRAY;
    /**
     * Text colour of the chosen option; the others are gray.
     */
    private int textColorCenter = Color.BLACK;
    /**
     * Option text size in sp.
     */
    private int contentTextSize = 18;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, titleText, dividerColor, textColorCenter, contentTextSize);
    }
}
