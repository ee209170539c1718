/*
 * Lists all DietPreference entities in addition to the inherited generic operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DietPreference;

import java.util.List;

public interface DietPreferenceService extends GenericService<DietPreference> {

    List<DietPreference> findAllDietPreference();
}
