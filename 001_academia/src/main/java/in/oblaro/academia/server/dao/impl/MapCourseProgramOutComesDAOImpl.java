/*
 * Reads course-to-program-outcome mappings and their correlation levels with Hibernate Criteria
 * queries. Every method starts a fresh Criteria and adds a filter only for an argument that is
 * non-null, or for a list that is non-null and non-empty, so leaving an argument out widens the
 * query instead of matching null. The listing methods join the related entities, pair property
 * paths with bean property names, and hand them to DAOUtil to fill flat result models. The count
 * methods return row counts, and the correlation lookups return a value only when exactly one
 * distinct value matches. No state is kept between calls beyond the inherited generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MapCourseProgramOutComesDAO;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mapcourseprogramoutcomesdao")
public class MapCourseProgramOutComesDAOImpl extends GenericDAOImpl<MapCourseProgramOutComes, Long>
        implements MapCourseProgramOutComesDAO {

    public MapCourseProgramOutComesDAOImpl() {
        // Binds the inherited generic DAO to the mapping entity, although each query below still
        // names the entity class explicitly when it builds its Criteria.
        super(MapCourseProgramOutComes.class);
    }

    /**
     * Counts mapping rows whose correlation level has the given id. The Number from the row-count
     * projection is narrowed to int and then widened back to Long.
     */
    @Override
    public Long findMapping(Long id) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        criteria.add(Restrictions.eq("correlationLevel.id", id));
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Counts mapping rows that reference the given program outcome, using the row-count projection
     * as the returned value.
     */
    @Override
    public Integer findMappingData(Long programOutComeId) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        criteria.add(Restrictions.eq("manageProgramOutComes.id", programOutComeId));
        criteria.setProjection(Projections.distinct(Projections.property("this.id")));
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }

    /**
     * Lists the courses mapped to program outcomes, together with the period each mapping belongs
     * to, optionally narrowed by period and outcome type. Left joins keep mapping rows whose
     * period, outcome or course is missing; their projected fields come back null.
     */
    @Override
    public List<NameValueModel> findCourseByPeriodIds(List<Long> periodId, Long outcomeTypeId) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        criteria.createAlias("periodConfiguration", "periodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("manageProgramOutComes", "manageProgramOutComes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("manageProgramOutComes.outcomesType", "outcomesType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        // A null or empty period list adds no filter, so mappings from every period are returned
        // rather than none.
        if (periodId != null && !periodId.isEmpty()) {
            criteria.add(Restrictions.in("periodConfiguration.id", periodId));
        }
        if (outcomeTypeId != null) {
            criteria.add(Restrictions.eq("outcomesType.id", outcomeTypeId));
        }
        // Keys are property paths on the query's aliases, and values are the names on
        // NameValueModel that DAOUtil fills from them.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // There is no grouping, so each mapping row yields one entry. A course mapped to three
        // outcomes in one period therefore appears three times, each with the same longValue
        // period id.
        projections.put("course.id", "id");
        projections.put("course.courseCode", "code");
        projections.put("course.courseName", "value");
        projections.put("periodConfiguration.id", "longValue");
        projections.put("periodConfiguration.printName", "secondValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Counts mapping rows whose course id equals the argument, with the same row-count projection
     * as the program-outcome count above.
     */
    @Override
    public Integer findCourseMappingData(Long courseOutComeId) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        criteria.add(Restrictions.eq("course.id", courseOutComeId));
        criteria.setProjection(Projections.distinct(Projections.property("this.id")));
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }

    /**
     * Returns whole mapping entities for a batch, reached through the mapping's period
     * configuration.
     */
    @Override
    public List<MapCourseProgramOutComes> findDataByBatchId(Long batchId) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        // createAlias without a join type is an inner join, so mappings with no period
        // configuration are dropped even when batchId is null.
        criteria.createAlias("periodConfiguration", "period");
        if (batchId != null) {
            criteria.add(Restrictions.eq("period.batch.id", batchId));
        }
        return this.executeCriteria(criteria);
    }

    /**
     * Builds the mapping grid from the program-outcome side: each outcome is joined through its
     * batch to every period configuration and course parameter of that batch. Courses still appear
     * when they have no mapping yet, thanks to the left joins further down.
     */
    @Override
    public List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(Long batchId, List<Long> periodIds, Long outcomeId, List<Long> courseIds) {
        Criteria criteria = this.getCriteria(ManageProgramOutComes.class);
        criteria.createAlias("outcomesType", "outcomesType");
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("batch.progBatchPeriodConfigs", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.course", "course");
        criteria.createAlias("course.courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
        // Left joins from here on keep courses that have no mapping or no correlation level. For
        // those rows the mapping id and correlation fields come back null, which marks an unfilled
        // cell.
        criteria.createAlias("programBatchCourseParams.mapCourseProgramOutComes", "mapCourseProgramOutComes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("mapCourseProgramOutComes.periodConfiguration", "periodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("mapCourseProgramOutComes.correlationLevel", "correlationLevel", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // "id" here is the mapping's id, while the root outcome's own id is exposed as
        // programOutcomeId.
        projections.put("mapCourseProgramOutComes.id", "id");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("programOutComeCode", "programOutcomeCode");
        projections.put("id", "programOutcomeId");
        projections.put("outcomesType.code", "programOutcomeType");
        projections.put("outcomesType.id", "programOutcomeTypeId");
        projections.put("correlationLevel.id", "obeCorrelationId");
        projections.put("correlationLevel.levelName", "levelName");
        projections.put("correlationLevel.levelPercentage", "levelPercentage");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        // Each filter is added only when supplied, so with every argument null the query covers
        // all outcomes of all batches.
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (outcomeId != null) {
            criteria.add(Restrictions.eq("outcomesType.id", outcomeId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        // Grouping by course id and period id collapses the joined rows to one result per course
        // and period pair. For example, two outcomes for one course in one period give a single
        // row, not two.
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseAndProgramOutcomeModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Same projection as findAllMappingData, but rooted on existing mapping rows, so only courses
     * and periods that already have a mapping are returned.
     */
    @Override
    public List<WSManageCourseAndProgramOutcomeModel> findAllMappingDataEdit(Long batchId, List<Long> periodIds, Long outcomeId, List<Long> courseIds) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        criteria.createAlias("manageProgramOutComes", "manageProgramOutComes");
        criteria.createAlias("manageProgramOutComes.outcomesType", "outcomesType");
        criteria.createAlias("periodConfiguration", "periodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("periodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("periodConfiguration.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.course", "course");
        criteria.createAlias("course.courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParams.mapCourseProgramOutComes", "mapCourseProgramOutComes", JoinType.LEFT_OUTER_JOIN);
        // Correlation level is left-joined, so a mapping saved without a level still appears, with
        // its level fields null.
        criteria.createAlias("correlationLevel", "correlationLevel", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("manageProgramOutComes.programOutComeCode", "programOutcomeCode");
        projections.put("manageProgramOutComes.id", "programOutcomeId");
        projections.put("outcomesType.code", "programOutcomeType");
        projections.put("outcomesType.id", "programOutcomeTypeId");
        projections.put("correlationLevel.id", "obeCorrelationId");
        projections.put("correlationLevel.levelName", "levelName");
        projections.put("correlationLevel.levelPercentage", "levelPercentage");
        projections.put("periodConfiguration.id", "periodId");
        projections.put("periodConfiguration.programPeriodName", "periodName");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("periodConfiguration.id", periodIds));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (outcomeId != null) {
            criteria.add(Restrictions.eq("outcomesType.id", outcomeId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        // Grouped by course and period, giving one result per pair, as in findAllMappingData.
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("periodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseAndProgramOutcomeModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Returns each mapping of a course, with its correlation level, for the listed program
     * outcomes. Both filters are optional, so with a null course and an empty list every mapping
     * is returned.
     */
    @Override
    public List<WSManageCourseAndProgramOutcomeModel> findCorrelationByCourseIdAndOutcomeType(Long courseId, List<Long> OutcomeIds) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("manageProgramOutComes", "manageProgramOutComes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("manageProgramOutComes.outcomesType", "outcomesType", JoinType.LEFT_OUTER_JOIN);
        // Left joins mean a mapping with no correlation level still yields a row, with
        // correlationId, correlationLevelName and correlationPercentage null.
        criteria.createAlias("correlationLevel", "correlationLevel", JoinType.LEFT_OUTER_JOIN);
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (OutcomeIds != null && !OutcomeIds.isEmpty()) {
            criteria.add(Restrictions.in("manageProgramOutComes.id", OutcomeIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("this.id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("manageProgramOutComes.id", "manageProgramOutComesId");
        projections.put("correlationLevel.id", "correlationId");
        projections.put("correlationLevel.levelName", "correlationLevelName");
        projections.put("correlationLevel.levelPercentage", "correlationPercentage");
        projections.put("manageProgramOutComes.programOutComeCode", "programOutcomeCode");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseAndProgramOutcomeModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Lists mappings for the given courses along with each course's course outcomes, optionally
     * narrowed by outcome type.
     */
    @Override
    public List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeBycourseId(List<Long> courseIds, Long outcomeType) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        // An inner join on course, so mappings without a course are excluded.
        criteria.createAlias("course", "course");
        criteria.createAlias("manageProgramOutComes", "manageProgramOutComes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("correlationLevel", "correlationLevel", JoinType.LEFT_OUTER_JOIN);
        // Joining the course's outcome collection repeats each mapping once per course outcome. A
        // mapping whose course has three course outcomes yields three rows that differ only in
        // courseOutcomeId and courseOutcomeCode.
        criteria.createAlias("course.courseOutComes", "courseOutComes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("periodConfiguration", "periodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("manageProgramOutComes.outcomesType", "outcomesType", JoinType.LEFT_OUTER_JOIN);
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (outcomeType != null) {
            criteria.add(Restrictions.eq("outcomesType.id", outcomeType));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("this.id", "id");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("manageProgramOutComes.id", "manageProgramOutComesId");
        projections.put("manageProgramOutComes.programOutComeCode", "programOutcomeCode");
        projections.put("periodConfiguration.id", "periodId");
        projections.put("periodConfiguration.printName", "periodName");
        projections.put("courseOutComes.courseOutComeCode", "courseOutcomeCode");
        projections.put("courseOutComes.id", "courseOutcomeId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageCourseAndProgramOutcomeModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Finds the single mapping for a period, program outcome, batch and course, adding each
     * condition only when its argument is non-null.
     */
    @Override
    public MapCourseProgramOutComes findCourseOutcomeBycourseId(Long periodIds, Long outcomeId, Long batchId, Long courseId) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (periodIds != null) {
            criteria.add(Restrictions.eq("periodConfiguration.id", periodIds));
        }
        if (outcomeId != null) {
            criteria.add(Restrictions.eq("manageProgramOutComes.id", outcomeId));
        }
        // The period alias is created only here, when a batch is given, because the batch id is
        // reached through the period configuration. The other filters use the plain association id
        // path instead.
        if (batchId != null) {
            criteria.createAlias("periodConfiguration", "period");
            criteria.add(Restrictions.eq("period.batch.id", batchId));
        }
        // uniqueResult gives null when nothing matches and throws when more than one row matches.
        // Leaving arguments null makes several matches more likely.
        return (MapCourseProgramOutComes) criteria.uniqueResult();
    }

    /**
     * Returns the one correlation level id used by the matching mappings, or 0 when there is none
     * or more than one.
     */
    @Override
    public Long findAllProgramOutcomeCorrelation(Long courseId, Long periodId, Long programOutcomeId) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("periodConfiguration.id", periodId));
        }
        if (programOutcomeId != null) {
            criteria.add(Restrictions.eq("manageProgramOutComes.id", programOutcomeId));
        }
        // The distinct projection collapses repeated levels. Two mappings that both use level 4
        // give [4] and return 4, while levels 4 and 5 give two entries and return 0.
        criteria.setProjection(Projections.distinct(Projections.property("correlationLevel.id")));
        criteria.addOrder(org.hibernate.criterion.Order.asc("id"));
        List<Long> list = (List<Long>) criteria.list();
        if (list.size() != 1) {
            return 0l;
        }
        return list.get(0);
    }

    /**
     * Returns the correlation percentage of the matching mappings as a whole-number string, or
     * null unless exactly one distinct percentage is found.
     */
    @Override
    public String findAllProgramOutcomeCorrelationPercentage(Long courseId, Long periodId, Long programOutcomeId) {
        Criteria criteria = this.getCriteria(MapCourseProgramOutComes.class);
        // The inner join on correlation level leaves out mappings that have no level, so they
        // cannot make the result ambiguous.
        criteria.createAlias("correlationLevel", "correlationLevel");
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("periodConfiguration.id", periodId));
        }
        if (programOutcomeId != null) {
            criteria.add(Restrictions.eq("manageProgramOutComes.id", programOutcomeId));
        }
        criteria.setProjection(Projections.distinct(Projections.property("correlationLevel.levelPercentage")));
        criteria.addOrder(org.hibernate.criterion.Order.asc("id"));
        // Distinct works on the percentage value, so two different levels with the same percentage
        // count as one.
        List<Double> list = (List<Double>) criteria.list();
        if (list.size() != 1) {
            return null;
        }
        // longValue truncates toward zero, so a percentage of 66.7 is returned as "66".
        return String.valueOf(list.get(0).longValue());
    }

    /**
     * Same rule as findAllProgramOutcomeCorrelation, but read from the course-outcome mapping
     * entity and filtered by course outcome and batch period configuration. It returns 0 unless
     * exactly one distinct level id matches, and the inner join drops rows that have no level.
     */
    @Override
    public Long findAllMapCourseProgramCorrelation(Long courseOutcomeId, Long periodId, Long programOutcomeId) {
        Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
        criteria.createAlias("correlationLevel", "correlationLevel");
        if (courseOutcomeId != null) {
            criteria.add(Restrictions.eq("courseOutComes.id", courseOutcomeId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("batchPeriodConfiguration.id", periodId));
        }
        if (programOutcomeId != null) {
            criteria.add(Restrictions.eq("manageProgramOutComes.id", programOutcomeId));
        }
        criteria.setProjection(Projections.distinct(Projections.property("correlationLevel.id")));
        criteria.addOrder(org.hibernate.criterion.Order.asc("id"));
        List<Long> list = (List<Long>) criteria.list();
        if (list.size() != 1) {
            return 0l;
        }
        return list.get(0);
    }

    /**
     * Percentage counterpart of findAllMapCourseProgramCorrelation. It returns null unless exactly
     * one distinct percentage matches, and otherwise gives that percentage truncated to a
     * whole-number string.
     */
    @Override
    public String findAllMapCourseProgramCorrelationPercentage(Long courseOutcomeId, Long periodId, Long programOutcomeId) {
        Criteria criteria = this.getCriteria(MapCourseAndProgramOutComes.class);
        criteria.createAlias("correlationLevel", "correlationLevel");
        if(courseOutcomeId !=null){
            criteria.add(Restrictions.eq("courseOutComes.id", courseOutcomeId));
        }
        if(periodId !=null){
            criteria.add(Restrictions.eq("batchPeriodConfiguration.id", periodId));
        }
        if(programOutcomeId !=null){
            criteria.add(Restrictions.eq("manageProgramOutComes.id", programOutcomeId));
        }
        criteria.setProjection(Projections.distinct(Projections.property("correlationLevel.levelPercentage")));
        criteria.addOrder(org.hibernate.criterion.Order.asc("id"));
        List<Double> list = (List<Double>) criteria.list();
        if(list.size() != 1) {
            return null;
        }
        return String.valueOf(list.get(0).longValue());
    }
}
