/*
 * Pairs a single allocation entity with a batch of changes: add and modify entity lists and a del
 * list of strings. Unlike the other forms it does not implement Serializable, and all its fields
 * start null.
 */
package cc.mirifen.pro.entity.vo;

import cc.mirifen.pro.entity.ProductAllocationEntity;

import java.util.List;

public class ProductAllocationVO{

    /**
     * Independent of the three lists; setting one does not touch the others.
     */
    private ProductAllocationEntity productAllocation;
	private List<ProductAllocationEntity> add;
	private List<ProductAllocationEntity> modify;
	private List<String> del;

    public ProductAllocationEntity getProductAllocation() {
        return productAllocation;
    }

    public void setProductAllocation(ProductAllocationEntity productAllocation) {
        this.productAllocation = productAllocation;
    }

    public List<ProductAllocationEntity> getAdd() {
		return add;
	}
	public void setAdd(List<ProductAllocationEntity> add) {
		this.add = add;
	}
	public List<ProductAllocationEntity> getModify() {
		return modify;
	}
	public void setModify(List<ProductAllocationEntity> modify) {
		this.modify = modify;
	}
	public List<String> getDel() {
		return del;
	}
	public void setDel(List<String> del) {
		this.del = del;
	}

    
    
}
