package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate lookups over service requests, registered under the bean name "serviceRequestDAO".
 * Most methods only check whether a matching open request exists, so they fetch at most one row.
 */
@Repository("serviceRequestDAO")
public class ServiceRequestDAOImpl extends GenericIDGenDAOImpl<ServiceRequest, Long> implements ServiceRequestDAO{

	/**
	 * Returns true when the student has an open exchange-semester or student-transfer request that
	 * touches the given program or period.
	 */
	@Override
	public Boolean findByStudentIdAndProgramIdforCurrentPeriod(List<Long> admissionId, Long studentId,
			Long fromProgramId, Long toProgramId, Long fromPeriodId, String type) {

		Criteria criteria = null;
		// type must be "EXCHANGE_SEMESTER" or "STUDENT_TRANSFER"; the alias calls below assume a
		// criteria was chosen here.
		if(type.equals("EXCHANGE_SEMESTER")) {
			criteria = getCriteria(ExchangeSemesterServiceRequest.class);
		} else if (type.equals("STUDENT_TRANSFER")) {
			criteria = getCriteria(StudentTransferServiceRequest.class);
		}

		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		
		// With only one of the two ids set, the other side compares against null and matches no
		// row, so only the given id counts.
		if(toProgramId != null || fromProgramId != null) {
			LogicalExpression orExpression =  Restrictions.or(
					Restrictions.eq("detail.toProgram.id",toProgramId),
					Restrictions.eq("detail.fromProgram.id",fromProgramId));
			criteria.add(orExpression);
		}

		// For student transfers the period clause is added even when fromPeriodId is null; other
		// types add it only when it is set.
		if(type.equals("STUDENT_TRANSFER")) {
			LogicalExpression orExpression =  Restrictions.or(
					Restrictions.eq("detail.toPeriod.id",fromPeriodId),
					Restrictions.eq("detail.fromPeriodId.id",fromPeriodId));
			criteria.add(orExpression);

		} else {
			if(fromPeriodId != null) {
				LogicalExpression orExpression =  Restrictions.or(
						Restrictions.eq("detail.toPeriod.id",fromPeriodId),
						Restrictions.eq("detail.fromPeriod.id",fromPeriodId));
				criteria.add(orExpression);
			}
		}
		if (admissionId != null) {
			criteria.add(Restrictions.in("admission.id", admissionId));
		}
		// Completed, Cancelled and Rejected requests, and withdrawn ones, are not open. Because
		// requestStatus is an outer join, a request with no status also fails these tests under
		// SQL null rules.
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		// uniqueResult throws when more than one row comes back; capping at one row lets it work
		// as an existence check when several requests match.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
		return serviceRequest != null;
	}

