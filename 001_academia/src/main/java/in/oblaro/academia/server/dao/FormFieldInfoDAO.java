/*
 * Declares reads of FormFieldInfo entities filtered by screen name and language code, plus
 * cache-clearing calls, all on top of GenericDAO keyed by Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FormFieldInfo;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.model.FormFieldInfoModel;

import java.util.List;
import java.util.Map;

public interface FormFieldInfoDAO extends GenericDAO<FormFieldInfo, Long> {
    /**
     * Groups the resulting FormFieldInfoModel lists in a Map keyed by String.
     */
    Map<String, List<FormFieldInfoModel>> getFieldSettingsByAcademyLoctionId(Long academyLocationId, String screenName, String langCode);

    List<String> findScreensByALWhoseDFRConfigured(Long languageId, String langCode);

    List<FormFieldInfo> getAllData(String screenName, String langCode);

    List<LanguagesSupported> getLanguagesNotConfigured(String screenName, String langCode, Long portalId);

    List<String> getDistinctScreenModes(String screenName);

    List<FormFieldInfo> getAllPortalSetupData(String screenName, String langCode, Long portalId);

    List<FormFieldInfo> getAllEmpJobFormData(String screenName, String langCode, Long jobId);

    List<FormFieldInfo> getAllPortalSetupDataBySetupId(String screenName, String langCode, Long setupId);

    /**
     * The four clear methods differ in the keys they take. This one takes location, screen name
     * and language code, the next two each drop one of the last two, and
     * clearCacheWithoutScreenLangCodeNull takes only the location id.
     */
    void clearFormFieldCache(Long oldAcadyLocationId, String oldName, String oldLangCode);

    void clearCacheWithoutScreenName(Long oldAcadyLocationId, String oldLangCode);

    void clearCacheWithoutLangCode(Long oldAcadyLocationId, String oldName);

    void clearCacheWithoutScreenLangCodeNull(Long academyLocationId);

    List<FormFieldInfo> getAllAlumniPortalSetupData(String screenName, String langCode);

    List<FormFieldInfo> getFormFieldInfoForAngularPortal(String screenName, String langCode, Long appSetupId);
}
