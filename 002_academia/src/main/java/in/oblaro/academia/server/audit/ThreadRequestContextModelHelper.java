/*
 * Keeps one WebRequestContextModel per thread name in a single static map, and every access is
 * synchronized on the class.
 */
package in.oblaro.academia.server.audit;

import in.oblaro.academia.server.entity.audit.WebRequestContextModel;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component("threadRequestContextModelHelper")
public class ThreadRequestContextModelHelper {

	private static Map<String, WebRequestContextModel> map = new HashMap<String, WebRequestContextModel>();
	
	public static synchronized void addObject(String threadName,WebRequestContextModel oject)	{
		
		map.put(threadName, oject);
	}
	
	public static synchronized void deleteObject(String threadName)	{		
		map.remove(threadName);
	}
	
	/**
	 * Never returns null: a missing entry is created and registered, so later calls for the same
	 * name share it until deleteObject removes it.
	 */
	public static synchronized WebRequestContextModel getObject(String threadName)	{
		
		WebRequestContextModel threadRequestContextModel = map.get(threadName);
		if (threadRequestContextModel == null) {
			threadRequestContextModel = new WebRequestContextModel();
			addObject(threadName, threadRequestContextModel);
		}
		return threadRequestContextModel;
	}
	
	

}
