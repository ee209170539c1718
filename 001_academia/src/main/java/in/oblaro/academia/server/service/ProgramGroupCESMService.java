/*
 * Types GenericService to ProgramGroupCESM and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramGroupCESM;

public interface ProgramGroupCESMService extends GenericService<ProgramGroupCESM> {

}
