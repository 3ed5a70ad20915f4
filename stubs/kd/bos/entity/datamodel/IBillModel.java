// Stand-in for the form platform: the data model of a bill form.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.property.FieldProp;

public interface IBillModel {

    Object getValue(String key);

    void setValue(String key, Object value);

    FieldProp getProperty(String key);

    DynamicObject getDataEntity();

    boolean getDataChanged();

    void setDataChanged(boolean dataChanged);
}
