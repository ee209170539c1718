/*
 * Exposes JSON endpoints under /routeStops for creating, reading, updating, deleting and listing
 * the stops of a route, each gated on the COREERP authority. Requests are mapped between web
 * entities and stored entities with the Dozer mapper, and all persistence goes through the route
 * stops service. Create and update store every submitted stop as INTERMEDIATE and then reload the
 * route's stops to push the END stop's onward sequence past them, keeping END last. Listing
 * returns one page sorted by onward sequence, with a total count from a second, unpaged query.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RouteStopTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRouteStops;
import in.oblaro.academia.server.entity.RouteStops;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RouteStopsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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
@Path(value = "/routeStops")
public class RouteStopsResource {

    @Autowired
    private RouteStopsService routeStopsService;

    @Autowired
    private DozerBeanMapper   mapper;

    @POST
    @Path(value = "/create")
    @Consumes(value = { MediaType.APPLICATION_JSON })
    @Produces(value = { MediaType.APPLICATION_JSON })
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<Long> save(List<WSRouteStops> wsRouteStopses) throws ValidationException {
        List<Long> returnIds = new ArrayList<>();
        try {
            // intermediate stops are numbered from 2, after the start stop
            Integer i = 2;
            Long routeId = null;
            for (WSRouteStops wsRouteStops : wsRouteStopses) {
                RouteStops routeStops = mapper.map(wsRouteStops, RouteStops.class);
                // The route id is overwritten on each pass, so the END lookup uses the last
                // element's route; an empty list leaves it null.
                routeId = wsRouteStops.getRouteId();
                routeStops.setStopSeqOnward(i);
                routeStops.setRouteStopType(RouteStopTypeEnum.INTERMEDIATE.toValue());
                returnIds.add(routeStopsService.create(routeStops));
                i++;
            }
            List<RouteStops> routeStops = routeStopsService.findByCriteria(routeId, null);

            for (RouteStops routeStop : routeStops) {
                // Only the END stop is renumbered; a stop whose type is null would throw here and
                // fall into the catch below.
                if (routeStop.getRouteStopType().equalsIgnoreCase(RouteStopTypeEnum.END.toValue())) {
                    routeStop.setStopSeqOnward(i);
                    routeStopsService.update(routeStop);
                }
            }
            return returnIds;
        } catch (Exception e) {
            return returnIds;
        }
    }

    @GET
    @Path(value = "/findById")
    @Consumes(value = { MediaType.APPLICATION_JSON })
    @Produces(value = { MediaType.APPLICATION_JSON })
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public WSRouteStops findById(@QueryParam(value = "id") Long id) throws ValidationException {
        RouteStops routeStops = routeStopsService.findById(id);
        return mapper.map(routeStops, WSRouteStops.class);
    }

    @POST
    @Path(value = "/update")
    @Consumes(value = { MediaType.APPLICATION_JSON })
    @Produces(value = { MediaType.APPLICATION_JSON })
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Boolean update(List<WSRouteStops> wsRouteStopses) throws ValidationException {
        Boolean flag = false;
        try {
            // The route is taken from the first element, so an empty list throws and the method
            // returns false.
            List<RouteStops> rStops = routeStopsService.findByCriteria(wsRouteStopses.get(0).getRouteId(), null);
            List<Long> idsFromDB = new ArrayList<>();
            List<Long> idsFromUI = new ArrayList<>();
            for (RouteStops routeStops : rStops) {
                // Only INTERMEDIATE stops become deletion candidates, so start and END stops are
                // never removed by this method.
                if (routeStops.getRouteStopType().equalsIgnoreCase(RouteStopTypeEnum.INTERMEDIATE.toValue())) {
                    idsFromDB.add(routeStops.getId());
                }
            }

            Long routeId = null;
            for (WSRouteStops wsRouteStops : wsRouteStopses) {
                routeId = wsRouteStops.getRouteId();
                if (wsRouteStops.getId() == null) {
                    RouteStops routeStops = mapper.map(wsRouteStops, RouteStops.class);
                    routeStops.setRouteStopType(RouteStopTypeEnum.INTERMEDIATE.toValue());
                    try {
                        idsFromUI.add(routeStopsService.create(routeStops));
                    } catch (Exception e) {
                        flag = false;
                    }
                } else {
                    RouteStops routeStops = mapper.map(wsRouteStops, RouteStops.class);
                    // The onward sequence comes from the client as mapped; unlike save, it is not
                    // renumbered here.
                    routeStops.setRouteStopType(RouteStopTypeEnum.INTERMEDIATE.toValue());
                    routeStopsService.update(routeStops);
                    idsFromUI.add(wsRouteStops.getId());
                }
            }
            List<RouteStops> routeStops = routeStopsService.findByCriteria(routeId, null);
            for (RouteStops routeStop : routeStops) {
                if (routeStop.getRouteStopType().equalsIgnoreCase(RouteStopTypeEnum.END.toValue())) {
                    // END gets the count of all stops on the route, taken before the removals
                    // below; for example, a start, an END and three intermediates give 5.
                    routeStop.setStopSeqOnward(routeStops.size());
                    routeStopsService.update(routeStop);
                }
            }
            // intermediate stops no longer sent by the client are removed
            idsFromDB.removeAll(idsFromUI);
            for (Long long1 : idsFromDB) {
                routeStopsService.delete(long1);
            }
            // Reached whenever the outer block completes, so a create failure caught above still
            // ends with true.
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    @DELETE
    @Path(value = "/delete")
    @Consumes(value = { MediaType.APPLICATION_JSON })
    @Produces(value = { MediaType.APPLICATION_JSON })
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Long delete(@QueryParam(value = "id") Long id) {
        try {
            routeStopsService.delete(id);
            List<RouteStops> routeStops = routeStopsService.findByCriteria(id, null);
            for (RouteStops routeStop : routeStops) {
                if (routeStop.getRouteStopType().equalsIgnoreCase(RouteStopTypeEnum.END.toValue())) {
                    routeStop.setStopSeqOnward(routeStop.getStopSeqOnward() - 1);
                    routeStopsService.update(routeStop);
                }
            }

            return id;
        } catch (Exception e) {
            throw new AcademiaApplicationException("Route Stop can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path(value = "/findByCriteria")
    @Consumes(value = { MediaType.APPLICATION_JSON })
    @Produces(value = { MediaType.APPLICATION_JSON })
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<WSRouteStops> findByCriteria(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
            @QueryParam(value = "routeId") Long routeId) throws ValidationException {
        if (page == null) {
            page = 1L;
        }
        // Builds the paging and sort settings from the query parameters; limit is a primitive int
        // and defaults to 0 when absent.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<RouteStops> routeStopses = routeStopsService.findByCriteria(routeId, dataListCriteria);
        List<WSRouteStops> wsRouteStopses = new ArrayList<>(routeStopses.size());
        for (RouteStops routeStops : routeStopses) {
            WSRouteStops wsRouteStops = mapper.map(routeStops, WSRouteStops.class);
            wsRouteStopses.add(wsRouteStops);
        }

        // Sorting happens only within the fetched page; a null onward sequence on the first
        // argument would throw here.
        Collections.sort(wsRouteStopses, new Comparator<WSRouteStops>() {
            @Override
            public int compare(WSRouteStops object1, WSRouteStops object2) {
                return object1.getStopSeqOnward().compareTo(object2.getStopSeqOnward());
            }
        });
        // The total counts every stop on the route, not just this page, so the grid can compute
        // its page count.
        Long totalCount = Long.valueOf(routeStopsService.findByCriteria(routeId, null).size());
        return new GridData<>(page, totalCount, wsRouteStopses, limit);

    }

    @GET
    @Path(value = "/findAllRouteStops")
    @Consumes(value = { MediaType.APPLICATION_JSON })
    @Produces(value = { MediaType.APPLICATION_JSON })
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAllRouteStops(@QueryParam(value = "routeStopsName") String routeStopsName, @QueryParam(value = "academyLocationIds") String academyLocationIds) {

        List<Long> academyLocationIdses = new ArrayList<>();
        // A null or blank location string leaves the list empty, so the service gets no location
        // ids rather than null.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            // The list from Arrays.asList is fixed-size, so the service cannot add to or remove
            // from it.
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<NameValueModel> routeStopses = routeStopsService.findAllRouteStops(routeStopsName, academyLocationIdses);
        List<WSNameValue> wsRouteStopses = new ArrayList<>(routeStopses.size());
        for (NameValueModel routeStops : routeStopses) {
            wsRouteStopses.add(mapper.map(routeStops, WSNameValue.class));

        }

        return wsRouteStopses;
    }

}
