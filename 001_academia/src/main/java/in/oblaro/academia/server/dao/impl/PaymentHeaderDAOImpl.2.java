package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

    @Override
    public Long findTotalRecordsForPCAndServiceReceived(PaymentHeaderparameters paymentHeaderparameters) {
        List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        // Every alias must be created before a restriction refers to it by alias name. Outer joins
        // keep headers that lack an optional association unless a restriction below tests that
        // alias.
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
        // A null or false flag selects active students (status TRUE), and true selects inactive
        // ones. Because this is an equality on an outer-joined column, headers with no student row
        // are always excluded.
        if (paymentHeaderparameters.getIsInactiveStudentId() != null && paymentHeaderparameters.getIsInactiveStudentId()) {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
        } else {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
        }
        if(paymentHeaderparameters.getAcademyLocationIds() != null){
            criteria.add(Restrictions.in("academyLocation.id",paymentHeaderparameters.getAcademyLocationIds()));
        }
        // This keeps only the student's current section row. It also drops headers whose student
        // has no programBatchStudents row, so the left join acts as an inner join here.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
	Long currecyId = paymentHeaderparameters.getCurrencyId();
        if (currecyId != null) {
            criteria.add(Restrictions.eq("currency.id", currecyId));
        }
        String programId = paymentHeaderparameters.getProgramId();
        if (StringUtils.isNotBlank(programId)) {
            // Ids arrive comma separated, e.g. "3,7" gives [3, 7]. new Long throws
            // NumberFormatException on spaces or empty segments such as "3, 7" or "3,,7". A
            // trailing comma ("3,7,") is harmless because split drops trailing empty strings.
            String[] st = programId.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("program.id", list)));
        }
        String batchId = paymentHeaderparameters.getBatchId();
        if (StringUtils.isNotBlank(batchId)) {
            // A fresh list keeps the program ids already collected out of the batch filter. The
            // same reset is needed before each later id filter.
            list = new ArrayList<Long>();
            String[] st = batchId.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("batch.id", list)));
        }
        String sectionId = paymentHeaderparameters.getSectionId();
        if (StringUtils.isNotBlank(sectionId)) {
            list = new ArrayList<Long>();
            String[] st = sectionId.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("section.id", list)));
        }
        String costcenterid = paymentHeaderparameters.getCostCenterIds();
        if (StringUtils.isNotBlank(costcenterid)) {
            list = new ArrayList<Long>();
            String[] st = costcenterid.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("costCentre.id", list)));
        }
        if (paymentHeaderparameters.getPaymentStatus() != null) {
            criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
        }
        if (paymentHeaderparameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
        }
        if (paymentHeaderparameters.getBillStatus() != null) {
            // The bill filters reach billHeader through fee adjustment details, so a header
            // matches if any one of its adjusted bills matches.
            criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
        }
        // All date bounds use ge/le, so both ends of each range are inclusive.
        if (paymentHeaderparameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
        }
        if (paymentHeaderparameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
        }
        if (paymentHeaderparameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
        }
        if (paymentHeaderparameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
        }
        if (paymentHeaderparameters.getPersonId() != null) {
            criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getPersonId()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
            criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
        }
        // A non-empty raiseBillTypes list takes precedence. The single raiseBillType is used only
        // when the list is null or empty.
        if (paymentHeaderparameters.getRaiseBillTypes() != null && (!paymentHeaderparameters.getRaiseBillTypes().isEmpty())) {
            criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
        } else if (paymentHeaderparameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
        }
        if (paymentHeaderparameters.getPaymentDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
        }
        if (paymentHeaderparameters.getPaymentDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
        }
        if (paymentHeaderparameters.getPaymentHeaderId() != null) {
            criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
        }
        if (paymentHeaderparameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
        }
        if (paymentHeaderparameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
        }
        if (paymentHeaderparameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
        }

        // The left joins over feeAdjustmentMasters, feeAdjustmentDetails,
        // receiptPaymentInstruments, admissions and programBatchStudents repeat a payment header
        // once per joined child row, so only a distinct count of id gives one per header. For
        // example, one header with two instruments and three adjustment details yields six rows
        // but counts as 1.
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // A count query always returns exactly one row, so the result is not null. Casting to
        // Number rather than Long accepts whatever numeric type the dialect returns.
        return ((Number) criteria.uniqueResult()).longValue();
    }

    /**
     * Lists sponsor payments, reaching students through sponsorship awardees rather than the
     * header's own student. This method applies no student-status or current-section filter.
     */
    @Override
    public List<Map> findByCriteriaPAndCForSponsor(DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters) {
         List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
        // The alias here is "admission", not "admissions", and the projection below uses this
        // name.
        criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

        // The list is still empty at this point, so no reset is needed before the first id filter.
        String costcenterid = paymentHeaderparameters.getCostCenterIds();
        if (StringUtils.isNotBlank(costcenterid)) {
            String[] st = costcenterid.split(",");
            for (String s : st) {
                list.add(new Long(s));
            }
            criteria.add((Restrictions.in("costCentre.id", list)));
        }
        if (paymentHeaderparameters.getAcademyLocationIds() != null) {
            criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
        }
        Long currecyId = paymentHeaderparameters.getCurrencyId();
        if (currecyId != null) {
            criteria.add(Restrictions.eq("currency.id", currecyId));
        }
        if (paymentHeaderparameters.getPaymentStatus() != null) {
            criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
        }
        if (paymentHeaderparameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
        }
        if (paymentHeaderparameters.getBillStatus() != null) {
            criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
        }
        if (paymentHeaderparameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
        }
        if (paymentHeaderparameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
        }
        if (paymentHeaderparameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
        }
        if (paymentHeaderparameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
        }
        if (paymentHeaderparameters.getSponsorId() != null) {
            criteria.add(Restrictions.eq("sponsor.id", paymentHeaderparameters.getSponsorId()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
            criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
        }
        if (StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
        }
        if (paymentHeaderparameters.getRaiseBillTypes() != null && (!paymentHeaderparameters.getRaiseBillTypes().isEmpty())) {
            criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
        } else if (paymentHeaderparameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
        }

        if (paymentHeaderparameters.getPaymentDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
        }
        if (paymentHeaderparameters.getPaymentDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
        }
        if (paymentHeaderparameters.getPaymentHeaderId() != null) {
            criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
        }
        if (paymentHeaderparameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
        }
        if (paymentHeaderparameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
        }
        if (paymentHeaderparameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
        }
        // Each key is an entity property path and each value is the key it is returned under in
        // the result maps, e.g. "costCentre.value" is returned as "costCenterIds".
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
        projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
        projections.put("paymentVoucherNo", "paymentVoucherNo");
        projections.put("currency.name", "currencyName");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("admission.id", "admissionId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
        projections.put("sponsor.sponsorName", "sponsorName");
        projections.put("voucherMode","voucherMode");
        projections.put("costCentre.value","costCenterIds");
        projections.put("transactionDate","transactionDate");
        projections.put("paymentBank.bankName","bankName");

        projections.put("amount","amount");
        projections.put("paymentCash.ledgerName","ledgerName");
        projections.put("paymentFor.billedUserType","billedUserType");
        projections.put("paymentFor.raiseBillType","raiseBillType");
        projections.put("paymentStatus","paymentStatus");
        projections.put("currency.id", "currencyId");
        projections.put("acadLocCurrencyAmount","acadLocCurrencyAmount");
        projections.put("acadLocCurrency.id","acadLocCurrencyId");
        projections.put("academyLocation.currency","acadLocCurrencyName");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
        proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"),"balanceAmount");
        // Grouping by header id makes the two sums per payment header.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria, projections, proList);
        // Pagination from dataListCriteria applies to the grouped rows, one per header id.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return this.executeCriteria(criteria);
    }

}
