/*
 * Static helpers used by markups for vector math on points, rectangle overlap, polygon hit
 * testing, hex colors, random ids and date text. moveAlong and direction build on normalize,
 * perpendicularDirection builds on direction, and offsetPoint is moveAlong with the direction
 * given as two floats.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class GeometryUtil {
    public static boolean intersectsOrContains(RectF lhs, RectF rhs) {
        // True when rhs lies inside lhs or the two overlap.
        return lhs.contains(rhs) || RectF.intersects(lhs, rhs);
    }

    public static String colorToHex(int color) {
        // Integer.toHexString drops leading zeros, so opaque red 0xFFFF0000 gives "#ffff0000"
        // while 0x00FF0000 gives "#ff0000".
        return "#" + Integer.toHexString(color);
    }

    public static float distance(PointF lhs, PointF rhs) {
        return (float) Math.sqrt(Math.pow(Math.abs(lhs.x - rhs.x), 2) + Math.pow(Math.abs(lhs.y - rhs.y), 2));
    }

    public static PointF normalize(PointF vector) {
        // A zero vector gives a zero denominator, and the float division then yields NaN
        // components.
        float denominator = (float) Math.sqrt(Math.pow(vector.x, 2) + Math.pow(vector.y, 2));
        return new PointF(vector.x / denominator, vector.y / denominator);
    }

    /*
    sourceから、(preset, fullScale)の向きへscaleの大きさだけずらしたPointを返す。
     */
    public static PointF offsetPoint(PointF source, float preset, float fullScale, float scale) {
        return GeometryUtil.moveAlong(source, new PointF(preset, fullScale), scale);
    }

    /*
    startからdirectionの向きへdistanceの大きさを足した位置を返す。
     */
    public static PointF moveAlong(PointF start, PointF direction, float distance) {
        // Example: start (0, 0), direction (3, 4) and distance 10 give (6, 8).
        PointF normalDirection = normalize(direction);
        return new PointF(
                start.x + normalDirection.x * distance,
                start.y + normalDirection.y * distance
        );
    }

    public static String formatDate(long timeInMillis, @Nullable String format) {
        final String defaultDateFormat = "yyyy.MM.dd HH:mm";
        // A null format falls back to the default pattern, and times use the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format == null ? defaultDateFormat : format);
        sdf.setTimeZone((TimeZone.getDefault()));
        return sdf.format(new Date(timeInMillis));
    }

    public static String randomId() {
        // A random UUID with its dashes removed, giving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static PointF direction(PointF p1, PointF p2) {
        PointF differenceVector = new PointF(p2.x - p1.x, p2.y - p1.y);
        // Equal points would give a zero vector, so (1, 1) is used instead, which normalizes to
        // about (0.7071, 0.7071).
        if (differenceVector.length() == 0) {
            differenceVector.x = 1.0F;
            differenceVector.y = 1.0F;
        }
        return GeometryUtil.normalize(differenceVector);
    }

    public static PointF perpendicularDirection(PointF p1, PointF p2) {
        return GeometryUtil.rotateClockwise(
                GeometryUtil.direction(p1, p2)
        );
    }

    public static PointF rotateClockwise(PointF p) {
        // Both branches give a vector perpendicular to p whose y is -|x|, so the result never
        // points toward positive y. For example, (0.6, 0.8) becomes (0.8, -0.6) and (-0.6, 0.8)
        // becomes (-0.8, -0.6).
        if (p.x > 0) {
            return new PointF(p.y, -p.x);
        } else {
            return new PointF(-p.y, p.x);
        }
    }

    /**
     * Casts a ray to the right of the target and counts edge crossings; an odd count means inside.
     * An empty polygon returns false, and the division is reached only when an edge's two y values
     * differ, so it never divides by zero. For the square (0,0),(2,0),(2,2),(0,2) and target
     * (1,1), only the right edge crosses to the right, at x 2, so the point is inside.
     */
    public static boolean isInsidePolygon(PointF targetPoint, ArrayList<PointF> polygon) {
        boolean nResult = false;
        int nCross = 0;
        for (int nVar_i = 0; nVar_i < polygon.size(); nVar_i++) {
            //  두 점이 타겟점의 y 좌표를 기준으로 상단 하단인지를 구하기 위하여
            //  두 점의 y좌표가 타겟점의 y좌표와 큰지를 구함.
            int nVar_iNextPos = (nVar_i + 1) % polygon.size();
            boolean bVar_y1 = polygon.get(nVar_i).y > targetPoint.y;
            boolean bVar_y2 = polygon.get(nVar_iNextPos).y > targetPoint.y;
            //  만약 두 점의 y가 서로 대소가 다르다면.. 포지션을 이동한다.
            //  같다면 폴리곤의 선과 교차가 아니므로 그냥 넘어감.
            if (bVar_y1 != bVar_y2) {
                //  일단 여기서 교차한다고 해놓고
                //  타겟의 X좌표보다 두 점의 X좌표가 큰지를 구한다.
                //  만약 작다면 기준점를 지나는 수평선과는 상관이 없어서 카운팅 안함.
                //  비례식을 통해서 교차하는 점의 x좌표를 구함..
                float bVar_x = (polygon.get(nVar_iNextPos).x - polygon.get(nVar_i).x) *
                        (targetPoint.y - polygon.get(nVar_i).y) /
                        (polygon.get(nVar_iNextPos).y - polygon.get(nVar_i).y) +
                        polygon.get(nVar_i).x;
                //  그리고 타겟의 X좌표와 비교한다.
                if (targetPoint.x < bVar_x) {
                    //  작다면.. 교차...
                    nCross++;
                }
            }
        }
        //  교차된 카운트가 홀수이면... 내부에 존재한다.
        if (nCross % 2 > 0) {
            nResult = true;
        }
        return nResult;
    }
}
