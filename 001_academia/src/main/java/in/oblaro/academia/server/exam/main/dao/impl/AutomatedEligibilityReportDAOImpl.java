/*
 * Reads automated eligibility reports for one batch through a Criteria query, returning the report
 * entities themselves.
 */
package in.oblaro.academia.server.exam.main.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.AutomatedEligibilityReport;
import in.oblaro.academia.server.exam.main.dao.AutomatedEligibilityReportDAO;

import java.util.Collections;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class AutomatedEligibilityReportDAOImpl extends GenericDAOImpl<AutomatedEligibilityReport, Long> implements AutomatedEligibilityReportDAO {

	public AutomatedEligibilityReportDAOImpl() {
		super(AutomatedEligibilityReport.class);
	}

	@Override
	public List<AutomatedEligibilityReport> findAllByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		// A null batch id returns an empty list without running any query, instead of every
		// report. That list is Collections.emptyList(), so callers cannot add to it.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
			return AutomatedEligibilityReportDAOImpl.this.executeCriteria(criteria);
		}
		return Collections.emptyList();	
	}

}
