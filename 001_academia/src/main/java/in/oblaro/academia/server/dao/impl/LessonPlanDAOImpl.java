/*
 * Reads and updates lesson plans with Hibernate Criteria queries and two native SQL updates, as
 * the Spring repository bean "lessonPlanDAO". Most lookups follow the same steps: start a Criteria
 * on an entity, add left outer join aliases along its associations, and add a restriction for each
 * non-null filter argument. Lookups that return beans then fill a map of entity path to bean
 * property, sometimes with a ProjectionList of counts and grouping, and hand it to DAOUtil. The
 * remaining lookups return whole entities. Each method builds its own Criteria, so none shares
 * query state with another; only the two update methods write to the table.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.CourseDescOtherExamDetailModel;
import in.oblaro.academia.common.model.CourseDescResitModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.LessonPlanReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.LessonPlanDAO;
import in.oblaro.academia.server.entity.LessonPlan;
import in.oblaro.academia.server.entity.LessonPlanDuration;
import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.entity.LessonPlanResitDetailEvents;
import in.oblaro.academia.server.model.LessonPlanGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "lessonPlanDAO", so callers that inject by name must use exactly
 * that string.
 */
@Repository("lessonPlanDAO")
public class LessonPlanDAOImpl extends GenericDAOImpl<LessonPlan, Long> implements LessonPlanDAO {

	/**
	 * Binds the generic base DAO to LessonPlan with a Long id, so inherited generic operations act
	 * on lesson plans.
	 */
	public LessonPlanDAOImpl() {
		super(LessonPlan.class);
	}
	
