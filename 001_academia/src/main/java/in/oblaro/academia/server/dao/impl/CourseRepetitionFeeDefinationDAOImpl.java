/*
 * Reads course repetition fee definitions through Hibernate Criteria queries built with
 * getCriteria and run with executeCriteria from GenericDAOImpl. Each definition belongs to a
 * course fee definition and carries an enrollment number, fee sub heads and repetition flags. Most
 * methods left-join the owning course fee definition and filter on its id. Some also join sub
 * heads, fee heads, courses and academic terms to project totals or name/value rows into model
 * beans. The class has no fields of its own, so each call builds and runs a fresh criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseRepetitionFeeDefinationDAO;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.CourseRepetitionFeeDefinitionModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Implementation for {@link CourseRepetitionFeeDefinationDAO}
 *
 * @see GenericDAOImpl
 * @see CourseRepetitionFeeDefinationDAO
 */
@Repository(value = "CourseRepetitionFeeDefinationDAO")
public class CourseRepetitionFeeDefinationDAOImpl extends GenericDAOImpl<CourseRepetitionFeeDefination, Long> implements CourseRepetitionFeeDefinationDAO
{

    public CourseRepetitionFeeDefinationDAOImpl()
    {
        super(CourseRepetitionFeeDefination.class);
    }

    /**
     * Returns one grid row per repetition definition, optionally limited to one course fee
     * definition. Sub heads are left-joined so that a definition with no sub heads still appears;
     * its subHeadCount is then 0, because COUNT skips the null id. A definition with three sub
     * heads gets 3.
     */
    @Override
    public List<CourseRepetitionFeeDefinitionModel> gridData(DataListCriteria dataListCriteria, Long feeDefinitionId)
    {
        Criteria criteria = getCriteria(CourseRepetitionFeeDefination.class);
        criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        if (feeDefinitionId != null) {
            criteria.add(Restrictions.eq("courseFeeDefination.id", feeDefinitionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Keys are entity paths and values are the names used in the result bean; isActive comes
        // from the parent course fee definition, not from this row.
        projections.put("id", "id");
        projections.put("courseFeeDefination.isActive", "isActive");
        projections.put("enrollmentNo", "enrollmentNo");
        projections.put("isForAllEnrollment", "isForAllEnrollment");
        projections.put("repAppOnFutureEnrollment", "repAppOnFutureEnrollment");

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.count("courseFeeSubHeads.id"), "subHeadCount");
        // Grouping by id collapses the one-row-per-sub-head join back to one row per definition,
        // so the count above is taken per definition.
        projectionList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseRepetitionFeeDefinitionModel.class);

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        return executeCriteria(criteria);
    }

    /**
     * Lists id and enrollment number for repetition rows whose course fee definition is active. A
     * null id lists every active definition's rows. There is no sub head join, so there is one row
     * per repetition definition.
     */
    @Override
    public List<CourseRepetitionFeeDefinitionModel> getCourseRepetitionEnrollments(DataListCriteria dataListCriteria, Long courseFeeDefinitionId)
    {
        Criteria criteria = getCriteria(CourseRepetitionFeeDefination.class);
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.isActive", true));
        if (courseFeeDefinitionId != null) {
            criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinitionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("enrollmentNo", "enrollmentNo");

        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseRepetitionFeeDefinitionModel.class);

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        return executeCriteria(criteria);
    }

    /**
     * Loads a single definition with its sub heads and their fee head, cost centres and payable
     * discount fee head joined in the same query. Returns null when the id matches nothing.
     */
    @Override
    public CourseRepetitionFeeDefination getCourseRepetitionFeeDefinitionById(Long id)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.payableDiscountFeeHead", "payableDiscountFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.discountCostCentre", "discountCostCentre", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (CourseRepetitionFeeDefination) criteria.uniqueResult();
    }

