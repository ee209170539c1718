/*
 * Runs Hibernate Criteria queries over ProgramWithdrawal records and is registered as the Spring
 * repository bean programWithdrawalDAO, on top of the generic DAO bound to that entity.
 * Single-record lookups go by withdrawal id or by the linked service request id. The richer
 * lookups left-join every association so it all loads in one query. A duplicate check matches on
 * program, batch, student and admission, and a scan returns withdrawals that are due, whose
 * request is closed and that have not yet been completion-processed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.ProgramWithdrawalDAO;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.ProgramWithdrawal;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programWithdrawalDAO")
public class ProgramWithdrawalDAOImpl extends GenericDAOImpl<ProgramWithdrawal, Long> implements ProgramWithdrawalDAO {

	public ProgramWithdrawalDAOImpl() {
		super(ProgramWithdrawal.class);
	}
	
	/**
	 * Filters on the service request foreign key without joining anything else; uniqueResult
	 * returns null when no row matches and throws if more than one withdrawal shares the request.
	 */
	@Override
	public ProgramWithdrawal findByServiceRequestId(Long serviceRequestId) {
		Criteria criteria = getCriteria(ProgramWithdrawal.class);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		return (ProgramWithdrawal) criteria.uniqueResult();
	}
	
	@Override
	public ProgramWithdrawal findById(Long id) {
		Criteria criteria = getCriteria();
		// Left outer joins keep the withdrawal in the result even when one of these associations
		// is null, so a record with no section or no approver is still found.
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
		criteria.add(Restrictions.eq("id", id));
		// The two collection joins repeat the root row once per certificate and checklist item,
		// and this transformer collapses those rows to one entity so uniqueResult sees a single
		// instance.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ProgramWithdrawal) criteria.uniqueResult();
	}
	
	/**
	 * Loads the same associations as findById but is keyed by service request id, unlike
	 * findByServiceRequestId, which joins nothing.
	 */
	@Override
	public ProgramWithdrawal findByRequestId(Long id) {
		Criteria criteria = getCriteria();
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
		criteria.add(Restrictions.eq("serviceRequest.id", id));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ProgramWithdrawal) criteria.uniqueResult();
	}

	@Override
	public boolean isDuplicate(Long programId, Long batchId, Long studentId,Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("admission.id", admissionId));	
		
		// Every matching row is loaded only to test whether the list is non-empty.
		List<PassingOut> passinouts = criteria.list();
		if(passinouts != null && passinouts.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public List<ProgramWithdrawal> findEligibleProgramWithdrawalStudents() {
		Criteria criteria = getCriteria();
		criteria.createAlias("serviceRequest", "serviceRequest",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.assignee", "assignee",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission",JoinType.LEFT_OUTER_JOIN);
		// A withdrawal is eligible when its effective date is today or earlier by the server clock
		// at call time, and its service request has both stage CLOSED and the status code Closed.
		criteria.add(Restrictions.le("effectiveDate", new Date()));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		// Rows already flagged as completion-processed are excluded, so a withdrawal drops out of
		// later scans once that flag is set.
		criteria.add(Restrictions.eq("isCompletionProcessed", false));
		return criteria.list();
	}

	
}
