/*
 * Receives the gender picked in GenderDialog: 0 for female, 1 for male.
 */
package com.example.yjzh.personal;

public interface GenderSelectCallback {
	public void onGenderSelected(int gender);
}
