/*
 * Holds one history record with an index, an untyped record list and start and end times; the
 * constructor creates the list, so it starts empty rather than null.
 */
package com.solnefen.texasholdem.game;

import java.util.ArrayList;

/*
 * 历史记录
 */
public class HistoryEntry {
    public int index;
    public ArrayList records;
    public long startTime;
    public long endTime;

    public HistoryEntry(){
        records = new ArrayList();
    }
}
