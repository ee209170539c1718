/*
 * Finds the marks-remarks import filter stored for one job.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ImportMarksRemarksFilterDAO;
import in.oblaro.academia.server.entity.ImportMarksRemarksFilter;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ImportMarksRemarksFilterDAOImpl extends GenericDAOImpl<ImportMarksRemarksFilter, Long> implements ImportMarksRemarksFilterDAO {

	public ImportMarksRemarksFilterDAOImpl() {
		super(ImportMarksRemarksFilter.class);
	}
	
	/**
	 * With a null jobId the query has no filter. uniqueResult then gives null for zero rows, the
	 * row for exactly one, and throws NonUniqueResultException for more than one.
	 */
	@Override
	public ImportMarksRemarksFilter findByJobId(Long jobId) {
		Criteria criteria = this.getCriteria();
		if(jobId != null) {
			criteria.add(Restrictions.eq("jobId", jobId));
		}
		return (ImportMarksRemarksFilter) criteria.uniqueResult();
	}
}
