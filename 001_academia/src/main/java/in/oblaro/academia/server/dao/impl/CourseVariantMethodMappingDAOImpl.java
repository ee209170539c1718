/*
 * Reads, deletes and bulk-updates CourseVariantMethodMapping rows, which tie an evaluation
 * sequence (a method) either to an evaluation type course on the academic side or to an evaluation
 * type program on the other side. Most finders build a Hibernate Criteria the same way: create
 * aliases along the path to period, batch and program, then add a restriction for each argument
 * that is non-null, so a null argument means no filter on that field. Several queries limit
 * results to the logged-in academy location taken from AcademiaHelper. Projection queries hand a
 * column-to-field map to DAOUtil so rows come back as NameValueModel or report beans. The delete
 * and status-change methods run bulk HQL or native SQL on the current session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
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
 * Registered under the bean name courseVariantMethodMappingDAO; getCriteria, executeCriteria and
 * getCrntSession are inherited, and the base class is typed to CourseVariantMethodMapping with
 * Long keys.
 */
@Repository("courseVariantMethodMappingDAO")
public class CourseVariantMethodMappingDAOImpl extends GenericDAOImpl<CourseVariantMethodMapping, Long> implements CourseVariantMethodMappingDAO {

    /**
     * Supplies the logged-in academy location id that several finders use to limit rows to the
     * current location.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Passes the entity class up so the generic base class knows which mapped entity its criteria
     * and lookups target.
     */
    public CourseVariantMethodMappingDAOImpl() {
        super(CourseVariantMethodMapping.class);
    }

