/*
 * Spring service that builds store data. On every call it looks up NormalStoreDomain from the
 * application context and passes it an empty parameter map together with the user.
 */
package cc.mirifen.pro.service.normal.impl;

import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.pro.domain.normal.NormalStoreDomain;
import cc.mirifen.pro.service.normal.NormalStoreService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class NormalStoreServiceImpl implements NormalStoreService {
    private static Logger log = LoggerFactory.getLogger(NormalStoreServiceImpl.class);

    public NormalStoreServiceImpl() {
    }

    @Override
    public void createStoreDatas(BaseUser baseUser) {
        // The map is handed over with no entries added.
        Map<String, Object> paramMap = new HashMap<String, Object>();

        // The bean is fetched per call through SpringGetBeanUtil instead of being injected as a
        // field.
        NormalStoreDomain normalStoreDomain = SpringGetBeanUtil.getBean(NormalStoreDomain.class);
        normalStoreDomain.createStoreDatas(paramMap, baseUser);
    }

}
