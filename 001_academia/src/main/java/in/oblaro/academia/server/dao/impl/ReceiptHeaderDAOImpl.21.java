package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BilledUserTypeDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.SponsorshipReceiptGridModel;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Queries on receipt headers. Some methods return entities, and the others project grouped sums
 * into report and grid models.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@Autowired
	private BilledUserTypeDAO billedUserTypeDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Override
	public List<UserWiseCollectionReportModel> findReceiptUserAndDateWise(List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);

		// Ascending by date, so each day's rows come out together.
		criteria.addOrder(Order.asc("transactionDate"));

		// Cancelled receipts never count toward any collection total.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// A null list applies no location filter.
		if (acLocIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		}

		if (voucherMode != null)
			criteria.add(Restrictions.eq("voucherMode", voucherMode));

		// Both dates give an inclusive range, and a single date gives an open-ended bound. Neither
		// date means every date.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("transactionDate", fromDate, toDate));

		} else if (fromDate != null && toDate == null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));

		} else if (fromDate == null && toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));

		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// The currency grouping depends on the logged-in user's academy location, not on acLocIds.
		// When that location has a currency, rows also split per receipt currency, so one
		// collector on one day can yield several rows.
		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

		if (academyLocation.getCurrency() != null) {
			if (VoucherMode.CASH.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");

				// The groupProperty entries have no alias and only drive GROUP BY. The values that
				// reach the bean come from the projections map, which pairs a property path with a
				// bean field name.
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				// In CASH mode the same sum fills both cashAmount and totalAmount, so the two are
				// equal on every row. BANK mode fills bankAmount and totalAmount, and a null mode
				// fills only totalAmount.
				projectionList.add(Projections.sum("amount"), "cashAmount");
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");

			} else if (VoucherMode.BANK.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"), "bankAmount");
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			} else {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			}
		} else {
			if (VoucherMode.CASH.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"), "cashAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			} else if (VoucherMode.BANK.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"), "bankAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			} else {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			}
		}

		// Must run after both projection structures are complete, because it binds them to the
		// criteria and the bean class.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, UserWiseCollectionReportModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria, Long hostelRoomAllotmentId) {
		// Rooted at HostelRoomAllotment rather than ReceiptHeader. Receipts are reached through
		// bill, stage, adjustment detail and adjustment master.
		Criteria criteria = getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		// These conditions sit on outer-joined aliases, so a row with no hostel fee plan or no
		// receipt fails them and is dropped. Only bill stages settled through a non-cancelled
		// receipt remain.
		criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));
		criteria.add(Restrictions.eq("id", hostelRoomAllotmentId));
		criteria.add(Restrictions.ne("receiptHeader.status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeaders.billNo", "billNo");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "receiptAmountSettled");
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billBillableAmount");
		// Groups by receipt, so each row sums the adjusted and billable amounts over every joined
		// stage and adjustment of that receipt.
		projectionList.add(Projections.groupProperty("receiptHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, HostelFeeDetail.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<SponsorshipReceiptGridModel> searchSponsorshipReceipt(DataListCriteria dataListCritiera,SponsorshipReceiptGridSearchModel searchModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billFeePlanRuleStages.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);

		// The location filter applies to the bill's academy location, not the receipt's. A null or
		// empty list applies no location filter.
		if(searchModel.getAcademyLocationIds() != null && !searchModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", searchModel.getAcademyLocationIds()));
		}

		if(searchModel.getFromDate() != null)
			criteria.add(Restrictions.ge("transactionDate", searchModel.getFromDate()));

		if(searchModel.getToDate() != null)
			criteria.add(Restrictions.le("transactionDate", searchModel.getToDate()));

		if(searchModel.getStudentId() != null)
			criteria.add(Restrictions.eq("student.id", searchModel.getStudentId()));

		if(searchModel.getSponsorId() != null)
			criteria.add(Restrictions.eq("sponsor.id", searchModel.getSponsorId()));

		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.CANCELLED);
		// Only sponsor receipts are listed, and fully pending and cancelled ones are left out.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("id", "receiptId");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.id", "billId");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentPrintName");
		projections.put("student.code", "studentCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationPrintName");
		projections.put("currency.id", "receiptCurrencyId");
		projections.put("currency.name", "currencyName");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("toCurrency.id", "convertedBalAmountCurrencyId");
		projections.put("billCurrency.id", "billCurrencyId");
		projections.put("person.nationalID", "nationalId");
		projections.put("fromCurrency.name", "fromCurrencyName");
		projections.put("toCurrency.name", "toCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "alCurrencyExRate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "installmentAmountSponsored");
		projectionList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.acadLocCurrCovertedbalanceAmount"), "acadLocCurrCovertedbalanceAmount");
		// One row per receipt, bill and student combination. A receipt split across two bills
		// gives two rows, each with its own sums but the full receipt amount.
		projectionList.add(Projections.groupProperty("billHeader.id"));
		projectionList.add(Projections.groupProperty("student.id"));
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, SponsorshipReceiptGridModel.class);
		// Pagination is added after the projection, so paging counts grouped rows, not raw joined
		// rows.
		DAOUtil.populatePaginationCriteria(dataListCritiera, criteria);

		return executeCriteria(criteria);
	}

	private List<Long> billedUserForFeeSearchScreen(Long id) {
		List<BilledUserType> billedUserTypes = billedUserTypeDAO.findAll();
		MultiMap map = new MultiValueMap();
		for (BilledUserType billedUser : billedUserTypes) {
			map.put(billedUser.getBilledUserType(), billedUser.getId());
		}
		// Returns every billed user type id that shares the given id's type, including the id
		// itself. For example, types A(1), B(2), A(3) and id 3 give [1, 3], in findAll order.
		return (List<Long>) map.get(billedUserTypeDAO.findById(id).getBilledUserType());
	}

	@Override
	public List<ReceiptHeader> findByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		// Only pending, partly settled and settled receipts are returned. Cancelled ones, and any
		// other status, are excluded.
		List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
		status.add(ReceiptStatus.FULLY_PENDING);
		status.add(ReceiptStatus.PARTLY_SETTLED);
		status.add(ReceiptStatus.SETTLED);
		criteria.add(Restrictions.in("status", status));
		// Removes duplicate root entities in memory so each receipt is listed once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findSuspenseAccountReceipt(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// The result holds at most the one receipt with this id. It is empty if that receipt has
		// no sponsor or its sponsor is not a suspense account.
		criteria.add(Restrictions.eq("sponsor.isSuspenseAccount", Boolean.TRUE));
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findVoucherNotGenerated() {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);

		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);

		criteria.add(Restrictions.in("status", receiptStatus));
		// With receiptVouchers outer-joined, a null voucher id keeps exactly the receipts that
		// have no voucher at all.
		criteria.add(Restrictions.isNull("receiptVouchers.id"));
		// Collapses duplicate root rows produced by the joins, so each receipt appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findReceiptCountForSponsor(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if(searchCriteria.getStartDate() != null) {
			// The end date is taken from the criteria whenever a start date is present. No start
			// date means no date filter at all.
			criteria.add(Restrictions.between("transactionDate", searchCriteria.getStartDate(), searchCriteria.getEndDate()));
		}

		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.eq("sponsor.id", searchCriteria.getSponsorId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// With a base currency defined, receipts with no converted amount are excluded and the
		// converted amounts are summed. Otherwise the raw amounts of all matching receipts are
		// added together regardless of currency.
		if(searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else {
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		// Expects the aggregate to produce a single row, which is cast to the dashlet model.
		return (FeeDashletModel) criteria.uniqueResult();
	}
}
