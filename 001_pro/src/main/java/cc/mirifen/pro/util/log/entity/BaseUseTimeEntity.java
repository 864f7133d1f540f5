package cc.mirifen.pro.util.log.entity;

import java.io.Serializable;

/**
 * How long one call of a path took, in milliseconds.
 */
public class BaseUseTimeEntity implements Serializable {
    private String path;
    private long useTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
