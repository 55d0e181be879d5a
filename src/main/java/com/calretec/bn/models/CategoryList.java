/*
 * Response wrapper around a CategoryData payload, with inner types for its entries. Each Entry
 * carries an id, a list id, a position, a default flag and a Value holding en_US text.
 */
package com.calretec.bn.models;

public class CategoryList {

	private CategoryData data;

	public CategoryData getData() {
		return data;
	}

	public class Value {
		private String en_US;

		public String getEn_US() {
			return en_US;
		}
	}

	public class Entry {

		private int id;
		private int idList;
		private Value value;
		private int position;
		private boolean isDefault;

		public int getId() {
			return id;
		}

		public int getIdList() {
			return idList;
		}

		public Value getValue() {
			return value;
		}

		public int getPosition() {
			return position;
		}

		public boolean isDefault() {
			return isDefault;
		}
	}

}
