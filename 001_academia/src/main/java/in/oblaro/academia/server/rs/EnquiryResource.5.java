package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAddress;
import in.oblaro.academia.common.wsentity.WSEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsForEnquiry;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.customfields.EnquiryCustomFieldData;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class provides CRUD APIs for enquiry
 *
 */
@Component
@Path("/enquiry")
@Api("Enquiry")
public class EnquiryResource {
	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
    private AddressService addressService;
	
	@Autowired
	DozerBeanMapper mapper;

	private static final Logger LOGGER = LogManager.getLogger(EnquiryResource.class);

	/**
	 * Updates an existing enquiry along with its addresses.
	 * @param wsEnquiry the enquiry data
	 * @return the id of the updated enquiry
	 * @throws ValidationException
	 */
	@POST
	@Path("/updateEnquiryAndAddress")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long updateEnquiryAndAddress(@ApiParam("Enquiry") WSEnquiry wsEnquiry) throws ValidationException {

		// Enquiry Update Start ---------------------------------------------------

		Enquiry enquiry =  enquiryService.findByEnquiryId(wsEnquiry.getId());

		if (wsEnquiry.getCampaignNew() != null) {
			CampaignNew campaignNew = new CampaignNew();
			campaignNew.setId(wsEnquiry.getCampaignNew().getId());
			enquiry.setCampaignNew(campaignNew);
		}

		Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<>(enquiryStudentDetailsService.findEnquiryStudentDetailsByEnqId(wsEnquiry.getId()));
		enquiry.setEnquiryStudentDetails(enquiryStudentDetails);

		Set<WSCustomData> wsCustomData = wsEnquiry.getCustomData();
		Set<EnquiryCustomFieldData> enquiryCustomFieldDatas = mapCustomData(wsCustomData, enquiry);
		enquiry.setEnquiryCustomFieldDatas(enquiryCustomFieldDatas);

		updateCopyEnquiryToStudentBuzz(wsEnquiry, enquiry);

		updateEnquiryAddressIfAvailable(wsEnquiry, enquiry);

		Salutation salutation = new Salutation();

         enquiry.setFirstName(wsEnquiry.getFirstName());
         enquiry.setLastName(wsEnquiry.getLastName());
         enquiry.setMiddleName(wsEnquiry.getMiddleName());
         enquiry.setPhoneNo(wsEnquiry.getPhoneNo());
         enquiry.setPrimaryeEmailId(wsEnquiry.getPrimaryeEmailId());
         
		if (wsEnquiry.getSalutation() != null && wsEnquiry.getSalutation().getId() != null) {
			salutation.setId(wsEnquiry.getSalutation().getId());
			enquiry.setSalutation(salutation);
		}
		
		DropDown finance = new DropDown();
		if (wsEnquiry.getFinance() != null && wsEnquiry.getFinance().getId() != null) {
			finance.setId(wsEnquiry.getFinance().getId());
			enquiry.setFinance(finance);
		}
		
		setPrintName(wsEnquiry, enquiry);
		setEnquiryModeDetails(wsEnquiry, enquiry);
		
		if (wsEnquiry.getAlternateCountryCode() != null) {
			enquiry.setAlternateCountryCode(wsEnquiry.getAlternateCountryCode());
		}

		if (wsEnquiry.getAlternatePhoneNo() != null) {
			enquiry.setAlternatePhoneNo(wsEnquiry.getAlternatePhoneNo());
		}

		 if (wsEnquiry.getCampaign() != null) {
			Campaign campaign = new Campaign();
			campaign.setId(wsEnquiry.getCampaign().getId());
			enquiry.setCampaign(campaign);
		}

		if (wsEnquiry.getEnquirySource() != null) {
			EnquirySource enquirySource = new EnquirySource();
			enquirySource.setId(wsEnquiry.getEnquirySource().getId());
			enquiry.setEnquirySource(enquirySource);
		}
		
		enquiry.setRegisteredByType(wsEnquiry.getRegisteredByType());

		// EnquiryAddress set start

		Set<WSEnquiryAddress> enquiryAddresses = wsEnquiry.getEnquiryAddresses();

		Set<EnquiryAddress> enquiryAddressesMain = new HashSet<>();

		for (WSEnquiryAddress wsEnqAddress : enquiryAddresses) {
			
			EnquiryAddress enquiryAddress = mapper.map(wsEnqAddress, EnquiryAddress.class);
			
			Address address = enquiryAddress.getAddress();
			
			try {
				if (address != null) {
					Country country= null;
					City city = null;
					if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getCountry() != null) {
						country = address.getCountryRegionByParentRegionId().getCountry();
						address.setCountry(country);
					}
					
					if (wsEnqAddress.getAddress() != null && wsEnqAddress.getAddress().getParentCountryRegion() != null) {
						CountryRegion countryRegion = mapper.map(wsEnqAddress.getAddress().getParentCountryRegion(), CountryRegion.class);
						if (countryRegion != null && countryRegion.getId() != null) {
							address.setCountryRegionByCountryRegionId(countryRegion);
							address.setCountryRegionByParentRegionId(countryRegion);
						}
					}
					if (wsEnqAddress.getAddress() != null && wsEnqAddress.getAddress().getCity() != null) {
						city = address.getCity();
						if (city != null && city.getId() != null) {
							address.setCity(city);
						}
					}
				}

					Address addressobj = new Address();
					List<EnquiryAddress> enquiryAddressObj = new ArrayList<>();

					if (!enquiry.getEnquiryAddresses().isEmpty()) {

						enquiryAddressObj.add(enquiry.getEnquiryAddresses().iterator().next());
						for (EnquiryAddress enquiryAddresslist : enquiryAddressObj) {

							addressobj.setId(enquiryAddresslist.getAddress().getId());
							if (enquiryAddresslist.getAddress().getCountry() != null) {
								addressobj.setCountry(enquiryAddresslist.getAddress().getCountry());
							}
							if (enquiryAddresslist.getAddress().getCountryRegionByCountryRegionId() != null) {
								addressobj.setCountryRegionByCountryRegionId(
										enquiryAddresslist.getAddress().getCountryRegionByParentRegionId());
								addressobj.setCountryRegionByParentRegionId(
										enquiryAddresslist.getAddress().getCountryRegionByParentRegionId());
							}
							if (enquiryAddresslist.getAddress().getCity() != null) {
								addressobj.setCity(enquiryAddresslist.getAddress().getCity());
							}
						}
						
						AddressType addressType = new AddressType();
						addressType.setId(7L);
						address.setAddressType(addressType);
						addressService.update(addressobj);
					}
					if (addressobj.getAddressType() == null) {
						AddressType addressType = new AddressType();
						addressType.setId(7L);
						address.setAddressType(addressType);
						addressService.create(address);
					}

			} catch (Exception e) {
				LOGGER.error("[EnquiryResource] updateEnquiryAndAddress.",e);
			}

			if (address.getCountry() == null && address.getCountryRegionByCountryRegionId() == null && address.getCity() == null) {
				enquiryAddressesMain.add(null);
				continue;
			}
			enquiryAddressesMain.add(enquiryAddress);
		}
		enquiry.setEnquiryAddresses(enquiryAddressesMain);

