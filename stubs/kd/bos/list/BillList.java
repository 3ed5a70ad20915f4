// Stand-in for the form platform: a list of an entity's rows, or of its entry rows, on a form.
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.events.ListRowClickListener;
import kd.bos.list.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BillList extends Control {

    private final String entity;

    private final String entry;

    private final List<ListRowClickListener> listRowClickListeners = new ArrayList<>();

    private final List<Consumer<ListRowClickEvent>> hyperClickListeners = new ArrayList<>();

    private final List<Consumer<SetFilterEvent>> setFilterListeners = new ArrayList<>();

    private QFilter filter;

    private ListSelectedRowCollection rows = new ListSelectedRowCollection();

    private ListSelectedRow currentRow;

    public BillList(String key, List<String> records, String entity, String entry) {
        super(key, records);
        this.entity = entity;
        this.entry = entry;
    }

    public void addListRowClickListener(ListRowClickListener listener) {
        listRowClickListeners.add(listener);
    }

    public void addHyperClickListener(Consumer<ListRowClickEvent> listener) {
        hyperClickListeners.add(listener);
    }

    public void addSetFilterListener(Consumer<SetFilterEvent> listener) {
        setFilterListeners.add(listener);
    }

    public void setFilter(QFilter filter) {
        this.filter = filter;
    }

    public void refresh() {
        SetFilterEvent evt = new SetFilterEvent(this);
        if (filter != null) {
            evt.getQFilters().add(filter);
        }
        setFilterListeners.forEach(listener -> listener.accept(evt));
        String entryKey = entry + ".id";
        rows = new ListSelectedRowCollection();
        currentRow = null;
        for (DynamicObject row : QueryServiceHelper.query(entity, entry == null ? "id" : "id," + entryKey,
                evt.getQFilters().toArray(new QFilter[0]))) {
            rows.add(new ListSelectedRow(row.getPkValue(), entry == null ? null : row.get(entryKey)));
        }
    }

    public ListSelectedRowCollection getCurrentListAllRowCollection() {
        return rows;
    }

    public void clearSelection() {
        currentRow = null;
    }

    public void selectRows(int index) {
        currentRow = rows.get(index);
    }

    public ListSelectedRow getCurrentSelectedRowInfo() {
        return currentRow;
    }

    public Object getFocusRowPkId() {
        return currentRow.getPrimaryKeyValue();
    }

    public void click(int index, String fieldName) {
        currentRow = index < rows.size() ? rows.get(index) : null;
        ListRowClickEvent evt = new ListRowClickEvent(this, currentRow, fieldName);
        if (fieldName == null) {
            listRowClickListeners.forEach(listener -> listener.listRowClick(evt));
        } else {
            hyperClickListeners.forEach(listener -> listener.accept(evt));
        }
    }

    @Override
    public String toString() {
        return "list " + getKey() + ": " + rows + " current " + currentRow;
    }
}
