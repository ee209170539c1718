/*
 * Data-access queries for the link between a batch and a course group (ProgramCourseGroup), built
 * with Hibernate Criteria against the session that the generic base class supplies through
 * getCriteria. Each method builds its own Criteria from scratch, so no query state is shared
 * between calls and they can be called in any order. Most queries walk batch, courseGroup, the
 * group's course links and the courses, then filter by whichever ids are non-null. Results come
 * back as entities, bare id lists, maps or NameValueModel beans filled by alias through
 * AliasToBeanResultTransformer or DAOUtil helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

@Repository(value = "programCourseGroupDAO")
public class ProgramCourseGroupDAOImpl extends GenericDAOImpl<ProgramCourseGroup, Long>
        implements ProgramCourseGroupDAO {

    public ProgramCourseGroupDAOImpl() {
        super(ProgramCourseGroup.class);
    }

    /**
     * Loads batch-group links with their groups, parent groups, courses and course variants
     * joined, so filters can reach course fields. A null batchId or blank name drops that filter,
     * and a null dataListCriteria skips DAOUtil pagination. The name filter is a case-insensitive
     * substring match on either the variant code or the course code name. For example, "mat"
     * matches a course whose code name is "MATH101".
     */
    @Override
    public List<ProgramCourseGroup> getProgramCourseGroups(DataListCriteria dataListCriteria, Long batchId,
                                                           String name) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.parentCourseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (dataListCriteria != null)
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // The collection joins repeat a link once per course and per variant in the SQL result,
        // and this transformer folds those repeated rows back into one root entity each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of the course groups linked to the batch, not the ids of the links
     * themselves, because the projection reads courseGroup.id.
     */
    @Override
    public List<Long> getProgramCourseGroupsByBatchId(Long batchId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.setProjection(Projections.property("courseGroup.id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<Long>) criteria.list();
    }

    /**
     * Returns the links of a batch whose group contains the given course. Either argument may be
     * null, which removes that condition; with both null every link is returned.
     */
    @Override
    public List<ProgramCourseGroup> getCourseFromProgramCourseGroups(Long batchId, Long courseId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<ProgramCourseGroup>) criteria.list();
    }

    /**
     * Returns the ids of the link rows themselves for one batch, unlike
     * getProgramCourseGroupsByBatchId, which projects the group ids.
     */
    @Override
    public List<Long> getProgramCourseGroupsTpDelte(Long batchId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.setProjection(Projections.property("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<Long>) criteria.list();
    }

    /**
     * Counts the links that reference the group in any batch. The row-count projection yields a
     * single Long, so get(0) always exists. For example, a count of 0 gives false and a count of 2
     * gives true.
     */
    @Override
    public boolean checkIfGroupIsMapped(Long courseGroupId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
        criteria.setProjection(Projections.rowCount());
        if ((Long) criteria.list().get(0) > 0)
            return true;
        else
            return false;
    }

    /**
     * Lists the distinct programs whose batches use a course group containing the course. The root
     * is CourseGroupsCourse, so the walk goes group, link, batch, program.
     */
    @Override
    public List<Map> findAllProgramMappedToCourse(Long courseId, List<Long> courseIdList, String programNameValue) {
        Criteria criteria = getCriteria(CourseGroupsCourse.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.programCourseGroups", "programCourseGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programCourseGroups.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Both course conditions are added when both are given, so the result must satisfy the
        // single id and also lie in the list. A null courseId or an empty list leaves the matching
        // condition out.
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseIdList != null && courseIdList.size() != 0) {
            criteria.add(Restrictions.in("course.id", courseIdList));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Distinct is applied over the whole select, so one row survives per program together with
        // its location, name, code and sequence.
        projectionList.add(Projections.distinct(Projections.property("program.id")), "programId");
        // Each key is a property path and each value is the key the row will carry. The map and
        // the projection list are passed together to DAOUtil.createProjection, which sets them on
        // the criteria.
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("program.academyLocation.id", "academyLocationId");
        projections.put("program.programName", "programName");
        projections.put("program.programCode", "programCode");
        projections.put("program.programSequence", "sequence");
        if (programNameValue != null)
            criteria.add(Restrictions.ilike("program.programName", programNameValue, MatchMode.ANYWHERE));
        // Programs are sorted by sequence first, and the name only breaks ties between equal
        // sequences.
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();
    }

    /**
     * Returns the ids of the links that match the batch and any of the given groups. A null
     * batchId, or a null or empty group list, removes that condition.
     */
    @Override
    public List<Long> findProgramCourseGroup(Long batchId, List<Long> courseGroupIds) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (courseGroupIds != null && courseGroupIds.size() > 0) {
            criteria.add(Restrictions.in("courseGroup.id", courseGroupIds));
        }
        criteria.setProjection(Projections.property("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (List<Long>) criteria.list();
    }

    /**
     * Counts, for each course, how many distinct groups in the batch contain it. The inner joins
     * drop groups that have no courses. The optional specialization filter keeps only groups
     * attached to that specialization, and the code filter is an SQL LIKE substring match.
     */
    @Override
    public List<NameValueModel> findBatchAssociatedCourseGroup(Long batchId, String courseGroupTermCode,
                                                               Long specializationId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroupsCourse.course", "course", JoinType.INNER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (specializationId != null) {
            criteria.createAlias("courseGroup.specializationGroups", "specializationGroups");
            criteria.createAlias("specializationGroups.specialization", "specialization");
            criteria.add(Restrictions.eq("specialization.id", specializationId));
        }
        if (courseGroupTermCode != null) {
            criteria.add(Restrictions.like("courseGroup.code", "%" + courseGroupTermCode + "%"));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by course id makes each row one course. The count lands in secondId: if course
        // 7 sits in groups 3 and 5 of the batch, the row is id 7 with secondId 2.
        projectionList.add(Projections.groupProperty("course.id"));
        projectionList.add(Projections.property("course.id"), "id");
        projectionList.add(Projections.countDistinct("courseGroup.id"), "secondId");

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
        return (List<NameValueModel>) criteria.list();
    }

    /**
     * Loads one link by primary key with its group, courses, variants and batch joined. Rows
     * repeated by the collection joins all carry the same entity, so uniqueResult still returns a
     * single object, or null when the id matches nothing.
     */
    @Override
    public ProgramCourseGroup findById(Long id) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (ProgramCourseGroup) criteria.uniqueResult();
    }

    /**
     * Lists the course groups of a batch as NameValueModel beans. The group name goes to value,
     * minCredits to minBatchCredits and maxCredits to offeredCredit.
     */
    @Override
    public List<NameValueModel> findCourseGroupMappedWithBatch(Long batchId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // This outer join adds one SQL row per period configuration of the batch. None of its
        // properties are projected here.
        criteria.createAlias("batch.progBatchPeriodConfigs", "periods", JoinType.LEFT_OUTER_JOIN);
        if(batchId!=null) {
            criteria.add(Restrictions.eq("batch.id",batchId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseGroup.id","id");
        projections.put("courseGroup.groupName","value");
        projections.put("courseGroup.minCredits","minBatchCredits");
        projections.put("courseGroup.maxCredits","offeredCredit");
        ProjectionList projectionList = Projections.projectionList();

        // The bean is filled by the DAOUtil helper from the property-to-alias map, and the
        // configured criteria is then run by executeCriteria.
        DAOUtil.transformResultListToBeanClass(criteria,projections,projectionList,NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Takes the same filters as findBatchAssociatedCourseGroup but does no grouping, so it returns
     * one row per course-and-group pair, with the group name in printName. For example, if course
     * 7 is in groups 3 and 5, this gives two rows, (7, 3) and (7, 5).
     */
    @Override
    public List<NameValueModel> findBatchAssociatedForManyCourseGroup(Long batchId, String courseGroupTermCode,
                                                                      Long specializationId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroupsCourse.course", "course", JoinType.INNER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (specializationId != null) {
            criteria.createAlias("courseGroup.specializationGroups", "specializationGroups");
            criteria.createAlias("specializationGroups.specialization", "specialization");
            criteria.add(Restrictions.eq("specialization.id", specializationId));
        }
        if (courseGroupTermCode != null) {
            criteria.add(Restrictions.like("courseGroup.code", "%" + courseGroupTermCode + "%"));
        }
        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.property("course.id"), "id");
        projectionList.add(Projections.property("courseGroup.id"), "secondId");
        projectionList.add(Projections.property("courseGroup.groupName"), "printName");
        criteria.setProjection(projectionList);

        criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
        return (List<NameValueModel>) criteria.list();
    }


    /**
     * Returns pairs of a child course id in id and its parent course id in secondId, for every
     * course whose parent is in courseIds. A null or empty courseIds returns null rather than an
     * empty list, so callers must check for null.
     */
    @Override
    public List<NameValueModel> getChildCoursesAndGroupOfBatchByCourseIdandBatchId(List<Long> courseIds,
                                                                                   Long batchId) {
        if(courseIds != null && !courseIds.isEmpty()){
            Criteria criteria = getCriteria(Course.class);
            criteria.createAlias("parentCourse", "parentCourse",JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("parentCourse.id", courseIds));
            ProjectionList projectionList = Projections.projectionList();
            projectionList.add(Projections.property("id"),"id");
            projectionList.add(Projections.property("parentCourse.id"),"secondId");
            criteria.setProjection(projectionList);
            criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
            return (List<NameValueModel>) criteria.list();
        }
        else{
            return  null;
        }


    }
    /**
     * Finds the groups that contain a course, within the batch that owns the given period
     * configuration. The aliases batch and courseGroup are resolved from the root that
     * getCriteria() supplies without a class argument.
     */
    @Override
    public List<NameValueModel> findCourseGroupByPeriodIdAndCourseId(Long programBatchPeriodConfigurationId, Long courseId) {


        Criteria criteria = getCriteria();
        criteria.createAlias("batch","batch",JoinType.INNER_JOIN);
        criteria.createAlias("courseGroup","courseGroup", JoinType.INNER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroupsCourse.course", "course", JoinType.INNER_JOIN);
        // The variant join is an outer join, so courses without variants still match. A course
        // with two variants yields each group's id and code twice.
        criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", programBatchPeriodConfigurationId));
        criteria.add(Restrictions.eq("course.id", courseId));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("courseGroup.id"), "id");
        projectionList.add(Projections.property("courseGroup.code"), "code");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
        return (List<NameValueModel>)criteria.list();
    }


    /**
     * Returns the id of the link between the group with this exact code and the batch, or null
     * when none exists. A null argument removes its condition. Because uniqueResult is used, more
     * than one matching link makes Hibernate throw instead of choosing one.
     */
    @Override
    public Long checkIfGroupIsMappedByBatchIdAndCGroupId(String courseGroupCode, Long batchId) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.INNER_JOIN);
        if (courseGroupCode != null) {
            criteria.add(Restrictions.eq("courseGroup.code", courseGroupCode));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        ProjectionList projections = Projections.projectionList();
        projections.add(Projections.property("id"), "id");

        criteria.setProjection(projections);
        return (Long)criteria.uniqueResult();
    }

    /**
     * Works like findCourseGroupMappedWithBatch, with an added optional SQL LIKE substring filter
     * on the group code.
     */
    @Override
    public List<NameValueModel> findCourseGroupMappedWithBatchcourseGroupTermCode(Long batchId,
                                                                                  String courseGroupTermCode) {
        Criteria criteria = getCriteria(ProgramCourseGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "periods", JoinType.LEFT_OUTER_JOIN);
        if(batchId!=null) {
            criteria.add(Restrictions.eq("batch.id",batchId));
        }
        if(courseGroupTermCode!=null) {
            criteria.add(Restrictions.like("courseGroup.code","%" + courseGroupTermCode + "%"));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("courseGroup.id","id");
        projections.put("courseGroup.groupName","value");
        projections.put("courseGroup.minCredits","minBatchCredits");
        projections.put("courseGroup.maxCredits","offeredCredit");
        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria,projections,projectionList,NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Works like findCourseGroupByPeriodIdAndCourseId, but for sets of period configurations and
     * courses. Each row also carries the variant id in secondId and the matching period
     * configuration id, so callers can tell the combinations apart.
     */
    @Override
    public List<NameValueModel> findCourseGroupByPeriodIdsAndCourseIds(
            Set<Long> programBatchPeriodConfigurationIds, Set<Long> courseIds) {

        Criteria criteria = getCriteria();
        criteria.createAlias("batch","batch",JoinType.INNER_JOIN);
        criteria.createAlias("courseGroup","courseGroup", JoinType.INNER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse", JoinType.INNER_JOIN);
        criteria.createAlias("courseGroupsCourse.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("progBatchPeriodConfigs.id", programBatchPeriodConfigurationIds));
        criteria.add(Restrictions.in("course.id", courseIds));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("courseGroup.id"), "id");
        projectionList.add(Projections.property("courseGroup.code"), "code");
        // Because the variant join is an outer join, a course with no variants gives one row whose
        // secondId is null. A course with three variants gives three rows for each group and
        // period pair.
        projectionList.add(Projections.property("courseVariantses.id"), "secondId");
        projectionList.add(Projections.property("progBatchPeriodConfigs.id"), "programBatchPeriodConfigurationId");

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
        return (List<NameValueModel>)criteria.list();
    }

}
