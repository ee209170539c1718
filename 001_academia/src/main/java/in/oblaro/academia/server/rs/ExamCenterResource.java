/*
 * Exposes exam-center operations as JSON REST endpoints, each guarded by a Spring Security
 * authority check, and hands persistence and queries to injected services. Incoming WSExamCenter
 * payloads become ExamCenter entities through the Dozer mapper. Their room details and amenity
 * selections become child entities linked back to that same center before the service call. Reads
 * go the other way, mapping entities or service models into web-service types. The grid endpoint
 * builds paging criteria with a private helper and queries the service twice, once for the page
 * and once for the full count.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCenterRoomDetail;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSExamCenter;
import in.oblaro.academia.common.wsentity.WSExamNameValue;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingPurpose;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Amenities;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamCenterAmenitiesMapping;
import in.oblaro.academia.server.exam.main.service.ExamCenterAmenitiesMappingService;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingPurposeModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.CenterRoomDetailService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Path("/examCenterResoruce")
@Api(value = "Exam Center")
public class ExamCenterResource {
	@Autowired
	private ExamCenterService examCenterService;
	@Autowired
	private ResourceService resourceService;
	/**
	 * One shared Dozer mapper does every conversion here, from web-service objects to entities and
	 * from entities or models back to web-service objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AddressService addressService;
	@Autowired
	private CenterRoomDetailService centerRoomDetailService;
	/**
	 * Supplies the logged-in user's academy location id, which scopes the center-type listing and
	 * the grid.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Used only by update, to replace the amenity links of an external center.
	 */
	@Autowired
	private ExamCenterAmenitiesMappingService examCenterAmenitiesMappingService;

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExamCenter findById(@QueryParam("id") Long id) {
		// The service already returns the web-service type, so no mapping happens here.
		return examCenterService.findWSById(id);
	}

	/**
	 * Creates a center by passing the mapped entity, its room children and its amenity links to
	 * the service in one call; the returned id comes from the service.
	 */
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSExamCenter wSExamCenter) {
		ExamCenter examCenter = mapper.map(wSExamCenter, ExamCenter.class);
		List<CenterRoomDetail> centerRoomDetails = new ArrayList<>();
		List<ExamCenterAmenitiesMapping> examCenterAmenitiesMappings = new ArrayList<>();
		// A null room list is accepted and leaves the list empty, so a center can be created with
		// no rooms.
		if (wSExamCenter.getwSCenterRoomDetail() != null) {
			for (WSCenterRoomDetail wSCenterRoomDetail : wSExamCenter.getwSCenterRoomDetail()) {
				CenterRoomDetail centerRoomDetail = mapper.map(wSCenterRoomDetail, CenterRoomDetail.class);
				// Each room points back to the same unsaved ExamCenter instance, so the service
				// receives the parent and its children already linked.
				centerRoomDetail.setExamCenter(examCenter);
				centerRoomDetails.add(centerRoomDetail);
			}
		}
		// Amenities are kept only when the flag is exactly Boolean.TRUE, which also avoids
		// unboxing a null flag; null or false ignores any submitted list.
		if (Boolean.TRUE.equals(wSExamCenter.getAmenitiesApplicable())
				&& !CollectionUtils.isEmpty(wSExamCenter.getAmenitiesMapping())) {
			for (WSExamNameValue wsModel : wSExamCenter.getAmenitiesMapping()) {
				ExamCenterAmenitiesMapping mapping = new ExamCenterAmenitiesMapping();
				// Only the id is set on a new Amenities object, so it serves as a reference to an
				// existing amenity rather than carrying amenity data.
				Amenities amenities = new Amenities();
				amenities.setId(wsModel.getId());
				mapping.setAmenities(amenities);
				examCenterAmenitiesMappings.add(mapping);
			}
		}

		return examCenterService.create(wSExamCenter.getCenterType(), examCenter, centerRoomDetails,
				examCenterAmenitiesMappings);
	}

	/**
	 * Room, address and amenity changes are applied only for external centers, while the center
	 * entity itself is updated for every center type.
	 */
	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSExamCenter wSExamCenter) throws ValidationException {
		ExamCenter examCenter = mapper.map(wSExamCenter, ExamCenter.class);

		List<ExamCenterAmenitiesMapping> examCenterAmenitiesMappings = new ArrayList<>();
		
		// The center type must be non-null because equalsIgnoreCase is called on it, and the match
		// against the EXTERNAL value ignores case.
		if (wSExamCenter.getCenterType().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
			Address address = examCenter.getAddress();
			// The address taken from the mapped entity is saved through its own service before the
			// center is updated.
			addressService.update(address);
			// This loop has no null guard, so an external update needs a room list in the payload;
			// each room is updated one by one rather than replaced as a set.
			for (WSCenterRoomDetail wSCenterRoomDetail : wSExamCenter.getwSCenterRoomDetail()) {
				CenterRoomDetail centerRoomDetail = mapper.map(wSCenterRoomDetail, CenterRoomDetail.class);
				centerRoomDetail.setExamCenter(examCenter);
				centerRoomDetailService.update(centerRoomDetail);
			}
			
			if (Boolean.TRUE.equals(wSExamCenter.getAmenitiesApplicable())
					&& !CollectionUtils.isEmpty(wSExamCenter.getAmenitiesMapping())) {

				for (WSExamNameValue wsModel : wSExamCenter.getAmenitiesMapping()) {
					ExamCenterAmenitiesMapping mapping = new ExamCenterAmenitiesMapping();
					Amenities amenities = new Amenities();
					amenities.setId(wsModel.getId());
					mapping.setAmenities(amenities);
					examCenterAmenitiesMappings.add(mapping);
				}
				// Existing links are found by loading every mapping and then filtering in memory
				// by this center's id.
				List<ExamCenterAmenitiesMapping> existingMappings = examCenterAmenitiesMappingService.findAll();

				// Only mappings whose center id equals the payload's are kept, and those with no
				// center are dropped. For example, with mappings for centers 3, 5 and 3 and a
				// payload id of 3, two mappings remain to be deleted.
				existingMappings.removeIf(
						m -> m.getExamCenter() == null || !m.getExamCenter().getId().equals(examCenter.getId()));
				if (!CollectionUtils.isEmpty(existingMappings)) {
					// Old links are deleted before the new ones are created, so the stored set
					// ends up equal to the submitted amenities. When the flag is not TRUE or the
					// list is empty, the existing links are left untouched.
					examCenterAmenitiesMappingService.deleteAllInstance(existingMappings);
				}
				for (ExamCenterAmenitiesMapping mappingModel : examCenterAmenitiesMappings) {
					mappingModel.setExamCenter(examCenter);
					examCenterAmenitiesMappingService.create(mappingModel);

				}
			}
		}
		// Runs for every center type; for an external center it runs after the address, room and
		// amenity writes.
		examCenterService.update(examCenter);

	}

	/**
	 * Despite the DELETE verb, no row is removed: the active flag is set to the given status and
	 * saved, so true reactivates a center and false deactivates it. The center's id is returned.
	 */
	@DELETE
	@Path("/delete")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") final Long id, @QueryParam("status") Boolean status) {
		ExamCenter examCenter = examCenterService.findById(id);
		examCenter.setWhetherActive(status);
		examCenterService.update(examCenter);
		return examCenter.getId();
	}

	@GET
	@Path("/checkUniqueness")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkUniqueness(@QueryParam("examCenterName") String examCenterName,
			@QueryParam("centerCode") String centerCode, @QueryParam("examCenterId") Long examCenterId) {
		// The uniqueness decision is made entirely by the service.
		return examCenterService.checkUniqueness(examCenterName, centerCode, examCenterId);
	}

	@GET
	@Path("/findAll")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", notes = "", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		// All centers are loaded and the inactive ones are filtered out here; equals(true)
		// requires a non-null active flag.
		List<ExamCenter> examCenters = examCenterService.findAll();
		// The capacity uses the total center count as an upper bound for the active subset.
		List<WSNameValue> wsexamCenters = new ArrayList<>(examCenters.size());
		for (ExamCenter examCenter : examCenters) {
			if (examCenter.getWhetherActive().equals(true)) {
				WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
				wsexamCenters.add(wsExamCenter);
			}
		}
		return wsexamCenters;
	}

	@GET
	@Path("/findAllCenterByCenterType")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", notes = "", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllCenterByCenterType(@ApiParam("Center Type") @QueryParam("centerType") String centerType,
			@ApiParam("Center Name") @QueryParam("centerName") String centerName,
			@ApiParam("Stage Type") @QueryParam("stageType") String stageType) {
		// Results are scoped to the logged-in user's academy location, not to any value sent by
		// the client.
		Long currentAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<NameValueModel> examCenters = examCenterService.findAllCenterByCenterType(centerType, centerName, stageType,
				currentAcademyLocationId);
		List<WSNameValue> wsExamCenters = new ArrayList<>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}
		return wsExamCenters;
	}

	@GET
	@Path("/findInternalRoomCapacity")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSResourceBookingPurpose findInternalRoomCapacity(@QueryParam("resourceId") Long resourceId) {
		ResourceBookingPurposeModel resourceBookingPurposeModel = resourceService.findInternalRoomCapacity(resourceId);
		WSResourceBookingPurpose wsResourceBookingPurpose = new WSResourceBookingPurpose();
		// A missing model, or a model with no id, yields an empty object whose id and capacity are
		// null, so callers receive an object in both branches.
		if (resourceBookingPurposeModel != null && resourceBookingPurposeModel.getId() != null) {
			wsResourceBookingPurpose.setId(resourceBookingPurposeModel.getId());
			wsResourceBookingPurpose.setCapacity(resourceBookingPurposeModel.getCapacity());
			return wsResourceBookingPurpose;
		} else {
			return new WSResourceBookingPurpose();
		}
	}

	@GET
	@Path("/checkUniquenessForInternal")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkUniquenessForInternal(@QueryParam("resourceTypeId") Long resourceTypeId,
			@QueryParam("resourceId") Long resourceId, @QueryParam("examCenterId") Long examCenterId) {
		return examCenterService.checkUniquenessForInternal(resourceTypeId, resourceId, examCenterId);
	}

	@GET
	@Path("/findAllExamCenterCSM")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	public List<WSCodeValueModel> findAllExamCenterCSM(@QueryParam("codeOrValue") String codeOrValue) {
		return examCenterService.findAllExamCenterCSMCache();
	}

	@GET
	@Path("/gridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public GridData<WSExamCenter> gridData(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("centerType") String centerType, @QueryParam("centerName") final String centerName,
			@QueryParam("examCenterId") Long examCenterId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") final String sort) {
		// A blank or missing center type returns an empty grid without querying.
		if (StringUtils.isBlank(centerType)) {
			return new GridData<WSExamCenter>();
		}
		DataListCriteria dataListCriteria = getDataListCriteria(page, limit, sort);
		// The query uses the logged-in user's location, taken from the helper.
		Long currentAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<WSExamCenter> gridData = examCenterService.gridData(currentAcademyLocationId, centerType, centerName,
				examCenterId, dataListCriteria);
		// The total comes from a second call with null criteria, meaning no paging, and is the
		// size of that full list. For example, 47 matches with a limit of 10 give a page of up to
		// 10 rows and a totalCount of 47.
		long totalCount = examCenterService.gridData(currentAcademyLocationId, centerType, centerName, examCenterId,
				null).size();
		return new GridData<WSExamCenter>(page, totalCount, gridData, limit);
	}

	@GET
	@Path("/findAllAmenities")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamNameValue> findAllAmenities(@QueryParam("examCenterId") Long examCenterId) {
		// The service's amenity models for the given center are mapped one by one into web-service
		// objects.
		List<ExamNameValueModel> list = examCenterService.findAllAmenities(examCenterId);
		List<WSExamNameValue> returnList = new ArrayList<>(list.size());
		for (ExamNameValueModel model : list) {
			WSExamNameValue wsExamCenter = mapper.map(model, WSExamNameValue.class);
			returnList.add(wsExamCenter);
		}
		return returnList;
	}

	/**
	 * Converts the raw paging query values into criteria. For example, page 2 and limit 25 give
	 * pageNo 2 and recordPerPage 25 as a Long, and the sort string is passed through unchanged.
	 */
	private DataListCriteria getDataListCriteria(Long page, int limit, final String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		return dataListCriteria;
	}

}
