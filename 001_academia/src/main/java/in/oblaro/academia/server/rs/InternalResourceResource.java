/*
 * Serves REST endpoints under /internalResource that search, create, update, delete and export
 * internal resources such as facilities, equipment, hostel units and classrooms, converting
 * between entities and web-service models with Dozer. Create and update first link the entity
 * graph's back-references in manageAssociations, then ask the service for a uniqueness verdict and
 * save. After the save they keep the matching hostel-side record in step, and create also adds a
 * vehicle record. Several search endpoints derive an availability status per resource by walking
 * its bookings against the requested date and time window, subtracting booked participants from
 * capacity when sharing is allowed. Facility searches come back as a tree keyed by parent resource
 * id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.enumeration.TempActiveType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceBookingResourceModel;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.common.model.WSClassRoomModel;
import in.oblaro.academia.common.model.hierarchy.OrganizationStructureNodeType;
import in.oblaro.academia.common.model.hierarchy.WSHierarchyModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSInternalResource;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocationCourse;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocationProgram;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocationProgramBatch;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSResourceTempUnavailabilityInfo;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.dao.ResourceBookingResourceDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceClassification;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableSlot;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;
import in.oblaro.academia.server.service.ResourceBookingResourceService;
import in.oblaro.academia.server.service.ResourceTypeService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.VehicleService;
import in.oblaro.academia.server.service.VehicleSubTypeService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.common.model.GridData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component registered as a JAX-RS root resource. Every endpoint method carries the same
 * COREERP authority check. The class holds no per-request state, only injected collaborators.
 */
@Component
@Path("/internalResource")
@Api
public class InternalResourceResource {

    /**
     * Main service for loading, saving, counting, exporting and querying InternalResource
     * entities. The hostel, building, floor and room services below are touched only by create and
     * update, and the vehicle, vehicle sub type and resource type services only by create.
     */
    @Autowired
    private InternalResourceService internalResourceService;

    @Autowired
    private HostelService hostelService;

    @Autowired
    private HostelBuildingService hostelBuildingService;

    @Autowired
    private HostelFloorService hostelFloorService;

    @Autowired
    private HostelRoomService hostelRoomService;

    @Autowired
    private ResourceBookingResourceService resourceBookingResourceService;

    @Autowired
    private ResourceAcademyLocationService resourceAcademyLocationService;

    @Autowired
    private VehicleService vehicleService;

    @Autowired
    private VehicleSubTypeService vehicleSubTypeService;

    @Autowired
    private ResourceTypeService resourceTypeService;

    @Autowired
    private SectionService sectionService;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Dozer mapper used for every entity and model conversion here. The three-argument form in the
     * lookup endpoints selects a named mapping id such as FetchCode or FetchResource. The
     * two-argument map(source, target) form in update copies onto an existing entity instead of
     * creating a new one.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    /**
     * Only findClassRoomByCriteria uses this DAO directly, for its chunked booking lookup.
     */
    @Autowired
    private ResourceBookingResourceDAO resourceBookingResourceDAO;

