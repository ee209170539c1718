/*
 * Declares a read of the maximum IntelliMali sequence number as a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IntelliMaliReportLog;

public interface IntelliMaliReportLogService extends GenericService<IntelliMaliReportLog> {
    Long getIntelliMaliSeqNumberMax();
}
