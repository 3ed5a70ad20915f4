// Stand-in for the form platform: the edit of a basedata field, with its picker listeners.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectEvent;

public class BasedataEdit extends Control {

    private final List<Consumer<BeforeF7SelectEvent>> beforeF7SelectListeners = new ArrayList<>();

    public BasedataEdit(String key, List<String> records) {
        super(key, records);
    }

    public void addBeforeF7SelectListener(Consumer<BeforeF7SelectEvent> listener) {
        beforeF7SelectListeners.add(listener);
    }

    public void beforeF7Select(BeforeF7SelectEvent evt) {
        beforeF7SelectListeners.forEach(listener -> listener.accept(evt));
    }
}
