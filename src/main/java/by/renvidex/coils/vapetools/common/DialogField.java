/*
 * Opens a single-field popup over a parent fragment and reports the entered value through
 * OnFinishListener when OK is pressed. open inflates and shows the popup first, then calls the
 * subclass's setValue, so editText exists by then. Changes to the text re-enable or disable OK
 * through onTextChanged. While the popup is open the fragment's view is dimmed, and on dismiss, by
 * OK, cancel or otherwise, the dimming is undone and the keyboard hidden. Subclasses convert
 * between text and T in getValue and setValue.
 */
package by.renvidex.coils.vapetools.common;

import android.content.Context;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.ResourceUtils;

public abstract class DialogField<T>  implements TextWatcher {
    protected T startValue;
    private OnFinishListener<T> onFinishListener;
    private Context context;
    private LayoutInflater inflater;
    private Button okBtn;
    private Button cancelBtn;
    protected EditText editText;
    private Fragment parentFragment;


    /**
     * The parent fragment must have a view whenever open is called, since that view is dimmed and
     * anchors the popup.
     */
    public DialogField(OnFinishListener<T> onFinishListener, Context context, Fragment parentFragment) {

        this.onFinishListener = onFinishListener;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parentFragment = parentFragment;
    }

    public void open(T value){
        openDialog();
        setValue(value);
    }

    /**
     * Each call builds a new popup and replaces the okBtn and editText fields, so onTextChanged
     * works on the latest popup.
     */
    private void openDialog() {
        View popupView = inflater.inflate(R.layout.popup_field, null, false);

        // Focusable, so the EditText can take keyboard input.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        okBtn = popupView.findViewById(R.id.ok_btn);
        cancelBtn = popupView.findViewById(R.id.cancel_btn);
        editText = popupView.findViewById(R.id.field);

        editText.addTextChangedListener(this);

        // Only OK reports a value; cancel closes the popup without calling the listener.
        okBtn.setOnClickListener(view -> {
            onFinishListener.onFinish(getValue());
            popupWindow.dismiss();
        });

        cancelBtn.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        popupWindow.setOnDismissListener(() -> {
            parentFragment.getView().setAlpha(1.0f);
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        });

        // Dims the fragment to 0.65 alpha until the dismiss listener restores it.
        parentFragment.getView().setAlpha((float) (1 - 0.35));

        try {
            // Centred over the fragment's view and shifted 45 px up; failures here are only
            // logged.
            popupWindow.showAtLocation(parentFragment.getView(), Gravity.CENTER, 0, -45);
            // toggleSoftInput shows the keyboard here; dismissing hides it, even if the user has
            // already closed it.
            hideShowKeyboard();
            editText.requestFocus();
        } catch (Exception e) {
            Log.d("!!!", e.toString());
        }
    }

    private void hideShowKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard, so its result depends on whether the keyboard is already
            // showing; any exception is ignored.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
        }
    }

    protected abstract T getValue();
    protected abstract void setValue(T value);

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // OK is usable only while the field has text, and its background follows the enabled or
        // disabled theme attribute.
        boolean enabled = s.length() > 0;
        int src = ResourceUtils.getResourceFromTheme(context, enabled ? R.attr.bg_button : R.attr.bg_button_disabled);
        okBtn.setEnabled(enabled);
        okBtn.setBackgroundResource(src);
    }

    protected void cursorToLastPosition(){

        // Puts the caret after the last character.
        editText.setSelection(editText.length());
    }



    /**
     * Receives the value from getValue when OK is pressed.
     */
    public interface OnFinishListener<T> {
        void onFinish(T value);
    }
}
