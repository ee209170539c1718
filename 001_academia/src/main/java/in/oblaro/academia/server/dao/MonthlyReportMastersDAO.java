/*
 * Data-access contract for MonthlyReportMasters keyed by Long, with a duplicate-sequence check and
 * a single-record fetch.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.MonthlyReportMasters;

public interface MonthlyReportMastersDAO extends GenericDAO<MonthlyReportMasters, Long>{
	public boolean isDuplicateSequence(Long id, Long value);
	public MonthlyReportMasters getDetailById(Long value);
}
