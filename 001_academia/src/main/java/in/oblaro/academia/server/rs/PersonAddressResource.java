/*
 * Serves a person's addresses over REST at /personAddress, converting between PersonAddress
 * entities and WSPersonAddress objects with the Dozer mapper. Reads copy each stored pincode's
 * item code into the returned pincode value, and the primary-address lookup also appends the
 * addresses of the person's father, mother, guardian and local guardian, tagged by relationship.
 * Create and update first run validateRegistrationDates and then build the Address from the
 * request: a GOOGLE address type clears both country-region links, and any other type attaches the
 * mapped Country. Both then copy the same address into each extra address type named in
 * otherAddressTypes before saving the main record.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSAddressType;
import in.oblaro.academia.common.wsentity.WSFeePayerGoogleAdderss;
import in.oblaro.academia.common.wsentity.WSPersonAddress;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AddressTypeService;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/personAddress")
@Api
public class PersonAddressResource {

	/**
	 * Used for every entity-to-WS and WS-to-entity conversion in this resource, directly or
	 * through MappingUtil.includeCustomData.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private FacultyProfileService facultyProfileService;
	
	@Autowired
	private AddressTypeService addressTypeService;
	
	/**
	 * Supplies the registration setups whose student end dates decide whether create and update
	 * may proceed.
	 */
	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;


	/**
	 * Returns every address findByPersonId yields, not only a primary one, because no isPrimary
	 * filter is applied here. The person's own addresses come first, tagged SELF_ADDRESS, followed
	 * by the relatives' addresses. Relatives are looked up only when the person has at least one
	 * address of their own, so a person with none gets an empty list even if a parent has
	 * addresses.
	 */
	@GET
	@Path("/findPrimaryAdressByPersonId/personId/{personId}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')"
			+ " or hasAuthority('PUBLIC')")
	public List<WSPersonAddress> findPrimaryAddressByPersonId(@PathParam(value = "personId") Long personId) {
		List<PersonAddress> personAddresses = personAddressService.findByPersonId(personId);
		List<WSPersonAddress> wsPersonAdresses = new ArrayList<>();
		List<Relationship> relationships = new ArrayList<>();
		if (personAddresses.size() > 0) {
			for (PersonAddress personAddress : personAddresses) {
				// Maps through includeCustomData, whereas findByPersonId and generatePersonAddress
				// call mapper.map directly.
				WSPersonAddress wsPersonAddress = MappingUtil.includeCustomData(mapper, personAddress, WSPersonAddress.class);
				wsPersonAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
				wsPersonAdresses.add(wsPersonAddress);
				// Only the entity side is null-checked, so a non-null entity pincode is expected
				// to map to a non-null pincode on the WS address.
				if(personAddress.getAddress() != null && personAddress.getAddress().getPincodeNew() != null) {
					wsPersonAddress.getAddress().getPincodeNew().setValue(personAddress.getAddress().getPincodeNew().getItemCode());
				}
			}
			// These four relationships are exactly the ones generatePersonAddress can tag. The
			// order of results follows what personRelationshipService returns, not the order of
			// this list.
			relationships.add(Relationship.FATHER);
			relationships.add(Relationship.MOTHER);
			relationships.add(Relationship.GUARDIAN);
			relationships.add(Relationship.LOCAL_GUARDIAN);
			generatePersonAddress(personId, relationships, wsPersonAdresses);
		}
		return wsPersonAdresses;
	}
	
	/**
	 * Same conversion as findPrimaryAddressByPersonId, but it sets no address type and adds no
	 * relatives' addresses.
	 */
	@GET
	@Path("/findByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')"
			+ " or hasAuthority('PUBLIC')")
	public List<WSPersonAddress> findByPersonId(@QueryParam(value = "personId") Long personId) {
		List<PersonAddress> personAddresses = personAddressService.findByPersonId(personId);
		List<WSPersonAddress> wsPersonAdresses = new ArrayList<>();
		if (personAddresses.size() > 0) {
			for (PersonAddress personAddress : personAddresses) {
				WSPersonAddress wsPersonAddress = mapper.map(personAddress, WSPersonAddress.class);
				if(personAddress.getAddress() != null && personAddress.getAddress().getPincodeNew() != null) {
					wsPersonAddress.getAddress().getPincodeNew().setValue(personAddress.getAddress().getPincodeNew().getItemCode());
				}
				wsPersonAdresses.add(wsPersonAddress);
			}
		}
		return wsPersonAdresses;
	}

	/**
	 * Appends to the caller's list in place. Each relationship record contributes one entry per
	 * address of the related person, so a father with two stored addresses adds two FATHER_ADDRESS
	 * entries.
	 */
	private void generatePersonAddress(Long personId, List<Relationship> relationships,
			List<WSPersonAddress> wsPersonAdresses) {
		List<PersonRelationship> personRelationships = personRelationshipService.findByPersonIdAndRelationships(personId, relationships);
		for (PersonRelationship personRelationship : personRelationships) {
			List<PersonAddress> relativePersonAddress = personAddressService
					.findByPersonId(personRelationship.getRelatedPerson().getId());
			for (PersonAddress personAddress : relativePersonAddress) {
				WSPersonAddress wsPersonAddress = mapper.map(personAddress, WSPersonAddress.class);
				// Any other relationship value falls to the default branch, which leaves the type
				// as the mapper produced it.
				switch (personRelationship.getRelationship()) {
				case FATHER:
			
					wsPersonAddress.setType(RelatedPersonAddressType.FATHER_ADDRESS);
					break;
				case MOTHER:
					
					wsPersonAddress.setType(RelatedPersonAddressType.MOTHER_ADDRESS);
					break;
				case GUARDIAN:
				
					wsPersonAddress.setType(RelatedPersonAddressType.GUARDIAN_ADDRESS);
					break;
				case LOCAL_GUARDIAN:
				
					wsPersonAddress.setType(RelatedPersonAddressType.LOCAL_GUARDIAN_ADDRESS);
					break;
				default:
					break;
				}
				wsPersonAdresses.add(wsPersonAddress);
			}
		}
	}

	/**
	 * Returns whatever personAddressService.create returns for the main record, despite the local
	 * name addressTypeId.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(@ApiParam("wsPersonAddress") WSPersonAddress wsPersonAddress, @QueryParam("otherAddressTypes") String otherAddressTypes) {
		// Reject the change when every linked registration setup has already closed
		validateRegistrationDates(wsPersonAddress);
		
		PersonAddress personAddress = mapper.map(wsPersonAddress, PersonAddress.class);
		WSAddress wsAddress = wsPersonAddress.getAddress();
		AddressType addressTypeID = addressTypeService.findById(wsAddress.getAddressType().getId());
		// The code is compared case-insensitively. A GOOGLE address is forced non-primary and has
		// the looked-up type set on the PersonAddress, while other types keep the mapped primary
		// flag and type.
		if(addressTypeID.getCode().equalsIgnoreCase("GOOGLE")) {
			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);
			address.setCountryRegionByCountryRegionId(null);
			address.setCountryRegionByParentRegionId(null);
			personAddress.setAddressType(addressTypeID);
			personAddress.setIsPrimary(false);
			personAddress.setAddress(address);
		}else {
			Country country = mapper.map(wsPersonAddress.getAddress().getCountry(), Country.class);
			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);
			address.setCountry(country);
			personAddress.setAddress(address);
		}
		// otherAddressTypes is a string of address type ids parsed by DAOUtil. A null or empty
		// value skips the copying entirely.
		if(otherAddressTypes != null && !otherAddressTypes.isEmpty()) {
			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			
			for(Long addressTypeId:addressTypeIds) {
				// Uses the person from the mapped entity, so the request must carry a person with
				// an id.
				PersonAddress otherPersonAddressInDB = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personAddress.getPerson().getId(), addressTypeId);
				if(otherPersonAddressInDB!=null) {
					WSAddress wsAddressTemp = wsPersonAddress.getAddress();
					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);
					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);
					// The id is cleared so the copy does not reuse the request address's id when
					// it replaces the existing record's address.
					addressTemp.setId(null);
					otherPersonAddressInDB.setAddress(addressTemp);
					personAddressService.update(otherPersonAddressInDB);
				}else {
					// Builds a fresh non-primary PersonAddress of the extra type from the same
					// request, with both its own id and its address id cleared.
					PersonAddress personAddressOther = mapper.map(wsPersonAddress, PersonAddress.class);
					WSAddress wsAddressTemp = wsPersonAddress.getAddress();
					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);
					personAddressOther.setAddress(addressTemp);
					personAddressOther.setId(null);
					AddressType addressType = addressTypeService.findById(addressTypeId);
					personAddressOther.setAddressType(addressType);
					addressTemp.setId(null);
					addressTemp.setAddressType(addressType);
					personAddressOther.setIsPrimary(false);
					personAddressService.create(personAddressOther);
				}
			}
		}
		// Runs after the extra-type copies have been saved and just before the main record is
		// created. A record already stored for the same person and type, with a matching primary
		// flag, aborts with a validation error.
		PersonAddress personAddressExsist = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(wsPersonAddress.getPerson().getId(), wsPersonAddress.getAddressType().getId());
		if(personAddressExsist != null && wsPersonAddress.getIsPrimary() == personAddressExsist.getIsPrimary()) {
			throw new AcademiaApplicationException("This Address Type Already Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long addressTypeId = personAddressService.create(personAddress);
	
		// Updates the faculty profile status for the ADDRESS tab only after the main record has
		// been created.
		ResourceUtils.chageFacultyProfileStatus(wsPersonAddress.getPerson().getId(), facultyProfileService,PersonTabs.ADDRESS);
		return addressTypeId;
	}

	/**
	 * Follows the same flow as create, with three differences. The GOOGLE branch does not force
	 * isPrimary to false, there is no duplicate-type check, and the main record is saved last
	 * through update.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(@ApiParam(" wsPersonAddress") WSPersonAddress wsPersonAddress, @QueryParam("otherAddressTypes") String otherAddressTypes) {
		// Reject the change when every linked registration setup has already closed
		validateRegistrationDates(wsPersonAddress);
		
		PersonAddress personAddress = mapper.map(wsPersonAddress, PersonAddress.class);
		WSAddress wsAddress = wsPersonAddress.getAddress();
		AddressType addressTypeID = addressTypeService.findById(wsAddress.getAddressType().getId());
		if(addressTypeID.getCode().equalsIgnoreCase("GOOGLE")) {
			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);
			address.setCountryRegionByCountryRegionId(null);
			address.setCountryRegionByParentRegionId(null);
			personAddress.setAddressType(addressTypeID);
			personAddress.setAddress(address);
		}else {
			Country country = mapper.map(wsPersonAddress.getAddress().getCountry(), Country.class);
			Address address = MappingUtil.includeCustomData(mapper, wsAddress, Address.class);
			address.setCountry(country);
			personAddress.setAddress(address);
		}
		if(otherAddressTypes != null && !otherAddressTypes.isEmpty()) {
			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			
			for(Long addressTypeId:addressTypeIds) {
				PersonAddress otherPersonAddressInDB = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personAddress.getPerson().getId(), addressTypeId);
				if(otherPersonAddressInDB!=null) {
					
					WSAddress wsAddressTemp = wsPersonAddress.getAddress();
					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);
					// Carries over the stored address's id and version so the existing address row
					// is updated in place rather than replaced.
					addressTemp.setId(otherPersonAddressInDB.getAddress().getId());
					addressTemp.setVersion(otherPersonAddressInDB.getAddress().getVersion());
					otherPersonAddressInDB.setAddress(addressTemp);
					// Custom-data entries get a null id and version 0, so they are written as new
					// entries instead of pointing at the request's ids.
					for(AddressCustomData addressCustomData : addressTemp.getCustomData()) {
						addressCustomData.setId(null);
						addressCustomData.setVersion(0L);
						
					}
					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);
					personAddressService.update(otherPersonAddressInDB);
				}else {
					PersonAddress personAddressOther = mapper.map(wsPersonAddress, PersonAddress.class);
					
					personAddressOther.setId(null);
					WSAddress wsAddressTemp = wsPersonAddress.getAddress();
					Address addressTemp = MappingUtil.includeCustomData(mapper, wsAddressTemp, Address.class);
					// The new record's address has its id cleared and its custom data reset in the
					// same way, so nothing is tied to the main address's ids.
					addressTemp.setId(null);
					for(AddressCustomData addressCustomData : addressTemp.getCustomData()) {
						addressCustomData.setId(null);
						addressCustomData.setVersion(0L);
					}
					personAddressOther.setAddress(addressTemp);
					AddressType addressType = addressTypeService.findById(addressTypeId);
					personAddressOther.setAddressType(addressType);
					addressTemp.setAddressType(addressType);
					personAddressOther.setIsPrimary(false);
					personAddressService.create(personAddressOther);
				}
			}
		}
		personAddressService.update(personAddress);
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		// Deletes by the PersonAddress id, not by person id.
		personAddressService.delete(id);
	}
	
	/**
	 * When several addresses match, each one overwrites the previous result, so the last one is
	 * returned. For example, with three matches the third is returned. It returns null when
	 * nothing matches.
	 */
	@GET
	@Path("/findByUserId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonAddress findAddressByUserId(@QueryParam(value = "userId") Long userId) {
		List<PersonAddress> personAddresses = personAddressService.findByUserId(userId);
		WSPersonAddress wsPersonAddress = null;
		if (personAddresses.size() > 0) {
			for (PersonAddress personAddress : personAddresses) {
				 wsPersonAddress = mapper.map(personAddress, WSPersonAddress.class);
			}
		}
		return wsPersonAddress;
	}
	
	/**
	 * Reports which of the listed address types the person already has a record for, one
	 * WSAddressType per matching record. An empty or null type string returns an empty list
	 * without querying, and a null personId passes an empty person-id list to the service.
	 */
	@GET
	@Path("/isAddressExist")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAddressType> IsExist(@QueryParam(value = "personId") Long personId, @QueryParam(value = "otherAddressTypes") String otherAddressTypes) {
		List<WSAddressType> wsAddressTypes = new ArrayList<>();
		if(otherAddressTypes != null && !otherAddressTypes.isEmpty()) {
			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			List<Long> personIds = new ArrayList<>();
			if(personId != null) {
				personIds.add(personId);
			}
			
			List<PersonAddress> addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, addressTypeIds);
			if (addresses != null) {
				for(PersonAddress personAddress:addresses) {
					WSAddressType wsAddressType = mapper.map(personAddress.getAddressType(), WSAddressType.class);
					wsAddressTypes.add(wsAddressType);
				}
			}
		}
		return wsAddressTypes;
	}

	@GET
	@Path("/getPersonCurrentAddress")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonAddress findApplicantCurrentAddress(@ApiParam("Person Id") @QueryParam("personId") Long personId) {

		// Both variables start as empty objects, so the method never returns null. A null personId
		// maps a blank PersonAddress, and a null service result returns the blank WSPersonAddress.
		WSPersonAddress wsPersonAddress = new WSPersonAddress();
		PersonAddress personAddress = new PersonAddress();
		if (personId != null) {
			personAddress = personAddressService.findPersonCurrentAddress(personId);
		}
		if (personAddress != null) {
			wsPersonAddress = mapper.map(personAddress, WSPersonAddress.class);
		}

		return wsPersonAddress;
	}
	
	/**
	 * Runs before create and update. With no registration setup id, an empty id list is sent to
	 * the service. A null or empty result skips the check. Otherwise at least one setup's student
	 * end date must still lie in the future. For example, setups ending yesterday and next week
	 * pass, while two setups both ending yesterday throw REGISTRATION_CLOSE_MSG.
	 */
	private void validateRegistrationDates(WSPersonAddress wsPersonAddress) {
		List<Long> registrationSetupIds = new ArrayList<>();
		if(wsPersonAddress.getRegistrationSetupId() != null) {
		registrationSetupIds = Arrays.asList(DAOUtil.toLongArray(wsPersonAddress.getRegistrationSetupId()));
		}
		List<WSTermwiseCourseRegistration> registrationList = registrationTermSetupDetailService.getListOfRegistationSetupById(registrationSetupIds);
		if (registrationList != null && !registrationList.isEmpty()) {
			// anyMatch stops at the first setup whose end date is after the current time.
			boolean atLeastOneValid = registrationList.stream().anyMatch(list -> {
				Date today = new Date(); 
				Date setupDate = list.getStudentEndDateTime();
				return today.before(setupDate);
			});

			if (!atLeastOneValid) {
				throw new AcademiaApplicationException("REGISTRATION_CLOSE_MSG", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}
	
	/**
	 * The student lookup by personId takes precedence. applicantPersonId is used only when
	 * personId is null. If both are null, or the lookup finds nothing, an empty
	 * WSFeePayerGoogleAdderss is returned instead of null.
	 */
	@GET
	@Path("/findApplicantOrStudentCurrentGoogleAddress")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')"
			+ " or hasAuthority('PUBLIC')")
	public WSFeePayerGoogleAdderss findApplicantOrStudentCurrentGoogleAddress(
			@ApiParam("Person Id") @QueryParam("personId") Long personId,
			@ApiParam("Applicant Person") @QueryParam("applicantPersonId") Long applicantPersonId) {

		WSFeePayerGoogleAdderss result = null;
		if (personId != null) {// Student Current Google Address
			result = personAddressService.findStudentCurrentGoogleAddress(personId);
		} else if (applicantPersonId != null) {// Applicant Current Google Address
			result = personAddressService.findApplicantCurrentGoogleAddress(applicantPersonId);
		}
		if (result == null) {
			result = new WSFeePayerGoogleAdderss();
		}
		return result;
	}
}