    /**
     * Despite the name, id is a course fee definition id, and the list holds rows with a strictly
     * greater enrollment number. For example, enrollmentNo 2 returns rows numbered 3, 4 and so on,
     * but not 2.
     */
    @Override
    public List<CourseRepetitionFeeDefination> getCourseRepetitionFeeDefinitionById(Long id, Long enrollmentNo)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", id));
        criteria.add(Restrictions.gt("enrollmentNo", enrollmentNo));
        return executeCriteria(criteria);
    }

    /**
     * Returns every repetition row under the given course fee definition; an empty list means the
     * definition is not mapped.
     */
    @Override
    public List<CourseRepetitionFeeDefination> whetherCourseFeeDefinationMapped(Long id)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", id));
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseRepetitionFeeDefination> getAllCourseRepFeeDefByCourseFeeDefId(Long courseFeeDefId)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefId));
        return executeCriteria(criteria);
    }

    /**
     * With a null enrollmentNo only the definition filter applies, so uniqueResult then needs the
     * definition to have at most one repetition row.
     */
    @Override
    public CourseRepetitionFeeDefination getCourseRepFeeDefByFeeDefIdAndEnrollNo(Long id, Long enrollmentNo)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", id));

        if (enrollmentNo != null) {
            criteria.add(Restrictions.eq("enrollmentNo", enrollmentNo));
        }

        return (CourseRepetitionFeeDefination) criteria.uniqueResult();
    }

    /**
     * Returns a list holding at most one bean: the row with the highest enrollment number for the
     * course fee definition. Its enrollmentNo is delivered as maxEnrollmentNo. The list is empty
     * when no row has an enrollment number.
     */
    @Override
    public List<WSCourseRepetitionFeeDefination> findCourseRepFeeDefByCourseDefinitonId(Long courseFeeDefId)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefId));
        criteria.add(Restrictions.isNotNull("courseFeeDefination"));
        criteria.add(Restrictions.isNotNull("enrollmentNo"));
        criteria.addOrder(Order.desc("enrollmentNo"));
        criteria.setMaxResults(1);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("enrollmentNo", "maxEnrollmentNo");
        projections.put("isForAllEnrollment", "isForAllEnrollment");
        projections.put("repAppOnFutureEnrollment", "repAppOnFutureEnrollment");

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseRepetitionFeeDefination.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of repetition definitions belonging to any of the given course fee
     * definitions. Grouping by id makes each id appear once.
     */
    @Override
    public List<Long> courseRepFeeDefByCourseFeeDefinitonIds(List<Long> courseFeeDefIds)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("courseFeeDefination.id", courseFeeDefIds));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        criteria.setProjection(proList);
        return criteria.list();
    }

    /**
     * Returns those of the given repetition definition ids that exist, each once. The sub head
     * join multiplies rows, and grouping by id collapses them.
     */
    @Override
    public List<Long> courseRepFeeDefBycourseRepFeeDefIds(List<Long> courseRepFeeDefIds)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", courseRepFeeDefIds));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        criteria.setProjection(proList);
        return criteria.list();

    }

    @Override
    public CourseRepetitionFeeDefination findCourseRepetitionFeeDefinitionById(Long id)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (CourseRepetitionFeeDefination) criteria.uniqueResult();
    }

    /**
     * Produces one row per sub head. The id field carries the course id, not the repetition
     * definition id; secondValue is the fee head name and doubleValue is the amount or weightage.
     * When the id is null, neither filter applies, so sub heads of every definition and fee type
     * are returned.
     */
    @Override
    public List<WSNameValueModel> findCourseFeeSubHeadsbyCourseRepFeeDefId(Long courseRepFeeDefId)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        if (courseRepFeeDefId != null) {
            // Only course fee definitions of type FIXED qualify, so a non-fixed definition yields
            // an empty list.
            criteria.add(Restrictions.eq("courseFeeDefination.courseFeeType", CourseFeeType.FIXED));
            criteria.add(Restrictions.eq("id", courseRepFeeDefId));

        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("course.id"), "id");
        projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
        projectionList.add(Projections.property("courseFeeSubHeads.amountOrWeightage"), "doubleValue");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));
        return executeCriteria(criteria);
    }

    /**
     * Sums sub head amounts per course and enrollment number for active definitions, optionally
     * within one academic term. A null or empty course id set returns an empty list without
     * running a query.
     */
    @Override
    public List<IdValueOtherLangModel> findCoursesWithAmount(Set<Long> courseIds, Long academicTermId)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.isActive", Boolean.TRUE));
        if (academicTermId != null) {
            final Conjunction conjunction = Restrictions.conjunction();
            conjunction.add(Restrictions.isNotNull("academicTerm.id"));
            conjunction.add(Restrictions.eq("academicTerm.id", academicTermId));
            criteria.add(conjunction);
        }
        if (CollectionUtils.isNotEmpty(courseIds)) {
            // A row matches if its course is in the set, or if its course is a parent whose child
            // courses include one in the set. The subquery returns the ids of such parent courses.
            final Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.in("course.id", courseIds));
            DetachedCriteria childMatch = DetachedCriteria.forClass(CourseRepetitionFeeDefination.class, "crfdChild");
            childMatch.createAlias("crfdChild.courseFeeDefination", "cfdChild");
            childMatch.createAlias("cfdChild.course", "courseChild");
            childMatch.createAlias("courseChild.childCourses", "childCourses");
            childMatch.add(Restrictions.in("childCourses.id", courseIds));
            childMatch.setProjection(Projections.property("courseChild.id"));
            disjunction.add(Subqueries.propertyIn("course.id", childMatch));
            criteria.add(disjunction);

            ProjectionList projectionList = Projections.projectionList();
            projectionList.add(Projections.property("course.id"), "id");
            projectionList.add(Projections.property("course.courseCode"), "code");
            projectionList.add(Projections.property("course.courseName"), "value");
            projectionList.add(Projections.property("course.courseNameLanguageOne"), "otherLanguageValue");
            projectionList.add(Projections.property("course.courseCredits"), "credits");
            // For example, course 7 at enrollment 2 with sub heads of 100 and 50 gives one bean
            // with amount 150 and secondId 2. The same course at enrollment 3 is a separate bean.
            projectionList.add(Projections.sum("courseFeeSubHeads.amountOrWeightage"), "amount");
            projectionList.add(Projections.property("enrollmentNo"), "secondId");
            projectionList.add(Projections.groupProperty("course.id"));
            projectionList.add(Projections.groupProperty("enrollmentNo"));

            criteria.setProjection(projectionList);
            criteria.setResultTransformer(Transformers.aliasToBean(IdValueOtherLangModel.class));
            return executeCriteria(criteria);
        }
        else {
            return new ArrayList<>();
        }
    }

    /**
     * The query starts from FeePlan rather than this entity, following the plan's link back to the
     * repetition definition.
     */
    @Override
    public Long findWeatherBillsGenerated(Long crfdId)
    {
        Criteria criteria = getCriteria(FeePlan.class);
        criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id", crfdId));
        // Filtering on a non-null bill header drops plans whose join chain ends without a bill, so
        // a non-null result means at least one bill exists.
        criteria.add(Restrictions.isNotNull("billHeader.id"));
        // setMaxResults(1) keeps uniqueResult from failing when several bills match. The value is
        // the id of one bill header, reached from a fee plan of this definition through its rules,
        // rule stages and stage head configurations. It is null when no bill header is found.
        return (Long) criteria.setProjection(Projections.property("billHeader.id")).setMaxResults(1).uniqueResult();
    }

    @Override
    public Long findMaxEnrolNumberForCrfd(Long cfdId)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", cfdId));
        // Rows without an enrollment number are excluded so that a null can never be the value
        // picked by the descending order. Where nulls sort in a descending order depends on the
        // database.
        criteria.add(Restrictions.isNotNull("enrollmentNo"));
        criteria.addOrder(Order.desc("enrollmentNo"));
        // Enrollment number of the highest row for this course fee definition, or null when the
        // definition has no rows with an enrollment number.
        return (Long) criteria.setProjection(Projections.property("enrollmentNo")).setMaxResults(1).uniqueResult();
    }

    /**
     * Finds the definition flagged to apply repetition to future enrollments. uniqueResult expects
     * at most one such row per course fee definition and returns null when there is none.
     */
    @Override
    public CourseRepetitionFeeDefination findCfrdByRepAppForFutEnroll(Long CfdId)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", CfdId));
        criteria.add(Restrictions.eq("repAppOnFutureEnrollment", Boolean.TRUE));
        return (CourseRepetitionFeeDefination) criteria.uniqueResult();
    }

    /**
     * This is the batch form of the single-id sub head lookup: it runs one query for many
     * definitions and groups the rows by definition id. A null or empty list returns an empty map
     * without querying.
     */
    @Override
    public Map<Long, List<WSNameValueModel>> findCourseFeeSubHeadsByCourseRepFeeDefIds(List<Long> courseRepFeeDefIds)
    {
        if (courseRepFeeDefIds == null || courseRepFeeDefIds.isEmpty()) {
            return Collections.emptyMap();
        }

        Criteria criteria = getCriteria();
        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeDefination.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("id", courseRepFeeDefIds));
        // Only FIXED fee types are read, so definitions of other types are absent from the map
        // rather than mapped to empty lists.
        criteria.add(Restrictions.eq("courseFeeDefination.courseFeeType", CourseFeeType.FIXED));

        ProjectionList projectionList = Projections.projectionList();
        // Unlike the single-id method, id here is the repetition definition id, and the course id
        // goes to courseId; the grouping below depends on this.
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("course.id"), "courseId");
        projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
        projectionList.add(Projections.property("courseFeeSubHeads.amountOrWeightage"), "doubleValue");

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));

        List<WSNameValueModel> resultList = executeCriteria(criteria);

        // Each list keeps the order in which rows came back. A definition without sub heads still
        // gets a one-element list, whose fee head name and amount are null because of the left
        // join.
        Map<Long, List<WSNameValueModel>> resultMap = new HashMap<>();
        for (WSNameValueModel model : resultList) {
            Long repFeeDefId = model.getId(); // getId() returns the mapped repFeeDefId
            resultMap.computeIfAbsent(repFeeDefId, k -> new ArrayList<>()).add(model);
        }

        return resultMap;
    }
}
