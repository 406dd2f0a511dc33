/*
 * Adapts an ArrayList of List_Item to a list view. ArrayAdapter keeps the items and answers the
 * count and getItem, while getView fills each row's R.id.title text from its item.
 */
package com.galratec.makeup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.muhammad.makeup.R;

import java.util.ArrayList;

/**
 * Shows each item's title in a row built from the given layout.
 */
public class ListView_Adapter extends ArrayAdapter<List_Item> {

    private final int resource;

    public ListView_Adapter(Context context, int resource, ArrayList<List_Item> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled convertView already has this layout, so a row is inflated only when none is
        // given. attachToRoot is false because the list adds the row to the parent itself.
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(getItem(position).getTitle());
        return row;
    }
}
