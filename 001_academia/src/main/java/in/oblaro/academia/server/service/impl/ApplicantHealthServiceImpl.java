/*
 * Builds applicant health entities from their web-service form, and deletes stored health records
 * together with their document files and Document rows. The create and update methods map a
 * WSApplicantHealth through Dozer and upload each attached encrypted document through
 * DocumentResource. They also wrap URL-only documents in their own link entities. They rebuild the
 * medical condition, medication, allergy and learning difficulty sets so each element refers to a
 * DropDown by id and back to the parent, and they return null after logging any exception.
 * deleteAll removes records named in an id string, then their files under the base and temp
 * directories and their Document rows, while the finders pass straight through to
 * ApplicantHealthDAO in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHealth;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.server.dao.ApplicantHealthDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.ApplicantHealth;
import in.oblaro.academia.server.entity.ApplicantHealthAllergies;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;
import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;
import in.oblaro.academia.server.entity.ApplicantHealthMedication;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantHealthAllergiesService;
import in.oblaro.academia.server.service.ApplicantHealthDocumentService;
import in.oblaro.academia.server.service.ApplicantHealthDocumentUrlService;
import in.oblaro.academia.server.service.ApplicantHealthLearningDifficultiesService;
import in.oblaro.academia.server.service.ApplicantHealthMedicalConditionService;
import in.oblaro.academia.server.service.ApplicantHealthMedicationService;
import in.oblaro.academia.server.service.ApplicantHealthService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered by Spring under the name applicantHealthService; the generic operations inherited
 * from GenericServiceImpl work on ApplicantHealth through the DAO that getBaseDAO returns.
 */
@Service("applicantHealthService")
public class ApplicantHealthServiceImpl extends GenericServiceImpl<ApplicantHealth> implements ApplicantHealthService {

	/**
	 * Picked by bean name; it backs the generic operations via getBaseDAO as well as the
	 * health-specific queries and the record delete in deleteAll.
	 */
	@Autowired
	@Qualifier("applicantHealthDAO")
	private ApplicantHealthDAO applicantHealthDAO;

	/**
	 * Used both for the whole request-to-entity mapping and to turn each WSEncryptedDocument into
	 * a WSDocument before it is stored.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Stores an uploaded document and returns the id that the new Document entity is given; called
	 * for every attachment that is not reused from an existing link.
	 */
	@Autowired
	private DocumentResource documentResource;

	/**
	 * Queried on update to find the document links already stored for a record, so resubmitted
	 * ones are reused rather than uploaded again.
	 */
	@Autowired
	private ApplicantHealthDocumentService applicantHealthDocumentService;

	/**
	 * Queried on update to find the URL links already stored for a record, so resubmitted ones are
	 * kept as they are.
	 */
	@Autowired
	private ApplicantHealthDocumentUrlService applicantHealthDocumentUrlService;

	/**
	 * These four child services give the ids of a record's existing rows for each list and delete
	 * them one by one during an update.
	 */
	@Autowired
	private ApplicantHealthMedicalConditionService applicantHealthMedicalConditionService;

	@Autowired
	private ApplicantHealthMedicationService applicantHealthMedicationService;

	@Autowired
	private ApplicantHealthAllergiesService applicantHealthAllergiesService;

	@Autowired
	private ApplicantHealthLearningDifficultiesService applicantHealthLearningDifficultiesService;

	/**
	 * Checks for and removes stored document files when records are deleted.
	 */
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root directory of stored document files; each Document path is appended to it after the
	 * platform separator.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Second directory in which deleteAll looks for a copy of each document file under the same
	 * relative path.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Loads and removes Document rows once their files have been handled.
	 */
	@Autowired
	private DocumentDAO documentDAO;

	/**
	 * Package-private no-argument constructor; every dependency is field-injected by Spring.
	 */
	ApplicantHealthServiceImpl() {
	}

	/**
	 * Supplies the DAO that GenericServiceImpl uses for its generic operations; deleteAll also
	 * reloads records through it.
	 */
	@Override
	public GenericDAO<ApplicantHealth, Long> getBaseDAO() {
		return applicantHealthDAO;
	}

