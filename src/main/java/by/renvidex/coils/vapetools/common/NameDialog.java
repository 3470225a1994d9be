package by.renvidex.coils.vapetools.common;

import android.text.Editable;

import androidx.fragment.app.Fragment;

/**
 * Asks for a name in the field popup; the title shows as the field's hint.
 */
public class NameDialog {

    private final String title;
    private final Fragment fragment;

    public NameDialog(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * OK hands the name to the callback; Cancel drops it.
     */
    public void show(String initName, DialogField.OnFinishListener<String> callback) {
        new DialogField<String>(callback, fragment.getContext(), fragment) {
            @Override
            protected String getValue() {
                return editText.getText().toString();
            }

            @Override
            protected void setValue(String value) {
                editText.setHint(title);
                editText.setText(value);
                cursorToLastPosition();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }.open(initName);
    }
}
