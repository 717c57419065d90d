package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Android FFmpeg library (its native code does not load on the JVM): hands the
 * command to the system's ffmpeg, leaving out only the Android-only "-hwaccel mediacodec", reads
 * the progress from ffmpeg's output, and exit() stops a running process.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
    private Process process;
    private boolean cancelled;

    /** What a run reports. */
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command (its first word is the program) and reports to the listener; blocks until done. */
    public void runCommand(String[] command, IFFmpegListener listener) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        for (int i = 1; i < command.length; i++) {
            if (command[i].equals("-hwaccel") && i + 1 < command.length && command[i + 1].equals("mediacodec")) {
                i++;
            } else {
                args.add(command[i]);
            }
        }
        Process running;
        synchronized (this) {
            cancelled = false;
            try {
                running = new ProcessBuilder(args).redirectErrorStream(true).start();
            } catch (IOException e) {
                listener.onError(e.getMessage());
                return;
            }
            process = running;
        }
        StringBuilder lastLines = new StringBuilder();
        long duration = 0;
        try {
            running.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(running.getInputStream()));
            String line;
            // ffmpeg ends its progress lines with '\r'; readLine splits on it too.
            while ((line = reader.readLine()) != null) {
                Matcher d = DURATION.matcher(line);
                if (duration == 0 && d.find()) {
                    duration = millis(d);
                }
                Matcher t = TIME.matcher(line);
                if (t.find() && duration > 0) {
                    long time = millis(t);
                    listener.onProgress((int) Math.min(100, time * 100 / duration), time);
                }
                lastLines.append(line).append('\n');
                if (lastLines.length() > 2000) {
                    lastLines.delete(0, lastLines.length() - 1000);
                }
            }
            int code = running.waitFor();
            synchronized (this) {
                process = null;
                if (cancelled) {
                    listener.onCancel();
                    return;
                }
            }
            if (code == 0) {
                listener.onFinish();
            } else {
                listener.onError(lastLines.toString().trim());
            }
        } catch (IOException | InterruptedException e) {
            running.destroy();
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    /** Stops the running command, if any; its listener gets onCancel. */
    public synchronized void exit() {
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Double.parseDouble(m.group(3))) * 1000);
    }
}
