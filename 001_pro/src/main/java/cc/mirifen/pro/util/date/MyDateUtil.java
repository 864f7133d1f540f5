/*
 * Date helpers on top of the shared DateUtils: they expand a date range or a day count into
 * day-by-day lists (as Date, yyyyMMdd int or yyyy-MM-dd string), and find a given weekday in a
 * Monday-first week. getDates and getDateInts build on getDate to step that weekday forward by
 * whole weeks.
 */
package cc.mirifen.pro.util.date;

import cc.mirifen.framework.common.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class MyDateUtil extends DateUtils {

    /**
     * 输入时间段，得出时间段内的所有日期（含首尾）
     *
     * @param stardate 开始日期
     * @param enddate  结束日期
     * @return 日期列表
     */
    public static List<Date> buildDateByRange(Date stardate, Date enddate) {

        List<Date> list = new ArrayList<>();

        // The loop runs dates + 1 times so both ends are included. A difference of 2 yields start,
        // start+1 and start+2; a negative difference leaves the list empty.
        long dates = DateUtils.getDateDiff(stardate, enddate);

        for (int i = 0; i <= dates; i++) {
            list.add(DateUtils.getAddDateByDay(stardate, i));
        }

        return list;
    }

    /**
     * 输入时间段，得出时间段内的所有日期（含首尾）  yyyyMMdd格式
     *
     * @param stardate 开始日期
     * @param enddate  结束日期
     * @return 日期列表
     */
    public static List<Integer> buildDateIntByRange(Date stardate, Date enddate) {

        List<Integer> list = new ArrayList<>();

        long dates = DateUtils.getDateDiff(stardate, enddate);

        for (int i = 0; i <= dates; i++) {
            list.add(getDateInt(DateUtils.getAddDateByDay(stardate, i)));
        }

        return list;
    }

    public static int getDateInt(Date date) {
        // Parses the yyyyMMdd text as an int, so later calendar days give larger numbers and
        // compare in date order.
        return Integer.valueOf(formatDate(date, "yyyyMMdd"));
    }

    public static String getDateStr(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * 取得指定日期及其后days天的日期
     */
    public static List<String> buildDateByDays(Date today, int days) {

        List<String> list = new LinkedList<>();
        // Yields days + 1 strings: days = 0 gives only the given date, and days = 2 gives three
        // consecutive days.
        for (int i = 0; i <= days; i++) {
            list.add(formatDate(DateUtils.getAddDateByDay(today, i), "yyyy-MM-dd"));
        }

        return list;
    }

    /**
     * 获取当前日期所在周的周几日期
     * @param weekDay 周几 1表示周一，2表示周二，3表示周三，4表示周四，5表示周五，6表示周六，7表示周日
     */
    public static Date getDate(Integer weekDay){
        return getDate(weekDay,new Date());
    }

    /**
     * 获取指定日期所在周的周几日期
     * @param weekDay 周几 1表示周一，2表示周二，3表示周三，4表示周四，5表示周五，6表示周六，7表示周日
     */
    public static Date getDate(Integer weekDay,Date date){

        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(date);
        //Calendar.DAY_OF_WEEK中周一为2，所以weekDay需要+1
        nowTime.setFirstDayOfWeek(Calendar.MONDAY);
        // weekDay 1..6 becomes Calendar MONDAY..SATURDAY (2..7). 7 becomes 8, which the lenient
        // calendar takes modulo the week as a Sunday. The time of day from date is kept.
        nowTime.set(Calendar.DAY_OF_WEEK, weekDay+1);
        Calendar oldTime = new GregorianCalendar();
        oldTime.setTime(nowTime.getTime());
        oldTime.add(Calendar.DATE, 0);
        return oldTime.getTime();
    }

    /**
     * Starts from weekDay in the current week and adds 7 days per entry. weekDay 1 with weekdays 3
     * gives this Monday, next Monday and the Monday after; weekdays of 0 or less gives an empty
     * list.
     */
    public static List<Date> getDates(Integer weekDay,long weekdays){
        List<Date> list = new LinkedList<>();

        Date one = getDate(weekDay);
        while (weekdays > 0){
            list.add(one);
            one = getAddDateByDay(one,7);
            weekdays = weekdays - 1;
        }
        return list;
    }

    public static List<Integer> getDateInts(Integer weekDay,long weekdays){
        List<Date> list = getDates(weekDay,weekdays);
        // Same weekly dates as getDates, each turned into its yyyyMMdd number.
        return list.stream().map(v -> MyDateUtil.getDateInt(v)).collect(Collectors.toList());
    }



    /**
     * Prints this week's Monday, the following Monday, then Tuesday through Sunday of this week,
     * as a manual check of getDate.
     */
    public static void main(String arg[]) {
        System.out.println(formatDate(getDate(1),"yyyy-MM-dd"));

        System.out.println(formatDate(getAddDateByDay(getDate(1),7),"yyyy-MM-dd"));

        System.out.println(formatDate(getDate(2),"yyyy-MM-dd"));

        System.out.println(formatDate(getDate(3),"yyyy-MM-dd"));
        System.out.println(formatDate(getDate(4),"yyyy-MM-dd"));
        System.out.println(formatDate(getDate(5),"yyyy-MM-dd"));
        System.out.println(formatDate(getDate(6),"yyyy-MM-dd"));
        System.out.println(formatDate(getDate(7),"yyyy-MM-dd"));
    }

}