	/**
	 * Receives the errors that the create and update methods catch before returning null.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ApplicantHealthServiceImpl.class);

	/**
	 * Assembles a new ApplicantHealth from the request without persisting the record in this
	 * method; only the attachments are stored, through DocumentResource, while it is built. The
	 * mapped child sets are read first because the setters further down replace them with freshly
	 * built ones.
	 */
	@Override
	public ApplicantHealth createApplicantHelthDetails(WSApplicantHealth wsApplicantHealth) {
		ApplicantHealth applicantHealth = MappingUtil.includeCustomData(mapper, wsApplicantHealth,
				ApplicantHealth.class);
		// The links collected here replace whatever the mapper put in the entity's document set.
		Set<ApplicantHealthDocument> applicantHealthDocumentList = new HashSet<>();
		Set<ApplicantHealthMedicalCondition> medicalCondition = applicantHealth.getMedicalConditions();
		Set<ApplicantHealthMedication> medication = applicantHealth.getMedication();
		Set<ApplicantHealthAllergies> allergies = applicantHealth.getAllergies();
		Set<ApplicantHealthLearningDifficulties> learningDifficulties = applicantHealth.getLearningDifficulties();
		try {
			// Uploaded attachments and URL-only attachments arrive as two lists of the same type;
			// a null list simply yields an empty set.
			List<WSEncryptedDocument> documents = wsApplicantHealth.getApplicantHealthDocument();
			List<WSEncryptedDocument> documentsUrl = wsApplicantHealth.getApplicantHealthDocumentUrl();
			if (documents != null) {
				for (WSEncryptedDocument wsDocument : documents) {

					// Only a submission time and the id returned by DocumentResource are set on
					// this Document; nothing else from the request is copied onto it here.
					Document document = new Document();
					document.setSubmissionDate(new Date());

					// The encrypted form is mapped onto WSDocument so DocumentResource can store
					// it, and the returned id ties the Document to what was stored.
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
					document.setId(documentResource.create(wsDocumentDemo));

					ApplicantHealthDocument applicantHealthDoc = new ApplicantHealthDocument();

					applicantHealthDoc.setDocument(document);
					applicantHealthDoc.setApplicantHealth(applicantHealth);

					applicantHealthDocumentList.add(applicantHealthDoc);
				}
			}

			// URL entries are not uploaded: only their name, path and a modification time are
			// kept, each linked back to the parent.
			Set<ApplicantHealthDocumentUrl> applicantHealthDocumentListUrl = new HashSet<>();
			if (documentsUrl != null) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantHealthDocumentUrl applicantHealthDocUrl = new ApplicantHealthDocumentUrl();

					applicantHealthDocUrl.setDocumentName(wsDocumentUrl.getName());
					applicantHealthDocUrl.setDocumentUrl(wsDocumentUrl.getPath());
					applicantHealthDocUrl.setApplicantHealth(applicantHealth);
					applicantHealthDocUrl.setDocumentModiDate(new Date());
					applicantHealthDocumentListUrl.add(applicantHealthDocUrl);
				}
			}

			applicantHealth.setApplicantHealthDocument(applicantHealthDocumentList);
			applicantHealth.setApplicantHealthDocumentUrl(applicantHealthDocumentListUrl);
			// Each incoming child contributes only its id, which is taken as the id of a DropDown
			// option; a fresh child is built holding a DropDown with just that id plus the
			// back-reference to the parent. For example, a mapped medical condition with id 7
			// becomes a new ApplicantHealthMedicalCondition pointing at DropDown 7, with no id of
			// its own.
			Set<ApplicantHealthMedicalCondition> medicalConditionsSet = new HashSet<>();
			/************ start medical condition details******************/
			if (medicalCondition != null && !medicalCondition.isEmpty()) {
				for (ApplicantHealthMedicalCondition medicalCon : medicalCondition) {
					ApplicantHealthMedicalCondition mCondition = new ApplicantHealthMedicalCondition();
					DropDown medicalConditionDD = new DropDown();
					medicalConditionDD.setId(medicalCon.getId());
					mCondition.setMedicalCondition(medicalConditionDD);
					mCondition.setApplicantHealth(applicantHealth);
					medicalConditionsSet.add(mCondition);
				}
			}
			/************ end medical condition details ******************/
			/************ start medication details******************/
			Set<ApplicantHealthMedication> medicationSet = new HashSet<>();
			// Medication ids become DropDown references the same way, e.g. id 3 gives a new
			// ApplicantHealthMedication for DropDown 3; a null or empty set leaves an empty set.
			if (medication != null && !medication.isEmpty()) {
				for (ApplicantHealthMedication mediCation : medication) {
					ApplicantHealthMedication healthMedication = new ApplicantHealthMedication();
					DropDown medicationDD = new DropDown();
					medicationDD.setId(mediCation.getId());
					healthMedication.setMedication(medicationDD);
					healthMedication.setApplicantHealth(applicantHealth);
					medicationSet.add(healthMedication);
				}
			}
			/************ end medication details ******************/

