/*
 * Declares the service contract for MaritalStatusCSM entities, adding a lookup that returns every
 * marital status as name/value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MaritalStatusCSM;

import java.util.List;

public interface MaritalStatusCSMService extends GenericService<MaritalStatusCSM> {

	List<WSNameValue> findAllMaritalStatus();

}
