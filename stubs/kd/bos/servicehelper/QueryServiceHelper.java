// Stand-in for the form platform: queries an entity's view; a selected path brings its sub-paths.
package kd.bos.servicehelper;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters) {
        // This stub treats the entity name as both the database route and the table or view name,
        // and writes the SQL itself. The platform's service instead finds tables and routes from
        // the entity's metadata through its ORM.
        List<String> columns = DB.query(entity, "select * from " + entity + " where 1 = 0", new Object[0], resultSet -> {
            ResultSetMetaData metaData = resultSet.getMetaData();
            List<String> names = new ArrayList<>();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                names.add(metaData.getColumnLabel(i));
            }
            return names;
        });
        List<String> selected = new ArrayList<>();
        for (String path : selectFields.split(",")) {
            columns.stream().filter(c -> c.equals(path.trim()) || c.startsWith(path.trim() + ".")).forEach(selected::add);
        }
        String select = selected.stream().map(c -> '"' + c + '"').collect(Collectors.joining(", "));
        List<Object> params = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select distinct " + select + " from " + entity + " where 1 = 1");
        for (QFilter filter : filters) {
            sql.append(" and (").append(filter.toSql(params)).append(')');
        }
        sql.append(" order by ").append(select);
        return DB.query(entity, sql.toString(), params.toArray(), resultSet -> {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            while (resultSet.next()) {
                DynamicObject row = new DynamicObject();
                for (int i = 0; i < selected.size(); i++) {
                    row.set(selected.get(i), resultSet.getObject(i + 1));
                }
                rows.add(row);
            }
            return rows;
        });
    }

    public static DynamicObject queryOne(String entity, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entity, selectFields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !query(entity, "id", filters).isEmpty();
    }
}
