/*
 * Reads outcome-mapping data with Hibernate Criteria queries and returns counts, entities or flat
 * beans. Each method builds its own criteria from the inherited getCriteria, joins associations
 * through aliases, and adds a filter only for an argument that is set. Results come back one of
 * three ways: a rowCount projection, plain entities from executeCriteria, or beans filled by
 * handing a property-to-field map and a ProjectionList to DAOUtil. Several methods come in pairs.
 * One variant takes a single batch id and the other takes a list of batch ids, and the list
 * variant adds the batch id to each row so callers can split the combined result. No state is kept
 * between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.MapCourseAndProgramOutComesDAO;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this DAO under the bean name given here, so any injection by name must use that
 * exact string.
 */
@Repository("mapcourseandprogramoutcomesdao")
public class MapCourseAndProgramOutComesDAOImpl extends GenericDAOImpl<MapCourseAndProgramOutComes, Long>
		implements MapCourseAndProgramOutComesDAO {

	/**
	 * Hands the mapped entity class to the generic base. Each query below still names its entity
	 * in getCriteria, so some of them read entities other than this one.
	 */
	public MapCourseAndProgramOutComesDAOImpl() {
		super(MapCourseAndProgramOutComes.class);
	}

	@Override
	public List<MapCourseAndProgramOutComes> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort) {
		return new ArrayList<>();
	}

	@Override
	public Long findMapping(Long id) {
		// Counts the mappings that use the given correlation level. For example, three mappings on
		// level 5 give 3, and an unused level gives 0.
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		criteria.add(Restrictions.eq("correlationLevel.id", id));

		// rowCount comes back as a Number whose concrete type is chosen by Hibernate, so it is
		// read through Number. It is narrowed to int before being widened to Long, so the count is
		// limited to the int range.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public Integer findMappingData(Long programOutComeId) {
		// Counts the mappings that point at the given program outcome id. The value returned is
		// the rowCount of the matching mapping rows, and it is 0 when none match.
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		criteria.add(Restrictions.eq("manageProgramOutComes.id", programOutComeId));
		criteria.setProjection(Projections.distinct(Projections.property("this.id")));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	@Override
	public Integer findCourseMappingData(Long courseOutComeId) {
		// Works the same way as the program-outcome count, but keys on the course outcome id.
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		criteria.add(Restrictions.eq("courseOutComes.id", courseOutComeId));
		criteria.setProjection(Projections.distinct(Projections.property("this.id")));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	@Override
	public Integer findPeriodMappingData(long batchId) {
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		// Left joins reach the batch through the period. A mapping with no period gets a null
		// batch id and so never matches the equality filter. The parameter is a primitive long, so
		// this filter is always applied.
		criteria.createAlias("batchPeriodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findProgramPeriodMappingData(Long batchId) {
		Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
		// This entity names its period association periodConfiguration. Aliasing it as
		// batchPeriodConfiguration lets the property paths match the ones used on the other
		// mapping entity.
		criteria.createAlias("periodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// The map pairs each entity property path (the key) with the bean property it fills (the
		// value). DAOUtil applies it, together with proList, to the criteria before
		// executeCriteria runs the query.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("batchPeriodConfiguration.id", "id");
		criteria.setProjection(Projections.distinct(Projections.property("batchPeriodConfiguration.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Grouping on the period id yields one bean per period. For example, ten mappings spread
		// over periods 4 and 7 give two beans.
		proList.add(Projections.groupProperty("batchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllProgramPeriodMappingData(List<Long> batchIds) {
		Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
		criteria.createAlias("periodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
			// Restricts the query to all the listed batches in one go.
			criteria.add(Restrictions.in("batch.id", batchIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Each row carries its batch id, because the combined result mixes periods from several
		// batches.
		projections.put("batch.id", "batchId");
		projections.put("batchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("batchPeriodConfiguration.id", "id");
		criteria.setProjection(Projections.distinct(Projections.property("batchPeriodConfiguration.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("batchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findCourseBatchMappingData(Long batchId) {
		Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
		criteria.createAlias("periodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Joins each mapping to its course so that course code and name can be projected alongside
		// the course id.
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.id", "id");
		criteria.setProjection(Projections.distinct(Projections.property("course.id")));
		// Grouping on course id gives one bean per course. A course mapped in three periods of the
		// batch still appears once.
		proList.add(Projections.groupProperty("course.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllCourseBatchMappingData(List<Long> batchIds) {
		Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
		criteria.createAlias("periodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list adds no restriction, so courses for every batch are returned, each
		// tagged with its batch id.
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "batchId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.id", "id");
		criteria.setProjection(Projections.distinct(Projections.property("course.id")));
		proList.add(Projections.groupProperty("course.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public long findCourseMappingCount(long batchId) {
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		// Reaches the batch through the period, and the course through the course outcome. The
		// value is the rowCount of the mapping rows in the batch, and it is 0 when there are none.
		criteria.createAlias("batchPeriodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setProjection(Projections.distinct(Projections.property("course.id")));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Integer.valueOf(totalRecord);
	}

	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeMappingData(Long batchId) {
		// Lists the course outcomes used by a batch's mappings, with their code and description
		// filled into the bean.
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		criteria.createAlias("batchPeriodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("courseOutComes.courseOutComeCode", "courseOutcomeCode");
		projections.put("courseOutComes.description", "description");
		projections.put("courseOutComes.id", "id");
		criteria.setProjection(Projections.distinct(Projections.property("courseOutComeCode.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Grouping on the course outcome id gives one row per course outcome, however many program
		// outcomes or periods it is mapped to.
		proList.add(Projections.groupProperty("courseOutComes.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomeMappingData(List<Long> batchIds) {
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		criteria.createAlias("batchPeriodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes.course", "course", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list leaves the batch unrestricted, so outcomes from all batches come
		// back, each tagged with its batch id.
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "batchId");
		projections.put("courseOutComes.courseOutComeCode", "courseOutcomeCode");
		projections.put("courseOutComes.description", "description");
		projections.put("courseOutComes.id", "id");
		criteria.setProjection(Projections.distinct(Projections.property("courseOutComeCode.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("courseOutComes.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public long findCourseOutcomeMappingCount(long batchId) {
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		// Uses the same joins and batch filter as the course-outcome listing. The result is the
		// rowCount of matching mapping rows, widened to long.
		criteria.createAlias("batchPeriodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setProjection(Projections.distinct(Projections.property("courseOutComes.id")));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Integer.valueOf(totalRecord);
	}
	@Override
	public List<WSManageProgramOutcomeModel> findProgramOutComeDescription(Long batchId) {
		// Lists the program outcomes mapped in a batch, with their code, description and outcome
		// type code.
		Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
		criteria.createAlias("periodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageProgramOutComes","manageProgramOutComes",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageProgramOutComes.outcomesType","outcomesType" ,JoinType.LEFT_OUTER_JOIN);
		// A null batch id skips the filter, so program outcomes from every batch are listed.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("manageProgramOutComes.programOutComeCode", "programOutComeCode");
		projections.put("manageProgramOutComes.description", "description");
		projections.put("outcomesType.code","outComeTypeCode");
		// Here "id" is the id of the mapping row itself, not of the program outcome.
		projections.put("id", "id");
		// Grouping on the program outcome id collapses repeats. A program outcome mapped to five
		// courses appears once.
		proList.add(Projections.groupProperty("manageProgramOutComes.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSManageProgramOutcomeModel> findAllProgramOutComeDescription(List<Long> batchIds) {
		Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
		criteria.createAlias("periodConfiguration", "batchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageProgramOutComes","manageProgramOutComes",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageProgramOutComes.outcomesType","outcomesType" ,JoinType.LEFT_OUTER_JOIN);
		// A null or empty list leaves all batches in. Otherwise every listed batch is matched in
		// one query.
		if (batchIds != null  && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "batchId");
		projections.put("manageProgramOutComes.programOutComeCode", "programOutComeCode");
		projections.put("manageProgramOutComes.description", "description");
		projections.put("outcomesType.code","outComeTypeCode");
		projections.put("id", "id");
		proList.add(Projections.groupProperty("manageProgramOutComes.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<MapCourseAndProgramOutComes> findDataByBatchId(Long batchId) {
		 
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		// createAlias without a join type is an inner join. Mappings with no period are therefore
		// left out even when batchId is null.
		criteria.createAlias("batchPeriodConfiguration","period");
		if (batchId != null) {
			// Filters on the batch reached through the period alias. A null batchId returns every
			// mapping that has a period.
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		} 
		return executeCriteria(criteria);
	}

	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(Long batchId, List<Long> periodIds,
			Long outcomeId, List<Long> courseIds) {
		// Starts from program outcomes rather than a mapping entity, and pairs each one with every
		// period of its batch.
		Criteria criteria = this.getCriteria(ManageProgramOutComes.class);
		criteria.createAlias("batch", "batch");
		// Joining the batch's collection of periods multiplies the rows. For example, a batch with
		// 2 program outcomes and 3 periods yields 6 rows, each repeating the batch and period
		// values.
		criteria.createAlias("batch.progBatchPeriodConfigs", "period");
		// A left join keeps program outcomes that have no outcome type, unless outcomeId is set,
		// in which case the filter drops them.
		criteria.createAlias("outcomesType", "outcomesType",JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("outcomesType.code", "programOutcomeType");
		projections.put("outcomesType.id", "programOutcomeTypeId");
		
		// Each filter is added only when its argument is set. With no filters at all, every
		// program outcome is paired with every period of its batch.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(outcomeId != null) {
			criteria.add(Restrictions.eq("outcomesType.id", outcomeId));
		}
		
		// proList has no grouping added, so rows are not collapsed and keep the duplicates
		// described above.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomesData(List<Long> courseIdsList) {
		// Lists course outcomes with their course id and code. The inner join on course drops any
		// course outcome that has no course.
		Criteria criteria = this.getCriteria(CourseOutComes.class);
		criteria.createAlias("course", "course");
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseOutComeCode", "courseOutcomeCode");
		// A null or empty list returns the outcomes of every course.
		if (courseIdsList != null && !courseIdsList.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIdsList));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSManageCourseAndProgramOutcomeModel> findMappingforBulkImport(Long manageCourseOutcomeId, List<Long> courseIds, Long outcomeType, Long manageProgramOutcomeId ) {
		// Every join here is a left outer join. A mapping therefore stays in the result even if
		// its period, correlation level or program outcome is missing, with those bean fields left
		// empty.
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		criteria.createAlias("courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseOutComes.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("correlationLevel", "correlationLevel",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageProgramOutComes","manageProgramOutComes",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("manageProgramOutComes.outcomesType","outcomesType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchPeriodConfiguration","batchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		
		// Each filter applies only when its argument is set. With all filters null, the query
		// returns one row for every mapping.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		
		if (manageCourseOutcomeId != null) {
			criteria.add(Restrictions.eq("courseOutComes.id", manageCourseOutcomeId));
		} 
		if (outcomeType != null) {
			criteria.add(Restrictions.eq("outcomesType.id", outcomeType));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Flattens each mapping into a single row: its own id, period, course, course outcome,
		// correlation level and program outcome.
		projections.put("id", "id"); 
		projections.put("batchPeriodConfiguration.id", "periodId");
		projections.put("batchPeriodConfiguration.printName", "PeriodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseOutComes.courseOutComeCode", "courseOutcomeCode");
		projections.put("courseOutComes.id", "manageCourseOutComesId");
		projections.put("correlationLevel.id", "obeCorrelationId");
		projections.put("correlationLevel.levelPercentage", "levelPercentage");
		projections.put("correlationLevel.levelName","levelName");
		projections.put("manageProgramOutComes.id", "manageProgramOutComesId");
		projections.put("manageProgramOutComes.programOutComeCode", "programOutcomeCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseAndProgramOutcomeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public MapCourseAndProgramOutComes findMappingDetails(Long periodId, Long programOutcomeId, Long batchId,
			Long courseId, Long courseOutcomeId) {
		// These aliases are inner joins, so only mappings that have a program outcome, a period
		// and a course outcome can match.
		Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
		criteria.createAlias("manageProgramOutComes", "manageProgramOutComes"); 
		criteria.createAlias("batchPeriodConfiguration", "batchPeriodConfiguration"); 
		criteria.createAlias("courseOutComes", "courseOutComes");
		if(periodId != null) {
			criteria.add(Restrictions.eq("batchPeriodConfiguration.id", periodId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("manageProgramOutComes.batch.id", batchId));	
		}
		if(courseId != null) {
			// The course alias is created only when it is filtered on, so it adds no join
			// otherwise.
			criteria.createAlias("courseOutComes.course", "course");
			criteria.add(Restrictions.eq("courseOutComes.course.id", courseId));	
		}
		if(programOutcomeId != null) {
			criteria.add(Restrictions.eq("manageProgramOutComes.id", programOutcomeId));
		}
		if(courseOutcomeId != null) {
			criteria.add(Restrictions.eq("courseOutComes.id", courseOutcomeId));
		}
		// uniqueResult returns null when nothing matches. Hibernate throws
		// NonUniqueResultException when more than one row matches, so callers must pass enough
		// arguments to pin down a single mapping. Each null argument drops a filter and widens the
		// match.
		return (MapCourseAndProgramOutComes) criteria.uniqueResult();
	}

	@Override
	public List<AttendanceCourseVariantModel> findCoursesFromMapping(Long batchId,List<Long> periodIds, Long outcomeId) {
		Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
		// Inner joins run through the period to its batch and through the course to its course
		// outcomes. Courses with no course outcome are therefore excluded.
		criteria.createAlias("periodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("course", "course");
		criteria.createAlias("course.courseOutComes", "courseOutComes");
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.courseCodeName", "courseCodeName");
		
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// The program-outcome aliases are created only when filtering by outcome type. As inner
		// joins, they would otherwise drop mappings that lack a program outcome or outcome type.
		if(outcomeId != null) {
			criteria.createAlias("manageProgramOutComes", "manageProgramOutComes");
			criteria.createAlias("manageProgramOutComes.outcomesType", "outcomesType");
			criteria.add(Restrictions.eq("outcomesType.id", outcomeId));
		}
		// The join on course outcomes gives one row per outcome. Grouping on course id collapses
		// them, so a course with four outcomes appears once.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				AttendanceCourseVariantModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSManageCourseOutcomeModel> findAllCoursesMappedInCourseOutcomes() {
		// Lists the courses that have at least one course outcome, together with outcome code and
		// description fields.
		Criteria criteria = this.getCriteria(CourseOutComes.class);
		criteria.createAlias("course", "course");
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseOutComeCode", "courseOutComeCode");
		projections.put("description", "description");
		// Grouping on course id gives one row per course rather than one per course outcome.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageCourseOutcomeModel.class);
		return executeCriteria(criteria);
	}
	
}
