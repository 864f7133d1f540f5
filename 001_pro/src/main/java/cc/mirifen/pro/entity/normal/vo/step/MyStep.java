package cc.mirifen.pro.entity.normal.vo.step;

import java.io.Serializable;

/**
 * A step counter shared by the rows of one run; it starts at 0.
 */
public class MyStep implements Serializable {
    private Integer step = 0;

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }
}
