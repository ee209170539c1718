package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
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
 * Fee report queries over receipt payment instruments; the list and count methods apply the same
 * filters and must be kept in step so page totals match the rows returned.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

    /**
     * Returns one WSFeeReportModel per payment instrument, newest receipt first, with receipt,
     * payer, program and currency details; pagination applies only when dataListCriteria is given.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<WSFeeReportModel> findAllBillsNotSettledOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // Rooted at the instrument, not the receipt, so a receipt paid with two instruments yields
        // two report rows.
        Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
        // All joins are left outer so receipts without a student, applicant, sponsor, bank or
        // adjustment still appear; the collection joins among them can repeat an instrument many
        // times, which the grouping on id below collapses.
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        // Always applied, so only receipts of the requested academy locations are ever returned.
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
        // The student active flag is filtered only for the instrument details screen; any value
        // other than "TRUE", ignoring case, selects inactive students.
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport") && feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }   
        }
        // Fromdate/todate and the instrument from/to dates all bound instrumentDate; when both
        // pairs are set, a row must fall inside both ranges.
        if(feeReportModel.getFromdate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if(feeReportModel.getIntakeYear() != null){
           // The batch alias already exists above, so only intakeYear is added here; alias names
           // must be unique within one Criteria.
           criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
           criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        if(feeReportModel.getTodate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }
        // A null status and FULLY_PENDING both fall back to PARTLY_SETTLED or SETTLED receipts, so
        // fully pending receipts are never listed.
        if(feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)){
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        }else{
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("receiptHeader.status",ReceiptStatus.PARTLY_SETTLED)).add(Restrictions.eq("receiptHeader.status",ReceiptStatus.SETTLED)));
        }
        if(feeReportModel.getPaymentModeId() != null){
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if(feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()){
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }
        if(feeReportModel.getRecieptFromDate() != null){
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if(feeReportModel.getRecieptToDate() != null){
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if(feeReportModel.getInstrumentFromDate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if(feeReportModel.getInstrumentToDate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }
        if(feeReportModel.getUserId() != null){
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }
        if(feeReportModel.getApplicantId() != null){
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        if(feeReportModel.getStudentId() != null){
            // Ties the program batch row to this student's own admission; without it, other
            // students sharing the seat configuration join in and can supply a program from their
            // batch.
            criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if(feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()){
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        // Settlement dates are compared on the adjustment masters, so when either bound is set,
        // receipts with no adjustment drop out because a null date fails the comparison.
        if(feeReportModel.getSettlementFromDate() != null){
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementFromDate()));
        }
        if(feeReportModel.getSettlementToDate() != null){
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementToDate()));
        }
        criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the instrument id turns the rows multiplied by the collection joins back
        // into one row per instrument.
        projectionList.add(Projections.groupProperty("id"));
        // Keys are property paths and values are the WSFeeReportModel fields they fill.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("amount", "instrumentAmount");
        projections.put("receiptHeader.id", "receiptHeaderId");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("receiptHeader.amount", "receiptAmount");
        projections.put("receiptHeader.transactionDate", "receiptDate");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("instrumentNo", "instrumentNo");
        projections.put("instrumentDate", "instrumentDate");
        projections.put("instrumentBank.bankName", "instrumentBank");
        projections.put("receiptFor.billedUserType","userType");
        projections.put("receiptFor.raiseBillType","raiseBillType");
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
        projections.put("receiptHeader.status", "status");
        projections.put("acadLocCurrConvertedAmount", "instrumentAmountInALBaseCurrency");
        projections.put("orgCurrConvertedAmount", "instrumentAmountInOrgCurrency");
        projections.put("baseCurrency.id", "baseCurrencyId");
        projections.put("baseCurrency.name", "baseCurrencyName");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
        projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
        projections.put("currency.name", "currencyName");
        // These aliases are created only when the applicant filter is set, and before the
        // projections are handed to DAOUtil, which is where they are used.
        if(feeReportModel.getApplicantId() != null){
           // For applicants the program name comes from the application programs
           criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
           criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
           projections.put("appprogram.programName", "programName");
        }
        // Pagination is applied after the projection, so limits count projected rows rather than
        // raw joined rows.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSFeeReportModel.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * Counts the instruments the list query would return for the same filters; never returns null,
     * giving 0 when nothing matches.
     */
    @Override
    public Long findAllBillsNotSettledCount(FeeReportModel feeReportModel) {
        // Only the joins needed by the always-applied filters are created up front; the rest are
        // added inside the filter that uses them.
        Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport") && feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }
        }
        if(feeReportModel.getFromdate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if(feeReportModel.getIntakeYear() != null){
            // The batch alias is created here only, since this query has no fixed batch join;
            // adding it again elsewhere would duplicate the alias.
            criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        if(feeReportModel.getTodate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }
        if(feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)){
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        }else{
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("receiptHeader.status",ReceiptStatus.PARTLY_SETTLED)).add(Restrictions.eq("receiptHeader.status",ReceiptStatus.SETTLED)));
        }
        if(feeReportModel.getPaymentModeId() != null){
            // An inner join gives the same rows as an outer one here, because the equality filter
            // already drops instruments without a payment mode.
            criteria.createAlias("paymentMode", "paymentMode");
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if(feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()){
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }
        if(feeReportModel.getRecieptFromDate() != null){
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if(feeReportModel.getRecieptToDate() != null){
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if(feeReportModel.getInstrumentFromDate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if(feeReportModel.getInstrumentToDate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }
        if(feeReportModel.getUserId() != null){
            // An inner join is enough here because matching a given user id already requires the
            // user to be present.
            criteria.createAlias("receiptHeader.user", "user");
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }
        if(feeReportModel.getApplicantId() != null){
            // An inner join is enough here because matching a given applicant id already requires
            // the applicant to be present.
            criteria.createAlias("receiptHeader.applicant", "applicant");
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        if(feeReportModel.getStudentId() != null){
            criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if(feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()){
            criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        if(feeReportModel.getSettlementFromDate() != null){
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementFromDate()));
        }
        if(feeReportModel.getSettlementToDate() != null){
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementToDate()));
        }
        // Distinct count, because the collection joins repeat each instrument; a plain count would
        // exceed the rows the list query returns.
        criteria.setProjection(Projections.countDistinct("id"));
        Long count = (Long) criteria.uniqueResult();
        return count != null ? count : 0;
    }

}
