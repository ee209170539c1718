/*
 * REST endpoints under /studentHealthDetails create, update and delete student health records with
 * their attached documents and document links, and read them back as grid data. Writes hand the
 * incoming web entity to StudentHealthService, which builds the entity. Update also removes stored
 * files for the documents the service reports in a map it fills. Reads look up health ids for a
 * person, then collect for each record its documents, links and its medical condition, medication,
 * allergy and learning difficulty selections from separate services, turning each into id/value
 * pairs. Every endpoint requires the COREERP authority, and the person lookup also admits PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentHealth;
import in.oblaro.academia.common.wsentity.WSStudentHealthDocument;
import in.oblaro.academia.common.wsentity.WSStudentHealthDocumentUrl;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentHealthDetails")
@Api(value = "Student Health Resource")
public class StudentHealthResource  {

	/**
	 * Dozer mapper that converts health entities to web entities and also makes the final copy of
	 * each assembled web entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentHealthService studentHealthService;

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
	 * Checks for and deletes files on disk during update.
	 */
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root directory for stored documents; update joins it with each document's relative path to
	 * find the file to remove.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Staging directory checked alongside baseDir, where the same relative path is removed as
	 * well.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentHealth wsStudentHealth) {
		StudentHealth studentHealth = studentHealthService.createStudentHelthDetails(wsStudentHealth);
		return studentHealthService.create(studentHealth);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSStudentHealth wsStudentHealth) {
		// The map starts empty and is passed into updateStudentHelthDetails, which can fill it
		// with documents keyed by Long; it is read only after update has saved the entity, so
		// files are removed only after the save.
		Map<Long, StudentHealthDocument> studentHealthDocumentMap = new HashMap<Long, StudentHealthDocument>();
		StudentHealth studentHealth = studentHealthService.updateStudentHelthDetails(wsStudentHealth, studentHealthDocumentMap);
		studentHealthService.update(studentHealth);
		// An empty map means there are no document files to remove.
		if (studentHealthDocumentMap != null && !(studentHealthDocumentMap.isEmpty())) {
			for (Map.Entry<Long, StudentHealthDocument> entry : studentHealthDocumentMap.entrySet()) {
				// Entries with no document or an empty path are skipped, so a path made of baseDir
				// plus a bare separator is never passed to delete.
				if (entry.getValue() != null && entry.getValue().getDocument() != null
						&& StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {
					// The relative path is resolved against baseDir, e.g. base dir /data and path
					// a/b.pdf give /data/a/b.pdf on Unix; delete is only called when that file
					// exists.
					File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if (fileHandler.isFileExists(file)) {
						fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
					// The same relative path is checked under tempDir, so a copy left in staging
					// is removed too.
					File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					if (fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
					}
				}
			}
		}
		// The id is read from the entity after the update, so the caller gets the id of the saved
		// record.
		return studentHealth.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("ids") String ids) {
		studentHealthService.deleteAll(ids);
	}
	
	@DELETE
	@Path("/stdUrlHealthDelete")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void urlHealthDelete(@ApiParam(value = "File Document Ids", required = false) @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		} 
		
		for (Long fileDocumentId : fileDocumentIdList) {
			studentHealthDocumentUrlService.delete(fileDocumentId);
		}
		
	}
	
	@DELETE
	@Path("/studentHealthDocDelete")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void documentStdDelete(
			@ApiParam(value = "File Document Ids", required = false) @QueryParam("fileDocumentIds") String fileDocumentIds) {

		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			studentHealthDocumentService.documentDelete(fileDocumentId);
		}
	}

	@GET
	@Path("/findStudentHealthDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSStudentHealth.class)
	public GridData<WSStudentHealth> findStudentHealthDetails(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<Long> healthIdList = studentHealthService.findHealthIdList(personId);
		if (!healthIdList.isEmpty()) {
			List<StudentHealth> studentHealthList = studentHealthService.findEntityInstanceByIds(healthIdList);
			List<WSStudentHealth> wsStudentHealthList = new ArrayList<WSStudentHealth>(studentHealthList.size());
			for (StudentHealth studentHealth : studentHealthList) {
				List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();
				List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<WSEncryptedDocument>();
				Long healthId = studentHealth.getId();
				WSStudentHealth wsStudentHealthDetails = mapper.map(studentHealth,
						WSStudentHealth.class);
				List<StudentHealthDocument> studentHealthDocumentList = studentHealthDocumentService
						.findStudentHealthDocumentByHealthId(healthId,null);
				if (!studentHealthDocumentList.isEmpty()) {
					for (StudentHealthDocument studentHealthDocument : studentHealthDocumentList) {
						WSEncryptedDocument wsDocument = new WSEncryptedDocument();
						// Document ids go out encrypted through DAOUtil.encryptData, unlike link
						// ids below, which are sent as plain strings.
						wsDocument.setId(in.oblaro.academia.server.util.DAOUtil.encryptData(studentHealthDocument.getDocument().getId()));
						wsDocument.setPath(studentHealthDocument.getDocument().getPath());
						wsDocument.setName(studentHealthDocument.getDocument().getName());						
						wsDocument.setSubmissionDate(studentHealthDocument.getDocument().getSubmissionDate());
						wsDocument.setStatus(studentHealthDocument.getDocument().getStatus());
						wsDocumentList.add(wsDocument);
					}
				}
				List<StudentHealthDocumentUrl> studentHealthDocumentUrlList = studentHealthDocumentUrlService
						.findStudentHealthDocumentUrlByHealthId(healthId,null);
				if (!studentHealthDocumentUrlList.isEmpty()) {
					for (StudentHealthDocumentUrl studentHealthDocumentUrl : studentHealthDocumentUrlList) {
						WSEncryptedDocument wsDocumentUrl = new WSEncryptedDocument();
						wsDocumentUrl.setId(studentHealthDocumentUrl.getId().toString());
						// A link reuses the document shape: its URL goes into path and its
						// modification date into submissionDate, and no status is set.
						wsDocumentUrl.setPath(studentHealthDocumentUrl.getDocumentUrl());
						wsDocumentUrl.setName(studentHealthDocumentUrl.getDocumentName());						
						wsDocumentUrl.setSubmissionDate(studentHealthDocumentUrl.getDocumentModiDate());
						wsDocumentUrlList.add(wsDocumentUrl);
					}
				}

				List<StudentHealthMedicalCondition> medicalConditionList = studentHealthMedicalConditionService
						.findAllByHealthId(healthId);
				List<WSNameValue> wsNameValueMedicalConditionList = new ArrayList<WSNameValue>();

				// Each selection entity wraps a value object; only that object's id and value are
				// copied out, and the same pattern repeats for medication, allergies and learning
				// difficulties.
				if (!(medicalConditionList.isEmpty())) {
					for (StudentHealthMedicalCondition medicalConditions : medicalConditionList) {
						WSNameValue wsNameValueMedicalCondition = new WSNameValue();
						wsNameValueMedicalCondition.setId(medicalConditions.getMedicalCondition().getId());
						wsNameValueMedicalCondition.setValue(medicalConditions.getMedicalCondition().getValue());
						wsNameValueMedicalConditionList.add(wsNameValueMedicalCondition);
					}
				}

				List<StudentHealthMedication> medicationList = studentHealthMedicationService.findAllByHealthId(healthId);
				List<WSNameValue> wsNameValuemedicationList = new ArrayList<WSNameValue>();

				if (!(medicationList.isEmpty())) {
					for (StudentHealthMedication medication : medicationList) {
						WSNameValue wsNameValueMedication = new WSNameValue();
						wsNameValueMedication.setId(medication.getMedication().getId());
						wsNameValueMedication.setValue(medication.getMedication().getValue());
						wsNameValuemedicationList.add(wsNameValueMedication);
					}
				}

				List<StudentHealthAllergies> healthAllergiesList = studentHealthAllergiesService.findAllByHealthId(healthId);
				List<WSNameValue> wsNameValueAllergiesList = new ArrayList<WSNameValue>();

				if (!healthAllergiesList.isEmpty()) {
					for (StudentHealthAllergies allergies : healthAllergiesList) {
						WSNameValue wsNameValueAllergies = new WSNameValue();
						wsNameValueAllergies.setId(allergies.getAllergies().getId());
						wsNameValueAllergies.setValue(allergies.getAllergies().getValue());
						wsNameValueAllergiesList.add(wsNameValueAllergies);
					}
				}

				List<StudentHealthLearningDifficulties> learningDifficultiesList = studentHealthLearningDifficultiesService
						.findAllByHealthId(healthId);
				List<WSNameValue> wsNameValuelearningDifficultiesList = new ArrayList<WSNameValue>();

				if (!learningDifficultiesList.isEmpty()) {
					for (StudentHealthLearningDifficulties learningDifficulties : learningDifficultiesList) {
						WSNameValue wsNameValueLearningDifficulties = new WSNameValue();

						wsNameValueLearningDifficulties.setId(learningDifficulties.getLearningDifficulties().getId());
						wsNameValueLearningDifficulties.setValue(learningDifficulties.getLearningDifficulties().getValue());
						wsNameValuelearningDifficultiesList.add(wsNameValueLearningDifficulties);
					}
				}

				// All six lists are set even when empty, so each of these fields holds a list
				// whatever was found.
				wsStudentHealthDetails.setMedicalConditions(wsNameValueMedicalConditionList);
				wsStudentHealthDetails.setMedication(wsNameValuemedicationList);
				wsStudentHealthDetails.setAllergies(wsNameValueAllergiesList);
				wsStudentHealthDetails.setLearningDifficulties(wsNameValuelearningDifficultiesList);
				wsStudentHealthDetails.setStudentHealthDocument(wsDocumentList);
				wsStudentHealthDetails.setStudentHealthDocumentUrl(wsDocumentUrlList);

				// The assembled web entity is mapped again by Dozer, and that result is what goes
				// into the response list.
				wsStudentHealthList.add(mapper.map(wsStudentHealthDetails, WSStudentHealth.class));
			}
			// The count is the number of records built, e.g. three health records give GridData
			// the page, 3, the list and the limit.
			Long count = (long) wsStudentHealthList.size();
			return new GridData<WSStudentHealth>(page, count, wsStudentHealthList, limit);
		} else {
			return new GridData<WSStudentHealth>();
		}

	}

	@GET
	@Path("/findStudentHealthDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentHealthDocument> findDocumentByStudentHealthDetails(@QueryParam("page") Long page,	@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long healthId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		List<StudentHealthDocument> studentHealthDocumentList = studentHealthDocumentService.findStudentHealthDocumentByHealthId(healthId, dataListCriteria);
		List<WSStudentHealthDocument> wsStudentHealthDocument = new ArrayList<WSStudentHealthDocument>(studentHealthDocumentList.size());
		
		Long totalCount = (long) studentHealthDocumentService.findStudentHealthDocumentByHealthId(healthId,null).size();
		
		for (StudentHealthDocument studentHealthDocument : studentHealthDocumentList) {
			WSStudentHealthDocument doc = new WSStudentHealthDocument();
			WSNameValue studentHealth = new WSNameValue();
			WSNameValue createdBy = new WSNameValue();
			// A row whose document is null is still added, with none of its fields filled.
			// Otherwise the document id is sent both as plain text and encrypted, and the last
			// updater's id becomes the created-by value.
			if(studentHealthDocument.getDocument() != null){
				studentHealth.setId(studentHealthDocument.getStudentHealth().getId());
				createdBy.setValue(studentHealthDocument.getLastUpdatedBy().getId().toString());
				doc.setId(studentHealthDocument.getId());
				doc.setDocumentId(studentHealthDocument.getDocument().getId().toString());
				doc.setEcrptydocumentId(DAOUtil.encryptData(studentHealthDocument.getDocument().getId()));
				doc.setDocumentName(studentHealthDocument.getDocument().getName());
				doc.setPath(studentHealthDocument.getDocument().getPath());
				doc.setSubmissionDate(studentHealthDocument.getDocument().getSubmissionDate());
				doc.setStudentHealth(studentHealth);
				doc.setCreatedBy(createdBy);
				}
			wsStudentHealthDocument.add(doc);}
		return new GridData<WSStudentHealthDocument>(page, totalCount,
				wsStudentHealthDocument, limit);
	}

	@GET
	@Path("/findStudentHealthDocumentURL")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")   
	public GridData<WSStudentHealthDocumentUrl> findStudentHealthDocumentUrlByHealthId(@QueryParam("page") Long page,	@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long healthId) {
	DataListCriteria dataListCriteria = new DataListCriteria();
	dataListCriteria.setSorters(sort);
	dataListCriteria.setPageNo(page);
	dataListCriteria.setRecordPerPage((long) limit);
	List<StudentHealthDocumentUrl> studentHealthDocumentUrlList = studentHealthDocumentUrlService.findStudentHealthDocumentUrlByHealthId(healthId, dataListCriteria);
			List<WSStudentHealthDocumentUrl> wsStudentHealthDocumentUrl = new ArrayList<WSStudentHealthDocumentUrl>(studentHealthDocumentUrlList.size());

	  Long totalCount = (long) studentHealthDocumentUrlService.findStudentHealthDocumentUrlByHealthId(healthId,null).size();
				for (StudentHealthDocumentUrl shdUrl : studentHealthDocumentUrlList) {
		       WSStudentHealthDocumentUrl doc = new WSStudentHealthDocumentUrl();
					WSNameValue createdBy = new WSNameValue();
					WSNameValue studentHealth = new WSNameValue();
					studentHealth.setId(shdUrl.getStudentHealth().getId());
					createdBy.setValue(shdUrl.getLastUpdatedBy().getId().toString());
					doc.setId(shdUrl.getId());
					doc.setDocumentName(shdUrl.getDocumentName());
					doc.setPath(shdUrl.getDocumentUrl());
					doc.setSubmissionDate(shdUrl.getDocumentModiDate());
					doc.setCreatedBy(createdBy);
					doc.setStudentHealth(studentHealth);
					doc.setCreatedBy(createdBy);
					wsStudentHealthDocumentUrl.add(doc);
				}

		return new GridData<WSStudentHealthDocumentUrl>(page, totalCount,
				wsStudentHealthDocumentUrl, limit);

	}
}
