package cc.mirifen.pro.entity.normal.vo.step;

import java.io.Serializable;

public class MyStep implements Serializable {


}
