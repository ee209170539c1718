/*
 * Reads hold-category mapping rows with Hibernate Criteria queries. Each method builds a fresh
 * criteria and joins out from the mapping to its hold category, seat configuration, batch and
 * period configuration; student-level queries also join the holds applied to students. It then
 * adds optional filters and a projection. A null or empty argument drops its filter instead of
 * matching nothing, so an unfiltered call widens to all matching rows. Results come back as
 * aliasToBean DTOs, id lists, a single count, a boolean or an admission-to-count map. The paged
 * report query and its count query share joins and filters and must change together.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportGridModel;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportQuryParamModel;
import in.oblaro.academia.common.wsentity.StudentHoldModel;
import in.oblaro.academia.common.wsentity.WSManageHoldMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.entity.ManageHoldCategoryMapping;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered under the bean name manageHoldCategoryMappingDAO. Every query
 * starts from the inherited getCriteria, and the loader methods run through the inherited
 * executeCriteria. The class keeps no mutable state between calls; the only fields are the
 * alias-name constants below.
 */
@Repository("manageHoldCategoryMappingDAO")
public class ManageHoldCategoryMappingDAOImpl extends GenericDAOImpl<ManageHoldCategoryMapping, Long>
        implements ManageHoldCategoryMappingDAO {

    /**
     * Each constant serves as both an association path and the alias given to it, so HOLD_CATEGORY
     * + ".id" and the literal "holdCategory.id" name the same joined column. Some methods mix
     * constants and literals such as "batch", so renaming a constant also means updating those
     * literals.
     */
    private static final String HOLD_CATEGORY = "holdCategory";
    private static final String SEAT_CONFIG = "progBatchSeatConfig";
    private static final String BATCH = "batch";
    private static final String SEAT_TYPE = "seatType";

    /**
     * Registers ManageHoldCategoryMapping as the root entity with the generic parent. Every path
     * below (holdCategory, progBatchSeatConfig, progBatchPeriodConfig) is read as a property of
     * that root.
     */
    public ManageHoldCategoryMappingDAOImpl() {
        super(ManageHoldCategoryMapping.class);

    }

    /**
     * Lists mappings for one hold category as flat WSManageHoldMapping rows with seat, batch,
     * program, academy and period names. Paging comes from the caller's DataListCriteria. A null
     * category id and a null or empty seat-config list each leave that filter off, so calling with
     * both unset returns every mapping, page by page.
     */
    @Override
    public List<WSManageHoldMapping> findMappingByHoldCategory(Long holdCategoryId, List<Long> progBatchSeatConfigIds,
            DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();

        // All joins are left outer, so a mapping still comes back when its seat configuration,
        // batch, program, location or period is missing; the matching projected names are then
        // null.
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        // Seat type and batch are reached through the seat-configuration alias. The program and
        // academy location hang off that batch, so every descriptive name in the row comes from
        // the mapping's own seat configuration.
        criteria.createAlias(SEAT_CONFIG + ".seatType", SEAT_TYPE, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".batch", BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(BATCH + ".program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // The period alias here is the plural "progBatchPeriodConfigs". Any filter or projection
        // on the period in this method has to use that spelling, not the property name.
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);

        if (holdCategoryId != null) {
            criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", holdCategoryId));
        }

        // The isEmpty check stops an empty IN list from being added. An empty list therefore
        // behaves like null and matches all seat configurations, not none.
        if (progBatchSeatConfigIds != null && !progBatchSeatConfigIds.isEmpty()) {
            criteria.add(Restrictions.in(SEAT_CONFIG + ".id", progBatchSeatConfigIds));
        }

        // The alias strings must match WSManageHoldMapping property names for aliasToBean to fill
        // them. Here "id" carries the mapping row's own id, not the seat-config or period id.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property(SEAT_CONFIG + ".id"), "seatConfigId");
        projectionList.add(Projections.property(SEAT_TYPE + ".seatName"), "seatTypeName");
        projectionList.add(Projections.property(BATCH + ".batchName"), "batchName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
        projectionList.add(Projections.property("academyLocation.locationName"), "locationName");
        projectionList.add(Projections.property("progBatchPeriodConfigs.programPeriodName"), "period");

        // The caller's DataListCriteria and this criteria are passed to the shared DAOUtil helper
        // before the projection and transformer are set. This is the same order used by the other
        // paged queries in this class.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSManageHoldMapping.class));
        return criteria.list();
    }

    /**
     * Returns the active hold categories mapped to a seat configuration as id/code/value pairs,
     * sorted by category name. With a null seatConfigId every mapping qualifies. The projection
     * has no distinct, so a category mapped to several seat configurations then appears once per
     * mapping.
     */
    @Override
    public List<WSNameValue> findHoldCategoryBySeatConfigId(Long seatConfigId) {
        Criteria criteria = getCriteria();

        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);

        if (seatConfigId != null) {
            criteria.add(Restrictions.eq(SEAT_CONFIG + ".id", seatConfigId));
        }
        // This condition is always applied, so inactive categories never appear even when a
        // specific seat configuration is requested.
        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".isActive", Boolean.TRUE));
        criteria.addOrder(Order.asc(HOLD_CATEGORY + ".holdCatName"));

        // The aliases "id", "code" and "value" are the WSNameValue properties filled by
        // aliasToBean. The category code goes into code and its display name into value.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property(HOLD_CATEGORY + ".id"), "id");
        projectionList.add(Projections.property(HOLD_CATEGORY + ".holdCatCode"), "code");
        projectionList.add(Projections.property(HOLD_CATEGORY + ".holdCatName"), "value");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return criteria.list();
    }

    /**
     * Returns the seat-configuration ids mapped to the given hold category, one entry per mapping
     * row. Because the seat-config join is left outer, a mapping without a seat configuration
     * contributes a null entry. Unlike most filters in this class, the category condition is added
     * unconditionally.
     */
    @Override
    public List<Long> findBySeatConfigIdByHoldId(Long manageHoldId) {
        Criteria criteria = getCriteria();

        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", manageHoldId));
        Projection projection = Projections.property(SEAT_CONFIG + ".id");
        criteria.setProjection(projection);
        return criteria.list();
    }

    /**
     * Paged report of holds applied to students, one row per applied hold (studentApplyManageHold)
     * with student, admission, batch, period, seat type and who applied or removed it. Every
     * argument except dataListCriteria is optional. findByAllHoldCategoryTotalCount repeats these
     * joins and filters to produce the total for the same result set, so any change here must be
     * mirrored there or the page count will disagree.
     */
    @Override
    public List<StudentHoldCategoryReportGridModel> findByAllHoldCategory(Long holdCategoryId, Long subHoldCategoryId,
            List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long seatTypeId, Long studentId,
            Long applyById, Long removalById, String applyHoldAt, Boolean isRemoval,
            DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        // An inner join, so only categories that have at least one applied hold produce rows; each
        // mapping row is multiplied by the applications of its category.
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.INNER_JOIN);
        criteria.createAlias("studentApplyManageHold.manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.applyBy", "applyBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.removalBy", "removalBy", JoinType.LEFT_OUTER_JOIN);
        // The student, admission and enrolment details come from the applied hold's student, not
        // from the mapping's seat configuration. Batch, program, period, location and seat type
        // below all describe the student's admission.
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
                "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // createCriteria with an alias behaves like createAlias here. The seat type therefore
        // belongs to the admission's seat configuration, and the "seatType" alias is the same one
        // SEAT_TYPE filters on.
        criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        if (holdCategoryId != null) {
            criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", holdCategoryId));
        }
        if (subHoldCategoryId != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.id", subHoldCategoryId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (seatTypeId != null) {
            criteria.add(Restrictions.eq(SEAT_TYPE + ".id", seatTypeId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (applyById != null) {
            criteria.add(Restrictions.eq("applyBy.id", applyById));
        }
        if (removalById != null) {
            criteria.add(Restrictions.eq("removalBy.id", removalById));
        }
        // FinanceHoldType.valueOf needs the exact constant name. Any other non-empty string,
        // including a different letter case, throws IllegalArgumentException before the query
        // runs.
        if (applyHoldAt != null && !applyHoldAt.isEmpty()) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType",
                    FinanceHoldType.valueOf(applyHoldAt)));
        }
        // Only TRUE adds a filter: it keeps holds whose isRemoval column is still null. FALSE and
        // null both leave removed and unremoved holds in the result.
        if (isRemoval != null && Boolean.TRUE.equals(isRemoval)) {
            criteria.add(Restrictions.isNull("studentApplyManageHold.isRemoval"));
        }
        // These three conditions always apply. They are placed in the WHERE clause on left-joined
        // aliases, so a hold whose student has no admission or no enrolment row compares null and
        // drops out. Only holds of students with an active admission and a current period and
        // section enrolment are listed.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));

        // Each alias must match a StudentHoldCategoryReportGridModel property. The id is the
        // applied hold's id; the admission and category ids ride along for the caller's follow-up
        // actions.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("studentApplyManageHold.id"), "id");
        projectionList.add(Projections.property("admissions.id"), "admissionId");
        projectionList.add(Projections.property("holdCategory.holdCatName"), "holdCategoryName");
        projectionList.add(Projections.property("holdCategory.id"), "holdCategoryId");
        projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatName"), "subHoldCategoryName");
        projectionList.add(Projections.property("manageSubHoldCategory.id"), "holdSubCategoryId");
        projectionList.add(Projections.property("manageSubHoldCategory.applyholdType"), "applyholdType");
        projectionList.add(Projections.property(SEAT_TYPE + ".seatName"), "seatTypeName");
        projectionList.add(Projections.property(BATCH + ".batchName"), "batchName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"), "periodName");
        projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
        projectionList.add(Projections.property("studentApplyManageHold.applyDate"), "holdAppliedDate");
        projectionList.add(Projections.property("studentApplyManageHold.removalDate"), "holdRemovalDate");
        projectionList.add(Projections.property("applyBy.id"), "holdAppliedById");
        projectionList.add(Projections.property("removalBy.id"), "holdRemovalById");
        projectionList.add(Projections.property("applyBy.printName"), "holdAppliedBy");
        projectionList.add(Projections.property("removalBy.printName"), "holdRemovalBy");
        projectionList.add(Projections.property("student.id"), "studentId");
        projectionList.add(Projections.property("student.printName"), "studentPrintName");
        projectionList.add(Projections.property("student.code"), "studentCode");
        projectionList.add(Projections.property("studentApplyManageHold.isRemoval"), "isRemoval");
        projectionList.add(Projections.property("studentApplyManageHold.applyReason"), "reasonForApply");
        projectionList.add(Projections.property("academyLocation.locationName"), "locationName");
        // An unaliased group-by on the applied hold id. A student with several admission or
        // enrolment rows would otherwise repeat the same hold. The count query counts this id
        // distinctly so the two stay consistent.
        projectionList.add(Projections.groupProperty("studentApplyManageHold.id"));

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(StudentHoldCategoryReportGridModel.class));
        return criteria.list();
    }

    /**
     * Report-grid variant driven by a query-parameter model. gridParam is dereferenced directly,
     * so it must not be null. Unlike findByAllHoldCategory, batch, program, seat type and academy
     * come from the mapping's seat configuration rather than the student's admission. The
     * applied-hold join is left outer, so categories with no applications still yield rows with
     * empty student and hold fields.
     */
    @Override
    public List<StudentHoldCategoryReportGridModel> findByAllRecordForReportGrid(
            StudentHoldCategoryReportQuryParamModel gridParam, List<Long> academyLocationIds,
            DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        // The sub-category is joined from the hold category itself, not from the applied hold as
        // in findByAllHoldCategory. A sub-category filter therefore selects by the category's
        // sub-categories.
        criteria.createAlias(HOLD_CATEGORY + ".manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".seatType", SEAT_TYPE, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".batch", BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(BATCH + ".program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.applyBy", "applyBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.removalBy", "removalBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (gridParam.getHoldCategoryId() != null) {
            criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", gridParam.getHoldCategoryId()));
        }
        if (gridParam.getSubHoldCategoryId() != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.id", gridParam.getSubHoldCategoryId()));
        }

        if (gridParam.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", gridParam.getProgramId()));
        }

        if (gridParam.getSeatTypeId() != null) {
            criteria.add(Restrictions.eq(SEAT_TYPE + ".id", gridParam.getSeatTypeId()));
        }
        if (gridParam.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", gridParam.getStudentId()));
        }
        if (gridParam.getApplyById() != null) {
            criteria.add(Restrictions.eq("applyBy.id", gridParam.getApplyById()));
        }
        if (gridParam.getRemovalById() != null) {
            criteria.add(Restrictions.eq("removalBy.id", gridParam.getRemovalById()));
        }
        // The value is compared as returned by the parameter model, with no
        // FinanceHoldType.valueOf conversion as in the string-based report methods.
        if (gridParam.getApplyHoldAt() != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", gridParam.getApplyHoldAt()));
        }
        // The null check must come first because getIsRemoval is unboxed in the second operand. As
        // elsewhere, only TRUE restricts the result to holds not yet removed.
        if (gridParam.getIsRemoval() != null && gridParam.getIsRemoval()) {
            criteria.add(Restrictions.isNull("studentApplyManageHold.isRemoval"));
        }
        // Matches the batch's intakeYear against the parameter model's intake-year id. The batch
        // here is the mapping's batch, reached through its seat configuration.
        if (gridParam.getIntakYearId() != null) {
            criteria.add(Restrictions.eq(BATCH + ".intakeYear", gridParam.getIntakYearId()));
        }
        // The period is filtered through the root's progBatchPeriodConfig path directly; this
        // method creates no alias for the period configuration.
        if (gridParam.getPeriodId() != null) {
            criteria.add(Restrictions.eq("progBatchPeriodConfig.id", gridParam.getPeriodId()));
        }

        // This projection is narrower than the one in findByAllHoldCategory: there is no admission
        // id, period name, location name, removal flag or reason. Those properties stay unset on
        // the returned beans.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("studentApplyManageHold.id"), "id");
        projectionList.add(Projections.property("holdCategory.holdCatName"), "holdCategoryName");
        projectionList.add(Projections.property("holdCategory.id"), "holdCategoryId");
        projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatName"), "subHoldCategoryName");
        projectionList.add(Projections.property("manageSubHoldCategory.id"), "holdSubCategoryId");
        projectionList.add(Projections.property("manageSubHoldCategory.applyholdType"), "applyholdType");
        projectionList.add(Projections.property(SEAT_TYPE + ".seatName"), "seatTypeName");
        projectionList.add(Projections.property(BATCH + ".batchName"), "batchName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
        projectionList.add(Projections.property("studentApplyManageHold.applyDate"), "holdAppliedDate");
        projectionList.add(Projections.property("studentApplyManageHold.removalDate"), "holdRemovalDate");
        projectionList.add(Projections.property("applyBy.id"), "holdAppliedById");
        projectionList.add(Projections.property("removalBy.id"), "holdRemovalById");
        projectionList.add(Projections.property("applyBy.printName"), "holdAppliedBy");
        projectionList.add(Projections.property("removalBy.printName"), "holdRemovalBy");
        projectionList.add(Projections.property("student.id"), "studentId");
        projectionList.add(Projections.property("student.printName"), "studentPrintName");
        projectionList.add(Projections.property("student.code"), "studentCode");
        // Groups by applied hold id so a hold appears once per application. When no application
        // exists, all such rows share a null group key.
        projectionList.add(Projections.groupProperty("studentApplyManageHold.id"));

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(StudentHoldCategoryReportGridModel.class));
        return criteria.list();
    }

    /**
     * Builds a loader list of active hold categories (id and name) mapped to a batch and/or seat
     * type. Either filter may be null; with both null, every active category mapping is returned,
     * one entry per mapping row.
     */
    @Override
    public List<WSNameValue> findHoldCategoryForLoader(Long batchId, Long seatTypeId) {
        Criteria criteria = getCriteria();
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".seatType", SEAT_TYPE, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".batch", BATCH, JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".isActive", Boolean.TRUE));
        if (seatTypeId != null) {
            criteria.add(Restrictions.eq(SEAT_TYPE + ".id", seatTypeId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH + ".id", batchId));
        }
        // The map's keys are property paths and its values the WSNameValue properties they fill,
        // matching the aliases used in the aliasToBean queries above. An empty ProjectionList and
        // the target class are handed to the DAOUtil helper, and executeCriteria then runs the
        // query.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put(HOLD_CATEGORY + ".id", "id");
        projections.put(HOLD_CATEGORY + ".holdCatName", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of students who already hold an active, unremoved hold of the given
     * category, sub-category, period and hold type. This lets callers find which of the given
     * students are already on hold. Each filter is optional; with all of them null or empty the
     * method returns every student holding any such hold.
     */
    @Override
    public List<Long> findAppliedStudentIds(Long manageHoldId, Long manageSubHoldId, List<Long> studentIds,
            Long periodId, FinanceHoldType applyholdType) {
        Criteria criteria = getCriteria();
        // The category, applied-hold and sub-category joins are inner. Mappings without a category
        // or without applications, and applications without a sub-category, can never contribute
        // an id.
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.INNER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.INNER_JOIN);
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);
        // The sub-category is the one recorded on the applied hold. manageSubHoldId and
        // applyholdType therefore test what was actually applied to the student.
        criteria.createAlias("studentApplyManageHold.manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.INNER_JOIN);

        if (manageHoldId != null) {
            criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", manageHoldId));
        }
        if (manageSubHoldId != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory" + ".id", manageSubHoldId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
        }
        // An empty studentIds list applies no student filter rather than matching nothing. A
        // caller passing an empty list gets all held students back, not an empty result.
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (applyholdType != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", applyholdType));
        }
        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".isActive", true));
        // An active category and a null isRemoval are always required, so removed holds and
        // inactive categories never count as applied.
        criteria.add(Restrictions.isNull("studentApplyManageHold.isRemoval"));
        // Grouping by student id makes the list distinct. For example, a student with two matching
        // holds in the period is returned once.
        Projection projection = Projections.groupProperty("student.id");
        criteria.setProjection(projection);
        return criteria.list();
    }

    /**
     * Unpaged variant of findMappingByHoldCategory that can also restrict by period
     * configurations. Null or empty lists skip their filter. Unlike the paged method, the row id
     * here is the period configuration's id.
     */
    @Override
    public List<WSManageHoldMapping> findMappingByHoldCategoryPeriod(Long holdCategoryId, List<Long> batchIds,
            List<Long> periodIds) {
        Criteria criteria = getCriteria();

        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".seatType", SEAT_TYPE, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".batch", BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(BATCH + ".program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);

        if (holdCategoryId != null) {
            criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", holdCategoryId));
        }

        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in(SEAT_CONFIG + ".id", batchIds));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("progBatchPeriodConfigs.id", periodIds));
        }

        ProjectionList projectionList = Projections.projectionList();
        // The "id" alias carries progBatchPeriodConfigs.id, not the mapping id. Callers of this
        // method and of findMappingByHoldCategory read a different key from the same
        // WSManageHoldMapping property.
        projectionList.add(Projections.property("progBatchPeriodConfigs.id"), "id");
        projectionList.add(Projections.property(SEAT_CONFIG + ".id"), "seatConfigId");
        projectionList.add(Projections.property(SEAT_TYPE + ".seatName"), "seatTypeName");
        projectionList.add(Projections.property(BATCH + ".batchName"), "batchName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
        projectionList.add(Projections.property("academyLocation.locationName"), "locationName");
        projectionList.add(Projections.property("progBatchPeriodConfigs.programPeriodName"), "period");

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSManageHoldMapping.class));
        return criteria.list();
    }

    /**
     * Lists the sub-categories of active hold categories mapped to a batch, optionally limited to
     * one academy location. Each entry carries the sub-category id and name, plus the batch id in
     * secondId and the seat-configuration id in longValue. Entries repeat once per mapping and
     * sub-category combination.
     */
    @Override
    public List<NameValueModel> findAllSubHoldCategoryByBatchId(Long batchId, Long academyLocationId) {
        Criteria criteria = getCriteria();
        // Every join here is inner. Mappings lacking a category, sub-category, period
        // configuration or seat configuration are excluded, unlike the left-joined loaders.
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.INNER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".manageSubHoldCategory", "manageSubHoldCategory", JoinType.INNER_JOIN);
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.INNER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.INNER_JOIN);
        // The batch comes from the mapping's period configuration, not from its seat configuration
        // as in the other methods. The batchId filter therefore matches the period's batch.
        criteria.createAlias("progBatchPeriodConfig.batch", BATCH, JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".isActive", Boolean.TRUE));

        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH + ".id", batchId));
        }

        // The program and location joins are created only when a location filter is requested.
        // Without one, the query skips both inner joins and is not restricted by them.
        if (academyLocationId != null) {
            criteria.createAlias(BATCH + ".program", "program", JoinType.INNER_JOIN);
            criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("manageSubHoldCategory.id", "id");
        projections.put("manageSubHoldCategory.subHoldCatName", "value");
        projections.put(BATCH + ".id", "secondId");
        projections.put(SEAT_CONFIG + ".id", "longValue");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the total row count for findByAllHoldCategory with the same arguments except paging.
     * It reuses the same joins, optional filters and always-on current-enrolment conditions, and
     * must be kept identical to that method.
     */
    @Override
    public Long findByAllHoldCategoryTotalCount(Long holdCategoryId, Long subHoldCategoryId,
            List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long seatTypeId, Long studentId,
            Long applyById, Long removalById, String applyHoldAt, Boolean isRemoval) {
        Criteria criteria = getCriteria();

        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.INNER_JOIN);
        criteria.createAlias("studentApplyManageHold.manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.applyBy", "applyBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.removalBy", "removalBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration",
                "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        // This uses the SEAT_TYPE constant where the list query uses the literal "seatType". Both
        // resolve to the same alias name.
        criteria.createCriteria("programBatchSeatConfiguration.seatType", SEAT_TYPE, JoinType.LEFT_OUTER_JOIN);

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        if (holdCategoryId != null) {
            criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", holdCategoryId));
        }
        if (subHoldCategoryId != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.id", subHoldCategoryId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (seatTypeId != null) {
            criteria.add(Restrictions.eq(SEAT_TYPE + ".id", seatTypeId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (applyById != null) {
            criteria.add(Restrictions.eq("applyBy.id", applyById));
        }
        if (removalById != null) {
            criteria.add(Restrictions.eq("removalBy.id", removalById));
        }
        // As in the list query, an unknown or differently cased name makes FinanceHoldType.valueOf
        // throw before any count is taken.
        if (applyHoldAt != null && !applyHoldAt.isEmpty()) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", FinanceHoldType.valueOf(applyHoldAt)));
        }
        if (isRemoval != null && Boolean.TRUE.equals(isRemoval)) {
            criteria.add(Restrictions.isNull("studentApplyManageHold.isRemoval"));
        }
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        // Counts distinct applied-hold ids, matching the group-by in the list query. For example,
        // one hold joined to a student with two current enrolment rows adds 1, not 2. The Long
        // cast relies on Hibernate returning the count as a Long.
        criteria.setProjection(Projections.countDistinct("studentApplyManageHold.id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * Lists a student's holds that have no removal date yet, with category, sub-category, apply
     * date, hold type, reason and who applied each. A null studentId drops the student filter,
     * returning such holds for all students.
     */
    @Override
    public List<StudentHoldModel> findByAllHoldByStudentId(Long studentId) {
        Criteria criteria = getCriteria();

        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.INNER_JOIN);
        criteria.createAlias("studentApplyManageHold.manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.applyBy", "applyBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.removalBy", "removalBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);
        // Admissions and enrolments are left joined, and no filter on them is applied here. A
        // student with several admissions still yields one row per hold because of the group-by
        // below, and the admission id shown is whichever row the database keeps.
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        // "Open" here means a null removalDate. The applied-id and course-enrollment queries use a
        // null isRemoval instead, so a hold with only one of these set is treated differently by
        // the two kinds of query.
        criteria.add(Restrictions.isNull("studentApplyManageHold.removalDate"));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("studentApplyManageHold.id"), "studentHoldId");
        projectionList.add(Projections.property("admissions.id"), "admissionId");
        projectionList.add(Projections.property("holdCategory.holdCatName"), "holdCategoryName");
        projectionList.add(Projections.property("holdCategory.id"), "holdCategoryId");
        projectionList.add(Projections.property("manageSubHoldCategory.subHoldCatName"), "subHoldCategoryName");
        projectionList.add(Projections.property("manageSubHoldCategory.id"), "holdSubCategoryId");
        projectionList.add(Projections.property("studentApplyManageHold.applyDate"), "holdAppliedDate");
        projectionList.add(Projections.property("manageSubHoldCategory.applyholdType"), "appliedHoldAt");
        projectionList.add(Projections.property("studentApplyManageHold.applyReason"), "reasonForApply");
        projectionList.add(Projections.property("applyBy.printName"), "holdAppliedBy");
        projectionList.add(Projections.groupProperty("studentApplyManageHold.id"));

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(StudentHoldModel.class));
        return criteria.list();
    }

    /**
     * Loader of active hold categories mapped to any of the given seat configurations. The
     * seat-configuration id travels in WSNameValue's personId property so the caller can tell
     * which configuration each category came from. A null or empty list loads every active
     * category mapping.
     */
    @Override
    public List<WSNameValue> findHoldCategoryByProgBatchSeatTypeForLoader(List<Long> progBatchSeatConfigIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".seatType", SEAT_TYPE, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SEAT_CONFIG + ".batch", BATCH, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".isActive", Boolean.TRUE));
        if (progBatchSeatConfigIds != null && !progBatchSeatConfigIds.isEmpty()) {
            criteria.add(Restrictions.in(SEAT_CONFIG + ".id", progBatchSeatConfigIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put(HOLD_CATEGORY + ".id", "id");
        projections.put(HOLD_CATEGORY + ".holdCatName", "value");
        projections.put(SEAT_CONFIG + ".id", "personId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Answers whether the student has an active, unremoved hold whose applied sub-category is of
     * type COURSE_ENROLLMENT, within any of the given periods. With a null student and no periods,
     * it answers whether any such hold exists at all.
     */
    @Override
    public Boolean findCourseEnrollmentHoldByStudentIdAndPeriodId(Long studentId, List<Long> periodIds) {
        // Starts false, so an empty or null result list reports no hold.
        Boolean isCourseEnrollmentHold = false;
        Criteria criteria = getCriteria();
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.INNER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.INNER_JOIN);
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.INNER_JOIN);

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("progBatchPeriodConfig.id", periodIds));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // The hold type is fixed here, unlike findAppliedStudentIds, which takes it as an
        // argument. Holds of other types never make this method return true.
        criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", FinanceHoldType.COURSE_ENROLLMENT));
        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".isActive", true));
        criteria.add(Restrictions.isNull("studentApplyManageHold.isRemoval"));
        // The whole matching entity list is loaded just to test for emptiness. For example, one
        // open course-enrollment hold in period 5 with periodIds [5, 6] gives a one-element list
        // and returns true.
        List list = criteria.list();
        if (list != null && list.size() > 0) {
            isCourseEnrollmentHold = true;
        }
        return isCourseEnrollmentHold;
    }

    /**
     * Counts open holds per admission for the given admissions and periods, returning a map from
     * admission id to distinct hold count. Admissions with no matching hold are absent from the
     * map rather than mapped to 0.
     */
    @Override
    public Map<Long, Long> findByAllHoldByAdmissionIds(List<Long> admissionIds, List<Long> periodIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.INNER_JOIN);
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.removalBy", "removalBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

        // With a null or empty admissionIds list, every admission of every held student is
        // included. A held student with no admission row then yields a null admission id, which
        // HashMap accepts as a key.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admissions.id", admissionIds));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("progBatchPeriodConfig.id", periodIds));
        }

        // A hold is open when removalDate is null. Only categories whose code equals the exact
        // string "Hold" are counted; other categories are ignored whatever their type.
        criteria.add(Restrictions.isNull("studentApplyManageHold.removalDate"));
        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".holdCatCode", "Hold"));

        ProjectionList projectionList = Projections.projectionList();
        // Group by admission, then count distinct applied-hold ids. Each result row is
        // [admissionId, count]; for example, two open holds for admission 10 give the row [10, 2].
        projectionList.add(Projections.groupProperty("admissions.id"));
        projectionList.add(Projections.countDistinct("studentApplyManageHold.id"));
        criteria.setProjection(projectionList);

        List<?> resultList = criteria.list();
        Map<Long, Long> admissionHoldCounts = new HashMap<>();

        // A multi-column projection normally returns Object[] rows. List rows are also accepted
        // and converted, so the parsing below works with either shape.
        for (Object rowObj : resultList) {
            Object[] row;
            if (rowObj instanceof Object[]) {
                row = (Object[]) rowObj;
            } else if (rowObj instanceof List) {
                row = ((List<?>) rowObj).toArray();
            } else {
                // Any other row shape fails loudly rather than being skipped, so a changed
                // projection surfaces immediately.
                throw new IllegalStateException("Unexpected result format: " + rowObj.getClass());
            }
            // Assumes admission ids are Long. The count is read through Number so any numeric type
            // the count projection returns is widened to long. With rows [(10, 2), (11, 1)] the
            // map becomes {10=2, 11=1}.
            Long admissionId = (Long) row[0];
            Long count = ((Number) row[1]).longValue();
            admissionHoldCounts.put(admissionId, count);
        }

        return admissionHoldCounts;
    }

    /**
     * Admission-level counterpart of findAppliedStudentIds. It returns the distinct ids of
     * admissions whose student has an active, unremoved hold matching the optional category,
     * sub-category, period and hold-type filters. The admission alias is the singular "admission"
     * here, unlike the plural alias in the other methods.
     */
    @Override
    public List<Long> findAppliedAdmissionIds(Long manageHoldId, Long manageSubHoldId, List<Long> admissionIds,
            Long periodId, FinanceHoldType applyholdType) {
        Criteria criteria = getCriteria();
        criteria.createAlias(HOLD_CATEGORY, HOLD_CATEGORY, JoinType.INNER_JOIN);
        criteria.createAlias(SEAT_CONFIG, SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(HOLD_CATEGORY + ".studentApplyManageHold", "studentApplyManageHold",
                JoinType.INNER_JOIN);
        criteria.createAlias("studentApplyManageHold.student", "student", JoinType.LEFT_OUTER_JOIN);
        // The join goes from student to all of that student's admissions. Without an admissionIds
        // filter, every admission of a held student is returned, not only the one tied to the
        // hold.
        criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentApplyManageHold.manageSubHoldCategory", "manageSubHoldCategory",
                JoinType.INNER_JOIN);

        if (manageHoldId != null) {
            criteria.add(Restrictions.eq(HOLD_CATEGORY + ".id", manageHoldId));
        }
        if (manageSubHoldId != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory" + ".id", manageSubHoldId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
        }
        // An empty admissionIds list applies no admission filter, so it returns all matching
        // admissions instead of none.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (applyholdType != null) {
            criteria.add(Restrictions.eq("manageSubHoldCategory.applyholdType", applyholdType));
        }
        criteria.add(Restrictions.eq(HOLD_CATEGORY + ".isActive", true));
        criteria.add(Restrictions.isNull("studentApplyManageHold.isRemoval"));
        // Grouping by admission id makes the result distinct: a student with three matching holds
        // and one admission yields that admission once.
        Projection projection = Projections.groupProperty("admission.id");
        criteria.setProjection(projection);
        return criteria.list();
    }

}
