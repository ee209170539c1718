package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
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
import org.springframework.stereotype.Repository;

/**
 * Query methods that find program batch students by section, period, admission, placement campus
 * and promotion status.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

    
    @Override
    public List<Map> findRemovedStudentsBySectionId(Long sectionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("section.id", sectionId));
        // A student counts as removed from the section when they have an exit date and this is no
        // longer their current section.
        criteria.add(Restrictions.isNotNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentSection", Boolean.FALSE));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @Override
    public List<PlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(Long placementCampusId, DataListCriteria dataListCriteria) {
        // The subquery selects the periods linked to the given placement campus.
        DetachedCriteria subQuery = DetachedCriteria.forClass(PlacementCampusPeriod.class);
        subQuery.createAlias("progBatchPeriodConfig","progBatchPeriodConfig",JoinType.LEFT_OUTER_JOIN);
        subQuery.add(Restrictions.eq("placementCampus.id", placementCampusId));
        // This projects the equivalent period of each configured period, not the configured period
        // itself. Students therefore match when their own period configuration is that equivalent
        // period.
        subQuery.setProjection(Projections.property("progBatchPeriodConfig.equivalentPeriod.id"));
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // This keeps a student either still placed in a section with no exit date, or holding a
        // completion whose category contains "Passing Out", ignoring case. The completion join can
        // repeat a row, which the grouping on id below folds.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNull("exitDate"),Restrictions.isNotNull("section.id")),Restrictions.ilike("completions.completionCategory", "Passing Out", MatchMode.ANYWHERE)));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
   		projections.put("id", "id");
        projections.put("admission.code", "admissionCode");
        projections.put("admission.id", "admissionId");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
        projections.put("student.person.id", "personId");
        projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        // With no list criteria, no pagination is applied and all matching rows are returned.
        if(dataListCriteria != null){
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Grouping on the batch-student id folds the rows repeated by the completions join.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementCampusStudentsModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllStudentByPlacementCampusId(Long placementCampusId, String studentName) {
        DetachedCriteria subQuery = DetachedCriteria.forClass(PlacementCampusPeriod.class);
        subQuery.createAlias("progBatchPeriodConfig","progBatchPeriodConfig",JoinType.LEFT_OUTER_JOIN);
        subQuery.add(Restrictions.eq("placementCampus.id", placementCampusId));
        subQuery.setProjection(Projections.property("progBatchPeriodConfig.equivalentPeriod.id"));
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // Admission is left-joined, so this drops rows that have no admission. The id projected
        // below is never null.
        criteria.add(Restrictions.isNotNull("admission.id"));
        // A blank name applies no text filter and returns every student of the campus. Otherwise a
        // case-insensitive substring match on any of the six name or code fields is enough.
        if (StringUtils.isNotBlank(studentName)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("admission.code", studentName,MatchMode.ANYWHERE));
            criteria.add(disjunction);
        } 
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
   		projections.put("admission.id", "id");
        projections.put("admission.code", "code");
        projections.put("student.printName", "value");
        // Results are sorted by the student's print name. The grouped id keeps one entry per
        // admission.
        criteria.addOrder(Order.asc("student.printName"));
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findProgramBatchStudentsByPeriod(Long periodId, Long sectionId) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // These default to inner joins. Students without a person, seat configuration or seat type
        // are left out.
        criteria.createAlias("student.person", "person");
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // A null section or period id leaves that filter off.
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // An active enrollment means no exit date, no inactive reason on the student, and an
        // active admission. A null temporaryInActive flag counts as not temporarily inactive.
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.printName"));
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseEnrollmentFinanceHoldModel> findProgramBatchStudentsByPeriodFinanceHold(Long periodId, Long sectionId) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        // The join condition goes in the ON clause, so only course-enrollment criteria are
        // attached, and students with no such criteria are still returned with null criteria
        // columns rather than dropped.
        criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT), Restrictions.isNotNull("financeHoldCriteria.financeHoldType")));
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // These are the same activity rules as findProgramBatchStudentsByPeriod. Keep the two
        // lists of rules in step.
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.printName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("admission.activeStatus", "admissionStatus");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("studentFinanceHold.financeHoldStatus", "financeHoldStatus");
        projections.put("period.id", "periodId");
        ProjectionList proList = Projections.projectionList();
        // Grouping on admission id gives one row per admission even when the student has several
        // finance holds.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEnrollmentFinanceHoldModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findAllForManualPromotion(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, DataListCriteria dlc,Long intakeYearId,Long academicTermId,String promotionStatus,Long programGroupId,Long studentId, Boolean isFromPromotion,Long programCoordinatorId, Set<Long> inProgressAdmissionIds) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "seatConfig",JoinType.INNER_JOIN);
        criteria.createAlias("seatConfig.succeedingSeatConfig", "succeedingSeatConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("seatConfig.retainSeatConfig", "retainSeatConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch",JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
        criteria.createAlias("promotedTo", "promotedTo",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.toRecord", "toRecord",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.progressionStatus", "progressionStatus",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.section", "toSection",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.programBatchPeriodConfiguration", "toProgramBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgramBatchPeriodConfiguration.batch", "toBatch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.program", "toProgram",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.admission", "toAdmission",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.approver", "approver",JoinType.LEFT_OUTER_JOIN);
        // These are inner joins, so programs without an academy location are never listed,
        // whatever filters are passed.
        criteria.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
        criteria.createAlias("program.user", "coordinator",JoinType.LEFT_OUTER_JOIN);
        // A null or empty set excludes nothing. Otherwise the listed admissions, for example ones
        // whose promotion is in progress, are left out.
        if (inProgressAdmissionIds != null && !inProgressAdmissionIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("admission.id", inProgressAdmissionIds)));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (programGroupId != null) {
            // This alias is created only when filtering by group. As an inner join, it would
            // otherwise drop programs that have no group.
            criteria.createAlias("program.programGroup", "programGroup",JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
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
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // An empty string applies no promotion filter. HOLD matches an active finance hold of type
        // PROMOTION. PENDING matches rows with no promotion status yet. Any other code must
        // resolve through PromotionStatus.fromCodeName and matches promotedTo.status.
        if (promotionStatus != null && !promotionStatus.equalsIgnoreCase("")) {
            if (promotionStatus.equalsIgnoreCase(PromotionStatus.HOLD.getCodeValue())) {
                criteria.add(Restrictions.eq("studentFinanceHold.financeHoldStatus", FinanceHoldStatus.ACTIVE));
                criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.PROMOTION));
            } else if (!promotionStatus.equalsIgnoreCase(PromotionStatus.PENDING.getCodeValue())) {
                criteria.add(Restrictions.eq("promotedTo.status", PromotionStatus.fromCodeName(promotionStatus)));
            } else if (promotionStatus.equalsIgnoreCase(PromotionStatus.PENDING.getCodeValue())) {
                criteria.add(Restrictions.isNull("promotedTo.status"));
            }
        }
        // A null isFromPromotion adds neither period filter. False limits results to the program's
        // current period. True limits them to periods that have already started, measured when the
        // query is built.
        if (isFromPromotion != null && !isFromPromotion) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
        }
        if(isFromPromotion != null && isFromPromotion) {
            criteria.add(Restrictions.le("programBatchPeriodConfiguration.programPeriodStart", new Date()));
        }
        if(programCoordinatorId != null){
            criteria.add(Restrictions.eq("coordinator.id",programCoordinatorId));
        }
        // Only the live record counts: current period and section, period not completed, assigned
        // to a section, and no exit date.
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNotNull("section.id"));
        criteria.add(Restrictions.isNull("exitDate"));
        // The admission must be active with no inactive reason code. The student passes if any one
        // of these holds: not temporarily inactive, flag null, or no inactive reason code on the
        // student.
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        // promotedTo is left-joined, so the isNull branch keeps students with no promotion record.
        // A bare ne would drop them, because a null status never compares unequal in SQL.
        criteria.add(Restrictions.or(Restrictions.isNull("promotedTo.id"), Restrictions.ne("promotedTo.status", PromotionStatus.PASSED_OUT)));
        // The finance-hold and promotion joins can return one row per joined child. This collapses
        // them to one ProgramBatchStudent per entity.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        if (dlc != null) {
            DAOUtil.populatePaginationCriteria(dlc, criteria);
        }
        return executeCriteria(criteria);

    }

    @Override
    public List<ProgramBatchStudent> findProgBatchStd(Long sectionId, List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("section.id", sectionId));
        // admissionIds must not be null. An empty list applies no admission filter, so every row
        // of the section is returned.
        if (!admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findCurrentProgramBatchPeriodByAdmissionIds(List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
        // The inner join to student drops rows without an admission, even though admission itself
        // is left-joined.
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section.period", "period",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.droolId", "droolId",JoinType.LEFT_OUTER_JOIN);
        // The seat configuration comes from the admission here, not from the batch-student row as
        // in the other queries.
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        // admissionIds must not be null. An empty list returns the current records of all
        // admissions.
        if (!admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        return executeCriteria(criteria);
    }

    
    
}
