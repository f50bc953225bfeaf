/*
 * Validates a TextView's current text against the rules held in Validator. When the view is an
 * EditText it also watches edits, so each change re-runs the rules and reports the result to the
 * listening ValidityGroup objects. release unhooks the watcher before the base class drops the
 * rules and listeners.
 */
package com.elmetia.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Validator for TextView
 */
public class TextViewValidator extends Validator implements TextWatcher
{
    private TextView textView;

    public TextViewValidator(final TextView _textView)
    {
        super();

        textView = _textView;
        // A non-editable TextView gets no watcher, so its validity is only computed when isValid
        // is called, such as during ValidityGroup.refresh.
        if (textView instanceof EditText)
        {
            ((EditText) textView).addTextChangedListener(this);
        }
    }

    @Override
    public boolean isValid()
    {
        boolean valid = true;
        // Rules run in the order they were added and stop at the first failure; with no rules the
        // text counts as valid.
        CharSequence text = textView.getText();

        // If any test fails, the validator is invalid
        ArrayList rules = getRules();
        for (Iterator it = rules.iterator(); it.hasNext();)
        {
            Rule rule = (Rule) it.next();
            if (!rule.test(text, null))
            {
                valid = false;
                break;
            }
        }

        return valid;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Every listener is called with the rules re-run against the edited text.
        notifyListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Do nothing
    }

    @Override
    public void release()
    {
        if (textView instanceof EditText)
        {
            ((EditText) textView).removeTextChangedListener(this);
        }

        // isValid needs both the text view and the rule list, so it must not be called after
        // release.
        textView = null;
        super.release();
    }
}
