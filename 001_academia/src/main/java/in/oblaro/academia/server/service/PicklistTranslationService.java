/*
 * Adds one lookup that takes a String of picklist enum names and returns a String-to-String map.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PicklistTranslation;

import java.util.Map;

public interface PicklistTranslationService extends GenericService<PicklistTranslation> {

	Map<String, String> findTranslationMap(String picklistEnumNames);

}
