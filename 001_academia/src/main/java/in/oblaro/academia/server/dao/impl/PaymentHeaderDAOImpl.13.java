package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over payment headers and their fee adjustments. Results are projected
 * into report or grid models rather than returned as entities.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	/**
	 * Totals adjusted payment amounts per admission in two currencies. getProgramIds() and
	 * getProgramGroupIds() must not return null, because isEmpty() is called on both.
	 */
	@Override
	public List<FeeReportModel> findAllStudentPaymentMultiCurrency(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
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

		// Keeps only the admission whose seat configuration is the one on the bill. Without this,
		// a student with several admissions would repeat each adjustment row once per admission
		// and inflate the sums.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		// The location filter is always applied, so the report is limited to payments from the
		// listed academy locations.
		criteria.add(Restrictions.in("paymentHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		// When both a single program id and a program id list are given, both restrictions are
		// ANDed.
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else {
			// Program group and category narrow the result only when no program id or program list
			// was given.
			if (feeReportModel.getProgramId() == null) {
				if (!feeReportModel.getProgramGroupIds().isEmpty()) {
					criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
				}
				if (feeReportModel.getProgramCategoryId() != null) {
					criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
				}
			}
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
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

		// between is inclusive at both ends.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.between("paymentHeader.transactionDate", feeReportModel.getFromdate(),
					feeReportModel.getTodate()));
		}

		// Without an end date, the range runs up to now
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.between("paymentHeader.transactionDate", feeReportModel.getFromdate(), new Date()));
		}

		// A payment mode id of 0 stands for cash vouchers
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0) {

			// The payment mode comes from the receipt instrument linked to the adjustment master.
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));

		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("paymentHeader.voucherMode", VoucherMode.CASH));
		}

		// Leaves out payments recorded against an applicant.
		if (feeReportModel.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("paymentHeader.applicant.id"));
		}
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			// Only the exact, case-sensitive string "true" selects active students. Any other
			// non-empty value selects inactive ones.
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("student.status", true));
			} else {
				criteria.add(Restrictions.eq("student.status", false));
			}

		}

		ProjectionList projectionList = Projections.projectionList();
		// One row per admission. The two sums add up every matched adjustment detail of that
		// admission.
		projectionList.add(Projections.groupProperty("admissions.id"));
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalPaymentAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalPaymentAmountInOrgCurrency");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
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
	 * Finds headers whose academy location has a base currency but that have no conversion record
	 * for either the location currency or the organisation currency yet.
	 */
	@Override
	public List<PaymentHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation() {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "alBaseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("alBaseCurrency.id"));
		criteria.add(Restrictions.isNull("acadLocCurrencyConvertion.id"));
		criteria.add(Restrictions.isNull("orgCurrencyConvertion.id"));

		// Collapses any repeated root entities that the joins produce, so each header is returned
		// once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

		
	/**
	 * Returns refund rows keyed by student id. Each key holds that student's payments, newest
	 * first.
	 */
	@Override
	public MultiMap findRefundDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);

		// Filters on the student foreign key directly, so no student join is needed.
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.addOrder(Order.desc("transactionDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentHeaderId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("transactionDate", "paymentDate");
		projections.put("paymentType", "paymentType");
		projections.put("paymentFor.billedUserType", "paymentView");
		projections.put("acadLocCurrencyAmount", "currConvertedAmount");
		projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		// The student id is read into "id", which becomes the map key below.
		projections.put("student.id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFeeRefundDetailsModel.class);
		List<StudentFeeRefundDetailsModel> list = this.executeCriteria(criteria);

		MultiMap map = new MultiValueMap();
		// MultiValueMap.put appends to the key's collection instead of replacing it. Rows keep the
		// query's descending date order within each student.
		list.forEach(model -> map.put(model.getId(), model));

		return map;
	}

	/**
	 * Sums unsettled adjustment balances per student. Date rules: with only a from date, rows
	 * strictly before it are counted, which gives an opening balance. With only a to date, rows up
	 * to and including it are counted. With both, the inclusive range is used. For example, from 1
	 * April alone counts up to 31 March. This differs from the report query above, where a lone
	 * from date runs up to now.
	 */
	@Override
	public List<FeeReportModel> findUnSettledPaymentAmount(FeeReportModel feeReportModel,Long studentId) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("paymentHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("paymentHeader.transactionDate", feeReportModel.getFromdate()));
			criteria.add(Restrictions.le("paymentHeader.transactionDate", feeReportModel.getTodate()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admissions.id", "admissionId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("balanceAmount"), "totalPaymentBalanceAmount");
		// Grouping is by student, not by admission.
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Sums the amount of FULLY_PENDING headers using the same date rules as
	 * findUnSettledPaymentAmount. Returns 0 when nothing matches.
	 */
	@Override
	public Double findFullyPendingPaymentAmount(FeeReportModel feeReportModel,Long studentId) {
		Double totalPaymentAmount = 0D;
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentStatus", PaymentStatus.FULLY_PENDING));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		// An empty sum (null) or an unexpected result falls back to 0
		try {
			totalPaymentAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult())
					.doubleValue();
		} catch (NumberFormatException nfe) {
			totalPaymentAmount = 0D;
		} catch (Exception ne) {
			totalPaymentAmount = 0D;
		}
		return totalPaymentAmount;
	}
	
	/**
	 * Lists payment headers with their instruments and programme details for a statement of
	 * account.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentForKRMU(TransStatementAccountModel transStatementAccountModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentInstrumentBank", "instrumentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "programDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		// Status filtering applies only when the screen name is "StatementOfAccount", compared
		// without regard to case.
		if (transStatementAccountModel.getScreenName() != null && transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
			if (transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
				// Active students are limited to the current period and section with no exit date.
				// Inactive students are limited to the current period and section, but the exit
				// date is not checked.
				if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
					criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
				}
			}	
		}
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		// Headers without an amount are left out.
		criteria.add(Restrictions.isNotNull("amount"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("paymentVoucherNo", "transactionNo");	
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("acadLocCurrencyAmount", "baseCurrencyAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        // The map is keyed by property path, so putting currency.currencyCode again replaces the
        // "currencyName" alias set above.
        projections.put("currency.currencyCode", "createdCurrencyCode");
        
        //Payment Instruments
		projections.put("paymentMode.paymentModeName", "type");
		projections.put("receiptPaymentInstruments.amount", "instrumentAmount");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "paymentInstrumentBankName");
		
		projections.put("program.programName", "programName");
		projections.put("programBatchPeriodConfiguration.printName", "period");
		projections.put("admissions.code", "admissionCode");
		projections.put("batch.printName", "batchName");
		projections.put("intakeYear.value", "intakeYearName");
		projections.put("person.mobileNumber", "studentMobileNumber");
		projections.put("programDepartment.deptName", "departmentName");

		ProjectionList proList = Projections.projectionList();
		// Groups by header id. The instrument fields differ per instrument, so a header with
		// several instruments can still yield several rows.
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Looks up the header linked to the given payment voucher id and returns only its student
	 * code. Returns null when no header matches. uniqueResult throws if more than one row matches.
	 */
	@Override
	public VoucherDetailsGridModel findStudentDetailbyPaymentVoucher(Long id) 
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("paymentVouchers.id", id));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		// The projection list starts empty, so student.code is the only column selected.
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// aliasToBean sets VoucherDetailsGridModel.studentCode from the alias of the same name.
		criteria.setResultTransformer(Transformers.aliasToBean(VoucherDetailsGridModel.class));
		return (VoucherDetailsGridModel) criteria.uniqueResult();
	}

}
