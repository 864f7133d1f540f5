package cc.mirifen.wms.entity.vo;

import cc.mirifen.wms.entity.IcAllotDetailEntity;
import cc.mirifen.wms.entity.IcAllotEntity;
import java.io.Serializable;
import java.util.List;

/** Stand-in for the other services' shared class of the same name (only the members the service uses). */
public class IcAllotVO implements Serializable {
    private IcAllotEntity icAllot;
    private List<IcAllotDetailEntity> add;

    public IcAllotEntity getIcAllot() {
        return icAllot;
    }

    public void setIcAllot(IcAllotEntity icAllot) {
        this.icAllot = icAllot;
    }

    public List<IcAllotDetailEntity> getAdd() {
        return add;
    }

    public void setAdd(List<IcAllotDetailEntity> add) {
        this.add = add;
    }
}
