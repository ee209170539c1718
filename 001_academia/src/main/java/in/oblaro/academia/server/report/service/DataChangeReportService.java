/*
 * Declares audit lookups by revision number and table name: one returns a list of records, the
 * other a name-to-value map for one id.
 */
package in.oblaro.academia.server.report.service;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface DataChangeReportService{

    public List<Object>  findRecordUpdated(Long revisonNumber, String tableName) throws SQLException;

    public Map<String, Object> findByIdAndRevison(Long id, Long revisonNumber, String tableName);

}
