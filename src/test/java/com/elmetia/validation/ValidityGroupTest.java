package com.elmetia.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidityGroupTest {

    static class Form extends ValidityGroup {
        Boolean valid;

        @Override
        protected void onValidityChanged(boolean isValid) {
            valid = isValid;
        }
    }

    @Test
    public void formIsValidOnlyWhenEveryFieldPassesItsRules() {
        EditText phone = new EditText(RuntimeEnvironment.getApplication());
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        TextViewValidator phoneRules = new TextViewValidator(phone);
        phoneRules.addRule(new LengthRule(11));
        phoneRules.addRule(new DigitsRule(DigitsRule.ALL));
        TextViewValidator passwordRules = new TextViewValidator(password);
        passwordRules.addRule(new LengthRule(6, 16));
        Form form = new Form();
        form.addValidator(phoneRules);
        form.addValidator(passwordRules);

        phone.setText("1380013800a");
        assertEquals(Boolean.FALSE, form.valid);
        phone.setText("13800138000");
        assertFalse(form.valid);
        password.setText("secret");
        assertTrue(form.valid);
        password.setText("abc");
        assertFalse(form.valid);
    }

    @Test
    public void lengthAndDigitRulesKeepTheirBounds() {
        assertTrue(new LengthRule(6, 0).test("abcdefgh", null));
        assertFalse(new LengthRule(6, 0).test("abc", null));
        assertFalse(new LengthRule(0, 4).test("abcde", null));
        assertFalse(new LengthRule(3).test(null, null));
        assertTrue(new DigitsRule(DigitsRule.INT).test("-12", null));
        assertFalse(new DigitsRule(DigitsRule.INT).test("", null));
        assertFalse(new DigitsRule(DigitsRule.ALL).test("-12", null));
    }
}
