/*
 * Returns store batch support rows matching the caller's parameter map, paged only when both
 * paging values are positive.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.pro.dao.ProStoreBatchSupportMapper;
import cc.mirifen.pro.entity.ProStoreBatchSupportEntity;
import cc.mirifen.pro.service.ProStoreBatchSupportService;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProStoreBatchSupportServiceImpl implements ProStoreBatchSupportService {

    @Autowired
    private ProStoreBatchSupportMapper proStoreBatchSupportMapper;


    @Override
    public List<ProStoreBatchSupportEntity> findStoreBatchSupport(Integer page, Integer rows, Map<String, Object> param) {

        if (page == null) {
            page = 0;
        }

        if (rows == null) {
            rows = 0;
        }

        // Paging starts only when page and rows are both above zero. A null or zero in either one,
        // for example page=2 with rows=0, returns every matching row. PageHelper applies to the
        // next query on the current thread, so the mapper call must come right after it.
        if (page > 0 && rows > 0) {
            PageHelper.startPage(page, rows);
        }

        return proStoreBatchSupportMapper.findStoreBatchSupport(param);
    }
}
