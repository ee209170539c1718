/*
 * Reads sponsorship awardees and their awarded items using Hibernate Criteria queries built on the
 * generic base DAO. Each lookup joins associations with left outer joins, so a missing optional
 * link does not drop a row before the restrictions apply. The awardee lookups filter by sponsor,
 * by id or by student, and the count query replaces its results with a row-count projection. The
 * grid search starts from awarded items instead and applies only the filters the search model
 * supplies. It then groups per item to total the settled amounts and hands its projections to
 * DAOUtil for bean mapping and optional paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SponsorshipAwardeeDAO;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridModel;
import in.oblaro.academia.server.model.SponsorshipAwardeeGridSearchModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "sponsorshipAwardeeDAO")
public class SponsorshipAwardeeDAOImpl extends GenericDAOImpl<SponsorshipAwardee, Long> implements SponsorshipAwardeeDAO {

    public SponsorshipAwardeeDAOImpl() {
        // Registers SponsorshipAwardee with the generic base as the entity class of this DAO.
        super(SponsorshipAwardee.class);
    }

    @Override
    public List<SponsorshipAwardee> findAll(Long sponsorId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
        // The item join is outer, but this comparison is not true for awardees with no items,
        // because their joined sponsor id is null. So only awardees holding at least one item from
        // this sponsor come back.
        criteria.add(Restrictions.eq("sponsorshipAwardedItems.sponsor.id", sponsorId));
        // Each matching item yields its own joined row, so an awardee with three items from the
        // sponsor would appear three times; the transformer collapses those rows into one awardee
        // in memory.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public SponsorshipAwardee findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // Joining the items and, below, their installments multiplies the rows for a single
        // awardee. All of those rows share the same root id, so idEq still selects only that
        // awardee.
        criteria.createAlias("sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipInstallments.sponsorshipAwardedItem", "sponsorshipAwardedItem", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.idEq(id));
        // Returns null when no awardee has this id.
        return (SponsorshipAwardee) criteria.uniqueResult();
    }

    @Override
    public List<SponsorshipAwardee> findByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        // student.id is the foreign key held on the awardee, so Hibernate can filter on it without
        // an explicit alias for student.
        criteria.add(Restrictions.eq("student.id", studentId));
        return executeCriteria(criteria);
    }

    @Override
    public Long findAllCount(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        // Setting a row-count projection turns the query into a single count of awardee rows for
        // the student. Hibernate returns the count as a Number, which is narrowed to int here and
        // widened back to Long on return.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult())
                .intValue();
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return Long.valueOf(totalRecord);
    }

    @Override
    public List<SponsorshipAwardeeGridModel> searchSponsorAwardeeGrid(SponsorshipAwardeeGridSearchModel searchModel,
                                                                      DataListCriteria paginationCriteria) {
        // The query runs on SponsorshipAwardedItem rather than the awardee, so each grid row
        // describes one awarded item within its admission, program and location context.
        Criteria criteria = getCriteria(SponsorshipAwardedItem.class);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        // Installments and their bill fee plan rule stages are collections that are joined only to
        // feed the settled-amount sum. They multiply the rows until the group-by collapses them
        // back to one per item.
        criteria.createAlias("sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipInstallments.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        // Three separate currency aliases let a grid row carry the fee plan, academy location and
        // organization currency ids side by side.
        criteria.createAlias("academyLocation.currency", "acadLocBaseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organization.currency", "orgCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentBySubDepartmentId", "departmentBySubDepartmentId", JoinType.LEFT_OUTER_JOIN);

        // Each filter below is added only when the search model supplies it; an all-null model
        // returns every awarded item, subject to pagination.
        if (searchModel.getStudentId()
                != null) {
            criteria.add(Restrictions.eq("student.id", searchModel.getStudentId()));
        }

        // An empty location list is treated like null and skipped, rather than producing an IN
        // restriction over no values.
        if (searchModel.getAcademyLocationIds() != null && !searchModel.getAcademyLocationIds().isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", searchModel.getAcademyLocationIds()));
        }

        if (searchModel.getSponsorId() != null) {
            criteria.add(Restrictions.eq("sponsor.id", searchModel.getSponsorId()));
        }

        if (searchModel.getSponsorType() != null) {
            criteria.add(Restrictions.eq("sponsor.sponsorType", searchModel.getSponsorType()));
        }

        if (searchModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", searchModel.getProgramId()));
        }

        // The department and sub-department filters match against two separate department
        // associations of the program.
        if (searchModel.getDepartmentId() != null) {
            criteria.add(Restrictions.eq("departmentByProgramDepartmentId.id", searchModel.getDepartmentId()));
        }

        if (searchModel.getSubDepartmentId() != null) {
            criteria.add(Restrictions.eq("departmentBySubDepartmentId.id", searchModel.getSubDepartmentId()));
        }

        // Keys are property paths on the aliases joined above, and values are the names under
        // which each column is handed to DAOUtil for SponsorshipAwardeeGridModel.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "sponsorshipAwardedItemId");
        projections.put("sponsor.id", "sponsorId");
        projections.put("sponsor.sponsorshipCode", "sponsorCode");
        projections.put("sponsor.sponsorName", "sponsorName");
        projections.put("student.id", "studentId");
        projections.put("admission.id", "admissionId");
        projections.put("student.code", "studentCode");
        projections.put("person.printName", "studentPrintName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("person.firstName", "studentFirstName");
        projections.put("person.middleName", "studentMiddleName");
        projections.put("person.lastName", "studentLastName");
        projections.put("currency.id", "currencyId");
        projections.put("acadLocBaseCurrency.id", "acadLocBaseCurrencyId");
        projections.put("orgCurrency.id", "orgCurrencyId");
        projections.put("departmentByProgramDepartmentId.deptName", "department");
        projections.put("departmentBySubDepartmentId.deptName", "subDepartment");

        // Group by awarded item and sum the settled amounts of its installments
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        // For example, an item with two installments whose rule stages have adjusted amounts 100,
        // 250 and 50 yields a settledAmount of 400. An item with no rule stages has nothing to sum
        // and gets null.
        proList.add(Projections.sum("billFeePlanRuleStages.adjustedAmount"), "settledAmount");
        // These two entries go into the plain projection map, not into proList.
        // totalSponsoredAmount is read from the awarded item itself, not from a joined alias.
        projections.put("totalSponsoredAmount", "totalAmount");
        projections.put("person.nationalID", "nationalID");

        DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorshipAwardeeGridModel.class, proList);
        // Paging is applied only when the caller passes criteria; a null value returns all
        // matching items.
        if (paginationCriteria != null) {
            DAOUtil.populatePaginationCriteria(paginationCriteria, criteria);
        }
        return executeCriteria(criteria);
    }
}
