/*
 * Declares, on top of the Long-keyed generic DAO for StatementEmailTabFilter, a student lookup
 * driven by criteria, a grid list with a separate total count, and a single-record lookup by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.entity.StatementEmailTabFilter;

import java.util.List;

public interface StatementEmailTabFilterDAO extends GenericDAO<StatementEmailTabFilter, Long> {

	/**
	 * Returns a List of Long rather than a single number. Seven id lists, String date bounds and a
	 * boxed Boolean includeInactive narrow the students.
	 */
	List<Long> findAllCountOfStudentForCriteria(List<Long> academyLocationIds, List<Long> programGroupIds,
			List<Long> programIds, List<Long> batchIds, List<Long>periodIds, List<Long> campusIds, List<Long> studentTypeIds,
			String fromDate, String toDate, Boolean includeInactive);

	List<StatementEmailTabFilterModel> findGridDataForStatementEmailTabFilter(DataListCriteria gridCriteria);

	/**
	 * Takes no criteria, so the total does not vary with the criteria passed to
	 * findGridDataForStatementEmailTabFilter.
	 */
	Long findGridDataForStatementEmailTabFilterTotalCount();

	StatementEmailTabFilter findStatementEmailTabFilterById(Long id);

}
