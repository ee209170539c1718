/*
 * Declares data access for TransServiceRouteDriverDetail entities keyed by Long, adding no
 * methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransServiceRouteDriverDetail;

public interface TransServiceRouteDriverDetailDAO extends GenericDAO<TransServiceRouteDriverDetail, Long> {

}
