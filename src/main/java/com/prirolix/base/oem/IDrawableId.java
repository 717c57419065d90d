/*
 * Declares drawable resource ids for connection icons, connect-guide images, capture and
 * play/pause selectors in portrait and landscape forms, the title background and toggle buttons.
 * Only connect_guide_2 takes a Context, so an implementation can choose that image at runtime.
 */
package com.prirolix.base.oem;

import android.content.Context;

/**
 * Abstract some of the picture resources.
 * A default implementation is provided under oem.waycam.
 */

public interface IDrawableId {

    int camera_icon_connect();

    int camera_icon_unconnect();

    int connect_guide_1();

    int connect_guide_2(Context context);

    int selector_dialog_item_bg();

    int selector_capture();

    int selector_capture_land();

    int selector_button_pause_land();

    int selector_button_pause();

    int selector_button_play_land();

    int selector_button_play();

    int title_bg();



    int btn_camera_toggle_selected();
    int btn_camera_toggle_nor();


    int btn_storage_toggle_selected();
    int btn_storage_toggle_nor();

    int btn_file_type_selected();
    int btn_file_type_nor();


}
