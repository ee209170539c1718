/*
 * Single-row lookup of a promote/retain queue entry by program, batch, period and admission, using
 * Hibernate Criteria on top of GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPromoteRetainQueueDetailsDAO;
import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPromoteRetainQueueDetailsDAO")
public class StudentPromoteRetainQueueDetailsDAOImpl extends GenericDAOImpl<StudentPromoteRetainQueueDetails, Long> implements StudentPromoteRetainQueueDetailsDAO{

	public StudentPromoteRetainQueueDetailsDAOImpl() {
		super(StudentPromoteRetainQueueDetails.class);
	}

	/**
	 * The inner joins require batch, program, admission and period to be set, while lastUpdatedBy
	 * may be absent. Each null argument drops its filter, so a call with all nulls returns
	 * whichever row comes first.
	 */
	@Override
	public StudentPromoteRetainQueueDetails findStudentPromoteRetainQueueDetails(Long programId, Long batchId,
			Long periodId, Long admissionId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		if(programId != null) criteria.add(Restrictions.eq("program.id", programId));
        if(batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
        if(periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
        if(admissionId != null) criteria.add(Restrictions.eq("admission.id", admissionId));
        // Capping the result at one row keeps uniqueResult from throwing when several entries
        // share the given keys.
        criteria.setMaxResults(1);
		return (StudentPromoteRetainQueueDetails) criteria.uniqueResult();
	}

}
