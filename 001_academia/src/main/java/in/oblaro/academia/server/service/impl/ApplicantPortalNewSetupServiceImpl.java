/*
 * Stores and reads the per-setup module configuration of the applicant portal, and assembles the
 * data that one portal screen needs. The list form of saveModuleConfiguration maps incoming web
 * objects to entities, creates or updates them as one batch, then reloads the setup's modules from
 * the DAO and maps them back in display order. findPortalModuleDFRWithDataRequirementScreenWise
 * combines form field info, custom fields, visible data requirements and guideline documents for
 * one setup and module, and caches the result. Both save methods clear that whole cache, so a
 * later read rebuilds it. The remaining methods delegate to the DAO inside Spring transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSDataRequirementSetup;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPortalModuleSetup;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantPortalNewSetupDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicantPortalModuleSetup;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;
import in.oblaro.academia.server.service.ApplicantPortalNewSetupService;
import in.oblaro.academia.server.service.CustomFieldConfigSetupService;
import in.oblaro.academia.server.service.DataRequirementSetupService;
import in.oblaro.academia.server.service.FormFieldInfoService;
import in.oblaro.academia.server.service.GuidelinesDocumentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantPortalNewSetupService")
public class ApplicantPortalNewSetupServiceImpl extends GenericServiceImpl<ApplicantPortalModuleSetup>
		implements ApplicantPortalNewSetupService {
	/**
	 * Module name, matched ignoring case, that moves its module to the front of the list returned
	 * after a save.
	 */
	private static final String PROGRAM_DETAILS = "Program Details";

	@Autowired
	@Qualifier("dataRequirementSetupService")
	private DataRequirementSetupService dataRequirementSetupService;

	@Autowired
	@Qualifier("customFieldConfigSetupService")
	private CustomFieldConfigSetupService customFieldConfigSetupService;

	@Autowired
	private FormFieldInfoService formFieldInfoService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private GuidelinesDocumentService guidelinesDocumentsService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private ApplicantPortalNewSetupDao applicantPortalNewSetupDAO;

	ApplicantPortalNewSetupServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantPortalModuleSetup, Long> getBaseDAO() {
		return applicantPortalNewSetupDAO;
	}

	/**
	 * Delegates the update for one module setup id to the DAO. Clearing every entry of the
	 * applicantPortalModuleSetup cache keeps cached screen data from outliving the change.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@CacheEvict(value = "applicantPortalModuleSetup", allEntries = true)
	public List<ApplicantPortalModuleSetup> saveModuleConfiguration(Long moduleSetupId) {
		return applicantPortalNewSetupDAO.updateApplicantModuleSetup(moduleSetupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleData(Long applicantPortalSetupId) {
		return applicantPortalNewSetupDAO.findApplicantPortalSetupModuleData(applicantPortalSetupId);
	}

	/**
	 * Looks modules up by program-batch-seat configuration id rather than by setup id. The DAO
	 * result is returned without any further filtering here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleVisibleData(
			Long programBatchSeatConfigurationId) {
		return applicantPortalNewSetupDAO.findApplicantPortalSetupModuleVisibleData(programBatchSeatConfigurationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantPortalModuleSetup findApplicantPortalModuleByModuleId(Long moduleId) {
		return applicantPortalNewSetupDAO.findApplicantPortalModuleByModuleId(moduleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantPortalModules findModuleDetailByModuleCode(String moduleCode) {
		return applicantPortalNewSetupDAO.findModuleDetailByModuleCode(moduleCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findDefaultModuleDetailByModuleCodes(List<String> moduleCodeList) {
		return applicantPortalNewSetupDAO.findDefaultModuleDetailByModuleCodes(moduleCodeList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findSetupIdByPBSId(Long programBatchSeatConfigurationId) {
		return applicantPortalNewSetupDAO.findSetupIdByPBSId(programBatchSeatConfigurationId);
	}

	/**
	 * Persists a whole module configuration and returns the setup's reordered module list. The
	 * input must be non-empty, because its first element decides between update and create and
	 * also gives the setup to reload. An empty list makes get(0) throw IndexOutOfBoundsException.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@CacheEvict(value = "applicantPortalModuleSetup", allEntries = true)
	public List<WSApplicantPortalModuleSetup> saveModuleConfiguration(
			List<WSApplicantPortalModuleSetup> wsApplicantPortalNewSetup) {
		WSApplicantPortalModuleSetup paymentModule = null;
		List<ApplicantPortalModuleSetup> moduleConfiguration = new ArrayList<>();
		for (WSApplicantPortalModuleSetup wsApplicantPortalModuleSetup : wsApplicantPortalNewSetup) {
			ApplicantPortalModuleSetup applicantPortalNewSetup = mapper.map(wsApplicantPortalModuleSetup,
					ApplicantPortalModuleSetup.class);
			moduleConfiguration.add(applicantPortalNewSetup);
		}
		// The first element's id decides for the whole batch. If it is set, every entry goes
		// through updateAll; otherwise every entry goes through createAll. A list that mixes saved
		// and new entries is therefore handled as its first entry is.
		if (moduleConfiguration.get(0).getId() != null) {
			updateAll(moduleConfiguration);
		} else {
			createAll(moduleConfiguration);
		}
		// Reloads from the DAO instead of returning the mapped input, so the result reflects what
		// the DAO holds for the setup, not only the entries passed in. The setup id comes from the
		// first element, so all entries are expected to share one setup.
		List<ApplicantPortalModuleSetup> setupModuleList = findApplicantPortalSetupModuleData(
				moduleConfiguration.get(0).getApplicantPortalSetup().getId());
		List<WSApplicantPortalModuleSetup> wsApplicantPortalNewSetupList = new ArrayList<>();
		// Program Details is placed first and the payment module last
		for (ApplicantPortalModuleSetup applicantPortalNewSetup : setupModuleList) {
			WSApplicantPortalModuleSetup wsApplicantPortalSetup = mapper.map(applicantPortalNewSetup,
					WSApplicantPortalModuleSetup.class);
			// The module's name, id, form alias, table name and code, along with the setup id, are
			// copied explicitly from the linked module and setup entities onto the mapped object.
			wsApplicantPortalSetup.setModuleName(applicantPortalNewSetup.getApplicantPortalModules().getModuleName());
			wsApplicantPortalSetup
					.setApplicantPortalModuleId(applicantPortalNewSetup.getApplicantPortalModules().getId());
			wsApplicantPortalSetup
					.setApplicantPortalSetupId(applicantPortalNewSetup.getApplicantPortalSetup().getId());
			wsApplicantPortalSetup
					.setFormAliasName(applicantPortalNewSetup.getApplicantPortalModules().getFormAliasName());
			wsApplicantPortalSetup.setTableName(applicantPortalNewSetup.getApplicantPortalModules().getTableName());
			wsApplicantPortalSetup.setModuleCode(applicantPortalNewSetup.getApplicantPortalModules().getModuleCode());
			// Example: if the DAO returns [A, Program Details, payment, B], Program Details is
			// inserted at index 0. The payment module is held aside and appended after the loop,
			// giving [Program Details, A, B, payment]. A later Program Details match goes in ahead
			// of an earlier one, and a later payment match replaces the one held.
			if ((wsApplicantPortalSetup.getModuleName() != null)
					&& wsApplicantPortalSetup.getModuleName().equalsIgnoreCase(PROGRAM_DETAILS)) {
				wsApplicantPortalNewSetupList.add(0, wsApplicantPortalSetup);
			} else if ((wsApplicantPortalSetup.getModuleCode() != null)
					&& wsApplicantPortalSetup.getModuleCode().equals("STEP10_DECLARATION_N_PAYMENTS")) {
				paymentModule = wsApplicantPortalSetup;
			} else {
				wsApplicantPortalNewSetupList.add(wsApplicantPortalSetup);
			}
		}
		if (paymentModule != null) {
			wsApplicantPortalNewSetupList.add(paymentModule);
		}
		return wsApplicantPortalNewSetupList;
	}

	/**
	 * Results are cached under a key built from both ids; for example, setupId 5 and moduleId 12
	 * give 'applicantPortalModuleSetup_dfr_:5:12'. When either id is null the method runs
	 * uncached. Entries stay until a saveModuleConfiguration call evicts the whole cache.
	 */
	@Override
	@Cacheable(value = "applicantPortalModuleSetup", key = "'applicantPortalModuleSetup_dfr_:' + #setupId + ':' + #moduleId", condition = "#setupId != null && #moduleId!=null")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSApplicantPortalModuleSetup findPortalModuleDFRWithDataRequirementScreenWise(Long setupId, Long moduleId) {
		List<WSDataRequirementSetup> wsDataRequirement = null;
		WSApplicantPortalModuleSetup wsApplicantPortalNewSetup = new WSApplicantPortalModuleSetup();
		// The module setup is found by moduleId alone. Its linked module's form alias selects
		// which form field info is loaded for setupId.
		ApplicantPortalModuleSetup setupModule = findApplicantPortalModuleByModuleId(moduleId);

		wsApplicantPortalNewSetup.setFormFieldInfoModel(formFieldInfoService.getAllPortalSetupData(
				setupModule.getApplicantPortalModules().getFormAliasName(), "Create, Edit, and View", setupId));
		wsApplicantPortalNewSetup
				.setCustomFieldConfigSetup(customFieldConfigSetupService.findAllCustomFieldBYSetupIdAndModuleIdForPortal(
						setupId, moduleId));

		List<GuidelinesDocumentModel> guidelinesDocumentList = guidelinesDocumentsService
				.findAllGuidelinesDocuments(setupId, moduleId);
		// Document ids are collected into a set, so each referenced document is fetched once in a
		// single findAll call and then indexed by id.
		Set<Long> documentIds = guidelinesDocumentList.stream().map(GuidelinesDocumentModel::getDocumentId)
				.collect(Collectors.toSet());
		List<Document> documentList = documentService.findAll(documentIds);
		Map<Long, Document> documentMap = documentList.stream()
				.collect(Collectors.toMap(BaseEntity::getId, Function.identity(), (n, e) -> e));
		wsDataRequirement = new ArrayList<>();
		List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService
				.findAllDataRequireBYSetupIdAndModuleId(setupId, moduleId, null, null);
		for (DataRequirementSetup dataRequirementSetup : dataRequirementSetupList) {
			// Only data requirements whose isVisible is exactly Boolean.TRUE are returned; false
			// and null are both dropped.
			if (Boolean.TRUE.equals(dataRequirementSetup.getIsVisible())) {
				WSDataRequirementSetup wsDataRequirementSetup = mapper.map(dataRequirementSetup,
						WSDataRequirementSetup.class);
				// displayName is overwritten by each block that applies, in the order
				// relationship, exam passed, competitive exam, related person address, so the last
				// one that applies wins. For example, a requirement with both an exam passed and a
				// competitive exam shows the competitive exam's value.
				if (wsDataRequirementSetup.getParentGuardianCode() != null) {
					// The stored code is replaced by the enum's canonical code name, with its
					// display text and value filled in alongside.
					Relationship relationship = Relationship.fromCodeName(dataRequirementSetup.getParentGuardianCode());
					wsDataRequirementSetup.setParentGuardianDisplay(relationship.getDisplayValue());
					wsDataRequirementSetup.setParentGuardianCode(relationship.getCodeName());
					wsDataRequirementSetup.setParentGuardianValue(relationship.getCodeValue());
					wsDataRequirementSetup.setDisplayName(relationship.getCodeValue());
				}
				if (dataRequirementSetup.getExamPassed() != null) {
					wsDataRequirementSetup
							.setExamPassed(mapper.map(dataRequirementSetup.getExamPassed(), WSNameValue.class));
					// Copies the exam's other-language value into the mapped object's
					// displayOtherLanguage; it stays unset when the entity has none.
					if (null != dataRequirementSetup.getExamPassed().getValueInOtherLanguage()) {
						wsDataRequirementSetup.getExamPassed().setDisplayOtherLanguage(
								dataRequirementSetup.getExamPassed().getValueInOtherLanguage());
					}
					wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getExamPassed().getValue());
				}
				if (dataRequirementSetup.getCompetitiveExam() != null) {
					wsDataRequirementSetup.setCompetitiveExam(
							mapper.map(dataRequirementSetup.getCompetitiveExam(), WSNameValue.class));
					wsDataRequirementSetup.setDisplayName(wsDataRequirementSetup.getCompetitiveExam().getValue());
				}
				if (wsDataRequirementSetup.getRelatedPersonAddressCode() != null) {
					RelatedPersonAddressEnum relatedPerson = RelatedPersonAddressEnum
							.fromCodeName(dataRequirementSetup.getRelatedPersonAddressCode());
					// An unrecognised address code leaves the mapped code as it was and sets no
					// display, value or display name from it.
					if (relatedPerson != null) {
						wsDataRequirementSetup.setRelatedPersonAddressDisplay(relatedPerson.getDisplayValue());
						wsDataRequirementSetup.setRelatedPersonAddressCode(relatedPerson.getCodeName());
						wsDataRequirementSetup.setRelatedPersonAddressValue(relatedPerson.getCodeValue());
						wsDataRequirementSetup.setDisplayName(relatedPerson.getCodeValue());
					}
				}
				// Each visible requirement gets its own new list built from the same guideline
				// documents of this setup and module, so every requirement carries the full set.
				List<WSEncryptedDocument> documents = new ArrayList<>();
				if (CollectionUtils.isNotEmpty(guidelinesDocumentList)) {
					for (GuidelinesDocumentModel model : guidelinesDocumentList) {
						WSEncryptedDocument document = new WSEncryptedDocument();
						// Guidelines without a document id are skipped. The id is sent encrypted
						// through DAOUtil.encryptData, and the path is set only when the document
						// was found in the fetched map.
						if (model.getDocumentId() != null) {
							Document doc = documentMap.getOrDefault(model.getDocumentId(),
									null);
							document.setId(DAOUtil.encryptData(model.getDocumentId()));
							document.setName(model.getDocumentName());
							document.setSubmissionDate(model.getSubmissionDate());
							if (doc != null) {
								document.setPath(doc.getPath());
							}

							documents.add(document);
						}
					}
				}
				wsDataRequirementSetup.setDocuments(documents);
				wsDataRequirement.add(wsDataRequirementSetup);
			}
		}
		// When no requirement is visible, an empty list is set here, not null.
		wsApplicantPortalNewSetup.setDataRequirementSetup(wsDataRequirement);
		return wsApplicantPortalNewSetup;
	}

}
