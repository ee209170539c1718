/*
 * Service contract for UITranslation records, which are keyed by object name and key value. It
 * declares grid queries with DataListCriteria, lookups by object name, key and language, a bulk
 * update from WSUITranslation entries, and conversions between display text and the
 * ApplicationStatus and ApplicationProgramStatus enums.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUITranslation;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.UITranslation;

import java.util.List;
import java.util.Map;

public interface UITranslationService extends GenericService<UITranslation> {

    /**
     * isTranslated is a boxed Boolean, so null is a possible argument alongside true and false.
     */
    List<UITranslation> gridData(DataListCriteria dataListCriteria,List<String> keys, String objectName, Boolean isTranslated);

    List<WSUITranslation> getObjectNameList();

    UITranslation findByCriteria(String objectName, String keyValue);

    List<UITranslation> getFindAllByObjectName(String objectName);

    List<MultiLanguage> getLanguages();

    void updateEntities(List<WSUITranslation> uiTranslations);

    List<UITranslation> findTranslationsByKey(List<String> key, String language, String objectName);

    Map<String,String> getTranslationsForEnumList(List<ApplicationStatus> statusList);
    
    /**
     * Takes a display string and returns an ApplicationStatus constant. The Class argument can
     * only be ApplicationStatus because of its declared type.
     */
    ApplicationStatus mapTranslatedValueToApplicationStatusEnum(String displayName,Class<ApplicationStatus> stringVlaue);

    ApplicationProgramStatus mapTranslatedValueToApplicationProgramStatusEnum(String entityStatus, Class<ApplicationProgramStatus>status);
}
