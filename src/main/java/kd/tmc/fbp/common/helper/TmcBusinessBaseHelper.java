// Business base data of an organisation.
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Each lookup here goes through QueryServiceHelper.queryOne, which takes a form or entity name, a
 * list of fields and a QFilter array.
 */
public class TmcBusinessBaseHelper {

    /**
     * Reads the org's basecurrency id from bos_org, then returns the bd_currency row with that id,
     * carrying only "id"; returns null when no org row matches.
     */
    public static DynamicObject getBaseCurrency(long orgId) {
        DynamicObject org = QueryServiceHelper.queryOne("bos_org", "basecurrency", new QFilter("id", "=", orgId).toArray());
        if (org == null) {
            return null;
        }
        return QueryServiceHelper.queryOne("bd_currency", "id", new QFilter("id", "=", org.getLong("basecurrency")).toArray());
    }
}
