/*
 * Registered as a Spring bean named "singleton", yet both maps are static, so every instance and
 * every static caller share one pair of string maps.
 */
package in.oblaro.academia.server.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Repository;

@Repository("singleton")
public class Singleton {

	private static Map<String,String> map = new ConcurrentHashMap<>();
	private static Map<String,String> triggerByMap = new ConcurrentHashMap<>();

	public static Map<String, String> getMap() {
		return map;
	}

	/**
	 * Replaces the shared reference outright; code already holding the old map keeps using that
	 * old map.
	 */
	public static void setMap(Map<String, String> map) {
		Singleton.map = map;
	}

	public static Map<String, String> getTriggerByMap() {
		return triggerByMap;
	}

	public static void setTriggerByMap(Map<String, String> triggerByMap) {
		Singleton.triggerByMap = triggerByMap;
	}
	
	
}
