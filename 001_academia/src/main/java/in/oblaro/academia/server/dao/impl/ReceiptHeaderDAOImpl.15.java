package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Receipt header data access, including the two fee report queries that project rows straight into
 * FeeReportModel beans.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

    /**
     * Builds one report row per fee-head settlement of a student receipt. Each row carries the
     * student, program, batch, seat, payment instrument, the currencies, and the amounts in
     * receipt, location and organization currency.
     */
    @Override
    public List<FeeReportModel> findAllStudentReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        Criteria criteria = getCriteria(ReceiptHeader.class);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        // Null means no filter on student status. "TRUE" in any case keeps active students; any
        // other text, not only "FALSE", keeps inactive ones.
        if (feeReportModel.getStudentStatus() != null) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }

        }
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organization.currency", "organizationCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddr", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddr.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
        // This compares a column of the outer-joined bill header, so a receipt with no adjustment
        // detail has null here and is dropped. Only receipts settled against receivable bills come
        // back, even though every join above is a LEFT join.
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        // The location list is always applied and has no "all locations" fallback. The caller must
        // supply the ids the user may see.
        criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
        // Only student receipts are reported; receipts raised for applicants are excluded.
        criteria.add(Restrictions.isNotNull("student"));
        criteria.add(Restrictions.isNull("applicant"));

        if (feeReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
        }
        // The program id list is read without a null check, so it must be non-null; an empty list
        // means no filter. If a single programId is also set, both conditions apply together.
        if (!feeReportModel.getProgramIds().isEmpty()) {
            criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
        }
        if (feeReportModel.getProgramGroupId() != null) {
            criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
        }
        if (feeReportModel.getProgramCategoryId() != null) {
            criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
        }
        if (feeReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
        }
        if (feeReportModel.getSeatId() != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
        }
        if (feeReportModel.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", feeReportModel.getVoucherMode()));
        }
        if (feeReportModel.getIntakeYear() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        // Both receipt date bounds are inclusive.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
        }
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        // The settlement dates bound the adjustment date, not the receipt date. A receipt taken
        // outside this window still appears if it was settled inside it.
        if (feeReportModel.getSettlementFromDate() != null) {
            criteria.add(Restrictions.ge("feeAdjustmentMaster.adjustmentDate", feeReportModel.getSettlementFromDate()));
        }
        if (feeReportModel.getSettlementToDate() != null) {
            criteria.add(Restrictions.le("feeAdjustmentMaster.adjustmentDate", feeReportModel.getSettlementToDate()));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the adjustment detail id makes each row one fee-head settlement line, not
        // one receipt. A receipt appears once per head it was settled against.
        projectionList.add(Projections.groupProperty("feeAdjustmentDetail.id"));
        // Keys are entity property paths and values are the FeeReportModel properties each column
        // is copied into. A key is held once, so repeating the same pair adds no extra column.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("voucherMode", "voucherMode");
        projections.put("id", "receiptHeaderId");
        projections.put("feeHead.id", "feeHeadId");
        projections.put("student.id", "studentId");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
        projections.put("student.code", "printId");
        projections.put("student.printName", "name");
        projections.put("person.gender", "gender");
        projections.put("castCategory.code", "cast");
        projections.put("person.mobileNumber", "mobileNo");
        projections.put("address.addressText", "address");
        projections.put("narration", "narration");
        projections.put("amount", "receiptAmount");
        projections.put("receiptNo", "receiptNo");
        projections.put("transactionDate", "receiptDate");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("instrumentBank.bankName", "bankName");
        projections.put("seatType.seatName", "seatName");
        projections.put("lastUpdatedBy.printName", "collectedByName");
        projections.put("narration", "narration");
        // feeHeadAmount is the share of the receipt settled to one fee head, while receiptAmount
        // repeats the whole receipt on every row. A receipt of 1000 split 600/400 over two heads
        // gives two rows, both with receiptAmount 1000, so totals must sum feeHeadAmount, not
        // receiptAmount.
        projections.put("feeAdjustmentDetail.adjustedAmount", "feeHeadAmount");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("acadLocCurrConvertedAmount", "convertedReceiptAmount");
        projections.put("orgCurrConvertedAmount", "convertedOrgReceiptAmount");
        projections.put("student.firstName", "personFirstName");
        projections.put("student.middleName", "personMiddleName");
        projections.put("student.lastName", "personLastName");
        projections.put("feeAdjustmentMaster.adjustmentDate", "adjustmentDate");
        projections.put("baseCurrency.id", "baseCurrencyId");
        projections.put("baseCurrency.name", "baseCurrencyName");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("billCurrency.id", "billCurrencyId");
        projections.put("billCurrency.name", "billCurrencyName");
        projections.put("billCurrency.currencyCode", "billCurrencyCode");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
        projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
        projections.put("feeAdjustmentDetail.adjustedAmountInALBaseCurrency", "feeHeadAmountInALBaseCurrency");
        projections.put("feeAdjustmentDetail.adjustedAmountInOrgCurrency", "feeHeadAmountInOrgCurrency");
        projections.put("feeAdjustmentDetail.currencyForAdjustment", "currencyForAdjustment");
        projections.put("organizationCurrency.currencyCode", "orgCurrencyCode");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
        projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
        projections.put("groupingFeeHead.id", "groupingFeeHeadId");
        projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
        projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds one report row per payment instrument, joined to its receipt and to the student,
     * applicant or sponsor it was paid for. Filters come from the report model, and paging is
     * optional.
     */
    @Override
    public List<FeeReportModel> findAllReceiptInstrumentDetails(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // The query is rooted at the instrument, so a receipt paid with two instruments yields two
        // rows.
        Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        // The location id is read through the receipt's association path, so no extra alias is
        // needed. The list must be supplied, as in the other report.
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

        // Both this pair and the instrument from/to pair bound instrumentDate, and all four may
        // apply together. For example, fromdate 1st and instrumentFromDate 10th keep only
        // instruments dated on or after the 10th.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }
        // With no status given, every status except CANCELLED is returned. Cancelled receipts
        // appear only when CANCELLED is asked for explicitly.
        if (feeReportModel.getStatus() != null) {
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        } else {
            criteria.add(Restrictions.ne("receiptHeader.status", ReceiptStatus.CANCELLED));
        }
        if (feeReportModel.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if (feeReportModel.getInstrumentNo() != null) {
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }
        // The receipt date bounds filter on the receipt's transaction date, independently of the
        // instrument date bounds above.
        if (feeReportModel.getRecieptFromDate() != null) {
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if (feeReportModel.getRecieptToDate() != null) {
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if (feeReportModel.getInstrumentFromDate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if (feeReportModel.getInstrumentToDate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }
        if (feeReportModel.getUserId() != null) {
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }
        if (feeReportModel.getApplicantId() != null) {
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        // The active-admission filter applies only when a status other than SETTLED is asked for
        // and the billed user type is STUDENT. Admissions is outer-joined, so this drops rows with
        // no active admission. With no status given, it is never applied.
        if (feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.SETTLED) && "STUDENT".equalsIgnoreCase(feeReportModel.getBilledUserType())) {
            criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        }
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if (feeReportModel.getBilledUserType() != null) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        // The settlement dates match any adjustment of the receipt within the window.
        if (feeReportModel.getSettlementFromDate() != null) {
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));

        }
        if (feeReportModel.getSettlementToDate() != null) {
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
        }

        // Newest receipts come first. The order is added before paging so that pages follow it.
        criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the instrument id keeps one row per instrument, and the summed amount
        // becomes instrumentAmount.
        projectionList.add(Projections.groupProperty("id"));
        projectionList.add(Projections.sum("amount"), "instrumentAmount");
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptHeader.id", "receiptHeaderId");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("receiptHeader.amount", "receiptAmount");
        projections.put("receiptHeader.transactionDate", "receiptDate");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("instrumentNo", "instrumentNo");
        projections.put("instrumentDate", "instrumentDate");
        projections.put("instrumentBank.bankName", "instrumentBank");
        projections.put("receiptFor.billedUserType", "userType");
        projections.put("receiptFor.raiseBillType", "raiseBillType");
        projections.put("student.id", "studentId");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("user.code", "userCode");
        projections.put("user.printName", "userName");
        projections.put("applicant.id", "applicantId");
        projections.put("applicant.code", "applicantCode");
        projections.put("applicantPerson.printName", "applicantName");
        projections.put("sponsor.id", "sponserId");
        projections.put("sponsor.sponsorshipCode", "sponserCode");
        projections.put("sponsor.sponsorName", "sponserName");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("receiptHeader.narration", "narration");
        projections.put("program.programName", "programName");
        projections.put("admissions.code", "admissionCode");
        projections.put("admissions.admissionDate", "admissionDate");
        projections.put("receiptHeader.status", "status");
        // Applicants reach a program through their application programs, not through admissions.
        // When filtering by applicant, that program's name is also mapped to programName.
        if (feeReportModel.getApplicantId() != null) {
            projections.put("appprogram.programName", "programName");
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
        // Without paging criteria, every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

}
