/*
 * Spring Batch writer that saves the extra details of each staff record: the first work
 * experience, the person, the first additional-information record and the staff, then the person's
 * current and permanent addresses. Address data travels on the person as two detail models. For
 * each model present, the person-address link found by person id is updated in place, or a new
 * address is created first and its returned id used to build a new link. Current addresses get
 * address type id 5 and permanent ones 7. Addresses are handled only when the staff has a person.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EmployeeAdditionalInformation;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.EmployeeAdditionalInformationService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.WorkExperienceService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class UserOtherDetailsWriter implements ItemWriter<Staff> {

	@Autowired
	private StaffService staffService;

	@Autowired
	private PersonService personService;
	
	@Autowired
	private PersonAddressService personAddressService;
	
	@Autowired
	private WorkExperienceService workExperienceService;

	@Autowired
	private AddressService addressService;
	
	@Autowired
	private EmployeeAdditionalInformationService employeeAdditionalInformationService;

	
	Long insertedId = 0L;

	@Override
	public void write(List<? extends Staff> staffList) throws Exception {
		for (Staff staff : staffList) {

			Person person = staff.getPerson();
			// Both models start as empty objects and are replaced only when the staff has a
			// person; without a person the address blocks are skipped anyway, since both also test
			// the person.
			CurrentAddressDetailModel permanentAddressDetailModel = new CurrentAddressDetailModel();
			CurrentAddressDetailModel currentAddressDetailModel = new CurrentAddressDetailModel();

			/**
			 * Update person and work experience detail
			 */

			if (person != null) {
				//Save Work Experience Detail
				if(CollectionUtils.isNotEmpty(person.getWorkExperiences())) {
					// Only the first element in the collection's iteration order is saved, and
					// only when it already references a person; the others are not written here.
					List<WorkExperience> workExperienceList = new ArrayList<WorkExperience>(person.getWorkExperiences());
					if(CollectionUtils.isNotEmpty(workExperienceList)) {
						if(workExperienceList.get(0).getPerson() != null) {
							workExperienceService.create(workExperienceList.get(0));
						}

					}
				}
				// Each ternary yields the getter's value either way, so a missing model becomes
				// null and its address block below is skipped.
				permanentAddressDetailModel = person.getEmployeePermanentAddressModel() != null ? person.getEmployeePermanentAddressModel() : null;
				currentAddressDetailModel = person.getEmployeeCurrentAddressModel() != null ? person.getEmployeeCurrentAddressModel() : null;

				// The person is updated after its work experience has been created.
				personService.update(person);
			}
			//Update Additional Information Detail
			if(CollectionUtils.isNotEmpty(staff.getEmployeeAdditionalInformation())) {
				// Only the first record of the staff's additional information is written.
				List<EmployeeAdditionalInformation> employeeAdditionalInformationList = new ArrayList<>(staff.getEmployeeAdditionalInformation());
				// The record counts as existing only when it has its own id and a linked user with
				// an id. Example: id null with a linked user still takes the create path, where
				// the user is replaced by a reference holding the staff's id.
				if(employeeAdditionalInformationList.get(0).getUser() != null && employeeAdditionalInformationList.get(0).getUser().getId() != null && employeeAdditionalInformationList.get(0).getId() != null) {
					employeeAdditionalInformationService.update(employeeAdditionalInformationList.get(0));
				}else {
					User u = new User();
					u.setId(staff.getId());
					employeeAdditionalInformationList.get(0).setUser(u);
					employeeAdditionalInformationService.create(employeeAdditionalInformationList.get(0));
				}
			}

			/**
			 * Update Staff detail
			 */

			staffService.update(staff);
			
			// The current address is looked up by person id; an existing link is changed in place,
			// otherwise a new address and link are created.
			if(currentAddressDetailModel != null && person != null) {
				PersonAddress personCurrentAddress = personAddressService.findPersonAddressByPersonId(person.getId());
				if(personCurrentAddress != null) {
					Address currentAddress = personCurrentAddress.getAddress();
					// Fields are copied straight from the model, nulls included, so a null in the
					// model clears the stored value; each ternary yields the same value either
					// way.
					personCurrentAddress.setIsPrimary(currentAddressDetailModel.getCommunicationAddress() != null ? currentAddressDetailModel.getCommunicationAddress() :null);
					currentAddress.setIsLegalAddress(currentAddressDetailModel.getLegalAddress() != null ?  currentAddressDetailModel.getLegalAddress()  :null);
					currentAddress.setAddressText(currentAddressDetailModel.getFullAddress() != null ? currentAddressDetailModel.getFullAddress() :null);
					currentAddress.setAddressTextOtherLanguage(currentAddressDetailModel.getFullAddressOtherLang() != null ? currentAddressDetailModel.getFullAddressOtherLang() : null);
					// Country, region and city are always new objects holding only an id, so the
					// address gets a reference even when the model's id is null.
					Country country = new Country();
					country.setId(currentAddressDetailModel.getCountryId() != null ? currentAddressDetailModel.getCountryId() : null);
					currentAddress.setCountry(country != null ? country : null);
					CountryRegion countryRegion = new CountryRegion();
					countryRegion.setId(currentAddressDetailModel.getStateId() != null ? currentAddressDetailModel.getStateId() :null );
					currentAddress.setCountryRegionByParentRegionId(countryRegion != null ? countryRegion :null);
					City city = new City();
					city.setId(currentAddressDetailModel.getCityId() != null ? currentAddressDetailModel.getCityId() : null);
					currentAddress.setCity(city != null ? city : null);
					personCurrentAddress.setAddress(currentAddress);
					AddressType addressType = new AddressType();
					// Every current-address save sets address type id 5 on the address, replacing
					// whatever type it had.
					addressType.setId(5l);
					currentAddress.setAddressType(addressType);
					// The address row is updated before the link that points to it.
					addressService.update(currentAddress);
					personAddressService.update(personCurrentAddress);
				}else {
					PersonAddress personAddress = new PersonAddress();
					Address currentAddress = new Address();
					// The primary flag is stored on the link; the legal flag, texts and place
					// references go on the address.
					personAddress.setIsPrimary(currentAddressDetailModel.getCommunicationAddress() != null ? currentAddressDetailModel.getCommunicationAddress() :null);
					currentAddress.setIsLegalAddress(currentAddressDetailModel.getLegalAddress() != null ?  currentAddressDetailModel.getLegalAddress()  :null);
					currentAddress.setAddressText(currentAddressDetailModel.getFullAddress() != null ? currentAddressDetailModel.getFullAddress() :null);
					currentAddress.setAddressTextOtherLanguage(currentAddressDetailModel.getFullAddressOtherLang() != null ? currentAddressDetailModel.getFullAddressOtherLang() : null);
					Country country = new Country();
					country.setId(currentAddressDetailModel.getCountryId() != null ? currentAddressDetailModel.getCountryId() : null);
					currentAddress.setCountry(country != null ? country : null);
					CountryRegion countryRegion = new CountryRegion();
					countryRegion.setId(currentAddressDetailModel.getStateId() != null ? currentAddressDetailModel.getStateId() :null );
					currentAddress.setCountryRegionByParentRegionId(countryRegion != null ? countryRegion :null);
					City city = new City();
					city.setId(currentAddressDetailModel.getCityId() != null ? currentAddressDetailModel.getCityId() : null);
					currentAddress.setCity(city != null ? city : null);	
					AddressType addressType = new AddressType();
					addressType.setId(5l);
					currentAddress.setAddressType(addressType);
					// The address is created first because the link needs its id; the returned id
					// is set back on the object before it is attached.
					long currentAddressId = addressService.create(currentAddress);
					currentAddress.setId(currentAddressId);
					personAddress.setAddress(currentAddress);
					// Unlike the update path, the new link also gets the address type.
					personAddress.setAddressType(addressType);
					// A Person holding only the id serves as the link's reference.
					Person p = new Person();
					p.setId(person.getId());
					personAddress.setPerson(p);
					personAddressService.create(personAddress);
				}
			}

		// Same steps as the current address, but the link is looked up with the permanent-address
		// query and saved with address type id 7.
		if(permanentAddressDetailModel != null && person != null) {
			PersonAddress personPermanentAddress = personAddressService.findPersonPermanentAddressByPersonId(person.getId());
				if(personPermanentAddress != null ) {
					// The existing address object is edited and saved with its own update call
					// before its link, as in the current-address branch.
					Address permanentAddress = personPermanentAddress.getAddress();
					personPermanentAddress.setIsPrimary(permanentAddressDetailModel.getCommunicationAddress() != null ? permanentAddressDetailModel.getCommunicationAddress() :null);
					permanentAddress.setIsLegalAddress(permanentAddressDetailModel.getLegalAddress() != null ? permanentAddressDetailModel.getLegalAddress()  :null);
					permanentAddress.setAddressText(permanentAddressDetailModel.getFullAddress() != null ? permanentAddressDetailModel.getFullAddress() :null);
					permanentAddress.setAddressTextOtherLanguage(permanentAddressDetailModel.getFullAddressOtherLang() != null ? permanentAddressDetailModel.getFullAddressOtherLang() : null);
					Country country = new Country();
					country.setId(permanentAddressDetailModel.getCountryId() != null ? permanentAddressDetailModel.getCountryId() : null);
					permanentAddress.setCountry(country != null ? country : null);
					CountryRegion countryRegion = new CountryRegion();
					countryRegion.setId(permanentAddressDetailModel.getStateId() != null ? permanentAddressDetailModel.getStateId() :null );
					permanentAddress.setCountryRegionByParentRegionId(countryRegion != null ? countryRegion :null);
					City city = new City();
					city.setId(permanentAddressDetailModel.getCityId() != null ? permanentAddressDetailModel.getCityId() : null);
					permanentAddress.setCity(city != null ? city : null);
					personPermanentAddress.setAddress(permanentAddress);
					AddressType addressType = new AddressType();
					addressType.setId(7l);
					permanentAddress.setAddressType(addressType);
					addressService.update(permanentAddress);
					personAddressService.update(personPermanentAddress);
				}else {
					PersonAddress personAddress = new PersonAddress();
					Address permanentAddress = new Address();
					personAddress.setIsPrimary(permanentAddressDetailModel.getCommunicationAddress() != null ? permanentAddressDetailModel.getCommunicationAddress() :null);
					permanentAddress.setIsLegalAddress(permanentAddressDetailModel.getLegalAddress() != null ? permanentAddressDetailModel.getLegalAddress() :null);
					permanentAddress.setAddressText(permanentAddressDetailModel.getFullAddress() != null ? permanentAddressDetailModel.getFullAddress() :null);
					permanentAddress.setAddressTextOtherLanguage(permanentAddressDetailModel.getFullAddressOtherLang() != null ? permanentAddressDetailModel.getFullAddressOtherLang() : null);
					Country country = new Country();
					country.setId(permanentAddressDetailModel.getCountryId() != null ? permanentAddressDetailModel.getCountryId() : null);
					permanentAddress.setCountry(country != null ? country : null);
					CountryRegion countryRegion = new CountryRegion();
					countryRegion.setId(permanentAddressDetailModel.getStateId() != null ? permanentAddressDetailModel.getStateId() : null );
					permanentAddress.setCountryRegionByParentRegionId(countryRegion != null ? countryRegion : null);
					City city = new City();
					city.setId(permanentAddressDetailModel.getCityId() != null ? permanentAddressDetailModel.getCityId() : null);
					permanentAddress.setCity(city != null ? city : null);
					AddressType addressType = new AddressType();
					addressType.setId(7l);
					permanentAddress.setAddressType(addressType);
					// The returned id belongs to the new permanent address and is set back on it
					// before linking.
					long currentAddressId = addressService.create(permanentAddress);
					permanentAddress.setId(currentAddressId);
					personAddress.setAddress(permanentAddress);
					personAddress.setAddressType(addressType);
					Person p = new Person();
					p.setId(person.getId());
					personAddress.setPerson(p);
					personAddressService.create(personAddress);
				}
			}
		}
	}
}
