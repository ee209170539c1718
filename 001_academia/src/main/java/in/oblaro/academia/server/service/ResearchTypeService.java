/*
 * Declares a GenericService contract typed on ResearchType, adding no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResearchType;

public interface ResearchTypeService extends GenericService<ResearchType>{

}
