package cc.mirifen.pro.util;

import java.util.LinkedList;
import java.util.List;

/**
 * Deep copies through Java serialization: the copied objects must be Serializable.
 */
public class MyCopy {

    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        return (T) cc.mirifen.sys.util.MyCopy.copy(source);
    }

    public static <T> List<T> deepCopyList(List<T> source) {
        return deepCopy(source);
    }

    public static <T> LinkedList<T> deepCopyLinkedList(LinkedList<T> source) {
        return deepCopy(source);
    }
}