	/**
	 * Builds name/value pairs of plan id and term, narrowed by any mix of course variant, exact
	 * topic and plan id; a null argument drops that filter, so calling with all nulls lists every
	 * plan.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> lessonPlanTerms(final Long courseVariantId, final String topic, final Long planId) {
		final Criteria criteria = getCriteria(LessonPlan.class);						
		// The join goes through the link entity to reach the course variant; both joins are outer
		// so plans with no variant still appear when no variant filter is given.
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);

		// Filtering on the outer-joined alias keeps only plans linked to that variant, which makes
		// the outer join act like an inner one here.
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// Topic must match exactly (equality, not a like), and an empty string is still applied as
		// a filter, unlike the null check.
		if(topic!=null) {
			criteria.add(Restrictions.eq("topics", topic));
		}
		if(planId!=null) {
			criteria.add(Restrictions.eq("id", planId));
		}

		// Keys are entity paths and values are WSNameValue properties: the plan id fills "id" and
		// the term text fills "value".
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("term", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists plan ids with their unit titles for a picker, optionally narrowed by course, course
	 * variant and a partial title.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> lessonPlanUnitTiles(final Long courseVariantId, final String name, final Long courseId) {
		final Criteria criteria = getCriteria(LessonPlan.class);		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The course alias is needed because the course filter below refers to "course.id" through
		// it.
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// A null or empty name skips the title filter; otherwise MatchMode.ANYWHERE wraps the text
		// in wildcards, so "alg" matches "Linear Algebra". This uses like, so case sensitivity
		// depends on the database collation, unlike the ilike search in
		// findAllActiveCourseByLessonPlanId.
		if (name != null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("unitTitle", name, MatchMode.ANYWHERE));
		}

		
		projections.put("id", "id");
		projections.put("unitTitle", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	
	/**
	 * Same unit title lookup as lessonPlanUnitTiles, with two further optional filters: academic
	 * term and academy location.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> lessonPlanUnitTilesWithAcademicTerm(final Long courseVariantId, final String name, final Long courseId, final Long academicTermId, final Long academyLocationId) {
		final Criteria criteria = getCriteria(LessonPlan.class);		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		// The academy location alias backs the location filter below; the academic term is
		// filtered through the association's id path without an alias of its own.
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (name != null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("unitTitle", name, MatchMode.ANYWHERE));
		}

		
		projections.put("id", "id");
		projections.put("unitTitle", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	
	/**
	 * Returns every plan duration as id/value pairs with no filter and no explicit order, so the
	 * order is whatever the database returns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> lessonPlanDurations() {
		final Criteria criteria = getCriteria(LessonPlanDuration.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		// itemValue is the display text of the duration and becomes the pair's value.
		projections.put("itemValue", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}
            
	/**
	 * Mirror of lessonPlanTerms that returns topics instead of terms, narrowed by course variant,
	 * exact unit title and plan id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> lessonPlanTopics(final Long courseVariantId, final String unittitle, final Long planId) {
		final Criteria criteria = getCriteria(LessonPlan.class);							
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);

		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// Exact equality on the title; pass null, not an empty string, to skip the filter.
		if(unittitle!=null) {
			criteria.add(Restrictions.eq("unitTitle", unittitle));			
		}
		if(planId!=null) {
			criteria.add(Restrictions.eq("id", planId));
		}
			
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("topics", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the paged lesson plan grid: one LessonPlanGridModel per plan, with distinct counts of
	 * variants, objectives, documents and staff, plus display columns from the joined entities.
	 * Every filter argument is optional; a null or empty value leaves that column unfiltered.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlanGridModel> gridData(Long academicTermId, Long courseId, Long courseVariantId, Long programId, Long batchId, Long periodId, String term, String unittitle,
		Long facultyId, Long objectiveId, Long durationId, List<Long> academyLocationIds, final DataListCriteria dataListCriteria,  Long courseCategoryId) {
		
		// Joining several collections (staff, variants, documents, objectives, exam events)
		// multiplies the SQL rows per plan. For example, a plan with 2 staff and 3 objectives
		// yields 6 rows, which is why the counts below use countDistinct and the result is grouped
		// by plan id.
		final Criteria criteria = getCriteria(LessonPlan.class);		
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		// The parent course alias lets the category and course filters match either the plan's own
		// course or the course it belongs under.
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs.staff", "staff",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDocuments", "lessonPlanDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDocuments.document", "document",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives", "lessonPlanObjectives",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives.objective", "objective",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);		 	
		criteria.createAlias("lessonPlanExamDetails", "lessonPlanExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails.events", "events",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("events.type", "type",JoinType.LEFT_OUTER_JOIN);
			
		// Two projection holders are used: the map for plain properties, handed to DAOUtil, and
		// proList for the aggregate counts and the grouping, which cannot be expressed as a simple
		// path-to-property pair.
		final Map<String, String> projections = new HashMap<>();
		final ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("academyLocation.academyName", "academyLocation");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.locationName", "academyLocationCode");
		projections.put("course.courseCodeName", "courseCodeName");
		// countDistinct ignores the repeats caused by the other joins. In the 2 staff by 3
		// objectives example, a plan linked to one variant still reports courseVariantCount 1, not
		// 6.
		proList.add(Projections.alias(Projections.countDistinct("courseVariant.id"), "courseVariantCount"));
		projections.put("staff.printName", "facultyName");
		projections.put("unitTitle", "unitTitle");
		projections.put("topics", "topics");
		projections.put("term", "term");
		projections.put("lessonPlanDuration.itemValue", "planDuration");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("document.name", "name");
		projections.put("whethePublished", "whethePublished");
		projections.put("whetherValidated", "whetherValidated");
		projections.put("isRestrictMultipleLPOfaCourse", "isRestrictMultipleLPOfaCourse");
		projections.put("isValidationRequired", "isValidationRequired");
		proList.add(Projections.alias(Projections.countDistinct("lessonPlanObjectives.id"), "objectiveCount"));
		proList.add(Projections.alias(Projections.countDistinct("lessonPlanDocuments.id"), "documentCount"));
		proList.add(Projections.alias(Projections.countDistinct("lessonPlanStaffs.id"), "facultyCount"));		
			
		// An empty location list is treated like null: no location filter, not an empty result.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		// OR of two conditions: a plan matches if its course or its course's parent course has the
		// requested category.
		if (courseCategoryId != null) {
			final Disjunction nameDisjunction2 = Restrictions.disjunction();
			nameDisjunction2.add(Restrictions.eq("course.courseCategory.id", courseCategoryId)).add(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId));			
			criteria.add(nameDisjunction2);
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Matches plans on the given course and also plans on any course whose parent is that
		// course, so selecting a parent shows its children's plans too.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		// Uses the full path through the link entity; it resolves to the same joined variant as
		// the "courseVariant" alias.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("lessonPlanCourseVariants.courseVariant.id", courseVariantId));	
		}
		// Term and unit title are matched exactly, and empty strings are skipped here, unlike in
		// lessonPlanTerms and lessonPlanTopics.
		if (term != null && !term.isEmpty()) {
			criteria.add(Restrictions.eq("term", term));
		}
		if (unittitle != null && !unittitle.isEmpty()) {
			criteria.add(Restrictions.eq("unitTitle", unittitle));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("staff.id", facultyId));
		}
		if (durationId != null) {
			criteria.add(Restrictions.eq("lessonPlanDuration.id", durationId));
		}
		if (objectiveId != null) {
			criteria.add(Restrictions.eq("objective.id", objectiveId));
		}

		// The program, batch and period joins are added only when one of those filters is given,
		// so the usual grid query avoids three more outer joins that would add still more rows per
		// plan.
		if (programId != null || batchId != null || periodId != null) {
			// Goes from the variant through its program batch course parameters to the period
			// configuration and then the batch; a program filter is expressed as the batch's
			// program id.
			criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
		}
				
		// Pagination settings come from the caller's list criteria; a null value returns every
		// matching plan.
		if (dataListCriteria != null) {
		    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
			
		// Newest plans first by plan date.
		criteria.addOrder(Order.desc("dateOfPlan"));
		// Added last so the grouping by plan id is part of proList when DAOUtil turns the
		// projections into beans.
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LessonPlanGridModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct courses (course id and its code-name text) that have lesson plans tied
	 * to a current program period, for a course picker. Faculty, location, course text, section
	 * type and term narrow the list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllActiveCourseByLessonPlanId(List<Long> academyLocationIds, Long facultyId, String courseName, String sectionType, Long academicTermId, Boolean wheatherSchool) {
		final Criteria criteria = getCriteria(LessonPlan.class);
			
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		// The location filter goes through the course's academy location links, not through the
		// plan's own academy location as in the grid queries.
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		// Chain from plan to variant to program batch course parameters, then to both the period
		// configuration and the faculty assignments, so period state and faculty can be filtered.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		
		// Always applied: only plans reached through a period flagged as the program's current one
		// are kept, so plans whose variants have no such period drop out even though the joins are
		// outer.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		// facultyId here is the staff assigned to the course in the program batch, reached through
		// the alias named "facultyId", not the plan's own staff link.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}		
		
		// When a term is given, wheatherSchool picks where it is read from: true compares the
		// plan's own academic term, false compares the period's academic term. The flag is
		// unboxed, so it must be non-null whenever academicTermId is set.
		if (academicTermId != null) {
			if(wheatherSchool) {
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			}else {
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
		}

		// Whitespace-only text is ignored; otherwise the text is matched case-insensitively
		// anywhere in either the course name or the course code, so "mat" matches a course coded
		// "MAT101".
		if (courseName != null && courseName.trim().length() > 0) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseCode", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
			
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}

		// Courses marked deleted are always excluded, whatever the other filters.
		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		// Ordered by course code so the picker lists courses alphabetically by code.
		criteria.addOrder(Order.asc("course.courseCode"));
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns at most one full lesson plan for a term and course, or for a specific plan id. The
	 * joins reach exam events, sub-objectives and the academy location.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlan> findLessonPlanByAcademicTerm(final Long academicTermId, final Long courseId, final Long planId) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		
		criteria.createAlias("academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDocuments", "lessonPlanDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives", "lessonPlanObjectives",JoinType.LEFT_OUTER_JOIN);
		// The variant is reached through the lessonPlanCourseVariants path without aliasing the
		// link entity itself.
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives.lessonPlanSubObjectives", "lessonPlanSubObjectives", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanSubObjectives.subObjective", "subObjective", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("lessonPlanExamDetails", "lessonPlanExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails.events", "events",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("events.type", "type",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("events.examDuration", "examDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);	
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));	
		}
		
		// Only a positive plan id is applied; 0 or a negative value, as well as null, means any
		// plan for the term and course.
		if(planId != null && planId > 0) {
			criteria.add(Restrictions.eq("id", planId));
		}
		// The limit applies to joined SQL rows, so the single returned plan is whichever row the
		// database returns first among all matches.
		criteria.setMaxResults(1);
		return executeCriteria(criteria);
	}
	
	/**
	 * Loads one lesson plan by id together with its full graph (staff, variants, documents,
	 * objectives and sub-objectives, exam and resit events and their lookups, reference program,
	 * general education category), so callers can walk it in one query.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public LessonPlan lessonPlanFindById(final Long id) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		criteria.createAlias("academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs.staff", "staff",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDocuments", "lessonPlanDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives", "lessonPlanObjectives",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives.objective", "objective",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives.lessonPlanSubObjectives", "lessonPlanSubObjectives",JoinType.LEFT_OUTER_JOIN);
		// Sub-objectives are joined back to their parent objective, and below to their program
		// learning outcome and Dublin descriptors, so the whole objective tree is joined in the
		// same query.
		criteria.createAlias("lessonPlanSubObjectives.lessonPlanObjective", "lessonPlanObjective",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("lessonPlanSubObjectives.subObjective", "subObjective", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("lessonPlanExamDetails", "lessonPlanExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails.events", "events",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanResitDetails", "lessonPlanResitDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanResitDetails.resitDetailEvents", "resitDetailEvents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("events.type", "type",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("events.examDuration", "examDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("events.groupOrIndividual", "groupOrIndividual",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resitDetailEvents.resittype", "resittype",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resitDetailEvents.resitexamDuration", "resitexamDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("referenceProgram", "referenceProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("generalEducationCategory", "generalEducationCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanSubObjectives.programLearningOutcome", "programLearningOutcome",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanSubObjectives.dublinDescriptors", "dublinDescriptors",JoinType.LEFT_OUTER_JOIN);
		
		// With a null id no restriction is added, so the query spans every plan.
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		// uniqueResult returns null when nothing matches. It accepts the repeated rows that
		// collection joins produce for one plan because they all carry the same root instance. It
		// throws when the rows hold different plans, which happens when id is null and more than
		// one plan exists.
		return (LessonPlan) criteria.uniqueResult();
	}
	
	/**
	 * Flattens one lesson plan into report rows. Each combination of course variant, program batch
	 * and objective becomes one LessonPlanReportModel carrying the plan's course, program, batch
	 * and text fields.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlanReportModel> lessonPlanReport(final Long lessonPlanId) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs.staff", "staff",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("lessonPlanObjectives", "lessonPlanObjectives",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives.objective", "objective",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);		
		// From the variant down to the program: parameters, then period configuration, then batch,
		// then program, so each row can carry the program's print name and the batch.
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails", "lessonPlanExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails.events", "events",JoinType.LEFT_OUTER_JOIN);
				
		// The id is always applied, with no null check, so the report is for exactly this plan.
		criteria.add(Restrictions.eq("id", lessonPlanId));
				
		// proList stays empty here; every column is a plain path, and rows are not grouped, so
		// plan-level fields repeat on each objective row.
		final Map<String, String> projections = new HashMap<>();
		final ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.ectsCredits", "ectsCredits");
		projections.put("courseVariant.id", "courseVariantId");		
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchPrintName");
		projections.put("batch.id", "batchId");
		projections.put("unitTitle", "unitTitle");
		projections.put("topics", "topics");
		projections.put("term", "term");
		projections.put("lessonPlanDuration.itemValue", "lessonPlanDuration");
		projections.put("aim", "aim");
		projections.put("preRequisites", "preRequisites");
		projections.put("dateOfPlan", "dateOfPlan");
		projections.put("lessonPlanObjectives.id", "lessonPlanObjectiveId");
		projections.put("lessonPlanObjectives.isSubObjectiveRequired", "isSubObjectiveRequired");
		projections.put("lessonPlanObjectives.remark", "lessonPlanObjectiveRemark");
		projections.put("objective.itemValue", "lessonPlanObjectiveName");
		projections.put("validateDate", "validateDate");

		// Rows come out in objective sequence order, which gives the report its objective order.
		criteria.addOrder(Order.asc("lessonPlanObjectives.sequence"));

			
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LessonPlanReportModel.class);
		return executeCriteria(criteria);
	}
			
	/**
	 * Sets the validation state of many plans in one native SQL update. Validating without
	 * publishing stamps "Validated", "Not Published", today's date and the validator. Every other
	 * flag combination resets the plans to "Not Validated", "Not Published" with no date or
	 * validator. For example, isValidated=true with isPublished=true takes the reset branch.
	 */
	@Override
	public void updateValidateStatus(List<Long> lessonPlanIds, Boolean isValidated, Boolean isPublished, Long validateBy) {
		// Despite the variable name this is native SQL on the lesson_plan table, run through
		// createSQLQuery, so column names must match the table, not the entity.
		final String hql = "UPDATE lesson_plan lp SET lp.whetherValidated = :whetherValidated, lp.whethePublished = :whethePublished, lp.validateDate = :validateDate,lp.validateBy = :validateBy WHERE lp.id IN (:lessonPlanIds)";
		final Query query = getCrntSession().createSQLQuery(hql);
		// The ids are expanded into the IN clause, one bound value per id.
		query.setParameterList("lessonPlanIds", lessonPlanIds);
		// Both flags are unboxed Booleans, so null for either throws before any parameter is set.
		if (isValidated && !isPublished) {
		query.setParameter("whetherValidated", "Validated");
		query.setParameter("whethePublished", "Not Published");		
		// Bound through setDate, so the stored value is typed as a date.
		query.setDate("validateDate",new Date());
		query.setParameter("validateBy", validateBy);		
		} else {
		query.setParameter("whetherValidated", "Not Validated");
		query.setParameter("whethePublished", "Not Published");		
		query.setDate("validateDate",null);
		query.setParameter("validateBy", null);		
		}
		// Runs straight in SQL on the session's connection; LessonPlan instances already loaded in
		// the session are not updated by it.
		query.executeUpdate();
	}

