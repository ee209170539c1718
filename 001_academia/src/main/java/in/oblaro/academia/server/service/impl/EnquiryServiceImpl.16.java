package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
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
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;
	
	/**
	 * Creates one enquiry per distinct student from an online submission and returns a status with
	 * the created codes.
	 */
	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public String createEnquiryOnlineFalseBay(Enquiry enquiry,boolean oumFlag) throws Exception{
		String msg = "SUCCESS";
		String detailCode = "";
		String studentName = "";
		List<String> enquiryDetails = new ArrayList<String>();
		//Check the default intermediate stage exists or not
		List<EnqIntermediateType> enqIntermediateTypesList = this.enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = Boolean.valueOf(false);
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				// Only the first stage flagged default counts. A stage already on the enquiry is
				// kept, but the flag still records that a default exists.
				if ((enqIntermediateType == null) || (!enqIntermediateType.getWhetherDefault())) {
					continue;
				}
				if (enquiry.getEnqIntermediateType() == null) {
					enquiry.setEnqIntermediateType(enqIntermediateType);
				}
				setDefaultStage = Boolean.valueOf(true);
				break;
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
			msg = "STAGE_NOT_FOUND";
		}

		if (!setDefaultStage.booleanValue()) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}

		//Check the default priority exists or not
		List<EnquiryPriority> enquiryPriorityList = this.enquiryPriorityDAO.findAll();
		Boolean setDefaultPriority = Boolean.valueOf(false);
		if (enquiryPriorityList != null) {
			for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
				if ((enquiryPriority == null) || (!enquiryPriority.getWhetherDefault())) {
					continue;
				}
				if (enquiry.getEnquiryPriority() == null) {
					enquiry.setEnquiryPriority(enquiryPriority);
				}
				setDefaultPriority = Boolean.valueOf(true);
				break;
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
			msg = "PRIORITY_NOT_FOUND";
		}
		// This overwrites any stage status set above, so a missing default priority is reported
		// even when the stage check also failed. Any status other than SUCCESS skips creation and
		// events.
		if (!setDefaultPriority) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
			msg = "NO_DEFAULT_PRIORITY";
		}

		LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);

		HashMap<String, EnquiryStudentDetail> map = new HashMap();
		// Records are built only when both defaults exist and the type is Admission by name or by
		// code. The enquiry type must be non-null.
		if ((setDefaultStage) && (setDefaultPriority) && ((enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")) || ("Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode())))) {
			for (Iterator detailIterator = enquiry.getEnquiryStudentDetails().iterator(); detailIterator.hasNext();) {
				EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail)detailIterator.next();
				// Student details with the same merge key collapse into the first one seen. Later
				// duplicates hand their admission details to it and are not saved themselves.
				if (map.get(merge(enquiryStudentDetail)) != null) {
					EnquiryStudentDetail esd = (EnquiryStudentDetail)map.get(merge(enquiryStudentDetail));
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(esd);
						esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
					}
				}
				else {
					map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
					enquiryStudentDetail.setEnquiry(enquiry);
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
			}
				// One enquiry is created per distinct student. HashMap order is unspecified, so
				// the created codes and their events may not follow the input order.
				for (Map.Entry<String, EnquiryStudentDetail> mapElement : map.entrySet()) {
					EnquiryStudentDetail enquiryStudentDetail = mapElement.getValue();
					Enquiry dbEnquiry = cloneEnquiry(enquiry);
					dbEnquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();
					Boolean isProgramChoosen = Boolean.FALSE;
					Boolean isCouncelingEnquiryNeeded = Boolean.FALSE;
					if ((enquiryStudentDetail.getAdmissionEnquiryDetails() == null) || (enquiryStudentDetail.getAdmissionEnquiryDetails().isEmpty())) {
						isCouncelingEnquiryNeeded = Boolean.TRUE;
					}
					if ((enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null) && (!enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty())) {
						for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
							enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
						}
					}
					// A single detail not marked "other" is enough to count as a chosen program. A
					// null flag counts as not "other".
					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = (AdmissionEnquiryDetail)iterator.next();
						if ((admissionEnquiryDetail.getWhetherProgramOtherSelected() != null) && (admissionEnquiryDetail.getWhetherProgramOtherSelected())) {
							continue;
						}
						isProgramChoosen = Boolean.TRUE;
					}
					// A salutation with no id is treated as not chosen.
					if ((enquiryStudentDetail.getFatherSalutation() != null) && (enquiryStudentDetail.getFatherSalutation().getId() == null)) {
						enquiryStudentDetail.setFatherSalutation(null);
					}
					// A blank father first name discards every father field, so father data
					// without a first name is never stored.
					if (org.springframework.util.StringUtils.isEmpty(enquiryStudentDetail.getFatherFirstName())) {
						enquiryStudentDetail.setFatherSalutation(null);
						enquiryStudentDetail.setFatherFirstName(null);
						enquiryStudentDetail.setFatherMiddleName(null);
						enquiryStudentDetail.setFatherLastName(null);
						enquiryStudentDetail.setFatherEmailId(null);
						enquiryStudentDetail.setFatherPhoneCountryCode(null);
						enquiryStudentDetail.setFatherPhoneNo(null);
					}
					// The detail moves onto its own clone, which carries only this student.
					enquiryStudentDetail.setEnquiry(dbEnquiry);
					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);
					// Each new enquiry starts with one follow-up, numbered 0 and marked latest. It
					// is assigned to the submitted follow-up user and dated now when no date was
					// given.
					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					if (enquiry.getFollowUpDate() != null) {
						enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					} else {
						enquiryFollowUp.setFollowUpDate(new Date());
					}
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					enquiryFollowUp.setFollowUpNo(Short.valueOf((short)0));
					enquiryFollowUp.setWhetherDeleted(false);
					enquiryFollowUp.setIsLatestFollowUp(true);
					enquiryFollowUps.add(enquiryFollowUp);
					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);
					// With no chosen program or no admission details, this record becomes a
					// counselling enquiry. The submitted enquiry's type is left unchanged.
					if (!isProgramChoosen.booleanValue() || isCouncelingEnquiryNeeded.equals(Boolean.TRUE)) {
						EnquiryType Counselling = new EnquiryType();
						Counselling = this.enquiryTypeDAO.enquriyTypeByCode("COUNSELLING");
						dbEnquiry.setEnquiryType(Counselling);
					}

					Boolean otherProgramselected = Boolean.FALSE;
					Long programId = null;
					Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<EnquiryStudentDetail>(0);
					Set<AdmissionEnquiryDetail> admissionEnquiryDetails = new HashSet<AdmissionEnquiryDetail>(0);
					enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
					// The program owner is taken from the submitted enquiry's student details, not
					// from the current map entry. This loop keeps the admission details of the
					// last student detail iterated.
					for (EnquiryStudentDetail enqStudentDetail : enquiryStudentDetails) {
						admissionEnquiryDetails = enqStudentDetail.getAdmissionEnquiryDetails();
					}
					// After this loop programId is the last non-"other" program, and
					// otherProgramselected is the flag of the last detail. Each flag is unboxed,
					// so it must be non-null here.
					for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
						otherProgramselected = admissionEnquiryDetail.getWhetherProgramOtherSelected();
						if (!otherProgramselected) {
							programId = admissionEnquiryDetail.getProgram().getId();
						}
					}
					if (programId != null) {
						// The type tested here may already have been switched to COUNSELLING
						// above. In that case, or when oumFlag is set, no owner is assigned by
						// this block.
						if ((dbEnquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")) && (!otherProgramselected) && (!oumFlag)) {
							Program program = this.programService.findById(programId);
							dbEnquiry.setUser(program.getUser());
						}
					} else {
						// With no listed program, the owner falls back to the first default user
						// found for the academy location and enquiry type. The User carries only
						// an id, and the academy location must be non-null.
						List<AcademyLocationModel> alData = this.enquiryDAO.findDefaultUserEnquiry(dbEnquiry.getAcademyLocation().getId(), dbEnquiry.getEnquiryType().getId());
						if (!alData.isEmpty()) {
							User enqUser = new User();
							if (alData.get(0) != null) {
								enqUser.setId(((AcademyLocationModel)alData.get(0)).getEnqDefaultUser());
								dbEnquiry.setUser(enqUser);
							}
						}
					}
					long generatedId = this.enquiryDAO.create(dbEnquiry).longValue();
					// This is overwritten on every iteration, so the caller's enquiry ends up
					// holding the id of the last record created.
					enquiry.setId(Long.valueOf(generatedId));
					detailCode = dbEnquiry.getCode();
					// The name shown is first plus last, else first plus middle, else first alone.
					if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentLastName())) {
						studentName = enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentLastName();
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + studentName);
					}
					else if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentMiddleName())){
						studentName = enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentMiddleName();
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + studentName);
					}
					else{
						studentName = enquiryStudentDetail.getStudentFirstName();
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + studentName);
					}
				}
		}
		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if (msg.equals("SUCCESS")) {
			String msgEnqDetails = msg + "#" + details;
			// With msg fixed to "SUCCESS", which holds no '#', this substring is just details,
			// e.g. "SUCCESS# ID: E1  Student Name:  A B" gives " ID: E1  Student Name:  A B".
			String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if (enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				// Splitting the trimmed "ID: E1  Student Name:  A B, ID: E2  Student Name:  C" on
				// "ID: " gives "", "E1  Student Name:  A B, " and "E2  Student Name:  C". The
				// first whitespace token of each non-blank piece is taken as the enquiry code, so
				// codes must not contain whitespace.
				String enquiryCodes[] = trimCode.split("ID: ");
				for (String enqCode : enquiryCodes) {
					String codes[] = enqCode.split("\\s+");
					// Six events fire per created enquiry, in this order, and only when msg is
					// SUCCESS.
					if (!"".equals(enqCode.trim())) {
						NameValueModel enquiryModel = this.enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						Object[] contextData = { enquiryModel.getId() };
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
						this.userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
					}
				}
			}
		}
		// The result is "STATUS#details". When a check fails, details is empty, e.g.
		// "NO_DEFAULT_PRIORITY#".
		return msg + "#" + details;
	}

	/**
	 * Fills defaults on the request objects (batch, seat configuration, owner, follow-up user) and
	 * returns a status text. "Counceling" means there is no admission detail or no listed program.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public String validateAdmissionDetailsForFalseBay(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		String responseMsg="Batch Validation Successfull";
		if(wsEnquiryAdmissionDetail!=null){
		// Program and academy location must be non-null here.
		Long programId=wsEnquiryAdmissionDetail.getProgram().getId();
		Long intakeYearId=wsEnquiryAdmissionDetail.getIntakeYearId();
		Long academyLocationId=wsEnquiryAdmissionDetail.getAcademyLocation().getId();
		Long batchId=null;
		if(wsEnquiryAdmissionDetail.getBatch()!=null&& wsEnquiryAdmissionDetail.getBatch().getId()!=null){
		 batchId=wsEnquiryAdmissionDetail.getBatch().getId();
		}
		else{
			// A batch without an id is cleared from the request.
			wsEnquiryAdmissionDetail.setBatch(null);
		}
		Long modeOfDeliveryId=null;
		if(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM()!=null){
			modeOfDeliveryId=wsEnquiryAdmissionDetail.getModeOfDeliveryCSM().getId();
		}
		Boolean batchPartTime=null;
		wsEnquiry.setAcademyLocation(wsEnquiryAdmissionDetail.getAcademyLocation());
		// Used only when no listed program is chosen. Otherwise it is replaced by the request's
		// enquiry type id.
		Long enquiryTypeId=2L;
		// A program id of 0 means no program, so the program is cleared.
		if(programId!=null && programId.equals(0L)){
			wsEnquiryAdmissionDetail.setProgram(null);
		}
		// The other-program flag is unboxed, so it must be non-null whenever a non-zero program id
		// is given.
		if((programId!=null && !programId.equals(0L)) && (!wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected())){//a listed program is selected
		enquiryTypeId=wsEnquiry.getEnquiryType().getId();
		List<Long> academyLocationIdList=new ArrayList<Long>();
		academyLocationIdList.add(academyLocationId);
		List<Batch> batchList=new ArrayList<Batch>();
		// When a batch id is given, the list holds only a stub with that id. Otherwise batches are
		// looked up by program, intake year, location and mode of delivery.
		if(wsEnquiryAdmissionDetail.getBatch()!=null && wsEnquiryAdmissionDetail.getBatch().getId()!=null){
			Batch batch=new Batch();
			batch.setId(wsEnquiryAdmissionDetail.getBatch().getId());
			batchList.add(batch);
		}
		else{
			batchList= batchService.findAllBatchByProgramId(programId, null, null, intakeYearId, academyLocationIdList, null, true, null, null, null, null, null, null, null, batchPartTime, modeOfDeliveryId, null);
		}
	    if(batchList!=null && !batchList.isEmpty()){//check for the selected batch and for the general seat type of the enquiry
	    if(batchId!=null && !batchId.equals(0L)){
		if(batchList.size()>0){
		   Boolean isBatchExists=false;	
		 for(Batch batch:batchList){
			 if(batchId.equals(batch.getId())){//check for the selected batch is listed in the batch list
				 isBatchExists=true;
				 WSNameValue wsNameValue=mapper.map(batch, WSNameValue.class);
				 wsEnquiryAdmissionDetail.setBatch(wsNameValue);
				 // The "General" match is case-sensitive. If several configurations match, the
				 // last one is kept; if none match, the seat configuration stays as sent.
				 String seatTypeName="General";
				 List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchId(batch.getId(), null);
				 for(ProgramBatchSeatConfiguration programBatchSeatConfiguration :programBatchSeatConfigurationlist ){
						if(programBatchSeatConfiguration.getWhetherEnableEnquiry()!=null){
							SeatType seatType=programBatchSeatConfiguration.getSeatType();
								if(seatTypeName.equals(seatType.getSeatName())){
									WSNameValue wsSeatType=new WSNameValue();
									wsSeatType.setId(programBatchSeatConfiguration.getId());
									wsEnquiryAdmissionDetail.setProgramBatchSeatConfiguration(wsSeatType);
								}
							}
						}
					
				break;}
			 
		 }
			if(isBatchExists.equals(false)){
				responseMsg="Enquiry cannot be created for selected Qualification Combination";
			} 
		}
		else{
			responseMsg="Enquiry cannot be created for selected Qualification Combination";
		}
	    }
	    else{
	    		//if it is single check for the General seat type is available for the selected program and set it default
	    		if(batchList.size()==1){
	    			Batch batch=batchList.get(0);
	    			 WSNameValue wsNameValue=mapper.map(batch, WSNameValue.class);
					 wsEnquiryAdmissionDetail.setBatch(wsNameValue);
					 
	    			String seatTypeName="General";
					 List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchId(batch.getId(), null);
					 for(ProgramBatchSeatConfiguration programBatchSeatConfiguration :programBatchSeatConfigurationlist ){
							if(programBatchSeatConfiguration.getWhetherEnableEnquiry()!=null){
								SeatType seatType=programBatchSeatConfiguration.getSeatType();
									if(seatTypeName.equals(seatType.getSeatName())){
										WSNameValue wsSeatType=new WSNameValue();
										wsSeatType.setId(programBatchSeatConfiguration.getId());
										wsEnquiryAdmissionDetail.setProgramBatchSeatConfiguration(wsSeatType);
									}
								    }
									
	    		}
					 }else{
						 responseMsg="Enquiry cannot be created for selected Qualification Combination";
					 }
				 }
	    }else{
	    	responseMsg="Enquiry cannot be created for selected Qualification Combination";
	       }
		
		}else{
	    	responseMsg="Counceling";
	    }
		    // This runs whatever the batch result was. The owner is the program coordinator unless
		    // an enquiry owner default user is given, which then takes priority. A present
		    // follow-up user gets the same id, and wsEnquiry.getUser() must be non-null.
		    if(programId!=null && !programId.equals(0L) && (wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected()==Boolean.FALSE)){//a listed program is selected
		    	Program program=this.programService.findById(programId);
		    	if(program.getUser()!=null && program.getUser().getId()!=null && wsEnquiry.getEnquiryOwnerDefaultUserId()==null){
		    		Long programCordinatorId=program.getUser().getId();
	    			wsEnquiry.getUser().setId(programCordinatorId);
	    			WSNameValue followUpUser=	wsEnquiry.getFollowUpUser();
	    			if(followUpUser!=null){
	    			followUpUser.setId(programCordinatorId);}
		    	}else if(wsEnquiry.getEnquiryOwnerDefaultUserId()!=null){
		    		wsEnquiry.getUser().setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
		    		WSNameValue followUpUser=	wsEnquiry.getFollowUpUser();
	    			if(followUpUser!=null){
	    			followUpUser.setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
	    			}
		    	}
	  
		   } 
		    else{
		    	// In every other case the owner choice is left to setDefaultUser with
		    	// enquiryTypeId.
		    	setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);
		    }
	 
		}//if wsEnquiryAdmissionDetail=null
		else{
			responseMsg="Counceling";
		}
		return responseMsg;
	}
	
	
}
