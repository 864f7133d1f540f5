package cc.mirifen.framework.core.baseclass;

import org.apache.ibatis.builder.annotation.ProviderContext;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's framework: builds BaseDao's SQL from the entity type. The key is the property
 * "id", else "cguid", else "guid", else the first declared field; the columns are the entity's readable and writable plain-valued properties.
 */
public class BaseSqlProvider {
    private static final String[] KEYS = {"id", "cguid", "guid"};
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();

    public String insert(Object record, ProviderContext context) {
        return insert(table(context), record, false);
    }

    public String insertSelective(Object record, ProviderContext context) {
        return insert(table(context), record, true);
    }

    public String updateByPrimaryKey(Object record, ProviderContext context) {
        return update(table(context), record, false);
    }

    public String updateByPrimaryKeySelective(Object record, ProviderContext context) {
        return update(table(context), record, true);
    }

    public String deleteByPrimaryKey(ProviderContext context) {
        Table t = table(context);
        return "DELETE FROM " + t.name + " WHERE `" + t.key + "` = #{id}";
    }

    public String selectByPrimaryKey(ProviderContext context) {
        Table t = table(context);
        return "SELECT * FROM " + t.name + " WHERE `" + t.key + "` = #{id}";
    }

    public String getList(Object probe, ProviderContext context) {
        Table t = table(context);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(t.name);
        String and = " WHERE ";
        for (String column : t.columns) {
            Object value = probe == null ? null : read(t, probe, column);
            if (value instanceof Date) {
                sql.append(and).append("DATE(`").append(column).append("`) = DATE(#{").append(column).append("})");
                and = " AND ";
            } else if (value != null) {
                sql.append(and).append('`').append(column).append("` = #{").append(column).append('}');
                and = " AND ";
            }
        }
        return sql.toString();
    }

    private String insert(Table t, Object record, boolean selective) {
        List<String> columns = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (String column : t.columns) {
            if (!selective || read(t, record, column) != null) {
                columns.add('`' + column + '`');
                values.add("#{" + column + "}");
            }
        }
        return "INSERT INTO " + t.name + " (" + String.join(", ", columns) + ") VALUES (" + String.join(", ", values) + ")";
    }

    private String update(Table t, Object record, boolean selective) {
        List<String> sets = new ArrayList<>();
        for (String column : t.columns) {
            if (!column.equals(t.key) && (!selective || read(t, record, column) != null)) {
                sets.add('`' + column + "` = #{" + column + "}");
            }
        }
        return "UPDATE " + t.name + " SET " + String.join(", ", sets) + " WHERE `" + t.key + "` = #{" + t.key + "}";
    }

    private static Object read(Table t, Object record, String column) {
        try {
            return t.getters.get(column).invoke(record);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Table table(ProviderContext context) {
        Class<?> entity = entityType(context.getMapperType());
        return TABLES.computeIfAbsent(entity, Table::new);
    }

    private static Class<?> entityType(Class<?> mapper) {
        for (Type type : mapper.getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseDao.class) {
                return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            if (type instanceof Class && BaseDao.class.isAssignableFrom((Class<?>) type)) {
                return entityType((Class<?>) type);
            }
        }
        throw new IllegalStateException(mapper + " does not extend BaseDao with an entity type");
    }

    private static final class Table {
        final String name;
        final List<String> columns = new ArrayList<>();
        final Map<String, Method> getters = new ConcurrentHashMap<>();
        String key;

        Table(Class<?> entity) {
            String simple = entity.getSimpleName().replaceAll("Entity$", "");
            this.name = "t_" + simple.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            try {
                for (PropertyDescriptor p : Introspector.getBeanInfo(entity, Object.class).getPropertyDescriptors()) {
                    if (p.getReadMethod() != null && p.getWriteMethod() != null && plain(p.getPropertyType())) {
                        columns.add(p.getName());
                        getters.put(p.getName(), p.getReadMethod());
                    }
                }
            } catch (java.beans.IntrospectionException e) {
                throw new IllegalStateException(e);
            }
            for (String k : KEYS) {
                if (key == null && columns.contains(k)) {
                    key = k;
                }
            }
            for (Class<?> c = entity; key == null && c != Object.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (key == null && columns.contains(f.getName())) {
                        key = f.getName();
                    }
                }
            }
        }

        private static boolean plain(Class<?> type) {
            return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                    || Date.class.isAssignableFrom(type) || type == Boolean.class || type == BigDecimal.class;
        }
    }
}
