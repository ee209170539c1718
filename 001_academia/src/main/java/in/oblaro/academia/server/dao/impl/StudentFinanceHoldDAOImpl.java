/*
 * Queries StudentFinanceHold rows with Hibernate Criteria; each row ties a student to a
 * finance-hold criteria (and through it a finance hold), a period config and a seat config. Every
 * method starts a fresh Criteria from getCriteria, joins the paths it needs with createAlias and
 * adds restrictions. It then returns entities, maps or beans filled through DAOUtil projections,
 * or a single value it works out itself. Calls share nothing but the path constants, so the
 * methods can be called in any order. Most methods keep only rows whose own status is ACTIVE, and
 * a null or empty optional argument usually drops that filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.UnblockType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentFinanceHoldMappingGrid;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The DAO implementation class for {@link StudentFinanceHold}.
 *
 */
@Repository("studentFinanceHoldDAO")
public class StudentFinanceHoldDAOImpl extends GenericDAOImpl<StudentFinanceHold, Long> implements StudentFinanceHoldDAO {

    /**
     * Serves as both the association path and its alias, so later paths such as "student.code"
     * resolve through the join.
     */
    private static final String STUDENT = "student";

    /**
     * Used the same way for the criteria link. Every query joins it, because the hold type and, in
     * most queries, the finance hold itself are reached only through it.
     */
    private static final String FINANCE_HOLD_CRIERIA = "financeHoldCriteria";

    private static final String PROG_BATCH_SEAT_CONFIG = "progBatchSeatConfig";

    private static final String PROG_BATCH_PERIOD_CONFIG = "progBatchPeriodConfig";

    private static final String FINANCE_HOLD_STATUS = "financeHoldStatus";

    /**
     * Alias given to the period config in queries that later filter on "period.id" or join
     * "period.batch"; other queries alias the period config under its own path name instead.
     */
    private static final String PERIOD = "period";

    /**
     * Resolves through a "progBatchPeriodConfig" alias when the query has created one, and
     * otherwise as a property path on the root entity's own association.
     */
    private static final String PROG_BATCH_PEROID_CONFIG_ID = "progBatchPeriodConfig.id";

    public StudentFinanceHoldDAOImpl() {
        super(StudentFinanceHold.class);
    }

