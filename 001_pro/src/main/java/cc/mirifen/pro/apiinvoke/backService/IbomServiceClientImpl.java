package cc.mirifen.pro.apiinvoke.backService;

import cc.mirifen.pro.apiinvoke.IbomServiceClient;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 调用失败时重试,超过重试次数后返回异常对象
 */
public class IbomServiceClientImpl implements IbomServiceClient {
    static  int coment = 0;
    @Autowired
    private IbomServiceClient ibomServiceClient;
    @Override
    public Object findpage(Integer page, Integer rows, String search, String versionId, String materialId) {
        return findpage(page, rows, search, versionId, materialId, 0);
    }

    private Object findpage(Integer page, Integer rows, String search, String versionId, String materialId, int coment) {
        Object obj= null;
        try {
            obj = ibomServiceClient.findpage(page, rows, search, versionId, materialId);
        }catch (Exception e){
            if(coment<11){
                coment ++;
                obj = findpage(page, rows, search, versionId, materialId, coment);
                System.out.println("请求第几次 === 》》 " + coment);
            }else{
                 obj = e;
                 coment = 0;
            }
        }
        return obj;
    }
}
