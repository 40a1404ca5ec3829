/*
 * Feeds an expandable list from a list of groups, where each group's getItems gives its child
 * rows. Group rows show only the name, and child rows show a name and an image and start a room
 * join when tapped. Positions index straight into groups and into each group's items, and also
 * serve as the ids.
 */
package com.gartavan.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavan.chat.Child;
import com.gartavan.chat.Group;
import com.gartavan.chat.Modulo;
import com.gartavan.chat.R;
import com.gartavan.chat.TCPClient;

import java.util.ArrayList;

/**
 * The public rooms of Room1, each with its sub-rooms. Room1 sets no child listener, so each child
 * row joins its room when tapped; the 0x9A answer then opens ChatRooom.
 */
public class ExpandListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<Group> groups;

	public ExpandListAdapter(Context context, ArrayList<Group> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The child is final so that the click listener set below captures it.
		final Child child = (Child) getChild(groupPosition, childPosition);
		// A recycled row is reused. Only a new one is inflated, and with a null parent, so the
		// layout's root parameters are not applied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_child, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.child_name);
		ImageView iv = (ImageView) convertView.findViewById(R.id.child_image);
		tv.setText(child.getName());
		iv.setImageResource(child.getImage());
		// The listener is set again on every bind, so a recycled row joins the room of the child
		// it now shows, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The room name goes into the shared Modulo.strRoom_Select, which the join call
				// then takes as its room argument. The wait dialog opens before PreJoin_Server and
				// JoinRoom_Server, and the empty string is passed as JoinRoom_Server's second
				// argument.
				Modulo.strRoom_Select = child.getName();
				Modulo.loading(context, context.getResources().getString(R.string.wait));
				Modulo.PreJoin_Server(TCPClient.strUser);
				Modulo.JoinRoom_Server(TCPClient.strUser, "", Modulo.strRoom_Select);
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Group group = (Group) getGroup(groupPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_group, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.group_name);
		tv.setText(group.getName());
		return convertView;
	}

	/**
	 * Ids are positions, so they keep naming the same group or child only while groups is not
	 * reordered.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
