/*
 * Queries MonthlyReportMasters rows: one method checks whether a sequence number is already taken
 * under a parent, and the other fetches a single row by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MonthlyReportMastersDAO;
import in.oblaro.academia.server.entity.MonthlyReportMasters;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("monthlyReportMastersDAO")
@Transactional
public class MonthlyReportMastersDAOImpl extends GenericDAOImpl<MonthlyReportMasters, Long> implements MonthlyReportMastersDAO {

	public MonthlyReportMastersDAOImpl() {
		super(MonthlyReportMasters.class);
	}

	@Override
	public boolean isDuplicateSequence(Long parentId, Long sequence) {
		Criteria crit = getCriteria(MonthlyReportMasters.class);
		crit.add(Restrictions.eq("parentMonthlyReportMasters.id", parentId));
		crit.add(Restrictions.eq("sequence", sequence));
		// The row count projection turns the query into a single count: two existing rows with
		// parent 5 and sequence 3 give 2, so the method returns true, while a count of zero gives
		// false.
		crit.setProjection(Projections.rowCount());
		Long count = (Long) crit.uniqueResult();
		return count != null && count > 0L;
	}

	@Override
	public MonthlyReportMasters getDetailById(Long id) {
		Criteria crit = getCriteria(MonthlyReportMasters.class);
		crit.add(Restrictions.eq("id", id));
		return (MonthlyReportMasters) crit.uniqueResult();
	}
}
