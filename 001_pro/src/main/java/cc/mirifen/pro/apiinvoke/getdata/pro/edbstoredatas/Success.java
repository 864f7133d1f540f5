package cc.mirifen.pro.apiinvoke.getdata.pro.edbstoredatas;

import java.io.Serializable;

public class Success implements Serializable {


}
