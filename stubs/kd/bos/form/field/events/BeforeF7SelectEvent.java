// Stand-in for the form platform: a basedata field is about to open its picker.
package kd.bos.form.field.events;

import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.list.ListShowParameter;

public class BeforeF7SelectEvent extends BeforeClickEvent {

    private final ListShowParameter formShowParameter;

    public BeforeF7SelectEvent(Object source, ListShowParameter formShowParameter) {
        super(source);
        this.formShowParameter = formShowParameter;
    }

    public ListShowParameter getFormShowParameter() {
        return formShowParameter;
    }
}
