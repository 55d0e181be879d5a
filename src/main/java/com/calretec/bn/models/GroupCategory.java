/*
 * Serializable pair of a GroupItem and a Category, each set and read on its own; nothing checks
 * that the two belong together.
 */
package com.calretec.bn.models;

import java.io.Serializable;

public class GroupCategory implements Serializable {

	private GroupItem groupItem;
	private Category category;

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public GroupItem getGroupItem() {
		return groupItem;
	}

	public void setGroupItem(GroupItem groupItem) {
		this.groupItem = groupItem;
	}
}
