package com.gartavan.chat;

/**
 * A sub-room row ("name:1" to "name:3") with its icon.
 */
public class Child {
	private String Name;
	private int Image;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public int getImage() {
		return Image;
	}

	public void setImage(int image) {
		this.Image = image;
	}
}
