package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.StudentUnenrollmentBlackboardModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers the bean under this exact name, so injection by name has to use the same
 * spelling.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

	@Override
	public Long findTotalCountStudentsUsingadmissionId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// Counts only enrollments still active, meaning no exit date, whose status is exactly
		// "Additional". A null admissionId or periodId drops that filter.
		criteria.add(Restrictions.eq("enrollCourseStatus", "Additional"));
		criteria.add(Restrictions.isNull("exitDate"));
		// A row count query always returns one number, so zero matches gives 0, not null.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public List<PeriodBasicModel> getExamCenterValueByAdmissionId(Long admissionId, List<Long> periodIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("examCenterName", "examCenterName", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// A null or empty period list means no period filter, not an empty result.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// PeriodBasicModel fields are reused here. relatedCourse and courseStatus carry the exam
		// center id and value, and they are null when no exam center is set because of the outer
		// join.
		projections.put("courseVariant.id", "courseId");
		projections.put("examCenterName.id", "relatedCourse");
		projections.put("examCenterName.value", "courseStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				PeriodBasicModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> getStudentDetailByPeriodIdAndAdmissionId(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// This is a left join, but the isNotNull check below keeps only enrollments that have a
		// bill header.
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("billHeader.id"));
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, List<User>> findStudentAndParentsCBSBySectionIds(Boolean isStudent, Boolean isParent,
																	  List<Long> list) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties each enrollment to the programBatchStudents row of its own
		// period configuration, so a student appears only for sections where that period is
		// current and the section is current.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
						"programBatchStudents.programBatchPeriodConfiguration.id")}));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		if (isParent != null && isParent) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			// The inner join on parents drops students with no parent record when parents are
			// requested, so those sections can be missing from the map.
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.INNER_JOIN);
		}
		if (list != null && !list.isEmpty()) {
			criteria.add(Restrictions.in("section.id", list));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("student.id", "studentId");
		if (isParent != null && isParent) {
			projections.put("parents.id", "parentId");
		}
		DAOUtil.createProjection(criteria, projections);

		// Rows come back as maps keyed by the aliases put into the projection map above, such as
		// "sectionId".
		List<Map> map = executeCriteria(criteria);
		Map<Long, List<User>> userMapList = new HashMap<>();

		// Results are grouped by section id. Each list holds bare User objects with only the id
		// set. When both flags are true, parent and student ids share the same list with nothing
		// marking which is which, and parent ids come first because this loop runs before the
		// student loop.
		if (Boolean.TRUE.equals(isParent)) {
			for (Map map1 : map) {
				if(userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
				}else {
					List<User> user = new ArrayList<User>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}

		// A student with several parents comes back on several rows, so with isParent also true
		// the same student id is added once per parent row. With both flags false or null the map
		// is returned empty.
		if (Boolean.TRUE.equals(isStudent)) {
			for (Map map1 : map) {
				if(userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
				}else {
					List<User> user = new ArrayList<User>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}
		return userMapList;
	}

	@Override
	public List<StudentUnenrollmentBlackboardModel> findStudentUnenrollmentForBlackboard() {
		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));
		Criteria criteria2 = getCriteria(StudentCourseEnrollment.class);
		criteria2.createAlias("section", "section");
		criteria2.createAlias("admission", "admission");
		criteria2.createAlias("admission.student", "student");
		criteria2.createAlias("courseVariant", "courseVariant");
		criteria2.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("period.academicTerm", "academicTerm");
		criteria2.createAlias("courseVariant.course", "course");
		criteria2.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("period.batch", "batch");
		criteria2.createAlias("batch.intakeYear", "intakeYear");
		criteria2.createAlias("student.userAcademyLocation", "userAcademyLocation");
		// The join through user location roles gives one row per role, so a student holding
		// several roles is reported once for each role.
		criteria2.createAlias("userAcademyLocation.userAcademyLocationRoles", "userAcademyLocationRoles");
		criteria2.createAlias("userAcademyLocationRoles.role", "role");
		criteria2.createAlias("admission.academyLocation", "academyLocation");
		criteria2.createAlias("academyLocation.academy", "academy");

		// Only enrollments that have an exit date are selected, meaning unenrollments, and only
		// for academic terms listed as Blackboard_AcademicTerm dropdown values.
		criteria2.add(Restrictions.isNotNull("exitDate"));
		// programBatchCourseDetails is reached through the course variant and so covers every
		// admission on that variant. These two conditions narrow it to this enrollment's admission
		// and period. The deEnrolled check below also drops rows where the left join found no
		// match.
		criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
		criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherDeEnrolled", true));
		criteria2.add(Property.forName("academicTerm.value").in(query));

		// A variant qualifies when its own course, or that course's parent, is both an LMS course
		// and published to LMS.
		criteria2.add(Restrictions.or(
				Restrictions.and(
						Restrictions.eq("course.isLMSCourses", Boolean.TRUE),
						Restrictions.eq("course.isPublishToLMS", Boolean.TRUE)
				),
				Restrictions.and(
						Restrictions.eq("parentCourse.isLMSCourses", Boolean.TRUE),
						Restrictions.eq("parentCourse.isPublishToLMS", Boolean.TRUE)
				)
		));
		// Variants whose code contains DEFAULT or CLASS-1 anywhere in it are skipped.
		criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));
		criteria2.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("exitDate", "exitDate");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("student.code", "studentId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("role.roleName", "role");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("academy.academicTypeCode", "academicTypeCode");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.locationName", "locationName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList,
				StudentUnenrollmentBlackboardModel.class);
		return executeCriteria(criteria2);
	}

	@Override
	public List<Long> getAllPassedCourseIds(Long admissionId, Long batchId, List<Long> periodIds, Long studentId,
											boolean isAngulerRegistrationPortal, List<Long> backlogCourseIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.add(Restrictions.eq("whetherPassed", Boolean.TRUE));
		if (studentId != null) {
			// With a studentId, admissionId and batchId are ignored and passed courses are taken
			// across all of the student's admissions.
			criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
			// On the registration portal path, courses with eligibleTransferCredit set to true are
			// left out, so credit already earned through transfer is not counted here.
			if (isAngulerRegistrationPortal) {
				criteria.add(Restrictions.or(
						Restrictions.eq("course.eligibleTransferCredit", Boolean.FALSE),
						Restrictions.eq("course.eligibleTransferCredit", null)
				));
			}
		} else {
			if (admissionId != null) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("period.batch.id", batchId));
			}
		}
		// Enrollments in the listed periods are excluded. A null list excludes nothing.
		if (periodIds != null) {
			criteria.add(Restrictions.not(Restrictions.in("period.id", periodIds)));
		}
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by course id yields one id per course even if it was passed in several periods
		// or variants.
		projectionList.add(Projections.groupProperty("courseVariant.course.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<Long> courseIds = executeCriteria(criteria);
		// Equivalence expansion runs only when there are passed ids or backlog ids. Backlog ids
		// only widen the lookup: they are never added to the result themselves, only the courses
		// found through them. The returned list can contain duplicates.
		if ((courseIds != null && !courseIds.isEmpty()) || (backlogCourseIds != null && !backlogCourseIds.isEmpty())) {
			// First lookup: for any course in an "Equivalence" group that matches a passed or
			// backlog id, collect that group's equivalenceCourseId.
			Criteria courseCriteria = getCriteria(Course.class);
			courseCriteria.createAlias("courseEquivalence", "courseEquivalences");
			courseCriteria.createAlias("courseEquivalences.courses", "courses");
			courseCriteria.createAlias("courseEquivalences.equivalenceCourseId", "equivalenceCourseId");
			if (backlogCourseIds != null && !backlogCourseIds.isEmpty()) {
				if (courseIds != null && !courseIds.isEmpty()) {
					courseCriteria.add(Restrictions.or(
							Restrictions.in("courses.id", backlogCourseIds),
							Restrictions.in("courses.id", courseIds)
					));
				} else {
					courseCriteria.add(Restrictions.in("courses.id", backlogCourseIds));
				}
			} else {
				courseCriteria.add(Restrictions.in("courses.id", courseIds));
			}
			courseCriteria.add(
					Restrictions.eq("courseEquivalences.courseEquivalenceAlias", "Equivalence"));
			ProjectionList courseProjectionList = Projections.projectionList();
			courseProjectionList.add(Projections.groupProperty("equivalenceCourseId.id"));
			courseCriteria.setProjection(courseProjectionList);
			courseCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			List<Long> equivalenceCourseIds = executeCriteria(courseCriteria);

			// Second lookup runs the other way. When a group's equivalence course, or the
			// parentCourse reached through that course's child courses, matches a passed or
			// backlog id, collect every member course of the group.
			Criteria courseEquivalencesCriteria = getCriteria(Course.class);
			courseEquivalencesCriteria.createAlias("courseEquivalence", "courseEquivalences");
			courseEquivalencesCriteria.createAlias("courseEquivalences.courses", "courses");
			courseEquivalencesCriteria.createAlias("courseEquivalences.equivalenceCourseId", "equivalenceCourseId");
			courseEquivalencesCriteria.createAlias("equivalenceCourseId.childCourses", "childCourses",
					JoinType.LEFT_OUTER_JOIN);
			courseEquivalencesCriteria.createAlias("childCourses.parentCourse", "parentCourse",
					JoinType.LEFT_OUTER_JOIN);
			if (backlogCourseIds != null && !backlogCourseIds.isEmpty()) {
				if (courseIds != null && !courseIds.isEmpty()) {
					courseEquivalencesCriteria.add(Restrictions.or(new Criterion[]{
							Restrictions.in("equivalenceCourseId.id", courseIds),
							Restrictions.in("parentCourse.id", courseIds),
							Restrictions.in("equivalenceCourseId.id", backlogCourseIds),
							Restrictions.in("parentCourse.id", backlogCourseIds)}));
				} else {
					courseEquivalencesCriteria.add(Restrictions.or(
							Restrictions.in("equivalenceCourseId.id", backlogCourseIds),
							Restrictions.in("parentCourse.id", backlogCourseIds)
					));
				}
			} else {
				courseEquivalencesCriteria.add(Restrictions.or(
						Restrictions.in("equivalenceCourseId.id", courseIds),
						Restrictions.in("parentCourse.id", courseIds)
				));
			}
			courseEquivalencesCriteria.add(
					Restrictions.eq("courseEquivalences.courseEquivalenceAlias", "Equivalence"));
			ProjectionList courseEqProjectionList = Projections.projectionList();
			courseEqProjectionList.add(Projections.groupProperty("courses.id"));
			courseEquivalencesCriteria.setProjection(courseEqProjectionList);
			courseEquivalencesCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			List<Long> courseEquivalenceCourseIds = executeCriteria(courseEquivalencesCriteria);
			if (courseEquivalenceCourseIds != null && !courseEquivalenceCourseIds.isEmpty()) {
				courseIds.addAll(courseEquivalenceCourseIds);
			}
			if (equivalenceCourseIds != null && !equivalenceCourseIds.isEmpty()) {
				courseIds.addAll(equivalenceCourseIds);
			}
		}
		return courseIds;
	}

	@Override
	public List<WSEnrollment> findStudentCourseEnrollmentForTransferCredit(Long periodId, List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ne("period.id", periodId));
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("whetherPassed", Boolean.TRUE));
		criteria.add(Restrictions.eq("course.assignSectionType", "CourseSection"));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("course.id", "courseId");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("batch.id", "batchId");
		projections.put("marksObtained", "marksObtained");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSEnrollment.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> findSCEDetailsByAdmissionIdAndPeriodIdList(Long admissionId,
																					List<Long> periodList) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodList != null && !periodList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodList));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// Null or empty arguments drop their filter. Duplicate root rows are collapsed in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findLessonPlanByVariantIds(List<Long> variantIds, Long studentId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// The left join is effectively inner, because the inner join on lessonPlan and the
		// eqProperty checks need a matching row. Only variants with a published lesson plan come
		// back.
		criteria.createAlias("courseVariant.lessonPlanCourseVariant", "lessonPlanCourseVariant",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariant.lessonPlan", "lessonPlan", JoinType.INNER_JOIN);
		// There is one row per lesson plan per enrollment. Without a studentId, the same variant
		// and plan repeat once for every enrolled student.
		if (variantIds != null && !variantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", variantIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("lessonPlan.whethePublished", "Published"));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(
				Restrictions.eqProperty("lessonPlanCourseVariant.courseVariant.id", "courseVariant.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id",
				"lessonPlanCourseVariant.courseVariant.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// NameValueModel fields are reused here: id holds the course variant id, secondId holds
		// the lesson plan id, and code holds the unit title.
		projections.put("courseVariant.id", "id");
		projections.put("lessonPlan.id", "secondId");
		projections.put("lessonPlan.unitTitle", "code");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}
}
