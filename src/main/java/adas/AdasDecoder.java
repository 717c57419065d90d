package adas;

import android.content.Context;

import com.selnelor.cameralib.bean.PlateLocalBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import logging.LogUtil;

/**
 * Reads a recorded ADAS file: one device ADAS message a line,
 * {"time": ms, "info": [{"type": "cars", "cars": [{"box": [x1, y1, x2, y2]}]},
 * {"type": "lanes", "lanes": [{"pts": [x, y, ...]}]}]}. Each frame also gets the plates sampled
 * at its time (plate samples are 200 ms apart, counted from the first frame).
 */
public class AdasDecoder {
    private static final String TAG = "AdasDecoder";

    /** The file's frames in order; none when it is missing or unreadable. Bad lines are skipped. */
    public List<FrameData> decode(Context context, String adasFile, List<PlateLocalBean> plates) {
        List<FrameData> frames = new ArrayList<>();
        if (adasFile == null) {
            return frames;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(adasFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    frames.add(parse(new JSONObject(line)));
                } catch (JSONException e) {
                    LogUtil.error(TAG, "bad line " + line);
                }
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "cannot read " + adasFile + " " + e);
        }
        if (plates != null && !frames.isEmpty()) {
            long first = frames.get(0).timestamp;
            for (FrameData frame : frames) {
                for (PlateLocalBean plate : plates) {
                    if (plate.getCount() == (frame.timestamp - first) / 200) {
                        frame.plates = plate;
                    }
                }
            }
        }
        return frames;
    }

    private static FrameData parse(JSONObject message) throws JSONException {
        FrameData frame = new FrameData();
        frame.timestamp = message.getLong("time");
        JSONArray infos = message.optJSONArray("info");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.getJSONObject(i);
            String type = info.optString("type");
            JSONArray items = info.optJSONArray(type);
            for (int j = 0; items != null && j < items.length(); j++) {
                if (type.equals("cars")) {
                    frame.boxes.add(ints(items.getJSONObject(j).getJSONArray("box")));
                } else if (type.equals("lanes")) {
                    frame.lanes.add(ints(items.getJSONObject(j).getJSONArray("pts")));
                }
            }
        }
        return frame;
    }

    private static int[] ints(JSONArray array) throws JSONException {
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getInt(i);
        }
        return values;
    }
}
