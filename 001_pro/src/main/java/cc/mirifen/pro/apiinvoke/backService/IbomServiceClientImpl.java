/*
 * Wraps the bom Feign client so that a failing findpage call is retried recursively. Once the
 * retry limit is reached, the caught exception itself is returned as the result, so callers must
 * check the type of the returned object.
 */
package cc.mirifen.pro.apiinvoke.backService;

import cc.mirifen.pro.apiinvoke.IbomServiceClient;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 调用失败时重试,超过重试次数后返回异常对象
 */
public class IbomServiceClientImpl implements IbomServiceClient {
    @Autowired
    private IbomServiceClient ibomServiceClient;
    @Override
    public Object findpage(Integer page, Integer rows, String search, String versionId, String materialId) {
        return findpage(page, rows, search, versionId, materialId, 0);
    }

    private Object findpage(Integer page, Integer rows, String search, String versionId, String materialId, int retries) {
        Object obj= null;
        try {
            obj = ibomServiceClient.findpage(page, rows, search, versionId, materialId);
        }catch (Exception e){
            // The first call runs with retries 0 and the last with 11, so there are at most 12
            // attempts. The count is printed only after the nested attempt returns, so the numbers
            // appear in reverse order.
            if(retries<11){
                retries ++;
                obj = findpage(page, rows, search, versionId, materialId, retries);
                System.out.println("请求第几次 === 》》 " + retries);
            }else{
                 obj = e;
            }
        }
        return obj;
    }
}
