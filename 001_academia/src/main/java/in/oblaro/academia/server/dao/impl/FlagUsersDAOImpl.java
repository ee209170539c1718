/*
 * Queries flag-to-student mappings (FlagUsers) with Hibernate criteria, plus helper lookups on
 * batch-student and billing rows keyed by student. Most methods follow one pattern: take a
 * criteria from the base DAO, join the needed associations by alias, add a restriction only for
 * each non-null or non-empty filter, then map chosen paths onto fields of NameValueModel or
 * WSNameValue through DAOUtil before running it. Because filters are optional, a null argument
 * usually widens the result instead of emptying it; findFlagUsersByStudentIdsAndBusinessRuleId is
 * the exception. Publish status, flag status and approval status recur as shared filters.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FlagUsersDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository
public class FlagUsersDAOImpl extends GenericDAOImpl<FlagUsers, Long> implements FlagUsersDAO {

    public FlagUsersDAOImpl() {
        super(FlagUsers.class);
    }

    /**
     * Returns rows for flag users matching every supplied filter, with student names and flag and
     * colour details. The aliases are inner joins by default, so a flag user whose student lacks
     * an admission, program batch, business rule or colour is dropped; the joins also walk
     * collections, so one mapping can appear once per matching admission and batch combination.
     */
    @Override
    public List<NameValueModel> findAllFlagUsers(List<Long> programIdsList, String name, List<Long> batchIdsList,
                                                 Long studentId, List<Long> businessRuleIds, Long flagColorId, Long flagId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("student", "student");
        criteria.createAlias("student.admissions", "admissions");
        criteria.createAlias("admissions.program", "program");
        criteria.createAlias("program.batches", "batches");
        criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses");
        criteria.createAlias("flag", "flag");
        criteria.createAlias("flag.businessRule", "businessRule");
        criteria.createAlias("flagColor", "flagColor");

        // The name matches as a case-insensitive substring of any of code, first, middle, last or
        // short name; searching "ram" matches a student whose last name is "Sriram".
        if (name != null) {
            Disjunction searchFields = Restrictions.disjunction();
            searchFields.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));
            searchFields.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE));
            searchFields.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE));
            searchFields.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE));
            searchFields.add(Restrictions.ilike("student.shortName", name, MatchMode.ANYWHERE));
            criteria.add(searchFields);
        }

        if (programIdsList != null && !programIdsList.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIdsList));
        }
        if (batchIdsList != null && !batchIdsList.isEmpty()) {
            criteria.add(Restrictions.in("batches.id", batchIdsList));
            // Ties the batch-student row to the same admission as the program join, so the batch
            // filter checks this student's own enrolment rather than any student in that batch.
            criteria.add(Restrictions.eqProperty("programBatchStudentses.admission.id", "admissions.id"));
        }
        if (flagColorId != null) {
            criteria.add(Restrictions.eq("flagColor.id", flagColorId));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (flagId != null) {
            criteria.add(Restrictions.eq("flag.id", flagId));
        }
        if (businessRuleIds != null && !businessRuleIds.isEmpty()) {
            criteria.add(Restrictions.in("businessRule.id", businessRuleIds));
        }
        // Keys are entity paths and values are NameValueModel property names; the model's generic
        // fields are reused, so the flag name lands in sequenceNo and the colour code in
        // nationalId.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("flag.id", "id");
        projections.put("student.id", "secondId");
        projections.put("student.code", "code");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.printName", "printName");
        projections.put("student.lastName", "lastName");
        projections.put("flag.flagCode", "value");
        projections.put("flag.flagName", "sequenceNo");
        projections.put("flagColor.code", "nationalId");
        projections.put("flagColor.value", "secondValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns true when no mapping matches the given flag, student and colour, and false when at
     * least one does; with all three arguments null it is true only if no FlagUsers rows exist.
     */
    @Override
    public Boolean findFlagStudent(Long flagId, Long studentId, Long flagColorId) {
        Criteria criteria = this.getCriteria();
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (flagId != null) {
            criteria.add(Restrictions.eq("flag.id", flagId));
        }
        if (flagColorId != null) {
            criteria.add(Restrictions.eq("flagColor.id", flagColorId));
        }
        return executeCriteria(criteria).isEmpty();
    }

    /**
     * @param flagId
     * @return List of flagwise student
     */
    @Override
    public List<NameValueModel> findAllMappingWithFlag(Long flagId, Boolean flagStatus) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("flag", "flag");
        if (flagId != null) {
            criteria.add(Restrictions.eq("flag.id", flagId));
        }
        // A null flagStatus matches flags of either status.
        if (flagStatus != null) {
            criteria.add(Restrictions.eq("flag.flagStatus", flagStatus));
        }
        // Each row pairs a flag id (id) with a mapped student id (secondId).
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("flag.id", "id");
        projections.put("student.id", "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllFlagStatusPublished(Long flagId, Boolean flagStatus) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("flag", "flag");
        if (flagId != null) {
            criteria.add(Restrictions.eq("flag.id", flagId));
        }
        if (flagStatus != null) {
            criteria.add(Restrictions.eq("flag.flagStatus", flagStatus));
        }
        // Same flag and status filters as findAllMappingWithFlag, narrowed to mappings already
        // published.
        criteria.add(Restrictions.eq("flagPublishStatus", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("flag.id", "id");
        projections.put("student.id", "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }


    /**
     * @param flagId
     * @return List of flagwise student details
     */
    @Override
    public List<NameValueModel> findAllFlagUsersDetails(Long flagId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("flag", "flag");
        criteria.createAlias("student", "student");
        criteria.createAlias("student.admissions", "admissions");
        // Inner join on academy location, so only students whose admission has a location appear,
        // and a student with several admissions yields one row per admission.
        criteria.createAlias("admissions.academyLocation", "academyLocation");
        if (flagId != null) {
            criteria.add(Restrictions.eq("flag.id", flagId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("flag.id", "id");
        // The flag name goes into value, and the location id and display name into longValue and
        // academyName.
        projections.put("flag.flagName", "value");
        projections.put("student.id", "secondId");
        projections.put("academyLocation.id", "longValue");
        projections.put("academyLocation.displayName", "academyName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Picks mappings not yet published whose flag is both active and approved, returned as whole
     * entities.
     */
    @Override
    public List<FlagUsers> findAllMappedStudentWithFlag() {
        Criteria criteria = this.getCriteria(FlagUsers.class);
        criteria.createAlias("flag", "flag");
        criteria.add(Restrictions.eq("flagPublishStatus", false));
        criteria.add(Restrictions.eq("flag.flagStatus", true));
        criteria.add(Restrictions.eq("flag.approveStatus", true));
        return executeCriteria(criteria);
    }

    @Override
    public List<FlagUsers> findAllFlagUserByFlagId(Collection<Long> flagIds) {
        Criteria criteria = getCriteria();
        // A null or empty collection leaves the query unfiltered and returns every mapping.
        if (flagIds != null && !flagIds.isEmpty()) {
            criteria.add(Restrictions.in("flag.id", flagIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllCurrentPeriodByStudents(Collection<Long> studentIds) {
        // Queries ProgramBatchStudent rather than FlagUsers; each row maps a student id to the
        // period configuration of the student's current period and current section, skipping rows
        // with no section.
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission");
        // A null or empty collection applies the current-period rules across all students.
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.student.id", studentIds));
        }
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNotNull("section.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.student.id", "id");
        projections.put("programBatchPeriodConfiguration.id", "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findOutstandingBalanceByStudent(Collection<Long> studentIds) {
        // Sums bill stage amounts per student over receivable bills that are not cancelled.
        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("billHeader", "billHeader");
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("billHeader.student.id", studentIds));
        }
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("billHeader.student.id", "id");
        // Sums land in doubleValue (billable), secondDoubleValue (adjusted) and obtainedMarks
        // (balance); two stages for one student with billable amounts 100 and 50 give that student
        // a doubleValue of 150.
        proList.add(Projections.sum("billableAmount"),"doubleValue");
        proList.add(Projections.sum("adjustedAmount"),"secondDoubleValue");
        proList.add(Projections.sum("balanceAmount"),"obtainedMarks");
        // Grouping by student id yields one row per student with at least one qualifying stage.
        proList.add(Projections.groupProperty("billHeader.student.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> findFlagUsersByStudentIdsAndBusinessRuleId(Long businessRuleId, List<Long> studentIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("flag", "flag");
        // Unlike the other methods, a missing student list or rule returns an empty list without
        // querying, rather than dropping the filter.
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("student.id", studentIds));
        } else {
            return Collections.emptyList();
        }
        if (businessRuleId != null) {
            criteria.add(Restrictions.eq("flag.businessRule.id", businessRuleId));
        } else {
            return Collections.emptyList();
        }
        // Only mappings with a colour assigned count.
        criteria.add(Restrictions.isNotNull("flagColor.id"));
        // Distinct keeps each flag user id once in the returned list.
        criteria.setProjection(Projections.distinct(Projections.property("id")));
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findFlagByStudentId(Long studentId) throws IllegalArgumentException {
        Criteria criteria = getCriteria(FlagUsers.class);
        // Inner joins on colour and flag, so only published mappings that have a colour are listed
        // for the student, with the publish date in tillDate.
        criteria.createAlias("flagColor", "flagColor");
        criteria.createAlias("flag", "flag");
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.add(Restrictions.eq("flagPublishStatus", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("flag.id", "longValue");
        projections.put("flag.flagName", "value");
        projections.put("flag.flagCode", "secondValue");
        projections.put("flagColor.value", "code");
        projections.put("id", "id");
        projections.put("flagPublishDate", "tillDate");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Long findStudentsCountMappedWithFlag(Long flagId) {
        Criteria criteria = getCriteria(FlagUsers.class);
        criteria.createAlias("flag", "flag");
        criteria.add(Restrictions.eq("flag.id", flagId));
        criteria.setProjection(Projections.rowCount());
        // The row count comes back as a single Long, zero when the flag has no mappings.
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Long> findAllFlagUsersIdsByFlagId(Long flagId) {
        Criteria criteria = getCriteria(FlagUsers.class);
        criteria.createAlias("flag", "flag");
        // Projects just the ids of every mapping for the flag.
        criteria.add(Restrictions.eq("flag.id", flagId))
                .setProjection(Projections.property("id"));
        return criteria.list();
    }

    @Override
    public List<NameValueModel> findFlagColorByFlag(Long flagId) {
        Criteria criteria = getCriteria(FlagUsers.class);
        // The right outer join makes flag colours the driving side of this join.
        criteria.createAlias("flagColor", "flagColor", JoinType.RIGHT_OUTER_JOIN);
        criteria.createAlias("flag", "flag");

        if (flagId != null) {
            criteria.add(Restrictions.eq("flag.id", flagId));
        }
        final var proList = Projections.projectionList()
                .add(Projections.property("flagColor.id"), "id")
                .add(Projections.property("flagColor.code"), "code")
                .add(Projections.property("flagColor.value"), "value");

        // Distinct collapses a colour shared by many flag users into one entry with its id, code
        // and value.
        criteria.setProjection(Projections.distinct(proList));
        criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAllPublishedFlagByStudentId(Long studentId) {
        Criteria criteria = getCriteria(FlagUsers.class);
        criteria.createAlias("flag", "flag");
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Only published mappings are returned, mapped into WSNameValue with flag name, flag code
        // and mapping id.
        criteria.add(Restrictions.eq("flagPublishStatus", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("flag.flagName", "value");
        projections.put("flag.flagCode", "code");
        projections.put("id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

}
