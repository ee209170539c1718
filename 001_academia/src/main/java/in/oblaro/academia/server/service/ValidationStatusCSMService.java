/*
 * Extends GenericService<ValidationStatusCSM> with one parameterless method that returns a list of
 * those entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ValidationStatusCSM;

import java.util.List;

public interface ValidationStatusCSMService extends GenericService<ValidationStatusCSM> {

	List<ValidationStatusCSM> findAllValidationStatusCSM();



}
