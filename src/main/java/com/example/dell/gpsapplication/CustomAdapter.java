/*
 * Feeds an ExpandableListView from a list of Team objects: each team is a group row showing its
 * name, and each string in its players list is a child row. Both kinds of row go through one
 * helper. The helper inflates a one-line platform layout when no recycled view is passed and
 * writes the text into android.R.id.text1. The adapter stores the list it is given rather than a
 * copy, so its counts reflect that list each time they are read.
 */
package com.example.dell.gpsapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows each Team as a group, with its name, and its players as the children. */
public class CustomAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Team> teams;

    public CustomAdapter(Context context, ArrayList<Team> teams) {
        this.context = context;
        this.teams = teams;
    }

    @Override
    public int getGroupCount() {
        return teams.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return teams.get(groupPosition).players.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return teams.get(groupPosition).name;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return teams.get(groupPosition).players.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids restart at 0 in every group. They only identify a
        // row while the list stays unchanged, and hasStableIds reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition));
    }

    /**
     * Both platform layouts contain a TextView with id android.R.id.text1. The String cast holds
     * because groups return team names and children return player strings.
     */
    private View text(View convertView, ViewGroup parent, int layout, Object text) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as selectable, so the list passes child taps on to its click
        // listener.
        return true;
    }
}
