// Stand-in for the form platform: a click on a list row, or on a link field of it.
package kd.bos.list.events;

import java.util.EventObject;

import kd.bos.entity.datamodel.ListSelectedRow;

public class ListRowClickEvent extends EventObject {

    private final ListSelectedRow currentListSelectedRow;

    private final String fieldName;

    public ListRowClickEvent(Object source, ListSelectedRow currentListSelectedRow, String fieldName) {
        super(source);
        this.currentListSelectedRow = currentListSelectedRow;
        this.fieldName = fieldName;
    }

    public ListSelectedRow getCurrentListSelectedRow() {
        return currentListSelectedRow;
    }

    public String getFieldName() {
        return fieldName;
    }
}
