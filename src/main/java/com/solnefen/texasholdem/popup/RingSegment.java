/*
 * Names the stages of CountdownRing's walk around its rounded outline.
 */
package com.solnefen.texasholdem.popup;

/**
 * Ring Segment.
 */
enum RingSegment {
    top, 
    top_right, 
    right, 
    right_bottom, 
    bottom, 
    bottom_left, 
    left, 
    left_top, 
    top_top
}
