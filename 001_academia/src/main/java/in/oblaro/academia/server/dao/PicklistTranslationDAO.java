/*
 * Declares a per-locale lookup that returns picklist translations as a map from string keys to
 * string values.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PicklistTranslation;

import java.util.Map;

public interface PicklistTranslationDAO extends GenericDAO<PicklistTranslation, Long> {

    public Map<String,String> findTranslationMap(String locale);
}
