/*
 * Feeds SpinnerModel rows to a spinner. getView and getDropDownView both hand off to
 * getCustomView, which reuses a recycled row or inflates the constructor's layout, then fills
 * code_tv and country_tv from the item at that position.
 */
package com.evnolin.callerid_numbertracker.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnolin.callerid_numbertracker.R;
import com.evnolin.callerid_numbertracker.SpinnerModel;

import java.util.ArrayList;

/**
 * Shows the dialling code and the country name of each SpinnerModel, in the closed spinner and in
 * its drop-down list alike.
 */
public class SpinnerAdapter extends ArrayAdapter<SpinnerModel> {
    /**
     * The layout inflated for each new row. It must contain TextViews with ids code_tv and
     * country_tv, because getCustomView casts and fills both.
     */
    private int mResource;

    public SpinnerAdapter(Context context, int resource, ArrayList<SpinnerModel> list, Resources res) {
        super(context, resource, list);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        // A row the spinner passes back is reused as is. Otherwise the layout is inflated with
        // attachToRoot false, so the spinner adds the row to the parent itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        SpinnerModel model = getItem(position);
        ((TextView) row.findViewById(R.id.code_tv)).setText(model.getCode());
        ((TextView) row.findViewById(R.id.country_tv)).setText(model.getCountry());
        return row;
    }
}
