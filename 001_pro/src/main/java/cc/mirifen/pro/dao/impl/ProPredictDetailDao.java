/*
 * Passes predict-detail queries to ProPredictDetailMapper by putting the Java arguments into a
 * keyed parameter map. One query is given a store, a material and a start and end date. The other
 * is given today's date as its only parameter. Neither method changes data.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.pro.dao.ProPredictDetailMapper;
import cc.mirifen.pro.entity.vo.ProPredictDetailV;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProPredictDetailDao {
    private Logger log = LoggerFactory.getLogger(ProPredictDetailDao.class);
    @Autowired
    private ProPredictDetailMapper proPredictDetailMapper;

    public Integer findSumProPredictNumByPro(String storeid, String startDate, String endDate, String matid) throws Exception {

        // The map keys must match the names the mapper's query reads, so renaming a key here
        // breaks that lookup. The mapper's Integer result is returned unchanged.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("storeid",storeid);
        paramMap.put("matid",matid);
        paramMap.put("startDate",startDate);
        paramMap.put("endDate",endDate);

        Integer sum = proPredictDetailMapper.findSumProPredictNumByPro(paramMap);
        return sum;
    }

    public List<ProPredictDetailV> findPredictDetailsBeforTodayByAllot()  throws  Exception{

        Map<String, Object> paramMap = new HashMap<>();
        Date today  = new Date();
        // The current date is formatted as an eight-digit yyyyMMdd string with no time of day and
        // stored under the key beforDays.
        paramMap.put("beforDays", DateUtils.formatDate(today,"yyyyMMdd"));
        return proPredictDetailMapper.findPredictDetailsBeforToday(paramMap);
    }
}
