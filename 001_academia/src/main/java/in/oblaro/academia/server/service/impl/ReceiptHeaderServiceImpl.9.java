package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader>
		implements ReceiptHeaderService {
	
	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	/**
	 * Section names keyed by student id, read when filling collection rows. The field lives on the
	 * singleton service bean, so its contents are shared by every call.
	 */
	private Map<Long,String> studentIdSectionMap = new HashMap<>();
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findReceiptCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria, List<Long> receiptHeaderIds) {
	    // This replaces any status filter on the criteria, so the count always covers exactly
	    // these three statuses.
	    List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
	    
	    receiptStatus.add(ReceiptStatus.FULLY_PENDING);
	    receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
	    receiptStatus.add(ReceiptStatus.SETTLED);
	    
	    searchCriteria.setReceiptStatus(receiptStatus);
	    
	    FeeDashletModel feeDashletModel = receiptHeaderDAO.findReceiptCountForApplicant(searchCriteria, receiptHeaderIds);
	    
	    // Both totals are unboxed here, so neither may be null. For example, 1500.0 received minus
	    // 1200.0 adjusted gives 300.0 of excess fees.
	    Double excessFee = feeDashletModel.getTotalReceiptAmount() - feeDashletModel.getAdjustedAmount();
	    
	    feeDashletModel.setExcessFees(excessFee);
	    
        return feeDashletModel;
    }


    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentCollection(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findAllStudentCollection(feeReportModel, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllProgramWiseCollection(FeeReportModel feeReportModel, DataListCriteria dataListCriteria){
		return receiptHeaderDAO.findAllProgramWiseCollection(feeReportModel, dataListCriteria);
	}
	
	public List<FeeReportModel> findAllCollectionForStudentOld(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		
		TransStatementAccountModel feeReportModelNew = new TransStatementAccountModel();
		
		feeReportModelNew.setScreenName("StatementOfAccount");
		feeReportModelNew.setId(feeReportModel.getStudentId());
		feeReportModelNew.setStatus(feeReportModel.getStudentStatus());
		feeReportModelNew.setAcademyLocations(feeReportModel.getAcademyLocationIds());
		feeReportModelNew.setAcademyLocationIds(feeReportModel.getAcademyLocationIds());
		
		List<TransStatementAccountModel> multipleToSingStudentList = billHeaderDAO.studentMultipleAdmissionToSingleList(feeReportModelNew, null);
		
		List<Long> admissionIds = multipleToSingStudentList.stream()
									.map(TransStatementAccountModel::getAdmissionId)
									.collect(Collectors.toList());
		
		List<Long> stdIds = multipleToSingStudentList.stream()
		        				.map(TransStatementAccountModel::getStudentId)
		        				.collect(Collectors.toList());
		// Duplicates from multiple admissions collapse here, and the order of the ids is not kept.
		Set<Long> setStuIds = new HashSet<>(stdIds);
		feeReportModel.setStudentIds(new ArrayList<>(setStuIds));
		
		// Sections are only loaded when at least one student was found.
		if(setStuIds.isEmpty() == false) {
			initializeStudentIdSectionMap(setStuIds);        	
        }  
		
		List<FeeReportModel> collectionList = new ArrayList<>();
		
		List<FeeReportModel> newCollectionList = new ArrayList<>();
		
		// The given location id must resolve to a location, since its currency is read at once.
		AcademyLocation academyLocation = academyLocationService.findById(feeReportModel.getAcademyLocationId());
        // The academy location has its own currency
		if(academyLocation.getCurrency() != null) {
			 // Determine the conversion type based on the number of academy locations
	        if (feeReportModel.getAcademyLocationIds().size() == 1) { // Academy Location Currency
	        	// Admission ids narrow the query only when the location has its own currency. The
	        	// no-currency branch passes null instead.
	        	collectionList = receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, admissionIds);
	        	List<Long> list= new ArrayList<Long>();
	        	if(collectionList != null && !collectionList.isEmpty())
	        	{
	        		for(FeeReportModel feeReportModelTemp: collectionList)
	        		{
	        			list.add(feeReportModelTemp.getStudentId());
	        		}
	        		// The empty map is replaced at once by the DAO result.
	        		Map<Long, String>studentIdToAdmissionCode = new HashMap<Long, String>(0);
	        		studentIdToAdmissionCode = billHeaderDAO.findActiveAdmissionCodeByStudentIds(list);
	        		for(FeeReportModel model:collectionList)
	        		{
	        			// Students with no active admission code show "-" instead.
	        			if(studentIdToAdmissionCode.get(model.getStudentId())!=null)
	        			{
	        				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
	        			}
	        			else {
	        				model.setAdmissionCode("-");
	        			}
	        			model.setCurrencyCode(academyLocation.getCurrency().getCurrencyCode()); // Set converted currency
                        model.setCurrencyName(academyLocation.getCurrency().getName()); // Set converted currency
	        			model.setConversionType(CurrencyConversionType.AL.toString());
	                    if(model.getAcadLocExchangeRate() != null) {
		        			// When the receipt is already in the location currency, stored amounts
		        			// are used as is and no rate text is shown.
		        			if(Objects.equals(academyLocation.getCurrency().getId(), model.getReceiptCurrency().getId())) {
		        				model.setCurrencyExchangeRate("-");
		        				// In this condition, if the Academy Location Currency and Receipt Currency are equal, 
		        				// then the "Receive Amount" and "Settle Amount" should be taken from the database.
		        				model.setConvertedReceiptAmount(model.getReceiptAmount());
		        				model.setConvertedSettledAmount(model.getSettledAmountInALBaseCurrency());
		        				model.setCurrencyId(model.getCurrencyId());
		        			} else {
		        				// For example, this produces "1 Dollar = 82.5 Rupee" from the
		        				// receipt and location currency names.
		        				model.setCurrencyExchangeRate("1 " + model.getReceiptCurrency().getName() +" = " + model.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedReceiptAmount(model.getReceiptAmountInALBaseCurrency());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedSettledAmount(model.getSettledAmountInOrgCurrency());
		        				model.setBaseCurrencyId(academyLocation.getCurrency().getId());
		        			}
	        			}
                        model.setConvertedSettledAmount(model.getSettledAmountInALBaseCurrency());
                        model.setBaseCurrencyId(academyLocation.getCurrency().getId());
	        		}
	        	}
	        } else if(feeReportModel.getAcademyLocationIds().size() > 1){ // Organization Currency
	        	collectionList = receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, admissionIds);
	        	List<Long> list= new ArrayList<Long>();
	        	if(collectionList != null && !collectionList.isEmpty())
	        	{
	        		for(FeeReportModel feeReportModelTemp: collectionList)
	        		{
	        			list.add(feeReportModelTemp.getStudentId());
	        		}
	        		Map<Long, String>studentIdToAdmissionCode = new HashMap<Long, String>(0);
	        		studentIdToAdmissionCode = billHeaderDAO.findActiveAdmissionCodeByStudentIds(list);
	        		for(FeeReportModel model:collectionList)
	        		{
	        			if(studentIdToAdmissionCode.get(model.getStudentId())!=null)
	        			{
	        				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
	        			}
	        			else {
	        				model.setAdmissionCode("-");
	        			}
	        			model.setCurrencyCode(academyLocation.getAcademy().getOrganization().getCurrency().getCurrencyCode()); // Set converted currency
                        model.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName()); // Set converted currency
	        			model.setConversionType(CurrencyConversionType.ORG.toString());
	        			if(model.getOrgExchangeRate() != null) {
		        			// When the receipt is already in the organization currency, stored
		        			// amounts are used and no rate text is shown.
		        			if(Objects.equals(academyLocation.getAcademy().getOrganization().getCurrency().getId(), model.getReceiptCurrency().getId())) {
		        				model.setCurrencyExchangeRate("-");
		        				// In this condition, if the Organization Currency and Receipt Currency are equal, 
		        				// then the "Receive Amount" and "Settle Amount" should be taken from the database.
		        				model.setConvertedReceiptAmount(model.getReceiptAmount());
		        				model.setConvertedSettledAmount(model.getSettledAmountInOrgCurrency());
		        				model.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
		        			} else {
		        				model.setCurrencyExchangeRate("1 " + model.getReceiptCurrency().getName() +" = " + model.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedReceiptAmount(model.getReceiptAmountInOrgCurrency());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedSettledAmount(model.getSettledAmountInALBaseCurrency());
		        				model.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
		        			}
	        			}
	        			model.setConvertedSettledAmount(model.getSettledAmountInOrgCurrency());
	        			model.setCurrencyId(model.getCurrencyId());
	        		}
	        	}
	        }
	        // Returns the DAO rows updated in place. They are empty when no branch ran.
	        return collectionList;
		} else {
			// Without a location currency, the query is not narrowed by admission id.
			collectionList = receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, null);
			List<Long> list= new ArrayList<Long>();
        	if(collectionList != null && !collectionList.isEmpty())
        	{
        		for(FeeReportModel feeReportModelTemp: collectionList)
        		{
        			list.add(feeReportModelTemp.getStudentId());
        			// Only this branch copies section names onto the rows.
        			if(this.studentIdSectionMap.containsKey(feeReportModelTemp.getStudentId())) {
            			feeReportModelTemp.setSection(this.studentIdSectionMap.get(feeReportModelTemp.getStudentId()));            		
            		}
        			
        			// The returned list holds the same objects, so admission codes set below also
        			// show in it.
        			newCollectionList.add(feeReportModelTemp);
        		}
        		Map<Long, String>studentIdToAdmissionCode = new HashMap<Long, String>(0);
        		studentIdToAdmissionCode = billHeaderDAO.findActiveAdmissionCodeByStudentIds(list);
        		
        		for(FeeReportModel model:collectionList)
        		{
        			if(studentIdToAdmissionCode.get(model.getStudentId())!=null)
        			{
        				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
        			}
        			else {
        				model.setAdmissionCode("-");
        			}
        			// EX marks rows whose amounts were not converted to a location or organization
        			// currency.
        			model.setConversionType(CurrencyConversionType.EX.toString());
        		}
        	}
		}
		
		// Empty when the DAO returned nothing.
		return newCollectionList;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllCollectionForStudent(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
	    // Initialize and configure the TransStatementAccountModel
	    TransStatementAccountModel feeReportModelNew = new TransStatementAccountModel();
	    feeReportModelNew.setScreenName("StatementOfAccount");
	    feeReportModelNew.setId(feeReportModel.getStudentId());
	    feeReportModelNew.setStatus(feeReportModel.getStudentStatus());
	    feeReportModelNew.setAcademyLocations(feeReportModel.getAcademyLocationIds());
	    feeReportModelNew.setAcademyLocationIds(feeReportModel.getAcademyLocationIds());

	    // Fetch student multiple admissions and map to admission IDs
	    List<TransStatementAccountModel> multipleToSingleStudentList = 
	        billHeaderDAO.studentMultipleAdmissionForCollectionReport(feeReportModelNew, null);

	    // One admission id per row, so a student with several admissions contributes several ids.
	    List<Long> admissionIds = multipleToSingleStudentList.stream()
	        .map(TransStatementAccountModel::getAdmissionId)
	        .collect(Collectors.toList());

	    // A student with several admissions appears once per admission, and the set keeps each
	    // student id once.
	    Set<Long> setStudentIds = multipleToSingleStudentList.stream()
	        .map(TransStatementAccountModel::getStudentId)
	        .collect(Collectors.toSet());

	    feeReportModel.setStudentIds(new ArrayList<>(setStudentIds));

	    // Initialize student ID to section map if student IDs exist
	    if (!setStudentIds.isEmpty()) {
	        initializeStudentIdSectionMap(setStudentIds);
	    }
	    
	    // When no single location id is given, the first entry of the id list is used, so that
	    // list must then be non-empty.
	    AcademyLocation academyLocation = academyLocationService.findById(
	        feeReportModel.getAcademyLocationId() == null 
	            ? feeReportModel.getAcademyLocationIds().get(0) 
	            : feeReportModel.getAcademyLocationId()
	    );
	    
	    // Retrieve collection for student
	    List<FeeReportModel> collectionList = 
	        receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, 
	            academyLocation != null ? (academyLocation.getCurrency() != null ? admissionIds : null) : null);

	    // Process if collection list is not empty
	    if (collectionList != null && !collectionList.isEmpty()) {
	        // Fetch admission codes for student IDs
	        List<Long> studentIds = collectionList.stream()
	            .map(FeeReportModel::getStudentId)
	            .collect(Collectors.toList());

	        Map<Long, String> studentIdToAdmissionCode = 
	            billHeaderDAO.findActiveAdmissionCodeByStudentIds(studentIds);

	        // Set admission codes, sections and currency details
	        for (FeeReportModel model : collectionList) {
	            Long studentId = model.getStudentId();
	            // A missing admission code shows as "-".
	            model.setAdmissionCode(studentIdToAdmissionCode.getOrDefault(studentId, "-"));

	            if (this.studentIdSectionMap.containsKey(studentId)) {
	                model.setSection(this.studentIdSectionMap.get(studentId));
	            }
	            // A location without its own currency leaves rows unconverted and marks them EX.
	            // Admission ids were also left out of the query for that case.
	            if (academyLocation.getCurrency() == null) {
	                model.setConversionType(CurrencyConversionType.EX.toString());
	                continue;
	            }
	            // Determine the base currency to be used
	            boolean isSingle = feeReportModel.getAcademyLocationIds().size() == 1;
	            // One selected location reports in the location's currency. Several locations
	            // report in the organization's currency.
	            Currency targetCurrency = isSingle 
	                ? academyLocation.getCurrency() 
	                : academyLocation.getAcademy().getOrganization().getCurrency();

	            // Every row must carry a receipt currency with an id, or this comparison throws.
	            boolean isSameCurrency = model.getReceiptCurrency().getId().equals(targetCurrency.getId());

	            model.setCurrencyCode(targetCurrency.getCurrencyCode());
	            model.setCurrencyName(targetCurrency.getName());
	            model.setConversionType(isSingle 
	                ? CurrencyConversionType.AL.toString() 
	                : CurrencyConversionType.ORG.toString());

	            if (isSingle) {
	                // For a single location the AL settled amount is the same-currency value and
	                // the org settled amount is the converted one. The ORG call below swaps the
	                // two.
	                setExchangeAndAmounts(model, isSameCurrency, model.getAcadLocExchangeRate(),
	                    targetCurrency.getName(), model.getReceiptAmount(), model.getReceiptAmountInALBaseCurrency(),
	                    model.getSettledAmountInALBaseCurrency(), model.getSettledAmountInOrgCurrency(), targetCurrency.getId());
	            } else {
	                setExchangeAndAmounts(model, isSameCurrency, model.getOrgExchangeRate(),
	                    targetCurrency.getName(), model.getReceiptAmount(), model.getReceiptAmountInOrgCurrency(),
	                    model.getSettledAmountInOrgCurrency(), model.getSettledAmountInALBaseCurrency(), targetCurrency.getId());
	            }
	        }
	        return collectionList;
	    }

	    // Callers always get a list, never null, even when nothing matched.
	    return new ArrayList<>();
	}

	/**
	 * Sets exchange rate and converted amounts in the FeeReportModel based on 
	 * the base currency and exchange rate conditions.
	 * 
	 * @param model The FeeReportModel to update.
	 * @param isSameCurrency Boolean indicating if receipt currency matches the base currency.
	 * @param exchangeRate Exchange rate value.
	 * @param targetCurrencyName Name of the base currency.
	 * @param originalAmount Original receipt amount.
	 * @param convertedAmount Converted receipt amount based on the exchange rate.
	 * @param settledAmountPrimary Settled amount in the primary base currency.
	 * @param settledAmountAlternate Settled amount in the alternate currency.
	 * @param baseCurrencyId ID of the base currency.
	 */
	private void setExchangeAndAmounts(FeeReportModel model, boolean isSameCurrency, Double exchangeRate,
	                                   String targetCurrencyName, Double originalAmount, Double convertedAmount,
	                                   Double settledAmountPrimary, Double settledAmountAlternate, Long baseCurrencyId) {
	    // With no exchange rate on the row, the rate text and converted amounts stay as loaded,
	    // but the base currency id is still set.
	    if (exchangeRate != null) {
	        if (isSameCurrency) {
	            model.setCurrencyExchangeRate("-");
	            model.setConvertedReceiptAmount(originalAmount);
	            model.setConvertedSettledAmount(settledAmountPrimary);
	        } else {
	            // For example, this produces "1 Dollar = 82.5 Rupee", using currency names rather
	            // than codes.
	            model.setCurrencyExchangeRate("1 " + model.getReceiptCurrency().getName() + " = " 
	                                          + exchangeRate + " " + targetCurrencyName);
	            model.setConvertedReceiptAmount(convertedAmount);
	            model.setConvertedSettledAmount(settledAmountAlternate);
	        }
	    }
	    model.setBaseCurrencyId(baseCurrencyId);
	    model.setCurrencyId(model.getCurrencyId());
	}

	
}
