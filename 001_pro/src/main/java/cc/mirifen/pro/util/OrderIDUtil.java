/*
 * Builds IDs from the current time formatted as text plus a per-timestamp counter. Every local
 * method goes through getIndexNum, which keeps a counter for one timestamp key at a time. The
 * cluster variants use an hour-level timestamp and get the counter from an InCluster callback.
 */
package cc.mirifen.pro.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

public class OrderIDUtil {

	public static ConcurrentHashMap<String, Integer>	index	= new ConcurrentHashMap<String, Integer>();

	/**
	 * 创建单号
	 *
	 * @param prefix
	 *            单号前缀
	 * @return 返回单号
	 */
	public static synchronized String createOrderId(String prefix) {
		return createOrderId(prefix, "yyyyMMddHHmmssSS");
	}

	/**
	 * 创建单号
	 *
	 * @return 返回单号
	 */
	public static synchronized String createId() {
		String key = getdateStr("yyyyMMddHHmmssSSS");
		return key + getIndexNum(key);
	}

	/**
	 * 创建订单号
	 *
	 * @param prefix
	 *            前缀，可以为null
	 * @param dataFormat
	 *            时间格式
	 */
	public static synchronized String createOrderId(String prefix, String dataFormat) {
		String key = getdateStr(dataFormat);
		String prefixNew = prefix != null ? prefix + "-" : "";
		// Example: with prefix "BM", the first call in a given time slot gives "BM-" + key + "-0",
		// and the next call in the same slot gives "-1".
		return prefixNew + key + "-" + getIndexNum(key);
	}

	public static String getdateStr(String dataFormat) {
		final SimpleDateFormat dateformat = new SimpleDateFormat(dataFormat);
		return dateformat.format(System.currentTimeMillis());
	}

	/**
	 * Not synchronized itself, so it relies on the synchronized callers to keep the check, put and
	 * get together.
	 */
	static Integer getIndexNum(String time) {
		// A new key clears the map, so the counter restarts at 0 for each new timestamp and only
		// one key is ever kept.
		if (!index.containsKey(time))
			index.clear();
		index.put(time, (index.get(time) == null ? 0 : index.get(time) + 1));

		return index.get(time);
	}

	/**
	 * 创建单号（集群）
	 *
	 * @param prefix
	 *            单号前缀
	 * @return 返回单号
	 */
	public static String createOrderIdInCluster(String prefix, InCluster InCluster) {
		// Unlike createOrderId, no "-" is placed between the prefix and the date.
		return prefix + getdateStrInCluster() + "-"+ InCluster.getIndexNumInCluster();
	}
	
	/**
	 * 创建SeqId（集群）
	 *
	 * @return 返回单号
	 */
	public static String createIdInCluster(InCluster InCluster) {
		return  getdateStrInCluster() + InCluster.getIndexNumInCluster();
	}
	
	public static String getdateStrInCluster() {
		final SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHH");
		return dateformat.format(System.currentTimeMillis());
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		System.out.println(OrderIDUtil.createOrderId("BM"));
	}
	
	interface InCluster{
		/***
		 * 生成唯一编码自增数据
		 */
		public String getIndexNumInCluster();
	}
	
	/**
	 * Starts 10000 threads that wait on a shared barrier so they all call createOrderId at once.
	 * Each thread appends the hash code of its ID to a shared buffer, which is written to a file
	 * after a 20 s sleep.
	 */
	public static void run()throws IOException, InterruptedException{
		FileWriter fw=new FileWriter("D:\\Buffered.txt");
		BufferedWriter bw=new BufferedWriter(fw);
		StringBuffer sb=new StringBuffer();
		int iii =10000;
		final CyclicBarrier cy=new CyclicBarrier(iii);
		for(int i=0;i<iii;i++){
		 Runnable ra= new Runnable(){
			 public void run() {
					try {
						cy.await();
					} catch (InterruptedException | BrokenBarrierException e) {
						e.printStackTrace();
					}
					sb.append(createOrderId("CER-").hashCode()+",\n");
				}
		 };
		 new Thread(ra).start();
		}
		Thread.currentThread().sleep(20000);
		System.out.println("wancheng");
		bw.write(sb.toString());
		bw.flush();
		bw.close();
	}
}
