/*
 * Declares the PeriodEventNameCSM service, with a list of all entries and a single-entity lookup
 * by a name String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PeriodEventNameCSM;

import java.util.List;

public interface PeriodEventNameCSMService extends GenericService<PeriodEventNameCSM> {

	List<PeriodEventNameCSM> findAllPeriodEventNameCSM();

	PeriodEventNameCSM findByName(String name);

}
