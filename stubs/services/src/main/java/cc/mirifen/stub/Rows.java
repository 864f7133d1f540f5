package cc.mirifen.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the other microservices (helper): writes a bean as one row of a table whose columns are
 * named as the bean's properties; a column the bean lacks takes its value from extra, or stays null.
 */
@Component
public class Rows {

    private final JdbcTemplate jdbc;

    private final Map<String, List<String>> columns = new ConcurrentHashMap<>();

    public Rows(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void insert(String table, Object bean, Map<String, Object> extra) {
        List<String> cols = columns.computeIfAbsent(table, t -> jdbc.queryForList(
                "SELECT COLUMN_NAME FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION",
                String.class, t));
        BeanWrapper bw = new BeanWrapperImpl(bean);
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String col : cols) {
            if (extra.containsKey(col)) {
                names.add(col);
                values.add(extra.get(col));
            } else if (bw.isReadableProperty(col)) {
                names.add(col);
                values.add(bw.getPropertyValue(col));
            }
        }
        jdbc.update("INSERT INTO " + table + " (" + String.join(", ", names) + ") VALUES ("
                + String.join(", ", Collections.nCopies(names.size(), "?")) + ")", values.toArray());
    }
}
