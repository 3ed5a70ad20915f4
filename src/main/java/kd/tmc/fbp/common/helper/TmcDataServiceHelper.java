// Reads of business objects by filter or by primary key.
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TmcDataServiceHelper {

    /**
     * Delegates unchanged to QueryServiceHelper.exists.
     */
    public static boolean exists(String entity, QFilter[] filters) {
        return QueryServiceHelper.exists(entity, filters);
    }

    /**
     * Reads through queryOne on an id filter, so the row holds only the comma-separated properties
     * given; note the argument order is pk, entity, properties.
     */
    public static DynamicObject loadSingle(Object pk, String entity, String properties) {
        return QueryServiceHelper.queryOne(entity, properties, new QFilter("id", "=", pk).toArray());
    }
}