		String comments = wsEnquiry.getRemark().trim();
		  
		if(comments.equals("") || comments.isEmpty()) {
			enquiry.setRemark(null);
		}
		else {
			enquiry.setRemark(comments);
		}
		
		if (wsEnquiry.getExternalSysRefOne().isEmpty()) {
			enquiry.setExternalSysRefOne(null);
		}
		else {
			enquiry.setExternalSysRefOne(wsEnquiry.getExternalSysRefOne());
		}
		
		if (wsEnquiry.getExternalSysRefTwo().isEmpty()) {
			enquiry.setExternalSysRefTwo(null);
		}
		else {
			enquiry.setExternalSysRefTwo(wsEnquiry.getExternalSysRefTwo());
		}
		
		if (wsEnquiry.getExternalSysRefThree().isEmpty()) {
			enquiry.setExternalSysRefThree(null);
		}
		else {
			enquiry.setExternalSysRefThree(wsEnquiry.getExternalSysRefThree());
		}
		
		if(wsEnquiry.getRefUserName() != null) {
			enquiry.setRefUserName(wsEnquiry.getRefUserName());
		}
		
		if(wsEnquiry.getRefUser() != null) {
			User user = new User();
			user.setId(wsEnquiry.getRefUser().getId());
			enquiry.setRefUser(user);
		}
		
		if(wsEnquiry.getRefEnquirer() != null) {
			Enquiry enquiry2 = new Enquiry();
			enquiry2.setId(wsEnquiry.getRefEnquirer().getId());
			enquiry.setRefEnquirer(enquiry2);
		}
		
