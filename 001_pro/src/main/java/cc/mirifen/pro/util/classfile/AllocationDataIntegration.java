/*
 * Data holder that pairs a list of strings with a list of ProAllocationSumEntitySun records. Both
 * lists start empty, so the getters return null only after a setter has been passed null.
 */
package cc.mirifen.pro.util.classfile;

import cc.mirifen.pro.entity.vo.ProAllocationSumEntitySun;

import java.util.LinkedList;
import java.util.List;

public class AllocationDataIntegration {
    /**
     * Starts as an empty LinkedList; setDeleteProAllocationSums replaces the list reference rather
     * than copying its contents.
     */
    private List<String> deleteProAllocationSums=new LinkedList<>();
    private List<ProAllocationSumEntitySun> listdata=new LinkedList<>();

    public List<String> getDeleteProAllocationSums() {
        return deleteProAllocationSums;
    }

    public void setDeleteProAllocationSums(List<String> deleteProAllocationSums) {
        this.deleteProAllocationSums = deleteProAllocationSums;
    }

    public List<ProAllocationSumEntitySun> getListdata() {
        return listdata;
    }

    public void setListdata(List<ProAllocationSumEntitySun> listdata) {
        this.listdata = listdata;
    }
}
