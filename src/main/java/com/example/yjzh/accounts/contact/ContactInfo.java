/*
 * Holds one contact's profile strings, two selection flags and a list of PhotoItem objects, and
 * keeps a few derived fields in step with their sources. setPhone recomputes encodedPhone through
 * PinyinUtils.toPinyin. setNickname recomputes avatarPath from the nickname, or from the current
 * phone when the nickname is empty. setContactsRaw rebuilds the PhotoItem list from a
 * comma-separated string. Because of these links, setPhone must run before setNickname when the
 * nickname is empty, and copy() replays the setters in that order.
 */
package com.example.yjzh.accounts.contact;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo {
	private String name = "";
	/**
	 * Stays -1 until setPosition is called.
	 */
	private int position = -1;
	private String headUrl = "";
	private String phone = "";
	/**
	 * Starts as null, unlike the other strings here, which start empty.
	 */
	private String userId;
	private String email = "";
	private String remark = "";
	private String avatarPath = "";
	private String company = "";
	private String department = "";
	private boolean selected = false;
	private boolean checked = false;
	/**
	 * Holds the PhotoItem objects built by setContactsRaw; the list is created once and then
	 * cleared and refilled in place, never replaced.
	 */
	private List contacts = new ArrayList();
	private String contactsRaw = "";
	private String nickname = "";
	/**
	 * Derived from phone by setPhone; setEncodedPhone can overwrite it, but only until the next
	 * setPhone.
	 */
	private String encodedPhone = "";
	private String pinyin = "";
	private String pinyinInitials = "";
	private String searchKey = "";
	private String sortKey = "";
	private String birthday = "";
	private String address = "";
	private String zipCode = "";
	private String note = "";
	private String extra = "";
	private int flag;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDisplayName() {
        // TextUtils.isEmpty treats null and "" alike, so a null or empty nickname falls back to
        // the phone, which may itself be empty.
        if (!TextUtils.isEmpty(this.nickname)) {
            return this.nickname;
        }
        return this.phone;
    }

	public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        // If toPinyin throws, encodedPhone keeps its earlier value and can lag behind the new
        // phone.
        try {
            this.encodedPhone = PinyinUtils.toPinyin(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

    public String getAvatarPath() {
        return this.avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getDepartment() {
        return this.department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getEncodedPhone() {
        return this.encodedPhone;
    }

    public void setEncodedPhone(String encodedPhone) {
        this.encodedPhone = encodedPhone;
    }

    public ContactInfo copy() {
        // Builds the copy through the setters rather than by assigning fields, so derived fields
        // are recomputed. encodedPhone comes from setPhone, the contacts list is rebuilt as new
        // PhotoItem objects from contactsRaw, and the avatarPath given to setAvatarPath is then
        // replaced by the value setNickname derives.
        ContactInfo contactInfo = new ContactInfo();
        try {
            contactInfo.setSelected(this.selected);
            contactInfo.setPosition(this.position);
            contactInfo.setEmail(this.email);
            contactInfo.setName(this.name);
            contactInfo.setRemark(this.remark);
            contactInfo.setHeadUrl(this.headUrl);
            contactInfo.setDepartment(this.department);
            // Phone is set before setNickname below, because an empty nickname derives avatarPath
            // from the phone.
            contactInfo.setPhone(this.phone);
            contactInfo.setUserId(this.userId);
            contactInfo.setChecked(this.checked);
            contactInfo.setCompany(this.company);
            contactInfo.setAvatarPath(this.avatarPath);
            contactInfo.setNickname(this.nickname);
            contactInfo.setPinyin(this.pinyin);
            contactInfo.setPinyinInitials(this.pinyinInitials);
            contactInfo.setSearchKey(this.searchKey);
            contactInfo.setSortKey(this.sortKey);
            contactInfo.setBirthday(this.birthday);
            contactInfo.setAddress(this.address);
            contactInfo.setZipCode(this.zipCode);
            contactInfo.setNote(this.note);
            contactInfo.setExtra(this.extra);
            contactInfo.setContactsRaw(this.contactsRaw);
            contactInfo.setNickname(this.nickname);
            contactInfo.setFlag(this.flag);
            return contactInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return contactInfo;
        }
    }

    /**
     * Substring match of keyword against phone and encodedPhone, also against its upper- and
     * lower-case forms; the upper-case check folds the keyword too, so "ZS" and "Zs" both match
     * encodedPhone "zs". A null keyword or null phone throws inside the try and yields false.
     */
    @SuppressLint({"DefaultLocale"})
    public boolean matchesKeyword(String keyword) {
        try {
            if (this.phone.contains(keyword) || this.encodedPhone.contains(keyword) || this.encodedPhone.toUpperCase().contains(keyword.toUpperCase()) || this.encodedPhone.toLowerCase().contains(keyword)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	public String getPinyin() {
		return this.pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPinyinInitials() {
		return this.pinyinInitials;
	}

	public void setPinyinInitials(String pinyinInitials) {
		this.pinyinInitials = pinyinInitials;
	}

	public String getSearchKey() {
		return this.searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getSortKey() {
		return this.sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipCode() {
		return this.zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getFlag() {
		return this.flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

    public List getContacts() {
        // Returns the live list, so changes made by callers show up in this object and are lost at
        // the next non-empty setContactsRaw.
        return this.contacts;
    }

    public String getContactsRaw() {
        return this.contactsRaw;
    }

    public void setContactsRaw(String contactsRaw) {
        this.contactsRaw = contactsRaw;
        try {
            // An empty or null string leaves the previous list untouched rather than clearing it,
            // although contactsRaw itself is updated.
            if (!TextUtils.isEmpty(contactsRaw)) {
                // split drops trailing empty strings, so "a.jpg,b.jpg," gives two items, while
                // "a.jpg,,b.jpg" gives three, one of them with an empty url.
                String[] contactsArray = contactsRaw.split(",");
                this.contacts.clear();
                for (int i = 0; i < contactsArray.length; i++) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.url = contactsArray[i];
                    this.contacts.add(photoItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContactsRawOnly(String contactsRaw) {
        // Updates only the raw string and leaves the PhotoItem list as it was, so getContacts may
        // no longer match getContactsRaw.
        this.contactsRaw = contactsRaw;
    }

    public String getNickname() {
        return this.nickname;
    }

    // Stores the nickname and derives avatarPath from it, or from the phone when it is empty
    public void setNickname(String nickname) {
        // The nickname is stored before the derivation, so it stays set even if getFirstLetter
        // throws; in that case avatarPath keeps its old value.
        try {
            this.nickname = nickname;
            if (TextUtils.isEmpty(nickname)) {
                this.avatarPath = PinyinUtils.getFirstLetter(this.phone);
            } else {
                this.avatarPath = PinyinUtils.getFirstLetter(nickname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
