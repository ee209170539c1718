/*
 * Types GenericService to ProgramRolesType without adding any methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramRolesType;

public interface ProgramRolesTypeService extends GenericService<ProgramRolesType> {

}
