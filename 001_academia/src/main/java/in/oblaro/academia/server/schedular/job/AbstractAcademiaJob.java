package in.oblaro.academia.server.schedular.job;

import com.microsoft.sqlserver.jdbc.SQLServerException;

import in.oblaro.academia.common.constants.ApplicationJobFieldsConstant;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.server.config.AcademiaPropertiesLoader;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.MailUtil;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.ApplicationProgramGroupConfigurationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.log.CustomLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Abstract base class for Academia-related jobs, providing common functionality for logging, job execution, and error handling.
 */
public abstract class AbstractAcademiaJob extends QuartzJobBean {

    /**
     * This is read once when the class loads. If the properties file cannot be read or lacks the
     * key, the field stays null and the failure is only printed, so class loading still succeeds.
     */
    private static String reportPath;
	/**
	 * Each run of reserved file name characters, and each run of whitespace, is matched as one
	 * unit. Adjacent runs of the two kinds are replaced separately, so "Fee Reminder: Daily"
	 * becomes "Fee_Reminder__Daily".
	 */
	public static final String invalidCharsPattern = "[<>:\"/\\\\|?*]+|[\\s]+";

    static {
		Properties propertiesEntity = new Properties();

		Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("document-constant.properties");

		try (InputStream inputStream = Files.newInputStream(path)) {
			propertiesEntity.load(inputStream);
			reportPath = propertiesEntity.getProperty("document.constant.report.location");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Executes a job to update application statuses based on group-level end dates.
	 *
	 * @param applicationFormSubmitEndDate The job field representing the end date.
	 * @param applicationStatus The status to update for applications.
	 * @throws JobExecutionException In case of an error during execution.
	 */
    protected void executeApplicationJob(ApplicationJobFieldsConstant applicationFormSubmitEndDate,
                                         ApplicationStatus applicationStatus) throws JobExecutionException {
        ApplicationProgramGroupConfigurationService applicationProgramGroupConfigurationService = (ApplicationProgramGroupConfigurationService) ServerApplicationContextUtil
                .getBeanById("applicationProgramGroupConfigurationService");
        ApplicationService applicationService = (ApplicationService) ServerApplicationContextUtil
                .getBeanById("applicationService");
        String applicationEndDateField = applicationFormSubmitEndDate.getCodeValue();
        // The field code chooses which end date column the configurations are matched on.
        List<ApplicationProgramGroupConfiguration> applicationProgramGroupConfigurations = applicationProgramGroupConfigurationService
                .findByEndDate(applicationEndDateField);
        for (ApplicationProgramGroupConfiguration applicationProgramGroupConfiguration : applicationProgramGroupConfigurations) {
            // Configurations without a program group are skipped, because there is no group id to
            // update.
            if (applicationProgramGroupConfiguration.getProgramGroup() != null) {
                applicationService.updateNotSubmittedApplications(applicationProgramGroupConfiguration.getProgramGroup().getId(),
                        applicationStatus);
            }
        }
    }

    /**
	 * Executes a job to close admission processes based on configured end dates.
	 *
	 * @param status The status to update for applications and application programs.
	 * @throws JobExecutionException In case of an error during execution.
	 */
	protected void executeAdmissionJob(ApplicationStatus status) throws JobExecutionException {
	// Always true here, so each application starts out closable and stays so only if all its
	// programs are closed.
	boolean closeAdmission = true;
		ApplicationProgramService applicationProgramService = (ApplicationProgramService) ServerApplicationContextUtil
				.getBeanById("applicationProgramService");
		ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService = (ProgramSelectionProcesAdmissionConfigurationService) ServerApplicationContextUtil
				.getBeanById("programSelectionProcesAdmissionConfigurationService");
		ApplicationService applicationService = (ApplicationService) ServerApplicationContextUtil
				.getBeanById("applicationService");
		// Programs are closed first so that the application pass below sees them as CLOSED.
		updateApplicationProgram(applicationProgramService, programSelectionProcesAdmissionConfigurationService,
				status);
		updateApplication(closeAdmission, applicationService);
	}

	/**
	 * Updates the current status of applications based on application program
	 * statuses.
	 * 
	 * @param closeAdmission     Flag indicating whether to close admission.
	 * @param applicationService The service for managing application data.
	 */
	private void updateApplication(boolean closeAdmission, ApplicationService applicationService) {
		// An application is closed only when every one of its programs is CLOSED. An application
		// with no programs is also closed, because the flag is never cleared.
		List<Application> applications = applicationService.findAll();
		for (Application application : applications) {
			boolean closeApplication = closeAdmission;
			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			for (ApplicationProgram applicationProgram : applicationPrograms) {
				if (!applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.CLOSED)) {
					closeApplication = false;
					break;
				}
			}
			if (closeApplication) {
				application.setCurrentStatus(ApplicationStatus.CLOSED);
				applicationService.update(application);
			}

		}
	}

	/**
	 * Updates the status of application programs based on admission configuration
	 * end dates.
	 * 
	 * @param applicationProgramService                             The service for
	 *                                                              managing
	 *                                                              application
	 *                                                              programs.
	 * @param programSelectionProcesAdmissionConfigurationService   The service for
	 *                                                              managing
	 *                                                              admission
	 *                                                              configurations.
	 * @param status                                                The status to
	 *                                                              update.
	 */
	private void updateApplicationProgram(ApplicationProgramService applicationProgramService,
			ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService,
			ApplicationStatus status) {
		// A program is closed when its batch seat configuration matches one of the configurations
		// returned by findByAdmissionEndDate and its application has the given status.
		List<ApplicationProgram> applicationPrograms = applicationProgramService.findAll();
		for (ApplicationProgram applicationProgram : applicationPrograms) {
			List<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfigurations = programSelectionProcesAdmissionConfigurationService
					.findByAdmissionEndDate();
			for (ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration : programSelectionProcesAdmissionConfigurations) {
				if (programSelectionProcesAdmissionConfiguration.getProgramSelectionProcess()
						.getProgramBatchSeatConfiguration()
						.getId() == applicationProgram.getProgramBatchSeatConfiguration().getId()
						&& applicationProgram.getApplication().getCurrentStatus().equals(status)) {
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.CLOSED);
					applicationProgramService.update(applicationProgram);
				}
			}
		}
	}

