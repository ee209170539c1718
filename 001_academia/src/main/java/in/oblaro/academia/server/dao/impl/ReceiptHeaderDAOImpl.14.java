package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Report queries over receipts. Each method builds a Hibernate Criteria, projects the result into
 * FeeReportModel beans and runs it.
 */
@Repository("receiptHeaderDAO")
@SuppressWarnings({ "unused", "unchecked" })
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	// Sums collected amounts per batch for the locations in getAcademyLocationIds(). Every other
	// filter on feeReportModel applies only when its value is non-null.
	@Override
	@SuppressWarnings({ "unchecked" })
	public List<FeeReportModel> findAllProgramWiseCollection(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {

		// The root is FeeAdjustmentDetails, so each row is one adjustment against one bill stage.
		// The sums add up adjustments, not receipt amounts.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);

		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		// Keeps only the admission whose seat configuration is the one the bill was raised on.
		// Without it, a student with several admissions repeats every row and multiplies the sums.
		// A row with no admission or no seat configuration compares null and is dropped.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		// A condition on billHeader drops rows with no bill. The left joins up to billHeader
		// therefore act as inner joins here.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Locations are matched through the program of the bill's batch, unlike the per-student
		// query, which uses the receipt's own location.
		criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (feeReportModel.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));

		if (feeReportModel.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));

		if (feeReportModel.getIntakeYear() != null)
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));

		if (feeReportModel.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));

		if (feeReportModel.getSeatId() != null)
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));

		if (feeReportModel.getVoucherMode() != null)
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));

		if (feeReportModel.getFeePlanTypeId() != null)
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));

		if (feeReportModel.getFeePlanId() != null)
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));

		// Both date bounds are inclusive, and either may be given alone.
		if (feeReportModel.getFromdate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));

		if (feeReportModel.getTodate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));

		ProjectionList projectionList = Projections.projectionList();
		// The sums are per batch. Two receipts in the same batch add into one row.
		projectionList.add(Projections.groupProperty("batch.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalCollectionAmount");
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalCollectionAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalCollectionAmountInOrgCurrency");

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

	// Lists settled amounts per receipt, with student, program, payment and currency details.
	// Results are paged only when dataListCriteria is non-null.
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<FeeReportModel> findAllCollectionForStudent(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria, List<Long> admissionIds) {

		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);

		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.acadLocCurrencyConversion", "acadLocCurrencyConversion",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		// A receipt with no student compares null here and is dropped, so the left join to
		// students acts as an inner join.
		criteria.add(Restrictions.eqProperty("receiptHeader.student.id", "students.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Locations are matched on the receipt, not on the program.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		
		if (feeReportModel.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));

		// A payment mode id of 0 stands for cash and filters on the voucher mode instead. With 5,
		// only rows whose instrument has payment mode 5 are kept; with 0, only CASH receipts; with
		// null, neither filter is added.
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}

		// An explicit program list takes precedence. Group and category filters inside this branch
		// apply only when there is neither a list nor a single program id.
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else if (feeReportModel.getProgramId() == null) {

			if (!feeReportModel.getProgramGroupIds().isEmpty())
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));

			if (feeReportModel.getProgramCategoryId() != null)
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
		}

		if (feeReportModel.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));

		// This group filter is added whichever program branch ran above.
		if (feeReportModel.getProgramGroupIds() != null && !feeReportModel.getProgramGroupIds().isEmpty())
			criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));

		if (feeReportModel.getSeatId() != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", feeReportModel.getSeatId()));

		if (feeReportModel.getIntakeYear() != null)
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));

		if (feeReportModel.getVoucherMode() != null)
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));

		if (feeReportModel.getFeePlanTypeId() != null)
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));

		if (feeReportModel.getFeePlanId() != null)
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));

		if (feeReportModel.getFromdate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));

		if (feeReportModel.getTodate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));

		if (feeReportModel.getStudentId() != null)
			criteria.add(Restrictions.eq("students.id", feeReportModel.getStudentId()));

		if (feeReportModel.getStudentIds() != null && !feeReportModel.getStudentIds().isEmpty())
			criteria.add(Restrictions.in("students.id", feeReportModel.getStudentIds()));

		// Keeps only receipts with no applicant, which leaves out fees taken before admission.
		if (feeReportModel.getOnlyStudent() == true)
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));

		// Only the exact string "true" selects active students. "false", "TRUE" or any other
		// non-empty value selects inactive ones, and null or empty adds no filter.
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("students.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("students.status", Boolean.FALSE));
			}
		}

		if (feeReportModel.getReceiptCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", feeReportModel.getReceiptCurrencyId()));

		// Admissions are joined only when ids are given. The to-many join adds one row per
		// matching admission before summing.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		ProjectionList projectionList = Projections.projectionList();
		// The sums are per receipt, over all its adjustment rows that pass the filters.
		projectionList.add(Projections.groupProperty("receiptHeader.id"));

		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("batch.batchName", "batchName");
		projections.put("students.printName", "printName");
		projections.put("students.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.status", "status");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("person.id", "personId");
		projections.put("seatType.id", "seatId");
		projections.put("students.id", "studentId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("acadLocCurrencyConversion.fromCurrency", "fromCurrency");
		projections.put("orgCurrencyConversion.toCurrency", "toCurrency");
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		projections.put("receiptHeader.currency", "receiptCurrency");
		projections.put("receiptHeader.acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("receiptHeader.orgCurrConvertedAmount", "receiptAmountInOrgCurrency");
		projections.put("feeAdjustmentMaster.adjustedAmount", "settledAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	// Lists non-cancelled receipts with their collector, student or applicant, sponsor and summed
	// settlements. A null argument leaves that filter off.
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<FeeReportModel> findAllCollectionForUserWise(DataListCriteria dataListCriteria, List<Long> acLocIds,
			VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {
		// The root here is the DAO's own entity, so each group below is one receipt.
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Both this join and the next are to-many. Together with admissions and application
		// programs, each receipt fans out into many rows before grouping by id.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		// A student with several admissions, or an applicant with several application programs,
		// repeats each adjustment row. Those repeats all reach the sums at the end.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// SQL "not equal" is false for a null status, so receipts without a status are also
		// excluded.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
		
		// A null list means all locations.
		if (acLocIds != null)
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		
		if (voucherMode != null)
			criteria.add(Restrictions.eq("voucherMode", voucherMode));

		// Both bounds are inclusive and compare transactionDate as stored.
		if (fromDate != null)
			criteria.add(Restrictions.ge("transactionDate", fromDate));

		if (toDate != null)
			criteria.add(Restrictions.le("transactionDate", toDate));

		// Filters on the collecting user. The separate "user" association is projected but never
		// filtered on.
		if (userId != null)
			criteria.add(Restrictions.eq("collectedBy.id", userId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("collectedBy.code", "collectedById");
		projections.put("collectedBy.printName", "collectedByName");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("user.printName", "userName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("program.programName", "programName");
		projections.put("admissions.code", "admissionCode");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("narration", "narration");
		projections.put("receiptFor.billedUserType", "userType");
		
		ProjectionList projectionList = Projections.projectionList();
		// One output row per receipt id. Each sum below adds that receipt's adjustment details.
		projectionList.add(Projections.groupProperty("id"));
		
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");
		
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		projections.put("currency", "receiptCurrency");
		projections.put("acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "receiptAmountInOrgCurrency");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	
}
