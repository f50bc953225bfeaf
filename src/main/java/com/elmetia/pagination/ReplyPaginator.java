package com.elmetia.pagination;

import com.elmetia.pagination.data.PagedResult;

/**
 * A page of a topic's replies.
 */
public class ReplyPaginator extends PagedResult {

    public ReplyPaginator(String arrayKey, Class itemClass) {
        super(arrayKey, itemClass);
    }
}
