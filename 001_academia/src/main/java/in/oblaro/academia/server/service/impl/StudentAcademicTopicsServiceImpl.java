/*
 * Serves student academic topic records: it lists them as grid rows enriched with documents,
 * links, status labels and formatted dates, saves and updates them together with their attached
 * documents and URLs, deletes them or their attachments, and exports a filtered Excel report. Most
 * reads pass straight to the DAOs. documentDelete and urlDelete rethrow any failure as
 * RuntimeException, so the transaction of the write that called them rolls back.
 * saveAcademicTopicData creates the topic first and then attaches documents and URLs under the new
 * id, while updateAcademicTopic saves the topic and then calls documentDelete and urlDelete to
 * bring stored attachments in line with the request. Whenever an attached document is dropped, a
 * HardDeleteFiles row tagged ACADEMIC_TOPIC_DOCUMENT records its path, and dates are formatted
 * with the organization's "DF" pattern, falling back to dd-MM-yyyy.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.server.dao.AcademicTopicDocumentDAO;
import in.oblaro.academia.server.dao.AcademicTopicUrlDao;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.entity.AcademicTopicUrl;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;
import in.oblaro.academia.server.service.AcademicTopicDocumentService;
import in.oblaro.academia.server.service.AcademicTopicUrlService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service bean; create and createAll, called below but not declared here, are inherited,
 * and getBaseDAO supplies the DAO the generic base works on.
 */
@Service(value = "studentAcademicTopicsService")
public class StudentAcademicTopicsServiceImpl extends GenericServiceImpl<StudentAcademicTopics> implements StudentAcademicTopicsService {

	/**
	 * Keys read from the export request's report parameters by generateStudentTopicExcelReport; a
	 * key that is absent or blank leaves its filter null.
	 */
	private static final String GENDER2 = "gender";

	private static final String EMAIL_ID = "emailId";

	private static final String PHONE_NO = "phoneNo";

	private static final String STATUS2 = "status";

	private static final String ADMISSION_STATUS = "admissionStatus";

	private static final String SECTION_ID = "sectionId";

	private static final String COURSE_ID = "courseId";

	private static final String SEAT_TYPE_ID = "seatTypeId";

	private static final String PERIOD_ID = "periodId";

	private static final String BATCH_ID = "batchId";

	private static final String PROGRAM_ID = "programId";

	private static final String PROGRAM_GROUP_ID = "programGroupId";

	private static final String STUDENT_ID = "studentId";

	private static final String ADMISSION_CODE = "admissionCode";

	/**
	 * Dropdown type used in gridData to turn a stored status into its display value; unlike
	 * STATUS2 it is not a report parameter key.
	 */
	private static final String STATUS = "Status";

	/**
	 * Dozer mapper that copies entity fields onto WSStudentAcademicTopics and WSNameValue objects
	 * in gridData and findByAcademicTopicId.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Main DAO for topic rows; getBaseDAO hands this same instance to the generic base class.
	 */
	@Autowired
	@Qualifier(value = "studentAcademicTopicsDAO")
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	/**
	 * Used only by findByCriteria to list students by program, batch, period and section.
	 */
	@Autowired private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired private AcademiaHelper academiaHelper;

	/**
	 * Turns the report rows and the export request into Excel bytes.
	 */
	@Autowired private ReportTemplateServiceImpl reportTemplateService;

	@Autowired private AcademicTopicDocumentDAO academicTopicDocumentDAO;
	
	/**
	 * Receives one row per document file that is unlinked or replaced, carrying its path and the
	 * module name ACADEMIC_TOPIC_DOCUMENT.
	 */
	@Autowired private HardDeleteFilesDAO hardDeleteFilesDAO;

	@Autowired private DocumentDAO documentDAO;

	/**
	 * Creates Document rows from WSDocument payloads and returns the new id, which the link rows
	 * then reference.
	 */
	@Autowired private DocumentResource documentResource;

	@Autowired private AcademicTopicDocumentService academicTopicDocumentService;

	@Autowired private AcademicTopicUrlDao academicTopicUrlDao;
	
	@Autowired private AcademicTopicUrlService academicTopicUrlService;
	
	/**
	 * Resolves stored status values to display values in gridData.
	 */
	@Autowired private DropDownService dropdownService;
	
	/**
	 * Gives the periods of an academic term in sequence for a batch; saveAcademicTopicData takes
	 * the first of them.
	 */
	@Autowired private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	/**
	 * Looks up an admission id from student, program and batch when saving or updating a topic.
	 */
	@Autowired private AdmissionDAO admissionDAO;
	
	@Autowired private RoleService roleService;
	
	/**
	 * Fallback pattern used when the organization defines no "DF" date formatter.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
 
 	/**
 	 * Map key under which updateOrganizationFormat stores the organization's date formatter.
 	 */
 	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;
	
	/**
	 * Package-private no-argument constructor; the dependencies arrive through the autowired
	 * fields after construction.
	 */
	StudentAcademicTopicsServiceImpl(){

	}

	@Override
	public GenericDAO<StudentAcademicTopics, Long> getBaseDAO() {
		return studentAcademicTopicsDAO;
	}


