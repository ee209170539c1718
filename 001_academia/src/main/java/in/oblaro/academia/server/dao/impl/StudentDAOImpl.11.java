package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.StudentCurrentInfoModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Returns one row per student document for admissions that are active and in their current
	 * period and section. Filters left null add no restriction.
	 */
	@Override
	public List<ApplicantDetailsModel> findDocumentsDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,
			Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus,
			Boolean status, String phoneNo, String emailId, Gender gender, List<Long> programBatchStudentIds) {
		Criteria criteria = getCriteria(AdmissionStudentDocument.class);
		criteria.createAlias("studentDocument", "studentDocument", JoinType.INNER_JOIN);
		criteria.createCriteria("studentDocument.document", "d", JoinType.INNER_JOIN);
		criteria.createCriteria("studentDocument.student", "s", JoinType.INNER_JOIN);
		criteria.createAlias("studentDocument.documentType", "documentType", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondLanguage", "secondLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentEducationalInterventions", "currentEducationalInterventions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

		// These two flags keep only the current period and section row of each admission, so the
		// to-many programBatchStudents join does not repeat every document once per past period.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// Keeps an enrolment if it has no exit date, or if it has one but the period was
		// completed.
		criteria.add(
				Restrictions.or(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)));

		// A null or empty list means no student filter, not an empty result.
		if (studentsIdList != null && !studentsIdList.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentsIdList));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.code", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		// The enrolment and course-variant aliases exist only when courseId is given, so no other
		// restriction or projection may refer to them otherwise. The join condition matches only
		// enrolments in the admission's own period configuration, so courses from other periods
		// never match.
		if (courseId != null) {
			criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
					Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "admission.programBatchPeriodConfiguration.id"));
			criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));

		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}
		if (phoneNo != null) {
			// The phone number is matched as a substring anywhere in the mobile number, while the
			// email below must match exactly.
			criteria.add(Restrictions.like("person.mobileNumber", phoneNo, MatchMode.ANYWHERE));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (emailId != null) {
			criteria.add(Restrictions.eq("person.emailId", emailId));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("person.gender", gender));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");
		projections.put("student.code", "applicationCode");
		projections.put("admission.code", "admissionCode");
		projections.put("person.printName", "name");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("section.alternateName", "section");
		projections.put("seatType.seatCode", "seatType");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.birthDate", "dob");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("d.documentType", "documentType");
		projections.put("d.submissionDate", "submissionDate");
		projections.put("d.modeOfSubmission", "modeOfSubmission");
		projections.put("d.status", "documentStatus");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.shortName", "shortName");
		projections.put("nationality.value", "nationality");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("religion.value", "religion");
		projections.put("castCategory.value", "ethnicity");
		projections.put("student.status", "studentstatus");
		projections.put("person.isLearnerSACitizen", "isSACitizen");
		projections.put("currentEducationalInterventions.value", "currentEducationInt");
		projections.put("homeLanguage.value", "homelang");
		projections.put("secondLanguage.value", "secondlang");
		projections.put("person.nationalID", "nationalid");
		projections.put("student.code", "candidateId");
		projections.put("country.countryName", "country");
		projections.put("person.id", "personId");
		// Results come back grouped per student and ordered by document type within each student.
		criteria.addOrder(Order.asc("s.id"));
		criteria.addOrder(Order.asc("d.documentType"));

		ProjectionList proList = Projections.projectionList();
		// Grouping on student id and document id makes each student/document pair one group,
		// however many rows the to-many person joins add.
		proList.add(Projections.groupProperty("s.id"));
		proList.add(Projections.groupProperty("d.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findPaymentDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,
			Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus,
			Boolean status, String phoneNo, String emailId, Gender gender, List<Long> programBatchStudentIds) {

		// This method is identical to findBillDetails, so keep the two in step.
		Criteria criteria = commonJoinStudentDetailsReport();

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId, programId, batchId, periodId, seatTypeId,
				courseId, sectionId, admissionStatus, status, phoneNo, emailId, gender, criteria, programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		criteria.addOrder(Order.asc("id"));

		ProjectionList proList = Projections.projectionList();
		// Groups on student id, giving one row per student.
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ApplicantDetailsModel> findBillDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,
			Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus,
			Boolean status, String phoneNo, String emailId, Gender gender, List<Long> programBatchStudentIds) {

		Criteria criteria = commonJoinStudentDetailsReport();

		commonFilterStudentDetailReport(studentsIdList, academyLocationId, admissionId, studentId, programGroupId, programId, batchId, periodId, seatTypeId,
				courseId, sectionId, admissionStatus, status, phoneNo, emailId, gender, criteria, programBatchStudentIds);

		Map<String, String> projections = commonProjectionStudentDetailsReport();
		criteria.addOrder(Order.asc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Totals the non-cancelled receipt amounts per student. For example, receipts of 100 and 250
	 * plus a cancelled 50 give receipts = 350.
	 */
	@Override
	public List<ApplicantDetailsModel> findReceiptDetailsByStudent(Set<Long> studentIds) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		// A null or empty set leaves out the student filter and returns totals for every student.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		// In SQL, ne does not match a NULL status, so receipts without a status are also left out
		// of the sum.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("amount"), "receipts");
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Totals the fee-plan stages of every non-cancelled bill per student. For example, stages with
	 * billable 500 and 300 and balance 200 and 0 give billAmount = 800 and outStanding = 200.
	 */
	@Override
	public List<ApplicantDetailsModel> findBillDetaisByStudent(Set<Long> studentIds) {
		Criteria criteria = getCriteria(BillHeader.class);
		// This left join keeps a bill that has no stages. That bill adds nothing to either sum.
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		// As with receipts, bills whose status is NULL fail ne and are excluded.
		criteria.add(Restrictions.ne("billStatus", BillStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "applicationId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "outStanding");
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists current, unfinished-period admissions of students who are on a transport route. It is
	 * sorted by student name.
	 */
	@Override
	public List<WSTransportReport> findStudentDetailsForTransportReport(List<Long> academyLocationList, Long serviceRouteId, String studentNameOrCode) {
		Criteria criteria = getCriteria(Admission.class);
		// The subquery yields route users in the "Student" user group. The outer query compares
		// these user ids against student.id, so it relies on a student's id being the same as its
		// user id.
		DetachedCriteria subquery = DetachedCriteria.forClass(TransServiceRouteUser.class);
		subquery.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("transServiceRoute.transServiceRouteAcademyLocations", "transSerRouteAcademyLoc", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("transSerRouteAcademyLoc.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		subquery.add(Restrictions.eq("userGroup.userGroupName", "Student"));
		subquery.setProjection(Projections.property("user.id"));
		// academyLocationList must not be null. An empty list means routes at every location.
		if (!academyLocationList.isEmpty()) {
			subquery.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		if (serviceRouteId != null) {
			subquery.add(Restrictions.eq("transServiceRoute.id", serviceRouteId));
		}

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConf", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		// Only enrolments whose current period is still open are listed.
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		criteria.add(Property.forName("student.id").in(subquery));

		// Matches case-insensitively on a substring of the student code, student print name or
		// admission code. Each wrapping conjunction or disjunction holds a single criterion, so it
		// is equivalent to that criterion. The input is not escaped, so % and _ in it act as LIKE
		// wildcards.
		if (null != studentNameOrCode) {
			criteria.add(Restrictions.or(
					new Criterion[] { Restrictions.conjunction().add(Restrictions.ilike("student.code", "%" + studentNameOrCode + "%")),
							Restrictions.disjunction().add(Restrictions.ilike("student.printName", "%" + studentNameOrCode + "%")),
							Restrictions.disjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")) }));
		}
		criteria.addOrder(Order.asc("student.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "admissionCode");
		projections.put("id", "admissionId");
		projections.put("student.code", "studentId");
		projections.put("student.id", "userId");
		projections.put("person.id", "personId");
		projections.put("student.printName", "studentName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSTransportReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads whole Student entities with admission, programme and address paths joined.
	 */
	@Override
	public List<Student> getStudentsDetailForProgBatchAdress(List<Long> studentId, List<String> studentCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);

		// Restricting on the left-joined programBatchStudents drops students that have no current
		// period and section row. In effect, this makes those joins behave as inner joins.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));

		// When both lists are given, a student must match both a code and an id. A null or empty
		// list adds no restriction.
		if (studentCode != null && studentCode.size() > 0) {
			criteria.add(Restrictions.in("code", studentCode));
		}
		if (studentId != null && studentId.size() > 0) {
			criteria.add(Restrictions.in("id", studentId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Returns the current programme, batch, section and period for each student.
	 */
	@Override
	public List<StudentCurrentInfoModel> searchCurrentProgBatchSection(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		// Unlike findDocumentsDetails, a completed period is not accepted here. An enrolment
		// counts only with no exit date and the period not completed.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("program.id", "currentProgramId");
		projections.put("program.programNameToBePrint", "currentProgram");
		projections.put("batch.id", "currentBatchId");
		projections.put("batch.batchName", "currentBatch");
		projections.put("section.id", "currentSectionId");
		projections.put("section.sectionCode", "currentSection");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("programBatchPeriodConfiguration.id", "programPeriodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "pbstId");

		// No grouping is applied, so a student gets one row for each matching programBatchStudents
		// row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentCurrentInfoModel.class);
		return executeCriteria(criteria);
	}

}
