/*
 * Answers each IDrawableId query with a fixed drawable resource id, with one exception:
 * connect_guide_2 picks between a default and an _en variant at runtime. Ids are plain ints with
 * no state, so callers still load the drawable themselves and may call the methods in any order.
 */
package com.prirolix.base.oem.waycam;

import android.content.Context;

import com.prirolix.base.R;
import com.prirolix.base.oem.IDrawableId;
import com.prirolix.base.utils.Utils;

/**
 * The default Waycam implementation of the image resource.
 */

public class DrawableIdWaycam  implements IDrawableId {
    /**
     * All ids come from com.prirolix.base.R, so every resource named here must exist in that
     * module.
     */
    @Override
    public int camera_icon_connect() {
        return R.drawable.camera_icon_connect;
    }

    @Override
    public int camera_icon_unconnect() {
        return R.drawable.camera_icon_unconnect;
    }

    @Override
    public int connect_guide_1() {
        return R.drawable.connect_guide_1;
    }

    @Override
    public int connect_guide_2(Context context) {
        // When Utils.isZh(context) returns true the connect_guide_2 image is used; any other
        // result gives connect_guide_2_en, so both resources must exist.
        return Utils.isZh(context) ? R.drawable.connect_guide_2 : R.drawable.connect_guide_2_en;
    }

    @Override
    public int selector_dialog_item_bg() {
        return R.drawable.selector_dialog_item_bg;
    }

    @Override
    public int selector_capture() {
        return R.drawable.selector_capture;
    }

    @Override
    public int selector_capture_land() {
        // Landscape selectors are separate resources from their portrait counterparts, so each
        // orientation can be changed on its own.
        return R.drawable.selector_capture_land;
    }

    @Override
    public int selector_button_pause_land() {
        return R.drawable.selector_button_pause_land;
    }

    @Override
    public int selector_button_pause() {
        return R.drawable.selector_button_pause;
    }

    @Override
    public int selector_button_play_land() {
        return R.drawable.selector_button_play_land;
    }

    @Override
    public int selector_button_play() {
        return R.drawable.selector_button_play;
    }

    @Override
    public int title_bg() {
        return R.drawable.title_bg;
    }


    @Override
    public int btn_camera_toggle_selected() {
        return R.drawable.btn_camera_toggle_selected;
    }

    @Override
    public int btn_camera_toggle_nor() {
        return R.drawable.btn_camera_toggle_nor;
    }

    @Override
    public int btn_storage_toggle_selected() {
        return R.drawable.btn_storage_toggle_selected;
    }

    @Override
    public int btn_storage_toggle_nor() {
        return R.drawable.btn_storage_toggle_nor;
    }

    @Override
    public int btn_file_type_selected() {
        // Method and resource names differ here: the selected file-type button maps to the
        // btn_file_type_selected_bg resource, so search for the _bg name when changing the image.
        return R.drawable.btn_file_type_selected_bg;
    }

    @Override
    public int btn_file_type_nor() {
        // Same pattern: the normal state maps to btn_file_type_nor_bg.
        return R.drawable.btn_file_type_nor_bg;
    }


}