			/************ start allergies details******************/
			Set<ApplicantHealthAllergies> allergiesSet = new HashSet<>();
			// Allergies follow the same id-to-DropDown rebuild.
			if (allergies != null && !allergies.isEmpty()) {
				for (ApplicantHealthAllergies allergie : allergies) {
					ApplicantHealthAllergies healthAllergies = new ApplicantHealthAllergies();
					DropDown allergiesDD = new DropDown();
					allergiesDD.setId(allergie.getId());
					healthAllergies.setAllergies(allergiesDD);
					healthAllergies.setApplicantHealth(applicantHealth);
					allergiesSet.add(healthAllergies);
				}
			}
			/************ end allergies details******************/
			/************ start learningDifficulties details******************/
			Set<ApplicantHealthLearningDifficulties> learningDifficultiesSet = new HashSet<>();
			// Learning difficulties follow the same id-to-DropDown rebuild.
			if (learningDifficulties != null && !learningDifficulties.isEmpty()) {
				for (ApplicantHealthLearningDifficulties learningDifficulty : learningDifficulties) {
					ApplicantHealthLearningDifficulties healthLearningDifficulties = new ApplicantHealthLearningDifficulties();
					DropDown learningDifficultiesDD = new DropDown();
					learningDifficultiesDD.setId(learningDifficulty.getId());
					healthLearningDifficulties.setLearningDifficulties(learningDifficultiesDD);
					healthLearningDifficulties.setApplicantHealth(applicantHealth);
					learningDifficultiesSet.add(healthLearningDifficulties);
				}
			}
			/************ end learningDifficulties details ******************/
			applicantHealth.setMedicalConditions(medicalConditionsSet);
			// Because the catch returns null, a failure anywhere above never hands back a partly
			// rebuilt entity.
			applicantHealth.setMedication(medicationSet);
			applicantHealth.setAllergies(allergiesSet);
			applicantHealth.setLearningDifficulties(learningDifficultiesSet);
			return applicantHealth;
		} catch (Exception e) {
			// Callers learn of the failure only through the null returned below.
			LOGGER.error("This is an ERROR log from ApplicantHealthServiceImpl - createApplicantHelthDetails()", e);
		}
		return null;
	}

	/**
	 * Rebuilds a health record from the request, reusing document links already stored for its id
	 * and replacing all four DropDown-backed child lists. The caller's applicantHealthDocumentMap
	 * is filled with the record's current document links, and entries are removed as the request
	 * names them again, so on a successful return it is left holding the stored links that were
	 * not resubmitted.
	 */
	@Override
	public ApplicantHealth updateApplicantHelthDetails(WSApplicantHealth wsApplicantHealth,
			Map<Long, ApplicantHealthDocument> applicantHealthDocumentMap) {
		ApplicantHealth applicantHealth = MappingUtil.includeCustomData(mapper, wsApplicantHealth,
				ApplicantHealth.class);
		try {
			Set<ApplicantHealthDocument> applicantHealthDocuments = new HashSet<>();
			Set<ApplicantHealthDocumentUrl> applicantHealthUrlDocuments = new HashSet<>();
			Map<Long, ApplicantHealthDocumentUrl> applicantHealthUrlDocumentMap = new HashMap<>();

			// Stored links are keyed by their own id; put replaces any entry the caller had under
			// the same id, and the previous value it returns is not used.
			List<ApplicantHealthDocument> docs = applicantHealthDocumentService
					.findApplicantHealthDocumentByHealthId(wsApplicantHealth.getId(), null);
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					ApplicantHealthDocument document = applicantHealthDocumentMap.put(doc.getId(), doc);
				});
			}

			// URL links go into a map local to this call, so unlike the document map nothing is
			// removed from it and the caller never sees it.
			List<ApplicantHealthDocumentUrl> urls = applicantHealthDocumentUrlService
					.findApplicantHealthDocumentUrlByHealthId(wsApplicantHealth.getId(), null);
			if (CollectionUtils.isNotEmpty(urls)) {
				urls.forEach(url -> {
					ApplicantHealthDocumentUrl url1 = applicantHealthUrlDocumentMap.put(url.getId(), url);
				});
			}

			List<WSEncryptedDocument> documents = wsApplicantHealth.getApplicantHealthDocument();
			// All ids are parsed before any upload, so a non-numeric id fails the request before
			// any document is stored.
			parseIds(documents);
			parseIds(wsApplicantHealth.getApplicantHealthDocumentUrl());
			// A document whose id matches a stored link reuses that link and its Document without
			// uploading; for example id "12" with link 12 stored reuses it and drops 12 from the
			// map. A null or unknown id is treated as new and uploaded as in the create method.
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					ApplicantHealthDocument applicantHealthDocument = new ApplicantHealthDocument();
					if (wsDocument.getId() != null
							&& applicantHealthDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
						applicantHealthDocument = applicantHealthDocumentMap.get(Long.parseLong(wsDocument.getId()));
						applicantHealthDocumentMap.remove(Long.parseLong(wsDocument.getId()));
					} else {
						Document document = new Document();
						document.setSubmissionDate(new Date());

						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));

						applicantHealthDocument.setDocument(document);
					}
					// Reused and new links alike are pointed at the freshly mapped parent
					// instance.
					applicantHealthDocument.setApplicantHealth(applicantHealth);
					applicantHealthDocuments.add(applicantHealthDocument);
				}
			}

			List<WSEncryptedDocument> documentsUrl = wsApplicantHealth.getApplicantHealthDocumentUrl();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					ApplicantHealthDocumentUrl applicantHealthDocument = new ApplicantHealthDocumentUrl();
					// A URL entry with a known id keeps the stored link unchanged, even if the
					// request carries a different name or path; only new entries take name, path
					// and time from the request.
					if (wsDocumentUrl.getId() != null
							&& applicantHealthUrlDocumentMap.containsKey(Long.parseLong(wsDocumentUrl.getId()))) {
						applicantHealthDocument = applicantHealthUrlDocumentMap
								.get(Long.parseLong(wsDocumentUrl.getId()));
					} else {

						applicantHealthDocument.setDocumentName(wsDocumentUrl.getName());
						applicantHealthDocument.setDocumentUrl(wsDocumentUrl.getPath());
						applicantHealthDocument.setDocumentModiDate(new Date());
					}
					applicantHealthDocument.setApplicantHealth(applicantHealth);
					applicantHealthUrlDocuments.add(applicantHealthDocument);
				}
			}
			// Stored documents absent from the request are left out of the new set and remain only
			// in applicantHealthDocumentMap.
			applicantHealth.setApplicantHealthDocument(applicantHealthDocuments);
			applicantHealth.setApplicantHealthDocumentUrl(applicantHealthUrlDocuments);

			/************ start medical condition details******************/
			List<Long> medicalConditionList = applicantHealthMedicalConditionService
					.findIdListByHealthId(applicantHealth.getId());
			// Every existing medical condition row of this record is deleted by id before the new
			// set is built, so the update replaces the list rather than merging it; the id comes
			// from the mapped request, so it must carry the id of the stored record.
			if (medicalConditionList != null && !medicalConditionList.isEmpty()) {
				for (Long id : medicalConditionList) {
					applicantHealthMedicalConditionService.delete(Long.valueOf(id));
				}
			}
			/************ end medical condition details ******************/
			/************ start medication details******************/
			List<Long> medicationList = applicantHealthMedicationService.findIdListByHealthId(applicantHealth.getId());
			// Same delete of all stored medication rows for the record.
			if (medicationList != null && !medicationList.isEmpty()) {
				for (Long id : medicationList) {
					applicantHealthMedicationService.delete(Long.valueOf(id));
				}
			}
			/************ end medication details ******************/

			/************ start allergies details******************/
			List<Long> allergiesnList = applicantHealthAllergiesService.findIdListByHealthId(applicantHealth.getId());
			// Same delete of all stored allergy rows for the record.
			if (allergiesnList != null && !allergiesnList.isEmpty()) {
				for (Long id : allergiesnList) {
					applicantHealthAllergiesService.delete(Long.valueOf(id));
				}
			}
			/************ end allergies details******************/
			/************ start learningDifficulties details******************/
			List<Long> learningDifficultiesList = applicantHealthLearningDifficultiesService
					.findIdListByHealthId(applicantHealth.getId());
			// Same delete of all stored learning difficulty rows for the record.
			if (learningDifficultiesList != null && !learningDifficultiesList.isEmpty()) {
				for (Long id : learningDifficultiesList) {
					applicantHealthLearningDifficultiesService.delete(Long.valueOf(id));
				}
			}
			/************ end learningDifficulties details******************/

			Set<ApplicantHealthMedicalCondition> medicalCondition = applicantHealth.getMedicalConditions();
			// These sets are the ones the mapper built from the request; the deletes above only
			// worked on stored rows by id through the child services.
			Set<ApplicantHealthMedication> medication = applicantHealth.getMedication();
			Set<ApplicantHealthAllergies> allergies = applicantHealth.getAllergies();
			Set<ApplicantHealthLearningDifficulties> learningDifficulties = applicantHealth.getLearningDifficulties();

			// Rebuilt as in the create method: each incoming id becomes a DropDown reference on a
			// new child that carries no id of its own.
			Set<ApplicantHealthMedicalCondition> medicalConditionsSet = new HashSet<>();
			/************ start medical condition details******************/
			if (medicalCondition != null && !medicalCondition.isEmpty()) {
				for (ApplicantHealthMedicalCondition medicalCon : medicalCondition) {
					ApplicantHealthMedicalCondition mCondition = new ApplicantHealthMedicalCondition();
					DropDown medicalConditionDD = new DropDown();
					medicalConditionDD.setId(medicalCon.getId());
					mCondition.setMedicalCondition(medicalConditionDD);
					mCondition.setApplicantHealth(applicantHealth);
					medicalConditionsSet.add(mCondition);
				}
			}
			applicantHealth.setMedicalConditions(medicalConditionsSet);
			/************ end medical condition details ******************/
			/************ start medication details******************/
			Set<ApplicantHealthMedication> medicationSet = new HashSet<>();
			if (medication != null && !medication.isEmpty()) {
				for (ApplicantHealthMedication mediCation : medication) {
					ApplicantHealthMedication healthMedication = new ApplicantHealthMedication();
					DropDown medicationDD = new DropDown();
					medicationDD.setId(mediCation.getId());
					healthMedication.setMedication(medicationDD);
					healthMedication.setApplicantHealth(applicantHealth);
					medicationSet.add(healthMedication);
				}
			}
			/************ end medication details ******************/

			/************ start allergies details******************/
			Set<ApplicantHealthAllergies> allergiesSet = new HashSet<>();
			if (allergies != null && !allergies.isEmpty()) {
				for (ApplicantHealthAllergies allergie : allergies) {
					ApplicantHealthAllergies healthAllergies = new ApplicantHealthAllergies();
					DropDown allergiesDD = new DropDown();
					allergiesDD.setId(allergie.getId());
					healthAllergies.setAllergies(allergiesDD);
					healthAllergies.setApplicantHealth(applicantHealth);
					allergiesSet.add(healthAllergies);
				}
			}
			/************ end allergies details******************/
			/************ start learningDifficulties details******************/
			Set<ApplicantHealthLearningDifficulties> learningDifficultiesSet = new HashSet<>();
			if (learningDifficulties != null && !learningDifficulties.isEmpty()) {
				for (ApplicantHealthLearningDifficulties learningDifficulty : learningDifficulties) {
					ApplicantHealthLearningDifficulties healthLearningDifficulties = new ApplicantHealthLearningDifficulties();
					DropDown learningDifficultiesDD = new DropDown();
					learningDifficultiesDD.setId(learningDifficulty.getId());
					healthLearningDifficulties.setLearningDifficulties(learningDifficultiesDD);
					healthLearningDifficulties.setApplicantHealth(applicantHealth);
					learningDifficultiesSet.add(healthLearningDifficulties);
				}
			}
			/************ end learningDifficulties details ******************/

			applicantHealth.setMedicalConditions(medicalConditionsSet);
			applicantHealth.setMedication(medicationSet);
			applicantHealth.setAllergies(allergiesSet);
			applicantHealth.setLearningDifficulties(learningDifficultiesSet);

			return applicantHealth;

		} catch (Exception e) {
			// Number format errors raised by parseIds also end here, so they too reach the caller
			// only as null.
			LOGGER.error("This is an ERROR log from ApplicantHealthServiceImpl - updateApplicantHelthDetails()", e);
		}
		return null;
	}

	/**
	 * Throws NumberFormatException if any non-null id in the list does not parse as a long; a null
	 * list or null ids pass. For example, ids "5" and null pass, while "x5" throws.
	 */
	private static void parseIds(List<WSEncryptedDocument> entries) {
		if (entries != null) {
			for (WSEncryptedDocument entry : entries) {
				if (entry.getId() != null) {
					Long.parseLong(entry.getId());
				}
			}
		}
	}

	/**
	 * Deletes the health records whose ids appear in the given string, together with their
	 * document files and Document rows, in one transaction; requested ids with no matching record
	 * are skipped because only records returned by the DAO are processed. File deletions act on
	 * disk and are not undone if the transaction rolls back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAll(String ids) {
		List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
		if (CollectionUtils.isNotEmpty(idList)) {
			List<ApplicantHealth> applicantHealthList = applicantHealthDAO.findAllApplicantHealthDetailsByIds(idList);
			if (CollectionUtils.isNotEmpty(applicantHealthList)) {
				for (ApplicantHealth applicantHealth : applicantHealthList) {
					Long id = applicantHealth.getId();
					// Paths are collected before the record is deleted, since they are read
					// through its document links; keying by Document id means two links to one
					// Document remove its files and row once.
					Map<Long, String> documentMap = new HashMap<Long, String>();
					if (CollectionUtils.isNotEmpty(applicantHealth.getApplicantHealthDocument())) {
						for (ApplicantHealthDocument applicantHealthDocument : applicantHealth
								.getApplicantHealthDocument()) {
							// Links without a Document, a Document id or a non-empty path are
							// skipped, so their files and Document rows are left alone.
							if (applicantHealthDocument.getDocument() != null
									&& applicantHealthDocument.getDocument().getId() != null
									&& StringUtils.isNotEmpty(applicantHealthDocument.getDocument().getPath())) {
								documentMap.put(applicantHealthDocument.getDocument().getId(),
										applicantHealthDocument.getDocument().getPath());
							}
						}
					}
					// The record is loaded again by id through the base DAO, and that instance is
					// deleted before any file or Document row is touched.
					ApplicantHealth entity = getBaseDAO().load(id);
					applicantHealthDAO.delete(entity);
					if (documentMap != null && !documentMap.isEmpty()) {
						for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
							// Each path is relative: with baseDir /data and path a/b.pdf it
							// resolves to /data/a/b.pdf where the separator is '/'; the same
							// relative path is then tried under tempDir.
							File file = new File(baseDir + File.separatorChar + entry.getValue());
							if (fileHandler.isFileExists(file)) {
								fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
							}
							File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
							if (fileHandler.isFileExists(tempFile)) {
								fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
							}
							// The Document row is removed after both file checks, whether or not
							// either file existed.
							Document document = documentDAO.load(entry.getKey());
							documentDAO.delete(document);
						}
					}
				}
			}
		}

	}

	/**
	 * Read-only pass-through that joins a caller's transaction if one is active, as REQUIRED
	 * propagation does.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findHealthIdList(Long personId) {
		return applicantHealthDAO.findHealthIdList(personId);

	}

	/**
	 * Read-only pass-through; the criteria are handed to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealth> findApplicantHealthDetailsByHealthId(List<Long> healthIdList,
			DataListCriteria dataListCriteria) {
		return applicantHealthDAO.findApplicantHealthDetailsByHealthId(healthIdList, dataListCriteria);
	}

	/**
	 * Read-only pass-through keyed by the applicant's person id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealth> getApplicantHealthDetails(Long applicantPersonId) {
		return applicantHealthDAO.getApplicantHealthDetails(applicantPersonId);
	}

}
