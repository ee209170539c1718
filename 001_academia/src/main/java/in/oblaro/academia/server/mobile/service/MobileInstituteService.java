/*
 * Adds no operations to the generic service for mobile institute entities.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.server.entity.MobileInstitute;
import in.oblaro.academia.server.service.GenericService;

public interface MobileInstituteService extends GenericService<MobileInstitute> {

}
