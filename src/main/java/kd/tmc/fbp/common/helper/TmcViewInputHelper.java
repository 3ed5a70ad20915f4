// Input aids of form views: filters for basedata pickers.
package kd.tmc.fbp.common.helper;

import java.util.function.Function;

import kd.bos.form.IFormView;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.orm.query.QFilter;

public class TmcViewInputHelper {

    /**
     * The control under key must be a BasedataEdit or the cast fails. Each time its picker opens,
     * function builds a filter from the event and it replaces the picker's list filter; a null
     * result leaves that filter as it was.
     */
    public static void addF7Filter(IFormView view, String key, Function<BeforeF7SelectEvent, QFilter> function) {
        BasedataEdit edit = (BasedataEdit) view.getControl(key);
        edit.addBeforeF7SelectListener(evt -> {
            QFilter filter = function.apply(evt);
            if (filter != null) {
                evt.getFormShowParameter().getListFilterParameter().setFilter(filter);
            }
        });
    }
}
