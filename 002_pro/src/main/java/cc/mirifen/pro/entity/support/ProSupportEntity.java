package cc.mirifen.pro.entity.support;

import java.io.Serializable;

public class ProSupportEntity implements Serializable {


}
