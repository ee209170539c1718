/*
 * Queries the reasons attached to debarment request details. One method returns the full rows for
 * a single request detail; the other returns the distinct reason values for an admission and a
 * period. Both methods inner join the request detail and left join the reason.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DebarmentRequestDetailMultipleReasonDAO;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("debarmentRequestDetailMultipleReasonDAO")

public class DebarmentRequestDetailMultipleReasonDAOImpl extends GenericIDGenDAOImpl<DebarmentRequestDetailMultipleReason, Long>
		implements DebarmentRequestDetailMultipleReasonDAO {

	public DebarmentRequestDetailMultipleReasonDAOImpl() {
		super(DebarmentRequestDetailMultipleReason.class);
	}

	@Override
	public List<DebarmentRequestDetailMultipleReason> findByDebarmentRequestDetailId(Long debarmentRequestDetailId) {
		Criteria criteria = getCriteria();

		// The left join on the reason keeps detail rows that have no reason.
		criteria.createAlias("debarmentRequestDetail", "debarmentRequestDetail", JoinType.INNER_JOIN);
		criteria.createAlias("debarmentReason", "debarmentReason", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("debarmentRequestDetail.id", debarmentRequestDetailId));

		return criteria.list();
	}

	@Override
	public List<String> findByAdmIdandPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("debarmentRequestDetail", "debarmentRequestDetail", JoinType.INNER_JOIN);
		criteria.createAlias("debarmentReason", "debarmentReason", JoinType.LEFT_OUTER_JOIN);

		// Each filter is optional, and with both ids null the query spans every row.
		if(admissionId != null) {
			criteria.add(Restrictions.eq("debarmentRequestDetail.admission.id", admissionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("debarmentRequestDetail.programBatchPeriodConfiguration.id", periodId));
		}
		// The projection is distinct on the reason value, so a reason repeated across request
		// details appears once. Rows without a reason project a null value through the left join.
		criteria.setProjection(Projections.distinct(Projections.property("debarmentReason.value")));
		return criteria.list();
	}
}
