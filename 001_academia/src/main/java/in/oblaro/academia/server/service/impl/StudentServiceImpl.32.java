package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.WSAttestationStatementOfStudentJourneyModel;
import in.oblaro.academia.common.model.WSAttestationStudentJourneyRecords;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentPassportDetailDao;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AttestationCertificateForStudentProfileService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.core.Response;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger = LogManager.getLogger(this.getClass());

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	private FileHandler fileHandler;

	@Value(value = "${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private StudentJourneyDAO studentJourneyDao;

	@Autowired
	private StudentPassportDetailDao studentPassportDetailDao;

	@Value(value = "${document.constant.bulkAttestation.attestation}")
	protected String attestationStatementOfStudentJourney;

	@Autowired
	private AttestationCertificateForStudentProfileService attestationCertificateForStudentProfileService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Object> findNationalIdAndExternalSysRef(Long studentId) {
		return this.studentDAO.findNationalIdAndExternalSysRef(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllStudentsFromCodeAndName(Boolean isForSave, String studentCode) {

		return this.studentDAO.findAllStudentsFromCodeAndName(isForSave, studentCode);

	}

	/**
	 * Produces one report per admission id, returned in the same order as the ids. Each report is
	 * Word or PDF according to printAsWordFile.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<byte[]> generateAttestationStatementOfStudentJourneyInBulk(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		List<WSAttestationStatementOfStudentJourneyModel> modelList = new ArrayList<>();
		List<byte[]> reportsList = new ArrayList<>();
		// Spaces become "_", "/" becomes "-", and then any of - + . ^ : , becomes "_". "Att. 1/2"
		// ends up as "Att__1_2".
		exportDocumentData.setReportTitle(
				exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// The request nests the real parameters under the key "reportParams" inside the export's
		// report params.
		@SuppressWarnings("unchecked")
		Map<String, Object> reportParams = (Map<String, Object>) formDataParams.get("reportParams");
		String admIds = (String) reportParams.get("admissionIds");
		// The flag must be present, because a null Boolean throws NullPointerException when
		// unboxed in the if below.
		Boolean printAsWordFile = (Boolean) reportParams.get("printAsWordFile");
		// Ids come as a comma-separated string with optional spaces. "12, 15" gives [12, 15],
		// while an empty item such as "12,,15" fails in parseLong.
		List<Long> admissionIds = Arrays.stream(admIds.split(",")).map(String::trim).map(Long::parseLong)
				.collect(Collectors.toList());

		admissionIds.stream().forEach(admId -> {
			WSAttestationStatementOfStudentJourneyModel wsAttestationStatementOfStudentJourneyModel = new WSAttestationStatementOfStudentJourneyModel();
			Admission admission = this.admissionDAO.findById(admId);

			List<WSAttestationStudentJourneyRecords> studentJourney = this.studentJourneyDao.findDetailsByStudentId(admission.getStudent().getId());

			// A student with no journey rows aborts the whole batch, so no report is returned for
			// any admission.
			if(studentJourney == null || studentJourney.isEmpty()) {
				throw new AcademiaApplicationException("Student Journey does not exist.", "Please contact the Administrator.",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			Admission firstAdmission = this.admissionDAO.findFirstAdmissionByStudentId(admission.getStudent().getId());

			StudentPassportDetail studentPassportDetail = this.studentPassportDetailDao
					.findPassportDetailByPersonId(admission.getStudent().getPerson().getId());
			String salutation = null;
			if (admission.getStudent().getPerson().getSalutation() != null)
				salutation = admission.getStudent().getPerson().getSalutation().getSalutationName();


			if(studentPassportDetail != null && studentPassportDetail.getCountryOfIssue() != null)
				wsAttestationStatementOfStudentJourneyModel.setPassportHolderOf(studentPassportDetail.getCountryOfIssue().getCountryName());


					// Plain status remarks (completed, enrolled, pre-enrolled) are blanked so only
					// other remarks print. The records are changed in place, and every remark must
					// be non-null for equals to be called.
					studentJourney.stream().forEach(stdJourney -> {
						if (stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue())
								|| stdJourney.getRemark()
								.equals(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())
								|| stdJourney.getRemark().equals(
								EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
							stdJourney.setRemark(null);
						}
					});

					// The last journey row is taken as the latest one. The end date, program and
					// duration come from it.
					WSAttestationStudentJourneyRecords lastJourney = studentJourney.get(studentJourney.size() - 1);

					wsAttestationStatementOfStudentJourneyModel.setStudentJourney(studentJourney);
					wsAttestationStatementOfStudentJourneyModel.setProgramEndDate(lastJourney.getToDate());
					wsAttestationStatementOfStudentJourneyModel.setProgram(lastJourney.getProgram());
					wsAttestationStatementOfStudentJourneyModel.setProgramDuration(lastJourney.getProgramDuration());


					// The start date always comes from the student's first admission, not from the
					// journey.
					wsAttestationStatementOfStudentJourneyModel.setProgramStartDate(firstAdmission.getBatch().getStartDate());
					wsAttestationStatementOfStudentJourneyModel.setStudentCode(admission.getStudent().getCode());
					wsAttestationStatementOfStudentJourneyModel.setSalutation(salutation);
					wsAttestationStatementOfStudentJourneyModel.setStudentName(admission.getStudent().getLastName());
					wsAttestationStatementOfStudentJourneyModel.setFirstName(admission.getStudent().getFirstName());
					wsAttestationStatementOfStudentJourneyModel
							.setDateOfBirth(admission.getStudent().getPerson().getBirthDate());
					wsAttestationStatementOfStudentJourneyModel
							.setAcademyLocation(admission.getAcademyLocation().getAcademyLocationName());
			modelList.add(wsAttestationStatementOfStudentJourneyModel);

			List<WSAttestationStatementOfStudentJourneyModel> temp = new ArrayList<>();
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();

			temp.add(wsAttestationStatementOfStudentJourneyModel);
			subReport.setReportList(temp);

			listForCommonReport.add(subReport);
			// Each admission is rendered on its own, with a single-model sub-report, so every
			// output holds exactly one statement.
			if (printAsWordFile)
				reportsList.add(this.reportTemplateService.generateDocReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport));
			else
				reportsList.add(this.reportTemplateService.generatePdfReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport));

		});
		return reportsList;
	}


	/**
	 * Builds the zip in memory from files under the attestation directory for this randomUUID. It
	 * registers those files for hard deletion and returns the archive as an attachment.
	 */
	@Override
	public Response generateZipFormat(List<String> fileNames, String randomUUID, Boolean isErrorFileCreated
			, Boolean isPdf) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte bytes[] = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;



		inputSteamMethod(fileNames, randomUUID, zos, bytes, isPdf);
		zos.flush();
		baos.flush();
		// The zip stream has to be closed before toByteArray, because closing writes the central
		// directory. Without it the archive cannot be opened.
		zos.close();
		baos.close();
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		// The files are registered for deletion only after they have been fully copied into the
		// archive.
		hardDelete(fileNames, randomUUID, filesToDelete);

		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));

		StringBuffer sb = new StringBuffer();
		// The user code is made filename-friendly. "AB 12/3" becomes "AB_12-3", and the character
		// class then turns the "-" into "_", giving "AB_12_3". The date part only has spaces and
		// slashes replaced.
		sb.append("attachment; filename=")
				.append(this.academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-")
						.replaceAll("[-+.^:,]", "_"))
				.append("_").append(DateUtil.formatDateWithTime(new Date())
				.replace(" ", "_").replace("/", "-")).append(".zip");

		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);

		return responseBuilder.build();
	}

	/**
	 * Copies each named file into its own zip entry, in list order. Every file must exist, and one
	 * missing file aborts the whole archive with a validation error.
	 */
	private void inputSteamMethod(List<String> fileNames, String randomUUID, ZipOutputStream zos, byte[] bytes
			, Boolean isPdf) throws IOException {
		for (String fileName : fileNames) {

			try(FileInputStream fis = prepareInputStream(randomUUID, zos, fileName, isPdf)) {
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The zip stream is flushed once more than 4096 bytes have gone in since the
					// last flush. A full 8192-byte read exceeds that on its own, so large files
					// are flushed after almost every read.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				// Each entry must be closed before the next putNextEntry call so its size and
				// checksum are written.
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Records one deletion entry per file under the request folder and saves them all in one
	 * createAll call. The files themselves are not removed here.
	 */
	private void hardDelete(List<String> fileNames, String randomUUID, List<HardDeleteFiles> filesToDelete) {
		for (String fileName : fileNames) {
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			if (fileName.equals("ErrorLog")) {
				hardDeleteFile.setFileName(fileName + ".txt");
			} else {
				hardDeleteFile.setFileName(fileName + ".pdf");
			}
			hardDeleteFile.setFilePath(this.attestationStatementOfStudentJourney + "/" + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		this.hardDeleteFilesService.createAll(filesToDelete);
	}

	/**
	 * Opens the file stored under the request folder and starts a zip entry with the same name.
	 * "ErrorLog" is always read as a .txt file. Other names are read as .pdf or .docx depending on
	 * isPdf.
	 */
	private FileInputStream prepareInputStream(String randomUUID, ZipOutputStream zos, String fileName, Boolean isPdf)
			throws FileNotFoundException, IOException {
		String extension = fileName.equals("ErrorLog") ? ".txt" : (isPdf ? ".pdf" : ".docx");
		// This check runs outside the try below, so a rejected path reaches the caller instead of
		// being logged and swallowed.
		checkInsideFolder(randomUUID, fileName + extension);
		FileInputStream fis = null;
		try {
			if (fileName.equals("ErrorLog")) {
				fis = new FileInputStream(
						this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + fileName + ".txt");
				// The entry is added only after the stream has opened, so a file that cannot be
				// opened never leaves an empty entry in the archive.
				zos.putNextEntry(new ZipEntry(fileName + ".txt"));
			} else {
				if (isPdf) {
					fis = new FileInputStream(
							this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + fileName + ".pdf");
					zos.putNextEntry(new ZipEntry(fileName + ".pdf"));

				} else {
					fis = new FileInputStream(
							this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + fileName + ".docx");
					zos.putNextEntry(new ZipEntry(fileName + ".docx"));
				}
			}
		} catch (IOException e) {
			logger.error("Error ",e);
		}

		return fis;
	}

	/**
	 * Resolves the base directory, the request folder and the file to canonical paths and rejects
	 * any name or folder id that points outside them. A "../" in randomUUID or the file name fails
	 * the prefix check. A name that resolves to the folder itself also fails.
	 */
	private void checkInsideFolder(String randomUUID, String name) throws IOException {
		File root = new File(this.attestationStatementOfStudentJourney + "/").getCanonicalFile();
		File folder = new File(this.attestationStatementOfStudentJourney + "/" + randomUUID).getCanonicalFile();
		File file = new File(this.attestationStatementOfStudentJourney + "/" + randomUUID + "/" + name).getCanonicalFile();
		// The folder must sit under the base directory, the file must sit under the folder, and
		// the file must not be the folder. Any breach surfaces as FileNotFoundException, which the
		// caller turns into a validation error.
		if (!folder.toPath().startsWith(root.toPath()) || !file.toPath().startsWith(folder.toPath())
				|| file.equals(folder)) {
			throw new FileNotFoundException(name);
		}
	}

	/**
	 * Renders one statement per admission, writes it under the base directory and saves a profile
	 * certificate record pointing to it. The return value is always "SUCCESS", and failures
	 * surface as exceptions.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public String sendMulitpleAttestationStatementOnStudentProfile(ExportDocumentData exportDocumentData) {
		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		List<WSAttestationStatementOfStudentJourneyModel> modelList = new ArrayList<>();
		exportDocumentData.setReportTitle(
				exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// Unlike the bulk export, the ids and flag are read straight from the export's report
		// params.
		String admIds = (String) reportParams.get("admissionIds");
		Boolean printAsWordFile = (Boolean) reportParams.get("printAsWordFile");
		List<Long> admissionIds = Arrays.stream(admIds.split(",")).map(String::trim).map(Long::parseLong)
				.collect(Collectors.toList());
		admissionIds.stream().forEach(admId -> {
			WSAttestationStatementOfStudentJourneyModel wsAttestationStatementOfStudentJourneyModel = new WSAttestationStatementOfStudentJourneyModel();

			Admission admission = this.admissionDAO.findById(admId);
			Admission firstAdmission = this.admissionDAO.findFirstAdmissionByStudentId(admission.getStudent().getId());
			StudentPassportDetail studentPassportDetail = this.studentPassportDetailDao
					.findPassportDetailByPersonId(admission.getStudent().getPerson().getId());
			List<WSAttestationStudentJourneyRecords> studentJourney = this.studentJourneyDao.findDetailsByStudentId(admission.getStudent().getId());
			//logic for student journey

			if(studentPassportDetail != null && studentPassportDetail.getCountryOfIssue() != null)
				wsAttestationStatementOfStudentJourneyModel.setPassportHolderOf(studentPassportDetail.getCountryOfIssue().getCountryName());

			// Here a missing journey is allowed, and the statement is produced without journey
			// rows or an end date.
			if(studentJourney != null && !studentJourney.isEmpty()) {

				studentJourney.stream().forEach(stdJourney -> {
					if(stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()) ||
							stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()) ||
							stdJourney.getRemark().equals(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
						stdJourney.setRemark(null);
					}
				});


				WSAttestationStudentJourneyRecords lastJourney = studentJourney.get(studentJourney.size() - 1);
				wsAttestationStatementOfStudentJourneyModel.setStudentJourney(studentJourney);
				wsAttestationStatementOfStudentJourneyModel.setProgramEndDate(lastJourney.getToDate());

			}
			wsAttestationStatementOfStudentJourneyModel.setProgramStartDate(firstAdmission.getBatch().getStartDate());
			// Program and duration come from the admission here, not from the last journey row as
			// in the bulk export.
			wsAttestationStatementOfStudentJourneyModel.setProgram(admission.getProgram().getProgramName());
			wsAttestationStatementOfStudentJourneyModel.setStudentCode(admission.getStudent().getCode());
			if (admission.getStudent().getPerson().getSalutation() != null)
				wsAttestationStatementOfStudentJourneyModel
						.setSalutation(admission.getStudent().getPerson().getSalutation().getSalutationName());
			wsAttestationStatementOfStudentJourneyModel.setStudentName(admission.getStudent().getLastName());
			wsAttestationStatementOfStudentJourneyModel.setFirstName(admission.getStudent().getFirstName());
			wsAttestationStatementOfStudentJourneyModel.setDateOfBirth(admission.getStudent().getPerson().getBirthDate());
			wsAttestationStatementOfStudentJourneyModel
					.setAcademyLocation(admission.getAcademyLocation().getAcademyLocationName());
			wsAttestationStatementOfStudentJourneyModel.setProgramDuration(admission.getProgram().getDuration());

			modelList.add(wsAttestationStatementOfStudentJourneyModel);

			List<WSAttestationStatementOfStudentJourneyModel> temp = new ArrayList<>();
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();

			temp.add(wsAttestationStatementOfStudentJourneyModel);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			Date now = new Date();
			// The timestamp has second precision, for example 20240101_093000, and keeps file
			// names distinct between runs for the same student code.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String formattedTimestamp = formatter.format(now);
			if (printAsWordFile) {
				byte[] word = this.reportTemplateService.generateDocReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport);

				String filename = admission.getStudent().getCode() + "AttestationCertificateStudentJourney" + formattedTimestamp + ".docx";
				String fileLocation = "attestationStatementOfStudentJourney/" + filename + ".docx";

				String path = this.baseDir + File.separatorChar + fileLocation;
				this.fileHandler.write(path, word);
				AttestationCertificateForStudentProfile certificateForStudentProfile = new AttestationCertificateForStudentProfile();
				// Only the ids are set on these instances, so they act as references for the new
				// record.
				Admission admi = new Admission();
				admi.setId(admission.getId());
				User user = new User();
				user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
				certificateForStudentProfile.setAdmissionId(admi);
				certificateForStudentProfile.setFileName(filename);
				certificateForStudentProfile.setLastUpdatedBy(user);
				certificateForStudentProfile.setPrintAsWordFile(true);
				certificateForStudentProfile.setPath(fileLocation);
				this.attestationCertificateForStudentProfileService.create(certificateForStudentProfile);

			} else {
				byte[] pdf = this.reportTemplateService.generatePdfReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, new HashMap<>(), listForCommonReport);


				String filename = admission.getStudent().getCode() + "AttestationCertificateStudentJourney" + formattedTimestamp + ".pdf";
				String fileLocation = "attestationStatementOfStudentJourney/" + filename;

				String path = this.baseDir + File.separatorChar + fileLocation;
				this.fileHandler.write(path, pdf);

				AttestationCertificateForStudentProfile certificateForStudentProfile = new AttestationCertificateForStudentProfile();
				Admission admi = new Admission();
				admi.setId(admission.getId());
				User user = new User();
				user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
				certificateForStudentProfile.setAdmissionId(admi);
				certificateForStudentProfile.setFileName(filename);
				certificateForStudentProfile.setLastUpdatedBy(user);
				certificateForStudentProfile.setPrintAsWordFile(false);
				certificateForStudentProfile.setPath(fileLocation);
				this.attestationCertificateForStudentProfileService.create(certificateForStudentProfile);



			}

		});
		return "SUCCESS";
	}

	@Override
	public AttestationCertificateForStudentProfile downloadAttestationStatementfromStudentProfile(Long id) {
		return this.attestationCertificateForStudentProfileService.findAttestationCertificateForStudentById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findCurrentProgramBatchSectionOfInactiveStudentByStudentId(Long studentId) {
		return this.studentDAO.findCurrentProgramBatchSectionOfInactiveStudentByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Double> findCreditsAchievedByStudentIDs(List<Long> studentIds) {
		return this.studentDAO.findCreditsAchievedByStudentIDs(studentIds);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Float> findCreditRequiredByAdmissionIds(List<Long> admissionIds) {
		return this.programBatchStudentDAO.findCreditRequiredByAdmissionIds(admissionIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, Object>> findStudentDetailsByNationalId( String nationalId) {
		return this.studentDAO.findStudentDetailsByNationalId(nationalId);
		}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findCommiteeProgramBatchPeriodByStudentId(List<Long> studentIdList) {
		return this.studentDAO.findCommiteeProgramBatchPeriodByStudentId(studentIdList);
	}

}
