package cc.mirifen.pro.entity.vo;

import java.io.Serializable;

public class ProPredictDetailAutoAddV implements Serializable {


}
