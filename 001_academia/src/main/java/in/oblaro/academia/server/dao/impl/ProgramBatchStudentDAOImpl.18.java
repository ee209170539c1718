package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEnrolledPeriodForIntegration;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEnrollmentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over ProgramBatchStudent rows. Each method joins the related configuration,
 * admission and student data and projects selected columns into a flat result class through
 * DAOUtil, rather than returning entities.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Returns the period of the admission's active enrolment, or null when there is none. Active
	 * means the current period and the current section, not completed, and not exited.
	 */
	@Override
	public NameValueModel findCurrentPeriodByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		// createAlias defaults to an inner join, so an enrolment without an admission or a period
		// configuration is never returned.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// uniqueResult throws when the query yields more than one row. Capping the result at one
		// row keeps a duplicated current flag from failing the lookup, but which row wins is then
		// unspecified.
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "code");
		projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
		projections.put("period.programPeriodStart", "fromDate");
		projections.put("period.programPeriodEnd", "tillDate");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return (NameValueModel) criteria.uniqueResult();
	};

	/**
	 * Feed for integration: enrolments of active admissions, narrowed by whichever codes are
	 * supplied. A null, empty or whitespace-only argument is ignored, so with every argument blank
	 * this returns every qualifying enrolment of every active admission.
	 */
	@Override
	public List<WSEnrolledPeriodForIntegration> getEnrolledProgramPeriodsForStudent(String studentId,
			String academicTermCode, String periodCode, String intakeYearCode, String admissionId) {
		Criteria criteria = getCriteria();
		// Every join except admission and student is a left outer join, so a missing period,
		// batch, program, seat or section leaves those fields null instead of dropping the row.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		// Inner joins here: an enrolment must have both an admission and a student to appear.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		// The returned subcriteria is not kept; the join is still registered on the root criteria.
		criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);

		// A row qualifies when it is the open current period and section (no exit date), or when
		// it has any section at all. Rows matching the second branch may be past, exited or
		// non-current enrolments. section.id is null only because of the left join on section, so
		// enrolments without a section must satisfy the first branch.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.eq("isCurrentPeriod", true), Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
				Restrictions.isNotNull("section.id")
		));

		criteria.add(Restrictions.eq("admission.activeStatus", true));

		// The code filters below compare against left-joined aliases. Once one is applied, rows
		// whose joined entity is missing no longer match, even though the join itself would have
		// kept them.
		if(StringUtils.isNotBlank(studentId))
			criteria.add(Restrictions.eq("student.code", studentId));

		if(StringUtils.isNotBlank(academicTermCode))
			criteria.add(Restrictions.eq("academicTerm.code", academicTermCode));

		if(StringUtils.isNotBlank(periodCode))
			criteria.add(Restrictions.eq("period.programPeriodName", periodCode));

		if(StringUtils.isNotBlank(intakeYearCode))
			criteria.add(Restrictions.eq("intakeYear.code", intakeYearCode));

		if(StringUtils.isNotBlank(admissionId))
			criteria.add(Restrictions.eq("admission.code", admissionId));

		// Each put maps a property path to an alias in the target class. proList is passed empty
		// here, so the result columns come only from this map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("period.programPeriodName", "periodCode");
		projections.put("period.programPeriodName", "periodNameEng");
		projections.put("id", "periodEnrolmentID");
		projections.put("promotionEnrollmentStatus", "periodEnrolmentStatus");
		projections.put("requestApprovedDate", "perEnrollDate");
		projections.put("academicTerm.id", "periodAcademicTermID");
		projections.put("academicTerm.value", "periodAcademicTermValue");
		projections.put("period.programPeriodStart", "perStartDate");
		projections.put("period.programPeriodEnd", "perEndDate");
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		projections.put("batch.batchName", "intakeCode");
		projections.put("batch.batchName", "intakeNameEng");
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("program.programCode", "programmeCode");
		projections.put("program.programName", "programmeNameEng");
		projections.put("programGroup.groupName", "programmeGroupCode");
		projections.put("programGroup.groupName", "programmeGroupNameEng");
		projections.put("academyLocation.displayName", "facultyCampusNameEng");
		projections.put("academyLocation.academyCode", "facultyCode");
		projections.put("academyLocation.academyName", "facultyNameEng");
		projections.put("academyLocation.locationCode", "campusCode");
		projections.put("academyLocation.locationName", "campusNameEng");
		projections.put("academyLocation.id", "facultyCampusCode");
		projections.put("department.shortCode", "departmentCode");
		projections.put("department.deptName", "departmentNameEng");
		projections.put("admission.id", "admissionID");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.admissionDate", "admDate");
		projections.put("seatType.seatCode", "admissionSeatTypeCode");
		projections.put("seatType.seatName", "admissionSeatTypeNameEng");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("computerUserArea.itemCode", "programCUA");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEnrolledPeriodForIntegration.class);
		return executeCriteria(criteria);
	};

	/**
	 * Loads the given enrolment rows for event publishing. Unlike the integration queries, it has
	 * no current-period, exit or active-admission filter, so exited and inactive enrolments are
	 * returned as long as their id is in pbsIds.
	 */
	@Override
	public List<StudentEnrollmentModel> findStudentPeriodEnrollmentEvent(Set<Long> admissionIds, Set<Long> pbsIds) {
		Criteria criteria = getCriteria();
		// These joins are inner, unlike the integration queries. An enrolment missing its
		// admission, seat configuration, period, batch, intake year, program, academy location,
		// student or person is silently left out even when its id is requested.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear");
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
		
		// admissionIds is optional: when null or empty, only the id restriction applies.
		if(admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		// pbsIds is applied unconditionally, so callers must always pass it.
		criteria.add(Restrictions.in("id", pbsIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("period.programPeriodName", "periodCode");
		projections.put("period.programPeriodName", "periodNameEng");
		projections.put("period.programPeriodStart", "perStartDate");
		projections.put("period.programPeriodEnd", "perEndDate");
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		projections.put("batch.batchName", "intakeCode");
		projections.put("batch.batchName", "intakeNameEng");
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("program.programCode", "programeCode");
		projections.put("program.programName", "programmeNameEng");
		projections.put("programGroup.groupName", "programeGroupCode");
		projections.put("programGroup.groupName", "programmeGroupNameEng");
		projections.put("academyLocation.displayName", "facultyCampusNameEng");
		projections.put("academyLocation.academyCode", "facultyCode");
		projections.put("academyLocation.academyName", "facultyNameEng");
		projections.put("academyLocation.locationCode", "campusCode");
		projections.put("academyLocation.locationName", "campusNameEng");
		projections.put("academyLocation.id", "facultyCampusCode");
		projections.put("department.shortCode", "departmentCode");
		projections.put("department.deptName", "departmentNameEng");
		projections.put("id", "periodEnrolmentID");
		projections.put("entryDate", "enrollDate");
		projections.put("promotionEnrollmentStatus", "periodEnrolmentStatus");
		// Here periodAcademicTermID carries the term code and admissionID the admission code. The
		// integration queries fill these same names with the database ids.
		projections.put("academicTerm.code", "periodAcademicTermID");
		projections.put("academicTerm.value", "periodAcademicTermValue");
		projections.put("admission.code", "admissionID");
		projections.put("admission.admissionDate", "admDate");
		projections.put("seatType.seatCode", "admissionSeatTypeCode");
		projections.put("seatType.seatName", "admissionSeatTypeNameEng");
		projections.put("exitDate", "exitDate");
		projections.put("computerUserArea.itemCode", "programCUA");
		
		 // The projection list starts with a group-by on the enrolment id. The mapped columns are
		 // passed to DAOUtil alongside it.
		 ProjectionList proList = Projections.projectionList();
		 proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEnrollmentModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same filtering and columns as getEnrolledProgramPeriodsForStudent, but selected by program,
	 * term, intake year, period, intake and section instead of by student or admission. Blank
	 * arguments are ignored.
	 */
	@Override
	public List<WSEnrolledPeriodForIntegration> getEnrolledStudentsForProgramPeriod(String programCode, String academicTermCode, String intakeYearCode, String periodCode, String intakeCode, String sectionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);

		// Same eligibility rule as the per-student query: either the open current enrolment, or
		// any enrolment that has a section.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.eq("isCurrentPeriod", true), Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
				Restrictions.isNotNull("section.id")
		));

		criteria.add(Restrictions.eq("admission.activeStatus", true));

		if(StringUtils.isNotBlank(programCode))
			criteria.add(Restrictions.eq("program.programCode", programCode));

		if(StringUtils.isNotBlank(academicTermCode))
			criteria.add(Restrictions.eq("academicTerm.code", academicTermCode));

		if(StringUtils.isNotBlank(intakeYearCode))
			criteria.add(Restrictions.eq("intakeYear.code", intakeYearCode));

		if(StringUtils.isNotBlank(periodCode))
			criteria.add(Restrictions.eq("period.programPeriodName", periodCode));

		if(StringUtils.isNotBlank(intakeCode))
			criteria.add(Restrictions.eq("batch.batchName", intakeCode));

		// Filtering by section code drops rows without a section, so this effectively keeps only
		// the second branch of the rule above, plus current rows that have a section.
		if(StringUtils.isNotBlank(sectionCode))
			criteria.add(Restrictions.eq("section.sectionCode", sectionCode));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("period.programPeriodName", "periodCode");
		projections.put("period.programPeriodName", "periodNameEng");
		projections.put("id", "periodEnrolmentID");
		projections.put("promotionEnrollmentStatus", "periodEnrolmentStatus");
		projections.put("requestApprovedDate", "perEnrollDate");
		projections.put("academicTerm.id", "periodAcademicTermID");
		projections.put("academicTerm.value", "periodAcademicTermValue");
		projections.put("period.programPeriodStart", "perStartDate");
		projections.put("period.programPeriodEnd", "perEndDate");
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		projections.put("batch.batchName", "intakeCode");
		projections.put("batch.batchName", "intakeNameEng");
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("program.programCode", "programmeCode");
		projections.put("program.programName", "programmeNameEng");
		projections.put("programGroup.groupName", "programmeGroupCode");
		projections.put("programGroup.groupName", "programmeGroupNameEng");
		projections.put("academyLocation.displayName", "facultyCampusNameEng");
		projections.put("academyLocation.academyCode", "facultyCode");
		projections.put("academyLocation.academyName", "facultyNameEng");
		projections.put("academyLocation.locationCode", "campusCode");
		projections.put("academyLocation.locationName", "campusNameEng");
		projections.put("academyLocation.id", "facultyCampusCode");
		projections.put("department.shortCode", "departmentCode");
		projections.put("department.deptName", "departmentNameEng");
		projections.put("admission.id", "admissionID");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.admissionDate", "admDate");
		projections.put("seatType.seatCode", "admissionSeatTypeCode");
		projections.put("seatType.seatName", "admissionSeatTypeNameEng");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("computerUserArea.itemCode", "programCUA");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEnrolledPeriodForIntegration.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the section of the admission's active enrolment, using the same definition of active
	 * as findCurrentPeriodByAdmissionId, or null when there is none.
	 */
	@Override
	public NameValueModel findStudentCurrentSection(Long admissionId) {
		Criteria criteria = getCriteria();
		// Inner join: an active enrolment without a section yields null here, not a model with an
		// empty section.
		criteria.createAlias("section", "section");

		// No alias is created for admission. The restriction works on the identifier of the
		// association.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Field roles differ from findCurrentPeriodByAdmissionId: here value holds the section
		// code and code holds the alternate name.
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		projections.put("section.alternateName", "code");

		// Limits the result to one row before uniqueResult, for the same reason as in
		// findCurrentPeriodByAdmissionId.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}
}
