/*
 * Records the spinner position in Login.selectedSchoolIndex. RegisterUserTask subtracts one from
 * it to pick the school.
 */
package com.example.yjzh.accounts;

import android.view.View;
import android.widget.AdapterView;

class SchoolSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Login login;

    SchoolSpinnerListener(Login login) {
        this.login = login;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        login.selectedSchoolIndex = position;
    }

    /**
     * When nothing is selected, the last recorded index is kept.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
