/*
 * Reads EvaluationGroupSequence rows through Hibernate Criteria. Each row ties an evaluation group
 * to an event (evaluationSequenceDetail), a course or course variant, a section, a period, a
 * batch, a program and an evaluation plan. Every public method builds its own Criteria from
 * getCriteria, joins the associations it needs through aliases, and adds a restriction for each
 * argument that is present. It then either returns whole entities or hands a map of property paths
 * to model property names to DAOUtil, which turns the rows into a model class, and runs the query
 * through executeCriteria. Two methods select EvaluationGroup entities instead, through a subquery
 * of group ids taken from matching sequences. The assessment report builds one Criteria and passes
 * it through a fixed chain of static helpers, which fill it in place; no other state is shared
 * between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.model.CourseCoveredModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationGroupSequenceNumberModel;
import in.oblaro.academia.server.model.EventDetailListModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReExaminationGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this bean as "evaluationGroupSequenceDAO". Generic persistence for Long-keyed
 * sequences comes from GenericDAOImpl, and getCriteria and executeCriteria, used by almost every
 * method here, are inherited from it.
 */
@Repository("evaluationGroupSequenceDAO")
public class EvaluationGroupSequenceDAOImpl extends GenericDAOImpl<EvaluationGroupSequence, Long> implements EvaluationGroupSequenceDAO {

    /**
     * Passes the entity class so the generic base knows which mapped type it serves.
     */
    public EvaluationGroupSequenceDAOImpl() {
        super(EvaluationGroupSequence.class);
    }

