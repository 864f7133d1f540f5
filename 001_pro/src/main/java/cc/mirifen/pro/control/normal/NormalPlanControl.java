/*
 * Exposes weekly plan endpoints: one builds a summary switch view for a factory, one sums plan
 * rows for a week, and one imports arrival plans from an uploaded Excel file. The two user-bound
 * endpoints read the session user through JedisUtils and hand it to NormalPlanService. The switch
 * view and the Excel import reply with status 500 when their input is rejected.
 */
package cc.mirifen.pro.control.normal;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pro.control.normal.findfiled.FindParam;
import cc.mirifen.pro.entity.normal.vo.NormalPlanExcel;
import cc.mirifen.pro.entity.normal.vo.html.SumSwichHtml;
import cc.mirifen.pro.service.normal.NormalPlanService;
import cc.mirifen.pro.util.FileUtils;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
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
public class NormalPlanControl {

    @Autowired
    private NormalPlanService  normalPlanService;
    private Logger log = LoggerFactory.getLogger(NormalPlanControl.class);

    @RequestMapping("/NormalPlan/findSwichHtml")
    public BaseJsonVo createSwichHtml( HttpServletRequest request , @RequestBody  Map<String , Object> param){

        // The request map must carry a non-null factoryId; otherwise the 500 response from
        // buildParam is returned as is and the service is not called.
        BaseJsonVo<Map<String , Object>> baseJsonVo = buildParam(param) ;
        if(baseJsonVo.getStatus() != 200){
            return baseJsonVo ;
        }

        SumSwichHtml swichHtml = normalPlanService.findSwichHtml(baseJsonVo.getValue()) ;
        return new BaseJsonVo(200 , "" , swichHtml ) ;
    }


    @RequestMapping("/NormalPlan/selectWeekDateSum")
    public BaseJsonVo selectWeekDateSum(HttpServletRequest request , @RequestBody FindParam findParam){
        // The user lookup here is not wrapped in a try block, so a failure in JedisUtils
        // propagates out of the handler.
        BaseUser user = JedisUtils.getBaseUser(request);
        return normalPlanService.selectWeekDateSum(findParam , user) ;
    }



    @RequestMapping(value = "/NormalPlan/importArrivalPlanExcel", method = RequestMethod.POST)
    public BaseJsonVo importArrivalPlanExcel(HttpServletRequest request, MultipartFile file , String userid){
        BaseUser user = JedisUtils.getBaseUser(request);
        long startTime = System.currentTimeMillis();
        // The message starts as a 200 success reply and is replaced only by a check below, by the
        // service result, or by the catch block.
        BaseJsonVo message = new BaseJsonVo();
        message.setStatus(200);
        message.setMessage("导入成功");
        List<NormalPlanExcel> list;
        try {
            //判断文件格式
            String filename=file.getOriginalFilename();
            // Only names ending exactly in .xls or .xlsx pass; endsWith is case-sensitive, so
            // REPORT.XLSX is rejected.
            if(null==filename||!(filename.endsWith(".xls")||filename.endsWith(".xlsx"))){
                message.setStatus(500);
                message.setMessage("上传文件格式只能为 .xls 结尾或 .xlsx 结尾的 excel 文件！！！！！");
                return message;
            }
            /** 判断上传文件大小 **/
            BigDecimal size= new BigDecimal(file.getSize()).divide(new BigDecimal(1024).multiply(new BigDecimal(1024)),4,BigDecimal.ROUND_HALF_UP);
            if(size.doubleValue()>2){
                message.setStatus(500);
                message.setMessage("上传文件大小只能为 2兆 以下 实际为 "+size+"兆(MB) ,请仔细检查上传文件大小");
                return message;
            }
            //读取excel文件，存入List
            list = FileUtils.importExcel(file, 0, 1, NormalPlanExcel.class);
            // On success the service's own BaseJsonVo replaces the default message entirely.
            message = normalPlanService.importArrivalPlanExcel(list , user);

        } catch (Exception e) {
            // Any exception from reading the workbook or from the service ends here, turning the
            // reply into status 500 with the exception text appended; the elapsed seconds are
            // logged only on this path.
            message.setStatus(500);
            log.error("导入失败！异常:{}",e);
            message.setMessage("导入失败！"+e.getMessage());
            e.printStackTrace();
            log.info("导入  数据 耗时 "+(System.currentTimeMillis()-startTime)/1000.0+"秒 "+ JSONObject.toJSONString(message));
        }
        return message;
    }


    private BaseJsonVo<Map<String , Object>> buildParam(Map<String , Object> param){
        // Only presence is checked: any non-null factoryId passes, and the same map is returned as
        // the value.
        if(null == param.get("factoryId") ){
            return new BaseJsonVo(500 , "请选择厂" , null );
        }
        return new BaseJsonVo(200 , "" , param) ;
    }


}
