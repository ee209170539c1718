/*
 * Declares a service over InternalAdministrator entities that adds one lookup returning all
 * administrators as name-value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InternalAdministrator;

import java.util.List;

public interface InternalAdministratorService extends GenericService<InternalAdministrator> {

    List<WSNameValue> findAllInternalAdministrator();

}
