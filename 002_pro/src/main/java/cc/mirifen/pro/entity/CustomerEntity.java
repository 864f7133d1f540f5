package cc.mirifen.pro.entity;

import java.io.Serializable;

public class CustomerEntity implements Serializable {


}
