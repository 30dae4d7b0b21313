/*
 * Plain data holder for one company directory row, which CompanyContactHolder shows as a
 * department or as a member depending on type: 0, the int default, means department and any other
 * value means member. Every String field starts as an empty string except gender, which starts as
 * "0", so getters return non-null values until a setter stores null.
 */
package com.example.yjzh.contacts.item;

/**
 * 通讯录列表项数据
 * 
 */
public class CompanyContact {
	// 部门number
	private String code = "";
	// 父部门
	private String parentCode = "";
	// 部门全部含父级
	private String fullName = "";
	// 部门名拼音首字母
	private String pinyin = "";
	// 部门名字
	private String departmentName = "";
	// 0、部门1、成员是否属于部门
	private int type;
	// 电话 员工
	private String phone = "";
	// 邮箱
	private String email = "";
	// 国家码
	private String countryCode = "";
	// 真实姓名
	private String name = "";
	/**
	 * CompanyContactHolder uses this as the member's displayed name and as the source of the
	 * avatar text.
	 */
	private String jobTitle = "";
	private String department = "";
	/**
	 * Shown as the count on a department row; starts at 0.
	 */
	private int memberCount;
	private String avatarUrl = "";
	private String sortKey = "";
	private String address = "";
	private int sortIndex;
	private String remark = "";
	private String gender = "0";
	private boolean selected = false;
	private String extra = "";

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * Title text of a department row; member rows do not show it.
	 */
	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * Read on every bind, so a changed value takes effect when the row is bound again.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * CompanyContactHolder shows this after the phone and a plus sign when its showCountryCode
	 * flag is on.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
