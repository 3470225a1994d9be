/*
 * Shows a seek bar that picks a voltage in 0.05 V steps, counting up from a whole-volt minimum. It
 * paints a green-to-yellow-to-red background whose colour boundaries come from Calculator, using
 * the coil passed to updateCalcParam. It then draws volt labels, tenth-volt ticks, a dark track
 * and a black thumb, and afterwards runs the onDrawed callback. Each draw also stores the colour
 * under the coil's own voltage for getCurrentColor. setVoltage and the min/max methods move the
 * visible window while keeping progress in step with minVoltage.
 */
package by.renvidex.coils.vapetools.coils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.coils.calc.Calculator;
import by.renvidex.coils.vapetools.entity.Coil;

import java.util.Locale;

public class VoltageSeekBar extends AppCompatSeekBar {

    /**
     * Each level is passed with the coil diameter to Calculator.getOptimalPowDencity to give one
     * boundary voltage. LEVEL_G ends pure green, LEVEL_GY starts pure yellow, LEVEL_YR ends pure
     * yellow and LEVEL_R starts pure red.
     */
    private static final double LEVEL_R = 0.24;
    private static final double LEVEL_YR = 0.175;
    private static final double LEVEL_GY = 0.125;
    private static final double LEVEL_G = 0.07;
    private Coil param;
    /**
     * Voltage at progress 0, in whole volts; one volt is 20 progress units.
     */
    private int minVoltage = 3;
    private int currentColor;
    /**
     * Run at the end of every onDraw that gets past the getMax() == 0 check.
     */
    private Runnable onDrawed;


    public VoltageSeekBar(Context context) {
        super(context);
    }

    public VoltageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoltageSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateCalcParam(Coil param) {
        this.param = param;
    }

