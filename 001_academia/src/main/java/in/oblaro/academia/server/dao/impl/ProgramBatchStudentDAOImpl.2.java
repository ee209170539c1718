package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Queries ProgramBatchStudent rows, each tying an admission to a batch, period configuration and
 * section. State is held in isCurrentPeriod, isCurrentSection, isPeriodCompleted and exitDate.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

    /**
     * Every id argument is an optional filter, where null means no restriction. Program and
     * program group are reached through the batch, not directly.
     */
    @Override
    public List<ProgramBatchStudent> findRecord(Long batchId, Long periodId, Long sectionId, Long admissionId, Boolean onlyCurrentPeriod, Boolean onlyCurrentSection, Long intakeYearId, Long academicTermId, Long academyLocationId, Long programId, Long programGroupId, Boolean isPeriodCompleted) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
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
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        // When true, onlyCurrentPeriod and onlyCurrentSection are ignored, and rows with an exit
        // date are kept if their period is completed. Null or false takes the else branch, which
        // always drops rows that have an exit date.
        if (isPeriodCompleted != null && isPeriodCompleted) {
            // completed periods, or the still open current period and section
            criteria.add(
                    Restrictions.or(
                            Restrictions.conjunction().add(
                                    Restrictions.eq("isPeriodCompleted", isPeriodCompleted)
                            ),
                            Restrictions.conjunction()
                                    .add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE))
                                    .add(Restrictions.eq("isCurrentSection", Boolean.TRUE))
                                    .add(Restrictions.isNull("exitDate"))
                    )
            );
        } else {
            // On this branch onlyCurrentPeriod and onlyCurrentSection must be non-null, since both
            // are unboxed.
            if (onlyCurrentPeriod) {
                criteria.add(Restrictions.eq("isCurrentPeriod", true));
            }

            if (onlyCurrentSection) {
                criteria.add(Restrictions.eq("isCurrentSection", true));
            }
            criteria.add(Restrictions.isNull("exitDate"));
        }

        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (academicTermId != null) {
            // The period join is created only when a term is given, under its own alias.
            // Restricting on period1 drops rows with no period, even though the join is outer.
            criteria.createAlias("programBatchPeriodConfiguration", "period1", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period1.academicTerm.id", academicTermId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Placements of active students, ordered by program. onlyCurrentRecords true keeps only the
     * open current period and section.
     */
    @Override
    public List<ProgramBatchStudent> findAllPrograms(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // Active means no inactive reason code and an active admission. A temporaryInActive that
        // is null counts the same as false.
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        // A null onlyCurrentRecords counts as false here.
        if (onlyCurrentRecords != null && onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            // Without the current-only filter, any row that has a section qualifies, including
            // past periods and rows with an exit date.
            criteria.add(Restrictions.isNotNull("section"));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // An admissionId of 0 is treated like null, so no admission filter is applied.
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        // Programs come back in programSequence order, and ties are broken by name.
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programName"));
        return executeCriteria(criteria);
    }

    /**
     * Same as the four-argument form, with an optional academy location taken from the admission.
     */
    @Override
    public List<ProgramBatchStudent> findAllPrograms(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long periodId, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // Unlike the four-argument overload, a null onlyCurrentRecords is unboxed here and throws,
        // so callers must pass true or false.
        if (onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.isNotNull("section"));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programName"));
        return executeCriteria(criteria);
    }


    /**
     * Sections of active students as NameValueModel: id, code, alternate name, and the period id
     * in secondId.
     */
    @Override
    public List<NameValueModel> findAllSections(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
        Criteria criteria = getCriteria();
        // These aliases are inner joins, so rows lacking an admission, student or section never
        // appear, whatever onlyCurrentRecords is.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("section", "section");
        criteria.createAlias("admission.student", "student");
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));

        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        if (onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.isNotNull("section"));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "id");
        projections.put("section.sectionCode", "code");
        projections.put("section.alternateName", "value");
        projections.put("programBatchPeriodConfiguration.id", "secondId");
        ProjectionList proList = Projections.projectionList();
        // The grouping on section.id is passed to DAOUtil with the mapped properties. secondId
        // carries the period id of the row.
        proList.add(Projections.groupProperty("section.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Periods of active students as NameValueModel: id, period sequence and period name.
     */
    @Override
    public List<NameValueModel> findAllCurrentPeriods(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
        Criteria criteria = getCriteria();
        // Inner joins: rows without a period configuration are excluded.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("admission.student", "student");
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));

        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        if (onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.isNotNull("section"));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("programBatchPeriodConfiguration.programPeriodSeq", "sequence");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "value");
        ProjectionList proList = Projections.projectionList();
        // Grouping on the period id is passed to DAOUtil together with the id, sequence and name
        // mappings.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }


    /**
     * The admission's open placement: current period and section, period not completed, no exit
     * date. Returns null when none exists.
     */
    @Override
    public ProgramBatchStudent findStudentCurrentPeriodSection(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // uniqueResult throws if more than one row comes back, so at most one row is fetched. With
        // no ordering, which of several open rows is returned is not fixed.
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ProgramBatchStudent) criteria.uniqueResult();
    }

    /**
     * The latest placement for the admission by id, or null.
     */
    @Override
    public ProgramBatchStudent findStudentProgramBatchPeriodSection(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        // Newest id first with a single row gives the most recently created record for the
        // admission, whatever its current flags.
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ProgramBatchStudent) criteria.uniqueResult();
    }

    /**
     * The current, uncompleted, not-exited period as NameValueModel, or null when none matches.
     */
    @Override
    public NameValueModel findStudentCurrentPeriod(Long admissionId, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        // Both filters are optional. With both null, only the current-period flags restrict the
        // rows, and any matching row in the table may be returned.
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }

        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("programBatchPeriodConfiguration.programPeriodSeq", "sequence");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "value");
        // Capping at one row keeps uniqueResult from failing when several current rows match.
        criteria.setMaxResults(1);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }


    /**
     * Number of current placements with an active admission for one seat configuration.
     */
    @Override
    public Long findTotalAdmissionBySeatConfigId(Long programBatchSeatConfigId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        // This counts rows that are current in both period and section for an active admission.
        // Rows with an exit date are still counted here. Filtering on admission.activeStatus drops
        // rows that have no admission, despite the outer join.
        criteria.setProjection(Projections.count("id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * All rows for a section, with the promotion record, its target placement, program and
     * approver joined.
     */
    @Override
    public List<ProgramBatchStudent> find(Long sectionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // All promotion joins are outer, so rows that were never promoted are still returned, with
        // the promoted-to data empty.
        criteria.createAlias("promotedTo", "promotedTo", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("promotedTo.toRecord", "toRecord", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.programBatchPeriodConfiguration", "toProgramBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgramBatchPeriodConfiguration.batch", "toBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.program", "toProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.admission", "toAdmission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.approver", "approver", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("section.id", sectionId));
        // Collapses root entities repeated by the joins.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Student rows that have a section, with optional program, batch, period, section, status and
     * exclusion filters. Results are ordered by admission code.
     */
    @Override
    public List<ProgramBatchStudent> getStudentListByCriteria(DataListCriteria dataListCriteria, Long programId, Long batchId,
                                                              Long periodId, Long sectionId, List<Long> sectionIds, Set<Long> admissionIdNotIn,
                                                              Boolean studentStatus, Boolean isCurrentSection, Boolean admissionStatus) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("section", "section");
        criteria.createAlias("dispatchFormDocument", "dispatchFormDocument", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("section.id"));
        // An empty set is skipped rather than turned into an empty IN list.
        if (admissionIdNotIn != null && !admissionIdNotIn.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIdNotIn)));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
            // isCurrentSection is read only when sectionIds is non-empty, and it must then be
            // non-null. Without sectionIds, past and exited rows are all returned.
            if (isCurrentSection) {
                criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
                criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
                criteria.add(Restrictions.isNull("exitDate"));
            }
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
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        if (admissionStatus != null) {
            criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
        }
        if (dataListCriteria != null) {
            // Paging limits the SQL rows, and DISTINCT_ROOT_ENTITY then collapses duplicate roots
            // in memory.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        criteria.addOrder(Order.asc("admission.code"));
        // Within one admission code, the row with isCurrentSection true sorts before false.
        criteria.addOrder(Order.desc("isCurrentSection"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
}
