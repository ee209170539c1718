package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AnalyticsPowerBI;

import java.net.UnknownHostException;

/**
 * Extends GenericIDGenService rather than GenericService. Every method exchanges plain Strings,
 * and getLocalReportUrl may throw UnknownHostException.
 */
public interface AnalyticsService extends GenericIDGenService<AnalyticsPowerBI> {

	/**
	 * @param reportFor 
	 * @return
	 */
	public String findReportObject(String reportFor);

	/**
	 * @return
	 */
	public String getAccessToken();

	/**
	 * @param groupId 
	 * @param reportId 
	 * @return
	 */
	public String refreshBiReport(String groupId, String reportId);

	/**
	 * @param reportId 
	 * @return
	 */
	public String getReportObject(String reportId);

	/**
	 * @param reportFor 
	 * @return
	 * @throws UnknownHostException 
	 */
	public String getLocalReportUrl(String reportFor) throws UnknownHostException;

	
}
