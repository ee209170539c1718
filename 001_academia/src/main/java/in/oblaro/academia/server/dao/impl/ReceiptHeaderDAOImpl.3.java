package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named "receiptHeaderDAO" that builds Hibernate Criteria queries over
 * receipts, filtered by the optional fields of a ReceiptHeaderParameters object.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

    @Override
    public List<ReceiptHeader> findTotalRecordsForApplicant(ReceiptHeaderParameters receiptHeaderParameters) {

        List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        // Every join is LEFT OUTER, so a receipt with no instruments, adjustments or applicant
        // still appears. A restriction on a joined alias, though, drops receipts whose joined row
        // is absent. The restrictions and projections below refer to these alias names, so a
        // rename must be made in both places.
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        // An applicant with several application programs yields one joined row per program, which
        // is why the projection groups by receipt id.
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        // Currency
        if (receiptHeaderParameters.getCurrencyId() != null) {
            criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
        }

        String programId = receiptHeaderParameters.getProgramId();
        // The value is a comma-separated id list, so "3,7" becomes [3, 7]. A segment with spaces
        // or letters, such as "3, 7", or an empty inner segment, as in "3,,7", throws
        // NumberFormatException. Trailing commas are dropped by split.
        if (StringUtils.isNotBlank(programId)) {
            list = new ArrayList<Long>(0);
            for (String s : programId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("program.id", list));
        }

        String batchId = receiptHeaderParameters.getBatchId();
        if (StringUtils.isNotBlank(batchId)) {
            list = new ArrayList<Long>(0);
            for (String s : batchId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("batch.id", list));
        }


        // The two status blocks are mutually exclusive. When whetherDeleted is TRUE, only
        // cancelled receipts match. Otherwise an explicit status wins, and with no status every
        // cancelled receipt is excluded. The null check comes first because comparing with true
        // unboxes the Boolean.
        if ((receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted() == true)) {
            criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

        }
        if ((receiptHeaderParameters.getWhetherDeleted() == null || receiptHeaderParameters.getWhetherDeleted() != true)) {
            if (receiptHeaderParameters.getStatus() != null) {
                criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
            } else {
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
            }
        }

        if (receiptHeaderParameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
        }

        if (receiptHeaderParameters.getReceiptType() != null) {
            criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
        }

        if (receiptHeaderParameters.getBillStatus() != null) {
            criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
        }

        // Both date bounds are inclusive, and either one may be given alone.
        if (receiptHeaderParameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
        }

        if (receiptHeaderParameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
        }

        if (receiptHeaderParameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
        }

        if (receiptHeaderParameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
        }

        if (receiptHeaderParameters.getPersonId() != null) {
            criteria.add(Restrictions.eq("applicant.id", receiptHeaderParameters.getPersonId()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
            criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
        }


        // A non-empty list of raise-bill types takes precedence; the single raiseBillType is
        // consulted only when the list is null or empty.
        if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
            criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
        } else if (receiptHeaderParameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
        }

        if (receiptHeaderParameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
        }

        if (receiptHeaderParameters.getReceiptDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
        }

        if (receiptHeaderParameters.getReceiptDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
        }
        // Applied unconditionally, so callers must always supply an academy location id.
        criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));

        if (receiptHeaderParameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
        }

        if (receiptHeaderParameters.getReceiptHeaderId() != null) {
            criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
        }

        if (receiptHeaderParameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
        }

        // Row count is combined with group-by-id, so the count is per receipt, not a total over
        // the query.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.rowCount());
        proList.add(Projections.groupProperty("id"));
        proList.add(Projections.property("academyLocation.id"));
        criteria.setProjection(proList);
        return criteria.list();
    }

    @Override
    public List<Map> findByCriteriaScholarshipForStudent(DataListCriteria dataListCriteria, ReceiptHeaderParameters receiptHeaderParameters) {
        List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // The receipt's own currency uses the alias "currency", so the academy location's currency
        // is aliased "baseCurrency" to keep the two apart in the projections.
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("costCentre","costCentre",JoinType.LEFT_OUTER_JOIN);

        // Currency
        if (receiptHeaderParameters.getCurrencyId() != null) {
            criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
        }

       // This first id list appends to the list created at the top of the method, which is still
       // empty here. The later id lists each start from a new list.
       String costcenterid = receiptHeaderParameters.getCostCentre();
        if (StringUtils.isNotBlank(costcenterid)) {  
            for (String s : costcenterid.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("costCentre.id", list));
        }

        String programId = receiptHeaderParameters.getProgramId();
        if (StringUtils.isNotBlank(programId)) {
            list = new ArrayList<Long>(0);
            for (String s : programId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("program.id", list));
        }

        String batchId = receiptHeaderParameters.getBatchId();
        if (StringUtils.isNotBlank(batchId)) {
            list = new ArrayList<Long>(0);
            for (String s : batchId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("batch.id", list));
        }
        String sectionId = receiptHeaderParameters.getSectionId();
        if (StringUtils.isNotBlank(sectionId)) {
            list = new ArrayList<Long>(0);
            for (String s : sectionId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("section.id", list));
        }

        // Same status rule as the applicant query: whetherDeleted TRUE means only cancelled
        // receipts; otherwise use the given status, or else exclude cancelled receipts.
        if ((receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted() == true)) {
            criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

        }
        if ((receiptHeaderParameters.getWhetherDeleted() == null || receiptHeaderParameters.getWhetherDeleted() != true)) {
            if (receiptHeaderParameters.getStatus() != null) {
                criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
            } else {
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
            }
        }

        if (receiptHeaderParameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
        }

        if (receiptHeaderParameters.getReceiptType() != null) {
            criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
        }

        if (receiptHeaderParameters.getBillStatus() != null) {
            criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
        }

        if (receiptHeaderParameters.getBankId() != null) {
            criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
        }

        if (receiptHeaderParameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
        }

        if (receiptHeaderParameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
        }

        if (receiptHeaderParameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
        }

        if (receiptHeaderParameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
        }


        if (receiptHeaderParameters.getStudentId() != null) {

            criteria.add(Restrictions.eq("student.id", receiptHeaderParameters.getStudentId()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getScholarshipId())) {
            // A non-numeric scholarship id throws NumberFormatException from parseLong.
            criteria.add(Restrictions.eq("scholarship.id", Long.parseLong(receiptHeaderParameters.getScholarshipId())));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
            criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
        }
        if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
            criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
        }


        // The list of raise-bill types overrides the single value when it is non-empty.
        if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
            criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
        } else if (receiptHeaderParameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
        }

        if (receiptHeaderParameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
        }

        if (receiptHeaderParameters.getReceiptDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
        }

        if (receiptHeaderParameters.getReceiptDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
        }

        // Always applied, so the location id list must be supplied; only receipts whose program
        // belongs to one of those locations match.
        criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

        if (receiptHeaderParameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
        }


        if (receiptHeaderParameters.getReceiptHeaderId() != null) {
            criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
        }

        if (receiptHeaderParameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
        }


        // Keys are property paths over the aliases created above; values are the names the caller
        // reads from each result map. For example, "narration" is returned as "remarks", and the
        // converted amount as "convertedAmount".
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("cancellationNarration", "cancellationNarration");
        projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
        projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
        projections.put("receiptNo", "receiptNo");
        projections.put("billHeader.billNo", "billNo");
        projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
        projections.put("receiptFor.billedUserType", "billedUserType");
        projections.put("receiptFor.raiseBillType", "raiseBillType");
        projections.put("billHeader.billGenerationType", "billGenerationType");
        projections.put("billHeader.billingDate", "billingDate");
        projections.put("currency.name", "currencyName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("program.programNameToBePrint", "programNameToBePrint");
        projections.put("batch.batchName", "batchName");
        projections.put("billHeader.billStatus", "billStatus");
        projections.put("billHeader.approvalDate", "approvalDate");
        projections.put("scholarship.scholarshipCode", "scholarshipCode");
        projections.put("scholarship.scholarshipName", "scholarshipName");
        projections.put("receiptType", "receiptType");
        projections.put("person.printName", "personPrintName");
        projections.put("voucherMode", "voucherMode");
        projections.put("transactionDate", "transactionDate");
        projections.put("instrumentBank.id", "instrumentBankId");
        projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
        projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
        projections.put("depositedBank.bankName", "bankName");
        projections.put("depositedCash.ledgerName", "ledgerName");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("billHeader.billGenerationType", "billGenerationType");
        projections.put("amount", "amount");
        projections.put("status", "status");
        projections.put("currency.id", "currencyId");
        projections.put("admissions.code", "admissionCode");
        projections.put("student.id", "studentId");
        projections.put("narration", "remarks");
        projections.put("acadLocCurrConvertedAmount", "convertedAmount");
        projections.put("baseCurrency.name", "baseCurrencyName");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("baseCurrency.id", "baseCurrencyId");
        projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
        projections.put("costCentre.value", "costCentre");
        projections.put("person.firstName", "personFirstName");
        projections.put("person.middleName", "personMiddleName");
        projections.put("person.lastName", "personLastName");
        projections.put("externalReceiptNo", "externalReceiptNo");

        ProjectionList proList = Projections.projectionList();
        // Sums run over the joined rows, so each fee adjustment master's amounts are added once
        // per matching detail, instrument or admission row joined to it.
        proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
        proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
        // Grouping by receipt id collapses the rows multiplied by the collection joins into one
        // result per receipt.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria,projections,proList);
        // Pagination is applied after the grouping, so page size counts receipts, not joined rows.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return this.executeCriteria(criteria);
    }
}
