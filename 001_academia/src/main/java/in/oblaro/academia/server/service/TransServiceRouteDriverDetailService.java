/*
 * Adds a save that takes the WSTransServiceRouteDriverDetail web model, not the entity, and
 * returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSTransServiceRouteDriverDetail;
import in.oblaro.academia.server.entity.TransServiceRouteDriverDetail;

public interface TransServiceRouteDriverDetailService extends GenericService<TransServiceRouteDriverDetail> {
    Long saveAssignDriverDetail(WSTransServiceRouteDriverDetail wsTransServiceRouteDriverDetail);

}