	/**
	 * Existence check across programs. Unlike the other checks, Completed requests still count
	 * here.
	 */
	@Override
	public Boolean findAllServiceRequestByStudentIdAndProgramId(Long studentId, Set<Long> programIds,
			Set<Long> admissionIds , Long serviceRequestId) {
		Criteria criteria = getCriteria(ServiceRequest.class);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.INNER_JOIN);

		
		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}

					
		// Requests with no admission also match when admission ids are given.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.in("admission.id", admissionIds),
					Restrictions.isNull("admission.id")));
		}
						
		if (programIds!= null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		// Only requests with an id above serviceRequestId count. For example, passing 40 ignores
		// request 40 itself and all older ids.
		if(serviceRequestId != null) {
			criteria.add(Restrictions.gt("id", serviceRequestId));
		}
			
		criteria.add(Restrictions.ne("requestStatus.code","Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		// Descending order picks the highest id, but only null or non-null is used.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return criteria.uniqueResult() != null;
	}

	@Override
	public Boolean findRequestByAdmIdsAndPeriodIdsForExempt(
			Set<Long> admissionIds, Set<Long> periodIds, Long studentId, Set<Long> academicTermId, String type) {
		
		Criteria criteria = null;
		// type must be "Student Transfer" or "Program Transfer", with spaces, unlike the codes
		// used in the first method.
		if(type.equals("Student Transfer")) {
			criteria = getCriteria(StudentTransferServiceRequest.class);
		} else if (type.equals("Program Transfer")) {
			criteria = getCriteria(ProgramTransferServiceRequest.class);
		} 
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		} 
		
		if(type.equals("Student Transfer")) {
			LogicalExpression orExpression = Restrictions.or(
					Restrictions.in("detail.toPeriod.id",periodIds),
					Restrictions.in("detail.fromPeriodId.id",periodIds));
			criteria.add(orExpression);
		}
		
		if(type.equals("Program Transfer")) {
			// With no term ids, program-transfer requests are not limited by term.
			if( academicTermId != null) {
			criteria.add(Restrictions.in("detail.academicTerm.id", academicTermId));
			}
		}
		
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ServiceRequest serviceRequest = (ServiceRequest) criteria.uniqueResult();
		return serviceRequest != null;
	}

	/**
	 * Returns the first matching open program transfer, or null. fromPeriodId is compared against
	 * the detail's academic term.
	 */
	@Override
	public ProgramTransferServiceRequest findByStudentIdAndProgramIdForProgramTransfer(List<Long> admissionId,
			Long studentId, List<Long> fromProgramId, List<Long> fromPeriodId) {
		
		Criteria criteria = getCriteria(ProgramTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		
		if(fromProgramId != null && !fromProgramId.isEmpty()) {
			criteria.add(Restrictions.in("detail.fromProgram.id", fromProgramId));
		}
		
		if(fromPeriodId != null && !fromPeriodId.isEmpty()) {
			criteria.add(Restrictions.in("detail.academicTerm.id", fromPeriodId));
		}
		
		if (admissionId != null && !admissionId.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionId));
		}
		
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramTransferServiceRequest) criteria.uniqueResult();

	}

	@Override
	public List<StudentTransferModel> getStudentSchoolLeavingRequestForPromotion(Set<Long> studentIds) {
		// "Withdrawn" is excluded here as a status code; this query does not check the isWithdrawn
		// flag.
		Set<String> requestStatus = new HashSet<>();
		requestStatus.add("Completed");
		requestStatus.add("Cancelled");
		requestStatus.add("Rejected");
		requestStatus.add("Withdrawn");
		Criteria criteria = getCriteria(SchoolLeavingRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		// Outer join to execution details, so a request with several execution rows produces one
		// model per row. A request with none still appears with null execution fields.
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN); 

		criteria.add(Restrictions.not(Restrictions.in("requestStatus.code", requestStatus)));
		
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("serviceRequest.requester.id", studentIds));
		}

		// Keys are property paths and values are StudentTransferModel property names.
		Map<String, String> projections = DAOUtil.getProjectionInstance();  
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("dateOfTransfer", "dateOfTransfer");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections,  proList, StudentTransferModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * reqType must be one of the three codes below. Returns the distinct from-program ids; with no
	 * programId, every mapped program is returned.
	 */
	@Override
	public List<Long> findProgramMapping(String reqType, Long programId) {
		Criteria criteria = null;
		if(reqType.equals("PROGRAM_TRANSFER")) {
			criteria = getCriteria(ProgramTransferServiceRequest.class);
		} else if(reqType.equals("EXCHANGE_SEMESTER")) {
			criteria = getCriteria(ExchangeSemesterServiceRequest.class);
		} else if(reqType.equals("STUDENT_TRANSFER")) {
			criteria = getCriteria(StudentTransferServiceRequest.class);
		}
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		// Outer join, so requests without a from program can contribute a null id.
		criteria.createAlias("detail.fromProgram", "program", JoinType.LEFT_OUTER_JOIN);
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("program.id")));
		return criteria.list();
	}

	/**
	 * A null reqType or an empty programIds list applies no filter on that field.
	 */
	@Override
	public List<ServiceRequestTypeModel> findProgramMappingNew(String reqType, List<Long> programIds) {

			Criteria criteria  = getCriteria(ServiceRequest.class)
					.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN)
			        .createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);

			if(reqType != null) {
				criteria.add(Restrictions.eq("type", reqType));
			}
			
			if(programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIds));
			}
			
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("program.id","programId");
			projections.put("batch.id","batchId");
			projections.put("id","id");
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ServiceRequestTypeModel.class);
			
			return executeCriteria(criteria);
	}

	/**
	 * True when the admission has an open, non-withdrawn program withdrawal in any of the given
	 * terms.
	 */
	@Override
	public Boolean findByAdmIdesAndAcademicTermId(Long admissionId, List<Long> academicTermIds) {
		Criteria criteria  = getCriteria(ProgramWithdrawalRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		if(academicTermIds != null && !academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		
		criteria.add(Restrictions.eq("serviceRequest.isWithdrawn", false));
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		
		criteria.setMaxResults(1);
		List<?> result = criteria.list();
	    return !result.isEmpty();

	}

	/**
	 * Native SQL, not HQL: the table and column names are database names.
	 */
	@Override
	public Integer findAllRequestsForApplicantCount(DataListCriteria dataListCriteria, List<Long> aLIds, String requestId,
			String serviceRequestCategory, Long programId, Long batchId, Long sectionId, DateParam fromDate, DateParam toDate,
			Long requestTypeId, Long firstRec, int limit, Long studentId, Long requestStatusId, Boolean autoFollowupCheck) {


		// COUNT(DISTINCT) is needed because admissions, batch membership and exam concession joins
		// can repeat a request row. aLIds must be non-empty because the IN clause is always
		// present.
		String hql = " SELECT COUNT(DISTINCT T1.id) \n"
				+ "    FROM service_requests T1 JOIN request_status T4  ON T4.id = T1.requestStatusId " + 
				" LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId \n"
				+ "    LEFT JOIN users T3 ON T3.id = T1.assigneeId \n"
				+ "    LEFT JOIN programs T20 ON T20.id=T1.currentProgram \n"
				+ "    LEFT JOIN sections T21 ON T21.id=T1.currentSection \n"
				+ "    LEFT JOIN students T6  ON T6.userId = T1.requester \n"
				+ "    LEFT JOIN exam_concession_details T22  ON T22.serviceRequestId=T1.id \n"
				+ "    LEFT JOIN request_types T5  ON T5.id = T2.requestTypeId \n"
				+ "    LEFT JOIN persons T7  ON T7.id = T6.personId  \n"
				+ "    LEFT JOIN admission T13 ON T13.studentId=T6.userId \n"
				+ "    LEFT JOIN users T8 ON T8.id = T6.userId \n"
				+ "    LEFT JOIN documents T23 ON T23.id=T22.documentId \n"
				+ "    LEFT JOIN gender T24 ON T24.id=T7.genderId \n"
				+ "    LEFT JOIN program_batch_students T46 ON T13.id = T46.admissionId \n"
				+ "    LEFT JOIN batches T44  ON T44.id=T1.batchId  \n"	

				+ "    WHERE  T2.academyLocationId IN( :aLIds) and T46.exitDate is null";
				
				// Every optional clause appended here must be bound by the matching check below.
				// An unbound named parameter makes the query fail when it runs.
				if(serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
					hql += "      and T2.serviceRequestGroup = :serviceRequestCategory ";
				}

				if(requestId != null && !requestId.isEmpty()) {
					hql += " and    T1.requestId = :requestId ";
				}
				
				if(requestStatusId != null ) {
					hql += " and    T1.requestStatusId = :requestStatusId ";
				}
				
				if(requestTypeId != null ) {
					hql += " and    T5.id = :requestTypeId ";
				}
				
				if(studentId != null ) {
					hql += " and    T8.id = :studentId ";
				}
				
				// null applies no auto-follow-up filter; true or false restricts to that value.
				if(autoFollowupCheck != null && autoFollowupCheck) {
					hql += " and  T2.isAutofollowUp is true ";
				} else if(autoFollowupCheck != null && !autoFollowupCheck) {
					hql += " and  T2.isAutofollowUp is false ";
				}
				
				if(programId != null) {
					hql += "   and  T20.id = :programId ";
				}
				
				if(batchId != null) {
					hql += "  and  T44.id = :batchId ";
				}
				
				if(sectionId != null) {
					hql += "  and  T21.id = :sectionId ";
				}
				
				if(fromDate != null) {
					hql += "  AND   T1.requestDate >= :startDate ";
				}
				
				if(toDate != null) {
					hql += "  AND   T1.requestDate <= :endDate ";
				}
				
				
				// pagination
				if(limit>0) {
					hql += "  limit  :firstRec";
					hql += "  ,  :limit";
				}
				
				// Parameters are bound by name, so the order of binding does not matter. Only the
				// conditions used when appending must match.
				SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
				query.setParameterList("aLIds", aLIds);
				
				if(serviceRequestCategory != null && !serviceRequestCategory.isEmpty()) {
					query.setParameter("serviceRequestCategory", serviceRequestCategory);
				}

				if(programId != null) {
					query.setParameter("programId", programId);
				}
				
				if(batchId != null) {
					query.setParameter("batchId", batchId);
				}
				
				if(sectionId != null) {
					query.setParameter("sectionId", sectionId);
				}

				if(requestId != null && !requestId.isEmpty()) {
					query.setParameter("requestId", requestId);
				}

				if(requestStatusId != null ) {
					query.setParameter("requestStatusId", requestStatusId);
				}
				
				if(requestTypeId != null ) {
					query.setParameter("requestTypeId", requestTypeId);
				}
				
				if(studentId != null ) {
					query.setParameter("studentId", studentId);
				}
				
				if(fromDate != null) {
					Date startDate= DateUtil.getDateWithTime(fromDate.getDate());
					query.setParameter("startDate",startDate);
				}
				
				if(toDate != null) {
					Date endDate= DateUtil.getDateWithTime(toDate.getDate());
					query.setParameter("endDate",endDate);
				}
				
				if(limit>0) {
					query.setParameter("limit", limit);
					query.setParameter("firstRec", firstRec);
				}
				
				// The driver decides the numeric type COUNT returns, so the result is read through
				// Number.
				return ((Number)query.uniqueResult()).intValue();
			 }
	
	/**
	 * Besides the usual closed states, "Closed" also counts as finished here. Projecting the id
	 * avoids loading the detail entities.
	 */
	@Override
	public Boolean isAdditionalCourseServiceRequestExist(Long admissionId, Long serviceRequestSettingId) {

		Criteria criteria  = getCriteria(AdditionalEnrollmentServiceRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Closed"));

		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setMaxResults(1);

		List<?> result = criteria.list();
		return !result.isEmpty();
	}	
}
