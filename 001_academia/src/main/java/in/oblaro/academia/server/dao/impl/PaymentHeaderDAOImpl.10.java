package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.BilledUserTypeDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Repository for PaymentHeader queries built with Hibernate Criteria; the report methods project
 * grouped rows into model beans through DAOUtil.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

    @Autowired
    private BilledUserTypeDAO billedUserTypeDAO;

    /**
     * Hostel payment report with one row per payment header and allotted room, giving the summed
     * header amount and summed adjusted amounts.
     */
    @Override
    public List<HostelBillPaymentReportModel> findHostelPaymentReport(DataListCriteria dataListCriteria, HostelFeeSearchModel feeSearchModel) {

        Criteria criteria = getCriteria(PaymentHeader.class);

        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.hostelRoomTypes", "hostelRoomTypes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRoomTypes.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        // These equality checks run on a left-joined alias, so a payment whose student has no
        // batch row with both flags true yields nulls and is dropped; only students with a current
        // period and section appear.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));

        // Removes nulls from the caller's own list, so getAcademyLocationIds must return a
        // non-null, modifiable list or this line throws.
        feeSearchModel.getAcademyLocationIds().removeAll(Collections.singleton(null));

        List<Long> acadLs = feeSearchModel.getAcademyLocationIds();
        // An empty list means no location filter.
        if (acadLs != null && !acadLs.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", acadLs));
        }
        if (feeSearchModel.getOccupantId() != null) {
            criteria.add(Restrictions.eq("student.id", feeSearchModel.getOccupantId()));
        }
        if (feeSearchModel.getFromDate() != null || feeSearchModel.getToDate() != null) {
            criteria.add(Restrictions.between("transactionDate", feeSearchModel.getFromDate(), feeSearchModel.getToDate()));
        }
        // A blank voucher number is ignored; a non-blank one is matched exactly, untrimmed.
        if (feeSearchModel.getPaymentNo() != null && !feeSearchModel.getPaymentNo().trim().equals("")) {
            criteria.add(Restrictions.eq("paymentVoucherNo", feeSearchModel.getPaymentNo()));
        }
        if (feeSearchModel.getFeePlanId() != null) {
            criteria.add(Restrictions.eq("feePlan.id", feeSearchModel.getFeePlanId()));
        }
        if (feeSearchModel.getHostelId() != null) {
            criteria.add(Restrictions.eq("resource.id", feeSearchModel.getHostelId()));
        }
        if (feeSearchModel.getBuildingId() != null) {
            criteria.add(Restrictions.eq("hostelBuildingResource.id", feeSearchModel.getBuildingId()));
        }
        if (feeSearchModel.getFloorId() != null) {
            criteria.add(Restrictions.eq("hostelFloorResource.id", feeSearchModel.getFloorId()));
        }
        if (feeSearchModel.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", feeSearchModel.getPaymentModeId()));
        }

        // Limits the report to fee plans whose service name is exactly "Hostel".
        criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));
        // Keeps only the allotment held by the paying student, so other occupants of rooms of the
        // same room type do not add rows.
        criteria.add(Restrictions.eqProperty("hostelRoomAllotments.student.id", "student.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "occupantId");
        projections.put("student.printName", "occupantName");
        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("resource.name", "hostelName");
        projections.put("resource.name", "hostelCode");
        projections.put("hostelBuildingResource.name", "buildingName");
        projections.put("hostelBuildingResource.name", "buildingCode");
        projections.put("hostelFloorResource.name", "floorName");
        projections.put("hostelFloorResource.name", "floorCode");
        projections.put("hostelRooms.roomNumber", "roomNo");
        projections.put("paymentVoucherNo", "paymentVoucherNo");
        projections.put("hostelRoomTypes.roomType", "roomType");
        projections.put("transactionDate", "paymentDate");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.id", "currencyId");
        projections.put("admissions.code", "admissionCode");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by header id and allotted room id gives one result row per payment and room.
        projectionList.add(Projections.groupProperty("id"));
        projectionList.add(Projections.groupProperty("hostelRoomAllotments.hostelRoom.id"));
        projectionList.add(Projections.sum("amount"), "totalAmount");
        projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, HostelBillPaymentReportModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Hostel payment headers whose voucher number contains the given text, each header returned
     * once.
     */
    @Override
    public List<PaymentHeader> findAllPaymentVoucherNoByAcademyLocations(String paymentVoucherNo, List<Long> academyLocationIds) {

        Criteria criteria = getCriteria(PaymentHeader.class);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
        if (paymentVoucherNo != null) {
            // ANYWHERE matches the text at any position, so "12" matches "PV-0012-A"; an empty
            // string matches every voucher.
            criteria.add(Restrictions.like("paymentVoucherNo", paymentVoucherNo, MatchMode.ANYWHERE));
        }
        // academyLocationIds must be non-null; an empty list applies no location filter.
        if (!academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        criteria.add(Restrictions.eq("feePlanType.id", 3L));
        criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("paymentVoucherNo", "paymentVoucherNo");

        ProjectionList proList = Projections.projectionList();
        // Grouping by id collapses the rows multiplied by the adjustment joins, so each header
        // appears once.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentHeader.class);

        return executeCriteria(criteria);
    }

    /**
     * Applicant payments totalled per batch, built from adjustment details rather than headers so
     * that the sums cover only amounts settled against bills.
     */
    @Override
    public List<FeeReportModel> findAllProgramWisePaymentForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

        // Keeps only the application program whose seat configuration is the one that was billed;
        // without it every other program the applicant applied to would repeat the same adjustment
        // rows.
        criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        // Unlike the optional filters below, the location list is always applied, so it must be
        // non-null.
        criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));
        // Excludes payments already linked to a student, leaving applicant payments only.
        criteria.add(Restrictions.isNull("paymentHeader.student.id"));

        if (feeReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
        }
        if (feeReportModel.getIntakeYear() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }

        if (feeReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
        }

        if (feeReportModel.getProgramGroupId() != null) {
            criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
        }

        if (feeReportModel.getSeatId() != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
        }

        if (feeReportModel.getFeePlanTypeId() != null) {
            criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
        }

        if (feeReportModel.getFeePlanId() != null) {
            criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
        }

        // Both date bounds are optional and inclusive; either one can be set alone.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
        }

        ProjectionList projectionList = Projections.projectionList();
        // One row per batch; the three sums are the same adjusted amounts in payment, location
        // base and organisation currency.
        projectionList.add(Projections.groupProperty("batch.id"));
        projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");
        projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");
        projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("programGroup.groupName", "programGroup");
        projections.put("batch.id", "batchId");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

        return executeCriteria(criteria);
    }

    // Returns the ids of all billed user types that share the type of the given one
    private List<Long> billedUserForFeeSearchScreen(Long id) {
        // Loads every billed user type on each call.
        List<BilledUserType> billedUserTypes = billedUserTypeDAO.findAll();
        MultiMap map = new MultiValueMap();
        for (BilledUserType billedUser : billedUserTypes) {
            map.put(billedUser.getBilledUserType(), billedUser.getId());
        }
        return (List<Long>) map.get(billedUserTypeDAO.findById(id).getBilledUserType());
    }

    /**
     * Only payments in the three listed statuses are returned; any other status is excluded.
     */
    @Override
    public List<PaymentHeader> findByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("student.id", studentId));

        List<PaymentStatus> status = new ArrayList<>(0);
        status.add(PaymentStatus.FULLY_PENDING);
        status.add(PaymentStatus.PARTLY_SETTLED);
        status.add(PaymentStatus.SETTLED);
        criteria.add(Restrictions.in("paymentStatus", status));
        return executeCriteria(criteria);
    }

    @Override
    public List<PaymentHeader> findVoucherNotGenerated() {
        // Payment headers in the listed statuses that have no payment voucher yet.
        Criteria criteria = getCriteria();
        criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);


        List<PaymentStatus> status = new ArrayList<>(0);
        status.add(PaymentStatus.FULLY_PENDING);
        status.add(PaymentStatus.PARTLY_SETTLED);
        status.add(PaymentStatus.SETTLED);

        criteria.add(Restrictions.in("paymentStatus", status));
        // With the left join, a null voucher id means the header has no voucher row at all.
        criteria.add(Restrictions.isNull("paymentVouchers.id"));
        // The left joins can return a header several times; this removes the duplicates in memory
        // after the query runs.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Totals a sponsor's payments in the given statuses as a single model row.
     */
    @Override
    public FeeDashletModel findPaymentCountForSponsor(ProgSlctnProcessSearchCriteria searchCriteria) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        // getPaymentStatus must be a non-null collection.
        criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
        criteria.add(Restrictions.eq("sponsor.id", searchCriteria.getSponsorId()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        // The flag is unboxed here, so a null value throws.
        if (searchCriteria.getIsALBaseCurrencyDefined()) {
            // Drops payments without a converted amount, so the total covers only amounts in the
            // location currency.
            criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
            projectionList.add(Projections.sum("acadLocCurrencyAmount"), "totalPaymentAmount");
            projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
        } else {
            // With no matching payments, the aggregate still returns one row, and its sum is null.
            projectionList.add(Projections.sum("amount"), "totalPaymentAmount");
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    @Override
    public Boolean checkDuplicatePaymentVoucherNo(String paymentVoucherNo) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("paymentVoucherNo", paymentVoucherNo));
        // Limiting to one row keeps uniqueResult from throwing when several headers share the
        // number.
        criteria.setMaxResults(1);
        if (criteria.uniqueResult() != null) {
            return false;
        } else {
            return true;
        }
    }
}
