// Stand-in for AndroidPicker's WheelView: only the members this app calls; not the library's code.
// A plain list instead of a 3D wheel: tapping a row selects it.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection is held only in currentPosition: a tap or setDefaultValue moves it and redraws the
 * rows so the chosen one turns bold and shaded, setData puts it back to 0, and only a tap tells
 * the listener. Scrolling this list leaves the selection unchanged, unlike the library's wheel,
 * where scrolling brings a row to the middle and selects it.
 */
public class WheelView extends ListView {
    private final List<Object> data = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private WheelFormatter formatter;
    private int styleRes;
    private int currentPosition;
    private OnWheelSelectedListener onWheelSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                adapter.notifyDataSetChanged();
                if (onWheelSelectedListener != null) {
                    onWheelSelectedListener.onWheelSelected(WheelView.this, position);
                }
            }
        });
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        currentPosition = 0;
        adapter.notifyDataSetChanged();
    }

    /** Selects the row holding this value (if any) without telling the listener. */
    public void setDefaultValue(Object value) {
        int position = data.indexOf(value);
        if (position >= 0) {
            currentPosition = position;
            adapter.notifyDataSetChanged();
            setSelection(position);
        }
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        adapter.notifyDataSetChanged();
    }

    /** The text shown for the item at this position. */
    public String formatItem(int position) {
        Object item = data.get(position);
        return formatter != null ? formatter.formatItem(item) : String.valueOf(item);
    }

    /** Applies this style resource to the rows' text as a text appearance. */
    public void setStyle(int styleRes) {
        this.styleRes = styleRes;
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(currentPosition);
    }

    public void setOnWheelSelectedListener(OnWheelSelectedListener listener) {
        this.onWheelSelectedListener = listener;
    }

    public interface OnWheelSelectedListener {
        void onWheelSelected(WheelView view, int position);
    }

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            if (styleRes != 0) {
                row.setTextAppearance(styleRes);
            }
            boolean selected = position == currentPosition;
            row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            row.setBackgroundColor(selected ? 0x22000000 : Color.TRANSPARENT);
            row.setText(formatItem(position));
            return row;
        }
    }
}
