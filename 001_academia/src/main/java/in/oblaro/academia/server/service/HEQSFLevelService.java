/*
 * Adds no methods and only binds the generic service to HEQSFLevel entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HEQSFLevel;

public interface HEQSFLevelService extends GenericService<HEQSFLevel> {

}
