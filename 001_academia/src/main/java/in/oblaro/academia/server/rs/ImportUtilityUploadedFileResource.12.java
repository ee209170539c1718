package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.WSBaseStudentStatusImportModel;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.server.batch.templategenerator.DiscountEntryBulkTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportAlumniTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportConcessionAllocationTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentStatusTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ImportMapUnMapFilter;
import in.oblaro.academia.server.entity.ImportPreExaminationFilter;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ImportMapUnMapFilterService;
import in.oblaro.academia.server.service.ImportPreExaminationFilterService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.apache.commons.lang.StringUtils;
import org.bouncycastle.util.encoders.Base64;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/*
 * REST endpoints that handle uploads of import files, the download of import
 * templates, and the creation of filters for those imports.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {
	@Autowired
	FileHandler fileHandler;

	/**
	 * The root folder under which every uploaded import file is stored, in the per-master
	 * subfolder.
	 */
	@Value("${inbound_location}")
	private String uploadDirectory;
	@Autowired
	private ImportUtilityMasterService importUtilityMasterService;
	@Autowired
	private ImportUtilityUploadedFileService importUtilityUploadedFileService;
	@Autowired
	AcademiaHelper academiaHelper;
	@Autowired
	DozerBeanMapper mapper;
	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private DiscountEntryBulkTemplate discountEntryBulkTemplate;

	@POST
	@Path("/downloadDiscountEntry")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadDiscountEntry(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("seatTypeIds") String seatTypeIds, @FormParam("billDateFrom") String billDateFrom,
			@FormParam("bilDateTill") String billDateTill) throws Exception {
		// Empty or missing id strings leave an empty list rather than null. A string of spaces
		// counts as non-empty and goes to DAOUtil.toLongArray.
		DiscountEntryParameters discountEntryParameters = new DiscountEntryParameters();
		// The form field for the till date is read as "bilDateTill", so clients must send that
		// exact name.
		Date fromDate = DAOUtil.stringToDateConvertion(billDateFrom);
		Date tillDate = DAOUtil.stringToDateConvertion(billDateTill);
		List<Long> programIdList = new ArrayList<Long>(0);
		List<Long> batchIdList = new ArrayList<Long>(0);
		List<Long> seatTypeIdList = new ArrayList<Long>(0);
		List<Long> academyLocationIdList = new ArrayList<Long>(0);
		if (StringUtils.isNotEmpty(programIds)) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		if (StringUtils.isNotEmpty(batchIds)) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (StringUtils.isNotEmpty(seatTypeIds)) {
			seatTypeIdList = Arrays.asList(DAOUtil.toLongArray(seatTypeIds));
		}
		if (StringUtils.isNotEmpty(academyLocationIds)) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		discountEntryParameters.setAcademyLocationIds(academyLocationIdList);
		discountEntryParameters.setProgramIds(programIdList);
		discountEntryParameters.setBatchIds(batchIdList);
		discountEntryParameters.setSeatTypeIds(seatTypeIdList);
		discountEntryParameters.setBillingfromdate(fromDate);
		discountEntryParameters.setBillingtodate(tillDate);
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// The template is generated in its school form only when the logged-in location's
		// terminology code name equals "School", compared without regard to case.
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		path = discountEntryBulkTemplate.generate(discountEntryParameters, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		// The download name is the part of the generated path after the last platform separator.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@Autowired
	private ImportMapUnMapFilterService importMapUnMapFilterService;

	@POST
	@Path("/uploadAndSaveMapUnMapFilter")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadAndSaveMapUnMapFilter(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("md5Hash") String hashOfFile,
			@FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId,
			@FormDataParam("assessmentSchemeType") String assessmentSchemeType,
			@FormDataParam("academicTermId") Long academicTermId, @FormDataParam("courseId") Long courseId,
			@FormDataParam("courseVariantIds") String courseVariantIds,
			@FormDataParam("assessmentSchemeId") Long assessmentSchemeId,
			@FormDataParam("assessmentSchemeLevelId") Long assessmentSchemeLevelId,
			@FormDataParam("assessmentEventId") Long assessmentEventId,
			@FormDataParam("programId") Long programId,
			@FormDataParam("batchId") Long batchId,
			@FormDataParam("periodId") Long periodId,
			@FormDataParam("sectionId") String sectionId,
			@FormDataParam("validationOn") String validationOn)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WSFileResponse response = new WSFileResponse();
		try {
			// Buffer the upload and check the encoded file name

			if (hashOfFile != null && encodedFileName != null) {
				byte[] bufferStream = new byte[1024];
				MessageDigest complete = MessageDigest.getInstance("MD5");
				int numRead = 0;
				// Reads the whole upload into memory and feeds the same bytes to the MD5 digest.
				// The loop stops only at end of stream (-1). A read of 0 bytes is skipped but does
				// not end the loop.
				do {
					numRead = inputStream.read(bufferStream);
					if (numRead > 0) {
						baos.write(bufferStream, 0, numRead);
						complete.update(bufferStream, 0, numRead);
					}
				} while (numRead != -1);
				byte[] digest = complete.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digest.length; i++) {
					// Formats each digest byte as two lowercase hex digits. Adding 0x100 forces a
					// leading 1 that substring(1) then drops, so 0x0a becomes "10a" and then "0a".
					// Without it, bytes below 0x10 would give a single digit.
					sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
				}

				// The client must send the Base64 of the uploaded file name's bytes, encoded with
				// the platform default charset. On a mismatch the method returns success=false
				// with HTTP 200, and nothing is written or stored.
				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName))) {
					response.setSuccess(false);
					ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
					return responseBuilder.build();
				}
			}

			// When a hash is sent, the loop above has already read inputStream to the end. From
			// here on, the buffered copy is the one that holds the data.
			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// keep only the name part so the upload cannot leave the target directory
			String fileName = new File(fileDetail.getFileName()).getName();
			// Inserts a timestamp before the last dot, so repeated uploads of the same name within
			// the same second do not overwrite each other. For example, "marks.xlsx" becomes
			// "marks" + yyyy-MM-dd-HH-mm-ss + ".xlsx", and the stored original name is "marks". A
			// name with no dot gets the timestamp appended, and its stored original name then
			// includes that timestamp.
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1, fileName.length());
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName += simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}
			// A missing or empty id is looked up as 0. A non-numeric id makes parseLong throw, and
			// the exception lands in the catch below.
			Long masterId = 0L;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
			ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
			String directory = importUtilityMaster.getFileDirectory();
			// The master's directory is stored with '/' separators and rebuilt with the platform
			// separator under uploadDirectory. For example, "a/b" becomes uploadDirectory + sep +
			// "a" + sep + "b".
			String[] arr = directory.split("/");
			StringBuilder filePath = new StringBuilder(uploadDirectory);
			for (String s : arr) {
				filePath.append(File.separatorChar + s);
			}
			File file = new File(filePath.toString());
			// Creates any missing parent folders before the file is written into them.
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);
			// Writes the buffered copy whenever a hash was sent. Otherwise it writes the raw
			// request stream, which has not been read yet in that case.
			if (hashOfFile != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
			// The id of the uploaded-file record becomes the job id of the filter. The record is
			// created first so the filter can point to it.
			Long id = importUtilityUploadedFileService.create(importUtilityUploadedFile);
			
			ImportMapUnMapFilter filter = new ImportMapUnMapFilter();
			filter.setJobId(id);
			filter.setAcademicTermId(academicTermId);
			filter.setAssessmentEventId(assessmentEventId);
			filter.setAssessmentSchemeId(assessmentSchemeId);
			filter.setAssessmentSchemeLevelId(assessmentSchemeLevelId);
			filter.setAssessmentSchemeType(assessmentSchemeType);
			filter.setCourseId(courseId);
			filter.setCourseVariantIds(courseVariantIds);
			filter.setProgramId(programId);
			filter.setBatchId(batchId);
			filter.setPeriodId(periodId);
			filter.setSectionId(sectionId);
			filter.setValidationOn(validationOn);
			importMapUnMapFilterService.create(filter);
			
		} catch (FileOperationException e) {
			// Only FileOperationException yields an error status. The message comes from the
			// exception's cause.
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response)
					.type(MediaType.APPLICATION_JSON).build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a normal run and also after any exception other than
		// FileOperationException.
		response.setSuccess(true);
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@Autowired
	private StudentStatusTemplate studentStatusTemplate;

	@POST
	@Path("/downloadStudentStatus")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadStudentStatus(@FormParam("exportList") String exportListDTO) throws Exception {
		String path = null;

		// exportList carries JSON that is bound to WSBaseStudentStatusImportModel. Malformed JSON
		// throws out of the method.
		WSBaseStudentStatusImportModel studentsToConsiderBase = new ObjectMapper().readValue(exportListDTO,
				WSBaseStudentStatusImportModel.class);
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);

		path = studentStatusTemplate.generate(studentsToConsiderBase.getStudentsToConsider());

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@Autowired
	private ImportPreExaminationFilterService importPreExaminationFilterService;
	@POST
	@Path("/createPreExaminationFilter")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String, Object> createPreExaminationFilter(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("md5Hash") String hashOfFile,
			@FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId,
			@FormDataParam("academicTermId") Long academicTermId,
			@FormDataParam("courseIds") String courseIds,
			@FormDataParam("assessmentSchemeId") String assessmentSchemeId,
			@FormDataParam("assessmentSchemeLevelId") Long assessmentSchemeLevelId,
			@FormDataParam("assessmentLevelSelected") String assessmentLevelSelected,
			@FormDataParam("assessmentEventIds") String assessmentEventIds)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Long jobDBid = null;
		Long filterId = null;
		Map<String, Object> returnMap = new HashMap<>();
		try {
			// Buffer the upload and check the encoded file name

			if (hashOfFile != null && encodedFileName != null) {
				byte[] bufferStream = new byte[1024];
				MessageDigest complete = MessageDigest.getInstance("MD5");
				int numRead = 0;
				do {
					numRead = inputStream.read(bufferStream);
					if (numRead > 0) {
						baos.write(bufferStream, 0, numRead);
						complete.update(bufferStream, 0, numRead);
					}
				} while (numRead != -1);
				byte[] digest = complete.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digest.length; i++) {
					sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
				}

				// Same name check as in uploadAndSaveMapUnMapFilter. On a mismatch the map carries
				// success=false with both ids still null.
				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName))) {
					returnMap.put("success", Boolean.FALSE);
					returnMap.put("jobDBid", jobDBid);
					returnMap.put("filterId", filterId);
					return returnMap;
				}
			}

			// When a hash was sent, the original stream is already consumed, so this copy is
			// written below.
			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// keep only the name part so the upload cannot leave the target directory
			String fileName = new File(fileDetail.getFileName()).getName();
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1, fileName.length());
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName += simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}
			Long masterId = 0L;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
			// Same 0 default and '/'-split directory layout as in uploadAndSaveMapUnMapFilter.
			ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
			String directory = importUtilityMaster.getFileDirectory();
			String[] arr = directory.split("/");
			StringBuilder filePath = new StringBuilder(uploadDirectory);
			for (String s : arr) {
				filePath.append(File.separatorChar + s);
			}
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);
			if (hashOfFile != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
			// Kept in an outer variable so a failure after this point still reports the created
			// job id.
			jobDBid = importUtilityUploadedFileService.create(importUtilityUploadedFile);
			
			ImportPreExaminationFilter filter = new ImportPreExaminationFilter();
			filter.setJobId(jobDBid);
			filter.setAcademicTermId(academicTermId);
			filter.setAssessmentSchemeId(assessmentSchemeId);
			filter.setAssessmentSchemeLevelId(assessmentSchemeLevelId);
			filter.setCourseIds(courseIds);
			filter.setAssessmentEventIds(assessmentEventIds);
			// A null or blank level is stored as null. Any other non-integer text throws, and the
			// response then has success=false while jobDBid is already set.
			Integer levelValue = assessmentLevelSelected != null && !StringUtils.isBlank(assessmentLevelSelected) ? Integer.parseInt(assessmentLevelSelected) : null; 
			filter.setAssessmentLevelSelected(levelValue);
			filterId = importPreExaminationFilterService.create(filter);
			
			returnMap.put("success", Boolean.TRUE);
			returnMap.put("jobDBid", jobDBid);
			returnMap.put("filterId", filterId);
			return returnMap;
		}  catch (Exception e) {
			// jobDBid and filterId report how far the method got before the exception. A non-null
			// jobDBid means the file and its record were already saved.
			returnMap.put("success", Boolean.FALSE);
			returnMap.put("jobDBid", jobDBid);
			returnMap.put("filterId", filterId);
			e.printStackTrace();
			return returnMap;
		}
	}	
	
	@Autowired
	private ImportConcessionAllocationTemplate importConcessionAllocationTemplate;

	@POST
	@Path("/downloadTemplateForConcessionAllocation")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForConcessionAllocation(@FormParam("academicTermId") Long academicTermId,
			@FormParam("evaluationPlanId") Long evaluationPlanId, @FormParam("courseIds") String courseIds,
			@FormParam("eventIds") String eventIds, @FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId, @FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("administeredBy") String administeredBy, @FormParam("evaluationPlanIds") String evaluationPlanIds,
			@FormParam("fromDate") String fromDate, @FormParam("tillDate") String tillDate ) throws Exception {
		List<Long> courseIdss = new ArrayList<>();
		List<Long> eventIdss = new ArrayList<>();
		List<Long> evaluationPlanList = new ArrayList<Long>();
		// Blank and whitespace-only id strings are treated as absent here. This differs from
		// downloadDiscountEntry, which passes a string of spaces on to DAOUtil.toLongArray.
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}
		String ImportConcessionPath = null;
		// fromDate and tillDate are passed through unparsed as strings.
		ImportConcessionPath = importConcessionAllocationTemplate.generate(evaluationPlanId, academicTermId,
				courseIdss, eventIdss, evaluationPlanLevelOneId, evaluationPlanLevelTwoId , evaluationSequenceId, administeredBy , fromDate , tillDate, evaluationPlanList);
		byte[] file = fileHandler.readLocalFile(ImportConcessionPath);
		String fileName = ImportConcessionPath.substring(ImportConcessionPath.lastIndexOf(File.separatorChar) + 1);

		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
	
	
	@Autowired
	private ImportAlumniTemplate importAlumniTemplate;
	
	@POST
	@Path("/downloadTemplateForImportBulkAlumni")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForImportBulkAlumni(@FormParam("academyLocationId") Long academyLocationId ) throws Exception {
		String path = null;
		path = importAlumniTemplate.generate(academyLocationId, false);
		byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
		
	}


}
