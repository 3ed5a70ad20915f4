// Stand-in for the form platform: a query condition on property paths, "=" or "in".
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class QFilter {

    private final StringBuilder sql = new StringBuilder();

    private final List<Object> params = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        sql.append('"').append(property).append("\" ");
        if ("in".equals(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            sql.append(values.isEmpty() ? "in (null)" : "in (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")");
            params.addAll(values);
        } else {
            sql.append(cp).append(" ?");
            params.add(value);
        }
    }

    public QFilter and(QFilter filter) {
        sql.append(" and ").append(filter.sql);
        params.addAll(filter.params);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public String toSql(List<Object> values) {
        values.addAll(params);
        return sql.toString();
    }
}
