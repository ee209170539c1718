/*
 * Declares data access for users assigned to transport service routes, keyed by Long ids through
 * GenericDAO. Its lookups cover filtered listings with date ranges and search text, uniqueness and
 * overlap checks, and name/value pickers. It also returns report rows per user and bare id lists
 * per academy location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransportUserReportModel;

import java.util.Date;
import java.util.List;

public interface TransServiceRouteUserDAO extends GenericDAO<TransServiceRouteUser, Long> {
    /**
     * startDate comes before searchText and endDate comes last, so passing the two dates in
     * swapped positions still compiles.
     */
    List<TransServiceRouteUser> findByCriteria(List<Long> academyLocationId, List<Long> userIds, DataListCriteria criteria, Date startDate, String searchText, Date endDate);

    /**
     * Returns the matching rows rather than a boolean, so the caller decides from what comes back
     * whether a duplicate exists.
     */
    List<TransServiceRouteUser> checkUniqueness(Long userId, Long transServiceRouteId, String status, Long id);
    List<NameValueModel> findAllServiceUser(String searchText, List<Long> academyLocationIds, List<Long> societyXUserIds);
    /**
     * Unlike the method of the same name on TransServiceRouteStopDAO, this one takes no service
     * route id.
     */
    List<NameValueModel> findAllRouteStops(String searchText, List<Long> academyLocationIds);

    /**
     * Returns TransportUserReportModel rows for one user instead of entities.
     */
    List<TransportUserReportModel> findTransportReportsForUser(Long userId);
    List<Long> getIdOfTransServiceRouteUsers(Long academyLocationId);
    /**
     * Takes a user, an academy location and both ends of a date range, and returns the mappings
     * that already exist for them.
     */
    List<TransServiceRouteUser> getServiceRouteUserAlreadyMapped(Long userId, Long academyLocationId, Date startDate, Date endDate);

}
