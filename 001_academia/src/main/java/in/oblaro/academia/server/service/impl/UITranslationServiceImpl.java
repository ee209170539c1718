/*
 * Serves UI translation records by passing each call to an injected DAO inside a Spring
 * transaction, adding caching and status-label lookup on top. Read methods run in read-only
 * transactions. findTranslationsByKey results are cached in "uiTranslationCache", and each write
 * method (create, createAll, update, updateAll, updateEntities) clears that whole cache, so later
 * reads go back to the DAO. getLanguages is cached separately in "supportedLanguagesCache", which
 * no method here evicts. The status methods look up the customer-defined label for each status
 * code under object name "ADMISSION", falling back to the enum's code value, either to build a
 * code-to-label map or to turn an uploaded label back into its enum constant.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUITranslation;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UITranslationDAO;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.service.UITranslationService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("uITranslationService")
public class UITranslationServiceImpl extends GenericServiceImpl<UITranslation> implements UITranslationService {

	/**
	 * Injected by bean name "uITranslationDAO" rather than by type alone, and also handed to the
	 * generic base class through getBaseDAO.
	 */
	@Autowired
	@Qualifier("uITranslationDAO")
	private UITranslationDAO uITranslationDAO;

	UITranslationServiceImpl() {
		super();
	}

	/**
	 * Gives GenericServiceImpl the same DAO instance that the methods below use, so both work on
	 * the same store.
	 */
	@Override
	public GenericDAO<UITranslation, Long> getBaseDAO() {
		return uITranslationDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<UITranslation> gridData(DataListCriteria dataListCriteria, List<String> objectNames, String qry,
			Boolean isForCbGrid) {
		return uITranslationDAO.gridData(dataListCriteria, objectNames, qry, isForCbGrid);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSUITranslation> getObjectNameList() {
		return uITranslationDAO.getObjectNameList();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<UITranslation> getFindAllByObjectName(String objectName) {
		return uITranslationDAO.getFindAllByObjectName(objectName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public UITranslation findByCriteria(String objectName, String keyName) {
		return uITranslationDAO.findByCriteria(objectName, keyName);
	}

	/**
	 * With no parameters and no key expression, Spring caches a single list under its default
	 * empty key, which stays until evicted outside this class.
	 */
	@Override
	@Cacheable("supportedLanguagesCache")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MultiLanguage> getLanguages() {
		return uITranslationDAO.getLanguages();
	}

	/**
	 * Clears every entry because a bulk change can touch translations held under any cached key
	 * list.
	 */
	@Override
	@CacheEvict(value = "uiTranslationCache", allEntries = true)
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateEntities(List<WSUITranslation> list) {
		uITranslationDAO.updateEntities(list);
	}

	/**
	 * The key is the MD5 hex of the key list's toString, the language and the portal key joined by
	 * ':', for example "[A, B]:en:p". Key order matters, so [B, A] with the same language and
	 * portal is stored as a separate entry.
	 */
	@Override
	@Cacheable(
			value = "uiTranslationCache",
			key = "T(org.springframework.util.DigestUtils)"
					+ ".md5DigestAsHex((#result?.toString() + ':' + #language + ':' + #portalKey).bytes)")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<UITranslation> findTranslationsByKey(List<String> result, String language, String portalKey) {
		return uITranslationDAO.findTranslationsByKey(result, language, portalKey);
	}

	/**
	 * Clears all entries rather than one, because cache keys are hashes of whole key lists and
	 * can't be traced back to a single changed record.
	 */
	@Override
	@CacheEvict(value = "uiTranslationCache", allEntries = true)
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(UITranslation uITranslation) {
		return uITranslationDAO.create(uITranslation);
	}

	@Override
	@CacheEvict(value = "uiTranslationCache", allEntries = true)
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAll(List<UITranslation> uITranslations) {
		uITranslationDAO.createAll(uITranslations);

	}

	@Override
	@CacheEvict(value = "uiTranslationCache", allEntries = true)
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public UITranslation update(UITranslation uITranslation) {
		return uITranslationDAO.update(uITranslation);
	}

	@Override
	@CacheEvict(value = "uiTranslationCache", allEntries = true)
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateAll(List<UITranslation> uITranslations) {
        uITranslationDAO.updateAll(uITranslations);
	}

	/**
	 * Runs one DAO query per status in the list. An empty list gives an empty map, and a repeated
	 * status just writes the same entry again.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, String> getTranslationsForEnumList(List<ApplicationStatus> enums) {
		Map<String, String> map = new HashMap<>();
		for (ApplicationStatus status : enums) {
			List<String> objectNames = Collections.singletonList("ADMISSION");
			List<UITranslation> translations = uITranslationDAO.getStatusTranslationByObject(objectNames, status.getCodeName());

			String translatedValue;
			// Only the first row returned is used, and a blank or whitespace-only customer value
			// counts as no translation.
			if (translations != null && !translations.isEmpty()
					&& StringUtils.isNotBlank(translations.get(0).getCustomerDefineValue())) {
				translatedValue = translations.get(0).getCustomerDefineValue();
			} else {
				translatedValue = status.getCodeValue();
			}
			// Keyed by code name, so for example a status whose customer label is "Accepted" maps
			// its code name to "Accepted" rather than to its code value.
			map.put(status.getCodeName(), translatedValue);
		}
		return map;
	}

	/**
	 * Matching ignores case and surrounding spaces, and tries constants in declaration order,
	 * returning the first match. An uploaded " accepted " becomes "ACCEPTED" and matches a
	 * constant whose customer label is "Accepted", and also one whose code value is "Accepted". A
	 * null uploadedValue fails at trim().
	 */
	@Override
	public ApplicationStatus mapTranslatedValueToApplicationStatusEnum(
			String uploadedValue,
			Class<ApplicationStatus> enumClass) {

		String normalizedUploadedValue = uploadedValue.trim().toUpperCase();

		for (ApplicationStatus status : enumClass.getEnumConstants()) {

			String codeValue = status.getCodeValue().trim().toUpperCase();
			List<String> objectNames = Collections.singletonList("ADMISSION");
			List<UITranslation> translations =
					uITranslationDAO.getStatusTranslationByObject(objectNames, status.getCodeName());

			// When there is no usable translation this falls back to codeValue, so both checks
			// below compare the same string.
			String translated = (translations != null && !translations.isEmpty()
					&& StringUtils.isNotBlank(translations.get(0).getCustomerDefineValue()))
					? translations.get(0).getCustomerDefineValue().trim().toUpperCase()
					: codeValue;

			if (translated.equals(normalizedUploadedValue) || codeValue.equals(normalizedUploadedValue)) {
				return status;
			}
		}

		// Reached only after every constant has been tried, and reports the raw uploaded text, not
		// the normalised form.
		throw new IllegalArgumentException("Invalid value: " + uploadedValue);
	}
        /**
         * Same matching as the ApplicationStatus version, including the lookup under "ADMISSION"
         * by each constant's code name. It runs one DAO query per constant until a match is found.
         */
        @Override
       public ApplicationProgramStatus mapTranslatedValueToApplicationProgramStatusEnum(
               String uploadedValue,
               Class<ApplicationProgramStatus> enumClass) {

           String normalizedUploadedValue = uploadedValue.trim().toUpperCase();

           for (ApplicationProgramStatus status : enumClass.getEnumConstants()) {

               String codeValue = status.getCodeValue().trim().toUpperCase();
               List<String> objectNames = Collections.singletonList("ADMISSION");
               List<UITranslation> translations =
                       uITranslationDAO.getStatusTranslationByObject(objectNames, status.getCodeName());

               String translated = (translations != null && !translations.isEmpty()
                       && StringUtils.isNotBlank(translations.get(0).getCustomerDefineValue()))
                       ? translations.get(0).getCustomerDefineValue().trim().toUpperCase()
                       : codeValue;

               if (translated.equals(normalizedUploadedValue) || codeValue.equals(normalizedUploadedValue)) {
                   return status;
               }
           }

           throw new IllegalArgumentException("Invalid value: " + uploadedValue);
       }
}
