/*
 * Saves transport-calendar entries. For each entry it derives an arrival time from the logistics
 * date, start time and haul cycle, stamps the modification time and the modifier, and then updates
 * by primary key or inserts with a new id. It also deletes by a list of ids and loads the entries
 * relative to today's date.
 */
package cc.mirifen.pro.dao.impl;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pro.dao.ProTransportCalendarMapper;
import cc.mirifen.pro.entity.ProTransportCalendarEntity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProTransportCalendarDao {
    private Logger log = LoggerFactory.getLogger(ProTransportCalendarDao.class);

    @Autowired
    private ProTransportCalendarMapper proTransportCalendarMapper;

    public void saveOrUpdate(List<ProTransportCalendarEntity> list, BaseUser user) throws Exception {

        // One timestamp is taken per call, so every entry saved together gets the same modify
        // time.
        Date today = new Date();
        if (list != null && list.size() > 0) {
            for (ProTransportCalendarEntity proTransportCalendar : list) {
                String newDate = proTransportCalendar.getLogisticsDate() + " " + proTransportCalendar.getStartTime();
                // Date and start time are joined with a space to fit the yyyyMMdd HH:mm pattern.
                // For example, a start of 08:00 with a haul cycle of 3 adds 3*60*60 = 10800
                // seconds and gives an arrival of 11:00. A null haul cycle throws at intValue.
                Date newDate1 = DateUtils.getDateFromString(newDate, "yyyyMMdd HH:mm");
                // Arrival time = departure time plus the haul cycle in hours
                Date newDatehaulCycle = DateUtils.getAddDateBySecond(newDate1, proTransportCalendar.getHaulCycle().intValue() * 60 * 60);

                proTransportCalendar.setArrivetime(newDatehaulCycle);
                proTransportCalendar.setModifytime(today);
                // With no user, the modifier already on the entity is left unchanged.
                if (user != null) {
                    proTransportCalendar.setModifier(user.getEmployeeName());
                }
                // A null, empty or whitespace-only id counts as new and goes to save.
                if (StringUtils.isNotBlank(proTransportCalendar.getId())) {
                    this.update(proTransportCalendar);
                } else {
                    this.save(proTransportCalendar);
                }
            }
        }
    }

    public void update(ProTransportCalendarEntity proTransportCalendar) throws Exception {
        proTransportCalendarMapper.updateByPrimaryKey(proTransportCalendar);
    }

    public void save(ProTransportCalendarEntity proTransportCalendar) throws Exception {
        // The fresh id is set first, so both the delete call and the insert receive the entity
        // carrying it. The delete always runs before the insert.
        proTransportCalendar.setId(IDGenerate.getUniqueIdStr());
        proTransportCalendarMapper.deleteByproTransportCalendar(proTransportCalendar);
        proTransportCalendarMapper.insert(proTransportCalendar);
    }

    public void deleteByIds(List<String> ids) throws Exception {
        // A null or empty id list skips the mapper call.
        if (ids != null && ids.size() > 0) {
            proTransportCalendarMapper.deleteByIds(ids);
        }
    }

    public List<ProTransportCalendarEntity> findProTransportCalendars() {
        Date date = new Date();
        // The time of day is dropped, so any call on the same calendar day passes the same dytoday
        // value.
        String today = DateUtils.formatDate(date, "yyyyMMdd");
        Map<String, Object> map = new HashMap<>();
        map.put("dytoday", today);
        return proTransportCalendarMapper.loadList(map);

    }

}
