package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Report queries over ProgramBatchStudent (and, in one method, ProgramBatchPeriodConfiguration)
 * built with Hibernate Criteria. Every relation is joined as a left outer join, and a null filter
 * argument adds no restriction.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Demographic report for current period and section rows of active admissions and students.
	 * casteMandatory and religionMandatory must be non-null, because unboxing a null Boolean
	 * throws NullPointerException. Every other filter id may be null to skip that filter.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReport(Long academyLocationId,
	                                                                    Long intakeYearId, Long academicTermId, Long religionId,
	                                                                    Long studentCategoryId, Long programGroupId, Long programCategoryId,
	                                                                    Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
	                                                                    Long cityId, Boolean religionMandatory, Boolean casteMandatory,
	                                                                    DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition sits in the join itself, so only the primary address joins and
		// extra addresses do not multiply a person's rows. A person with no primary address still
		// appears, with null address, state, city and country columns, unless one of those is
		// filtered.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", Boolean.TRUE));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// These restrictions on joined aliases drop rows whose admission or student is missing, so
		// those left joins act as inner joins.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Runs the extra caste-mode setup before the common filters. Its orders are added ahead of
		// the programSequence order, so in this mode rows sort by period id, program print name
		// and category value first, and programSequence only breaks ties.
		if (casteMandatory) {
			stdDemographicReport(criteria, projections);
			// Students without a caste category are excluded only in this mode. Otherwise they
			// stay, with a null studentCategory.
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}

		// With religionMandatory, students without a religion are dropped. The projections added
		// here are put again below, so the column set is the same either way.
		if (religionMandatory) {
			criteria.add(Restrictions.isNotNull("religion.id"));
			projections.put("religion.id", "religionId");
			projections.put("religion.value", "religionName");
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if (studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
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
		if (stateId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if (cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if (genderId != null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// The not-null checks on program, batch and period also drop rows whose left joins found
		// nothing.
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));

		criteria.addOrder(Order.asc("program.programSequence"));

		// projections is a Map keyed by property path, so putting a path again (for example
		// castCategory.id or batch.id, already added in caste mode) replaces the earlier entry and
		// yields one column.
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		projections.put("religion.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("section.id", "sectionId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("program.programSequence", "programSequence");

		ProjectionList proList = Projections.projectionList();
		// Groups by admission.id so each admission comes back once, even when the joined
		// collections return several rows for it.
		proList.add(Projections.groupProperty("admission.id"));

		// Without dataListCriteria, no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		//mapping of projection list with class property
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Adds the caste-mode joins, not-null filters and sort orders. It refers to aliases the caller
	 * creates (intakeYear, academicTerm, genderCSM, programCategory, period, program,
	 * castCategory), so it only fits the criteria built in studentDemographicReport.
	 */
	private void stdDemographicReport(Criteria criteria, Map<String, String> projections) {
		criteria.createAlias("admission.batch", "firstBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("firstBatch.intakeYear", "admissionYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Rows missing any of these values are left out of the caste-mode report.
		criteria.add(Restrictions.isNotNull("admissionYear.id"));
		criteria.add(Restrictions.isNotNull("intakeYear.id"));
		criteria.add(Restrictions.isNotNull("academicTerm.id"));
		criteria.add(Restrictions.isNotNull("genderCSM.id"));
		criteria.add(Restrictions.isNotNull("programCategory.id"));
		projections.put("admissionYear.value", "admissionYear");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		// These orders come before any order the caller adds later, so they take sort precedence.
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("castCategory.value"));
	}

	/**
	 * Lists period configurations as id/value pairs, sorted by period name.
	 */
	@Override
	public List<NameValueModel> findAllPeriodsByEvaluationProgramBatch(Long academyLocationId, Long batchId, StudentResultStatusEnum studentTypeEnum, String name, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		if (academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Only REGULAR selects current periods of the program. Null or any other status selects
		// the non-current ones.
		if ((studentTypeEnum != null) && studentTypeEnum.equals(StudentResultStatusEnum.REGULAR)) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		} else {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", false));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A null or empty name adds no filter. Otherwise the match is a case-insensitive
		// substring, so "sem" matches "Semester 2".
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		criteria.addOrder(Order.asc("programPeriodName"));
		// Grouping by id keeps one row per period configuration.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Course-level report rows per student. wheatherPeriodWise must be non-null, because it is
	 * unboxed.
	 */
	@Override
	public List<StudentCourseReport> findByPeriodStudentCourseReport(Long programId,
	                                                                 Long batchId, Long periodId, Long admissionId,
	                                                                 DataListCriteria dataListCriteria, String resultStatus, Boolean wheatherPeriodWise,
	                                                                 Long studentId, Long academyLocationId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties each rank to the row's own period, so ranks from other periods
		// of the same admission do not join.
		criteria.createAlias("admission.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN
				, Restrictions.eqProperty("evaluationPeriodRank.period.id", "this.programBatchPeriodConfiguration.id"));
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// Enrollments are likewise limited to the row's period. Rows with no enrollment in that
		// period keep null course columns.
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN
				, Restrictions.eqProperty("studentCourseEnrollment.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"));
		criteria.createAlias("studentCourseEnrollment.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
			// Both the admission's location and the program's location must equal the given
			// location.
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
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
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		// Only the exact, case-sensitive strings "FAIL" and "PASS" filter. Any other value returns
		// both. Filtering on whetherPassed also drops rows without an enrollment.
		if (resultStatus != null && resultStatus.equals("FAIL")) {
			criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollment.whetherPassed", false)));
		} else if (resultStatus != null && resultStatus.equals("PASS")) {
			criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollment.whetherPassed", true)));
		}
		//mapping of projection list with class property
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("evaluationPeriodRank.id", "periodRankId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("evaluationPeriodRank.obtainedMarks", "obtainedMarks");
		projections.put("studentCourseEnrollment.id", "studentCourseEnrollmentId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("studentCourseEnrollment.whetherOptional", "whetherOptional");
		projections.put("evaluationPeriodRank.status", "status");
		projections.put("evaluationPeriodRank.sgpa", "sgpa");
		projections.put("evaluationPeriodRank.accumulatedCGPA", "accumulatedCGPA");
		projections.put("course.courseCode", "courseCode");
		projections.put("evaluationPeriodRank.revisedSGPA", "revisedSGPA");
		projections.put("evaluationPeriodRank.revisedAccCGPA", "revisedAccCGPA");

		// Latest period first, by descending programPeriodSeq.
		criteria.addOrder(Order.desc("period.programPeriodSeq"));
		ProjectionList proList = Projections.projectionList();
		//calculation based on period wise /semester wise
		if (wheatherPeriodWise) {
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));

		} else {
			criteria.add(Restrictions.isNotNull("section.id"));
			proList.add(Projections.groupProperty("studentCourseEnrollment.courseVariant.id"));
			proList.add(Projections.groupProperty("admission.id"));
		}
		// condition to check pagination criteria populated
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		//mapping of projection list with class property
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct course variants per admission. isMandatory true counts non-optional courses
	 * into noOfMandatoryCourse, and false counts optional ones into noOfOptionalCourse. For
	 * example, mandatory enrollments in variants 11, 11 and 12 give 2. Null adds neither the
	 * filter nor a count.
	 */
	@Override
	public List<StudentCourseReport> findOptionalAndMandetoryCourses(Long programId,
	                                                                 Long batchId, Long periodId, Long admissionId, Boolean isMandatory, Long studentCourseEnrollmentId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		//mapping of projection list with class property
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentCourseEnrollment.id", "studentCourseEnrollmentId");
		if (isMandatory != null && isMandatory) {
			criteria.add(Restrictions.eq("studentCourseEnrollment.whetherOptional", false));
			proList.add(Projections.countDistinct("studentCourseEnrollment.courseVariant.id"), "noOfMandatoryCourse");
		}
		if (isMandatory != null && !isMandatory) {
			criteria.add(Restrictions.eq("studentCourseEnrollment.whetherOptional", true));
			proList.add(Projections.countDistinct("studentCourseEnrollment.courseVariant.id"), "noOfOptionalCourse");
		}
		// One row per admission, so each count covers all of that admission's matching
		// enrollments.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Marksheet and rank data for admissions whose marksheet is published. isMandatory selects the
	 * columns: true maps sgpa to SGPAORMarks, false maps obtainedMarks, and null maps the result
	 * status and marksheet path.
	 */
	@Override
	public List<StudentCourseReport> findAllMarksheetAndRankData(Long programId,
	                                                             Long batchId, Long periodId, Long admissionId, Boolean isMandatory, Long studentCourseEnrollmentId, String resultStatus) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Ranks join only for the row's own period.
		criteria.createAlias("admission.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.period.id", "this.programBatchPeriodConfiguration.id"));
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollment.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobDetail.marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		// Marksheet jobs join only when they belong to the row's period.
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("marksheetJob.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"));

		if (studentCourseEnrollmentId != null) {
			criteria.add(Restrictions.eq("studentCourseEnrollment.id", studentCourseEnrollmentId));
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
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (resultStatus != null && !resultStatus.isEmpty()) {
			// like is given no wildcards here, so it matches the exact status unless resultStatus
			// itself contains % or _.
			criteria.add(Restrictions.like("evaluationPeriodRank.status", resultStatus));
		}
		//mapping of projection list with class property
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentCourseEnrollment.id", "studentCourseEnrollmentId");
		// Every branch requires isPublishMarksheet true, so admissions without a published
		// marksheet detail never appear. Only one branch runs, because the else-if below is
		// reached only when isMandatory is not false.
		if (isMandatory != null && isMandatory) {
			criteria.add(Restrictions.eq("marksheetJobDetail.isPublishMarksheet", true));
			projections.put("evaluationPeriodRank.sgpa", "SGPAORMarks");

		}
		if (isMandatory != null && !isMandatory) {
			criteria.add(Restrictions.eq("marksheetJobDetail.isPublishMarksheet", true));
			projections.put("evaluationPeriodRank.obtainedMarks", "SGPAORMarks");
		} else if (isMandatory == null) {
			criteria.add(Restrictions.eq("marksheetJobDetail.isPublishMarksheet", true));
			projections.put("evaluationPeriodRank.status", "resultStatus");
			projections.put("marksheetJobDetail.marksheetPath", "marksheetPath");
		}
		// Grouping by admission.id returns one row per admission.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
		return executeCriteria(criteria);
	}
}
