/*
 * Declares a GenericService contract typed on RequestHandoverMode, adding no methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;

public interface RequestHandoverModeService extends GenericService<RequestHandoverMode> {

}
