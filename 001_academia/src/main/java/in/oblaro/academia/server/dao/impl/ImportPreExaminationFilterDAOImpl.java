/*
 * Finds the pre-examination import filter stored for one job.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ImportPreExaminationFilterDAO;
import in.oblaro.academia.server.entity.ImportPreExaminationFilter;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ImportPreExaminationFilterDAOImpl extends GenericDAOImpl<ImportPreExaminationFilter, Long> implements ImportPreExaminationFilterDAO {

	public ImportPreExaminationFilterDAOImpl() {
		super(ImportPreExaminationFilter.class);
	}

	/**
	 * When jobId is null no restriction is added. uniqueResult returns null if nothing matches and
	 * throws NonUniqueResultException if more than one row matches.
	 */
	@Override
	public ImportPreExaminationFilter findByJobId(Long jobId) {
		Criteria criteria = this.getCriteria();
		if(jobId != null) {
			criteria.add(Restrictions.eq("jobId", jobId));
		}
		return (ImportPreExaminationFilter) criteria.uniqueResult();
	}
}
