/*
 * Loads support-amount rows, paged in the same way as the other services, and marks rows to
 * highlight. Rows are grouped by batch name plus material name. In each group, the row with the
 * smallest positive predicted surplus gets its column-red flag set to "true". Rows whose surplus
 * is null, zero or negative are never marked. The same list comes back whether marking finishes or
 * throws.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.pro.dao.ProSupportTheAmountMapper;
import cc.mirifen.pro.entity.ProSupportTheAmountEntity;
import cc.mirifen.pro.service.ProSupportTheAmountService;

import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProSupportTheAmountServiceImpl implements ProSupportTheAmountService {

    private Logger log = LoggerFactory.getLogger(ProSupportTheAmountServiceImpl.class);

    @Autowired
    private ProSupportTheAmountMapper proSupportTheAmountMapper;

    @Override
    public List<ProSupportTheAmountEntity> findSupportTheAmount(Integer page, Integer rows, Map<String, Object> param) {

        if (page == null) {
            page = 0;
        }

        if (rows == null) {
            rows = 0;
        }

        if (page > 0 && rows > 0) {
            PageHelper.startPage(page, rows);
        }

        List<ProSupportTheAmountEntity> list =  proSupportTheAmountMapper.findSupportTheAmount(param);

        // Two rows fall in one group only when their joined key text is equal, as built by getKey.
        Map<String, List<ProSupportTheAmountEntity>> paramList = list.stream().collect(Collectors.groupingBy(item -> getKey(item)));

        try {
            Set<String> idsColumnRed = new HashSet<>();
            for (Map.Entry<String, List<ProSupportTheAmountEntity>> para : paramList.entrySet()) {
                if (null != para.getValue()) {
                    List<ProSupportTheAmountEntity> minEntitys = new ArrayList<>();
                    for (ProSupportTheAmountEntity p : para.getValue()) {
                        if (null != p.getPredictSurplusNum() && p.getPredictSurplusNum() > 0) {
                            minEntitys.add(p);
                        }
                    }
                    if (null != minEntitys && minEntitys.size() > 0) {
                        // Example: if a group's surpluses are 5, 2, 0 and null, only 5 and 2
                        // qualify, so the row with 2 is marked.
                        ProSupportTheAmountEntity minEntity = minEntitys.stream().min(Comparator.comparingInt(v -> v.getPredictSurplusNum())).get();
                        if (minEntity != null) {
                            idsColumnRed.add(minEntity.getId());
                        }
                    }
                }
            }

            // Marks are applied by id, so every row in the list that shares a chosen row's id is
            // marked too.
            for (ProSupportTheAmountEntity pm : list) {
                if (idsColumnRed.contains(pm.getId())) {
                    pm.setColumnRed("true");
                }
            }
            return list;
        } catch (Exception e) {
            log.error("异常:{}", e);
            return list;
        }

    }

    /**
     * Java concatenation turns a null part into the text "null", so a null batch with material
     * "M1" gives the key "nullM1".
     */
    private String getKey(ProSupportTheAmountEntity v) {
        String key = "";

        key += v.getCbatchname() + v.getMatName();


        return key;

    }

}