	/**
	 * Logs job exceptions and sends notifications.
	 * 
	 * @param startDateTime          The start date and time of the job.
	 * @param jobName                The name of the job.
	 * @param exception              The exception that occurred.
	 * @param academiaJobDetailLogs  The log entity for the job.
	 */
	protected void logJobException(Date startDateTime, String jobName, Exception exception,
			AcademiaJobDetailLogs academiaJobDetailLogs) {
		// A mail failure is only printed, so the log entry is still updated afterwards.
		MailUtil mailUtil = (MailUtil) ServerApplicationContextUtil.getBeanById("mailUtil");
		try {
			mailUtil.sendMail("Job Failure Message: " + jobName,
					org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(exception));
		} catch (Exception e) {
			e.printStackTrace();
		}
		AcademiaJobDetailLogsService academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");

		// This name becomes the file name that CustomLogger writes the root cause under.
		String filename = jobName + "_" + DateUtil.getTimeStamp();
		Properties props = new Properties();

		// The steps that set the error and write the file log only run if this file opens. If it
		// cannot be read, the entry keeps no error text.
		Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("log4j2.properties");

		try (InputStream inputStream = Files.newInputStream(path)) {
			props.load(inputStream);

			// Setting the end time here records when the failure was handled, not when the job
			// started failing.
			setCommonJobDetails(startDateTime, jobName, academiaJobDetailLogs);
			AcademiaApplicationException academiaApplicationException = new AcademiaApplicationException(exception);

			// The wrapper above keeps the outermost exception. From here on, the stored message
			// and the file log use the innermost cause instead.
			while (exception.getCause() != null) {
				exception = (Exception) exception.getCause();
			}
			String exceptionMsg = exception.toString();

			// SQL Server errors keep up to 999 characters, and all others keep up to 254. For
			// example, a 300-character message is cut to 254, and the " Message: " prefix then
			// makes the stored text 264 characters.
			if (exception instanceof SQLServerException) {
				if (exceptionMsg.length() > 1000) {
					exceptionMsg = exceptionMsg.substring(0, 999);
				}
			} else {
				if (exceptionMsg.length() > 255) {
					exceptionMsg = exceptionMsg.substring(0, 254);
				}
			}
			academiaJobDetailLogs.setError(" Message: " + exceptionMsg);
			academiaJobDetailLogsService.update(academiaJobDetailLogs);
			CustomLogger.logMessage(filename, exception);
			throw academiaApplicationException;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs the execution details of a job and provides an option to update or
	 * create a new log entry.
	 * 
	 * This method handles both the "job started" and "job completed" scenarios,
	 * updating the existing log entry or creating a new one based on the job's
	 * status.
	 * 
	 * @param startDateTime         The start date and time of the job.
	 * @param jobName               The name of the job being logged.
	 * @param isJobDone             A boolean indicating whether the job has
	 *                              completed (true) or not (false).
	 * @param academiaJobDetailLogs The existing or new AcademiaJobDetailLogs
	 *                              instance to be populated with job details.
	 * @param isJobStarting         A boolean indicating whether the job is in the
	 *                              "starting" phase (true) or not (false).
	 * @return The updated AcademiaJobDetailLogs instance with job details.
	 */

	protected AcademiaJobDetailLogs logExecutedJobs(Date startDateTime, String jobName, boolean isJobDone,
			AcademiaJobDetailLogs academiaJobDetailLogs, boolean isJobStarting) {

		// Done calls update the existing entry with an end time, and other calls create a new
		// entry with only start time and name. Unless the call is marked as starting, the start
		// time is also saved as the job's last trigger time.
		AcademiaJobDetailLogsService academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		if (isJobDone) {
			setCommonJobDetails(startDateTime, jobName, academiaJobDetailLogs);
			academiaJobDetailLogsService.update(academiaJobDetailLogs);
		} else {
			setCommonJobDetailsToStart(startDateTime, jobName, academiaJobDetailLogs);
			academiaJobDetailLogsService.create(academiaJobDetailLogs);
		}
		if (!isJobStarting) {
			updateJobTrigger(startDateTime, jobName);
		}
		return academiaJobDetailLogs;
	}

	/**
	 * Sets common job details
	 *  @param startDateTime         The start date and time of the job.
	 * @param jobName               The name of the job being logged.
	 * @param academiaJobDetailLogs The existing or new AcademiaJobDetailLogs
	 *                              instance to be populated with job details.
	 */

	private void setCommonJobDetails(Date startDateTime, String jobName, AcademiaJobDetailLogs academiaJobDetailLogs) {
		// The end time is taken at the moment of the call.
		Date endDateTime = new Date();
		academiaJobDetailLogs.setStartDateTime(startDateTime);
		academiaJobDetailLogs.setJobName(jobName);
		academiaJobDetailLogs.setEndDateTime(endDateTime);
	}

	/**
	 * Sets the start time and name of a job, without an end time
	 *  @param startDateTime         The start date and time of the job.
	 * @param jobName               The name of the job being logged.
	 * @param academiaJobDetailLogs The existing or new AcademiaJobDetailLogs
	 *                              instance to be populated with job details.
	 */

	private void setCommonJobDetailsToStart(Date startDateTime, String jobName,
			AcademiaJobDetailLogs academiaJobDetailLogs) {
		// The end time is left unset, so a started entry has no end time until the done call
		// updates it.
		academiaJobDetailLogs.setStartDateTime(startDateTime);
		academiaJobDetailLogs.setJobName(jobName);
	}

	/**
	 * Adds completion checklist items to a completion instance.
	 * 
	 * This method allows the addition of completion checklist items from a
	 * completion checklist to a completion instance.
	 * 
	 * @param completionCheckList The CompletionCheckList instance containing
	 *                            checklist items.
	 * @param completion          The Completion instance to which checklist items
	 *                            will be added.
	 */
	public static void addCompletionCheckListItems(CompletionCheckList completionCheckList, Completion completion) {

		// The completion's set is changed in place. Each call makes fresh entries that point back
		// to completion and copy the transaction type and checklist item.
		Set<CompletionTransactionTypeChecklist> completionTransactionTypeChecklists = completion
				.getCompletionTransactionTypeChecklistItems();
		CompletionTransactionTypeChecklist completionTransactionTypeChecklist = null;
		Set<CompCheckListTranTypeItem> compCheckListTranTypeItems = completionCheckList
				.getTransactionTypeChecklistItems();
		for (CompCheckListTranTypeItem compCheckListTranTypeItem : compCheckListTranTypeItems) {
			completionTransactionTypeChecklist = new CompletionTransactionTypeChecklist();
			completionTransactionTypeChecklist.setTransactionType(compCheckListTranTypeItem.getTransactionType());
			completionTransactionTypeChecklist.setCompletion(completion);
			completionTransactionTypeChecklist.setChecklistItem(compCheckListTranTypeItem.getChecklistItem());
			completionTransactionTypeChecklists.add(completionTransactionTypeChecklist);
		}

	}

	/**
	 * Adds completion type certificates to a completion instance.
	 * 
	 * This method allows the addition of completion type certificates from a
	 * completion checklist to a completion instance.
	 * 
	 * @param completionCheckList The CompletionCheckList instance containing type
	 *                            certificates.
	 * @param completion          The Completion instance to which type certificates
	 *                            will be added.
	 */
	public static void addCompletionTypeCertificates(CompletionCheckList completionCheckList, Completion completion) {

		// The completion's set is changed in place, with one new entry per certificate in the
		// checklist.
		Set<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates = completion
				.getCompletionTransactionTypeCertificates();
		CompletionTransactionTypeCertificate completionTransactionTypeCertificate = null;

		Set<CompCheckListTranTypeCertificate> compCheckListTranTypeCertificates = completionCheckList
				.getTransactionTypeCertificates();

		for (CompCheckListTranTypeCertificate compCheckListTranTypeCertificate : compCheckListTranTypeCertificates) {
			completionTransactionTypeCertificate = new CompletionTransactionTypeCertificate();
			completionTransactionTypeCertificate.setCertificate(compCheckListTranTypeCertificate.getCertificate());
			completionTransactionTypeCertificate.setTransactionType(compCheckListTranTypeCertificate.getTransactionType());
			completionTransactionTypeCertificate.setCompletion(completion);
			// Every copied certificate starts as PENDING, whatever state it had before.
			completionTransactionTypeCertificate.setCompletionStatus(CompletionStatus.PENDING);
			completionTransactionTypeCertificates.add(completionTransactionTypeCertificate);
		}

	}

	/**
	 * Updates the job trigger time in the key-value details service.
	 * 
	 * This method is used to update the job trigger time for a specific job code.
	 * 
	 * @param startDate The start date and time of the job.
	 * @param jobCode   The code of the job for which the trigger time should be
	 *                  updated.
	 */

	protected void updateJobTrigger(Date startDate, String jobCode) {
		// The trigger time is stored as epoch milliseconds of the job start, not of its end.
		Long currentTime = startDate.getTime();
		KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil
				.getBeanById("keyValueDetailsService");
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobCode);
		// There is one record per job code. An existing record is updated in place, and a missing
		// one is created.
		if (keyValueDetails != null) {
			keyValueDetails.setTimeValue(currentTime);
			keyValueDetailsService.update(keyValueDetails);
		} else {
			keyValueDetails = new KeyValueDetails();
			keyValueDetails.setCode(jobCode);
			keyValueDetails.setTimeValue(currentTime);
			// A new record is attributed to the user with id 1. Only the id is set on that User.
			User lastUpdatedBy = new User();
			lastUpdatedBy.setId(1L);
			keyValueDetails.setLastUpdatedBy(lastUpdatedBy);
			keyValueDetailsService.create(keyValueDetails);
		}
	}

	/**
	 * Logs the execution details of a job and provides an option to update or
	 * create a new log entry.
	 * 
	 * This method handles both the "job started" and "job completed" scenarios,
	 * updating the existing log entry or creating a new one based on the job's
	 * status. It also allows for logging the triggering user if a
	 * JobExecutionContext is provided.
	 * 
	 * @param startDateTime         The start date and time of the job.
	 * @param jobName               The name of the job being logged.
	 * @param isJobDone             A boolean indicating whether the job has
	 *                              completed (true) or not (false).
	 * @param academiaJobDetailLogs The existing or new AcademiaJobDetailLogs
	 *                              instance to be populated with job details.
	 * @param isJobStarting         A boolean indicating whether the job is in the
	 *                              "starting" phase (true) or not (false).
	 * @param context               The JobExecutionContext, which can contain
	 *                              information about the user who triggered the
	 *                              job.
	 * @return The updated AcademiaJobDetailLogs instance with job details.
	 */
	protected AcademiaJobDetailLogs logExecutedJobs(Date startDateTime, String jobName, boolean isJobDone,
			AcademiaJobDetailLogs academiaJobDetailLogs, boolean isJobStarting, JobExecutionContext context) {

		AcademiaJobDetailLogsService academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		if (isJobDone) {
			setCommonJobDetails(startDateTime, jobName, academiaJobDetailLogs);
			academiaJobDetailLogsService.update(academiaJobDetailLogs);
		} else {
			setCommonJobDetailsToStart(startDateTime, jobName, academiaJobDetailLogs);
			User user = null;
			// "Current_User" is read from the merged map of job and trigger data. It must be
			// stored as a Long, or the cast below throws.
			if (context != null) {
				Long userId = null;
				JobDataMap jobDataMap = context.getMergedJobDataMap();
				if (
					jobDataMap != null
						&&
					jobDataMap.get("Current_User") != null
				) {
					userId = (Long)jobDataMap.get("Current_User");
				}
				if (userId != null) {
					user = new User();
					user.setId(userId);
				}
			}
			
			// The field is set even when no user is found, so an entry object that already had a
			// user does not keep it.
			if(user != null) {
				academiaJobDetailLogs.setTriggeredBy(user);
			}else {
				academiaJobDetailLogs.setTriggeredBy(null);
			}
			academiaJobDetailLogsService.create(academiaJobDetailLogs);
			
		}
		if (!isJobStarting) {
			updateJobTrigger(startDateTime, jobName);
		}
		return academiaJobDetailLogs;
	}
	/**
	 * Logs the execution details of a job and provides an option to update or
	 * create a new log entry.
	 * 
	 * This method handles both the "job started" and "job completed" scenarios,
	 * updating the existing log entry or creating a new one based on the job's
	 * status. When a new entry is created, the given user is recorded as the
	 * one who triggered the job.
	 * 
	 * @param startDateTime         The start date and time of the job.
	 * @param jobName               The name of the job being logged.
	 * @param isJobDone             A boolean indicating whether the job has
	 *                              completed (true) or not (false).
	 * @param academiaJobDetailLogs The existing or new AcademiaJobDetailLogs
	 *                              instance to be populated with job details.
	 * @param isJobStarting         A boolean indicating whether the job is in the
	 *                              "starting" phase (true) or not (false).
	 * @param context               The JobExecutionContext of the job.
	 * @param us                    The user recorded as having triggered the job.
	 * @return The updated AcademiaJobDetailLogs instance with job details.
	 */
	public AcademiaJobDetailLogs logExecutedJobsForExpiryToken(Date startDateTime, String jobName, boolean isJobDone,
			AcademiaJobDetailLogs academiaJobDetailLogs, boolean isJobStarting, JobExecutionContext context,User us) {

		AcademiaJobDetailLogsService academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		if (isJobDone) {
			setCommonJobDetails(startDateTime, jobName, academiaJobDetailLogs);
			academiaJobDetailLogsService.update(academiaJobDetailLogs);
		} else {
			setCommonJobDetailsToStart(startDateTime, jobName, academiaJobDetailLogs);
			User user = new User();
			if (context != null) {
				Long userId = null;
				JobDataMap jobDataMap = context.getMergedJobDataMap();
				if (
					jobDataMap != null
						&&
					jobDataMap.get("Current_User") != null
				) {
					userId = (Long)jobDataMap.get("Current_User");
				}
				if (userId != null) {
					user = new User();
					user.setId(userId);
				}
			}
			user = us;
			// The trigger user recorded here comes only from us, and a null value clears it.
			if(us != null) {
				academiaJobDetailLogs.setTriggeredBy(us);
			}else {
				academiaJobDetailLogs.setTriggeredBy(null);
			}
			academiaJobDetailLogsService.create(academiaJobDetailLogs);
			
		}
		if (!isJobStarting) {
			updateJobTrigger(startDateTime, jobName);
		}
		return academiaJobDetailLogs;
	}
	/**
	 * Logs the execution details of a job and provides an option to update or
	 * create a new log entry.
	 * 
	 * This method handles both the "job started" and "job completed" scenarios,
	 * updating the existing log entry or creating a new one based on the job's
	 * status.
	 * 
	 * @param startDateTime         The start date and time of the job.
	 * @param jobName               The name of the job being logged.
	 * @param isJobDone             A boolean indicating whether the job has
	 *                              completed (true) or not (false).
	 * @param academiaJobDetailLogs The existing or new AcademiaJobDetailLogs
	 *                              instance to be populated with job details.
	 * @param isJobStarting         A boolean indicating whether the job is in the
	 *                              "starting" phase (true) or not (false).
	 * @return The updated AcademiaJobDetailLogs instance with job details.
	 */
	public AcademiaJobDetailLogs logExecutedJobsForExpiryToken(Date startDateTime, String jobName, boolean isJobDone,
			AcademiaJobDetailLogs academiaJobDetailLogs, boolean isJobStarting) {

		// This behaves the same as the logExecutedJobs overload without a context and records no
		// trigger user.
		AcademiaJobDetailLogsService academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		if (isJobDone) {
			setCommonJobDetails(startDateTime, jobName, academiaJobDetailLogs);
			academiaJobDetailLogsService.update(academiaJobDetailLogs);
		} else {
			setCommonJobDetailsToStart(startDateTime, jobName, academiaJobDetailLogs);
			academiaJobDetailLogsService.create(academiaJobDetailLogs);
		}
		if (!isJobStarting) {
			updateJobTrigger(startDateTime, jobName);
		}
		return academiaJobDetailLogs;
	}

	/**
	 * Logs job exceptions and sends notifications.
	 * 
	 * @param startDateTime         The start date and time of the job.
	 * @param jobName               The name of the job.
	 * @param exception             The exception that occurred.
	 * @param academiaJobDetailLogs The AcademiaJobDetailLogs instance to log the
	 *                              exception.
	 */
	public void logJobExceptionForExpiryToken(Date startDateTime, String jobName, Exception exception,
			AcademiaJobDetailLogs academiaJobDetailLogs) {
		// This follows the same steps as logJobException, including mailing first, reducing to the
		// root cause and the same length limits.
		MailUtil mailUtil = (MailUtil) ServerApplicationContextUtil.getBeanById("mailUtil");
		try {
			mailUtil.sendMail("Job Failure Message: " + jobName,
					org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(exception));
		} catch (Exception e) {
			e.printStackTrace();
		}
		AcademiaJobDetailLogsService academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");

		String filename = jobName + "_" + DateUtil.getTimeStamp();
		Properties props = new Properties();

		Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("log4j2.properties");
		
		try (InputStream inputStream = Files.newInputStream(path)) {
			props.load(inputStream);

			setCommonJobDetails(startDateTime, jobName, academiaJobDetailLogs);
			AcademiaApplicationException academiaApplicationException = new AcademiaApplicationException(exception);
			while (exception.getCause() != null) {
				exception = (Exception) exception.getCause();
			}

			String exceptionMsg = exception.toString();
			// These are the same limits as above: 999 characters for SQL Server errors and 254 for
			// all others.
			if (exception instanceof SQLServerException) {
				if (exceptionMsg.length() > 1000) {
					exceptionMsg = exceptionMsg.substring(0, 999);
				}
			} else {
				if (exceptionMsg.length() > 255) {
					exceptionMsg = exceptionMsg.substring(0, 254);
				}
			}
			academiaJobDetailLogs.setError(" Message: " + exceptionMsg);
			academiaJobDetailLogsService.update(academiaJobDetailLogs);
			CustomLogger.logMessage(filename, exception);
			throw academiaApplicationException;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Configures a JobExecutionException to refire the job after a specified delay.
	 *
	 * This method is designed to handle job retry logic by refiring the job immediately 
	 * after an optional delay period. It sets the JobExecutionException to refire the job immediately if it fails.
	 * The sleep duration before refiring the job is specified using the plusDuration parameter.
	 *
	 * @param plusDuration The duration, in milliseconds, to wait before attempting to refire the job.
	 * @throws JobExecutionException Indicating that the job execution failed and is configured to be refired immediately.
	 */
	protected void refireJob(long plusDuration) throws JobExecutionException {
		JobExecutionException jobException = new JobExecutionException();

	    try {
	        // An interrupt ends the wait early, and the refire exception is still thrown below.
	        Thread.sleep(plusDuration);
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }

	    // Quartz runs the job again at once. The only delay between attempts is the sleep above,
	    // which holds the worker thread for that time.
	    jobException.setRefireImmediately(true);
	    throw jobException;
	}
	
	/**
	 * Handles job exceptions by implementing a retry mechanism before logging the exception.
	 *
	 * This method is responsible for managing job retries. It checks whether the job's attempt count, once
	 * incremented, is still within the retry count (either custom or the one in the data map). If so, it stores the
	 * new count and refires the job after a specified sleep duration. Otherwise it resets the count and logs the job
	 * exception.
	 *
	 * @param startDateTime         The date and time when the job was initiated.
	 * @param jobName               The name of the job being executed.
	 * @param exception             The exception that occurred during job execution.
	 * @param academiaJobDetailLogs The logs associated with the job's execution.
	 * @param dataMap               The JobDataMap containing job-specific data.
	 * @param retryCount            A custom retry count (if provided by the caller).
	 * @param plusDuration          The duration, in milliseconds, to wait before refiring the job.
	 * @throws JobExecutionException When a job execution exception occurs.
	 */
	protected void logJobExceptionWithRetry(Date startDateTime, String jobName, Exception exception,
			AcademiaJobDetailLogs academiaJobDetailLogs, JobDataMap dataMap, Integer retryCount,
			Long plusDuration) throws JobExecutionException {
		// Retries are counted per data map. With retryCount 3, failures one to three store count
		// 1, 2 and 3 and refire. The fourth failure finds 4 > 3, resets the count and logs, so the
		// job runs at most four times in a row. When the caller passes null, the limit comes from
		// the "retryCount" entry instead.
		int finalRetryCount = retryCount != null ? retryCount : dataMap.getIntValue("retryCount");
		
		int count = dataMap.getIntValue("count") + 1;
		// With no delay given, the job waits 5000 ms (5 seconds) before each refire.
		long finalPlusDuration = plusDuration != null ? plusDuration : 5000;
		
		if(finalRetryCount >= count) {
			// The count is stored as a string. getIntValue reads it back as an int on the next
			// attempt.
			dataMap.putAsString("count", count);
			refireJob(finalPlusDuration);
		}else {
			// Resetting to zero lets the next failure sequence start with its full number of
			// retries.
			dataMap.putAsString("count", 0);
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Creates a report logger for the job and records its start details
	 *
	 * @param startDateTime, Start time in date
	 * @param jobName, The job which getting executed
	 * @param academiaJobDetailLogs, Log file, to capture details of the job like
	 *                               trigger time, endtime, triggered by
	 * @param context, The context which will have information of the user who
	 *                 trigged the job
	 * @return The created AcademiaJobDetailLogs instance.
	 */
    protected AcademiaJobDetailLogs logExecutedJobWithReport(Date startDateTime, String jobName,
                                                             AcademiaJobDetailLogs academiaJobDetailLogs,
                                                             JobExecutionContext context) {
        AcademiaJobDetailLogsService academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
                .getBeanById("academiaJobDetailLogsService");
        // The logger is created before the entry is saved, so the report path and logger are
        // already set when create runs. This path always creates a new entry, never sets an end
        // time and never records a trigger time.
        createJobLogger(jobName, startDateTime, academiaJobDetailLogs);
        setCommonJobDetailsToStart(startDateTime, jobName, academiaJobDetailLogs);
        User user = null;
        if (context != null) {
            Long userId = null;
            JobDataMap jobDataMap = context.getMergedJobDataMap();
            if (
                jobDataMap != null
                    &&
                    jobDataMap.get("Current_User") != null
            ) {
                userId = (Long)jobDataMap.get("Current_User");
            }
            if (userId != null) {
                user = new User();
                user.setId(userId);
            }
        }

        if(user != null) {
            academiaJobDetailLogs.setTriggeredBy(user);
        }else {
            academiaJobDetailLogs.setTriggeredBy(null);
        }
        academiaJobDetailLogsService.create(academiaJobDetailLogs);

        return academiaJobDetailLogs;
    }

	/**
	 * Creates a file logger for the job and sets its report path and logger on the job log.
	 *
	 * @param jobName,               The job which getting executed
	 * @param startDate,             Start time in date
	 * @param academiaJobDetailLogs, Log entry, to capture details of the job like
	 *                               trigger time, endtime, triggered by
	 */
	private void createJobLogger(String jobName, Date startDate, AcademiaJobDetailLogs academiaJobDetailLogs) {
		// The logger name and the report file name come from the sanitized job name plus the
		// formatted start date. The report is written to reportPath/JOB_REPORTS/<loggerName>.log.
		String loggerName = sanitizeFileName(jobName) + "_" + DateUtil.formatConcateDateTime(startDate);
		String reportFilePath = reportPath + File.separator + "JOB_REPORTS" + File.separator + loggerName + ".log";

		LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		Configuration config = ctx.getConfiguration();
		PatternLayout layout = PatternLayout.newBuilder().withPattern("%d{yyyy-MM-dd HH:mm:ss} - %msg%n").build();

		// The appender name is derived from the logger name. Because append is true, a run with
		// the same logger name adds lines to the existing file.
		FileAppender fileAppender = FileAppender.newBuilder().setName("FileAppender" + loggerName)
				.withFileName(reportFilePath).withLayout(layout).withAppend(true).setConfiguration(config).build();

		// The appender has to be started before log events can reach it.
		fileAppender.start();
		// When no logger with this exact name is configured, Log4j returns the nearest ancestor's
		// config, so the name comparison tells a new logger from an existing one.
		LoggerConfig loggerConfig = config.getLoggerConfig(loggerName);
		if (!loggerConfig.getName().equals(loggerName)) {
			// Additivity is false, so report lines go only to this file and not to parent
			// appenders.
			loggerConfig = new LoggerConfig(loggerName, Level.INFO, false);
			loggerConfig.addAppender(fileAppender, Level.INFO, null);
			config.addLogger(loggerName, loggerConfig);
		} else {
			// The existing config gets the appender with no level or filter of its own.
			loggerConfig.addAppender(fileAppender, null, null);
		}

		// This makes Logger instances already handed out pick up the changed configuration.
		ctx.updateLoggers();
		academiaJobDetailLogs.setReport(reportFilePath);
		// Callers write the job report through this logger, and the entry keeps the file path for
		// later access.
		academiaJobDetailLogs.setLogger(ctx.getLogger(loggerName));
	}

	private String sanitizeFileName(String inputName) {
		// Whitespace is already replaced above, so trim only removes other leading or trailing
		// control characters.
		String sanitized = inputName.replaceAll(invalidCharsPattern, "_");
		return sanitized.trim();
	}
}
