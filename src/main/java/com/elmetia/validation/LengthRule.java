package com.elmetia.validation;

/**
 * Check if a string is in a length range
 */
public class LengthRule implements Rule
{
    private int minLength = 0;
    private int maxLength = 0;
    private int exactLength = 0;

    /**
     * Create an length rule with the exact length.
     *
     * @param length The exact string length
     */
    public LengthRule(int length)
    {
        exactLength = length;
    }

    /**
     * Create an length rule with the test range.
     *
     * @param min minimum length, could be 0 meaning no limitation.
     * @param max maximum length, could be 0 meaning no limitation.
     */
    public LengthRule(int min, int max)
    {
        minLength = min;
        maxLength = max;
    }

    public boolean test(Object thisObject, Object unused)
    {
        boolean result = false;

        // Null never passes.
        if (thisObject != null)
        {
            int length = thisObject.toString().length();
            // A nonzero exact length overrides any range. Zero means unset, so LengthRule(0)
            // accepts any non-null text.
            if (exactLength != 0)
            {
                result = length == exactLength;
            }
            else
            {
                // A zero bound leaves that side open, e.g. (6, 0) rejects "abc" but accepts any
                // text of six or more characters.
                boolean minCheck = (minLength != 0) ? (length >= minLength) : true;
                boolean maxCheck = (maxLength != 0) ? (length <= maxLength) : true;

                result = (minCheck && maxCheck);
            }
        }

        return result;
    }
}
