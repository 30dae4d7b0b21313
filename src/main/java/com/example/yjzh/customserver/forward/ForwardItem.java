/*
 * Holds one row of the forward list: a name, a photo url, an avatar url filled in after loading,
 * flags and a search key used by matches. ForwardViewHolder.bindItem reads the name, both urls and
 * the selected flag, and ForwardImageListener stores a loaded url back through setAvatarUrl.
 */
package com.example.yjzh.customserver.forward;

import android.annotation.SuppressLint;

public class ForwardItem
{
	  /**
	   * Starts empty rather than null so matches can call contains on it before setSearchKey runs;
	   * a null key sends every match into the catch, which returns false.
	   */
	  private String searchKey = "";
	  private String name;
	  private String title;
	  private String photoUrl;
	  private String remark;
	  private boolean selected;
	  private boolean online;
	  private boolean pinned;
	  private String avatarUrl;
	  
	  public String getTitle() { return this.title; }
	  
	  public void setTitle(String paramString) { this.title = paramString; }
	  
	  public String getName() { return this.name; }
	  
	  public void setName(String paramString) { this.name = paramString; }
	  
	  public String getAvatarUrl() { return this.avatarUrl; }
	  
	  public void setAvatarUrl(String paramString) { this.avatarUrl = paramString; }
	  
	  public String getPhotoUrl() { return this.photoUrl; }
	  
	  public void setPhotoUrl(String paramString) { this.photoUrl = paramString; }
	  
	  public boolean isSelected() { return this.selected; }
	  
	  public void setSelected(boolean paramBoolean) { this.selected = paramBoolean; }
	  
	  public boolean isOnline() { return this.online; }
	  
	  public void setOnline(boolean paramBoolean) { this.online = paramBoolean; }
	  
	  public String getRemark() { return this.remark; }
	  
	  public void setRemark(String paramString) { this.remark = paramString; }
	  
	  public boolean isPinned() { return this.pinned; }
	  
	  public void setPinned(boolean paramBoolean) { this.pinned = paramBoolean; }
	  
	  public void setSearchKey(String paramString) { this.searchKey = paramString; }
	  
	  @SuppressLint("DefaultLocale")
	public boolean matches(String paramString)
	  {
	    try
	    {
	      // The name is tested case-sensitively, the key as it is and in upper and lower case, so
	      // an all-lower or all-upper query matches either way. With key "Zhang", "zh" and "ZH"
	      // match but "zH" does not.
	      boolean bool = (this.name.contains(paramString)) || (this.searchKey.contains(paramString)) || (this.searchKey.toUpperCase().contains(paramString)) || (this.searchKey.toLowerCase().contains(paramString));
	      return bool;
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	    return false;
	  }
}
