/*
 * Gives subclasses a toString built by reflection and a shallow clone.
 */
package com.misanix.weipaipro.ui.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Bean基类
 */
public class BaseBean implements Serializable,Cloneable{
	
	
	public String toString(){
		StringBuilder bui = new StringBuilder();
		bui.append("[");
		
		// getDeclaredFields covers only the runtime class's own fields, not inherited ones, so
		// output looks like [nick=Al  avatar=null  ] without any parent fields.
		Field[] fields = this.getClass().getDeclaredFields();
		for(int i=0;i<fields.length;i++) {
			Field field=fields[i];
			field.setAccessible(true);//如果成员变量是私有的，必须设置这个。否则会抛出异常
			String fieldName=field.getName();
			Integer in=Integer.valueOf(0);
			try {
				Object fieldValue=field.get(this);
				bui.append(fieldName+"="+fieldValue+"  ");;
			}catch(IllegalAccessException e) {
				e.printStackTrace();
			}

		 }
		bui.append("]");
		return bui.toString();
	}


    //Completing shallow clone
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }
}
