/*
 * Queries TemporaryTermination records, each tied to a student, program, batch, admission and
 * service request, and carrying effectiveDate, tillDate and a jobStatus. Single lookups load a
 * record with associations left-joined, and isDuplicate tests whether a record already exists. The
 * list queries split records by jobStatus and by where today falls relative to their dates.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.JobStatus;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.TemporaryTerminationDAO;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("tempTerminationDAO")
public class TemporaryTerminationDAOImpl extends GenericDAOImpl<TemporaryTermination, Long> implements TemporaryTerminationDAO {

	public TemporaryTerminationDAOImpl() {
		super(TemporaryTermination.class);
	}

	/**
	 * Each association is left-joined so that a null one does not hide the record. Returns null
	 * when no record has the id.
	 */
	@Override
	public TemporaryTermination findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("reason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (TemporaryTermination) criteria.uniqueResult();
	}

	/**
	 * True when at least one record matches all four ids together.
	 */
	@Override
	public boolean isDuplicate(Long programId, Long batchId, Long studentId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		List<TemporaryTermination> temporaryTerminations= criteria.list();
		if (temporaryTerminations != null && temporaryTerminations.size() > 0) {
		    return true;
		}
		return false;
	}

	/**
	 * Selects records in force today, with times stripped: effectiveDate ≤ today ≤ tillDate, so
	 * one effective two days ago and till tomorrow qualifies, while one that ended yesterday does
	 * not. The record must also be unprocessed and NOT_EXECUTED, with its service request CLOSED
	 * and status code Closed.
	 */
	@Override
	public List<TemporaryTermination> findEligibleDebarmentStudents() {
		Criteria criteria = getCriteria();
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("serviceRequest.admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.le("effectiveDate", DateUtil.getDateWithOutTime(new Date())));
		criteria.add(Restrictions.ge("tillDate", DateUtil.getDateWithOutTime(new Date())));
		criteria.add(Restrictions.eq("isCompletionProcessed", false));
		criteria.add(Restrictions.eq("jobStatus", JobStatus.NOT_EXECUTED));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		return criteria.list();
	}

	/**
	 * Returns EXECUTED records whose tillDate is on or before today at midnight.
	 */
	@Override
	public List<TemporaryTermination> findDebarredStudents() {
		Criteria criteria = getCriteria();
		criteria.createCriteria("serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.le("tillDate", DateUtil.getDateWithOutTime(new Date())));
		criteria.add(Restrictions.eq("jobStatus", JobStatus.EXECUTED));
		return criteria.list();
	}

	/**
	 * Unlike findDebarredStudents, this compares tillDate with the current instant rather than
	 * midnight. A NOT_EXECUTED record ending today at 14:00 is therefore included from 14:00
	 * onward.
	 */
	@Override
	public List<TemporaryTermination> findNotExecutedRecords() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.le("tillDate", new Date()));
		criteria.add(Restrictions.eq("jobStatus", JobStatus.NOT_EXECUTED));
		return criteria.list();
	}

	/**
	 * Returns null when no record references the service request.
	 */
	@Override
	public TemporaryTermination findByServiceRequestId(Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (TemporaryTermination) criteria.uniqueResult();
	}

	/**
	 * Returns every EXECUTED record regardless of tillDate.
	 */
	@Override
	public List<TemporaryTermination> findDebarredStudentsWithoutTillDate() {
		Criteria criteria = getCriteria();
		criteria.createCriteria("serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("jobStatus", JobStatus.EXECUTED));
		return criteria.list();
	}

}
