// Stand-in for the XUI library (com.xuexiang.xui): shows the picked item; a tap lists the items.
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class MaterialSpinner extends TextView {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    private List<Object> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectedListener listener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showItems());
    }

    private void showItems() {
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            select(position);
            if (listener != null) listener.onItemSelected(this, position, id, items.get(position));
        });
        popup.show();
    }

    private void select(int index) {
        selectedIndex = index;
        setText(String.valueOf(items.get(index)));
    }

    public <T> void setItems(List<T> list) {
        items = new ArrayList<>(list);
        selectedIndex = 0;
        if (!items.isEmpty()) select(0);
    }

    public <T> void setOnItemSelectedListener(OnItemSelectedListener<T> l) {
        listener = l;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
