/*
 * Serializable group of DataHeader items together with its Category, a layout resource, a
 * player-from string and a shown flag, all exposed through plain getters and setters.
 */
package com.calretec.bn.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupItem implements Serializable {

  private int GroupID;
  private List<DataHeader> dataHeaders = new ArrayList<>();

  private Category category;
  /**
   * Stays -1 until setLayoutres is called, so callers can tell an unset value from a real resource
   * id.
   */
  private int layoutres = -1;
  private String playerFrom = "";

  private boolean isShown = false;

  public int getGroupID() {
    return GroupID;
  }

  public void setGroupID(int groupID) {
    GroupID = groupID;
  }

  public List<DataHeader> getDataHeaders() {
    return dataHeaders;
  }

  /**
   * Stores the given list reference without copying it, so later changes made by the caller show
   * through here.
   */
  public void setDataHeaders(List<DataHeader> dataHeaders) {
    this.dataHeaders = dataHeaders;
  }

  public Category getCategory() {
    return category;
  }

  public void setCategory(Category category) {
    this.category = category;
  }

  public int getLayoutres() {
    return layoutres;
  }

  public void setLayoutres(int layoutres) {
    this.layoutres = layoutres;
  }

  public String getPlayerFrom() {
    return playerFrom;
  }

  public void setPlayerFrom(String playerFrom) {
    this.playerFrom = playerFrom;
  }

  public boolean isShown() {
    return isShown;
  }

  public void setShown(boolean shown) {
    isShown = shown;
  }
}
