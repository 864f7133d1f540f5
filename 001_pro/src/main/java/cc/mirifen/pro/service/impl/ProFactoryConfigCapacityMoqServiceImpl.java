/*
 * Exposes one operation: deleting a capacity MOQ config row by primary key through the mapper.
 */
package cc.mirifen.pro.service.impl;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.dao.ProFactoryConfigCapacityMoqMapper;
import cc.mirifen.pro.service.ProFactoryConfigCapacityMoqService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RefreshScope
@Service
public class ProFactoryConfigCapacityMoqServiceImpl implements ProFactoryConfigCapacityMoqService {

    @Autowired
    private ProFactoryConfigCapacityMoqMapper proFactoryConfigCapacityMoqMapper;

    @Override
    public BaseJsonVo deleteByCapacityMoqId(String cguid) {
        proFactoryConfigCapacityMoqMapper.deleteByPrimaryKey(cguid);
        return new BaseJsonVo();
    }
}
