package com.elmetia.open;

/**
 * Why an SDK call failed: the server's error code and its description.
 */
public class KTError {

    public int code;

    public String description;

    public KTError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "KTError(" + code + ", " + description + ")";
    }
}
