package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateModel;
import in.oblaro.academia.common.wsentity.WSBulkOfferStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.server.batch.templategenerator.AdmissionSetupUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.BatchTransferTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseFeeDefinitionCreditBasedTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseFeeDefinitionTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseRepetitionFeeDefinationTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseVariantToSectionGroupTemplate;
import in.oblaro.academia.server.batch.templategenerator.FeeHeadsTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.GradeTermCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportLegacyMarksTemplate;
import in.oblaro.academia.server.batch.templategenerator.OfferStatusUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramPeriodToSectionGroupTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramTransferTemplate;
import in.oblaro.academia.server.batch.templategenerator.SeatTransferTemplate;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// REST endpoints that generate and download import templates and that accept uploaded files.
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

	@Autowired
	FileHandler fileHandler;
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
	private FeeHeadsTemplateGenerator feeHeadTemplateGenerator;

	@Autowired
	private ProgramPeriodToSectionGroupTemplate programPeriodToSectionGroupTemplate;

	@Autowired
	private CourseVariantToSectionGroupTemplate courseVariantToSectionGroupTemplate;

	@Autowired
	private GradeTermCreationTemplate gradeTermCreationTemplate;

	@Autowired
	private ProgramTransferTemplate programTransferTemplate;

	@Autowired
	private BatchTransferTemplate batchTransferTemplate;

	@Autowired
	private SeatTransferTemplate seatTransferTemplate;

	@Autowired
	private CourseFeeDefinitionTemplate courseFeeDefinitionTemplate;

	@Autowired
	private CourseFeeDefinitionCreditBasedTemplate courseFeeDefinitionCreditBasedTemplate;

	@Autowired
	private CourseRepetitionFeeDefinationTemplate courseRepetitionFeeDefinationTemplate;

	@Autowired
	private OfferStatusUpdateTemplate offerStatusUpdateTemplate;

	@Autowired
	private ImportLegacyMarksTemplate importLegacyMarksTemplate;

	@Autowired
	private AdmissionSetupUpdateTemplate admissionSetupUpdateTemplate;

	@POST
	@Path("/downloadTemplateForProgramPeriodMapper")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForProgramPeriodMapper() throws Exception {
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = programPeriodToSectionGroupTemplate.generate();
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForCourseVarintsMapper")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseVarintsMapper() throws Exception {
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = courseVariantToSectionGroupTemplate.generate();
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForFeeHead")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForFeeHead(@FormParam("feePlanTypeId") Long feePlanTypeId, @FormParam("feePlanIds") String feePlanIds,
			@FormParam("feePlanRuleIds") String feePlanRuleIds) throws AcademiaApplicationException {
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		Boolean isSchool = "School".equalsIgnoreCase(terminology);
		List<Long> feePlanIdList = DAOUtil.StringConvertToListValues(feePlanIds);
		List<Long> feePlanRuleIdList = DAOUtil.StringConvertToListValues(feePlanRuleIds);
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = feeHeadTemplateGenerator.generate(feePlanTypeId, feePlanIdList, feePlanRuleIdList, isSchool);
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateGradeTermCreation")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateGradeTermCreation(@FormParam("academyLocationIds") String academyLocationIds, @FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds) throws Exception {
		List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> programIdList = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batchIdList = DAOUtil.StringConvertToListValues(batchIds);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = gradeTermCreationTemplate.generate(academyLocationIdList, programIdList, batchIdList, isSchool);
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForProgramBatchSeatTransfer")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForProgramBatchSeatTransfer(@FormParam("academyLocationId") Long academyLocationId, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId, @FormParam("transferType") String transferType) throws Exception {
		String path = null;

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		if ("ProgramTransfer".equalsIgnoreCase(transferType)) {
			path = programTransferTemplate.generate(academyLocationId, periodId, isSchool);
		} else if ("BatchTransfer".equalsIgnoreCase(transferType)) {
			path = batchTransferTemplate.generate(academyLocationId, programId, periodId, isSchool);
		} else {
			path = seatTransferTemplate.generate(academyLocationId, programId, batchId, periodId, isSchool);
		}

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForCourseFeeDefinition")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseFeeDefinition(@FormParam("deptIds") String deptIds) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = courseFeeDefinitionTemplate.generate(deptIds, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForCourseFeeDefinitionCreditBased")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseFeeDefinitionCreditBased(@FormParam("deptIds") String deptIds) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = courseFeeDefinitionCreditBasedTemplate.generate(deptIds, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForCourseRepetitionFeeDefinition")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseRepetitionFeeDefinition(@FormParam("deptIds") String deptIds,
			@FormParam("courseFeeDefinitionIds") String courseFeeDefinitionIds) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = courseRepetitionFeeDefinationTemplate.generate(deptIds, courseFeeDefinitionIds, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/uploadFile")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadFile(@FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail,
			@FormDataParam("md5Hash") String hashOfFile, @FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WSFileResponse response = new WSFileResponse();
		try {
			/**
			 * When a hash and an encoded file name are sent, the upload is buffered in
			 * memory while its MD5 is computed, and the request is rejected if the
			 * Base64-encoded file name does not match. The computed hash is not compared.
			 */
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
				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes()))).equals(encodedFileName)) {
					response.setSuccess(false);
					ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
					return responseBuilder.build();
				}
			}
			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// only the base name of the client's file name is used, so it cannot leave the upload directory
			String fileName = new File(fileDetail.getFileName()).getName();
			int lastIndex = fileName.lastIndexOf('.');
			/**
			 * File/Directory name suffix added up with date so it will store its different
			 * version and it can be check later
			 */
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName += simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}

			Long masterId = 0l;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}

			/**
			 * Find Import Utility Master
			 */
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
			importUtilityUploadedFileService.create(importUtilityUploadedFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		response.setSuccess(true);
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateOfferStatusUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateOfferStatusUpdate(@FormParam("academyLocationIds") String academyLocationIds, @FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds, @FormParam("seatTypeIds") String seatTypeIds, @FormParam("currentStatus") ApplicationProgramStatus currentStatus,
			@FormParam("startDate") DateParam startDate, @FormParam("endDate") DateParam endDate) throws Exception {

		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds = DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds = DAOUtil.StringConvertToListValues(seatTypeIds);

		WSBulkOfferStatusUpdateModel bulkOfferStatusUpdateModel = new WSBulkOfferStatusUpdateModel();
		bulkOfferStatusUpdateModel.setAcademyLocationIds(alIds);
		bulkOfferStatusUpdateModel.setProgramIds(progIds);
		bulkOfferStatusUpdateModel.setBatchIds(bIds);
		bulkOfferStatusUpdateModel.setSeatTypeIds(sTIds);
		bulkOfferStatusUpdateModel.setCurrentStatus(currentStatus);
		bulkOfferStatusUpdateModel.setStartDate(startDate != null ? startDate.getDate() : null);
		bulkOfferStatusUpdateModel.setEndDate(endDate != null ? endDate.getDate() : null);

		final Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);

		/**
		 * generate template and pass file path
		 */
		String path = offerStatusUpdateTemplate.generate(bulkOfferStatusUpdateModel, isSchool);
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForLegacyMark")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForLegacyMark() throws Exception {
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = importLegacyMarksTemplate.generate();
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateAdmissionSetupUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateForAdmissionSetupUpdate(@FormParam("exportListDTO") String exportListDTO) throws Exception {

		String path = null;

		WSAdmissionSetupUpdateModel admissionSetupUpdateModel = new ObjectMapper().readValue(exportListDTO, WSAdmissionSetupUpdateModel.class);
		AcademyLocation academyLocation = academyLocationService.findById(admissionSetupUpdateModel.getAcademyLocationId());
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = admissionSetupUpdateTemplate.generate(admissionSetupUpdateModel, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}

}
