package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Receipt header queries for the dependent fee head collection reports and for student receipt
 * lookups.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Builds dependent fee head collection rows for receipts of applicants with no student,
	 * limited to receivable bills in the given academy locations and to non-inclusive dependent
	 * heads, with optional program, batch, seat, voucher mode, intake year, date and applicant
	 * filters.
	 */
	@Override
	public List<FeeReportModel> findApplicantDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeDependantHeadConfig", "feeDependantHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organization.currency", "orgCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		// Keeps only the application program whose seat configuration is the one the bill was
		// raised on. Without it, an applicant with several application programs would repeat each
		// detail once per program and inflate the sums. Comparing columns of left-joined aliases
		// also drops rows with no bill or no program, so those joins behave as inner joins.
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Only receipts of the listed academy locations are reported.
		criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// Only receipts raised for an applicant and not for a student, so this report and the
		// student report never count the same receipt.
		criteria.add(Restrictions.isNotNull("applicant"));
		criteria.add(Restrictions.isNull("student"));
		// Requiring a non-inclusive dependent head config makes the left join to it act as an
		// inner join, so receipts whose fee heads have no dependent head never appear.
		criteria.add(Restrictions.isNotNull("feeDependantHeadConfig.id"));
		criteria.add(Restrictions.eq("feeDependantHeadConfig.whetherInclusive", Boolean.FALSE));

		// A null or empty list applies no dependent fee head filter, so every dependent head is
		// reported.
		if (feeReportModel.getDependentFeeHead() != null && !feeReportModel.getDependentFeeHead().isEmpty()) {
			criteria.add(Restrictions.in("dependantFeeHead.id", feeReportModel.getDependentFeeHead()));
		}
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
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
		// Both date bounds are inclusive, and either may be null to leave that side open.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getApplicantId() != null) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}
		// Keys are property paths and values are the FeeReportModel properties they fill; putting
		// the same path twice keeps only the later alias.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// Rows are grouped per dependent head config and adjustment master, so feeHeadAmount
		// totals every adjustment detail in that pair; details of 100 and 50 under one master and
		// one config give a single row with 150.
		projectionList.add(Projections.groupProperty("feeDependantHeadConfig.id"));
		projectionList.add(Projections.groupProperty("feeAdjustmentMaster.id"));
		projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmount"), "feeHeadAmount");
		// When alCurrency is set, alSize must be non-null or intValue() throws. A size of exactly
		// 1 adds the sum in the academy location's base currency with that currency's id and name.
		// A size of 2 or more adds the sum in the organization currency instead. Zero or below
		// adds neither, so only the bill-currency sum is returned.
		if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() == 1) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInALBaseCurrency"), "feeHeadAmountInALBaseCurrency");
			projections.put("baseCurrency.id", "baseCurrencyId");
			projections.put("baseCurrency.name", "baseCurrencyName");
		} else if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() >= 2) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInOrgCurrency"), "feeHeadAmountInOrgCurrency");
			projections.put("orgCurrency.id", "orgCurrencyId");
			projections.put("orgCurrency.name", "orgCurrencyName");
		}
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("applicant.code", "printId");
		projections.put("person.printName", "name");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		projections.put("lastUpdatedBy.printName", "collectedByName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("transactionDate", "receiptDate");
		projections.put("narration", "narration");
		projections.put("voucherMode", "voucherMode");
		projections.put("id", "receiptHeaderId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("applicant.id", "applicantId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("billFeePlanRuleStage.billableAmount", "billAmount");
		projections.put("dependantFeeHead.feeHeadName", "dependentFeeHeadName");
		projections.put("feeDependantHeadConfig.whetherInclusive", "whetherInclusive");
		projections.put("feeDependantHeadConfig.percentageValue", "dependentPercentageValue");
		projections.put("feeDependantHeadConfig.amount", "dependentAmountValue");
		projections.put("feeDependantHeadConfig.amount", "dependentFeeHeadAmount");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");
		projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
		projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Builds the same dependent fee head collection rows for receipts of students with no
	 * applicant, adding an optional student status filter and naming rows from the student record
	 * instead of the person.
	 */
	@Override
	public List<FeeReportModel> findStudentDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {

		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// Batch, program and intake year come from the bill's seat configuration here, while the
		// applicant report reaches them through the application program; the admissions
		// restriction makes both the same seat configuration.
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeDependantHeadConfig", "feeDependantHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organization.currency", "orgCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		// printId must be non-null here or this throws. The status filter applies only when
		// printId is "student" in any case. A status of "TRUE" in any case keeps students with
		// status true, any other non-null text keeps status false, and null applies no status
		// filter.
		if (feeReportModel.getPrintId().equalsIgnoreCase("student")) {
			if (feeReportModel.getStudentStatus() != null) {
				if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}
		}

		// Keeps only the admission on the bill's seat configuration; a student with several
		// admissions would otherwise repeat each detail and multiply the sums.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// Only receipts raised for a student and not for an applicant, the mirror of the applicant
		// report.
		criteria.add(Restrictions.isNotNull("student"));
		criteria.add(Restrictions.isNull("applicant"));
		criteria.add(Restrictions.isNotNull("feeDependantHeadConfig.id"));
		// The false literal boxes to Boolean.FALSE, matching the applicant report's restriction.
		criteria.add(Restrictions.eq("feeDependantHeadConfig.whetherInclusive", false));

		if (feeReportModel.getDependentFeeHead() != null && !feeReportModel.getDependentFeeHead().isEmpty()) {
			criteria.add(Restrictions.in("dependantFeeHead.id", feeReportModel.getDependentFeeHead()));
		}
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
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
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feeDependantHeadConfig.id"));
		projectionList.add(Projections.groupProperty("feeAdjustmentMaster.id"));
		projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmount"), "feeHeadAmount");
		// Same currency rule as the applicant report: alSize 1 selects the base currency sum, 2 or
		// more the organization currency sum, and alSize must be non-null whenever alCurrency is
		// set.
		if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() == 1) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInALBaseCurrency"), "feeHeadAmountInALBaseCurrency");
			projections.put("baseCurrency.id", "baseCurrencyId");
			projections.put("baseCurrency.name", "baseCurrencyName");
		} else if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() >= 2) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInOrgCurrency"), "feeHeadAmountInOrgCurrency");
			projections.put("orgCurrency.id", "orgCurrencyId");
			projections.put("orgCurrency.name", "orgCurrencyName");
		}
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("student.code", "printId");
		projections.put("student.printName", "name");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		projections.put("lastUpdatedBy.printName", "collectedByName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("transactionDate", "receiptDate");
		projections.put("narration", "narration");
		projections.put("voucherMode", "voucherMode");
		projections.put("id", "receiptHeaderId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("student.id", "studentId");
		projections.put("billFeePlanRuleStage.billableAmount", "billAmount");
		projections.put("dependantFeeHead.feeHeadName", "dependentFeeHeadName");
		projections.put("feeDependantHeadConfig.whetherInclusive", "whetherInclusive");
		projections.put("feeDependantHeadConfig.percentageValue", "dependentPercentageValue");
		projections.put("feeDependantHeadConfig.amount", "dependentAmountValue");
		projections.put("feeDependantHeadConfig.amount", "dependentFeeHeadAmount");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");
		projections.put("student.firstName", "personFirstName");
		projections.put("student.middleName", "personMiddleName");
		projections.put("student.lastName", "personLastName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");

		projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
		projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Receipts of one academy location for the given bill types, billed to students only and
	 * excluding cancelled ones.
	 */
	@Override
	public List<ReceiptHeader> findReceipts(Long academyLocationId,
			List<RaiseBillType> raiseBillTypes) {

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		// The billed user type must match "STUDENT" exactly, including case.
		criteria.add(Restrictions.eq("receiptFor.billedUserType", "STUDENT"));

		// NOT IN drops cancelled receipts, and by SQL null handling it also drops receipts whose
		// status is null.
		List<ReceiptStatus> receiptStatusList = new ArrayList<ReceiptStatus>(0);
		receiptStatusList.add(ReceiptStatus.CANCELLED);
		// Add restriction to not to pull cancelled receipts.
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatusList)));

		// Only id and voucherMode are selected into each returned ReceiptHeader.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("voucherMode", "voucherMode");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ReceiptHeader.class);

		return executeCriteria(criteria);
	}

}
