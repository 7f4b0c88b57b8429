// Stand-in for the LyricView library (me.zhengken.lyricview), which no registry serves: shows the lines of an
// .lrc file centred, the line of the current time highlighted and kept in the middle of the view.
package me.zhengken.lyricview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library's LyricView, where the user can drag the lines and tap a play indicator to
 * seek to one of them, this view ignores touch entirely.
 */
public class LyricView extends View {
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long[] times = {};
    private String[] lines = {};
    private long now;
    private int current = -1;

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /** Reads "[mm:ss.xx]text" lines (several time tags per line allowed); other tags are skipped. An unreadable file throws. */
    public void setLyricFile(File file) {
        TreeMap<Long, String> map = new TreeMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = TAG.matcher(line);
                List<Long> at = new ArrayList<>();
                int end = 0;
                while (m.find() && m.start() == end) {
                    String f = m.group(3) == null ? "0" : m.group(3);
                    at.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong((f + "00").substring(0, 3)));
                    end = m.end();
                }
                for (long t : at) map.put(t, line.substring(end).trim());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        times = new long[map.size()];
        lines = new String[map.size()];
        int i = 0;
        for (Map.Entry<Long, String> e : map.entrySet()) {
            times[i] = e.getKey();
            lines[i++] = e.getValue();
        }
        current = -1;
        setCurrentTimeMillis(now);
        postInvalidate();
    }

    public void setCurrentTimeMillis(long millis) {
        now = millis;
        int i = 0;
        while (i < times.length && times[i] <= millis) i++;
        if (i - 1 != current) {
            current = i - 1;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = paint.getTextSize() * 2, mid = getHeight() / 2f;
        int at = Math.max(current, 0);
        for (int i = 0; i < lines.length; i++) {
            float y = mid + (i - at) * step;
            if (y < -step || y > getHeight() + step) continue;
            paint.setColor(i == current ? 0xFF31C27C : 0xFF999999);
            canvas.drawText(lines[i], getWidth() / 2f, y, paint);
        }
    }
}
