/*
 * A text view acting as a dropdown over Pair items. attachDataSource fills the list and shows the
 * first value; a tap builds a fresh ListPopupWindow of the values; a pick sets the text, closes
 * the popup and forwards the click to each added listener in the order they were added. Each row
 * view carries its Pair under tag R.id.ID, so listeners can read the chosen item from the view.
 */
package com.mineren.tongban.widget.NiceSpinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.bean.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A dropdown shown as text: it shows the chosen Pair's value and, when tapped, lists all values.
 * Choosing one shows it and calls every added listener with a row view tagged (R.id.ID) with its
 * Pair.
 */
public class NiceSpinner extends TextView {

    private final List<Pair> items = new ArrayList<>();
    private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    private ListPopupWindow popup;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /**
     * Replaces the choices; the first one is shown as selected.
     */
    public void attachDataSource(List<Pair> list) {
        items.clear();
        // The Pairs are copied into items, so later changes to the caller's list don't reach the
        // spinner; an empty list clears the text.
        items.addAll(list);
        setText(items.isEmpty() ? "" : items.get(0).getValue());
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listeners.add(listener);
    }

    private void showDropDown() {
        // With no items a tap does nothing.
        if (items.isEmpty()) {
            return;
        }
        List<String> values = new ArrayList<>();
        for (Pair p : items) {
            values.add(p.getValue());
        }
        // A new popup on each tap, built from items as they are then; the field keeps the latest
        // one so the click handler can dismiss it.
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, values) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Set on every getView, since a recycled row would otherwise keep the Pair of its
                // earlier position.
                view.setTag(R.id.ID, items.get(position));
                return view;
            }
        });
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly because values were built from items in the same
                // order.
                setText(items.get(position).getValue());
                popup.dismiss();
                for (AdapterView.OnItemClickListener l : listeners) {
                    l.onItemClick(parent, view, position, id);
                }
            }
        });
        popup.show();
    }
}
