/*
 * Finds the import map/unmap filter stored for one job.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ImportMapUnMapFilterDAO;
import in.oblaro.academia.server.entity.ImportMapUnMapFilter;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ImportMapUnMapFilterDAOImpl extends GenericDAOImpl<ImportMapUnMapFilter, Long> implements		
	ImportMapUnMapFilterDAO {

	public ImportMapUnMapFilterDAOImpl() {
		super(ImportMapUnMapFilter.class);
	}

	/**
	 * A null jobId adds no filter. uniqueResult returns null when no row matches, and it throws
	 * NonUniqueResultException when more than one row matches.
	 */
	@Override
	public ImportMapUnMapFilter findByJobId(Long jobId) {
		Criteria criteria = this.getCriteria();
		if(jobId != null) {
			criteria.add(Restrictions.eq("jobId", jobId));
		}
		return (ImportMapUnMapFilter) criteria.uniqueResult();
	}
}