		if(wsEnquiry.getEnquiryReferrerType() != null) {
			EnquiryReferrerType enquiryReferrerType = new EnquiryReferrerType();
			enquiryReferrerType.setId(wsEnquiry.getEnquiryReferrerType().getId());
			enquiry.setEnquiryReferrerType(enquiryReferrerType);
		}
		
		if(wsEnquiry.getWhetherCompanySponsored() != null) {
			enquiry.setWhetherCompanySponsored(wsEnquiry.getWhetherCompanySponsored());
		}
		
		if(wsEnquiry.getEducationDepartment() != null) {
			EducationDepartment educationDepartment = new EducationDepartment();
			educationDepartment.setId(wsEnquiry.getEducationDepartment().getId());
			enquiry.setEducationDepartment(educationDepartment);
		}
		
		if(wsEnquiry.getCampaignSchool() != null) {
			CampaignSchool campaignSchool = new CampaignSchool();
			campaignSchool.setId(wsEnquiry.getCampaignSchool().getId());
			enquiry.setCampaignSchool(campaignSchool);
		}
		
		if(wsEnquiry.getSchoolPriority() != null && !wsEnquiry.getSchoolPriority().isEmpty()) {
			enquiry.setSchoolPriority(wsEnquiry.getSchoolPriority());
		}
		
		if(wsEnquiry.getEnquirySource() != null) {
			EnquirySource enquirySource = new EnquirySource();
			enquirySource.setId(wsEnquiry.getEnquirySource().getId());
			enquiry.setEnquirySource(enquirySource);
		}
		
		if(wsEnquiry.getEnquirySourceOther() != null && !wsEnquiry.getEnquirySourceOther().isEmpty()) {
			enquiry.setEnquirySourceOther(wsEnquiry.getEnquirySourceOther());
		}
		
		if(wsEnquiry.getCampaign() != null) {
			Campaign campaign = new Campaign();
			campaign.setId(wsEnquiry.getCampaign().getId());
			enquiry.setCampaign(campaign);
		}
		
		enquiry.setSchoolPriority(wsEnquiry.getSchoolPriority());
		//Enquiry Update End ----------------------------------------------------------------


