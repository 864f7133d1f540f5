/*
 * Declares an empty class with no fields or methods.
 */
package cc.mirifen.pro.apiinvoke.getdata;

public class OtherData {
}
