/*
 * Persists a batch of edited enquiries that arrive as web-service objects. For each item with an
 * id, write maps it onto a fresh Enquiry, copies the assigned user and completion time back from
 * the stored row fetched in one bulk lookup, and builds a print name. When the item carries an
 * address set, write updates or creates the enquiry's address of type 7 through the address
 * services and then fires the CREATE_ENQUIRY_OWNER event. All mapped enquiries are saved together
 * by one updateAll call at the end.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAddress;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.EnquiryAddressService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EnquiryDetailsUpdateWriter implements ItemWriter<WSEnquiry> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private AddressService addressService;

	@Autowired
	private EnquiryAddressService enquiryAddressService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Override
	public void write(List<? extends WSEnquiry> items) throws Exception {
		// Ids are collected for one bulk lookup; an item whose id is null adds a null here, and
		// those nulls are removed just below.
		List<Long> enquiryDetailsIdList = items.stream().map(enquiry -> enquiry.getId()).collect(Collectors.toList());

		// List.remove(Object) drops one null per call and returns true while it finds one, so the
		// empty loop strips every null id, e.g. [4, null, 9, null] becomes [4, 9].
		while (enquiryDetailsIdList.remove(null)) {

		}

		// Stored enquiries are keyed by id; an id with no stored row has no entry, so enquiryTemp
		// below is null for it.
		Map<Long, Enquiry> enquiryDetailsMap = enquiryService.findEnquiriesDetailsById(enquiryDetailsIdList);

		List<Enquiry> finalListToUpdate = new ArrayList<>();

		for (WSEnquiry wsEnquiry : items) {
			// Null items and items without an id are skipped and never reach updateAll.
			if (null != wsEnquiry && null != wsEnquiry.getId()) {

				Enquiry enquiryTemp = enquiryDetailsMap.get(wsEnquiry.getId());

				Enquiry enquiryDetail = MappingUtil.map(mapper, wsEnquiry, Enquiry.class);

				// Only the id is set, so the User is a reference to an existing row rather than a
				// full copy.
				User user = new User();
				user.setId(wsEnquiry.getAssignedToUser().getId());

				enquiryDetail.setUser(user);

				String firstName = null != enquiryDetail.getFirstName() ? enquiryDetail.getFirstName() : "";
				String middleName = null != enquiryDetail.getMiddleName() ? enquiryDetail.getMiddleName() : "";
				String lastName = null != enquiryDetail.getLastName() ? enquiryDetail.getLastName() : "";
				// Null name parts become empty strings and both separating spaces are always kept,
				// so first name A, no middle name and last name B give "A  B" with two spaces.
				enquiryDetail.setPrintName(firstName + " " + middleName + " " + lastName);

				// For an id with no stored row, assignedToUser and timeTakenForCompletion keep
				// whatever the mapper copied from the item.
				if (null != enquiryTemp) {
					enquiryDetail.setAssignedToUser(enquiryTemp.getAssignedToUser());

					// preserving the timeTakenForCompletion column value from the stored record
					enquiryDetail.setTimeTakenForCompletion(enquiryTemp.getTimeTakenForCompletion());
				}

				Set<WSEnquiryAddress> enquiryAddresses = wsEnquiry.getEnquiryAddresses();

				WSNameValue wsCountry = null;
				WSNameValue wsCountryRegion = null;
				WSNameValue wsCity = null;

				if (null != enquiryAddresses) {
					// Each non-null country, region and city overwrites the earlier one, so the
					// last address that has each value wins; with two addresses, the country may
					// come from the first and the city from the second.
					for (WSEnquiryAddress wsEnquiryAddress : enquiryAddresses) {

						if (null != wsEnquiryAddress.getAddress() && null != wsEnquiryAddress.getAddress().getCountry()) {
							wsCountry = wsEnquiryAddress.getAddress().getCountry();
						}
						if (null != wsEnquiryAddress.getAddress()
								&& null != wsEnquiryAddress.getAddress().getParentCountryRegion()) {
							wsCountryRegion = wsEnquiryAddress.getAddress().getParentCountryRegion();
						}
						if (null != wsEnquiryAddress.getAddress() && null != wsEnquiryAddress.getAddress().getCity()) {
							wsCity = wsEnquiryAddress.getAddress().getCity();
						}
					}
				}

				// An empty but non-null set still goes through the update-or-create path below,
				// with all three location values null.
				if (null != enquiryAddresses) {
					// check if address is updation or creation case
					EnquiryAddress enquiryAddress = enquiryAddressService.findByAddressByEnqId(enquiryDetail.getId(),
							7l);

					EnquiryAddress enqAddress = new EnquiryAddress();

					if (null != enquiryAddress) {

						enqAddress = enquiryAddress;

						// address updation case

						enqAddress.getAddress().setCountryRegionByParentRegionId(null);
						// Both region links are cleared first, and only the item's parent region
						// is then set, into the country-region slot; a country or city left null
						// in the item keeps the loaded value.
						enqAddress.getAddress().setCountryRegionByCountryRegionId(null);

						Country country = new Country();
						if (null != wsCountry) {
							country.setId(wsCountry.getId());
							enqAddress.getAddress().setCountry(country);
						}

						CountryRegion countryRegion = new CountryRegion();
						if (null != wsCountryRegion) {
							countryRegion.setId(wsCountryRegion.getId());

							enqAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
						}

						City city = new City();
						if (null != wsCity) {
							city.setId(wsCity.getId());

							enqAddress.getAddress().setCity(city);
						}

						enqAddress.getAddress().setPrimaryeEmailId(wsEnquiry.getPrimaryeEmailId());

						enqAddress.getAddress().setCellCountryCode(wsEnquiry.getPhoneCountryCode());
						if (StringUtils.isNotEmpty(wsEnquiry.getPhoneNo())) {
							// Long.parseLong throws NumberFormatException on a non-numeric phone
							// number, which ends the write call; an empty or null number leaves
							// the loaded cell number unchanged.
							enqAddress.getAddress().setCellNo(Long.parseLong(wsEnquiry.getPhoneNo()));
						}

						// The link row is updated before its address row.
						enquiryAddressService.update(enqAddress);

						addressService.update(enqAddress.getAddress());

					} else {
						// address creation case

						enqAddress.setAddress(new Address());

						AddressType addressType = new AddressType();

						// New addresses get the same type 7 that the lookup above passes.
						addressType.setId(7l);

						enqAddress.getAddress().setAddressType(addressType);

						enqAddress.getAddress().setCountryRegionByParentRegionId(null);
						enqAddress.getAddress().setCountryRegionByCountryRegionId(null);

						Country country = new Country();
						if (null != wsCountry) {
							country.setId(wsCountry.getId());
							enqAddress.getAddress().setCountry(country);
						}

						CountryRegion countryRegion = new CountryRegion();
						if (null != wsCountryRegion) {
							countryRegion.setId(wsCountryRegion.getId());

							enqAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
						}

						City city = new City();
						if (null != wsCity) {
							city.setId(wsCity.getId());

							enqAddress.getAddress().setCity(city);
						}

						enqAddress.getAddress().setPrimaryeEmailId(wsEnquiry.getPrimaryeEmailId());

						enqAddress.getAddress().setCellCountryCode(wsEnquiry.getPhoneCountryCode());
						if (StringUtils.isNotEmpty(wsEnquiry.getPhoneNo())) {
							enqAddress.getAddress().setCellNo(Long.parseLong(wsEnquiry.getPhoneNo()));
						}

						enqAddress.setEnquiry(enquiryDetail);

						Address address = enqAddress.getAddress();

						// The address row is created first so that its returned id is on the
						// Address before the link row that refers to it is created.
						address.setId(addressService.create(enqAddress.getAddress()));

						enqAddress.setAddress(address);

						enquiryAddressService.create(enqAddress);
					}
				}

				// Addresses were saved above through their own services, so the enquiry handed to
				// updateAll carries no address set.
				enquiryDetail.setEnquiryAddresses(null);
				
				//Making processEvent("CREATE_ENQUIRY_OWNER") call here
				Long enquiryId = enquiryDetail.getId();
				if (enquiryId != null) {
				    Object[] contextData = { enquiryId };
				    // The event fires once per item, before the batch updateAll below saves the
				    // enquiries.
				    userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
				}

				finalListToUpdate.add(enquiryDetail);
			}
		}

		// No call is made when every item was skipped.
		if (CollectionUtils.isNotEmpty(finalListToUpdate)) {
			enquiryService.updateAll(finalListToUpdate);
		}

	}
}