		enquiryService.update(enquiry);
		return wsEnquiry.getId();
	}

	public void updateCopyEnquiryToStudentBuzz(WSEnquiry wsEnquiry, Enquiry enquiry) {

		if (enquiry.getEnquiryType().getId().equals(1l) || wsEnquiry.getEnquiryStudentDetailsForEnquiry().getId() != null) {


			WSEnquiryStudentDetailsForEnquiry enquiryStudentDetailsForEnquiry = wsEnquiry.getEnquiryStudentDetailsForEnquiry();

			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByEnqId(enquiryStudentDetailsForEnquiry.getEnquiry().getId(), true);

			MappingUtil.includeCustomData(mapper, enquiryStudentDetailsForEnquiry , enquiryStudentDetail, "enquiryToStudent");

			if(wsEnquiry.getRegisteredByType() == RegisteredByType.PROSPECTIVE_STUDENT) {

				String studentFirstName = wsEnquiry.getFirstName();
				String studentMiddleName = wsEnquiry.getMiddleName();
				String studentLastName = wsEnquiry.getLastName();
				String studentEmailId = wsEnquiry.getPrimaryeEmailId();
				String studentMobileCountryCode = wsEnquiry.getPhoneCountryCode();
				String studentMobileNo = wsEnquiry.getPhoneNo();
				String studentAlternateMobileCountryCode = wsEnquiry.getAlternateCountryCode();
				String studentAlternateMobileNo = wsEnquiry.getAlternatePhoneNo();

				if(wsEnquiry.getSalutation() != null){
					Salutation salutationTemp = new Salutation();
					salutationTemp.setId(wsEnquiry.getSalutation().getId());
					enquiryStudentDetail.setSalutation(salutationTemp);
				}
				enquiryStudentDetail.setStudentFirstName(studentFirstName);
				enquiryStudentDetail.setStudentMiddleName(studentMiddleName);
				enquiryStudentDetail.setStudentLastName(studentLastName);
				enquiryStudentDetail.setEmailId(studentEmailId);
				enquiryStudentDetail.setMobileCountryCode(studentMobileCountryCode);
				enquiryStudentDetail.setMobileNumber(studentMobileNo);
				enquiryStudentDetail.setAlternateMobileCountryCode(studentAlternateMobileCountryCode);
				enquiryStudentDetail.setAlternateMobileNo(studentAlternateMobileNo);				
			}

			enquiryStudentDetail.setStudentDateOfBirth(enquiryStudentDetailsForEnquiry.getStudentDateOfBirth());
			enquiryStudentDetail.setGender(enquiryStudentDetailsForEnquiry.getGender());
			
			if(enquiryStudentDetailsForEnquiry.getGenderCSM() != null){
				GenderCSM genderTemp = new GenderCSM();
				genderTemp.setId(enquiryStudentDetailsForEnquiry.getGenderCSM().getId());
				enquiryStudentDetail.setGenderCSM(genderTemp);
			}
			
			enquiryStudentDetail.setIsLearnerSACitizen(enquiryStudentDetailsForEnquiry.getIsLearnerSACitizen());
			enquiryStudentDetail.setNationalId(enquiryStudentDetailsForEnquiry.getNationalId());

			if(enquiryStudentDetailsForEnquiry.getFatherSalutationId() != null) {
				Salutation fatherSalutation = new Salutation();
				fatherSalutation.setId(enquiryStudentDetailsForEnquiry.getFatherSalutationId());
				enquiryStudentDetail.setFatherSalutation(fatherSalutation);
			}
			enquiryStudentDetail.setFatherFirstName(enquiryStudentDetailsForEnquiry.getFatherFirstName());
			enquiryStudentDetail.setFatherLastName(enquiryStudentDetailsForEnquiry.getFatherLastName());

		
			// Clear sibling references that are missing or duplicate an earlier one
			
			User user = null;
			
			if(enquiryStudentDetailsForEnquiry.getSibilingUser1() == null) {
				enquiryStudentDetail.setSibilingUser1(user);
			} else {
				if(enquiryStudentDetailsForEnquiry.getSibilingUser2() != null && enquiryStudentDetailsForEnquiry.getSibilingUser1().getId().equals(enquiryStudentDetailsForEnquiry.getSibilingUser2().getId()) ) {
					enquiryStudentDetail.setSibilingUser2(user);
				} else if(enquiryStudentDetailsForEnquiry.getSibilingUser3() != null && enquiryStudentDetailsForEnquiry.getSibilingUser1().getId().equals(enquiryStudentDetailsForEnquiry.getSibilingUser3().getId())) {
					enquiryStudentDetail.setSibilingUser3(user);
				}
			}
			
			if(enquiryStudentDetailsForEnquiry.getSibilingUser2() == null) {
				enquiryStudentDetail.setSibilingUser2(user);
			} else {
				if(enquiryStudentDetailsForEnquiry.getSibilingUser3() != null && enquiryStudentDetailsForEnquiry.getSibilingUser2().getId().equals(enquiryStudentDetailsForEnquiry.getSibilingUser3().getId())){
					enquiryStudentDetail.setSibilingUser3(user);
				}
			}
			
			if(enquiryStudentDetailsForEnquiry.getSibilingUser3() == null) {
				enquiryStudentDetail.setSibilingUser3(user);
			}
			
			enquiryStudentDetail.setWhetherSiblingStudying(enquiryStudentDetailsForEnquiry.getWhetherSiblingStudying());
			Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<>();
			enquiryStudentDetailSet.add(enquiryStudentDetail);
			enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
		}
	}
	
	
	private void setEnquiryModeDetails(WSEnquiry wsEnquiry, Enquiry enquiry) {
		enquiryService.removeEnquiryMultipleMode(enquiry.getId());
		Set<EnquiryMultipleMode> enquiryMultipleModes = new HashSet<>();
		for (WSEnquiryMultipleMode wsEnquiryMultipleMode : wsEnquiry.getEnquiryMultipleMode()) {
			EnquiryMultipleMode emm = mapper.map(wsEnquiryMultipleMode, EnquiryMultipleMode.class);
			enquiryMultipleModes.add(emm);
		}
		enquiry.setEnquiryMultipleMode(enquiryMultipleModes);
	}
	
	private void setPrintName(WSEnquiry wsEnquiry, Enquiry enquiry) {
		String printName;
		StringBuilder buffPrintName = new StringBuilder();
		buffPrintName.append(wsEnquiry.getFirstName() != null ? wsEnquiry.getFirstName().trim() : "").append(' ').append(
				enquiry.getMiddleName() != null ? wsEnquiry.getMiddleName().trim() : "").append(' ').append(
						enquiry.getLastName() != null ? wsEnquiry.getLastName().trim() : "");
		printName = buffPrintName.toString();
		enquiry.setPrintName(printName);
	}
}