	/**
	 * Returns a map with "data", the page of WS rows, and "count", the total number of matching
	 * rows. The page comes from the DAO filtered by the roles the user holds at the logged-in
	 * academy location; the total comes from rerunning the same query with null criteria and
	 * counting what it returns. Documents and URLs for every topic on the page are fetched in two
	 * batched calls instead of one call per row. Example: if 53 rows match and the criteria select
	 * 10, data holds 10 entries and count is 53.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Map<String, Object> gridData(DataListCriteria dataListCriteria, Long acadmicTypeId, Long academicSubTypeId, Long programId,
			Long batchId, Long periodId, Long admissionId, Long studentId, Boolean isPublished, Long academicTermId, Long userId) {
		// Each call builds its own formatter, so no SimpleDateFormat instance is shared between
		// requests; the organization's "DF" pattern replaces dd-MM-yyyy when one is configured.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
		if (map.get(DATE_FORMAT) != null) {
			dateformatter = map.get(DATE_FORMAT);
		}
		Map<String, Object> returnMap = new HashMap<>();
		Long loggedInAlId = academiaHelper.getLoggedInAcademyLocationId();
		// The same role ids are passed to both DAO queries below, so the page and the count see
		// the same role filter.
		List<NameValueModel> roleByUserId = roleService.findAllRoleByUserIdAndLoggedInALId(userId, loggedInAlId);		
		List<Long> roleIds = roleByUserId.stream()
				.map(model -> model.getId())
				.collect(Collectors.toList());
		List<StudentAcademicTopics> studentAcademicTopicsList = studentAcademicTopicsDAO.gridData(dataListCriteria, acadmicTypeId, academicSubTypeId, programId,
				batchId, periodId, admissionId, studentId, isPublished, academicTermId, roleIds);
		// An empty page skips the count query and answers with an empty list and a count of 0L.
		if (studentAcademicTopicsList != null && !studentAcademicTopicsList.isEmpty()) {
			// Runs the full query a second time without criteria and counts the returned list in
			// memory, so every matching row is loaded to get the total.
			Long totalCount = (long)studentAcademicTopicsDAO
					.gridData(null, acadmicTypeId, academicSubTypeId, programId, batchId, periodId, admissionId, studentId, isPublished, academicTermId, roleIds)
					.size();
			List<WSStudentAcademicTopics> wsStudentAcademicTopicsList = new ArrayList<>(studentAcademicTopicsList.size());
			List<Long> academicTopicIds = studentAcademicTopicsList.stream()
					.map(model-> model.getId())
					.collect(Collectors.toList());
			List<WSDocument> allAcademicTopicDocuments = academicTopicDocumentService.findDocumentsByAcademicTopicIds(academicTopicIds);
			// Grouped by getDocumentIdCount but read back with the topic id, so that field must
			// carry the owning topic's id for documents to land on the right row.
			Map<Long, List<WSDocument>> mapOfAcademicTopicDocuments = allAcademicTopicDocuments.stream()
					.collect(Collectors.groupingBy(WSDocument::getDocumentIdCount));
			List<WSDocument> allUrlsByTopicIds = academicTopicUrlService.findUrlsByAcademicTopicIds(academicTopicIds);
			// Same grouping for URLs; a topic with no URLs gets null from this map.
			Map<Long, List<WSDocument>> mapOfAcademicTopicUrls = allUrlsByTopicIds.stream()
					.collect(Collectors.groupingBy(WSDocument::getDocumentIdCount));			
			for (StudentAcademicTopics studentAcademicTopics : studentAcademicTopicsList) {
				WSStudentAcademicTopics wsStudentAcademicTopics = mapper.map(studentAcademicTopics,
						WSStudentAcademicTopics.class);
				// The row also gets the parent topic of its sub-topic as a name/value pair.
				wsStudentAcademicTopics.setAcademicTopics(
						mapper.map(studentAcademicTopics.getAcademicSubTopics().getAcademicTopics(), WSNameValue.class));
				
				List<WSDocument> academicTopicDocument = mapOfAcademicTopicDocuments.get(studentAcademicTopics.getId());
				if (academicTopicDocument != null && !academicTopicDocument.isEmpty()) {
					// Each document leaves with an encrypted form of its own id from
					// DAOUtil.encryptData; topics without documents keep whatever the mapper set.
					academicTopicDocument.forEach(doc ->
					doc.setEncryptedDocId(DAOUtil.encryptData(doc.getId())));
					wsStudentAcademicTopics.setDocuments(academicTopicDocument);
				}
				List<WSDocument> academicTopicUrls =
							mapOfAcademicTopicUrls.get(studentAcademicTopics.getId());				
					// Set even when the lookup gives null, so rows without URLs carry null rather
					// than an empty list.
					wsStudentAcademicTopics.setAcademicTopicUrls(academicTopicUrls);
					
					// Creator and updater pairs of code, print name and id are filled only when
					// both the creator and the last updater are present on the entity.
					if(studentAcademicTopics.getCreatedBy() != null && studentAcademicTopics.getLastUpdatedBy() != null) {
						WSNameValue createdBy = new WSNameValue();
						createdBy.setCode(studentAcademicTopics.getCreatedBy().getCode());
						createdBy.setValue(studentAcademicTopics.getCreatedBy().getPrintName());
						createdBy.setId(studentAcademicTopics.getCreatedBy().getId());
						
						WSNameValue updatedBy = new WSNameValue();
						updatedBy.setCode(studentAcademicTopics.getUpdatedBy().getCode());
						updatedBy.setValue(studentAcademicTopics.getUpdatedBy().getPrintName());
						updatedBy.setId(studentAcademicTopics.getUpdatedBy().getId());
						
						wsStudentAcademicTopics.setCreatedBy(createdBy);
						wsStudentAcademicTopics.setUpdatedBy(updatedBy);
					}
					
					// The stored status is looked up in the "Status" dropdown; if no entry
					// matches, the mapped status is left unchanged.
					DropDown byName = dropdownService.getByTypeAndName(STATUS,
							studentAcademicTopics.getStatus());
					if (byName != null) {
						wsStudentAcademicTopics.setStatus(byName.getValue());
					}
					// Program id and print name are taken through the batch; a row with no batch
					// keeps the mapped values.
					if(studentAcademicTopics.getBatch()!=null) {
						wsStudentAcademicTopics
								.setProgramId(studentAcademicTopics.getBatch().getProgram().getId());
						wsStudentAcademicTopics.setProgramName(
								studentAcademicTopics.getBatch().getProgram().getProgramNameToBePrint());
					}
					if(studentAcademicTopics.getAcademicSubTopics()!=null) {
						wsStudentAcademicTopics.setAcademicTopicId(studentAcademicTopics.getAcademicSubTopics().getAcademicTopics().getId());					
					}
					// studentCode receives the person's numeric id, and studentName the person's
					// print name.
					wsStudentAcademicTopics.setStudentCode(
							studentAcademicTopics.getAdmission().getStudent().getPerson().getId());
					wsStudentAcademicTopics.setStudentName(
							studentAcademicTopics.getAdmission().getStudent().getPerson().getPrintName());
					// Created, topic and updated dates are copied into string fields with the
					// chosen formatter; a null date leaves its string unset.
					if (wsStudentAcademicTopics.getCreatedAt() != null) {
						wsStudentAcademicTopics
								.setStudentCreatedAt(dateformatter.format(wsStudentAcademicTopics.getCreatedAt()));
					}
					if (wsStudentAcademicTopics.getDate() != null) {
						wsStudentAcademicTopics.setStudentDate(dateformatter.format(wsStudentAcademicTopics.getDate()));
					}

					if (wsStudentAcademicTopics.getUpdatedAt() != null) {
						wsStudentAcademicTopics
								.setStudentUpdatedAt(dateformatter.format(wsStudentAcademicTopics.getUpdatedAt()));
					}
					wsStudentAcademicTopicsList.add(wsStudentAcademicTopics);			
			}
			returnMap.put("data", wsStudentAcademicTopicsList);
			returnMap.put("count", totalCount);
			return returnMap;
		} else {
			returnMap.put("data", new ArrayList<>());
			returnMap.put("count", 0L);
			return returnMap;
		}
	}

	/**
	 * Returns students from programBatchStudentDAO.findAllByCriteria filtered by program, batch,
	 * period and section, passing isSectionNotNullCheckRequired through.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentAcademicTopicsModel> findByCriteria(Long academicTopicId, Long academicSubTopicId,
			Long programId, Long batchId, Long periodId, Long sectionId,Boolean isSectionNotNullCheckRequired) {
		return programBatchStudentDAO.findAllByCriteria(programId,
				batchId, periodId, sectionId, isSectionNotNullCheckRequired);
	}
	
	/**
	 * Splits the list by id: rows with an id go to updateAll, rows without go to the inherited
	 * createAll, and updates run first. Before the split every literal "/n" in a description
	 * becomes a newline, so "Line one/nLine two" is stored on two lines. Always returns true; a
	 * failure can only show up as an exception.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean saveTopicData(List<StudentAcademicTopics> studentAcademicTopicsList) {
		
		List<StudentAcademicTopics> createList = new ArrayList<>();
		List<StudentAcademicTopics> updateList = new ArrayList<>();
		for(StudentAcademicTopics studentAcademicTopics:studentAcademicTopicsList) {
		if(studentAcademicTopics.getDescription() != null) {
			String string = studentAcademicTopics.getDescription().replace("/n", "\n");
			studentAcademicTopics.setDescription(string);
		}
			if(studentAcademicTopics.getId() != null) {
				updateList.add(studentAcademicTopics);
			}else {
				createList.add(studentAcademicTopics);
			}
		}
		studentAcademicTopicsDAO.updateAll(updateList);
		createAll(createList);
		return true;
		

	}
	
	/**
	 * saveAcademicTopicData calls this with MARKSHEET_TOPIC and skips saving when a row is found
	 * for the same sub-topic, batch, period and admission.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public StudentAcademicTopics checkUniqueStudentAcademicTopic(Long academicSubTypeId,Long batchId,
			Long periodId, Long admissionId, AcademicTopicCategoryEnum academicTopicCategory) {
		return studentAcademicTopicsDAO.checkUniqueStudentAcademicTopic(academicSubTypeId,
				batchId, periodId, admissionId, academicTopicCategory);
	}
	
	/**
	 * saveAcademicTopicData reads the category of the first row returned here to decide whether
	 * the uniqueness check applies.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<StudentAcademicTopicsModel> findBySubTopicId(Long academicSubTopicId) {
		return studentAcademicTopicsDAO.findBySubTopicId(academicSubTopicId);
	}
	
	/**
	 * Reads optional filters from the report parameters, asks the DAO for matching topic rows at
	 * the logged-in academy location, and hands them to the Excel template. Each filter is set
	 * only when its key is present and its toString is not blank. Numeric filters go through
	 * Long.parseLong, so a non-numeric value throws NumberFormatException out of the method.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public byte[] generateStudentTopicExcelReport(ExportDocumentData exportDocumentData) {
		String admissionId = null;
		String studentIds = null;
		Long studentId = null;
		Long programGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long seatTypeId = null;
		Long courseId = null;
		Long sectionId = null;
		Boolean admissionStatus = null;
		Boolean status = null;
		String phoneNo = null;
		String emailId = null;
		String genderString = null;
		Gender gender = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<StudentAcademicTopicsModel> returnList = new ArrayList<>();
		if(exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			
			if(exportDocumentData.getReportParams().get(ADMISSION_CODE)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(ADMISSION_CODE).toString())) {
				admissionId = exportDocumentData.getReportParams().get(ADMISSION_CODE).toString();
			}
			if(exportDocumentData.getReportParams().get(STUDENT_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(STUDENT_ID).toString())) {
				studentId = Long.parseLong(exportDocumentData.getReportParams().get(STUDENT_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).toString())) {
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(PROGRAM_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(PROGRAM_ID).toString())) {
				programId = Long.parseLong(exportDocumentData.getReportParams().get(PROGRAM_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(BATCH_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(BATCH_ID).toString())) {
				batchId = Long.parseLong(exportDocumentData.getReportParams().get(BATCH_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(PERIOD_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(PERIOD_ID).toString())) {
				periodId = Long.parseLong(exportDocumentData.getReportParams().get(PERIOD_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(SEAT_TYPE_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(SEAT_TYPE_ID).toString())) {
				seatTypeId = Long.parseLong(exportDocumentData.getReportParams().get(SEAT_TYPE_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(COURSE_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(COURSE_ID).toString())) {
				courseId = Long.parseLong(exportDocumentData.getReportParams().get(COURSE_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(SECTION_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(SECTION_ID).toString())) {
				sectionId = Long.parseLong(exportDocumentData.getReportParams().get(SECTION_ID).toString());
			}
			if(exportDocumentData.getReportParams().get(ADMISSION_STATUS)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(ADMISSION_STATUS).toString())) {
				// Boolean.parseBoolean yields true only for "true" in any letter case; any other
				// non-blank text becomes false rather than leaving the filter null.
				admissionStatus = Boolean.parseBoolean(exportDocumentData.getReportParams().get(ADMISSION_STATUS).toString());
			}
			if(exportDocumentData.getReportParams().get(STATUS2)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(STATUS2).toString())) {
				status = Boolean.parseBoolean(exportDocumentData.getReportParams().get(STATUS2).toString());
			}
			if(exportDocumentData.getReportParams().get(PHONE_NO)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(PHONE_NO).toString())) {
				phoneNo = exportDocumentData.getReportParams().get(PHONE_NO).toString();
			}
			if(exportDocumentData.getReportParams().get(EMAIL_ID)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(EMAIL_ID).toString())) {
				emailId = exportDocumentData.getReportParams().get(EMAIL_ID).toString();
			}
			if(exportDocumentData.getReportParams().get(GENDER2)!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(GENDER2).toString())) {
				genderString = exportDocumentData.getReportParams().get(GENDER2).toString();
				// The text is upper-cased before Gender.fromCodeName, so lowercase input resolves
				// the same as uppercase.
				gender = Gender.fromCodeName(genderString.toUpperCase());
			}			
			if(exportDocumentData.getReportParams().get("studentIdsCommaSeperated")!=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("studentIdsCommaSeperated").toString())) {
				studentIds = exportDocumentData.getReportParams().get("studentIdsCommaSeperated").toString();
			}	
		}
		// The string under studentIdsCommaSeperated is turned into ids by DAOUtil.toLongArray;
		// without that key the list stays empty.
		List<Long> studentIdList = new ArrayList<>();
		if(studentIds != null) {
			studentIdList = Arrays.asList(DAOUtil.toLongArray(studentIds));	
		}
		returnList = studentAcademicTopicsDAO.findAllSubTopicsForReport(admissionId, studentId, programGroupId, programId, batchId, periodId, seatTypeId, courseId, sectionId, admissionStatus, status, phoneNo, emailId, gender,academyLocationId,studentIdList); 
		
		
		if(returnList!=null && !returnList.isEmpty()) {
			for (StudentAcademicTopicsModel model : returnList) {
				// The category enum's code value is copied into topicCategory, the field the
				// report row carries for the category.
				if(model!=null && model.getAcademicTopicCategory()!=null) {
					model.setTopicCategory(model.getAcademicTopicCategory().getCodeValue());
				}
			}
		} else {
			// With no matching rows the report still receives one row, blank except for the
			// academy location's display name when location details are found.
			StudentAcademicTopicsModel model = new StudentAcademicTopicsModel();
			Set<Long> ids = new HashSet<>();
			ids.add(academyLocationId);
			if(academiaHelper.getAcademyLocationDetails(ids) != null && academiaHelper.getAcademyLocationDetails(ids).getAcademyLocations()!= null && !academiaHelper.getAcademyLocationDetails(ids).getAcademyLocations().isEmpty()) {
				model.setAcademyLocationName(academiaHelper.getAcademyLocationDetails(ids).getAcademyLocations().get(0).getDisplayName());
			}
			returnList.add(model);
			ids = null;
			model = null;
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList,null);
	}
	
	/**
	 * Brings the stored documents of a topic in line with the request's document list, which must
	 * be non-null. Entries without an id are new; stored documents whose id is absent from the
	 * request are unlinked, deleted and logged in HardDeleteFiles. Entries flagged isEdit are
	 * renamed, or replaced by a newly created Document when their path changed. Example: with
	 * stored ids 5 and 7 and a request of id 5 plus one entry without id, 5 stays, 7 is removed
	 * and the new file is attached. Any failure is rethrown as RuntimeException so the transaction
	 * rolls back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean documentDelete(WSStudentAcademicTopics wsStudentAcademicTopics,
			StudentAcademicTopics studentAcademicTopics) {
		List<Long> docIds = new ArrayList<Long>();
		List<Long> persisteddocIds = new ArrayList<Long>();
		List<WSDocument> wsdocumentList = wsStudentAcademicTopics.getDocuments();
		List<WSDocument> docsToBeAdded = new ArrayList<WSDocument>();
		List<AcademicTopicDocument> docsToBeDeleted = new ArrayList<AcademicTopicDocument>();
		List<AcademicTopicDocument> documentss = academicTopicDocumentDAO.findDocuments(studentAcademicTopics.getId());
		try {
			
			// Computed before the edit loop, which clears the ids of replaced documents, so a
			// replacement is not also added a second time as a new document.
			docsToBeAdded = wsdocumentList.stream()
					.filter(n -> n.getId() == null)
					.collect(Collectors.toList());
			
			persisteddocIds.addAll(wsdocumentList.stream()
					.filter(model-> model.getId() != null)
					.map(WSBaseEntity::getId)
					.collect(Collectors.toList()));

			for (AcademicTopicDocument academicTopicDocument : documentss) {
				// Compares Document ids, so the ids in the request's document list are Document
				// ids, not link-row ids.
				if (!persisteddocIds.contains(academicTopicDocument.getDocument().getId())) {
					HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
					hardDeleteFiles.setFileName(academicTopicDocument.getDocument().getPath());
					hardDeleteFiles.setFilePath(academicTopicDocument.getDocument().getPath());
					hardDeleteFiles.setModuleName("ACADEMIC_TOPIC_DOCUMENT");
					hardDeleteFilesDAO.create(hardDeleteFiles);
					docsToBeDeleted.add(academicTopicDocument);
					docIds.add(academicTopicDocument.getDocument().getId());
				}
			}
			List<Long> docToDelete = new ArrayList<Long>();
			for (WSDocument document : wsdocumentList) {
				if (document.getIsEdit() != null && document.getIsEdit()) {
					// An edit with no path is a rename only; the stored file is kept.
					if (StringUtils.isEmpty(document.getPath())) {
						Document existingDocument = documentDAO.findById(document.getId());
						existingDocument.setName(document.getName());
						documentDAO.update(existingDocument);
					} else {
						AcademicTopicDocument academicTopicDocument = academicTopicDocumentDAO.findByStudentAcademicTopicIdAndDocumentId(studentAcademicTopics.getId(), document.getId());
						// The same path, compared ignoring case, also means a rename only; a
						// different path means the file itself was replaced.
						if(StringUtils.equalsIgnoreCase(academicTopicDocument.getDocument().getPath(), document.getPath())) {
							Document existingDocument = documentDAO.findById(document.getId());
							existingDocument.setName(document.getName());
							documentDAO.update(existingDocument);
						}else {
						HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
						hardDeleteFiles.setFileName(academicTopicDocument.getDocument().getName());
						hardDeleteFiles.setFilePath(academicTopicDocument.getDocument().getPath());
						hardDeleteFiles.setModuleName("ACADEMIC_TOPIC_DOCUMENT");
						hardDeleteFilesDAO.create(hardDeleteFiles);
						// The old Document id is queued for deletion, then the id is cleared so
						// documentResource.create inserts a new Document, and the existing link
						// row is repointed to it instead of being recreated.
						docToDelete.add(document.getId());
						document.setId(null);
						Long documentId = documentResource.create(document);
						Document newDocument = new Document();
						newDocument.setId(documentId);
						academicTopicDocument.setDocument(newDocument);
						academicTopicDocumentService.update(academicTopicDocument);
						}
					}
				}
			}
			// Replaced documents are deleted first; their link rows already point at the new
			// documents.
			if (docToDelete != null && !docToDelete.isEmpty()) {
				documentDAO.deleteAll(docToDelete);
			}
			// Link rows are deleted before the Document rows they reference, so no link still
			// points at a removed document.
			if (!docsToBeDeleted.isEmpty()) {
				academicTopicDocumentDAO.deleteAllInstance(docsToBeDeleted);
			}
			if (!docIds.isEmpty()) {
				documentDAO.deleteAll(docIds);
			}
			// New files are attached last, after all removals.
			if (docsToBeAdded != null && !docsToBeAdded.isEmpty()) {
				addDocument(docsToBeAdded, studentAcademicTopics.getId());
			}
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Applies the same reconciliation to the request's URL list, which must be non-null; URLs have
	 * no file, so nothing is written to HardDeleteFiles. Stored URLs whose id is missing from the
	 * request are deleted one by one, and edited entries with an id get the new name and path.
	 * Entries without id are created at the end through addUrl. Here the request ids are
	 * AcademicTopicUrl row ids. Failures are rethrown as RuntimeException.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean urlDelete(WSStudentAcademicTopics wsStudentAcademicTopics,
			StudentAcademicTopics studentAcademicTopics) {
		List<Long> persisteddocIds = new ArrayList<Long>();
		List<WSDocument> docsToBeAdded = new ArrayList<>();
		try {
			List<AcademicTopicUrl> academicTopicUrlList = academicTopicUrlDao
					.findAcademicTopicUrl(studentAcademicTopics.getId());

			wsStudentAcademicTopics.getAcademicTopicUrls().stream()
			.filter(n -> n.getId() == null).forEach(n -> docsToBeAdded.add(n));

			for (WSDocument wsd : wsStudentAcademicTopics.getAcademicTopicUrls()) {
			  // New entries add null to this list; a null never matches the id of a stored URL.
			  persisteddocIds.add(wsd.getId());
			}
			if (!academicTopicUrlList.isEmpty()) {
				for (AcademicTopicUrl url : academicTopicUrlList) {
					if (!persisteddocIds.contains(url.getId())) {
						academicTopicUrlDao.delete(url);
					}
				}
			}
			for (WSDocument url : wsStudentAcademicTopics.getAcademicTopicUrls()) {
				if (url.getIsEdit() != null && url.getIsEdit()) {
					if (url.getId() != null) {
						AcademicTopicUrl academicTopicUrl = academicTopicUrlService.findById(url.getId());
						academicTopicUrl.setName(url.getName());
						academicTopicUrl.setPath(url.getPath());
						academicTopicUrlService.update(academicTopicUrl);
					}
				}
			}
			if (docsToBeAdded != null && !docsToBeAdded.isEmpty()) {
				addUrl(docsToBeAdded, studentAcademicTopics.getId());
			}
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}
	
	/**
	 * Creates a Document and a link row for every entry of the request's document list, whatever
	 * its id, tying each to the topic through a stub StudentAcademicTopics that carries only the
	 * id; a null list adds nothing. saveAcademicTopicData calls it right after the topic row is
	 * created.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void getDocument(WSStudentAcademicTopics wsStudentAcademicTopics, Long id) {
		try {
			if (wsStudentAcademicTopics.getDocuments() != null) {
				Long documentId = null;
				List<WSDocument> documents = wsStudentAcademicTopics.getDocuments();
				for (WSDocument wsDocument : documents) {
					AcademicTopicDocument academicTopicDocument = new AcademicTopicDocument();
					documentId = documentResource.create(wsDocument);
					Document doc = new Document();
					doc.setId(documentId);
					StudentAcademicTopics sat = new StudentAcademicTopics();
					sat.setId(id);
					academicTopicDocument.setDocument(doc);
					academicTopicDocument.setStudentAcademicTopics(sat);
					academicTopicDocumentService.create(academicTopicDocument);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Works like getDocument but on an explicit list; documentDelete passes only the entries that
	 * had no id.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void addDocument(List<WSDocument> documents, Long id) {
		try {
			Long documentId = null;
			for (WSDocument wsDocument : documents) {
				AcademicTopicDocument academicTopicDocument = new AcademicTopicDocument();
				documentId = documentResource.create(wsDocument);
				Document doc = new Document();
				doc.setId(documentId);
				StudentAcademicTopics sat = new StudentAcademicTopics();
				sat.setId(id);
				academicTopicDocument.setDocument(doc);
				academicTopicDocument.setStudentAcademicTopics(sat);
				academicTopicDocumentService.create(academicTopicDocument);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Creates one AcademicTopicUrl per entry of the request's URL list, linked by a stub topic
	 * carrying only the id and stamped with the current time as submission date; a null list adds
	 * nothing.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void getUrl(WSStudentAcademicTopics wsStudentAcademicTopics, Long id) {
		try {

			if (wsStudentAcademicTopics.getAcademicTopicUrls() != null) {
				List<WSDocument> url = wsStudentAcademicTopics.getAcademicTopicUrls();
				for (WSDocument urlData : url) {
					AcademicTopicUrl academicTopicUrl = new AcademicTopicUrl();
					StudentAcademicTopics sat = new StudentAcademicTopics();
					sat.setId(id);
					academicTopicUrl.setStudentAcademicTopics(sat);
					academicTopicUrl.setName(urlData.getName());
					academicTopicUrl.setPath(urlData.getPath());
					academicTopicUrl.setSubmissionDate(new Date());
					academicTopicUrlService.create(academicTopicUrl);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * URL counterpart of addDocument, used by urlDelete for the entries without an id.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void addUrl(List<WSDocument> wsUrls, Long id) {
		try {
			for (WSDocument urlData : wsUrls) {
				AcademicTopicUrl academicTopicUrl = new AcademicTopicUrl();
				StudentAcademicTopics sat = new StudentAcademicTopics();
				sat.setId(id);
				academicTopicUrl.setStudentAcademicTopics(sat);
				academicTopicUrl.setName(urlData.getName());
				academicTopicUrl.setPath(urlData.getPath());
				academicTopicUrl.setSubmissionDate(new Date());
				academicTopicUrlService.create(academicTopicUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Deletes the URL rows found for the given ids, then stamps the topic that owns the first
	 * found URL with the current user and time. Returns false when no row matches; on failure
	 * inside the try it prints the error, marks the transaction rollback-only and returns false
	 * instead of throwing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean academicTopicUrlDelete(List<Long> topicUrlIdList) {
		List<AcademicTopicUrl> academicTopicUrlList = academicTopicUrlDao.findAll(topicUrlIdList);
		boolean status = false;
		try {
			if (academicTopicUrlList != null && !academicTopicUrlList.isEmpty()) {
				academicTopicUrlDao.deleteAllInstance(academicTopicUrlList);
				// Only the first URL's topic is stamped, so all ids passed in are expected to
				// belong to one topic.
				StudentAcademicTopics studentAcademicTopics = studentAcademicTopicsDAO.findById(academicTopicUrlList.get(0).getStudentAcademicTopics().getId());
				if(studentAcademicTopics!=null) {
					User u = new User();
					// The updater is a stub User carrying only the id taken from the security
					// context.
					u.setId(academiaHelper.getUserIdFromTheSecurityContext());
					studentAcademicTopics.setUpdatedBy(u);
					studentAcademicTopics.setUpdatedAt(new Date());
					studentAcademicTopicsDAO.update(studentAcademicTopics);
					
				}
				status = true;
			}
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}
		return status;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSDocument> findDocumentsByAcademicTopicId(Long academicTopicId) {
		return academicTopicDocumentDAO.findDocumentsByAcademicTopicId(academicTopicId);
	}


	/**
	 * Resolves the admission from the request's student, program and batch, converts "/n" in the
	 * description, keeps the stored creation audit fields, saves the row, then reconciles
	 * documents and URLs. The request must carry a student and a batch, and the entity an
	 * admission object, since their ids are read without null checks.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long updateAcademicTopic(WSStudentAcademicTopics wsStudentAcademicTopics,
			StudentAcademicTopics studentAcademicTopics) {
		// The stored row is read only to copy its createdAt and createdBy onto the incoming
		// entity, and only when both exist.
		StudentAcademicTopics sat = studentAcademicTopicsDAO.findById(wsStudentAcademicTopics.getId());
		Long admissionId= admissionDAO.findAdmissionIdByStudentIdProgramIdAndBatchId(wsStudentAcademicTopics.getStudent().getId(),wsStudentAcademicTopics.getProgramId(),wsStudentAcademicTopics.getBatch().getId());
			// When no admission matches, the admission id already on the entity stays as it was.
			if(admissionId != null) {
				studentAcademicTopics.getAdmission().setId(admissionId);
			}
			// Empty descriptions are skipped; otherwise every "/n" becomes a newline, as in
			// saveTopicData.
			if(StringUtils.isNotEmpty(studentAcademicTopics.getDescription())) {
				String string = studentAcademicTopics.getDescription().replace("/n", "\n");
				studentAcademicTopics.setDescription(string);
			}
		if(sat!=null && sat.getCreatedAt()!= null && sat.getCreatedBy()!= null) {
			studentAcademicTopics.setCreatedAt(sat.getCreatedAt());
			studentAcademicTopics.setCreatedBy(sat.getCreatedBy());	
		}
		studentAcademicTopicsDAO.update(studentAcademicTopics);
		// Documents and URLs are reconciled after the topic row is saved. A failure there is
		// rethrown, so the topic row update is rolled back. The method always returns 1.
		documentDelete(wsStudentAcademicTopics, studentAcademicTopics);
		urlDelete(wsStudentAcademicTopics, studentAcademicTopics);
		return 1L;
	}
	

	/**
	 * Creates one topic row and attaches the request's documents and URLs, returning the new id,
	 * or 0 when a marksheet topic already exists for the same sub-topic, batch, period and
	 * admission. The category comes from the first existing row under the same sub-topic, so the
	 * first row ever saved for a sub-topic skips the uniqueness check. When isLoader is true the
	 * admission lookup is skipped; isLoader is unboxed and must not be null.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long saveAcademicTopicData(WSStudentAcademicTopics wsStudentAcademicTopics, StudentAcademicTopics studentAcademicTopics, Boolean isLoader) {
		Long academicSubTopicId = wsStudentAcademicTopics.getAcademicSubTopics().getId();
		List<StudentAcademicTopicsModel> StudentAcademicTopicsModelList = findBySubTopicId(academicSubTopicId);
		Boolean whetherMarkSheetTopic = false;
		if(StudentAcademicTopicsModelList != null && !StudentAcademicTopicsModelList.isEmpty()) {
			StudentAcademicTopicsModel studentAcademicTopicsModel = StudentAcademicTopicsModelList.get(0);
			if(studentAcademicTopicsModel.getAcademicTopicCategory()!= null && studentAcademicTopicsModel.getAcademicTopicCategory() == AcademicTopicCategoryEnum.MARKSHEET_TOPIC) {
				whetherMarkSheetTopic = true;
			}
		}
		if(!isLoader) {
			Long admissionId= admissionDAO.findAdmissionIdByStudentIdProgramIdAndBatchId(wsStudentAcademicTopics.getStudent().getId(),wsStudentAcademicTopics.getProgramId(),studentAcademicTopics.getBatch().getId());
			if(admissionId != null) {
				studentAcademicTopics.getAdmission().setId(admissionId);
			}
		}
		// isUploadDocument becomes true when the request lists at least one document; that list
		// must not be null.
		studentAcademicTopics.setIsUploadDocument(!wsStudentAcademicTopics.getDocuments().isEmpty());
		
		if(wsStudentAcademicTopics.getAcademicTerm() != null) {
			// With an academic term, the period becomes the first one returned in sequence for
			// that term and batch; an empty result keeps the entity's period. Example: if periods
			// 31 and 32 come back in that order, the row is saved under 31.
			List<ProgramBatchPeriodModel> programBatchPeriodModelList = programBatchPeriodConfigurationDAO.findPeriodInSeqByAcademicTermAndBatchId(wsStudentAcademicTopics.getAcademicTerm().getId(),wsStudentAcademicTopics.getBatch().getId());
			if(programBatchPeriodModelList != null && !programBatchPeriodModelList.isEmpty()) {
				ProgramBatchPeriodModel programBatchPeriodModel = programBatchPeriodModelList.get(0);
				ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(programBatchPeriodModel.getPeriodId());
				studentAcademicTopics.setPeriod(programBatchPeriodConfiguration);
		}
		}
		

		if(whetherMarkSheetTopic) {
		// The duplicate lookup takes its period and admission ids from the request object.
		StudentAcademicTopics studentAcademicTopicsFromDB = checkUniqueStudentAcademicTopic(wsStudentAcademicTopics.getAcademicSubTopics().getId(),
				wsStudentAcademicTopics.getBatch().getId(), (wsStudentAcademicTopics.getPeriod()!=null ? wsStudentAcademicTopics.getPeriod().getId() : null), wsStudentAcademicTopics.getAdmission().getId(), AcademicTopicCategoryEnum.MARKSHEET_TOPIC);
			if(studentAcademicTopics.getDescription() != null) {
				String string = studentAcademicTopics.getDescription().replace("/n", "\n");
				studentAcademicTopics.setDescription(string);
			}
		
		if(studentAcademicTopicsFromDB == null) {
			// Created through the DAO directly, then documents and URLs are attached under the new
			// id.
			Long id = studentAcademicTopicsDAO.create(studentAcademicTopics);
				getDocument(wsStudentAcademicTopics, id);
				getUrl(wsStudentAcademicTopics, id);
				return id;
		}else {
			// A duplicate is not saved and nothing is attached; callers see 0.
			return 0l;
		}
		
	}else {
		// Non-marksheet topics are saved through the inherited create without a uniqueness check
		// and without the "/n" conversion.
		Long id = create(studentAcademicTopics);
		getDocument(wsStudentAcademicTopics, id);
		getUrl(wsStudentAcademicTopics, id);
		return id;
	}
	}	

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<WSNameValue> findStudentProgramsByStudentId(Long studentId,Long academyLocationId) {
		return studentAcademicTopicsDAO.findStudentProgramsByStudentId(studentId,academyLocationId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<WSNameValue> findStudentBatchesByStudentIdAndProgramId(Long studentId, Long programId) {
		return studentAcademicTopicsDAO.findStudentBatchesByStudentIdAndProgramId(studentId,programId);
	}

	/**
	 * Deletes the document links found for the given ids together with their Document rows,
	 * logging each file path in HardDeleteFiles, then stamps the topic with the current user and
	 * time. Returns true also when nothing matched; any exception marks the transaction
	 * rollback-only and returns false.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public boolean academicTopicDocumentDelete(List<Long> academicDocumentIds, Long academicTopicId) {
		List<Long> docIds = new ArrayList<Long>();
		try {
			List<AcademicTopicDocument> documentss = academicTopicDocumentDAO.findAllDocuments(academicDocumentIds);

			if (!documentss.isEmpty()) {
				for (AcademicTopicDocument academicTopicDocument : documentss) {
					docIds.add(academicTopicDocument.getDocument().getId());
					HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
					hardDeleteFiles.setFileName(academicTopicDocument.getDocument().getPath());
					hardDeleteFiles.setFilePath(academicTopicDocument.getDocument().getPath());
					hardDeleteFiles.setModuleName("ACADEMIC_TOPIC_DOCUMENT");
					hardDeleteFilesDAO.create(hardDeleteFiles);
				}
				// Links are removed before their Document rows, in the same order as in
				// documentDelete.
				academicTopicDocumentDAO.deleteAllInstance(documentss);
				documentDAO.deleteAll(docIds);
				StudentAcademicTopics studentAcademicTopic = studentAcademicTopicsDAO.findById(academicTopicId);
				if (studentAcademicTopic != null) {
					User u = new User();
					u.setId(academiaHelper.getUserIdFromTheSecurityContext());
					studentAcademicTopic.setUpdatedBy(u);
					studentAcademicTopic.setUpdatedAt(new Date());
					studentAcademicTopicsDAO.update(studentAcademicTopic);
				}

			}

			return true;
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}

	}
	/**
	 * Returns false when the topic does not exist. Otherwise it removes the topic's documents,
	 * with one batched HardDeleteFiles insert, then its link rows and URLs, and only then the
	 * topic row itself, so no child row still references the topic when it is deleted.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public boolean deleteByAcademicTopicId(Long academicTopicId) {
		StudentAcademicTopics academicTopics = studentAcademicTopicsDAO.findById(academicTopicId);
		if(academicTopics == null) {
			return false;
		}
		List<AcademicTopicDocument> documentss = academicTopicDocumentDAO.findDocuments(academicTopicId);
		if (!documentss.isEmpty()) {
			List<Long> docIds = new ArrayList<>();
			List<HardDeleteFiles> hardDeleteFiles = documentss.stream().map(academicTopicDocument -> {
				// docIds is filled as a side effect of the map step, which runs once per link when
				// collect executes.
				docIds.add(academicTopicDocument.getDocument().getId());
				HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
				hardDeleteFile.setFileName(academicTopicDocument.getDocument().getPath());
				hardDeleteFile.setFilePath(academicTopicDocument.getDocument().getPath());
				hardDeleteFile.setModuleName("ACADEMIC_TOPIC_DOCUMENT");
				return hardDeleteFile;
			}).collect(Collectors.toList());
			hardDeleteFilesDAO.createAll(hardDeleteFiles);
			academicTopicDocumentDAO.deleteAllInstance(documentss);
			documentDAO.deleteAll(docIds);
		}

		List<AcademicTopicUrl> academicTopicUrlList = academicTopicUrlDao.findAcademicTopicUrl(academicTopicId);

		if (!academicTopicUrlList.isEmpty()) {
			academicTopicUrlDao.deleteAllInstance(academicTopicUrlList);
		}
		studentAcademicTopicsDAO.delete(academicTopics);
		return true;
	}

	/**
	 * Loads the topic through the DAO and builds the edit view from it: mapped fields, parent
	 * topic, formatted dates, whether the topic's period is the student's current one, and its
	 * documents. Returns an empty WSStudentAcademicTopics, never null, when nothing is found. The
	 * entity must have an admission and a period, since their ids are read directly.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public WSStudentAcademicTopics findByAcademicTopicId(Long academicTopicId) {

		Optional<StudentAcademicTopics> optionalStudentAcademicTopics = Optional
				.ofNullable(studentAcademicTopicsDAO.findByAcademicTopicId(academicTopicId));
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
		if (map.get(DATE_FORMAT) != null) {
			dateformatter = map.get(DATE_FORMAT);
		}
		if (optionalStudentAcademicTopics.isPresent()) {
			StudentAcademicTopics academicTopics = optionalStudentAcademicTopics.get();
			WSStudentAcademicTopics wsStudentAcademicTopics = mapper.map(academicTopics,
					WSStudentAcademicTopics.class);
			wsStudentAcademicTopics.setAcademicTopics(
					mapper.map(academicTopics.getAcademicSubTopics().getAcademicTopics(), WSNameValue.class));
			boolean isCurrentPeriod = studentAcademicTopicsDAO.checkIsCurrentPeriodOfStudent(academicTopics.getAdmission().getId(),
					academicTopics.getPeriod().getId());
			if (wsStudentAcademicTopics.getUpdatedAt() != null) {
				wsStudentAcademicTopics
						.setStudentUpdatedAt(dateformatter.format(wsStudentAcademicTopics.getUpdatedAt()));
			}
			if (wsStudentAcademicTopics.getDate() != null) {
				wsStudentAcademicTopics.setStudentDate(dateformatter.format(wsStudentAcademicTopics.getDate()));
			}
			if (wsStudentAcademicTopics.getCreatedAt() != null) {
				wsStudentAcademicTopics
						.setStudentCreatedAt(dateformatter.format(wsStudentAcademicTopics.getCreatedAt()));
			}
			wsStudentAcademicTopics.setWhetherCurrentPeriod(isCurrentPeriod);
			// Each document is rebuilt from the entity's link collection with its id, name, path,
			// submission date and status.
			wsStudentAcademicTopics
					.setDocuments(academicTopics.getAcademicTopicDocuments().stream().map(model -> {
						WSDocument document = new WSDocument();
						document.setId(model.getDocument().getId());
						document.setName(model.getDocument().getName());
						document.setPath(model.getDocument().getPath());
						document.setSubmissionDate(model.getDocument().getSubmissionDate());
						document.setStatus(model.getDocument().getStatus());
						return document;
					}).collect(Collectors.toList()));
			return wsStudentAcademicTopics;
		}

		return new WSStudentAcademicTopics();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findStudentPeriodByStudentIdAndBatchId(Long studentId, Long batchId) {

		return studentAcademicTopicsDAO.findStudentPeriodByStudentIdAndBatchId(studentId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentModel> getDocumentsByStudentId(Long studentid,Long admissionId) {
		return studentAcademicTopicsDAO.getDocumentsByStudentId(studentid, admissionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentAcademicTopics findStudentAcademicTopicByPersonIdDocID(Long personid, Long documentId) {
		return studentAcademicTopicsDAO.findStudentAcademicTopicByPersonIdDocID(personid, documentId);
	}

	/**
	 * Builds a fresh map on each call: each organization formatter whose code is "DF", ignoring
	 * case, is mapped through DateFormat.fromCodeName to a pattern, and a later "DF" entry
	 * overwrites an earlier one. With no "DF" entry the map stays empty and callers keep
	 * dd-MM-yyyy.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT,
						new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));

			}
		}
		return map;

	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EvaluationPlanRankCourseModel> findAllAcademicTopicsByAdmission(Long admissionId,Long periodId) {
		return studentAcademicTopicsDAO.findAllAcademicTopicsByAdmission(admissionId,periodId);
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentAcademicTopics checkStudentAcademicTopic(Long academicSubTopicsId, Long batchId, Long periodId,
			Long id, Long academicTopicsId, Long programId, Long academicTermId) {		
		return studentAcademicTopicsDAO.checkStudentAcademicTopic(academicSubTopicsId, batchId, periodId, id, academicTopicsId, programId, academicTermId);
	}

	/**
	 * Same filters as checkStudentAcademicTopic, but takes a collection of ids and returns every
	 * matching row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentAcademicTopics> getAllStudentAcademicTopic(Long academicSubTopicsId, Long batchId, Long periodId, Collection<Long> ids, Long academicTopicsId, Long programId, Long academicTermId) {		
		return studentAcademicTopicsDAO.getAllStudentAcademicTopic(academicSubTopicsId, batchId, periodId, ids, academicTopicsId, programId, academicTermId);
	}

}
