/*
 * Declares only a findAll over form collector entities. Unlike the neighbouring services, this
 * interface does not extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationFormCollector;

import java.util.List;

/**
 * Service for {@link ApplicationFormCollector}
 */

public interface ApplicationFormCollectorService {
	
	List<ApplicationFormCollector> findAll();
}
