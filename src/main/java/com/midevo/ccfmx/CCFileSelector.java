/*
 * Opens a system chooser for picking openable content of one MIME type; the pick comes back to the
 * activity's onActivityResult under the stored request code.
 */
package com.midevo.ccfmx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

public class CCFileSelector {
    private Activity activity;
    private int requestCode;
    private String title;
    private String fileType;
    interface Listener {
    }

    public CCFileSelector(Activity activity) {
        this.activity = activity;
    }

    public void setRequestCode(int value) {
        this.requestCode = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setFileType(String value) {
        this.fileType = value;
    }

    /**
     * The intent's type comes from the fileType field, not from the type argument, so call
     * setFileType, setTitle and setRequestCode first; if no app can handle the intent, a short
     * toast is shown instead.
     */
    public void ShowSelector(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(this.fileType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            this.activity.startActivityForResult( Intent.createChooser(intent, this.title), requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this.activity, "没有安装文件选择器。", Toast.LENGTH_SHORT).show();
        }
    }
}
