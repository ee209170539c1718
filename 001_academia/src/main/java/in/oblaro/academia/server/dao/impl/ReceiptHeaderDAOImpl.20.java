package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BankChargesHistoryDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO{
	
	@Autowired
	private AcademiaHelper academiaHelper ;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;
	@Autowired
	private BankChargesHistoryDAO bankChargesHistoryDAO;

	/**
	 * Prepares a receipt for saving. It fills the academy location and organization converted
	 * amounts on the header and on each payment instrument, attaches bank charges, inserts the
	 * receipt and then sets collectedBy. It returns 0 without saving when the receipt has no
	 * payer.
	 */
	@Override
	public Long create(ReceiptHeader receiptHeader) throws ValidationException {

		if(receiptHeader.getNarration()!=null) {
			receiptHeader.setNarration(receiptHeader.getNarration().trim());
		}
		
		// With no student, applicant, sponsor, user or third party set, nothing is saved and 0 is
		// returned instead of an id.
		if(receiptHeader.getStudent()==null && receiptHeader.getApplicant()==null && receiptHeader.getSponsor()==null && receiptHeader.getUser()==null && receiptHeader.getFeeThirdParties()==null) {
			return 0L;
		}
		
		AcademyLocation acadLoc = null ;
		// When acLoc is set on the header, the caller supplies the location and both exchange
		// rates, and no lookups are made here.
		if(receiptHeader.getAcLoc()!=null) {
			acadLoc = receiptHeader.getAcLoc();
		} else {
			acadLoc = academyLocationDAO.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());
		}

		// Conversion runs only when both the location and its organization have a currency.
		// Otherwise the converted amounts and conversion links are left as the caller set them.
		if(acadLoc.getCurrency()!=null && acadLoc.getAcademy().getOrganization().getCurrency()!=null) {
			
			CurrencyExchangeHistory acadLocCurrEx = null;
			CurrencyExchangeHistory orgCurrEx = null;
			if(receiptHeader.getAcLoc()!=null) {
				acadLocCurrEx = receiptHeader.getAcadLocCurrEx();
				orgCurrEx = receiptHeader.getOrgCurrEx();
			} else {
				//Fetch exchange rates from the receipt currency to the Academy Location's and Organization's currencies as of the transaction date
				acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getCurrency().getId(), receiptHeader.getTransactionDate());
				orgCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getAcademy().getOrganization().getCurrency().getId(), receiptHeader.getTransactionDate());
			}
			
			//If either rate does not exist throw exception
			if(acadLocCurrEx==null || orgCurrEx==null){
				// Both rates are required even when a currency matches the receipt currency,
				// because the matching branch still records that rate and its target currency.
				throw new AcademiaApplicationException("Exchange rates not defined",ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
			}
			//Check if the organizations currency is not same as bill currency 
			if(receiptHeader.getCurrency().getId().longValue()!=acadLoc.getAcademy().getOrganization().getCurrency().getId().longValue()){
				//Calculate Org Currency Rate
				double orgCurrExRate = orgCurrEx.getExchangeRate();
				double totalAmount = receiptHeader.getAmount();
				// For example, an amount of 200 at a rate of 0.5 gives 100 in the organization
				// currency. Each instrument is converted with the same rate.
				double totalAmountInOrgBaseCurrency = totalAmount * orgCurrExRate;
				receiptHeader.setOrgCurrConvertedAmount(totalAmountInOrgBaseCurrency);
				receiptHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				receiptHeader.setOrgCurrencyConversion(orgCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						double instrumentAmountInOrgCurr = instrument.getAmount() * orgCurrExRate;
						instrument.setOrgCurrConvertedAmount(instrumentAmountInOrgCurr);
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			else{
				// When the currencies are the same, the amount is copied unchanged, but the rate
				// record is still linked so the receipt carries a conversion reference.
				receiptHeader.setOrgCurrConvertedAmount(receiptHeader.getAmount());
				receiptHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				receiptHeader.setOrgCurrencyConversion(orgCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						instrument.setOrgCurrConvertedAmount(instrument.getAmount());
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			
			//Check if the academyLocation currency is not same as bill currency
			if(receiptHeader.getCurrency().getId().longValue()!=acadLoc.getCurrency().getId().longValue()){
				//Calculate AcadLoc Currency Rate
				double acadLocCurrExRate = acadLocCurrEx.getExchangeRate();
				double totalAmount = receiptHeader.getAmount();
				// For example, 200 at a rate of 3 gives 600 in the academy location currency.
				double totalAmountInAcadLocCurrency = totalAmount * acadLocCurrExRate;
				receiptHeader.setAcadLocCurrConvertedAmount(totalAmountInAcadLocCurrency);
				receiptHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				receiptHeader.setAcadLocCurrencyConversion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						double instrumentAmountInAcadLocCurr = instrument.getAmount() * acadLocCurrExRate;
						instrument.setAcadLocCurrConvertedAmount(instrumentAmountInAcadLocCurr);
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);		
					}
				}
			}else{
				double totalAmount = receiptHeader.getAmount();
				receiptHeader.setAcadLocCurrConvertedAmount(totalAmount);
				receiptHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				receiptHeader.setAcadLocCurrencyConversion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						instrument.setAcadLocCurrConvertedAmount(instrument.getAmount());
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);	
					}
				}
			}
		}
	
		// Bank charges are applied whether or not currency conversion ran, and only to instruments
		// that have both a bank and a payment mode. When no charge history matches the transaction
		// date, the instrument is left without charges.
		Set<ReceiptPaymentInstrument> instruments =receiptHeader.getReceiptPaymentInstruments();
		if(!instruments.isEmpty()) {
			for(ReceiptPaymentInstrument instrument : instruments){
				if(instrument.getInstrumentBank()!=null && instrument.getPaymentMode()!=null) {
					BankChargesHistory bankChargesHistory = bankChargesHistoryDAO.findBankCharges(
							receiptHeader.getTransactionDate(), instrument.getInstrumentBank().getId(), instrument.getPaymentMode().getId());
					if(bankChargesHistory!=null) {
						instrument.setBankChargesHistory(bankChargesHistory);
						instrument.setBankChargesPercentage(bankChargesHistory.getBankChargesApplicable());
						// Charges are a percentage of the instrument amount in the receipt
						// currency: 2.5 on 400 gives 10.
						instrument.setBankChargesAmount((bankChargesHistory.getBankChargesApplicable()*instrument.getAmount())/100);
					}
				}
			}
		}
		
		// A currency id below 1 counts as no currency, so the reference is cleared before the
		// insert. This runs after the conversion above, which still used that id.
		if(receiptHeader.getCurrency()!=null && receiptHeader.getCurrency().getId()<1) {
			receiptHeader.setCurrency(null);
		}
		// Only the id from this insert is returned. The update that follows does not change it.
		Long id= super.create(receiptHeader);
		
		// collectedBy takes whatever lastUpdatedBy holds once the insert has run, and it is saved
		// with a second update.
		receiptHeader.setCollectedBy(receiptHeader.getLastUpdatedBy());
		update(receiptHeader);
		return id;	
	
	}

	/**
	 * Returns one row per batch, grouped by batch id, with program and batch names. Rows come from
	 * the given applicant's application programs whose current status is in the list.
	 */
	@Override
	public List<ReceiptPrintingDetailsModel> findApplicantProgramInformationByStatus(Long applicantId,
			List<ApplicationProgramStatus> applicationProgramStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms","applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicant.id",applicantId));
		// This condition on the left-joined programs drops rows that have no program, so an
		// applicant without a matching program gets an empty list.
		criteria.add(Restrictions.in("applicationPrograms.currentStatus", applicationProgramStatus));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("program.programName", "programName");
		proj.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, proj, projectionList,
				ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Collection report per transaction date and collecting user. Each filter that is passed as
	 * null is left out of the query.
	 */
	@Override
	public List<UserWiseCollectionReportModel> findCollectionUserAndDateWise(List<Long> acLocIds,
			VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrency", "organizationCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("transactionDate"));
		criteria.addOrder(Order.asc("receiptCurrency.currencyCode"));
		// Cancelled receipts never count toward collections.
		criteria.add(Restrictions.ne("status",ReceiptStatus.CANCELLED));
		
		
		if(acLocIds!=null)
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		
		if(voucherMode!=null)
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		
		// between includes both end dates. When only one date is given, the range is open on the
		// other side.
		if(fromDate!=null && toDate!=null)
			criteria.add(Restrictions.between("transactionDate", fromDate, toDate));
		else if(fromDate!=null && toDate==null)
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		else if(fromDate==null && toDate!=null)
			criteria.add(Restrictions.le("transactionDate", toDate));
		
		if(userId!=null)
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// The report shape follows the currency of the logged-in user's academy location, not the
		// locations in acLocIds.
		AcademyLocation academyLocation =this.academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());
		if(academyLocation.getCurrency()!=null) {
			if(VoucherMode.CASH.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");
				projections.put("baseCurrency.currencyCode", "acadLocCurrencyCode");
				projections.put("organizationCurrency.currencyCode", "orgLocCurrencyCode");
				// Rows are grouped per date, collector and receipt currency, so a collector with
				// receipts in two currencies on one day gets two rows.
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"),"cashAmount");
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrCashAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrCashAmount");
				// The total aliases sum the same columns as the cash aliases above, so in cash
				// mode the totals equal the cash figures.
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrTotalAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrTotalAmount");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else if(VoucherMode.BANK.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");
				projections.put("baseCurrency.currencyCode", "acadLocCurrencyCode");
				projections.put("organizationCurrency.currencyCode", "orgLocCurrencyCode");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"),"bankAmount");
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrBankAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrBankAmount");
				// As in cash mode, the totals sum the same columns as the bank figures.
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrTotalAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrTotalAmount");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");
				projections.put("baseCurrency.currencyCode", "acadLocCurrencyCode");
				projections.put("organizationCurrency.currencyCode", "orgLocCurrencyCode");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"),"totalAmount");
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrTotalAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrTotalAmount");
				projectionList.add(Projections.count("id"),"receiptCount");
			}
		}else { //Academy Location not having currency defined
			// Without a location currency, amounts are not split by currency. Settled amounts come
			// from fee adjustment details reached through the receipt's adjustment masters.
			criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
			if(VoucherMode.CASH.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"),"cashAmount");
				projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"cashAmountSettled");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else if(VoucherMode.BANK.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"),"bankAmount");
				projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"bankAmountSettled");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"),"totalAmount");
				projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"totalAmountSettled");
				projectionList.add(Projections.count("id"),"receiptCount");
			}
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,UserWiseCollectionReportModel.class);
		
		return executeCriteria(criteria);
	}

}
