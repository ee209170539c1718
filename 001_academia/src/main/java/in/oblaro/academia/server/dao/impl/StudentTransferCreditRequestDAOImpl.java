/*
 * Looks up students' transfer credit requests through single or bulk existence checks by
 * admission, batch and credit type, and through a listing projected into
 * WSStudentTransferCreditRequestModel. Every query starts at StudentTransferCreditRequest and
 * inner-joins batch and admission, so requests lacking either are never returned. Filters are
 * added only for non-null arguments, or non-empty ones for sets. Omitting all of them widens a
 * query to every request.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentTransferCreditRequestModel;
import in.oblaro.academia.server.dao.StudentTransferCreditRequestDAO;
import in.oblaro.academia.server.entity.StudentTransferCreditRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class StudentTransferCreditRequestDAOImpl extends GenericDAOImpl<StudentTransferCreditRequest, Long>
		implements StudentTransferCreditRequestDAO {

	public StudentTransferCreditRequestDAOImpl() {
		super(StudentTransferCreditRequest.class);
	}
	
	/**
	 * Returns one request matching the supplied filters, or null if none does. The read-only
	 * REQUIRED transaction joins the caller's transaction or starts one. setMaxResults(1) keeps
	 * uniqueResult from failing when several requests match; with no order set, which request
	 * comes back is not fixed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentTransferCreditRequest findStudentRequestExist(Long admissionId, Long batchId ,ExamTransferCreditType examTransferCreditType) {
		Criteria criteria = getCriteria(StudentTransferCreditRequest.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("admission", "admission");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(examTransferCreditType != null) {
			criteria.add(Restrictions.eq("examTransferCreditType", examTransferCreditType));
		}
		criteria.setMaxResults(1);
		return (StudentTransferCreditRequest) criteria.uniqueResult();
	}

	/**
	 * Lists requests with student, programme, batch and contact details. The inner joins through
	 * student to person drop requests missing either of them. The left join to the batch's seat
	 * configurations gives one row per configuration, so a batch with three configurations yields
	 * three rows for the same request, told apart by progBatchSeatConfigId.
	 */
	@Override
	public List<WSStudentTransferCreditRequestModel> findStudentTransferCreditRequest(Long admissionId, Long programId,
			Long batchId, Long academyLocationId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentTransferCreditRequest.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("statusUpdateBy", "statusUpdateBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);


		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		// Default ordering by student name is added only when no pagination input is given.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}else {
			criteria.addOrder(Order.asc("student.printName"));
		}


		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// this.id names the root request, so the bean id is the request id rather than the id of a
		// joined entity.
		projections.put("this.id", "id");
		projections.put("examTransferCreditType", "examTransferCreditType");
		projections.put("status", "status");
		projections.put("completionStatus", "completionStatus");
		projections.put("statusUpdateBy.id", "statusUpdateById");
		projections.put("statusUpdateBy.printName","statusUpdateBy");
		projections.put("requestedDate", "requestedDate");
		projections.put("statusUpdateDate", "statusUpdateDate");
		projections.put("progBatchSeatConfigs.id", "progBatchSeatConfigId");

		projections.put("admission.id", "admissionId");
		projections.put("admission.activeStatus", "activeStatus");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.emailId", "email");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("person.mobileNumber", "mobileNumber");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentTransferCreditRequestModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Each of the three filters is a separate IN clause, so any combination matches. For example,
	 * admissionIds {1,2} with batchIds {10,20} also returns a request of admission 1 in batch 20,
	 * so exact pairs must be matched on the result.
	 */
	@Override
	public List<StudentTransferCreditRequest> findStudentRequestExistNew(Set<Long> admissionIds, Set<Long> batchIds, Set<ExamTransferCreditType> types) {
		Criteria criteria = getCriteria(StudentTransferCreditRequest.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("admission", "admission");

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		
		if(types != null && !types.isEmpty()) {
			criteria.add(Restrictions.in("examTransferCreditType", types));
		}
		return criteria.list();
	}
}
