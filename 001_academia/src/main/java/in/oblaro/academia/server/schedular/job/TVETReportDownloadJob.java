/*
 * Quartz job that turns each pending TVET report download request into a zip of report DAT files,
 * uploads it over FTP and triggers an email. For each request it makes a timestamped folder under
 * the report services' base path. It sends every requested file to the report service matching the
 * file's report name, then zips the folder and uploads the zip with the FTP settings of the
 * requester's primary academy location. Request status goes IN_PROGRESS, then GENERATED, then
 * EMAIL_SENT, or becomes ERROR at any failing step. The final steps run only while the status is
 * still IN_PROGRESS. The run is recorded through logExecutedJobs once before and once after all
 * requests.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.entity.TVETReportDownloadRequest;
import in.oblaro.academia.server.entity.TVETReportDownloadRequestFile;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.reports.tvet.service.PersonTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.ProgramSubjectTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.ProgramTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.ProgrammeEnrolmentTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.ProviderNQFTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.ProviderTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.StaffClassesTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.StaffQualificationTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.StaffSubjectTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.StaffTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.StaffWBETvetReportService;
import in.oblaro.academia.server.reports.tvet.service.SubjectEnrolmentTvetReportService;
import in.oblaro.academia.server.reports.tvet.service.SubjectTvetReportService;
import in.oblaro.academia.server.service.FTPServerConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.TVETReportDownloadRequestService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Value;

/**
 * Runs as a Quartz job through AbstractAcademiaJob, which calls executeInternal. Services are
 * fetched from the application context inside that method rather than held in fields.
 */
public class TVETReportDownloadJob extends AbstractAcademiaJob {

	@Value("${tvet.base.path}")
	private String fileBasePath;

