/*
 * Extends the generic Domicile service with a lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Domicile;

public interface DomicileService extends GenericService<Domicile> {

	Domicile findByName(String name);

}
