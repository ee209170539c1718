/*
 * Stores and maintains per-field display settings (visibility, mandatory flag, sequence number,
 * default value and per-language label and help text) that link a form field to an academy
 * location or to an applicant portal, alumni portal or job-posting scope. save picks one of two
 * paths from the first input's flag. The per-input path looks each entity up one by one and writes
 * each record at once. The optimised path loads languages, form fields, locations, portal entities
 * and existing settings into maps once, collects creates and updates, and persists them in bulk.
 * save and update also write default values back to the shared FormFieldInfo row, and save, update
 * and copy clear the FormFieldInfo DAO caches keyed by location or portal id, language code and
 * form alias. copy clones one location's settings for chosen screens onto target locations that
 * have none for those screens, and the remaining methods are read-only pass-throughs to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AlumniPortalSetupDAO;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.dao.EmployeeJobPostingDAO;
import in.oblaro.academia.server.dao.FormFieldDisplaySettingsDAO;
import in.oblaro.academia.server.dao.FormFieldInfoDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LanguagesSupportedDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.FormFieldDisplaySettings;
import in.oblaro.academia.server.entity.FormFieldHelptextLangTranslation;
import in.oblaro.academia.server.entity.FormFieldInfo;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.model.FormFieldInfoCopyModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.service.FormFieldDisplaySettingsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean over FormFieldDisplaySettings. Generic CRUD comes from GenericServiceImpl
 * through getBaseDAO, and the methods below add the scope-aware save, update and copy logic.
 */
