/*
 * Builds the per-screen field configuration that forms render, combining each base FormFieldInfo
 * record with the display setting and help-text translation that apply to one academy location,
 * applicant portal setup, employee job posting or alumni portal. Lookups keyed by location go
 * through the DAO and are memoised in the Spring cache "formFieldCache" under four key shapes, and
 * delete removes a location's display settings before evicting entries. Each get-all method walks
 * the DAO's records once: it starts a FormFieldInfoInputModel from base values, overlays the
 * matching setting and translation, then fills gaps from the base record. Sequence numbers that
 * are missing or not positive fall back to the record's 1-based position in the result list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FormFieldInfoDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.impl.FormFieldDisplaySettingsDAOImpl;
import in.oblaro.academia.server.entity.FormFieldDisplaySettings;
import in.oblaro.academia.server.entity.FormFieldHelptextLangTranslation;
import in.oblaro.academia.server.entity.FormFieldInfo;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.model.FormFieldInfoModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.service.FormFieldInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("formFieldInfoService")
public class FormFieldInfoServiceImpl extends GenericServiceImpl<FormFieldInfo> implements FormFieldInfoService {

	/**
	 * Used for every lookup, for the cache-clearing calls in delete, and returned as the base DAO
	 * by getBaseDAO.
	 */
	@Autowired
	@Qualifier("formFieldInfoDAO")
	private FormFieldInfoDAO formFieldInfoDAO;

	/**
	 * Injected by its concrete class; delete uses it to find and remove display settings.
	 */
	@Autowired
	private FormFieldDisplaySettingsDAOImpl formFieldDisplaySettingsDAOImpl;

	/**
	 * Package-private, which Spring's reflective instantiation still allows.
	 */
	FormFieldInfoServiceImpl() {
		super();
	}

	/**
	 * Returns formFieldInfoDAO as the GenericDAO for GenericServiceImpl, typed by entity and Long
	 * id.
	 */
	@Override
	public GenericDAO<FormFieldInfo, Long> getBaseDAO() {
		return formFieldInfoDAO;
	}

	/**
	 * On a cache hit Spring returns the stored map without calling the DAO. The key is the list of
	 * location, language code and screen name, the same shape that delete's annotation evicts.
	 */
	@Override
	@Cacheable(value = "formFieldCache", key = "{#academyLocationId,#languageCode,#screenName}")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<FormFieldInfoModel>> getFieldSettingsByAcademyLoctionId(Long academyLocationId,
			String languageCode, String screenName) {
		return formFieldInfoDAO.getFieldSettingsByAcademyLoctionId(academyLocationId, languageCode, screenName);
	}

	/**
	 * Makes the same DAO call with all three arguments, but the key leaves out screenName. After a
	 * call with (5, "en", "A"), a call with (5, "en", "B") is served the map cached for "A".
	 * delete calls clearCacheWithoutScreenName with the two matching arguments.
	 */
	@Override
	@Cacheable(value = "formFieldCache", key = "{#academyLocationId,#languageCode}")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<FormFieldInfoModel>> getFieldSettingsByScreenNull(Long academyLocationId,
			String languageCode, String screenName) {
		return formFieldInfoDAO.getFieldSettingsByAcademyLoctionId(academyLocationId, languageCode, screenName);
	}

	/**
	 * Makes the same DAO call, but the key leaves out languageCode, so calls that differ only in
	 * language share one entry. delete calls clearCacheWithoutLangCode with location and screen.
	 */
	@Override
	@Cacheable(value = "formFieldCache", key = "{#academyLocationId,#screenName}")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<FormFieldInfoModel>> getFieldSettingsByLangCodeNull(Long academyLocationId,
			String languageCode, String screenName) {
		return formFieldInfoDAO.getFieldSettingsByAcademyLoctionId(academyLocationId, languageCode, screenName);
	}

	/**
	 * The key is the bare location id, so every language and screen for a location shares one
	 * entry, holding the map computed from the first call's arguments.
	 */
	@Override
	@Cacheable(value = "formFieldCache", key = "#academyLocationId")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<FormFieldInfoModel>> getFieldSettingsByScreenLangCodeNull(Long academyLocationId,
			String languageCode, String screenName) {
		return formFieldInfoDAO.getFieldSettingsByAcademyLoctionId(academyLocationId, languageCode, screenName);
	}

	/**
	 * Passes straight to the DAO and is not cached, so each call queries.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findScreensByALWhoseDFRConfigured(Long academyLocationId, String screenName) {
		return formFieldInfoDAO.findScreensByALWhoseDFRConfigured(academyLocationId, screenName);
	}

	/**
	 * Merges the base records of a screen and mode with the display settings of one academy
	 * location, with languageId choosing the translation. Every returned model gets a sequence
	 * number, a label and the base mandatory flag as isDefaultMandatory.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FormFieldInfoInputModel> getAllData(String screenName, String screenMode, Long academyLocationId,
			Long languageId) {

		// Loaded by screen name and mode only; location and language are applied in memory below.
		List<FormFieldInfo> formFieldInfoRecords = formFieldInfoDAO.getAllData(screenName, screenMode);

		List<FormFieldInfoInputModel> formFieldInfoInputModels = new ArrayList<>();

		// Holds the record's 1-based position, used as the fallback sequence number; it advances
		// for every record, matched or not.
		WSNameValue sequence = new WSNameValue();
		sequence.setId(1L);

		// A null list yields an empty result rather than an exception.
		if (formFieldInfoRecords != null) {
			for (FormFieldInfo formFieldInfo : formFieldInfoRecords) {
				FormFieldInfoInputModel formFieldInfoInputModel = new FormFieldInfoInputModel();
				formFieldInfoInputModel.setFormFieldId(formFieldInfo.getId());
				// Stays null when no setting belongs to academyLocationId, and later steps use
				// that to choose base values.
				Long formFieldDisplaySettingId = null;
				if (formFieldInfo.getFormFieldDisplaySettingsSet() != null
						&& formFieldInfo.getFormFieldDisplaySettingsSet().size() != 0) {
					for (FormFieldDisplaySettings formFieldDisplaySettings : formFieldInfo
							.getFormFieldDisplaySettingsSet()) {
						// The loop does not stop at the first match, so if several settings share
						// the location, the last one in the set's iteration order supplies every
						// value.
						if (formFieldDisplaySettings.getAcademyLocation() != null
								&& formFieldDisplaySettings.getAcademyLocation().getId().equals(academyLocationId)) {
							formFieldDisplaySettingId = formFieldDisplaySettings.getId();
							formFieldInfoInputModel.setIsVisible(formFieldDisplaySettings.getIsVisible());
							formFieldInfoInputModel.setIsMandatory(formFieldDisplaySettings.getIsMandatory());
							formFieldInfoInputModel.setAcademyLocationId(academyLocationId);
							formFieldInfoInputModel.setSequenceNo(formFieldDisplaySettings.getSequenceNo());

							// This branch needs a non-null languageId and a non-empty translation
							// set; otherwise the else branch below runs.
							if (languageId != null && (formFieldDisplaySettings
									.getFormFieldHelpTextLangTranslationSet() != null
									&& formFieldDisplaySettings.getFormFieldHelpTextLangTranslationSet()
											.size() != 0)) {

								// Label, help text and language id are set only from a
								// translation whose language matches.
								for (FormFieldHelptextLangTranslation languageData : formFieldDisplaySettings
										.getFormFieldHelpTextLangTranslationSet()) {
									// There is no break, so with two translations in the requested
									// language the later one wins.
									if (languageData.getLanguagesSupported().getId().equals(languageId)) {
										formFieldInfoInputModel.setNewLabel(languageData.getFormFieldLabel());
										formFieldInfoInputModel.setHelpText(languageData.getFormFieldHelpText());
										formFieldInfoInputModel.setLanguageId(languageId);
									}
								}
							} else if (formFieldDisplaySettings.getFormFieldHelpTextLangTranslationSet() != null) {

								// Reached when languageId is null or the set is empty. With a null
								// languageId the equals test is always false, so only newLabel is
								// set, ending as the label of the last translation iterated, while
								// help text and language id stay unset. An empty set changes
								// nothing.
								for (FormFieldHelptextLangTranslation languageData : formFieldDisplaySettings
										.getFormFieldHelpTextLangTranslationSet()) {
									formFieldInfoInputModel.setNewLabel(languageData.getFormFieldLabel());
									if (languageData.getLanguagesSupported().getId().equals(languageId)) {
										formFieldInfoInputModel.setNewLabel(languageData.getFormFieldLabel());
										formFieldInfoInputModel.setHelpText(languageData.getFormFieldHelpText());
										formFieldInfoInputModel.setLanguageId(languageId);
									}
								}
							}
						}
					}
				}
				// These base values are copied after the overlay, so they always come from
				// FormFieldInfo.
				formFieldInfoInputModel.setFormFieldDisplaySettingId(formFieldDisplaySettingId);
				formFieldInfoInputModel.setScreenName(formFieldInfo.getFormScreenName());
				formFieldInfoInputModel.setFormFieldName(formFieldInfo.getFormFieldName());
				formFieldInfoInputModel.setScreenMode(formFieldInfo.getFormScreenMode());
				formFieldInfoInputModel.setDefaultLabel(formFieldInfo.getFormFieldDefaultLabel());
				formFieldInfoInputModel.setDefaultHelpText(formFieldInfo.getFormFieldDefaultHelpText());
				formFieldInfoInputModel.setIsFieldLocked(formFieldInfo.getIsLocked());

				// Without a matching setting the base mandatory flag applies. With one, the
				// setting's flag, possibly null, stays unless the rule below replaces it.
				if (formFieldDisplaySettingId == null) {
					formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
				}

				// A stored sequence number counts only if positive; 0, negative and null values
				// fall back to the positional number.
				if (formFieldInfoInputModel.getSequenceNo() != null
						&& formFieldInfoInputModel.getSequenceNo().intValue() > 0) {

					// Applied only when a positive stored sequence exists: for fields named Batch,
					// Period or Section (any case) on screens whose name lacks "Mark Entry", the
					// base flag replaces the setting's when the base flag is true or the setting
					// gave none. Examples: base true, setting false gives true; base false,
					// setting null gives false; base false, setting true keeps true.
					if (!formFieldInfo.getFormScreenName().contains("Mark Entry")
							&& formFieldInfo.getFormFieldName() != null
							&& (formFieldInfo.getFormFieldName().equalsIgnoreCase("Batch")
									|| formFieldInfo.getFormFieldName().equalsIgnoreCase("Period")
									|| formFieldInfo.getFormFieldName().equalsIgnoreCase("Section"))
							&& (formFieldInfo.getIsMandatory() || formFieldInfoInputModel.getIsMandatory() == null)) {
						formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
					}

				} else {
					// The fallback is the position, so the third record without a positive stored
					// number gets 3, even if another record stored 3.
					formFieldInfoInputModel.setSequenceNo(Integer.parseInt(sequence.getId().toString()));
				}

				// isDefaultMandatory always carries the base flag, whatever isMandatory ended as.
				formFieldInfoInputModel.setIsDefaultMandatory(formFieldInfo.getIsMandatory());
				formFieldInfoInputModel.setDefaultValue(formFieldInfo.getDefaultValue());
				formFieldInfoInputModel.setFieldDisplayName(formFieldInfo.getFieldDisplayName());
				// newLabel falls back to the base default label when no translation set it.
				if (formFieldInfoInputModel.getNewLabel() == null) {
					formFieldInfoInputModel.setNewLabel(formFieldInfoInputModel.getDefaultLabel());
				}
				formFieldInfoInputModel.setFieldType(formFieldInfo.getFormFieldInputType());
				formFieldInfoInputModels.add(formFieldInfoInputModel);
				// Advanced after the add, so numbering starts at 1 and follows the DAO's list
				// order.
				sequence.setId(sequence.getId() + 1);
			}
		}
		return formFieldInfoInputModels;
	}

	/**
	 * Passes straight to the DAO, uncached.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LanguagesSupported> getLanguagesNotConfigured(String screenName, String screenMode,
			Long academyLocationId) {
		return formFieldInfoDAO.getLanguagesNotConfigured(screenName, screenMode, academyLocationId);
	}

	/**
	 * Passes straight to the DAO, uncached.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> getDistinctScreenModes(String screenName) {
		return formFieldInfoDAO.getDistinctScreenModes(screenName);
	}

	/**
	 * Evicts the entry under the three-part key used by getFieldSettingsByAcademyLoctionId. With
	 * Spring's default the eviction happens after the method returns and is skipped if it throws;
	 * a runtime exception also rolls back the transaction.
	 */
	@Override
	@CacheEvict(value = "formFieldCache", key = "{#academyLocationId,#languageCode,#screenName}")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String delete(String screenName, String screenMode, Long academyLocationId, String languageCode) {
		// Candidates come from the DAO by screen name, mode and location and are checked again
		// below.
		List<FormFieldDisplaySettings> formFieldDisplaySettings = formFieldDisplaySettingsDAOImpl
				.findFormFieldDisaplayBYScreenNameAndAL(screenName, screenMode, academyLocationId);
		List<Long> toDelete = new ArrayList<Long>();
		for (FormFieldDisplaySettings current : formFieldDisplaySettings) {
			// Objects.equals tolerates a null id on either side, and the mode and name comparisons
			// ignore case, so "Add" and "add" both match.
			if (Objects.equals(current.getAcademyLocation().getId(), academyLocationId)
					&& current.getFormFieldInfo().getFormScreenMode().equalsIgnoreCase(screenMode)
					&& current.getFormFieldInfo().getFormScreenName().equalsIgnoreCase(screenName)) {
				toDelete.add(current.getId());
			}
		}
		// Deletes by the collected ids in one call; an empty list is passed to the DAO as is.
		formFieldDisplaySettingsDAOImpl.deleteAll(toDelete);
		// These three calls take the arguments of the other three cached key shapes (no screen, no
		// language, location only), which the annotation's single key does not cover.
		formFieldInfoDAO.clearCacheWithoutScreenName(academyLocationId, languageCode);
		formFieldInfoDAO.clearCacheWithoutLangCode(academyLocationId, screenName);
		formFieldInfoDAO.clearCacheWithoutScreenLangCodeNull(academyLocationId);
		// This constant is returned on every normal completion; the DAO calls' outcomes are not
		// inspected.
		return "SUCCESS";
	}

	/**
	 * Builds the applicant-portal view of a screen: each base record is overlaid with the display
	 * setting tied to applicantPortalSetupId, using only language id 1 for translations.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FormFieldInfoInputModel> getAllPortalSetupData(String screenName, String screenMode,
			Long applicantPortalSetupId) {
		List<FormFieldInfoInputModel> formFieldInfoInputModelList = new ArrayList<>();
		// Fixed language for translation lookup, since this method takes no language parameter.
		Long languageId = 1L;
		// A mutable holder lets the lambda advance the counter, because a captured local must be
		// effectively final.
		WSNameValue sequnce = new WSNameValue();
		sequnce.setId(1L);
		List<FormFieldInfo> formFieldInfoRecords = formFieldInfoDAO.getAllPortalSetupData(screenName, screenMode,
				applicantPortalSetupId);

		// Iterates in the DAO's list order, which determines the fallback sequence numbers.
		formFieldInfoRecords.forEach(formFieldInfo -> {
			FormFieldInfoInputModel formFieldInfoInputModel = new FormFieldInfoInputModel();
			// formFieldId holds the record's id, while formFieldItemId holds its getFormFieldId
			// value.
			formFieldInfoInputModel.setFormFieldId(formFieldInfo.getId());
			formFieldInfoInputModel.setFormFieldItemId(formFieldInfo.getFormFieldId());
			formFieldInfoInputModel.setScreenName(formFieldInfo.getFormScreenName());
			formFieldInfoInputModel.setScreenMode(formFieldInfo.getFormScreenMode());
			formFieldInfoInputModel.setDefaultLabel(formFieldInfo.getFormFieldDefaultLabel());
			formFieldInfoInputModel.setDefaultHelpText(formFieldInfo.getFormFieldDefaultHelpText());
			formFieldInfoInputModel.setIsFieldLocked(formFieldInfo.getIsLocked());
			formFieldInfoInputModel.setFieldType(formFieldInfo.getFormFieldInputType());
			// Preset to the requested id; a matching setting writes the same id again.
			formFieldInfoInputModel.setApplicantportalsetupid(applicantPortalSetupId);
			formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			formFieldInfoInputModel.setFieldDisplayName(formFieldInfo.getFieldDisplayName());
			formFieldInfoInputModel.setFormFieldName(formFieldInfo.getFormFieldName());
			formFieldInfoInputModel.setFormAliasName(formFieldInfo.getFormAliasName());
			formFieldInfoInputModel.setFormFieldInputType(formFieldInfo.getFormFieldInputType());

			// A null applicantPortalSetupId matches no setting, because equals(null) is false, so
			// the record keeps only base values.
			formFieldInfo.getFormFieldDisplaySettingsSet().forEach(fieldDisplaySettings -> {

				if (fieldDisplaySettings.getApplicantPortalSetup() != null
						&& fieldDisplaySettings.getApplicantPortalSetup().getId().equals(applicantPortalSetupId)) {

					formFieldInfoInputModel.setApplicantportalsetupid(fieldDisplaySettings.getApplicantPortalSetup().getId());
					formFieldInfoInputModel.setDefaultValue(fieldDisplaySettings.getDefaultValue());
					formFieldInfoInputModel.setIsVisible(fieldDisplaySettings.getIsVisible());
					formFieldInfoInputModel.setIsMandatory(fieldDisplaySettings.getIsMandatory());
					formFieldInfoInputModel.setFormFieldDisplaySettingId(fieldDisplaySettings.getId());
					formFieldInfoInputModel.setSequenceNo(fieldDisplaySettings.getSequenceNo());

					if (fieldDisplaySettings
							.getFormFieldHelpTextLangTranslationSet() != null
							&& fieldDisplaySettings
									.getFormFieldHelpTextLangTranslationSet().size() != 0) {
						fieldDisplaySettings
								.getFormFieldHelpTextLangTranslationSet()
								.forEach(languageData -> {
									// Fills both newLabel/helpText and
									// formFieldLabel/formFieldHelpText from the language 1
									// translation; the last match in iteration order wins.
									if (languageData.getLanguagesSupported().getId().equals(languageId)) {
										formFieldInfoInputModel.setNewLabel(languageData.getFormFieldLabel());
										formFieldInfoInputModel.setHelpText(languageData.getFormFieldHelpText());
										formFieldInfoInputModel.setFormFieldHelpText(languageData.getFormFieldHelpText());
										formFieldInfoInputModel.setLanguageId(1L);
										formFieldInfoInputModel.setFormFieldLabel(languageData.getFormFieldLabel());
									}
								});
					}

				}
			});

			// With the null check below, the effective flag is true whenever the base flag is
			// true; otherwise it is the setting's flag, or the base flag if the setting gave none.
			// Examples: base false, setting true gives true; base true, setting false gives true.
			if(formFieldInfo.getIsMandatory()) {
				formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			}
			if (formFieldInfoInputModel.getIsMandatory() == null) {
				formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			}

			// A positive stored sequence is kept with no field-name rule as in getAllData;
			// otherwise the position is used.
			if (formFieldInfoInputModel.getSequenceNo() == null || formFieldInfoInputModel.getSequenceNo() <= 0) {
				formFieldInfoInputModel.setSequenceNo(Integer.parseInt(sequnce.getId().toString()));
			}

			// A blank or whitespace-only translated label counts as missing and is replaced by the
			// base default label.
			if(formFieldInfoInputModel.getFormFieldLabel() == null || formFieldInfoInputModel.getFormFieldLabel().trim().isEmpty()) {
				formFieldInfoInputModel.setFormFieldLabel(formFieldInfoInputModel.getDefaultLabel());
			}

			formFieldInfoInputModel.setIsDefaultMandatory(formFieldInfo.getIsMandatory());

			// Fixed field order for the program application form when no portal setup is given
			if (null == applicantPortalSetupId && "addapplicationprogramform".equals(screenName)) {
				// With a null setup id no setting matches, so these fields would otherwise hold
				// positional numbers. They get 1 to 8 in the order academyLocations, pgmGroup,
				// modeofDelivery, registrationType, programs, batch, seatType,
				// qualMinDurationTime, while other fields keep positional numbers that can equal
				// one of these.
				if ("academyLocations".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(1);
				else if ("pgmGroup".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(2);
				else if ("programs".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(5);
				else if ("batch".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(6);
				else if ("seatType".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(7);
				else if ("modeofDelivery".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(3);
				else if ("registrationType".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(4);
				else if ("qualMinDurationTime".equals(formFieldInfoInputModel.getFormFieldName()))
					formFieldInfoInputModel.setSequenceNo(8);
			}

			formFieldInfoInputModelList.add(formFieldInfoInputModel);
			// Advanced for every record, including those whose sequence came from a setting or the
			// fixed order.
			sequnce.setId(sequnce.getId()+1);
		});
		return formFieldInfoInputModelList;
	}

	/**
	 * Builds the job-posting view of a screen from settings tied to employeejobPostingId that have
	 * no applicant portal setup; unlike the portal methods it assigns no sequence number and no
	 * label fallback.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FormFieldInfoInputModel> getAllEmpJobFormData(String screenName, String screenMode,
			Long employeejobPostingId) {
		List<FormFieldInfoInputModel> formFieldInfoInputModelList = new ArrayList<>();
		Long languageId = 1L;
		List<FormFieldInfo> formFieldInfoRecords = formFieldInfoDAO.getAllEmpJobFormData(screenName, screenMode,
				employeejobPostingId);

		// The DAO receives the posting id, and the settings are filtered again below.
		formFieldInfoRecords.forEach(formFieldInfo -> {

			FormFieldInfoInputModel formFieldInfoInputModel = new FormFieldInfoInputModel();

			formFieldInfoInputModel.setFormFieldId(formFieldInfo.getId());
			formFieldInfoInputModel.setScreenName(formFieldInfo.getFormScreenName());
			formFieldInfoInputModel.setScreenMode(formFieldInfo.getFormScreenMode());
			formFieldInfoInputModel.setDefaultLabel(formFieldInfo.getFormFieldDefaultLabel());
			formFieldInfoInputModel.setDefaultHelpText(formFieldInfo.getFormFieldDefaultHelpText());
			formFieldInfoInputModel.setIsFieldLocked(formFieldInfo.getIsLocked());
			formFieldInfoInputModel.setFieldType(formFieldInfo.getFormFieldInputType());
			formFieldInfoInputModel.setEmployeeJobPostingId(employeejobPostingId);
			formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			formFieldInfoInputModel.setFieldDisplayName(formFieldInfo.getFieldDisplayName());
			formFieldInfoInputModel.setFormFieldName(formFieldInfo.getFormFieldName());

			formFieldInfo.getFormFieldDisplaySettingsSet().forEach(fieldDisplaySettings -> {
				// A setting linked to both a posting and an applicant portal setup is skipped, so
				// its values do not apply here.
				if (fieldDisplaySettings.getEmployeeJobPosting() != null
						&& fieldDisplaySettings.getEmployeeJobPosting().getId().equals(employeejobPostingId)
						&& fieldDisplaySettings.getApplicantPortalSetup() == null) {

					// Unlike the portal methods, sequenceNo is not copied from the setting.
					formFieldInfoInputModel.setEmployeeJobPostingId(fieldDisplaySettings.getEmployeeJobPosting().getId());
					formFieldInfoInputModel.setDefaultValue(fieldDisplaySettings.getDefaultValue());
					formFieldInfoInputModel.setIsVisible(fieldDisplaySettings.getIsVisible());
					formFieldInfoInputModel.setIsMandatory(fieldDisplaySettings.getIsMandatory());
					formFieldInfoInputModel.setFormFieldDisplaySettingId(fieldDisplaySettings.getId());

					if (fieldDisplaySettings
							.getFormFieldHelpTextLangTranslationSet() != null
							&& fieldDisplaySettings
									.getFormFieldHelpTextLangTranslationSet().size() != 0) {
						fieldDisplaySettings
								.getFormFieldHelpTextLangTranslationSet()
								.forEach(languageData -> {
									// Only newLabel and helpText are filled; formFieldLabel stays
									// unset, and no later step substitutes the default label.
									if (languageData.getLanguagesSupported().getId().equals(languageId)) {
										formFieldInfoInputModel.setNewLabel(languageData.getFormFieldLabel());
										formFieldInfoInputModel.setHelpText(languageData.getFormFieldHelpText());
										formFieldInfoInputModel.setLanguageId(1L);
									}
								});
					}

				}
			});

			// Resolves mandatory as the applicant portal does: a true base flag always wins, and a
			// null setting flag falls back to the base flag.
			if(formFieldInfo.getIsMandatory()) {
				formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			}
			if (formFieldInfoInputModel.getIsMandatory() == null) {
				formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			}

			// Set last so it reflects the base flag regardless of the overlay.
			formFieldInfoInputModel.setIsDefaultMandatory(formFieldInfo.getIsMandatory());

			formFieldInfoInputModelList.add(formFieldInfoInputModel);
		});
		return formFieldInfoInputModelList;
	}

	/**
	 * Builds the alumni-portal view. The DAO is queried only by screen and mode, and
	 * alumniPortalId is applied in memory to pick each record's setting.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FormFieldInfoInputModel> getAllAlumniPortalSetupData(String screenName, String screenMode,
			Long alumniPortalId) {
		List<FormFieldInfoInputModel> formFieldInfoInputModelList = new ArrayList<>();
		Long languageId = 1L;
		WSNameValue sequnce = new WSNameValue();
		sequnce.setId(1L);
		// No portal id is passed, so every record of the screen and mode is returned, including
		// those with no setting for this portal.
		List<FormFieldInfo> formFieldInfoRecords = formFieldInfoDAO.getAllAlumniPortalSetupData(screenName, screenMode);

		formFieldInfoRecords.forEach(formFieldInfo -> {
			FormFieldInfoInputModel formFieldInfoInputModel = new FormFieldInfoInputModel();
			formFieldInfoInputModel.setFormFieldId(formFieldInfo.getId());
			formFieldInfoInputModel.setFormFieldItemId(formFieldInfo.getFormFieldId());
			formFieldInfoInputModel.setScreenName(formFieldInfo.getFormScreenName());
			formFieldInfoInputModel.setScreenMode(formFieldInfo.getFormScreenMode());
			formFieldInfoInputModel.setDefaultLabel(formFieldInfo.getFormFieldDefaultLabel());
			formFieldInfoInputModel.setDefaultHelpText(formFieldInfo.getFormFieldDefaultHelpText());
			formFieldInfoInputModel.setIsFieldLocked(formFieldInfo.getIsLocked());
			formFieldInfoInputModel.setFieldType(formFieldInfo.getFormFieldInputType());
			// Preset to the requested id even when no setting matches.
			formFieldInfoInputModel.setAlumniportalsetupid(alumniPortalId);
			formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			formFieldInfoInputModel.setFieldDisplayName(formFieldInfo.getFieldDisplayName());
			formFieldInfoInputModel.setFormFieldName(formFieldInfo.getFormFieldName());
			formFieldInfoInputModel.setFormAliasName(formFieldInfo.getFormAliasName());
			formFieldInfoInputModel.setFormFieldInputType(formFieldInfo.getFormFieldInputType());

			formFieldInfo.getFormFieldDisplaySettingsSet().forEach(fieldDisplaySettings -> {

				// A null alumniPortalId matches nothing, since equals(null) is false.
				if (fieldDisplaySettings.getAlumniPortalSetup() != null
						&& fieldDisplaySettings.getAlumniPortalSetup().getId().equals(alumniPortalId)) {

					formFieldInfoInputModel.setAlumniportalsetupid(fieldDisplaySettings.getAlumniPortalSetup().getId());
					formFieldInfoInputModel.setDefaultValue(fieldDisplaySettings.getDefaultValue());
					formFieldInfoInputModel.setIsVisible(fieldDisplaySettings.getIsVisible());
					formFieldInfoInputModel.setIsMandatory(fieldDisplaySettings.getIsMandatory());
					formFieldInfoInputModel.setFormFieldDisplaySettingId(fieldDisplaySettings.getId());
					formFieldInfoInputModel.setSequenceNo(fieldDisplaySettings.getSequenceNo());

					if (fieldDisplaySettings
							.getFormFieldHelpTextLangTranslationSet() != null
							&& fieldDisplaySettings
									.getFormFieldHelpTextLangTranslationSet().size() != 0) {
						fieldDisplaySettings
								.getFormFieldHelpTextLangTranslationSet()
								.forEach(languageData -> {
									if (languageData.getLanguagesSupported().getId().equals(languageId)) {
										formFieldInfoInputModel.setNewLabel(languageData.getFormFieldLabel());
										formFieldInfoInputModel.setHelpText(languageData.getFormFieldHelpText());
										formFieldInfoInputModel.setFormFieldHelpText(languageData.getFormFieldHelpText());
										formFieldInfoInputModel.setLanguageId(1L);
										formFieldInfoInputModel.setFormFieldLabel(languageData.getFormFieldLabel());
									}
								});
					}

				}
			});

			// A true base flag overrides the setting; a null setting flag falls back to the base
			// flag.
			if(formFieldInfo.getIsMandatory()) {
				formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			}
			if (formFieldInfoInputModel.getIsMandatory() == null) {
				formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			}

			// A positive stored sequence is kept; otherwise the record's position is used.
			if (formFieldInfoInputModel.getSequenceNo() == null || formFieldInfoInputModel.getSequenceNo() <= 0) {
				formFieldInfoInputModel.setSequenceNo(Integer.parseInt(sequnce.getId().toString()));
			}

			// A missing or blank translated label is replaced by the base default label.
			if(formFieldInfoInputModel.getFormFieldLabel() == null || formFieldInfoInputModel.getFormFieldLabel().trim().isEmpty()) {
				formFieldInfoInputModel.setFormFieldLabel(formFieldInfoInputModel.getDefaultLabel());
			}

			formFieldInfoInputModel.setIsDefaultMandatory(formFieldInfo.getIsMandatory());

			formFieldInfoInputModelList.add(formFieldInfoInputModel);
			// Advanced once per record, matched or not.
			sequnce.setId(sequnce.getId()+1);
		});
		return formFieldInfoInputModelList;
	}
	
	
	/**
	 * Builds the view for the Angular portal from base values, overwritten in turn by every
	 * display setting the record carries; translations use language id 1.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FormFieldInfoInputModel> getFormFieldInfoForAngularPortal(String screenName, String screenMode,
			Long academyLocationId) {
		List<FormFieldInfoInputModel> formFieldInfoInputModelList = new ArrayList<>();
		Long languageId = 1L;
		WSNameValue sequnce = new WSNameValue();
		sequnce.setId(1L);
		// The location id goes only to the DAO; the loop below does not compare it.
		List<FormFieldInfo> formFieldInfoRecords = formFieldInfoDAO.getFormFieldInfoForAngularPortal(screenName,
				screenMode,academyLocationId);

		formFieldInfoRecords.forEach(formFieldInfo -> {
			FormFieldInfoInputModel formFieldInfoInputModel = new FormFieldInfoInputModel();
			formFieldInfoInputModel.setFormFieldId(formFieldInfo.getId());
			formFieldInfoInputModel.setFormAliasName(formFieldInfo.getFormAliasName());
			formFieldInfoInputModel.setFormFieldName(formFieldInfo.getFormFieldName());
			formFieldInfoInputModel.setFormFieldItemId(formFieldInfo.getFormFieldId());
			formFieldInfoInputModel.setFormFieldInputType(formFieldInfo.getFormFieldInputType());
			
			// Starts from base values that the settings loop overwrites.
			formFieldInfoInputModel.setIsMandatory(formFieldInfo.getIsMandatory());
			formFieldInfoInputModel.setIsFieldLocked(formFieldInfo.getIsLocked());
			
			formFieldInfoInputModel.setDefaultValue(formFieldInfo.getDefaultValue());
			// formFieldLabel begins as the base default label, so a record without settings or
			// translations keeps it.
			formFieldInfoInputModel.setFormFieldLabel(formFieldInfo.getFormFieldDefaultLabel());
			formFieldInfoInputModel.setDefaultHelpText(formFieldInfo.getFormFieldDefaultHelpText());
			
			formFieldInfoInputModel.setScreenName(formFieldInfo.getFormScreenName());
			formFieldInfoInputModel.setScreenMode(formFieldInfo.getFormScreenMode());
			formFieldInfoInputModel.setFieldDisplayName(formFieldInfo.getFieldDisplayName());
			formFieldInfoInputModel.setWhetherForAllAcademyLocation(formFieldInfo.getWhetherForAllAcademyLocation());
			
			// Settings are not filtered here, so each one overwrites the previous values and the
			// last in iteration order decides. Every setting needs an academy location, since its
			// id is read directly.
			formFieldInfo.getFormFieldDisplaySettingsSet().forEach(fieldDisplaySettings -> {
				
				formFieldInfoInputModel.setAcademyLocationId(fieldDisplaySettings.getAcademyLocation().getId());
				formFieldInfoInputModel.setIsVisible(fieldDisplaySettings.getIsVisible());
				// The setting's flag replaces the base flag outright; unlike the other portal
				// methods, no later step restores a true base flag.
				formFieldInfoInputModel.setIsMandatory(fieldDisplaySettings.getIsMandatory());
				
				formFieldInfoInputModel.setDefaultValue(fieldDisplaySettings.getDefaultValue());
				formFieldInfoInputModel.setFormFieldDisplaySettingId(fieldDisplaySettings.getId());
				formFieldInfoInputModel.setSequenceNo(fieldDisplaySettings.getSequenceNo());


				if (fieldDisplaySettings
						.getFormFieldHelpTextLangTranslationSet() != null
						&& fieldDisplaySettings
						.getFormFieldHelpTextLangTranslationSet().size() != 0) {
					fieldDisplaySettings
							.getFormFieldHelpTextLangTranslationSet()
							.forEach(languageData -> {
								// A language-1 translation replaces the label taken from the base
								// default.
								if (languageData.getLanguagesSupported().getId().equals(languageId)) {
									formFieldInfoInputModel.setNewLabel(languageData.getFormFieldLabel());
									formFieldInfoInputModel.setHelpText(languageData.getFormFieldHelpText());
									formFieldInfoInputModel.setFormFieldHelpText(languageData.getFormFieldHelpText());
									formFieldInfoInputModel.setLanguageId(1L);
									formFieldInfoInputModel.setFormFieldLabel(languageData.getFormFieldLabel());
								}
							});
				}

			});

			// A missing or non-positive sequence becomes the record's 1-based position.
			if (formFieldInfoInputModel.getSequenceNo() == null || formFieldInfoInputModel.getSequenceNo() <= 0) {
				formFieldInfoInputModel.setSequenceNo(Integer.parseInt(sequnce.getId().toString()));
			}

			// Restores the base default label if a translation set it to null or blank.
			if(formFieldInfoInputModel.getFormFieldLabel() == null || formFieldInfoInputModel.getFormFieldLabel().trim().isEmpty()) {
				formFieldInfoInputModel.setFormFieldLabel(formFieldInfo.getFormFieldDefaultLabel());
			}

			formFieldInfoInputModel.setIsDefaultMandatory(formFieldInfo.getIsMandatory());

			formFieldInfoInputModelList.add(formFieldInfoInputModel);
			sequnce.setId(sequnce.getId()+1);
		});
		return formFieldInfoInputModelList;
	}
}
