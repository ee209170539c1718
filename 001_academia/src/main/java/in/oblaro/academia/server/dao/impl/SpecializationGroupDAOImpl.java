/*
 * Runs Hibernate Criteria queries that start from specialization groups. Each one outer-joins
 * through a group's course group to its course links, courses, program course groups and batches,
 * or to its specialization, then filters by an id. Results come back as entities, raw projected
 * rows, NameValueModel beans or maps. Each method builds a fresh Criteria from the inherited
 * getCriteria, so no query state is shared between calls. Several queries join collections, so
 * repeated root rows are either collapsed with DISTINCT_ROOT_ENTITY or left in place, as each
 * method notes.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SpecializationGroupDAO;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean "specializationGroupDAO", with generic data access typed to
 * SpecializationGroup entities keyed by Long.
 */
@Repository("specializationGroupDAO")
public class SpecializationGroupDAOImpl extends GenericDAOImpl<SpecializationGroup, Long> implements SpecializationGroupDAO {

	/**
	 * Binds the inherited generic operations to the SpecializationGroup entity class.
	 */
	public SpecializationGroupDAOImpl() {
		super(SpecializationGroup.class);
	}

	/**
	 * Returns the groups of one specialization, outer-joining course group, course links and
	 * program course groups. Groups with no links are kept. With no distinct transformer, a group
	 * can appear once per joined row, for example three times if its course group has three course
	 * links.
	 */
	@Override
	public List<SpecializationGroup> getCourseSpecilizationGroups(Long specilizationId) {
		Criteria criteria = getCriteria(SpecializationGroup.class);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("specialization.id", specilizationId));
		return criteria.list();
	}
	
	/**
	 * Each element at runtime is an Object[] of six unaliased values in this order: programCode,
	 * batchName, specializationName, programPeriodName, whetherOptional and the group id. Only
	 * groups whose course group links the given course are included.
	 */
	@Override
	public List<SpecializationGroup> findByCriteria(DataListCriteria dataListCriteria, Long courseId) {
		Criteria criteria = getCriteria(SpecializationGroup.class);
		
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.programCourseGroups.batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.programCourseGroups.batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.programCourseGroups.batch.programCourseses", "programCourseses", JoinType.LEFT_OUTER_JOIN);
		// The course-id test on the outer-joined link drops groups with no course links, because
		// their null id never equals courseId.
		criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("program.programCode"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("specialization.specializationName"));
		proList.add(Projections.property("progBatchPeriodConfigs.programPeriodName"));
		proList.add(Projections.property("programCourseses.whetherOptional"));
		proList.add(Projections.property("id"));
		criteria.setProjection(proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		return criteria.list();
	}

	/**
	 * Counts joined rows of groups and their course links for the course, not distinct groups. It
	 * uses only two of the joins that findByCriteria makes.
	 */
	@Override
	public Long findTotalSpecializationGroupCount(Long courseId){
		Criteria criteria = getCriteria(SpecializationGroup.class);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		// The Number from rowCount is narrowed to int and widened back to Long, so a count above
		// Integer.MAX_VALUE would wrap.
		Integer totalRecord =  ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}
    
	/**
	 * Works in two stages. A subquery picks the courses of CourseGroupsCourse rows whose
	 * courseGroup.id equals specilizationGroupId and whose mandatory flag matches. Then the course
	 * variants of those courses are selected as maps keyed courseCode, courseName, courseCredits,
	 * courseMaxMark, courseVariantCode and courseVariantId.
	 */
	@Override
	public List<Map> findSpecilazationGroupCourses(DataListCriteria dataListCriteria, Long specilizationGroupId, Boolean whetherMandatory) {
		
		// Courses of the group with the requested mandatory flag
		DetachedCriteria courseGroupCourseSubquery = DetachedCriteria.forClass(CourseGroupsCourse.class);
		courseGroupCourseSubquery.add(Restrictions.eq("courseGroup.id", specilizationGroupId));
		courseGroupCourseSubquery.add(Restrictions.eq("whetherMandatory", whetherMandatory));
		ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
		courseGroupCourseProjectionList.add(Projections.property("course"));
		courseGroupCourseSubquery.setProjection(courseGroupCourseProjectionList);
		
		Criteria variantCriteria = getCriteria(CourseVariant.class);
		variantCriteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		variantCriteria.add(Property.forName("course.id").in(courseGroupCourseSubquery));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseMaxMark", "courseMaxMark");
		projections.put("courseVariantCode", "courseVariantCode");
		projections.put("id", "courseVariantId");

		DAOUtil.createProjection(variantCriteria, projections);
		
		// With a null dataListCriteria, no paging is applied and every matching variant is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, variantCriteria);
		}

		return variantCriteria.list();
	}

	/**
	 * Loads a specialization's groups with course groups, courses and their academy locations
	 * joined. DISTINCT_ROOT_ENTITY then reduces the multiplied rows to one entry per group, in
	 * memory.
	 */
	@Override
	public List<SpecializationGroup> findAllCoursesOfSpecialization(Long specilizationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("specialization.id", specilizationId));
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return criteria.list();
		
	}
	
	/**
	 * Returns the group entities of the specialization, not a number. There are no joins, so each
	 * group row is already unique.
	 */
	@Override
	public List<SpecializationGroup> getCountCourseSpecilizationGroups(Long id) {
		Criteria criteria = getCriteria(SpecializationGroup.class);
		criteria.add(Restrictions.eq("specialization.id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}	
	/**
	 * Finds the groups attached to one course group, joining each group's specialization and its
	 * programBatchCourseSpecials, and collapses the repeats per group.
	 */
	@Override
	public List<SpecializationGroup> findSpecializationBycourseGroup(Long courseGroupId) {
		Criteria criteria = getCriteria(SpecializationGroup.class);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specialization.programBatchCourseSpecials", "programBatchCourseSpecials", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	/**
	 * Returns maps holding a courseId for every course reached through groups of other
	 * specializations. Groups with a null specialization fail the not-equal test in SQL and drop
	 * out. Nothing is made distinct, so a course shared by two such groups appears twice. A course
	 * the given specialization also has can still appear.
	 */
	@Override
	public List<Map> findNonAssociatedCourses(Long specializationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.ne("specialization.id", specializationId));
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("course.id", "courseId");
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return criteria.list();
	}
	
	/**
	 * Same joins as findAllCoursesOfSpecialization, narrowed to mandatory course links whose
	 * course has assignSectionType "ProgramBatchSection".
	 */
	@Override
	public List<SpecializationGroup> findSpecializedCoursesForEnrollment(Long specializationId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("specialization.id", specializationId));
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroupsCourse.whetherMandatory", true));
		criteria.add(Restrictions.eq("course.assignSectionType", new String("ProgramBatchSection")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return criteria.list();
	}

	/**
	 * Produces one NameValueModel per specialization. id and value hold its id and name, check
	 * holds a course link's mandatory flag, and secondId holds the number of distinct
	 * programBatchCourseSpecials. For example, a specialization with three such records gets
	 * secondId 3. A null courseId skips the course filter.
	 */
	@Override
	public List<NameValueModel> findAssociatedCourseSpecialization(Long courseId) {
		Criteria criteria = getCriteria(SpecializationGroup.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		}
		// The inner join drops groups that have no course group. The course filter added above
		// still resolves this alias, because Criteria aliases are bound when the query runs.
		criteria.createAlias("courseGroup", "courseGroup", JoinType.INNER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specialization.programBatchCourseSpecials", "programBatchCourseSpecials", JoinType.LEFT_OUTER_JOIN);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("specialization.id"));
		projectionList.add(Projections.property("specialization.id"), "id");
		projectionList.add(Projections.property("specialization.specializationName"), "value");
		projectionList.add(Projections.property("courseGroupsCourse.whetherMandatory"), "check"); 
		projectionList.add(Projections.countDistinct("programBatchCourseSpecials.id"), "secondId"); 
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return criteria.list();
	}
	/**
	 * Like getCourseSpecilizationGroups without the program course group join. A group still
	 * repeats once per course link.
	 */
	@Override
	public List<SpecializationGroup> findAssociatedSpecializedCourseGroup(Long specilizationId){
		Criteria criteria = getCriteria(SpecializationGroup.class);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("specialization.id", specilizationId));
		return criteria.list();
	}
	
	/**
	 * Returns one map per course id with key courseId and key id holding the number of joined
	 * group rows. For example, a course in two groups gives {courseId=7, id=2}. A null or empty
	 * courseIds applies no filter, and groups without courses are counted under a null courseId.
	 */
	@Override
	public List<Map> findSpecialGroupCourseCountByCourseIds(List<Long> courseIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// Row count per course, returned as maps keyed "courseId" and "id"
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("course.id"), "courseId");
		projectionList.add(Projections.rowCount(), "id");
		criteria.setProjection(projectionList)
				.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
		return criteria.list();
	}

}
