package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentExamBoardSubject;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.SubjectService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
@SuppressWarnings({ "unchecked" })
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier("enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private SubjectService subjectService;
	
	

	@Autowired
	private DropDownDAO dropDownDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue createEnquiryAUN(Enquiry enquiry,Boolean isAUn) throws Exception {
		String msg = "SUCCESS";
		String detailCode = "";
		String enquiryCode = "";
		WSNameValue result = new WSNameValue();
		List<String> enquiryDetails = new ArrayList<>();

		List<EnqIntermediateType> enqIntermediateTypesList = this.enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = false;
		Boolean isBotho=Boolean.FALSE;
		// If any entry of this type has the value "YES", ignoring case, validation takes the Botho
		// path instead of the AUN path.
		List <DropDown> bothoValidationCheck=dropDownDAO.getDropDownListByType("Enquiry_National_ID_Validation_Applicable");
		for (DropDown dropDown : bothoValidationCheck) {
			if(dropDown.getValue().equalsIgnoreCase("YES"))
				isBotho=Boolean.TRUE;
				
		}
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				// The first default wins. A stage already set on the enquiry is kept, but it still
				// counts as having a default.
				if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
					if (enquiry.getEnqIntermediateType() == null) {
						enquiry.setEnqIntermediateType(enqIntermediateType);
					}
					setDefaultStage = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
			msg = "STAGE_NOT_FOUND";
		}

		// msg keeps only the last failure. Priority checks run after stage checks, so with both
		// missing msg ends as "NO_DEFAULT_PRIORITY".
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}
		List<EnquiryPriority> enquiryPriorityList = this.enquiryPriorityDAO.findAll();
		Boolean setDefaultPriority = false;
		if (enquiryPriorityList != null) {
			for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
				if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
					if (enquiry.getEnquiryPriority() == null) {
						enquiry.setEnquiryPriority(enquiryPriority);
					}
					setDefaultPriority = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
			msg = "PRIORITY_NOT_FOUND";
		}

		if (!setDefaultPriority) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
			msg = "NO_DEFAULT_PRIORITY";
		}
		
		StringBuilder finalMsg = new StringBuilder("");

		LogManager.getLogger("EnquiryResource->Save Enquiry")
				.debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);

		/********************* Merging begins ***********************************************/

		HashMap<String, EnquiryStudentDetail> map = new HashMap<>();

		// Setting enquiry in each enquiryStudentDetail
		if (setDefaultStage && setDefaultPriority && (enquiry.getEnquiryType().getEnquiryTypeName()
				.equalsIgnoreCase("Admission") || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
			// This block runs only when both a default stage and a default priority exist and the
			// type name or code is Admission. Otherwise nothing is created and the result stays
			// empty. Details that share a mergeAUN key are folded into the first one seen, and
			// their admission details are re-parented onto it.
			for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
				if (map.get(mergeAUN(enquiryStudentDetail)) != null) {
					EnquiryStudentDetail esd = map.get(mergeAUN(enquiryStudentDetail));

					// To merge admissionEnquiryDetail as well
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
							.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(esd);
						esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
					}

				} else {

					map.put(mergeAUN(enquiryStudentDetail), enquiryStudentDetail);
					enquiryStudentDetail.setEnquiry(enquiry);
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
							.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
					}

				}
			}
			HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<>();

			WSEnquiryRevamp wsEnquiryRevamp = null;
			WSEnquiryStudentDetails wsEnquiryStudentDetails = null;
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetails = null;
			WSNameValue validationResult = null;
			Boolean duplicateStudentPresent = false;
			Boolean ifAnyNewEnquiryNeeded = false;
			
			String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
			String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
			String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";
			Set<String> namesDuplicated=new HashSet<>();
			
			
			// Each merged student is saved as its own enquiry built by cloneEnquiry. HashMap order
			// is unspecified, so the order of enquiryDetails and which code ends up in the result
			// follow it.
			for (Map.Entry mapElement : map.entrySet()) {

				String key = (String) mapElement.getKey();
				EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();
			
				if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null
						&& !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
					for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail
							.getEnquiryStudentSchoolSubject()) {
						enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
				
				if (enquiryStudentDetail.getEnquiryStudentExamBoardSubject() != null
						&& !enquiryStudentDetail.getEnquiryStudentExamBoardSubject().isEmpty()) {
					for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentDetail
							.getEnquiryStudentExamBoardSubject()) {
						enquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
				

				

			List<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubjects = new ArrayList<EnquiryStudentExamBoardSubject>(0);
			EnquiryStudentExamBoardSubject newEnquiryStudentExamBoardSubject;
			Set<EnquiryStudentExamBoardSubject> finalEnquiryStudentExamBoardSubjects = new HashSet<EnquiryStudentExamBoardSubject>(0);

			// Exam board subjects are rebuilt only for the first student detail of the incoming
			// enquiry, with each subject reloaded by id. This runs again for every map entry, and
			// the set is cleared to null when that first detail has none.
			if(enquiry.getEnquiryStudentDetails()!=null)
			{
				Iterator<EnquiryStudentDetail> iterator = enquiry.getEnquiryStudentDetails().iterator();
				EnquiryStudentDetail details = null;
				if (iterator != null && iterator.hasNext()) {
					details = iterator.next();
				}
				if (CollectionUtils.isNotEmpty(details.getEnquiryStudentExamBoardSubject())) {
					enquiryStudentExamBoardSubjects.addAll(enquiry.getEnquiryStudentDetails().iterator().next().getEnquiryStudentExamBoardSubject());
				}
			}
			
			if (!enquiryStudentExamBoardSubjects.isEmpty()) {
				for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentExamBoardSubjects) {

					newEnquiryStudentExamBoardSubject = new EnquiryStudentExamBoardSubject();
					WSNameValue nameValue = new WSNameValue();
					
					Long id = enquiryStudentExamBoardSubject.getSubject().getId();
					Subject subject = subjectService.findById(id);
					newEnquiryStudentExamBoardSubject.setSubject(subject);
					newEnquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiry.getEnquiryStudentDetails().iterator().next());
					finalEnquiryStudentExamBoardSubjects.add(newEnquiryStudentExamBoardSubject);
				}
				enquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(finalEnquiryStudentExamBoardSubjects);
			}
			else {
				enquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(null);
			}
			
				Enquiry dbEnquiry = cloneEnquiry(enquiry);
			 	Set<EnquiryFollowUp> enquiryFollowUps= new HashSet<>();

				Boolean isProgramChoosen = Boolean.FALSE;
				wsEnquiryRevamp = (WSEnquiryRevamp)mapper.map(dbEnquiry, WSEnquiryRevamp.class);
				
				Boolean isNewEnquiryNeeded =false;
				
				Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
				
				Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<>();
				while(iterator.hasNext()){
					AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();	
					// A seat configuration without an id is resolved from program and batch, and
					// it is dropped when no match exists.
					if ((admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null)
							&& (admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null)) {
						Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),
								admissionEnquiryDetail.getBatch().getId());
						if (pbsId != null)
							admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
						else
							admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);

					}
					// A program id of 0 is treated as no program chosen.
					if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId().equals(0l)) 
						admissionEnquiryDetail.setProgram(null);

					if (isBotho.equals(Boolean.FALSE) && isAUn!=null && isAUn.equals(Boolean.TRUE))
					{
							wsEnquiryStudentDetails = (WSEnquiryStudentDetails)mapper.map(enquiryStudentDetail, WSEnquiryStudentDetails.class);
							wsEnquiryAdmissionDetails = (WSEnquiryAdmissionDetails)mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
							
							validationResult = validateOnlineEnquiryAUN(wsEnquiryRevamp,wsEnquiryStudentDetails,wsEnquiryAdmissionDetails);
							// Only a value containing " New Enquiry Needed ", spaces included,
							// keeps the admission detail. Anything else counts as a duplicate, and
							// each distinct code is recorded once.
							if(validationResult.getValue().contains(" New Enquiry Needed "))
							{
								admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
								isNewEnquiryNeeded=true;
								ifAnyNewEnquiryNeeded=true;
							}
							else
							{
								duplicateStudentPresent =Boolean.TRUE;
								if(!namesDuplicated.contains(validationResult.getCode())){
								finalMsg.append(finalMsg+validationResult.getCode()).append(",");
								namesDuplicated.add(validationResult.getCode());
								result.setCode(validationResult.getCode());
								}
							}

					}
					if (isBotho.equals(Boolean.TRUE) && isAUn!=null && isAUn.equals(Boolean.TRUE))
					{
						

						wsEnquiryStudentDetails = (WSEnquiryStudentDetails)mapper.map(enquiryStudentDetail, WSEnquiryStudentDetails.class);
						wsEnquiryAdmissionDetails = (WSEnquiryAdmissionDetails)mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
						
						validationResult = validateOnlineEnquiryBotho(wsEnquiryRevamp,wsEnquiryStudentDetails,wsEnquiryAdmissionDetails);
						if(validationResult.getValue().contains(" New Enquiry Needed "))
						{
							admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
							isNewEnquiryNeeded=true;
							ifAnyNewEnquiryNeeded=true;
						}
						else
						{
							duplicateStudentPresent =Boolean.TRUE;
							if(!namesDuplicated.contains(validationResult.getCode())){
							finalMsg.append(finalMsg+validationResult.getCode()).append(",");
							namesDuplicated.add(validationResult.getCode());
							result.setCode(validationResult.getCode());
							}
						}

				}
					
				// The enquiry counts as program-chosen if any admission detail has the
				// other-program flag null or false.
				if (admissionEnquiryDetail.getWhetherProgramOtherSelected() == null
							|| admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {

							isProgramChoosen = Boolean.TRUE;
						}	
				}
				enquiryStudentDetail.setEnquiry(dbEnquiry);
				Set<EnquiryStudentDetail> set=new HashSet<>();
				set.add(enquiryStudentDetail);
				dbEnquiry.setEnquiryStudentDetails(set);
			 	EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
			 
			 	//set follow up date
			 	if(enquiry.getFollowUpDate()!=null){
			 		enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
			 	}else{
			 		enquiryFollowUp.setFollowUpDate(new Date());
			 	}
			 	enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
			 	enquiryFollowUp.setEnquiry(dbEnquiry);
				enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
				// This is the first follow-up, numbered 0 and marked latest. It falls back to the
				// current time when the enquiry has no follow-up date.
				enquiryFollowUp.setFollowUpNo((short) 0);
				enquiryFollowUp.setWhetherDeleted(false);
				enquiryFollowUp.setIsLatestFollowUp(true);
				enquiryFollowUps.add(enquiryFollowUp);
				dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);
				
			 	// When no detail chose a listed program, the type is replaced by a reference
			 	// holding only id 2.
			 	if(Boolean.FALSE.equals(isProgramChoosen))
			 	{
			 		EnquiryType Counselling = new EnquiryType();
			 		Counselling.setId(2l);
			 		dbEnquiry.setEnquiryType(Counselling);
			 	}
				if(isAUn!=null && isAUn.equals(Boolean.TRUE))
				{
				
					// With isAUn set, an enquiry is saved only if at least one admission detail
					// passed validation, and its admission details are cut down to those that
					// passed.
					if(isNewEnquiryNeeded) {
					enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);
					long generatedId = this.enquiryDAO.create(dbEnquiry);
					// This overwrites the id on every save, so only the last generated id
					// survives.
					enquiry.setId(generatedId);
					detailCode = dbEnquiry.getCode();											
					if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
						// The " ID: <code>  Student Name:  ..." layout is parsed back further down
						// by splitting on "ID: " and whitespace, so both places must change
						// together. The last name is preferred over the middle name.
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentLastName());

					} else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName());
					}
					
					mapFiltered.put(key, enquiryStudentDetail);
					}
				}
				else
				{
					long generatedId = this.enquiryDAO.create(dbEnquiry);
					enquiry.setId(generatedId);
					detailCode = dbEnquiry.getCode();
					
					if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentLastName());

					} else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName());
					}
					
					mapFiltered.put(key, enquiryStudentDetail);
				
				}
			}
			
			if(isAUn!=null && isAUn.equals(Boolean.TRUE)) {
				// If every admission detail was a duplicate, the result gets the all-duplicate
				// value with sequence 2.
				if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
					finalMsg.append(finalMsgAllDuplicate);
					finalMsg.append("*").append(2);
					result.setValue(finalMsgAllDuplicate);
					result.setSequence(2);
				}
					// If some details were duplicates and some were saved, the result gets
					// sequence 3. Plural or singular depends on whether the message holds a comma.
					if (duplicateStudentPresent && ifAnyNewEnquiryNeeded) {
						finalMsg = new StringBuilder(
								finalMsg.toString().replace(",$", ""));
						if (finalMsg.toString().contains(",")) {
							// plural
							
							finalMsg.append("Leads for ").append(finalMsg);
							finalMsg.append(finalMsgPartialyDuplicatePlurel);
							result.setValue(finalMsgPartialyDuplicatePlurel);
							
						} else {
							// singular
							
							finalMsg.append("Leads for ").append(finalMsg);
							finalMsg.append(finalMsgPartialyDuplicateSingular);
							result.setValue(finalMsgPartialyDuplicateSingular);
						}
						finalMsg.append("*").append(3);
						result.setSequence(3);
							
						}
					
			}
			
		if(isAUn!=null && isAUn.equals(Boolean.TRUE)) {
			map = mapFiltered;
			}
		}

		/********************** Merging ends ***********************************************/

		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);

		// This runs after the duplicate handling, so when any enquiry was saved it replaces the
		// code, value and sequence set there with the last looked-up code, msg and sequence 1.
		if(msg.equals("SUCCESS")){
			String msgEnqDetails = msg+"#"+details;
			int hashIndex =msgEnqDetails.indexOf('#');
			String enquiryDetail = msgEnqDetails.substring(hashIndex + 1, msgEnqDetails.length());
			if(enquiryDetail.contains("ID:")){
				String trimCode = enquiryDetail.trim();
				// Worked example: " ID: E1  Student Name:  A B, ID: E2  Student Name:  C" trims
				// and splits into "", "E1  Student Name:  A B, " and "E2  Student Name:  C". The
				// empty chunk is skipped, the first token of each other chunk is taken as a code,
				// and the result keeps the code found for E2.
				String[] enquiryCodes = trimCode.split("ID: ");
				for (String enqCode : enquiryCodes) {
					String [] codes = enqCode.split("\\s+");
					if(! "".equals(enqCode.trim())){
						NameValueModel enuiryModel  = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						enquiryCode  = enuiryModel.getCode();
					}

				}
				result.setCode(enquiryCode);
				result.setValue(msg);
				result.setSequence(1);
			}
		}
	// Events fire on every call, even when nothing was saved. The context carries enquiry.getId(),
	// which holds only the id of the last enquiry created.
	Object[] contextData = new Object[] { enquiry.getId() };
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
		this.userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);

		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
		return result;
	}

	

}
