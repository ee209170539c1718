package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds user-wise and date-wise collection reports from receipt headers, and exports them.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {
	
	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;


	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ReportTemplateService reportTemplateService;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;


	/**
	 * With a null voucherMode, this merges the cash and bank figures into one row per currency,
	 * collector and date. Otherwise it reports the single mode given. It returns the rows produced
	 * by the collection query, with receipt totals and currency amounts filled in.
	 */
	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public List<UserWiseCollectionReportModel> findCollectionUserAndDateWise(List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {

		// The logged-in location's currency decides which branch runs, whatever locations are
		// passed in acLocIds.
		AcademyLocation academyLocation = academyLocationDAO.findById(this.academiaHelper.getLoggedInAcademyLocationId()) ;
		// All  UserAndDateWise Receipt Data Combine in this Block 
		if(voucherMode == null) {				

			// user And Date-Wise Cash and Bank
			List<UserWiseCollectionReportModel> totalCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);
			// user And Date-Wise Cash
			List<UserWiseCollectionReportModel> cashCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, VoucherMode.CASH, fromDate, toDate, userId);
			// user And Date-Wise Bank
			List<UserWiseCollectionReportModel> bankCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, VoucherMode.BANK, fromDate, toDate, userId);

			// The receipt queries supply totals, counts and per-mode amounts. The collection
			// queries supply the rows that are returned, so the two are matched by key.
			List<UserWiseCollectionReportModel> totalReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);
			List<UserWiseCollectionReportModel> cashReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, VoucherMode.CASH, fromDate, toDate, userId);
			List<UserWiseCollectionReportModel> bankReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, VoucherMode.BANK, fromDate, toDate, userId);


			// For Cash and bank details store in map
			Map<String, UserWiseCollectionReportModel> totalMap = new HashMap<>(0);
			// Every map uses one key: receipt currency code, collector id and collection date
			// joined as text. For example, "INR", 12 and the date string give "INR12" followed by
			// the date. If two rows share a key, only the last one is kept.
			Map<String, UserWiseCollectionReportModel> cashMap = new HashMap<>(0);
			Map<String, UserWiseCollectionReportModel> bankMap = new HashMap<>(0);

			// put in map store all collection(Cash and Bank) details
			totalCollections.forEach(model -> totalMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(),model));
			cashCollections.forEach(model -> cashMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));
			bankCollections.forEach(model -> bankMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));

			// For receipt details store in map 
			Map<String, UserWiseCollectionReportModel> totalReceiptsMap = new HashMap<>(0);
			Map<String, UserWiseCollectionReportModel> cashReceiptsMap = new HashMap<>(0);
			Map<String, UserWiseCollectionReportModel> bankReceiptsMap = new HashMap<>(0);

			// put in map store all receipt(Cash and Bank) details

			totalReceipts.forEach(model -> totalReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(), model));
			cashReceipts.forEach(model -> cashReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));
			bankReceipts.forEach(model -> bankReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));


			// Get keys from map 
			Set<String> totalMapKeys = totalMap.keySet();
			Set<String> cashMapKeys = cashMap.keySet();
			Set<String> bankMapKeys = bankMap.keySet();

			// Every key in totalMap must also be in totalReceiptsMap, or get(key) returns null and
			// the call on it throws NullPointerException. The same holds for the cash and bank
			// loops below.
			for(String key : totalMapKeys) {
				// The map holds the same objects as totalCollections, so setting values here also
				// updates the rows that are returned.
				UserWiseCollectionReportModel totalMapModel = totalMap.get(key);
				totalMapModel.setTotalAmount(totalReceiptsMap.get(key).getTotalAmount());
				totalMapModel.setReceiptCount(totalReceiptsMap.get(key).getReceiptCount());
			}

			for(String key : cashMapKeys) {
				UserWiseCollectionReportModel cashMapModel = cashMap.get(key);
				cashMapModel.setCashAmount(cashReceiptsMap.get(key).getCashAmount());
			}

			for(String key : bankMapKeys) {
				UserWiseCollectionReportModel bankMapModel = bankMap.get(key);
				bankMapModel.setBankAmount(bankReceiptsMap.get(key).getBankAmount());
			}

			// If acLocIds is empty, neither size branch runs and the rows are returned without
			// flags or currency amounts. If acLocIds is null, size() throws.
			if(academyLocation.getCurrency()!=null) {
				// Multiple Acad Loc for Currency data  	 
				if(acLocIds.size()>1) {
					for( UserWiseCollectionReportModel model : totalCollections ) {

						for(String key : cashMapKeys) {
							UserWiseCollectionReportModel cashMapModel = cashMap.get(key);
							cashMapModel.setCashAmount(cashReceiptsMap.get(key).getCashAmount());
						}

						// With more than one location, amounts are taken in the
						// organisation-location currency. The single-location branch uses the
						// academy-location currency instead.
						model.setIsMultiCurrency(true);
						model.setIsMultipleAL(true);

						// The key is built before the currency code is overwritten below. The cash
						// model shares the same key, so the currency code it copies back is the
						// same.
						UserWiseCollectionReportModel cashModel = cashMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
						UserWiseCollectionReportModel bankModel = bankMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());

						if(cashModel!=null) {
							model.setCashAmount(cashModel.getCashAmount());
							model.setOrgLocCurrCashAmount(cashModel.getOrgLocCurrCashAmount());
							model.setOrgLocCurrencyCode(cashModel.getOrgLocCurrencyCode());
							model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
						}

						if(bankModel!=null) {
							model.setBankAmount(bankModel.getBankAmount());
							model.setOrgLocCurrBankAmount(bankModel.getOrgLocCurrBankAmount());
							model.setOrgLocCurrencyCode(bankModel.getOrgLocCurrencyCode());
							model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
						}

						// Missing converted amounts become 0.0, so the report shows zero rather
						// than an empty value.
						if(model.getOrgLocCurrBankAmount()==null) {
							model.setOrgLocCurrBankAmount(0.0);
						}

						if(model.getOrgLocCurrCashAmount()==null) {
							model.setOrgLocCurrCashAmount(0.0);
						}

					}

				}else if(acLocIds.size()==1) {
					// Single Acad Loc For Currency data
					for( UserWiseCollectionReportModel model : totalCollections ) {

						model.setIsMultiCurrency(false);
						model.setIsMultipleAL(false);
						UserWiseCollectionReportModel cashModel = cashMap.get(model.getReceiptCurrencyCode() +model.getCollectedById().toString()+model.getCollectionDate() );
						UserWiseCollectionReportModel bankModel = bankMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() );

						if(cashModel!=null) {
							model.setCashAmount(cashModel.getCashAmount());
							model.setAcadLocCurrCashAmount(cashModel.getAcadLocCurrCashAmount());
							model.setAcadLocCurrencyCode(cashModel.getAcadLocCurrencyCode());
							model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
						}

						if(bankModel!=null) {
							model.setBankAmount(bankModel.getBankAmount());
							model.setAcadLocCurrBankAmount(bankModel.getAcadLocCurrBankAmount());
							model.setAcadLocCurrencyCode(bankModel.getAcadLocCurrencyCode());
							model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
						}

						if(model.getAcadLocCurrBankAmount()==null) {
							model.setAcadLocCurrBankAmount(0.0);
						}

						if(model.getAcadLocCurrCashAmount()==null) {
							model.setAcadLocCurrCashAmount(0.0);
						}

					}
				}

			}else {

				// When the location has no currency, only the plain and settled amounts are
				// copied. No converted amounts are set.
				for( UserWiseCollectionReportModel model : totalCollections ) {

					model.setIsMultiCurrency(true);

					UserWiseCollectionReportModel cashModel = cashMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() );
					UserWiseCollectionReportModel bankModel = bankMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString() + model.getCollectionDate());

					if(cashModel!=null) {
						model.setCashAmount(cashModel.getCashAmount());

						model.setCashAmountSettled(cashModel.getCashAmountSettled());
					}

					if(bankModel!=null) {
						model.setBankAmount(bankModel.getBankAmount());
						model.setBankAmountSettled(bankModel.getBankAmountSettled());
					}

				}
			}



			return totalCollections;

		}


		// Single voucher Mode  UserAndDateWise Receipt Data Combine in this Block 
		List<UserWiseCollectionReportModel> voucherCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);
		List<UserWiseCollectionReportModel> voucherReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);

		// For CASH or BANK details store in map
		Map<String, UserWiseCollectionReportModel> voucherMap = new HashMap<>(0);

		// For receipt details store in map 
		Map<String, UserWiseCollectionReportModel> voucherReceiptsMap = new HashMap<>(0);

		// put in map store all collection(CASH or BANK) details
		voucherCollections.forEach(model -> voucherMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(),model));

		// put in map store all receipt(CASH or BANK) details
		voucherReceipts.forEach(model -> voucherReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(), model));

		//get key from map
		Set<String> voucherMapKeys = voucherMap.keySet();

		for(String key : voucherMapKeys) {
			UserWiseCollectionReportModel voucherMapModel = voucherMap.get(key);
			// Each collection key must have a matching receipt row, or this throws
			// NullPointerException.
			voucherMapModel.setTotalAmount(voucherReceiptsMap.get(key).getTotalAmount());

			// Only CASH and BANK copy a per-mode amount and the receipt count. Any other mode gets
			// only the total amount.
			if(VoucherMode.CASH.equals(voucherMode)) {
				voucherMapModel.setCashAmount(voucherReceiptsMap.get(key).getCashAmount());
				voucherMapModel.setReceiptCount(voucherReceiptsMap.get(key).getReceiptCount());
			}
			else if(VoucherMode.BANK.equals(voucherMode)) {
				voucherMapModel.setBankAmount(voucherReceiptsMap.get(key).getBankAmount());
				voucherMapModel.setReceiptCount(voucherReceiptsMap.get(key).getReceiptCount());
			}

		}

		// Declared outside the loops, so a value found for one row stays set for the following
		// rows. Only one of the two is ever assigned, since voucherMode is fixed for the whole
		// call.
		UserWiseCollectionReportModel cashModel = null;
		UserWiseCollectionReportModel bankModel = null;

		// get currency when acad loc currency id is not null
		if(academyLocation.getCurrency()!=null) {
			if(acLocIds.size()>1) {
				for( UserWiseCollectionReportModel model : voucherCollections ) {
					model.setIsMultiCurrency(true);
					model.setIsMultipleAL(true);

					if(VoucherMode.CASH.equals(voucherMode)) {
						// voucherMap was filled from voucherCollections, so this lookup returns
						// the model itself, or the last row that shares its key.
						cashModel = voucherMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
						model.setVoucherMode(VoucherMode.CASH.toString());
					}

					else if(VoucherMode.BANK.equals(voucherMode)) {
						bankModel = voucherMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate()); 
						model.setVoucherMode(VoucherMode.BANK.toString());
					}

					// When voucher mode is cash then cash have value
					if(cashModel!=null) {
						model.setCashAmount(cashModel.getCashAmount());
						model.setOrgLocCurrCashAmount(cashModel.getOrgLocCurrCashAmount());
						model.setOrgLocCurrencyCode(cashModel.getOrgLocCurrencyCode());
						model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
					}

					// When voucher mode is bank then bank have value
					if(bankModel!=null) {
						model.setBankAmount(bankModel.getBankAmount());
						model.setOrgLocCurrBankAmount(bankModel.getOrgLocCurrBankAmount());
						model.setOrgLocCurrencyCode(bankModel.getOrgLocCurrencyCode());	
						model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
					}

					if(model.getOrgLocCurrBankAmount()==null) {
						model.setOrgLocCurrBankAmount(0.0);
					}

					if(model.getOrgLocCurrCashAmount()==null) {
						model.setOrgLocCurrCashAmount(0.0);
					}
				}

			}else if(acLocIds.size()==1) {
				for( UserWiseCollectionReportModel model : voucherCollections ) {
					model.setIsMultiCurrency(false);
					model.setIsMultipleAL(false);

					if(VoucherMode.CASH.equals(voucherMode)) {
						model.setVoucherMode(VoucherMode.CASH.toString());
						cashModel = voucherMap.get(model.getReceiptCurrencyCode() +  model.getCollectedById().toString()+model.getCollectionDate() );
					}

					else if(VoucherMode.BANK.equals(voucherMode)) {
						model.setVoucherMode(VoucherMode.BANK.toString());
						bankModel = voucherMap.get( model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
					}

					if(cashModel!=null) {
						model.setCashAmount(cashModel.getCashAmount());
						model.setAcadLocCurrCashAmount(cashModel.getAcadLocCurrCashAmount());
						model.setAcadLocCurrencyCode(cashModel.getAcadLocCurrencyCode());
						model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
					}

					if(bankModel!=null) {
						model.setBankAmount(bankModel.getBankAmount());
						model.setAcadLocCurrBankAmount(bankModel.getAcadLocCurrBankAmount());
						model.setAcadLocCurrencyCode(bankModel.getAcadLocCurrencyCode());
						model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
					}

					if(model.getAcadLocCurrBankAmount()==null) {
						model.setAcadLocCurrBankAmount(0.0);
					}

					if(model.getAcadLocCurrCashAmount()==null) {
						model.setAcadLocCurrCashAmount(0.0);
					}
				}
			}

		}else {

			for( UserWiseCollectionReportModel model : voucherCollections ) {
				model.setIsMultiCurrency(true);

				if(VoucherMode.CASH.equals(voucherMode)) {
					model.setVoucherMode(VoucherMode.CASH.toString());
					cashModel = voucherMap.get(model.getReceiptCurrencyCode() +  model.getCollectedById().toString()+model.getCollectionDate());
				}

				else if(VoucherMode.BANK.equals(voucherMode)) {
					model.setVoucherMode(VoucherMode.BANK.toString());
					bankModel = voucherMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
				}

				if(cashModel!=null) {
					model.setCashAmount(cashModel.getCashAmount());
					model.setCashAmountSettled(cashModel.getCashAmountSettled());
				}

				if(bankModel!=null) {
					model.setBankAmount(bankModel.getBankAmount());
					model.setBankAmountSettled(bankModel.getBankAmountSettled());
				}
			}
		}

		return voucherCollections;
}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] exportAllCollectionForUserwise(ExportDocumentData exportDocumentData) {
		String fromdate = null;
		String todate = null;
		Long userId = null;
		String voucherMode = null;
		VoucherMode voucherModes = null;
		List<Long> academyLocationIds = null;
		
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			// Null or blank parameters count as absent and leave the variable null.
			if (exportDocumentData.getReportParams().get("fromdate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromdate").toString())) {
				fromdate = exportDocumentData.getReportParams().get("fromdate").toString();
			}
			if (exportDocumentData.getReportParams().get("todate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("todate").toString())) {
				todate = exportDocumentData.getReportParams().get("todate").toString();
			}
			if (exportDocumentData.getReportParams().get("userId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("userId").toString())) {
				// A userId that is not numeric throws NumberFormatException.
				userId = Long.parseLong(exportDocumentData.getReportParams().get("userId").toString());
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("voucherMode") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("voucherMode").toString())) {
				voucherMode = exportDocumentData.getReportParams().get("voucherMode").toString();
				voucherModes = VoucherMode.fromCodeName(voucherMode);
			}
		}
		
		// A null fromdate, todate or userId is passed through unchanged to the report query.
		List<UserWiseCollectionReportModel> findCollectionUserAndDateWise = this.findCollectionUserAndDateWise(academyLocationIds, voucherModes,
				DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId);
		
		// This holds only the multi-currency flag and the row list that the template needs.
		UserWiseCollectionReportModel returnData = new UserWiseCollectionReportModel();
		
AcademyLocation academyLocation = academyLocationDAO.findById(this.academiaHelper.getLoggedInAcademyLocationId()) ;
		
if(academyLocation.getCurrency()!=null) {
	if(academyLocationIds.size()>1) {
		returnData.setIsMultiCurrency(true);
	}if(academyLocationIds.size()==1) {
		returnData.setIsMultiCurrency(true);
	}
}
else {
	returnData.setIsMultiCurrency(false);
}
returnData.setUserWiseCollectionReportList(findCollectionUserAndDateWise);
		
		// The null argument is passed straight to the template service along with the export data
		// and the model.
		return this.reportTemplateService.generateXcelReport(exportDocumentData, null, returnData);
	}


	/**
	 * This delegates directly to the DAO with no further processing.
	 */
	@Override
	public List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria,
			Long hostelRoomAllotmentId) {
		return receiptHeaderDAO.findByHostelRoomAllotment(dataListCriteria, hostelRoomAllotmentId);
	}
	

		
}
