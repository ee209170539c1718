/*
 * Serves create, update, lookup, delete and search endpoints for resources whose category is set
 * to EXTERNAL, and all of them require the COREERP authority. Dozer maps incoming
 * WSExternalResource payloads into entities. manageAssociations then links the child objects back
 * to the resource and reloads the concerned person, and the entity goes to
 * ExternalResourceService. The criteria search turns each matching resource into a
 * WSResourceOverview. It works out an availability status and capacity by comparing that
 * resource's existing bookings, fetched through ResourceBookingResourceService, with the requested
 * date and time window. Update loads the stored entity before mapping the payload onto it, and it
 * sends an unavailability mail whenever the new status is not ACTIVE.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.common.wsentity.WSExternalResource;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.server.entity.ExternalResource;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExternalResourceService;
import in.oblaro.academia.server.service.ResourceBookingResourceService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/externalResource")
@Api(value = "External Resource")
public class ExternalResourceResource {

    @Autowired
    private ExternalResourceService externalResourceService;
    @Autowired
    private UserService userService;
    @Autowired
    private ResourceBookingResourceService resourceBookingResourceService;
    @Autowired
    private DozerBeanMapper mapper;

    
    /**
     * A concrete subclass of the generic GridData, referenced only as the response class in the
     * findByCriteria ApiOperation annotation. A class literal cannot carry a type argument, so the
     * generic type could not be named there directly.
     */
    @SuppressWarnings("unused")
    private class GridDataWSResourceOverview extends GridData<WSResourceOverview>{}

    /**
     * Returns one NameValueModel per matching resource, copying its code, id and name. Paging and
     * sorting come from the form fields and are passed on through DataListCriteria.
     */
    @POST
    @Path("/findAllFacilityEquipmentByAcademyLocationIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
    public List<NameValueModel> findFacilityEquipmentByAcademyLocationIds(@ApiParam(value = "Page") @FormParam("page") Long page,
                                                                          @ApiParam(value = "Limit") @FormParam("limit") int limit,
                                                                          @ApiParam(value = "Sort") @FormParam("sort") String sort,
                                                                          @ApiParam(value = "Academy Location Ids") @FormParam("academyLocationIds") String academyLocationIds,
                                                                          @ApiParam(value = "Resource Type Id") @FormParam("resourceTypeId") Long resourceTypeId,
                                                                          @ApiParam(value = "Search Text") @FormParam("searchText") String searchText) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so an absent form field arrives here as 0 rather than null.
        dataListCriteria.setRecordPerPage((long) limit);

        // An absent or empty academyLocationIds leaves an empty list, so the service never
        // receives null. Otherwise DAOUtil.toLongArray parses the string, and Arrays.asList wraps
        // the result in a fixed-size list.
        List<Long> academyLocationIdList = new ArrayList<>();
        if (null != academyLocationIds && !academyLocationIds.equals("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<ExternalResource> externalResources = externalResourceService.findFacilityEquipmentByAcademyLocationIds(dataListCriteria, academyLocationIdList, resourceTypeId, searchText);
        List<NameValueModel> nameValueModels = new ArrayList<>(externalResources.size());
        for (ExternalResource externalResource : externalResources) {
            NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setCode(externalResource.getCode());
            nameValueModel.setId(externalResource.getId());
            nameValueModel.setValue(externalResource.getName());
            nameValueModels.add(nameValueModel);
        }
        return nameValueModels;
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(@ApiParam(value = "External Resource") WSExternalResource wsExternalResource) {
        // manageAssociations must run before create, so the saved booking purposes and
        // unavailability info point back at this new resource and the concerned person is a loaded
        // user.
        ExternalResource externalResource = mapper.map(wsExternalResource, ExternalResource.class);
        manageAssociations(externalResource);
        return externalResourceService.create(externalResource);    }
    
    @Path("/findByCriteria")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSResourceOverview.class)
    public GridData<WSResourceOverview> findByCriteria(@ApiParam(value = "Resource Criteria") ResourceCriteria resourceCriteria) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(resourceCriteria.getSort());
        // Declared outside the loop but reset for every resource, so one resource's purpose
        // capacity never carries over to the next.
        Integer masterCapacity = null;
        dataListCriteria.setPageNo((long) resourceCriteria.getPage());
        dataListCriteria.setRecordPerPage((long) resourceCriteria.getLimit());
        List<ExternalResource> list = externalResourceService.findByCriteria(resourceCriteria, dataListCriteria);
        List<WSResourceOverview> wsResources = new ArrayList<WSResourceOverview>();
        List<ExternalResource> finalList = new ArrayList<ExternalResource>();
        // When a booking purpose is requested, equipment is always kept and a facility is kept
        // only if one of its booking purposes has that id; any other group is dropped. For
        // example, with purpose 5, a facility with purposes {3, 5} stays, while a facility with
        // {3} or with no purpose set is removed.
        if(resourceCriteria.getBookingPurposeId() != null) {
            for (ExternalResource externalResource : list) {
                if (externalResource.getResourceGroup().equals(ResourceGroup.EQUIPMENT)) {
                    finalList.add(externalResource);
                } else if (externalResource.getResourceGroup().equals(ResourceGroup.FACILITY)) {
                    if (externalResource.getResourceBookingPurposes() != null) {
                        Set<ResourceBookingPurpose> bookingPurposeList = externalResource.getResourceBookingPurposes();
                        for(ResourceBookingPurpose resourceBookingPurpose : bookingPurposeList) {
                            if (resourceBookingPurpose.getBookingPurpose().getId().equals(resourceCriteria.getBookingPurposeId())) {
                                    finalList.add(externalResource);
                            }
                        }
                    }
                }
            }
        }else {
            // Without a purpose filter, finalList is the very list the service returned.
            finalList = list;
        }
        for(ExternalResource externalResource : finalList) {
            WSResourceOverview wsResourceOverview = mapper.map(externalResource, WSResourceOverview.class);
            masterCapacity = null;
            // Only when filtering by purpose and the resource has no capacity of its own is the
            // capacity taken from the first booking purpose with a matching id. Otherwise
            // masterCapacity stays null. Objects.equals keeps a null purpose id from throwing.
            if(resourceCriteria.getBookingPurposeId() != null && externalResource.getCapacity() == null) {
                 if(externalResource.getResourceBookingPurposes().size() > 0) {
                    for(ResourceBookingPurpose resourceBookingPurpose : externalResource.getResourceBookingPurposes()) {
                        if(Objects.equals(resourceBookingPurpose.getBookingPurpose().getId(), resourceCriteria.getBookingPurposeId())){
                            masterCapacity = resourceBookingPurpose.getCapacity();
                            break;
                        }
                    }
                }
            }
            List<ResourceBookingResource> resourceBookingResources = resourceBookingResourceService.findByResourceId(externalResource.getId(), false);
            // availableCapacity stays null until some booking is deducted from masterCapacity.
            // dateConflict turns true once any booking clashes with the request.
            Integer availableCapacity = null;
            boolean dateConflict = false;
            for(ResourceBookingResource resourceBookingResource : resourceBookingResources) {
                ResourceBooking resourceBooking = resourceBookingResource.getResourceBooking();
                Date startDate = resourceCriteria.getEventDate();
                Date resourceStartDate = resourceBooking.getEventDate();
                // Bookings are compared only when both a purpose and an event date are requested.
                // Otherwise neither flag changes, and the resource falls into the AVAILABLE branch
                // below.
                if(resourceCriteria.getBookingPurposeId() != null && null != startDate) {
                    Date endDate = resourceCriteria.getToDate();
                    // A missing end date on either side becomes the start date, so single-day
                    // requests and single-day bookings are treated as one-day ranges.
                    if (endDate == null) {
                        endDate = startDate;
                    }
                    Date resourceEndDate = resourceBooking.getTillDate();
                    if (resourceEndDate == null) {
                        resourceEndDate = resourceStartDate;
                    }
                    // For a shareable resource with a known master capacity, each booking whose
                    // dates overlap the request subtracts its participant count (null counts as
                    // 0). The first overlap starts from masterCapacity. For example, capacity 50
                    // with overlapping bookings of 20 and 15 leaves 15. This deduction ignores the
                    // time of day.
                    if(externalResource.getWhetherSharingAllowed() && null != masterCapacity
                            && DateUtil.areDateRangesOverlapping(startDate, endDate, resourceStartDate, resourceEndDate)) {
                        if(null != availableCapacity) {
                            availableCapacity  -= (resourceBooking.getNoOfParticipants() == null ? 0 : resourceBooking.getNoOfParticipants());
                        } else {
                            availableCapacity = masterCapacity - (resourceBooking.getNoOfParticipants() == null ? 0 : resourceBooking.getNoOfParticipants());
                        }
                    }
                    if(DateUtil.areDateRangesOverlapping(startDate, endDate, resourceStartDate, resourceEndDate)) {
                        // When all four times are present, a date overlap counts as a conflict
                        // only if the time windows also overlap. It also must not pass
                        // areDateBoundrieslapping for the requested start and the booking's end; a
                        // booking that passes it is skipped.
                        if(null != resourceCriteria.getTimeFrom() && null != resourceCriteria.getTimeTo() && null != resourceBooking.getTimeFrom() && null != resourceBooking.getTimeTo() ) {
                            if (DateUtil.areDateRangesOverlapping(resourceCriteria.getTimeFrom(), resourceCriteria.getTimeTo(), resourceBooking.getTimeFrom(), resourceBooking.getTimeTo())) {
                                    if(DateUtil.areDateBoundrieslapping(resourceCriteria.getTimeFrom(), resourceBooking.getTimeTo())){
                                        continue;
                                    }
                                    // A shareable resource keeps scanning, so later bookings can
                                    // still reduce availableCapacity. A non-shareable resource
                                    // stops at its first conflict, since one is enough to mark it
                                    // booked.
                                    dateConflict = true;
                                    if(externalResource.getWhetherSharingAllowed()){
                                        continue;
                                    }
                                    break;
                            }
                        } else {
                            // If any of the four times is missing, the date overlap alone counts
                            // as a conflict.
                            dateConflict = true;
                            if(externalResource.getWhetherSharingAllowed()){
                                continue;
                            }
                            break;
                        }
                    }
                }
            }
            // With no conflict and no deduction, the resource is AVAILABLE at masterCapacity, and
            // equipment always shows capacity 0. With a conflict but no deduction, it is BOOKED at
            // 0.
            if(!dateConflict && availableCapacity == null) {
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
                wsResourceOverview.setCapacity(masterCapacity);
                if(wsResourceOverview.getResourceGroup().equals(ResourceGroup.EQUIPMENT)) {
                    wsResourceOverview.setCapacity(0);
                }
            } else if(dateConflict && availableCapacity == null) {
               wsResourceOverview.setCapacity(0);
                wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
            }else if(availableCapacity != null) {
                    if (!dateConflict && availableCapacity > 0) {
                        wsResourceOverview.setCapacity(masterCapacity);
                    if(wsResourceOverview.getResourceGroup().equals(ResourceGroup.EQUIPMENT)) {
                        wsResourceOverview.setCapacity(0);
                    }
                    wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
                } else if (dateConflict && availableCapacity > 0) {
                        wsResourceOverview.setCapacity(availableCapacity);
                    if(wsResourceOverview.getResourceGroup().equals(ResourceGroup.EQUIPMENT)) {
                        wsResourceOverview.setCapacity(0);
                    }
                    wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.PARTLY_AVAILABLE);
                } else {
                    wsResourceOverview.setCapacity(0);
                    wsResourceOverview.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
                }
            }
            wsResources.add(wsResourceOverview);
        }
        // The paging total comes from a separate count on resourceCriteria, and the page size is
        // passed on as the grid limit.
        Long count = externalResourceService.count(resourceCriteria);
        return new GridData<WSResourceOverview>(
                dataListCriteria.getPageNo(), count, wsResources,
                Integer.valueOf(resourceCriteria.getLimit()).intValue());
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record", response = Long.class)
    public Long update(@ApiParam(value = "External Resource") WSExternalResource wsExternalResource) {
        // Dozer copies the payload onto the stored entity, so the existing persistent instance is
        // the one updated. The id returned is the one from the payload.
        ExternalResource externalResource = externalResourceService.findById(wsExternalResource.getId());
        mapper.map(wsExternalResource, externalResource);
        manageAssociations(externalResource);
        externalResourceService.update(externalResource);
        // The unavailability mail goes out only after the update, for any status other than
        // ACTIVE.
        if(wsExternalResource.getStatus() != ResourceStatus.ACTIVE) {
            externalResourceService.sendMailForResourceUnavailability(externalResource);
        }
        return wsExternalResource.getId();
    }

    /**
     * The payload must carry a booking-purpose set, which may be empty, and a concerned person
     * with an id. A null in either makes this throw NullPointerException. The concerned person is
     * replaced by the user loaded by that id.
     */
    private void manageAssociations(ExternalResource externalResource) {
        externalResource.setCategory(ResourceCategory.EXTERNAL);
        if (externalResource.getResourceUnavailabilityInfo() != null) {
            externalResource.getResourceUnavailabilityInfo().setResource(externalResource);
        }
        for(ResourceBookingPurpose bookingPurpose: externalResource.getResourceBookingPurposes()) {
            bookingPurpose.setResource(externalResource);
        }
        externalResource.setConcernedPerson(userService.findById(externalResource.getConcernedPerson().getId()));
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSExternalResource.class)
    public WSExternalResource findById(@ApiParam(value = "Id") @QueryParam(value = "id") Long id) {
        ExternalResource externalResource = externalResourceService.findById(id);
        return mapper.map(externalResource, WSExternalResource.class);
    }

    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Object.class)
    public Object delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
        // Any exception from the service becomes the string DEPENDENT_RECORD_EXISTS, and success
        // returns the id. This is why the return type is Object.
        try {
        	externalResourceService.delete(id);
            return id;
        }catch (Exception e){
            return "DEPENDENT_RECORD_EXISTS";
        }
    }
}
