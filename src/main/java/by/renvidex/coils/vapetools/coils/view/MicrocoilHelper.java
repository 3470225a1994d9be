/*
 * Microcoil variant of the helper. It reports a zero coil size, so drawBase would span only its
 * margins, and its draw leaves the canvas untouched.
 */
package by.renvidex.coils.vapetools.coils.view;

import android.graphics.Canvas;

public class MicrocoilHelper extends AbstractHelper {

    private float kStep = 1.25f;

    private boolean drawBase = true;

    /**
     * Replaces the field's default of true.
     */
    public MicrocoilHelper(boolean drawBase){
        this.drawBase = drawBase;
    }

    @Override
    protected float getCoilHeightMm() {
        return 0;
    }

    @Override
    protected float getCoilWidthMm() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {

    }
}
