package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.model.ALAddressModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.SponsorContactService;
import in.oblaro.academia.server.servicerequest.dao.InstallmentDetailDAO;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;
	
	@Autowired
	private InstallmentDetailDAO installmentDetailDAO;
	
	@Autowired
	private LocationService locationService;
	
	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	
	@Autowired
	private SponsorContactService sponsorContactService;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private AcademyDAO academyDAO;
	
	@Autowired private CategoryInfoDAO categoryInfoDAO;
	
	@Autowired
	private BankService bankService;
	
	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private AddressService addressService; 
	
	/**
	 * Builds one print row per receipt detail line and fills in address, party, parent, program,
	 * billing and settlement totals. Rows come back in query order. The query must return at least
	 * one row, because the first row's academy location is read before the loop.
	 */
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	@Override
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIdsOptimized(List<Long> receiptHeaderIds,List<Long> studentIds, List<Long> applicantIds, String templateName) {
		
		// Only the first receipt is loaded. Its billed user type and student status choose one
		// query for every id, so all receipts in the call are expected to share them.
		// receiptHeaderIds must be non-empty.
		ReceiptHeader rh = receiptHeaderDAO.findById(receiptHeaderIds.get(0));
		
		List<ReceiptPrintingDetailsModel> model = new ArrayList<>(0);
		// The boolean passed to the detail query is TRUE only for student receipts. An inactive
		// student switches to the separate inactive-student query.
		if (rh.getReceiptFor().getBilledUserType().equals("STUDENT")) {
			if (rh.getStudent().getStatus()) {
				model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIds(Boolean.TRUE, receiptHeaderIds);
			} else {
				model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIdsForInActiveStudent(Boolean.TRUE, receiptHeaderIds);
			}
		}else{
			model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIds(Boolean.FALSE, receiptHeaderIds);
		}
		
		// Every row gets the address of the first row's academy location. If several address rows
		// come back, each pass overwrites the previous one, so the last one stays.
		List<ALAddressModel> alAddressModel = receiptHeaderDAO.findAddress(model.get(0).getAcademyLocationId());

		for (ALAddressModel al : alAddressModel) {
			model.stream().forEach(m -> {
				m.setAlAddressText(al.getAlAddressText());
				m.setAlCityName(al.getAlCityName());
				m.setAlCountryName(al.getAlCountryName());
				m.setAlCountryRegionName(al.getAlCountryRegionName());
				m.setAlPinCode(al.getAlPinCode());
				m.setAlMobileNumber(al.getAlMobileNumber());
			});
		}
		// Empty maps are created so that later get calls return null rather than failing when no
		// ids of that kind are given.
		MultiMap personFatherInformation = new MultiValueMap();
		MultiMap personMotherInformation =  new MultiValueMap();
		MultiMap personlocalGurdianInformation = new MultiValueMap();
		MultiMap personGurdianformation = new MultiValueMap();
		// This returns a set of Program,Batch ,Period Details for Multiple Student Information by Id...
		
		MultiMap currenctProgramBatchPeriodSeatTypeMap = new MultiValueMap();
		
		
		// When both id lists are non-empty, the applicant lookups below replace the student
		// results for all four relationships.
		if(!studentIds.isEmpty()){
			 personFatherInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.FATHER);
			 personMotherInformation =  receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.MOTHER);
			 personlocalGurdianInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.LOCAL_GUARDIAN);
			  personGurdianformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.GUARDIAN);
		
			List<Map> currentProgramBatchSectionListOfMultipleStudent = studentDAO.findCurrentProgramBatchSectionOfStudentByMultipleStudentId(studentIds);
			
			// MultiValueMap keeps every row per student id, so get returns a list. In the main
			// loop the last row for a student wins.
			for(Map modelForProgram : currentProgramBatchSectionListOfMultipleStudent) {
				currenctProgramBatchPeriodSeatTypeMap.put((Long)modelForProgram.get("studentId"), modelForProgram);
			}
		
		}
		if(!applicantIds.isEmpty()){
			 personFatherInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.FATHER);
			 personMotherInformation =  receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.MOTHER);
			 personlocalGurdianInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.LOCAL_GUARDIAN);
			  personGurdianformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.GUARDIAN);
		}
		List<ReceiptPrintingDetailsModel> model2 = new ArrayList<>(model.size());
		Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<>();
		/************ For Amount Split ***********************************/
		Double totalAdjustedAmount = 0.0d;
		
		/*********** Late Fee ***********************/
		List<Long>  billFeePlanRuleStageIds = new ArrayList<>();
		// Stage ids are gathered before the custom-template filter, so late-fee amounts are
		// fetched for late-fee rows as well.
		for(ReceiptPrintingDetailsModel detailsModel1: model) {
			 billFeePlanRuleStageIds.add(detailsModel1.getBillFeePlanRuleStageId());
		}
		Map<Long, Double> lateFeeAmountMapList = new HashMap<>();
		Map<Long, Double> lateFeeAdjustedAmountMapList = new HashMap<>();
		List<Map> lateFeeAmountMap = new ArrayList<>();
		if(null != billFeePlanRuleStageIds && !billFeePlanRuleStageIds.isEmpty()){
			 lateFeeAmountMap = billHeaderDAO
				.findlateFeeAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentIds, null, null, null, billFeePlanRuleStageIds);
		}
		
		
		/****************************** Custom fee receipt **************************/
		if(templateName != null && ( templateName.equals("AnantU-student receipt") || templateName.equals("AnantU-receipt"))) {
			// For these two templates, late-fee rows are dropped from the output, and cash rows
			// show the mode's code value as the payment mode name.
			List<ReceiptPrintingDetailsModel> model1 = new ArrayList<>();
			for(ReceiptPrintingDetailsModel detailsModel1: model) {
				if(detailsModel1.getMode().getCodeName().equals("CASH")){
					detailsModel1.setPaymentModeName(detailsModel1.getMode().getCodeValue());
					}
					if(!detailsModel1.getRaiseBillType().getCodeName().equals("LATE_FEE")) {
						model1.add(detailsModel1);
					}
			}
			model = model1;
		}
		// The map is keyed by bill fee plan rule stage id. If an id appears twice, the later row's
		// amounts replace the earlier ones.
		for(Map map1: lateFeeAmountMap) {
			Long id = (Long)map1.get("id");
			Double lateFeeAmount = (Double)map1.get("lateFeeAmount");
			Double adjustedAmount = (Double)map1.get("adjustedAmount");
			lateFeeAmountMapList.put(id, lateFeeAmount);
			lateFeeAdjustedAmountMapList.put(id, adjustedAmount);
			
		}
		/******************** Fee head amount per receipt and settlement priority *******************/
		Double totalTrueFeeHeadAmt = 0.0d;
		Double totalFalseFeeHeadAmt = 0.0d;
		String receiptNo = "";
		Map<String,Map<Boolean,Double>> tempMap = new HashMap<>();
		// For each receipt number, this sums fee head amounts split by the settlement priority
		// flag, with null as its own key. For example, TRUE lines of 100 and 50 and a FALSE line
		// of 30 give {TRUE=150, FALSE=30}. It is built after template filtering, so removed
		// late-fee rows are not counted.
		for(ReceiptPrintingDetailsModel detailsModelTemp : model){
			if(tempMap.containsKey(detailsModelTemp.getReceiptNo())){
				Map<Boolean,Double> tempBooleanMap = tempMap.get(detailsModelTemp.getReceiptNo());
				Double recTotalAmt = tempBooleanMap.get(detailsModelTemp.getPriorityCheckIndusReceiptSettlement());
				if(recTotalAmt != null){
					recTotalAmt = recTotalAmt+detailsModelTemp.getFeeHeadAmount();
					tempBooleanMap.put(detailsModelTemp.getPriorityCheckIndusReceiptSettlement(), recTotalAmt);
				}else{
					Map<Boolean,Double> tempBooleanMap1 = tempMap.get(detailsModelTemp.getReceiptNo());
					tempBooleanMap1.put(detailsModelTemp.getPriorityCheckIndusReceiptSettlement(), detailsModelTemp.getFeeHeadAmount());
					tempMap.put(detailsModelTemp.getReceiptNo(), tempBooleanMap1);
				}
			}else{
				Map<Boolean,Double>tempBooleanMap = new HashMap<>();
				tempBooleanMap.put(detailsModelTemp.getPriorityCheckIndusReceiptSettlement(), detailsModelTemp.getFeeHeadAmount());
				tempMap.put(detailsModelTemp.getReceiptNo(), tempBooleanMap);
			}
		}
		// The settlement running totals reset only when the receipt number differs from the
		// previous row's, so rows of one receipt are expected to arrive next to each other.
		// receiptNo is advanced in the settlement block at the end of each iteration.
		for (ReceiptPrintingDetailsModel detailsModel : model) {
			
			if(!receiptNo.equalsIgnoreCase(detailsModel.getReceiptNo())){
				totalTrueFeeHeadAmt = 0.0d;
				totalFalseFeeHeadAmt = 0.0d;
			}
			/************ For Amount Split ***********************************/
			if (hashmap.get(detailsModel.getReceiptHeaderId()) != null) {
				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap.get(detailsModel.getReceiptHeaderId());
				receiptPrintingModelsss.add(detailsModel);
				hashmap.put(detailsModel.getReceiptHeaderId(), receiptPrintingModelsss);
			} else {
				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss= new ArrayList<>();
				receiptPrintingModelsss.add(detailsModel);
				hashmap.put(detailsModel.getReceiptHeaderId(), receiptPrintingModelsss);
			}
			// Keeps the receipt amount as loaded, because setReceiptAmount further down replaces
			// it with the running adjusted total.
			detailsModel.setTotalCreatedReceiptAmount(detailsModel.getReceiptAmount());
			// ===================Receipt Count as per Fee Stage Head==========
			Integer feesatgeHeadCount = feeStageHeadConfigurationService.findFeeStageHeadCount(detailsModel.getFeePlanRuleStageId());
			detailsModel.setNoOfFeeHeadCount(feesatgeHeadCount);
			
			String paymentMode = detailsModel.getPaymentMode();
			if (paymentMode != null && paymentMode.equalsIgnoreCase("Online Transfer")) {
				detailsModel.setChequeNumber(detailsModel.getChequeNumber());
			}
			/*************** Strip the student code/name prefix from the narration ****************************************************/
			if(detailsModel.getStudentCode() != null && detailsModel.getStudentName() != null) {
				String explicitNarration = detailsModel.getStudentCode()+"/"+detailsModel.getStudentName()+" - ";
				String defaultNarration = detailsModel.getStudentCode()+"/"+detailsModel.getStudentName();
				if(detailsModel.getNarration() != null && detailsModel.getNarration().contains(explicitNarration)) {
					String mainRemoval = detailsModel.getNarration().replace(explicitNarration,"");
					detailsModel.setNarration(mainRemoval);
				} else if(detailsModel.getNarration() != null && detailsModel.getNarration().contains(defaultNarration)) {
					String mainRemoval = detailsModel.getNarration().replace(defaultNarration,"");
					detailsModel.setNarration(mainRemoval);
				}
				
			}
			Long academyLocationId = detailsModel.getAcademyLocationId();
			if (academyLocationId != null) {
				/************ Address required in header part itself for organaization ****************/
				Long orgId = organizationService.findOrganizationId();
				List<Address> orgAddress = addressService.getOrganizationAddress(orgId);
				
				String registered = null;
				
				String orgphoneno = null;
				
				String orgemailid = null;
				
				for (Address addressmodel : orgAddress) {
					if (addressmodel.getAddressType() != null && addressmodel.getAddressType().getId() != null
							&& addressmodel.getAddressType().getId().equals(1L)) {
						registered = addressmodel.getAddressText();

						if (addressmodel.getPhoneCountryCode() != null && addressmodel.getPhoneNo() != null) {
							orgphoneno = addressmodel.getPhoneCountryCode() + " " + addressmodel.getPhoneNo();
						}
						if (addressmodel.getPrimaryeEmailId() != null) {
							orgemailid = addressmodel.getPrimaryeEmailId();
						}
					}
					
				}
				AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
				Long locationId = academyLocation.getLocation().getId();
				// Only the first bank returned for the academy location is printed.
				List<Bank> bank = bankService.mappedToAL(academyLocation.getId(), 1l);
				if(bank != null && !bank.isEmpty()){
					detailsModel.setBankName(bank.get(0).getBankName());
				    detailsModel.setBranchName(bank.get(0).getBranchName());
				    detailsModel.setAccountNo(bank.get(0).getAccountNo());
				    detailsModel.setIfscCode(bank.get(0).getIfscCode());
					}
				Address address = locationService.findAddressByLocationId(locationId);
				Set<AcademyLocationAddress> alAddress = academyLocation.getAcademyLocationAddress();
				for(AcademyLocationAddress academyLocationAddress:alAddress){
					// Physical address type id 10 supplies the display address and academy name.
					// The phone is chosen in this order: area code and number, else the cell
					// number, else a single space.
					if(academyLocationAddress.getAddress().getAddressType().getId().equals(10L)){
						detailsModel.setAcademyPhysicalAddress(academyLocationAddress.getAddress().getAddressText()+" "+academyLocationAddress.getAddress().getCity().getCityName());
						if(academyLocationAddress.getAddress().getPhoneAreaCode() != null && ! academyLocationAddress.getAddress().getPhoneAreaCode().isEmpty()){
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getPhoneAreaCode()+"-"+academyLocationAddress.getAddress().getPhoneNo());
						}else if(academyLocationAddress.getAddress().getCellNo() != null ){
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getCellNo().toString());
						}else{
							detailsModel.setPhysicalCellNo(" ");
						}
						
						detailsModel.setAcademyDisplayName(academyLocationAddress.getAcademyLocation().getAcademy().getAcademyName());
					}
				}
				if (address != null) {
					if (address.getCity() != null) {
						detailsModel.setCityName(address.getCity().getCityName());
					}
					if(address.getCountry() != null) {
						detailsModel.setCountryName(address.getCountry().getCountryName());
					} else if (address.getCountryRegionByParentRegionId() != null && 
								address.getCountryRegionByParentRegionId().getCountry() != null) {
						detailsModel.setCountryName(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
					}
				
				}
				
						
					if (academyLocation.getAcademy().getId() != null) {
							
						Long customFieldId = null;
						// Any failure in the custom field lookup is treated as no custom field,
						// and the current session is then left unset.
						try {
							 customFieldId = academyDAO.findAcademyCustomField(academyLocation.getAcademy().getId());
							
						}catch (Exception e) {
							customFieldId = null;
						}
						
						if(customFieldId != null) {
							
						
							CategoryInfo categoryInfo =
									categoryInfoDAO.findByCategoriesInfoId(customFieldId);
							
							detailsModel.setCurrentSession(categoryInfo.getSubCategoryName());
						}
							
							
						}
							
				detailsModel.setAddress(address.getAddressText());
				detailsModel.setPhoneCountryCode(address.getPhoneCountryCode());
				detailsModel.setPhoneAreaCode(address.getPhoneAreaCode());
				detailsModel.setPhoneNo(address.getPhoneNo());
				detailsModel.setPrimaryeEmailId(address.getPrimaryeEmailId());
				detailsModel.setAlternateEmailId(address.getAlternateEmailId());
				/********* Organization Address and Contact details, Required in Header Part *************/
				detailsModel.setOrgAddressText(registered);
				detailsModel.setOrgPhoneNo(orgphoneno);
				detailsModel.setOrgEmailId(orgemailid);
				// A new formatter is made per row because SimpleDateFormat is not thread-safe. The
				// result is day-month-year with dashes.
				Date printingDate = detailsModel.getReceiptPrintingValidTillFifteenDays();
				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				String currentDate = dateFormat.format(printingDate);
				detailsModel.setValidTillDate(currentDate);
			}
			// totalAdjustedAmount is never reset inside the loop, so it runs across every row of
			// every receipt in the batch, and receiptAmount is overwritten with that running
			// figure. For example, adjusted amounts 100 and 40 give receipt amounts of 100 and
			// then 140. The original value was saved in totalCreatedReceiptAmount just above.
			if (detailsModel.getAdjustedAmount() != null) {
				totalAdjustedAmount = totalAdjustedAmount + detailsModel.getAdjustedAmount();
			}
			detailsModel.setTotalAdjustedAmount(totalAdjustedAmount);
			detailsModel.setReceiptAmount(totalAdjustedAmount);
			VoucherMode voucherMode = detailsModel.getMode();
			// When there are several instruments, the cheque number and drawn-on bank come from
			// the last one. The full list is attached as well.
			if (voucherMode != null && voucherMode == VoucherMode.BANK) {
				
				List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments = receiptPaymentInstrumentService.findAllReceiptPaymentInstrumentDetails(detailsModel.getReceiptHeaderId(), null);
				for(ReceiptPaymentInstrumentModel obj : receiptPaymentInstruments){
					detailsModel.setChequeNumber(obj.getInstrumentNo());
					detailsModel.setDrawnOn( obj. getInstrumentBank());
				}
				detailsModel.setReceiptPaymentInstruments(receiptPaymentInstruments);
				
			}
			List<Long> installmentIds = new ArrayList<>();
			installmentIds.add(detailsModel.getInstallmentId());
			if(installmentIds.size() > 0){
				// If several rows come back, the last one supplies the next installment fields.
				List<InstallmentDetailsModel> printingDetailsModels = installmentDetailDAO.findNextInstallmentNo(installmentIds, detailsModel.getStudentId());
				for(InstallmentDetailsModel obj : printingDetailsModels){
					detailsModel.setNextInstallmentAmount(obj.getNextInstallmentAmount());
					detailsModel.setNextInstallmentNo(obj.getNextInstallmentNo());
					detailsModel.setNextInstallmentDate(obj.getNextInstallmentDate());
				}
			}
			Long toatalInstallment = installmentDetailDAO.findTotalInstallmentNo(detailsModel.getStudentId());
			detailsModel.setTotalInstallment(toatalInstallment);
			
			String billedUserType = detailsModel.getBilledUserType();
			if (billedUserType != null && billedUserType != "") {
				if (billedUserType.equalsIgnoreCase("STUDENT")) {
					detailsModel.setName(detailsModel.getStudentName());
					detailsModel.setCode(detailsModel.getStudentCode());
					detailsModel.setProgramName(detailsModel.getStudentProgram());
					detailsModel.setBatchName(detailsModel.getStudentBatch());
					detailsModel.setPeriod(detailsModel.getStudentPeriod());
					Long admissionId = detailsModel.getStudentId();
					Long studentPersonId = detailsModel.getStudentId();
					List<Map> payableAmountBillMap = billHeaderDAO
							.findPayableAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentPersonId, null, null, null);
					List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentPersonId, null, null, null);
					/*********** Late Fee ***********************/
					if(lateFeeAmountMapList.containsKey(detailsModel.getBillFeePlanRuleStageId()) && lateFeeAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()) != null) {
						
						detailsModel.setLateFeeAmount(lateFeeAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()));
					}
					if(lateFeeAdjustedAmountMapList.containsKey(detailsModel.getBillFeePlanRuleStageId()) && lateFeeAdjustedAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()) != null &&
							lateFeeAdjustedAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()) > 0.0d) {
						Double totalAdjustedFeeHeadAmt = 0.0d;
						if(templateName != null && !templateName.equals("KRMU receipt with settlement") && !templateName.equals("KRMU receipt with settlement-student end")){
							totalAdjustedFeeHeadAmt = detailsModel.getAdjustedAmount();
						}else{
							
							totalAdjustedFeeHeadAmt =detailsModel.getAdjustedAmount();
						}
						detailsModel.setAdjustedAmount(totalAdjustedFeeHeadAmt);
					}
					
					// Every row must carry a non-null payableAmount because it is unboxed during
					// summing. The same holds for outstandingAmount below.
					Double TotalpayableAmount = 0.0d;
					for(Map map : payableAmountBillMap){
						
						TotalpayableAmount = TotalpayableAmount+(Double)map.get("payableAmount");
					}
					detailsModel.setTotalAmountPayable(TotalpayableAmount);
					
					Double totalExcessAmount = 0.0d;
					
					Double outstandingAmount = 0.0d;
					for(Map map : outstandingBillMap){
						
						outstandingAmount = outstandingAmount+(Double)map.get("outstandingAmount");
					}
					detailsModel.setOutstandingTillDate(outstandingAmount);
					
					// The parent maps are keyed by student id, which is why admissionId holds the
					// student id. For the student case only the first name is printed, and the
					// last matching person wins.
					List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(admissionId);
					if(printFatherModel != null && !printFatherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printFatherModel)
					{
						detailsModel.setFatherName(model3.getFirstName());
						detailsModel.setFatherMobileNumber(model3.getMobileNumber());
					}
					}
					
					List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(admissionId);
					if(printMotherModel != null && !printMotherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printMotherModel)
					{
						detailsModel.setMotherName(model3.getFirstName());
						detailsModel.setMotherMobileNumber(model3.getMobileNumber());
					}
					}
					
					
					List<ReceiptPrintingReceiptForModel> printguardianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(admissionId);
					if(printguardianModel != null && !printguardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printguardianModel)
					{
						detailsModel.setGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
					
					List<ReceiptPrintingReceiptForModel> printlocalGuardianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(admissionId);
					if(printlocalGuardianModel != null && !printlocalGuardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printlocalGuardianModel){
						detailsModel.setLocalGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
				// The parent mobile prefers the mother's number and falls back to the father's. It
				// stays unset when both are null.
				if(detailsModel.getMotherMobileNumber() != null ){
					detailsModel.setParentMobileNumber(detailsModel.getMotherMobileNumber());
					}
				else if(detailsModel.getFatherMobileNumber() != null){
					detailsModel.setParentMobileNumber(detailsModel.getFatherMobileNumber());
					}
				//==========ProgramBatchPeriod=======================================
				
				Long studentId = detailsModel.getStudentId();
					// The current program, period and section override the values from the receipt
					// row. The period found for the receipt date then overrides the period again,
					// so that one wins.
					List<Map> currentProgramBatchSectionList = (List<Map>) currenctProgramBatchPeriodSeatTypeMap.get(studentId);
					if(currentProgramBatchSectionList != null && ! currentProgramBatchSectionList.isEmpty()){
						for(Map mapofCurrentProgramBatchSection : currentProgramBatchSectionList)
						{
							detailsModel.setProgramName((String) mapofCurrentProgramBatchSection.get("programName"));
							detailsModel.setPeriod((String) mapofCurrentProgramBatchSection.get("programPeriodName"));
							detailsModel.setSection((String) mapofCurrentProgramBatchSection.get("sectionCode"));
							detailsModel.setProgramId( (Long) mapofCurrentProgramBatchSection.get("programId"));
						}
					}	
					
					ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchStudentDAO.findPeriodByDate(detailsModel.getReceiptDate(), studentId);
					if(programBatchPeriodConfiguration != null)
						detailsModel.setPeriod(programBatchPeriodConfiguration.getProgramPeriodName());
					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					
					searchCriteria.setUserId(studentId);
					// Missing dashboard totals print as 0 instead of being left unset.
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForStudent(
							searchCriteria, receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel
								.setTotalBillAmount(dashletModel
										.getTotalBillAmount() != null ? 
												dashletModel.getTotalBillAmount().doubleValue() : 0.0d);
						detailsModel
								.setTotalOutStanding(dashletModel
										.getTotalOutStanding() != null ?
												dashletModel.getTotalOutStanding().doubleValue() : 0.0d);
						detailsModel.setFeesPaidBy(dashletModel
								.getTotalReceiptAmount() != null ? dashletModel
								.getTotalReceiptAmount().doubleValue() : 0.0d);
						detailsModel.setExcessFees(dashletModel.getExcessFees() != null?
                            		   dashletModel.getExcessFees().doubleValue() : 0.0d);
					}
					Long personId = detailsModel.getStudentPersonId();
					// Payer names are joined with ", ". PERSON payers contribute first, middle and
					// last names, and CORPORATE payers contribute the company name. Any other
					// payer type adds only the separator.
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,CompetitiveExamDetail.UserType.OTHER,null);
					StringBuilder payerName = new StringBuilder("");
					for(FeePayerDetail feePayerDetail : feePayerDetailList){
						if(payerName.length() > 0){
							payerName = payerName.append(", ");
						}
						
						if("PERSON".equals(feePayerDetail.getPayerType())){
							if(feePayerDetail.getFirstName() != null){
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if(feePayerDetail.getMiddleName() != null){
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if(feePayerDetail.getLastName() != null){
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						}else if("CORPORATE".equals(feePayerDetail.getPayerType())){
								payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}
					detailsModel.setFeePayerName(payerName.toString());
					detailsModel.setMobileCountryCode(detailsModel.getStudentMobileCountryCode());
					detailsModel.setMobileNumber(detailsModel.getStudentMobileNumber());
					detailsModel.setStudentAlternateMobileNumber(detailsModel.getStudentAlternateMobileNumber());
				} else if (billedUserType.equalsIgnoreCase("APPLICANT")) {
					detailsModel.setName(detailsModel.getApplicantName());
					detailsModel.setApplicationCreatedOn(detailsModel.getApplicationCreatedOn());
					detailsModel.setCode(detailsModel.getApplicantCode());
					
					/** Program, Batch and Seat type **/
					StringBuilder programName = new StringBuilder("");
					StringBuilder batchName = new StringBuilder("");
					StringBuilder seatName = new StringBuilder("");
					StringBuilder intakeYear = new StringBuilder("");
					Long applicantId = detailsModel.getApplicantId();
					List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO
							.findApplicantProgramInformation(applicantId);
					// Batch names are joined with commas. Program, seat and intake-year values are
					// appended with no separator.
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (programName.toString() != "") {
							programName = programName.append("").append(
									receiptPrintingDetailsModel.getProgramName());
						} else {
							programName = new StringBuilder(
									receiptPrintingDetailsModel.getProgramName());
						}
						if (batchName.toString() != "") {
							batchName = batchName.append(",").append(
									receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName = new StringBuilder(
									receiptPrintingDetailsModel.getBatchName());
						}
						if (seatName.toString() != "") {
							seatName = seatName.append("").append(
									receiptPrintingDetailsModel.getSeatName());
						} else {
							seatName = new StringBuilder(
									receiptPrintingDetailsModel.getSeatName());
						}
						if (!intakeYear.toString().equals("") && intakeYear != null) {
							intakeYear = intakeYear.append("").append(
									receiptPrintingDetailsModel.getIntakeYear());
						} else {
							intakeYear = new StringBuilder(
									receiptPrintingDetailsModel.getIntakeYear());
						}
					}
					detailsModel.setRruProgramName(programName.toString());
					detailsModel.setRruBatchName(batchName.toString());
					detailsModel.setRruSeatName(seatName.toString());
					detailsModel.setProgramName(programName.toString());
					detailsModel.setBatchName(batchName.toString());
					detailsModel.setSeatName(seatName.toString());
					detailsModel.setIntakeYear(intakeYear.toString());
					detailsModel.setStudentBatch(batchName.toString());
					
					/** Program, Batch and Seat type of Admitted Programs **/
					StringBuilder programName1 = new StringBuilder("");
					StringBuilder batchName1 = new StringBuilder("");
					// When the applicant has admitted or offer-letter-accepted programs, their
					// names replace the program and batch built above.
					List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<>(0);
					applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
					applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
					
					applicantPrograms = receiptHeaderDAO
							.findApplicantProgramInformationByStatus(applicantId,applicationProgramStatus);
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (programName1.toString() != "") {
							programName = programName1.append("").append(
									receiptPrintingDetailsModel.getProgramName());
						} else {
							programName1 = new StringBuilder(
									receiptPrintingDetailsModel.getProgramName());
						}
						if (batchName1.toString() != "") {
							batchName1 = batchName1.append(",").append(
									receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName1 = new StringBuilder(
									receiptPrintingDetailsModel.getBatchName());
						}
						
					}
					if (!programName1.toString().equals("")) {
						detailsModel.setProgramName(programName1.toString());
					}
					if (!batchName1.toString().equals("")) {
						detailsModel.setBatchName(batchName1.toString());
						detailsModel.setStudentBatch(batchName.toString());
					}
					
					Long applicantPersonId = detailsModel.getApplicantId();
					List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(null, applicantPersonId, null, null);
					Double outstandingAmount = 0.0d;
					for(Map map : outstandingBillMap){
						
						outstandingAmount = outstandingAmount+(Double)map.get("outstandingAmount");
					}
					detailsModel.setOutstandingTillDate(outstandingAmount);
					
					// Applicant parent names are only looked up when applicant ids were passed.
					// The father's name is built as first name, then middle name and last name
					// when present.
					if(!applicantIds.isEmpty()){
					List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(applicantId);
					if(printFatherModel != null && !printFatherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printFatherModel)
					{
						detailsModel.setFatherName(model3.getFirstName());
						if(model3.getMiddleName() != null){
							detailsModel.setFatherName(model3.getFirstName()+" "+ model3.getMiddleName());
						}
						if(model3.getLastName() != null){
							detailsModel.setFatherName(detailsModel.getFatherName()+" "+model3.getLastName());
						}
					}
					}
					
					
					List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(applicantId);
					if(printMotherModel != null && !printMotherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printMotherModel)
					{
						detailsModel.setMotherName(model3.getFirstName());
					}
					}
					
					
					List<ReceiptPrintingReceiptForModel> printguardianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(applicantId);
					if(printguardianModel != null && !printguardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printguardianModel)
					{
						detailsModel.setGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
					
					List<ReceiptPrintingReceiptForModel> printlocalGuardianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(applicantId);
					if(printlocalGuardianModel != null && !printlocalGuardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printlocalGuardianModel){
						detailsModel.setLocalGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
					}
					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					List<Long> applicntIds = new ArrayList<>();
					applicntIds.add(applicantId);
					searchCriteria.setApplicantIds(applicntIds);
					
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForApplicant(
							searchCriteria, receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel
								.setTotalBillAmount(dashletModel
										.getTotalBillAmount() != null ? dashletModel
										.getTotalBillAmount().doubleValue() : 0.0d);
						detailsModel.setFeesPaidBy(dashletModel
								.getTotalReceiptAmount() != null ? dashletModel
								.getTotalReceiptAmount().doubleValue() : 0.0d);
						detailsModel
								.setTotalOutStanding(dashletModel
										.getTotalOutStanding() != null ? dashletModel
										.getTotalOutStanding().doubleValue() : 0.0d);
						detailsModel.setExcessFees(dashletModel.getExcessFees() != null?
                                dashletModel.getExcessFees().doubleValue() : 0.0d);
					}
					Long personId = detailsModel.getApplicantPersonId();
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,CompetitiveExamDetail.UserType.APPLICANT,null);
					StringBuilder payerName = new StringBuilder("");
					for(FeePayerDetail feePayerDetail : feePayerDetailList){
						if(payerName.length() > 0){
							payerName = payerName.append(", ");
						}
						
						if("PERSON".equals(feePayerDetail.getPayerType())){
							if(feePayerDetail.getFirstName() != null){
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if(feePayerDetail.getMiddleName() != null){
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if(feePayerDetail.getLastName() != null){
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						}else if("CORPORATE".equals(feePayerDetail.getPayerType())){
								payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}
					detailsModel.setFeePayerName(payerName.toString());
				} else if (billedUserType.equalsIgnoreCase("SPONSOR")) {
					detailsModel.setName(detailsModel.getSponsorName());
					detailsModel.setCode(detailsModel.getSponsorshipCode());
					List<SponsorContact> sponsorContact = sponsorContactService.gridSponsorContact(detailsModel.getSponsorshipCode());
					// Only the first sponsor contact's address supplies the mobile details, and
					// only when that address exists.
					if(sponsorContact != null && !sponsorContact.isEmpty() && sponsorContact.get(0).getAddress() != null){
						detailsModel.setMobileCountryCode(sponsorContact.get(0).getAddress().getCellCountryCode());
						detailsModel.setMobileNumber(sponsorContact.get(0).getAddress().getCellNo()+"");
					}
				} else if (billedUserType.equalsIgnoreCase("USER")) {
					detailsModel.setName(detailsModel.getUserName());
					detailsModel.setCode(detailsModel.getUserCode());
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForUser(
							detailsModel.getUserId(),receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0d);
						detailsModel.setTotalOutStanding(dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0d);
						detailsModel.setFeesPaidBy(dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue() : 0.0d);
						detailsModel.setExcessFees(dashletModel.getExcessFees() != null?
                            		dashletModel.getExcessFees().doubleValue() : 0.0d);
					}
					
				}else if (billedUserType.equalsIgnoreCase("THIRD PARTY")) {
					detailsModel.setName(detailsModel.getThirdPartyName());
					detailsModel.setCode(detailsModel.getThirdPartyCode());
					
				}
				String voucherMode1 = voucherMode.name();
				detailsModel.setVoucherMode(voucherMode1);
			}
			
			/************************** Settlement fee head totals per receipt ***************/
			if(tempMap.containsKey(detailsModel.getReceiptNo())){
				/**************calculate IndusReceiptSettlement total amt**********/
				receiptNo = detailsModel.getReceiptNo();
				Map<Boolean,Double> tempAmtMap = tempMap.get(detailsModel.getReceiptNo());
				if(tempAmtMap.containsKey(detailsModel.getPriorityCheckIndusReceiptSettlement())){
			Double amt = tempAmtMap.get(detailsModel.getPriorityCheckIndusReceiptSettlement());
			if(detailsModel.getPriorityCheckIndusReceiptSettlement() != null){
				if(detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.TRUE)){
					if(detailsModel.getAdjustedAmount() != null) {
					 totalTrueFeeHeadAmt = totalTrueFeeHeadAmt+detailsModel.getAdjustedAmount();
					}
					detailsModel.setTotalOfFeeHeadIndus(totalTrueFeeHeadAmt);
				}else if(detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.FALSE)){
					if(detailsModel.getAdjustedAmount() != null) {
					totalFalseFeeHeadAmt = totalFalseFeeHeadAmt+detailsModel.getAdjustedAmount();
					}
					detailsModel.setTotalOfFalseFeeHeadIndus(totalFalseFeeHeadAmt);
				}
			}
				
				}
				
			}
			model2.add(detailsModel);
			
		}
		// A receipt total is shown only when all lines of the receipt share one currency
		for(Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry:hashmap.entrySet()) {
		   for(int i=0; i<=entry.getValue().size(); i++) {
			   Map<String, List<ReceiptPrintingDetailsModel>> currencyCount = new HashMap<>();
			   for(ReceiptPrintingDetailsModel printModel:entry.getValue()) {
				   if(currencyCount.get(printModel.getAdjustedCurrency()) != null) {
						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = currencyCount.get(printModel.getAdjustedCurrency());
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					} else {
						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss= new ArrayList<>();
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					}
					
			   }
			   for(ReceiptPrintingDetailsModel detailsModel:entry.getValue()) {
				   if(currencyCount.keySet().size() == 1) {
					   detailsModel.setDisplayReceiptTotal(true);
				   }else {
					   detailsModel.setDisplayReceiptTotal(false); 
				   }
			   }
		   }
		}
		return model2;
	}

}
