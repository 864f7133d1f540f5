/*
 * Declares three id-to-name lookups for material, store and factory report columns.
 */
package cc.mirifen.pro.entity.normal.vo.html;

public interface MethohdGetName {
	String getMatName(String matId);

	String getStoreName(String storeId);

	String getFactoryName(String factoryId);
}
