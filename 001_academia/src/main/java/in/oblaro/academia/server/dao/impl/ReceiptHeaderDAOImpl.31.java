package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate-backed DAO for receipt headers: finders for receipt collections, receipts by date range,
 * cancelled receipts, receipts by application, and the Netsuite push queries.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Counts distinct receipts whose fee adjustments match the report filters; a receipt with
	 * several matching adjustment rows counts once.
	 */
	@Override
	public Long findAllCollectionForStudentCount(FeeReportModel collectionReportConditions) {

		// The query starts from adjustment details, not receipts, so it can filter on bill,
		// program and fee plan data; a receipt with no adjustment details is never counted.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);

		// Outer joins keep a row when an optional link is missing, but any restriction on a joined
		// alias still drops rows where that alias is null.
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument",
				JoinType.LEFT_OUTER_JOIN);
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
		// Comparing with null never matches in SQL, so this drops adjustments whose receipt has no
		// student, making the student join act as an inner join.
		criteria.add(Restrictions.eqProperty("receiptHeader.student.id", "students.id"));

		// Only receivable bills count; other bill categories are left out even when every other
		// filter matches.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

		// The location filter is always applied, so the academy location ids must be set by every
		// caller.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", collectionReportConditions.getAcademyLocationIds()));

		if (collectionReportConditions.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", collectionReportConditions.getProgramId()));
		}

		// A payment mode id of 0 means cash voucher mode, not a payment mode row; null means no
		// payment filter at all.
		if (collectionReportConditions.getPaymentModeId() != null && collectionReportConditions.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", collectionReportConditions.getPaymentModeId()));
		} else if (collectionReportConditions.getPaymentModeId() != null && collectionReportConditions.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));

		}
		// A non-empty program id list overrides the group and category filters. Those two apply
		// only when there is neither a list nor a single program id. The list itself must not be
		// null.
		if (!collectionReportConditions.getProgramIds().isEmpty()) {

			criteria.add(Restrictions.in("program.id", collectionReportConditions.getProgramIds()));

		} else if (collectionReportConditions.getProgramId() == null) {

			if (!collectionReportConditions.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", collectionReportConditions.getProgramGroupIds()));
			}

			if (collectionReportConditions.getProgramCategoryId() != null) {
				criteria.add(Restrictions.eq("programCategory.id", collectionReportConditions.getProgramCategoryId()));
			}

		}

		if (collectionReportConditions.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", collectionReportConditions.getBatchId()));
		}

		if (collectionReportConditions.getProgramGroupIds() != null && !collectionReportConditions.getProgramGroupIds().isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", collectionReportConditions.getProgramGroupIds()));
		}

		if (collectionReportConditions.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", collectionReportConditions.getSeatId()));

		}
		if (collectionReportConditions.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", collectionReportConditions.getIntakeYear()));

		}

		if (collectionReportConditions.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", collectionReportConditions.getVoucherMode()));

		}

		if (collectionReportConditions.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", collectionReportConditions.getFeePlanTypeId()));

		}
		if (collectionReportConditions.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", collectionReportConditions.getFeePlanId()));

		}

		// Both date bounds are inclusive and each is optional, so a null bound leaves that side
		// open.
		if (collectionReportConditions.getFromdate() != null) {

			criteria.add(Restrictions.ge("receiptHeader.transactionDate", collectionReportConditions.getFromdate()));

		}

		if (collectionReportConditions.getTodate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", collectionReportConditions.getTodate()));

		}

		if (collectionReportConditions.getStudentId() != null) {
			criteria.add(Restrictions.eq("students.id", collectionReportConditions.getStudentId()));

		}
		if (collectionReportConditions.getStudentIds() != null && !collectionReportConditions.getStudentIds().isEmpty()) {
			criteria.add(Restrictions.in("students.id", collectionReportConditions.getStudentIds()));

		}

		// When set, receipts linked to an applicant are excluded, leaving student receipts only.
		if (collectionReportConditions.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));

		}


		if (collectionReportConditions.getStudentStatus() != null && !collectionReportConditions.getStudentStatus().isEmpty()) {

			// Only the exact string "true" selects active students; any other non-empty value
			// selects inactive ones.
			if (collectionReportConditions.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("students.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("students.status", Boolean.FALSE));
			}
		}
		if (collectionReportConditions.getReceiptCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", collectionReportConditions.getReceiptCurrencyId()));

		}

		// The admissions join is added only when this filter is given, so the query has no extra
		// join otherwise.
		if (collectionReportConditions.getAdmissionId() != null) {
			criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("admissions.id", collectionReportConditions.getAdmissionId()));

		}

		ProjectionList projectionList = Projections.projectionList();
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

		// Counting distinct receipt ids collapses the per-adjustment rows: three adjustment rows
		// on one receipt add 1 to the total.
		criteria.setProjection(Projections.countDistinct("receiptHeader.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// A count query always returns exactly one row, so the result is never null here.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<ReceiptHeader> findReceiptsBetweenIntrestDates(Long studentId, Date fromDate, Date toDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("amount"));
		// The between filter is inclusive at both ends, so receipts dated exactly on fromDate or
		// toDate are included.
		criteria.add(Restrictions.between("transactionDate", fromDate, toDate));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findCancelledReceiptsCreatedBetweenIntrestDates(Long studentId, Date fromDate,
			Date toDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("amount"));
		// The window applies to the cancellation date, so a receipt created before fromDate but
		// cancelled inside the window is returned.
		criteria.add(Restrictions.between("cancellationDate", fromDate, toDate));
		criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public ReceiptHeader findByApplicationId(Long applicationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicant.id", applicationId));
		// Cancelled receipts are ignored, so an application whose only receipt was cancelled
		// returns null.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
		// Limiting to one row keeps uniqueResult from throwing when an application has several
		// live receipts; which one is returned is not defined, because no order is set.
		criteria.setMaxResults(1);
		return (ReceiptHeader) criteria.uniqueResult();

	}

	@Override
	public List<WSNetsuiteCreateReceiptModel> netsuiteFetchReceiptToBePushed() {
		// This calls a stored procedure through native SQL, so the procedure's result columns must
		// match the mapping of the entity passed to addEntity.
		String hql = "CALL `netsuiteFetchReceiptToBePushed`;";
		Query query = this.getCrntSession().createSQLQuery(hql).addEntity(WSNetsuiteCreateReceiptModel.class);
		return query.list();
	}

	@Override
	public List<WSNetsuiteCancelReceiptModel> netsuiteFetchCancelReceiptToBePushed() {
		String hql = "CALL `netsuiteFetchCancelReceiptToBePushed`;";
		Query query = this.getCrntSession().createSQLQuery(hql).addEntity(WSNetsuiteCancelReceiptModel.class);
		return query.list();
	}


}
