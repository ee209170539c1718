/*
 * Declares a DAO for SLMSLogs with Long keys and no extra queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SLMSLogs;

public interface SLMSLogsDao extends GenericDAO<SLMSLogs, Long> {

}
