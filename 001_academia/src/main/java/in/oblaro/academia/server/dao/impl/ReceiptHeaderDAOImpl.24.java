package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@Override
	public Map<Long, Double> totalReceiptAmountByFeeReportModelSponsor(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		// Cancelled receipts and receipts without a sponsor never count toward a sponsor's total.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
		criteria.add(Restrictions.isNotNull("sponsor"));
		// A null location list applies no location filter.
		if (transStatementAccountModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		}
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		// The statement bounds are inclusive on both ends.
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}
		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The alias says studentId, but the key is the sponsor id, which is also the group-by
		// column. The read-back loops below use the same alias.
		projections.put("sponsor.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		ProjectionList projectionList = Projections.projectionList();
		// With a base currency, sum the amounts converted to the academy location's currency
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "baseCurrencyReceiptAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "receiptAmount");
		}
		projectionList.add(Projections.groupProperty("sponsor.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		// With no matching receipts, an empty map is returned, never null.
		Map<Long, Double> receiptAmountByStudentId = new HashMap<>(0);
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"),
						(Double) map.get("baseCurrencyReceiptAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("receiptAmount"));
			}
		}
		return receiptAmountByStudentId;
	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicant(
			TransStatementAccountModel transStatementAccountModel) {
		// No status filter is applied, so cancelled receipts are listed here too, dated by
		// transactionDate.
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// applicationPrograms is a collection joined by left join. Each receipt yields one row per
		// application program of the applicant, and the program and batch filters narrow these
		// rows.
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		// The academy location filter is always applied here, even when getAcademyLocation()
		// returns null.
		criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("applicant.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyAmount");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("currency.currencyCode", "createdCurrencyCode");

		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicanCancel(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Only cancelled receipts are returned. They are meant to be shown next to the receipts
		// from the method above.
		criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "studentId");

		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		// The cancellation date is mapped to transactionDate, so in a combined statement a
		// cancellation sorts by when it was cancelled, not by when the receipt was issued.
		projections.put("cancellationDate", "transactionDate");
		projections.put("applicant.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findReceipt(String userType, Long userId, String receiptNo) {
		Criteria criteria = getCriteria();

		// A receipt number matches case-insensitively anywhere in receiptNo. Null applies no
		// number filter.
		if (receiptNo != null) {
			criteria.add(Restrictions.ilike("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}

		// The constant-first equalsIgnoreCase tolerates a null userType. An unknown type or a null
		// userId adds no owner filter, so matches come from all owners.
		if ("STUDENT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", userId));
		} else if ("APPLICANT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", userId));
		} else if ("SPONSOR".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", userId));
		} else if ("THIRDPARTY".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", userId));
		} else if ("USER".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", userId));
		}
		// Cancelled receipts are never offered as matches.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		// id and receiptNo fill NameValueModel's id and value.
		projections.put("id", "id");
		projections.put("receiptNo", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findReceiptForApplicant(ProgSlctnProcessSearchCriteria searchCriteria) {

		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.between("transactionDate", searchCriteria.getStartDate(),
					searchCriteria.getEndDate()));
		}
		// Only the statuses listed in the criteria are counted.
		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("applicant.id", searchCriteria.getApplicantIds()));
		// Receipts tied to a scholarship are left out of the applicant total.
		criteria.add(Restrictions.isNull("scholarship.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// getIsALBaseCurrencyDefined() is unboxed, so it must not be null. When it is true,
		// receipts without a converted amount are excluded, and the sum is in the academy location
		// currency.
		if (searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else {
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		// The projection has aggregates and no group-by, so a single row is expected. With no
		// matching receipts, the total comes back null.
		return (FeeDashletModel) criteria.uniqueResult();
	}

	@Override
	public List<ReceiptHeader> findByIds(List<Long> receiptIds) {
		// Loads receipts by id, joining both currency conversions and the from and to currencies
		// of the academy location conversion. A receipt without a conversion is still returned
		// because the joins are left outer joins.
		Criteria criteria = getCriteria();
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", receiptIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeReportModel> findAllStudentCollectionMultiCurrency(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// This report sums fee adjustments, not receipt headers, so each receipt counts only as
		// far as it was applied to bills. The totals can differ from the receipt amounts.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Keeps only the admission whose seat configuration is the one the bill was raised
		// against. A student with several admissions would otherwise have each adjustment counted
		// under every admission, and the per-admission sums would grow.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// This is added independently, so when both a program id and program ids are set, a row
		// must match both.
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		// A non-empty program id list takes priority over program group and category, which apply
		// only when neither a program id nor program ids are given. getProgramIds() and
		// getProgramGroupIds() must be non-null because isEmpty() is called on them.
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else if (feeReportModel.getProgramId() == null) {
			if (!feeReportModel.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
			}
			if (feeReportModel.getProgramCategoryId() != null) {
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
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
		if (feeReportModel.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));
		}
		if (feeReportModel.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if (feeReportModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getFromdate() != null) {
			// Both bounds are inclusive, and either may be null to leave that side open.
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {

			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}
		// A payment mode id of 0 stands for cash receipts
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0l) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0l) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}

		// getOnlyStudent() is unboxed, so it must not be null. When true, receipts linked to an
		// applicant are left out.
		if (feeReportModel.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));
		}

		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			// Only the exact string "true" selects active students. Any other non-empty value
			// selects inactive ones, and null or empty applies no status filter.
			if (feeReportModel.getStudentStatus().equals("true")) {

				criteria.add(Restrictions.eq("student.status", true));

			} else {
				criteria.add(Restrictions.eq("student.status", false));
			}

		}
		ProjectionList projectionList = Projections.projectionList();
		// One row per admission. Both currency totals are summed over every adjustment row that
		// passes the filters.
		projectionList.add(Projections.groupProperty("admissions.id"));
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalCollectionAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalCollectionAmountInOrgCurrency");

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

}
