package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads receipts for fee reports and back-fills currency conversion data on older receipts.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {
	private static final Logger logger = LogManager.getLogger();
	@Autowired
	@Qualifier(value="receiptHeaderDAO") 
	private ReceiptHeaderDAO receiptHeaderDAO;
	@Autowired
	private StudentDAO studentDAO;
	@Autowired
	private ApplicationDAO applicationDAO;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Override
	@Transactional(readOnly = true)
	public List<ReceiptHeader> findByIds(List<Long> receiptIds) {
		return receiptHeaderDAO.findByIds(receiptIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentCollectionMultiCurrency(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findAllStudentCollectionMultiCurrency( feeReportModel,dataListCriteria);
	}
	
//	Method find fee report with receipt head details
		@Override
		@Transactional( propagation = Propagation.REQUIRED, readOnly = true)
		public List<FeeReportModel> findAllReceiptWithHeadDetailsJasper(FeeReportModel feeReportModel) {
			// The location's currency picks the path: multi-currency for one location,
			// multi-currency for several, or single currency. All three attach parent names and
			// fee head totals.
			AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
			List<FeeReportModel> studentCollectionList = new ArrayList<>();
			List<FeeReportModel> applicantCollectionList = new ArrayList<>();
			List<FeeReportModel> finalList = new ArrayList<>();
			if(academyLocation.getCurrency() != null) {
				// With no currency on the location the single-currency branch below is used. An
				// empty location id list matches neither branch here, so an empty list is
				// returned.
				if(feeReportModel.getAcademyLocationIds().size() == 1) {
					if(feeReportModel.getIsStudent()) {
						studentCollectionList = findAllStudentReceiptWithHeadDetails(feeReportModel);
					}if(!feeReportModel.getIsStudent()) {
						applicantCollectionList = findAllApplicantReceiptWithHeadDetails(feeReportModel);
					}
					finalList.addAll(applicantCollectionList);
					finalList.addAll(studentCollectionList);
					// FeeReportModel's own ordering decides the row order. The order in which
					// applicants and students were added does not carry through.
					Collections.sort(finalList);
					Set<Long> studentsIds = new HashSet<Long>();
					Set<Long> applicantsIds = new HashSet<Long>();
					for(FeeReportModel student : studentCollectionList) {
						studentsIds.add(student.getStudentId());
					}
					for(FeeReportModel applicant : applicantCollectionList) {
						applicantsIds.add(applicant.getApplicantId());
					}
					List<Long> stdIds = new ArrayList<Long>();
					List<Long> appIds = new ArrayList<Long>();
					stdIds.addAll(studentsIds);
					appIds.addAll(applicantsIds);
					List<ParentDetailModel> parents = new ArrayList<>();
					List<ParentDetailModel> appliacantParents = new ArrayList<>();
					// Skips the parent lookup entirely when no students or applicants were found.
					if(stdIds.size() > 0)
						parents = studentDAO.findStudentParents(stdIds);
					if(appIds.size() > 0)
						appliacantParents = applicationDAO.findParents(appIds);
					Map<Long,NameValueModel> parentMap = new HashMap<Long, NameValueModel>();
					Map<Long,NameValueModel> applicantParentMap = new HashMap<Long, NameValueModel>();
					// Father's first name goes into code and mother's into value; other
					// relationships are ignored. If a student has two parents with the same
					// relationship, the later one wins.
					for(ParentDetailModel parent : parents) {
						if(parentMap.get(parent.getStudentId()) == null) {
							parentMap.put(parent.getStudentId(), new NameValueModel());
						}
						NameValueModel values = parentMap.get(parent.getStudentId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getFirstName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getFirstName());
						}
					}
					for(ParentDetailModel parent : appliacantParents) {
						if(applicantParentMap.get(parent.getApplicantId()) == null) {
							applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
						}
						NameValueModel values = applicantParentMap.get(parent.getApplicantId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getName());
						}
					}
					Map<Long,Double> feeHeadAmountMap = new HashMap<>();//using another map for receipt head amount to obtain receipt wise head amount as not getting head amount wise 
					Map<String,Double> receiptHeadAmountMap = new HashMap<>();
					for(FeeReportModel model : finalList) {
						model.setIsMultiCurrency(true);
						// Flags the rows as coming from one academy location; the several-location
						// branch sets false.
						model.setIsSingleAl(true);
						if(feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
							feeHeadAmountMap.put(model.getFeeHeadId(), (double)0);
						}
						Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						// Only rows that carry an amount in the location's base currency add to
						// the head total. Rows without one still get an entry of 0, so the second
						// loop never reads a missing total.
						if(model.getFeeHeadAmountInALBaseCurrency() != null) {
							Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
							feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
						}
						NameValueModel parent = parentMap.get(model.getStudentId());
						if(parent != null) {
							model.setFatherName(parent.getCode());
							model.setMotherName(parent.getValue());
						}
						// Applied after the student parents, so for a row found in both maps the
						// applicant's parent names win.
						NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
						if(applicantParent != null) {
							model.setFatherName(applicantParent.getCode());
							model.setMotherName(applicantParent.getValue());
						}
						// The key is the receipt number followed directly by the fee head id, with
						// no separator. Receipt R5 with head 7 gives "R57".
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						if(receiptHeadAmountMap.get(feeHeadKey) == null) {
							receiptHeadAmountMap.put(feeHeadKey, (double)0);
						}
						Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
						if(model.getFeeHeadAmountInALBaseCurrency() != null) {
							Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
							// When the location's currency has a code, the request's currency code
							// is set from the rows. It ends up as the base currency code of the
							// last row that added to a total.
							if (academyLocation.getCurrency().getCurrencyCode() != null) {
								feeReportModel.setCurrencyCode(model.getBaseCurrencyCode());
							}
							receiptHeadAmountMap.put(feeHeadKey, sumAmt);
						}	
					}
					// Runs only after the first loop has finished every total. It overwrites each
					// row's fee head amount with its receipt-and-head total, so the row's own
					// base-currency amount is first copied into the RWHD field. Example: rows for
					// receipt R5 and head 7 of 100 and 50 both end with 150.
					for(FeeReportModel model : finalList) {
						Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						model.setFeeHeadSumAmount(feeHeadSumAmount);
						model.setFeeHeadAmountRWHD(model.getFeeHeadAmountInALBaseCurrency());
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						Double feeReceiptHeadSumAmount = receiptHeadAmountMap.get(feeHeadKey);
						model.setFeeHeadAmount(feeReceiptHeadSumAmount);
					}
					
				}else if(feeReportModel.getAcademyLocationIds().size() > 1){
					if(feeReportModel.getIsStudent()) {
						studentCollectionList = findAllStudentReceiptWithHeadDetails(feeReportModel);
					}if(!feeReportModel.getIsStudent()) {
						applicantCollectionList = findAllApplicantReceiptWithHeadDetails(feeReportModel);
					}
					finalList.addAll(applicantCollectionList);
					finalList.addAll(studentCollectionList);
					Collections.sort(finalList);
					Set<Long> studentsIds = new HashSet<Long>();
					Set<Long> applicantsIds = new HashSet<Long>();
					for(FeeReportModel student : studentCollectionList) {
						studentsIds.add(student.getStudentId());
					}
					for(FeeReportModel applicant : applicantCollectionList) {
						applicantsIds.add(applicant.getApplicantId());
					}
					List<Long> stdIds = new ArrayList<Long>();
					List<Long> appIds = new ArrayList<Long>();
					stdIds.addAll(studentsIds);
					appIds.addAll(applicantsIds);
					List<ParentDetailModel> parents = new ArrayList<>();
					List<ParentDetailModel> appliacantParents = new ArrayList<>();
					if(stdIds.size() > 0)
						parents = studentDAO.findStudentParents(stdIds);
					if(appIds.size() > 0)
						appliacantParents = applicationDAO.findParents(appIds);
					Map<Long,NameValueModel> parentMap = new HashMap<Long, NameValueModel>();
					Map<Long,NameValueModel> applicantParentMap = new HashMap<Long, NameValueModel>();
					for(ParentDetailModel parent : parents) {
						if(parentMap.get(parent.getStudentId()) == null) {
							parentMap.put(parent.getStudentId(), new NameValueModel());
						}
						NameValueModel values = parentMap.get(parent.getStudentId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getFirstName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getFirstName());
						}
					}
					for(ParentDetailModel parent : appliacantParents) {
						if(applicantParentMap.get(parent.getApplicantId()) == null) {
							applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
						}
						NameValueModel values = applicantParentMap.get(parent.getApplicantId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getName());
						}
					}
					Map<Long,Double> feeHeadAmountMap = new HashMap<>();//using another map for receipt head amount to obtain receipt wise head amount as not getting head amount wise 
					Map<String,Double> receiptHeadAmountMap = new HashMap<>();
					for(FeeReportModel model : finalList) {
						model.setIsMultiCurrency(true);
						model.setIsSingleAl(false);
						if(feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
							feeHeadAmountMap.put(model.getFeeHeadId(), (double)0);
						}
						Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						// With several locations, rows count toward totals only when they carry an
						// amount in organisation currency. The RWHD field below still takes the
						// location base-currency amount.
						if(model.getFeeHeadAmountInOrgCurrency() != null) {
							Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
							feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
						}
						NameValueModel parent = parentMap.get(model.getStudentId());
						if(parent != null) {
							model.setFatherName(parent.getCode());
							model.setMotherName(parent.getValue());
						}
						NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
						if(applicantParent != null) {
							model.setFatherName(applicantParent.getCode());
							model.setMotherName(applicantParent.getValue());
						}
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						if(receiptHeadAmountMap.get(feeHeadKey) == null) {
							receiptHeadAmountMap.put(feeHeadKey, (double)0);
						}
						Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
						if(model.getFeeHeadAmountInOrgCurrency() != null) {
							Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
							receiptHeadAmountMap.put(feeHeadKey, sumAmt);
						}	
					}
					for(FeeReportModel model : finalList) {
						Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						model.setFeeHeadSumAmount(feeHeadSumAmount);
						model.setFeeHeadAmountRWHD(model.getFeeHeadAmountInALBaseCurrency());
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						Double feeReceiptHeadSumAmount = receiptHeadAmountMap.get(feeHeadKey);
						model.setFeeHeadAmount(feeReceiptHeadSumAmount);
					}
				}
			} else {
					if(feeReportModel.getIsStudent()) {
						studentCollectionList = findAllStudentReceiptWithHeadDetails(feeReportModel);
					}
					if(!feeReportModel.getIsStudent()) {
						applicantCollectionList = findAllApplicantReceiptWithHeadDetails(feeReportModel);
					}
					finalList.addAll(applicantCollectionList);
					finalList.addAll(studentCollectionList);
					Collections.sort(finalList);
					Set<Long> studentsIds = new HashSet<Long>();
					Set<Long> applicantsIds = new HashSet<Long>();
					for(FeeReportModel student : studentCollectionList) {
						studentsIds.add(student.getStudentId());
					}
					for(FeeReportModel applicant : applicantCollectionList) {
						applicantsIds.add(applicant.getApplicantId());
					}
					List<Long> stdIds = new ArrayList<Long>();
					List<Long> appIds = new ArrayList<Long>();
					stdIds.addAll(studentsIds);
					appIds.addAll(applicantsIds);
					List<ParentDetailModel> parents = new ArrayList<>();
					List<ParentDetailModel> appliacantParents = new ArrayList<>();
					if(stdIds.size() > 0)
						parents = studentDAO.findStudentParents(stdIds);
					if(appIds.size() > 0)
						appliacantParents = applicationDAO.findParents(appIds);
					Map<Long,NameValueModel> parentMap = new HashMap<Long, NameValueModel>();
					Map<Long,NameValueModel> applicantParentMap = new HashMap<Long, NameValueModel>();
					for(ParentDetailModel parent : parents) {
						if(parentMap.get(parent.getStudentId()) == null) {
							parentMap.put(parent.getStudentId(), new NameValueModel());
						}
						NameValueModel values = parentMap.get(parent.getStudentId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getFirstName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getFirstName());
						}
					}
					for(ParentDetailModel parent : appliacantParents) {
						if(applicantParentMap.get(parent.getApplicantId()) == null) {
							applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
						}
						NameValueModel values = applicantParentMap.get(parent.getApplicantId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getName());
						}
					}
					Map<Long,Double> feeHeadAmountMap = new HashMap<>();//using another map for receipt head amount to obtain receipt wise head amount as not getting head amount wise 
					Map<String,Double> receiptHeadAmountMap = new HashMap<>();
					for(FeeReportModel model : finalList) {
						model.setIsMultiCurrency(false);
						if(feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
							feeHeadAmountMap.put(model.getFeeHeadId(), (double)0);
						}
						Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						// Every row is added here without a null check, so each row in this branch
						// needs a fee head amount.
						Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
						feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
						NameValueModel parent = parentMap.get(model.getStudentId());
						if(parent != null) {
							model.setFatherName(parent.getCode());
							model.setMotherName(parent.getValue());
						}
						NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
						if(applicantParent != null) {
							model.setFatherName(applicantParent.getCode());
							model.setMotherName(applicantParent.getValue());
						}
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						if(receiptHeadAmountMap.get(feeHeadKey) == null) {
							receiptHeadAmountMap.put(feeHeadKey, (double)0);
						}
						Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
						Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
						receiptHeadAmountMap.put(feeHeadKey, sumAmt);
					}
					// The fee head amount is not replaced by a receipt total in this branch, so
					// RWHD is just the row's own amount. The receipt totals gathered above are not
					// read.
					for(FeeReportModel model : finalList) {
						Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						model.setFeeHeadSumAmount(feeHeadSumAmount);
						model.setFeeHeadAmountRWHD(model.getFeeHeadAmount());
					}
				}
			return finalList;
		}

		/**
		 * Fills location and organisation currency fields on receipts returned for multi-currency
		 * locations. It uses the exchange rate recorded for the receipt's transaction date.
		 */
		@Override
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public void updateOldDataInReceiptsForMultiCurrencyEnabledAcademyLocation() {
			CurrencyExchangeHistoryService currencyExchangeHistoryService = (CurrencyExchangeHistoryService) ServerApplicationContextUtil.getBeanById("currencyExchangeHistoryService");
			
			List<CurrencyExchangeHistory> dateWiseCurrencyExchangeRates = currencyExchangeHistoryService.pastCurrencyExchangeRateForOldDataGenerationMulicurrency();
			Map<String,CurrencyExchangeHistory> dateWiseCurrencyExchangeMap=new HashMap<String,CurrencyExchangeHistory>();
			for(CurrencyExchangeHistory currencyExchangeHistory : dateWiseCurrencyExchangeRates) {
				// Key is fromCurrencyId-toCurrencyId-applicableDate. A later rate with the same
				// key replaces an earlier one.
				dateWiseCurrencyExchangeMap.put(currencyExchangeHistory.getFromCurrency().getId()+"-"+currencyExchangeHistory.getToCurrency().getId()+"-"+currencyExchangeHistory.getApplicableDate(), currencyExchangeHistory);
			}
			List<ReceiptHeader> receiptHeaders = receiptHeaderDAO.findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation();
			for(ReceiptHeader receipt : receiptHeaders) {
				Currency receiptCurrency = receipt.getCurrency();
				Currency receiptAcadLocBaseCurrency = receipt.getAcademyLocation().getCurrency();
				Currency orgCurrency = receipt.getAcademyLocation().getAcademy().getOrganization().getCurrency();
				Date receiptDate = receipt.getTransactionDate();
				String receiptDateInYearMonthDateFormat = null;
				try {
					// The date is formatted as yyyy-MM-dd so it matches the date part of the rate
					// keys.
					receiptDateInYearMonthDateFormat = DateUtil.convertDateToUserDateFormatInStr(receiptDate,"yyyy-MM-dd");
				} catch (ParseException e) {
					// On a parse failure the date string stays null, the keys end in "-null", and
					// the receipt is left unchanged.
					logger.log(Level.WARN,"Exception", e);
				}
				
					CurrencyExchangeHistory currExForAL = dateWiseCurrencyExchangeMap.get(receiptCurrency.getId()+"-"+receiptAcadLocBaseCurrency.getId()+"-"+(receiptDateInYearMonthDateFormat));
					CurrencyExchangeHistory currExForOrg = dateWiseCurrencyExchangeMap.get(receiptCurrency.getId()+"-"+orgCurrency.getId()+"-"+(receiptDateInYearMonthDateFormat));
				
					// Both conversions must exist for the receipt date. If either is missing,
					// neither the location nor the organisation fields are set. Example: amount
					// 1000 at rate 0.5 gives 500.
					if(currExForAL != null && currExForOrg != null) {
						receipt.setAcadLocCurrConvertedAmount(receipt.getAmount()*currExForAL.getExchangeRate());
						receipt.setAcadLocCurrency(receiptAcadLocBaseCurrency);
						receipt.setAcadLocCurrencyConversion(currExForAL);
						receipt.setOrgCurrConvertedAmount(receipt.getAmount()*currExForOrg.getExchangeRate());
						receipt.setOrgCurrency(orgCurrency);
						receipt.setOrgCurrencyConversion(currExForOrg);
					}
			}
		}

	}
