package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpHarsonModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupHarsonResponseModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.util.BuzzEligibilityCriteria;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

    @Autowired
    @Qualifier(value = "applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    @Autowired
    private ApplicationFormService applicationFormService;

    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    protected ApplicationProgramService applicationProgramService;

    @Autowired
    protected EnquiryStudentDetailsService enquiryStudentDetailsService;

    @Autowired
    protected DozerBeanMapper mapper;
    @Autowired
    protected BatchService batchService;
    @Autowired
    protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
    @Autowired
    protected ApplicationRequiredDocumentsService applicationRequiredDocumentService;
	@Autowired
	private DropDownService dropDownService;
	 @Autowired
	 private BuzzEligibilityCriteria buzzEligibilityCriteria;

    
	/**
	 * Returns true whenever the response is already filled in (duplicate, new program added, or
	 * seat type missing) and false only when no applicant with the same personal data exists.
	 */
	protected boolean whetherDuplicateApplicantHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel,
			WSSignupHarsonResponseModel wsSignupNewBuzzResponseModel) {
		DuplicateApplicationCriteria duplicateApplicationCriteria = new DuplicateApplicationCriteria();
		Long academyLocationId = 0L;
		Long intakeYearId = 0L;
		prepareDuplicateApplicationCriteria(wsApplicantSignUpHarsonModel, duplicateApplicationCriteria);
		prepareDuplicateApplicationCriteriaHarson(wsApplicantSignUpHarsonModel, duplicateApplicationCriteria);
		// The first program's academy location and intake year are used to look up batches for
		// every program, so the application must carry at least one program.
		academyLocationId = wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
				.getAcademyLocationId();
		intakeYearId = wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0).getIntakeYearId();
		Long pbstIdForNewProgram = null;
		Boolean isStudentSACitizen = null;
		String seatTypeName = "";

		// An explicit seat type wins. Otherwise the citizenship flag picks "General" for true and
		// "International" for false, and null picks neither.
		if (StringUtils.isNotBlank(wsApplicantSignUpHarsonModel.getSeatType())) {
			seatTypeName = wsApplicantSignUpHarsonModel.getSeatType();
		} else {
			isStudentSACitizen = wsApplicantSignUpHarsonModel.getApplication().getPerson().getIsLearnerSACitizen();
			if (Boolean.TRUE.equals(isStudentSACitizen)) {
				seatTypeName = "General";
			}

			if (Boolean.FALSE.equals(isStudentSACitizen)) {
				seatTypeName = "International";
			}
		}

		Application application = mapper.map(wsApplicantSignUpHarsonModel.getApplication(), Application.class);
		ApplicationProgram applicationProgramNew = new ApplicationProgram();
		List<Long> finalBatchList = new ArrayList<Long>();
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		if (CollectionUtils.isNotEmpty(applicationProgramList)) {
			for (ApplicationProgram applicationProgram : applicationProgramList) {
				Long programId = applicationProgram.getProgram().getId();
				// Retrieve all batches from the upfront
				List<Long> academyLocationIdList = new ArrayList<Long>();
				academyLocationIdList.add(academyLocationId);
				Long modeOfDeliveryId = null;
				if (wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM()!=null) {
					modeOfDeliveryId = wsApplicantSignUpHarsonModel.getModeOfDeliveryCSM().getId();
				}
				Boolean batchPartTime = null;
				if (wsApplicantSignUpHarsonModel.getRegistrationTypeEnum()!=null) {
					batchPartTime = wsApplicantSignUpHarsonModel.getRegistrationTypeEnum();
				}

				List<Batch> batchList = batchService.findAllBatchByProgramId(programId, intakeYearId,
						academyLocationIdList, batchPartTime, modeOfDeliveryId);
				// Only the first batch returned per program is used. A program with no matching
				// batch adds nothing, and if no program finds a batch the result is "SEAT TYPE NOT
				// FOUND".
				if (CollectionUtils.isNotEmpty(batchList)) {
					finalBatchList.add(batchList.get(0).getId());
				}
				// After the loop this holds the last mapped program, and that is the one attached
				// when an applicant already exists.
				applicationProgramNew = applicationProgram;
			}
		}
		if (!finalBatchList.isEmpty()) {
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
					.findAllProgramBatchSeatConfigIdByBatchIds(finalBatchList);
			// The loop does not stop at a match, so if several configurations share the seat name,
			// the last one returned decides both the program's configuration and the id.
			for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
				SeatType seatType = programBatchSeatConfiguration.getSeatType();
				if (seatTypeName.equals(seatType.getSeatName())) {
					applicationProgramNew.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
					pbstIdForNewProgram = programBatchSeatConfiguration.getId();
				}
			}
		}
		// A missing or zero configuration id returns true with "SEAT TYPE NOT FOUND", so the
		// caller goes no further.
		if ((pbstIdForNewProgram != null) && (pbstIdForNewProgram != 0)) {
			// The first lookup matches on personal data only, and the second adds the seat
			// configuration. No personal match returns false, the only result that lets a new
			// applicant be created.
			List<Application> studentPersonalData = applicationDAO
					.checkDuplicateApplicationBuzz(duplicateApplicationCriteria, null);
			if (CollectionUtils.isNotEmpty(studentPersonalData)) {
				List<Application> studentPersonalDataAndProgramBatchSeatData = applicationDAO
						.checkDuplicateApplicationBuzz(duplicateApplicationCriteria, pbstIdForNewProgram);
				// The same person already holds this seat configuration, so the response is
				// "DUPLICATE".
				if (CollectionUtils.isNotEmpty(studentPersonalDataAndProgramBatchSeatData)) {
					wsSignupNewBuzzResponseModel.setValue("DUPLICATE");
					return true;
				} else {
					// The person exists under another seat configuration. The new program and its
					// admission documents are attached to the first matching application, and that
					// application's code is returned.
					Long applicationId = studentPersonalData.get(0).getId();
					Application applicationDB = findById(applicationId);
					if (applicationProgramNew != null) {
						applicationProgramNew.setApplication(applicationDB);
						applicationProgramService.create(applicationProgramNew);
						List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
								.findRequiredDocumentForAdmission(applicationId,
										applicationProgramNew.getProgramBatchSeatConfiguration().getId(), null);
						applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
					}
					wsSignupNewBuzzResponseModel.setCode(applicationDB.getCode());
					wsSignupNewBuzzResponseModel.setValue("NEW PROGRAM");
					return true;
				}
			} else {
				return false;
			}
		} else {
			wsSignupNewBuzzResponseModel.setValue("SEAT TYPE NOT FOUND");
			return true;
		}

	}
    /**
     * Copies only non-null ids and non-blank names, email and national id into the criteria and
     * leaves every other field unset. Intake year, location and mode of delivery come from the
     * first program only.
     */
    public void prepareDuplicateApplicationCriteria(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel,
			DuplicateApplicationCriteria duplicateApplicationCriteria) {
		if ((wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms() != null)
				&& (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0) != null)) {
			if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
					.getIntakeYearId() != null) {
				duplicateApplicationCriteria.setIntakeYearId(wsApplicantSignUpHarsonModel.getApplication()
						.getApplicationPrograms().get(0).getIntakeYearId());
			}
			if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
					.getAcademyLocationId() != null) {
				duplicateApplicationCriteria.setAcademyLocationId(wsApplicantSignUpHarsonModel.getApplication()
						.getApplicationPrograms().get(0).getAcademyLocationId());
			}
		}
		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getFirstName())) {
			duplicateApplicationCriteria.setFirstName(
					wsApplicantSignUpHarsonModel.getApplication().getPerson().getFirstName());
		}

		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getMiddleName())) {
			duplicateApplicationCriteria.setMiddleName(
					wsApplicantSignUpHarsonModel.getApplication().getPerson().getMiddleName());
		}
		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getLastName())) {
			duplicateApplicationCriteria
					.setLastName(wsApplicantSignUpHarsonModel.getApplication().getPerson().getLastName());
		}

		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getEmailId())) {
			duplicateApplicationCriteria
					.setEmail(wsApplicantSignUpHarsonModel.getApplication().getPerson().getEmailId());
		}

		if (!StringUtils
				.isBlank(wsApplicantSignUpHarsonModel.getApplication().getPerson().getNationalID())) {
			duplicateApplicationCriteria.setNationalId(
					wsApplicantSignUpHarsonModel.getApplication().getPerson().getNationalID());
		}	
		if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
				.getProgramModeOfDelieveryId() != null) {
			duplicateApplicationCriteria.setModeOfDelivery(wsApplicantSignUpHarsonModel.getApplication()
					.getApplicationPrograms().get(0).getProgramModeOfDelieveryId());
		}
		
	}
    /**
     * Adds the first program's registration type to the criteria when it is present.
     */
    public void prepareDuplicateApplicationCriteriaHarson(WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel,
			DuplicateApplicationCriteria duplicateApplicationCriteria) {
		if (wsApplicantSignUpHarsonModel.getApplication().getApplicationPrograms().get(0)
				.getProgramRegistrationTypeId() != null) {
			duplicateApplicationCriteria.setRegistrationType(wsApplicantSignUpHarsonModel.getApplication()
					.getApplicationPrograms().get(0).getProgramRegistrationTypeId());
		}		
	}

