/*
 * Wraps common java.util.stream pipelines behind small functional interfaces. Each helper streams
 * the whole list, applies the supplied lambda and collects into a new list, map or set. The static
 * helpers can be called directly, while the groupSum overloads are instance methods and need an
 * object of this class. main sorts a sample list to show the sorted helper.
 */
package cc.mirifen.pro.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Stream{

    public static <T> List<T> filter(List<T> list, Filter<T> filter){
        return list.stream().filter(t->filter.filter(t)).collect(Collectors.toList());
    }

    public static <T,M> Map<M,T> toMap(List<T> list, Key<T,M> key){
        // On a duplicate key the merge function keeps the later element, so the map holds the last
        // element for each key.
        return list.stream().collect(Collectors.toMap(v->key.key(v), Function.identity(),(oldValue,newValue)->newValue));
    }

    public static <T,M> Set<M> toSet(List<T> list, Key<T,M> key){
        // The set drops repeated keys and keeps no order.
        return list.stream().map(v->key.key(v)).collect(Collectors.toSet());
    }

    public static <T,M> Map<M,List<T>> groupBy(List<T> list, Group<T,M> group){
        // Each group keeps its elements in list order. Collectors.groupingBy rejects a null key
        // with a NullPointerException.
        return list.stream().collect(Collectors.groupingBy(item->group.group(item)));
    }

    public static <T> List<T> sorted(List<T> list, Comparator<T> comparator){
        return list.stream().sorted(comparator).collect(Collectors.toList());
    }

    public <T,M> Map<M,BigDecimal> groupSum(List<T> list, Group<T,M> group, Sum<T> t){
        // Each group's values are folded starting from BigDecimal.ZERO, so sums are exact. For
        // example, 1.10 and 2.05 give 3.15.
        return list.stream().collect(Collectors.groupingBy(v->group.group(v),Collectors.mapping(m->t.sum(m),Collectors.reducing(BigDecimal.ZERO,BigDecimal::add))));
    }

    public <T,M> Map<M,Integer> groupSum(List<T> list, Group<T,M> group, SumInt<T> t){
        // summingInt unboxes each Integer, so the sum lambda must not return null. A group with no
        // usable values never arises, because groups exist only for elements present.
        return list.stream().collect(Collectors.groupingBy(v->group.group(v),Collectors.summingInt(m->t.sum(m))));
    }

    public <T,M> Map<M,Double> groupSum(List<T> list, Group<T,M> group, SumDouble<T> t){
        return list.stream().collect(Collectors.groupingBy(v->group.group(v),Collectors.summingDouble(m->t.sum(m))));
    }

    public interface Filter<T>{
        boolean filter(T t);
    }

    public interface Sort<T>{
        Comparator sort();
    }

    public interface Key<T, M>{
        M key(T t);
    }

    public interface Group<T, M>{
        M group(T t);
    }

    public interface Sum<T>{
        BigDecimal sum(T t);
    }

    public interface SumInt<T>{
        Integer sum(T t);
    }

    public interface SumDouble<T>{
        Double sum(T t);
    }

    public static void main(String[] args){
        List<Integer> list = new ArrayList<>();
        list.add(8);
        list.add(1);
        list.add(2);
        list.add(7);
        list.add(6);
        list.add(3);
        list.add(4);
        list.add(5);

        // Natural ascending order of the integers themselves.
        Comparator<Integer> comparator = Comparator.comparing(o->o);

        // Prints [1, 2, 3, 4, 5, 6, 7, 8].
        System.out.println(sorted(list,comparator));
    }
}
