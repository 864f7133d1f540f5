/*
 * Splits a list into consecutive slices of a set size and hands each slice, in order, to a
 * callback supplied by the caller, logging each slice's size. The slice size is 38 unless changed
 * through the constructor or the setter. A null or empty list makes no callback calls.
 */
package cc.mirifen.pro.util;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatchAddOrUpdate<T> {
	private Logger log = LoggerFactory.getLogger(BatchAddOrUpdate.class.getName());
    private int num=38;
	
    /**
     * 分批处理
     * @param list 数据list
     * @param toRunMethod 每批执行的回调
     */
    public <T> void  batch(List<T> list,ToRunMethod<T> toRunMethod){
        int lenth= list == null ? 0 : list.size();
        // Slice count rounds up: 100 items with a size of 38 gives ceil(2.63) = 3 slices, holding
        // 38, 38 and 24 items.
        int count =(int)Math.ceil((double) lenth / num);
        if(list!=null&&list.size()>0){
            for(int i=0;i<count;i++){
                int first=i*num;
                int last=(i+1)*num>lenth?lenth:(i+1)*num;
                // subList is a view over the caller's list, so the list must not change size while
                // the callbacks run.
                List<T> subList=list.subList(first, last);
                if(subList.size()>0){
                    toRunMethod.run(subList);
                    log.info("=====处理====>条 "+subList.size()+" 数据");
                }
            }
        }
    }

    public static interface ToRunMethod<T>{
        /**
         * 处理一批数据
         * @param list
         */
        public void run(List<T> list);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
    public BatchAddOrUpdate(int num){
        this.num=num;
    }
    public BatchAddOrUpdate(){}
}