    /**
     * Builds the paged grid of active hold rows. All joins are left outer, so a row missing, say,
     * a seat config still appears with a null seat name. A filter on a joined column drops such
     * rows, though, because a null never equals the given id. Example: seatId 4 keeps only rows
     * whose seat type id is 4, and rows without a seat config vanish. Each filter is added only
     * when its model field is non-null, so an empty model lists every active row.
     */
    @Override
    public List<WSStudentFinanceHoldMappingGrid> gridData(DataListCriteria dataListCriteria, WSStudentFinanceHoldMappingGrid modelParameter) {

        // 'StudentFinanceHold' Criteria
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(STUDENT, STUDENT, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        // The finance hold is reached only through the criteria link; the row has no direct path
        // to it here.
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHold.academyLocationBaseCurrencyId", "academyLocationBaseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_SEAT_CONFIG, PROG_BATCH_SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PROG_BATCH_PERIOD_CONFIG, JoinType.LEFT_OUTER_JOIN);
        // Batch, program, academy location, academy and location all hang off the seat config, not
        // the period config, so the academy and program names shown come from the seat side.
        criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));

        // Apply search filter criteria
        if (modelParameter.getFinanceHoldId() != null) {
            criteria.add(Restrictions.eq("financeHold.id", modelParameter.getFinanceHoldId()));
        }
        if (modelParameter.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("academyLocation.id", modelParameter.getAcademyLocationId()));
        }
        if (modelParameter.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", modelParameter.getStudentId()));
        }
        if (modelParameter.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", modelParameter.getProgramId()));
        }
        if (modelParameter.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", modelParameter.getBatchId()));
        }
        if (modelParameter.getSeatId() != null) {
            criteria.add(Restrictions.eq("seatType.id", modelParameter.getSeatId()));
        }
        if (modelParameter.getFinanceHoldType() != null) {
            // The hold type lives on the criteria, not on the finance hold, so two rows under one
            // hold can differ in type.
            criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", modelParameter.getFinanceHoldType()));
        }

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        // Each key is a property path through the aliases above and each value is the
        // WSStudentFinanceHoldMappingGrid property it is paired with, e.g. "seatType.seatName"
        // with seatName.
        projections.put("id", "id");
        projections.put("academy.academyName", "academyName");
        projections.put("location.locationName", "locationName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put(PROG_BATCH_PERIOD_CONFIG + ".programPeriodName", "periodName");
        projections.put("seatType.seatName", "seatName");
        projections.put(STUDENT + ".code", "studentCode");
        projections.put(STUDENT + ".printName", "studentName");
        projections.put("financeHoldCriteria.pendingFeePercent", "pendingFeePercent");
        projections.put("financeHoldCriteria.minimumDueAmount", "minimumDueAmount");
        projections.put("financeHoldCriteria.financeHoldType", "financeHoldType");
        // billableAmount and pendingAmount are columns of the hold row itself, so no alias prefix
        // is needed.
        projections.put("billableAmount", "billableAmount");
        projections.put("pendingAmount", "pendingAmount");
        // Null when the hold has no base currency link, since that join is left outer.
        projections.put("academyLocationBaseCurrency.id", "baseCurrencyId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentFinanceHoldMappingGrid.class);

        // create Pagination criteria
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);

    }

    /**
     * Finds active hold rows whose finance hold owns the given financeHoldProgBatchSeatConfigs
     * entry. The path runs criteria, hold (aliased financeHold1), then that association. If it is
     * a collection, a row could come back once per matching element; DISTINCT_ROOT_ENTITY then
     * keeps one instance per root row.
     */
    @Override
    public List<StudentFinanceHold> findActiveByFinanceHoldPBST(Long financeHoldPbstId) {

        // 'StudentFinanceHold' Criteria
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria" + ".financeHold", "financeHold1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHold1.financeHoldProgBatchSeatConfigs", "financeHoldProgBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        // The id compared is the config entry's own id, not a seat config id.
        criteria.add(Restrictions.eq("financeHoldProgBatchSeatConfigs.id", financeHoldPbstId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    /**
     * Counts active hold rows for each of the given finance holds. The row count is grouped by
     * financeHold.id, so each result map pairs blockedStudentCount with financeHoldId. Example:
     * three active rows under hold 7 and one under hold 9 give two maps, 3 for 7 and 1 for 9. A
     * hold with no active rows gets no map at all rather than a zero. Rows are counted, so one
     * student with two rows under a hold counts twice.
     */
    @Override
    public List<Map> findStudentFinanceHoldCountById(List<Long> financeHoldIds) {

        // 'StudentFinanceHold' Criteria
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        // This guard keeps the IN clause from getting an empty list. With an empty list there
        // is nothing to count, so no counts are returned.
        if (!financeHoldIds.isEmpty()) {
            criteria.add(Restrictions.in("financeHold.id", financeHoldIds));
            // The status test sits in the same branch as the id list, so it is only added when
            // there are ids to count.
            criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        } else {
            return Collections.emptyList();
        }

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The projections map gets no entries here; the selected columns come from projectionList.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.count("id"), "blockedStudentCount");
        projectionList.add(Projections.groupProperty("financeHold.id"), "financeHoldId");
        DAOUtil.createProjection(criteria, projections, projectionList);

        return executeCriteria(criteria);

    }

    /**
     * Returns the active row entities under one finance hold. Rows for every criteria of that hold
     * are included, since the hold is reached through the criteria link.
     */
    @Override
    public List<StudentFinanceHold> findByStudentFinanceHoldByFinanceId(Long id) {

        // Build criteria
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHold.id", id));
        return executeCriteria(criteria);

    }

    /**
     * Lists rows that were lifted, meaning status INACTIVE with unblock type MANUAL or JOB, as
     * StudentModel beans carrying student, period, seat and hold type. A row made inactive with
     * any other unblock type, or with a null one, is left out. Grouping on the root id gives one
     * bean per hold row, so a student held on two periods yields two beans.
     */
    @Override
    public List<StudentModel> unblockedManually() {

        // 'StudentFinanceHold' Criteria
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(STUDENT, STUDENT, JoinType.LEFT_OUTER_JOIN);
        // The seat config is aliased "seat" here, unlike in gridData, so the projection paths use
        // "seat.id".
        criteria.createAlias("progBatchSeatConfig", "seat", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PERIOD, JoinType.LEFT_OUTER_JOIN);
        // Both terms compare the same column, so this OR works like an IN over the two unblock
        // types.
        criteria.add(Restrictions.or(Restrictions.eq("unblockType", UnblockType.MANUAL), Restrictions.eq("unblockType", UnblockType.JOB)));
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.INACTIVE));

        // create projection properties
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
        projections.put("student.code", "studentCode");
        projections.put("period.id", "periodId");
        projections.put("seat.id", "seatId");
        projections.put("financeHoldCriteria.financeHoldType", "financeHoldType");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Same joins and projections as unblockedManually, but for rows whose status is ACTIVE
     * whatever their unblock type. Both lists can therefore be compared on the same StudentModel
     * fields.
     */
    @Override
    public List<StudentModel> blockedCurrently() {

        // 'StudentFinanceHold' Criteria
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(STUDENT, STUDENT, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig", "seat", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PERIOD, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));

        // create projection properties
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
        projections.put("student.code", "studentCode");
        projections.put("period.id", "periodId");
        projections.put("seat.id", "seatId");
        projections.put("financeHoldCriteria.financeHoldType", "financeHoldType");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Active rows for one criteria id. This is narrower than findByStudentFinanceHoldByFinanceId,
     * which takes every criteria of a hold.
     */
    @Override
    public List<StudentFinanceHold> findStudentFinanceHoldByFinanceHoldCriteria(Long id) {

        // 'StudentFinanceHold' Criteria
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        // The criteria alias exists only so that this id path resolves.
        criteria.add(Restrictions.eq(FINANCE_HOLD_CRIERIA + ".id", id));
        return executeCriteria(criteria);

    }

    /**
     * Returns admission ids held back by an active COURSE_ENROLLMENT hold that applies to the
     * student's current placement. Every alias here is an inner join, the createAlias default. A
     * row survives only when its student has an active admission with an enrollment row for the
     * hold's own period and seat configs. That enrollment row must be current in period and
     * section and have no exit date. Null or empty admissionIds lists every such admission. No
     * distinct is applied, so an admission with two matching hold rows appears twice.
     */
    @Override
    public List<Long> checkStudentCourseEnrollmentByFinanceHold(Set<Long> admissionIds) {
        Criteria studentFinanceHoldCriteria = getCriteria(StudentFinanceHold.class);
        studentFinanceHoldCriteria.createAlias("financeHoldCriteria", "financeHoldCriteria");
        studentFinanceHoldCriteria.createAlias("financeHoldCriteria.financeHold", "financeHold");
        studentFinanceHoldCriteria.createAlias("student", "student");
        // The ON clause carries the activeStatus test; with an inner join this drops inactive
        // admissions just as a WHERE term would. Restrictions.and with a single term is that term.
        studentFinanceHoldCriteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN, Restrictions.and(
                Restrictions.eq("admission.activeStatus", true)));
        // "this." names the root StudentFinanceHold, so each enrollment row is tied to the hold
        // row being tested rather than to any hold of the student.
        studentFinanceHoldCriteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
                        "this.progBatchPeriodConfig.id"), Restrictions.eqProperty("programBatchStudents.programBatchSeatConfiguration.id",
                        "this.progBatchSeatConfig.id")));
        // Together with the next two terms, this keeps only the live placement: an enrollment that
        // is current in both period and section and has no exit date.
        studentFinanceHoldCriteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        studentFinanceHoldCriteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        studentFinanceHoldCriteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        studentFinanceHoldCriteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        // Only course-enrollment holds are considered; holds of other types never block here.
        studentFinanceHoldCriteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT));
        if (admissionIds != null && !admissionIds.isEmpty()) {
            studentFinanceHoldCriteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Projecting one property makes the result a list of admission ids instead of entities.
        studentFinanceHoldCriteria.setProjection(Projections.property("admission.id"));
        return executeCriteria(studentFinanceHoldCriteria);
    }

    /**
     * Works out the COURSE_ENROLLMENT hold status for one admission's current placement. The joins
     * and placement filters match checkStudentCourseEnrollmentByFinanceHold. The row's own status
     * is not filtered, however, so active and inactive rows both come back and the choice is made
     * in Java below. A null admissionId drops the admission filter, and the answer then covers
     * every admission.
     */
    @Override
    public FinanceHoldStatus checkFinacenHoldStatusByAdmissionId(Long admissionId) {
        Criteria studentFinanceHoldCriteria = getCriteria(StudentFinanceHold.class);
        studentFinanceHoldCriteria.createAlias("financeHoldCriteria", "financeHoldCriteria");
        studentFinanceHoldCriteria.createAlias("financeHoldCriteria.financeHold", "financeHold");
        studentFinanceHoldCriteria.createAlias("student", "student");
        studentFinanceHoldCriteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN, Restrictions.and(
                Restrictions.eq("admission.activeStatus", true)));
        // As in the join in checkStudentCourseEnrollmentByFinanceHold, this ON condition is an
        // AND. An enrollment row matches only when both its period config and its seat config
        // equal the hold's.
        studentFinanceHoldCriteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
                        "this.progBatchPeriodConfig.id"), Restrictions.eqProperty("programBatchStudents.programBatchSeatConfiguration.id",
                        "this.progBatchSeatConfig.id")));
        studentFinanceHoldCriteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        studentFinanceHoldCriteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        studentFinanceHoldCriteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        studentFinanceHoldCriteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT));
        if (admissionId != null) {
            studentFinanceHoldCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // list() is called directly here rather than executeCriteria, giving a raw list of status
        // values.
        studentFinanceHoldCriteria.setProjection(Projections.property(FINANCE_HOLD_STATUS));
        // ACTIVE is returned when any matching hold row is active, otherwise the status of the
        // first matching row. The result is null when nothing matches.
        List<FinanceHoldStatus> financeHoldStatuses = studentFinanceHoldCriteria.list();
        // Example: [INACTIVE, ACTIVE] and [ACTIVE, INACTIVE] both give ACTIVE, so list order
        // matters only when no ACTIVE is present.
        return financeHoldStatuses.contains(FinanceHoldStatus.ACTIVE) ? FinanceHoldStatus.ACTIVE
                : (financeHoldStatuses.isEmpty() ? null : financeHoldStatuses.get(0));
    }

    /**
     * Student lookup returning id, code and print name of students that have hold rows, grouped on
     * student.id and sorted by print name. Both filters are optional. With neither, every student
     * with any hold row, active or not, is returned.
     */
    @Override
    public List<Map> findBlockedStudentByCodeAndFinanceHoldId(String studentNameOrCode, Long financeHoldId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(STUDENT, STUDENT, JoinType.LEFT_OUTER_JOIN);

        // A hold id of 0 counts as absent, the same as null. The ACTIVE status test belongs to
        // this branch, so without a hold id inactive rows also match.
        if (financeHoldId != null && financeHoldId != 0) {
            criteria.add(Restrictions.eq("financeHold.id", financeHoldId));
            criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        }
        // Blank text (null, empty or spaces only) adds no filter. Otherwise the text matches
        // case-insensitively anywhere in the code or in the print name. Example: "ab" matches code
        // "XAB12" and also a print name containing "Ab".
        if (StringUtils.isNotBlank(studentNameOrCode)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.code", studentNameOrCode, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", studentNameOrCode, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on student.id folds a student's several hold rows together.
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns ids of students, not admissions, who have an active hold of the given type.
     * Admissions are joined only through the student, not through the hold. An admissionId
     * therefore picks the student who owns that admission, and any of that student's holds of the
     * type then counts. Example: a student with admissions 10 and 11 and one matching hold is
     * returned for either 10 or 11. Admission activeStatus is not tested here.
     */
    @Override
    public List<Long> checkPromotionByFinanceHold(Long admissionId, FinanceHoldType financeHoldType) {
        Criteria studentFinanceHoldCriteria = getCriteria(StudentFinanceHold.class);
        studentFinanceHoldCriteria.createAlias("financeHoldCriteria", "financeHoldCriteria");
        studentFinanceHoldCriteria.createAlias(STUDENT, STUDENT);
        studentFinanceHoldCriteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        studentFinanceHoldCriteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        studentFinanceHoldCriteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));

        if (admissionId != null) {
            studentFinanceHoldCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // No distinct or grouping is applied. With a null admissionId, a student's id repeats once
        // for each admission joined.
        studentFinanceHoldCriteria.setProjection(Projections.property(STUDENT + ".id"));
        return executeCriteria(studentFinanceHoldCriteria);
    }

    /**
     * Lists every student who has an active hold of the given type and an active admission.
     * Results are grouped on student.id and ordered by print name, with code, name, admission id
     * and the hold row's period config id.
     */
    @Override
    public List<Map> findAllStudentOfFinanceHold(FinanceHoldType financeHoldType) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        // activeStatus is a WHERE term here rather than part of the join; with an inner join the
        // result is the same.
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfig");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Lists students with an active hold, optionally narrowed by hold type, period config and
     * batch. The hold's period config is inner joined as "period", so rows without one drop out.
     * Enrollment rows are left joined on the hold's period config. With neither periodId nor
     * batchId given, a student with no such enrollment row still appears.
     */
    @Override
    public List<Map> findAllStudentOfPeriodFinanceHold(FinanceHoldType financeHoldType, Long periodId, Long batchId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PERIOD);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.progBatchPeriodConfig.id")));
        if (financeHoldType != null) {
            criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));
        }
        // The WHERE test on the enrollment row's period id removes the null rows the left join
        // would keep, so only students enrolled in that period remain. Example: periodId 5 keeps a
        // hold on period 5 only if one of the student's admissions has an enrollment row in period
        // 5.
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
            criteria.add(Restrictions.eq("programBatchStudents.programBatchPeriodConfiguration.id", periodId));
        }

        // The batch alias is created only in this branch. createAlias defaults to an inner join,
        // so an unconditional one would drop holds whose period config has no batch even when no
        // batch filter is asked for. Both the period's batch and the enrollment row's batch must
        // equal batchId.
        if (batchId != null) {
            criteria.createAlias("period.batch", "batch");
            criteria.add(Restrictions.eq("batch.id", batchId));
            criteria.add(Restrictions.eq("programBatchStudents.batch.id", batchId));
        }
        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns one student's active holds of any listed type as maps carrying admission id, the
     * hold's visibility flag, period config id and hold type. The finance hold is left joined, so
     * isVisibleStudentParent is null for a row whose criteria has no hold.
     */
    @Override
    public List<Map> findAllStudentOfStudentPeriodFinanceHold(List<FinanceHoldType> financeHoldType, Long studentId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        // The type list goes straight into IN with no empty check, unlike the guarded lists in
        // findAllStudentWiseExamHold.
        criteria.add(Restrictions.in("financeHoldCriteria.financeHoldType", financeHoldType));
        criteria.add(Restrictions.eq(STUDENT + ".id", studentId));

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("financeHold.isVisibleStudentParent", "isVisibleStudentParent");
        projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfig");
        projections.put("financeHoldCriteria.financeHoldType", "financeHoldType");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Narrows to one student, one hold type and one period config. Admissions are not filtered by
     * status, and the admission id projected is not tied to the hold, since admissions are reached
     * only through the student.
     */
    @Override
    public List<Map> findAllStudentWisePeriodFinanceHold(FinanceHoldType financeHoldType, Long studentId, Long periodId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));
        criteria.add(Restrictions.eq(STUDENT + ".id", studentId));
        // "this.progBatchPeriodConfig.id" tests the root row's own association, so no period alias
        // is needed.
        criteria.add(Restrictions.eq("this.progBatchPeriodConfig.id", periodId));

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfig");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Keyed by admission rather than by student. The admission id picks its owning student through
     * the join, and all of that student's active holds of the type on that period config match.
     * The join reaches admissions only through the student.
     */
    @Override
    public List<Map> findAllAdmissionWisePeriodFinanceHold(FinanceHoldType financeHoldType, Long admissionId, Long periodId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        // Same root-path period test as in findAllStudentWisePeriodFinanceHold.
        criteria.add(Restrictions.eq("this.progBatchPeriodConfig.id", periodId));

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfig");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Same as the overload above without the period test, so holds on every period config of the
     * admission's student match.
     */
    @Override
    public List<Map> findAllAdmissionWisePeriodFinanceHold(FinanceHoldType financeHoldType, Long admissionId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfig");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty(STUDENT + ".id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns entities for active rows whose finance hold is itself ACTIVE and has
     * autoUnblockStudentWhnDueAmtPaid set to TRUE. The hold's cutoff date must also fall strictly
     * before the value DateUtil.getDateWithOutTime gives for now. Example: if that value is D, a
     * cutoff earlier than D qualifies and a cutoff equal to D does not. The left joins make no
     * difference to which rows match, since the WHERE terms on financeHold reject rows without a
     * hold. Seat, period and student are joined but not filtered.
     */
    @Override
    public List<StudentFinanceHold> findBlockedStudentsForAllFinanceHolds() {
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(STUDENT, STUDENT, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig", "seat", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PERIOD, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.lt("financeHold.cutoffDate", DateUtil.getDateWithOutTime(new Date())));
        // This status is the finance hold's own, checked in addition to the row's status above.
        criteria.add(Restrictions.eq("financeHold." + "financeHoldStatus", FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHold.autoUnblockStudentWhnDueAmtPaid", Boolean.TRUE));
        return executeCriteria(criteria);
    }

    /**
     * Uses the same joins, projections and paging as gridData and adds the hold's code and name.
     * It filters only by student and hold type; with both null it lists every active row.
     */
    @Override
    public List<WSStudentFinanceHoldMappingGrid> findHoldsByStudentId(DataListCriteria dataListCriteria, Long studentId, FinanceHoldType financeHoldType) {

        // 'StudentFinanceHold' Criteria
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(STUDENT, STUDENT, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHold.academyLocationBaseCurrencyId", "academyLocationBaseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_SEAT_CONFIG, PROG_BATCH_SEAT_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PROG_BATCH_PERIOD_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        // As in gridData, only rows with ACTIVE status are listed whatever filters follow.
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));

        // Apply search filter criteria
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (financeHoldType != null) {
            criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));
        }
        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("academy.academyName", "academyName");
        projections.put("location.locationName", "locationName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put(PROG_BATCH_PERIOD_CONFIG + ".programPeriodName", "periodName");
        projections.put("seatType.seatName", "seatName");
        projections.put(STUDENT + ".code", "studentCode");
        projections.put(STUDENT + ".printName", "studentName");
        projections.put("financeHoldCriteria.pendingFeePercent", "pendingFeePercent");
        projections.put("financeHoldCriteria.minimumDueAmount", "minimumDueAmount");
        projections.put("financeHoldCriteria.financeHoldType", "financeHoldType");
        projections.put("billableAmount", "billableAmount");
        projections.put("pendingAmount", "pendingAmount");
        projections.put("academyLocationBaseCurrency.id", "baseCurrencyId");
        projections.put("financeHold.code", "financeHoldCode");
        projections.put("financeHold.name", "financeHoldName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentFinanceHoldMappingGrid.class);

        // create Pagination criteria
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);

    }

    /**
     * Fills NameValueModel beans by reusing its generic fields. id is the student id, secondId the
     * period config id, code the student code and longValue the admission id. Results are grouped
     * on student.id.
     */
    @Override
    public List<NameValueModel> findAllStudentWiseExamHold(FinanceHoldType financeHoldType, List<Long> studentIds, List<Long> periodIds) {

        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));
        // An empty periodIds therefore means every period, not none. Example: periodIds [] with
        // studentIds [3] returns student 3's holds on all periods.
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("this.progBatchPeriodConfig.id", periodIds));
        }
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in(STUDENT + ".id", studentIds));
        }
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        // No period alias exists in this query, so this path reads the root's own association.
        projections.put(PROG_BATCH_PEROID_CONFIG_ID, "secondId");
        projections.put("student.code", "code");
        projections.put("admission.id", "longValue");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
        return executeCriteria(criteria);

    }

    /**
     * List-type variant of findAllStudentOfPeriodFinanceHold with the same joins and period and
     * batch handling, except that any of several hold types may match.
     */
    @Override
    public List<Map> findAllStudentOfPeriodFinanceHoldForExam(List<FinanceHoldType> financeHoldType, Long periodId, Long batchId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PERIOD);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.progBatchPeriodConfig.id")));
        // An empty type list is treated like null and adds no type filter, so every type matches.
        if (financeHoldType != null && !financeHoldType.isEmpty()) {
            criteria.add(Restrictions.in("financeHoldCriteria.financeHoldType", financeHoldType));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
            criteria.add(Restrictions.eq("programBatchStudents.programBatchPeriodConfiguration.id", periodId));
        }
        if (batchId != null) {
            criteria.createAlias("period.batch", "batch");
            criteria.add(Restrictions.eq("batch.id", batchId));
            criteria.add(Restrictions.eq("programBatchStudents.batch.id", batchId));
        }
        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Like findAllStudentWiseExamHold, but takes several hold types and adds the hold's
     * isVisibleStudentParent as check. The finance hold is inner joined here (createAlias
     * default), so rows whose criteria has no hold are left out.
     * findAllStudentOfStudentPeriodFinanceHold uses a left join instead.
     */
    @Override
    public List<NameValueModel> findAllStudentWiseExamHoldForGradeBook(List<FinanceHoldType> financeHoldType, List<Long> studentIds, List<Long> periodIds) {

        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold");
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.in("financeHoldCriteria.financeHoldType", financeHoldType));
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("this.progBatchPeriodConfig.id", periodIds));
        }
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in(STUDENT + ".id", studentIds));
        }
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put(PROG_BATCH_PEROID_CONFIG_ID, "secondId");
        projections.put("student.code", "code");
        projections.put("admission.id", "longValue");
        projections.put("financeHold.isVisibleStudentParent", "check");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Same filters and columns as findAllStudentOfStudentPeriodFinanceHold. The projection list
     * passed here holds no group property, so nothing is grouped by it.
     */
    @Override
    public List<Map> findAllStudentOfStudentPeriodFinanceHoldForDashlet(List<FinanceHoldType> financeHoldType, Long studentId) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.in("financeHoldCriteria.financeHoldType", financeHoldType));
        criteria.add(Restrictions.eq(STUDENT + ".id", studentId));

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("financeHold.isVisibleStudentParent", "isVisibleStudentParent");
        projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfig");
        projections.put("financeHoldCriteria.financeHoldType", "financeHoldType");
        ProjectionList projectionList = Projections.projectionList();
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns the distinct admission ids with an active hold of any listed type, optionally
     * limited to some period configs and admissions. An admission counts when its student has such
     * a hold, since admissions are reached only through the student.
     */
    @Override
    public List<Long> findAllStudentWiseExamHoldForGradeBookPublishButton(List<FinanceHoldType> financeHoldTypeList, Set<Long> admissionIds, Set<Long> periodIds) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.in("financeHoldCriteria.financeHoldType", financeHoldTypeList));
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("this.progBatchPeriodConfig.id", periodIds));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Example: holds on admission 12 for periods 1 and 2, with periodIds {1, 2}, give [12]
        // only once.
        criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
        return executeCriteria(criteria);
    }

    /**
     * Status of COURSE_ENROLLMENT holds for an admission, optionally tied to one period config and
     * one academic term. The admission and enrollment joins are inner, with the same ON conditions
     * as in checkFinacenHoldStatusByAdmissionId. The row status is not filtered, so active and
     * inactive rows both feed the choice below.
     */
    @Override
    public FinanceHoldStatus checkFinacenHoldStatusByAdmissionIdAndPeriodId(Long admissionId, Long periodId, Long academicTermId) {

        Criteria studentFinanceHoldCriteria = getCriteria(StudentFinanceHold.class);
        studentFinanceHoldCriteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        studentFinanceHoldCriteria.createAlias("financeHoldCriteria.financeHold", "financeHold");
        studentFinanceHoldCriteria.createAlias(STUDENT, STUDENT);
        studentFinanceHoldCriteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eq("admission.activeStatus", true)));
        // With this alias in place, the period id test below resolves through the join.
        studentFinanceHoldCriteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PROG_BATCH_PERIOD_CONFIG);
        studentFinanceHoldCriteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(
                Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.progBatchPeriodConfig.id"),
                Restrictions.eqProperty("programBatchStudents.programBatchSeatConfiguration.id", "this.progBatchSeatConfig.id")));

        // This is an inner join by default, so holds whose period config has no academic term are
        // excluded even when academicTermId is null.
        studentFinanceHoldCriteria.createAlias("progBatchPeriodConfig.academicTerm", "academicTerm");

        studentFinanceHoldCriteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT));
        if (admissionId != null) {
            studentFinanceHoldCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // The current-period, current-section and exit-date tests apply only when a periodId is
        // given. Without one, any enrollment row matching the hold's period and seat counts,
        // including rows that are no longer current.
        if (periodId != null) {
            studentFinanceHoldCriteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            studentFinanceHoldCriteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            studentFinanceHoldCriteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

            // Compares the hold's own period config, which the ON clause has already tied to the
            // enrollment row's period.
            studentFinanceHoldCriteria.add(Restrictions.eq(PROG_BATCH_PEROID_CONFIG_ID, periodId));

        }
        if (academicTermId != null) {
            studentFinanceHoldCriteria.add(Restrictions.eq("academicTerm.id", academicTermId));

        }

        studentFinanceHoldCriteria.setProjection(Projections.property(FINANCE_HOLD_STATUS));
        // As in checkFinacenHoldStatusByAdmissionId, ACTIVE is returned when any matching hold row
        // is active, otherwise the status of the first matching row. The result is null when
        // nothing matches.
        List<FinanceHoldStatus> financeHoldStatuses = studentFinanceHoldCriteria.list();
        return financeHoldStatuses.contains(FinanceHoldStatus.ACTIVE) ? FinanceHoldStatus.ACTIVE
                : (financeHoldStatuses.isEmpty() ? null : financeHoldStatuses.get(0));
    }

    /**
     * Applies the same selection as findBlockedStudentsForAllFinanceHolds, but returns
     * StudentFinanceHoldModel beans instead of entities. Each bean carries row id, student id,
     * hold id, creation date, currency id, period id and conditionAmount. The seat config is not
     * joined here.
     */
    @Override
    public List<StudentFinanceHoldModel> findBlockedStudentsForAllFinanceHoldsOptimized() {
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financeHoldCriteria.financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
        // The currency link is aliased under its own property name, which is why the projection
        // path below reads "academyLocationBaseCurrencyId.id".
        criteria.createAlias("financeHold.academyLocationBaseCurrencyId", "academyLocationBaseCurrencyId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(STUDENT, STUDENT, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(PROG_BATCH_PERIOD_CONFIG, PROG_BATCH_PERIOD_CONFIG, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.lt("financeHold.cutoffDate", DateUtil.getDateWithOutTime(new Date())));
        criteria.add(Restrictions.eq("financeHold." + FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHold.autoUnblockStudentWhnDueAmtPaid", Boolean.TRUE));
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put(STUDENT + ".id", "studentId");
        projections.put("financeHold.id", "financeHoldId");
        projections.put("createdDate", "createdDate");
        projections.put("academyLocationBaseCurrencyId.id", "academyLocationBaseCurrencyId");
        projections.put(PROG_BATCH_PERIOD_CONFIG + ".id", "periodId");
        projections.put("conditionAmount", "conditionAmount");
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFinanceHoldModel.class);
        return executeCriteria(criteria);
    }

    /**
     * findAllStudentOfFinanceHold narrowed to a set of admissions. A null or empty list keeps
     * every active admission. The print name is not projected, yet it still drives the sort order.
     */
    @Override
    public List<Map> findAllStudentOfFinanceHoldByAdmissionId(FinanceHoldType financeHoldType, List<Long> admissionIds) {
        Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.createAlias("student.admissions", "admission", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", financeHoldType));
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        // create projection criteria
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put(STUDENT + ".id", "id");
        projections.put(STUDENT + ".code", "studentCode");
        projections.put("admission.id", "admissionId");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns the id of a student under an active STUDENT_TRANSFER_REQUEST hold, or null when no
     * row matches, since uniqueResult gives null for an empty result. It calls uniqueResult
     * directly rather than executeCriteria.
     */
    @Override
    public Long getIsFinanaceHoldAppliedOnServiceRequest(Long studentId) {
        final Criteria criteria = getCriteria(StudentFinanceHold.class);
        criteria.createAlias(FINANCE_HOLD_CRIERIA, FINANCE_HOLD_CRIERIA);
        criteria.createAlias(STUDENT, STUDENT);
        criteria.add(Restrictions.eq(FINANCE_HOLD_STATUS, FinanceHoldStatus.ACTIVE));
        criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.STUDENT_TRANSFER_REQUEST));
        if (studentId != null) {
            criteria.add(Restrictions.eq(STUDENT + ".id", studentId));
        }

        // The distinct projection folds several such holds of one student into a single id.
        criteria.setProjection(Projections.distinct(Projections.property(STUDENT + ".id")));
        return (Long) criteria.uniqueResult();
    }
}
