package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Hibernate Criteria queries over ProgramBatchCourseParam rows. Filter arguments that are null, or
 * empty collections, add no restriction unless a method says otherwise.
 */
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public WSEnrollmentCourseSearchModel findProgramBatchParamDtailsById(Long paramId) {
		// Left outer joins keep the param row even when it has no variant, course, parent course
		// or component; those ids then come back null.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", paramId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("component.id", "componentId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSEnrollmentCourseSearchModel.class);

		// uniqueResult throws when more than one row comes back, so the row limit keeps it to at
		// most one. A missing id yields null.
		criteria.setMaxResults(1);
		WSEnrollmentCourseSearchModel result = (WSEnrollmentCourseSearchModel) criteria.uniqueResult();
		return result;
	}

	@Override
	public List<ProgramBatchCourseParam> findParamGradeTypeByCourseVariantIds(Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds) {
		Criteria criteria = getCriteria();
		// Each empty or null set drops its filter, so passing all three empty returns every param
		// row.
		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findAllParamsByCourseIds(List<Long> courseIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch");
		// createAlias without a join type is an inner join, so params lacking a batch, course,
		// variant or period are never returned.
		criteria.createAlias("course", "course");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		// A null or empty course list means no course filter, which returns all params that have
		// every joined association.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> findAllGradeMappedWithParameterization(Set<Long> courseVariantIds, Set<Long> periodIds) {
		// With no variant and no period filter this would scan every graded param, so an empty
		// list is returned instead.
		if (isNullOrEmpty(courseVariantIds) && isNullOrEmpty(periodIds)) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		// Only params that carry a grade type are reported.
		criteria.add(Restrictions.isNotNull("courseGradeType"));

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("courseVariant.id", "id");
		// The period id is carried in NameValueModel's academyLocationId property, and callers
		// read it from there.
		projections.put("period.id", "academyLocationId");

		projections.put("courseGradeType", "value");
		// The group-by names variant and period, aiming at one grade type per variant and period
		// pair.
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodModel> findParameterizationByCriteriaModel(List<Long> academyLocationIdList, Long academicTermId,
																			 List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Long departmentId, Long subDeptId, Long courseCategory) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The inner join on program drops params without a batch or program, even though batch
		// itself is left-joined.
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// These collection joins produce one row per department link of the course and of its
		// parent, so a param can appear more than once.
		criteria.createAlias("course.courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseDepartments", "parentCourseDepartments", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));

			// restrict to the programs the user may access at these locations
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
			// No accessible program means nothing may be shown. Returning early also keeps an
			// empty IN list out of the query.
			if (programIds == null || programIds.isEmpty()) {
				return Collections.emptyList();
			}
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}

		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		if (departmentId != null) {
			// A course matches when either its own department link or its parent course's link
			// names the department.
			criteria.add(Restrictions.or(
					Restrictions.eq("courseDepartments.department.id", departmentId),
					Restrictions.eq("parentCourseDepartments.department.id", departmentId))
			);
		}

		if (subDeptId != null) {
			// The sub-department is matched the same way, against the course or its parent.
			criteria.add(Restrictions.or(
					Restrictions.eq("courseDepartments.subDepartment.id", subDeptId),
					Restrictions.eq("parentCourseDepartments.subDepartment.id", subDeptId))
			);
		}
		if (courseCategory != null) {
			criteria.add(Restrictions.eq("course.courseCategory.id", courseCategory));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programBatchCourseParamId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "PeriodName");
		projections.put("courseMarksGrades", "courseMarksGrades");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("courseCutOff", "courseCutOff");
		projections.put("courseMaxMark", "courseMaxMark");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVariantId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<Long> isProgramBatchCourseParamExistOptimize(List<Long> periodIdList) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);

		// A null list means all periods.
		if (periodIdList != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}

		// Grouping returns each period id once. Periods with no params do not appear, so the
		// result lists which periods have parameterization.
		criteria.setProjection(Projections.groupProperty("programBatchPeriodConfiguration.id"));

		return executeCriteria(criteria);

	}

	@Override
	public List<AssessmentSchedulesModel> findCourseDetails(Long academyLocationId, Long programId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// As above, the inner join on program excludes params without a batch or program.
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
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

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCredits", "moduleCredits");
		projections.put("courseNQFLevel.itemValue", "nqfLevel");
		projections.put("course.isLMSCourses", "ilmsModule");
		projections.put("course.courseName", "courseName");
		projections.put("period.id", "periodId");
		// The group-by is on course id, aiming at one row per course.
		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentSchedulesModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllCoursesForMapping(Long academyLocationId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Course code, name and id fill WSNameValue's code, value and id.
		projections.put("course.courseCode", "code");
		projections.put("course.courseName", "value");
		projections.put("course.id", "id");

		proList.add(Projections.groupProperty("course.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllCourseVariantForExamBLock(Long academyLocationId, Long academicTermId, Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Variant code and description fill code and value.
		projections.put("courseVariant.courseVariantCode", "code");
		projections.put("courseVariant.courseVariantDescription", "value");
		projections.put("courseVariant.id", "id");

		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllProgramBatchPeriodForExamBLock(Long academyLocationId, Long academicTermId, Long courseId, Long courseVariantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Program print name goes to code, batch print name to value and period print name to
		// itemValue, with the period id as id.
		projections.put("program.programNameToBePrint", "code");
		projections.put("batch.printName", "value");
		projections.put("period.printName", "itemValue");
		projections.put("period.id", "id");

		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}
}
