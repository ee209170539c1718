/*
 * Declares analytics entity persistence through GenericIDGenDAO keyed by Long, with a name lookup
 * and a credentials String fetch.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AnalyticsPowerBI;

public interface AnalyticsDAO extends GenericIDGenDAO<AnalyticsPowerBI, Long>  {
	AnalyticsPowerBI findData(String name);
	public String findCredentials();
}