    /**
     * Returns full mapping entities. isAcademic picks the join path: the academic path runs
     * through the type course to period, batch and program, and the other path runs through the
     * type program's period configuration to batch and program, with the course side left-joined.
     * All non-null filters are combined with AND.
     */
    @Override
    public List<CourseVariantMethodMapping> findEvalMethodById(Long methodId, Long evaluationTypeCourseId, Long evaluationTypeProgramId, Long sectionId, Long courseVariantId, Long courseId, Long periodId, Boolean isAcademic, List<Long> courseIds, Boolean remarkAsHostFaculty) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        // A null isAcademic is treated as false, so the program-side path is taken.
        if (isAcademic != null && isAcademic) {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
            criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
            criteria.createAlias("evaluationTypeCourse.period", "period");
            criteria.createAlias("period.batch", "batch");
            criteria.createAlias("batch.program", "program");
            // These are inner joins, so on this path only mappings that have a type course with a
            // period, batch and program can match.
            criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        } else {
            criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram");
            criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
            criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
            criteria.createAlias("batch.program", "program");
            // Left outer joins keep program-side mappings that have no type course or variant;
            // they drop out again only when a course or variant filter is given.
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            // When remarking as host faculty, the location restriction is skipped, so mappings
            // from programs at any academy location are returned.
            if (remarkAsHostFaculty == null || remarkAsHostFaculty == false) {
                criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            }
        }
        if (methodId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
        }
        if (evaluationTypeCourseId != null) {
            criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
        }
        if (evaluationTypeProgramId != null) {
            criteria.add(Restrictions.eq("evaluationTypeProgram.id", evaluationTypeProgramId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
        }
        // courseId takes precedence over courseIds, and an empty courseIds list adds no filter.
        // Example: courseId 5 with courseIds [7, 8] matches only course 5.
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        } else if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
        }
        if (periodId != null) {
            // The same periodId is compared with a period on the academic path and with a program
            // batch period configuration on the other path, so callers must pass the id of the
            // matching kind.
            criteria.add(Restrictions.eq(isAcademic != null && isAcademic ? "period.id" : "programBatchPeriodConfiguration.id", periodId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Bulk HQL delete of every mapping whose type course id is in the list. It runs straight
     * against the database and does not update mapping entities already loaded in the session.
     */
    @Override
    public void deleteMethods(Object object, List<Long> typeCourseIds) {
        String hql = "DELETE FROM CourseVariantMethodMapping WHERE evaluationTypeCourse.id in (:typeCourseIds)";
        Query query = getCrntSession().createQuery(hql);
        query.setParameterList("typeCourseIds", typeCourseIds);
        query.executeUpdate();
    }

    /**
     * Returns true when at least one mapping matches. It loads the matching entities and checks
     * only whether the list is empty. The sequence, type course and variant are left-joined so
     * that mappings missing one of them are not dropped before the filters apply.
     */
    @Override
    public Boolean findAllMethodLevelStatus(Long evaluationPlanId, Long courseId, Long courseVariantId, Long methodId, Long sectionId,
            Boolean isRemarkLevel, OrganizationLevelRemarkModel organizationLevelRemarkModel) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Filtering by plan needs inner joins up through level two and level one of the sequence's
        // plan hierarchy.
        if (evaluationPlanId != null) {
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
        }
        // The period-to-program path and the location limit are added only when a course is given.
        if (courseId != null) {
            criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            // With no remark model, the location is the logged-in one, checked on the program.
            // With a model, its own location is checked on the course variant, and a null location
            // in the model means no location limit.
            if (organizationLevelRemarkModel == null) {
                criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            } else {
                if (organizationLevelRemarkModel.getAcademyLocationId() != null) {
                    criteria.add(Restrictions.eq("courseVariant.academyLocation.id", organizationLevelRemarkModel.getAcademyLocationId()));
                }
            }
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (methodId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
        }
        // For plans of type OTHER, compared ignoring case, the program-side path is joined under
        // the aliases otherBatch and otherProgram. These must differ from the batch and program
        // aliases of the course path, because a Criteria cannot have the same alias twice.
        if (organizationLevelRemarkModel != null && StringUtils.equalsIgnoreCase(organizationLevelRemarkModel.getEvaluationplanTypeValue(), "OTHER")) {
            criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programBatchPeriodConfiguration.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
            // getRemarkAsHostFaculty must be non-null here because equals is called on it; a true
            // value skips the location limit.
            if (organizationLevelRemarkModel.getRemarkAsHostFaculty().equals(false)) {
                criteria.add(Restrictions.eq("otherProgram.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            }
            if (sectionId != null) {
                criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
            }
        }
        // A null isRemarkLevel counts only mappings whose remark status is pending, ignoring case.
        // Any non-null value, true or false, counts every status.
        if (isRemarkLevel == null) {
            criteria.add(Restrictions.eq("remarkStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
        }
        if (!executeCriteria(criteria).isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bulk HQL delete of every mapping that points at one of the given evaluation sequences. It
     * bypasses entity loading the same way deleteMethods does.
     */
    @Override
    public void deleteLevelThreeByCriteria(Set<Long> methodIds) {
        String hql = "DELETE FROM CourseVariantMethodMapping WHERE evaluationSequence.id in (:methodIds)";
        Query query = getCrntSession().createQuery(hql);
        query.setParameterList("methodIds", methodIds);
        query.executeUpdate();

    }

    /**
     * Sums the minimum and maximum marks or grades of the mapped sequences, grouped by course
     * variant. Example: a variant with two methods of min 10 and 20 and max 50 and 50 gives 30 in
     * value and 100 in code.
     */
    @Override
    public List<NameValueModel> findSumOfAllMethodMinMax(Long periodId, Long batchId) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
        // Even though the type course join is declared left outer, the inner joins to its period,
        // sequence and plan drop mappings without a type course.
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("period.batch.id", batchId));
        }

        projections.put("evaluationPlan.id", "id");
        proList.add(Projections.sum("evaluationSequence.minMarksOrGrade"), "value");
        proList.add(Projections.sum("evaluationSequence.maxMarksOrGrade"), "code");
        proList.add(Projections.groupProperty("evaluationTypeCourse.courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Flattens each matching mapping into one report row that carries its plan, method, course,
     * credits, program, batch and period print fields. Both filters are optional.
     */
    @Override
    public List<EvaluationPlanCoursesReportModel> findEvaluationMethodCoursesReportData(Long academicTermId,
            Long academyLocationId) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Period, batch, program, sequence, plan, plan locations and academic term are
        // inner-joined, so only academic-side mappings with a complete hierarchy are reported.
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations");
        criteria.createAlias("evaluationPlanAcademyLocations.academyLocation", "academyLocation");
        criteria.createAlias("evaluationPlan.academicTerm", "academicTerm");

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        // Inner join on the variant's program batch course params, which supplies courseCredits;
        // variants without params drop out of the report.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        projections.put("evaluationPlan.id", "planId");
        projections.put("evaluationPlan.printNameInMarksheet", "evaluationPlanName");
        projections.put("evaluationSequence.id", "methodId");
        projections.put("evaluationSequence.printNameInMarksheet", "levelName");
        projections.put("evaluationSequence.minMarksOrGrade", "levelMinMarksOrGrade");
        projections.put("evaluationSequence.maxMarksOrGrade", "levelMaxMarksOrGrade");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeToBePrinted", "courseCodeToBePrinted");
        projections.put("course.nameToBePrinted", "courseNameToBePrinted");
        projections.put("programBatchCourseParams.courseCredits", "courseCredits");
        projections.put("program.id", "programId");
        projections.put("program.programNameToBePrint", "programNameToBePrint");
        projections.put("batch.id", "batchId");
        projections.put("batch.printName", "batchNameToBePrint");
        projections.put("period.id", "periodId");
        projections.put("period.printName", "periodNameToBePrint");
        projections.put("program.programSequence", "programSeq");

        // The sort keys nest from program down to method, so rows for one program, batch, period
        // and course appear together, with the methods in id order.
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programNameToBePrint"));
        criteria.addOrder(Order.asc("batch.printName"));
        criteria.addOrder(Order.asc("period.printName"));
        criteria.addOrder(Order.asc("course.courseCodeToBePrinted"));
        criteria.addOrder(Order.asc("evaluationSequence.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanCoursesReportModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<Long> findEvalMethodType(Long periodId, String name) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // The period may come from either the academic course side or the program configuration side
        if (periodId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("period.id", periodId), Restrictions.eq("programBatchPeriodConfiguration.id", periodId)));
        }
        // The sequence alias is created only when filtering by name; the projection below still
        // resolves evaluationSequence.id through the mapping's own association when the alias is
        // absent.
        if (name != null) {
            criteria.createAlias("evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
            criteria.add(Restrictions.ilike("sequenceHeader.sequenceName", name, MatchMode.ANYWHERE));
        }
        // DISTINCT keeps a method mapped to many courses from appearing more than once.
        criteria.setProjection(Projections.distinct(Projections.property("evaluationSequence.id")));
        return executeCriteria(criteria);
    }

    /**
     * Projects each matching mapping to a NameValueModel: the plan id goes to secondId, the
     * sequence id to id, the course variant id to longValue and the mapping status to value.
     */
    @Override
    public List<NameValueModel> findMethodLevelRemark(Long academyLocationId, Long admissionId, List<Long> courseIds, String evaluationType, Long sectionId, Long evaluationPlanId, Long sequenceId, Long academicTermId) {

        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
        // These are inner joins, so only mappings whose type course has a period, academic term,
        // plan and variant are returned.
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
        }
        if (sectionId != null) {
            // The section is read from the type course here, whereas findEvalMethodById reads it
            // from the type program.
            criteria.add(Restrictions.eq("evaluationTypeCourse.section.id", sectionId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (sequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", sequenceId));
        }
        projections.put("evaluationPlan.id", "secondId");
        projections.put("evaluationSequence.id", "id");
        projections.put("courseVariant.id", "longValue");
        projections.put("status", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Sets the status on every mapping whose type course belongs to the plan. The <> guard means
     * rows that already hold that status are not rewritten.
     */
    @Override
    public void changeHierarchyStatusForAcademicsByPlanId(Long planId, String status) {
        // Native multi-table update joining through the evaluation type course to its plan
        String hql = "UPDATE course_variant_method_mapping as this join evaluation_type_course etc on etc.id=this.evaluationTypeCourseId "
                + "    join evaluation_plan plan on plan.id=etc.evaluationPlanId SET this.status= (:status)   "
                + " where plan.id=(:planId) and this.status<>(:status)";
        // The query is native SQL, so it uses table and column names rather than entity
        // properties, and entities already loaded in the session do not see the new status.
        Query query = getCrntSession().createSQLQuery(hql);
        query.setString("status", status);
        query.setParameter("planId", planId);
        query.executeUpdate();
    }

    /**
     * The program-side counterpart of the academic update, reaching the plan through the type
     * program. It has no <> guard, so every matching row is written even when its status is
     * unchanged.
     */
    @Override
    public void changeHierarchyStatusForOtherByPlanId(Long planId, String status) {
        // Native multi-table update joining through the evaluation type program to its plan
        String hql = "UPDATE course_variant_method_mapping as this join evaluation_type_program etp on etp.id=this.evaluationTypeProgramId "
                + "    join evaluation_plan plan on plan.id=etp.evaluationPlanId SET this.status= (:status)   "
                + " where plan.id=(:planId) ";
        // Native SQL like the academic variant, so loaded entities are not refreshed by this
        // update.
        Query query = getCrntSession().createSQLQuery(hql);
        query.setString("status", status);
        query.setParameter("planId", planId);
        query.executeUpdate();
    }

    /**
     * Both ids are optional and are compared against the association ids without any joins. When
     * both are null, every mapping is returned.
     */
    @Override
    public List<CourseVariantMethodMapping> findByMehtodAndTypeCourseId(Long methodId, Long evaluationTypeCourseId) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        if (methodId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
        }
        if (evaluationTypeCourseId != null) {
            criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Loads academic-side mappings under one node of the plan hierarchy. level chooses which node
     * selectedId names: "type" for level one, "subType" for level two, "method" for the sequence,
     * and "plan" for the plan. Any other value adds no hierarchy filter, and level must not be
     * null.
     */
    @Override
    public List<CourseVariantMethodMapping> findAllMethodForUpdateStatus(Long evaluationPlanId, Long methodId, List<Long> courseIds,
            Long programId, Long batchId, Long periodId, List<Long> academyLocationIds, Long academicTermId, Long selectedId, String level) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        // All joins are inner, so program-side mappings without a type course never match.
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        // "type" is compared case-sensitively while the other levels ignore case. For example,
        // "Type" matches no branch, so it adds no hierarchy filter.
        if (level.equals("type")) {
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
        } else if (level.equalsIgnoreCase("subType")) {
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", selectedId));
        } else if (level.equalsIgnoreCase("method")) {
            criteria.add(Restrictions.eq("evaluationSequence.id", selectedId));
        } else if (level.equalsIgnoreCase("plan")) {
            criteria.add(Restrictions.eq("evaluationPlan.id", selectedId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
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
        // Academy locations are checked on the program, not on the course variant.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Same filtering as findAllMethodForUpdateStatus, but program, batch, period and term are
     * taken from the model, and only ids are returned. model and level must be non-null.
     */
    @Override
    public List<Long> findAllMethodIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIds, Collection<Long> academyLocationIds, Long selectedId, String level) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
        criteria.createAlias("evaluationTypeCourse.period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        if (level.equals("type")) {
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
        } else if (level.equalsIgnoreCase("subType")) {
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", selectedId));
        } else if (level.equalsIgnoreCase("method")) {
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
        // "this" is the root alias of the Criteria. Rows whose status already equals the model's
        // event status, ignoring case, are excluded, so only mappings that still need a change are
        // returned.
        criteria.add(Restrictions.ne("this.status", model.getEventStatus()).ignoreCase());
        // Projects the distinct root mapping ids instead of loading whole entities.
        criteria.setProjection(Projections.distinct(Projections.property("id")));
        return executeCriteria(criteria);
    }

    /**
     * A null or empty collection adds no filter. If both are empty the query returns every mapping
     * rather than none, so callers must check for empty input themselves if they expect no rows.
     */
    @Override
    public List<CourseVariantMethodMapping> findByMethodAndTypeCourseIds(Collection<Long> methodIds, Collection<Long> evaluationTypeCourseIds) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        if (CollectionUtils.isNotEmpty(methodIds)) {
            criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
        }
        if (CollectionUtils.isNotEmpty(evaluationTypeCourseIds)) {
            criteria.add(Restrictions.in("evaluationTypeCourse.id", evaluationTypeCourseIds));
        }
        return executeCriteria(criteria);
    }
}
