package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressType;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.Path;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean exposed under the JAX-RS path /application.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	/**
	 * Messages go to the logger configured under this name, not to a per-class logger.
	 */
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private CityService cityService;

	/**
	 * Creates or updates the applicant's mailing, other, parent and sponsor
	 * addresses from the customer request. Returns the values that could not
	 * be resolved, or "SUCCESS" when all were saved.
	 */
	private String saveApplicantAddress(
			WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
		// New rows and rows that already exist are kept apart so they can go to createAll and
		// updateAll separately.
		List<ApplicantAddress> listApplicantAddress = new ArrayList<>();
		List<ApplicantAddress> listApplicantAddressUpdate = new ArrayList<>();
		// Collects one diagnostic section per address that could not be saved. This becomes the
		// return value when it is non-empty.
		StringBuilder sb1 = new StringBuilder();
		//Mailing Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getMailingStateStudent())) {
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode());
			if(country!=null) {
				// When only a country is given, its code is written into the request as the state.
				// The guard below then passes, and the city lookup uses the country code as the
				// state. The request object itself is changed. This step must stay before the
				// guard.
				academiaCreateUpdateCustomerRequest.setMailingStateStudent(country.getCode() );
			}
		}
		// All five conditions must hold before anything is saved for the mailing address. City and
		// street are checked with isEmpty, so a whitespace-only city or street passes, while
		// country and state must be non-blank.
		if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMailingStateStudent())
				 && ( academiaCreateUpdateCustomerRequest.getMailingCityStudent() != null && !academiaCreateUpdateCustomerRequest.getMailingCityStudent().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getMailingStreetStudent() != null && !academiaCreateUpdateCustomerRequest.getMailingStreetStudent().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getMailingCityStudent(),academiaCreateUpdateCustomerRequest.getMailingStateStudent(),academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	// If no city row matches, one is created from the same three values. Only if this
	        	// also yields nothing does the block fall through to "Not found".
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode(),academiaCreateUpdateCustomerRequest.getMailingStateStudent(),academiaCreateUpdateCustomerRequest.getMailingCityStudent());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			// Address type 5 is the key for the mailing address. An existing row for this person
			// and type is updated, otherwise a new one is inserted, so each person keeps at most
			// one mailing row created here.
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getApplicantPersonId(),5l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Personal Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getMailingZipStudent());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getMailingStreetStudent());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(5l);
			// Only the first match is used. Its longValue holds the country id, secondId the
			// region id and id the city id; the update branch reads them the same way.
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			// The same region is used as both region and parent region.
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			wsPersonAddress.setAddress(address);
			
			// The request-side object is converted to the ApplicantAddress entity with the
			// injected Dozer mapper. It is only queued here; the insert happens after all four
			// blocks.
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
			
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				// Street and zip are overwritten with the request values even when the zip is
				// null.
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getMailingStreetStudent());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getMailingZipStudent());
				// These are fresh objects with only the id set, used as references to existing
				// rows rather than loaded entities.
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				// As on insert, both the region and the parent region get the same id.
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		// The inputs were complete, but no city could be found or created. Only the
	    		// country code is reported.
	    		sb1.append("mailingCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}
		else {
			// The guard failed. Every value is logged and added to the result, including nulls,
			// which print as "null". So a block whose inputs are all absent still makes the method
			// return this text instead of "SUCCESS".
			SU_NUMBER_JOB_LOGGER.debug("Mailing Country Student Code : "+academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode());
			SU_NUMBER_JOB_LOGGER.debug("Mailing State Student : "+academiaCreateUpdateCustomerRequest.getMailingStateStudent());
			SU_NUMBER_JOB_LOGGER.debug("Mailing City Student : "+academiaCreateUpdateCustomerRequest.getMailingCityStudent());
			SU_NUMBER_JOB_LOGGER.debug("Mailing Street Student : "+academiaCreateUpdateCustomerRequest.getMailingStreetStudent());
			sb1.append("mailingCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getMailingCountryStudentCode()+System.lineSeparator());
			sb1.append("mailingStateStudent : "+academiaCreateUpdateCustomerRequest.getMailingStateStudent()+System.lineSeparator());
			sb1.append("mailingCityStudent : "+academiaCreateUpdateCustomerRequest.getMailingCityStudent()+System.lineSeparator());
			sb1.append("mailingStreetStudent : "+academiaCreateUpdateCustomerRequest.getMailingStreetStudent()+System.lineSeparator());
		}

		  //Mailing Address 
		//Other Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getOtherStateStudent())) {
			// Same country-as-state fallback as for the mailing address. It must run before the
			// guard below.
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode());
			if(country!=null) {
				academiaCreateUpdateCustomerRequest.setOtherStateStudent(country.getCode() );
			}
		}
		// This is the same flow as the mailing address, keyed on address type 6.
		if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getOtherStateStudent())
				 && ( academiaCreateUpdateCustomerRequest.getOtherCityStudent() != null && !academiaCreateUpdateCustomerRequest.getOtherCityStudent().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getOtherStreetStudent() != null && !academiaCreateUpdateCustomerRequest.getOtherStreetStudent().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getOtherCityStudent(),academiaCreateUpdateCustomerRequest.getOtherStateStudent(),academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode(),academiaCreateUpdateCustomerRequest.getOtherStateStudent(),academiaCreateUpdateCustomerRequest.getOtherCityStudent());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getApplicantPersonId(),6l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Other Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getOtherZipStudent());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getOtherStreetStudent());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(6l);
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			wsPersonAddress.setAddress(address);
			
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
			
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getOtherStreetStudent());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getOtherZipStudent());
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		sb1.append("otherCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}
		else {
			SU_NUMBER_JOB_LOGGER.debug("Other Country Student Code : "+academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode());
			SU_NUMBER_JOB_LOGGER.debug("Other State Student : "+academiaCreateUpdateCustomerRequest.getOtherStateStudent());
			SU_NUMBER_JOB_LOGGER.debug("Other City Student : "+academiaCreateUpdateCustomerRequest.getOtherCityStudent());
			SU_NUMBER_JOB_LOGGER.debug("Other Street Student : "+academiaCreateUpdateCustomerRequest.getOtherStreetStudent());
			sb1.append("otherCountryStudentCode : "+academiaCreateUpdateCustomerRequest.getOtherCountryStudentCode()+System.lineSeparator());
			sb1.append("otherStateStudent : "+academiaCreateUpdateCustomerRequest.getOtherStateStudent()+System.lineSeparator());
			sb1.append("otherCityStudent : "+academiaCreateUpdateCustomerRequest.getOtherCityStudent()+System.lineSeparator());
			sb1.append("otherStreetStudent : "+academiaCreateUpdateCustomerRequest.getOtherStreetStudent()+System.lineSeparator());
			// Unlike the mailing block, this failure text ends with "Not found".
			sb1.append("Not found"+System.lineSeparator());
		}
		//Other Address
		
		//Parent Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getParentCountryCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getParentState())) {
			// Same country-as-state fallback. It must run before the guard below.
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getParentCountryCode());
			if(country!=null) {
				academiaCreateUpdateCustomerRequest.setParentState(country.getCode() );
			}
		}
		// This block is gated on the father person id, and that id is the owner of the row looked
		// up and inserted.
		if (academiaCreateUpdateCustomerRequest.getFatherPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getParentCountryCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getParentState())
				 && ( academiaCreateUpdateCustomerRequest.getParentCity() != null && !academiaCreateUpdateCustomerRequest.getParentCity().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getParentStreet() != null && !academiaCreateUpdateCustomerRequest.getParentStreet().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getParentCity(),academiaCreateUpdateCustomerRequest.getParentState(),academiaCreateUpdateCustomerRequest.getParentCountryCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getParentCountryCode(),academiaCreateUpdateCustomerRequest.getParentState(),academiaCreateUpdateCustomerRequest.getParentCity());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			// The existing-row lookup for this block uses address type 7.
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getFatherPersonId(),7l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getFatherPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Parent Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getParentZip());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getParentStreet());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(5l);
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			// Only the parent address carries an email, taken from getParentEmail.
			address.setPrimaryeEmailId(academiaCreateUpdateCustomerRequest.getParentEmail());
			wsPersonAddress.setAddress(address);
			
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getParentStreet());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getParentZip());
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		sb1.append("parentCountryCode : "+academiaCreateUpdateCustomerRequest.getParentCountryCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}else {
			SU_NUMBER_JOB_LOGGER.debug("Parent Country Code : "+academiaCreateUpdateCustomerRequest.getParentCountryCode());
			SU_NUMBER_JOB_LOGGER.debug("Parent State : "+academiaCreateUpdateCustomerRequest.getParentState());
			SU_NUMBER_JOB_LOGGER.debug("Parent City : "+academiaCreateUpdateCustomerRequest.getParentCity());
			SU_NUMBER_JOB_LOGGER.debug("Parent Street : "+academiaCreateUpdateCustomerRequest.getParentStreet());
			sb1.append("parentCountryCode : "+academiaCreateUpdateCustomerRequest.getParentCountryCode()+System.lineSeparator());
			sb1.append("parentState : "+academiaCreateUpdateCustomerRequest.getParentState()+System.lineSeparator());
			sb1.append("parentCity : "+academiaCreateUpdateCustomerRequest.getParentCity()+System.lineSeparator());
			sb1.append("parentStreet : "+academiaCreateUpdateCustomerRequest.getParentStreet()+System.lineSeparator());
			sb1.append("Not found"+System.lineSeparator());
		}
		//Parent Address
		
		//Sponsor Address
		if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorCountryCode()) && StringUtils.isBlank(academiaCreateUpdateCustomerRequest.getSponsorState())) {
			// Same country-as-state fallback. It must run before the guard below.
			Country country = countryService.findCountryByCountryName(null,academiaCreateUpdateCustomerRequest.getSponsorCountryCode());
			if(country!=null) {
				academiaCreateUpdateCustomerRequest.setSponsorState(country.getCode() );
			}
		}
		// The sponsor block is gated on the mother person id, and that id is the owner of the row.
		if (academiaCreateUpdateCustomerRequest.getMotherPersonId() != null
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorCountryCode())
				&& StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSponsorState())
				 && ( academiaCreateUpdateCustomerRequest.getSponsorCity() != null && !academiaCreateUpdateCustomerRequest.getSponsorCity().isEmpty() )
				 && (academiaCreateUpdateCustomerRequest.getSponsorStreet() != null && !academiaCreateUpdateCustomerRequest.getSponsorStreet().isEmpty()) ) {
			List<NameValueModel> cityList =  cityService.getCityStateCountryId(academiaCreateUpdateCustomerRequest.getSponsorCity(),academiaCreateUpdateCustomerRequest.getSponsorState(),academiaCreateUpdateCustomerRequest.getSponsorCountryCode());
	        if(cityList==null || cityList.isEmpty()) {
	        	cityList =  createCountryRegionAndCity(academiaCreateUpdateCustomerRequest.getSponsorCountryCode(),academiaCreateUpdateCustomerRequest.getSponsorState(),academiaCreateUpdateCustomerRequest.getSponsorCity());
	        }
	        if(cityList!=null && !cityList.isEmpty()) {
			WSApplicantAddress wsPersonAddress = new  WSApplicantAddress();
			// The existing-row lookup for this block uses address type 8.
			ApplicantAddress applicantAddressDB = applicantAddressService.findByApplicantPersonIdAndAddressTypeId(academiaCreateUpdateCustomerRequest.getMotherPersonId(),8l);
			//INSERT
			if(applicantAddressDB==null) {
			wsPersonAddress.setApplicantPersonId(academiaCreateUpdateCustomerRequest.getMotherPersonId());
			wsPersonAddress.setIsDeleted(Boolean.FALSE);
			wsPersonAddress.setIsPrimary(Boolean.FALSE);
			wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			//Sponsor Address
			WSAddress address = new WSAddress();
			WSNameValue country   = new WSNameValue();
			WSNameValue countryRegion = new WSNameValue();
			WSNameValue city = new WSNameValue();
			address.setPincode(academiaCreateUpdateCustomerRequest.getSponsorZip());
			address.setAddressText(academiaCreateUpdateCustomerRequest.getSponsorStreet());
			WSNameValue addressType = new WSNameValue();
			addressType.setId(5l);
			country.setId(cityList.get(0).getLongValue());
			countryRegion.setId(cityList.get(0).getSecondId());
			city.setId(cityList.get(0).getId());
			address.setAddressType(addressType);
			address.setCity(city);
			address.setCountryRegion(countryRegion);
			address.setParentCountryRegion(countryRegion);
			address.setCountry(country);
			wsPersonAddress.setAddress(address);
			
			ApplicantAddress personAddress = MappingUtil.includeCustomData(mapper, wsPersonAddress,ApplicantAddress.class);
			listApplicantAddress.add(personAddress);
			
	  
    
			}else {
				//UPDATE
				ApplicantAddress applicantAddress = applicantAddressService.findById(applicantAddressDB.getId());
				applicantAddress.setAddressText(academiaCreateUpdateCustomerRequest.getSponsorStreet());
				applicantAddress.setPincode(academiaCreateUpdateCustomerRequest.getSponsorZip());
				City city = new City();
				Country country = new Country();
				CountryRegion countryRegionByCountryRegionId = new CountryRegion();
				country.setId(cityList.get(0).getLongValue());
				countryRegionByCountryRegionId.setId(cityList.get(0).getSecondId());
				city.setId(cityList.get(0).getId());
				applicantAddress.setCity(city);
				applicantAddress.setCountry(country);
				applicantAddress.setCountryRegionByCountryRegionId(countryRegionByCountryRegionId);
				applicantAddress.setCountryRegionByParentRegionId(countryRegionByCountryRegionId);
				listApplicantAddressUpdate.add(applicantAddress);
			}
	        }else {
	    		sb1.append("sponsorCountryCode : "+academiaCreateUpdateCustomerRequest.getSponsorCountryCode()+System.lineSeparator());
	    		sb1.append("Not found"+System.lineSeparator());
	        }
		}else {
			SU_NUMBER_JOB_LOGGER.debug("Sponsor Country Code : "+academiaCreateUpdateCustomerRequest.getSponsorCountryCode());
			SU_NUMBER_JOB_LOGGER.debug("Sponsor State : "+academiaCreateUpdateCustomerRequest.getSponsorState());
			SU_NUMBER_JOB_LOGGER.debug("Sponsor City : "+academiaCreateUpdateCustomerRequest.getSponsorCity());
			SU_NUMBER_JOB_LOGGER.debug("Sponsor Street : "+academiaCreateUpdateCustomerRequest.getSponsorStreet());
			sb1.append("sponsorCountryCode : "+academiaCreateUpdateCustomerRequest.getSponsorCountryCode()+System.lineSeparator());
			sb1.append("sponsorState : "+academiaCreateUpdateCustomerRequest.getSponsorState()+System.lineSeparator());
			sb1.append("sponsorCity : "+academiaCreateUpdateCustomerRequest.getSponsorCity()+System.lineSeparator());
			sb1.append("sponsorStreet : "+academiaCreateUpdateCustomerRequest.getSponsorStreet()+System.lineSeparator());
			sb1.append("Not found"+System.lineSeparator());
		}
		//Sponsor Address
		
		/** Create Or Update applicant Personal,Other,Parent and Sponsor Address **/
		if(listApplicantAddress!=null && !listApplicantAddress.isEmpty()) {
		// Inserts and updates are each written in one batch after all four blocks have run. A
		// failed lookup in one block therefore never stops the others from being saved, and
		// nothing is written before every block is evaluated.
		applicantAddressService.createAll(listApplicantAddress);
		}
		if(listApplicantAddressUpdate!=null && !listApplicantAddressUpdate.isEmpty()) {
		applicantAddressService.updateAll(listApplicantAddressUpdate);
		}
		// Any diagnostic text, from either a missing input or an unresolved city, replaces
		// "SUCCESS". Rows that did resolve are still saved in that case.
		if(sb1.length()>0) {
			return sb1.toString();
		}
		return "SUCCESS";
			
	}

}
