package com.elmetia.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an input within a number of characters and shows how many are used, as "used/max", in a
 * label.
 */
public class TextLimiter implements TextWatcher {

    private TextView label;
    private int max;

    public TextLimiter(Context context) {
    }

    /**
     * Input beyond max characters is refused; label (may be null) follows every change.
     */
    public void bind(EditText input, TextView label, int max) {
        this.label = label;
        this.max = max;
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
        input.addTextChangedListener(this);
        update(input.getText());
    }

    private void update(CharSequence text) {
        if (label != null) {
            int used = text == null ? 0 : text.length();
            label.setText(used + "/" + max);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update(s);
    }
}
