/*
 * Passes a chosen gender id to the activity's saveProfileField under code 10, the code
 * EditUserFieldTask maps to the gender parameter.
 */
package com.example.yjzh.personal;

class GenderSelectListener implements GenderSelectCallback {
    final PersonalInformationSetting activity;

	GenderSelectListener(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onGenderSelected(int id) {
		try {
			activity.saveProfileField(10, String.valueOf(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
