// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), only what the app uses.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A one- to three-level options picker in a dialog: one list per level, side by side, the second
 * level showing the options of the chosen first-level one and the third those of the chosen
 * second-level one. Tapping an option chooses it (and resets the levels after it to their first
 * option); "确定" reports the chosen positions to the listener, "取消" closes without a report.
 * An option shows getPickerViewText() when it is an IPickerViewData, else its toString().
 */
public class OptionsPickerView<T> {

    /**
     * Height of the option lists, in dp.
     */
    private static final int LIST_HEIGHT_DP = 220;

    private Context context;
    private OnOptionsSelectListener listener;
    private String titleText;
    private int dividerColor;
    private int textColorCenter;
    private int contentTextSize;
    private List<T> options1;
    /**
     * Per first-level option, its second-level options; null for a one-level picker.
     */
    private List<List<T>> options2;
    /**
     * Per first- and second-level option, the third-level options; null for fewer levels.
     */
    private List<List<List<T>>> options3;
    /**
     * The chosen position in each level.
     */
    private int[] chosen = new int[3];
    /**
     * The adapter of each level shown.
     */
    private LevelAdapter[] levels;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        chosen = new int[3];
    }

    public void show() {
        int levelCount = options2 == null ? 1 : (options3 == null ? 2 : 3);
        levels = new OptionsPickerView.LevelAdapter[3];
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LIST_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        for (int level = 0; level < levelCount; level++) {
            final int thisLevel = level;
            ListView listView = new ListView(context);
            listView.setDivider(new ColorDrawable(dividerColor));
            listView.setDividerHeight(1);
            levels[level] = new LevelAdapter(level);
            listView.setAdapter(levels[level]);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chosen[thisLevel] = position;
                    for (int next = thisLevel + 1; next < chosen.length; next++) {
                        chosen[next] = 0;
                    }
                    refresh();
                }
            });
            row.addView(listView, new LinearLayout.LayoutParams(0, height, 1));
        }
        refresh();
        new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Fills each level with the options under the choices before it (none when there are none).
     */
    private void refresh() {
        levels[0].setItems(options1);
        if (levels[1] != null) {
            levels[1].setItems(chosen[0] < options2.size() ? options2.get(chosen[0]) : null);
        }
        if (levels[2] != null) {
            List<List<T>> under = chosen[0] < options3.size() ? options3.get(chosen[0]) : null;
            levels[2].setItems(under != null && chosen[1] < under.size() ? under.get(chosen[1]) : null);
        }
    }

    /**
     * The options of one level; the chosen one in textColorCenter, the others gray.
     */
    private class LevelAdapter extends BaseAdapter {

        private List<?> items;
        /**
         * Which level (0 to 2) this list is.
         */
        private int level;

        LevelAdapter(int level) {
            this.level = level;
        }

        void setItems(List<?> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
            int padding = contentTextSize;
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            Object item = items.get(position);
            textView.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            textView.setTextColor(position == chosen[level] ? textColorCenter : Color.GRAY);
            return textView;
        }
    }
}
