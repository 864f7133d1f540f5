/*
 * Spring service that passes the caller's filter map straight to CustomerClassMapper and returns
 * the matching customer class records, with no paging or checks of its own.
 */
package cc.mirifen.pro.domain;

import cc.mirifen.pro.dao.CustomerClassMapper;
import cc.mirifen.pro.entity.CustomerClassEntity;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerClassService {

    @Autowired
    private CustomerClassMapper customerClassMapper;

    public List<CustomerClassEntity> getCustomerClasses(Map<String, Object> params) {
        return customerClassMapper.getRecordsByParam(params);
    }
}
