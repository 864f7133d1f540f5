/*
 * Manages factory master data: a paged search, a detail fetch by id, a save, single and batch
 * deletes, an Excel import of cycle settings, a name lookup, and single-row deletes for cycle,
 * allot, batch and capacity MOQ settings, each sent to its own service. Most endpoints pass their
 * input straight to a service and return its BaseJsonVo. The cycle import alone checks the file
 * name and size first and catches exceptions.
 */
package cc.mirifen.pro.control;

import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.pro.entity.bo.ProFactoryConfigCycleExcel;
import cc.mirifen.pro.entity.vo.ProFactoryV;
import cc.mirifen.pro.service.ProFactoryConfigAllotService;
import cc.mirifen.pro.service.ProFactoryConfigBatchService;
import cc.mirifen.pro.service.ProFactoryConfigCapacityMoqService;
import cc.mirifen.pro.service.ProFactoryConfigCycleService;
import cc.mirifen.pro.service.ProFactoryService;
import cc.mirifen.pro.util.FileUtils;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RefreshScope
public class ProFactoryControl {
    private Logger log =LoggerFactory.getLogger(ProFactoryControl.class.getName());

    @Autowired
    private ProFactoryConfigAllotService proFactoryConfigAllotService;

    @Autowired
    private ProFactoryConfigBatchService proFactoryConfigBatchService;

    @Autowired
    private ProFactoryConfigCycleService proFactoryConfigCycleService;

    @Autowired
    private ProFactoryConfigCapacityMoqService proFactoryConfigCapacityMoqService;

    @Autowired
    private ProFactoryService proFactoryService;

    @RequestMapping(value = "/proFactory/findpage")
    public  Object findpage(Integer page, Integer rows, String searchFactory){
        // Paging and the search text travel together in one map instead of as separate arguments.
        Map<String,Object> param = new HashMap<>();
        param.put("page",page);
        param.put("rows",rows);
        param.put("searchFactory",searchFactory);
        BaseJsonVo<List<ProFactoryV>> baseJsonVo = proFactoryService.findProFactoryVS(param);
        // Status 200 is unwrapped into a grid; any other response is returned as it is.
        if ( baseJsonVo.getStatus() == 200) {
            return new JqGridData( (List<ProFactoryV>) baseJsonVo.getValue());
        }
        return baseJsonVo;
    }



    @RequestMapping(value = "/proFactory/findFactoryDatasById")
    public BaseJsonVo findFactoryDatasById(String id){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("id",id);
        // The id is wrapped in a map under the key "id" for the service.
        return proFactoryService.findfacoryAndSun(paramMap);
    }


    @RequestMapping(value = "/proFactory/saveOrUpdate")
    public BaseJsonVo saveOrUpdate(@RequestBody ProFactoryV proFactoryV){
        return proFactoryService.saveOrUpdate(proFactoryV);
    }

    @RequestMapping(value = "/proFactory/deleteById")
    public BaseJsonVo deleteById(String id){
        return proFactoryService.delete(id);
    }
    @RequestMapping(value = "/proFactory/deleteByIds")
    public BaseJsonVo deleteById(@RequestBody List<String> ids){
        return proFactoryService.deletes(ids);
    }

    @RequestMapping(value="/proFactory/importCycleExcel", method= RequestMethod.POST)
    public BaseJsonVo importCycleExcel(HttpServletRequest request, MultipartFile file) {
        // Used only to log the elapsed time when the import fails.
        long startTime = System.currentTimeMillis();
        BaseJsonVo message = new BaseJsonVo();
        message.setStatus(200);
        message.setMessage("导入成功");
        List<ProFactoryConfigCycleExcel> list = null;
        try {
            //获取文件信息
            String filename = file.getOriginalFilename();
            // The check is case-sensitive, so "a.XLSX" or a missing file name is rejected before
            // any parsing.
            if(null==filename||((!filename.endsWith(".xls"))&&(!filename.endsWith(".xlsx")))){
                message.setStatus(500);
                message.setMessage("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！！！！！");
                return message;
            }
            //取得当前上传文件的文件大小
            BigDecimal size = new BigDecimal(file.getSize()).divide((new BigDecimal(1024).multiply(new BigDecimal(1024))),4,BigDecimal.ROUND_HALF_UP);
            if(size.doubleValue()>2){
                message.setStatus(500);
                message.setMessage("上传文件大小只能为 2兆 以下 实际为 "+size+"兆(MB) ,请仔细检查上传文件大小");
                return message;
            }
            // The parsed rows go to the service, and its response replaces the preset success
            // message.
            list=FileUtils.importExcel(file,0,1,ProFactoryConfigCycleExcel.class);
            message = proFactoryService.importCycleExcel(list);
            return message;
        } catch (Exception e) {
            // Any failure during parsing or import lands here; the client sees status 500 with the
            // exception message.
            message.setStatus(500);
            log.error("导入失败！异常:{}", e);
            message.setMessage("导入失败！" + e.getMessage());
            e.printStackTrace();
            // Logs the elapsed seconds and the JSON form of the failure response.
            log.info("导入  数据 耗时 " + (System.currentTimeMillis() - startTime) / 1000.0D + "秒 " + JSONObject.toJSONString(message));
            return message;
        }
    }
    // =======工厂配置周期 start =========================
    @RequestMapping(value = "/proFactory/configCycle/deleteById")
    public BaseJsonVo deleteByCycleId(String id){
        // The id goes to the cycle service unchanged and its response is returned.
        return proFactoryConfigCycleService.deleteById(id);
    }
    //======== 工厂配置周期 end ========================

    // =======  工厂配置分配 start =========================
    @RequestMapping(value = "/proFactory/configAllot/deleteById")
    public BaseJsonVo deleteByAllotId(String id){
        // The id goes to the allot service unchanged and its response is returned.
        return proFactoryConfigAllotService.deleteById(id);
    }
    // =======  工厂配置分配 end =========================


    // =======  工厂配置批次 start =========================
    @RequestMapping(value = "/proFactory/configBatch/deleteById")
    public BaseJsonVo deleteByBatchId(String id){
        // The id goes to the batch service unchanged and its response is returned.
        return proFactoryConfigBatchService.deleteById(id);
    }
    // =======  工厂配置批次 end =========================

    // =======  工厂产能moq配置 start =========================
    @RequestMapping(value = "/proFactory/CapacityMoq/deleteById")
    public BaseJsonVo deleteByCapacityMoqId(String id){
        // The id goes to the capacity MOQ service unchanged and its response is returned.
        return proFactoryConfigCapacityMoqService.deleteByCapacityMoqId(id);
    }
    // =======  工厂产能moq配置 end =========================
    @RequestMapping(value = "/proFactory/getByName")
    public String getByName(String name){
        // The service's String is returned as the raw response body, with no BaseJsonVo wrapper.
        return proFactoryService.getByName(name);
    }
}