@Service("formFieldDisplaySettingsService")
public class FormFieldDisplaySettingsServiceImpl extends GenericServiceImpl<FormFieldDisplaySettings>
		implements FormFieldDisplaySettingsService {
	  
	/**
	 * Main DAO for display-setting rows. It is returned from getBaseDAO, so the inherited generic
	 * operations act on the same DAO that the custom methods here use.
	 */
	@Autowired
	@Qualifier("formFieldDisplaySettingsDAO")
	private FormFieldDisplaySettingsDAO formFieldDisplaySettingsDAO;
	
	/**
	 * Used both to read and update FormFieldInfo rows and to clear the form-field caches after
	 * each write.
	 */
	@Autowired
	private FormFieldInfoDAO formFieldInfoDAO;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private LanguagesSupportedDAO languagesSupportedDAO;
	
	@Autowired
	private ApplicantPortalSetupDAO applicantPortalSetupDAO;
	
	@Autowired
	private AlumniPortalSetupDAO alumniPortalSetupDAO;
	
	@Autowired
	private EmployeeJobPostingDAO employeeJobPostingDAO;
	
	/**
	 * Package-private constructor. Spring still builds the bean and fills the autowired fields
	 * after construction.
	 */
	FormFieldDisplaySettingsServiceImpl() {
		super();
	}
	
    /**
     * Used only in copy, to log a failed cache clear without stopping the copy.
     */
    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");


	/**
	 * Gives GenericServiceImpl the DAO its inherited generic operations work against.
	 */
	@Override
	public GenericDAO<FormFieldDisplaySettings, Long> getBaseDAO() {
		return this.formFieldDisplaySettingsDAO;
	}


	/**
	 * Read-only pass-through. The name and id list go to the DAO unchanged, and the DAO decides
	 * the matching.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findALWhoseDFRConfigured(String name, List<Long> academyLocationIds) {
		return formFieldDisplaySettingsDAO.findALWhoseDFRConfigured(name, academyLocationIds);
	}


	/**
	 * Read-only transactional load of one display setting by id. The result is whatever the DAO's
	 * loadEntity returns.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FormFieldDisplaySettings loadEntity(Long formFieldDisplaySettingId){
		return formFieldDisplaySettingsDAO.loadEntity(formFieldDisplaySettingId);
	}


	/**
	 * The whole cache named applicantPortalModuleSetup is evicted. With the default CacheEvict
	 * settings this happens only after the method returns normally, so a thrown exception leaves
	 * it in place.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@CacheEvict(value = { "applicantPortalModuleSetup" }, allEntries = true)
	public String save(List<FormFieldInfoInputModel> formFieldInputModelList) {

		// An empty list writes nothing and still returns SUCCESS.
		if(!formFieldInputModelList.isEmpty()) {
			// Only the first element's flag picks the path, and the whole list follows it. For
			// example, [true, false] goes through the optimised bulk path for both inputs.
			if(formFieldInputModelList.get(0).getWhetherForAllAcademyLocation()) {
				this.saveFormFieldInfoListOptimised(formFieldInputModelList);
			}else {
				// Passing null with true makes the per-input path resolve each input's own academy
				// location.
				this.saveFormFieldInfoList(formFieldInputModelList,null,true);
			}
		}
		return "SUCCESS";
	}
	
	/**
	 * Processes inputs in list order, and each input does its own lookups and its own create or
	 * update. academyLocat is reassigned from the input's location id whenever notForAllAL is
	 * true. The only call shown passes true, so the parameter's starting value is replaced on each
	 * iteration.
	 */
	private void saveFormFieldInfoList(List<FormFieldInfoInputModel> formFieldInputModelList,AcademyLocation academyLocat,Boolean notForAllAL) {
		
        // Active languages are read once per call and reused for every input to match language ids
        // to entities and language codes.
        List<LanguagesSupported> languagesSupportedlist=languagesSupportedDAO.findAllActive();
		  
		for (FormFieldInfoInputModel formFieldInfoInputModel : formFieldInputModelList) {
			
			FormFieldDisplaySettings formFieldDisplaySettings = null;
			FormFieldInfo formFieldInfo = formFieldInfoDAO.findById(formFieldInfoInputModel.getFormFieldId());
			
			// When the field exists and the input carries a location, applicant-portal or
			// alumni-portal id, its default value, default help text and all-locations flag are
			// copied onto the shared FormFieldInfo. An input with only a job-posting id leaves
			// FormFieldInfo unchanged.
			if (formFieldInfoInputModel.getAcademyLocationId() != null&&formFieldInfo!= null) {
					formFieldInfo.setDefaultValue(formFieldInfoInputModel.getDefaultValue());
					formFieldInfo.setFormFieldDefaultHelpText(formFieldInfoInputModel.getDefaultHelpText());
					formFieldInfo.setWhetherForAllAcademyLocation(formFieldInfoInputModel.getWhetherForAllAcademyLocation());
					formFieldInfoDAO.update(formFieldInfo);
				
			}
			else if (formFieldInfoInputModel.getApplicantportalsetupid() != null && formFieldInfo!= null) {
					
					formFieldInfo.setDefaultValue(formFieldInfoInputModel.getDefaultValue());
					formFieldInfo.setFormFieldDefaultHelpText(formFieldInfoInputModel.getDefaultHelpText());
					formFieldInfo.setWhetherForAllAcademyLocation(formFieldInfoInputModel.getWhetherForAllAcademyLocation());
					formFieldInfoDAO.update(formFieldInfo);
					
				}
			else if (formFieldInfoInputModel.getAlumniportalsetupid() != null && formFieldInfo!= null) {
					
					formFieldInfo.setDefaultValue(formFieldInfoInputModel.getDefaultValue());
					formFieldInfo.setFormFieldDefaultHelpText(formFieldInfoInputModel.getDefaultHelpText());
					formFieldInfo.setWhetherForAllAcademyLocation(formFieldInfoInputModel.getWhetherForAllAcademyLocation());
					formFieldInfoDAO.update(formFieldInfo);
					
				}

			
			if(notForAllAL) {
			academyLocat = academyLocationDAO.findById(formFieldInfoInputModel.getAcademyLocationId());
			}
			
			ApplicantPortalSetup portalSetup =null;
			AlumniPortalSetup alumniPortalSetup = null;
			EmployeeJobPosting employeeJobPosting = null;
			FormFieldDisplaySettings formFieldDisplaySetting = null;
			
			
			// Scope precedence is applicant portal, then alumni portal, then job posting, and
			// otherwise academy location. Only the matching portal entity is loaded, so the other
			// two stay null for this input. The third DAO argument is true only in the
			// academy-location branch.
			if(formFieldInfoInputModel.getApplicantportalsetupid() != null) {
				
				formFieldDisplaySetting = formFieldDisplaySettingsDAO.findFormFieldDisaplayBYIdAndAL(formFieldInfoInputModel.getApplicantportalsetupid(), formFieldInfoInputModel.getFormFieldId(), false,null,formFieldInfoInputModel.getAlumniportalsetupid());
				portalSetup =applicantPortalSetupDAO.findById(formFieldInfoInputModel.getApplicantportalsetupid());
			}else if(formFieldInfoInputModel.getAlumniportalsetupid() != null) {
				formFieldDisplaySetting = formFieldDisplaySettingsDAO.findFormFieldDisaplayBYIdAndAL(formFieldInfoInputModel.getApplicantportalsetupid(), formFieldInfoInputModel.getFormFieldId(), false,null,formFieldInfoInputModel.getAlumniportalsetupid());
				alumniPortalSetup =alumniPortalSetupDAO.findById(formFieldInfoInputModel.getAlumniportalsetupid());
			}else if(formFieldInfoInputModel.getEmployeeJobPostingId() != null) {
				formFieldDisplaySetting = formFieldDisplaySettingsDAO.findFormFieldDisaplayBYIdAndAL(null, formFieldInfoInputModel.getFormFieldId(), false,formFieldInfoInputModel.getEmployeeJobPostingId(),formFieldInfoInputModel.getAlumniportalsetupid());
				employeeJobPosting =employeeJobPostingDAO.findById(formFieldInfoInputModel.getEmployeeJobPostingId());
			}else{
				// In this branch the lookup is keyed on the resolved location's id, so a location
				// must have been found for the input.
				formFieldDisplaySetting = formFieldDisplaySettingsDAO.findFormFieldDisaplayBYIdAndAL(academyLocat.getId(), formFieldInfoInputModel.getFormFieldId(),true,null,formFieldInfoInputModel.getAlumniportalsetupid());
			}
			// No existing row for this scope and field, so a new one is built with a fresh
			// one-element translation set and persisted with create.
			if (formFieldDisplaySetting == null) {
				formFieldDisplaySettings = new FormFieldDisplaySettings();
				
				formFieldDisplaySettings.setAcademyLocation(academyLocat);
				formFieldDisplaySettings.setFormFieldInfo(formFieldInfo);
				formFieldDisplaySettings.setIsVisible(formFieldInfoInputModel.getIsVisible());
				formFieldDisplaySettings.setIsMandatory(formFieldInfoInputModel.getIsMandatory());
				formFieldDisplaySettings.setApplicantPortalSetup(portalSetup);
				formFieldDisplaySettings.setAlumniPortalSetup(alumniPortalSetup);
				formFieldDisplaySettings.setEmployeeJobPosting(employeeJobPosting);
				formFieldDisplaySettings.setDefaultValue(formFieldInfoInputModel.getDefaultValue());
				formFieldDisplaySettings.setSequenceNo(formFieldInfoInputModel.getSequenceNo());
				// Builds the translation for the input's language and makes it the new row's whole
				// translation set.
				this.configureFormFieldHelptextLangTranslationNewBean(formFieldDisplaySettings,
						formFieldInfoInputModel,languagesSupportedlist);
				
				formFieldDisplaySettingsDAO.create(formFieldDisplaySettings);

			}
			else {
				// The row is updated in place. Its portal links are overwritten with this
				// iteration's values, so links for unused scopes become null.
				formFieldDisplaySettings = formFieldDisplaySetting;
				formFieldDisplaySettings.setIsVisible(formFieldInfoInputModel.getIsVisible());
				formFieldDisplaySettings.setIsMandatory(formFieldInfoInputModel.getIsMandatory());
				formFieldDisplaySettings.setApplicantPortalSetup(portalSetup);
				formFieldDisplaySettings.setAlumniPortalSetup(alumniPortalSetup);
				formFieldDisplaySettings.setEmployeeJobPosting(employeeJobPosting);
				formFieldDisplaySettings.setSequenceNo(formFieldInfoInputModel.getSequenceNo());

				formFieldDisplaySettings.setDefaultValue(formFieldInfoInputModel.getDefaultValue());
				
				// Repeats the location lookup from above so the updated row points at the input's
				// location.
				if(notForAllAL) {
				academyLocat = academyLocationDAO.findById(formFieldInfoInputModel.getAcademyLocationId());
				}
				formFieldDisplaySettings.setAcademyLocation(academyLocat);
				// With an existing set, the translation for the input's language is updated, or a
				// new one is added to the set. A null set is replaced by a new one-element set.
				if (formFieldDisplaySettings.getFormFieldHelpTextLangTranslationSet() != null) {
					boolean languageFound = false;
					for (FormFieldHelptextLangTranslation FormFieldHelptextLangTranslationexisting : formFieldDisplaySettings
							.getFormFieldHelpTextLangTranslationSet()) {
						if (FormFieldHelptextLangTranslationexisting.getLanguagesSupported() != null && Objects.equals(
								FormFieldHelptextLangTranslationexisting.getLanguagesSupported().getId(), formFieldInfoInputModel.getLanguageId())) {
							
							this.configureFormFieldHelptextLangTranslationExistigBean(FormFieldHelptextLangTranslationexisting,
									formFieldInfoInputModel,languagesSupportedlist);
							languageFound = true;
							break;
						}
					}
					if (!languageFound) {
						FormFieldHelptextLangTranslation newTranslation = new FormFieldHelptextLangTranslation();
						this.configureFormFieldHelptextLangTranslationExistigBean(newTranslation,
								formFieldInfoInputModel, languagesSupportedlist);
						newTranslation.setFormFieldDisplaySettings(formFieldDisplaySettings);
						formFieldDisplaySettings.getFormFieldHelpTextLangTranslationSet().add(newTranslation);
					}
				}else {
					// This branch runs only when the set is null. The helper installs a new set
					// holding one translation for the input's language.
					this.configureFormFieldHelptextLangTranslationNewBean(formFieldDisplaySettings,
							formFieldInfoInputModel, languagesSupportedlist);
				}
				
				formFieldDisplaySettingsDAO.update(formFieldDisplaySettings);
			}
			
			// Clear Cache
			LanguagesSupported languagesSupported = new LanguagesSupported();

			// Finds the active language matching the input's language id so its code can key the
			// cache clears. If none matches, the code stays null.
			languagesSupportedlist.stream().forEach(action -> {
				if (action.getId().equals(formFieldInfoInputModel.getLanguageId())) {
					languagesSupported.setId(action.getId());
					languagesSupported.setLanguageCode(action.getLanguageCode());
				}
			});
			
			// The first clear is keyed by the input's location id, or the resolved location's id
			// when notForAllAL is false. When the input has no location id, the applicant-portal
			// setup id is used instead. For example, an input with location 5 clears (5, code,
			// alias), and one with only applicant setup 9 clears (9, code, alias).
			formFieldInfoDAO.clearFormFieldCache(
					formFieldInfoInputModel.getAcademyLocationId() != null ?(notForAllAL)?formFieldInfoInputModel.getAcademyLocationId():academyLocat.getId():formFieldInfoInputModel.getApplicantportalsetupid(), 
					languagesSupported.getLanguageCode(),
					formFieldInfo.getFormAliasName());
			
			 // The remaining three clears are always keyed by a location id: the input's when
			 // notForAllAL is true, otherwise the resolved location's.
			 formFieldInfoDAO.clearCacheWithoutScreenName(
					 (notForAllAL)?formFieldInfoInputModel.getAcademyLocationId():academyLocat.getId(), 
					 languagesSupported.getLanguageCode());
			 
			 formFieldInfoDAO.clearCacheWithoutLangCode(
					 (notForAllAL)?formFieldInfoInputModel.getAcademyLocationId():academyLocat.getId(), 
					 formFieldInfo.getFormAliasName());
			 
			 formFieldInfoDAO.clearCacheWithoutScreenLangCodeNull(
					 (notForAllAL)?formFieldInfoInputModel.getAcademyLocationId():academyLocat.getId());
               

		}
		
	
		
		
	}

	/**
	 * Set all desired Field Display Requirement settings for ALL Academy Locations in BULK
	 * (or for the given portal scope), creating missing records and updating existing ones.
	 */
	public void saveFormFieldInfoListOptimised(List<FormFieldInfoInputModel> inputs) {
		// 1) Metadata fetched once and held in memory:

		// Fetch all active Languages supported, index by id
		Map<Long, LanguagesSupported> langById =  languagesSupportedDAO.findAllActive()
				.stream()
				.collect(Collectors.toMap(BaseEntity::getId, Function.identity()));

		// Fetch/resolve FormFieldInfo rows once, index by id
		Set<Long> formFieldIds = inputs.stream()
				.map(FormFieldInfoInputModel::getFormFieldId)
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
		// With no field ids, the DAO query is skipped and an empty map is used. Later lookups then
		// miss, and those inputs are skipped in the main loop.
		Map<Long, FormFieldInfo> formFieldById = formFieldIds.isEmpty() ? Collections.emptyMap() :
				formFieldInfoDAO.findAll(formFieldIds)
										.stream()
										.collect(Collectors.toMap(BaseEntity::getId, Function.identity()));

		// Fetch ALs once, index by id
		List<AcademyLocation> allALs = academyLocationDAO.findAll();
		// allAcademyLocationMap and alIds come from the same findAll result. alIds widens the
		// existing-settings query to every location.
		Map<Long, AcademyLocation> allAcademyLocationMap= allALs
				.stream()
				.collect(Collectors.toMap(BaseEntity::getId, Function.identity()));
		Set<Long> alIds = allALs.stream().map(BaseEntity::getId).collect(Collectors.toSet());

		// Fetch PortalSetups once, index by id
		Set<Long> applicantSetupIds = inputs.stream().map(FormFieldInfoInputModel::getApplicantportalsetupid).filter(Objects::nonNull).collect(Collectors.toSet());
		Set<Long> alumniSetupIds = inputs.stream().map(FormFieldInfoInputModel::getAlumniportalsetupid).filter(Objects::nonNull).collect(Collectors.toSet());
		Set<Long> employeePostingIds = inputs.stream().map(FormFieldInfoInputModel::getEmployeeJobPostingId).filter(Objects::nonNull).collect(Collectors.toSet());
		// Each portal map is filled only when at least one input names that kind of portal.
		// Otherwise an immutable empty map stands in and every lookup returns null.
		Map<Long, ApplicantPortalSetup> applicantById = applicantSetupIds.isEmpty() ? Collections.emptyMap() :
				applicantPortalSetupDAO.findAll(applicantSetupIds)
						.stream()
						.collect(Collectors.toMap(BaseEntity::getId, Function.identity()));
		Map<Long, AlumniPortalSetup> alumniById = alumniSetupIds.isEmpty() ? Collections.emptyMap() :
				alumniPortalSetupDAO.findAll(alumniSetupIds)
						.stream()
						.collect(Collectors.toMap(BaseEntity::getId, Function.identity()));
		Map<Long, EmployeeJobPosting> empById = employeePostingIds.isEmpty() ? Collections.emptyMap() :
				employeeJobPostingDAO.findAll(new ArrayList<>(employeePostingIds))
											.stream()
											.collect(Collectors.toMap(BaseEntity::getId, Function.identity()));

		/** Load Field Display Requirements already configured for these contexts, keyed by composite key */
		List<FormFieldDisplaySettings> existingFdsList = formFieldDisplaySettingsDAO
				.findByFormFieldDisplaySettingsContexts(formFieldIds, alIds, applicantSetupIds, alumniSetupIds, employeePostingIds);
		// Keys existing rows with the same compositeKey format used in the main loop, so an
		// input's scope finds its stored row. If two rows share a key, the first one returned is
		// kept.
		Map<String, FormFieldDisplaySettings> existingFdsMap = existingFdsList
				.stream()
				.collect(
						Collectors.toMap(
								f -> compositeKey(
										f.getAcademyLocation() != null ? f.getAcademyLocation().getId() : null,
										f.getFormFieldInfo() != null ? f.getFormFieldInfo().getId() : null,
										f.getApplicantPortalSetup() != null ? f.getApplicantPortalSetup().getId() : null,
										f.getEmployeeJobPosting() != null ? f.getEmployeeJobPosting().getId() : null,
										f.getAlumniPortalSetup() != null ? f.getAlumniPortalSetup().getId() : null
								),
								Function.identity(),
								(first, second) -> first
						)
				);

		// 2) Bulk update FormFieldInfo default/help/flag values (last input per form field wins)
		inputs.stream()
				.filter(m -> m.getFormFieldId() != null
						&& (m.getAcademyLocationId() != null
						|| m.getApplicantportalsetupid() != null
						|| m.getAlumniportalsetupid() != null))
				.collect(Collectors.groupingBy(FormFieldInfoInputModel::getFormFieldId))
				.forEach((ffId, group) -> {
					// Falls back to a single lookup when the bulk fetch did not return this id.
					FormFieldInfo ffi = formFieldById.get(ffId);
					if (ffi == null) {
						ffi = formFieldInfoDAO.findById(ffId);
					}
					if (ffi != null && group.size() > 0) {
						// groupingBy keeps encounter order within each group, so the element at
						// size minus one is the last such input in the list.
						FormFieldInfoInputModel last = group.get(group.size() - 1);
						ffi.setDefaultValue(last.getDefaultValue());
						ffi.setFormFieldDefaultHelpText(last.getDefaultHelpText());
						ffi.setWhetherForAllAcademyLocation(last.getWhetherForAllAcademyLocation());
						formFieldInfoDAO.update(ffi);
					}
				});

		// 3) Build upserts for FormFieldDisplaySettings
		List<FormFieldDisplaySettings> toCreate = new ArrayList<>();
		// Rows already stored end up here and are written in one updateAll call after the loop.
		List<FormFieldDisplaySettings> toUpdate = new ArrayList<>();

		// 4) Track cache invalidations (deduped)
		Set<String> dedupClearFormFieldCache = new HashSet<>();                 // id|lang|alias
		// Each entry is a string key. Duplicate keys collapse, so each distinct cache clear runs
		// once no matter how many inputs or locations produce it.
		Set<String> dedupClearCacheWithoutScreenName = new HashSet<>();         // alId|lang
		Set<String> dedupClearCacheWithoutLangCode = new HashSet<>();           // alId|alias
		// Holds location ids only, since this clear takes no language or alias.
		Set<Long>   dedupClearCacheWithoutScreenLangCodeNullAlIds = new HashSet<>();

		// 5) Main loop
		for (FormFieldInfoInputModel model : inputs) {
			//Find appropriate FormFieldInfo from memory
			FormFieldInfo formFieldInfo = formFieldById.get(model.getFormFieldId());
			// Inputs whose field id is null or was not loaded produce no rows and no cache clears.
			if (formFieldInfo == null){
				continue;
			}

			// Context: resolve applicable ALs once
			List<AcademyLocation> targetALs;
			// Any portal or job-posting id makes the input portal-scoped, even if it also carries
			// a location id.
			boolean isPortalScoped = model.getApplicantportalsetupid() != null ||
									model.getAlumniportalsetupid() != null ||
									model.getEmployeeJobPostingId() != null;
			if (!isPortalScoped) {
				// A location-scoped input fans out to every academy location. For example, 40
				// locations and 3 such inputs give 120 keys to create or update.
				targetALs = allALs;
			} else if (isPortalScoped) {// one “pseudo-AL” loop for portal scope
				// A single null element runs the inner loop once with no location, so portal rows
				// are keyed with a null location id.
				targetALs = Collections.singletonList(null);
			} else {
				AcademyLocation al = allAcademyLocationMap.get(model.getAcademyLocationId());
				if (al == null) continue;
				targetALs = Collections.singletonList(al);
			}

			// Resolve portal entities from the preloaded maps
			ApplicantPortalSetup applicantPortalSetup = model.getApplicantportalsetupid() == null ? null : applicantById.get(model.getApplicantportalsetupid());
			AlumniPortalSetup alumiPortalSetup = model.getAlumniportalsetupid() == null ? null : alumniById.get(model.getAlumniportalsetupid());
			EmployeeJobPosting employeeJobPosting = model.getEmployeeJobPostingId() == null ? null : empById.get(model.getEmployeeJobPostingId());

			for (AcademyLocation academyLocation : targetALs) {
				Long alId = academyLocation == null ? null : academyLocation.getId();

				// Built from the input's raw portal ids, so it matches keys built from stored
				// rows. For example, location 7, field 12 and no portals give 7|12|null|null|null,
				// and applicant setup 3 for field 12 gives null|12|3|null|null.
				String key = compositeKey(
						alId,
						formFieldInfo.getId(),
						model.getApplicantportalsetupid(),    // keep original context fields
						model.getEmployeeJobPostingId(),
						model.getAlumniportalsetupid()
				);

				// Later inputs with the same key, within this call or from the store, reach the
				// update branch and overwrite the values set earlier.
				FormFieldDisplaySettings formFieldDisplaySetting = existingFdsMap.get(key);

				if (formFieldDisplaySetting == null) {
					formFieldDisplaySetting = new FormFieldDisplaySettings();

					formFieldDisplaySetting.setAcademyLocation(academyLocation);
					formFieldDisplaySetting.setFormFieldInfo(formFieldInfo);
					formFieldDisplaySetting.setApplicantPortalSetup(applicantPortalSetup);
					formFieldDisplaySetting.setAlumniPortalSetup(alumiPortalSetup);
					formFieldDisplaySetting.setEmployeeJobPosting(employeeJobPosting);

					formFieldDisplaySetting.setIsVisible(model.getIsVisible());
					formFieldDisplaySetting.setIsMandatory(model.getIsMandatory());
					formFieldDisplaySetting.setDefaultValue(model.getDefaultValue());
					formFieldDisplaySetting.setSequenceNo(model.getSequenceNo());

					// New rows get a translation only when the input's language id is present and
					// active.
					this.upsertHelpTextTranslationForFds(
							formFieldDisplaySetting, model, langById
					);

					toCreate.add(formFieldDisplaySetting);
					// keep map consistent within the same transaction
					existingFdsMap.put(key, formFieldDisplaySetting);
				} else {
					formFieldDisplaySetting.setIsVisible(model.getIsVisible());
					formFieldDisplaySetting.setIsMandatory(model.getIsMandatory());
					formFieldDisplaySetting.setApplicantPortalSetup(applicantPortalSetup);
					formFieldDisplaySetting.setAlumniPortalSetup(alumiPortalSetup);
					formFieldDisplaySetting.setEmployeeJobPosting(employeeJobPosting);
					formFieldDisplaySetting.setSequenceNo(model.getSequenceNo());
					formFieldDisplaySetting.setDefaultValue(model.getDefaultValue());

					// The portal pass has a null location, so an existing portal row keeps
					// whatever location it already has.
					if (academyLocation != null) {
						formFieldDisplaySetting.setAcademyLocation(academyLocation);
					}
					this.upsertHelpTextTranslationForFds(
							formFieldDisplaySetting, model, langById
					);
					// A row created earlier in this call and then hit again is also added here, so
					// it appears in both lists.
					toUpdate.add(formFieldDisplaySetting);
				}

				// cache keys (dedup)
				LanguagesSupported lang = langById.get(model.getLanguageId());
				String langCode = lang == null ? null : lang.getLanguageCode();

				// The input's own location id takes precedence over the loop location. When
				// neither exists, as on the portal pass without a location, the location-based
				// clears below are skipped.
				Long academyLocId = model.getAcademyLocationId() != null ? model.getAcademyLocationId() : alId;
				// An applicant-portal id overrides the location for the alias cache. For example,
				// applicant 3 with loop location 7 gives cacheKeyId 3 but academyLocId 7.
				Long cacheKeyId = model.getApplicantportalsetupid() != null ? model.getApplicantportalsetupid() : academyLocId;

				// The guard keeps a null language code or alias out of the key, because the
				// eviction loop passes the split parts back as plain strings.
				if (langCode != null && formFieldInfo.getFormAliasName() != null) {
					dedupClearFormFieldCache.add(academyOrPortalKey(
							cacheKeyId, langCode, formFieldInfo.getFormAliasName()
					));
				}
				if (academyLocId != null && langCode != null) {
					dedupClearCacheWithoutScreenName.add(academyLocId + "|" + langCode);
				}
				if (academyLocId != null && formFieldInfo.getFormAliasName() != null) {
					dedupClearCacheWithoutLangCode.add(academyLocId + "|" + formFieldInfo.getFormAliasName());
				}
				if (academyLocId != null) {
					dedupClearCacheWithoutScreenLangCodeNullAlIds.add(academyLocId);
				}
			}
			// inner ALs loop end
		} // model loop end

		// 6) Bulk persist creates
		if (!toCreate.isEmpty()) formFieldDisplaySettingsDAO.createAll(toCreate);

		// 7) Bulk persist updates
		if (!toUpdate.isEmpty()) formFieldDisplaySettingsDAO.updateAll(toUpdate);

		// 8) Deduplicated cache eviction
		for (String key : dedupClearFormFieldCache) {
			// The limit of -1 keeps empty fields, so a leading empty id part survives the split
			// and is turned back into a null id.
			String[] parts = key.split("\\|", -1);
			Long id = parts[0].isEmpty() ? null : Long.valueOf(parts[0]);
			formFieldInfoDAO.clearFormFieldCache(id, parts[1], parts[2]);
		}
		for (String p : dedupClearCacheWithoutScreenName) {
			String[] parts = p.split("\\|", -1);
			// The key's first part is never empty here, because it was only added when
			// academyLocId was non-null.
			formFieldInfoDAO.clearCacheWithoutScreenName(Long.valueOf(parts[0]), parts[1]);
		}
		for (String p : dedupClearCacheWithoutLangCode) {
			String[] parts = p.split("\\|", -1);
			formFieldInfoDAO.clearCacheWithoutLangCode(Long.valueOf(parts[0]), parts[1]);
		}
		for (Long alId : dedupClearCacheWithoutScreenLangCodeNullAlIds) {
			formFieldInfoDAO.clearCacheWithoutScreenLangCodeNull(alId);
		}
	}

	/** Copy/merge help texts + labels for one translation row in memory. */
	private void upsertHelpTextTranslationForFds(
			FormFieldDisplaySettings fds,
			FormFieldInfoInputModel input,
			Map<Long, LanguagesSupported> langById
	) {
		// With a missing or inactive language the translations are left untouched, and the row is
		// still saved with its other values.
		if (input.getLanguageId() == null) return;
		LanguagesSupported ls = langById.get(input.getLanguageId());
		if (ls == null) return;

		// A missing set is created and attached to the row, so the new translation is reachable
		// from it.
		Set<FormFieldHelptextLangTranslation> set = fds.getFormFieldHelpTextLangTranslationSet();
		if (set == null){
			set = new HashSet<>();
			fds.setFormFieldHelpTextLangTranslationSet(set);
		}

		// Finds the translation for this language by language id. Only the first match is used if
		// the set holds several.
		FormFieldHelptextLangTranslation existing = set
				.stream()
				.filter(t -> t.getLanguagesSupported() != null && Objects.equals(t.getLanguagesSupported().getId(), ls.getId()))
				.findFirst()
				.orElse(null);

		// A new translation is linked both ways, to its row and to the language, before it is
		// added to the set.
		if (existing == null) {
			existing = new FormFieldHelptextLangTranslation();
			existing.setFormFieldDisplaySettings(fds);
			existing.setLanguagesSupported(ls);
			set.add(existing);
		}

		// Label and help text are overwritten on both the found and the new translation. Null
		// input values overwrite too.
		existing.setFormFieldLabel(input.getNewLabel());
		existing.setFormFieldHelpText(input.getHelpText());
	}

	/**
	 * Null ids concatenate as the text null, so rows with the same nulls in the same slots compare
	 * equal. For example, (null, 12, 3, null, null) gives null|12|3|null|null.
	 */
	private static String compositeKey(Long alId, Long formFieldId, Long applicantId, Long employeeJobPostingId, Long alumniId) {
		return alId + "|" + formFieldId + "|" + applicantId + "|" + employeeJobPostingId + "|" + alumniId;
	}
	/**
	 * A null id becomes an empty first part, which the eviction loop turns back into null.
	 */
	private static String academyOrPortalKey(Long academyOrPortalId, String lang, String alias) {
		return (academyOrPortalId == null ? "" : academyOrPortalId.toString()) + "|" + lang + "|" + alias;
	}

	/**
	 * A null list gives an empty map. Null entries and entries with null ids are dropped, and for
	 * a repeated id the first location is kept.
	 */
	public static Map<Long, AcademyLocation> getAcademyLocationMap(List<AcademyLocation> academyLocations) {
		return Optional.ofNullable(academyLocations).orElse(Collections.emptyList())
				.stream()
				.filter(Objects::nonNull)
				.filter(location -> location.getId() != null)
				.collect(Collectors.toMap(
						BaseEntity::getId,
						location -> location,
						(existing, replacement) -> existing
				));
	}

	/**
	 * Keeps list order and drops null entries and null ids. Duplicates are not removed.
	 */
	public static List<Long> getAcademyLocationIds(List<AcademyLocation> academyLocations) {
		return Optional.ofNullable(academyLocations).orElse(Collections.emptyList())
				.stream()
				.filter(Objects::nonNull)
				.map(BaseEntity::getId)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * Overwrites label and help text, then gives the translation a new LanguagesSupported object
	 * carrying only the id of the matching active language. If no active language matches, that
	 * object's id stays null.
	 */
	private void configureFormFieldHelptextLangTranslationExistigBean(
			FormFieldHelptextLangTranslation formFieldHelptextLangTranslation,
			FormFieldInfoInputModel formFieldInfoInputModel,List<LanguagesSupported> languagesSupportedlist) {
		formFieldHelptextLangTranslation.setFormFieldLabel(formFieldInfoInputModel.getNewLabel());
		formFieldHelptextLangTranslation.setFormFieldHelpText(formFieldInfoInputModel.getHelpText());
		LanguagesSupported languagesSupported = new LanguagesSupported();

		languagesSupportedlist.stream().forEach(action -> {
			if (action.getId().equals(formFieldInfoInputModel.getLanguageId())) {
				languagesSupported.setId(action.getId());
			}
		});


		formFieldHelptextLangTranslation.setLanguagesSupported(languagesSupported);
	}

	/**
	 * Replaces the row's whole translation set with a new set holding one translation for the
	 * input's language, then links that translation back to the row.
	 */
	private void configureFormFieldHelptextLangTranslationNewBean(
			FormFieldDisplaySettings formFieldDisplaySettings,
			FormFieldInfoInputModel formFieldInfoInputModel,List<LanguagesSupported> languagesSupportedlist) {
		FormFieldHelptextLangTranslation formFieldHelptextLangTranslation = new FormFieldHelptextLangTranslation();
		Set<FormFieldHelptextLangTranslation> set = new HashSet<FormFieldHelptextLangTranslation>();
		set.add(formFieldHelptextLangTranslation);
		formFieldDisplaySettings.setFormFieldHelpTextLangTranslationSet(set);
		
		this.configureFormFieldHelptextLangTranslationExistigBean(formFieldHelptextLangTranslation, formFieldInfoInputModel,languagesSupportedlist);
		formFieldHelptextLangTranslation.setFormFieldDisplaySettings(formFieldDisplaySettings);
		
	}


	/**
	 * For each input, the display row is loaded by its id, visibility is set, and the label and
	 * help text of every existing translation in the input's language are refreshed. No
	 * translation is added when that language is absent. Then the FormFieldInfo default value and
	 * all-locations flag are updated (not its default help text), and the four caches for the
	 * input's location are cleared.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public  String update(List<FormFieldInfoInputModel> formFieldInputModelList) {
		for (FormFieldInfoInputModel formFieldInfoInputModel : formFieldInputModelList) {

			FormFieldDisplaySettings formFieldDisplaySettings = null;
			
			// This object is not attached to the row's set. Below, it only supplies the language
			// whose code keys the cache clears.
			FormFieldHelptextLangTranslation formFieldHelptextLangTranslation = new FormFieldHelptextLangTranslation();

			formFieldHelptextLangTranslation.setFormFieldLabel(formFieldInfoInputModel.getNewLabel());
			formFieldHelptextLangTranslation.setFormFieldHelpText(formFieldInfoInputModel.getHelpText());
			LanguagesSupported languagesSupported = languagesSupportedDAO.findById(formFieldInfoInputModel.getLanguageId());
			
			formFieldHelptextLangTranslation.setLanguagesSupported(languagesSupported);
			
			formFieldDisplaySettings = formFieldDisplaySettingsDAO.loadEntity(formFieldInfoInputModel.getFormFieldDisplaySettingId());

			formFieldDisplaySettings.setIsVisible(formFieldInfoInputModel.getIsVisible());
			
			formFieldHelptextLangTranslation.setFormFieldDisplaySettings(formFieldDisplaySettings);

			if(formFieldDisplaySettings.getFormFieldHelpTextLangTranslationSet()!=null) {

				for (FormFieldHelptextLangTranslation languagesConfigured : formFieldDisplaySettings.getFormFieldHelpTextLangTranslationSet()) {

					if (languagesConfigured.getLanguagesSupported().getId().equals(formFieldInfoInputModel.getLanguageId())) {
						languagesConfigured.setFormFieldHelpText(formFieldInfoInputModel.getHelpText());
						languagesConfigured.setFormFieldLabel(formFieldInfoInputModel.getNewLabel());
					}
				}
			
			}
			
			// The update happens whether or not any translation matched.
			formFieldDisplaySettingsDAO.update(formFieldDisplaySettings);

			FormFieldInfo formFieldInfo = formFieldInfoDAO
					.findById(formFieldInfoInputModel.getFormFieldId());
			formFieldInfo.setDefaultValue(formFieldInfoInputModel.getDefaultValue());
			formFieldInfo.setWhetherForAllAcademyLocation(formFieldInfoInputModel.getWhetherForAllAcademyLocation());
			formFieldInfoDAO.update(formFieldInfo);

			formFieldInfoDAO.clearFormFieldCache(formFieldInfoInputModel.getAcademyLocationId(),
					formFieldHelptextLangTranslation.getLanguagesSupported().getLanguageCode(), formFieldInfo.getFormAliasName());
			formFieldInfoDAO.clearCacheWithoutScreenName(formFieldInfoInputModel.getAcademyLocationId(), formFieldHelptextLangTranslation.getLanguagesSupported().getLanguageCode());
			formFieldInfoDAO.clearCacheWithoutLangCode(formFieldInfoInputModel.getAcademyLocationId(), formFieldInfo.getFormAliasName());
			formFieldInfoDAO.clearCacheWithoutScreenLangCodeNull(formFieldInfoInputModel.getAcademyLocationId());

		}
		return "SUCCESS";
	}


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String copy(FormFieldInfoCopyModel formFieldInfoCopyModel) {
		// Source rows come from the source location for the named screens. Nothing found means
		// nothing is copied and SUCCESS is returned.
		List<FormFieldDisplaySettings> formFieldSettings = this.formFieldDisplaySettingsDAO.findByCriteria(
				formFieldInfoCopyModel.getFromAcademyLocationId(), formFieldInfoCopyModel.getScreenNames());
		if(formFieldSettings == null || formFieldSettings.size() == 0) {
			return "SUCCESS";
		}

		List<AcademyLocation> academyLocations = this.academyLocationDAO.findAll(formFieldInfoCopyModel.getToAcademyLocationId());
		Set<Long> alIds = new HashSet<Long>();
		for (AcademyLocation academyLocation : academyLocations) {
			alIds.add(academyLocation.getId());
		}
		// Targets that already have rows for these screens are collected here and removed from the
		// target list, so existing setups are never overwritten. For example, targets {1, 2, 3}
		// with location 2 already configured leave {1, 3}.
		List<FormFieldDisplaySettings> formFieldConfiguredSettings = this.formFieldDisplaySettingsDAO.findALWhoseDFRConfiguredForScreen(alIds, formFieldInfoCopyModel.getScreenNames());
		alIds = new HashSet<Long>();
		for (FormFieldDisplaySettings formFieldDisplaySetting : formFieldConfiguredSettings) {
			alIds.add(formFieldDisplaySetting.getAcademyLocation().getId());
		}
		ListIterator<AcademyLocation> acIterator = academyLocations.listIterator();
		while(acIterator.hasNext()) {
			AcademyLocation academyLocation = acIterator.next();
			if(alIds.contains(academyLocation.getId())) {
				acIterator.remove();
			}	
		}	
		// Each source row is cloned once per remaining target. For example, 3 source rows and 2
		// targets give 6 new rows.
		for (FormFieldDisplaySettings formFieldDisplaySettings : formFieldSettings) {
			for (AcademyLocation academyLocation : academyLocations) {
				// The id is cleared and the location reset so create persists a new row for the
				// target location.
				FormFieldDisplaySettings newSettings = DAOUtil.getCopyOfInstance(formFieldDisplaySettings);
				newSettings.setId(null);
				newSettings.setAcademyLocation(academyLocation);
				Set<FormFieldHelptextLangTranslation> newLangSettings = new HashSet<>();
				// Each translation is cloned with its id cleared and its back-reference set to the
				// new row. The new set then replaces the cloned row's set before it is saved.
				for (FormFieldHelptextLangTranslation fieldHelptextLangTranslation : newSettings.getFormFieldHelpTextLangTranslationSet()) {
					FormFieldHelptextLangTranslation newLangSetting = DAOUtil.getCopyOfInstance(fieldHelptextLangTranslation);
					newLangSetting.setId(null);
					newLangSetting.setFormFieldDisplaySettings(newSettings);
					newLangSetting.setFormFieldLabel(fieldHelptextLangTranslation.getFormFieldLabel());
					newLangSetting.setFormFieldHelpText(fieldHelptextLangTranslation.getFormFieldHelpText());
					newLangSetting.setLanguagesSupported(fieldHelptextLangTranslation.getLanguagesSupported());
					newLangSettings.add(newLangSetting);
					// A failure while clearing caches is logged and swallowed, so the copy still
					// finishes for this translation and for every later one.
					try {
						this.formFieldInfoDAO.clearFormFieldCache(
								academyLocation.getId(), 
								fieldHelptextLangTranslation.getLanguagesSupported().getLanguageCode(), 
								formFieldDisplaySettings.getFormFieldInfo().getFormAliasName());
						this.formFieldInfoDAO.clearCacheWithoutScreenName(academyLocation.getId(), fieldHelptextLangTranslation.getLanguagesSupported().getLanguageCode());
						this.formFieldInfoDAO.clearCacheWithoutLangCode(academyLocation.getId(), formFieldDisplaySettings.getFormFieldInfo().getFormAliasName());
						this.formFieldInfoDAO.clearCacheWithoutScreenLangCodeNull(academyLocation.getId());
					}catch (Exception e) {
						feesAndToolEventLogger.error("Parse Exception : {} ", e);
					}
					
				}
				newSettings.setFormFieldHelpTextLangTranslationSet(newLangSettings);
				this.formFieldDisplaySettingsDAO.create(newSettings);
			}

		}	
		return "SUCCESS";
	}


	/**
	 * Read-only pass-through. The name and excluded-id list go to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAllALExceptThese(String name, List<Long> academyLocationIds) {
		return formFieldDisplaySettingsDAO.findAllALExceptThese(name, academyLocationIds);
	}


}
