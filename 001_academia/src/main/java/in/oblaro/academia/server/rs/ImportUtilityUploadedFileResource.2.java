package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import in.oblaro.academia.common.enumeration.ImportUtilityMasterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSImportUtilityUploadedFile;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.batch.templategenerator.StudentProgramAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.UserCreationTemplateGenerator;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ImportMarksRemarksFilter;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ImportMarksRemarksFilterService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.util.encoders.Base64;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

	@Value("${inbound_location}")
	private String uploadDirectory;

	@Value("${outbound_location}")
	private String errorFileDirectory;

	@Value("${log_location}")
	private String logFileDirectory;

	@Value("${bulk_document_upload_zip_location}")
	private String bulkDocumentUploadZipFileDirectory;

	@Autowired
	private ImportUtilityMasterService importUtilityMasterService;

	@Autowired
	private ImportMarksRemarksFilterService importMarksRemarksFilterService;

	@POST
	@Path("/uploadAndSaveMarksRemarksFilter")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadAndSaveMarksRemarksFilter(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("md5Hash") String hashOfFile,
			@FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId,
            @FormDataParam("assessmentSchemeType") String assessmentSchemeType,
            @FormDataParam("academicTermId") Long academicTermId,
            @FormDataParam("courseId") Long courseId,
            @FormDataParam("courseVariantId") String courseVariantId,
            @FormDataParam("programId") Long programId,
            @FormDataParam("batchId") Long batchId,
            @FormDataParam("periodId") Long periodId,
            @FormDataParam("sectionId") String sectionId,
            @FormDataParam("assessmentSchemeId") Long assessmentSchemeId,
            @FormDataParam("assessmentSchemeLevelId") Long assessmentSchemeLevelId,
            @FormDataParam("assessmentEventId") Long assessmentEventId,
            @FormDataParam("validationOn") String validationOn
            ) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WSFileResponse response = new WSFileResponse();

		try {

			if (hashOfFile != null && encodedFileName != null) {
				byte[] buffer = new byte[1024];
				MessageDigest digest = MessageDigest.getInstance("MD5");
				int numRead = 0;

				do {
					numRead = inputStream.read(buffer);

					if (numRead > 0) {
						baos.write(buffer, 0, numRead);
						digest.update(buffer, 0, numRead);
					}
				} while (numRead != -1);

				byte[] byteArr = digest.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < byteArr.length; ++i) {
					sb.append(Integer.toString((byteArr[i] & 0xff) + 0x100, 16).substring(1));
				}
				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName))) {
					response.setSuccess(false);
					Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
					return responseBuilder.build();
				}
			}

			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			// Upload the file
			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String fileName = baseName(fileDetail.getFileName());
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName = fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}

			Long masterId = 0l;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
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
			// the buffered copy only holds the content when the stream was read for the hash check
			if (hashOfFile != null && encodedFileName != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
			Long id = importUtilityUploadedFileService.create(importUtilityUploadedFile);
			
			ImportMarksRemarksFilter filter = new ImportMarksRemarksFilter();
			filter.setJobId(id);
			filter.setAcademicTermId(academicTermId);
			filter.setAssessmentEventId(assessmentEventId);
			filter.setAssessmentSchemeId(assessmentSchemeId);
			filter.setAssessmentSchemeLevelId(assessmentSchemeLevelId);
			filter.setAssessmentSchemeType(assessmentSchemeType);
			filter.setCourseId(courseId);
			filter.setProgramId(programId);
			filter.setBatchId(batchId);
			filter.setPeriodId(periodId);
			filter.setSectionId(sectionId);
			filter.setCourseVariantId(courseVariantId);
			filter.setValidationOn(validationOn);
			
			importMarksRemarksFilterService.create(filter);
			
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json")
					.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		response.setSuccess(true);
		Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
		return responseBuilder.build();
	}

	/**
	 * Upload ZIP file and saving Path in DB
	 */
	@POST
	@Path("/zipUpload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response zipUpload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail,
			@FormDataParam("zipFile") InputStream inputStreamZip,
			@FormDataParam("zipFile") FormDataContentDisposition fileDetailZip,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId) throws IOException {

		WSFileResponse response = new WSFileResponse();
		try {
			// Upload the file
			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String fileName = baseName(fileDetail.getFileName());
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName = fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}

			Long masterId = 0l;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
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

			// saving File
			write(filePath.toString(), inputStream);
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);

			String originalZipFileName = null;
			// Upload ZIP File
			String fileNameZip = baseName(fileDetailZip.getFileName());
			int lastIndexZip = fileNameZip.lastIndexOf('.');
			if (lastIndexZip >= 0) {
				String fileNamePrefix = fileNameZip.substring(0, lastIndexZip);
				String ext = fileNameZip.substring(lastIndexZip + 1);
				fileNameZip = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "."
						+ ext;
				originalZipFileName = fileNamePrefix;
			} else {
				fileNameZip = fileNameZip + simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalZipFileName = fileNameZip;
			}

			StringBuilder filePathZip = new StringBuilder(bulkDocumentUploadZipFileDirectory);
			File fileZip = new File(filePathZip.toString());
			if (!fileZip.exists()) {
				fileZip.mkdirs();
			}
			
			filePathZip.append(File.separatorChar + fileNameZip);

			// saving ZIP File
			write(filePathZip.toString(), inputStreamZip);

			importUtilityUploadedFile.setUpdatedZipFileName(fileNameZip);
			importUtilityUploadedFile.setOriginalZipFileName(originalZipFileName);
			importUtilityUploadedFileService.create(importUtilityUploadedFile);

		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Response.ResponseBuilder responseBuilder = Response.ok("SUCCESS", "application/json");
		return responseBuilder.build();
	}

	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.writeToLocalFile(path, content);
		} catch (FileOperationException e) {
			throw (e);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	private static String baseName(String fileName) {
		int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return fileName.substring(index + 1);
	}

	private ImportUtilityUploadedFile mapper(Long importUtilityMasterId, String updatedFileName,
			String originalFileName) {
		ImportUtilityUploadedFile importUtilityUploadedFile = new ImportUtilityUploadedFile();
		ImportUtilityMaster importUtilityMaster = new ImportUtilityMaster();
		importUtilityMaster.setId(importUtilityMasterId);
		importUtilityUploadedFile.setImportUtilityMaster(importUtilityMaster);
		importUtilityUploadedFile.setOriginalFileName(originalFileName);
		importUtilityUploadedFile.setUpdatedFileName(updatedFileName);
		importUtilityUploadedFile.setImportedOn(new Date());
		importUtilityUploadedFile.setProcessedOn(null);
		importUtilityUploadedFile.setStatus("Pending");
		importUtilityUploadedFile.setWhetherRecordFail(false);
		WSUser wsuser = academiaHelper.getUserFromTheSecurityContext();
		User user = new User();
		user.setId(wsuser.getId());
		importUtilityUploadedFile.setUploadedBy(user);
		return importUtilityUploadedFile;
	}

	@Autowired
	FileHandler fileHandler;

	@POST
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response download(@FormParam("id") Long id, @FormParam("fileType") String fileType) throws Exception {
		ImportUtilityUploadedFile importUtilityUploadedFile = importUtilityUploadedFileService.findById(id);
		String path = null;
		if (fileType.equalsIgnoreCase("successFile")) {
			path = uploadDirectory;
		} else if (fileType.equalsIgnoreCase("errorFile")) {
			path = errorFileDirectory;
		} else if (fileType.equalsIgnoreCase("logFile")) {
			path = logFileDirectory;
		}
		String[] fileDir = importUtilityUploadedFile.getImportUtilityMaster().getFileDirectory().split("/");
		StringBuilder absoluteFilePath = new StringBuilder(path);
		for (String s : fileDir) {
			absoluteFilePath.append(File.separatorChar + s);
		}
		absoluteFilePath.append(File.separatorChar + importUtilityUploadedFile.getUpdatedFileName());
		if (!importUtilityUploadedFile.getImportUtilityMaster().getCode().equalsIgnoreCase("payments")
				&& fileType.equalsIgnoreCase("logFile") ) {
			absoluteFilePath.append(".log");
		}
		byte[] file = fileHandler.readLocalFile(absoluteFilePath.toString());
		String fileName=absoluteFilePath.toString().substring(absoluteFilePath.toString().lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

	@Autowired
	private ImportUtilityUploadedFileService importUtilityUploadedFileService;

	@Autowired
	AcademiaHelper academiaHelper;

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSImportUtilityUploadedFile> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("moduleName") String moduleName,
			@QueryParam("uploadedBy") Long uploadedBy) {
		String screenName = ImportUtilityMasterEnum.getScreenName(moduleName);
		if (screenName != null) {
			moduleName = screenName;
		}
		Long totalCount = (long) importUtilityUploadedFileService.gridData(null, moduleName, uploadedBy).size();
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ImportUtilityUploadedFile> list = importUtilityUploadedFileService.gridData(dataListCriteria, moduleName,
				uploadedBy);
		List<WSImportUtilityUploadedFile> wsList = new ArrayList<WSImportUtilityUploadedFile>(list.size());
		for (ImportUtilityUploadedFile obj : list) {
			WSImportUtilityUploadedFile wsObj = (WSImportUtilityUploadedFile) mapper.map(obj,
					WSImportUtilityUploadedFile.class);
			wsList.add(wsObj);
		}

		GridData<WSImportUtilityUploadedFile> gridData = new GridData<WSImportUtilityUploadedFile>(page, totalCount,
				wsList, limit);
		return gridData;
	}

	@Autowired
	private UserCreationTemplateGenerator usercreationTemplateGenerator;

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@POST
	@Path("/downloadFile")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplate(@FormParam("code") String code) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		path = usercreationTemplateGenerator.generate(isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

	/* Download Template for Student Attendance Complete Day */
	@Autowired
	StudentProgramAttendanceTemplate studentProgramAttendanceTemplate;

	@POST
	@Path("/downloadTemplateForCompleteAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCompleteAttendance(@FormParam("code") String code,
			@FormParam("alname") String alname, @FormParam("programName") String programName,
			@FormParam("batchName") String batchName, @FormParam("period") String period,
			@FormParam("sectionID") Long sectionID, @FormParam("section") String section,
			@FormParam("faculty") String faculty, @FormParam("AttendanceType") String AttendanceType,
			@FormParam("sdoa") String sdoa, @FormParam("edoa") String edoa, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId) throws Exception {
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		Date fromDate = null;
		Date toDate = null;
		if (sdoa != null) {
			fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(sdoa);
		}
		if (edoa != null) {
			toDate = new SimpleDateFormat("yyyy-MM-dd").parse(edoa);
		}
		alname = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
		String completeAttendancePath = studentProgramAttendanceTemplate.generate(alname, programName, batchName,
				period, sectionID, section, faculty, AttendanceType, fromDate, toDate, programId, batchId, isSchool);
		byte[] file = fileHandler.readLocalFile(completeAttendancePath);
		String fileName = completeAttendancePath.substring(completeAttendancePath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

}
