/*
 * Declares data access for UI translation entries keyed by Long ids through GenericDAO. It reads
 * UITranslation rows by keys, object name and language, lists object names as WSUITranslation
 * items, returns the MultiLanguage entries, and writes back batches of edited items.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUITranslation;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.UITranslation;

import java.util.List;

public interface UITranslationDAO extends GenericDAO<UITranslation, Long> {
    /**
     * isStatic is a Boolean object, so the parameter accepts null as well as true or false.
     */
    List<UITranslation> gridData(DataListCriteria dataListCriteria, List<String> keys, String objectName, Boolean isStatic);

    List<WSUITranslation> getObjectNameList();

    /**
     * Returns a single UITranslation, unlike the list-returning findByCriteria methods elsewhere.
     */
    UITranslation findByCriteria(String keyCriteria, String objectNameCriteria);

    List<UITranslation> getFindAllByObjectName(String objectName);

    List<MultiLanguage> getLanguages();

    /**
     * Takes WSUITranslation items rather than entities and returns nothing.
     */
    void updateEntities(List<WSUITranslation> modifyItems);

    /**
     * Filters by a list of keys together with one language code and one object name.
     */
    List<UITranslation> findTranslationsByKey(List<String> keys, String languageCode, String objectName);

    /**
     * Accepts several language values at once for one object name.
     */
    List<UITranslation> getStatusTranslationByObject(List<String> requiredLanguage, String objectName);
}
