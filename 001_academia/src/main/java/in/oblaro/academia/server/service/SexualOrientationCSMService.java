/*
 * Declares service operations for SexualOrientationCSM entities, with only GenericService's
 * inherited operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SexualOrientationCSM;

public interface SexualOrientationCSMService extends GenericService<SexualOrientationCSM>{
	
}
