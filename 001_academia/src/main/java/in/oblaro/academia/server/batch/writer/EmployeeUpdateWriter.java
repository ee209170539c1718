/*
 * Applies imported staff records in order: basic staff info, then personal info, then the person's
 * address, then the Google social detail built from the staff and person email ids. An existing
 * address is overwritten from the address model, or flagged deleted when no model is sent. Without
 * an existing address, a new primary address is created only when a model is supplied.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserSocialDetailService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class is used for defining the business logic to update the
 * employee list in HR submodule
 * 
 */
public class EmployeeUpdateWriter implements ItemWriter<WSStaff> {

	
	@Autowired
	private StaffService staffService;

	@Autowired
	private PersonService personService;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private CityService cityService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private UserSocialDetailService userSocialDetailService;

	@Override
	public void write(List<? extends WSStaff> wsStaffList) throws Exception {
		WSPerson wsPerson = null;
		for (WSStaff wsStaff : wsStaffList) {
			staffService.updateEmployeeBasicInfo(wsStaff, false);
			wsPerson = wsStaff.getPerson();
			// The returned person id drives the address lookup and links any newly created address
			// to the person.
			Long personId = personService.updateEmployeePersonalInfo(wsPerson, false);
			PersonAddress personAddress = personAddressService.findPersonAddressByPersonId(personId);
			if (personAddress != null) {
				Address address = personAddress.getAddress();
				if (wsStaff.getEmployeeAddressModel() != null) {
					// On update, country, city and region are assigned even when a lookup returns
					// null, while an empty or null pincode keeps the stored one.
					Country country = countryService.findById(wsStaff.getEmployeeAddressModel().getCountryId());
					address.setCountry(country);
					address.setAddressText(wsStaff.getEmployeeAddressModel().getFullAddress());
					City city = cityService.findCityById(wsStaff.getEmployeeAddressModel().getCityId());
					CountryRegion countryRegion = countryRegionService
							.findCountryRegionById(wsStaff.getEmployeeAddressModel().getStateId());
					address.setCountryRegionByParentRegionId(countryRegion);
					address.setCity(city);
					String pincode = wsStaff.getEmployeeAddressModel().getPincode();
					if (pincode != null && !pincode.isEmpty()) {
						address.setPincode(pincode);
					}
				} else {
					// Without an address model, the existing address link is only flagged deleted
					// and still saved through update below.
					personAddress.setIsDeleted(true);
				}
				personAddressService.update(personAddress);
			} else {
				PersonAddress personAddr = null;
				Address address = null;
				if (wsStaff.getEmployeeAddressModel() != null) {
					personAddr = new PersonAddress();
					address = new Address();
					address.setAddressText(wsStaff.getEmployeeAddressModel().getFullAddress());
					Country country = countryService.findById(wsStaff.getEmployeeAddressModel().getCountryId());
					// Unlike the update path, a null country is not written to a new address.
					if(country != null) {
						address.setCountry(country);
					}
					AddressType addressType = new AddressType();
					// New addresses use address type id 5, set on both the address and its person
					// link.
					addressType.setId(5L);
					address.setAddressType(addressType);
					City city = cityService.findCityById(wsStaff.getEmployeeAddressModel().getCityId());
					CountryRegion countryRegion = countryRegionService
							.findCountryRegionById(wsStaff.getEmployeeAddressModel().getStateId());
					address.setCountryRegionByParentRegionId(countryRegion);
					address.setCity(city);
					address.setPincode(wsStaff.getEmployeeAddressModel().getPincode());
					personAddr.setIsDeleted(false);
					personAddr.setIsPrimary(true);
					personAddr.setAddress(address);
					personAddr.setAddressType(addressType);
					personAddr.setPerson(personService.findById(personId));
					personAddressService.create(personAddr);
				}
			}
			// A Staff carrying only id, staff email and person email is enough input for the
			// social detail update.
			Staff staff = new Staff();
			staff.setId(wsStaff.getId());
			staff.setEmailId(wsStaff.getEmailId());
			Person person = new Person();
			person.setEmailId(wsPerson.getEmailId());
			staff.setPerson(person);
			userSocialDetailService.updateUserSocialDetail(staff, "Google");
		}
	}
}
