/*
 * Declares colour resource ids for the file-type, camera and storage toggle buttons in normal and
 * selected states.
 */
package com.prirolix.base.oem;

public  interface IColorId {


    int btn_file_type_nor_text_color();
    int btn_file_type_selected_text_color();

    int btn_camera_toggle_selected_text_color();
    int btn_camera_toggle_nor_text_color();


    int btn_storage_toggle_selected_text_color();
    int btn_storage_toggle_nor_text_color();


}
