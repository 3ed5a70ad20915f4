// Stand-in for the form platform: a panel of controls that can be collapsed.
package kd.bos.form.container;

import java.util.List;

import kd.bos.form.control.Control;

public class Container extends Control {

    public Container(String key, List<String> records) {
        super(key, records);
    }

    public void setCollapse(boolean collapse) {
        records.add("collapse " + getKey() + " " + collapse);
    }
}
