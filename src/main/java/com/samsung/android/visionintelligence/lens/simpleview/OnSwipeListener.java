package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into one of four directions. Subclasses override onSwipe and return true to
 * consume the fling.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public boolean onSwipe(Direction direction) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return onSwipe(getDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY()));
    }


    /**
     * Given two points in the plane p1=(x1, y1) and p2=(x2, y2), this method
     * returns the direction that an arrow pointing from p1 to p2 would have.
     *
     * @param x1 the x position of the first point
     * @param y1 the y position of the first point
     * @param x2 the x position of the second point
     * @param y2 the y position of the second point
     * @return the direction
     */
    public Direction getDirection(float x1, float y1, float x2, float y2) {
        double angle = getAngle(x1, y1, x2, y2);
        return Direction.get(angle);
    }

    /**
     * Finds the angle between two points in the plane (x1,y1) and (x2, y2)
     * The angle is measured with 0/360 being the East direction and increasing counter clockwise.
     *
     * @param x1 the x position of the first point
     * @param y1 the y position of the first point
     * @param x2 the x position of the second point
     * @param y2 the y position of the second point
     * @return the angle between two points
     */
    public double getAngle(float x1, float y1, float x2, float y2) {

        // The y difference is reversed because screen y grows downward. The +π and +180° cancel
        // modulo 360, which leaves atan2's angle in [0, 360). A fling straight up gives 90,
        // straight right gives 0, and zero movement gives 0, which maps to right.
        double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
        return (rad * 180 / Math.PI + 180) % 360;
    }

    public enum Direction {
        up,
        down,
        left,
        right;

        /**
         * Returns a direction given an angle.
         * Directions are defined as follows:
         *
         * Up: [45, 135]
         * Right: [0,45] and [315, 360]
         * Down: [225, 315]
         * Left: [135, 225]
         *
         * @param angle an angle from 0 to 360 - e
         * @return the direction of an angle
         */
        public static Direction get(double angle) {
            // The ranges are half-open [init, end), so a boundary belongs to the next range. 45 is
            // up, 135 is left, 225 is down and 315 is right.
            if (inRange(angle, 45, 135)) {
                return Direction.up;
            }
            else if (inRange(angle, 0,45) || inRange(angle, 315, 360)) {
                return Direction.right;
            }
            else if (inRange(angle, 225, 315)) {
                return Direction.down;
            }
            else {
                // This catches [135, 225) and any value that no range above matched.
                return Direction.left;
            }

        }

        private static boolean inRange(double angle, float init, float end) {
            return (angle >= init) && (angle < end);
        }
    }
}
