/*
 * Reads and writes CourseVariantEventMapping rows, each tying an evaluation sequence detail (the
 * "event") to either an evaluation type course or an evaluation type program and carrying an event
 * status. Most methods build a Hibernate Criteria from optional filters, where a null or empty
 * argument simply adds no restriction, and several also limit rows to the logged-in academy
 * location supplied by academiaHelper. Methods that return model beans fill a map of property path
 * to bean field and pass it to DAOUtil, which sets up the result transformation; the others return
 * entities, ids or status strings. Bulk status updates and deletes bypass Criteria and run as
 * queries on the current session. No state is shared between calls beyond the injected helper, so
 * methods can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamCourseVariantEventModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name "courseVariantEventMappingDAO". Each method
 * builds its own Criteria, and there is no per-call field state.
 */
@Repository("courseVariantEventMappingDAO")
public class CourseVariantEventMappingDAOImpl extends GenericDAOImpl<CourseVariantEventMapping, Long>
        implements CourseVariantEventMappingDAO {

    /**
     * Supplies the logged-in academy location id, which several queries compare against the
     * program's or course variant's academyLocation.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Passing the entity class lets the inherited GenericDAOImpl operations work on
     * CourseVariantEventMapping with Long ids.
     */
    public CourseVariantEventMappingDAOImpl() {
        super(CourseVariantEventMapping.class);
    }

    /**
     * Builds one flattened status row per mapping for the evaluation plan screens, joining the
     * event up through sequence, level two, level one and plan. isAcademicScheme is unboxed at the
     * branch, so it must not be null. It selects whether period, batch, program and section are
     * reached through the type course or the type program. The result is a list of
     * EvaluationPlanStatusModel beans, paged when dataListCriteria is given.
     */
    @Override
    public List<EvaluationPlanStatusModel> findSeqDetailByEvalPlanIdAndStatus(DataListCriteria dataListCriteria,
                                                                              Long evaluationPlanId, Long courseVariantId,
                                                                              Long programId, Long batchId, Long periodId, Long sectionId,
                                                                              Long academicTermId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
                                                                              Long evaluationSequenceId, Long evaluationSequenceDetailId, Boolean isAcademicScheme,
                                                                              Long courseId, Boolean isDynamic, Long portalId) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // These aliases use the default inner join, so a mapping whose event chain is missing any
        // link up to the plan is dropped from the result.
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        // Academic scheme: course-side joins are left outer, but the location restriction below
        // compares courseVariant.academyLocation.id, so rows without a course variant still fail
        // that SQL equality and drop out.
        if (isAcademicScheme) {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeCourse.section", "section", JoinType.LEFT_OUTER_JOIN);
            // Course parameters are joined only for the same period as the mapping's type course,
            // so the faculty name comes from that period's setup and not from another period of
            // the same variant.
            criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions
                    .eqProperty("evaluationTypeCourse.period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            // A variant without faculty still yields a row with a null facultyName, because this
            // join is left outer.
            criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
            // Dynamic schemes keep only mappings that have an exam event detail for the same type
            // course and the same event. The inner join with that extra condition drops the rest.
            if (isDynamic != null && isDynamic) {
                criteria.createAlias("evaluationTypeCourse.examEventDetails", "examEventDetails", JoinType.INNER_JOIN, Restrictions
                        .eqProperty("this.evaluationSequenceDetail.id", "examEventDetails.evaluationSequenceDetail.id"));
                criteria.add(Restrictions.isNotNull("examEventDetails.id"));
            }
            // The method, sub-type and type status mappings are matched to this mapping's own type
            // course, so methodStatus, subTypeStatus and typeStatus describe this course. They
            // come out null when no such row exists.
            criteria.createAlias("evaluationSequence.courseVariantMethodMappings", "courseVariantMethodMapping",
                    JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("this.evaluationTypeCourse.id", "courseVariantMethodMapping.evaluationTypeCourse.id"));
            criteria.createAlias("evaluationPlanLevelTwo.courseVariantSubTypeMappings", "courseVariantSubTypeMapping",
                    JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("this.evaluationTypeCourse.id", "courseVariantSubTypeMapping.evaluationTypeCourse.id"));
            criteria.createAlias("evaluationPlanLevelOne.courseVariantTypeMappings", "courseVariantTypeMapping", JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("this.evaluationTypeCourse.id", "courseVariantTypeMapping.evaluationTypeCourse.id"));
            // The course variant code fills courseVariantName. In the program branch the same
            // field gets the section's alternate name, so both kinds of rows fill the same bean
            // field.
            projections.put("courseVariant.id", "courseVariantId");
            projections.put("courseVariant.courseVariantCode", "courseVariantName");
            projections.put("facultyId.printName", "facultyName");
            projections.put("course.id", "courseId");
            projections.put("course.parentCourse.id", "parentCourseId");
            projections.put("evaluationTypeCourse.id", "evaluationTypeCourseId");
            projections.put("evaluationTypeCourse.id", "evaluationTypeCourseId");
            projections.put("section.sectionCode", "sectionName");
        } else {
            // Program scheme: the program batch period configuration is aliased as "period", with
            // academicTerm, batch and program alongside it. This lets the shared projections and
            // filters below use the same alias names in both branches.
            criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeProgram.section", "section", JoinType.LEFT_OUTER_JOIN);
            // The section's class teacher stands in as facultyName for program rows, the same
            // field that holds the course faculty in academic rows.
            criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            projections.put("section.id", "sectionId");
            projections.put("section.sectionCode", "sectionName");
            projections.put("classTeacher.printName", "facultyName");
            projections.put("section.alternateName", "courseVariantName");
            // The same three status joins as in the academic branch, here matched on the mapping's
            // evaluation type program instead of its type course.
            criteria.createAlias("evaluationSequence.courseVariantMethodMappings", "courseVariantMethodMapping",
                    JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("this.evaluationTypeProgram.id", "courseVariantMethodMapping.evaluationTypeProgram.id"));
            criteria.createAlias("evaluationPlanLevelTwo.courseVariantSubTypeMappings", "courseVariantSubTypeMapping",
                    JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("this.evaluationTypeProgram.id", "courseVariantSubTypeMapping.evaluationTypeProgram.id"));
            criteria.createAlias("evaluationPlanLevelOne.courseVariantTypeMappings", "courseVariantTypeMapping", JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("this.evaluationTypeProgram.id", "courseVariantTypeMapping.evaluationTypeProgram.id"));
        }

        // These projections use aliases created in both branches, so they apply to every row
        // whichever scheme is chosen.
        projections.put("evaluationPlan.id", "evalPlanId");
        projections.put("evaluationPlanLevelOne.id", "typeId");
        projections.put("evaluationPlanLevelTwo.id", "subTypeId");
        projections.put("evaluationSequence.id", "methodId");
        projections.put("courseVariantTypeMapping.status", "typeStatus");
        projections.put("courseVariantSubTypeMapping.status", "subTypeStatus");
        projections.put("courseVariantMethodMapping.status", "methodStatus");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("evaluationPlan.evaluationPlanNumber", "planName");
        projections.put("evaluationPlanLevelOne.levelName", "type");
        projections.put("evaluationPlanLevelTwo.levelName", "subType");
        projections.put("sequenceHeader.sequenceName", "method");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "event");
        projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "whetherDetailSeqEquivalent");
        projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
        projections.put("evaluationPlan.evaluationPlanType", "evalPlanType");
        projections.put("evaluationPlan.evaluationStage", "evalPlanStage");
        projections.put("evaluationPlan.isLongDistance", "isLongDistance");
        projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
        // eventStatus is the mapping's own column, separate from the method, sub-type and type
        // statuses joined above.
        projections.put("eventStatus", "eventStatus");
        projections.put("evaluationTypeProgram.id", "evaluationTypeProgramId");
        projections.put("id", "id");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        // Each non-null filter adds another AND condition. For example, planId 3 with batchId 8
        // returns only rows of plan 3 whose period belongs to batch 8.
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null && isAcademicScheme) {
            // The "courseVariant" and "course" aliases exist only in the academic branch.
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
        // The section filter is applied only to program-scheme rows. Academic rows ignore
        // sectionId even when it is supplied.
        if (sectionId != null && !isAcademicScheme) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (evaluationPlanLevelOneId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));

        }
        if (evaluationPlanLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
        }
        if (evaluationSequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
        }
        if (evaluationSequenceDetailId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequenceDetailId));
        }
        if (courseId != null && isAcademicScheme) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        // Without dataListCriteria no paging is applied and every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // A null portalId limits rows to events flagged visible for faculty. Any non-null portalId
        // lifts that limit, whatever its value.
        if (portalId == null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.isVisibleForFaculty", true));
        }


        // Rows are sorted plan, then type, sub-type, method and event number, which matches the
        // hierarchy's nesting.
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
        criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

        // The grouping on the mapping id is passed to DAOUtil together with the projection map.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanStatusModel.class);

        return executeCriteria(criteria);
    }


    /**
     * Entity lookup in which every filter is optional. With all arguments null or empty it returns
     * every mapping. The type course and type program ids are compared on the mapping's own
     * foreign keys.
     */
    @Override
    public List<CourseVariantEventMapping> findByEventIdsAndEvalTypeCourseIdAndProgramId(List<Long> eventIds,
                                                                                         Long evaluationTypeCourseId,
                                                                                         Long evaluationTypeProgramId, Long courseVariantId) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        if (eventIds != null && !eventIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }
        if (evaluationTypeCourseId != null) {
            criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
        }
        if (evaluationTypeProgramId != null) {
            criteria.add(Restrictions.eq("evaluationTypeProgram.id", evaluationTypeProgramId));
        }
        if (courseVariantId != null) {
            // An inner join to the type course is added only for the courseVariantId filter, so
            // program-side mappings without a type course are then excluded.
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
            criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public Long updateAllByEventIds(List<Long> eventIds, String eventStatus) {
        String hql = "UPDATE course_variant_event_mapping as mapping" + " SET mapping.eventStatus= :eventStatus"
                + " WHERE  mapping.eventId IN (:eventIds)";
        // This is a native SQL statement, so the table and column names are database names, not
        // entity properties. Like any bulk update, it does not refresh mapping entities already
        // loaded in the session.
        Query query = getCrntSession().createSQLQuery(hql);
        query.setString("eventStatus", eventStatus);
        query.setParameterList("eventIds", eventIds);
        return (long) query.executeUpdate();
    }

    @Override
    public String deleteEvents(List<Long> eventIds, List<Long> typeCourseIds) {
        String hql1 = null;
        if (eventIds != null && typeCourseIds != null && !eventIds.isEmpty() && !typeCourseIds.isEmpty()) {
            hql1 = "DELETE FROM CourseVariantEventMapping WHERE evaluationSequenceDetail.id in(:eventIds) and evaluationTypeCourse.id in (:typeCourseIds)";
        } else if (typeCourseIds != null && !typeCourseIds.isEmpty()) {
            hql1 = "DELETE FROM CourseVariantEventMapping WHERE evaluationTypeCourse.id in (:typeCourseIds)";
        } else if (eventIds != null && !eventIds.isEmpty()) {
            hql1 = "DELETE FROM CourseVariantEventMapping WHERE evaluationSequenceDetail.id in(:eventIds)";
        } else {
            return hql1;
        }
        Query query1 = getCrntSession().createQuery(hql1);
        // The binding conditions mirror the branch conditions above, so each named parameter in
        // the chosen statement gets bound and no unused one is set.
        if (eventIds != null && !eventIds.isEmpty()) {
            query1.setParameterList("eventIds", eventIds);
        }
        if (typeCourseIds != null && !typeCourseIds.isEmpty()) {
            query1.setParameterList("typeCourseIds", typeCourseIds);
        }
        query1.executeUpdate();
        return "SUCCESS";
    }

    @Override
    public List<NameValueModel> getEventStatus(List<Long> eventIds, List<Long> courseVariantIds, Long sectionId,
                                               Boolean whetherAcademics) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        if (eventIds != null && !eventIds.isEmpty()) {
            criteria.add(
                    Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }
        if (whetherAcademics != null && !whetherAcademics) {
            criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
            if (sectionId != null) {
                criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
            }
            projections.put("evaluationTypeProgram.section.id", "id");
            projections.put("evaluationSequenceDetail.id", "secondId");
        } else {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
            if (courseVariantIds != null) {
                // Null entries are removed from the caller's list in place, so the caller sees the
                // list change. An all-null list then counts as empty and falls through to the
                // section branch.
                courseVariantIds.removeAll(Collections.singleton(null));
            }
            if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                criteria.add(Restrictions.in("evaluationTypeCourse.courseVariant.id", courseVariantIds));
                projections.put("evaluationTypeCourse.courseVariant.id", "id");
                projections.put("evaluationSequenceDetail.id", "secondId");
            } else if (sectionId != null) {
                criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
                projections.put("evaluationSequenceDetail.id", "secondId");
                projections.put("evaluationTypeProgram.section.id", "id");
            } else {
                // With neither variant ids nor a section, every mapping of the events is returned
                // keyed by course variant. Because the join is left outer, program-side mappings
                // come back with a null id.
                projections.put("evaluationTypeCourse.courseVariant.id", "id");
                projections.put("evaluationSequenceDetail.id", "secondId");
            }
        }

        projections.put("eventStatus", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getAssessmentEventStatus(List<Long> eventIds, List<Long> courseVariantIds,
                                                         Set<Long> sectionIds, Boolean whetherAcademics) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        if (eventIds != null && !eventIds.isEmpty()) {
            criteria.add(
                    Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }
        if (whetherAcademics != null && !whetherAcademics) {
            criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
            if (!sectionIds.isEmpty()) {
                criteria.add(Restrictions.in("evaluationTypeProgram.section.id", sectionIds));
            }
            projections.put("evaluationTypeProgram.section.id", "id");
            projections.put("evaluationSequenceDetail.id", "secondId");
        } else {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
            if (courseVariantIds != null) {
                courseVariantIds.removeAll(Collections.singleton(null));
            }
            if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                criteria.add(Restrictions.in("evaluationTypeCourse.courseVariant.id", courseVariantIds));
                projections.put("evaluationTypeCourse.courseVariant.id", "id");
                projections.put("evaluationSequenceDetail.id", "secondId");
            } else if (!sectionIds.isEmpty()) {
                criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.in("evaluationTypeProgram.section.id", sectionIds));
                projections.put("evaluationSequenceDetail.id", "secondId");
                projections.put("evaluationTypeProgram.section.id", "id");
            } else {
                projections.put("evaluationTypeCourse.courseVariant.id", "id");
                projections.put("evaluationSequenceDetail.id", "secondId");
            }
        }

        projections.put("eventStatus", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getEventOtherStatus(List<Long> eventIds, List<Long> sectionIds) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram");
        criteria.createAlias("evaluationTypeProgram.section", "section");
        if (eventIds != null && !eventIds.isEmpty()) {
            criteria.add(
                    Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "id");
        projections.put("evaluationSequenceDetail.id", "secondId");
        projections.put("eventStatus", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseVariantEventMapping> findEvalEventById(Long eventId, Long evaluationTypeCourseId,
                                                             Long evaluationTypeProgramId, Long sectionId,
                                                             Long courseVariantId, Long courseId, Long periodId,
                                                             Boolean isAcademic, List<Long> courseIds, Boolean remarkAsHostFaculty) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        if (isAcademic != null && isAcademic) {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
            criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
            criteria.createAlias("evaluationTypeCourse.period", "period");
            criteria.createAlias("period.batch", "batch");
            criteria.createAlias("batch.program", "program");
            criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        } else {
            criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram");
            criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
            criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
            criteria.createAlias("batch.program", "program");
            // A host-faculty call skips the location restriction, so mappings from other academy
            // locations can be returned.
            if (remarkAsHostFaculty == null || !remarkAsHostFaculty) {
                criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            }
        }
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (evaluationTypeCourseId != null) {
            criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
        }
        if (evaluationTypeProgramId != null) {
            criteria.add(Restrictions.eq("evaluationTypeProgram.id", evaluationTypeProgramId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
        }
        // These filters refer to the courseVariant alias, which only the academic branch creates.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        // courseId takes precedence over courseIds. courseId 7 with courseIds [1, 2] returns only
        // course 7's mappings.
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        } else if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
        }
        if (periodId != null) {
            // The period id is matched against whichever period alias the chosen mode created:
            // "period" for academic, "programBatchPeriodConfiguration" otherwise.
            criteria.add(Restrictions.eq(isAcademic != null && isAcademic ? "period.id" : "programBatchPeriodConfiguration.id", periodId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public CourseVariantEventMapping findByEventId(Long eventId) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        return (CourseVariantEventMapping) criteria.uniqueResult();
    }

    @Override
    public CourseVariantEventMapping findByEventIdsAndEvalTypeCourse(Long eventId, Long evaluationTypeCourseId) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (evaluationTypeCourseId != null) {
            criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
        }
        return (CourseVariantEventMapping) criteria.uniqueResult();
    }

    @Override
    public List<CourseVariantEventMapping> findAllEvalEventByIds(List<Long> ids, Long evaluationTypeCourseId,
                                                                 Long evaluationTypeProgramId, Long sectionId,
                                                                 Long courseVariantId, Long courseId, Long periodId, Boolean isAcademic,
                                                                 List<Long> courseIds) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        if (isAcademic != null && isAcademic) {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
            criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        } else {
            criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram");
            criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
            criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
            criteria.createAlias("batch.program", "program");
            criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
        if (ids != null) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", ids));
        }
        if (evaluationTypeCourseId != null) {
            criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
        }
        if (evaluationTypeProgramId != null) {
            criteria.add(Restrictions.eq("evaluationTypeProgram.id", evaluationTypeProgramId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        } else if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseVariantEventMapping> findAllEventForChangeStatus(Long evaluationPlanId, Long evaluationLevelOneId,
                                                                       Long evaluationLevelTwoId, Long methodId, List<Long> courseIds, Long programId, Long batchId, Long periodId,
                                                                       Long academyLocationId, Long academicTermId) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");

        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (evaluationLevelOneId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationLevelOneId));
        }
        if (evaluationLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationLevelTwoId));
        }
        if (methodId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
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
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseVariantEventMapping> findAllEventForUpdateStatus(Long evaluationPlanId, Long methodId,
                                                                       List<Long> courseIds, Long programId, Long batchId, Long periodId,
                                                                       Collection<Long> academyLocationIds, Long academicTermId, Long selectedId, String level) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // The plan is reached through the type course, not through the sequence chain, so the
        // "plan" level needs no sequence joins.
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
        if (level.equals("type")) {
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
        } else if (level.equalsIgnoreCase("subType")) {
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", selectedId));
        } else if (level.equalsIgnoreCase("method")) {
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.add(Restrictions.eq("evaluationSequence.id", selectedId));
        } else if (level.equalsIgnoreCase("plan")) {
            criteria.add(Restrictions.eq("evaluationPlan.id", selectedId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            // The course alias is created only when course ids are given, so the extra inner join
            // is avoided otherwise.
            criteria.createAlias("courseVariant.course", "course");
            criteria.add(Restrictions.in("course.id", courseIds));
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
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> findAllEventIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIds,
                                                     Collection<Long> academyLocationIds, Long selectedId, String level) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
        if (level.equals("type")) {
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
        } else if (level.equalsIgnoreCase("subType")) {
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", selectedId));
        } else if (level.equalsIgnoreCase("method")) {
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.add(Restrictions.eq("evaluationSequence.id", selectedId));
        } else if (level.equalsIgnoreCase("plan")) {
            criteria.add(Restrictions.eq("evaluationPlan.id", selectedId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.createAlias("courseVariant.course", "course");
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (model.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", model.getProgramId()));
        }
        if (model.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
        }
        if (model.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }
        if (model.getAcademicTermId() != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
        }
        // The comparison ignores case, so "conducted" and "CONDUCTED" count as equal. A SQL
        // inequality never matches NULL, so mappings with no status are not returned.
        criteria.add(Restrictions.ne("this.eventStatus", model.getEventStatus()).ignoreCase());
        criteria.setProjection(Projections.distinct(Projections.property("id")));
        return executeCriteria(criteria);
    }

    @Override
    public EvaluationSequenceDetail getEquivalentEvent(Long eventId) {
        Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
        if (eventId != null) {
            criteria.add(Restrictions.eq("evalDetailSeqEquivalent.id", eventId));
            criteria.setMaxResults(1);
            return (EvaluationSequenceDetail) criteria.uniqueResult();
        } else {
            return null;
        }
    }

    @Override
    public List<?> fetchPassingCriticalMethod(final Long eventId) {
        if (eventId == null) {
            return Collections.emptyList();
        }

        final List<Object> resultList = new ArrayList<>();
        final List<Class<?>> entities = Arrays.asList(EvaluationSequence.class, EvaluationPlanLevelTwo.class, EvaluationPlanLevelOne.class);

        for (final Class<?> entity : entities) {
            final Criteria criteria = this.getCriteria(entity);
            criteria.add(Restrictions.eq("whetherPassingCritical", true));
            criteria.add(Restrictions.eq("repeatedEvent.id", eventId));
            resultList.addAll(this.executeCriteria(criteria));
        }

        return resultList;
    }

    @Override
    public ExamCourseVariantEventModel findEventStatusByEventAndEvalTypeCourse(Long eventId,
                                                                               Long evaluationTypeCourseId) {
        Criteria courseVariantEventCriteria = getCriteria(CourseVariantEventMapping.class);
        Criteria examEventDetailCriteria = getCriteria(ExamEventDetail.class);
        if (eventId != null) {
            courseVariantEventCriteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
            examEventDetailCriteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (evaluationTypeCourseId != null) {
            courseVariantEventCriteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
            examEventDetailCriteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
        }
        ExamCourseVariantEventModel model = new ExamCourseVariantEventModel();
        model.setCourseVariantEventStatus(!this.executeCriteria(courseVariantEventCriteria).isEmpty());
        model.setExamEventDetailStatus(!this.executeCriteria(examEventDetailCriteria).isEmpty());
        return model;
    }

    @Override
    public List<String> findAllStatusByTypeCourseId(List<Long> evaluationTypeCourse, Long evaluationSequenceDetailId) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        if (evaluationSequenceDetailId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequenceDetailId));
        }
        if (evaluationTypeCourse != null && !evaluationTypeCourse.isEmpty()) {
            criteria.add(Restrictions.in("evaluationTypeCourse.id", evaluationTypeCourse));
        }
        criteria.setProjection(Projections.property("eventStatus"));
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseVariantEventMapping> findByEventIdsAndEvalTypeCourseIds(Collection<Long> eventIds,
                                                                              Collection<Long> evaluationTypeCourseIds) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);

        if (CollectionUtils.isNotEmpty(eventIds)) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
        }
        if (CollectionUtils.isNotEmpty(evaluationTypeCourseIds)) {
            criteria.add(Restrictions.in("evaluationTypeCourse.id", evaluationTypeCourseIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseVariantEventMapping> findAllEventDataForLegacy(Collection<String> academyName,
                                                                     Collection<String> eventName) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");

        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

        if (academyName != null && !academyName.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", academyName));
        }
        if (eventName != null && !eventName.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.detailSequenceNumber", eventName));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<IdValueModel> getEventsForHomeworkAssignments(Long evaluationPlanId, String query) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // Only mappings whose status equals the CONDUCTED value are kept. Rows with a null status
        // never match the equality.
        criteria.add(
                Restrictions.and(Restrictions.isNotNull("eventStatus"), Restrictions.eq("eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue())));
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // Search text that is empty or only whitespace adds no filter.
        if (!StringUtils.isEmpty(query) && StringUtils.isNotBlank(query)) {
            criteria.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", query, MatchMode.ANYWHERE));
        }
        projections.put("evaluationSequenceDetail.id", "id");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
        // Grouping on the event id is handed to DAOUtil with the id and value projections, since
        // one event can be mapped to several type courses.
        proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdValueModel.class);
        return executeCriteria(criteria);
    }


}
