package com.telsaro.staffhouse.util;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class ImageUtil {

    /**
     * Opens the gallery with the given images already chosen; the choice comes back to the
     * activity under Constants.IMAGE_SELECT. The selection model only configures the gallery: its
     * forResult overloads name androidx.activity's result API, newer than this app's androidx, so
     * the gallery is started here.
     */
    public static void imageSelect(Activity activity, ArrayList<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionData(selectList);
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), Constants.IMAGE_SELECT);
    }
}
