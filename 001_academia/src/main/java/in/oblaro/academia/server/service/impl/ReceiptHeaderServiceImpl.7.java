package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired @Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	@Autowired
	private LocationService locationService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private BankService bankService;

	/**
	 * Builds the print view for the given receipt headers. It runs in a read-only transaction and
	 * joins one if the caller already has one. The DAO models are enriched in place and returned
	 * in DAO order. Each receipt triggers several further lookups, depending on its mode, location
	 * and billed user type.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ReceiptPrintingModel> findAllReceiptPrinting(final List<Long> receiptHeaderIds) {

		List<ReceiptPrintingModel> models = receiptHeaderDAO.findAllReceiptPrinting(receiptHeaderIds);
		List<NameValueModel> feeHeadNames = receiptHeaderDAO.findFeeHeadNamebyReceiptHeaderIds(receiptHeaderIds);

		// Fee head names are matched to receipts by receipt number, so getReceiptNo() must be
		// non-null for every model. When several names share one receipt number, the last one
		// wins. Receipts with no match keep whatever the DAO set.
		for(NameValueModel feeHeadName : feeHeadNames){
			for(ReceiptPrintingModel model : models){
				if(model.getReceiptNo().equals(feeHeadName.getCode())){
					model.setFeeHeadName(feeHeadName.getValue());
				}
			}
		}

		for(ReceiptPrintingModel model : models){

			Long receiptHeaderId = model.getId();
			VoucherMode mode = model.getMode();

			// Payment instruments are attached only for BANK receipts; other modes keep whatever
			// the DAO set.
			if(mode!=null && mode == VoucherMode.BANK) {
				List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels = receiptPaymentInstrumentService.findAllReceiptPaymentInstrumentDetails(receiptHeaderId,null);
				model.setReceiptPaymentInstrumentModels(receiptPaymentInstrumentModels);
			}


			// When batchPartTime is null, the registration type is left as the DAO set it.
			if(model.getBatchPartTime()!=null && model.getBatchPartTime()==Boolean.TRUE) {
				model.setRegistrationType("Part Time");
			}
			else if(model.getBatchPartTime()!=null && model.getBatchPartTime()==Boolean.FALSE) {
				model.setRegistrationType("Full Time");
			}

			// Strips the student's code and print name from the narration. The " - " form is tried
			// first because the bare form is its prefix; trying the bare form first would leave
			// the separator behind. With code "S01" and name "Ann", "S01/Ann - Tuition" becomes
			// "Tuition" and "S01/Ann Tuition" becomes " Tuition". replace removes every
			// occurrence, not just the first.
			if(model.getStudentCode()!=null && model.getStudentPrintName()!=null && model.getNarration()!=null){
				String explicitNarration = model.getStudentCode() + "/" + model.getStudentPrintName() +" - ";
				String defaultNarration = model.getStudentCode() + "/" + model.getStudentPrintName();
				if(model.getNarration().contains(explicitNarration)){
					String mainRemoval = model.getNarration().replace(explicitNarration, "");
					model.setNarration(mainRemoval);
				}
				else if(model.getNarration().contains(defaultNarration)){
					String mainRemoval = model.getNarration().replace(defaultNarration, "");
					model.setNarration(mainRemoval);
				}
			}
			Long academyLocationId = model.getAcademyLocationId();

			// Bank and address details are filled only when the receipt has an academy location.
			// The id must resolve to a location that has a Location, since neither is null-checked
			// here.
			if(academyLocationId!=null) {
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

				List<Bank> bank = bankService.mappedToAL(academyLocation.getId(),1l);
				// Only the first mapped bank account is printed.
				if(bank!=null && !bank.isEmpty()){
					model.setBankName(bank.get(0).getBankName());
					model.setBranchName(bank.get(0).getBranchName());
					model.setAccountNo(bank.get(0).getAccountNo());
					model.setIfscCode(bank.get(0).getIfscCode());
				}
				Long locationId = academyLocation.getLocation().getId();

				Address address = locationService.findAddressByLocationId(locationId);
				if(address!=null){
					if(address.getCity()!=null){
						model.setCityName(address.getCity().getCityName());
					}
					// The country is taken from the address itself, falling back to the parent
					// region's country. If neither exists, the country name is left unset.
					if(address.getCountry()!= null) {

						model.setCountryName(address.getCountry().getCountryName());
					}
					else if (address.getCountryRegionByParentRegionId()!=null && address.getCountryRegionByParentRegionId().getCountry()!=null) {
						model.setCountryName(address.getCountryRegionByParentRegionId().getCountry().getCountryName());

					}
					model.setAddress(address.getAddressText());
					model.setPhoneCountryCode(address.getPhoneCountryCode());
					model.setPhoneAreaCode(address.getPhoneAreaCode());
					model.setPhoneNo(address.getPhoneNo());
					model.setPrimaryeEmailId(address.getPrimaryeEmailId());
					model.setAlternateEmailId(address.getAlternateEmailId());
				}
			}

			String billedUserType =  model.getBilledUserType();

			model.setBilledUserType(billedUserType);

			// Billed user types are compared case-insensitively. The checks are separate ifs, but
			// the values differ, so at most one branch fills name and code.
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")){

				StringBuilder studentName = new StringBuilder();
				// A null first name is appended as the text "null"; middle and last names are
				// skipped when null.
				studentName.append(model.getStudentFirstName());

				if(model.getStudentMiddleName()!=null){
					studentName.append(" "+model.getStudentMiddleName());
				}
				if(model.getStudentLastName()!=null){
					studentName.append(" "+model.getStudentLastName());
				}
				model.setName(studentName.toString());
				model.setCode(model.getStudentCode());
				model.setProgramName(model.getStudentProgram());
				model.setBatchName(model.getStudentBatch());
				model.setPeriod(model.getStudentPeriod());

				Long admissionId = model.getStudentId();
				// Each relation pass below overwrites the shared mobile and email fields whenever
				// its value is non-null. So the final contact comes from the last non-null source
				// in this order: guardian, local guardian, mother, then father.
				List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model3 : fatherList){
					model.setFatherName(model3.getFirstName());
				}

				List<ReceiptPrintingReceiptForModel> guardianList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.GUARDIAN);
				for(ReceiptPrintingReceiptForModel model3 : guardianList){
					model.setGuardian(model3.getFirstName()+" "+model3.getLastName());

					if(model3.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model3.getApplicantParentGuardianMobileNo());
					}

					if(model3.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model3.getApplicantParentGuardianEmailId());
					}
				}

				List<ReceiptPrintingReceiptForModel> localGurdianList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.LOCAL_GUARDIAN);
				for(ReceiptPrintingReceiptForModel model3 : localGurdianList){
					model.setLocalGuardian(model3.getFirstName()+" "+model3.getLastName());

					if(model3.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model3.getApplicantParentGuardianMobileNo());
					}

					if(model3.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model3.getApplicantParentGuardianEmailId());
					}
				}

				List<ReceiptPrintingReceiptForModel> motherList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.MOTHER);
				for(ReceiptPrintingReceiptForModel model2 : motherList){
					model.setMotherName(model2.getFirstName());

					if(model2.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model2.getApplicantParentGuardianMobileNo());
					}

					if(model2.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model2.getApplicantParentGuardianEmailId());
					}
				}


				List<ReceiptPrintingReceiptForModel> fatherLists = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model3 : fatherLists){
					model.setFatherName(model3.getFirstName());

					if(model3.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model3.getApplicantParentGuardianMobileNo());
					}

					if(model3.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model3.getApplicantParentGuardianEmailId());
					}
				}

				// If the student has several addresses, the last non-null one determines both the
				// printed address and the phone number.
				List<PersonAddress> personAddresses = personAddressService.findByUserId(admissionId);
				for (PersonAddress personAddress : personAddresses){
					Address address = personAddress.getAddress();
					StringBuilder personAddressBuffer = new StringBuilder();
					if(address!=null){
						personAddressBuffer.append(address.getAddressText());
						if(address.getCity()!=null){
							personAddressBuffer.append(", " + address.getCity().getCityName());
						}
						if(address.getCountry()!=null){
							personAddressBuffer.append(", " + address.getCountry().getCountryName());
						}
						else if(address.getCountryRegionByParentRegionId()!= null){
							personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						model.setAddressFor(personAddressBuffer.toString());
						// A missing cell number prints as a single space rather than empty.
						// Otherwise country code "91" and cell "98765" give "91-98765", and a
						// missing country code gives just "98765".
						if(address.getCellNo()==null){
							model.setAddressOfPhoneNo(" ");
						}
						else{
							model.setAddressOfPhoneNo((address.getCellCountryCode()==null?"": address.getCellCountryCode()+"-")+address.getCellNo());
						}

					}

				}

				//Program Name,Short Name and Id.
				Long studentId = model.getStudentId();
				// The current program overrides the program name set from studentProgram above. If
				// several rows come back, the last row's name, short name and id win.
				List<Map> currentProgramBatchSectionList = studentDAO.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
				for(Map mapofCurrentProgramBatchSection:currentProgramBatchSectionList) {
					model.setProgramName((String)mapofCurrentProgramBatchSection.get("programName"));
					model.setProgramShortName((String)mapofCurrentProgramBatchSection.get("programShortName"));
					model.setProgramId((Long)mapofCurrentProgramBatchSection.get("programId"));
				}

			}
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")){

				StringBuilder applicantName = new StringBuilder();
				applicantName.append(model.getApplicantFirstName());

				if(model.getApplicantMiddleName()!=null){
					applicantName.append(" "+model.getApplicantMiddleName());
				}
				if(model.getApplicantLastName()!=null){
					applicantName.append(" "+model.getApplicantLastName());
				}
				model.setName(applicantName.toString());
				model.setCode(model.getApplicantCode());
				model.setProgramName(model.getApplicantProgram());
				model.setBatchName(model.getApplicantBatch());

				Long applicantId = model.getApplicantId();

				// Joins every program and batch of the applicant with commas, for example
				// "BSc,MSc". The first element replaces the empty builder instead of being
				// appended, so no leading comma appears.
				StringBuilder programName = new StringBuilder("");
				StringBuilder batchName = new StringBuilder("");

				List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO.findApplicantProgramInformation(applicantId);
				for(ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms){

					if(!programName.toString().equals("")){
						programName = programName.append(",").append(receiptPrintingDetailsModel.getProgramName());
					}
					else{
						programName = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
					}
					if(!batchName.toString().equals("")){
						batchName = batchName.append(",").append(receiptPrintingDetailsModel.getBatchName());
					}
					else{
						batchName = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
					}

				}

				model.setProgramName(programName.toString());
				model.setBatchName(batchName.toString());
				
				StringBuilder programName1 = new StringBuilder("");
				StringBuilder batchName1 = new StringBuilder("");
				
				// Programs in ADMITTED or OFFER_LETTER_ACCEPTED status are looked up separately.
				List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<>(0);
				applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
				applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);

				applicantPrograms = receiptHeaderDAO.findApplicantProgramInformationByStatus(applicantId,applicationProgramStatus);
				for(ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms){

					if(!programName1.toString().equals("")){
						programName = programName1.append(",").append(receiptPrintingDetailsModel.getProgramName());
					}
					else{
						programName1 = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
					}
					if(!batchName1.toString().equals("")){
						batchName1 = batchName1.append(",").append(receiptPrintingDetailsModel.getBatchName());
					}
					else{
						batchName1 = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
					}

				}

				// The status-filtered names replace the full list only when that query found
				// something; otherwise the comma-joined list of all programs stays.
				if(!programName1.toString().equals("")) {
					model.setProgramName(programName1.toString());
					}
				if(!batchName1.toString().equals("")) {

				model.setBatchName(batchName1.toString());
				}

				List<ReceiptPrintingReceiptForModel> applicatFatherList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model4 : applicatFatherList){
					model.setFatherName(model4.getFirstName());

					// Builds the father's full name from first, middle and last, skipping null
					// parts. First "Raj", middle null and last "Kumar" give "Raj Kumar".
					if(model4.getMiddleName()!=null) {
						model.setFatherName(model4.getFirstName()+" "+model4.getMiddleName());
					}
					if(model4.getLastName()!=null) {
						model.setFatherName(model.getFatherName()+" "+model4.getLastName());
					}

				}

				List<ReceiptPrintingReceiptForModel> applicatGuardainList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.GUARDIAN);
				for(ReceiptPrintingReceiptForModel model4 :applicatGuardainList){
					// Guardian names join first and last name unconditionally, so a null last name
					// prints as "null".
					model.setGuardian(model4.getFirstName()+" "+model4.getLastName());

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}
				}

				List<ReceiptPrintingReceiptForModel> applicatLocalGuardainList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.LOCAL_GUARDIAN);
				for(ReceiptPrintingReceiptForModel model4 : applicatLocalGuardainList){
					model.setLocalGuardian(model4.getFirstName()+" "+model4.getLastName());

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}

				}

				List<ReceiptPrintingReceiptForModel> motherList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.MOTHER);
				for(ReceiptPrintingReceiptForModel model4 : motherList){

					model.setMotherName(model4.getFirstName());

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}

				}

				List<ReceiptPrintingReceiptForModel> applicatFatherLists = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model4 : applicatFatherLists){

					model.setFatherName(model4.getFirstName());
					if(model4.getMiddleName()!=null) {
						model.setFatherName(model4.getFirstName()+" "+model4.getMiddleName());
					}
					if(model4.getLastName()!=null) {
						model.setFatherName(model.getFatherName()+" "+model4.getLastName());
					}

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}

				}

				List<ApplicantAddress> applicantAddresses = applicantAddressService.findByPersonId(model.getApplicantPersonId());

				for (ApplicantAddress address : applicantAddresses){
					StringBuilder personAddressBuffer = new StringBuilder();
					if(address!=null){

						// Address parts are joined with ", " only when something precedes them, so
						// the result never starts with a comma.
						if(address.getAddressText()!=null) {
							personAddressBuffer.append(address.getAddressText());
						}
						if(address.getCity()!=null){
							if(!personAddressBuffer.toString().isEmpty()) {
								personAddressBuffer.append(", " + address.getCity().getCityName());
							}
							else {
								personAddressBuffer.append(address.getCity().getCityName());
							}
						}
						if(address.getCountry()!=null){
							if(!personAddressBuffer.toString().isEmpty()) {
							personAddressBuffer.append(", " + address.getCountry().getCountryName());
							}
							else {
								personAddressBuffer.append(address.getCountry().getCountryName());
							}
						}
						else if(address.getCountryRegionByCountryRegionId()!= null){
							if(!personAddressBuffer.toString().isEmpty()) {
							personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
							}
							else {
								personAddressBuffer.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
							}
						}
						model.setAddressFor(personAddressBuffer.toString());
						// A missing cell number prints as a single space, matching the student
						// branch.
						if(address.getCellNo()==null){
							model.setAddressOfPhoneNo(" ");
						}
						else{
							if(address.getCellCountryCode()!=null) {
								model.setAddressOfPhoneNo(address.getCellCountryCode()+"-" +address.getCellNo());
							}
							else {
								model.setAddressOfPhoneNo(address.getCellNo().toString());
							}
						}

					}

				}

			}
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")){
				String code =model.getSponsorshipCode();
				model.setCode(code);
				String name = model.getSponsorName();
				model.setName(name);
			}
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")){
				String code =model.getUserCode();
				model.setCode(code);
				String name = model.getUserName();
				model.setName(name);
			}

			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")){
				String code = model.getFeeThirdPartyCode();
				model.setCode(code);
				String name = model.getFeeThirdPartyName();
				model.setName(name);
			}

			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SCHOLARSHIP")){
				String code = model.getScholarshipCode();
				model.setCode(code);
				String name = model.getScholarshipName();
				model.setName(name);
			}
			// Unlike the billed-user-type checks above, these comparisons are case-sensitive. Only
			// the exact values "APPLICANT" and "STUDENT" trigger a fee payer lookup; any other
			// value leaves feePayerDetails null and falls through to the placeholders.
			String userType =  model.getBilledUserType();
			List<ReceiptPrintingModel> feePayerDetails = null;
			if("APPLICANT".equals(userType)) {
				Long applicantPersonId = model.getApplicantPersonId();
				feePayerDetails  = applicantAddressService.findFeePayerByApplicantOrPersonId(applicantPersonId,userType);
			}
			else if ("STUDENT".equals(userType)) {
				Long studentId = model.getStudentId();
				feePayerDetails  = applicantAddressService.findFeePayerByApplicantOrPersonId(studentId,userType);
			}

			// Only the first fee payer returned is printed. A payer type other than PERSON or
			// CORPORATE leaves all three fields as empty strings, not the placeholders.
			if(feePayerDetails!=null && !feePayerDetails.isEmpty()) {
				ReceiptPrintingModel rsPrintModel = feePayerDetails.get(0);
				StringBuilder feePayerPrintName = new StringBuilder();
				StringBuilder feePayerMobileNo = new StringBuilder();
				StringBuilder feePayerSalutation = new StringBuilder(); 

				if("PERSON".equalsIgnoreCase(rsPrintModel.getPayerType())) {

					feePayerPrintName.append(rsPrintModel.getFeePayerFirstName()!=null?rsPrintModel.getFeePayerFirstName().trim():"")
					.append(rsPrintModel.getFeePayerMiddleName()!=null?" "+rsPrintModel.getFeePayerMiddleName().trim():"")
					.append(rsPrintModel.getFeePayerLastName()!=null?" "+rsPrintModel.getFeePayerLastName().trim():"");				

					feePayerMobileNo.append(rsPrintModel.getFeePayerCountryCode()!=null?rsPrintModel.getFeePayerCountryCode().trim():"")
					.append(rsPrintModel.getFeePayerMobileNumber()!=null ?" "+rsPrintModel.getFeePayerMobileNumber().trim():"");

					feePayerSalutation.append(rsPrintModel.getFeePayerSalutation()!=null?rsPrintModel.getFeePayerSalutation().trim():"");
				} else if("CORPORATE".equalsIgnoreCase(rsPrintModel.getPayerType())){

					// Each corporate part carries its own leading space, so sponsor "Jane" and
					// company "Acme" print as " Jane Acme".
					feePayerPrintName.append(rsPrintModel.getFeePayerSponsorName()!=null ?" "+ rsPrintModel.getFeePayerSponsorName().trim():"")
					.append(rsPrintModel.getFeePayerSponsorCompanyName()!=null ?" "+ rsPrintModel.getFeePayerSponsorCompanyName().trim():"");

					feePayerMobileNo.append(rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode()!=null?rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode().trim():"")
					.append(rsPrintModel.getFeePayerSponsorWorkTelephone()!=null?" "+rsPrintModel.getFeePayerSponsorWorkTelephone().trim():"");
					
					// Corporate payers always get the salutation "Mr. ".
					feePayerSalutation.append(new String("Mr. "));
				}

				model.setFeePayerPrintName(feePayerPrintName.toString());
				model.setFeePayerMobileNo(feePayerMobileNo.toString());
				model.setFeePayerSalutation(feePayerSalutation.toString());

			}else {
				model.setFeePayerPrintName("-");
				model.setFeePayerMobileNo("-");
				model.setFeePayerSalutation("Mr. ");
			}
			// The voucher mode is printed as the enum constant's name, or null when the receipt
			// has no mode.
			String voucherMode = mode != null ? mode.name() : null;
			model.setVoucherMode(voucherMode);
		}
		return models;
	}

}
