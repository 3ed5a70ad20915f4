// Stand-in for the form platform: a control of a form, by key; it records what it shows.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.form.control.events.BeforeClickEvent;

public class Control {

    protected final List<String> records;

    private final String key;

    private final List<Consumer<BeforeClickEvent>> clickListeners = new ArrayList<>();

    public Control(String key, List<String> records) {
        this.key = key;
        this.records = records;
    }

    public String getKey() {
        return key;
    }

    public void addClickListener(Consumer<BeforeClickEvent> listener) {
        clickListeners.add(listener);
    }

    public void click() {
        BeforeClickEvent evt = new BeforeClickEvent(this);
        clickListeners.forEach(listener -> listener.accept(evt));
    }
}
