package com.elmetia.core;

/**
 * A model shown in a list cell, known by its id.
 */
public interface CardExtra {

    String getId();
}
