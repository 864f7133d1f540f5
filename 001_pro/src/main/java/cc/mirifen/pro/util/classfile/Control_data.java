/*
 * Holds five private string fields, with no methods to read or set them.
 */
package cc.mirifen.pro.util.classfile;

public class Control_data {
    private String ip;
    private String url;
    private String arguments;
    private String mumberOfRequests;
    private String mumberOfRequests1;
}
