package com.gartavan.chat;

import java.util.ArrayList;

/**
 * A public room as Room1 lists it, with its sub-rooms as children.
 */
public class Group {
	private String Name;
	private ArrayList<Child> Items;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public ArrayList<Child> getItems() {
		return Items;
	}

	public void setItems(ArrayList<Child> items) {
		this.Items = items;
	}
}
