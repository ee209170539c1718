/*
 * Builds and removes student health records together with their child rows. The create and update
 * methods map the web-service object onto a StudentHealth entity with Dozer and store uploaded
 * documents through DocumentResource. They then rebuild the medical condition, medication, allergy
 * and learning difficulty sets as fresh link rows pointing at DropDown ids, returning the
 * assembled entity, or null if any step throws. Update first deletes the existing child rows and
 * records the existing documents in the caller's map. deleteAll removes records and then their
 * stored files and Document rows, and the remaining finders delegate to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSStudentHealth;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHealthDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.StudentHealth;
import in.oblaro.academia.server.entity.StudentHealthAllergies;
import in.oblaro.academia.server.entity.StudentHealthDocument;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;
import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;
import in.oblaro.academia.server.entity.StudentHealthMedication;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentHealthAllergiesService;
import in.oblaro.academia.server.service.StudentHealthDocumentService;
import in.oblaro.academia.server.service.StudentHealthDocumentUrlService;
import in.oblaro.academia.server.service.StudentHealthLearningDifficultiesService;
import in.oblaro.academia.server.service.StudentHealthMedicalConditionService;
import in.oblaro.academia.server.service.StudentHealthMedicationService;
import in.oblaro.academia.server.service.StudentHealthService;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHealthService")
public class StudentHealthServiceImpl extends GenericServiceImpl<StudentHealth> implements StudentHealthService {

	@Autowired
	@Qualifier("studentHealthDAO")
	private StudentHealthDAO studentHealthDAO;

	/**
	 * Converts web-service objects to entities, and encrypted documents to WSDocument before they
	 * are stored.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Stores each newly uploaded document and returns the id that is put on its Document entity.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private StudentHealthDocumentService studentHealthDocumentService;

	@Autowired
	private StudentHealthDocumentUrlService studentHealthDocumentUrlService;

	@Autowired
	private StudentHealthMedicalConditionService studentHealthMedicalConditionService;

	@Autowired
	private StudentHealthMedicationService studentHealthMedicationService;

	@Autowired
	private StudentHealthAllergiesService studentHealthAllergiesService;

	@Autowired
	private StudentHealthLearningDifficultiesService studentHealthLearningDifficultiesService;

	/**
	 * Root folder for stored files; deleteAll joins each document path to it and also to the temp
	 * folder below, and deletes whichever copies exist.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Used only by deleteAll, to remove Document rows after their files are gone.
	 */
	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private FileHandler fileHandler;

	StudentHealthServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<StudentHealth, Long> getBaseDAO() {
		return studentHealthDAO;
	}

	/**
	 * Works in two phases: the child sets are read from the freshly mapped entity before any of
	 * them is replaced, and then each set is rebuilt. Nothing is saved here. The caller gets the
	 * entity with every child pointing back to it, or null on any exception.
	 */
	@Override
	public StudentHealth createStudentHelthDetails(WSStudentHealth wsStudentHealth) {
		StudentHealth studentHealth = MappingUtil.includeCustomData(mapper, wsStudentHealth, StudentHealth.class);

		Set<StudentHealthDocument> studentHealthDocumentList = new HashSet<>();

		// These are captured before the setters below replace them. Each mapped child's own id is
		// read as the id of the chosen DropDown entry.
		Set<StudentHealthMedicalCondition> medicalCondition =  studentHealth.getMedicalConditions();
		Set<StudentHealthMedication> medication = studentHealth.getMedication();
		Set<StudentHealthAllergies> allergies = studentHealth.getAllergies();
		Set<StudentHealthLearningDifficulties> learningDifficulties = studentHealth.getLearningDifficulties();

		try {
			List<WSEncryptedDocument> documents = wsStudentHealth.getStudentHealthDocument();
			List<WSEncryptedDocument> documentsUrl = wsStudentHealth.getStudentHealthDocumentUrl();
			// Each upload is stored first so its new id can go on a bare Document that holds only
			// the id and a submission date; the link row refers to it through that entity.
			if (documents != null) {
				for (WSEncryptedDocument wsDocument : documents) {
				    Document document = new Document();

					document.setSubmissionDate(new Date());
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
					document.setId(documentResource.create(wsDocumentDemo));

					StudentHealthDocument studentHealthDoc = new StudentHealthDocument();
					//Setting the document here
					studentHealthDoc.setDocument(document);
					studentHealthDoc.setStudentHealth(studentHealth);

					studentHealthDocumentList.add(studentHealthDoc);
				}
			}
				Set<StudentHealthDocumentUrl> studentHealthDocumentListUrl = new HashSet<>();

				// URL documents keep only a name, a path and a timestamp; nothing is stored for
				// them through DocumentResource.
				if (documentsUrl != null) {
					for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {

						StudentHealthDocumentUrl studentHealthDocUrl = new StudentHealthDocumentUrl();
						studentHealthDocUrl.setDocumentName(wsDocumentUrl.getName());
						studentHealthDocUrl.setDocumentUrl(wsDocumentUrl.getPath());
						studentHealthDocUrl.setDocumentModiDate(new Date());
						studentHealthDocUrl.setStudentHealth(studentHealth);
						
						studentHealthDocumentListUrl.add(studentHealthDocUrl);
					}
				}
				studentHealth.setStudentHealthDocument(studentHealthDocumentList);
				studentHealth.setStudentHealthDocumentUrl(studentHealthDocumentListUrl);
				
					Set<StudentHealthMedicalCondition> medicalConditionsSet= new HashSet<>();
					// Each selected item becomes a new link row with no id of its own. For
					// example, an incoming condition with id 7 yields a row whose medical
					// condition is DropDown 7. Null or empty input leaves an empty set on the
					// entity.
					if(medicalCondition != null && !medicalCondition.isEmpty()) {
						for(StudentHealthMedicalCondition medicalCon :medicalCondition) {
							StudentHealthMedicalCondition mCondition = new StudentHealthMedicalCondition();
							
							DropDown medicalConditionDD = new DropDown();
							medicalConditionDD.setId(medicalCon.getId());
							
							mCondition.setMedicalCondition(medicalConditionDD);
							mCondition.setStudentHealth(studentHealth);

							medicalConditionsSet.add(mCondition);
						}
					}
					studentHealth.setMedicalConditions(medicalConditionsSet);
					
					Set<StudentHealthMedication> medicationSet= new HashSet<>();
					if(medication != null && !medication.isEmpty()) {
						for(StudentHealthMedication mediCation :medication) {
							StudentHealthMedication healthMedication = new StudentHealthMedication();
							
							DropDown medicationDD = new DropDown();
							medicationDD.setId(mediCation.getId());
							
							healthMedication.setMedication(medicationDD);
							healthMedication.setStudentHealth(studentHealth);

							medicationSet.add(healthMedication);
						}
					}
					
					Set<StudentHealthAllergies> allergiesSet= new HashSet<>();
					if(allergies != null && !allergies.isEmpty()) {
						for(StudentHealthAllergies allergie :allergies) {
							StudentHealthAllergies healthAllergies = new StudentHealthAllergies();
							
							DropDown allergiesDD = new DropDown();
							allergiesDD.setId(allergie.getId());
							
							healthAllergies.setAllergies(allergiesDD);
							healthAllergies.setStudentHealth(studentHealth);

							allergiesSet.add(healthAllergies); 
						}
					}
					
					Set<StudentHealthLearningDifficulties> learningDifficultiesSet= new HashSet<>();
					if(learningDifficulties != null && !learningDifficulties.isEmpty()) {
						for(StudentHealthLearningDifficulties learningDifficulty :learningDifficulties) {
							StudentHealthLearningDifficulties healthLearningDifficulties = new StudentHealthLearningDifficulties();
							
							DropDown learningDifficultiesDD = new DropDown();
							learningDifficultiesDD.setId(learningDifficulty.getId());
							
							healthLearningDifficulties.setLearningDifficulties(learningDifficultiesDD);
							healthLearningDifficulties.setStudentHealth(studentHealth);

							learningDifficultiesSet.add(healthLearningDifficulties); 
						}
					}
					
					studentHealth.setMedicalConditions(medicalConditionsSet);
					studentHealth.setMedication(medicationSet);
					studentHealth.setAllergies(allergiesSet);
					studentHealth.setLearningDifficulties(learningDifficultiesSet);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return studentHealth;
	}

	/**
	 * The caller's map is filled with the record's existing documents keyed by link id, and each
	 * document the request keeps is taken out again. Afterwards the map holds only documents the
	 * request no longer lists. Existing condition, medication, allergy and difficulty rows are
	 * deleted through their services before the new sets are built.
	 */
	@Override
	public StudentHealth updateStudentHelthDetails(WSStudentHealth wsStudentHealth,
			Map<Long, StudentHealthDocument> studentHealthDocumentMap) {
		StudentHealth studentHealth = MappingUtil.includeCustomData(mapper, wsStudentHealth, StudentHealth.class);
		try {
			Set<StudentHealthDocument> studentHealthDocuments = new HashSet<>();
			Set<StudentHealthDocumentUrl> studentHealthUrlDocuments = new HashSet<>();

			Map<Long, StudentHealthDocumentUrl> studentHealthUrlDocumentMap = new HashMap<>();

			// retrieve the existing document
			List<StudentHealthDocument> docs = studentHealthDocumentService
					.findStudentHealthDocumentByHealthId(wsStudentHealth.getId(), null);

			// Existing documents are keyed by link id so that request entries can be matched by
			// their string id below.
			if (CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					StudentHealthDocument document = studentHealthDocumentMap.put(doc.getId(), doc);

				});
			}
			
			// URL links are keyed the same way, but this map is local and matched entries stay in
			// it.
			List<StudentHealthDocumentUrl> urls = studentHealthDocumentUrlService
					.findStudentHealthDocumentUrlByHealthId(wsStudentHealth.getId(), null);

			if (CollectionUtils.isNotEmpty(urls)) {
				urls.forEach(url -> {
					StudentHealthDocumentUrl url1 = studentHealthUrlDocumentMap.put(url.getId(), url);
				});
			}

			List<WSEncryptedDocument> documents = wsStudentHealth.getStudentHealthDocument();
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					// we get the existing student health Document
					StudentHealthDocument studentHealthDocument = new StudentHealthDocument();;
					// An id that matches an existing link keeps that row and its stored document
					// unchanged. For example, id "12" with key 12 present reuses row 12 and
					// removes it from the caller's map. A null or unknown id stores the upload as
					// a new document. A non-numeric id makes parseLong throw, and the method
					// returns null.
					if (wsDocument.getId() != null && studentHealthDocumentMap.containsKey(Long.parseLong(wsDocument.getId()))) {
						studentHealthDocument = studentHealthDocumentMap.get(Long.parseLong(wsDocument.getId()));
						studentHealthDocumentMap.remove(Long.parseLong(wsDocument.getId()));	
						} else {	
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						studentHealthDocument.setDocument(document);		
					}
						studentHealthDocument.setStudentHealth(studentHealth);
						studentHealthDocuments.add(studentHealthDocument);

						}
					}		
				
			List<WSEncryptedDocument> documentsUrl = wsStudentHealth.getStudentHealthDocumentUrl();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSEncryptedDocument wsDocumentUrl : documentsUrl) {
					// we get the existing student health Document
					StudentHealthDocumentUrl studentHealthDocument = new StudentHealthDocumentUrl();;
					// A matched URL row is kept as it was loaded, so the request's name and path
					// apply only to new entries, which also get a fresh date.
					if (wsDocumentUrl.getId() != null && studentHealthUrlDocumentMap.containsKey(Long.parseLong(wsDocumentUrl.getId()))) {
						studentHealthDocument = studentHealthUrlDocumentMap.get(Long.parseLong(wsDocumentUrl.getId()));
						} else {					
						studentHealthDocument.setDocumentName(wsDocumentUrl.getName());
						studentHealthDocument.setDocumentUrl(wsDocumentUrl.getPath());
						studentHealthDocument.setDocumentModiDate(new Date());
					}
						studentHealthDocument.setStudentHealth(studentHealth);
						studentHealthUrlDocuments.add(studentHealthDocument);
						}
					}
				
			studentHealth.setStudentHealthDocument(studentHealthDocuments);
			studentHealth.setStudentHealthDocumentUrl(studentHealthUrlDocuments);
			
			// Old link rows are deleted one id at a time before the new ones are built, so the
			// mapped entity must carry the record id.
			List<Long> medicalConditionList = studentHealthMedicalConditionService.findIdListByHealthId(studentHealth.getId());
			if( medicalConditionList != null && !medicalConditionList.isEmpty()) {
				for(Long id :medicalConditionList ) {
					studentHealthMedicalConditionService.delete(id);
				}
			}
			
			List<Long> medicationList = studentHealthMedicationService.findIdListByHealthId(studentHealth.getId());
			if( medicationList != null && !medicationList.isEmpty()) {
				for(Long id :medicationList ) {
					studentHealthMedicationService.delete(id);
				}
			}
						
			List<Long> allergiesnList = studentHealthAllergiesService.findIdListByHealthId(studentHealth.getId());
			if( allergiesnList != null && !allergiesnList.isEmpty()) {
				for(Long id :allergiesnList ) {
					studentHealthAllergiesService.delete(id);
				}
			}
				
			List<Long> learningDifficultiesList = studentHealthLearningDifficultiesService.findIdListByHealthId(studentHealth.getId());
			if( learningDifficultiesList != null && !learningDifficultiesList.isEmpty()) {
				for(Long id :learningDifficultiesList ) {
					studentHealthLearningDifficultiesService.delete(id);
				}
			}
								
			// These are read from the mapped entity after the deletions. As in create, each child
			// id is taken as the chosen DropDown id.
			Set<StudentHealthMedicalCondition> medicalCondition =  studentHealth.getMedicalConditions();
			Set<StudentHealthMedication> medication = studentHealth.getMedication();
			Set<StudentHealthAllergies> allergies = studentHealth.getAllergies();
			Set<StudentHealthLearningDifficulties> learningDifficulties = studentHealth.getLearningDifficulties();

			Set<StudentHealthMedicalCondition> medicalConditionsSet= new HashSet<>();
			if(medicalCondition != null && !medicalCondition.isEmpty()) {
				for(StudentHealthMedicalCondition medicalCon :medicalCondition) {
					StudentHealthMedicalCondition mCondition = new StudentHealthMedicalCondition();
					
					DropDown medicalConditionDD = new DropDown();
					medicalConditionDD.setId(medicalCon.getId());
					
					mCondition.setMedicalCondition(medicalConditionDD);
					mCondition.setStudentHealth(studentHealth);

					medicalConditionsSet.add(mCondition);
				}
			}
			studentHealth.setMedicalConditions(medicalConditionsSet);
			
			Set<StudentHealthMedication> medicationSet= new HashSet<>();
			if(medication != null && !medication.isEmpty()) {
				for(StudentHealthMedication mediCation :medication) {
					StudentHealthMedication healthMedication = new StudentHealthMedication();
					
					DropDown medicationDD = new DropDown();
					medicationDD.setId(mediCation.getId());
					
					healthMedication.setMedication(medicationDD);
					healthMedication.setStudentHealth(studentHealth);

					medicationSet.add(healthMedication);
				}
			}
			
			Set<StudentHealthAllergies> allergiesSet= new HashSet<>();
			if(allergies != null && !allergies.isEmpty()) {
				for(StudentHealthAllergies allergie :allergies) {
					StudentHealthAllergies healthAllergies = new StudentHealthAllergies();
					
					DropDown allergiesDD = new DropDown();
					allergiesDD.setId(allergie.getId());
					
					healthAllergies.setAllergies(allergiesDD);
					healthAllergies.setStudentHealth(studentHealth);

					allergiesSet.add(healthAllergies); 
				}
			}
			
			Set<StudentHealthLearningDifficulties> learningDifficultiesSet= new HashSet<>();
			if(learningDifficulties != null && !learningDifficulties.isEmpty()) {
				for(StudentHealthLearningDifficulties learningDifficulty :learningDifficulties) {
					StudentHealthLearningDifficulties healthLearningDifficulties = new StudentHealthLearningDifficulties();
					
					DropDown learningDifficultiesDD = new DropDown();
					learningDifficultiesDD.setId(learningDifficulty.getId());
					
					healthLearningDifficulties.setLearningDifficulties(learningDifficultiesDD);
					healthLearningDifficulties.setStudentHealth(studentHealth);

					learningDifficultiesSet.add(healthLearningDifficulties); 
				}
			}
			
			studentHealth.setMedicalConditions(medicalConditionsSet);
			studentHealth.setMedication(medicationSet);
			studentHealth.setAllergies(allergiesSet);
			studentHealth.setLearningDifficulties(learningDifficultiesSet); 
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return studentHealth;
	}

	/**
	 * Runs in one read-write transaction. For each record found, it first collects every linked
	 * Document that has both an id and a path. It then deletes the record, deletes each collected
	 * file from the base and temp folders where present, and finally deletes the Document row. Ids
	 * with no matching record are skipped.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAll(String ids) {
		List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
		if (CollectionUtils.isNotEmpty(idList)) {
			List<StudentHealth> studentHealthList = studentHealthDAO.findAllStudentHealthDetailsByIds(idList);
			if (CollectionUtils.isNotEmpty(studentHealthList)) {
				for (StudentHealth studentHealth : studentHealthList) {
					Long id = studentHealth.getId();
					// Paths are gathered before the delete so they are read from the loaded
					// record. Documents without an id or with an empty path keep their files and
					// rows.
					Map<Long,String> documentMap=new HashMap<Long,String>();
					if (CollectionUtils.isNotEmpty(studentHealth.getStudentHealthDocument())) {
						for (StudentHealthDocument studentHealthDocument : studentHealth
								.getStudentHealthDocument()) {
							if(studentHealthDocument.getDocument()!=null
									&& studentHealthDocument.getDocument().getId()!=null 
									&& StringUtils.isNotEmpty(studentHealthDocument.getDocument().getPath())) {
								documentMap.put(studentHealthDocument.getDocument().getId(), studentHealthDocument.getDocument().getPath());
							}
						}
					}
					// The record is loaded again by id through the base DAO, and that instance is
					// what gets deleted.
					StudentHealth entity = getBaseDAO().load(id);
					studentHealthDAO.delete(entity);
					
					// remove the stored files and document records of the deleted health entry
					if(documentMap!=null&& !documentMap.isEmpty()) {
						for(Map.Entry<Long, String> entry :documentMap.entrySet()) {
							// The stored path is relative. With base dir /data and path a/b.pdf,
							// on a system whose separator is /, this checks /data/a/b.pdf.
							File file=new File(baseDir+File.separatorChar+entry.getValue());
							if(fileHandler.isFileExists(file)) {
								fileHandler.delete(baseDir+File.separatorChar+entry.getValue());
							}
							File tempFile=new File(tempDir+File.separatorChar+entry.getValue());
							if(fileHandler.isFileExists(tempFile)) {
								fileHandler.delete(tempDir+File.separatorChar+entry.getValue());
							}
							// Document rows go last, after both copies of the file have been
							// handled.
							Document document = documentDAO.load(entry.getKey());
							documentDAO.delete(document);
						}
					}
				}
			}
		}
	}
	
	/**
	 * These read-only lookups join the caller's transaction or open their own, and pass their
	 * arguments straight to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentHealth> findStudentHealthDetails(final Long id, final DataListCriteria dataListCriteria) {
		return studentHealthDAO.findStudentHealthDetails(id,dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findHealthIdList(Long personId) {
		return studentHealthDAO.findHealthIdList(personId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentHealth> findStudentHealthDetailsByHealthId(List<Long> healthIdList,DataListCriteria dataListCriteria) {
		return studentHealthDAO.findStudentHealthDetailsByHealthId(healthIdList,dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
        return studentHealthDAO.getDocumentsByStudentId(studentid,admissionId);

	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentHealth findHealthDetailByPersonIdDocId(Long personid, Long documentId) {
        return studentHealthDAO.findHealthDetailByPersonIdDocId(personid,documentId);
	}
	
}
