package cc.mirifen.wms.entity.vo;

import cc.mirifen.wms.entity.OutPutDetailEntity;
import cc.mirifen.wms.entity.OutPutEntity;
import java.io.Serializable;
import java.util.List;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class OutPutVO implements Serializable {
    private List<OutPutDetailEntity> add;
    private OutPutEntity outPut;

    public List<OutPutDetailEntity> getAdd() {
        return add;
    }

    public void setAdd(List<OutPutDetailEntity> add) {
        this.add = add;
    }

    public OutPutEntity getOutPut() {
        return outPut;
    }

    public void setOutPut(OutPutEntity outPut) {
        this.outPut = outPut;
    }
}
