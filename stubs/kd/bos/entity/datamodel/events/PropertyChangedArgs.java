// Stand-in for the form platform: a field's value has changed.
package kd.bos.entity.datamodel.events;

import kd.bos.entity.property.FieldProp;

public class PropertyChangedArgs {

    private final FieldProp property;

    private final ChangeData[] changeSet;

    public PropertyChangedArgs(FieldProp property, Object newValue) {
        this.property = property;
        this.changeSet = new ChangeData[]{new ChangeData(newValue)};
    }

    public FieldProp getProperty() {
        return property;
    }

    public ChangeData[] getChangeSet() {
        return changeSet;
    }

    /**
     * Only the new value here; the platform's also has old value and row.
     */
    public static class ChangeData {

        private final Object newValue;

        public ChangeData(Object newValue) {
            this.newValue = newValue;
        }

        public Object getNewValue() {
            return newValue;
        }
    }
}