    /**
     * Lists every sequence of one group as a CourseCoveredModel row with course, variant, section,
     * plan, event number, batch, period, planned date and exam center names. Every join is left
     * outer, so a sequence that has no section, for example, still comes back with a null section
     * name instead of being dropped.
     */
    @Override
    public List<CourseCoveredModel> findCourseCoveredByEvaluationGroupId(Long evaluationGroupId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // The center joins start from the group, not from the sequence, so each sequence meets
        // every center of its group: a group with three centers gives three joined rows for each
        // of its sequences.
        criteria.createAlias("evaluationGroup.evaluationGroupCenters", "evaluationGroupCenters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenters.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examCenter.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        ProjectionList proList = Projections.projectionList();

        // Keys are property paths on the aliases created above; values are the CourseCoveredModel
        // property names that receive them.
        projections.put("id", "id");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("evaluationSequenceDetail.plannedOn", "examdateFrom");
        projections.put("examCenter.centerName", "center");
        projections.put("resource.name", "internalCenter");
        // A group-by on the sequence id goes to DAOUtil together with the projection map.
        proList.add(Projections.groupProperty("id"));
        // The group id is the only filter. Everything else that is joined is read, not restricted.
        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // Rows are sorted by batch, then course, variant, section and event number, so all events
        // of one batch and course appear together.
        criteria.addOrder(Order.asc("batch.batchName"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
        criteria.addOrder(Order.asc("section.sectionCode"));
        criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseCoveredModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Returns whole sequence entities. Each argument that is null, or each list that is empty,
     * leaves its filter out, so a call with no arguments at all returns every sequence in the
     * sorted order set below.
     */
    @Override
    public List<EvaluationGroupSequence> findAllevalGroupSequences(Long evaluationGroupId, List<Long> eventIds, List<Long> courseVariantIds,
                                                                   List<Long> sectionIds) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (eventIds != null && !eventIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            // The variant filter also keeps sequences that have no variant. For ids [5, 7],
            // sequences on variant 5, sequences on variant 7 and sequences with a null variant all
            // pass.
            criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds), Restrictions.isNull("courseVariant.id")));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        // Sorted by course code-name, then variant code, section code and event number. Sequences
        // without a variant have null variant values in the left join.
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
        criteria.addOrder(Order.asc("section.sectionCode"));
        criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
        return executeCriteria(criteria);
    }

    /**
     * Returns whole sequence entities that match the given ids. A null argument drops its filter,
     * except courseVariantId. Paths that end in .id, such as evaluationGroup.id, need no alias,
     * because Hibernate reads the association's identifier column directly.
     */
    @Override
    public List<EvaluationGroupSequence> findByCriteria(Long evaluationGroupId, Long eventId, Long courseVariantId, Long sectionId, Long batchId,
                                                        Long periodId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        // A null courseVariantId is not ignored. It becomes an is-null test, so findByCriteria(g,
        // e, null, s, b, p) returns only sequences that have no variant, never sequences of every
        // variant.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } else {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }

        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Filters the same way as findAllevalGroupSequences, including the clause that lets
     * variant-less rows through, but it has no group filter, no joins and no ordering. With every
     * argument null or empty it returns all sequences, in no set order.
     */
    @Override
    public List<EvaluationGroupSequence> findAllevalGroupSequencesByDetailSequences(List<Long> sequenceDetailIds, List<Long> courseVariantIds, List<Long> sectionIds, Long periodId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);

        if (sequenceDetailIds != null && !sequenceDetailIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds), Restrictions.isNull("courseVariant.id")));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Returns the event id and event number for each sequence of one group. The group restriction
     * is always added, while the term and event narrow the result only when they are given. The
     * term check reaches through the group alias to its academicTerm id without a separate alias.
     */
    @Override
    public List<EvaluationGroupSequenceNumberModel> findAllMappedEvaluationSequenceDetailByEvaluationGroupId(Long evaluationGroupId, Long sequenceDetailId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
        }
        if (sequenceDetailId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", sequenceDetailId));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationGroupSequenceNumberModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the courses of one group as NameValueModel rows: the course id, the code-name as
     * value, the code, and sectionAtComponentLevel in check. No group-by is requested, so a course
     * can appear once for each of its sequences in the group.
     */
    @Override
    public List<NameValueModel> findAllCoursesByEvaluationGroupId(Long evaluationGroupId, String textSearch) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("course.sectionAtComponentLevel", "check");
        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // Only null and the empty string skip the search, so a text made only of spaces is still
        // searched for, unlike the isNotBlank checks in other methods here.
        if (textSearch != null && !textSearch.equalsIgnoreCase("")) {

            Disjunction nameDisjunction = Restrictions.disjunction();

            // ilike with ANYWHERE ignores case and matches the text at any position. The search
            // "mat" therefore matches a course whose code, name or printed name contains "MAT",
            // "Mat" or "mat".
            nameDisjunction.add(Restrictions.ilike("course.courseCode", textSearch, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseName", textSearch, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.nameToBePrinted", textSearch, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns distinct subjects of a group as id/value pairs. evaluationPlanType decides the
     * subject: ACADEMICS gives courses, EXTERNAL_ORGANISATION gives external course masters, any
     * other non-empty type gives other-plan categories, and a null or empty type falls back to
     * courses further down. The type is compared to the enum values ignoring case.
     */
    @Override
    public List<NameValueModel> findCourseExternalOtherByGroupId(Long evaluationGroupId, String
            evaluationPlanStage, String evaluationPlanType, String name) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("externalCourseMaster", "externalCourseMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanOtherCategory", "evaluationPlanOtherCategory", JoinType.LEFT_OUTER_JOIN);
        ProjectionList proList = Projections.projectionList();
        // Each branch puts the value and id into the projection map and adds a group-by on that
        // same id, so each course, external course or category appears once.
        if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
            if (evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
                projections.put("course.courseCodeName", "value");
                projections.put("course.id", "id");
                proList.add(Projections.groupProperty("course.id"));
                criteria.setProjection(proList);
            } else if (evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.EXTERNAL_ORGANISATION.toValue())) {
                projections.put("externalCourseMaster.externalCourseName", "value");
                projections.put("externalCourseMaster.id", "id");
                proList.add(Projections.groupProperty("externalCourseMaster.id"));
                criteria.setProjection(proList);
            } else {
                projections.put("evaluationPlanOtherCategory.categoryName", "value");
                projections.put("evaluationPlanOtherCategory.id", "id");
                proList.add(Projections.groupProperty("evaluationPlanOtherCategory.id"));
                criteria.setProjection(proList);
            }
        }
        if (evaluationPlanStage != null && !evaluationPlanStage.equalsIgnoreCase("")) {
            // The stage is compared with a plain equality test, without the ignoreCase used for
            // the type above.
            criteria.add(Restrictions.eq("evaluationStage", evaluationPlanStage));
        }
        if (StringUtils.isNotBlank(name)) {
            // The variant collection is joined only when a name is given. A course with several
            // variants then meets the search once per variant, and the group-by on the chosen id
            // folds those rows back together.
            criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            Disjunction nameDisjunction = Restrictions.disjunction();

            nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        // The fallback for a missing type is placed after the filters. It must still come before
        // the DAOUtil call, because that call reads the projection map and proList that this block
        // fills.
        if (evaluationPlanType == null || evaluationPlanType.equalsIgnoreCase("")) {
            projections.put("course.courseCodeName", "value");
            projections.put("course.id", "id");
            proList.add(Projections.groupProperty("course.id"));
            criteria.setProjection(proList);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the events whose examination results have the status "submitted". Each row carries
     * the event id and event number.
     */
    @Override
    public List<EvaluationGroupSequenceNumberModel> findAllDetailSequenceWhoseResultHasBeenDeclared(Long evaluationGroupId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
        // The alias called evaluationGroup is reached through examinationResults, so the group
        // filter below tests the group recorded on each result, not the sequence's own group.
        criteria.createAlias("examinationResults.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // The status string is matched exactly, so results in any other status, or in another
        // letter case, are left out.
        criteria.add(Restrictions.eq("examinationResults.examResultStatus", "submitted"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationGroupSequenceNumberModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns program, course, schedule date and exam center details for one event.
     * detailSequenceId is always applied, and every other argument narrows the rows only when it
     * is not null. Schedule dates and centers are joined from the group, so a sequence whose group
     * has two dates and three centers produces six joined rows, one for each date and center pair.
     */
    @Override
    public List<ReExaminationGridModel> findAllexamDetailForTheDetailSequence(Long detailSequenceId, Long
            scheduleBatchId, Long batchId, Long scheduleDateId, Long courseId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.evaluationGroupScheduleDates", "evaluationGroupScheduleDates", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.evaluationGroupCenters", "evaluationGroupCenters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroupCenters.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);

        projections.put("program.id", "programId");
        projections.put("program.programNameToBePrint", "programNameToBePrint");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("evaluationGroupScheduleDates.id", "scheduleDateId");
        projections.put("evaluationGroupScheduleDates.scheduleDate", "scheduleDate");
        projections.put("evaluationGroupCenters.id", "evaluationGroupCentersId");
        projections.put("examCenter.centerName", "centerName");
        criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
        // The schedule batch join is made only when that filter is asked for, because each
        // collection join multiplies the rows. The admission join below follows the same rule.
        if (scheduleBatchId != null) {
            criteria.createAlias("evaluationGroup.groupScheduleBatches", "groupScheduleBatches", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("groupScheduleBatches.id", scheduleBatchId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (scheduleDateId != null) {
            criteria.add(Restrictions.eq("evaluationGroupScheduleDates.id", scheduleDateId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        // The admission is reached through the event's examination results, so this keeps only
        // events for which that admission has a result row.
        if (admissionId != null) {
            criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examinationResults.admission", "admission", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A group-by on the sequence id goes to DAOUtil with the projection map.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ReExaminationGridModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns course id, code-name, code and event id for the sequences of several groups.
     * evaluationGroupIds must not be null, because isEmpty is called on it directly; an empty list
     * leaves the group filter out. The variant collection is always joined for the name search, so
     * a course with n variants gives n joined rows for each of its sequences.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllCoursesByEvaluationGroupIds(List<Long>
                                                                                            academyLocationIdss, List<Long> evaluationGroupIds, String name) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseVariantses", "courseVariants", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);

        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("evaluationSequenceDetail.id", "detailSequenceId");

        if (!evaluationGroupIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIds));
        }
        // The program is joined only when locations are given, and the location is compared
        // through program.academyLocation.id without another alias.
        if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
            criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdss));
        }
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();

            // The name matches either a variant code or the course code-name, ignoring case and at
            // any position.
            nameDisjunction.add(Restrictions.ilike("courseVariants.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * uniqueResult returns null when nothing matches and Hibernate throws when more than one row
     * matches, so callers rely on at most one sequence for each group and course pair.
     */
    @Override
    public EvaluationGroupSequence findEvalGroupSeqByEvaluationGroupIdAndCourseId(Long evaluationGroupId,
                                                                                  Long courseId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.add(Restrictions.eq("course.id", courseId));
        criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        return (EvaluationGroupSequence) criteria.uniqueResult();
    }

    /**
     * Returns the groups that contain a given event, variant, section and course, as id, code and
     * print name, sorted by group code. The group-by on the group id makes a group with several
     * matching sequences appear once. As in findByCriteria, a null courseVariantId keeps only
     * variant-less sequences.
     */
    @Override
    public List<NameValueModel> findAllEvaluationGroupByEvalSeqDetailId(Long eventId, Long
            courseVariantId, Long sectionId, Long courseId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        projections.put("evaluationGroup.id", "id");
        projections.put("evaluationGroup.evaluationGroupCode", "code");
        projections.put("evaluationGroup.evaluationGroupCodePrintName", "secondValue");

        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } else {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        criteria.addOrder(Order.asc("evaluationGroup.evaluationGroupCode"));
        proList.add(Projections.groupProperty("evaluationGroup.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * find all EvaluationGroup
     *
     * @return List
     */
    @Override
    public List<EvaluationGroup> findAllEvaluationGroup(Long eventId, Long courseVariantId, Long sectionId,
                                                        Date examDateCheck, Boolean applicationCheck, String evaluationGroupStatus, Long periodId) {
        // Builds a subquery of group ids from the sequences that match event, variant, section and
        // period, then loads whole EvaluationGroup entities whose id is in that set. A null
        // courseVariantId again restricts the subquery to sequences without a variant, and the
        // other null arguments drop their filters.
        DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationGroupSequence.class);
        if (eventId != null) {
            subQuery.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (courseVariantId != null) {
            subQuery.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } else {
            subQuery.add(Restrictions.isNull("courseVariant.id"));
        }
        if (sectionId != null) {
            subQuery.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            subQuery.add(Restrictions.eq("period.id", periodId));
        }


        // Projecting only the group id makes the subquery return the single column the in test
        // below compares against.
        subQuery.setProjection(Projections.property("evaluationGroup.id"));
        Criteria criteria1 = getCriteria(EvaluationGroup.class);

        criteria1.add(Property.forName("id").in(subQuery));
        if (evaluationGroupStatus != null && !evaluationGroupStatus.equalsIgnoreCase("")) {
            // The status is compared ignoring case, so "pending" and "PENDING" select the same
            // groups.
            criteria1.add(Restrictions.eq("evaluationGroupStatus", evaluationGroupStatus).ignoreCase());
        }
        if (examDateCheck != null) {
            // Keeps groups whose exam period ends on or after the check date. A group whose
            // examdateTill falls after the check date passes, and a group that ended before it is
            // dropped.
            criteria1.add(Restrictions.ge("examdateTill", examDateCheck));
        }
        // Only Boolean.TRUE applies the application window; null or false skips it. A group passes
        // when its start is null or not after now, and its till date is null or not before now, so
        // a group with both dates null always passes.
        if (applicationCheck != null && applicationCheck) {
            criteria1.add(Restrictions.or(Restrictions.le("applicationStartDate", new Date()), Restrictions.isNull("applicationStartDate")));
            criteria1.add(Restrictions.or(Restrictions.ge("applicationTillDate", new Date()), Restrictions.isNull("applicationTillDate")));
        }
        criteria1.addOrder(Order.asc("evaluationGroupCode"));
        // DISTINCT_ROOT_ENTITY removes repeated group entities from the returned list in memory.
        criteria1.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria1);
    }

    /**
     * Returns one event row for each sequence that has matching examination results, with the ids
     * and names of the event, variant, section, course and period. Several joins carry extra ON
     * conditions that tie the joined rows to the same event, variant or period as the sequence.
     */
    @Override
    public List<EventDetailListModel> findAllEventDetailList(Long evaluationGroupId,
                                                             Long programId, Long batchId, Long periodId, List<Long> sectionIds, List<Long> cvIds,
                                                             Long admissionId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // This alias and the admission alias use createAlias's default inner join, so sequences
        // without an event are dropped.
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // The result join is an inner join that also requires the same event and the same variant
        // as the sequence. A sequence with no result on its own variant is left out, and a
        // sequence with results for many admissions is repeated once for each of them.
        criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResults", JoinType.INNER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("examinationResults.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id")
                        , Restrictions.eqProperty("examinationResults.courseVariant.id", "this.courseVariant.id")
                ));
        criteria.createAlias("examinationResults.admission", "admission");
        // The variant is inner joined, so sequences without a variant are excluded before any
        // filter below is applied.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // Schedule dates and time slots are left joined and matched to the sequence's variant and
        // period. They feed only the ordering, so a sequence without a schedule still comes back.
        criteria.createAlias("evaluationSequenceDetail.evaluationGroupScheduleDates", "evaluationGroupScheduleDates", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("evaluationGroupScheduleDates.courseVariant.id", "this.courseVariant.id")
                        , Restrictions.eqProperty("evaluationGroupScheduleDates.period.id", "this.period.id")
                ));
        criteria.createAlias("evaluationSequenceDetail.groupScheduleBatches", "groupScheduleBatches", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("groupScheduleBatches.courseVariant.id", "this.courseVariant.id")
                        , Restrictions.eqProperty("groupScheduleBatches.period.id", "this.period.id")
                ));
        // Variants whose exam is already marked completed are left out.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (programId != null) {
            // The program is tested through the batch of the sequence's period, not through a
            // program reference on the sequence.
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Each list filter applies only when the list is non-null and non-empty; an empty list
        // means no filter, not no rows.
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if (cvIds != null && !cvIds.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", cvIds),
                    Restrictions.isNull("courseVariant.id")));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        // Rows come back in time order: schedule date, then slot start time, then period, course,
        // section and event number.
        criteria.addOrder(Order.asc("evaluationGroupScheduleDates.scheduleDate"));
        criteria.addOrder(Order.asc("groupScheduleBatches.timeFrom"));
        criteria.addOrder(Order.asc("period.programPeriodName"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("section.sectionCode"));
        criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
        // proList stays empty here, so no group-by is requested.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EventDetailListModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Serves filter lists. All given ids narrow the sequences first, then filterByType decides
     * which entity's id and value are returned and adds its own text search and ordering. Null ids
     * and empty location lists skip their filters.
     */
    @Override
    public List<NameValueModel> findAllFilters(List<Long> academyLocationIdList, Long evaluationGroupId,
                                               Long evaluationPlanId, Long courseId, Long courseVariantId,
                                               Long sectionId, Long periodId, String filterType, String textSearch, Long eventId,
                                               Long programId, Long batchId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseId != null) {
            // A course id matches either the course itself or its parent, so choosing course 10
            // also returns sequences of every course whose parent is 10.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        // filterByType must run before DAOUtil because it fills the projection map and proList
        // that the transform reads.
        filterByType(filterType, textSearch, criteria, projections, proList);

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Matches filterType, ignoring case, against the MarkEntryFilterEnum values. The matching
     * branch sets id and value (some branches also set code, secondValue or secondId), an optional
     * case-insensitive search on the displayed field, a sort on that field and a group-by on the
     * entity id. filterType must not be null, since equalsIgnoreCase is called on it. A value that
     * matches no branch adds nothing, so the projection map and proList stay empty.
     */
    private void filterByType(String filterType, String textSearch, Criteria
            criteria, Map<String, String> projections, ProjectionList proList) {
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
            projections.put("period.id", "id");
            projections.put("period.programPeriodName", "value");
            projections.put("program.programCode", "code");
            // The period branch also carries the program code and the batch name, so callers can
            // tell apart periods of the same name.
            projections.put("batch.batchName", "secondValue");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("period.programPeriodName", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("period.programPeriodName"));
            proList.add(Projections.groupProperty("period.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
            projections.put("course.id", "id");
            projections.put("course.courseCodeName", "value");
            projections.put("course.courseCode", "code");
            // The parent course id goes into secondId, next to the course's own id in id.
            projections.put("course.parentCourse.id", "secondId");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("course.courseCode", textSearch, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("course.courseName", textSearch, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("course.nameToBePrinted", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }

            criteria.addOrder(Order.asc("course.courseCodeName"));
            proList.add(Projections.groupProperty("course.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE_VARIANT.toValue())) {
            projections.put("courseVariant.id", "id");
            projections.put("courseVariant.courseVariantCode", "value");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }

            // The variant branch drops variants whose exam is completed. Because the variant is
            // left joined, this test also drops sequences with no variant, since a null flag is
            // not equal to false.
            criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
            criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
            proList.add(Projections.groupProperty("courseVariant.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PLAN.toValue())) {
            projections.put("evaluationPlan.id", "id");
            projections.put("evaluationPlan.evaluationPlanNumber", "value");
            projections.put("evaluationPlan.evaluationPlanType", "code");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber",
                        textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }

            criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
            proList.add(Projections.groupProperty("evaluationPlan.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.SECTION.toValue())) {
            projections.put("section.id", "id");
            projections.put("section.sectionCode", "value");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("section.sectionCode",
                        textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }

            criteria.addOrder(Order.asc("section.sectionCode"));
            proList.add(Projections.groupProperty("section.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVALUATION_GROUP.toValue())) {
            projections.put("evaluationGroup.id", "id");
            projections.put("evaluationGroup.evaluationGroupCode", "value");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("evaluationGroup.evaluationGroupCode"
                        , textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("evaluationGroup.evaluationGroupCode"));
            proList.add(Projections.groupProperty("evaluationGroup.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVENT.toValue())) {
            projections.put("evaluationSequenceDetail.id", "id");
            projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber"
                        , textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
            proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
            projections.put("program.id", "id");
            projections.put("program.programName", "value");
            projections.put("program.programCode", "code");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                // A program matches when the text appears in its name, code, short name or print
                // name.
                nameDisjunction.add(Restrictions.ilike("program.programName", textSearch, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("program.programCode", textSearch, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("program.programShortName", textSearch,
                                MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("program.programNameToBePrint", textSearch,
                                MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("program.programName"));
            proList.add(Projections.groupProperty("program.id"));
        } else if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
            projections.put("batch.id", "id");
            projections.put("batch.batchName", "value");
            if (textSearch != null && !textSearch.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();

                nameDisjunction.add(Restrictions.ilike("batch.batchName", textSearch, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            criteria.addOrder(Order.asc("batch.batchName"));
            proList.add(Projections.groupProperty("batch.id"));
        }
    }

    /**
     * Builds the staff allocation grid with one row per sequence, including course, variant,
     * section, event, plan and period ids and names, sorted by plan, course, variant and section.
     * Null ids skip their filters, and paging is applied when dataListCriteria is given.
     */
    @Override
    public List<ExamTimeSlotGridModel> gridDataForStaffAllocation(DataListCriteria dataListCriteria,
                                                                  Long evaluationGroupId, Long academyLocationId, Boolean needOtherEvent,
                                                                  Long programId, Long batchId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        // needOtherEvent has three states. With null, only variants whose exam is not completed
        // pass, which also removes variant-less rows because of the left join. With false, the
        // same test applies together with an explicit not-null variant. With true, only
        // variant-less rows are returned and the completed test is skipped.
        if (needOtherEvent == null || !needOtherEvent) {
            criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (needOtherEvent != null) {
            if (needOtherEvent) {
                criteria.add(Restrictions.isNull("courseVariant.id"));
            } else {
                criteria.add(Restrictions.isNotNull("courseVariant.id"));
            }
        }

        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("course.courseCodeName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
        // Grouping by the sequence id gives one grid row for each sequence.
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
        criteria.addOrder(Order.asc("section.sectionCode"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamTimeSlotGridModel.class);
        // Paging is set from dataListCriteria after the transform is in place. Without it, every
        // matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * Returns the courses of sequences as id, code-name and code, narrowed by any given group,
     * batch, term, program, period, category, department and name. Course, batch, program, academy
     * location and group are inner joined, so sequences without any of them are dropped.
     */
    @Override
    public List<NameValueModel> findAllCourseByEGroupAndBatchId(Long evaluationGroupId, String name, Long
            batchId, Long academicTermId, Long programId, Long periodId, Long programCategoryId, Long
                                                                        programDepartmentId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("course", "course");
        criteria.createAlias("batch", "batch");
        // The period comes from the batch's period configurations, not from the sequence. The
        // period filter therefore keeps sequences whose batch has that period, and a batch with
        // several periods repeats each sequence once for each period.
        criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId",
                "programDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        // The term is the evaluation group's term, joined left outer so groups without a term
        // still appear when no term filter is given.
        criteria.createAlias("evaluationGroup.academicTerm", "academicTerm"
                , JoinType.LEFT_OUTER_JOIN);

        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (programDepartmentId != null) {
            criteria.add(Restrictions.eq("programDepartment.id", programDepartmentId));
        }
        // isNotBlank skips names that are null, empty or only whitespace; otherwise the name is
        // matched in the course name or code-name.
        if (StringUtils.isNotBlank(name)) {

            Disjunction nameDisjunction = Restrictions.disjunction();

            nameDisjunction.add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Works like findAllEvaluationGroup but takes lists of ids, adds a search on group code and a
     * term filter, and hands id and code pairs to DAOUtil. Null or empty lists drop their filters,
     * except the variant list.
     */
    @Override
    public List<NameValueModel> findAllEvaluationGroupByIds(List<Long> eventIds, List<Long> courseVariantIds,
                                                            List<Long> sectionIds, Date examDateCheck, Boolean applicationCheck,
                                                            String evaluationGroupStatus, List<Long> periodIds,
                                                            String evaluationGroupCode, Long academicTermId) {
        DetachedCriteria subQuery =
                DetachedCriteria.forClass(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        if (eventIds != null && !eventIds.isEmpty()) {
            subQuery.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            subQuery.add(Restrictions.in("courseVariant.id", courseVariantIds));
        } else {
            // With no variant ids the subquery keeps only sequences without a variant, so passing
            // an empty list never means every variant.
            subQuery.add(Restrictions.isNull("courseVariant.id"));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            subQuery.add(Restrictions.in("section.id", sectionIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            subQuery.add(Restrictions.in("period.id", periodIds));
        }


        subQuery.setProjection(Projections.property("evaluationGroup.id"));
        Criteria criteria1 = getCriteria(EvaluationGroup.class);

        criteria1.add(Property.forName("id").in(subQuery));
        if (evaluationGroupStatus != null && !evaluationGroupStatus.equalsIgnoreCase("")) {
            criteria1.add(Restrictions.eq("evaluationGroupStatus", evaluationGroupStatus).ignoreCase());
        }
        if (examDateCheck != null) {
            // This check compares the group's start date, not its end date: a group that started
            // before the check date is dropped even if it is still running.
            criteria1.add(Restrictions.ge("examdateFrom", examDateCheck));
        }
        if (applicationCheck != null && applicationCheck) {
            criteria1.add(Restrictions.or(Restrictions.le("applicationStartDate", new Date()), Restrictions.isNull("applicationStartDate")));
            criteria1.add(Restrictions.or(Restrictions.ge("applicationTillDate", new Date()), Restrictions.isNull("applicationTillDate")));
        }

        // The code search ignores case and matches anywhere, so "mid" finds a group coded
        // "SEM-MID-01".
        if (evaluationGroupCode != null && !evaluationGroupCode.equalsIgnoreCase("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("evaluationGroupCode",
                    evaluationGroupCode, MatchMode.ANYWHERE));
            criteria1.add(nameDisjunction);
        }

        if (academicTermId != null) {
            // academicTerm.id is read on the root group without an alias, since only the
            // identifier is compared.
            criteria1.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        criteria1.addOrder(Order.asc("evaluationGroupCode"));
        projections.put("id", "id");
        projections.put("evaluationGroupCode", "code");
        criteria1.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        DAOUtil.transformResultListToBeanClass(criteria1, projections, NameValueModel.class);
        return executeCriteria(criteria1);
    }

    /**
     * Returns course id, code-name, code, variant id and event id for the sequences of several
     * groups, optionally narrowed by term, location and name. Course, variant, group and term are
     * inner joined, so a sequence that lacks any of them is dropped. evaluationGroupIds must not
     * be null; an empty list means no group filter.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllCoursesVariantsByEvaluationGroupIds(List<Long>
                                                                                                    academyLocationIdss, List<Long> evaluationGroupIds, String name, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariants", JoinType.INNER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("evaluationGroup.academicTerm", "academicTerm");
        projections.put("course.id", "id");
        projections.put("course.courseCodeName", "value");
        projections.put("course.courseCode", "code");
        projections.put("courseVariants.id", "courseVariantId");
        projections.put("evaluationSequenceDetail.id", "detailSequenceId");

        if (!evaluationGroupIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIds));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
            // The program is joined only when locations are given, so sequences without a program
            // are not dropped when no location is asked for.
            criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdss));
        }
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();

            nameDisjunction.add(Restrictions.ilike("courseVariants.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * For the given events, returns the group, event, period and variant ids of sequences whose
     * group is in progress or pending; both statuses are compared ignoring case. Each matching
     * sequence gives one row.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationGroupIdByEventIds(List<Long> sequenceDetailIds) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIds));

        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("evaluationSequenceDetail.id", "detailSequenceId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");

        criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus",
                EvaluationGroupStatusEnum.IN_PROGRESS.toValue()).ignoreCase(),
                Restrictions.eq("evaluationGroup.evaluationGroupStatus", EvaluationGroupStatusEnum.PENDING.toValue()).ignoreCase()));
        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the periods of matching sequences as id and print name, one row per period through
     * the group-by, sorted by the period's sequence number. Term and batch are reached through the
     * period, not through the group. academyLocationId adds no restriction.
     */
    @Override
    public List<NameValueModel> findAllAssesmentGroupProgramPeriod(Long evaluationGroupId, Long academicTermId, Long
            academyLocationId, Long batchId) {
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        projections.put("period.id", "id");
        projections.put("period.printName", "value");
        proList.add(Projections.groupProperty("period.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns variant ids and codes of sequences, narrowed by any given course, group, batch,
     * term, program, period, category, department and variant-code search. Everything is left
     * joined, so missing associations never drop a row unless they are filtered on. Period and
     * term come from the batch's period configurations, so a batch with several periods repeats
     * each sequence.
     */
    @Override
    public List<NameValueModel> findAllCourseVarientByEGroupAndCourseId(Long evaluationGroupId, String name,
                                                                        Long batchId, Long academicTermId, Long programId, Long periodId, Long programCategoryId,
                                                                        Long programDepartmentId, Long courseId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId",
                "programDepartment", JoinType.LEFT_OUTER_JOIN);
        projections.put("courseVariant.id", "id");
        projections.put("courseVariant.courseVariantCode", "value");

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (programDepartmentId != null) {
            criteria.add(Restrictions.eq("programDepartment.id", programDepartmentId));
        }
        if (StringUtils.isNotBlank(name)) {

            Disjunction nameDisjunction = Restrictions.disjunction();

            nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns plan ids and numbers of sequences, narrowed by plan type, academy location, course,
     * variant, group, batch, term, program, period, category, department and a search on plan
     * number. The plan type is compared exactly. The location and program come from the sequence's
     * batch, and the term comes from the group.
     */
    @Override
    public List<NameValueModel> findAllPlanByGroup(Long evaluationGroupId, String name, Long batchId,
                                                   Long academicTermId, Long programId, Long periodId, Long programCategoryId,
                                                   Long programDepartmentId, Long courseId, Long courseVarientId,
                                                   String evaluationType, Long academyLocationId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId",
                "programDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        projections.put("evaluationPlan.id", "id");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");

        if (evaluationType != null && !evaluationType.isEmpty()) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVarientId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (programDepartmentId != null) {
            criteria.add(Restrictions.eq("programDepartment.id", programDepartmentId));
        }
        if (StringUtils.isNotBlank(name)) {

            Disjunction nameDisjunction = Restrictions.disjunction();

            nameDisjunction.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * @return Return the grid model object to get generate for report Date, Time, Center, Education level,
     * course Variant, Program.
     */
    @Override
    public List<ExamTimeSlotGridModel> generateAssessmentGroupReport(Map<String, Object> formDataParams) {

        // Builds the assessment group report from form values. Aliases are created first, because
        // every helper below refers to them by name. Each helper reads its own keys from
        // formDataParams and treats a missing key, a null value or an empty string as no filter,
        // so an empty map lists every sequence that survives the inner joins.
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);

        // Must run before any restriction helper. The center helper adds its own aliases only when
        // a center type is given.
        addAliasForGroupReport(criteria);

        //For Non Group Search
        restrictionsForAssessmentReport(formDataParams, criteria);

        //Group Search Program, batch, period and academy location
        programBatchPeriodRestrictions(formDataParams, criteria);
        //Group Search center Type and center
        examCenterRestrictions(formDataParams, criteria);
        // Exam date Restrictions
        groupDateRestrictions(formDataParams, criteria);

        // Group Search Event
        eventDateRestrictions(formDataParams, criteria);

        //Course and variant Group Search
        courseAndVariantRestrictions(formDataParams, criteria);

        // Plan search
        evaluationPlanRestrictions(formDataParams, criteria);
        // Values map report columns onto ExamTimeSlotGridModel properties: location, category,
        // group, year, program, batch, period, course, variant, schedule, slot batch, plan, event
        // number and maximum marks.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Generate Report For Grid
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("programCategory.categoryName", "programCategoryName");
        projections.put("evaluationGroup.evaluationGroupCodePrintName", "evaluationGroupName");
        projections.put("academicTerm.value", "academicYear");

        projections.put("program.programNameToBePrint", "programName");
        projections.put("program.programSequence", "programSequence");
        projections.put("batch.printName", "programBatchName");
        projections.put("period.printName", "periodName");

        projections.put("course.courseCodeToBePrinted", "courseCode");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");

        projections.put("evaluationGroupScheduleDates.scheduleDate", "scheduleDate");
        projections.put("groupScheduleBatches.batchName", "batchName");

        projections.put("evaluationPlan.printNameInMarksheet", "evaluationPlanName");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
        projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
        // Rows come back in time order by schedule date and slot batch, then by plan name, event
        // number and program sequence.
        criteria.addOrder(Order.asc("evaluationGroupScheduleDates.scheduleDate"));
        criteria.addOrder(Order.asc("groupScheduleBatches.batchName"));
        criteria.addOrder(Order.asc("evaluationPlan.printNameInMarksheet"));
        criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
        criteria.addOrder(Order.asc("program.programSequence"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, ExamTimeSlotGridModel.class);
        return executeCriteria(criteria);
    }

    /**
     * createAlias without a join type is an inner join, so every sequence in the report must have
     * a plan, event, course, variant, batch, period, program, academy location, category,
     * department and group. Only the term, schedule dates and slot batches are optional.
     */
    private static void addAliasForGroupReport(Criteria criteria) {
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("course", "course");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("batch", "batch");
        criteria.createAlias("period", "period");
        criteria.createAlias("program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("program.programCategory", "programCategory");
        criteria.createAlias("program.departmentByProgramDepartmentId",
                "programDepartment");
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("evaluationGroup.academicTerm", "academicTerm"
                , JoinType.LEFT_OUTER_JOIN);
        // Schedule dates and slot batches come from the group, but the ON conditions keep only
        // those for the same variant and event as the sequence. A sequence with two such dates and
        // one slot batch gives two rows.
        criteria.createAlias("evaluationGroup.evaluationGroupScheduleDates", "evaluationGroupScheduleDates", JoinType.LEFT_OUTER_JOIN
                , Restrictions.and(
                        Restrictions.eqProperty("this.courseVariant.id", "evaluationGroupScheduleDates.courseVariant.id"),
                        Restrictions.eqProperty("this.evaluationSequenceDetail.id", "evaluationGroupScheduleDates.evaluationSequenceDetail.id")
                ));
        criteria.createAlias("evaluationGroup.groupScheduleBatches", "groupScheduleBatches", JoinType.LEFT_OUTER_JOIN
                , Restrictions.and(
                        Restrictions.eqProperty("this.courseVariant.id", "groupScheduleBatches.courseVariant.id"),
                        Restrictions.eqProperty("this.evaluationSequenceDetail.id", "groupScheduleBatches.evaluationSequenceDetail.id")
                ));
    }

    /**
     * Id values in formDataParams must be Integer instances, because each one is cast to Integer
     * before longValue; a Long in the map would throw ClassCastException. This helper applies the
     * term, the group, the department and category through another helper, and then the status.
     */
    private static void restrictionsForAssessmentReport(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("ACADEMIC_TERM_ID") != null && !"".equals(formDataParams.get("ACADEMIC_TERM_ID"))) {
            criteria.add(Restrictions.eq("academicTerm.id", ((Integer) formDataParams.get("ACADEMIC_TERM_ID")).longValue()));
        }
        if (formDataParams.get("EVALUATION_GROUP") != null && !"".equals(formDataParams.get("EVALUATION_GROUP"))) {
            criteria.add(Restrictions.eq("evaluationGroup.id", ((Integer) formDataParams.get("EVALUATION_GROUP")).longValue()));
        }
        progGroupCatagoryRestrictions(formDataParams, criteria);
        if (formDataParams.get("EVALUATION_GROUP_STATUS") != null && !"".equals(formDataParams.get("EVALUATION_GROUP_STATUS"))) {
            // Group status is compared ignoring case.
            criteria.add(Restrictions.eq("evaluationGroup.evaluationGroupStatus", ((String) formDataParams.get("EVALUATION_GROUP_STATUS"))).ignoreCase());
        }
    }

    /**
     * Department and category are tested on aliases that hang off the program.
     */
    private static void progGroupCatagoryRestrictions(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("PROGRAM_DEPARTMENT_ID") != null && !"".equals(formDataParams.get("PROGRAM_DEPARTMENT_ID"))) {
            criteria.add(Restrictions.eq("programDepartment.id", ((Integer) formDataParams.get("PROGRAM_DEPARTMENT_ID")).longValue()));
        }
        if (formDataParams.get("PROGRAM_CATAGORY_ID") != null && !"".equals(formDataParams.get("PROGRAM_CATAGORY_ID"))) {
            criteria.add(Restrictions.eq("programCategory.id", ((Integer) formDataParams.get("PROGRAM_CATAGORY_ID")).longValue()));
        }
    }

    /**
     * The plan type is compared exactly, and the plan id goes through the same Integer cast as the
     * other ids.
     */
    private static void evaluationPlanRestrictions(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("EVALUATION_TYPE") != null && !"".equals(formDataParams.get("EVALUATION_TYPE"))) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", (String) formDataParams.get("EVALUATION_TYPE")));
        }

        if (formDataParams.get("EVALUATION_PLAN_ID") != null && !"".equals(formDataParams.get("EVALUATION_PLAN_ID"))) {
            criteria.add(Restrictions.eq("evaluationPlan.id", ((Integer) formDataParams.get("EVALUATION_PLAN_ID")).longValue()));
        }
    }

    /**
     * Course and variant ids are tested on their inner-joined aliases, so a variant filter also
     * needs the variant to exist on the sequence.
     */
    private static void courseAndVariantRestrictions(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("COURSE_ID") != null && !"".equals(formDataParams.get("COURSE_ID"))) {
            criteria.add(Restrictions.eq("course.id", ((Integer) formDataParams.get("COURSE_ID")).longValue()));
        }

        if (formDataParams.get("COURSE_VARIANT_ID") != null && !"".equals(formDataParams.get("COURSE_VARIANT_ID"))) {
            criteria.add(Restrictions.eq("courseVariant.id", ((Integer) formDataParams.get("COURSE_VARIANT_ID")).longValue()));
        }
    }

    /**
     * Program, batch, period and academy location filters. The location uses the key
     * "academyLocationId", spelled differently from the upper-case keys.
     */
    private static void programBatchPeriodRestrictions(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("PROGRAM_ID") != null && !"".equals(formDataParams.get("PROGRAM_ID"))) {
            criteria.add(Restrictions.eq("program.id", ((Integer) formDataParams.get("PROGRAM_ID")).longValue()));
        }
        if (formDataParams.get("BATCH_ID") != null && !"".equals(formDataParams.get("BATCH_ID"))) {
            criteria.add(Restrictions.eq("batch.id", ((Integer) formDataParams.get("BATCH_ID")).longValue()));
        }
        if (formDataParams.get("PERIOD_ID") != null && !"".equals(formDataParams.get("PERIOD_ID"))) {
            criteria.add(Restrictions.eq("period.id", ((Integer) formDataParams.get("PERIOD_ID")).longValue()));
        }
        if (formDataParams.get("academyLocationId") != null && !"".equals(formDataParams.get("academyLocationId"))) {
            criteria.add(Restrictions.eq("academyLocation.id", ((Integer) formDataParams.get("academyLocationId")).longValue()));
        }
    }

    /**
     * The center joins are added only when CENTER_TYPE is given, and they match centers on the
     * same variant and event as the sequence. CENTER_ID is read only inside this branch, so a
     * center id without a center type has no effect.
     */
    private static void examCenterRestrictions(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("CENTER_TYPE") != null && !"".equals(formDataParams.get("CENTER_TYPE"))) {
            criteria.createAlias("evaluationGroup.evaluationGroupCenters", "evaluationGroupCenters", JoinType.LEFT_OUTER_JOIN,
                    Restrictions.and(
                            Restrictions.eqProperty("this.courseVariant.id", "evaluationGroupCenters.courseVariant.id"),
                            Restrictions.eqProperty("this.evaluationSequenceDetail.id", "evaluationGroupCenters.evaluationSequenceDetail.id")
                    ));
            criteria.createAlias("evaluationGroupCenters.examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
            // The center type is compared ignoring case. Because the test is in the WHERE clause,
            // it drops sequences that have no matching center row.
            criteria.add(Restrictions.eq("examCenter.centerType", ((String) formDataParams.get("CENTER_TYPE"))).ignoreCase());
            if (formDataParams.get("CENTER_ID") != null && !"".equals(formDataParams.get("CENTER_ID"))) {
                criteria.add(Restrictions.eq("examCenter.id", ((Integer) formDataParams.get("CENTER_ID")).longValue()));
            }
        }
    }

    /**
     * Keeps groups that start on or after the start date and end on or before the end date, so a
     * group that runs past the end date is dropped even when it starts inside the range. The
     * strings are parsed by DAOUtil.stringToDateConvertion.
     */
    private static void groupDateRestrictions(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("EVALUATION_GROUP_START_DATE") != null && !"".equals(formDataParams.get("EVALUATION_GROUP_START_DATE"))) {
            Date startDate = DAOUtil.stringToDateConvertion(formDataParams.get("EVALUATION_GROUP_START_DATE").toString());
            criteria.add(Restrictions.ge("evaluationGroup.examdateFrom", startDate));
        }
        if (formDataParams.get("EVALUATION_GROUP_END_DATE") != null && !"".equals(formDataParams.get("EVALUATION_GROUP_END_DATE"))) {
            Date endDate = DAOUtil.stringToDateConvertion(formDataParams.get("EVALUATION_GROUP_END_DATE").toString());
            criteria.add(Restrictions.le("evaluationGroup.examdateTill", endDate));
        }
    }

    /**
     * Filters on the left-joined schedule date. Any event date bound therefore also drops
     * sequences with no matching schedule date, since a null date fails both comparisons.
     */
    private static void eventDateRestrictions(Map<String, Object> formDataParams, Criteria criteria) {
        if (formDataParams.get("EVALUATION_EVENT_START_DATE") != null && !"".equals(formDataParams.get("EVALUATION_EVENT_START_DATE"))) {
            Date startDate = DAOUtil.stringToDateConvertion(formDataParams.get("EVALUATION_EVENT_START_DATE").toString());
            criteria.add(Restrictions.ge("evaluationGroupScheduleDates.scheduleDate", startDate));
        }
        if (formDataParams.get("EVALUATION_EVENT_END_DATE") != null && !"".equals(formDataParams.get("EVALUATION_EVENT_END_DATE"))) {
            Date endDate = DAOUtil.stringToDateConvertion(formDataParams.get("EVALUATION_EVENT_END_DATE").toString());
            criteria.add(Restrictions.le("evaluationGroupScheduleDates.scheduleDate", endDate));
        }
    }

    /**
     * Tells whether any sequence for the given events belongs to a group that is in progress or
     * pending, with both statuses compared ignoring case. With a null or empty event list, it asks
     * whether any such sequence exists at all.
     */
    @Override
    public Boolean isEvaluationGroupIdExists(List<Long> eventIds) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus",
                EvaluationGroupStatusEnum.IN_PROGRESS.toValue()).ignoreCase(),
                Restrictions.eq("evaluationGroup.evaluationGroupStatus", EvaluationGroupStatusEnum.PENDING.toValue()).ignoreCase()));

        if (eventIds != null && !eventIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }

        criteria.setMaxResults(1);
        // The row count is taken over all matches. The one-row limit only caps the single count
        // row that comes back.
        criteria.setProjection(Projections.rowCount());
        Long count = (Long) criteria.uniqueResult();
        // uniqueResult can be null, so the count is checked before it is compared; a null or zero
        // count returns false.
        if (count != null && count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the plan number of a group's sequences, grouped by the group id, read with
     * uniqueResult. It expects the query to give at most one row; with a null id the group filter
     * is dropped.
     */
    @Override
    public NameValueModel getPlanName(Long evalGroupId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("evaluationPlan", "evaluationPlan");

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        if (evalGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
        }
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("evaluationGroup.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }

    /**
     * Returns one sequence whose group has applicationFlag "ALL_ELIGIBLE_PERSONS_COVERED" and is
     * in progress or pending, or null when none matches. Null arguments drop their filters,
     * including cvId. Without an ordering, which sequence comes back among several matches is not
     * fixed.
     */
    @Override
    public EvaluationGroupSequence findGroupCurrentlyInprogress(Long eventId, Long cvId,
                                                                Long sectionId, Long periodId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (cvId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", cvId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("evaluationGroup.applicationFlag", "ALL_ELIGIBLE_PERSONS_COVERED"));
        criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus",
                EvaluationGroupStatusEnum.IN_PROGRESS.toValue()).ignoreCase(),
                Restrictions.eq("evaluationGroup.evaluationGroupStatus", EvaluationGroupStatusEnum.PENDING.toValue()).ignoreCase()));
        // Limiting to one row keeps uniqueResult from failing when several sequences match.
        criteria.setMaxResults(1);
        return (EvaluationGroupSequence) criteria.uniqueResult();

    }

    /**
     * Runs criteria.list() directly instead of executeCriteria. A null argument drops its filter,
     * so with both null every sequence is returned.
     */
    @Override
    public List<EvaluationGroupSequence> findAllEvaluationGroupByCourseVarient(Long courseVariantId, Long eventId) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        return criteria.list();
    }

    /**
     * Returns distinct combinations of variant, event, period, section and group. Each of these is
     * inner joined, so sequences that lack any of them are left out. Null or empty sets drop their
     * filters, since CollectionUtils.isEmpty treats null as empty.
     */
    @Override
    public List<ExamPlanRankBasicModel> findAllMappedAssessmentEvents(Long evaluationGroupId, Set<Long> eventIds,
                                                                      Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("period", "period");
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("section", "section");

        if (evaluationGroupId != null)
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));

        if (!CollectionUtils.isEmpty(eventIds))
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));

        if (!CollectionUtils.isEmpty(courseVariantIds))
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

        if (!CollectionUtils.isEmpty(periodIds))
            criteria.add(Restrictions.in("period.id", periodIds));

        if (!CollectionUtils.isEmpty(sectionIds))
            criteria.add(Restrictions.in("section.id", sectionIds));

        // Each group-by value lands in the ExamPlanRankBasicModel property named by its alias: the
        // event id in examinationResultId and the group id in admissionId.
        ProjectionList projectionList = Projections.projectionList()
                .add(Projections.groupProperty("courseVariant.id"), "courseVariantId")
                .add(Projections.groupProperty("evaluationSequenceDetail.id"), "examinationResultId")
                .add(Projections.groupProperty("period.id"), "periodId")
                .add(Projections.groupProperty("section.id"), "sectionId")
                .add(Projections.groupProperty("evaluationGroup.id"), "admissionId");

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(ExamPlanRankBasicModel.class));
        return executeCriteria(criteria);
    }

    /**
     * Returns the sequences of groups whose exam period has not yet ended, narrowed by any
     * non-empty event, variant, section and period collections. Each row carries the sequence,
     * period, section, variant and group ids, the group's applicationFlag as value and the event
     * id as secondId.
     */
    @Override
    public List<ExamNameValueModel> findAllEvaluationGroupDetails(Collection<Long> eventIds,
                                                                  Collection<Long> courseVariantIds, Collection<Long> sectionIds, Collection<Long> periodIds) {
        Criteria criteria = getCriteria(EvaluationGroupSequence.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        if (CollectionUtils.isNotEmpty(eventIds))
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));

        if (CollectionUtils.isNotEmpty(courseVariantIds))
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

        if (CollectionUtils.isNotEmpty(sectionIds))
            criteria.add(Restrictions.in("section.id", sectionIds));

        if (CollectionUtils.isNotEmpty(periodIds))
            criteria.add(Restrictions.in("period.id", periodIds));

        // Now includes the time of day, so a group whose examdateTill holds a date at midnight is
        // dropped from that moment onward.
        criteria.add(Restrictions.ge("evaluationGroup.examdateTill", new Date()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("period.id", "periodId");
        projections.put("section.id", "sectionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("evaluationGroup.applicationFlag", "value");
        projections.put("evaluationSequenceDetail.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
        return executeCriteria(criteria);
    }
}
