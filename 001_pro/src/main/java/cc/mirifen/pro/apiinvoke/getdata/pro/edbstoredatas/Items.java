/*
 * Holds a list of FormEdianBaoGetStoreMateral records under the property item, kept by reference
 * through a plain getter and setter.
 */
package cc.mirifen.pro.apiinvoke.getdata.pro.edbstoredatas;

import cc.mirifen.pro.entity.FormEdianBaoGetStoreMateral;

import java.util.List;

public class Items    {
    private List<FormEdianBaoGetStoreMateral> item;

    public List<FormEdianBaoGetStoreMateral> getItem() {
        return item;
    }

    public void setItem(List<FormEdianBaoGetStoreMateral> item) {
        this.item = item;
    }
}
