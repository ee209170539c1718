package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

	
	@Autowired
	protected FeePlanService feePlanService;
	
	@Autowired
	protected AcademiaHelper academiaHelper;
	
	@Autowired
	protected ApplicationProgramService applicationProgramService;
	
	@Autowired
	protected ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;
	
	@Value("${document.constant.image.dir}")
	protected String imageDir;
	
	@Autowired
	protected ApplicantPersonService applicantPersonService;
	
	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	protected ApplicantAddressService applicantAddressService;
	
	@Autowired
	protected ApplicantOtherInformationService otherInformationService;
	
	@Autowired
	protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	protected ApplicationRequiredDocumentsService applicationRequiredDocumentService;
	
	@Autowired
	protected EnquirySourceService enquirySourceService;

	@Autowired
	protected ProgramSelectionProcessService programSelectionProcessService;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSSignupNewBuzzResponseModel applicantSignupFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		IDType idtype = new IDType();
		
		// Only a source named exactly "Website" is applied. If no such source exists, the person
		// keeps whatever enquiry source the request carried.
		EnquirySource findApplicationSource = enquirySourceService.findByEnquirySourceName("Website");
		if (findApplicationSource != null) {
			WSNameValue applicationSource = new WSNameValue();
			applicationSource.setId(findApplicationSource.getId());
			wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setEnquirySource(applicationSource);
		}
			CasteCategory cast =null;
		Religion religion=null;
		Nationality nationality=null;
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory()!=null)
		{
			cast=new CasteCategory();
			cast.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getCasteCategory().getId()));
		}
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion()!=null)
		{
			religion=new Religion();
			religion.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getReligion().getId()));
		}
		if(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationality()!=null)
		{
			nationality=new Nationality();
			nationality.setId(new Long(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getNationality().getId()));
		}
		// These are cleared before mapping, so the mapped ApplicantPerson carries no caste
		// category, religion or nationality from the request.
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setCasteCategory(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setReligion(null);
		wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setNationality(null);
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplicantNewSignUpBuzzModel.getApplication().getPerson(), ApplicantPerson.class);
		Long idTypeId=setIdTypeBasedOnLogic(applicantPerson);
		idtype.setId(idTypeId);
		applicantPerson.setIDType(idtype);
		Application application = mapper.map(wsApplicantNewSignUpBuzzModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);
		
		// If any related person has a blank first name, every relationship is dropped, not just
		// that one. A relationship with no related person throws here.
		Boolean isFatherFirstNameAvailable = Boolean.TRUE;
		Set<ApplicantPersonRelationship> applicantPersonRelationshipSet =applicantPerson.getPersonRelationships();
		if(CollectionUtils.isNotEmpty(applicantPersonRelationshipSet)) {
			for(ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationshipSet) {
				String fatherFname =applicantPersonRelationship.getRelatedPerson().getFirstName();
				if(StringUtils.isBlank(fatherFname)) {
					isFatherFirstNameAvailable = false;
				}
				// The back-reference to the person is set on each relationship, even when the
				// whole set is dropped afterwards.
				applicantPersonRelationship.setPerson(applicantPerson);
			}
		}
		if(isFatherFirstNameAvailable != true) {
			applicantPerson.setPersonRelationships(null);
		}
		
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		Set<ApplicationInformationSource> aep = new HashSet<>();
		// Multiple Information Source saving
		if(wsApplicantNewSignUpBuzzModel.getInformationSource() != null) {
			for(WSNameValue ws : wsApplicantNewSignUpBuzzModel.getInformationSource()) {
				ApplicationInformationSource es = new ApplicationInformationSource();
				EnquirySource source = new EnquirySource();
				source.setId(ws.getId());
				es.setApplicationInformationSource(source);
				es.setApplication(application);
				aep.add(es);
			}
		}
		
		Set<ApplicantPersonDisability> applicantPersonDisabilitySet =applicantPerson.getApplicantPersonDisability();
		if(CollectionUtils.isNotEmpty(applicantPersonDisabilitySet)) {
			for(ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
				applicantPersonDisability.setApplicantPerson(applicantPerson);
			}
		}
		
		// These stay at 0.0 when no fee plan row is found, which later makes the status SUBMITTED.
		Double applicationFormSaleFee = 0.0;
		Double applicationSubmissionFee = 0.0;
		Double finalAmount = 0.0;

		Long pbstId = null;		
		Boolean whetherPBSTConfigured = true;
		List<Long> eligiblePBSId = new ArrayList();
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		
		if(CollectionUtils.isNotEmpty(applicationProgramList)) {
			for(ApplicationProgram applicationProgram : applicationProgramList) {
				applicationProgram.setApplication(application);

				Long academyLocationId = applicationProgram.getAcademyLocation().getId();
				Long programId = applicationProgram.getProgram().getId();
				// The intake year always comes from the first requested program and is used for
				// every program in the loop.
				Long intakeYearId = wsApplicantNewSignUpBuzzModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
				// Only configurations whose seat name equals "General" are matched, and the match
				// is case-sensitive.
				String seatTypeName = "General";
				
				Long modeOfDeliveryId = null;
				if(wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM() != null) {
					modeOfDeliveryId = wsApplicantNewSignUpBuzzModel.getModeOfDeliveryCSM().getId();
				}
				
				ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
				List<Long> academyLocationIds = new ArrayList<>();
				academyLocationIds.add(academyLocationId);
				// This asks for the first page of up to 1000 selection processes that are open for
				// admission and form sale.
				searchCriteria.setPage(0l);
				searchCriteria.setLimit(1000);
				searchCriteria.setAcademyLocationId(academyLocationIds);
				searchCriteria.setIntakeYearId(intakeYearId);
				searchCriteria.setModeOfDeliveryId(modeOfDeliveryId);
				searchCriteria.setFormSale(Boolean.TRUE);
				List<Long> programIdList = new ArrayList<>();
				programIdList.add(programId);
				searchCriteria.setProgramId(programIdList);
				searchCriteria.setWhetherAdmissionOpen(true);

				List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService.findBySelectionProcessCriteria(searchCriteria);
				// Every General configuration found across all matching processes is collected.
				// The program keeps the last one found, and pbstId ends as that last id.
				for ( ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
					Batch batch = programSelectionProcess.getProgramBatchSeatConfiguration().getBatch();
					List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findByBatchId(batch.getId(), null); 
					for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
						SeatType seatType = programBatchSeatConfiguration.getSeatType();
						if (seatTypeName.equals(seatType.getSeatName())) {
							applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
							pbstId = programBatchSeatConfiguration.getId();
							eligiblePBSId.add(pbstId);
						}
					}
				}
			}
		}

		if(eligiblePBSId.size() > 0) {
			whetherPBSTConfigured = false;
		}
		if (eligiblePBSId.isEmpty() || eligiblePBSId.size() > 1) {
			whetherPBSTConfigured = false;
		}

		if (!whetherPBSTConfigured) {
			wsSignupNewBuzzResponseModel.setValue("CONFIGURATION_ERROR");
			return wsSignupNewBuzzResponseModel;
		}
		
		if (pbstId != null) {
			// The single id is turned into a string and back into a list because the fee lookup
			// takes a list.
			String programBatchSeatTypeIds = pbstId + "";
			List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
			List<WSApplicationPortalFee> list = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,null);
			if (CollectionUtils.isNotEmpty(list)) {
				applicationFormSaleFee = list.get(0).getFormSaleFee();// setting form sale fee price
				applicationSubmissionFee = list.get(0).getFormSubmissionFee();// setting submission fee price
					// When both fees exist they are added, for example 500.0 + 250.0 = 750.0. When
					// one is null, the other is used alone. When both are null, the amount stays
					// 0.0.
					if(applicationFormSaleFee != null  && applicationSubmissionFee != null) {
						finalAmount = applicationFormSaleFee + applicationSubmissionFee;// setting final fee for all
					} else {
						if(applicationFormSaleFee != null) {
							finalAmount = applicationFormSaleFee;
						}
						if(applicationSubmissionFee != null) {
							finalAmount = applicationSubmissionFee;
						}
					}
			}
		}
	
		wsApplicantNewSignUpBuzzModel.setApplicationProgramFee(finalAmount);

		// Any non-zero fee means the applicant must pay, so a token status is set. A zero fee goes
		// straight to SUBMITTED.
		if (!finalAmount.equals(0.0)) {
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		}else {
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		}

		Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeSet =application.getApplicationEnquiryMultipleMode();
		if(CollectionUtils.isNotEmpty(applicationEnquiryMultipleModeSet)) {
			for(ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode :applicationEnquiryMultipleModeSet ) {
				applicationEnquiryMultipleMode.setApplication(application);
			}
		}
		
		 // Blank name parts are skipped and the result is trimmed. A first and last name with no
		 // middle name gives "First Last" with a single space.
		 String printName = "";
		 if(!StringUtils.isBlank(application.getPerson().getFirstName()))
		         printName += application.getPerson().getFirstName();
		 if(!StringUtils.isBlank(application.getPerson().getMiddleName()))
		         printName += " "+application.getPerson().getMiddleName();
		 if(!StringUtils.isBlank(application.getPerson().getLastName()))
		         printName += " "+application.getPerson().getLastName();
		 printName = printName.trim();
		 application.getPerson().setPrintName(printName);

		application.setApplicationInformationSource(aep);

		// This 6-character random value becomes the login password handed to the save step through
		// the request model.
		String password= academiaHelper.getRandomSalt(6);
		wsApplicantNewSignUpBuzzModel.setLoginPassword(password);
		
		// The application must be saved before the child records below, because they rely on the
		// saved person's id.
		Application ap = applicantSignupNewBuzzSave(application,wsApplicantNewSignUpBuzzModel);
		
		Set<WSApplicantAddress> wsApplicantAddressSet = wsApplicantNewSignUpBuzzModel.getApplicantAddresses();
		if(CollectionUtils.isNotEmpty(wsApplicantAddressSet)) {
			for(WSApplicantAddress wsApplicantAddress : wsApplicantAddressSet) {
				// Addresses without a city id are skipped.
				if(wsApplicantAddress.getAddress().getCity() != null && wsApplicantAddress.getAddress().getCity().getId() != null ) {
					ApplicantAddress applicantAddress = MappingUtil.includeCustomData(this.mapper, wsApplicantAddress, ApplicantAddress.class);
					// Clearing the id and setting version 0 makes each address a new row. Every
					// saved address is marked primary.
					applicantAddress.setId(null);
					applicantAddress.setVersion(0L);
					applicantAddress.setWhetherPrimary(Boolean.TRUE);
					applicantAddress.setPerson(applicantPerson);
					applicantAddressService.create(applicantAddress);
				}
			}
		}
		
		Set<WSApplicantEducationHistory> wsApplicantEducationHistorySet = wsApplicantNewSignUpBuzzModel.getEducationHistories();
		if(CollectionUtils.isNotEmpty(wsApplicantEducationHistorySet)) {
			for(WSApplicantEducationHistory wsApplicantEducationHistory : wsApplicantEducationHistorySet) {
				// The value sent as "exam conducted by" is moved into place before mapping, so it
				// is stored there instead.
				String otherFieldData=wsApplicantEducationHistory.getExamConductedBy();
				wsApplicantEducationHistory.setExamConductedBy(null);
				wsApplicantEducationHistory.setPlace(otherFieldData);
				ApplicantEducationHistory applicantEducationHistory = MappingUtil.includeCustomData(this.mapper, wsApplicantEducationHistory, ApplicantEducationHistory.class);
				// A history row is created only when validateExamPassed returns true for this
				// person and exam. An entry without an exam passed throws here.
				if(applicantEducationHistoryService.validateExamPassed(ap.getPerson().getId(),wsApplicantEducationHistory.getExamPassed().getId())) {
					applicantEducationHistory.setPerson(applicantPerson);
					applicantEducationHistoryService.create(applicantEducationHistory);
				}
			}
		}
		
		Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = wsApplicantNewSignUpBuzzModel.getOtherInformations();
		if(CollectionUtils.isNotEmpty(wsApplicantOtherInformationSet)) {
			for(WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
				ApplicantOtherInformation otherInfo = MappingUtil.includeCustomData(this.mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);
				otherInfo.setApplicantPerson(applicantPerson);
				otherInformationService.create(otherInfo);
			}
		}
		
		if (StringUtils.isNotBlank(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64())) {
			String extension = "png";
			String extentionFromForm = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getFileExtention();
			// A value like "image/jpeg" gives "jpeg". Anything without exactly two parts, or whose
			// second part is not a plain file name, keeps "png".
			if (extentionFromForm != null && !extentionFromForm.trim().equals("")) {
				String[] extErr = extentionFromForm.split("/");
				if (extErr != null && extErr.length > 0 && extErr.length == 2 && isSingleNameComponent(extErr[1])) {
					extension = extErr[1];
				}
			}
			// For person id 42 this gives "person_42.png", and the icon below gets
			// "person_42_icon.png".
			String fileName = "person_" + ap.getPerson().getId() + "." + extension;
			String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
			FileInputStream imageInputStream = null;
			// save it to actual location
			try {
				String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
				byte[] data = java.util.Base64.getMimeDecoder().decode(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64());
				try (OutputStream stream = new FileOutputStream(path)) {
					stream.write(data);
				}
				String completeImageData = wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getPhotoBaseCode64();
				// Everything up to and including the first comma is removed, so a data-URI prefix
				// is dropped. With no comma, indexOf gives -1 and the whole string is kept.
				String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
				InputStream inputStream = new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(imageDataBytes));
				org.apache.commons.io.FileUtils.copyInputStreamToFile(inputStream, new File(path));	

				File f = new File(path);
				// The compressed file is copied to the icon path, and the full-size file stays at
				// fileRelativePath.
				f = compress(f);
				imageInputStream = new FileInputStream(f);
		
				String relativeIconFilePath = null;
					relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath("person_" + ap.getPerson().getId() + "_icon" + '.' + extension);

				String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
				org.apache.commons.io.FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
				applicantPerson.setPhotoUrl(fileRelativePath);
				ApplicantPerson applicantPersonDB = applicantPersonService.findById(ap.getPerson().getId());
				applicantPersonDB.setPhotoUrl(fileRelativePath);
				if (applicantPersonDB != null) {
					applicantPersonService.update(applicantPersonDB);
				}
			} catch (Exception e) {
				logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupFSB()",e);
			} finally {
				try {
					if (imageInputStream != null) {
						imageInputStream.close();
					}
				} catch (Exception e) {
					logger.error("This is an ERROR log from ApplicationServiceImpl - applicantSignupFSB()",e);
				}
			}
		}
		
		// This needs the seat configuration assigned to each program in the matching loop above. A
		// program left without one throws here.
		for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
			List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService.findRequiredDocumentForAdmission(application.getId(), applicationProgram.getProgramBatchSeatConfiguration().getId(), null);
			applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
		}
		
		// This is the finalAmount stored on the request model before saving.
		Double receiptAmount = wsApplicantNewSignUpBuzzModel.getApplicationProgramFee();
		wsSignupNewBuzzResponseModel.setId(ap.getId());
		wsSignupNewBuzzResponseModel.setCode(ap.getCode());
		wsSignupNewBuzzResponseModel.setName(printName);
		wsSignupNewBuzzResponseModel.setAmount(receiptAmount);
		wsSignupNewBuzzResponseModel.setEmail(application.getPerson().getEmailId());
		wsSignupNewBuzzResponseModel.setValue("SUCCESS");
		Long enqId = null;	
		// An enquiry id is returned only when the application is linked to an enquiry student
		// detail.
		if(application.getEnquiryStudentDetail()!=null) {			
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			enqId = enquiryStudentDetail.getEnquiry().getId();
		}
		wsSignupNewBuzzResponseModel.setEnquiryId(enqId);
		
		// The fee plan is queried again only to read the currency of the first row.
		if(pbstId!=null) {
			List<Long> programBatchSeatTypeIdList = new ArrayList<>();
			programBatchSeatTypeIdList.add(pbstId);
			List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,null);
			if(feeList != null && !feeList.isEmpty()) {
				WSApplicationPortalFee wsApplicationPortalFee = feeList.get(0);
				if(wsApplicationPortalFee!=null) {
					wsSignupNewBuzzResponseModel.setCurrencyId(wsApplicationPortalFee.getCurrencyId());
					wsSignupNewBuzzResponseModel.setCurrencyCode(wsApplicationPortalFee.getCurrencyValue());
				}
			}
		}
		
		// The saved id is copied back so the document save below is linked to the persisted
		// application.
		wsApplicantNewSignUpBuzzModel.getApplication().setId(ap.getId());
		
		Long applicationId = wsApplicantNewSignUpBuzzModel.getApplication().getId();		
		List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments = wsApplicantNewSignUpBuzzModel.getProgramSelectionProcessDocuments();
		buzzApplicationDocumentsSave(programSelectionProcessDocuments,applicationId);
		
		return wsSignupNewBuzzResponseModel;
	}

	/**
	 * True only for a non-empty value that contains no ".." and no path separator for the running
	 * platform, so it cannot leave the image folder. For example, "jpeg" passes and "a/b" fails.
	 */
	private static boolean isSingleNameComponent(String value) {
		return !value.isEmpty() && !value.contains("..") && new File(value).getName().equals(value);
	}

}
