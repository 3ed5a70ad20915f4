// Stand-in for the form platform: keeps a bill's values by field type and reports each change of a value.
package kd.bos.entity.datamodel;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.FieldProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BillModel implements IBillModel {

    private final Map<String, FieldProp> fields = new LinkedHashMap<>();

    private final DynamicObject dataEntity = new DynamicObject();

    private final Consumer<PropertyChangedArgs> listener;

    private boolean dataChanged;

    public BillModel(List<FieldProp> fieldProps, Consumer<PropertyChangedArgs> listener) {
        this.listener = listener;
        for (FieldProp field : fieldProps) {
            fields.put(field.getName(), field);
            dataEntity.set(field.getName(), convert(field.getName(), null));
        }
    }

    public void load(String entity, Object pk) {
        DynamicObject row = QueryServiceHelper.queryOne(entity, "id," + String.join(",", fields.keySet()),
                new QFilter("id", "=", pk).toArray());
        dataEntity.set("id", row.getPkValue());
        fields.keySet().forEach(key -> dataEntity.set(key, convert(key, row.get(key))));
    }

    private Object convert(String key, Object value) {
        FieldProp field = fields.get(key);
        String type = field == null ? "" : field.getType().split(" ")[0];
        String text = value == null ? "" : value.toString();
        switch (type) {
            case "long":
                return text.isEmpty() ? 0L : Long.valueOf(text);
            case "decimal":
                return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
            case "boolean":
                return "1".equals(text) || Boolean.parseBoolean(text);
            case "basedata":
                return text.isEmpty() ? null : basedata(value);
            case "mulbasedata":
                if (text.isEmpty()) {
                    return null;
                }
                DynamicObjectCollection rows = new DynamicObjectCollection();
                // The platform keeps each mulbasedata pick as a row holding the referenced object
                // under fbasedataid; here each element is the bare id object.
                for (Object pk : value instanceof Object[] ? (Object[]) value : new Object[]{value}) {
                    rows.add(basedata(pk));
                }
                return rows;
            default:
                return value;
        }
    }

    /**
     * A value built from a key holds only its id here; the platform's model loads the referenced
     * object with its fields.
     */
    private DynamicObject basedata(Object pk) {
        if (pk instanceof DynamicObject) {
            return (DynamicObject) pk;
        }
        DynamicObject row = new DynamicObject();
        row.set("id", Long.valueOf(pk.toString()));
        return row;
    }

    @Override
    public Object getValue(String key) {
        return dataEntity.get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        Object oldValue = dataEntity.get(key);
        dataEntity.set(key, convert(key, value));
        if (!Objects.equals(oldValue, dataEntity.get(key))) {
            dataChanged = true;
            listener.accept(new PropertyChangedArgs(fields.get(key), dataEntity.get(key)));
        }
    }

    @Override
    public FieldProp getProperty(String key) {
        return fields.get(key);
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public boolean getDataChanged() {
        return dataChanged;
    }

    @Override
    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }
}
