package org.dalredor.hitori.backend;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

/**
 * ShapeRenderer with rectangles whose corners are quarter circles of the given radius.
 */
public class RoundedShapeRenderer extends ShapeRenderer {

    /**
     * Eight segments per quarter circle, so each box has 32 around its corners.
     */
    private static final int CORNER_SEGMENTS = 8;

    /**
     * Filled rounded rectangle; the renderer must have been begun with ShapeType.Filled.
     */
    public void roundedRect(float x, float y, float width, float height, float radius) {
        // A centre strip at full height and two side strips between the corners; the corner fans
        // fill the rest. Width and height are expected to be at least twice the radius.
        this.rect(x + radius, y, width - 2 * radius, height);
        this.rect(x, y + radius, radius, height - 2 * radius);
        this.rect(x + width - radius, y + radius, radius, height - 2 * radius);
        this.corners(x, y, width, height, radius, true);
    }

    /**
     * Outline of a rounded rectangle; the renderer must have been begun with ShapeType.Line.
     */
    public void roundedRectLine(float x, float y, float width, float height, float radius) {
        this.line(x + radius, y, x + width - radius, y);
        this.line(x + radius, y + height, x + width - radius, y + height);
        this.line(x, y + radius, x, y + height - radius);
        this.line(x + width, y + radius, x + width, y + height - radius);
        this.corners(x, y, width, height, radius, false);
    }

    /**
     * Draws the four corners, each as triangles (filled) or line segments around its centre.
     */
    private void corners(float x, float y, float width, float height, float radius, boolean filled) {
        // Corner centres in the y-down view: top-left, top-right, bottom-right, bottom-left.
        float[] centres = {x + radius, y + radius, x + width - radius, y + radius, x + width - radius, y + height - radius, x + radius, y + height - radius};
        for (int corner = 0; corner < 4; corner++) {
            float cx = centres[corner * 2];
            float cy = centres[corner * 2 + 1];
            // the corners lie at 180, 270, 0 and 90 degrees around their centres
            float start = (corner + 2) * 90f;
            for (int i = 0; i < CORNER_SEGMENTS; i++) {
                // With start 180, segment 3 runs from 213.75 to 225 degrees.
                float a1 = (start + 90f * i / CORNER_SEGMENTS) * MathUtils.degreesToRadians;
                float a2 = (start + 90f * (i + 1) / CORNER_SEGMENTS) * MathUtils.degreesToRadians;
                float x1 = cx + MathUtils.cos(a1) * radius;
                float y1 = cy + MathUtils.sin(a1) * radius;
                float x2 = cx + MathUtils.cos(a2) * radius;
                float y2 = cy + MathUtils.sin(a2) * radius;
                if (filled) {
                    this.triangle(cx, cy, x1, y1, x2, y2);
                } else {
                    this.line(x1, y1, x2, y2);
                }
            }
        }
    }

}
