// Stand-in for the form platform: what a list form is opened with, and its filter.
package kd.bos.list;

import kd.bos.base.BaseShowParameter;
import kd.bos.orm.query.QFilter;

public class ListShowParameter extends BaseShowParameter {

    private final ListFilterParameter listFilterParameter = new ListFilterParameter();

    public ListFilterParameter getListFilterParameter() {
        return listFilterParameter;
    }

    public static class ListFilterParameter {

        private QFilter filter;

        public QFilter getFilter() {
            return filter;
        }

        public void setFilter(QFilter filter) {
            this.filter = filter;
        }
    }
}
