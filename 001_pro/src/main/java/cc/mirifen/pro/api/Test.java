/*
 * Turns a flat list of id/parent-id rows into a nested tree and prints it as JSON: main builds
 * sample rows whose roots have parent 0, and build recursively attaches each row under its parent
 * in Test2 nodes.
 */
package cc.mirifen.pro.api;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Test {
	private Integer id;	//唯一ID
	private Integer parantId;	//父ID
	public Test(){}
	public Integer getId() {
		return id;
	}

	public Test(Integer id,Integer parantId) {
		super();
		this.id=id;
		this.parantId = parantId;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParantId() {
		return parantId;
	}

	public void setParantId(Integer parantId) {
		this.parantId = parantId;
	}

	/**
	 * Rescans the whole list for every node. A leaf's child list is replaced by null, so it
	 * carries no empty array. Each parantId must be non-null, because it is unboxed for the ==
	 * test.
	 */
	public Test2 build(int id,List<Test> list){
		Test2 test = new Test2();
		test.setId(id);
		for(Test t:list){
				if(t.getParantId()==id){	//如果当前ID等于 某个父ID的 话就吧此对象添加到此对象对应的集合中
						Test2 u = new Test2();
						u.setId(t.getId());
						
						test.getSuns().add(build( t.getId() ,list));
				}
		}
		if(test.getSuns().size()==0){
			test.setSuns(null);
		}
		return test;
	}
	
	public static void main(String[] args) {
		
		//创建 测试数据
		List<Test> list = new ArrayList<Test>();
		list.add(new Test(1,0));
		list.add(new Test(2,0));
		list.add(new Test(22,2));
		
			list.add(new Test(223,22));
				list.add(new Test(2231,223));
				
		list.add(new Test(3,0));
			list.add(new Test(31,3));
			
				list.add(new Test(311,31));
		
			list.add(new Test(32,3));
			
			list.add(new Test(4,0));
				list.add(new Test(41,4));
			
		Test v = new Test();
		System.out.println(JSONObject.toJSONString(v.build(0, list)));
		
	}
}