@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application applicantSignupHarsonSave(Application application, WSApplicantSignUpHarsonModel wsApplicantSignUpHarsonModel) {
       
    	ApplicationForm applicationForm = new ApplicationForm();
		if (application.getSubmissionDate() != null) {
			applicationForm.setSaleDate(application.getSubmissionDate());
		} else {
			applicationForm.setSaleDate(new Date());
		}
	
		AcademyLocation issuedAcademyLocation = null;
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();
		if (CollectionUtils.isNotEmpty(applicationProgramList)) {
			ApplicationProgram applicationProgram = applicationProgramList.get(0);
			issuedAcademyLocation = applicationProgram.getAcademyLocation();
		}
		if (application.getApplicationOwner() == null) {
			User applicationOwner = new User();
			// Id 1 is the owner when there is no issuing academy location or that location has no
			// default user configured.
			applicationOwner.setId(Long.valueOf(1));
			if (issuedAcademyLocation != null) {
				List<AcademyLocationModel> alData = findApplicationDefaultUser(issuedAcademyLocation.getId());
				if (CollectionUtils.isNotEmpty(alData)) {
					Long defaultUserId = alData.iterator().next().getApplicationDefaultUser();
					applicationOwner.setId(defaultUserId);
				}
			}

			application.setApplicationOwner(applicationOwner);
		}

		applicationForm.setIssuedFromAcademyLocation(issuedAcademyLocation);
		// The form is persisted before the token is generated because the token is built from the
		// form's id. The token is then saved with a second update.
		applicationFormService.create(applicationForm);
		String generatedToken = applicationFormService.generateToken(applicationForm.getId());
		applicationForm.setToken(generatedToken);
		application.setApplicationForm(applicationForm);
		applicationFormService.update(applicationForm);
		application.setIssuedFromAcademyLocation(issuedAcademyLocation);
		Long enqId = null;
		if (application.getEnquiryStudentDetail() != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			// When an enquiry student detail is linked, it must resolve to a record with an
			// enquiry, and that enquiry's id drives the follow-up and appointment copying.
			enqId = enquiryStudentDetail.getEnquiry().getId();
		}
		populateApplicationFollowUp(application, enqId);
        
		copyEnqApptToApplicantAppt(application, enqId);
		// The unique id is generated from the id returned by create, so the application is updated
		// a second time to store it.
		Long applicationId = create(application);
		entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		update(application);
		Map<GeneralConstants, String> map = createExternalUserAndNotifyBuzz(application, Boolean.FALSE, wsApplicantSignUpHarsonModel.getCallFrom());
		if((map != null) && (!map.isEmpty())) {
			// The external user id comes back as a string and is parsed to a Long. A missing id
			// becomes 0.
			wsApplicantSignUpHarsonModel.setExternalUserId(map.get(GeneralConstants.EXTERNAL_USER_ID) != null ? Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID)) : 0);
			wsApplicantSignUpHarsonModel.setExternalUserUnencryptedPassword(map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD));
		}
			
        application.setId(applicationId);
        
		return application;
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findApplicationByCodeAndCurrentAL(String code, List<Long> academyLocationIds) {
        return applicationDAO.findApplicationByCodeAndCurrentAL(code, academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findByEnquiryCode(String enquiryCode) {
        return applicationDAO.findByEnquiryCode(enquiryCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application getApplicationByAppCode(String code) {
        return applicationDAO.getApplicationByAppCode(code);
    }

    @Override
    @Transactional(readOnly = true,propagation=Propagation.REQUIRED)
    public Long findApplicantPersonIdByApplicationId(Long applicationId) {
        return  applicationDAO.findApplicantPersonIdByApplicationId(applicationId);
    }

    /**
     * Runs in its own transaction, so its writes commit or roll back apart from the caller's
     * transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public List<ApplicationProgram> calculateEligibilty(List<ApplicationOwnerModel> list, Map<Long, Batch> batchMap,
			MultiMap educationHistories, MultiMap applicationProgramMap,
			CalculateExamAggregateModel calculateExamAggregate) {

		List<ApplicationProgram> applicationPrograms = new ArrayList<>(0);

		DropDown dropdown = null, dropdownNew;
		List<DropDown> dropDownList = dropDownService.getDropDownListByType("Eligibility Recommendation");
		Map<String, DropDown> dropDownMap = dropDownMap(dropDownList);
		// The first drop-down named "Int Curr" is passed to both eligibility routines. It stays
		// null when no such entry exists.
		if (CollectionUtils.isNotEmpty(dropDownList)) {
			for (Iterator<DropDown> iterator = dropDownList.iterator(); iterator.hasNext();) {
				dropdownNew = iterator.next();
				if ("Int Curr".equals(dropdownNew.getName())) {
					dropdown = dropdownNew;
					break;
				}
			}
		}
		for (ApplicationOwnerModel applicationOwnerModel : list) {

			Batch batch = batchMap.get(applicationOwnerModel.getBatchId());
			List<ApplicantEducationHistory> applicationEducationList = (List<ApplicantEducationHistory>) educationHistories
					.get(applicationOwnerModel.getId());
			// Batches without eligibility criteria are skipped, and their applicants get no
			// program in the result.
			String json = batch.getEligibilityCriteria();
			if (StringUtils.isNotEmpty(json)) {
				Long applicationId = applicationOwnerModel.getId();
				Long batchId = applicationOwnerModel.getBatchId();
				Long personId = applicationOwnerModel.getApplicantPersonId();
				DropDown eligValue = null;

				try {

					JSONParser parser = new JSONParser(448);
					JSONArray jsonArray = (JSONArray) parser.parse(json);

					Map<String, JSONObject> jsonObjectMap = jsonObjectMap(jsonArray);
					// Sort the keys and check the first entry for an AGG value
					List<String> list1 = new ArrayList<String>(jsonObjectMap.keySet());
					Collections.sort(list1);
					JSONObject agg = jsonObjectMap.get(list1.get(0));
					Object aggObject = agg.get("AGG");

					if (aggObject != null) {
						eligValue = calculateArrayBasedEligibility(jsonArray, applicationEducationList, dropDownMap,
								dropdown);
					} else {
						eligValue = buzzEligibilityCriteria.calculateArrayBasedEligibilityForBuzz(jsonArray, applicationEducationList, dropDownMap,
								dropdown, applicationId, personId);
					}

					// Programs are grouped under "applicationId_batchId", so application 42 in
					// batch 7 is read from "42_7". Only the first program under that key is
					// updated and returned.
					List<ApplicationProgram> applicationPrgoramList = (List<ApplicationProgram>) applicationProgramMap
							.get(applicationOwnerModel.getId().toString() + "_" + batch.getId().toString());
					if (applicationPrgoramList != null) {

						ApplicationProgram applicationProgram = applicationPrgoramList.get(0);

						if (aggObject != null) {

							if (eligValue != null) {
								applicationProgram.setPreEligibility(eligValue);
							} else {

								applicationProgram.setPreEligibility(eligValue);
							}

						} else {

							if (eligValue != null) {
								applicationProgram.setPreEligibility(eligValue);
							} else {
								applicationProgram.setPreEligibility(eligValue);
							}

						}
						applicationPrograms.add(applicationProgram);
					}

				} catch (Exception e) {
					ApplicationServiceImpl.logger.error("This is an ERROR log from ApplicationServiceImpl - calculateEligibilty()", e);
				}
			}

		}

		return applicationPrograms;
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public MultiMap applicantEducationHistoryDetails(Set<Long> applicationIds, boolean isSubjects) {
        return applicationDAO.applicantEducationHistoryDetails(applicationIds, true);
    }
    
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramSelectionProcessDocument> buzzGetApplicationDocumentDetails(String applicationCode) {
    		List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments = new ArrayList<WSProgramSelectionProcessDocument>();
	    	List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocumentsFromDb = applicationDAO.getProgramSelectionProcessDocument(applicationCode);
	    	
	    	for (WSProgramSelectionProcessDocument ws : wsProgramSelectionProcessDocumentsFromDb) {
	    		// "COMPULSORYFORALL" is reported to callers as "MANDATORY", and every other
	    		// applicability passes through unchanged.
	    		if (ws.getApplicability().equals("COMPULSORYFORALL")) {
	    			ws.setApplicability("MANDATORY");
	    		}
				WSNameValue documentType = new WSNameValue();
				documentType.setId(ws.getDocumentTypeId());
				documentType.setCode(ws.getDocumentTypeCode());
				documentType.setValue(ws.getDocumentTypeValue());
				if (ws.getExtendedDocumentId()!=null) {
				Long documentId = ws.getExtendedDocumentId();
				// The extended document id becomes the sequence through intValue, so ids beyond
				// the int range wrap around. The sequence is left unset when there is no extended
				// id.
				documentType.setSequence(documentId.intValue());
				}
				ws.setDocumentType(documentType);
				wsProgramSelectionProcessDocuments.add(ws);
			}
	    	// Documents are ordered by the length of the document type code, shortest first.
	    	// Collections.sort is stable, so codes of equal length keep the order the query
	    	// returned.
	    	Collections.sort(wsProgramSelectionProcessDocuments, new Comparator<WSProgramSelectionProcessDocument>() {
				@Override
				public int compare(WSProgramSelectionProcessDocument o1, WSProgramSelectionProcessDocument o2) {
					String s1= o1.getDocumentType().getCode();
					String s2 = o2.getDocumentType().getCode();
					return (int)(  s1.length() - s2.length());
				}
			   
			});
		return wsProgramSelectionProcessDocuments;
	}
    

}
