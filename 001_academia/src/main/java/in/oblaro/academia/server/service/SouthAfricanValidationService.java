/*
 * Declares the operations for SouthAfricanValidation entities, adding one lookup by a relevantTo
 * string that returns a web-service model.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSSouthAfricanValidation;
import in.oblaro.academia.server.entity.SouthAfricanValidation;

public interface SouthAfricanValidationService extends GenericService<SouthAfricanValidation> {
	
	public WSSouthAfricanValidation findByRelevantTo(String relevantTo);
}
