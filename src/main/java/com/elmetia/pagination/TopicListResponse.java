package com.elmetia.pagination;

import com.elmetia.model.Paginator;
import com.elmetia.model.TopicRecord;

import java.util.ArrayList;

/**
 * A page of the friends' activity: TopicRecord items under "topics".
 */
public class TopicListResponse extends Paginator {

    public TopicListResponse() {
        super("topics", TopicRecord.class);
    }

    public ArrayList getTopics() {
        return getItems();
    }
}
