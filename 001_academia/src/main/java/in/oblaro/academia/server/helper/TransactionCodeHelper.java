/*
 * Caches, in one static map shared by all instances, the transaction code for each URL or job
 * name. On a URL lookup miss, it persists a new TransactionCode whose key is the URL and whose
 * code is the method name, caches that pair and returns the name, so the first caller decides the
 * code. The static methods lock on the class, while the instance getter and setter read or replace
 * the whole map.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.entity.audit.TransactionCode;
import in.oblaro.academia.server.service.TransactionCodeService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component("transactionCodeHelper")
public class TransactionCodeHelper {
	private static volatile Map<String,String> transactoinCodeMap = new HashMap<String,String>();
	public Map<String, String> getTransactoinCodeMap() {
		return transactoinCodeMap;
	}
	public void setTransactoinCodeMap(Map<String, String> uRLransactoinCodeMap) {
		transactoinCodeMap = uRLransactoinCodeMap;
	}
	public static synchronized String getTransactoinCode(String url,String methodName){
		String transactoinCode = transactoinCodeMap.get(url);
		if(transactoinCode==null)
		{
			TransactionCodeService transactionCodeService = (TransactionCodeService) ServerApplicationContextUtil.getBeanById("transactionCodeService");
			TransactionCode entity = new TransactionCode();
			entity.setTransactionKey(url);
			entity.setTransactionCode(methodName);

			transactionCodeService.create(entity);
			addURLTransactoinCode(url,methodName);
			transactoinCode = methodName;
		}

		return transactoinCode;
	}
	/**
	 * Get transaction code by given job name
	 * @param jobName
	 * @return transaction code
	 */
	public static synchronized String getTransactoinCodeByJobName(String jobName) {
		// Unlike the URL lookup, a miss here returns null and stores nothing.
		return transactoinCodeMap.get(jobName);
	}
	public static synchronized void addURLTransactoinCode(String url,String transactoinCode){
		transactoinCodeMap.put(url,transactoinCode);
	}
}
