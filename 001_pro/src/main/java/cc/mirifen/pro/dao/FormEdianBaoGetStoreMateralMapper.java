/*
 * MyBatis mapper that bulk-inserts, deletes all, and reads grouped rows of
 * FormEdianBaoGetStoreMateral records.
 */
package cc.mirifen.pro.dao;

import cc.mirifen.pro.entity.FormEdianBaoGetStoreMateral;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FormEdianBaoGetStoreMateralMapper {
    /**
     * The mapped statement reaches the list under the name addObjects.
     */
    int addRecordsBatch(@Param("addObjects") List<FormEdianBaoGetStoreMateral> lists);

    int deleteAll();

    List<FormEdianBaoGetStoreMateral> findGropSum();

}
