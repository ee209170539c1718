/*
 * Adds no methods, so it exposes only the inherited generic operations typed to PatentType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PatentType;

public interface PatentTypeService extends GenericService<PatentType> {

}
