/*
 * Answers each IColorId query with a constant colour resource id; with no state, results never
 * change between calls.
 */
package com.prirolix.base.oem.waycam;

import com.prirolix.base.R;
import com.prirolix.base.oem.IColorId;

/**
 * Ids come from com.prirolix.base.R and must be resolved through a Context before they are used
 * as colours.
 */
public class ColorIdWaycam implements IColorId {


    @Override
    public int btn_file_type_selected_text_color() {
        return R.color.btn_file_type_selected_text_color;
    }

    @Override
    public int btn_file_type_nor_text_color() {
        return R.color.btn_file_type_nor_text_color;
    }

    @Override
    public int btn_camera_toggle_selected_text_color() {
        return R.color.btn_camera_toggle_selected_text_color;
    }

    @Override
    public int btn_camera_toggle_nor_text_color() {
        return R.color.btn_camera_toggle_nor_text_color;
    }


    @Override
    public int btn_storage_toggle_selected_text_color() {
        // Storage toggle text reuses the camera toggle colour resource, so editing that colour
        // recolours both toggles in their selected state.
        return R.color.btn_camera_toggle_selected_text_color;
    }

    @Override
    public int btn_storage_toggle_nor_text_color() {
        // Likewise, the unselected storage colour is the camera toggle's normal colour.
        return R.color.btn_camera_toggle_nor_text_color;
    }
}
