package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAddress;
import in.oblaro.academia.common.wsentity.WSEnquiryCountModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.EnquiryAddressService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /enquiry. Every endpoint requires the COREERP authority. The dashlet
 * endpoints limit results to programs reachable from the caller's academy locations.
 */
@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private EnquiryAddressService enquiryAddressService;

	@Autowired
	private AddressService addressService;

	@Autowired
	private EnquiryStudentAddressService enquiryStudentAddressService;

	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Saves each enquiry address of the entity and links it to the enquiry's student detail. Every
	 * incoming address in the request is mapped onto this one Address in turn, so with several
	 * incoming addresses the later mappings overwrite the earlier ones.
	 */
	private void updateEnquiryAddressIfAvailable(WSEnquiry wsEnquiry, Enquiry enquiry) {
		List<Address> list = new ArrayList<>();
		for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
			enquiryAddress.setEnquiry(enquiry);
			for (WSEnquiryAddress wsEnquiryAddress : wsEnquiry.getEnquiryAddresses()) {
				mapper.map(wsEnquiryAddress.getAddress(), enquiryAddress.getAddress());

				// Both regions are cleared before the checks below. A region therefore survives
				// only if the request carries a parent region with an id. Country and city are not
				// cleared, so they keep what the mapping above left when the request has none.
				enquiryAddress.getAddress().setCountryRegionByParentRegionId(null);
				enquiryAddress.getAddress().setCountryRegionByCountryRegionId(null);
				AddressType addressType = new AddressType();
				// Every address saved here gets address type id 7, whatever the request says.
				addressType.setId(7L);
				enquiryAddress.getAddress().setAddressType(addressType);

				if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCountry() != null) {

					Country country = mapper.map(wsEnquiryAddress.getAddress().getCountry(), Country.class);
					if (country != null && country.getId() != null) {
						enquiryAddress.getAddress().setCountry(country);
					}
				}

				if (wsEnquiryAddress.getAddress() != null
						&& wsEnquiryAddress.getAddress().getParentCountryRegion() != null) {

					CountryRegion countryRegion = mapper.map(wsEnquiryAddress.getAddress().getParentCountryRegion(),
							CountryRegion.class);
					if (countryRegion != null && countryRegion.getId() != null) {
						// The incoming parent region is stored in the CountryRegionId slot. The
						// ParentRegionId slot stays null.
						enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
					}
				}

				if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCity() != null) {
					City city = mapper.map(wsEnquiryAddress.getAddress().getCity(), City.class);
					if (city != null && city.getId() != null) {
						enquiryAddress.getAddress().setCity(city);
					}
				}

				list.add(enquiryAddress.getAddress());

			}
			// An Address with an id already exists and is updated. Its stored version is copied
			// onto it first, so the update carries the current version and not whatever the mapper
			// set. Without an id, the Address is created and the generated id is written back.
			if (enquiryAddress.getAddress()!=null && enquiryAddress.getAddress().getId() != null)
			{
				Long addrId = enquiryAddress.getAddress().getId();
				Address address = addressService.findById(addrId);
				enquiryAddress.getAddress().setVersion(address.getVersion());
				addressService.update(enquiryAddress.getAddress());
			} else {
				// The Address must have its id before the enquiry address below is created or
				// updated, because the enquiry address refers to it.
				Long addrId = addressService.create(enquiryAddress.getAddress());
				enquiryAddress.getAddress().setId(addrId);
			}

			if (enquiryAddress.getId() != null) {
				enquiryAddressService.update(enquiryAddress);
			} else {
				enquiryAddressService.create(enquiryAddress);
			}

			//Update enquiry student address from enquiry address
			EnquiryStudentDetail studentDetail = enquiryStudentDetailsService
					.findEnqStudentDetailsByEnqId(enquiry.getId(), false);
			if (studentDetail != null) {
				List<EnquiryStudentAddress> address = enquiryStudentAddressService
						.findByStudentDetailId(studentDetail.getId());
				if (address != null && !address.isEmpty()) {
					enquiryStudentAddressService.updateAll(address);
				} else {
					EnquiryStudentAddress newAddress = new EnquiryStudentAddress();
					newAddress.setAddress(enquiryAddress.getAddress());
					newAddress.setEnquiryStudentDetail(studentDetail);
					enquiryStudentAddressService.create(newAddress);
				}
			}
		}
	}

	@GET
	@Produces({"application/json"})
	@Path("/findAllEnquiryByEnquiryCode")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEnquiryByEnquiryCode(@QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> alids = new ArrayList();
		// A null or blank id string leaves an empty list, which is passed to the service as is.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			alids = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> Enquiries = this.enquiryService.findEnquiryByEnquiryCode(codeOrName, alids, Boolean.valueOf(true), null, null);
		List<WSNameValue> wsNameValueList = new ArrayList();

		for (NameValueModel enquiry : Enquiries) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(enquiry.getId());
			wsNameValue.setCode(enquiry.getCode());
			wsNameValue.setValue(enquiry.getValue());
			wsNameValueList.add(wsNameValue);
		}

		return wsNameValueList;
	}

	@POST
	@Path("/enquiryByProgramCategory")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryProgramCategory(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// The client's academy location ids are always replaced with the caller's own before any
		// filtering.
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		// Only the first academy id and the first location id are used. If findAcademyLocation
		// returns an empty list, get(0) throws IndexOutOfBoundsException. Only the first match is
		// used.
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation((Long)enquiryCountCriteria.getAcademyId().get(0), (Long)enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			// With no academy/location filter, programs come from all of the caller's academy
			// locations, and DashletFilterAl stays unset.
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountProgramCategory(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
			// Missing counts count as zero in the total. For example, open 4, successful null and
			// unsuccessful 2 give a total of 6.
			Long openEnqiry = 0L;
			Long successfullyClosed = 0L;
			Long unSuccessfullyClosed = 0L;
			if (data.getOpenEnquiry() != null) {
				openEnqiry = data.getOpenEnquiry();
			}

			if (data.getSuccessfullyClosed() != null) {
				successfullyClosed = data.getSuccessfullyClosed();
			}

			if (data.getUnsuccessfullyClosed() != null) {
				unSuccessfullyClosed = data.getUnsuccessfullyClosed();
			}

			data.setTotalEnquiry(openEnqiry + successfullyClosed + unSuccessfullyClosed);
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		// Paging is done in memory over the full result, and the total is the row count. An empty
		// result returns null rather than an empty grid. Page must not be null, since intValue is
		// called on it.
		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	/**
	 * Same access filtering, totals and in-memory paging as getEnquiryProgramCategory, grouped by
	 * program group. An empty result returns null.
	 */
	@POST
	@Path("/eqquiryByProgramGroup")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryProgramGroup(EnquiryCountDashletCriteria enquiryCountCriteria) {
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation((Long)enquiryCountCriteria.getAcademyId().get(0), (Long)enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountProgramGroup(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
			Long openEnqiry = 0L;
			Long successfullyClosed = 0L;
			Long unSuccessfullyClosed = 0L;
			if (data.getOpenEnquiry() != null) {
				openEnqiry = data.getOpenEnquiry();
			}

			if (data.getSuccessfullyClosed() != null) {
				successfullyClosed = data.getSuccessfullyClosed();
			}

			if (data.getUnsuccessfullyClosed() != null) {
				unSuccessfullyClosed = data.getUnsuccessfullyClosed();
			}

			data.setTotalEnquiry(openEnqiry + successfullyClosed + unSuccessfullyClosed);
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	/**
	 * Same access filtering, totals and in-memory paging as getEnquiryProgramCategory, grouped by
	 * source. An empty result returns null.
	 */
	@POST
	@Path("/enquiryBySource")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryBySource(EnquiryCountDashletCriteria enquiryCountCriteria) {
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation((Long)enquiryCountCriteria.getAcademyId().get(0), (Long)enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountSource(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
			Long openEnqiry = 0L;
			Long successfullyClosed = 0L;
			Long unSuccessfullyClosed = 0L;
			if (data.getOpenEnquiry() != null) {
				openEnqiry = data.getOpenEnquiry();
			}

			if (data.getSuccessfullyClosed() != null) {
				successfullyClosed = data.getSuccessfullyClosed();
			}

			if (data.getUnsuccessfullyClosed() != null) {
				unSuccessfullyClosed = data.getUnsuccessfullyClosed();
			}

			data.setTotalEnquiry(openEnqiry + successfullyClosed + unSuccessfullyClosed);
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	/**
	 * Same as getEnquiryProgramCategory, grouped by user, and each row also gets a display name.
	 */
	@POST
	@Path("/enquiryByUsers")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryByUsers(EnquiryCountDashletCriteria enquiryCountCriteria) {
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation((Long)enquiryCountCriteria.getAcademyId().get(0), (Long)enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountUsers(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
			Long openEnqiry = 0L;
			Long successfullyClosed = 0L;
			Long unSuccessfullyClosed = 0L;
			if (data.getOpenEnquiry() != null) {
				openEnqiry = data.getOpenEnquiry();
			}

			if (data.getSuccessfullyClosed() != null) {
				successfullyClosed = data.getSuccessfullyClosed();
			}

			if (data.getUnsuccessfullyClosed() != null) {
				unSuccessfullyClosed = data.getUnsuccessfullyClosed();
			}

			data.setTotalEnquiry(openEnqiry + successfullyClosed + unSuccessfullyClosed);
			// With a last name, the name is "first last". Without one, it is the first name alone.
			// A null first name with a last name yields the text "null" before the last name, as
			// Java string concatenation does.
			if (data.getEnquirerLastName() != null) {
				data.setEnquirerName(data.getEnquirerFirstName() + " " + data.getEnquirerLastName());
			} else {
				data.setEnquirerName(data.getEnquirerFirstName());
			}
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	@POST
	@Path("/enquiryList")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria enquiryCountCriteria) {
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation((Long)enquiryCountCriteria.getAcademyId().get(0), (Long)enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(((AcademyLocationModel)academyLocationId.get(0)).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		// Unlike the dashlet counts, this list is paged by the service through DataListCriteria.
		// Limit must not be null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, enquiryCountCriteria.getPage(), enquiryCountCriteria.getLimit().intValue());
		List<EnquiryCountModel> enquiries = this.enquiryService.getEnquiryList(enquiryCountCriteria, dataListCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(0);

		for (EnquiryCountModel data : enquiries) {
			if (data.getEnquirerLastName() != null) {
				data.setEnquirerName(data.getEnquirerFirstName() + " " + data.getEnquirerLastName());
			} else {
				data.setEnquirerName(data.getEnquirerFirstName());
			}

			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		// The total comes from running the same query again without paging and counting its rows.
		// An empty result still returns a grid with total 0, not null.
		Long totalCount = Long.valueOf((long)this.enquiryService.getEnquiryList(enquiryCountCriteria, (DataListCriteria)null).size());
		return new GridData(enquiryCountCriteria.getPage(), totalCount, returnList, enquiryCountCriteria.getLimit().intValue());
	}
}
