package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository for Student queries. Every public method runs inside a Spring transaction, and most
 * methods build Hibernate Criteria and project the rows into model beans.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Returns the ids of students with a pending-effective school-leaving request in any of the
	 * given batches, through active admissions of the request's program.
	 */
	@Override
	public List<Long> studentSchoolLeavingCount(List<Long> batch) {

		Criteria criteria = getCriteria(SchoolLeavingServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.programId", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// Only requests whose effective transfer date is still after the server clock at query
		// time count, so students who have already left are excluded.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		// Hibernate renders an empty collection as "in ()", which is invalid SQL, so 0 is added to
		// keep the clause well formed. This changes the caller's list in place.
		if (batch.isEmpty()) {
			batch.add(0L);
		}
		criteria.add(Restrictions.in("batch.id", batch));
		// The requestStatus join is a left outer join, but this equality drops rows without a
		// status, so it acts as an inner join.
		criteria.add(Restrictions.eq("requestStatus.id", 6L));
		// Distinct requester ids give one entry per student, even when several requests or active
		// admissions match.
		criteria.setProjection(Projections.distinct(Projections.property("serviceRequest.requester.id")));
		return criteria.list();
	}

	/**
	 * Lists leaving students of one batch whose transfer date is still ahead, excluding the
	 * requester ids in the given list.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentSchoolLeavingReport(Long batchId, List<Long> id) {
		Criteria criteria = getCriteria(SchoolLeavingServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.programId", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("batch.id", batchId));
		// The exclusion is only added when there are ids, because an empty NOT IN list would also
		// produce invalid SQL. With no ids, no requester is excluded.
		if (id.size() != 0)
			criteria.add(Restrictions.not(Restrictions.in("requester.id", id)));
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("requester.code", "studentCode");
		projections.put("requester.id", "studentId");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.lastName", "LastName");
		projections.put("executionDetail.effectiveTransferDate", "leavingDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Students with an admission at the location. With status true it returns the current period
	 * and section row that has no exit date. With status false it returns exited rows grouped per
	 * program-batch row and student.
	 */
	@Override
	public List<NameValueModel> getStudentListByAL(Long academyLocationId, Boolean status, List<Long> studentListIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("status", status));
		criteria.add(Restrictions.eq("admissions.activeStatus", status));

		// A null or empty list means no restriction by student id.
		if (studentListIds != null && studentListIds.size() > 0)
			criteria.add(Restrictions.in("id", studentListIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		// Unboxing means a null status throws NullPointerException here. The same flag filters
		// both the student status and the admission active status.
		if (!status) {
			proList.add(Projections.groupProperty("programBatchStudents.id"));
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
			proList.add(Projections.max("programBatchStudents.id"), "programBatchStudentId");
			proList.add(Projections.groupProperty("id"));
		} else {
			projections.put("programBatchStudents.id", "programBatchStudentId");
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Admission ids of the given students whose program-batch row is current in period and section
	 * and has no exit date.
	 */
	@Override
	public List<Long> getAdmissionIdsByUserIds(List<Long> userIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// These equalities on the outer-joined programBatchStudents remove students with no
		// current program-batch row. The outer joins therefore behave as inner joins.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.in("id", userIdList));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		Projection projection = Projections.property("admissions.id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Fee payer details for students, filtered by the shared report filters.
	 */
	@Override
	public List<ApplicantDetailsModel> findFeePayerDetails(List<Long> multipleStudentIds, Long academyLocationId,
			String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo,
			String emailId, Gender gender, List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// The inner joins here and on branchCode exclude students lacking a fee payer detail or a
		// branch code.
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.INNER_JOIN);
		criteria.createAlias("feePayerDetail.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.feePayerLatestPayslip", "feePayerLatestPayslip",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.bank", "feePayerDetailBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.branchCode", "branchCode", JoinType.INNER_JOIN);
		commonFilterStudentDetailReport(multipleStudentIds, academyLocationId, admissionId, studentId, programGroupId,
				programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo,
				emailId, gender, criteria, programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("feePayerDetail.payerType", "payerType");
		projections.put("feePayerDetail.employeeId", "employeeId");
		projections.put("feePayerDetail.companyName", "companyName");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("feePayerDetail.firstName", "feePayerFirstName");
		projections.put("feePayerDetail.middleName", "feePayerMiddleName");
		projections.put("feePayerDetail.lastName", "feePayerLastName");
		projections.put("feePayerDetail.contactPerson", "contactPerson");
		projections.put("feePayerDetail.surname", "surname");
		projections.put("feePayerDetail.doesFeePayerConsentToCreditCheck", "doesFeePayerConsentToCreditCheck");
		projections.put("feePayerDetail.homeTelephoneCountryCode", "homeTelephoneCountryCode");
		projections.put("feePayerDetail.homeTelephone", "homeTelephone");
		projections.put("feePayerDetail.workTelephoneCountryCode", "workTelephoneCountryCode");
		projections.put("feePayerDetail.workTelephone", "workTelephone");
		projections.put("feePayerDetail.mobileNumber", "feePayerMobileNumber");
		projections.put("feePayerDetail.countryCode", "feePayerMobileCountryCode");
		projections.put("feePayerDetail.nationalAlternateId", "nationalAlternateId");
		projections.put("feePayerDetail.emailHome", "feePayerEmailHome");
		projections.put("feePayerDetail.emailWork", "feePayerEmailWork");
		projections.put("feePayerDetail.companyAddress", "companyAddress");
		projections.put("feePayerDetail.paymentMode", "paymentMode");
		projections.put("feePayerDetail.debitOrderDate", "debitOrderDate");
		projections.put("feePayerDetail.accountType", "accountType");
		projections.put("feePayerDetail.accountNumber", "accountNumber");
		projections.put("feePayerDetail.accountName", "accountName");
		projections.put("feePayerDetailBank.bankName", "feePayerBankName");
		projections.put("branchCode.code", "branchCode");
		projections.put("feePayerId.path", "feePayerIdPath");
		projections.put("feePayerLatestPayslip.path", "feePayerLatestPayslipPath");
		ProjectionList proList = Projections.projectionList();
		// Grouping by student and fee payer collapses the duplicate rows produced by the joins
		// into one row per student and fee-payer pair.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("feePayerDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Details of the latest program-batch row for a student at one academy location.
	 */
	@Override
	public List<ApplicationProgramModel> latestStudentProgramDetails(Long studentId, Long studentPersonId,
			Long academyLocationId) {

		// The subquery is correlated only through its parameters. Both studentId and
		// academyLocationId are bound into it directly.
		DetachedCriteria maxProgramBatchStudents = DetachedCriteria.forClass(ProgramBatchStudent.class);
		maxProgramBatchStudents.createAlias("admission", "admissions", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		maxProgramBatchStudents.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
		maxProgramBatchStudents.add(Restrictions.eq("student.id", studentId));
		maxProgramBatchStudents.add(Restrictions.eq("academyLocation.id", academyLocationId));
		maxProgramBatchStudents.setProjection(Projections.max("id"));
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("id", studentId));
		// The subquery yields the single highest ProgramBatchStudent id for this student at this
		// location. Only that row survives, and it must also be the current period and section,
		// otherwise nothing is returned.
		criteria.add(Property.forName("programBatchStudents.id").in(maxProgramBatchStudents));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("admissions.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("programBatchStudents.exitDate", "leavingDate");
		// Programs without a printable name are dropped from the result.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns null when no applicant person has the given id, or when that person has no referred
	 * student.
	 */
	@Override
	public Student findStudentByApplicantPersonId(Long relatedApplicantPersonId) {
		Criteria criteria = getCriteria(ApplicantPerson.class);
		criteria.add(Restrictions.eq("id", relatedApplicantPersonId));
		// The lookup is by primary key, so uniqueResult sees at most one root entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ApplicantPerson applicantPerson = (ApplicantPerson) criteria.uniqueResult();
		if(applicantPerson != null){
			return applicantPerson.getReferredStudent();
		}else{
			return null;
		}
	}

	/**
	 * Student search ordered by printed name, optionally paged.
	 */
	@Override
	public List<Map> findStudentDetails(String studentNameOrCode, List<Long> academyLocationIds, Boolean allStudents,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents","programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);

		// The term is wrapped in wildcards and matched case-insensitively against the code or the
		// printed name. A null term applies no name filter.
		if (null != studentNameOrCode) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		// A null allStudents is treated as false. In that case only rows that are current, not
		// completed and not exited are kept.
		if(allStudents == null || !allStudents){
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		criteria.addOrder(Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("status", "status");
		ProjectionList projectionList = Projections.projectionList();
		// Pagination is applied only when criteria are supplied. Without them, all matches are
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * One row per seat configuration, admission and student for active students.
	 */
	@Override
	public List<StudentEnrollmentStatusReportModel> studentRepeatReportCountWithPBS(List<Long> programIds,
				List<Long> batchIds, List<Long> academyLocationIds, Long academyLocationId){
		Criteria criteria =	getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission","admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation","academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		// When both a single location and a list are given, both restrictions apply together.
		if (academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		if (academyLocationIds!=null && !academyLocationIds.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		criteria.add(Restrictions.eq("student.status",true));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.activeStatus","admissionStatus");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"),"programBatchSeatConfigId");
		projectionList.add(Projections.groupProperty("admission.id"),"admissionId");
		projectionList.add(Projections.groupProperty("student.id"),"studentId");


		DAOUtil.transformResultListToBeanClass(criteria,projections,projectionList,StudentEnrollmentStatusReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Academy location ids of every admission of the student with this code. The left joins yield
	 * a null entry for a student without admissions, and repeated ids are possible across
	 * admissions.
	 */
	@Override
	public List<Long> findStudentAcademyLocationByStudentCode(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", userCode));
		criteria.setProjection(Projections.property("academyLocation.id"));
		return criteria.list();
	}

	/**
	 * Smart search over user-location links restricted to user group 3, active and not deleted,
	 * ordered by code.
	 */
	@Override
	public List<UserSmartSearchModel> findStudentSmartSearch(String codeOrName, List<Long> academyLocationIds){
		Criteria criteria = getCriteria(UserAcademyLocation.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userGroup.id", 3L));
		criteria.add(Restrictions.eq("user.status",true));
		criteria.add(Restrictions.eq("user.whetherDeleted",false));
		// Blank or null input skips the text filter. MatchMode.ANYWHERE matches the term at any
		// position, ignoring case.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("user.code", codeOrName, MatchMode.ANYWHERE ) ),
					Restrictions.disjunction().add(Restrictions.ilike("user.printName",codeOrName, MatchMode.ANYWHERE) )));
		}
		// A null or empty list means the search is not restricted to particular locations.
		if(academyLocationIds != null && academyLocationIds.size() > 0){
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		criteria.addOrder(Order.asc("user.code"));
		Map<String,String> projections = new HashMap<>();
		projections.put("user.id","id");
		projections.put("user.code","code");
		projections.put("user.printName","nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria,projections,UserSmartSearchModel.class);
		return executeCriteria(criteria);
	}
}
