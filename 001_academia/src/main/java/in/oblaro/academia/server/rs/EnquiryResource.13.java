package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSDuplicateEnquiryModel;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryUtmDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.EnquiryUtmDetail;
import in.oblaro.academia.server.entity.customfields.EnquiryCustomFieldData;
import in.oblaro.academia.server.model.CheckDuplicateEnquiryModel;
import in.oblaro.academia.server.service.EnquiryDefaultUserService;
import in.oblaro.academia.server.service.EnquiryMultipleModeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource{

	// lets only one enquiry save/update run at a time
	static Semaphore semaphore = new Semaphore(1);

	@Autowired
	private EnquiryService enquiryService;
	
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;
	
	@Autowired
	DozerBeanMapper mapper;
	
	@Autowired
	public EnquiryMultipleModeService enquiryMultipleModeService; 
	
	@Autowired
	public EnquiryDefaultUserService enquiryDefaultUserService; 
			
	private static final Logger logger = LogManager.getLogger();
	
	private static final Logger LOGGER = LogManager.getLogger(EnquiryResource.class);

	@POST
	@Path("/updateEnquiryOnlineAUN")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	  @ApiOperation(value = "Save Record", response = String.class)
	public WSNameValue updateEnquiryOnlineAUN(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
		semaphore.acquire();
		String msgEnqDetails = "";
		WSNameValue validationResult = null;
		try {
			Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
			WSEnquiryStudentDetails wsEnquiryStudentDetail = null;
			for(WSEnquiryStudentDetails wsEnquiryStudentDetails:wsEnquiryStudentDetailSet) {
				if(wsEnquiryStudentDetails.getId() != null) {
					wsEnquiryStudentDetail = wsEnquiryStudentDetails;
				}
			}
			validationResult = enquiryService.updateEnquiryOnlineAUN(wsEnquiry,wsEnquiryStudentDetail);
			
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsEnquiryStudentDetail.getId());		
			Enquiry enqury = enquiryStudentDetail.getEnquiry();
			if(wsEnquiryStudentDetail.getCurrentGrade() != null) {
				CurrentGrade currentGrade = new CurrentGrade();
				currentGrade.setId(wsEnquiryStudentDetail.getCurrentGrade().getId());
				enquiryStudentDetail.setCurrentGrade(currentGrade);
			}
			enquiryStudentDetail.setGradeElevenAverage(wsEnquiryStudentDetail.getGradeElevenAverage());
			EnquiryStudentDetail enquiryStudentDetailTempForUpdate = MappingUtil.includeCustomData(mapper,wsEnquiryStudentDetail,EnquiryStudentDetail.class);
			enquiryStudentDetailsService.deleteEnquiryStudentSchoolSubject(wsEnquiryStudentDetail.getId());
			
			enquiryStudentDetail.setEnquiryStudentSchoolSubject(enquiryStudentDetailTempForUpdate.getEnquiryStudentSchoolSubject());
			for(EnquiryStudentSchoolSubject enquiryStudentSchoolSubject:enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
				enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
			}
			enquiryStudentDetail.setEnquiryStudentDetailCustomData(enquiryStudentDetailTempForUpdate.getEnquiryStudentDetailCustomData());
			enquiryStudentDetail.setAlternateMobileCountryCode(wsEnquiryStudentDetail.getAlternateMobileCountryCode());
			enquiryStudentDetail.setAlternateMobileNo(wsEnquiryStudentDetail.getAlternateMobileNo());
			enquiryStudentDetail.setNationalId(wsEnquiryStudentDetail.getNationalId());
			enquiryStudentDetail.setIsLearnerSACitizen(wsEnquiryStudentDetail.getIsLearnerSACitizen());			
			
			
			enquiryStudentDetail.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
			enquiryStudentDetail.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
			enquiryStudentDetail.setStudentMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
			enquiryStudentDetail.setMobileCountryCode(wsEnquiryStudentDetail.getMobileCountryCode());
			enquiryStudentDetail.setMobileNumber(wsEnquiryStudentDetail.getMobileNumber());
			enquiryStudentDetail.setEmailId(wsEnquiryStudentDetail.getEmailId());
			enquiryStudentDetail.setStudentDateOfBirth(wsEnquiryStudentDetail.getStudentDateOfBirth());
			enquiryStudentDetailsService.update(enquiryStudentDetail);
			
			 Set<EnquiryUtmDetail> studentUtmset=new HashSet<EnquiryUtmDetail>();
		    if(wsEnquiry.getEnquiryUtmDetails()!=null && !wsEnquiry.getEnquiryUtmDetails().isEmpty()){
		    	for(WSEnquiryUtmDetail wsEnquiryUtmDetail : wsEnquiry.getEnquiryUtmDetails()){
		    			studentUtmset.add(mapper.map(wsEnquiryUtmDetail,EnquiryUtmDetail.class));
		    	}
		    
		    	if(studentUtmset!=null && !studentUtmset.isEmpty()){
		    			enqury.setEnquiryUtmDetails(studentUtmset);
		    	}
		    }
			
			if(validationResult.getValue().contains("ADMISSION_CONVERSION_NEEDED")){
				EnquiryType enquiryTypeAdmission = new EnquiryType();
				enquiryTypeAdmission.setId(1L);
				enqury.setEnquiryType(enquiryTypeAdmission);
			}
			
			if(wsEnquiry.getEducationDepartment() != null){
				EducationDepartment educationDepartment = new EducationDepartment();
				educationDepartment.setId(wsEnquiry.getEducationDepartment().getId());
				enqury.setEducationDepartment(educationDepartment);
			}else{
				enqury.setEducationDepartment(null);
			}
			if(wsEnquiry.getCampaignSchool() != null){
				CampaignSchool campaignSchool = new CampaignSchool();
				campaignSchool.setId(wsEnquiry.getCampaignSchool().getId());
				enqury.setCampaignSchool(campaignSchool);
			}else{
				enqury.setCampaignSchool(null);
			}
			if(wsEnquiry.getCampaignNew() != null){
				CampaignNew campaignNew = new CampaignNew();
				campaignNew.setId(wsEnquiry.getCampaignNew().getId());
				enqury.setCampaignNew(campaignNew);
			}else{
				enqury.setCampaignNew(null);
			}
			if(wsEnquiry.getCampaign()!=null){
				Campaign campaign = new Campaign();
				campaign.setId(wsEnquiry.getCampaign().getId());
				enqury.setCampaign(campaign);
			}else{
				enqury.setCampaign(null);
			}

			Enquiry customMapper = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
			enqury.setEnquiryCustomFieldDatas(customMapper.getEnquiryCustomFieldDatas());
			enqury.setSchoolPriority(wsEnquiry.getSchoolPriority());
			enqury.setAlternateCountryCode(wsEnquiry.getAlternateCountryCode());
			enqury.setAlternatePhoneNo(wsEnquiry.getAlternatePhoneNo());
			enqury.setRemark(wsEnquiry.getRemark());
			enqury.setEnquirySource(customMapper.getEnquirySource());
			enqury.setRegisteredByType(wsEnquiry.getRegisteredByType());
			enqury.setMiddleName(wsEnquiry.getMiddleName());
			enqury.setUser(customMapper.getUser());
			enqury.setAssignedToUser(customMapper.getUser());
			enqury.setFollowUpUser(customMapper.getFollowUpUser());
			enquiryService.update(enqury);
		
			List<EnquiryMultipleMode> enquiryMultipleMode = null;
			enquiryMultipleModeService.deleteEnquiryMultipleModeByEnquiryId(enqury.getId());
			if(customMapper.getEnquiryMultipleMode() != null && customMapper.getEnquiryMultipleMode().size() > 0) {
				enquiryMultipleMode = new ArrayList<EnquiryMultipleMode>();
				for(EnquiryMultipleMode enquiryMode : customMapper.getEnquiryMultipleMode()) {
					enquiryMode.setEnquiry(enqury);
					enquiryMultipleMode.add(enquiryMode);
				}
				enquiryMultipleModeService.createAll(enquiryMultipleMode);
			}
			
		}catch(Exception e){
			logger.log(Level.WARN, "Exception", e);
		} finally {
			semaphore.release();
		}
		WSNameValue wsNameValue = new WSNameValue();
		if(validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
			if(msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
				String [] msgArr = msgEnqDetails.split(" ");
				if(msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
					wsNameValue.setCode(msgArr[2]);
					wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
				}
				wsNameValue.setSequence(1);
				return wsNameValue;
			} else {
				return wsNameValue;
			}
		} else {
			return validationResult;
		}
	
	}
	
	@POST
	@Path("/checkDuplicateEnquiry")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSDuplicateEnquiryModel checkDuplicateEnquiry(CheckDuplicateEnquiryModel model) {
		WSDuplicateEnquiryModel wsData = new WSDuplicateEnquiryModel();
		Enquiry enquiry = enquiryService.checkDuplicateEnquiry(model);
		if(enquiry != null && enquiry.getId() != null) {
			wsData.setId(enquiry.getId());
			wsData.setEnquiryCode(enquiry.getCode());
			String enquiryStatus=null;
			if(StringUtils.isNotEmpty(enquiry.getStatus())) {
				enquiryStatus=enquiry.getStatus().equals("O") ? "Open" : "Closed";
			}
			wsData.setEnquiryStatus(enquiryStatus);
			wsData.setIsDuplicateEnquiry(true);
		} else {
			wsData.setIsDuplicateEnquiry(false);
		}
		return wsData;
	}
	
	
	
	@POST
	@Path("/saveEnquiryOnlineBedaya")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	  @ApiOperation(value = "Save Record", response = String.class)
	public List<WSNameValue> saveEnquiryOnlineBedaya(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
		semaphore.acquire();
		List<WSNameValue> validationResult = null;
		try {
			Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
			
			Set<EnquiryStudentDetail> studentset = new HashSet<EnquiryStudentDetail>();
			for( WSEnquiryStudentDetails  wsEnquiryStudentDetails :  wsEnquiry.getEnquiryStudentDetails()){
				studentset.add(MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetails, EnquiryStudentDetail.class));
			}
			enquiry.setEnquiryStudentDetails(studentset);
			enquiry.setNoOfFollowup(0);
			if(enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId()==null){
				enquiry.setCampaignNew(null);
			}
			enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
		
			validationResult = enquiryService.createEnquiryBedaya(enquiry); 
		}catch(Exception e){
			logger.log(Level.WARN, "Unable to save Enquiry Online Bedaya",e);
		} finally {
			semaphore.release();
		}
		
		return validationResult;
	}
	
	@POST
	@Path("/popiaStatusUpdate")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public String popiaStatusUpdate(List<WSEnquiry> wsEnquiryList) {
		List<Enquiry> list = new ArrayList<Enquiry>();
		for(WSEnquiry wsEnquiry: wsEnquiryList) {
			Enquiry enquiry = enquiryService.findById(wsEnquiry.getId());
			enquiry.setPopiaStatus(wsEnquiry.getPopiaStatus());
			list.add(enquiry);
		}	
		if(!list.isEmpty()) {
			enquiryService.updateAll(list);
			return "Success";
		}
		return "Failure";
		
	}

	

	@GET
	@Path("/findDefaultUserByAL")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSNameValue findDefaultUserByAL(@QueryParam("enqTypeId") Long enqTypeId, @QueryParam("academyLocationId") Long academyLocationId) {
		EnquiryDefaultUser findDefaultUser = enquiryDefaultUserService.findDefaultUserByAL(enqTypeId,academyLocationId);
		WSNameValue wSNameValue = new WSNameValue();
		wSNameValue.setId(findDefaultUser.getDefaultUser().getId());
		wSNameValue.setValue(findDefaultUser.getDefaultUser().getPrintName());
		return wSNameValue;
	}
	
	@POST
	@Path("/saveEnquiryOnlineBoitekanelo")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public WSNameValue saveEnquiryOnlineBoitekanelo(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
		semaphore.acquire();
		String msgEnqDetails = "";
		WSNameValue validationResult = null;
		try {
			Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
			WSEnquiryStudentDetails wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
			List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
			validationResult = enquiryService.validateOnlineEnquiryVGU(wsEnquiry,wsEnquiryStudentDetail,wsEnquiryAdmissionDetail);
			if(validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
				Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
				EnquiryStudentDetail enquiryStudentDetail = MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetail, EnquiryStudentDetail.class);
				Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<EnquiryStudentDetail>();
				enquiryStudentDetailSet.add(enquiryStudentDetail);
				enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
				enquiry.setNoOfFollowup(0);
				if(enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId()==null){
					enquiry.setCampaignNew(null);
				}
				Set<EnquiryAddress> enqAddList = new HashSet<EnquiryAddress>();
				EnquiryAddress enquiryAddress = new EnquiryAddress();
				Address add1 = new Address();
				if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
					final Country country = new Country();
					country.setId(wsEnquiry.getCountry().getId());
					add1.setCountry(country);
					if (wsEnquiry.getCountryRegion() != null && wsEnquiry.getCountryRegion().getId() != null) {
						final CountryRegion countryRegion = new CountryRegion();
						countryRegion.setId(wsEnquiry.getCountryRegion().getId());
						add1.setCountryRegionByCountryRegionId(countryRegion);
					}
					if (wsEnquiry.getCity() != null && wsEnquiry.getCity().getId() != null) {
						final City city = new City();
						city.setId(wsEnquiry.getCity().getId());
						add1.setCity(city);
					}
				}
				enquiryAddress.setAddress(add1);
				enquiryAddress.setEnquiry(enquiry);
				enqAddList.add(enquiryAddress);
				enquiry.setEnquiryAddresses(enqAddList);
				msgEnqDetails = enquiryService.createEnquiryOnlineBoitekanelo(enquiry,wsEnquiry.getUser().getId());	
			}
		} catch (Exception e) {
			LOGGER.error("[EnquiryResource] saveEnquiryOnlineBoitekanelo.", e );
		} finally {
			semaphore.release();
		}
		WSNameValue wsNameValue = new WSNameValue();
		if(validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
			if(msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
				String [] msgArr = msgEnqDetails.split(" ");
				if(msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
					wsNameValue.setCode(msgArr[2]);
					wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
				}
				wsNameValue.setSequence(1);
				return wsNameValue;
			} else {
				return wsNameValue;
			}
		} else {
			return validationResult;
		}
	}
	
	private Set<EnquiryCustomFieldData> mapCustomData(Set<WSCustomData> enquiryCustomFieldDatas,
			Enquiry enquiry) {
		Set<EnquiryCustomFieldData> enquiryCustomFieldDataset = new HashSet<EnquiryCustomFieldData>();
		for (WSCustomData customData : enquiryCustomFieldDatas) {
			final EnquiryCustomFieldData enquiryCustomFieldData = new EnquiryCustomFieldData();
			enquiryCustomFieldData.setCf1(customData.getCf1());
			enquiryCustomFieldData.setCf2(customData.getCf2());
			enquiryCustomFieldData.setCf3(customData.getCf3());
			enquiryCustomFieldData.setCf4(customData.getCf4());
			enquiryCustomFieldData.setCf5(customData.getCf5());
			enquiryCustomFieldData.setCf6(customData.getCf6());
			enquiryCustomFieldData.setCf7(customData.getCf7());
			enquiryCustomFieldData.setCf8(customData.getCf8());
			enquiryCustomFieldData.setCf9(customData.getCf9());
			enquiryCustomFieldData.setCf10(customData.getCf10());
			enquiryCustomFieldData.setCf11(customData.getCf11());
			enquiryCustomFieldData.setCf12(customData.getCf12());
			enquiryCustomFieldData.setCf13(customData.getCf13());
			enquiryCustomFieldData.setCf14(customData.getCf14());
			enquiryCustomFieldData.setCf15(customData.getCf15());
			enquiryCustomFieldData.setCf16(customData.getCf16());
			enquiryCustomFieldData.setCf17(customData.getCf17());
			enquiryCustomFieldData.setCf18(customData.getCf18());
			enquiryCustomFieldData.setCf19(customData.getCf19());
			enquiryCustomFieldData.setEnquiry(enquiry);
			enquiryCustomFieldData.setId(null);
			enquiryCustomFieldData.setVersion(0L);
			enquiryCustomFieldDataset.add(enquiryCustomFieldData);

		}
		return enquiryCustomFieldDataset;
	}
}
