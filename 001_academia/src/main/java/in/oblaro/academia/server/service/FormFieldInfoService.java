/*
 * Extends the generic FormFieldInfo service with reads of field settings and input models for a
 * screen, screen mode and academy location. Settings come back as maps from String to lists of
 * FormFieldInfoModel, with variants named for a null screen, a null language code, or both. Input
 * models come back as FormFieldInfoInputModel lists for the general, portal, alumni portal,
 * employee job form and Angular portal screens.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FormFieldInfo;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.model.FormFieldInfoModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;

import java.util.List;
import java.util.Map;

public interface FormFieldInfoService extends GenericService<FormFieldInfo> {

    Map<String, List<FormFieldInfoModel>> getFieldSettingsByAcademyLoctionId(Long academyLocationId, String screen,String screenMode);

    List<String> findScreensByALWhoseDFRConfigured(Long endClientUserId, String screenMode);

    /**
     * Unlike the other getAll... reads, this one also takes a financial resource id.
     */
    List<FormFieldInfoInputModel> getAllData(String screenName,String screenMode, Long academyLocationId, Long financialResourceId);

    List<LanguagesSupported> getLanguagesNotConfigured(String screenName,String screenMode, Long academyLocationId);

    List<String> getDistinctScreenModes(String screenName);

    /**
     * This delete overload keys on screen, screen mode, academy location and language, and returns
     * a String, unlike the generic void delete overloads.
     */
    String delete(String screenName, String selectedScreenMode, Long selectedAcademyLocation,String selectedLanguage);

    List<FormFieldInfoInputModel> getAllPortalSetupData(String screenName, String screenMode, Long academyLocationId);
    
    List<FormFieldInfoInputModel> getAllEmpJobFormData(String screenName, String screenMode, Long academyLocationId);

	Map<String, List<FormFieldInfoModel>> getFieldSettingsByScreenNull(Long academyLocationId, String screen,
			String screenMode);

	Map<String, List<FormFieldInfoModel>> getFieldSettingsByLangCodeNull(Long academyLocationId, String screen,
			String screenMode);

	Map<String, List<FormFieldInfoModel>> getFieldSettingsByScreenLangCodeNull(Long academyLocationId, String screen,
			String screenMode);

	List<FormFieldInfoInputModel> getAllAlumniPortalSetupData(String screenName, String screenMode,
			Long academyLocationId);

	List<FormFieldInfoInputModel> getFormFieldInfoForAngularPortal(String screenName, String screenMode,
			Long academyLocationId);

}
