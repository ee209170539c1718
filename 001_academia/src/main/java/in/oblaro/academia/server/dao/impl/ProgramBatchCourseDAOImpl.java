/*
 * Reads the courses attached to a programme batch, held as ProgramCourse rows that link a course,
 * a batch, an optional course group and a course period. Each method builds a fresh Criteria on
 * ProgramCourse and adds left outer join aliases for the associations it filters or projects on.
 * Depending on the method, it returns entities, a count, course ids, or model beans that DAOUtil
 * fills from a map of property paths to bean property names. Most methods keep only top-level
 * courses by requiring course.parentCourse to be null. The name search combines a course code
 * match with the subquery built by variantCodeMatch.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchCourseDAO;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.ProgramBatchCourseModel;
import in.oblaro.academia.server.model.ProgramCourseLoaderModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchCourseDAO")
public class ProgramBatchCourseDAOImpl extends GenericDAOImpl<ProgramCourse, Long>
		implements ProgramBatchCourseDAO {
	public ProgramBatchCourseDAOImpl()

	{
		// Binds ProgramCourse as the entity type that the inherited helpers work on.
		super(ProgramCourse.class);
	}

	@Override
	public List<ProgramCourse> findByCriteria(DataListCriteria dataListCriteria,
			Long batchId, String name) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// The name filter below matches variant codes as well as course code names.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup",
				JoinType.LEFT_OUTER_JOIN);
		// A null batchId drops the batch filter, so the search runs across all batches.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Only courses with no parent course are listed, so child courses are left out.
		criteria.add(Restrictions.isNull("course.parentCourse"));
		// The caller's paging is added before the name filter, but both apply to the same query
		// when list() runs.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// The variant side matches program course ids through a subquery instead of joining
			// the variant collection, so a course with several matching variants still comes back
			// once. For example, name "ab" matches course code name "LAB1", or any course with a
			// variant code containing "ab", with case ignored.
			nameDisjunction
					.add(Subqueries.propertyIn("id", variantCodeMatch(name)))
					.add(Restrictions.ilike("course.courseCodeName", name,
							MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("course.courseName"));
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseModel> findByCriteriaNew(Long batchId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Joining the variant collection gives one row per variant, so a course with three
		// variants appears three times; a course with none still appears once through the left
		// join.
		criteria.createAlias("course.courseVariantses", "courseVariant",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup",
				JoinType.LEFT_OUTER_JOIN);
		// Unlike findByCriteria, the batch filter is added here without a null check.
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.isNull("course.parentCourse"));
		criteria.addOrder(Order.asc("course.courseName"));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only the course id is selected, into the model's courseId property; no other column is
		// read.
		projections.put("course.id", "courseId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchCourseModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramCourse> findCourseExist(Long batchId, Long courseId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup",
				JoinType.LEFT_OUTER_JOIN);
		// Each id filter is optional, so with both null every program course row is returned.
		// parentCourse is not tested here, so child courses are matched as well.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// Callers can test whether the list is empty to see if the batch and course pair already
		// exists.
		return criteria.list();

	}

	@Override
	public List<ProgramBatchCourseModel> findProgramCourseByBatch(Long batchId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
		// The extra join condition joins only the batch parameter rows whose batch is the same as
		// the program course's batch. Restrictions.or with a single argument is just that one
		// condition.
		criteria.createAlias("course.programBatchCourseParams", "pbcp",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.or(Restrictions.eqProperty("this.batch.id", "pbcp.batch.id")));
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup",
				JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.isNull("course.parentCourse"));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each entry maps a property path to the ProgramBatchCourseModel property it fills. The
		// paths use the aliases created above, so renaming an alias means changing the matching
		// keys.
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("batch.id", "batchId");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("enrollmentCriteria", "enrollmentCriteria");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("course.whetherRepeatable", "courseRepeatable");
		projections.put("courseGroup.groupName", "courseGroupName");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("programCoursePeriod.id", "progCoursePeriodId");
		projections.put("isOfferedYearly", "isOfferedYearly");
		// Reads the period's year id through the period alias without another join alias.
		projections.put("period.periodYear.id", "periodYearId");
		criteria.addOrder(Order.asc("course.courseName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchCourseModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseModel> findProgramCourseByBatchNew(Long batchId) {
		// Builds the same query as findProgramCourseByBatch; only the two extra projected fields
		// at the end of the map differ.
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.programBatchCourseParams", "pbcp",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.or(Restrictions.eqProperty("this.batch.id", "pbcp.batch.id")));
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup",
				JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.isNull("course.parentCourse"));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("batch.id", "batchId");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("enrollmentCriteria", "enrollmentCriteria");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("course.whetherRepeatable", "courseRepeatable");
		projections.put("courseGroup.groupName", "courseGroupName");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("programCoursePeriod.id", "progCoursePeriodId");
		projections.put("isOfferedYearly", "isOfferedYearly");
		projections.put("period.periodYear.id", "periodYearId");
		// These two entries are the fields not in findProgramCourseByBatch: the program course's
		// major flag, and the course's LMS flag under the name whetherLMSCourse.
		projections.put("whetherMajor", "whetherMajor");
		projections.put("course.isLMSCourses", "whetherLMSCourse");

		criteria.addOrder(Order.asc("course.courseName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchCourseModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramCourseLoaderModel> getProgramCourseDetails(Long batchId, String name) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Unlike findByCriteria, variants are joined directly, so a course comes back once for
		// each variant row that passes the filters.
		criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.isNull("course.parentCourse"));
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
					.add(Restrictions.ilike("courseVariant.courseVariantCode",
							name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCodeName", name,
							MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("course.courseName"));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("period.id", "periodId");
		projections.put("whetherOptional", "whetherOptional");
		projections.put("course.whetherRepeatable", "whetherRepeatable");
		// Fills ProgramCourseLoaderModel with the ids and the optional and repeatable flags only.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramCourseLoaderModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findCountByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.isNull("course.parentCourse"));
		// rowCount replaces the row select, so uniqueResult yields one Long: the number of
		// top-level program courses, or zero when the batch has none.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<Long> findCourseIdsFromProgramCourses(Long batchId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Selects distinct course ids from the root's course foreign key, so no join alias is
		// needed. With batchId null the ids come from every batch, and because parentCourse is not
		// checked, child courses are included.
		criteria.setProjection(Projections.distinct(Projections.property("course.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	private DetachedCriteria variantCodeMatch(String name) {
		// The subquery uses its own aliases over ProgramCourse so its paths don't clash with the
		// outer query's course and batch aliases.
		DetachedCriteria subCriteria = DetachedCriteria.forClass(ProgramCourse.class, "variantProgramCourse");
		// createAlias without a join type makes inner joins, so program courses whose course has
		// no variant are never selected here.
		subCriteria.createAlias("variantProgramCourse.course", "variantCourse");
		subCriteria.createAlias("variantCourse.courseVariantses", "matchedVariant");
		subCriteria.add(Restrictions.ilike("matchedVariant.courseVariantCode", name, MatchMode.ANYWHERE));
		// Returns program course ids, which the outer query tests against its own id in
		// propertyIn.
		subCriteria.setProjection(Projections.property("variantProgramCourse.id"));
		return subCriteria;
	}
}
