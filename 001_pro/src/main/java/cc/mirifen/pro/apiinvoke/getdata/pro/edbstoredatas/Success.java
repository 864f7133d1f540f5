package cc.mirifen.pro.apiinvoke.getdata.pro.edbstoredatas;

/**
 * Holds the items part of the EDB answer.
 */
public class Success    {
    private Items items;

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }
}
