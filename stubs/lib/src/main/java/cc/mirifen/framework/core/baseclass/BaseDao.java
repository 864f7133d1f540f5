package cc.mirifen.framework.core.baseclass;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

import java.util.List;

/**
 * Stand-in for the maker's generic mapper. Its SQL is built from the mapper's entity type by
 * {@link BaseSqlProvider}: table t_ + snake_case of the class name less "Entity", columns named as the properties.
 * A null probe field is no filter in getSingle and getList; a Date field matches by day.
 */
public interface BaseDao<T, PK> {

    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    int insert(T record);

    @InsertProvider(type = BaseSqlProvider.class, method = "insertSelective")
    int insertSelective(T record);

    @UpdateProvider(type = BaseSqlProvider.class, method = "updateByPrimaryKey")
    int updateByPrimaryKey(T record);

    @UpdateProvider(type = BaseSqlProvider.class, method = "updateByPrimaryKeySelective")
    int updateByPrimaryKeySelective(T record);

    @DeleteProvider(type = BaseSqlProvider.class, method = "deleteByPrimaryKey")
    int deleteByPrimaryKey(PK id);

    @SelectProvider(type = BaseSqlProvider.class, method = "selectByPrimaryKey")
    T selectByPrimaryKey(PK id);

    @SelectProvider(type = BaseSqlProvider.class, method = "getList")
    T getSingle(T probe);

    @SelectProvider(type = BaseSqlProvider.class, method = "getList")
    List<T> getList(T probe);
}
