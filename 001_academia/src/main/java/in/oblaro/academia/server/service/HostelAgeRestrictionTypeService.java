/*
 * Binds GenericService to HostelAgeRestrictionType with no added methods; only inherited
 * operations exist.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelAgeRestrictionType;

public interface HostelAgeRestrictionTypeService extends GenericService<HostelAgeRestrictionType> {

}
