/*
 * Spring service that looks up customer records through CustomerMapper by a filter map, with
 * paging applied only on request.
 */
package cc.mirifen.pro.domain;

import cc.mirifen.pro.dao.CustomerMapper;
import cc.mirifen.pro.entity.CustomerEntity;

import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerService {
    @Autowired
    private CustomerMapper customerMapper;

    public List<CustomerEntity> getCustomersByParam(int pageNo, int pageSize, Map<String, Object> param) {
        // PageHelper paging covers the next mapper query on this thread, and only when both values
        // are positive; pageNo 0 or pageSize 0 returns every match.
        if (pageNo > 0 && pageSize > 0)
            PageHelper.startPage(pageNo, pageSize);
        return customerMapper.getRecordsByParam(param);
    }
}
