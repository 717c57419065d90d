/*
 * Turns text received from a camera device into app objects, and turns device setting names into
 * display text. socketDataToBean splits one space-separated GPS line into a DevGpsBean.
 * dataToAdasBean walks a JSON message of typed info items into one EeasytechAdasBean that holds
 * cars, lane points and an optional capture time. is230 checks whether the device model is
 * "lombotech", falling back to values saved in SharedPreferences when no usable DeviceAttr is
 * given. getTranslateTitle and getTranslateEntrie map setting keys and option values to string
 * resources, and getTranslateTitle calls is230 for one key. All members are static, and the only
 * shared state is the lazily built Gson.
 */
package com.selnelor.cameralib.device.eeasytech;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selnelor.cameralib.device.DevUtil;
import com.selnelor.cameralib.device.bean.DeviceAttr;
import com.selnelor.cameralib.device.bean.adas.DrawInfo;
import com.selnelor.cameralib.utils.DateUtils;
import com.selnelor.cameralib.utils.GlobalData;
import com.selnelor.cameralib.utils.LogHelper;
import com.selnelor.cameralib.utils.LogWriteFile;
import com.selnelor.cameralib.utils.SharedPreferencesUtil;
import com.prirolix.base.R;
import com.prirolix.mapoper.Bean.DevGpsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EeasytechUtil {
    private static String TAG = "EeasytechUtil";
    /**
     * Created on the first non-empty dataToAdasBean call and then kept for the life of the class.
     */
    private static Gson gson;

    /**
     * Parses one GPS line, such as the sample below, into a DevGpsBean. It returns null when
     * nothing is left after stripping "Pos=" or when there are fewer than two tokens. Past that
     * point tokens are read by fixed index (3 to 14), so a shorter line or a non-numeric field
     * throws a runtime exception to the caller. S and W give negative coordinates.
     */
    public static DevGpsBean socketDataToBean(String msg) {
        // Every "Pos=" marker is removed wherever it appears, not only a leading one. A null msg
        // throws NullPointerException here, before the empty check is reached.
        String data = msg.replace("Pos=", "");
        if(TextUtils.isEmpty(data)) {
            return  null;
        }
        // The line is split on single spaces, so each field must be separated by exactly one
        // space. A double space yields an empty token and shifts every fixed index read below.
        String[] split = data.split(" ");
        // This check only guarantees the date and time tokens. Later indexes up to 14 are read
        // without any length check.
        if(split.length < 2) {
            LogWriteFile.write("socketDataToBean", "解析时间异常 " + msg, "logException.txt");
            return  null;
        }
        //2022/07/14 03:44:46.000 0s 30.312599 N 120.110885 E 0.00 km/h 0.0m 0.0m 0 Nxyz:2.58 Exyz:4.77 Dxyz:-2.39 SOC:78 Temp:35
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CANADA);

        // The pattern stops at seconds, and DateFormat.parse(String) ignores trailing text, so
        // "03:44:46.000" parses and its milliseconds are dropped. The date is read in the device's
        // default time zone. On a parse failure timeLong stays -1, parsing of the position
        // continues, and the bean carries -1 as its time.
        long timeLong = -1;
        try {
            timeLong = format.parse(split[0] + " " + split[1]).getTime();
        } catch (ParseException e) {
            LogWriteFile.write("socketDataToBean", "解析时间异常 " +e, "logException.txt");
            LogWriteFile.write("socketDataToBean", " msg " + msg);
            e.printStackTrace();
        }

        // Token 2 (such as "0s") is skipped. The latitude is token 3 and its hemisphere letter is
        // token 4, so "30.312599 N" gives 30.312599.
        String latitudeStr = split[3];
        if(latitudeStr == null) {
            LogWriteFile.write("socketDataToBean", "解析异常 latitudeStr == null", "logException.txt");
            LogWriteFile.write("socketDataToBean", " msg " + msg);
            return null;
        }
        double latitude= Double.parseDouble(latitudeStr);
        if ("S".equals(split[4])) {
            latitude = -latitude;
        }

        // The longitude is token 5 and its letter is token 6, so "120.110885 E" stays 120.110885.
        String longitudeStr = split[5];
        if(longitudeStr == null) {
            LogWriteFile.write("socketDataToBean", "解析异常 longitudeStr == null", "logException.txt");
            LogWriteFile.write("socketDataToBean", " msg " + msg);
            return null;
        }
        double longitude = Double.parseDouble(longitudeStr);
        if ("W".equals(split[6])) {
            longitude = -longitude;
        }
        // The speed and its unit text (such as "km/h") are stored as sent, with no unit
        // conversion.
        float speed = Float.parseFloat(split[7]);
        String speedUnit = split[8];
        // Heights carry their unit, such as "0.0m".
        float heightRelative = Float.parseFloat(split[9].replace("m", ""));
        float height = Float.parseFloat(split[10].replace("m", ""));
        // The satellite count in token 11 must be a plain integer, or NumberFormatException
        // reaches the caller.
        int satellite = Integer.parseInt(split[11]);
        // Each g-sensor token has the form "label:value", and only the part after the first colon
        // is read, so "Nxyz:2.58" gives 2.58. A token with no colon throws
        // ArrayIndexOutOfBoundsException. The SOC and Temp tokens after index 14 are never read.
        String[] splits1 = split[12].split(":");
        double xG = Double.parseDouble(splits1[1]);

        String[] splits2 = split[13].split(":");
        double yG = Double.parseDouble(splits2[1]);

        String[] splits3 = split[14].split(":");
        double zG = Double.parseDouble(splits3[1]);


        DevGpsBean bean = new DevGpsBean();
        bean.setTime(timeLong);
        bean.setLatitude(latitude);
        bean.setLongitude(longitude);
        // The second height token (index 10) becomes the altitude, and the first (index 9) is
        // stored as the position.
        bean.setAltitude(height);
        bean.setPosition(heightRelative);
        bean.setSpeed(speed);
        bean.setSpeedUnit(speedUnit);
        bean.setSatellites(satellite);
        bean.setGsensorX(xG);
        bean.setGsensorY(yG);
        bean.setGsensorZ(zG);


        return bean;
    }

    public static DrawInfo adasJsonToBean(String msg) {
        return null;
    }


    /**
     * Builds an EeasytechAdasBean from one JSON ADAS message. A null or empty message is logged
     * and returns null. Malformed JSON, or a missing msgid, time or info, is logged and rethrown
     * as a RuntimeException, so callers must handle both outcomes. Item types other than cars,
     * lanes and time are ignored.
     */
    public static EeasytechAdasBean dataToAdasBean(String msg) {
        LogHelper.d(TAG, "画车辆 dataToDrawInfo...");
        if(msg == null) {
            LogWriteFile.write(TAG,"msg 为空 ", "logAdas.txt");
            return null;
        }
        if(msg.equals("")) {
            LogWriteFile.write(TAG,"msg 为空1 ", "logAdas.txt");
            return null;
        }

        if(gson == null) {
            gson = new Gson();
        }
        EeasytechAdasBean bean = new EeasytechAdasBean();

        try {
            JSONObject jsonObject = new JSONObject(msg);
            String msgid = jsonObject.getString("msgid");
            long time = jsonObject.getLong("time");
            bean.setMsgid(msgid);
            bean.setTime(time);


            List<EeasytechAdasBean.Info> infoList = new ArrayList<>();
            // One Info object is shared by every item in the array, so the result always holds a
            // one-element info list. A second "cars" or "lanes" item replaces the earlier list
            // instead of adding to it.
            EeasytechAdasBean.Info info = new EeasytechAdasBean.Info();

            JSONArray infos = jsonObject.getJSONArray("info");
            for (int i = 0; i < infos.length(); i++) {
                JSONObject infoItem = infos.getJSONObject(i);
                if(infoItem == null) {
                    LogHelper.e(TAG, "infoItem 为空");
                    return null;
                }
                String type = infoItem.getString("type");
                if(type.equals("cars")) {
                    // front_car_idx and size are required. A missing key throws JSONException,
                    // which ends the whole parse and not just this item.
                    int front_car_idx = infoItem.getInt("front_car_idx");
                    int size = infoItem.getInt("size");
                    info.setFrontCarIdx(front_car_idx);
                    info.setSize(size);


                    JSONArray cars = infoItem.getJSONArray("cars");
                    // An empty cars array leaves the Info's car list unset rather than set to an
                    // empty list.
                    if (cars.length() > 0) {
                        List<EeasytechAdasBean.Info.Car> carList = new ArrayList<>();
                        for (int j = 0; j < cars.length(); j++) {
                            JSONObject carItem = cars.getJSONObject(j);
                            double dist = carItem.getDouble("dist");
                            double relativeSpeed = carItem.getDouble("relative_speed");
                            EeasytechAdasBean.Info.Car car = new EeasytechAdasBean.Info.Car();
                            car.setDist(dist);
                            car.setRelativeSpeed(relativeSpeed);

                            List<Integer> boxList = new ArrayList<>();
                            // Every integer in "box" is copied in order, and its count is not
                            // checked. A non-integer entry throws JSONException.
                            JSONArray box = carItem.getJSONArray("box");
                            for (int k = 0; k < box.length(); k++) {
                                boxList.add(box.getInt(k));
                            }
                            car.setBox(boxList);
                            carList.add(car);
                        }
                        info.setCars(carList);
                    }
                } else if(type.equals("peds")) {
                    //todo 没有
                } else if(type.equals("lanes")) {
                    JSONArray lanes = infoItem.getJSONArray("lanes");
                    // As with cars, an empty lanes array leaves the lane list unset.
                    if(lanes.length() > 0) {
                        List<EeasytechAdasBean.Info.Lane> laneList = new ArrayList<>();

                        for (int j = 0; j < lanes.length(); j++) {
                            JSONObject laneItem = lanes.getJSONObject(j);
                            JSONArray pts = laneItem.getJSONArray("pts");
                            EeasytechAdasBean.Info.Lane lane = new EeasytechAdasBean.Info.Lane();
                            List<Integer> ptsList = new ArrayList<>();
                            // At most the first 12 point values are kept. A lane with 20 values
                            // keeps values 0 to 11, and one with 8 keeps all 8.
                            for (int a = 0; a < Math.min(pts.length(),12); a++) {
                                ptsList.add(pts.getInt(a));
                            }
                            //这两个字段可能不存在
                            try {
                                int status = laneItem.getInt("status");
                                int exist = laneItem.getInt("exist");
                                lane.setStatus(status);
                                lane.setExist(exist);
                            } catch (Exception e) {

                            }
                            lane.setPts(ptsList);
                            laneList.add(lane) ;
                        }
                        info.setLanes(laneList);
                    }
                } else if(type.equals("time")) {
                    // A "time" item replaces the message-level time read above with creat_time,
                    // parsed with the millisecond pattern. The result is written to the log in the
                    // same pattern so it can be checked.
                    String creat_time = infoItem.getString("creat_time");
                    long timeLong = DevUtil.strToLong(creat_time, "yyyy/MM/dd HH:mm:ss.SSS");

                    LogWriteFile.write(TAG,"timeLong " + DateUtils.longToString(timeLong, "yyyy/MM/dd HH:mm:ss.SSS"), "logAdas.txt");

                    bean.setTime(timeLong);
                }
            }
            // The shared Info is added once after the loop, even when no item matched a known
            // type.
            infoList.add(info);
            bean.setInfo(infoList);
            return bean;
        } catch (JSONException e) {
            Log.e(TAG, "JSONException 原始数据:" + msg);
            LogWriteFile.write(TAG,"JSONException " + e + " msg " + msg, "logAdas.txt");
            // The caller receives an unchecked exception instead of null, so a bad message can end
            // the calling thread unless it is caught.
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns true only when the model is exactly "lombotech". When no DeviceAttr or no package
     * name is given, a new DeviceAttr is filled from saved SharedPreferences values and its model
     * is used instead. Only the local parameter is reassigned, so the caller's object is not
     * replaced.
     */
    public static boolean is230(DeviceAttr mDeviceAttr, Context context) {
        if(mDeviceAttr == null || mDeviceAttr.getVersionPackageName() == null) {
            LogHelper.d(TAG, "合成ADAS mDeviceAttr == null ");
            mDeviceAttr = new DeviceAttr();
            mDeviceAttr.setVersionPackageName(SharedPreferencesUtil.getLocalDevPackageName(context));
            mDeviceAttr.setVersionName(SharedPreferencesUtil.getLocalDevVersion(context));
            mDeviceAttr.setVersionCode(SharedPreferencesUtil.getLocalDevVersionCode(context));
            mDeviceAttr.setModel(SharedPreferencesUtil.getLocalDevModel(context));
        }



        String model = mDeviceAttr.getModel();
        // The comparison is case-sensitive, and a null model gives false.
        if(model != null && model.equals("lombotech")) {
            return true;
        }
        return false;
    }


    /**
     * Maps a setting key to a localized title. name is the fallback and is returned unchanged when
     * the key matches no case. A null key throws NullPointerException, as any switch on a null
     * String does. Several keys share one title, such as both Wi-Fi keys, both OSD keys and both
     * flip keys.
     */
    public static String getTranslateTitle(String key, Context context, String name) {
        switch (key) {
            case "lowfps_rec"://低帧率录制
                name = context.getString(R.string.low_fps_rec);
                break;
            case "timelapse_rate"://低帧率录制帧率
                name = context.getString(R.string.low_fps_rec_fps);
                break;

            case "Net.WIFI_AP":
            case "Net.WIFI_AP.SSID":
                name = context.getString(R.string.modify_wifi_info);
                break;
            case "osd":
            case "logo_osd":
                name = context.getString(R.string.video_osd);
                break;
            case "gps":
                name = context.getString(R.string.gps);
                break;
            case "encodec":
                name = context.getString(R.string.video_codec);

                break;
            case "light_fre":
                name = context.getString(R.string.anti_flicker);

                break;
            case "screen_standby":
                name = context.getString(R.string.screen_standby);
                break;
            case "rec":
                name = context.getString(R.string.rec);
                break;
            case "video_flip_mirror":
            case "video_flip":
                name = context.getString(R.string.mirror_and_flip);
                break;

            // This case matches only the literal text with the asterisk; it does not act as a
            // wildcard.
            case "Camera.Menu.DevInfo.*":
                name = context.getString(R.string.about_camera);
                break;
            case "reset_to_default":
                name = context.getString(R.string.restore_settings);
                break;

            case "rec_split_duration":
                name = context.getString(R.string.split_time);

                break;
            case "inside_mirror":
                name = context.getString(R.string.inside_mirror_image);

                break;
            case "gsr_sensitivity":
                name = context.getString(R.string.gsr_sensitivity);

                break;
            case "rec_resolution":
                name = context.getString(R.string.video_resolution);
                break;
            // "mic" gets the audio codec title, while "audio_change" and "voice_control" share
            // another title.
            case "mic":
                name = context.getString(R.string.audio_codec);
                break;
            case "audio_change":
                name = context.getString(R.string.audio_change);
                break;
            case "speaker":
                name = context.getString(R.string.video_volume);
                break;
            case "voice_control":
                name = context.getString(R.string.audio_change);
                break;
            // Parking monitor and parking g-sensor sensitivity share one title, and so do the two
            // low-power protection keys below.
            case "parking_monitor":
            case "park_gsr_sensitivity":
                name = context.getString(R.string.screen_stop_car);
                break;

            case "lowbat_protect":
            case "low_power_protect":
                name = context.getString(R.string.low_voltage_protection_parameters);

                break;
            case "parking_mode":
                name = context.getString(R.string.parking_model);

                break;
            case "ev":
                name = context.getString(R.string.ev);
                break;
            // The title for this key depends on the device. Models that is230 accepts get the park
            // record time title, and all others get the low frame rate recording title. A
            // GlobalData lookup happens only for this key.
            case "park_record_time":
                if(is230(GlobalData.CAMERA_DEVICE.deviceAttr, context)) {
                    name = context.getString(R.string.park_record_time);
                } else {
                    name = context.getString(R.string.low_fps_rec);
                }
                break;
            case "switchcam":
                name = context.getString(R.string.switchcam);
                break;

        }
        return name;
    }

    /**
     * Maps an option value to a localized label, switching on entree. Matching is exact and
     * case-sensitive, so "1MIN" matches but "1min" does not, while "15min" matches only in lower
     * case. Unmatched values return the fallback name, and a null entree throws
     * NullPointerException.
     */
    public static String getTranslateEntrie(String key, String entree, Context context, String name) {
        switch (entree) {
            case "very high":
                name = context.getString(R.string.very_high);
                break;
            case "middle":
                name = context.getString(R.string.hi_entrie_middle);
                break;
            // The numeric flags "0" and "1" map to the same off and on labels as the words.
            case "0":
            case "off":
                name = context.getString(R.string.mstart_entrie_off);
                break;
            case "1":
            case "on":
                name = context.getString(R.string.mstart_entrie_on);
                break;
            // Hour values accept both a short and a long form, such as "2h" and "2hour". Only 1 to
            // 12, 24 and 48 hours are listed, so "16h" falls through to the fallback.
            case "1h":
            case "1hour":
                name = context.getString(R.string.set_item_1hour);
                break;
            case "2h":
            case "2hour":
                name = context.getString(R.string.entrie_2h);
                break;
            case "3h":
            case "3hour":
                name = context.getString(R.string.entrie_3h);
                break;
            case "4h":
            case "4hour":
                name = context.getString(R.string.entrie_4h);
                break;
            case "5h":
            case "5hour":
                name = context.getString(R.string.entrie_5h);
                break;
            case "6h":
            case "6hour":
                name = context.getString(R.string.set_item_6hour);
                break;
            case "7h":
            case "7hour":
                name = context.getString(R.string.entrie_7h);
                break;
            case "8h":
            case "8hour":
                name = context.getString(R.string.entrie_8h);
                break;
            case "9h":
            case "9hour":
                name = context.getString(R.string.entrie_9h);
                break;
            case "10h":
            case "10hour":
                name = context.getString(R.string.entrie_10h);
                break;
            case "11h":
            case "11hour":
                name = context.getString(R.string.entrie_11h);
                break;
            case "12h":
            case "12hour":
                name = context.getString(R.string.mstart_entrie_12h);
                break;
            case "24h":
            case "24hour":
                name = context.getString(R.string.mstart_entrie_24h);
                break;
            case "48h":
            case "48hour":
                name = context.getString(R.string.mstart_entrie_48h);
                break;
            case "low":
                name = context.getString(R.string.hi_entrie_low);
                break;
            // Minute values are upper case here, and only 1, 2, 3 and 5 minutes are listed, so
            // "10MIN" returns the fallback name.
            case "1MIN":
                name = context.getString(R.string.mstart_entrie_1min);
                break;
            case "2MIN":
                name = context.getString(R.string.mstart_entrie_2min);
                break;
            case "3MIN":
                name = context.getString(R.string.mstart_entrie_3min);
                break;
            case "5MIN":
                name = context.getString(R.string.mstart_entrie_5min);
                break;
            case "back":
                name = context.getString(R.string.set_item_back);
                break;
            case "high":
                name = context.getString(R.string.hi_entrie_high);
                break;
            case "15min":
                name = context.getString(R.string.hi_entrie_15min);
                break;
            case "timelapse":
                name = context.getString(R.string.timelapse);
                break;
            case "front":
                name = context.getString(R.string.front);
                break;
            case "normrec":
                name = context.getString(R.string.normrec);
                break;
        }
        return name;
    }




}
