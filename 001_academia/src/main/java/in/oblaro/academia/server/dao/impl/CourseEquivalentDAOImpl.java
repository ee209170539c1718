/*
 * Reads CourseEquivalence records, each linking a course (the courses association) to an
 * equivalence course (equivalenceCourseId) under an alias name, optionally pairing their course
 * components. Every query starts from getCriteria, adds joins with createAlias, then filters and
 * either returns entities or projects columns. Projected queries build a map from property path to
 * result name and hand it to DAOUtil.transformResultListToBeanClass before running.
 * getEquivalenceByCourseIds feeds its first query's results into a second one.
 * getAllPlanRankDataForEquiCourse reads EvaluationPlanRank rows through a NOT IN subquery.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.entity.CourseEquivalence;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as bean "courseEquivalentDAO", the name its injection points ask for.
 */
@Repository("courseEquivalentDAO")
public class CourseEquivalentDAOImpl extends GenericDAOImpl<CourseEquivalence, Long> implements CourseEquivalentDAO {

	public CourseEquivalentDAOImpl() {
		super(CourseEquivalence.class);
	}

	/**
	 * Returns every equivalence with both component sides joined: the own component with its
	 * course, department, sub-department and user, then the same chain for the equivalent
	 * component. All joins are left outer, so an equivalence lacking any of these links still
	 * comes back, where an inner join would drop it.
	 */
	@Override
	public List<CourseEquivalence> findAllCourseEquivalence() {

		Criteria criteria = getCriteria(CourseEquivalence.class);

		criteria.createAlias("courseComponentByCourseComponentId",
				"courseComponentByCourseComponentId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseComponentByCourseComponentId.course",
				"course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseComponentByCourseComponentId.course.department",
				"department", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseComponentByCourseComponentId.course.subDepartment",
				"subDepartment", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseComponentByCourseComponentId.course.user",
				"user", JoinType.LEFT_OUTER_JOIN);


		criteria.createAlias("courseComponentByEquivalentComponent",
				"courseComponentByEquivalentComponent", JoinType.LEFT_OUTER_JOIN);

		// The second chain needs the suffixed aliases course1, department1, subDepartment1 and
		// user1 because an alias name may be used only once per Criteria, and the first chain
		// already holds the plain names.
		criteria.createAlias("courseComponentByEquivalentComponent.course", "course1", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseComponentByEquivalentComponent.course.department", "department1", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseComponentByEquivalentComponent.course.subDepartment", "subDepartment1", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseComponentByEquivalentComponent.course.user", "user1", JoinType.LEFT_OUTER_JOIN);


		return criteria.list();

	}

	/**
	 * Find By Id
	 */
	@Override
	public CourseEquivalence findById(Long id) {

		Criteria criteria = getCriteria(CourseEquivalence.class);
		criteria.add(Restrictions.eq("id", id));
		// Courses and their child courses are left outer joins, so an equivalence without them is
		// still found. A course with several child courses yields one joined row each, and
		// DISTINCT_ROOT_ENTITY folds those back into one CourseEquivalence before uniqueResult.
		criteria.createAlias("courses", "courses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courses.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CourseEquivalence) criteria.uniqueResult();
	}

	/**
	 * The inner joins also drop rows whose equivalence course is missing, so only complete
	 * course-to-equivalence links for this course are returned.
	 */
	@Override
	public List<CourseEquivalence> getEquivalenceByCourseId(Long courseId) {

		Criteria criteria = getCriteria(CourseEquivalence.class);
		criteria.createAlias("courses", "courses", JoinType.INNER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("courses.id", courseId));

		return criteria.list();
	}

	/**
	 * Load Record
	 */
	@Override
	public CourseEquivalence loadRecord(Long id) {

		// Both joins are inner, so a record lacking a course or an equivalence course yields null
		// instead of the record. setMaxResults(1) caps the query at one row, so uniqueResult never
		// sees more than one.
		Criteria criteria = getCriteria();
		criteria.createAlias("courses", "courses", JoinType.INNER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setMaxResults(1);
		return (CourseEquivalence) criteria.uniqueResult();
	}

	@Override
	public List<CourseEquivalence> getEquivalenceAliasByCourseId(Long courseId) {

		Criteria criteria = getCriteria(CourseEquivalence.class);
		// This filter names the courses alias that is created only at the end of the method.
		// Criteria resolves aliases when the query runs, so the order of these calls makes no
		// difference.
		criteria.add(Restrictions.eq("courses.id", courseId));
		criteria.createAlias("courseComponentByCourseComponentId",
				"courseComponentByCourseComponentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponentByCourseComponentId.componentType",
				"componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponentByCourseComponentId.course", "courseComponentByCourseComponentIdCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponentByEquivalentComponent",
				"courseComponentByEquivalentComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponentByEquivalentComponent.componentType",
				"equivalentComponentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponentByEquivalentComponent.course", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courses", "courses", JoinType.LEFT_OUTER_JOIN);

		return criteria.list();
	}

	/**
	 * Gives one WSNameValueModel per equivalence row, with the course id as id and the equivalence
	 * course id as parentId. Because the joins are left outer, a row lacking either side still
	 * appears with that value null.
	 */
	@Override
	public List<WSNameValueModel> findAllCourseAndEquivalence() {

		Criteria criteria = getCriteria(CourseEquivalence.class);
		criteria.createAlias("courses", "courses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("equivalenceCourseId.id", "parentId");
		projections.put("courses.id", "id");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<Long> checkDuplicate(Long courseId, String courseEquivalenceAlias) {

		// Collects the equivalence course ids of every record whose alias equals the given alias,
		// limited to one course when courseId is set. With courseId null the alias is checked
		// across all courses. An empty list means no such record exists.
		Criteria criteria = getCriteria();
		criteria.createAlias("courses", "courses", JoinType.INNER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.INNER_JOIN);
		if (courseId != null)
			criteria.add(Restrictions.eq("courses.id", courseId));
		criteria.add(Restrictions.eq("courseEquivalenceAlias", courseEquivalenceAlias));

		criteria.setProjection(Projections.property("equivalenceCourseId.id"));

		return executeCriteria(criteria);

	}

	@Override
	public List<CourseEquivalence> findIdForChildEquilance(Long courseId, Long equCourseId, String courseEquivalenceAlias) {

		Criteria criteria = getCriteria(CourseEquivalence.class);
		criteria.createAlias("courses", "courses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courses.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.LEFT_OUTER_JOIN);

		// Matching parentCourse.id also pulls in equivalences of child courses: with courseId 4
		// and a course 7 whose parent is 4, records for both 4 and 7 qualify. Each filter is
		// skipped when its argument is null, so all nulls return every record.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("courses.id", courseId),
					Restrictions.eq("parentCourse.id", courseId)));
		}

		if (courseEquivalenceAlias != null)
			criteria.add(Restrictions.eq("courseEquivalenceAlias", courseEquivalenceAlias));

		if (equCourseId != null)
			criteria.add(Restrictions.eq("equivalenceCourseId.id", equCourseId));

		return executeCriteria(criteria);

	}

	@Override
	public List<PeriodBasicModel> getAliasCourseByEquivalanceCourse(List<Long> courseEquivalencIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courses", "courses", JoinType.INNER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.INNER_JOIN);
		// A null or empty id list adds no filter, so every course-to-equivalence pair is returned
		// rather than none.
		if (courseEquivalencIds != null && !courseEquivalencIds.isEmpty())
			criteria.add(Restrictions.in("equivalenceCourseId.id", courseEquivalencIds));
		// The equivalence course id lands in relatedCourse, and the linked course's id, code and
		// name land in courseId, courseCode and coursePrintName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("equivalenceCourseId.id", "relatedCourse");
		projections.put("courses.id", "courseId");
		projections.put("courses.courseCode", "courseCode");
		projections.put("courses.courseName", "coursePrintName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Expands equivalence by two steps and returns the union in no set order. For example, if
	 * course 5 is equivalent to 9 and 9 to 12, courseList [5] yields 9 and 12. Input ids appear in
	 * the result only when reached this way.
	 */
	@Override
	public List<Long> getEquivalenceByCourseIds(List<Long> courseList) {
		Set<Long> uniqueCourseIds = new HashSet<Long>();

		Criteria criteria = getCriteria(CourseEquivalence.class);

		criteria.createAlias("courses", "courses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.LEFT_OUTER_JOIN);

		// With a null or empty courseList no filter is added, and the first query reads the
		// equivalence ids of all records.
		if (courseList != null && !courseList.isEmpty())
			criteria.add(Restrictions.in("courses.id", courseList));

		criteria.setProjection(Projections.property("equivalenceCourseId.id"));

		uniqueCourseIds.addAll(criteria.list());

		// The second query treats the ids found so far as courses and runs only when the first
		// query found something. The HashSet drops ids reached by both steps.
		if (!uniqueCourseIds.isEmpty()) {
			Criteria subCriteria = getCriteria(CourseEquivalence.class);

			subCriteria.createAlias("courses", "courses", JoinType.LEFT_OUTER_JOIN);
			subCriteria.createAlias("equivalenceCourseId", "equivalenceCourseId", JoinType.LEFT_OUTER_JOIN);

			subCriteria.add(Restrictions.in("courses.id", uniqueCourseIds));

			subCriteria.setProjection(Projections.property("equivalenceCourseId.id"));

			uniqueCourseIds.addAll(subCriteria.list());
		}

		return new ArrayList<Long>(uniqueCourseIds);
	}

	/**
	 * Finds one non-special-grade rank of the student, within the given courses, whose status is
	 * in resultStatus. It skips every course where the student has any rank with status IC or EC.
	 * Rank id, evaluation plan id, effective marks and course id arrive as id, secondId,
	 * doubleValue and longValue, or the result is null when nothing qualifies.
	 */
	@Override
	public NameValueModel getAllPlanRankDataForEquiCourse(List<String> resultStatus, Long studentId,
			List<Long> courseIds) {

		// The subquery repeats the student and course filters, so it excludes only courses where
		// this student holds an IC or EC rank. Its courseVariant and course aliases use the
		// default inner join.
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanRank.class);
		subQuery.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		subQuery.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		subQuery.createAlias("courseVariant", "courseVariant");
		subQuery.createAlias("courseVariant.course", "course");

		if (studentId != null)
			subQuery.add(Restrictions.eq("student.id", studentId));

		if (courseIds != null && !courseIds.isEmpty())
			subQuery.add(Restrictions.in("course.id", courseIds));

		subQuery.add(Restrictions.in("status", Arrays.asList("IC", "EC")));

		subQuery.setProjection(Projections.property("course.id"));

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));

		criteria.add(Restrictions.in("status", resultStatus));

		criteria.add(Restrictions.eq("whetherSpecialGrade", false));

		criteria.add(Property.forName("course.id").notIn(subQuery));

		// No order is set, so when several ranks qualify, the database decides which one is
		// returned. The cap keeps uniqueResult from seeing more than one row.
		criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("evaluationPlan.id", "secondId");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("course.id", "longValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return (NameValueModel) criteria.uniqueResult();
	}

}
