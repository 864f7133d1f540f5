/*
 * Declares an empty class of this simple name, with no state or behaviour.
 */
package cc.mirifen.pro.apiinvoke.getdata.pro;

public class OtherData {
}
