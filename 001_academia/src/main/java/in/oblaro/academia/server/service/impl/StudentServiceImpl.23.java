package in.oblaro.academia.server.service.impl;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.ChannelSftp.LsEntry;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.UserInfo;
import in.oblaro.academia.common.model.EmailCredentialsModel;
import in.oblaro.academia.common.wsentity.WMSFileModel;
import in.oblaro.academia.common.wsentity.WMSPersonaModel;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.HostelAttendanceDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.WMSFileInfoDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.WMSFileInfo;
import in.oblaro.academia.server.helper.AWSMailSenderUtility;
import in.oblaro.academia.server.helper.MyUserInfoForSFTP;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentConfirmationFormDetailModel;
import in.oblaro.academia.server.model.StudentCurrentEducationDetailModel;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.StudentService;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger = LogManager.getLogger(getClass());

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private WMSFileInfoDAO wMSFileInfoDAO;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${vgu.wms.oclc.sftp.host}")
	private String vguWmsOclcSftpHost;

	@Value("${vgu.wms.oclc.sftp.user}")
	private String vguWmsOclcSftpUser;

	@Value("${vgu.wms.oclc.sftp.pass}")
	private String vguWmsOclcSftpPass;

	@Value("${vgu.wms.job.enabled}")
	private String vguWmsJobEnabled;

	@Value("${vgu.wms.fetch.report.job.enabled}")
	private String vguWmsFetchReportJobEnabled;

	@Value("${vgu.wms.fetch.report.path}")
	private String vguWmsFetchReportPath;

	@Autowired
	@Qualifier("hostelAttendanceDAO")
	private HostelAttendanceDAO hostelAttendanceDAO;

	@Autowired
	private DropDownService dropDownService;
	
	private static final Logger SEND_XML_TO_WMS_LOGGER = LogManager.getLogger("SendXMLToWMS");
	private static final Logger FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER = LogManager.getLogger("FetchExceptionReportFilesFromWMS");

	private void setEducationDetails(StudentConfirmationFormDetailModel mainModel, Long studentId,
			Boolean isInctiveCheck) {
		StudentCurrentEducationDetailModel model = programBatchStudentDAO.findByStudent(studentId, isInctiveCheck);
		mainModel.setStudentRegistrationNumber(model.getStudentRegistrationNumber());
		mainModel.setProgrmme(model.getProgrmme());
		mainModel.setSection(model.getSection());
		mainModel.setSemester(model.getSemester());
		mainModel.setRollNumber(model.getRollNumber());
		mainModel.setAcademicTerm(model.getAcademicTerm());
		mainModel.setIntakYear(model.getIntakeYear());
		// The batch id from the current education record selects which periods are listed.
		mainModel.setSemesterWiseSgpaCgpa(getSgpaCgpaList(studentId, model.getBatchId()));
	}

	/**
	 * Returns every period of the batch in DAO order. Periods with a matching SGPA/CGPA row get
	 * both values copied in; the others keep whatever the period model already held.
	 */
	private List<NameValueModel> getSgpaCgpaList(Long studentId, Long batchId) {
		List<NameValueModel> sgpaCgpaList = evaluationPeriodRankDAO.findPeriodWiseSgpaCgpa(studentId, batchId);
		Map<Long, NameValueModel> sgpaCgpaMap = new HashMap<>(0);
		sgpaCgpaList.forEach(new Consumer<NameValueModel>() {

			@Override
			public void accept(NameValueModel model) {
				// Rows are keyed by period id. If an id appears twice, the later row wins.
				NameValueModel model1 = sgpaCgpaMap.put(model.getId(), model);
			}
		});
		List<NameValueModel> periodList = programBatchPeriodConfigurationDAO.findAllPeriodsByBatch(batchId);
		periodList.forEach(new Consumer<NameValueModel>() {

			@Override
			public void accept(NameValueModel period) {
				NameValueModel model = sgpaCgpaMap.get(period.getId());
				if (model != null) {
					period.setDoubleValue(model.getDoubleValue());
					period.setSecondDoubleValue(model.getSecondDoubleValue());
				}

			}
		});
		return periodList;
	}

	/**
	 * The map must hold an entry for studentId; the model is dereferenced without a check.
	 */
	private StudentConfirmationFormDetailModel getAndsetStudentBasicInfo(Map<Long, ApplicantDataModel> infoMap,
			Long studentId) {
		StudentConfirmationFormDetailModel mainModel = new StudentConfirmationFormDetailModel();
		ApplicantDataModel model = infoMap.get(studentId);
		mainModel.setFirstName(model.getFirstName());
		mainModel.setMiddleName(model.getMiddleName());
		mainModel.setLastName(model.getLastName());
		// Marital status and blood group are copied only when present, so a null never overwrites
		// a value already on the form. Blood group is stored as its code value.
		if (model.getMaritalStatus() != null) {
			mainModel.setMaritalStatus(model.getMaritalStatus());
		}
		mainModel.setGender(model.getGender());
		// The student category goes to category, and the applicant's category goes to cast
		// category.
		mainModel.setCategory(model.getStudentCategory());
		mainModel.setCastCategory(model.getCategory());
		mainModel.setBirthDate(model.getDob());
		mainModel.setBirthPlace(model.getBirthPlace());
		mainModel.setNationality(model.getNationality());
		mainModel.setReligion(model.getReligion());
		if (model.getBloodGroup() != null) {
			mainModel.setBloodGroup(model.getBloodGroup().getCodeValue());
		}
		mainModel.setApplicationCode(model.getApplicationCode());
		mainModel.setMobileNumber(model.getMobileNumber());
		mainModel.setPrintName(model.getName());
		return mainModel;
	}

	private void setAddress(StudentConfirmationFormDetailModel mainModel, Long studentId,
			Map<Long, ApplicantAddressModel> addressMap) {
		// A student with no address entry leaves all address fields on the form unset.
		ApplicantAddressModel model = addressMap.get(studentId);
		if (model != null) {
			mainModel.setPermanentAddress(model.getCommunicationAddress());
			mainModel.setCity(model.getCity());
			mainModel.setState(model.getState());
			mainModel.setCountry(model.getCountry());
			mainModel.setPhoneNo(model.getPhoneNo());
			mainModel.setEmailId(model.getEmailId());
			mainModel.setPhoneAreaCode(model.getPhoneAreaCode());
			mainModel.setAlternateNumber(model.getAlternateNumber());
			mainModel.setAlternateMobileCountryCode(model.getAlternateMobileCountryCode());
			mainModel.setPhoneCountryCode(model.getPhoneCountryCode());
			mainModel.setMobileCountryCode(model.getMobileCountryCode());
			mainModel.setPincode(model.getPinCode());
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void sendFileToWMS() {
		// Same exact "true" check as the fetch job. Students are sent before employees.
		if (StringUtils.isNotBlank(vguWmsJobEnabled) && vguWmsJobEnabled.equals("true")) {
			sendStudentFileToWMS();
			sendEmployeeFileToWMS();
		} else {
			SEND_XML_TO_WMS_LOGGER.info("WMS job not enabled");
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void fetchExceptionRportFilesFromWMS() {
		// The flag must equal "true" exactly, case-sensitive. Any other value disables the fetch.
		if (StringUtils.isNotBlank(vguWmsFetchReportJobEnabled) && vguWmsFetchReportJobEnabled.equals("true")) {
			try {
				List<WMSFileInfo> wMSFileInfoList = wMSFileInfoDAO.findFileInfoEligibleForFetchJob();
				List<WMSFileInfo> wMSFileInfoListFinal = new ArrayList<WMSFileInfo>();
				if (CollectionUtils.isNotEmpty(wMSFileInfoList)) {
					JSch jsch = new JSch();
					// SFTP on the standard SSH port 22, with the password supplied through the
					// UserInfo callback.
					Session session = jsch.getSession(this.vguWmsOclcSftpUser, this.vguWmsOclcSftpHost, 22);
					MyUserInfoForSFTP myUserInfoForSFTP = new MyUserInfoForSFTP();
					myUserInfoForSFTP.setPassword(this.vguWmsOclcSftpPass);
					UserInfo ui = myUserInfoForSFTP;
					session.setUserInfo(ui);
					session.connect();
					ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
					channel.connect();
					channel.cd(vguWmsFetchReportPath);
					
					String wmsFolderName = "student_wms";
					
					List<String> wmsFileNamesForNotofication = new ArrayList<String>();

					for (WMSFileInfo wmsFileInfo : wMSFileInfoList) {
						String fileNameForFetching = wmsFileInfo.getFileName();
						try {
							// The returned folder is carried into the next iteration. A record of
							// any type other than STUDENT or STAFF reuses the previous record's
							// folder.
							wmsFolderName = this.fetchWMSReportFiles(channel, wmsFolderName, wmsFileInfo, fileNameForFetching);
							wmsFileInfo.setReadExceptionFilesStatus(Boolean.TRUE);
							if (wmsFileInfo.getTypeOfFile().equals("STUDENT")) {
								wmsFolderName = "student_wms";
							}
							if (wmsFileInfo.getTypeOfFile().equals("STAFF")) {
								wmsFolderName = "employee_wms";
							}
							if (wmsFileInfo.getExceptionFileName() != null) {
								wmsFileNamesForNotofication.add(wmsFileInfo.getExceptionFileName());
							}
							if (wmsFileInfo.getReportFileName() != null) {
								wmsFileNamesForNotofication.add(wmsFileInfo.getReportFileName());
							}
							// Only records that got at least one file name are collected here, and
							// only these receive the notification status below.
							if (wmsFileInfo.getExceptionFileName() != null || wmsFileInfo.getReportFileName() != null) {
								wMSFileInfoListFinal.add(wmsFileInfo);
							}
						} catch (SftpException e) {
							// No-such-file is an expected outcome and marks both kinds not found.
							// Any other SFTP error is only logged. In both cases the record is
							// still marked as read.
							if (e.id == 2) { //2 - SSH_FX_NO_SUCH_FILE
								wmsFileInfo.setExceptionFilesFound(Boolean.FALSE);
								wmsFileInfo.setReportFilesFound(Boolean.FALSE);
								FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - SSH_FX_NO_SUCH_FILE Exception occured and no Exception Record Files Found for: " + wmsFileInfo.getFileName());
							} else {
								logger.error("Error ", e);
							}
							wmsFileInfo.setReadExceptionFilesStatus(Boolean.TRUE);
						}
					}
					channel.disconnect();
					session.disconnect();
					// Read and found flags for every eligible record are saved before the email is
					// attempted. A later mail failure does not undo them.
					wMSFileInfoDAO.updateAll(wMSFileInfoList);
					
					if (CollectionUtils.isNotEmpty(wmsFileNamesForNotofication)) {
						// The joined list is only logged; the mail call receives the list itself.
						String filesCommaSeparated = wmsFileNamesForNotofication.stream().collect(Collectors.joining(","));
						FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - Start");
						FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - Files : " + filesCommaSeparated);
						// Recipients are the values of the "WMSNotificationEmail" drop-down
						// entries. With none, no mail is sent and the notify status stays unset.
						List<DropDown> dropDownList = dropDownService.getDropDownListByType("WMSNotificationEmail");
						if(CollectionUtils.isNotEmpty(dropDownList)) {
							List<String> toEmailAddresses = new ArrayList<String>();
							for(DropDown wmsNotificationEmail : dropDownList) {
								toEmailAddresses.add(wmsNotificationEmail.getValue());
							}
							EmailCredentialsModel emailCredentialsModel = hostelAttendanceDAO.getEmailAWSCredential(null);
							String fromEmailAddress = emailCredentialsModel.getFrom();
							String keyID = emailCredentialsModel.getSmtpUserName();
							String secretKey = emailCredentialsModel.getSmtpPassword();
							
							Boolean wmsNotificationSentSuccessfully = Boolean.TRUE;
							try {
								AWSMailSenderUtility.sendWMSExceptionFilesMail(toEmailAddresses, fromEmailAddress, keyID, secretKey, wmsFileNamesForNotofication, baseDir);
							} catch(Exception e) {
								// A send failure is recorded as FALSE on every collected record
								// instead of being rethrown.
								wmsNotificationSentSuccessfully = Boolean.FALSE;
								FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - Exception occured : " + e.getMessage());
							}
							for (WMSFileInfo wmsFileInfo : wMSFileInfoListFinal) {
								wmsFileInfo.setWmsExceptionFilesNotifyStatus(wmsNotificationSentSuccessfully);
							}
							wMSFileInfoDAO.updateAll(wMSFileInfoListFinal);
							FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - End");
						} else {
							FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Notification call - No Email Found");
						}
					}

				}
			} catch (Exception e) {
				// Every exception from this job ends here and is logged, not rethrown, so the
				// scheduled caller never sees a failure.
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Exception Occured: " + e.getMessage());
			}
		} else {
			FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job not enabled");
		}

	}

	/**
	 * Finds the newest ".exception." and ".report." files whose names contain the record's file
	 * name, and downloads each into baseDir/<folder>/ under its remote name. Returns the folder
	 * used: "student_wms" for STUDENT, "employee_wms" for STAFF, otherwise the folder passed in.
	 */
	private String fetchWMSReportFiles(ChannelSftp channel, String wmsFolderName, WMSFileInfo wmsFileInfo,
			String fileNameForFetching) throws SftpException {
		FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Start for: " + wmsFileInfo.getFileName());
		if(wmsFileInfo.getTypeOfFile().equals("STUDENT")) {
			wmsFolderName = "student_wms";
		}
		if(wmsFileInfo.getTypeOfFile().equals("STAFF")) {
			wmsFolderName = "employee_wms";
		}
		// Wildcards on both sides match any remote name containing the stored file name. An empty
		// listing marks both kinds as not found.
		Vector<LsEntry> temp = channel.ls("*" + fileNameForFetching + "*");
		if (CollectionUtils.isEmpty(temp)) {
			wmsFileInfo.setExceptionFilesFound(Boolean.FALSE);
			wmsFileInfo.setReportFilesFound(Boolean.FALSE);
			FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - No Exception Record Files Found for: " + wmsFileInfo.getFileName());
		} else {
			int exceptionFileLatestTime = 0;
			String exceptionFileLatest = null;
			int reportFileLatestTime = 0;
			String reportFileLatest = null;
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = temp.iterator(); iterator.hasNext();) {
				LsEntry obj = (LsEntry) iterator.next();
				ChannelSftp.LsEntry tempp = obj;
				String remoteFileName = tempp.getFilename();
				// The >= means that when two files have the same mtime, the one later in the
				// listing wins. A name containing both markers counts as both kinds.
				if (remoteFileName.contains(".exception.") && tempp.getAttrs().getMTime() >= exceptionFileLatestTime) {
					exceptionFileLatestTime = tempp.getAttrs().getMTime();
					exceptionFileLatest = remoteFileName;
				}
				if (remoteFileName.contains(".report.") && tempp.getAttrs().getMTime() >= reportFileLatestTime) {
					reportFileLatestTime = tempp.getAttrs().getMTime();
					reportFileLatest = remoteFileName;
				}
			}

			// A zero time stands for no match. A matching file whose mtime is exactly 0 is treated
			// as absent.
			if (exceptionFileLatestTime != 0) {
				String exceptionFileSourcePath = exceptionFileLatest;
				String exceptionFileDestinationPath = baseDir + File.separatorChar + wmsFolderName + File.separatorChar
						+ exceptionFileLatest;
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Exception File: " + exceptionFileSourcePath);
				// A failed download is only logged. The found flag and the file name are then left
				// as they were, not set to FALSE.
				boolean exceptionFileFetchedSussessfully = true;
				try {
					channel.get(exceptionFileSourcePath, exceptionFileDestinationPath);
				} catch (Exception e) {
					exceptionFileFetchedSussessfully = false;
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Exception File Failed for: " + exceptionFileSourcePath + " - " + e.getMessage());
				}
				if (exceptionFileFetchedSussessfully) {
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetched Exception File: " + exceptionFileSourcePath);
					wmsFileInfo.setExceptionFilesFound(Boolean.TRUE);
					wmsFileInfo.setExceptionFileName(exceptionFileLatest);
					// The SFTP mtime is in seconds; the multiply by 1000L makes milliseconds in
					// long arithmetic. For example, 1700000000 * 1000L gives 1700000000000. The
					// same product in int would overflow.
					wmsFileInfo.setExceptionFileLastMDate(new Date(exceptionFileLatestTime * 1000L));
				}
			} else {
				wmsFileInfo.setExceptionFilesFound(Boolean.FALSE);
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - No Exception files found for: " + wmsFileInfo.getFileName());
			}

			// Same rules as the exception file: newest by mtime, zero means none, and a failed get
			// leaves the flags untouched.
			if (reportFileLatestTime != 0) {
				String reportFileSourcePath = reportFileLatest;
				String reportFileDestinationPath = baseDir + File.separatorChar + wmsFolderName + File.separatorChar
						+ reportFileLatest;
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Report File: " + reportFileSourcePath);
				boolean reportFileFetchedSussessfully = true;
				try {
					channel.get(reportFileSourcePath, reportFileDestinationPath);
				} catch (Exception e) {
					reportFileFetchedSussessfully = false;
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetching Report File Failed for: " + reportFileSourcePath + " - " + e.getMessage());
				}
				if (reportFileFetchedSussessfully) {
					FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job Fetched Report File: " + reportFileSourcePath);
					wmsFileInfo.setReportFilesFound(Boolean.TRUE);
					wmsFileInfo.setReportFileName(reportFileLatest);
					wmsFileInfo.setReportFileLastMDate(new Date(reportFileLatestTime * 1000L));
				}
			} else {
				wmsFileInfo.setReportFilesFound(Boolean.FALSE);
				FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job - No Report files found for: " + wmsFileInfo.getFileName());
			}
		}
		FETCH_EXCEPTION_RPOERT_FILES_FROM_WMS_LOGGER.info("WMS Fetch Files Job End for: " + wmsFileInfo.getFileName());
		return wmsFolderName;

	}

	/**
	 * Sends only students returned for the date of the last successful STUDENT send. The date is
	 * null when no such send exists. Nothing is written when the list is empty.
	 */
	public void sendStudentFileToWMS() {
		try {
			JAXBContext contextObj = JAXBContext.newInstance(WMSFileModel.class);
			Marshaller marshallerObj = contextObj.createMarshaller();
			marshallerObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			Date wMSLastSentDate = null;
			String recordType = "STUDENT";
			WMSFileInfo wMSFileInfo = wMSFileInfoDAO.findLatestSuccessfullySent(recordType);
			if(wMSFileInfo != null) {
				wMSLastSentDate = wMSFileInfo.getSentDate();
			}
			List<Student> studentList = studentDAO.findAllForWMS(wMSLastSentDate);
			if (CollectionUtils.isNotEmpty(studentList)) {
				//There is two types of record type we can send, STUDENT and STAFF.
				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Student START");
				List<WMSPersonaModel> wMSPersonaModelList = new ArrayList<WMSPersonaModel>();
				studentList.forEach(student -> setWmsPersonaModel(wMSPersonaModelList, student, null, student.getPerson(), "STUDENT"));
				
				WMSFileModel wMSFileModel = new WMSFileModel();
				wMSFileModel.setwMSPersonaModelList(wMSPersonaModelList);
				String wmsFolderName = "student_wms";
				String wmsFileNamePrefix = "student_records_wms_";
				createAndSendWmsXmlFile(marshallerObj, wMSFileModel, wmsFolderName, wmsFileNamePrefix, recordType);
				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Student END");
			}
		} catch (JAXBException e) {
			// Only JAXB errors are caught here. Other exceptions propagate to sendFileToWMS and
			// stop the employee send that follows.
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger Student exception-" + e.getMessage());
		}

	}

}
