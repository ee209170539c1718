/*
 * Reads and updates course group records through Hibernate Criteria, HQL and one native SQL query,
 * using the session and query helpers that GenericDAOImpl provides. Most methods build a Criteria
 * rooted at CourseGroup and join associations such as course links, program links, batches and
 * programs through aliases. They add a filter only for each argument that is given. They then list
 * whole entities, or project chosen columns into beans or maps through DAOUtil. The audit and
 * regular count methods apply the same course filter and group-type flag as their detail-list
 * counterparts, so a pager can pair a page with a total. The last two methods change a group's
 * parent flag inside the current session, and those changes reach the database when that session
 * flushes.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean under the name courseGroupsDAO. The generic base is typed on
 * CourseGroup with Long keys.
 */
@Repository("courseGroupsDAO")
public class CourseGroupsDAOImpl extends GenericDAOImpl<CourseGroup, Long> implements CourseGroupsDAO {

	public CourseGroupsDAOImpl() {
		// Hands the entity class to the generic base so its helpers build queries for CourseGroup.
		super(CourseGroup.class);
	}

	/**
	 * support to find course groups by criteria
	 *
	 * @param dataListCriteria
	 * @return
	 */
	@Override
	public List<CourseGroup> findByCriteria(DataListCriteria dataListCriteria) {
		// All four joins are left outer, so a group with no criteria, affiliation, endorsement or
		// parent is still returned.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupAffiliation", "courseGroupAffiliation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
		// Collapses repeated root rows, which joined associations can produce, so each group
		// appears at most once in the returned list.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// A null dataListCriteria skips paging and filtering, and every course group is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
	
	/**
	 * support to find course groups by batch id
	 * @param dataListCriteria
	 * @param batchId
	 * @return
	 */
	@Override
	public List<CourseGroup> findByCriteria(DataListCriteria dataListCriteria, Long batchId) {
		// Walks from the group to its course links, then each linked course, that course's program
		// courses and their batch, so a group qualifies when any of its courses is offered in the
		// batch.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course.programCourses", "programCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course.programCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Rows whose path reaches no batch cannot satisfy this equality, so the outer joins act as
		// filters here. There is no distinct step, so a group comes back once for each matching
		// joined row.
		criteria.add(Restrictions.eq("batch.id", batchId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
		
	}

	/**
	 *to fetch the required data for CourseGroupNaviSteps for audit course group
	 *
	 * @param dataListCriteria
	 * @return
	 */
	@Override
	public List<CourseGroup> findAuditGroupDetails(DataListCriteria dataListCriteria, Long courseId) {
		// Gathers display data for audit groups that contain the given course: the program code
		// and batch name through the program links, plus the batch's period configuration names.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.progBatchPeriodConfigs", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		// Keeps only groups flagged as audit groups. Groups that are regular-only are handled by
		// findRegularCourseGroupDetails.
		criteria.add(Restrictions.eq("whetherAuditGroup", true));

		// The projection fixes the column order of each result row: program code, batch name,
		// group name, period name, group id. Anything reading these rows by position depends on
		// this order.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("program.programCode"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("groupName"));
		proList.add(Projections.property("progBatchPeriodConfigs.programPeriodName"));
		proList.add(Projections.property("id"));
		criteria.setProjection(proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
	
	/**
	 * to get total count of course group for audit
	 *
	 * @param courseId
	 *
	 * @return count
	 */
	@Override
	public Long findTotalAuditCourseCount(Long courseId) {
		// Counts joined rows from groups to their course links for this course among audit groups,
		// without the program and period joins that the detail query adds.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		criteria.add(Restrictions.eq("whetherAuditGroup", true));
		// rowCount comes back as a Number; it is narrowed to int and then widened to Long. A count
		// of 42 is returned as 42L.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 *to fetch the required data for CourseGroupNaviSteps
	 *
	 * @param dataListCriteria
	 * @param courseId
	 * @return
	 */
	@Override
	public List<CourseGroup> findRegularCourseGroupDetails(DataListCriteria dataListCriteria, Long courseId) {
		// Same path as the audit version, plus the batch's program-course rows, which supply the
		// optional flag shown for each regular group.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.programCourseses", "programCourseses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.progBatchPeriodConfigs", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		criteria.add(Restrictions.eq("whetherRegularGroup", true));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("program.programCode"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("groupName"));
		proList.add(Projections.property("progBatchPeriodConfigs.programPeriodName"));
		// Extra column compared with the audit projection. The row order is program code, batch
		// name, group name, period name, optional flag, group id.
		proList.add(Projections.property("programCourseses.whetherOptional"));
		proList.add(Projections.property("id"));
		criteria.setProjection(proList);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
	/**
	 * to get total count of course group
	 *
	 * @param courseId 
	 * @return count
	 */
	@Override
	public Long findTotalRegularCourseCount(Long courseId) {
		// Counts course-link rows for this course among regular groups. The filters match
		// findRegularCourseGroupDetails, but the program and period joins are left out.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		criteria.add(Restrictions.eq("whetherRegularGroup", true));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}
	/**
	 * support to find course group by  id
	 *
	 * @param courseId
	 * @return
	 */
	@Override
	public CourseGroup findById(Long courseId) {
		// The argument is compared against the course group's own id. The mutually exclusive
		// partners are joined through their nested path.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", courseId));
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupAffiliation", "courseGroupAffiliation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mutuallyExclusiveCourseGroup.mutuallyExclusiveCourseGroup",
				"mutuallyExclusiveCourseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		List<CourseGroup> cgList = criteria.list();
		// Joined rows are collapsed to one group per id; no match gives null.
		if (cgList.size() == 1) {
			// The single group found is enriched with two counts, each taken from a separate
			// query. If the distinct list has any other size, null is returned.
			CourseGroup courseGroup = cgList.get(0);

			// Selects every course link of this group; its size becomes the number of associated
			// courses.
			Criteria criteriaCGC = getCriteria(CourseGroupsCourse.class);
			criteriaCGC.add(Restrictions.eq("courseGroup.id", courseId));

			// Selects every program link of this group; its size becomes the number of associated
			// programs.
			Criteria criteriaPGC = getCriteria(ProgramCourseGroup.class);
			criteriaCGC.createAlias("courseGroup", "courseGroup", JoinType.INNER_JOIN);
			criteriaPGC.add(Restrictions.eq("courseGroup.id", courseId));

			// The counts are found by loading each list and taking its size. A group with 5 course
			// links and 2 program links gets 5 and 2.
			courseGroup.setNoOfAssociatedCourses(criteriaCGC.list().size());
			courseGroup.setNoOfAssociatdPrograms(criteriaPGC.list().size());

			return courseGroup;
		}
		return null;
	}

	/**
	 * support to find course group by  id
	 *
	 * @param id
	 * @return
	 */
	@Override
	public CourseGroup findByCourseGroupId(Long id) {
		// Joins criteria, affiliation and course links before the id match. uniqueResult returns
		// null when no group has this id.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupAffiliation", "courseGroupAffiliation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (CourseGroup) criteria.uniqueResult();
	}
	
	/**
	 *to fetch particular of regular or audit group for dropdown
	 *
	 * @param dataListCriteria
	 * @param courseId 
	 * @param regularGroup 
	 * @return
	 */
	@Override
	public List<NameValueModel> findAssociatedRegularCourseGroup(DataListCriteria dataListCriteria, Long courseId, Boolean regularGroup) {
		// Builds dropdown entries for the groups that hold the given course, either the regular
		// ones or the audit ones.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		
		// regularGroup is unboxed here, so it must be non-null. True selects regular groups, and
		// false selects audit groups.
		if(regularGroup) {
			criteria.add(Restrictions.eq("whetherRegularGroup", true));
		} else {
			criteria.add(Restrictions.eq("whetherAuditGroup", true));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by id gives one row per group, however many program links it has.
		projectionList.add(Projections.groupProperty("id"));
		// The aliases id, value, check and secondId are the NameValueModel properties the
		// transformer fills for each row.
		projectionList.add(Projections.property("id"),"id");
		projectionList.add(Projections.property("groupName"),"value");
		projectionList.add(Projections.property("courseGroupsCourse.whetherMandatory"),"check");
		// secondId holds the number of distinct program links. A group attached to three
		// program-course-group rows gets 3, and a group with none gets 0.
		projectionList.add(Projections.countDistinct("programCourseGroups.id"),"secondId");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return criteria.list();
	}

	/**
	 * support to find course groups by search string
	 *
	 * @param qry
	 * @return
	 */
	@Override
	public List<CourseGroup> getCourseGroups(String qry) {

		// Matches groups whose code or name contains qry anywhere. For qry "ENG", both code
		// "ENG201" and name "Core ENG" match.
		Criteria criteria = getCriteria(CourseGroup.class);
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.like("code", qry, MatchMode.ANYWHERE));
		nameDisjunction.add(Restrictions.like("groupName", qry, MatchMode.ANYWHERE));

		// Results are sorted by code ascending, whichever of the two fields matched.
		criteria.addOrder(Order.asc("code"));
		criteria.add(nameDisjunction);

		return criteria.list();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * in.oblaro.academia.server.dao.CourseGroupsDAO#getAllCourseGroups()
	 */
	@Override
	public List<CourseGroup> getAllCourseGroups() {
		// No filters or joins: every course group entity is loaded.
		Criteria criteria = getCriteria(CourseGroup.class);
		return criteria.list();
	}

	/**
	 * support to find course group  with code and name
	 *
	 * @return
	 */
	@Override
	public List<WSNameValue> fetchAllCourseGroups() {
		Criteria criteria = getCriteria(CourseGroup.class);
		// Each entry pairs an entity path (key) with the name it takes in the WSNameValue result
		// (value). The group name is exposed as value.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("groupName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return criteria.list();
	}

	/**
	 * support to find course groups by program endorsement
	 *
	 * @param prgramEndorsementId
	 * @return
	 */
	@Override
	public List<CourseGroup> getAllCourseGroupsByProgramEndorsement(Long prgramEndorsementId) {
		// Only groups whose endorsement id equals the argument are returned. Groups without an
		// endorsement cannot match.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programEndorsement.id", prgramEndorsementId));
		return criteria.list();
	}

	/**
	 * support to validate course group
	 *
	 * @param courseGroupName
	 * @return
	 */
	@Override
	public CourseGroup findCourseGroupsByName(String courseGroupName) {
		Criteria criteria = getCriteria(CourseGroup.class);
		// Exact match on the name. uniqueResult gives null when no group has it.
		criteria.add(Restrictions.eq("groupName", courseGroupName));
		return (CourseGroup) criteria.uniqueResult();
	}

	/**
	 * support to validate course group
	 *
	 * @param courseGroupCode
	 * @return
	 */
	@Override
	public CourseGroup findCourseGroupsByCode(String courseGroupCode) {
		Criteria criteria = getCriteria(CourseGroup.class);
		// Exact match on the code. The result is null when the code is unused.
		criteria.add(Restrictions.eq("code", courseGroupCode));
		return (CourseGroup) criteria.uniqueResult();
	}

	/**
	 * support to validate course group
	 *
	 * @param courseGroupCode
	 * @param courseGroupName
	 * @return
	 */
	@Override
	public CourseGroup findCourseGroupsByCodeAndName(String courseGroupCode, String courseGroupName) {
		Criteria criteria = getCriteria(CourseGroup.class);
		// Both code and name must match the same group for it to be returned.
		criteria.add(Restrictions.eq("code", courseGroupCode));
		criteria.add(Restrictions.eq("groupName", courseGroupName));
		return (CourseGroup) criteria.uniqueResult();
	}

	/**
	 * support to getting maxcredit by CourseGroup id
	 *
	 * @param courseGroupId
	 */
	@Override
	public Float findMaxCreditByCourseGroupId(Long courseGroupId) {
		// The no-argument getCriteria is used here; the query is filtered on the group id and
		// projects only maxCredits.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", courseGroupId));
		criteria.setProjection(Projections.property("maxCredits"));
		// The cast expects maxCredits to be read as a Float. A missing group gives null.
		return (Float) criteria.uniqueResult();
	}

	/**
	 * support to find course group by course id
	 *
	 * @param dataListCriteria
	 * @param batchId
	 * @param courseId
	 * @return
	 */
	@Override
	public List<WSCourseGroup> findCourseGroupByCourseId(DataListCriteria dataListCriteria, Long batchId,
			Long courseId) {
		// Both filters are optional; with courseId and batchId both null, every joined row of
		// every group is returned.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		// The parent join is left outer, so a group without a parent gets null parent name and
		// code.
		criteria.createAlias("parentCourseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("groupName", "groupName");
		projections.put("whetherRegularGroup", "whetherRegularGroup");
		projections.put("whetherSpecializedGroup", "whetherSpecializedGroup");
		projections.put("whetherAuditGroup", "whetherAuditGroup");
		projections.put("whetherMajor", "whetherMajor");
		// The cluster id comes from the course-link row, so a group with several course links
		// yields one result per link.
		projections.put("courseGroupsCourse.courseClusterId", "courseClusterId");
		projections.put("parentCourseGroup.groupName", "parentCourseGroupName");
		projections.put("parentCourseGroup.code", "parentCourseGroupCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseGroup.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValueModel> findCourseGroupByBatchId(Long batchId) {
		// The inner joins keep only groups that have at least one course link and at least one
		// program link with a batch.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);

		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.INNER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.INNER_JOIN);
		// Course, child courses and their variants are left joined, so groups whose course has no
		// children or variants still appear, with nulls in those columns.
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("childCourses.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("courseGroupsCourse.course.id", "courseId");
		projections.put("code", "code");
		projections.put("id", "id");
		// WSNameValueModel fields carry these values: batch id in parentId, child course id in
		// periodYearId and variant id in academicTermId.
		projections.put("batch.id", "parentId");
		projections.put("minCredits", "minCredits");
		projections.put("childCourses.id", "periodYearId");
		projections.put("courseVariantses.id", "academicTermId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<WSNameValue> findCourseGroupsByBatchId(Long batchId) {
		// Same inner joins as findCourseGroupByBatchId, so only groups with a course link and a
		// program link qualify. The result is one id and name row per joined row.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.INNER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.INNER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("groupName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);

	}

	/**
	 * support to find all course group associated with the course groups course <br>
	 * choosing cluster id data
	 *
	 * @param courseId
	 * @param programId
	 * @param batchId
	 * @return
	 */
	@Override
	public List<Map> findCourseGroupNameByCourseId(Long courseId, Long programId, Long batchId,
			String courseGroupTermCode, Long specializationId) {
		// Finds group names and cluster ids for groups tied to a course, optionally narrowed by
		// program, batch, code fragment and specialization.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		// These two aliases use the default join type, which is inner, so only groups linked to
		// this specialization remain.
		if (specializationId != null) {
			criteria.createAlias("specializationGroups", "specializationGroups");
			criteria.createAlias("specializationGroups.specialization", "specialization");
			criteria.add(Restrictions.eq("specialization.id", specializationId));
		}

		if (courseGroupTermCode != null) {
			// The term is wrapped in % on both sides, so "SEM" matches any code containing it.
			criteria.add(Restrictions.like("code", "%" + courseGroupTermCode + "%"));
		}

		if (courseId != null) {
			// A group matches through a link to the course itself or to one of its children. For
			// courseId 10, links to course 10 and to course 11 whose parent is 10 both qualify.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("groupName", "groupName");
		projections.put("courseGroupsCourse.courseClusterId", "courseClusterId");
		projections.put("id", "groupId");
		// DAOUtil builds the projection on the criteria, and the results are returned as raw maps
		// under the aliases groupName, courseClusterId and groupId.
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * method to get course group details filtered by group name
	 *
	 * @param courseGroupName
	 * @return
	 */
	@Override
	public List<WSCourseGroup> findAllCourseGroupExceptCourseGroupId(String courseGroupName) {
		// A null name adds no filter, so every group is returned with its id, code, name and
		// parent id.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (courseGroupName != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Keeps groups whose name contains the given text anywhere.
			criteria.add(Restrictions.like("groupName", courseGroupName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("groupName", "groupName");
		// The parent id is null for groups without a parent, because the parent join is left
		// outer.
		projections.put("parentCourseGroup.id", "parentCourseGroupId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseGroup.class);
		return executeCriteria(criteria);
	}

	/**
	 * support to find all mutually exclusive  by courseGroupId
	 *
	 * @param courseGroupId
	 * @return
	 */
	@Override
	public List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long courseGroupId) {
		// Loads exclusion rows, each pairing a group with one group it excludes. A null id returns
		// every pair.
		Criteria criteria = getCriteria(CourseGroupMutuallyExclusive.class);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mutuallyExclusiveCourseGroup", "mutuallyExclusiveCourseGroup", JoinType.LEFT_OUTER_JOIN);
		if (courseGroupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * to fetch mutually exclusive course group from course_group table
	 *
	 * @param courseGroupIds
	 * @return
	 */
	@Override
	public List<Map> getMutuallyExclusiveCourseGroups(Set<Long> courseGroupIds) {
		// Native SQL joins each listed group to its exclusion rows and then to the excluded group.
		// Group 5 excluding groups 7 and 9 yields two rows: 5 with 7 and 5 with 9.
		String sql = "SELECT cg.id AS id, cg.groupName AS value, cg1.id AS secondId , cg1.groupName AS secondValue from course_group cg JOIN course_group_mutually_exclusive ME  ON cg.id=ME.courseGroupId JOIN course_group cg1 ON cg1.id=ME.mutuallyExclusiveCourseGroupId "
				+ "WHERE cg.id IN (:courseGroupIds) ";
		Query query = getCrntSession().createSQLQuery(sql);
		// The set is expanded into the IN list, one bind value per id.
		query.setParameterList("courseGroupIds", courseGroupIds);
		// Each row becomes a map keyed by the SQL aliases id, value, secondId and secondValue.
		return query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
	}

	@Override
	public List<CourseGroupAssociateModel> findcourseGroupDetailByGroupIds(List<Long> courseGroupIds) {
		Criteria criteria = getCriteria(CourseGroup.class);
		// A null or empty id list adds no filter, so every group is returned.
		if (courseGroupIds != null && !courseGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("id", courseGroupIds));
		}
		Map<String, String> projections = new HashMap<>();
		// The projection maps onto CourseGroupAssociateModel property names; id is exposed as
		// courseGroupId and code as courseGroupCode.
		projections.put("id", "courseGroupId");
		projections.put("code", "courseGroupCode");
		projections.put("groupName", "courseGroupName");
		projections.put("whetherRegularGroup", "whetherRegularGroup");
		projections.put("whetherSpecializedGroup", "whetherSpecializedGroup");
		projections.put("whetherAuditGroup", "whetherAuditGroup");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseGroupAssociateModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public CourseGroup findcourseGroupByGroupId(Long courseGroupId) {
		// Joins the mutually exclusive association before fetching one group. With a null id no id
		// restriction is added.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("mutuallyExclusiveCourseGroup", "mutuallyExclusiveCourseGroup", JoinType.LEFT_OUTER_JOIN);
		if (courseGroupId != null) {
			criteria.add(Restrictions.eq("id", courseGroupId));
		}
		return (CourseGroup) criteria.uniqueResult();
	}

	@Override
	public CourseGroup findCourseGroupById(Long courseGroupId) {
		// Plain lookup by id with no joins; null when the id is unknown.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.add(Restrictions.eq("id", courseGroupId));
		return (CourseGroup) criteria.uniqueResult();
	}

	@Override
	public List<CourseGroup> findAllCourseGroupByCourseId(Long courseId) {
		// Left joins through program links to batch, program and period configs. A null courseId
		// lists every group.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.progBatchPeriodConfigs", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("courseGroupsCourse.course.id", courseId));
		}
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findCourseGroupByCourseIdForLoader(List<Long> courseIds) {
		// Inner joins keep only groups with at least one course. The output is one row per
		// group-course pair, so group 3 in courses 8 and 9 gives two rows.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.INNER_JOIN);
		// A null or empty list adds no course filter.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		// The course id travels in the longValue field of NameValueModel.
		projections.put("course.id", "longValue");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * support to find all course group associated with the course groups course
	 * <br>
	 * choosing cluster id data
	 *
	 * @param courseIdsForCourseGroup
	 * @param programId
	 * @param batchId
	 * @return
	 */
	@Override
	public List<Map> findCourseGroupNameByCourseIds(List<Long> courseIdsForCourseGroup, Long programId, Long batchId,
			String courseGroupTermCode, Long specializationId) {
		// Same as findCourseGroupNameByCourseId but accepts several courses. The result also
		// carries course.id, so each row shows which course matched.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (specializationId != null) {
			criteria.createAlias("specializationGroups", "specializationGroups");
			criteria.createAlias("specializationGroups.specialization", "specialization");
			criteria.add(Restrictions.eq("specialization.id", specializationId));
		}

		if (courseGroupTermCode != null) {
			criteria.add(Restrictions.like("code", "%" + courseGroupTermCode + "%"));
		}

		if (courseIdsForCourseGroup != null) {
			// Matches links to any listed course or to a child of any listed course. This filter
			// is skipped only when the list is null.
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIdsForCourseGroup),
					Restrictions.in("course.parentCourse.id", courseIdsForCourseGroup)));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("groupName", "groupName");
		projections.put("courseGroupsCourse.courseClusterId", "courseClusterId");
		projections.put("id", "groupId");
		projections.put("course.id", "courseId");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public CourseGroup findAllDataById(Long id) {
		// Thirteen associations are joined, all left outer, so missing ones never exclude the
		// group.
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.createAlias("courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupAffiliation", "courseGroupAffiliation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programEndorsement", "programEndorsement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourseGroups.batch.progBatchPeriodConfigs", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationGroups", "specializationGroups", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupCustomFieldDatas", "cgCustomFields", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mutuallyExclusiveCourseGroup", "mutuallyExclusiveCourseGroup", JoinType.LEFT_OUTER_JOIN);
		// The group is selected by its own id, and uniqueResult returns null when none matches.
		criteria.add(Restrictions.eq("id", id));
		return (CourseGroup) criteria.uniqueResult();
	}

	@Override
	public List<Map<Long, String>> findSpecializedChildCourseGroupByCourseGroupIds(List<Long> courseGroupIds,
			Boolean whetherSpecializedGroup) {
		// Finds the children of the given parent groups and returns each as a single-entry
		// id-to-name map.
		Criteria criteria = getCriteria(CourseGroup.class);

		criteria.createAlias("parentCourseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
		// Only groups whose parent id is in the list qualify. Groups without a parent never match.
		criteria.add(Restrictions.in("parentCourseGroup.id", courseGroupIds));

		// Any non-null flag, true or false, restricts the result to specialized children; the
		// flag's value itself is not read.
		if (whetherSpecializedGroup != null) {
			criteria.add(Restrictions.eq("whetherSpecializedGroup", true));
		}

		criteria.setProjection(Projections.projectionList().add(Projections.property("id"), "id")
				.add(Projections.property("groupName"), "groupName")
				.add(Projections.property("whetherSpecializedGroup"), "whetherSpecializedGroup"));

		// Each projected row becomes a map keyed by the aliases id, groupName and
		// whetherSpecializedGroup.
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		List<Map<String, Object>> list = criteria.list();

		List<Map<Long, String>> finalList = new ArrayList<>();

		for (Map<String, Object> row : list) {
			Long id = (Long) row.get("id");
			String groupName = (String) row.get("groupName");
			Boolean isSpecial = (Boolean) row.get("whetherSpecializedGroup");

			// A fresh map per row keeps one entry per child, so finalList holds as many maps as
			// there were rows.
			Map<Long, String> map = new HashMap<>();

			// Without a flag, specialized children are marked by suffixing their name. Child 12
			// "Data Science" that is specialized becomes {12: "Data Science_true"}, and a
			// non-specialized child keeps its plain name.
			if (whetherSpecializedGroup == null) {
				if (Boolean.TRUE.equals(isSpecial)) {

					map.put(id, groupName + "_true");
				} else {
					map.put(id, groupName); // false → normal
				}
			} else {
				map.put(id, groupName);
			}

			finalList.add(map);
		}

		return finalList;
	}

	@Override
	public void markAsParent(Long parentCourseGroupId, Boolean isParentCg) {
		// Loads the parent through HQL by id; an unknown id leaves everything unchanged.
		Session session = getCrntSession(); // from GenericDAOImpl

		CourseGroup parent = (CourseGroup) session.createQuery("from CourseGroup cg where cg.id = :id")
				.setParameter("id", parentCourseGroupId).uniqueResult();

		if (parent != null) {
			// The flag is written only while it is null or false. Once it is true, this method
			// leaves it alone, so passing false to a group already marked as parent does nothing.
			if (parent.getIsParentCG() == null || !parent.getIsParentCG()) {
				parent.setIsParentCG(isParentCg);
				session.update(parent);
			}
		}
	}

	@Override
	public Boolean isChildPresentByCourseGroupId(Long courseGroupId) {
		Session session = getCrntSession();

		// Loads the group; a missing group returns false without touching anything.
		CourseGroup cg = (CourseGroup) session.get(CourseGroup.class, courseGroupId);
		if (cg == null)
			return false;

		// read children count using HQL (no need to link collection)
		CourseGroup oldParent = cg.getParentCourseGroup(); // nullable
		if (oldParent == null)
			return false;
		
		// Counts the other children of the same parent, leaving this group out. The result is how
		// many children would remain if this group left the parent.
		Long remainingChildCount = (Long) session
				.createQuery("select count(c.id) from CourseGroup c where c.parentCourseGroup.id = :pid and c.id != :cid")
				.setParameter("pid", oldParent.getId()).setParameter("cid", courseGroupId).uniqueResult();

		// With no siblings left, the parent flag is cleared. If parent 4 has children 6 and 7 and
		// this is called for 7, the count is 1 and the flag stays. When only 7 remains, the count
		// is 0 and the flag becomes false.
		if (remainingChildCount == 0) {
			oldParent.setIsParentCG(false);
			session.update(oldParent);
		}
		// True is returned whenever the group has a parent, whether or not the flag was changed.
		return true;
	}

}
