/*
 * Base for coil drawing helpers: it keeps the parameter map passed to updateParam, reads typed
 * values from it, and draws two horizontal base lines framing the coil. Subclasses supply the coil
 * size in millimetres and the draw routine. drawBase also reads baseStartY, baseEndY and pxOnMm,
 * which this class never assigns, so a subclass must set them first.
 */
package by.renvidex.coils.vapetools.coils.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import by.renvidex.coils.vapetools.coils.listeners.UpdateParamListener;

import java.util.Map;

/**
 * Базовый класс-исполнитель для отрисовки спирали.
 */
public abstract class AbstractHelper implements UpdateParamListener, CoilDrawer {

    protected float baseStartX;
    protected float baseEndX;
    protected float baseStartY;
    protected float baseEndY;

    protected float pxOnMm;

    protected float kBase = 1.25f;

    private Map<String, Object> param;

    protected void drawBase(Canvas canvas, Paint drawPaint, int width, int height){


        // The lines run from 10% of the width left of the coil to 5% right of it. For example,
        // width 1000, coil 10 mm and pxOnMm 20 give start 300 and end 650.
        baseStartX =  ((float)width - getCoilWidthMm()*pxOnMm)/2 - (float) width*0.1f;
        baseEndX =  (float)width -((float)width - getCoilWidthMm()*pxOnMm)/2 + (float) width * 0.05f;

        canvas.drawLine(baseStartX, baseStartY, baseEndX, baseStartY, drawPaint);
        canvas.drawLine(baseStartX, baseEndY, baseEndX, baseEndY, drawPaint);

    }

    @Override
    public void updateParam(Map<String, Object> param) {

        // Keeps the caller's map itself, so later changes to it show through the getters.
        this.param = param;

    }

    protected Float getFloat(String code){
        return param.get(code) != null ? (Float) param.get(code) : null;
    }

    protected Integer getInt(String code){
        return param.get(code) != null ? (Integer) param.get(code) : null;
    }

    protected abstract float getCoilHeightMm();
    protected abstract float getCoilWidthMm();

    /**
     * Отрисовка спирали.
     * @param canvas холст
     * @param width ширина холста
     * @param height высота холста
     */
    @Override
    public abstract void draw(Canvas canvas, int width, int height);

}
