package com.elmetia.pagination.data;

import com.elmetia.model.Paginator;

/**
 * A page of a list, read as Paginator reads it.
 */
public class PagedResult extends Paginator {

    public PagedResult(String arrayKey, Class itemClass) {
        super(arrayKey, itemClass);
    }
}
