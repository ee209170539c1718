package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ResourceUtils;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	@Autowired
	@Qualifier(value = "enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private CampaignNewService campaignNewService;
	
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createEnquiryOnlineBoitekanelo(Enquiry enquiry, Long enquiryUserId) throws Exception {
		// Each later failing check overwrites msg, so the last failure wins. A missing default
		// priority hides a missing default stage.
		String msg = "SUCCESS";
		String detailCode="";
		List<String> enquiryDetails = new ArrayList<>();
		List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = false;
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
					// A stage already on the enquiry is kept, but finding a default still counts
					// as success.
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
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}
		Boolean setDefaultPriority = false;
		List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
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

		LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
		HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();
		
		
		
		// Enquiries are created only when both defaults exist and the type's name or code is
		// "Admission". Otherwise msg can still be SUCCESS with empty details. getEnquiryType()
		// must not be null.
		if (setDefaultStage && setDefaultPriority && (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission") || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
			for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
				// Student details with the same merge key collapse into the first one seen. A
				// later duplicate only donates its admission details.
				if (map.get(merge(enquiryStudentDetail)) != null) {
					EnquiryStudentDetail esd = map.get(merge(enquiryStudentDetail));
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
											.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(esd);
						esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
					}
				} else {
					map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
					enquiryStudentDetail.setEnquiry(enquiry);
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
							.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
			}
			for (Map.Entry<String, EnquiryStudentDetail> mapElement : map.entrySet()) {
				EnquiryStudentDetail enquiryStudentDetail = mapElement.getValue();
				// Each student group gets its own copy of the enquiry.
				Enquiry dbEnquiry = cloneEnquiry(enquiry);
				dbEnquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
				Set<EnquiryFollowUp> enquiryFollowUps =new HashSet<EnquiryFollowUp>();
				Boolean isProgramChoosen = Boolean.FALSE;
				Boolean isCouncelingEnquiryNeeded = Boolean.FALSE;
				
				
				//without any program detail a counselling enquiry is created instead
				if(enquiryStudentDetail.getAdmissionEnquiryDetails()==null 
						|| enquiryStudentDetail.getAdmissionEnquiryDetails().isEmpty()) {
					isCouncelingEnquiryNeeded = Boolean.TRUE;
				}
				
				if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null
						&& !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
					for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail
							.getEnquiryStudentSchoolSubject()) {
						enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
				// A program counts as chosen if at least one admission detail is not flagged
				// "other". A null flag counts as not other.
				Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
				while (iterator.hasNext()) {
					AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
					if (admissionEnquiryDetail.getWhetherProgramOtherSelected() != null && admissionEnquiryDetail
							.getWhetherProgramOtherSelected()) {
						continue;
					} else {
						isProgramChoosen = Boolean.TRUE;
					}
				}
				if (enquiryStudentDetail.getFatherSalutation() != null) {
					if (enquiryStudentDetail.getFatherSalutation().getId() == null) {

						enquiryStudentDetail.setFatherSalutation(null);
					}
				}

				// Without a father first name, every father field is cleared so no partial father
				// record is saved.
				if (org.springframework.util.StringUtils.isEmpty(enquiryStudentDetail.getFatherFirstName())) {
					enquiryStudentDetail.setFatherSalutation(null);
					enquiryStudentDetail.setFatherFirstName(null);
					enquiryStudentDetail.setFatherMiddleName(null);
					enquiryStudentDetail.setFatherLastName(null);
					enquiryStudentDetail.setFatherEmailId(null);
					enquiryStudentDetail.setFatherPhoneCountryCode(null);
					enquiryStudentDetail.setFatherPhoneNo(null);
				}
				enquiryStudentDetail.setEnquiry(dbEnquiry);
				Set<EnquiryStudentDetail> set = new HashSet<>();
				set.add(enquiryStudentDetail);

				dbEnquiry.setEnquiryStudentDetails(set);
				EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
				if(enquiry.getFollowUpDate()!=null) {
					enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
				}else {
					enquiryFollowUp.setFollowUpDate(new Date());
				}
				enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
				enquiryFollowUp.setEnquiry(dbEnquiry);

				enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
				enquiryFollowUp.setFollowUpNo((short)0);
				enquiryFollowUp.setWhetherDeleted(false);
				enquiryFollowUp.setIsLatestFollowUp(true);
				
				enquiryFollowUps.add(enquiryFollowUp);
				dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);
				// With no real program, the enquiry is saved as a COUNSELLING enquiry instead.
				if(!isProgramChoosen || isCouncelingEnquiryNeeded.equals(Boolean.TRUE)) {
					EnquiryType Counselling= new EnquiryType();
					Counselling =enquiryTypeDAO.enquriyTypeByCode("COUNSELLING");
                    dbEnquiry.setEnquiryType(Counselling);
				}
				Boolean otherProgramselected =Boolean.FALSE;
				Long programId= null;
				Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<EnquiryStudentDetail>(0);
				Set<AdmissionEnquiryDetail> admissionEnquiryDetails = new HashSet<AdmissionEnquiryDetail>(0);
				// These values come from the incoming enquiry, not from dbEnquiry. The admission
				// details of the last student iterated win, and programId ends as the last
				// non-other program.
				enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
				
				for(EnquiryStudentDetail enqStudentDetail : enquiryStudentDetails) {
					admissionEnquiryDetails = enqStudentDetail.getAdmissionEnquiryDetails();
				}
				
                for(AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
                	otherProgramselected =admissionEnquiryDetail.getWhetherProgramOtherSelected();
                	if(!otherProgramselected) {
                		programId = admissionEnquiryDetail.getProgram().getId();
                	}
                    
                }
               
                // The calling user owns the enquiry only when a program id exists, the type is
                // still Admission and the last detail is not "other". Otherwise the default user
                // for the academy location and enquiry type is used, taking the first row.
                if(programId != null) {
                	 if(dbEnquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")) {
                		 if(!otherProgramselected) {
	 	               	 		User user = new User();
	    					 		user.setId(enquiryUserId);
	    					 		dbEnquiry.setUser(user);
                		 }
                	 }
                }else {
                	List<AcademyLocationModel> alData =enquiryDAO.findDefaultUserEnquiry(dbEnquiry.getAcademyLocation().getId(),dbEnquiry.getEnquiryType().getId());
                	if(!alData.isEmpty()) {
                		User enqUser = new User();
                		if(alData.get(0)!= null) {
                			enqUser.setId(alData.get(0).getEnqDefaultUser());
                    		dbEnquiry.setUser(enqUser);
	                	}
					}
                	
                }
				// enquiry's id is overwritten on every pass, so afterwards it holds the last
				// created id.
				long generatedId = enquiryDAO.create(dbEnquiry).longValue();
				
				enquiry.setId(generatedId);

				// The code is read only after create.
				detailCode = dbEnquiry.getCode();
				// The name is first plus last, else first plus middle, else first alone, e.g. "
				// ID: E1  Student Name:  Ann Lee".
				if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentLastName())) {
					enquiryDetails.add(" ID: " + detailCode+"  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
							+ enquiryStudentDetail.getStudentLastName());
				} else if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentMiddleName())) {
					enquiryDetails.add(" ID: " + detailCode+"  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
							+ enquiryStudentDetail.getStudentMiddleName());
				} else {
					enquiryDetails.add(" ID: " + detailCode+"  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
				}
			}

		}
		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if(msg.equals("SUCCESS")) {
			String msgEnqDetails = msg+"#"+details;
			// This strips the "SUCCESS#" prefix again, leaving only the joined details.
			String enquiryDetail =msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if(enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				// Splitting "ID: E1  Student Name:  Ann, ID: E2 ..." gives "", "E1  Student Name:
				// Ann, " and "E2 ...". The empty first part is skipped, and the first token of
				// each part is the code. This relies on codes holding no whitespace and names not
				// containing "ID: ".
				String[] enquiryCodes = trimCode.split("ID: ");
				for (String enqCode : enquiryCodes) {
					String[] codes = enqCode.split("\\s+");
					if (!"".equals(enqCode.trim())){
						NameValueModel enquiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						/*
						 * Fire the enquiry creation events for each created enquiry.
						 */
						final Object[] contextData = { enquiryModel.getId() };
						// Six events fire for each created enquiry, only when msg is SUCCESS,
						// inside the same transaction.
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
						userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
					}
				}
			}
		}
		return msg+"#"+details;
	}

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Enquiry findObjById(Long id) {
		return enquiryDAO.findObjById(id);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Enquiry> searchEnquirerByName(String name, List<Long> academyLocationId, Long page, int limit) {
		DataListCriteria dataListCriteria = null;
		// Paging applies only when page is given and limit is non-zero. Otherwise null criteria go
		// to the DAO.
		if(page!=null && limit != 0) {
    		dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
    	}
		return enquiryDAO.searchEnquirerByName(name,academyLocationId,dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findEnquiryByEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		return enquiryDAO.findEnquiryByEnquiryStudentDetailId(enquiryStudentDetailId);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findByEnquiryIdForLinkedApplication(Long id) {
		return enquiryDAO.findByEnquiryIdForLinkedApplication(id);
	}
	
	private void setBuzzCampaign(WSEnquiryRevamp wsEnquiry) {
		if (wsEnquiry.getCampaignCodeNew() != null && !wsEnquiry.getCampaignCodeNew().trim().isEmpty()) {
			Long campaignId = campaignNewService.getCampaignIdByCampaignCode(wsEnquiry.getCampaignCodeNew().trim());
			// The campaign is set only for a non-blank code that resolves to a positive id.
			// Otherwise wsEnquiry is left unchanged.
			if (campaignId != null && campaignId > 0) {
				wsEnquiry.setCampaignNew(new WSNameValue(campaignId));
			}
		}
	}
	
	
	
	

}
