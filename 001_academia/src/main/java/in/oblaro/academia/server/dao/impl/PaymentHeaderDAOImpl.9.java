package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data access for payment headers. The report methods below start from FeeAdjustmentDetails
 * instead, and reach the payment header through the adjustment master.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	/**
	 * Totals payments for the given applicants and statuses. When no rows match, the SQL sum is
	 * null, so the total comes back null rather than zero.
	 */
	@Override
	public FeeDashletModel findPaymentCountForApplicant(final ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria) {

		final Criteria criteria = getCriteria();

		// These are left joins, so payments with no location, currency or applicant still survive
		// until a restriction on one of those paths drops them.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

		// A null start or end date leaves that side of the range open. Both bounds are inclusive.
		if (Objects.nonNull(progSlctnProcessSearchCriteria.getStartDate())) {
			criteria.add(Restrictions.ge("transactionDate", progSlctnProcessSearchCriteria.getStartDate()));
		}

		if (Objects.nonNull(progSlctnProcessSearchCriteria.getEndDate())) {
			criteria.add(Restrictions.le("transactionDate", progSlctnProcessSearchCriteria.getEndDate()));
		}

		criteria.add(Restrictions.in("paymentStatus", progSlctnProcessSearchCriteria.getPaymentStatus()));

		criteria.add(Restrictions.in("applicant.id", progSlctnProcessSearchCriteria.getApplicantIds()));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// With an academy location base currency, sum the amounts kept in that currency.

		if (progSlctnProcessSearchCriteria.getIsALBaseCurrencyDefined()) {

			// Rows without a converted amount are left out, so only payments carrying the base
			// currency figure are counted.
			criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
			projectionList.add(Projections.sum("acadLocCurrencyAmount"), "totalPaymentAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");

		} else {

			// Without a base currency, raw amounts are summed as stored, whatever currency each
			// was paid in.
			projectionList.add(Projections.sum("amount"), "totalPaymentAmount");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		return (FeeDashletModel) criteria.uniqueResult();
	}

	/**
	 * Returns every header linked to any of the given applicant ids, with no grouping or ordering.
	 */
	@Override
	public List<PaymentHeader> findAllPaymentHeaderByApplicantIds(final List<Long> applicationIds) {

		final Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicant.id", applicationIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeReportModel> findAllStudentPayment(final FeeReportModel feeReportModel, final DataListCriteria dataListCriteria) {

		// Reports read adjustment details, so each sum counts what was applied against bills, not
		// whole payment amounts.
		final Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		// All joins are left outer, so details with no payment mode, seat type or fee plan
		// survive. Any filter on one of those aliases then removes such rows.
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Matching the admission's seat configuration to the billed one keeps one admission per
		// detail. Without it, a student with two admissions would have each detail summed twice. A
		// null on either side fails the comparison, so details without a matching student
		// admission drop out.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		// Only BILL_PAYABLE bills count toward the totals.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		// The location is taken from the payment header, not from the program.
		criteria.add(Restrictions.in("paymentHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		// A single program id and a program list can both apply, and either one suppresses the
		// group and category filters below. getProgramIds() and getProgramGroupIds() must return
		// non-null lists; an empty list means no filter.
		if (Objects.nonNull(feeReportModel.getProgramId())) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}

		// A program list takes precedence over the group and category filters
		if (!feeReportModel.getProgramIds().isEmpty()) {

			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));

		} else if (feeReportModel.getProgramId() == null) {

			if (!feeReportModel.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
			}

			if (Objects.nonNull(feeReportModel.getProgramCategoryId())) {
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
			}
		}

		if (Objects.nonNull(feeReportModel.getBatchId())) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		if (Objects.nonNull(feeReportModel.getStudentId())) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}

		if (Objects.nonNull(feeReportModel.getSeatId())) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanTypeId())) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanId())) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		if (Objects.nonNull(feeReportModel.getFromdate())) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (Objects.nonNull(feeReportModel.getTodate())) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		// Payment mode id 0 is not looked up as a mode; it selects cash vouchers instead. A null
		// id applies no payment filter.
		if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));

		} else if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("paymentHeader.voucherMode", VoucherMode.CASH));
		}

		// Keeps payments made as a student only, dropping those also tied to an applicant.
		// getOnlyStudent() must not be null.
		if (feeReportModel.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("paymentHeader.applicant.id"));
		}

		if (Objects.nonNull(feeReportModel.getStudentStatus()) && !feeReportModel.getStudentStatus().isEmpty()) {
			// Only the exact string "true" selects active students. Any other non-empty value,
			// such as "false" or "TRUE", selects inactive ones.
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			}
		}

		final ProjectionList projectionList = Projections.projectionList();

		// One row per admission: details of 100, 250 and 50 on the same admission give a
		// totalPaymentAmount of 400.
		projectionList.add(Projections.groupProperty("admissions.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		// These paths are mapped to FeeReportModel property names for the bean transform. Each key
		// must use an alias joined above.
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "printName");
		projections.put("student.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("admissions.id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Totals payments per batch in three amounts: as paid, in the location base currency and in
	 * the organisation currency. Unlike the student report, it has no payment mode or student-only
	 * filter and takes a single program group id.
	 */
	@Override
	public List<FeeReportModel> findAllProgramWisePayment(final FeeReportModel feeReportModel, final DataListCriteria dataListCriteria) {

		final Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		// Here the location comes from the program, so a payment recorded at another location
		// still counts toward a program of the selected locations.
		criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		if (Objects.nonNull(feeReportModel.getProgramId())) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}

		if (Objects.nonNull(feeReportModel.getBatchId())) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		if (Objects.nonNull(feeReportModel.getProgramGroupId())) {
			criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
		}

		if (Objects.nonNull(feeReportModel.getIntakeYear())) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}

		if (Objects.nonNull(feeReportModel.getSeatId())) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanTypeId())) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanId())) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		if (Objects.nonNull(feeReportModel.getFromdate())) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (Objects.nonNull(feeReportModel.getTodate())) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		final ProjectionList projectionList = Projections.projectionList();

		// Grouping is by batch, so all seats and students of a batch fold into one row.
		projectionList.add(Projections.groupProperty("batch.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");

		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");

		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("batch.id", "batchId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<FeeReportModel> findAllApplicantPayment(final FeeReportModel feeReportModel, final DataListCriteria dataListCriteria) {

		// In this report the applicant is reached through the payment header, not through the
		// bill.
		final Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Picks the application program whose seat matches the bill, so an applicant with several
		// application programs is not counted once per program. Payments without an applicant fail
		// this comparison and drop out.
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		criteria.add(Restrictions.in("paymentHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		if (Objects.nonNull(feeReportModel.getProgramId())) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}

		if (Objects.nonNull(feeReportModel.getBatchId())) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}

		if (Objects.nonNull(feeReportModel.getApplicantId())) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}

		if (Objects.nonNull(feeReportModel.getIntakeYear())) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}

		if (Objects.nonNull(feeReportModel.getSeatId())) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanTypeId())) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}

		if (Objects.nonNull(feeReportModel.getFeePlanId())) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		if (Objects.nonNull(feeReportModel.getFromdate())) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (Objects.nonNull(feeReportModel.getTodate())) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));

		} else if (Objects.nonNull(feeReportModel.getPaymentModeId()) && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("paymentHeader.voucherMode", VoucherMode.CASH));
		}

		// Keeps payments not linked to a student. getOnlyApplicant() must not be null.
		if (feeReportModel.getOnlyApplicant()) {
			criteria.add(Restrictions.isNull("paymentHeader.student.id"));
		}

		final ProjectionList projectionList = Projections.projectionList();

		// One row per applicant, summing its details in all three amounts.
		projectionList.add(Projections.groupProperty("applicant.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalPaymentAmount");

		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");

		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("person.printName", "printName");
		projections.put("applicant.code", "applicationCode");
		projections.put("seatType.seatName", "seatName");
		projections.put("applicant.id", "applicantId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

}
