/*
 * Declares a GenericService contract for RegistrationType entities with one lookup taking a
 * String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.RegistrationType;

public interface RegistrationTypeService extends GenericService<RegistrationType> {

	RegistrationType findByName(String registrationType);
}
