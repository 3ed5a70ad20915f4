// Stand-in for the form platform: listens to row clicks of a list.
package kd.bos.list.events;

public interface ListRowClickListener {

    void listRowClick(ListRowClickEvent evt);
}
