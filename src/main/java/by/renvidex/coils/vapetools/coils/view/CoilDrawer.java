/*
 * Contract for anything that paints a coil onto a canvas of a given pixel size.
 */
package by.renvidex.coils.vapetools.coils.view;

import android.graphics.Canvas;

public interface CoilDrawer {

    void draw(Canvas canvas, int width, int height);
}
