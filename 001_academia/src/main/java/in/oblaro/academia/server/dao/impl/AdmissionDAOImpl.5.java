package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSMoblieLoginResponse;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/*
 * Queries that build application statistics, admission counts by status, and the values used
 * for mobile signup.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	/**
	 * Counts applications for the dashboard, grouped by the dimension named in applicationType,
	 * and returns one model per group.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionStatisticsModel> findApplicationStatistics(AdmissionDashboradCriteria admissionDashboradCriteria) {

		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		// The string dates and the Date fields can both be set. All the bounds are ANDed together,
		// so the narrowest range wins.
		if (admissionDashboradCriteria.getStartDate() != null && !admissionDashboradCriteria.getStartDate().isEmpty()) {
			Date startDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getStartDate());
			criteria.add(Restrictions.ge("applicationCreatedOn", startDateStringToDate));
		}
		if (admissionDashboradCriteria.getEndDate() != null && !admissionDashboradCriteria.getEndDate().isEmpty()) {
			Date endDateStringToDate = DateUtil.parseDate(admissionDashboradCriteria.getEndDate());
			criteria.add(Restrictions.le("applicationCreatedOn", endDateStringToDate));

		}
		if (admissionDashboradCriteria.getStartApplicationDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", admissionDashboradCriteria.getStartApplicationDate()));

		}

		if (admissionDashboradCriteria.getEndApplicationDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", admissionDashboradCriteria.getEndApplicationDate()));

		}
		if (admissionDashboradCriteria.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", admissionDashboradCriteria.getIntakeYear()));
		}
		if (admissionDashboradCriteria.getAcademicTerm() != null) {
			// The period alias is created only when a term is requested. Joining this collection
			// yields one row per period configuration, and those extra rows would otherwise feed
			// into the row counts.
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", admissionDashboradCriteria.getAcademicTerm()));
		}

		if (CollectionUtils.isNotEmpty(admissionDashboradCriteria.getSeatTypeIds())) {
			// The seat type alias is likewise joined only when seat types are given.
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", admissionDashboradCriteria.getSeatTypeIds()));
		}

		ProjectionList projectionList;
		String applicationType = admissionDashboradCriteria.getApplicationType();
		// applicationType must not be null. Each branch below sets the whole projection, and only
		// the branch whose name matches exactly runs.
		if (applicationType.equals("GENDER")) {
			criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
			projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("person.genderCSM"), "genderCSM");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("COMPETITIVE_EXAM")) {
			criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetails", JoinType.INNER_JOIN);
			criteria.createAlias("competitiveExamDetails.examinationName", "examinationName", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("competitiveExamDetails.isDeleted", false));

			projectionList = Projections.projectionList();
			// The rows are grouped by exam id, but only the exam value reaches the model as its
			// name. Two exams that share a value therefore come back as two entries with the same
			// name.
			projectionList.add(Projections.groupProperty("examinationName.id"));
			projectionList.add(Projections.property("examinationName.value"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("COUNTRY_REGION_WISE")) {
			criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.INNER_JOIN);
			criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId",
					JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("countryRegionByParentRegionId.id"));
			projectionList.add(Projections.property("countryRegionByParentRegionId.countryRegionName"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);

		}

		if (applicationType.equals("PROGRAM_PREFERENCE")) {
			criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("program.id"));
			projectionList.add(Projections.property("program.programCode"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("WORK_EXPERIENCE")) {
			criteria.createAlias("person.workExperiences", "workExperiences", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("workExperiences.isDeleted", false));
			// Blank designations are excluded so that they do not form a group with an empty name.
			criteria.add(Restrictions.not(Restrictions.eq("workExperiences.designation", "")));
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("workExperiences.designation"));
			projectionList.add(Projections.property("workExperiences.designation"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("EXAM_PASSED")) {
			criteria.createAlias("person.educationHistories", "educationHistories", JoinType.INNER_JOIN);
			criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("educationHistories.isDeleted", false));
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("examPassed.id"));
			projectionList.add(Projections.property("examPassed.value"), "name");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);
		}

		if (applicationType.equals("COMPETITIVE_EXAM_PERCENTAGE")) {
			criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetails",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("competitiveExamDetails.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
			// Without an exam id, percentiles from every exam are returned together.
			if (admissionDashboradCriteria.getNameOfExam() != null) {
				criteria.add(Restrictions.eq("examinationName.id", admissionDashboradCriteria.getNameOfExam()));
			}
			criteria.add(Restrictions.eq("competitiveExamDetails.isDeleted", false));
			projectionList = Projections.projectionList();
			// Grouping by the exam detail id gives one row per exam record, carrying its
			// percentile. No count is computed for this type.
			projectionList.add(Projections.groupProperty("competitiveExamDetails.id"));
			projectionList.add(Projections.property("competitiveExamDetails.percentile"), "percentile");

			criteria.setProjection(projectionList);
		}
		if (applicationType.equals("INTERVIEW_LOCATION")) {
			criteria.createAlias("person.otherInformations", "otherInformations", JoinType.INNER_JOIN);
			criteria.createAlias("otherInformations.otherInformationCustomData", "otherInformationCustomData",
					JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("otherInformationCustomData.cf11"));
			// Rows with no cf11 value are dropped so that no null group appears.
			criteria.add(Restrictions.isNotNull("otherInformationCustomData.cf11"));
			projectionList.add(Projections.property("otherInformationCustomData.cf11"), "CstCategoryId");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);

		}
		if (applicationType.equals("SOURCE_FROM_WHICH_TSM")) {
			criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData",
					JoinType.INNER_JOIN);
			projectionList = Projections.projectionList();

			projectionList.add(Projections.groupProperty("applicantPersonCustomData.cf11"));
			criteria.add(Restrictions.isNotNull("applicantPersonCustomData.cf11"));
			projectionList.add(Projections.property("applicantPersonCustomData.cf11"), "CstCategoryId");
			projectionList.add(Projections.rowCount(), "count");
			criteria.setProjection(projectionList);

		}

		// Applications still in any of these statuses are left out of every statistic, whatever
		// the other filters are.
		Set<Object> applicationStatus = new HashSet<>();

		applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		applicationStatus.add(ApplicationStatus.SOLD);
		criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
		// Unlike the filters above, the location filter is always applied, so callers must supply
		// the location ids.
		criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));

		// Only applications that already have a code are counted.
		criteria.add(Restrictions.isNotNull("code"));
		// Every alias set in the branches above must name a property of AdmissionStatisticsModel,
		// such as genderCSM, name, count, percentile or CstCategoryId. Projections added without
		// an alias only group the rows and are not copied into the model.
		criteria.setResultTransformer(Transformers.aliasToBean(AdmissionStatisticsModel.class));

		return executeCriteria(criteria);
	}

	/**
	 * Returns the program and batch the student was admitted to, as display text.
	 */
	@Override
	public String findAdimittedPorgram(Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNotNull("applicationProgram"));
		criteria.add(Restrictions.eq("student.id", studentId));

		// uniqueResult requires at most one admission with an application program for the student;
		// more than one raises an exception.
		Admission admission = (Admission) criteria.uniqueResult();
		// Returns an empty string rather than null when there is no admission or the admission
		// lacks a program or a batch.
		if (admission == null || admission.getProgram() == null || admission.getBatch() == null) {
			return "";
		}

		// Builds the text as "<programName> - <batchName>".
		return admission.getProgram().getProgramName() + " - " + admission.getBatch().getBatchName();
	}

	/**
	 * Counts admission details either by confirmed status or by the rejected and withdrawn
	 * statuses. The rows are grouped by intake year and location, plus program group, program or
	 * academy depending on viewTarget.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findAdmissionCountByStatusTpe(List<Long> academyLocationIds,
			List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds, Long programId, Long batchId,
			String viewTarget, Date startDate, Date endDate, String status, Boolean isByDay, List<Long> seatTypeIds) {

		Criteria criteria = getCriteria(ApplicationAdmissionDetail.class);

		// These are inner joins, so details missing a program, seat configuration, batch, location
		// or intake year are not counted.
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}

		if (intakeYearIds != null && !intakeYearIds.isEmpty()) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academyIds != null && !academyIds.isEmpty()) {
			criteria.add(Restrictions.in("academy.id", academyIds));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge("admissionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("admissionDate", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		// The match is case-insensitive. Any other value, including null, counts the rejected and
		// withdrawn statuses listed below.
		if (status != null && status.equalsIgnoreCase("ADMISSION_CONFIRMED")) {
			criteria.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_CONFIRMED));
		} else {
			Disjunction or = Restrictions.disjunction();
			or.add(Restrictions.eq("status", AdmissionStatusType.ADMISSION_REJECTED));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_ADMISSION));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_CONFIRMED));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_TRIAL));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAW_AFTER_PROVISION));
			or.add(Restrictions.eq("status", AdmissionStatusType.PROVISIONAL_ADMISSION_REJECTED));
			or.add(Restrictions.eq("status", AdmissionStatusType.WITHDRAWN));

			criteria.add(or);
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("academyLocation.id"), "academyLocationId");
		proList.add(Projections.property("intakeYear.value"), "intakeYear");
		proList.add(Projections.property("intakeYear.id"), "intakeYearId");
		proList.add(Projections.property("admissionDate"), "date");
		// viewTarget must not be null. PROGRAM_WISE also takes the program group columns, so its
		// rows are grouped by group, program and location.
		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			proList.add(Projections.property("programGroup.groupName"), "programGroupName");
			proList.add(Projections.property("programGroup.id"), "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));
		}
		// In the academy view, locations are rolled up to their academy, and the academy name is
		// carried in the academyLocationName field.
		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			proList.add(Projections.property("academy.id"), "academyId");
			proList.add(Projections.property("academy.academyName"), "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}
		if (viewTarget.equals("PROGRAM_WISE")) {
			proList.add(Projections.property("program.id"), "programId");
			proList.add(Projections.property("program.programName"), "programName");
			proList.add(Projections.property("program.programSequence"), "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		// In every view except the academy view, the location id is a grouping key.
		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			proList.add(Projections.property("academyLocation.displayName"), "academyLocationName");
		}
		// The same count is stored in the approved or the rejected field, depending on the status
		// filter above.
		if (status != null && status.equalsIgnoreCase("ADMISSION_CONFIRMED")) {
			proList.add(Projections.count("status"), "noOfApprovedAdmission");
		} else {
			proList.add(Projections.count("status"), "noOfRejectedAdmission");
		}
		// The by-day view adds the date as a grouping key. Rows without a date are dropped so that
		// they do not form a null day.
		if (isByDay != null && isByDay) {
			proList.add(Projections.groupProperty("admissionDate"));
			criteria.add(Restrictions.isNotNull("admissionDate"));
		}
		// Intake year is always a grouping key, so each row covers at most one intake year.
		proList.add(Projections.groupProperty("intakeYear.id"));

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(SalesAndAdmissionEnrollmentReport.class));
		return executeCriteria(criteria);
	}

	/**
	 * Collects the profile, address, guardian, program and location values for the student's
	 * admission, used for mobile signup.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSMoblieLoginResponse> findValuesForMoblieSignup(Long userId) {

		Criteria criteria = getCriteria(Admission.class);

		// Every join is a left join, so an admission with missing person, address or location data
		// still returns, with nulls in those fields.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.attendanceAcademyLocationSetting", "attendanceAcademyLocationSetting",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation.academy", "academies", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRolePrivileges",
				"userAcademyLocationRolePrivileges", JoinType.LEFT_OUTER_JOIN);

		// The argument is compared with the student id.
		criteria.add(Restrictions.eq("student.id", userId));

		// Each key is a property path built from the aliases above, and each value is the
		// WSMoblieLoginResponse field it fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("admissionDate", "admissionDate");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode", "phoneCountryCode");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.photoUrl", "studentProfilePictureUrl");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("address.addressText", "address");
		projections.put("person.middleName", "middleName");
		projections.put("academyLocation.path", "StudentAcademyPictureUrl");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academies.academicTypeCode", "academyType");
		projections.put("program.id", "programId");
		projections.put("castCategory.value", "casteCategory");
		projections.put("religion.value", "religion");
		projections.put("relatedPerson.printName", "guardianFullName");
		projections.put("student.code", "userCode");
		projections.put("id", "id");
		projections.put("code", "admissionCode");
		projections.put("person.category", "studentCategory");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.lastName", "lastName");
		projections.put("person.id", "personId");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("student.id", "userId");

		ProjectionList proList = Projections.projectionList();

		// The collections joined above, such as relationships, addresses, and user locations with
		// their roles and privileges, repeat each admission once per combination of related rows.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSMoblieLoginResponse.class);
		return executeCriteria(criteria);
	}

}