	/**
	 * Sets the publish state of many plans in one native SQL update. Publishing always also marks
	 * the plans "Validated". Unpublishing marks them "Not Published" and keeps "Validated" only
	 * when isValidated is exactly TRUE.
	 */
	@Override
	public void updatePublishStatus(List<Long> lessonPlanIds, Boolean isValidated, Boolean isPublished) {
		final String hql = "UPDATE lesson_plan lp SET  lp.whethePublished = :whethePublished, lp.whetherValidated = :whetherValidated WHERE lp.id in(:lessonPlanIds)";
		final Query query = getCrntSession().createSQLQuery(hql);
		query.setParameterList("lessonPlanIds", lessonPlanIds);		
		// isPublished is unboxed and must be non-null; isValidated may be null, and
		// Boolean.TRUE.equals then yields "Not Validated".
		if (isPublished) {
		query.setParameter("whetherValidated", "Validated");		
		query.setParameter("whethePublished", "Published");
		} else {
		query.setParameter("whetherValidated", Boolean.TRUE.equals(isValidated) ? "Validated" : "Not Validated");
		query.setParameter("whethePublished", "Not Published");	
		}
		query.executeUpdate();
	}

	/**
	 * Variant of gridData with the same joins, projections, counts and grouping, which also leaves
	 * out the plans whose ids are in lessionPlanIds.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlanGridModel> gridDataByAL(Long academicTermId, Long courseId, Long courseVariantId,
			Long programId, Long batchId, Long periodId, String term, String unittitle, Long facultyId,
			Long objectiveId, Long durationId, List<Long> academyLocationIds, DataListCriteria dataListCriteria,
			Long courseCategoryId, List<Long> lessionPlanIds) {
		final Criteria criteria = getCriteria(LessonPlan.class);		
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs.staff", "staff",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDocuments", "lessonPlanDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDocuments.document", "document",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives", "lessonPlanObjectives",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives.objective", "objective",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);		 	
		criteria.createAlias("lessonPlanExamDetails", "lessonPlanExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails.events", "events",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("events.type", "type",JoinType.LEFT_OUTER_JOIN);
			
		final Map<String, String> projections = new HashMap<>();
		final ProjectionList proList = Projections.projectionList();
		// Unlike gridData, no academyLocationId column is projected, so the returned models carry
		// only the location name and code.
		projections.put("id", "id");
		projections.put("academyLocation.academyName", "academyLocation");
		projections.put("academyLocation.locationName", "academyLocationCode");
		projections.put("course.courseCodeName", "courseCodeName");
		proList.add(Projections.alias(Projections.countDistinct("courseVariant.id"), "courseVariantCount"));
		projections.put("staff.printName", "facultyName");
		projections.put("unitTitle", "unitTitle");
		projections.put("topics", "topics");
		projections.put("term", "term");
		projections.put("lessonPlanDuration.itemValue", "planDuration");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("document.name", "name");
		projections.put("whethePublished", "whethePublished");
		projections.put("whetherValidated", "whetherValidated");
		projections.put("isRestrictMultipleLPOfaCourse", "isRestrictMultipleLPOfaCourse");
		projections.put("isValidationRequired", "isValidationRequired");
		proList.add(Projections.alias(Projections.countDistinct("lessonPlanObjectives.id"), "objectiveCount"));
		proList.add(Projections.alias(Projections.countDistinct("lessonPlanDocuments.id"), "documentCount"));
		proList.add(Projections.alias(Projections.countDistinct("lessonPlanStaffs.id"), "facultyCount"));		
			
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Excludes the listed plans with NOT IN; a null or empty list excludes nothing.
		if (lessionPlanIds != null && !lessionPlanIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", lessionPlanIds)));
		}
		
		if (courseCategoryId != null) {
			final Disjunction nameDisjunction2 = Restrictions.disjunction();
			nameDisjunction2.add(Restrictions.eq("course.courseCategory.id", courseCategoryId)).add(Restrictions.eq("parentCourse.courseCategory.id", courseCategoryId));			
			criteria.add(nameDisjunction2);
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Matches only the plan's own course, not plans on child courses, which differs from
		// gridData's course filter.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("lessonPlanCourseVariants.courseVariant.id", courseVariantId));	
		}
		if (term != null && !term.isEmpty()) {
			criteria.add(Restrictions.eq("term", term));
		}
		if (unittitle != null && !unittitle.isEmpty()) {
			criteria.add(Restrictions.eq("unitTitle", unittitle));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("staff.id", facultyId));
		}
		if (durationId != null) {
			criteria.add(Restrictions.eq("lessonPlanDuration.id", durationId));
		}
		if (objectiveId != null) {
			criteria.add(Restrictions.eq("objective.id", objectiveId));
		}

		// Program, batch and period joins are added on demand, the same way as in gridData.
		if (programId != null || batchId != null || periodId != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
		}
				
		if (dataListCriteria != null) {
		    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
			
		// Same newest-first order and plan id grouping as gridData.
		criteria.addOrder(Order.desc("dateOfPlan"));
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LessonPlanGridModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns full lesson plans for an academic term and a set of academy locations, ordered by
	 * course code. Both filters are optional, so with both absent every plan is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlan> findLessonPlanByAcademicTermId(final Long academicTermId, final Boolean isRestrictMultipleLPOfaCourse,final List<Long> academyLocationIds) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		criteria.createAlias("academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		// Collection joins such as staff, documents and objectives make each plan appear once per
		// joined row in the list, since no distinct transformer is set here.
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs.staff", "staff",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDocuments", "lessonPlanDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives", "lessonPlanObjectives",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			
				criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
			
		}
		// An empty location list is treated as no location filter.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("course.courseCode"));
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists the exam events of one lesson plan as CourseDescOtherExamDetailModel rows. The query
	 * starts from the event entity and walks up to its exam detail and plan, so each event yields
	 * one row with no grouping.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CourseDescOtherExamDetailModel> courseDetailsforExam(final Long lessonPlanId) {
		final Criteria criteria = getCriteria(LessonPlanExamDetailEvents.class);
		criteria.createAlias("lessonPlanExamDetail", "lessonPlanExamDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetail.lessonPlan", "lessonPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("type", "type",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examDuration", "examDuration",JoinType.LEFT_OUTER_JOIN);
		// The type, duration and group-or-individual lookups are outer joins, so an event with any
		// of them unset still appears with that column null.
		criteria.createAlias("groupOrIndividual", "groupOrIndividual",JoinType.LEFT_OUTER_JOIN);		 	
			
		// With a null plan id every exam event of every plan is returned.
		if (lessonPlanId != null) {
			criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		}
		final Map<String, String> projections = new HashMap<>();
		final ProjectionList proList = Projections.projectionList();
		// The event's own id fills examDetailId, and the lookup display values fill examTypeValue,
		// examDuration and groupOrIndividual.
		projections.put("id", "examDetailId");
		projections.put("type.value", "examTypeValue");
		projections.put("weitage", "weitage");
		projections.put("date", "date");
		projections.put("week","week");
		projections.put("examDuration.value", "examDuration");
		projections.put("groupOrIndividual.itemValue", "groupOrIndividual");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDescOtherExamDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the resit events of one lesson plan as CourseDescResitModel rows, starting from the
	 * resit event entity and walking up to its plan, the same way as courseDetailsforExam.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CourseDescResitModel> courseDetailsforResit(final Long lessonPlanId) {
		final Criteria criteria = getCriteria(LessonPlanResitDetailEvents.class);
		criteria.createAlias("lessonPlanResitDetail", "lessonPlanResitDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanResitDetail.lessonPlan", "lessonPlan",JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("resitexamDuration", "resitexamDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resittype", "resittype",JoinType.LEFT_OUTER_JOIN);	
		
		
		// With a null plan id every resit event of every plan is returned.
		if (lessonPlanId != null) {
			criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		}
		final Map<String, String> projections = new HashMap<>();
		final ProjectionList proList = Projections.projectionList();
		// The event's id becomes resitDetailId, and the resit type and duration lookups supply
		// their display values.
		projections.put("id", "resitDetailId");
		projections.put("resittype.value", "resitType");
		projections.put("weitage", "resitWeitage");
		projections.put("eventId", "eventId");
		projections.put("resitexamDuration.value", "resitExamDuration");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDescResitModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the objective entities of one lesson plan with their objective lookup and
	 * sub-objectives joined. A null plan id returns the objectives of all plans.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlanObjective> courseDetailsforObjective(final Long lessonPlanId) {
		final Criteria criteria = getCriteria(LessonPlanObjective.class);
		criteria.createAlias("objective", "objective",JoinType.LEFT_OUTER_JOIN);
		// Joining the sub-objective collection without a distinct transformer lists an objective
		// once per sub-objective row; for example, an objective with 3 sub-objectives appears 3
		// times.
		criteria.createAlias("lessonPlanSubObjectives", "lessonPlanSubObjectives",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanSubObjectives.subObjective", "subObjective",JoinType.LEFT_OUTER_JOIN);
		
		if (lessonPlanId != null) {
			criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Loads full lesson plans for export, one entity per plan. The joins cover course, staff,
	 * variants and their periods, exam and resit details, and the academic term.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlan> lessonPlanExcleReport(List<Long> lessonPlanIds) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs.staff", "staff",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails", "lessonPlanExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanResitDetails", "lessonPlanResitDetails",JoinType.LEFT_OUTER_JOIN);
		// The only inner join in this class: plans without an academic term are left out of the
		// export.
		criteria.createAlias("academicTerm", "academicTerm",JoinType.INNER_JOIN);
				
		// A null or empty id list applies no id filter, so every plan with an academic term is
		// exported.
		if (lessonPlanIds != null && !lessonPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("id", lessonPlanIds));
		}
		// Collapses the repeated root rows from the collection joins in memory, so each plan
		// appears once, in first-seen order.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);		
		return executeCriteria(criteria);
	}

	/**
	 * Multi-plan form of lessonPlanReport that adds validator, period, marks, term, reference
	 * program, absence and office-hour fields. It also adds the department head and the reference
	 * program's user, projected as assistantDean and programmeCoordinator.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlanReportModel> lessonPlanReportforMultiSelect(List<Long> lessonPlanId) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs", "lessonPlanStaffs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanStaffs.staff", "staff",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants", "lessonPlanCourseVariants",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("lessonPlanObjectives", "lessonPlanObjectives",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanObjectives.objective", "objective",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanCourseVariants.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails", "lessonPlanExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanExamDetails.events", "events",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("validateBy", "validateBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("referenceProgram", "referenceProgram",JoinType.LEFT_OUTER_JOIN);
		// The reference program's user is aliased as referenceProgramCoordinator, and its print
		// name becomes the programmeCoordinator column.
		criteria.createAlias("referenceProgram.user", "referenceProgramCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.department", "department",JoinType.LEFT_OUTER_JOIN);
		// The course's department head supplies the assistantDean column.
		criteria.createAlias("department.hod", "hod",JoinType.LEFT_OUTER_JOIN);
				
		// The id list is always applied, with no null or empty check, unlike
		// lessonPlanExcleReport.
		criteria.add(Restrictions.in("id", lessonPlanId));
				
		final Map<String, String> projections = new HashMap<>();
		final ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.ectsCredits", "ectsCredits");
		projections.put("courseVariant.id", "courseVariantId");		
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchPrintName");
		projections.put("batch.id", "batchId");
		projections.put("unitTitle", "unitTitle");
		projections.put("topics", "topics");
		projections.put("term", "term");
		projections.put("lessonPlanDuration.itemValue", "lessonPlanDuration");
		projections.put("aim", "aim");
		projections.put("preRequisites", "preRequisites");
		projections.put("dateOfPlan", "dateOfPlan");
		projections.put("lessonPlanObjectives.id", "lessonPlanObjectiveId");
		projections.put("lessonPlanObjectives.isSubObjectiveRequired", "isSubObjectiveRequired");
		projections.put("lessonPlanObjectives.remark", "lessonPlanObjectiveRemark");
		projections.put("objective.itemValue", "lessonPlanObjectiveName");
		projections.put("validateDate", "validateDate");
		projections.put("validateBy.printName", "validateBy");
		projections.put("period.programPeriodName","periodName");
		projections.put("course.courseMaxMark","courseMaxMark");
		projections.put("course.courseCutOff","courseCutOff");
		projections.put("academicTerm.value","academicTerm");	
		projections.put("param.whetherOptional","whetherOptional");
		projections.put("referenceProgram.programName","programme");
		projections.put("maxAbsences","maxAbsences");
		projections.put("adminAbsences","adminAbsences");
		projections.put("facultyOfficeHours","facultyOfficeHours");
		projections.put("hod.printName","assistantDean");
		projections.put("referenceProgramCoordinator.printName", "programmeCoordinator");
		// Rows are ordered by objective sequence across all selected plans; callers that need them
		// per plan must group them by the id column.
		criteria.addOrder(Order.asc("lessonPlanObjectives.sequence"));	
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LessonPlanReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads plans by id with term and course joined. With a null list every plan is returned; an
	 * empty list is passed straight to the IN restriction.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlan> findLessonPlanByIds(List<Long> planIds) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (planIds != null) {
			criteria.add(Restrictions.in("id", planIds));
		}
		// Lists the criteria directly rather than through executeCriteria as the other lookups do.
		return criteria.list();
	}

	/**
	 * Returns the plans for a term, course and academy location; each argument is optional and a
	 * null drops its filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LessonPlan> findLessonPlanByTermAcademyAndCourseId(Long academicTermId, Long courseId, Long academyLocation) {
		final Criteria criteria = getCriteria(LessonPlan.class);
		
		criteria.createAlias("academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lessonPlanDuration", "lessonPlanDuration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		// Only single-valued associations are joined here, so each plan appears once without a
		// distinct transformer.
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);	
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));	
		}
		// The location is matched by id on the plan's own academy location, a single value rather
		// than a list as in the grid queries.
		if(academyLocation != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocation));
		}
		return executeCriteria(criteria);
	}	
}
