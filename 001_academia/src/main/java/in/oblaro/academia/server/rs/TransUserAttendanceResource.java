/*
 * Serves REST endpoints under /transUserAttendance that read, create, update, delete and search
 * attendance records, and each endpoint requires the COREERP authority. The Dozer mapper converts
 * incoming WSTransUserAttendance objects into TransUserAttendance entities for
 * TransUserAttendanceService, and results go back through the same mapper. Create and update
 * accept lists and handle them one element at a time. Search returns one page plus a total count
 * for a grid.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSTransUserAttendance;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.entity.TransUserAttendance;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TransUserAttendanceService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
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
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transUserAttendance")
public class TransUserAttendanceResource {

    @Autowired
    private TransUserAttendanceService transUserAttendanceService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Loads one record through the service and maps it to its WS form.
     */
    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSTransUserAttendance findById(@QueryParam("id") Long id) throws ValidationException {
        TransUserAttendance transUserAttendance = transUserAttendanceService.findById(id);

        WSTransUserAttendance wsTransUserAttendance = mapper.map(transUserAttendance,
                WSTransUserAttendance.class);

        return wsTransUserAttendance;
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> save(final List<WSTransUserAttendance> wsTransUserAttendances)
        throws ValidationException {
        // Ids are collected in input order, so position i of the result belongs to element i of
        // the request. Each element is created by its own service call, so if one call fails, the
        // elements before it have already been handed to the service.
        List<Long> returnList = new ArrayList<>();
        for (WSTransUserAttendance wsTransUserAttendance : wsTransUserAttendances) {
            TransUserAttendance transUserAttendance = mapper.map(wsTransUserAttendance, TransUserAttendance.class);
            returnList.add(transUserAttendanceService.create(transUserAttendance));
        }
        return returnList;
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> update(final List<WSTransUserAttendance> wsTransUserAttendances)
        throws ValidationException {
        List<Long> returnList = new ArrayList<>();
        for (WSTransUserAttendance wsTransUserAttendance : wsTransUserAttendances) {
            TransUserAttendance transUserAttendance = mapper.map(wsTransUserAttendance, TransUserAttendance.class);
            // When the mapped record names a service route user, a bare TransServiceRouteUser
            // holding only that id is built and set through setTransServiceRouteUser. The entity
            // sent to update then refers to that user by id alone. Records without a route user
            // skip this step.
            if(transUserAttendance.getServiceRouteUser()!=null) {
                TransServiceRouteUser transServiceRouteUser = new TransServiceRouteUser();
                transServiceRouteUser.setId(transUserAttendance.getServiceRouteUser().getId());
                transUserAttendance.setTransServiceRouteUser(transServiceRouteUser);
            }
            // The returned id comes from the entity that update hands back, not from the request.
            returnList.add(transUserAttendanceService.update(transUserAttendance).getId());
        }
        return returnList;
    }

    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // Returns the given id when the delete succeeds. Any failure becomes an
        // AcademiaApplicationException carrying VALIDATION_EXCEPTION, and the cause is not
        // attached.
        try {
            transUserAttendanceService.delete(id);
            return id;
        } catch (Exception e) {
            throw new AcademiaApplicationException("User Attendance can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Searches attendance by route, route user, journey assignment, locations, vehicle, date
     * range, attendance value and user name, and returns one page plus the total. Page defaults to
     * 1. Because limit is a primitive int, it is 0 when omitted.
     */
    @GET
    @Path("/findByCriteria")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSTransUserAttendance> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                          @QueryParam("sort") String sort, @QueryParam("transServiceRouteId") Long transServiceRouteId, @QueryParam("transJourneyAssignmentId") Long transJourneyAssignmentId,
                                                          @QueryParam("transServiceRouteUserId") Long transServiceRouteUserId, @QueryParam("academyLocationIds") String academyLocationIds,
                                                          @QueryParam("fromDate") DateParam fromDate, @QueryParam("tillDate") DateParam tillDate,
                                                          @QueryParam("attendance") String attendance, @QueryParam("vehicleId") Long vehicleId,
                                                          @QueryParam("userName") String userName) throws ValidationException {

        if (page == null) {
            page = 1L;
        }
        List<Long> academyLocationIdses = new ArrayList<>();
        // A blank or absent location string leaves the list empty; otherwise DAOUtil.toLongArray
        // parses it.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // Each date bound is optional, and an absent DateParam leaves its bound null when it is
        // passed to the service.
        Date date1 = null, date2 = null;
        if (fromDate != null)
            date1 = fromDate.getDate();
        if (tillDate != null)
            date2 = tillDate.getDate();

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // The argument order matters here: route id, route-user id, locations, vehicle, from date,
        // till date, attendance, criteria, journey assignment id, then user name.
        List<TransUserAttendance> transUserAttendances = transUserAttendanceService.findByCriteria(
                transServiceRouteId, transServiceRouteUserId, academyLocationIdses, vehicleId, date1, date2, attendance,
                dataListCriteria,transJourneyAssignmentId,userName);

        List<WSTransUserAttendance> wsTransUserAttendances = new ArrayList<>();

        for (TransUserAttendance transUserAttendance : transUserAttendances) {
            WSTransUserAttendance wsTransUserAttendance = mapper.map(transUserAttendance, WSTransUserAttendance.class);
            // Copies the route user's value into a flat field on the WS object. This relies on
            // every mapped record having a serviceRouteUser, because getValue is called on it
            // without a null check.
            wsTransUserAttendance.setServiceRouteUserValue(wsTransUserAttendance.getServiceRouteUser().getValue());
            wsTransUserAttendances.add(wsTransUserAttendance);
        }
        // Runs the same filters again with null criteria, and the size of that full list is the
        // total handed to GridData.
        Long totalCount = (long) transUserAttendanceService.findByCriteria(
                transServiceRouteId, transServiceRouteUserId, academyLocationIdses, vehicleId, date1, date2, attendance,
                null,transJourneyAssignmentId,userName).size();
        GridData<WSTransUserAttendance> gridData = new GridData<>(page, totalCount, wsTransUserAttendances, limit);

        return gridData;
    }
}
