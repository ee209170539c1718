/*
 * Declares Route searches with many filters, plus NameValueModel lists of routes and responsible
 * persons.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface RouteService extends GenericService<Route> {

    /**
     * Sixteen parameters, all reference types, so any filter can be null; longitude and latitude
     * are Double, creationTime is a Long, and the time bounds use DateParam.
     */
    public List<Route> findByCriteria(String routeName, String routeCode, String routeType, Long responsiblePersonId, Long academyLocationId, Long routeLocationId, 
            String direction, Double longitude, Double latitude, String status, Long creationTime, DateParam startTime, DateParam endTime, DataListCriteria criteria, Long responsableAcademyLocation, Boolean isSchool);

    /**
     * The route start is passed as one String, routeStartLatlong, rather than as separate
     * coordinates.
     */
    public List<NameValueModel> findAllRoute(String routeStartLatlong, List<Long> accessibleAlIds);

    public List<NameValueModel> findAllResponsiblePerson(String startRoute, Long Id);
}