    /**
     * Returns one page of facility-type equipment for the given academy locations as id, code and
     * name rows. academyLocationIds is an id string that DAOUtil.toLongArray turns into Longs.
     * When it is null or empty, an empty id list goes to the service, and the service decides what
     * that filters.
     */
    @POST
    @Path("/findAllFacilityEquipmentByAcademyLocationIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findFacilityEquipmentByAcademyLocationIds(@FormParam("page") Long page, @FormParam("limit") int limit,
            @FormParam("sort") String sort, @FormParam("academyLocationIds") String academyLocationIds,
            @FormParam("resourceTypeId") Long resourceTypeId,
            @FormParam("searchText") String searchText) {

        final DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so a missing form field binds as 0 and becomes a page size of
        // 0.
        dataListCriteria.setRecordPerPage((long) limit);

        List<Long> academyLocationIdList = new ArrayList<Long>();
        // Arrays.asList returns a fixed-size list backed by the parsed array, so adding to or
        // removing from academyLocationIdList later would throw.
        if (academyLocationIds != null && !academyLocationIds.equals("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        final List<InternalResource> internalResourses = this.internalResourceService
                .findFacilityEquipmentByAcademyLocationIds(dataListCriteria, academyLocationIdList, resourceTypeId, searchText);
        // Each result keeps only code, id and name, with the resource name carried in the value
        // field.
        final List<NameValueModel> nameValueModels = new ArrayList<NameValueModel>(internalResourses.size());
        for (final InternalResource internalResource : internalResourses) {
            final NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setCode(internalResource.getCode());
            nameValueModel.setId(internalResource.getId());
            nameValueModel.setValue(internalResource.getName());
            nameValueModels.add(nameValueModel);
        }
        return nameValueModels;
    }

    /**
     * Same flow as findFacilityEquipmentByAcademyLocationIds, but the service is asked for
     * independent equipment, so the two endpoints differ only in which query runs.
     */
    @POST
    @Path("/findAllIndependentEquipmentByAcademyLocationIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findIndependentEquipmentByAcademyLocationIds(@FormParam("page") Long page, @FormParam("limit") int limit,
            @FormParam("sort") String sort, @FormParam("academyLocationIds") String academyLocationIds,
            @FormParam("resourceTypeId") Long resourceTypeId,
            @FormParam("searchText") String searchText) {
        final DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equals("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        final List<InternalResource> internalResourses = this.internalResourceService
                .findIndependentEquipmentByAcademyLocationIds(dataListCriteria, academyLocationIdList, resourceTypeId, searchText);
        final List<NameValueModel> nameValueModels = new ArrayList<NameValueModel>(internalResourses.size());
        for (final InternalResource internalResource : internalResourses) {
            final NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setCode(internalResource.getCode());
            nameValueModel.setId(internalResource.getId());
            nameValueModel.setValue(internalResource.getName());
            nameValueModels.add(nameValueModel);
        }
        return nameValueModels;
    }

    /**
     * Returns a paged grid of independent equipment with an availability status on each row,
     * computed from that resource's bookings against the criteria's dates and times.
     */
    @Path("/findEquipmentsByCriteria")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSResourceOverview> findEquipmentsByCriteria(final ResourceCriteria resourceCriteria) {
        final DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(resourceCriteria.getSort());
        dataListCriteria.setPageNo((long) resourceCriteria.getPage());
        // A limit of zero or below becomes a page size of 0 here, while the raw limit is still
        // handed to GridData below.
        if (resourceCriteria.getLimit() > 0) {
            dataListCriteria.setRecordPerPage((long) resourceCriteria.getLimit());
        } else {
            dataListCriteria.setRecordPerPage(0l);
        }

        // The caller's criteria object is changed in place, so the page query and the count below
        // both see the EQUIPMENT group and the independent flag, whatever the request sent.
        resourceCriteria.setResourceGroup(ResourceGroup.EQUIPMENT);
        resourceCriteria.setIsIndependantResource(true);

        List<InternalResource> list = this.internalResourceService.findByCriteria(resourceCriteria, dataListCriteria);
        List<WSResourceOverview> wsResources = new ArrayList<WSResourceOverview>();
        for (InternalResource internalResource : list) {
            WSResourceOverview wsResourceOverview = mapper.map(internalResource, WSResourceOverview.class);
            // Runs one booking query per row; the second argument is true for every caller in this
            // class.
            List<ResourceBookingResource> resourceBookingResources = resourceBookingResourceService
                    .findByResourceId(internalResource.getId(), true);
            // Capacity is passed as null, so the sharing subtraction never runs and each row comes
            // out either AVAILABLE with null capacity or BOOKED with capacity 0.
            updateResourceforAvailability(internalResource, resourceCriteria, null, resourceBookingResources, wsResourceOverview);
            wsResources.add(wsResourceOverview);
        }
        // The total comes from a separate count over the same criteria, not from the size of the
        // page.
        Long count = this.internalResourceService.count(resourceCriteria);
        GridData<WSResourceOverview> gridData = new GridData<WSResourceOverview>(dataListCriteria.getPageNo(), count, wsResources,
                new Integer(resourceCriteria.getLimit()));

        return gridData;
    }

    /**
     * Returns every resource matching the criteria, unpaged, as a tree under one root.
     * Availability is filled in only for FACILITY rows, and only when a booking purpose is given.
     */
    @Path("/findFacilitiesByCriteria")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSHierarchyModel findFacilitiesByCriteria(final ResourceCriteria resourceCriteria) {
        // A missing end date defaults to the start date, which makes the search a single-day
        // window.
        if (resourceCriteria.getToDate() == null) {
            resourceCriteria.setToDate(resourceCriteria.getEventDate());
        }
        final List<InternalResource> list = this.internalResourceService.findByCriteria(resourceCriteria, null);
        final List<WSResourceOverview> wsResources = new ArrayList<>();
        for (final InternalResource internalResource : list) {
            final WSResourceOverview wsResourceOverview = this.mapper.map(internalResource, WSResourceOverview.class);
            // The parent reference decides where createHierarchyStructure places the node; rows
            // without one hang directly under the root.
            if (internalResource.getParent() != null) {
                wsResourceOverview.setParent(this.mapper.map(internalResource.getParent(), WSNameValue.class));
            }

            if (resourceCriteria.getBookingPurposeId() != null) {
                Integer capacity = null;
                // Vehicles keep their own capacity. Every other type takes the capacity of the
                // first booking purpose whose id matches the requested one, and stays null when
                // none matches. Example: purposes (A, 50) and (B, 20) with B requested give 20.
                if (internalResource.getCapacity() != null && internalResource.getResourceType() != null
                        && internalResource.getResourceType().getCode() != null
                        && internalResource.getResourceType().getCode().equals("VEHICLE")) {
                    capacity = internalResource.getCapacity();
                } else {

                    // The booking purposes collection is iterated without a null check, so the
                    // entity must supply at least an empty one.
                    for (final ResourceBookingPurpose bookingPurpose : internalResource.getResourceBookingPurposes()) {
                        if (resourceCriteria.getBookingPurposeId().equals(bookingPurpose.getBookingPurpose().getId())) {
                            capacity = bookingPurpose.getCapacity();
                            break;
                        }
                    }
                }

                // Non-FACILITY rows still reach the tree but keep no availability status.
                if (internalResource.getResourceGroup().equals(ResourceGroup.FACILITY)) {
                    final List<ResourceBookingResource> resourceBookingResources = this.resourceBookingResourceService
                            .findByResourceId(internalResource.getId(), true);

                    updateResourceforAvailability(internalResource, resourceCriteria, capacity, resourceBookingResources,
                            wsResourceOverview);
                }
            }
            wsResources.add(wsResourceOverview);
        }
        // getAll() is unboxed here. True passes null as the checked flag and false passes
        // Boolean.FALSE, which turns on the leaf-collection step in createHierarchyStructure.
        return createHierarchyStructure(wsResources, resourceCriteria.getAll() ? null : resourceCriteria.getAll());
    }

    /**
     * Decides availability and displayed capacity for one resource from its bookings. Only
     * bookings whose date span overlaps the requested span count. For shared resources with a
     * known capacity, each such booking's participants come off a running remainder. A time
     * overlap, or missing times on either side, marks a conflict, and a non-shared resource stops
     * at the first conflict. Example: capacity 30, sharing allowed, two same-day bookings of 10
     * and 12 with overlapping times leave 8, so the result is PARTLY_AVAILABLE with capacity 8.
     */
    private void updateResourceforAvailability(InternalResource internalResource, ResourceCriteria resourceCriteria, Integer capacity,
            List<ResourceBookingResource> resourceBookingResources, WSResourceOverview wsResourceOverview) {
        // Stays null until a counted booking is subtracted. The final mapping reads null as no
        // sharing arithmetic having happened, which differs from a remainder of 0.
        Integer availableCapacity = null;
        Integer tempCapacity = capacity;
        boolean dateConflict = false;
        // With no bookings the loop is skipped and the resource is AVAILABLE at the given
        // capacity.
        if (resourceBookingResources != null && resourceBookingResources.size() > 0) {
            for (final ResourceBookingResource resourceBookingResource : resourceBookingResources) {
                final ResourceBooking resourceBooking = resourceBookingResource.getResourceBooking();
                Date startDate = resourceCriteria.getEventDate();
                // Without an event date in the criteria no booking is counted, so the result is
                // AVAILABLE.
                if (null != startDate) {
                    Date endDate = resourceCriteria.getToDate();
                    // Open-ended spans collapse to a single day on both sides. A null criteria end
                    // date uses the start date, and a booking without a till date uses its event
                    // date.
                    if (endDate == null) {
                        endDate = startDate;
                    }
                    Date resourceStartDate = resourceBooking.getEventDate();
                    Date resourceEndDate = resourceBooking.getTillDate();
                    if (resourceEndDate == null) {
                        resourceEndDate = resourceStartDate;
                    }
                    if (DateUtil.areDateRangesOverlapping(startDate, endDate, resourceStartDate, resourceEndDate)) {

                        // Participants are subtracted on date overlap alone, before the time
                        // check, so same-day bookings at other hours still lower the remainder,
                        // with a null count taken as 0. Example: capacity 30 and one booking of 10
                        // at non-overlapping hours leave 20 with no conflict, which gives
                        // AVAILABLE at 30.
                        if (internalResource.getWhetherSharingAllowed()) {
                            if (null != capacity) {
                                if (null != availableCapacity) {
                                    availableCapacity = availableCapacity - (resourceBooking.getNoOfParticipants() == null ? 0
                                            : resourceBooking.getNoOfParticipants());
                                } else {
                                    availableCapacity = capacity - (resourceBooking.getNoOfParticipants() == null ? 0
                                            : resourceBooking.getNoOfParticipants());
                                }
                            }
                        }

                        // Times are compared only when the criteria and the booking both carry
                        // from and to times. Otherwise the else branch treats the date overlap
                        // itself as a conflict.
                        if (null != resourceCriteria.getTimeFrom() && null != resourceCriteria.getTimeTo() && null != resourceBooking.getTimeFrom()
                                && null != resourceBooking.getTimeTo()) {
                            if (DateUtil.areDateRangesOverlapping(resourceCriteria.getTimeFrom(), resourceCriteria.getTimeTo(), resourceBooking.getTimeFrom(),
                                    resourceBooking.getTimeTo())) {
                                tempCapacity = availableCapacity;
                                dateConflict = true;
                                // When DateUtil.areDateBoundrieslapping matches the requested
                                // start time against this booking's end time, the conflict flag
                                // set just above is cleared again.
                                if (DateUtil.areDateBoundrieslapping(resourceCriteria.getTimeFrom(), resourceBooking.getTimeTo())) {
                                    availableCapacity = tempCapacity;
                                    dateConflict = false;
                                }
                                // A non-shared resource needs only one conflicting booking, so the
                                // loop ends here. Shared resources go on to subtract the remaining
                                // bookings.
                                if (!internalResource.getWhetherSharingAllowed()) {
                                    break;
                                }
                            }
                        } else {
                            dateConflict = true;
                            tempCapacity = availableCapacity;

                            if (!internalResource.getWhetherSharingAllowed()) {
                                break;
                            }

                        }

                    }
                }
            }
        }
        // No conflict and no remainder give AVAILABLE at full capacity, and a conflict with no
        // remainder gives BOOKED at 0. A remainder above 0 gives AVAILABLE at full capacity
        // without a conflict, or PARTLY_AVAILABLE at the remainder with one. A remainder of 0 or
        // below is BOOKED. Example: capacity 20 with conflicting bookings of 12 and 9 leaves -1,
        // so BOOKED.
        if (!dateConflict && availableCapacity == null) {
            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
            wsResourceOverview.setCapacity(capacity);
        } else if (dateConflict && availableCapacity == null) {
            wsResourceOverview.setCapacity(0);
            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
        } else if (availableCapacity != null) {
            if (!dateConflict && availableCapacity > 0) {
                wsResourceOverview.setCapacity(capacity);
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
            } else if (dateConflict && availableCapacity > 0) {
                wsResourceOverview.setCapacity(availableCapacity);
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.PARTLY_AVAILABLE);
            } else {
                wsResourceOverview.setCapacity(0);
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
            }
        }
    }

    /**
     * Loads one resource and maps it to its web model. Temporary unavailability is converted on
     * its own so that the subtype lands in the response as its matching web type.
     */
    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSInternalResource findById(@QueryParam("id") final Long id) {
        final InternalResource internalResource = this.internalResourceService.findById(id);
        WSInternalResource wsInternalResource = this.mapper.map(internalResource, WSInternalResource.class);
        // The instanceof test already excludes null; any other unavailability subtype keeps
        // whatever Dozer mapped for that field.
        if (internalResource.getResourceUnavailabilityInfo() != null
                && internalResource.getResourceUnavailabilityInfo() instanceof ResourceTemporaryUnavailableInformation) {
            ResourceTemporaryUnavailableInformation resourceTempUnavailabilityInfo = (ResourceTemporaryUnavailableInformation) internalResource
                    .getResourceUnavailabilityInfo();
            WSResourceTempUnavailabilityInfo wsResourceTempUnavailabilityInfo = this.mapper.map(resourceTempUnavailabilityInfo,
                    WSResourceTempUnavailabilityInfo.class);
            wsInternalResource.setResourceUnavailabilityInfo(wsResourceTempUnavailabilityInfo);
        }
        return wsInternalResource;
    }

    /**
     * Creates a resource from its web model and returns the new id. Associations are linked before
     * the parent's academy locations are copied and before the uniqueness check. Hostel-side and
     * vehicle records are created only after the resource has its id.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(final WSInternalResource wsInternalResource) {
        final InternalResource internalResource = this.mapper.map(wsInternalResource, InternalResource.class);
        // Sets back-references on child objects and on the primary academy location so the graph
        // is linked in both directions before the save.
        manageAssociations(internalResource, wsInternalResource);
        // Replaces the resource's academy-location set with copies of its parent's, so a child
        // resource inherits the parent's locations, programs, batches and courses. Without a
        // parent nothing changes.
        updateOtherAcademyLocations(internalResource);
        // The service answers with the literal YES, compared without case, when the resource
        // passes. Any other text becomes the validation error message.
        String message = this.internalResourceService.isUniqueResourceCodeOrName(internalResource);
        if (!message.equalsIgnoreCase("YES")) {
            throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        final Long id = this.internalResourceService.create(internalResource);
        // The id is written back so the hostel and vehicle records created below point at the
        // saved resource.
        internalResource.setId(id);
        // The resource type is reloaded by id, and its code, compared without case, picks which
        // hostel-level record to create.
        if (internalResource.getResourceGroup().equals(ResourceGroup.HOSTEL)) {
            ResourceTypes resourceTypes = this.resourceTypeService.findById(internalResource.getResourceType().getId());

            Hostel hostel = null;
            if (resourceTypes.getCode().equalsIgnoreCase("Hostel")) {
                // Only a top-level hostel with no parent gets a Hostel row. Status maps ACTIVE,
                // TEMP_INACTIVE and INACTIVE one to one, and any other status leaves the hostel
                // status unset.
                if (internalResource.getParent() == null) {
                    hostel = new Hostel();
                    hostel.setResource(internalResource);
                    if (internalResource.getStatus().equals(ResourceStatus.ACTIVE)) {
                        hostel.setStatus(Status.ACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.TEMP_INACTIVE)) {
                        hostel.setStatus(Status.TEMP_INACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.INACTIVE)) {
                        hostel.setStatus(Status.INACTIVE);
                    }
                    this.hostelService.create(hostel);
                } 
                }
            else if (resourceTypes.getCode().equalsIgnoreCase("Building")) {
                // A building needs a parent whose resource already has a Hostel row. Otherwise no
                // building row is made, while the resource itself stays saved.
                if (internalResource.getParent() != null) {
                    hostel = this.hostelService.findHostelByRecourceId(internalResource.getParent().getId());
                    if(hostel!=null) {
                    HostelBuilding hostelBuilding = new HostelBuilding();
                    hostelBuilding.setResource(internalResource);
                    hostelBuilding.setHostel(hostel);
                    if (internalResource.getStatus().equals(ResourceStatus.ACTIVE)) {
                        hostelBuilding.setStatus(Status.ACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.TEMP_INACTIVE)) {
                        hostelBuilding.setStatus(Status.TEMP_INACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.INACTIVE)) {
                        hostelBuilding.setStatus(Status.INACTIVE);
                    }
                    this.hostelBuildingService.create(hostelBuilding);
                }}
            } else if (resourceTypes.getCode().equalsIgnoreCase("Floor")) {
                // Same chain one level down: the parent resource must already have a
                // HostelBuilding row, and the resource name becomes the floor number.
                if (internalResource.getParent() != null) {
                    HostelBuilding hostelBuilding = this.hostelBuildingService.findHostelBuildingByRecourceId(internalResource.getParent().getId());
                    if(hostelBuilding!=null) {
                    HostelFloor hostelFloor = new HostelFloor();
                    hostelFloor.setResource(internalResource);
                    hostelFloor.setHostelBuilding(hostelBuilding);
                    hostelFloor.setFloorNumber(internalResource.getName());
                    if (internalResource.getStatus().equals(ResourceStatus.ACTIVE)) {
                        hostelFloor.setStatus(Status.ACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.TEMP_INACTIVE)) {
                        hostelFloor.setStatus(Status.TEMP_INACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.INACTIVE)) {
                        hostelFloor.setStatus(Status.INACTIVE);
                    }
                    this.hostelFloorService.create(hostelFloor);
                }}
            } else if (resourceTypes.getCode().equalsIgnoreCase("Room")) {
                // Rooms hang off the HostelFloor found through the parent resource. The resource
                // name becomes the room number, and the status maps onto RoomStatus, with
                // TEMP_INACTIVE becoming TEMPORARY_INACTIVE.
                if (internalResource.getParent() != null) {
                    HostelFloor hostelFloor = this.hostelFloorService.findHostelFloorByRecourceId(internalResource.getParent().getId());
                    if(hostelFloor!=null) {

                    HostelRoom hostelRoom = new HostelRoom();
                    hostelRoom.setResource(internalResource);
                    hostelRoom.setHostelFloor(hostelFloor);
                    hostelRoom.setRoomNumber(internalResource.getName());
                    if (internalResource.getStatus().equals(ResourceStatus.ACTIVE)) {
                        hostelRoom.setRoomStatus(RoomStatus.ACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.TEMP_INACTIVE)) {
                        hostelRoom.setRoomStatus(RoomStatus.TEMPORARY_INACTIVE);
                    } else if (internalResource.getStatus().equals(ResourceStatus.INACTIVE)) {
                        hostelRoom.setRoomStatus(RoomStatus.INACTIVE);
                    }
                    this.hostelRoomService.create(hostelRoom);
                }}
            }
        }

        // Any resource that carries a vehicle sub type, hostel or not, also gets a Vehicle row.
        // Its code is the sub type's value, read fresh from the service.
        if (internalResource.getVehicleSubType() != null) {
            Vehicle vehicle = new Vehicle();
            VehicleSubType vehicleSubType = this.vehicleSubTypeService.findById(internalResource.getVehicleSubType().getId());
            vehicle.setVehicleCode(vehicleSubType.getValue());
            vehicle.setResource(internalResource);
            this.vehicleService.create(vehicle);
        }
        return id;
    }

    /**
     * Prepares a mapped entity for saving: sets its category to INTERNAL and points each child
     * object handled below back at its owner. Used by both create and update. Booking purposes and
     * the primary academy location are read without null checks, so both must be present.
     */
    private void manageAssociations(final InternalResource internalResource, WSInternalResource wsInternalResource) {
        internalResource.setCategory(ResourceCategory.INTERNAL);
        // The web model's temporary unavailability is mapped to its entity subtype explicitly. For
        // SPECIFIC_TIMESLOT each slot is then linked back to that entity so the slots reference
        // their owner.
        if (wsInternalResource.getResourceUnavailabilityInfo() != null
                && wsInternalResource.getResourceUnavailabilityInfo() instanceof WSResourceTempUnavailabilityInfo) {
            WSResourceTempUnavailabilityInfo wsResourceTempUnavailabilityInfo = (WSResourceTempUnavailabilityInfo) wsInternalResource
                    .getResourceUnavailabilityInfo();
            ResourceTemporaryUnavailableInformation resourceTemporaryUnavailableInformation = this.mapper
                    .map(wsResourceTempUnavailabilityInfo, ResourceTemporaryUnavailableInformation.class);
            if (resourceTemporaryUnavailableInformation.getType().equals(TempActiveType.SPECIFIC_TIMESLOT)) {
                for (ResourceTemporaryUnavailableSlot resourceTemporaryUnavailableSlot : resourceTemporaryUnavailableInformation.getSlots()) {
                    resourceTemporaryUnavailableSlot.setResourceTemporaryUnavailableInformation(resourceTemporaryUnavailableInformation);
                }
            }
            internalResource.setResourceUnavailabilityInfo(resourceTemporaryUnavailableInformation);
        }
        // Runs for any unavailability object, including one Dozer mapped without the step above,
        // so its resource link is set either way.
        if (internalResource.getResourceUnavailabilityInfo() != null) {
            internalResource.getResourceUnavailabilityInfo().setResource(internalResource);
        }

        for (final ResourceBookingPurpose bookingPurpose : internalResource.getResourceBookingPurposes()) {
            bookingPurpose.setResource(internalResource);
        }

        // Parent and child Mapping
        if (internalResource.getParent() != null) {
            // Parent and child are linked both ways: the parent's child becomes this resource, and
            // a child's parent becomes this resource.
            InternalResource parent = internalResource.getParent();
            parent.setChild(internalResource);
        }

        if (internalResource.getChild() != null) {
            InternalResource child = internalResource.getChild();
            child.setParent(internalResource);
        }

        // The primary academy location is used without a null check and is always flagged primary,
        // so the web model must send one.
        ResourceAcademyLocation primaryResourceAcademyLocation = internalResource.getPrimaryResourceAcademyLocation();
        primaryResourceAcademyLocation.setWhetherPrimary(true);
        primaryResourceAcademyLocation.setResource(internalResource);
        // Programs, batches and courses are rebuilt from the web model, and the new sets replace
        // those on the primary location.
        associateProgramsBatchesAndCourses(primaryResourceAcademyLocation, wsInternalResource);

        // Classifications may be null, unlike booking purposes, so they are guarded.
        if (null != internalResource.getResourceClassifications()) {
            for (ResourceClassification resourceClassification : internalResource.getResourceClassifications()) {
                resourceClassification.setResource(internalResource);
            }
        }
    }

    /**
     * Copies the parent's academy locations onto a new resource. Each location, program, batch and
     * course link is a new object pointing at the copy above it, while the academy location,
     * program, batch and course themselves are shared references. Example: a parent at two
     * locations, each with one program of three batches, yields two new locations, each holding
     * one program link with three batch links.
     */
    private void updateOtherAcademyLocations(InternalResource internalResource) {
        InternalResource parent = internalResource.getParent();
        if (parent != null) {
            // The second argument is null, so the parent's full list is copied, each entry keeping
            // its own primary flag.
            List<ResourceAcademyLocation> academyLocations = resourceAcademyLocationService.findByResourceId(parent.getId(), null);
            Set<ResourceAcademyLocation> resourceAcademyLocations = new HashSet<ResourceAcademyLocation>(academyLocations.size());
            for (ResourceAcademyLocation academyLocation : academyLocations) {
                ResourceAcademyLocation resourceAcademyLocation = new ResourceAcademyLocation();
                resourceAcademyLocation.setWhetherPrimary(academyLocation.getWhetherPrimary());
                resourceAcademyLocation.setResource(internalResource);
                resourceAcademyLocation.setAcademyLocation(academyLocation.getAcademyLocation());
                Set<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms = new HashSet<ResourceAcademyLocationProgram>();
                for (ResourceAcademyLocationProgram academyLocationProgram : academyLocation.getResourceAcademyLocationPrograms()) {
                    ResourceAcademyLocationProgram resourceAcademyLocationProgram = new ResourceAcademyLocationProgram();
                    resourceAcademyLocationProgram.setResourceAcademyLocation(resourceAcademyLocation);
                    resourceAcademyLocationProgram.setProgram(academyLocationProgram.getProgram());
                    Set<ResourceAcademyLocationProgramBatch> resourceAcademyLocationProgramBatches = new HashSet<ResourceAcademyLocationProgramBatch>();
                    for (ResourceAcademyLocationProgramBatch academyLocationProgramBatch : academyLocationProgram.getBatches()) {
                        ResourceAcademyLocationProgramBatch resourceAcademyLocationProgramBatch = new ResourceAcademyLocationProgramBatch();
                        resourceAcademyLocationProgramBatch.setResourceAcademyLocationProgram(resourceAcademyLocationProgram);
                        resourceAcademyLocationProgramBatch.setBatch(academyLocationProgramBatch.getBatch());
                        resourceAcademyLocationProgramBatches.add(resourceAcademyLocationProgramBatch);
                    }
                    resourceAcademyLocationProgram.setBatches(resourceAcademyLocationProgramBatches);
                    resourceAcademyLocationPrograms.add(resourceAcademyLocationProgram);
                }
                Set<ResourceAcademyLocationCourse> resourceAcademyLocationCourses = new HashSet<ResourceAcademyLocationCourse>();
                for (ResourceAcademyLocationCourse academyLocationCourse : academyLocation.getResourceAcademyLocationCourses()) {
                    ResourceAcademyLocationCourse resourceAcademyLocationCourse = new ResourceAcademyLocationCourse();
                    resourceAcademyLocationCourse.setResourceAcademyLocation(resourceAcademyLocation);
                    resourceAcademyLocationCourse.setCourse(academyLocationCourse.getCourse());
                    resourceAcademyLocationCourses.add(resourceAcademyLocationCourse);
                }
                resourceAcademyLocation.setResourceAcademyLocationPrograms(resourceAcademyLocationPrograms);
                resourceAcademyLocation.setResourceAcademyLocationCourses(resourceAcademyLocationCourses);
                resourceAcademyLocations.add(resourceAcademyLocation);
            }

            internalResource.setResourceAcademyLocations(resourceAcademyLocations);
        }
    }

    /**
     * Reads programs and courses from the web model's primary academy location and rebuilds both
     * sets on the entity's primary location.
     */
    private void associateProgramsBatchesAndCourses(ResourceAcademyLocation resourceAcademyLocation, WSInternalResource wsInternalResource) {
        List<WSResourceAcademyLocationProgram> wsResourceAcademyLocationPrograms = wsInternalResource.getPrimaryResourceAcademyLocation()
                .getResourceAcademyLocationPrograms();
        mapProgramResources(wsResourceAcademyLocationPrograms, resourceAcademyLocation);
        List<WSResourceAcademyLocationCourse> wsResourceAcademyLocationCourses = wsInternalResource.getPrimaryResourceAcademyLocation()
                .getCourses();
        mapCourseResources(wsResourceAcademyLocationCourses, resourceAcademyLocation);
    }

    /**
     * Builds program links that carry the incoming id and version, with Program stubs holding only
     * the id. A null list yields an empty set, which still replaces whatever the location held.
     */
    private void mapProgramResources(List<WSResourceAcademyLocationProgram> wsResourceAcademyLocationPrograms,
            ResourceAcademyLocation resourceAcademyLocation) {
        Set<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms = new HashSet<>();
        if (null != wsResourceAcademyLocationPrograms) {
            for (WSResourceAcademyLocationProgram wsResourceAcademyLocationProgram : wsResourceAcademyLocationPrograms) {
                ResourceAcademyLocationProgram resourceAcademyLocationProgram = new ResourceAcademyLocationProgram();
                Program program = new Program();
                program.setId(wsResourceAcademyLocationProgram.getProgram().getId());
                resourceAcademyLocationProgram.setProgram(program);
                resourceAcademyLocationProgram.setId(wsResourceAcademyLocationProgram.getId());
                List<WSResourceAcademyLocationProgramBatch> wsResourceAcademyLocationProgramBatchs = wsResourceAcademyLocationProgram.getBatches();
                mapBatchResources(wsResourceAcademyLocationProgramBatchs, resourceAcademyLocationProgram);
                resourceAcademyLocationProgram.setVersion(wsResourceAcademyLocationProgram.getVersion());
                resourceAcademyLocationProgram.setResourceAcademyLocation(resourceAcademyLocation);
                resourceAcademyLocationPrograms.add(resourceAcademyLocationProgram);
            }
        }
        resourceAcademyLocation.setResourceAcademyLocationPrograms(resourceAcademyLocationPrograms);
    }

    /**
     * Batch links are built the same way, each pointing back at its program link and at a Batch
     * stub holding only the id. A null list again yields an empty set.
     */
    private void mapBatchResources(List<WSResourceAcademyLocationProgramBatch> wsResourceAcademyLocationProgramBatchs,
            ResourceAcademyLocationProgram resourceAcademyLocationProgram) {
        Set<ResourceAcademyLocationProgramBatch> resourceAcademyLocationProgramBatchs = new HashSet<>();
        if (null != wsResourceAcademyLocationProgramBatchs) {
            for (WSResourceAcademyLocationProgramBatch wsResourceAcademyLocationProgramBatch : wsResourceAcademyLocationProgramBatchs) {
                ResourceAcademyLocationProgramBatch resourceAcademyLocationProgramBatch = new ResourceAcademyLocationProgramBatch();
                Batch batch = new Batch();
                batch.setId(wsResourceAcademyLocationProgramBatch.getBatch().getId());
                resourceAcademyLocationProgramBatch.setBatch(batch);
                resourceAcademyLocationProgramBatch.setId(wsResourceAcademyLocationProgramBatch.getId());
                resourceAcademyLocationProgramBatch.setResourceAcademyLocationProgram(resourceAcademyLocationProgram);
                resourceAcademyLocationProgramBatch.setVersion(wsResourceAcademyLocationProgramBatch.getVersion());
                resourceAcademyLocationProgramBatchs.add(resourceAcademyLocationProgramBatch);
            }
        }
        resourceAcademyLocationProgram.setBatches(resourceAcademyLocationProgramBatchs);
    }

    /**
     * Course links mirror the program links: id and version copied, a Course stub with only the
     * id, a back-reference to the location, and an empty set for a null list.
     */
    private void mapCourseResources(List<WSResourceAcademyLocationCourse> wsResourceAcademyLocationCourses,
            ResourceAcademyLocation resourceAcademyLocation) {
        Set<ResourceAcademyLocationCourse> resourceAcademyLocationCourses = new HashSet<>();
        if (null != wsResourceAcademyLocationCourses) {
            for (WSResourceAcademyLocationCourse wSResourceAcademyLocationCourse : wsResourceAcademyLocationCourses) {
                ResourceAcademyLocationCourse resourceAcademyLocationCourse = new ResourceAcademyLocationCourse();
                Course course = new Course();
                course.setId(wSResourceAcademyLocationCourse.getCourse().getId());
                resourceAcademyLocationCourse.setCourse(course);
                resourceAcademyLocationCourse.setId(wSResourceAcademyLocationCourse.getId());
                resourceAcademyLocationCourse.setVersion(wSResourceAcademyLocationCourse.getVersion());
                resourceAcademyLocationCourse.setResourceAcademyLocation(resourceAcademyLocation);
                resourceAcademyLocationCourses.add(resourceAcademyLocationCourse);
            }
        }
        resourceAcademyLocation.setResourceAcademyLocationCourses(resourceAcademyLocationCourses);
    }

    /**
     * Returns a page of dependent resources for a calendar, location and resource type. The same
     * query runs twice, once paged for the rows and once unpaged only to count them, so the total
     * is the full result size.
     */
    @GET
    @Path("/gridDataFacililtyByCalendar")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSResourceOverview> findFacilities(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
            @QueryParam("sort") final String sort, @QueryParam("calendarId") final Long calendarId, @QueryParam("locationId") final Long locationId,
            @QueryParam("resourceTypeId") final Long resourceTypeId) {
        final DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        final List<InternalResource> internalResources = this.internalResourceService.findDependentResourcesByCalendar(null, dataListCriteria, calendarId,
                locationId, resourceTypeId);
        final List<WSResourceOverview> wsInternalResources = new ArrayList<WSResourceOverview>(internalResources.size());
        final Long totalCount = (long) this.internalResourceService.findDependentResourcesByCalendar(null, null, calendarId, locationId, resourceTypeId)
                .size();
        for (final InternalResource internalResource : internalResources) {
            wsInternalResources.add(this.mapper.map(internalResource, WSResourceOverview.class));
        }

        return new GridData<WSResourceOverview>(page, totalCount, wsInternalResources, limit);
    }

    /**
     * Equipment counterpart of findFacilities: independent resources for a calendar and type, with
     * the same paged query followed by an unpaged one whose size becomes the total.
     */
    @GET
    @Path("/gridDataEquipmentByCalendar")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSResourceOverview> findEquipments(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
            @QueryParam("sort") final String sort, @QueryParam("calendarId") final Long calendarId, @QueryParam("resourceTypeId") final Long resourceTypeId) {
        final DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        final List<InternalResource> internalResources = this.internalResourceService.findInDependentResourcesByCalendar(null, dataListCriteria, calendarId,
                resourceTypeId);
        final List<WSResourceOverview> wsResourceOverviews = new ArrayList<WSResourceOverview>(internalResources.size());
        final Long totalCount = (long) this.internalResourceService.findInDependentResourcesByCalendar(null, null, calendarId, resourceTypeId).size();
        for (final InternalResource internalResource : internalResources) {
            wsResourceOverviews.add(this.mapper.map(internalResource, WSResourceOverview.class));
        }

        return new GridData<WSResourceOverview>(page, totalCount, wsResourceOverviews, limit);
    }

    /**
     * Updates a resource in this order: copy the web model onto the loaded entity, re-link
     * associations, check uniqueness, save, send a mail when the new status is not ACTIVE, then
     * sync the hostel-side row. Unlike create, academy locations are not copied from the parent
     * again. Returns the entity's id.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(final WSInternalResource wsInternalResource) {
        final InternalResource internalResource = this.internalResourceService.findById(wsInternalResource.getId());

        // The two-argument map copies the web model onto the entity loaded just above instead of
        // creating a new one.
        this.mapper.map(wsInternalResource, internalResource);
        manageAssociations(internalResource, wsInternalResource);

        String message = this.internalResourceService.isUniqueResourceCodeOrName(internalResource);
        if (!message.equalsIgnoreCase("YES")) {
            throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        // Set explicitly after mapping, and only when the request carries one.
        if (wsInternalResource.getResourceNameOtherLanguage() != null) {
            internalResource.setResourceNameOtherLanguage(wsInternalResource.getResourceNameOtherLanguage());
        }

        this.internalResourceService.update(internalResource);
        // Compared by reference against the enum constant. Any other status, including a missing
        // one, triggers the unavailability mail after the save.
        if(wsInternalResource.getStatus()!= ResourceStatus.ACTIVE) {
            this.internalResourceService.sendMailForResourceUnavailability(internalResource);
        }
        // The hostel sync is keyed first on the group's code name and then on the resource type id
        // as a raw number. Ids that match no case leave hostel rows untouched. The request must
        // carry both a resource group and a resource type.
        if (wsInternalResource.getResourceGroup().getCodeName().equals("HOSTEL")) {
            Integer resourceType = wsInternalResource.getResourceType().getId().intValue();
            switch (resourceType) {
            case 7:
                Hostel hostel = this.hostelService.findHostelByRecourceId(wsInternalResource.getId());

                // For the inactive states the dates come from the request's unavailability info,
                // which must then be present. INACTIVE records only the from date and
                // TEMP_INACTIVE both from and to. Any other status sets the row ACTIVE and keeps
                // its dates.
                if (wsInternalResource.getStatus() == ResourceStatus.INACTIVE) {
                    hostel.setStatus(Status.INACTIVE);
                    hostel.setStartDate(wsInternalResource.getResourceUnavailabilityInfo().getFromDate());
                } else if (wsInternalResource.getStatus() == ResourceStatus.TEMP_INACTIVE) {
                    hostel.setStatus(Status.TEMP_INACTIVE);
                    hostel.setStartDate(wsInternalResource.getResourceUnavailabilityInfo().getFromDate());
                    hostel.setClosureDate(wsInternalResource.getResourceUnavailabilityInfo().getToDate());
                } else {
                    hostel.setStatus(Status.ACTIVE);
                }

                this.hostelService.update(hostel);
                break;
            case 8:
                HostelBuilding hostelBuilding = this.hostelBuildingService.findHostelBuildingByRecourceId(wsInternalResource.getId());

                if (wsInternalResource.getStatus() == ResourceStatus.INACTIVE) {
                    hostelBuilding.setStatus(Status.INACTIVE);
                    hostelBuilding.setStartDate(wsInternalResource.getResourceUnavailabilityInfo().getFromDate());
                } else if (wsInternalResource.getStatus() == ResourceStatus.TEMP_INACTIVE) {
                    hostelBuilding.setStatus(Status.TEMP_INACTIVE);
                    hostelBuilding.setStartDate(wsInternalResource.getResourceUnavailabilityInfo().getFromDate());
                    hostelBuilding.setClosureDate(wsInternalResource.getResourceUnavailabilityInfo().getToDate());
                } else {
                    hostelBuilding.setStatus(Status.ACTIVE);
                }

                this.hostelBuildingService.update(hostelBuilding);
                break;
            case 9:
                // Floor rows take status only, with no dates. The floor number follows the
                // resource name when one is sent.
                HostelFloor hostelFloor = this.hostelFloorService.findHostelFloorByRecourceId(wsInternalResource.getId());

                if (wsInternalResource.getStatus() == ResourceStatus.INACTIVE) {
                    hostelFloor.setStatus(Status.INACTIVE);
                } else if (wsInternalResource.getStatus() == ResourceStatus.TEMP_INACTIVE) {
                    hostelFloor.setStatus(Status.TEMP_INACTIVE);
                } else {
                    hostelFloor.setStatus(Status.ACTIVE);
                }
                if (wsInternalResource != null && wsInternalResource.getName() != null) {
                    hostelFloor.setFloorNumber(wsInternalResource.getName());
                }

                this.hostelFloorService.update(hostelFloor);
                break;
            case 10:
                HostelRoom hostelRoom = this.hostelRoomService.findHostelRoomByRecourceId(wsInternalResource.getId());

                // Room rows take the resource name as room number in every status branch, and the
                // INACTIVE and TEMP_INACTIVE branches map onto RoomStatus values with the
                // request's dates.
                if (wsInternalResource.getStatus() == ResourceStatus.INACTIVE) {
                    hostelRoom.setRoomStatus(RoomStatus.INACTIVE);
                    hostelRoom.setFromDate(wsInternalResource.getResourceUnavailabilityInfo().getFromDate());
                    hostelRoom.setRoomNumber(wsInternalResource.getName());
                } else if (wsInternalResource.getStatus() == ResourceStatus.TEMP_INACTIVE) {
                    hostelRoom.setRoomStatus(RoomStatus.TEMPORARY_INACTIVE);
                    hostelRoom.setFromDate(wsInternalResource.getResourceUnavailabilityInfo().getFromDate());
                    hostelRoom.setToDate(wsInternalResource.getResourceUnavailabilityInfo().getToDate());
                    hostelRoom.setRoomNumber(wsInternalResource.getName());
                } else {
                    hostelRoom.setRoomStatus(RoomStatus.ACTIVE);
                    hostelRoom.setRoomNumber(wsInternalResource.getName());
                }

                this.hostelRoomService.update(hostelRoom);
                break;
            }
        }

        return internalResource.getId();
    }

    /**
     * Returns the id on success and the marker string DEPENDENT_RECORD_EXISTS otherwise, hence the
     * Object return type. The marker comes back when the section lookup, called with this id as
     * its second argument, finds any section, or when the delete throws for any reason.
     */
    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Object delete(@FormParam("id") final Long id) {
        List<Section> sections = this.sectionService.findAllSectionsByCourse(null, id);
        if (sections != null && sections.size() > 0) {
            return "DEPENDENT_RECORD_EXISTS";
        }
        try {
            this.internalResourceService.delete(id);
            return id;
        } catch (Exception e) {
            return "DEPENDENT_RECORD_EXISTS";
        }
    }

    /**
     * Builds a tree from flat resource rows. treeDataMap holds one node per id, seeded with a root
     * under key 0. Each row finds or creates its parent node and its own node, fills in name and
     * model, and joins the parent's children. Because nodes are created on demand, a child listed
     * before its parent still ends up under it. checked is copied onto each node made in the loop.
     */
    private WSHierarchyModel createHierarchyStructure(final List<WSResourceOverview> wsResourceOverviews, Boolean checked) {
        final Map<Long, WSHierarchyModel> treeDataMap = new HashMap<Long, WSHierarchyModel>();
        // Key 0 stands for no parent, so rows without a parent attach straight to this root.
        Long rootId = new Long(0);
        final WSHierarchyModel rootHierarchyModel = new WSHierarchyModel();
        // The root's label is a fixed string; only its children carry resource data.
        rootHierarchyModel.setText("TOBE DONE FROM ORG SUP UNIT");
        rootHierarchyModel.setLeaf(Boolean.FALSE);
        rootHierarchyModel.setChecked(Boolean.FALSE);
        treeDataMap.put(rootId, rootHierarchyModel);

        Set<Long> ids = new ConcurrentSkipListSet<>();
        if (checked != null && !checked) {
            Long referenceId = 0L, tempId = 0L, deletedId = 0L;
            for (final WSResourceOverview resourceOverview : wsResourceOverviews) {
                WSNameValue parentOrganizationUnit = resourceOverview.getParent();
                if (parentOrganizationUnit != null) {
                    referenceId = parentOrganizationUnit.getId();

                    if (referenceId == tempId) {
                        deletedId = resourceOverview.getId();
                        ids.add(deletedId);
                        if (ids.remove(referenceId)) {
                            tempId = referenceId;
                        }
                    } else {
                        ids.add(resourceOverview.getId());
                        ids.remove(referenceId);
                    }

                } else {
                    tempId = resourceOverview.getId();
                    deletedId = 0L;
                }
            }
        }
        ids = new ConcurrentSkipListSet<>();

        for (final WSResourceOverview resourceOverview : wsResourceOverviews) {
            Long parentReferenceId = new Long(0);
            WSNameValue parentOrganizationUnit = resourceOverview.getParent();
            if (parentOrganizationUnit != null) {
                parentReferenceId = parentOrganizationUnit.getId();
            }

            WSHierarchyModel parentHiearchyDataModel = treeDataMap.get(parentReferenceId);
            if (parentHiearchyDataModel == null) {
                parentHiearchyDataModel = new WSHierarchyModel();
                parentHiearchyDataModel.setId(parentReferenceId);
                parentHiearchyDataModel.setLeaf(Boolean.FALSE);
                parentHiearchyDataModel.setChecked(checked);
                parentHiearchyDataModel.setOrganizationStructureNodeType(OrganizationStructureNodeType.ORGANIZATION_UNIT);

                treeDataMap.put(parentReferenceId, parentHiearchyDataModel);
            }

            // A node may already exist as a placeholder made when one of its children came first.
            // It is reused here and only now gets its text, tooltip and model.
            WSHierarchyModel currentHiearchyDataModel = treeDataMap.get(resourceOverview.getId());
            if (currentHiearchyDataModel == null) {

                currentHiearchyDataModel = new WSHierarchyModel();
                currentHiearchyDataModel.setId(resourceOverview.getId());
                currentHiearchyDataModel.setLeaf(Boolean.FALSE);
                currentHiearchyDataModel.setOrganizationStructureNodeType(OrganizationStructureNodeType.ORGANIZATION_UNIT);
                currentHiearchyDataModel.setChecked(checked);

                treeDataMap.put(resourceOverview.getId(), currentHiearchyDataModel);
            }

            currentHiearchyDataModel.setText(resourceOverview.getName());
            currentHiearchyDataModel.setqtip(resourceOverview.getName());
            currentHiearchyDataModel.setModel(resourceOverview);

            // Children are appended in row order, and every row naming the same parent id adds to
            // the same node.
            parentHiearchyDataModel.getChildren().add(currentHiearchyDataModel);
        }

        if (checked != null && !checked) {
            for (Long id : ids) {
                treeDataMap.remove(id);
            }
        }

        if (checked != null && !checked) {
            for (Long id : ids) {
                treeDataMap.remove(id);
            }
        }

        // With checked false, every node that ended up with no children and has an id is also
        // attached to the root, so leaves show at the top level as well as under their parents.
        // Example: building 2 with no parent and hall 5 under it give root children building 2 and
        // hall 5, and building 2 still holds hall 5.
        if (checked != null && !checked) {
            List<Long> parents = new ArrayList<Long>();
            for (final WSHierarchyModel wshm : treeDataMap.values()) {
                if (wshm.getChildren().isEmpty() && wshm.getId() != null) {
                    parents.add(wshm.getId());
                }
            }

            for (Long par : parents) {
                rootHierarchyModel.getChildren().add(treeDataMap.get(par));
            }
        }

        // Root children pass through a HashSet to drop repeats, using the model's equals and
        // hashCode. The resulting order follows the set, not the order of insertion.
        Set<WSHierarchyModel> toAdd = new HashSet<WSHierarchyModel>();
        toAdd.addAll(rootHierarchyModel.getChildren());
        rootHierarchyModel.setChildren(new ArrayList<WSHierarchyModel>(toAdd));
        return rootHierarchyModel;
    }

    /**
     * Lists resources by name for the logged-in user's academy location. A missing or empty code
     * falls back to the value so clients get a code to show.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllResources(@QueryParam("name") final String name) {
        final Long academyLocatioId = this.academiaHelper.getLoggedInAcademyLocationId();
        final List<InternalResource> internalResources = this.internalResourceService.findAllResources(name, academyLocatioId);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(internalResources.size());
        for (final InternalResource internalResource : internalResources) {
            WSNameValue data = this.mapper.map(internalResource, WSNameValue.class);
            if (data.getCode() == null || data.getCode().equalsIgnoreCase("")) {
                data.setCode(data.getValue());
            }
            values.add(data);
        }

        return values;
    }

    /**
     * Classrooms matching a name for course coverage at one location, mapped with the default
     * Dozer mapping.
     */
    @GET
    @Path("/findAllClassRoomForCourseCoverage")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllClassRoomForCourseCoverage(@QueryParam("name") final String name,
            @QueryParam("locationId") final Long locationId) {
        final List<InternalResource> internalResources = this.internalResourceService.findAllClassRoomForCourseCoverage(name, locationId);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(internalResources.size());
        for (final InternalResource internalResource : internalResources) {
            values.add(this.mapper.map(internalResource, WSNameValue.class));
        }

        return values;
    }

    /**
     * When no academic term is passed, it is derived from the course variant's program-batch
     * period configuration. If that lookup finds nothing, the term stays null and the service
     * receives null.
     */
    @GET
    @Path("/findClassRoomForCalendarSlot")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllClassRoomByCalendarSlot(@QueryParam("calendarSlotId") final Long calendarSlotId,
            @QueryParam("academicTermId") Long academicTermId, @QueryParam("courseVariantId") final Long courseVariantId) {
        final Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
        if (academicTermId == null) {
            final ProgramBatchCourseParam param = this.programBatchCourseParamameterService.findAllDetailsByCourseVariantId(courseVariantId);
            if (param != null) {
                academicTermId = param.getProgramBatchPeriodConfiguration().getAcademicTerm().getId();
            }
        }
        final List<InternalResource> internalResources = this.internalResourceService.findAllClassRoomByCalendarSlot(calendarSlotId, academyLocationId,
                academicTermId);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(internalResources.size());
        for (final InternalResource internalResource : internalResources) {
            values.add(this.mapper.map(internalResource, WSNameValue.class));
        }

        return values;
    }

    /**
     * Lookup by resource type within one academy location, mapped through the FetchCode mapping
     * id.
     */
    @GET
    @Path("/findByResourceType")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByResourceType(@QueryParam("resourceTypeId") final Long resourceTypeId,
            @QueryParam("academyLocationId") final Long academyLocationId) {
        final List<InternalResource> internalResources = this.internalResourceService.findByResourceType(resourceTypeId, academyLocationId);
        final List<WSNameValue> values = new ArrayList<>(internalResources.size());
        for (final InternalResource internalResource : internalResources) {
            values.add(this.mapper.map(internalResource, WSNameValue.class, "FetchCode"));
        }

        return values;
    }

    /**
     * Overload with no academy location filter that shares the FetchCode mapping; JAX-RS routes to
     * the two methods by their different paths.
     */
    @GET
    @Path("/findInternalResourcesByTypeId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByResourceType(@QueryParam("resourceTypeId") final Long resourceTypeId) {
        final List<InternalResource> internalResources = this.internalResourceService.findByResourceType(resourceTypeId);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(internalResources.size());
        for (final InternalResource internalResource : internalResources) {
            values.add(this.mapper.map(internalResource, WSNameValue.class, "FetchCode"));
        }
        return values;
    }

    /**
     * Resources related to one resource within an academy location, mapped through the
     * FetchResource mapping id.
     */
    @GET
    @Path("/findByResource")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByResource(@QueryParam("resourceId") final Long resourceId,
            @QueryParam("academyLocationId") final Long academyLocationId) {
        final List<InternalResource> internalResources = this.internalResourceService.findByResource(resourceId, academyLocationId);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(internalResources.size());
        for (final InternalResource internalResource : internalResources) {
            values.add(this.mapper.map(internalResource, WSNameValue.class, "FetchResource"));
        }

        return values;
    }

    /**
     * The service already returns NameValueModel rows here, so only the conversion to WSNameValue
     * remains.
     */
    @GET
    @Path("/findAllParentForInternalCenter")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllParentForInternalCenter(@QueryParam("resourceTypeId") final Long resourceTypeId,
            @QueryParam("academyLocationId") final Long academyLocationId) {
        final List<NameValueModel> internalResources = this.internalResourceService.findAllParentForInternalCenter(resourceTypeId, academyLocationId);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(internalResources.size());
        for (final NameValueModel internalResource : internalResources) {
            values.add(this.mapper.map(internalResource, WSNameValue.class));
        }

        return values;
    }

    /**
     * Rooms for one parent resource and location, also returned by the service as ready-made name
     * and value rows.
     */
    @GET
    @Path("/findAllRoomsForInternalCenter")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllRoomsForInternalCenter(@QueryParam("resourceId") final Long resourceId,
            @QueryParam("academyLocationId") final Long academyLocationId) {
        final List<NameValueModel> rooms = this.internalResourceService.findAllRoomsForInternalCenter(resourceId, academyLocationId);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(rooms.size());
        for (final NameValueModel internalResource : rooms) {
            values.add(this.mapper.map(internalResource, WSNameValue.class));
        }

        return values;
    }

    /**
     * Builds an Excel export. The form field holds a JSON ExportDocumentData whose reportParams
     * supply optional location, group, type and status filters. The service renders the bytes,
     * which are sent as an attachment named after the report title. Example: title Rooms gives
     * Rooms_ followed by the current epoch milliseconds and .xls.
     */
    @POST
    @Path("/exportXcelReport")
    @Produces("application/vnd.ms-excel")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response exportXcelReport(@FormParam("exportDocumentData") final String exportDocumentDataString)
            throws JsonParseException, JsonMappingException, IOException {
        // A fresh codehaus Jackson ObjectMapper parses the JSON, and malformed input propagates as
        // JsonParseException or JsonMappingException.
        final ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        final ResourceCriteria resourceCriteria = new ResourceCriteria();

        try {
            // Numeric params are cast to Integer, which is how Jackson binds small JSON integers
            // into a map. A number beyond the int range arrives as Long, fails the cast and lands
            // in the catch below.
            if (exportDocumentData.getReportParams().get("locationId") != null) {
                Integer locationId = (Integer) exportDocumentData.getReportParams().get("locationId");
                resourceCriteria.setLocationId(locationId.longValue());
            }
            // A blank filter is sent as a single space and skipped. A missing key throws on
            // toString and, like any failure in this block, is caught below.
            if (exportDocumentData.getReportParams().get("resourceGroup").toString() != null
                    && !exportDocumentData.getReportParams().get("resourceGroup").toString().equals(" ")) {
                final ResourceGroup resourceGroup = ResourceGroup.create(exportDocumentData.getReportParams().get("resourceGroup").toString());
                resourceCriteria.setResourceGroup(resourceGroup);
            }
            if (exportDocumentData.getReportParams().get("resourceTypeId") != null) {
                Integer resourceTypeId = (Integer) exportDocumentData.getReportParams().get("resourceTypeId");
                resourceCriteria.setResourceTypeId(resourceTypeId.longValue());
            }
            if (exportDocumentData.getReportParams().get("resourceStatus").toString() != null
                    && !exportDocumentData.getReportParams().get("resourceStatus").toString().equals(" ")) {
                final ResourceStatus resourceStatus = ResourceStatus.create(exportDocumentData.getReportParams().get("resourceStatus").toString());
                resourceCriteria.setResourceStatus(resourceStatus);
            }
        } catch (Exception e) {
            // Errors are only printed, so the export still runs with whichever filters were set
            // before the failure.
            e.printStackTrace();
        }

        byte[] xcelFile = this.internalResourceService.getExcelReport(exportDocumentData, resourceCriteria);
        final Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);

        final String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
        responseBuilder.header("Content-Disposition", filename);
        return responseBuilder.build();

    }

    /**
     * Lists internal resources for a name and academy locations, optionally only classrooms and
     * scoped to a calendar. The returned code is replaced by the resource name.
     */
    @GET
    @Path("/findAllInternalResources")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllInternalResources(@QueryParam("name") final String name,
            @QueryParam("academyLocationIds") final String academyLocationIds, @QueryParam("onlyClassRoom") final Boolean onlyClassRoom,
            @QueryParam("calendarId") final Long calendarId) {
        List<Long> alIds = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        final List<InternalResource> internalResources = this.internalResourceService.findAllInternalResources(name, alIds, onlyClassRoom, null,
                calendarId);
        final List<WSNameValue> values = new ArrayList<>(internalResources.size());
        for (final InternalResource internalResource : internalResources) {
            final WSNameValue wsNameValue = this.mapper.map(internalResource, WSNameValue.class);
            wsNameValue.setCode(internalResource.getName());
            values.add(wsNameValue);
        }

        return values;
    }

    /**
     * Fetches every matching resource without paging and builds one schedule row for each, with
     * its primary academy location's name. GridData.customPagination then cuts the requested page
     * from the full list, whose size is the total.
     */
    @GET
    @Path("/findScheduleOfInternalResources")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSViewSchduleModel> findScheduleOfInternalResources(@QueryParam("name") final String name,
            @QueryParam("academyLocationIds") final String academyLocationIds, @QueryParam("roomId") final Long roomId,
            @QueryParam("onlyClassRoom") final Boolean onlyClassRoom, @QueryParam("page") final Long page, @QueryParam("limit") final int limit,
            @QueryParam("sort") final String sort) {
        List<Long> alIds = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        final List<InternalResource> internalResources = this.internalResourceService.findAllInternalResources(name, alIds, onlyClassRoom, roomId, null);
        final List<WSViewSchduleModel> values = new ArrayList<WSViewSchduleModel>();
        for (final InternalResource internalResource : internalResources) {
            WSViewSchduleModel viewModel = new WSViewSchduleModel();
            viewModel.setRoomId(internalResource.getId());
            viewModel.setRoomName(internalResource.getName());
            viewModel.setRoomCode(internalResource.getCode());
            // Each resource must have a primary academy location with an academy location set, or
            // this chained read fails.
            viewModel.setAcademyLocationName(internalResource.getPrimaryResourceAcademyLocation().getAcademyLocation().getAcademyLocationName());
            values.add(viewModel);
        }
        Long totalCount = (long) values.size();
        GridData<WSViewSchduleModel> gridData = new GridData<WSViewSchduleModel>();
        gridData = gridData.customPagination(page, totalCount, values, limit);
        return gridData;
    }

    @GET
    @Path("/findAllClassRoom")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllClassRoom(@QueryParam("name") final String name) {
        final List<NameValueModel> internalResources = this.internalResourceService.findAllClassRoom(name);
        final List<WSNameValue> values = new ArrayList<WSNameValue>(internalResources.size());
        for (final NameValueModel internalResource : internalResources) {
            final WSNameValue wsNameValue = this.mapper.map(internalResource, WSNameValue.class);
            values.add(wsNameValue);
        }

        return values;
    }

    /**
     * Returns classrooms matching the criteria that can still be booked. Bookings for all
     * candidates are fetched up front in chunks and grouped by resource id, so the availability
     * check needs no query per row.
     */
    @Path("/findClassRoomByCriteria")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSResourceOverview> findClassRoomByCriteria(final ResourceCriteria resourceCriteria) {
        if (resourceCriteria.getToDate() == null) {
            resourceCriteria.setToDate(resourceCriteria.getEventDate());
        }

        final List<InternalResource> resources = this.internalResourceService.findClassRoomByCriteria(resourceCriteria);
        // A null or empty result returns early, so no chunk is built and the DAO is never called.
        if (CollectionUtils.isEmpty(resources)) {
            return Collections.emptyList();
        }

        final List<Long> resourceIds = resources.stream().map(BaseEntity::getId).collect(Collectors.toList());

        // Container to hold available bookings for the given resources
        final Map<Long, List<ResourceBookingResourceModel>> resourceBookingMap = new HashMap<>();

        // Bookings are fetched in chunks of resource ids
        final int CHUNK_SIZE = 500;
        // Example: 1,234 ids split into chunks of 500, 500 and 234, giving three DAO calls with
        // the same date and time window.
        final List<List<Long>> chunks = partition(resourceIds, CHUNK_SIZE);

        for (final List<Long> chunk : chunks) {
            final List<ResourceBookingResourceModel> bookings = this.resourceBookingResourceDAO.findResourceBookingByResIds(chunk, resourceCriteria.getEventDate(),
                    resourceCriteria.getToDate(), resourceCriteria.getTimeFrom(), resourceCriteria.getTimeTo());

            for (final ResourceBookingResourceModel m : bookings) {
                // Groups bookings by resource id. Resources with no bookings are absent from the
                // map and read back as an empty list below.
                resourceBookingMap.computeIfAbsent(m.getResouceId(), k -> new ArrayList<>()).add(m);
            }
        }

        // Each resource is mapped and, where eligible, given a status. The filter after the
        // mapping keeps AVAILABLE and PARTLY_AVAILABLE rows, and keeps BOOKED only for the
        // resource whose id the criteria carries, so that one stays listed even when booked. Rows
        // with no status are dropped.
        final List<WSResourceOverview> wsResources = resources.stream().map(internalResource -> {
            final WSResourceOverview wsResourceOverview = this.mapper.map(internalResource, WSResourceOverview.class);

            // Rows without a booking purpose, or outside the FACILITY group, get no availability
            // status and so are removed by the filter.
            if (resourceCriteria.getBookingPurposeId() != null) {
                Integer capacity = null;
                // Fetch capacity for vehicle or based on booking purpose
                if ("VEHICLE".equals(internalResource.getResourceType().getCode()) && internalResource.getCapacity() != null) {
                    capacity = internalResource.getCapacity();
                } else {
                    // Takes the capacity of the first booking purpose whose id matches, and null
                    // when none does. VEHICLE is compared with the literal first, so a null type
                    // code is fine, though the resource type itself must be present.
                    capacity = internalResource.getResourceBookingPurposes().stream()
                            .filter(bookingPurpose -> bookingPurpose.getBookingPurpose().getId().equals(resourceCriteria.getBookingPurposeId())).findFirst()
                            .map(ResourceBookingPurpose::getCapacity).orElse(null);
                }

                if (internalResource.getResourceGroup().equals(ResourceGroup.FACILITY)) {
                    // Fetch booking resources from the resourceBookingMap for the current internal resource
                    final List<ResourceBookingResourceModel> bookingsForResource = resourceBookingMap.getOrDefault(internalResource.getId(), Collections.emptyList());

                    // Call the update resource availability method with prefetched data
                    updateResourceforAvailabilityOptimized(internalResource, resourceCriteria, capacity, bookingsForResource, wsResourceOverview);
                }
            }

            return wsResourceOverview;
        }).filter(wsResourceOverview -> wsResourceOverview.getAvailabilityStatus() != null // Filter out null availability statuses
                && (wsResourceOverview.getAvailabilityStatus().equals(ResourceAvailabilityStatus.AVAILABLE) // Filter based on availability status
                || wsResourceOverview.getAvailabilityStatus().equals(ResourceAvailabilityStatus.PARTLY_AVAILABLE) || (wsResourceOverview
                .getAvailabilityStatus().equals(ResourceAvailabilityStatus.BOOKED) && wsResourceOverview.getId().equals(resourceCriteria.getResourceId()))))
                .collect(Collectors.toList());

        return wsResources;
    }

    /**
     * Applies the same decision rules as updateResourceforAvailability, but reads prefetched
     * ResourceBookingResourceModel rows instead of loaded booking entities. Both versions must
     * change together so that results agree across endpoints.
     */
    private void updateResourceforAvailabilityOptimized(final InternalResource internalResource, final ResourceCriteria resourceCriteria,
            final Integer capacity, final List<ResourceBookingResourceModel> resourceBookingResources,
            final WSResourceOverview wsResourceOverview) {
        Integer availableCapacity = null;
        Integer tempCapacity = capacity;
        boolean dateConflict = false;

        if (resourceBookingResources != null && !resourceBookingResources.isEmpty()) {
            for (final ResourceBookingResourceModel resourceBookingResource : resourceBookingResources) {
                final Date startDate = resourceCriteria.getEventDate();

                if (startDate != null) {
                    Date endDate = resourceCriteria.getToDate();
                    if (endDate == null) {
                        endDate = startDate;
                    }
                    final Date resourceStartDate = resourceBookingResource.getEventDate();
                    Date resourceEndDate = resourceBookingResource.getTillDate();
                    if (resourceEndDate == null) {
                        resourceEndDate = resourceStartDate;
                    }

                    // Check for date range overlap
                    if (DateUtil.areDateRangesOverlapping(startDate, endDate, resourceStartDate, resourceEndDate)) {
                        // Handle resource capacity sharing
                        if (internalResource.getWhetherSharingAllowed() && capacity != null) {
                            // Example: capacity 25 with overlapping bookings of 10 and of null
                            // participants leaves 15, since a null count subtracts nothing.
                            if (availableCapacity != null) {
                                availableCapacity = availableCapacity - (resourceBookingResource.getNoOfParticipants() == null ? 0
                                        : resourceBookingResource.getNoOfParticipants());
                            } else {
                                availableCapacity = capacity - (resourceBookingResource.getNoOfParticipants() == null ? 0
                                        : resourceBookingResource.getNoOfParticipants());
                            }
                        }

                        // Handle time range overlap
                        if (resourceCriteria.getTimeFrom() != null && resourceCriteria.getTimeTo() != null
                                && resourceBookingResource.getTimeFrom() != null && resourceBookingResource.getTimeTo() != null) {
                            // Uses the same time-overlap test and boundary exception as the
                            // entity-based version.
                            if (DateUtil.areDateRangesOverlapping(resourceCriteria.getTimeFrom(), resourceCriteria.getTimeTo(),
                                    resourceBookingResource.getTimeFrom(), resourceBookingResource.getTimeTo())) {
                                tempCapacity = availableCapacity;
                                dateConflict = true;

                                // Check if it’s a true conflict or just boundary overlap
                                if (DateUtil.areDateBoundrieslapping(resourceCriteria.getTimeFrom(), resourceBookingResource.getTimeTo())) {
                                    availableCapacity = tempCapacity;
                                    dateConflict = false;
                                }

                                if (!internalResource.getWhetherSharingAllowed()) {
                                    break; // No sharing allowed, exit loop
                                }
                            }
                        } else {
                            // No time range specified, consider as conflict
                            dateConflict = true;
                            tempCapacity = availableCapacity;

                            if (!internalResource.getWhetherSharingAllowed()) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Final determination of availability based on capacity and conflicts
        if (!dateConflict && availableCapacity == null) {
            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
            wsResourceOverview.setCapacity(capacity);
        } else if (dateConflict && availableCapacity == null) {
            wsResourceOverview.setCapacity(0);
            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
        } else if (availableCapacity != null) {
            if (!dateConflict && availableCapacity > 0) {
                wsResourceOverview.setCapacity(capacity);
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
            } else if (dateConflict && availableCapacity > 0) {
                wsResourceOverview.setCapacity(availableCapacity);
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.PARTLY_AVAILABLE);
            } else {
                wsResourceOverview.setCapacity(0);
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
            }
        }
    }

    /**
     * Splits a list into consecutive slices of at most chunkSize. The slices are subList views
     * backed by the input, so the input must not change structurally while they are in use.
     * chunkSize must be positive, because with 0 the index never advances.
     */
    private static <T> List<List<T>> partition(final List<T> list, final int chunkSize) {
        final List<List<T>> parts = new ArrayList<>();
        final int size = list.size();
        for (int i = 0; i < size; i += chunkSize) {
            parts.add(list.subList(i, Math.min(size, i + chunkSize)));
        }
        return parts;
    }

    /**
     * Checks classroom availability from flat WSClassRoomModel rows. Only FACILITY rows with a
     * booking purpose are considered. Rows ending AVAILABLE or PARTLY_AVAILABLE are added, and so
     * are BOOKED rows whose remainder is null; a BOOKED row with a used-up remainder is left out.
     * Complete-day requests follow the rules of updateResourceforAvailability, while other
     * requests use a separate time test.
     */
    @Path("/findClassRooms")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSResourceOverview> findClassRooms(ResourceCriteria resourceCriteria) {
        if (resourceCriteria.getToDate() == null) {
            resourceCriteria.setToDate(resourceCriteria.getEventDate());
        }
        List<WSClassRoomModel> list = this.internalResourceService.findByResourceCriteria(resourceCriteria);
        List<Long> resourceIds = new ArrayList<Long>();
        // resourceIds holds one id per row, duplicates included, and is sent as is to findByResIds
        // together with the booking purpose id.
        list.stream().forEach(ir -> resourceIds.add(ir.getInternalResourceId()));
        List<WSResourceOverview> wsResources = new ArrayList<WSResourceOverview>();
        List<ResourceBookingResourceModel> resourceBookingResources = this.resourceBookingResourceService.findByResIds(resourceIds,
                resourceCriteria.getBookingPurposeId());
        // groupingBy leaves out resources with no bookings, so the lookups below can return null,
        // which the loops treat as no bookings.
        Map<Long, List<ResourceBookingResourceModel>> resourceBookingResourceMap = resourceBookingResources.stream()
                .collect(Collectors.groupingBy(ResourceBookingResourceModel::getResouceId));
        list.stream().forEach(internalResource -> {
            final WSResourceOverview wsResourceOverview = new WSResourceOverview();

            // getIsCompleteDay is unboxed, so it must not be null whenever a booking purpose is
            // set.
            if (resourceCriteria.getBookingPurposeId() != null && resourceCriteria.getIsCompleteDay()) {
                Integer capacity = null;
                wsResourceOverview.setCode(internalResource.getInternalResourceCode());
                wsResourceOverview.setId(internalResource.getInternalResourceId());
                wsResourceOverview.setName(internalResource.getInternalResourceName());

                if (internalResource.getResourceGroup().equals(ResourceGroup.FACILITY)) {
                    final List<ResourceBookingResourceModel> resourceBooking = resourceBookingResourceMap.get(internalResource.getInternalResourceId());
                    Integer availableCapacity = null;

                    // Capacity here comes straight from the row, not from a booking purpose, and
                    // is the displayed capacity until the bookings below change it.
                    capacity = internalResource.getCapacity();
                    Integer tempCapacity = capacity;
                    wsResourceOverview.setCapacity(tempCapacity);
                    boolean dateConflict = false;

                    if (resourceBooking != null && !resourceBooking.isEmpty()) {
                        for (final ResourceBookingResourceModel rbr : resourceBooking) {
                            final Date startDate = resourceCriteria.getEventDate();
                            if (null != startDate) {
                                Date endDate = resourceCriteria.getToDate();
                                if (endDate == null) {
                                    endDate = startDate;
                                }
                                final Date resourceStartDate = rbr.getEventDate();
                                Date resourceEndDate = rbr.getTillDate();
                                if (resourceEndDate == null) {
                                    resourceEndDate = resourceStartDate;
                                }
                                if (DateUtil.areDateRangesOverlapping(startDate, endDate, resourceStartDate, resourceEndDate)) {

                                    if (internalResource.getWhetherSharingAllowed()) {
                                        if (null != capacity) {
                                            if (null != availableCapacity) {
                                                availableCapacity = availableCapacity - (rbr.getNoOfParticipants() == null ? 0 : rbr.getNoOfParticipants());
                                            } else {
                                                availableCapacity = capacity - (rbr.getNoOfParticipants() == null ? 0 : rbr.getNoOfParticipants());
                                            }
                                        }
                                    }

                                    if (null != resourceCriteria.getTimeFrom() && null != resourceCriteria.getTimeTo() && null != rbr.getTimeFrom()
                                            && null != rbr.getTimeTo()) {
                                        if (DateUtil.areDateRangesOverlapping(resourceCriteria.getTimeFrom(), resourceCriteria.getTimeTo(), rbr.getTimeFrom(),
                                                rbr.getTimeTo())) {
                                            tempCapacity = availableCapacity;
                                            dateConflict = true;
                                            if (DateUtil.areDateBoundrieslapping(resourceCriteria.getTimeFrom(), rbr.getTimeTo())) {
                                                availableCapacity = tempCapacity;
                                                dateConflict = false;
                                            }
                                            if (!internalResource.getWhetherSharingAllowed()) {
                                                break;
                                            }
                                        }
                                    } else {
                                        dateConflict = true;
                                        tempCapacity = availableCapacity;

                                        if (!internalResource.getWhetherSharingAllowed()) {
                                            break;
                                        }

                                    }

                                }

                            }
                        }
                    }

                    // Rows are added to wsResources only in the branches that keep them; the final
                    // else marks the row BOOKED but does not add it.
                    if (!dateConflict && availableCapacity == null) {
                        wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
                        wsResourceOverview.setCapacity(capacity);
                        wsResources.add(wsResourceOverview);
                    } else if (dateConflict && availableCapacity == null) {
                        wsResourceOverview.setCapacity(0);
                        wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
                        wsResources.add(wsResourceOverview);
                    } else if (availableCapacity != null) {
                        if (!dateConflict && availableCapacity > 0) {
                            wsResourceOverview.setCapacity(capacity);
                            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
                            wsResources.add(wsResourceOverview);
                        } else if ((dateConflict && availableCapacity > 0)) {
                            wsResourceOverview.setCapacity(availableCapacity);
                            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.PARTLY_AVAILABLE);
                            wsResources.add(wsResourceOverview);
                        } else {
                            wsResourceOverview.setCapacity(0);
                            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
                        }
                    }

                }
            } else if (resourceCriteria.getBookingPurposeId() != null) {
                // In the non-complete-day branch, the same date overlap gates each booking. Time
                // overlap is tested with areDateRangesOverlappingForExtendTime, missing times on
                // either side count as overlap, and every overlap is a conflict with no boundary
                // exception.
                Integer capacity = null;
                wsResourceOverview.setCode(internalResource.getInternalResourceCode());
                wsResourceOverview.setId(internalResource.getInternalResourceId());
                wsResourceOverview.setName(internalResource.getInternalResourceName());

                if (internalResource.getResourceGroup().equals(ResourceGroup.FACILITY)) {
                    final List<ResourceBookingResourceModel> resourceBooking = resourceBookingResourceMap.get(internalResource.getInternalResourceId());
                    Integer availableCapacity = null;

                    capacity = internalResource.getCapacity();
                    Integer tempCapacity = capacity;
                    wsResourceOverview.setCapacity(tempCapacity);
                    boolean dateConflict = false;

                    if (resourceBooking != null && !resourceBooking.isEmpty()) {
                        for (final ResourceBookingResourceModel rbr : resourceBooking) {
                            final Date startDate = resourceCriteria.getEventDate();
                            if (null != startDate) {
                                Date endDate = resourceCriteria.getToDate();
                                if (endDate == null) {
                                    endDate = startDate;
                                }
                                final Date resourceStartDate = rbr.getEventDate();
                                Date resourceEndDate = rbr.getTillDate();
                                if (resourceEndDate == null) {
                                    resourceEndDate = resourceStartDate;
                                }
                                if (DateUtil.areDateRangesOverlapping(startDate, endDate, resourceStartDate, resourceEndDate)) {
                                    boolean timeOverlap = false;
                                    // NULL checks below
                                    if (resourceCriteria.getTimeFrom() != null && resourceCriteria.getTimeTo() != null && rbr.getTimeFrom() != null
                                            && rbr.getTimeTo() != null) {
                                        timeOverlap = DateUtil.areDateRangesOverlappingForExtendTime(resourceCriteria.getTimeFrom(),
                                                resourceCriteria.getTimeTo(), rbr.getTimeFrom(), rbr.getTimeTo());
                                    } else {
                                        timeOverlap = true;
                                    }

                                    if (timeOverlap) {
                                        // On the first conflict a shared resource starts the
                                        // remainder at the row capacity, then subtracts each
                                        // overlapping booking's participants, with null counting
                                        // as 0. With a null capacity the remainder stays null.
                                        // Example: capacity 40 with overlapping bookings of 15 and
                                        // 30 gives 25 and then -5, so the row is BOOKED and not
                                        // added.
                                        dateConflict = true;
                                        // Handle Shared / Non-Shared
                                        if (internalResource.getWhetherSharingAllowed()) {
                                            if (availableCapacity == null) {
                                                availableCapacity = capacity;
                                            }
                                            if (availableCapacity != null) {
                                                availableCapacity = availableCapacity - (rbr.getNoOfParticipants() == null ? 0 : rbr.getNoOfParticipants());
                                            }
                                        } else {
                                            // Non-shared: ANY overlap means locked
                                            availableCapacity = 0;
                                            // A remainder of 0 together with the conflict flag
                                            // sends a non-shared row to the final BOOKED branch,
                                            // which does not add it.
                                            break; // No need to check more bookings
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: capacity 40, shared, with one overlapping booking of 15 leaves 25,
                    // giving PARTLY_AVAILABLE with capacity 25. With a null capacity and a
                    // conflict, the row is added as BOOKED with capacity 0.
                    if (!dateConflict && availableCapacity == null) {
                        wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
                        wsResourceOverview.setCapacity(capacity);
                        wsResources.add(wsResourceOverview);
                    } else if (dateConflict && availableCapacity == null) {
                        wsResourceOverview.setCapacity(0);
                        wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
                        wsResources.add(wsResourceOverview);
                    } else if (availableCapacity != null) {
                        if (!dateConflict && availableCapacity > 0) {
                            wsResourceOverview.setCapacity(capacity);
                            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
                            wsResources.add(wsResourceOverview);
                        } else if ((dateConflict && availableCapacity > 0)) {
                            wsResourceOverview.setCapacity(availableCapacity);
                            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.PARTLY_AVAILABLE);
                            wsResources.add(wsResourceOverview);
                        } else {
                            wsResourceOverview.setCapacity(0);
                            wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
                        }
                    }
                }
            }
        });

        // Rows appear in the order the service returned them, minus those the branches above left
        // out.
        return wsResources;
    }

}
