/*
 * Declares one no-argument query for the highest IntelliMali sequence number, returned as a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IntelliMaliReportLog;

public interface IntelliMaliReportLogDAO extends GenericDAO<IntelliMaliReportLog, Long> {

	Long getIntelliMaliSeqNumberMax();

}