	/**
	 * Gives a 14-digit timestamp (year, month, day, hour, minute, second) used in folder and zip
	 * names. Two calls within the same second therefore give the same text.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Every message from this job, its helpers included, goes to this named logger rather than a
	 * class logger.
	 */
	private static final Logger TVET_REPORT_JOB_LOGGER = LogManager.getLogger("TVETReportJobLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		TVET_REPORT_JOB_LOGGER.info("***************** TVETReportDownloadJob Started ******************");
		// Captured once so the start and end job-log calls share the same run date.
		Date todaysDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		UserTriggeredEventProcessorService userTriggerEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil
				.getBeanById("userTriggeredEventProcessorService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// The returned log entity replaces the fresh one, and the end call passes that same record
		// so it updates the entry created here.
		academiaJobDetailLogs = logExecutedJobs(todaysDate, jobName, false, academiaJobDetailLogs, true, context);

		TVETReportDownloadRequestService tvetReportDownloadRequestService = (TVETReportDownloadRequestService) ServerApplicationContextUtil
				.getBeanById("tvetReportDownloadRequestService");
		ProviderTvetReportService providerTvetReportService = (ProviderTvetReportService) ServerApplicationContextUtil
				.getBeanById("providerTvetReportService");
		ProviderNQFTvetReportService providerNQFTvetReportService = (ProviderNQFTvetReportService) ServerApplicationContextUtil
				.getBeanById("providerNQFTvetReportService");
		ProgramTvetReportService programTvetReportService = (ProgramTvetReportService) ServerApplicationContextUtil
				.getBeanById("programTvetReportService");
		SubjectTvetReportService subjectTvetReportService = (SubjectTvetReportService) ServerApplicationContextUtil
				.getBeanById("subjectTvetReportService");
		ProgramSubjectTvetReportService programSubjectTvetReportService = (ProgramSubjectTvetReportService) ServerApplicationContextUtil
				.getBeanById("programSubjectTvetReportService");
		PersonTvetReportService personTvetReportService = (PersonTvetReportService) ServerApplicationContextUtil
				.getBeanById("personTvetReportService");
		StaffTvetReportService staffTvetReportService = (StaffTvetReportService) ServerApplicationContextUtil
				.getBeanById("staffTvetReportService");
		StaffQualificationTvetReportService staffQualificationTvetReportService = (StaffQualificationTvetReportService) ServerApplicationContextUtil
				.getBeanById("staffQualificationTvetReportService");
		StaffSubjectTvetReportService staffSubjectTvetReportService = (StaffSubjectTvetReportService) ServerApplicationContextUtil
				.getBeanById("staffSubjectTvetReportService");
		StaffClassesTvetReportService staffClassesTvetReportService = (StaffClassesTvetReportService) ServerApplicationContextUtil
				.getBeanById("staffClassesTvetReportService");
		StaffWBETvetReportService staffWBETvetReportService = (StaffWBETvetReportService) ServerApplicationContextUtil
				.getBeanById("staffWBETvetReportService");
		ProgrammeEnrolmentTvetReportService programmeEnrolmentTvetReportService = (ProgrammeEnrolmentTvetReportService) ServerApplicationContextUtil
				.getBeanById("programmeEnrolmentTvetReportService");
		SubjectEnrolmentTvetReportService subjectEnrolmentTvetReportService = (SubjectEnrolmentTvetReportService) ServerApplicationContextUtil
				.getBeanById("subjectEnrolmentTvetReportService");
		FTPServerConfigurationService ftpServerConfigurationService = (FTPServerConfigurationService) ServerApplicationContextUtil
				.getBeanById("ftpServerConfigurationService");
		UserAcademyLocationService userAcademyLocationService = (UserAcademyLocationService) ServerApplicationContextUtil
				.getBeanById("userAcademyLocationService");

		// A null or empty list skips all work and goes straight to the end-of-job log.
		List<TVETReportDownloadRequest> tvetReportDownloadRequestList = tvetReportDownloadRequestService.findAllPendingForJob();
		if (CollectionUtils.isNotEmpty(tvetReportDownloadRequestList)) {
			// Holds the last folder name used in this run, so two requests within one second
			// cannot share a folder or zip.
			String previousFolderName = null;
			for (TVETReportDownloadRequest tvetReportDownloadRequest : tvetReportDownloadRequestList) {
				// Timestamp to the second, 14 digits, which makes each request's folder and zip
				// name distinct from earlier runs. A request in the same second as the previous
				// one waits for the next second.
				String folderName = "TVETReport" + format.format(new Date());
				while (folderName.equals(previousFolderName)) {
					folderName = "TVETReport" + format.format(new Date());
				}
				previousFolderName = folderName;
				// The base path is joined directly to the folder name, so it must already end in a
				// separator. The trailing separator here lets the report services append plain
				// file names.
				String folderPath = personTvetReportService.getFileBasePath() + folderName + File.separator;
				/* For creating zip file */
				String zipFolderPath = personTvetReportService.getFileBasePath() + folderName;
				TVET_REPORT_JOB_LOGGER.info("tvetReportDownloadRequest.getId() : " + tvetReportDownloadRequest.getId());
				// Set before any work, because the check after upload only emails requests that
				// are still IN_PROGRESS.
				updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.IN_PROGRESS.getCodeName(), null, null);
				try {
					File directory = new File(folderPath);
					// if the directory does not exist, create it
					if (!directory.exists()) {
						// mkdir creates only the last folder level, so the base path itself must
						// already exist.
						directory.mkdir();
					}
					/* For generating DAT Files */
					String academyLocationIds = StringUtils.isNotBlank(tvetReportDownloadRequest.getAcademyLocationIds())
							? tvetReportDownloadRequest.getAcademyLocationIds()
							: "";
					Long intakeYearId = tvetReportDownloadRequest.getIntakeYear().getId() != null ? tvetReportDownloadRequest.getIntakeYear().getId() : null;
					if (CollectionUtils.isNotEmpty(tvetReportDownloadRequestList)) {
						// One pass per requested file. Each file's outcome is saved on its own row
						// as soon as it is known.
						for (TVETReportDownloadRequestFile tvetReportDownloadRequestFile : tvetReportDownloadRequest.getTvetReportDownloadRequestFiles()) {
							// Stays 0 if the report name matches none of the branches below. Such
							// a file is still saved as GENERATED with zero records.
							Integer noOfRecords = 0;
							try {
								if ("PROVIDER".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = providerTvetReportService.generateDatFileProviderReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("PROVIDER_NQF_OFFERING".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = providerNQFTvetReportService.generateDatFileProviderNQFReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("PROGRAMME".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = programTvetReportService.generateDatFileProgramTvetReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("SUBJECT".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = subjectTvetReportService.generateDatFileSubjectTvetReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("PROGRAMME_SUBJECTS".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = programSubjectTvetReportService.generateDatFileProgramSubjectTvetReport("JOB", folderPath, academyLocationIds,
											intakeYearId);
								} else if ("STUDENT".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = personTvetReportService.generateDatFilePersonTvetReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("STAFF".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = staffTvetReportService.generateDatFileStaffTvetReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("STAFF_QUALIFICATION_TYPE".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = staffQualificationTvetReportService.generateDatFileStaffQualificationTvetReport("JOB", folderPath, academyLocationIds,
											intakeYearId);
								} else if ("STAFF_SUBJECT".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = staffSubjectTvetReportService.generateDatFileStaffSubjectReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("STAFF_CLASSES".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = staffClassesTvetReportService.generateDatFileStaffClassesReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("STAFF_WBE".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = staffWBETvetReportService.generateDatFileStaffWBEReport("JOB", folderPath, academyLocationIds, intakeYearId);
								} else if ("PROGRAMME_ENROLMENT".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = programmeEnrolmentTvetReportService.generateDatFileProgrammeEnrolmentReport("JOB", folderPath, academyLocationIds,
											intakeYearId);
								} else if ("SUBJECT_ENROLMENT".equals(tvetReportDownloadRequestFile.getReport().getName())) {
									noOfRecords = subjectEnrolmentTvetReportService.generateDatFileSubjectEnrolmentReport("JOB", folderPath, academyLocationIds, intakeYearId);
								}
								// Persisted right after each file, so files finished before a
								// later failure keep their GENERATED status and counts.
								tvetReportDownloadRequestFile.setNoOfRecords(noOfRecords);
								tvetReportDownloadRequestFile.setFileStatus(TvetStatusEnum.GENERATED.getCodeName());
								tvetReportDownloadRequestService.updateTvetReportDownloadRequestFile(tvetReportDownloadRequestFile);
							} catch (Exception e) {
								TVET_REPORT_JOB_LOGGER.info("catch : " + ExceptionUtils.getStackTrace(e));
								e.printStackTrace();
								tvetReportDownloadRequestFile.setErrorMsg(e.getMessage());
								tvetReportDownloadRequestFile.setFileStatus(TvetStatusEnum.ERROR.getCodeName());
								tvetReportDownloadRequestService.updateTvetReportDownloadRequestFile(tvetReportDownloadRequestFile);
							}
						}
					}
				} catch (Exception e) {
					TVET_REPORT_JOB_LOGGER.info("catch : " + ExceptionUtils.getStackTrace(e));
					e.printStackTrace();
					updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), e.getMessage(), null);
				}
				// Runs whatever happened during generation, so a partly filled or empty folder is
				// still zipped and uploaded.
				try {
					/* Creating .Zip File */
					createZipFile(zipFolderPath);
					/* Uploading File on FTP Server */
					String fileLink = uploadFileonFTPServer(ftpServerConfigurationService, folderName + ".zip", personTvetReportService.getFileBasePath(),
							userAcademyLocationService, tvetReportDownloadRequestService, tvetReportDownloadRequest);
					// Only a request untouched by any earlier error goes on. An error from
					// generation or upload has changed the status to ERROR.
					if (TvetStatusEnum.IN_PROGRESS.getCodeName().equalsIgnoreCase(tvetReportDownloadRequest.getRequestStatus())) {
						// Saved in order: GENERATED with the link, then the email event keyed by
						// request id, then EMAIL_SENT. If processEvent throws, the catch below
						// turns the request into ERROR and it never reaches EMAIL_SENT.
						updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.GENERATED.getCodeName(), null, fileLink);
						/* Sending Email */
						Object[] contextData = { tvetReportDownloadRequest.getId() };
						userTriggerEventProcessorService.processEvent("SEND_TVET_FILES", contextData);
						// Null message and link here leave the link stored by the previous update
						// in place.
						updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.EMAIL_SENT.getCodeName(), null, null);
					}
				} catch (FileNotFoundException e) {
					TVET_REPORT_JOB_LOGGER.info("catch : " + ExceptionUtils.getStackTrace(e));
					e.printStackTrace();
					updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), e.getMessage(), null);
				} catch (IOException e) {
					TVET_REPORT_JOB_LOGGER.info("catch : " + ExceptionUtils.getStackTrace(e));
					e.printStackTrace();
					updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), e.getMessage(), null);
				} catch (Exception e) {
					TVET_REPORT_JOB_LOGGER.info("catch : " + ExceptionUtils.getStackTrace(e));
					e.printStackTrace();
					updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), e.getMessage(), null);
				}
			}
		}
		// Closes the job-log record opened at the start, after all requests, including those that
		// failed.
		logExecutedJobs(todaysDate, jobName, true, academiaJobDetailLogs, false);
		TVET_REPORT_JOB_LOGGER.info("***************** TVETReportDownloadJob End ******************");
	}

	/**
	 * Always sets and persists the status. A blank error message or link leaves the stored value
	 * alone. For example, after an ERROR with message "x", a later call with null keeps "x", and
	 * the EMAIL_SENT call keeps the link saved by the GENERATED call.
	 */
	private void updateTvetReportDownloadRequest(TVETReportDownloadRequestService tvetReportDownloadRequestService, TVETReportDownloadRequest tvetReportDownloadRequest,
			String status, String errorMsg, String fileLink) {
		TVET_REPORT_JOB_LOGGER.info("updateTvetReportDownloadRequest status " + status);
		tvetReportDownloadRequest.setRequestStatus(status);
		if (StringUtils.isNotBlank(errorMsg)) {
			tvetReportDownloadRequest.setErrorMsg(errorMsg);
		}
		if (StringUtils.isNotBlank(fileLink)) {
			tvetReportDownloadRequest.setFileLink(fileLink);
		}
		tvetReportDownloadRequestService.update(tvetReportDownloadRequest);
	}

	/**
	 * Writes one file or a whole directory tree into the open zip stream, recursing through
	 * children. Hidden files and folders are left out, along with everything inside them.
	 */
	private static void zipFile(File fileToZip, String fileName, ZipOutputStream zipOut) throws IOException {
		TVET_REPORT_JOB_LOGGER.info("zipFile Started");
		if (fileToZip.isHidden()) {
			return;
		}
		// A directory gets its own entry ending in "/", then each child is added under that name.
		// For example, folder "TVETReportX" holding "a.dat" gives the entries "TVETReportX/" and
		// "TVETReportX/a.dat".
		if (fileToZip.isDirectory()) {
			if (fileName.endsWith("/")) {
				zipOut.putNextEntry(new ZipEntry(fileName));
				zipOut.closeEntry();
			} else {
				zipOut.putNextEntry(new ZipEntry(fileName + "/"));
				zipOut.closeEntry();
			}
			File[] children = fileToZip.listFiles();
			for (File childFile : children) {
				// Entry names are built with "/" rather than the platform separator, because zip
				// entry paths use forward slashes.
				zipFile(childFile, fileName + "/" + childFile.getName(), zipOut);
			}
			return;
		}
		// Copies the file in 1024-byte chunks until read returns -1 at end of file. The input
		// stream is closed by try-with-resources, and the zip entry stays open until the next
		// putNextEntry or the stream close.
		try (FileInputStream fis = new FileInputStream(fileToZip)) {
			ZipEntry zipEntry = new ZipEntry(fileName);
			zipOut.putNextEntry(zipEntry);
			byte[] bytes = new byte[1024];
			int length;
			while ((length = fis.read(bytes)) >= 0) {
				zipOut.write(bytes, 0, length);
			}
		}
		TVET_REPORT_JOB_LOGGER.info("zipFile End");
	}

	/**
	 * Zips the folder at folderPath into folderPath + ".zip" in the same parent directory. The
	 * folder's own name becomes the root entry inside the archive.
	 */
	private static void createZipFile(String folderPath) throws FileNotFoundException, IOException {
		TVET_REPORT_JOB_LOGGER.info("createZipFile Start");
		// Creating the output stream throws FileNotFoundException if the parent directory is
		// missing or not writable. The caller turns that into an ERROR status.
		try (FileOutputStream fos = new FileOutputStream(folderPath + ".zip");
				ZipOutputStream zipOut = new ZipOutputStream(fos)) {
			File fileToZip = new File(folderPath);
			zipFile(fileToZip, fileToZip.getName(), zipOut);
			zipOut.close();
			fos.close();
		}
		TVET_REPORT_JOB_LOGGER.info("createZipFile End");
	}

	/**
	 * Remote directory, relative to the FTP login directory, that receives every zip. It is built
	 * with the local platform separator.
	 */
	private static String ftpParentPath = "files" + File.separatorChar + "TVET_Reports";

	public String uploadFileonFTPServer(FTPServerConfigurationService ftpServerConfigurationService, String zipFileName, String tvetFileBasePathDir,
			UserAcademyLocationService userAcademyLocationService, TVETReportDownloadRequestService tvetReportDownloadRequestService,
			TVETReportDownloadRequest tvetReportDownloadRequest) throws AcademiaApplicationException {
		TVET_REPORT_JOB_LOGGER.info("uploadFileonFTPServer Start");
		UserAcademyLocation primaryAL = userAcademyLocationService.findPrimary(tvetReportDownloadRequest.getRequestBy().getId());
		String filePath = "";
		if (primaryAL != null) {
			FTPServerConfiguration serverConfiguration = ftpServerConfigurationService.findByAcademyLoaction(primaryAL.getAcademyLocation().getId());
			if (serverConfiguration != null) {
				String server = serverConfiguration.getFtpURL();
				// The port is fixed at 21; the configuration supplies only the host, user and
				// password.
				int port = 21;
				String user = serverConfiguration.getUserName();
				String pass = serverConfiguration.getPassword();
				FTPClient ftpClient = new FTPClient();
				try {
					ftpClient.connect(server, port);
					ftpClient.login(user, pass);
					ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
					// A true ftpMode selects active mode, and false selects passive mode.
					if (serverConfiguration.getFtpMode()) {
						ftpClient.enterLocalActiveMode();
					} else {
						ftpClient.enterLocalPassiveMode();
					}
					// The local zip is expected in the base directory under the name createZipFile
					// produced from the folder name.
					File firstLocalFile = new File(tvetFileBasePathDir + File.separatorChar + zipFileName);
					String firstRemoteFile = ftpParentPath + File.separatorChar + zipFileName;
					InputStream inputStream = new FileInputStream(firstLocalFile);
					boolean done;
					String replay;
					// The reply string is read before the stream is closed, so a refused upload
					// can save the server's own message as the request's error.
					try {
						done = ftpClient.storeFile(firstRemoteFile, inputStream);
						replay = ftpClient.getReplyString();
					} finally {
						inputStream.close();
					}
					if (done) {
						Path pathToBeDeleted = Paths.get(tvetFileBasePathDir + File.separatorChar + zipFileName);
						inputStream.close();
						filePath = "ftp://" + server + File.separatorChar + firstRemoteFile;
					} else {
						TVET_REPORT_JOB_LOGGER.info("replay : " + replay);
						updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), replay, null);
						// Returns early with an empty link. The finally block below still logs out
						// and disconnects.
						return filePath;
					}
				} catch (IOException e) {
					e.printStackTrace();
					TVET_REPORT_JOB_LOGGER.info("catch : " + ExceptionUtils.getStackTrace(e));
					updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), "File Not found", null);
				} finally {
					// disconnect sits in an inner finally so the socket is closed even if logout
					// throws.
					try {
						if (ftpClient.isConnected()) {
							try {
								ftpClient.logout();
							} finally {
								ftpClient.disconnect();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						TVET_REPORT_JOB_LOGGER.info("catch : " + ExceptionUtils.getStackTrace(e));
						updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), e.getMessage(),
								null);
					}
				}
			} else {
				// No FTP configuration for the location: ERROR with the location id in the
				// message, and an empty link.
				TVET_REPORT_JOB_LOGGER.info("FTP not configured for AL : " + primaryAL.getAcademyLocation().getId());
				updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(),
						"FTP not configured for AL : " + primaryAL.getAcademyLocation().getId(), null);
			}
		} else {
			// The requester has no primary academy location, so there are no FTP settings to look
			// up.
			TVET_REPORT_JOB_LOGGER.info("Primary AL not mapped to user");
			updateTvetReportDownloadRequest(tvetReportDownloadRequestService, tvetReportDownloadRequest, TvetStatusEnum.ERROR.getCodeName(), "Primary AL not mapped to user",
					null);
		}
		TVET_REPORT_JOB_LOGGER.info("uploadFileonFTPServer End");
		return filePath;
	}

	/**
	 * Deletes a single file or an empty directory. Files.delete throws NoSuchFileException if the
	 * path does not exist and DirectoryNotEmptyException if a directory still has entries.
	 */
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}

}
