/*
 * Reads the reasons attached to termination request details through Hibernate Criteria, as a
 * Spring repository on the generic id-generating DAO. One query returns the reason rows for a
 * single detail id. The other returns the distinct reason values across the details of an
 * admission.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TerminationRequestMultipleReasonDAO;
import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("TerminationRequestMultipleReasonDAO")
public class TerminationRequestMultipleReasonDAOImpl extends GenericIDGenDAOImpl<TerminationRequestMultipleReason, Long>
		implements TerminationRequestMultipleReasonDAO {

	public TerminationRequestMultipleReasonDAOImpl() {
		super(TerminationRequestMultipleReason.class);
	}

	@Override
	public List<TerminationRequestMultipleReason> findAllGridData(final DataListCriteria dataListCriteria,
			final List<String> columnsInOrderToSort) {
		return null;
	}

	@Override
	public List<TerminationRequestMultipleReason> findByTerminationRequestDetailId(final Long terminationDetailId) {
		final Criteria criteria = getCriteria();

		// The inner join keeps only reasons linked to a detail. The reason join is outer, so a row
		// with no reason is still returned.
		criteria.createAlias("terminationRequestDetail", "terminationRequestDetail", JoinType.INNER_JOIN);
		criteria.createAlias("terminationReason", "terminationReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("terminationRequestDetail.id", terminationDetailId));
		return criteria.list();
	}

	@Override
	public List<String> findByAdmIdandPeriodId(final Long admissionId, final Long periodId) {
		final Criteria criteria = getCriteria();

		criteria.createAlias("terminationRequestDetail", "terminationRequestDetail", JoinType.INNER_JOIN);
		criteria.createAlias("terminationReason", "terminationReason", JoinType.LEFT_OUTER_JOIN);

		// With a null admission id no filter is added, and the values come from the reasons of
		// every detail.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("terminationRequestDetail.admission.id", admissionId));
		}

		// The projection turns each row into a plain string, one per distinct reason value. A
		// reason-less row from the outer join yields a single null entry.
		criteria.setProjection(Projections.distinct(Projections.property("terminationReason.value")));

		return criteria.list();
	}
}
