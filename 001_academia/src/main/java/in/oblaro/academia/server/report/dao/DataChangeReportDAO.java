/*
 * Declares lookups of record changes built on AuditDatabaseDao rather than GenericReportDAO, keyed
 * by record id and an operation string.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.dao.AuditDatabaseDao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface DataChangeReportDAO extends AuditDatabaseDao{
	/**
	 * Only this method declares the checked SQLException, so callers must handle it here but not
	 * for findByIdAndRevison.
	 */
	public List<Object> findRecordUpdated(Long id,String operation)throws SQLException;
	
	public Map<String, Object> findByIdAndRevison(Long id,Long revison,String operation);

}
