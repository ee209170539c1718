package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

    @Override
    public List<WSDeleteStudentModel> findAllStudentRecordsForDeletion(List<Long> studentIds) {
        Criteria criteria = getCriteria();
        // Every join is a left outer join, so a row missing any of these links still appears and
        // its projected fields come back null.
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.eq("isCurrentPeriod", true));
        conjuction.add(Restrictions.eq("isCurrentSection", true));
        conjuction.add(Restrictions.eq("isPeriodCompleted", false));

        // A row qualifies when it is the open current period and section, or when the student is
        // inactive, in which case every row of that student is returned, not only the current one.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(conjuction);
        disjunction.add(Restrictions.eq("student.status", false));

        criteria.add(disjunction);

        // A null list applies no student filter and returns matching rows for all students.
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("student.code", "archivedStudentId");
        projections.put("person.printName", "studentName");

        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("intakeYear.id", "intakeYearId");
        projections.put("programGroup.id", "programGroupId");

        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");

        projections.put("student.status", "status");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDeleteStudentModel.class);
        return executeCriteria(criteria);
    }

    // Gets the succeeding program based on admissionIds.
    @Override
    public List<CourseDetailAndDetailSeqIdModel> getSuccedingProgram(List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("succeedingProgram", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        // A null or empty list applies no admission filter.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Projections map onto the generic model fields: program id to longValue, succeeding
        // program name to value, admission id to secondId.
        projections.put("program.id", "longValue");
        projections.put("succeedingProgram.programNameToBePrint", "value");
        projections.put("succeedingProgram.id", "id");
        projections.put("admission.id", "secondId");
        projections.put("endorsmentCertificateName", "secondValue");
        projections.put("studentProgramExamStatus", "studentProgramExamStatus");
        // Grouping on admission id is meant to give one row per admission.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllTransferData(Set<Long> consolidatedStudentIds) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // Returns before querying when there are no ids, so no query runs with an empty IN list.
        if (consolidatedStudentIds == null || consolidatedStudentIds.isEmpty()) {
            return new ArrayList<>();
        }
        criteria.add(Restrictions.in("admission.student.id", consolidatedStudentIds));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("batch.id", "secondId");
        // Grouping on the period configuration id gives one row per period.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> getEnrollSectionStudent(Long sectionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.programExitCriteria", "programExitCriteria", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // A null section id returns enrolled students across all sections.
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));

        // A null temporaryInActive flag counts the same as false, so students whose flag was never
        // set are still enrolled.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);

        criteria.add(conjuction);
        return executeCriteria(criteria);

    }

    @Override
    public List<ProgramBatchStudent> getStudentPastData(Long phaseId, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Inner join: rows whose program has no phase are excluded even when phaseId is null.
        criteria.createAlias("program.programPhase", "programPhase", JoinType.INNER_JOIN);
        if (phaseId != null) {
            criteria.add(Restrictions.eq("programPhase.id", phaseId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // A set exit date and a section mark a past section assignment.
        criteria.add(Restrictions.isNotNull("exitDate"));
        criteria.add(Restrictions.isNotNull("section.id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findMultipleSessionRecord(Long batchId, Long periodId, Long sectionId, Long admissionId,
                                                               Boolean onlyCurrentPeriod, Boolean onlyCurrentSection, Long intakeYearId,
                                                               Long academicTermId, Long academyLocationId, Long programGroupId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // onlyCurrentPeriod and onlyCurrentSection are unboxed here, so callers must pass non-null
        // values.
        if (onlyCurrentPeriod) {
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
        }
        if (onlyCurrentSection) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
        }
        if (intakeYearId != null) {
            // The batch alias is created only here, because the batch id filter above compares the
            // foreign key and needs no join.
            criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            // Aliased as period1 because the period configuration is not otherwise joined in this
            // query.
            criteria.createAlias("programBatchPeriodConfiguration", "period1", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period1.academicTerm.id", academicTermId));
        }
        // Only rows without an exit date, that is, assignments the student has not left, are
        // returned.
        criteria.add(Restrictions.isNull("exitDate"));
        return executeCriteria(criteria);
    }

    @Override
    public NameValueModel findSectionByAdmPeriodId(Long admissionId, Long periodId, Boolean isCurrentSection) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (Boolean.TRUE.equals(isCurrentSection)) {
            // When only the current section is asked for, this keeps either the open current row
            // (current period, current section, no exit date) or any row that has an exit date; a
            // plain past row with no exit date is left out.
            criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
                    Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")), Restrictions.isNotNull("exitDate")));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "id");
        projections.put("section.alternateName", "value");
        projections.put("classTeacher.printName", "secondValue");
        projections.put("classTeacher.id", "longValue");
        // Newest row by id first, and with one result allowed, the latest matching assignment
        // wins; no match gives null.
        criteria.addOrder(Order.desc("this.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        criteria.setMaxResults(1);
        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public NameValueModel findCurrentBatchOfStudent(Long studentId) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        // These aliases use inner joins, so rows without a batch or a program never match.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.add(Restrictions.eq("admission.student.id", studentId));
        // A row counts for the student when it is the open current row, its period is completed,
        // or the admission is inactive, so a student who has left or finished still resolves to a
        // batch.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
                        Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
                Restrictions.eq("isPeriodCompleted", true),
                Restrictions.eq("admission.activeStatus", false)));
        // Rows are ordered newest first and capped at one, so the most recent qualifying row is
        // returned, or null when none qualifies.
        criteria.addOrder(Order.desc("this.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("batch.id", "id");
        projections.put("batch.batchName", "secondValue");
        projections.put("admission.id", "secondId");
        projections.put("admission.code", "code");
        projections.put("batch.sgpaCgpaCalculationRule", "value");
        projections.put("program.id", "longValue");
        projections.put("program.programNameToBePrint", "otherLanguage");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        criteria.setMaxResults(1);
        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> findSectionByAdmBatchId(Long admissionId, Long batchId, String name) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // A blank name applies no filter; otherwise the section code matches case-insensitively
        // anywhere in the text.
        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("section.sectionCode", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The section join is a left join, so this drops rows without a section and keeps a null
        // id out of the result.
        criteria.add(Restrictions.isNotNull("section.id"));
        projections.put("section.id", "id");
        projections.put("section.sectionCode", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findRecordForRegistration(Long batchId, List<Long> periodIds, Long sectionId, Long admissionId, Boolean onlyCurrentPeriod, Boolean onlyCurrentSection, Long intakeYearId, Long academicTermId, Long academyLocationId, Long programId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A null list skips the period filter.
        if (periodIds != null) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // These Boolean flags are unboxed, so null values must not be passed.
        if (onlyCurrentPeriod) {
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
        }
        if (onlyCurrentSection) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
        }
        if (intakeYearId != null) {
            // The batch alias is only needed for the intake year path; the batch id filter above
            // compares the foreign key.
            criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.createAlias("programBatchPeriodConfiguration", "period1", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period1.academicTerm.id", academicTermId));
        }
        // Only rows without an exit date are returned.
        criteria.add(Restrictions.isNull("exitDate"));
        return executeCriteria(criteria);
    }

    /**
     * @description To get PBS list for unmapped period or course variant with section or section-group passed
     */
    @Override
    public List<ProgramBatchStudent> findPBSListForUnmappedPeriodAndCourseVariant(List<Long> periodIds, Long sectionGroupId,
                                                                                  List<Long> admissionIds, Boolean isCurrentSection) {
        // The period and admission aliases use inner joins, so rows without either never match.
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("admission", "admission");
        // The section must be the given one and flagged as a section group; a plain section with
        // that id does not match.
        if (sectionGroupId != null) {
            criteria.add(Restrictions.eq("section.id", sectionGroupId));
            criteria.add(Restrictions.eq("section.whetherSectionGroup", Boolean.TRUE));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Only rows of the current period are considered, whatever the section flag.
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
        // isCurrentSection is unboxed and must be non-null: true selects the current, unexited
        // section; false selects past sections that have an exit date.
        if (isCurrentSection) {
            criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.eq("isCurrentSection", Boolean.FALSE));
            criteria.add(Restrictions.isNotNull("exitDate"));
        }
        // Only active admissions without an inactive reason code are kept.
        criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        // A null or empty period list applies no period filter.
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        return executeCriteria(criteria);
    }

}
