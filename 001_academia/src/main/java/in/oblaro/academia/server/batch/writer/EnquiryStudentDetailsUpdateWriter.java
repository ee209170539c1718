/*
 * Saves a batch of edited student-detail records. write first deletes the school-subject and
 * exam-board-subject rows for every id in the batch, then loads the stored records in bulk. Each
 * item with an id is mapped onto a fresh EnquiryStudentDetail whose gender and salutations become
 * id-only references, while custom data, several contact columns and the sibling users are copied
 * back from the stored record. When the item has an address, the student's address of type 5 is
 * updated or created. All records are saved with one updateAll at the end.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsUpdateModel;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EnquiryStudentDetailsUpdateWriter implements ItemWriter<WSEnquiryStudentDetailsUpdateModel> {

	@Autowired
	private AddressService addressService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EnquiryStudentAddressService enquiryStudentAddressService;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Override
	public void write(List<? extends WSEnquiryStudentDetailsUpdateModel> wsEnquiryStudentDetailsUpdateModelList)
			throws Exception {

		List<Long> enquiryStudentDetailsIdList = wsEnquiryStudentDetailsUpdateModelList.stream()
				.map(model -> model.getId()).collect(Collectors.toList());

		// This strips every null id: each remove(null) call drops one null and returns true until
		// none is left.
		while (enquiryStudentDetailsIdList.remove(null)) {

		}

		// Both bulk deletes cover every non-null id in the batch and run before any record is
		// read, mapped or saved.
		enquiryStudentDetailsService.deleteBulkEnquiryStudentSchoolSubject(enquiryStudentDetailsIdList);
		enquiryStudentDetailsService.deleteBulkEnquiryStudentExamBoardSubject(enquiryStudentDetailsIdList);

		// Stored records are keyed by id; each item's stored record is used below both to copy the
		// preserved columns and, on address creation, as the owner of the new link row.
		Map<Long, EnquiryStudentDetail> EnquiryStudentDetailsMap = enquiryStudentDetailsService
				.findEnqStudentDetailsById(enquiryStudentDetailsIdList);

		List<EnquiryStudentDetail> finalListToUpdate = new ArrayList<>();

		for (WSEnquiryStudentDetailsUpdateModel wsEnquiryStudentDetailsUpdateModel : wsEnquiryStudentDetailsUpdateModelList) {
			// Null items and items without an id are skipped.
			if (null != wsEnquiryStudentDetailsUpdateModel && null != wsEnquiryStudentDetailsUpdateModel.getId()) {

				// The stored record must exist: it is dereferenced below without a null check, so
				// an id with no entry in the map throws NullPointerException.
				EnquiryStudentDetail enquiryStudentDetailTemp = EnquiryStudentDetailsMap
						.get(wsEnquiryStudentDetailsUpdateModel.getId());

				// Mapping gives a fresh object that carries the item's values; the lines below
				// restore from the stored record the columns this update must not change.
				EnquiryStudentDetail enquiryStudentDetail = MappingUtil.map(mapper,
						wsEnquiryStudentDetailsUpdateModel, EnquiryStudentDetail.class);

				// reference gender and salutations by id only
				if (null != wsEnquiryStudentDetailsUpdateModel.getGenderCSM()) {
					// Only the id is set, so the mapped object points at an existing gender row.
					GenderCSM genderCSM = new GenderCSM();
					genderCSM.setId(wsEnquiryStudentDetailsUpdateModel.getGenderCSM().getId());
					enquiryStudentDetail.setGenderCSM(genderCSM);
				} else {
					// An absent gender is set to null explicitly, which clears whatever the mapper
					// produced.
					enquiryStudentDetail.setGenderCSM(null);
				}

				// Unlike gender, a missing salutation id leaves the field as the mapper set it.
				if (null != wsEnquiryStudentDetailsUpdateModel.getFatherSalutationId()) {
					Salutation fatherSalutation = new Salutation();
					fatherSalutation.setId(wsEnquiryStudentDetailsUpdateModel.getFatherSalutationId());
					enquiryStudentDetail.setFatherSalutation(fatherSalutation);
				}

				if (null != wsEnquiryStudentDetailsUpdateModel.getMotherSalutationId()) {
					Salutation motherSalutation = new Salutation();
					motherSalutation.setId(wsEnquiryStudentDetailsUpdateModel.getMotherSalutationId());
					enquiryStudentDetail.setMotherSalutation(motherSalutation);
				}

				/*
				 * making custom data same as the fetched record stored in db
				 */
				enquiryStudentDetail.setEnquiryStudentDetailCustomData(
						enquiryStudentDetailTemp.getEnquiryStudentDetailCustomData());

				// preserve these columns from the stored record
				enquiryStudentDetail.setStudentPrintName(enquiryStudentDetailTemp.getStudentPrintName());
				enquiryStudentDetail.setApplnAcademicYearFor(enquiryStudentDetailTemp.getApplnAcademicYearFor());
				enquiryStudentDetail.setWhetherDeleted(enquiryStudentDetailTemp.getWhetherDeleted());
				enquiryStudentDetail.setFatherEmailId(enquiryStudentDetailTemp.getFatherEmailId());
				enquiryStudentDetail.setFatherPhoneCountryCode(enquiryStudentDetailTemp.getFatherPhoneCountryCode());
				enquiryStudentDetail.setFatherPhoneNo(enquiryStudentDetailTemp.getFatherPhoneNo());
				enquiryStudentDetail.setWhetherSiblingStudying(enquiryStudentDetailTemp.getWhetherSiblingStudying());

				// sibling users are taken from the stored record, or left null
				User user = null;

				// Because user is always null, either branch leaves each sibling field equal to
				// the stored sibling user, null or not.
				if (null == enquiryStudentDetailTemp.getSibilingUser1()) {
					enquiryStudentDetail.setSibilingUser1(user);
				} else {
					enquiryStudentDetail.setSibilingUser1(enquiryStudentDetailTemp.getSibilingUser1());
				}
				if (null == enquiryStudentDetailTemp.getSibilingUser2()) {
					enquiryStudentDetail.setSibilingUser2(user);
				} else {
					enquiryStudentDetail.setSibilingUser2(enquiryStudentDetailTemp.getSibilingUser2());
				}
				if (null == enquiryStudentDetailTemp.getSibilingUser3()) {
					enquiryStudentDetail.setSibilingUser3(user);
				} else {
					enquiryStudentDetail.setSibilingUser3(enquiryStudentDetailTemp.getSibilingUser3());
				}

				// Gender is carried only by the genderCSM reference set above; this field is
				// cleared.
				enquiryStudentDetail.setGender(null);

				// The address's country, parent region and city are dereferenced without checks,
				// so each must be non-null whenever an address is sent.
				if (null != wsEnquiryStudentDetailsUpdateModel.getAddress()) {
					// check if address is updation or creation case
					EnquiryStudentAddress enquiryStudentAddress = enquiryStudentAddressService
							.findByStudentAddressId(enquiryStudentDetail.getId(), 5l);

					EnquiryStudentAddress enqStudentAddress = new EnquiryStudentAddress();

					// A found link means the address is updated in place; a null result means
					// there is no address of type 5 yet, so a new Address and link are built.
					if (null != enquiryStudentAddress) {

						enqStudentAddress = enquiryStudentAddress;

						// address updation case

						enqStudentAddress.getAddress()
								.setAddressText(wsEnquiryStudentDetailsUpdateModel.getAddress().getAddressText());

						Country country = new Country();
						country.setId(wsEnquiryStudentDetailsUpdateModel.getAddress().getCountry().getId());
						enqStudentAddress.getAddress().setCountry(country);

						CountryRegion countryRegion = new CountryRegion();
						countryRegion.setId(wsEnquiryStudentDetailsUpdateModel.getAddress()
								.getParentCountryRegion().getId());

						// Only the parent region is set here; the country-region link keeps its
						// loaded value.
						enqStudentAddress.getAddress().setCountryRegionByParentRegionId(countryRegion);

						City city = new City();
						city.setId(wsEnquiryStudentDetailsUpdateModel.getAddress().getCity().getId());
						enqStudentAddress.getAddress().setCity(city);

						enqStudentAddress.getAddress()
								.setPincode(wsEnquiryStudentDetailsUpdateModel.getAddress().getPincode());

						enqStudentAddress.getAddress()
								.setPhoneNo(wsEnquiryStudentDetailsUpdateModel.getAddress().getPhoneNo());
						enqStudentAddress.getAddress().setPhoneCountryCode(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getPhoneCountryCode());

						enqStudentAddress.getAddress()
								.setPhoneAreaCode(wsEnquiryStudentDetailsUpdateModel.getAddress().getPhoneAreaCode());

						// Every contact field is copied as given, so a null in the item overwrites
						// the loaded value with null.
						enqStudentAddress.getAddress()
								.setCellNo(wsEnquiryStudentDetailsUpdateModel.getAddress().getCellNo());

						enqStudentAddress.getAddress().setCellCountryCode(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getCellCountryCode());

						enqStudentAddress.getAddress().setPrimaryeEmailId(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getPrimaryeEmailId());

						enqStudentAddress.getAddress().setAlternateEmailId(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getAlternateEmailId());

						// The link row is updated before its address row.
						enquiryStudentAddressService.update(enqStudentAddress);

						addressService.update(enqStudentAddress.getAddress());

					} else {
						// address create case

						enqStudentAddress.setAddress(new Address());

						AddressType addressType = new AddressType();

						// New addresses get the same type 5 that the lookup above passes.
						addressType.setId(5l);

						enqStudentAddress.getAddress().setAddressType(addressType);

						enqStudentAddress.getAddress()
								.setAddressText(wsEnquiryStudentDetailsUpdateModel.getAddress().getAddressText());

						Country country = new Country();
						country.setId(wsEnquiryStudentDetailsUpdateModel.getAddress().getCountry().getId());
						enqStudentAddress.getAddress().setCountry(country);

						CountryRegion countryRegion = new CountryRegion();
						countryRegion.setId(wsEnquiryStudentDetailsUpdateModel.getAddress()
								.getParentCountryRegion().getId());

						enqStudentAddress.getAddress().setCountryRegionByParentRegionId(countryRegion);

						City city = new City();
						city.setId(wsEnquiryStudentDetailsUpdateModel.getAddress().getCity().getId());
						enqStudentAddress.getAddress().setCity(city);

						enqStudentAddress.getAddress()
								.setPincode(wsEnquiryStudentDetailsUpdateModel.getAddress().getPincode());

						enqStudentAddress.getAddress()
								.setPhoneNo(wsEnquiryStudentDetailsUpdateModel.getAddress().getPhoneNo());
						enqStudentAddress.getAddress().setPhoneCountryCode(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getPhoneCountryCode());

						enqStudentAddress.getAddress()
								.setPhoneAreaCode(wsEnquiryStudentDetailsUpdateModel.getAddress().getPhoneAreaCode());

						enqStudentAddress.getAddress()
								.setCellNo(wsEnquiryStudentDetailsUpdateModel.getAddress().getCellNo());

						enqStudentAddress.getAddress().setCellCountryCode(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getCellCountryCode());

						enqStudentAddress.getAddress().setPrimaryeEmailId(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getPrimaryeEmailId());

						enqStudentAddress.getAddress().setAlternateEmailId(
								wsEnquiryStudentDetailsUpdateModel.getAddress().getAlternateEmailId());

						// The new link points at the stored record from the map, not at the
						// freshly mapped one.
						enqStudentAddress.setEnquiryStudentDetail(
								EnquiryStudentDetailsMap.get(wsEnquiryStudentDetailsUpdateModel.getId()));

						Address address = enqStudentAddress.getAddress();

						// The address row is created first so that its returned id is on the
						// Address before the link that refers to it is created.
						address.setId(addressService.create(enqStudentAddress.getAddress()));

						enqStudentAddress.setAddress(address);

						enquiryStudentAddressService.create(enqStudentAddress);

					}
				}
				finalListToUpdate.add(enquiryStudentDetail);
			}
		}
		// No call is made when every item was skipped.
		if (CollectionUtils.isNotEmpty(finalListToUpdate)) {
			enquiryStudentDetailsService.updateAll(finalListToUpdate);
		}

	}

}
