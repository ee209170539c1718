/*
 * Reads receipt and payment instrument rows with Hibernate Criteria queries. Each method starts
 * from getCriteria, adds left outer join aliases for the associations it reads, and applies
 * optional filters on the receipt header, payment header, sponsor or owner. The result is either
 * entities or projected columns copied into model beans through DAOUtil. Several list methods have
 * a count counterpart that uses the same filters, so a caller can page through a list with one
 * call and get the total with the other.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.InstrumentDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.TransactionDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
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

/*
*  ReceiptPaymentInstrument Spring Hibernate Implementation
*/

@Repository("receiptPaymentInstrumentDAO")
public class ReceiptPaymentInstrumentDAOImpl extends GenericDAOImpl<ReceiptPaymentInstrument, Long>
		implements ReceiptPaymentInstrumentDAO {

	/**
	 * Gives the generic base class the entity type, which getCriteria then queries.
	 */
	public ReceiptPaymentInstrumentDAOImpl() {
		super(ReceiptPaymentInstrument.class);
	}

	@Override
	public ReceiptPaymentInstrument findById(Long id) {
		// Left outer joins keep an instrument that has no receipt header, student or payment mode.
		// uniqueResult returns null when no row has the id.
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ReceiptPaymentInstrument) criteria.uniqueResult();
	}

	@Override
	public List<Map> findByCriteriaForFeeAdjustmentDetails(DataListCriteria dataListCriteria, Long receiptHeaderId,
			Long paymentHeaderId) {
		// Builds one row per instrument of the given receipt or payment header. Each row holds the
		// instrument's own columns plus aggregates over its joined fee adjustment rows.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrumentCurrency", "receiptPaymentInstrumentCurrency",
				JoinType.LEFT_OUTER_JOIN);

		// When both ids are given, both restrictions apply together, so a row must match both
		// headers.
		if (receiptHeaderId != null) {
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		}

		if (paymentHeaderId != null) {
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Retrive individual data about the receiptpayment instrument data
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustmentMastersId");
		projections.put("amount", "instrumentAmount");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("paymentHeader.id", "paymentHeaderId");
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");

		// currency details
		projections.put("receiptPaymentInstrumentCurrency.id", "baseCurrencyId");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyInstrumentAmount");

		// To the current currency details about the receipt header and payment header
		if (receiptHeaderId != null) {
			// Both branches write the same map key. When both ids are given, the later put for the
			// payment header replaces this value, so currencyId comes from the payment header's
			// currency.
			projections.put("receiptHeader.currency.id", "currencyId");
		}

		if (paymentHeaderId != null) {
			projections.put("paymentHeader.currency.id", "currencyId");
		}

		// Retrive the adjustment amount details from the Fee adjust master respect to the
		// receiptpayment instrument
		ProjectionList proList = Projections.projectionList();

		// Adjusted amounts are summed and the lowest balance is taken per instrument. For example,
		// adjustments of 300 and 200 with balances 700 and 500 give a total adjusted amount of 500
		// and a balance of 500.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "totalInstrumentAdjustedAmount");
		proList.add(Projections.min("feeAdjustmentMasters.balanceAmount"), "totalInstrumentBalanceAmount");

		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInALBaseCurrency"),
				"totalInstrumentAdjustedAmountInALBaseCurrency");
		proList.add(Projections.min("feeAdjustmentMasters.balanceAmountInALBaseCurrency"),
				"totalInstrumentBalanceAmountInALBaseCurrency");

		// Grouping by instrument id collapses the several joined adjustment rows into one row,
		// which the aggregates above need.
		proList.add(Projections.groupProperty("id"));

		// Projections are set on the criteria before pagination, so the page limits apply to the
		// grouped rows and not to raw join rows.
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/*
	 * To get the total count of the Fee adjustment details
	 * 
	 */

	@Override
	public List<ReceiptPaymentInstrument> findTotalCountForFeeAdjustmentDetails(Long receiptHeaderId,
			Long paymentHeaderId) {
		// Uses the same header filters as the fee adjustment list. Grouping by id yields one row
		// per instrument, each carrying its joined row count, so the size of the list is the
		// number of instruments.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderId != null) {
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		}

		if (paymentHeaderId != null) {
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	/*
	 * Find the receiptpayment instrument by paymnetheader id and receiptheader id
	 */

	@Override
	public List<ReceiptPaymentInstrument> findByCriteriaForInstrumentDetails(DataListCriteria dataListCriteria,
			Long receiptHeaderId, Long paymentHeaderId) {

		// Returns whole entities, with payment mode and bank joins that apply to every call.
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentInstrumentBank", "paymentInstrumentBank", JoinType.LEFT_OUTER_JOIN);
		// Header-specific joins are added only when filtering by that header.
		if (receiptHeaderId != null) {
			criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("receiptHeader.depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		}
		if (paymentHeaderId != null) {
			criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("paymentHeader.acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrumentCurrency", "receiptPaymentInstrumentCurrency",
				JoinType.LEFT_OUTER_JOIN);
		// These location and currency joins are added whether or not a receipt header id was
		// given.
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currencyN", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// A null dataListCriteria returns every matching row without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

	/*
	 * To count the total number of receiptpayment instruments of the given
	 * receipt header or payment header
	 * 
	 * @param receiptHeaderId
	 * 
	 * @param paymentHeaderId
	 * 
	 * @return total
	 * 
	 */

	@Override
	public Long findTotalCount(Long receiptHeaderId, Long paymentHeaderId) {
		// If both ids are null, no restriction is added and every instrument is counted. The count
		// is read through Number and then converted with longValue.
		Criteria criteria = getCriteria();
		if (receiptHeaderId != null) {
			criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		}
		if (paymentHeaderId != null) {
			criteria.createAlias("paymentHeader", "paymentHeader", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/*
	 * Transaction details of the receipts of a sponsor
	 *
	 * @param sponsorId
	 *
	 * @param studentId
	 *
	 * @param dataListCriteria
	 *
	 * @return List(TransactionDetails)
	 */
	@Override
	public List<TransactionDetails> findTransactionDeatilsForSponsor(Long sponsorId, Long studentId,
			DataListCriteria dataListCriteria) {
		// Lists the receipt instruments of one sponsor. A null sponsorId adds no filter and lists
		// instruments of all receipts.
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		if (sponsorId != null) {
			criteria.add(Restrictions.eq("receiptHeader.sponsor.id", sponsorId));
		}
		// Each key is a property path on the instrument and each value is the property it fills on
		// TransactionDetails.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.amount", "amount");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.transactionDate", "transactionDate");
		projections.put("instrumentBank.bankName", "bankName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransactionDetails.class);
		// Pagination is added after the result transformer, on the same criteria.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/*
	 * To count the transaction details of the receipts of a sponsor
	 *
	 * @param sponsorId
	 *
	 * @param studentId
	 *
	 * @return total
	 *
	 */

	@Override
	public Long findTotalCountTransactionDeatilsForSponsor(Long sponsorId, Long studentId) {
		// Applies the same joins and sponsor filter as the list method, so this total matches the
		// rows that method pages through.
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		if (sponsorId != null) {
			criteria.add(Restrictions.eq("receiptHeader.sponsor.id", sponsorId));
		}
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/*
	 * Get all the Receipt-Payment Instrument details
	 * 
	 * @param Receipt Header Id
	 * 
	 * @param Payment Header Id
	 * 
	 * @return List<ReceiptPaymentInstrumentModel>
	 */

	@Override
	public List<ReceiptPaymentInstrumentModel> findAllReceiptPaymentInstrumentDetails(Long receiptHeaderId,
			Long paymentHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		// The receipt header id takes precedence; the payment header id is used only when the
		// receipt header id is null. If both are null, no filter is added.
		if (receiptHeaderId != null) {
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		} else if (paymentHeaderId != null) {
			criteria.add(Restrictions.eq("paymentHeader.id", paymentHeaderId));
		}
		// The projected paths fill instrumentNo, instrumentDate, instrumentBank, paymentMode and
		// instrumentAmount on ReceiptPaymentInstrumentModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "instrumentBank");
		projections.put("paymentMode.paymentModeName", "paymentMode");
		projections.put("amount", "instrumentAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ReceiptPaymentInstrumentModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptPaymentInstrument> findReceiptPaymentInstrumentByReceiptHeaderId(Long receiptHeaderId) {
		// Returns plain entities with no joins, filtered only on the receipt header's id.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		return executeCriteria(criteria);
	}

	/**
	 * Receipt Payment Instrument Smart Search
	 * 
	 * @param name
	 * @param academyLocationId
	 * @return List<NameValueModel>
	 */
	@Override
	public List<NameValueModel> findReceiptPaymentInstrumentSmartSearch(String name, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		// Case-insensitive match anywhere in the instrument number. For example, the text 45
		// matches CHQ4512.
		criteria.add(Restrictions.ilike("instrumentNo", name, MatchMode.ANYWHERE));
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		// Only the value property of each NameValueModel is filled, with the instrument number.
		projections.put("instrumentNo", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Get the instrument details respect to the receipt header.
	 *
	 * @param receiptHeaderId
	 * @return List<InstrumentDetailModel>
	 */
	@Override
	public List<InstrumentDetailModel> findInstrumentDetailModelOfStudent(Long receiptHeaderId) {
		// Lists mode name, number, date and amount for each instrument of one receipt header as
		// InstrumentDetailModel beans.
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("amount", "instrumentAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, InstrumentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * @param userType (String)
	 * @param userId (Long)
	 * @param instrumentNo (String)
	 * @param receiptId (Long)
	 * @return List
	 */
	@Override
	public List<NameValueModel> findInstrument(String userType, Long userId, String instrumentNo, Long receiptId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		// Only instruments whose receipt is fully pending, partly settled or settled are returned.
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);

		criteria.add(Restrictions.in("receiptHeader.status", receiptStatus));

		// Instrument number and receipt id narrow the search only when they are given.
		if (instrumentNo != null) {
			criteria.add(Restrictions.ilike("instrumentNo", instrumentNo, MatchMode.ANYWHERE));
		}

		if (receiptId != null) {
			criteria.add(Restrictions.eq("receiptHeader.id", receiptId));
		}

		// userType is compared ignoring case. A null or unrecognised value adds no owner filter,
		// so userId is then ignored.
		if ("STUDENT".equalsIgnoreCase(userType)) {
			criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", userId));
		} else if ("APPLICANT".equalsIgnoreCase(userType)) {
			criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", userId));
		} else if ("SPONSOR".equalsIgnoreCase(userType)) {
			criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", userId));
		}

		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList= Projections.projectionList();
		projections.put("id", "id");
		projections.put("instrumentNo", "code");
		projections.put("instrumentNo", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/*
	 * Find the instruments from the receipt ids
	 */
	@Override
	public List<ReceiptPaymentInstrument> findInstrumentsByReceiptId(List<Long> receiptIds) {
		// receiptIds holds receipt header ids, matched with an IN restriction.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("receiptHeader.id", receiptIds));
		return executeCriteria(criteria);
	}

	/*
	 * Find the instruments that belong to a receipt
	 */
	@Override
	public List<ReceiptPaymentInstrument> fetchInstrumentDetails() {
		Criteria criteria = getCriteria();
		// Excludes instruments that have no receipt header.
		criteria.add(Restrictions.isNotNull("receiptHeader"));
		return executeCriteria(criteria);
	}

	@Override
	public Boolean whetherInstrumentDetailExist(Long paymentModeId, Double amount, String instrumentNo,
			Date instrumentDate, Long instrumentBankId) {
		// Counts instruments matching the given details. Each non-null argument adds one equality
		// filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);

		if (paymentModeId != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentModeId));
		}

		if (amount != null) {
			criteria.add(Restrictions.eq("amount", amount));
		}

		if (instrumentNo != null) {
			criteria.add(Restrictions.eq("instrumentNo", instrumentNo));
		}

		if (instrumentDate != null) {
			criteria.add(Restrictions.eq("instrumentDate", instrumentDate));
		}

		// The bank restriction is added unconditionally, unlike the filters above.
		criteria.add(Restrictions.eq("instrumentBank.id", instrumentBankId));

		Long count = (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();

		// Any count of one or more gives true. For example, two matching rows give a count of 2
		// and the method returns true.
		return (count != null && count > 0);
	}

	@Override
	public ReceiptPaymentInstrument findReceiptPaymentInstrumentByinstrumentNo(String instrumentNo) {
		// uniqueResult returns null when nothing matches and throws when more than one row
		// matches. A null instrumentNo adds no filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		if (instrumentNo != null) {
			criteria.add(Restrictions.eq("instrumentNo", instrumentNo));
		}
		return (ReceiptPaymentInstrument) criteria.uniqueResult();
	}
	/*
	 * get the instrument details based on receipt numbers
	 * 
	 * */
	@Override
	public List<NameValueModel> findInstrumentsDeatilsForSOSKRMU(List<String> receiptIds) {
		// Matches instruments whose receipt header number is in the list.
		Criteria criteria = getCriteria();
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptHeader.receiptNo", receiptIds));
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList= Projections.projectionList();
		
		// Maps the receipt number to itemValue, instrument number to code, date to date, bank name
		// to value and payment mode name to secondValue on NameValueModel.
		projections.put("receiptHeader.receiptNo","itemValue");
		projections.put("instrumentNo", "code");
		projections.put("instrumentDate", "date");
		projections.put("instrumentBank.bankName", "value");
		projections.put("paymentMode.paymentModeName", "secondValue");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
