/*
 * A plain holder for a name, a value and an extra string, each starting empty; extra can be set
 * but has no getter here.
 */
package com.example.yjzh.accounts.contact;

public class ContactLabel {
	private String name = "";
	private String value = "";
	private String extra = "";

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
