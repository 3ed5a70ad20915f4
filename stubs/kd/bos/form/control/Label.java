// Stand-in for the form platform: a label that shows a text.
package kd.bos.form.control;

import java.util.List;

public class Label extends Control {

    public Label(String key, List<String> records) {
        super(key, records);
    }

    public void setText(String text) {
        records.add("label " + getKey() + ": " + text);
    }
}
