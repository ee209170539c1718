package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.StudentStatusCSMModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints under /student for student lookups, transfer cards, bulk profile printing and
 * status updates. Every endpoint requires the COREERP authority.
 */
@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private StudentService studentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private PersonService	personService;
	
	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@GET
	@Path("/findActiveStudentsInFacultyPrograms")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSValueNameModel> findActiveStudentsInFacultyPrograms(@QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programGroupIds") String programGroupIds, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("whetherShowWithAdmissionCode") Boolean whetherShowWithAdmissionCode) {
		// A missing flag is treated as false, so the service always receives a non-null Boolean.
		if(whetherShowWithAdmissionCode == null) {
			whetherShowWithAdmissionCode = Boolean.FALSE;
		}
		List<Long> alIds = new ArrayList<>(0);
		// Without explicit location ids, the search is limited to the caller's own academy
		// location.
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			alIds.addAll(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		} else {
			alIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<Long> programGroupIdsList = new ArrayList<>();
		// A missing or empty programGroupIds parameter is passed on as an empty list, not null.
		if(programGroupIds != null && !programGroupIds.isEmpty()) {
			programGroupIdsList.addAll(Arrays.asList(DAOUtil.toLongArray(programGroupIds)));
		}
		List<NameValueModel> students = programBatchStudentService.findActiveStudentsInFacultyPrograms(name, alIds, academicTermId, programGroupIdsList, programId,
				batchId, periodId, sectionId, facultyId,whetherShowWithAdmissionCode);
		// The result keeps the service's order, one mapped entry per student.
		List<WSValueNameModel> values = new ArrayList<>(students.size());
		students.stream().forEach(student -> {
			values.add(mapper.map(student, WSValueNameModel.class));
		});
		return values;
	}

	/**
	 * Method for transfer Card
	 * @param studentIdsCommaSeperated
	 * @return Response
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("/TransferCardForStudent")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response TransferCardForStudent(@FormParam("studentIdsCommaSeperated") String studentIdsCommaSeperated) throws JsonParseException, JsonMappingException, IOException {
		// Builds one transfer-card PDF per student and returns them all as a single zip. Students
		// whose PDF fails are skipped and listed in ErrorLog.txt inside the zip.
		List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);
		Date todaysDate = new Date();
		Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Privileges come from the caller's own academy location, not from any location of the
		// students.
		List<String> featureCodes =	alToFeature.get(academyLocationId);
		
		List<Map> studentPersonIds = personService.findPersonIdbyStudentIds(studentIds);
		
		List<ExportDocumentData> students = new ArrayList<>(studentPersonIds.size());
		// One UUID per request gives every request its own directory under profilePrintLocation,
		// so concurrent requests never share files.
		String randomUUID = UUID.randomUUID().toString();
		for (Map student : studentPersonIds) {
			ExportDocumentData data = new ExportDocumentData();
			data.setCode("TRANSFER_CARD_FOR_VELOCITY");
			data.setUserId("Sysadmin");
			data.setAcademyLocationId(academyLocationId);
			data.setReportTitle((String) student.get("studentCode"));
			data.setAdmissionId((Long) student.get("admissionId"));
			Map<String, Object> reportParams = new HashMap<>(0);
			reportParams.put("studentId", student.get("studentId"));
			reportParams.put("studentPersonId", student.get("personId"));
			reportParams.put("academyLocationId", academyLocationId);
			reportParams.put("admissionId", student.get("admissionId"));
			reportParams.put("code", "TRANSFER_CARD_FOR_VELOCITY");
			reportParams.put("firstName", student.get("firstName"));
			
			// Each report flag below is true only when the location's privilege list holds the
			// matching PS_M9_F_ feature code. The report uses these flags to decide which sections
			// it includes.
			if(featureCodes.contains("PS_M9_F_STUDENT_ADDRESSES"))
				reportParams.put("isAddress", true);
			else
				reportParams.put("isAddress", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_IDENTITY_DETAILS"))
				reportParams.put("isIdentity", true);
			else
				reportParams.put("isIdentity", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_SIBLING"))
				reportParams.put("isSiblings", true);
			else
				reportParams.put("isSiblings", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PARENTS_GUARDIANS"))
				reportParams.put("isParentAndGuardian", true);
			else
				reportParams.put("isParentAndGuardian", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_EDUCATION"))
				reportParams.put("isEducation", true);
			else
				reportParams.put("isEducation", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_COMPETITIVE_EXAM"))
				reportParams.put("isCompetitive", true);
			else
				reportParams.put("isCompetitive", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_WORK_EXPERIENCE"))
				reportParams.put("isWorkExp", true);
			else
				reportParams.put("isWorkExp", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_RESEARCH_DETAILS"))
				reportParams.put("isResearch", true);
			else
				reportParams.put("isResearch", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_MEDICAL_DETAIL"))
				reportParams.put("isMedical", true);
			else
				reportParams.put("isMedical", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_VACCINATION"))
				reportParams.put("isVaccination", true);
			else
				reportParams.put("isVaccination", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"))
				reportParams.put("isPhysicalChar", true);
			else
				reportParams.put("isPhysicalChar", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"))
				reportParams.put("isScholarShip", true);
			else
				reportParams.put("isScholarShip", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_PAYMENT_RECIEVED"))
				reportParams.put("isReceipt", true);
			else
				reportParams.put("isReceipt", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_TRAINING"))
				reportParams.put("isTraining", true);
			else
				reportParams.put("isTraining", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PATENT_DETAILS"))
				reportParams.put("isPatent", true);
			else
				reportParams.put("isPatent", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_SEMINAR_DETAILS"))
				reportParams.put("isSeminar", true);
			else
				reportParams.put("isSeminar", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PENDING_BILLS"))
				reportParams.put("isBilling", true);
			else
				reportParams.put("isBilling", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"))
				reportParams.put("isExtraCurricular", true);
			else
				reportParams.put("isExtraCurricular", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_HOSTEL_DETAILS"))
				reportParams.put("isHostal", true);
			else
				reportParams.put("isHostal", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_REFUND"))
				reportParams.put("isRefund", true);
			else
				reportParams.put("isRefund", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_DISCIPLINARY_ACTIONS"))
				reportParams.put("isDisciplinaryAction", true);
			else
				reportParams.put("isDisciplinaryAction", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_POSITIVE_INCIDENTS"))
				reportParams.put("isPositiveIncident", true);
			else
				reportParams.put("isPositiveIncident", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_SERVICES_HISTORY"))
				reportParams.put("isService", true);
			else
				reportParams.put("isService", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_ONLINE_DOCUMENTS"))
				reportParams.put("idDocument", true);
			else
				reportParams.put("idDocument", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"))
				reportParams.put("isAcademicHistory", true);
			else
				reportParams.put("isAcademicHistory", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_COMMUNITIES_OPT"))
				reportParams.put("isCommunityOptIn", true);
			else
				reportParams.put("isCommunityOptIn", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_FEE_PAYER_DETAILS"))
				reportParams.put("isFeePayerDetail", true);
			else
				reportParams.put("isFeePayerDetail", false);
			data.setReportParams(reportParams);
			students.add(data);
		}
		String errorFileLocation = profilePrintLocation+"/"+randomUUID;
		List<String> fileLocationToZip = new ArrayList<>(0);
		List<String> fileNames = new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();
		File errorFile = new File(errorFileLocationDir,"ErrorLog.txt");
		Boolean isErrorFileCreated = Boolean.FALSE;
		// The writer creates ErrorLog.txt even when nothing fails. The log is only added to the
		// zip once isErrorFileCreated is set.
		try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) {
			for (ExportDocumentData student : students) {
				byte[] pdfFile = null;
				try {
					pdfFile =	studentService.generateApplicationForm(student);
				}catch(Exception e){
					// A failed student gets one line in the log and no PDF, and the loop moves on
					// to the next student.
					if(!isErrorFileCreated){
						isErrorFileCreated = Boolean.TRUE;
					}
					writeOnErrorFile.write("Could not generate Transfer Card for " + (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName")).replace(" ", "_").replace("&", "-") +"\n");
					continue;
				}
				// The name combines the student code, first name, the request timestamp and the
				// current milliseconds. Spaces, ampersands, hashes, percent signs and slashes are
				// replaced so the name works both as a file name and as a zip entry name.
				String fileName = (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName") + "_" + DateUtil.formatDateWithTime(todaysDate) + "_" + new Date().getTime()).replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace('/', '-').replace("[-+.^:,]", "_").replace(":", "_");
				fileNames.add(fileName);
				// This path must match the one rebuilt when reading the file back for the zip and
				// when registering it for deletion.
				String fileLocation = profilePrintLocation+"/"+randomUUID + "/" + fileName + ".pdf";
				fileLocationToZip.add(fileLocation);
				FileUtils.writeByteArrayToFile(new File(fileLocation),pdfFile);
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		ResponseBuilder responseBuilder = null;
		// "ErrorLog" goes last, so the log is always the final zip entry. The reserved name is
		// what routes it to the .txt branch below.
		if(isErrorFileCreated){
			fileNames.add("ErrorLog");
		}
		for (String fileName : fileNames) {
			FileInputStream fis = null;
			try {
				if(fileName.equals("ErrorLog")){
					fis = new FileInputStream(profilePrintLocation+"/"+randomUUID + "/" + fileName + ".txt");
					zos.putNextEntry(new ZipEntry(fileName + ".txt"));
				}else{
					fis = new FileInputStream(profilePrintLocation+"/"+randomUUID+ "/" + fileName + ".pdf");
					zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
				}
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The zip stream is flushed after each run of more than 4096 bytes, about
					// every read of the 8192-byte buffer.
					if (bytesBuffered > 4096) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
				fis.close();
			}catch (FileNotFoundException e1) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}finally{
				if(fis!=null)
					fis.close();
			}
		}
		// The zip must be closed before baos.toByteArray() is called. Closing writes the central
		// directory, and without it the archive is unreadable.
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();
		// Each file written for the zip is recorded for later hard deletion under the request's
		// UUID directory with module STUDENT.
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		for (String fileName : fileNames) {
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			if(fileName.equals("ErrorLog"))
				hardDeleteFile.setFileName(fileName + ".txt");
			else
				hardDeleteFile.setFileName(fileName + ".pdf");
			hardDeleteFile.setFilePath(profilePrintLocation+"/"+randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		// Save Files to Hard Delete
		hardDeleteFilesService.createAll(filesToDelete);
		// For zip file
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// The download name is the user's code plus a timestamp. For example, user code "AB 12"
		// gives a name starting with "AB_12_".
		sb.append("attachment; filename=").append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replace("[-+.^:,]", "_")).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	/**
	 * Finds the students taught by a faculty
	 * @param name
	 * @param academyLocationId
	 * @param facultyId
	 * @param whetherSchool
	 * @return List of faculty teaching students.
	 */
	@GET
	@Path("/findFacultyTeachingStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findFacultyTeachingStudents(@QueryParam("studentNameOrCode") String name, 
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("whetherSchool") Boolean whetherSchool) {
		// Any academyLocationId sent by the client is ignored; the logged-in location is always
		// used.
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// An explicit false restricts the search to the calling user as faculty. Null or true
		// keeps the facultyId from the query.
		if (whetherSchool != null && !whetherSchool) {
			facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
		}
		List<NameValueModel> students = studentService.findFacultyTeachingStudents(name, academyLocationId, facultyId);
		List<Long> studentIds = new ArrayList<>();
		List<Map> studentMaps = new ArrayList<>();
		// Students can come back once per shared class. Only the first row per id is kept.
		// List.contains makes this check quadratic in the number of rows.
		for (NameValueModel map : students) {
			if (!studentIds.contains(map.getId())) {
				studentIds.add(map.getId());
				HashMap studentMap = new HashMap<>();
				studentMap.put("id", map.getId());
				studentMap.put("studentName", map.getValue());
				studentMap.put("studentCode", map.getCode());
				studentMap.put("personId", map.getSecondId());
				studentMaps.add(studentMap);
			}
		}
		return studentMaps;
	}
	
	@GET
	@Path("findStudentIsActive")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isStudentActive(@QueryParam("studentId") Long studentId) {
		// Returns the service's status result for the student as is.
		return studentService.findStudentStatus(studentId);
				
	}
	
	@POST
	@Path("/bulkStudentProfilePrintingoptimized")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response bulkStudentProfilePrintingOptimized(
			@FormParam("admissionIdsCommaSeperated") String admissionIdsCommaSeperated,
			@FormParam("studentIdsCommaSeperated") String  studentIdsCommaSeperated,
			@FormParam("programBatchStudentIdsCommaSeperated") String  programBatchStudentIdsCommaSeperated,
			@FormParam("isInctiveCheck") Boolean isInctiveCheck
			) throws JsonParseException, JsonMappingException, IOException {
		// Each comma-separated parameter becomes a list of ids. Students can be selected by
		// student id, admission id or program-batch-student id.
		List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);
		List<Long> admissionIds  = DAOUtil.StringConvertToListValues(admissionIdsCommaSeperated);
		List<Long> programBatchStudentIds = DAOUtil.StringConvertToListValues(programBatchStudentIdsCommaSeperated);
		
		// isInctiveCheck is passed to both the lookup and the print step, so both apply the same
		// inactive filter.
		List<Map> studentPersonIds = personService.findPersonStudentIdbyStudentIds(studentIds, isInctiveCheck, admissionIds, programBatchStudentIds);
		return studentService.bulkStudentProfilePrintingOptimized(studentPersonIds,studentIds, admissionIds, programBatchStudentIds, isInctiveCheck);
	}
	
	
	/**
	 * Method for transfer Card
	 * @param exportStudent JSON of the export document data
	 * @return Response
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("/TransferCardForStudentCommon")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response TransferCardForStudentCommon(@FormParam("exportDocumentData") String exportStudent) throws JsonParseException, JsonMappingException, IOException {
		
		
		// The form field holds JSON for an ExportDocumentData. Malformed JSON throws a
		// JsonParseException or JsonMappingException before any report is built.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportStudent, ExportDocumentData.class);		
		
		return studentService.getStudentTransferCard(exportDocumentData);
		
	}
	
 	@POST
	@Path("/saveStudentStatusCSM")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue saveStudentStatusCSM(StudentStatusCSMModel studentStatusCSMModel) throws JsonParseException, JsonMappingException, IOException {
		WSNameValue response = new WSNameValue();
		int i = studentService.saveStudentStatusCSM(studentStatusCSMModel);
		// The service's count is read as rows updated. Only zero reports no change; any other
		// value reports success.
		if( i == 0) {
			response.setValue("No Records Updated");
		}else {
			response.setValue("Records Successfully Updated");
		}
		return response;
 		
	}
	
	
}
