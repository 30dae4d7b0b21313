/*
 * UI-thread step that applies a successful rename to the current group, the name label and the
 * activity result.
 */
package com.example.yjzh.group;

class UpdateGroupNameRunnable implements Runnable {
    private final String newName;
    private final EditGroupNameTask task;

    UpdateGroupNameRunnable(EditGroupNameTask task, String newName) {
        this.task = task;
        this.newName = newName;
    }

    @Override
               public void run() {
                   GroupInformationActivity.currentGroup.setName(newName);
                   task.activity.nicknameText.setText(newName);
                   // -1 is the value of Activity.RESULT_OK.
                   task.activity.setResult(-1);
    }
}
