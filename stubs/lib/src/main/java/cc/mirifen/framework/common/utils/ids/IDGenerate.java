package cc.mirifen.framework.common.utils.ids;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the maker's framework class: unique numeric string ids (time in ms, then a sequence). */
public class IDGenerate {
    private static final AtomicLong LAST = new AtomicLong();

    public static String getUniqueIdStr() {
        long next = System.currentTimeMillis() << 20;
        long prev;
        do {
            prev = LAST.get();
            if (next <= prev) {
                next = prev + 1;
            }
        } while (!LAST.compareAndSet(prev, next));
        return String.valueOf(next);
    }
}
