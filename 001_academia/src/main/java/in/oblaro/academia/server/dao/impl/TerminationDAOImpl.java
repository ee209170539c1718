/*
 * Runs Hibernate Criteria queries over Termination records as a Spring repository, using
 * getCriteria and executeCriteria from the generic DAO it extends. The id lookup loads one
 * termination with its student, program, batch, section, admission, service request, approver,
 * reason and completion collections joined in. The duplicate check tells whether a termination
 * already exists for a program, batch, student and admission. The third query lists terminations
 * whose effective date has passed, whose service request is closed and whose completion has not
 * yet been processed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.TerminationDAO;
import in.oblaro.academia.server.entity.Termination;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("terminationDAO")
public class TerminationDAOImpl extends GenericDAOImpl<Termination, Long> implements TerminationDAO {

	public TerminationDAOImpl() {
		super(Termination.class);
	}

	@Override
	public Termination findById(final Long id) {
		final Criteria criteria = getCriteria();

		// Left outer joins keep the termination even when an association is null. The two
		// collection joins add rows to the result, one for each pairing of a certificate with a
		// checklist item.
		criteria.createCriteria("student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("reason", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("completionTransactionTypeCertificates", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("completionTransactionTypeChecklistItems", JoinType.LEFT_OUTER_JOIN);

		// With no matching id, uniqueResult returns null.
		criteria.add(Restrictions.eq("id", id));

		// Folds the repeated root rows from the collection joins back into one Termination, so
		// uniqueResult sees a single entity for the id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (Termination) criteria.uniqueResult();
	}

	@Override
	public boolean isDuplicate(final Long programId, final Long batchId, final Long studentId,
			final Long admissionId) {
		final Criteria criteria = getCriteria();

		// All four ids must match together, and any one matching termination makes the result
		// true, whatever its state or stage.
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		final List<Termination> terminations = executeCriteria(criteria);

		if (terminations != null && terminations.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<Termination> findEligibleTerminationStudents() {
		// effective date <= current date, service request closed and
		// isCompletionProcessed == false

		final Criteria criteria = getCriteria();

		// The aliases let the filters below reach the service request's stage and its status code.
		// Both filters need values on the joined rows, so terminations with no service request or
		// status are excluded despite the outer joins.
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

		// new Date() carries the time of the call, so the effective date must fall at or before
		// that instant.
		criteria.add(Restrictions.le("effectiveDate", new Date()));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		criteria.add(Restrictions.eq("isCompletionProcessed", Boolean.FALSE));
		return executeCriteria(criteria);
	}
}
