package com.elmetia.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Shows a list of rows (ActivityCallback) in an AdapterView: the list it is given, so rows that
 * the page adds to that list show at the next notifyDataSetChanged. While the list scrolls, rows
 * bind without fetching images; when it stops, they bind again and fetch them.
 */
public class ContactAdapter extends BaseAdapter {

    private ArrayList<ActivityCallback> items;

    private boolean scrolling;

    public ContactAdapter(Context context, AdapterView list, ArrayList cells) {
        setItems(cells);
    }

    /**
     * The ContactAdapter that list shows, or null.
     */
    public static ContactAdapter from(AdapterView list) {
        Adapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof ContactAdapter ? (ContactAdapter) adapter : null;
    }

    /**
     * Shows the list cells in place of the rows shown so far.
     */
    public void setItems(ArrayList cells) {
        items = cells != null ? cells : new ArrayList<ActivityCallback>();
        for (ActivityCallback cell : items) {
            cell.attachAdapter(this);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows cells after the rows shown so far.
     */
    public void addItems(ArrayList cells) {
        if (cells != null) {
            for (Object cell : cells) {
                ((ActivityCallback) cell).attachAdapter(this);
                items.add((ActivityCallback) cell);
            }
        }
        notifyDataSetChanged();
    }

    public void addItem(ActivityCallback cell) {
        cell.attachAdapter(this);
        items.add(cell);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The row whose model has this id, or null.
     */
    public ActivityCallback findItem(String id) {
        for (ActivityCallback cell : items) {
            CardExtra data = cell.getData();
            if (data != null && id != null && id.equals(data.getId())) {
                return cell;
            }
        }
        return null;
    }

    /**
     * The rows but the one whose model has this id.
     */
    public ArrayList without(String id) {
        ArrayList rest = new ArrayList(items);
        rest.remove(findItem(id));
        return rest;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * The list stopped: the visible rows bind again and fetch their images.
     */
    public void onScrollIdle() {
        notifyDataSetChanged();
    }

    /**
     * Releases every row.
     */
    public void release() {
        for (ActivityCallback cell : items) {
            cell.release();
        }
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActivityCallback getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(convertView, scrolling);
    }
}
