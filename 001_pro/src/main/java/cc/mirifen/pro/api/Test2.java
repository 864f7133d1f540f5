package cc.mirifen.pro.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node: an id and its children, which start as an empty list.
 */
public class Test2 {
    private Integer id;
    private List<Test2> suns = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<Test2> getSuns() {
        return suns;
    }

    public void setSuns(List<Test2> suns) {
        this.suns = suns;
    }
}
