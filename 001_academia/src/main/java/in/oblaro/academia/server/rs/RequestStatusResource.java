/*
 * Publishes request status maintenance under /requestStatusResource: name-value lookup lists, a
 * searchable paged grid, and create, update and delete, with every endpoint requiring the COREERP
 * authority. Create, update and delete have no sub-path, so they share the class path and are told
 * apart by HTTP method. Both write paths set the stage to INPROGRESS after mapping, so any stage
 * the client sends is discarded. Update loads the stored entity first and maps the payload onto
 * it, instead of building a new entity.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSRequestStatus;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.service.RequestStatusService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/requestStatusResource")
@Api
public class RequestStatusResource {

    @Autowired
    private RequestStatusService requestStatusService;
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/findAllStatusInProgress")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllStatusInProgress() {
        // The service does the filtering to in-progress statuses; this loop only maps each result
        // to a name-value pair.
        List<RequestStatus> requestStatuses = requestStatusService.findAllStatusInProgress();
        List<WSNameValue> wsRequestStatus = new ArrayList<>(requestStatuses.size());
        for (RequestStatus requestStatus : requestStatuses) {
            WSNameValue wsNameValue = mapper.map(requestStatus, WSNameValue.class);
            wsRequestStatus.add(wsNameValue);
        }
        return wsRequestStatus;
    }

    @GET
    @Path("/findAllStatusByStage")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSRequestStatus> findAllStatusByStage(@QueryParam("page") final Long page,
                                                      @QueryParam("limit") final int limit, @QueryParam("sort") final String sort,
                                                      @QueryParam("searchText") final String searchText) {
        // The criteria are built by hand here. A missing limit arrives as 0 because the parameter
        // is a primitive int, and it is boxed into the Long that DataListCriteria expects.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<RequestStatus> requestStatues = requestStatusService.findAllStatusByStage(searchText, dataListCriteria);
        List<WSRequestStatus> wsRequestStatues = new ArrayList<>(requestStatues.size());
        // The total comes from a separate count call on the same search text, so it ignores
        // paging. For example, 30 matches viewed with limit 10 still report 30.
        Long totalCount = requestStatusService.findTotalRequestStatusCount(searchText);
        for (RequestStatus requestStatus : requestStatues) {
            wsRequestStatues.add(mapper.map(requestStatus, WSRequestStatus.class));
        }
        // The raw GridData constructor is used, and page and limit are echoed back from the
        // request.
        return new GridData(page, totalCount, wsRequestStatues, limit);
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        // Uses the same mapping as findAllStatusInProgress, but over every status the service
        // returns.
        List<RequestStatus> requestStatuses = requestStatusService.findAll();
        List<WSNameValue> wsRequestStatus = new ArrayList<>(requestStatuses.size());
        for (RequestStatus requestStatus : requestStatuses) {
            WSNameValue wsNameValue = mapper.map(requestStatus, WSNameValue.class);
            wsRequestStatus.add(wsNameValue);
        }
        return wsRequestStatus;
    }

    @POST @Consumes(MediaType.APPLICATION_JSON) @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSRequestStatus wsRequestStatus) {
        RequestStatus requestStatus = mapper.map(wsRequestStatus, RequestStatus.class);
        // The stage is set after mapping so the mapper cannot overwrite it; any stage in the
        // payload is replaced.
        requestStatus.setServiceRequestStage(ServiceRequestStage.INPROGRESS);
        return requestStatusService.create(requestStatus);
    }

    @PUT @Consumes(MediaType.APPLICATION_JSON) @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSRequestStatus wsRequestStatus) {
        // Loading first means the payload is mapped onto the persisted instance, so fields the
        // mapping does not touch keep their stored values.
        RequestStatus requestStatus = requestStatusService.findById(wsRequestStatus.getId());
        mapper.map(wsRequestStatus, requestStatus);
        // The stage is reapplied after mapping for the same reason as in save, so this path never
        // stores a stage other than INPROGRESS.
        requestStatus.setServiceRequestStage(ServiceRequestStage.INPROGRESS);
        requestStatusService.update(requestStatus);
    }

    @DELETE @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long id) {
        // Deletes by the id query parameter and returns no body.
        requestStatusService.delete(id);
    }

    @GET
    @Path("/findPicklistServiceRequestStage")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<ServiceRequestStage> findAllServiceRequestStages() {
        // Enum values are returned directly, not mapped to name-value pairs.
        return ServiceRequestStage.findAllServiceRequestStage();
    }
}
