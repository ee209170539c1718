/*
 * Declares data access for SendMonthlyReportPath entities with Long keys, adding one parameterless
 * method that returns a String-to-String map.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SendMonthlyReportPath;

import java.util.Map;

public interface SendMonthlyReportPathDao extends GenericDAO<SendMonthlyReportPath, Long> {
	Map<String, String> getSendEmailForMonthlyUsageUserId();
}
