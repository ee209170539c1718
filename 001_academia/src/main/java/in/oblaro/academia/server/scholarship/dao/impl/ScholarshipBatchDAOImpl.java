/*
 * Hibernate Criteria lookups for ScholarshipBatch rows, which tie a scholarship program mapping to
 * a batch. One method returns every batch mapping under a list of program-mapping ids. The other
 * returns the first mapping matching an optional program-mapping id and an optional batch id.
 */
package in.oblaro.academia.server.scholarship.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ScholarshipBatch;
import in.oblaro.academia.server.scholarship.dao.ScholarshipBatchDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("scholarshipBatchDAO")
public class ScholarshipBatchDAOImpl extends GenericDAOImpl<ScholarshipBatch, Long> implements ScholarshipBatchDAO {

	public ScholarshipBatchDAOImpl() {
		super(ScholarshipBatch.class);
	}

	/**
	 * Matches scholarshipProgram.id against every id in the list with an SQL IN clause and returns
	 * whole entities.
	 */
	@Override
	public List<ScholarshipBatch> findScholBatchesByScholPrograms(List<Long> scholarshipPrograms) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("scholarshipProgram.id", scholarshipPrograms));
		return executeCriteria(criteria);
	}

	@Override
	public ScholarshipBatch fincScholarshipBatchByScholarshipProgIdAndBatchId(Long scholarshipProgramId, Long batchId) {
		Criteria criteria = getCriteria();
		// The batch join is needed so the batch.id path below can be filtered.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (scholarshipProgramId != null) {
			criteria.add(Restrictions.eq("scholarshipProgram.id", scholarshipProgramId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		// With setMaxResults(1) there is at most one row. The result is null when nothing matches,
		// and when both ids are null any mapping may be returned.
		return (ScholarshipBatch) criteria.setMaxResults(1).uniqueResult();
	}

}
