package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Injection by name has to use this exact bean string, spelling included.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements
		StudentCourseEnrollmentDAO {

	/**
	 * Builds one roster row per student, period, course variant and section. A null or empty
	 * filter argument adds no restriction, and an empty courseIdList counts as absent.
	 */
	@Override
	public List<RosterReportModel> findAllRosterReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId, Long courseVariantId, Long studentId, DataListCriteria dataListCriteria, Long courseCategoryId, Long alternativeFacultyId, List<Long> courseIdList, Boolean activeStatus) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Left joins keep enrollments that have no exam center, category, parent course, program
		// group or gender, and the projected values are then null. The inner joins drop
		// enrollments that lack the joined row.
		criteria.createAlias("examCenterName", "examCenterName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id")); // Should have a period for a course variant
		// This is a left join, so enrollments without faculty rows stay unless a faculty or
		// alternate faculty filter is set. Each extra faculty row repeats the enrollment until
		// grouping folds it.
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// A course id matches the course itself or any course whose parent it is. The list is
		// consulted only when courseId is null.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		} else if(courseIdList != null && !courseIdList.isEmpty()){
			criteria.add(Restrictions.or(Restrictions.in("parentCourse.id", courseIdList), Restrictions.in("course.id", courseIdList)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// The category matches either the course's own category or its parent course's category.
		// Both sides are left-joined, so one of them may be null.
		if (courseCategoryId != null) {
			criteria.add(Restrictions.or
					(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId),
					 Restrictions.eq("courseCategory.id", courseCategoryId)));
		}
		if (alternativeFacultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", alternativeFacultyId));
		}
		// With true, only enrollments without an exit date and students with status true remain.
		// With false, only the student status is checked, and exited enrollments are kept.
		if (activeStatus != null) {
			if (activeStatus) {
				criteria.add(Restrictions.isNull("exitDate"));
			}
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		// Keeps admission section rows that are current or have no exit date. Without this, past
		// section assignments would duplicate roster rows.
		criteria.add(Restrictions.or(
						Restrictions.eq("programBatchStudents.isCurrentSection", true), 
						Restrictions.isNull("programBatchStudents.exitDate")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("courseCategory.categoryName", "courseCategory");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("programBatchCourseParams.id", "programBatchCourseParameterId");
		projections.put("student.person.id", "personId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("pbsSection.sectionCode", "pbsSectionName");
		projections.put("section.id", "sectionId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "birthDate");
		projections.put("academicTerm.value", "academicYear");
		projections.put("enrollmentDate", "enrollmentDate");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("person.boardNumber", "boardNumber");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("person.nationalID", "nationalID");
		projections.put("examCenterName.value", "examCenterValue");
		// The one-to-many joins on programBatchStudents and programBatchCourseFacultys can repeat
		// an enrollment. Grouping on these four ids folds those repeats into one roster row.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));
		// Ordering by course name and then student code fixes the row sequence before pagination
		// is applied.
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("student.code"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Takes the same filters as findAllRosterReport except the pagination criteria, and returns
	 * how many grouped rows match.
	 */
	@Override
	public long findAllRosterReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId, Long courseVariantId, Long studentId, Long courseCategoryId, Long alternativeFacultyId, List<Long> courseIdList, Boolean activeStatus) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id")); // Should have a period for a course variant
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParams.section.id")); // Enrollment section should be equal to course variant section
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		} else if(courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("parentCourse.id", courseIdList), Restrictions.in("course.id", courseIdList)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseCategoryId != null) {
			criteria.add(Restrictions.or
					(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId),
							Restrictions.eq("courseCategory.id", courseCategoryId)));
		}
		if (alternativeFacultyId != null) {
			criteria.add(Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", alternativeFacultyId));
		}
		if (activeStatus != null) {
			if (activeStatus) {
				criteria.add(Restrictions.isNull("exitDate"));
			}
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		criteria.add(Restrictions.or(
				Restrictions.eq("programBatchStudents.isCurrentSection", true), 
				Restrictions.isNull("programBatchStudents.exitDate")));
		
		// These four group keys match the list query's, so each counted row is one roster row.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("section.id"));		
		proList.add(org.hibernate.criterion.Projections.rowCount());
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.setProjection(proList);
		List<Object> resultList = this.executeCriteria(criteria);
		// The count is the number of grouped rows, not the rowCount column. For example, 3
		// student/period/variant/section groups of 2 joined rows each give 3.
		Long totalRecord = resultList != null ? (long) resultList.size() : 0l;
		return totalRecord;
	}

	/**
	 * Returns the student id of every enrollment in the variant that has an exit date, meaning it
	 * was removed from the variant.
	 */
	@Override
	public List<Map> findRemovedStudentsByVariantId(Long courseVariantId) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The variant id is always applied, so a null argument becomes an equality test against
		// null rather than no filter.
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.isNotNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		DAOUtil.createProjection(criteria, projections);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists students currently placed in a section. An empty sectionType counts as no filter.
	 */
	@Override
	public List<NameValueModel> findByPeriodIdAndSectionIdAndSectionType(Long periodId, Long sectionId, String sectionType) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (sectionType != null && !"".equals(sectionType)) {
			criteria.add(Restrictions.eq("sectionType", sectionType));
		}
		// Only the current, unexited enrollment counts, and only for students with no inactive
		// reason code.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "code");
		projections.put("student.printName", "value");
		projections.put("admission.code", "secondValue");
		ProjectionList proList = Projections.projectionList();
		// Grouping by admission code and print name gives one entry per student, even when the
		// student has several enrollments in the section.
		proList.add(Projections.groupProperty("admission.code"));
		proList.add(Projections.groupProperty("student.printName"));
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return criteria.list();
	}

	/**
	 * Returns full enrollment entities for the current, unexited section placement. A null
	 * sectionId or courseCode removes that filter.
	 */
	@Override
	public List<StudentCourseEnrollment> findCourseVariantBySectionIdAndCourseCode(String courseCode, Long sectionId) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseCode != null) {
			criteria.add(Restrictions.eq("course.courseCode", courseCode));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		return criteria.list();
	}
	
	/**
	 * Counts unexited enrollments per course variant. The count goes into secondId and the variant
	 * id into id.
	 */
	@Override
	public List<NameValueModel> findStudentsCountInCourseVariants(Set<Long> allCourseVariantIds, Long periodId, Boolean isCurrentPeriodOfProgram) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id set removes the variant filter, so every variant in scope gets a
		// count.
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// The flag is unboxed here, so callers must pass a non-null value.
		if (isCurrentPeriodOfProgram ) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("admission.id", "longValue");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Maps each matching enrollment to its student id and variant id. When both lists are null or
	 * empty, no admission or student filter applies.
	 */
	@Override
	public List<Map> getEnrollments(List<Long> admissionIds, List<Long> studentIds, Boolean isCurrentRecord) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		// Only an explicit true limits the result to current, unexited enrollments. Null or false
		// also returns past ones.
		if (isCurrentRecord != null && isCurrentRecord) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("student.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		DAOUtil.createProjection(criteria, projections);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns enrollment entities for active students in the current period of their program. A
	 * null or empty set removes the variant filter.
	 */
	@Override
	public List<StudentCourseEnrollment> findStudentCount(Set<Long> allCourseVariantIds) {
		Criteria criteria = this.getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		// A student counts as active here only with no inactive reason, an active admission, and a
		// temporaryInActive flag that is false or unset. Unset is treated like false.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction(); 
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("admission.id"));
		proList.add(Projections.property("person.mobileNumber"));
		proList.add(Projections.property("person.emailId"));
		proList.add(Projections.property("student.code"));
		proList.add(Projections.property("student.id"));
		proList.add(Projections.property("admission.code"));
		proList.add(Projections.property("person.birthDate"));
		criteria.add(conjuction);
		return this.executeCriteria(criteria);
	}

}