    /**
     * Returns a band index for the coil's voltage, testing the boundaries in order: 0 below the
     * green end, 1 in the green-yellow ramp, 2 in pure yellow, 3 in the yellow-red ramp, 4 at or
     * above the red start. It reads the coil set by updateCalcParam, so that call must come first
     * with a non-null coil.
     */
    public int getVoltageLevel() {
        double dc = param.getDiameterCoil();
        double voltage = param.getVoltage();

        double rg = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_G), this.param);
        double ygg = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_GY), this.param);
        double yrr = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_YR), this.param);
        double ryy = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_R), this.param);

        if (voltage < rg) {
            return 0;
        }
        if (voltage < ygg) {
            return 1;
        }
        if (voltage < yrr) {
            return 2;
        }
        if (voltage < ryy) {
            return 3;
        }
        return 4;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int progress = getProgress();

        // Number of whole-volt labels, including both ends: max 80 covers 4 V, giving 5 labels.
        // The int cast drops any part volt.
        int STEPS = (int) (getMax() * 0.05 + 1);
        double SEPARATION = (w - getPaddingLeft() - getPaddingRight()) / (STEPS - 1d);
        int PADDING_LEFT = getPaddingLeft();
        int PADDING_RIGHT = getPaddingRight();

        // Plain red underlay: the whole view stays red when no coil is set or the calculation
        // throws.
        Paint bg_paint = new Paint();
        bg_paint.setColor(Color.rgb(255, 0, 0));
        canvas.drawRect(0, 0, w, h, bg_paint);

        double rg = 0;
        double ygg = 0;
        double yrr = 0;
        double ryy = 0;

        try {

            if(this.param != null ) {

                double dc = this.param.getDiameterCoil();

                rg = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_G), this.param);
                ygg = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_GY), this.param);
                yrr = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_YR), this.param);
                ryy = Calculator.getVoltage(Calculator.getOptimalPowDencity(dc, LEVEL_R), this.param);

                double maxVoltage = minVoltage + getMax() * 0.05;
                // Pixels per progress unit. A voltage v sits at (v - minVoltage) / 0.05 * di +
                // PADDING_LEFT; with w 1000, paddings 50, max 80, di is 11.25 and 4.0 V over a 3 V
                // minimum lands at x 275.
                double di = ((double) w - PADDING_LEFT - PADDING_RIGHT) / getMax();

                RectDrawer drawer = new RectDrawer(canvas, w, h);

                drawer.drawRect(0, 255, 0, 0, (float) ((rg - minVoltage) / 0.05 * di + PADDING_LEFT));

                double x1 = (rg - minVoltage) / 0.05 * di + PADDING_LEFT;
                double x2 = (ygg - minVoltage) / 0.05 * di + PADDING_LEFT;
                // The red channel climbs from 0 to 255 across the green-to-yellow ramp, one
                // pixel-wide band at a time.
                double a = 255 / (x2 - x1);
                for (float x = (float) x1; x < (float) x2; x++) {
                    drawer.drawRect(  (int)((x - x1 ) * a) ,255, 0, x, x + 1);
                }

                drawer.drawRect(255, 255, 0, (float) ((ygg - minVoltage) / 0.05 * di + PADDING_LEFT), (float) ((yrr - minVoltage) / 0.05 * di + PADDING_LEFT));

                x1 = (ryy - minVoltage) / 0.05 * di + PADDING_LEFT;
                x2 = (yrr - minVoltage) / 0.05 * di + PADDING_LEFT;
                // In the yellow-to-red ramp the green channel falls from 255 to 0 in the same
                // per-pixel way.
                a = 255 / (x1 - x2);

                for (float x = (float) x2; x < (float) x1; x++) {
                    drawer.drawRect(255, (int) (255 - (x - x2 ) * a), 0, x, x + 1);
                }

                // Right edge works out to exactly w: the full range covers w - PADDING_LEFT -
                // PADDING_RIGHT, and both paddings are added back.
                drawer.drawRect(255, 0, 0, (float) ((ryy - minVoltage) / 0.05 * di + PADDING_LEFT), (float) ((maxVoltage - minVoltage) / 0.05 * di + PADDING_LEFT + PADDING_RIGHT));

                // Picks the same colour the background shows at the coil's voltage. For example,
                // halfway between rg and ygg gives red 127, green 255. If an exception is caught,
                // currentColor keeps its last value.
                if(param.getVoltage() <= rg){
                    currentColor = Color.rgb(0, 255,0);
                }
                else if(param.getVoltage() >= ryy){
                    currentColor = Color.rgb(255, 0, 0);
                }
                else if(param.getVoltage() <= ygg){
                    currentColor = Color.rgb(
                            (int) (255 * (param.getVoltage() - rg) / (ygg - rg) ),255, 0);
                }
                else if( param.getVoltage() <= yrr) {
                    currentColor = Color.rgb(255, 255, 0);
                }
                else{
                    currentColor = Color.rgb(255, 255 - (int) (255 * (param.getVoltage() - yrr) / (ryy - yrr) ), 0);
                }

            }

        }
        catch (Exception e) {

        }

        float textSize = getHeight() / 4.8f;

        Paint p = new Paint();
        p.setTextSize(textSize);

        for (int step = 0; step < STEPS; step++) {
            //draw major grid point
            { //draw major mark
                // Major tick and label for each whole volt. The label is drawn above the tick and
                // nudged left by w/150 to sit roughly centred.
                int x = (int) (step * SEPARATION) + PADDING_LEFT;
                canvas.drawLine(x, h / 4, x, 3 * h / 5, p);
                final float horizontalOffset = w / 150;

                final float verticalOffset = h / 5;

                canvas.drawText(String.valueOf(minVoltage + step), (x - horizontalOffset), verticalOffset, p);
            }

            //skip the last index since there are already major axises drawn above
            if (step != STEPS -  1) {
                //draw minor grid points 10 per major "tick mark"
                for(int minor_step = 0; minor_step < 10; minor_step++ ) {
                    //draw minor mark
                    int x = (int) ((int) (step * SEPARATION) + PADDING_LEFT + minor_step * SEPARATION / 10.0);
                    // Minor ticks mark every 0.1 V and are shorter than the major ones, starting
                    // at 2h/5.
                    canvas.drawLine(x, h * 2 / 5, x, 3 * h / 5, p);
                }
            }
        }

        //draw track for snake
        Paint track_paint = new Paint();
        // Semi-transparent black band from 3h/5 to 4h/5 between the paddings, under the thumb.
        track_paint.setARGB(180, 0, 0, 0);

        canvas.drawRect(getPaddingLeft(),
                3 * h / 5,
                w - getPaddingRight(),
                h - h / 5,
                track_paint);

        Paint snakePaint = new Paint();
        snakePaint.setColor(Color.BLACK);

        // Guards the division by getMax() just below. An empty range draws no thumb and skips the
        // onDrawed callback.
        if (getMax() == 0) {
            return;
        }

        // Integer pixel offset of the thumb. The thumb is 2*w/150 wide and reaches h/10 beyond the
        // track on each side.
        int ProgressLine = progress * (w - getPaddingLeft() - getPaddingRight()) / getMax();

        canvas.drawRect(getPaddingLeft() + ProgressLine - w / 150,
                3 * h / 5 - h / 10,
                getPaddingLeft() + ProgressLine + w / 150,
                h - h / 5 + h / 10,
                snakePaint);

        if (onDrawed != null) {
            onDrawed.run();
        }

    }

    public double getValue() {

        // Progress 27 with a 3 V minimum gives 3 + 27 * 0.05 = 4.35 V.
        return getProgress() * 0.05 + minVoltage;
    }

    public String getStringValue() {

        // Locale.ENGLISH always uses a dot as the decimal mark, for example "4.35 V".
        return String.format(Locale.ENGLISH, "%.2f", getValue()) + " V";
    }


    public void voltageMinus() {

        // One progress unit is 0.05 V; SeekBar keeps progress within 0..max.
        setProgress(getProgress() - 1);
    }

    public void voltagePlus() {

        setProgress(getProgress() + 1);
    }


    public double getMaxVoltage() {
        return minVoltage + getMax() * 0.05;
    }

    public int getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(int minVoltage) {
        this.minVoltage = minVoltage;
    }

    /**
     * Rejects values outside 1..20 V with a toast and leaves the bar unchanged. Otherwise it
     * builds a window from floor(value) - 1 to floor(value) + 3, clamped to 1..20. For 4.37 the
     * window is 3..7, max 80, progress round(27.4) = 27, shown as 4.35 V. For 20 the window 19..20
     * is narrower than 2 V, so the minimum drops to 1.
     */
    public void setVoltage(double value) {

        double currentValue = this.getValue();

        if (value < 1) {
            Toast.makeText(getContext(), getContext().getString(R.string.voltage) + " < " + "1 V" , Toast.LENGTH_LONG).show();
            return;
        }

        if (value > 20) {
            Toast.makeText(getContext(), getContext().getString(R.string.voltage) + " > " + "20 V" , Toast.LENGTH_LONG).show();
            return;
        }

        int minV = (int)value-1;
        int maxV = (int)value+3;

        if(minV < 1 ){
            minV = 1;
        }
        if(maxV > 20){
            maxV = 20;
        }
        if( (maxV - minV) < 2 ){

            if(  minV >= 2 ){
                minV = 1;
            }
            else{
                maxV++;
            }
        }

        // The minimum is set first because max and progress below are both measured from it.
        this.setMinVoltage(minV);
        this.setMax((int)(20*(maxV - this.getMinVoltage())));
        this.setProgress((int) Math.round(20*(value - this.getMinVoltage())));
    }

    public void minVoltageMinus() {

        // Lowering the minimum by a volt adds 20 units at the bottom. Max grows first so that
        // progress + 20 is not clamped, and the selected voltage and the top voltage stay the
        // same.
        if(this.minVoltage > 1){
            --this.minVoltage;

            int progress = this.getProgress();
            this.setMax(this.getMax() + 20  );
            this.setProgress(progress + 20);
        }
    }


    public void minVoltagePlus() {

        // Only while the window is wider than 2 V. Progress is read before max shrinks, because
        // shrinking max can clamp it. A voltage inside the removed first volt moves to the new
        // minimum.
        if( this.getMaxVoltage() - this.minVoltage > 2){
            ++this.minVoltage;
            int progress = this.getProgress();
            this.setMax(this.getMax() - 20);
            this.setProgress( ( progress - 20 < 0 ? 0 : progress -20 ) );
        }
    }


    public void maxVoltageMinus() {

        double maxVoltage = this.getMaxVoltage();

        if( maxVoltage - this.minVoltage > 2){
            // Drops the top volt; SeekBar clamps progress that lay beyond the new max.
            this.setMax(this.getMax() - 20);
        }
    }

    public void maxVoltagePlus() {

        // Adds a volt at the top while the maximum is below 20 V.
        if( this.getMax() * 0.05 + this.minVoltage < 20){
            this.setMax(this.getMax() + 20);
        }
    }

    /**
     * Colour computed by the last onDraw that had a coil; 0 before any such draw.
     */
    public int getCurrentColor() {
        return currentColor;
    }


    private class RectDrawer{
        private Canvas canvas;
        private int w,h;

        public RectDrawer(Canvas canvas, int w, int h) {
            this.canvas = canvas;
            this.w = w;
            this.h = h;
        }

        /**
         * Fills a full-height vertical band in the given colour, clamped to 0..w. Bands lying
         * wholly at the left edge (both 0) or right edge (both w) are skipped, judged on the
         * unclamped values.
         */
        public void drawRect(int r, int g, int b, float left, float right) {

            float clampedLeft = left < 0 ? 0 : left;
            clampedLeft = clampedLeft > w ? w : clampedLeft;

            float clampedRight = right > w ? w : right;
            clampedRight = clampedRight < 0 ? 0 : clampedRight;

            if(left == 0 && right == 0){
                return;
            }
            if(left == w && right == w){
                return;
            }

            Paint paint = new Paint();
            paint.setColor(Color.rgb(r, g, b));

            this.canvas.drawRect(clampedLeft, 0, clampedRight, h, paint);

        }

    }

    public void setOnDrawed(Runnable onDrawed) {

        this.onDrawed = onDrawed;
    }
}
