/*
 * Types GenericService to ProgramRoles and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramRoles;

public interface ProgramRolesService extends GenericService<ProgramRoles> {

}
