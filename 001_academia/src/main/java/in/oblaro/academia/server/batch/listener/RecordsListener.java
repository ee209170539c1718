/*
 * Collects row errors from a Spring Batch CSV import step, then records the outcome in files, a
 * status update and a notice mail when the step ends. beforeStep loads the uploaded CSV into
 * memory and marks every data row Success. onReadError and onWriteError record each failure in a
 * LoaderRecordListenerModel, looked up by the job's database id in the shared LoaderErrorModelMap.
 * afterStep reads that model back to mark the uploaded-file record Completed or Partially
 * Processed, write the rejected raw rows under a per-job-code header, and write the error log. For
 * the payments job it also rewrites the whole file with Status and Remarks columns. The fields
 * lines, headerStatusAndMark and jobidd carry state from beforeStep to the later callbacks, so
 * beforeStep has to run first for each step.
 */
package in.oblaro.academia.server.batch.listener;

import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.exception.CustomBindException;
import in.oblaro.academia.server.exception.CustomIncorrectTokenCountException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.MailUtil;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.MessagingException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.ItemReadListener;
import org.springframework.batch.core.ItemWriteListener;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.item.file.FlatFileParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Declared with no scope, so Spring keeps one instance by default and its row list, header and job
 * id are reused from step to step; beforeStep resets them for each new input file.
 */
@Component
public class RecordsListener implements StepExecutionListener, ItemReadListener<Object>, ItemWriteListener<Object> {
	/**
	 * Header cell fragments used by prependHeader. Each except ACADEMY_LOCATION starts with a
	 * comma so it can follow an earlier column directly, e.g. "UserId" + SALUTATION gives
	 * "UserId,Salutation".
	 */
	private static final String INTAKE = ",Intake";
	private static final String REMARKS = ",Remarks";
	private static final String SPECIALIZATION = ",Specialization";
	/**
	 * Has no leading comma, so it can open a header row: ACADEMY_LOCATION + PROGRAM gives "Academy
	 * Location,Program".
	 */
	private static final String ACADEMY_LOCATION = "Academy Location";
	private static final String START_DATE = ",Start Date";
	private static final String PRINT_NAME = ",Print Name";
	private static final String CALENDAR = ",Calendar";
	private static final String DEPARTMENT = ",Department";
	private static final String NAME_TO_BE_PRINTED = ",Name to be Printed";
	private static final String BRANCH_NAME = ",Branch Name";
	private static final String ACCOUNT_TYPE = ",Account Type";
	private static final String BANK_NAME = ",Bank Name";
	private static final String RELIGION = ",Religion";
	private static final String ALTERNATE_EMAIL_ID = ",Alternate Email ID";
	private static final String EMAILID = ",EmailId";
	private static final String NATIONALITY = ",Nationality";
	private static final String PERIOD = ",Period";
	private static final String SECTION = ",Section";
	private static final String ROOM_TYPE = ",Room Type";
	private static final String ACADEMY_LOCATION_ID = ",AcademyLocationId";
	private static final String EMAIL_ID = ",Email ID";
	private static final String PHONE_AREA_CODE = ",Phone Area Code";
	private static final String PHONE_COUNTRY_CODE = ",Phone Country Code";
	private static final String LAST_NAME = ",Last Name";
	private static final String MIDDLE_NAME = ",Middle Name";
	private static final String FIRST_NAME = ",First Name";
	/**
	 * The double quotes are part of the text, so the written header cell is the quoted National
	 * ID, like the quoted column in the hand-written headers below.
	 */
	private static final String NATIONAL_ID = ",\"National ID\"";
	private static final String GRADE = ",Grade";
	private static final String COURSE_VARIANT = ",Course Variant";
	private static final String BATCH = ",Batch";
	private static final String STUDENT_NAME = ",Student Name";
	private static final String COURSE = ",Course";
	private static final String PROGRAM = ",Program";
	private static final String SEAT_TYPE = ",Seat Type";
	private static final String GENDER = ",Gender";
	private static final String INITIALS = ",Initials";
	private static final String SALUTATION = ",Salutation";
	private static final String MOBILE_COUNTRY_CODE = ",Mobile Country Code";
	private static final String COUNTRY = ",Country";

	RecordsListener() {
		super();
	}

	/**
	 * Used only in afterStep, to send the faulty-records notice when a step has counted errors.
	 */
	@Autowired
	MailUtil mailUtil;

	/**
	 * Header line of the uploaded CSV followed by ",Status,Remarks\n". It is filled in beforeStep
	 * and written first in the payments status file; afterStep clears it after that write
	 * succeeds.
	 */
	StringBuilder headerStatusAndMark = new StringBuilder();

	/**
	 * Data rows of the uploaded CSV in file order, header excluded, each ending in ",Success,\n"
	 * after beforeStep. Index i holds the row from file line i + 2, which is how afterStep maps an
	 * error entry back to its row.
	 */
	List<String> lines = new ArrayList<>();

	/**
	 * Looked up by job code to get the per-job subdirectory used in every output path afterStep
	 * builds.
	 */
	@Autowired
	private ImportUtilityMasterService importUtilityMasterService;

	/**
	 * Loads and saves the uploaded-file record whose status, failure flag and processed time
	 * afterStep sets.
	 */
	@Autowired
	private ImportUtilityUploadedFileService importUtilityUploadedFileService;

	String faultyRecordFileName = null;
	/**
	 * Path of the CSV being imported, taken from the input.file job parameter in beforeStep and
	 * read there to fill lines.
	 */
	String uploadedCSVFileName;
	private static final Logger logger = LogManager.getLogger();
	static final String EXTENSION = ".csv";
	/**
	 * Job database id from the jobDBid parameter. It is saved in beforeStep because onWriteError
	 * has no step context and uses this value to find the model.
	 */
	Long jobidd = 0L;

	/**
	 * Root folder for the rejected-rows file; afterStep appends the job's file directory and the
	 * uploaded file's updated name.
	 */
	@Value("${outbound_location}")
	String faultyRecordsLocation;

	/**
	 * Root folder for the error log and the payments status file, using the same subfolder and
	 * file-name layout as faultyRecordsLocation.
	 */
	@Value("${log_location}")
	String logLocation;

	/**
	 * Shared map from job database id to the LoaderRecordListenerModel that holds the error count,
	 * the error log, the rejected raw rows and the row-number messages for that run.
	 */
	@Autowired
	private LoaderErrorModelMap loaderErrorModelMap;

	/**
	 * Used only to test whether an output file already exists before its parent folders are
	 * created.
	 */
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Finishes the run from the collected model and returns the step's own exit status, so this
	 * listener never changes whether the step counts as failed. The error branch and the payments
	 * pass are separate checks. A payments run with errors goes through both, and its status file
	 * written at the end replaces the error log written to the same path.
	 */
	@Override
	public ExitStatus afterStep(StepExecution stepExecution) {

		long currentjobDBid = stepExecution.getJobParameters().getLong("jobDBid");
		String jobCode = stepExecution.getJobParameters().getString("jobCode");
		ImportUtilityUploadedFile importUtilityUploadedFile = this.importUtilityUploadedFileService.findById(currentjobDBid);

		// The model for this id is read without a null check, so one must already be in the map
		// for the run when the step ends.
		LoaderRecordListenerModel model = loaderErrorModelMap.get(currentjobDBid);
		// Taken before the branches because the payments pass at the end needs it whether or not
		// errors were counted.
		StringBuilder containRowNumberWithErrorMessage = model.getContainRowNumberWithErrorMessage();

		// Any read or write error counted by onReadError or onWriteError leads here.
		if (model.getNoOfErrors() != 0) {
			logger.info("_________These were the lines with error___________");
			logger.info("Total number of Errors:" + model.getNoOfErrors());
			// Faulty Records
			File badRecordsFile = null;

			// Example: with outbound_location /out, file directory fees and updated name a.csv,
			// rejected rows go to /out/fees/a.csv. findByCode must return a record for the job
			// code, or this line throws.
			String writingBadRecordsTo = this.faultyRecordsLocation + File.separatorChar + this.importUtilityMasterService.findByCode(jobCode).getFileDirectory() + File.separatorChar
					+ importUtilityUploadedFile.getUpdatedFileName();
			// A null builder means onWriteError dropped the rejected rows. In that case no file is
			// prepared and badRecordsFile stays null, which skips the write below.
			if (model.getStringBuilder() != null) {
				try {
					logger.info(model.getStringBuilder().toString());
					badRecordsFile = new File(writingBadRecordsTo);
					// Parent folders are made first because createNewFile fails when they are
					// missing. A failure here is only logged; badRecordsFile is already set, so
					// the write below is still tried.
					if (!fileHandler.isFileExists(badRecordsFile)) {
						File parentPath = badRecordsFile.getParentFile();
						parentPath.mkdirs();
						badRecordsFile.createNewFile();
					}
				} catch (Exception exception) {
					logger.log(Level.WARN, "Unable to Exit Status ", exception);
				}
			}

			logger.info(writingBadRecordsTo);

			// The record is saved as Partially Processed before any file is written, so that
			// status stands even if the writes below fail.
			importUtilityUploadedFile.setWhetherRecordFail(true);
			importUtilityUploadedFile.setStatus("Partially Processed");
			importUtilityUploadedFile.setProcessedOn(new Date(System.currentTimeMillis()));
			this.importUtilityUploadedFileService.update(importUtilityUploadedFile);

			if (badRecordsFile != null) {

				// FileWriter truncates an existing file, so a rerun with the same updated name
				// replaces the earlier rejected rows instead of adding to them.
				try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(badRecordsFile))) {
					// The header is inserted into the model's builder itself, ahead of the rows,
					// and only for job codes that prependHeader matches; any other code gets its
					// rows with no header line.
					prependHeader(jobCode, model);
					// Adding header to be written first

					bufferedWriter.write(model.getStringBuilder().toString());
					bufferedWriter.flush();
				} catch (IOException e) {
					logger.info("Error in writing bad records");
				}
			}
			logger.info("____________________________________________________");
			logger.info("Sending e-mail");

			// A mail failure is only logged and does not stop the error log from being written.
			try {
				this.mailUtil.sendMail("Faulty Records found during CSV processing", "CSV file processed. Records with error could be downloaded from import utility. \n\n\n"
						+ "Warm Regards" + "\n" + "Import Utility -Examplecorp");

			} catch (MessagingException e) {
				logger.log(Level.WARN, "Error sending mail...", e);
			}
			logger.info("____________________________________________________");

			// Error Records
			String errorRecordFile;

			// Payments writes its error log without a suffix, at the same path the payments status
			// file uses below; other codes get the updated name plus .log, e.g. a.csv.log.
			if ("payments".equalsIgnoreCase(jobCode)) {
				errorRecordFile = this.logLocation + File.separatorChar + this.importUtilityMasterService.findByCode(jobCode).getFileDirectory() + File.separatorChar
						+ importUtilityUploadedFile.getUpdatedFileName();
			} else {
				errorRecordFile = this.logLocation + File.separatorChar + this.importUtilityMasterService.findByCode(jobCode).getFileDirectory() + File.separatorChar
						+ importUtilityUploadedFile.getUpdatedFileName() + ".log";
			}
			File errorLogFile = null;

			// As above, folders and file are created only when missing. If creation throws,
			// errorLogFile is still set, so the writer below still tries to open it.
			try {
				errorLogFile = new File(errorRecordFile);
				if (!fileHandler.isFileExists(errorLogFile)) {
					File parentPath = errorLogFile.getParentFile();
					parentPath.mkdirs();
					errorLogFile.createNewFile();
				}
			} catch (Exception exception) {
				logger.log(Level.WARN, "Unable to Exit Status ", exception);
			}
			try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(errorLogFile))) {

				// One line per error, as appended by onReadError and onWriteError.
				bufferedWriter.write(model.getErrorLogBuilder().toString());
				bufferedWriter.flush();

			} catch (Exception exception) {
				logger.log(Level.WARN, "Unable to Exit Status ", exception);
			}

		} else if (model.getNoOfErrors() == 0) {
			// With no errors the record is fetched again and marked Completed, with the failure
			// flag cleared.
			importUtilityUploadedFile = this.importUtilityUploadedFileService.findById(currentjobDBid);
			importUtilityUploadedFile.setWhetherRecordFail(false);
			importUtilityUploadedFile.setStatus("Completed");
			importUtilityUploadedFile.setProcessedOn(new Date(System.currentTimeMillis()));
			this.importUtilityUploadedFileService.update(importUtilityUploadedFile);
		}
		// For payments the whole uploaded file is written back with Status and Remarks columns,
		// even when there were no errors. Every row starts as Success from beforeStep, and each
		// entry in containRowNumberWithErrorMessage turns its row into Failed with that entry's
		// message.
		if ("payments".equalsIgnoreCase(jobCode)) {
			// Entries have the form N#message, one per line, where N is the 1-based data row
			// counted after the header.
			String[] rowNumberWithError = containRowNumberWithErrorMessage.toString().split("\n");
			List<String> containFailedRecordNumberWithMessage = Arrays.asList(rowNumberWithError);

			for (String recordFailedWithError : containFailedRecordNumberWithMessage) {
				// no failed rows leaves a single empty entry
				if (recordFailedWithError.isEmpty()) {
					continue;
				}
				String[] recordNumberAndError = recordFailedWithError.split("#");
				int recordNumber = Integer.parseInt(recordNumberAndError[0]);
				String findRecords = lines.get(recordNumber - 1);
				// The row ends in ",Success,\n", so splitting on commas leaves Success second to
				// last and the newline last. "7,abc,Success,\n" becomes "7,abc,Failed,[expected
				// tokens:3 found:2]" and the join adds the newline back. A second entry for the
				// same row replaces the earlier message.
				String[] uploadedFileSingleRecord = findRecords.split(",");
				uploadedFileSingleRecord[uploadedFileSingleRecord.length - 1] = recordNumberAndError[1];
				uploadedFileSingleRecord[uploadedFileSingleRecord.length - 2] = "Failed";
				lines.set(recordNumber - 1, String.join(",", uploadedFileSingleRecord) + "\n");
			}
			// Same path as the payments error log above, so this content replaces that log
			// whenever both are written.
			String errorRecordFile = this.logLocation + File.separatorChar + this.importUtilityMasterService.findByCode(jobCode).getFileDirectory() + File.separatorChar
					+ importUtilityUploadedFile.getUpdatedFileName();
			File errorLogFile = null;

			try {
				errorLogFile = new File(errorRecordFile);
				if (!fileHandler.isFileExists(errorLogFile)) {
					File parentPath = errorLogFile.getParentFile();
					parentPath.mkdirs();
					errorLogFile.createNewFile();
				}
			} catch (Exception exception) {
				logger.log(Level.WARN, "Unable to Exit Status ", exception);
			}
			try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(errorLogFile))) {
				// Header first, then every row in file order; each row already ends in a newline.
				StringBuilder stringWithStatusAndRemark = new StringBuilder();
				stringWithStatusAndRemark.append(headerStatusAndMark.toString());
				for (String string : lines) {
					stringWithStatusAndRemark.append(string);
				}
				bufferedWriter.write(stringWithStatusAndRemark.toString());
				bufferedWriter.flush();
				// Cleared only after a successful write; beforeStep clears it again before the
				// next file in any case.
				headerStatusAndMark.setLength(0);
			} catch (Exception exception) {
				logger.log(Level.WARN, "Unable to Exit Status ", exception);
			}
		}

		return stepExecution.getExitStatus();
	}

	/**
	 * Logs only. A successful read needs no bookkeeping because every row already starts as
	 * Success in lines.
	 */
	@Override
	public void beforeRead() {
		logger.info("ItemReadListener -- beforeRead");

	}

	@Override
	public void afterRead(Object object) {
		logger.info("ItemReadListener -- object");

	}

	/**
	 * Acts only on a FlatFileParseException whose cause is one of the two custom exceptions. For
	 * any other cause model stays null, so nothing is counted or kept for that row. Here the job
	 * id comes from the cause itself, not from jobidd.
	 */
	@Override
	public void onReadError(Exception ex) {
		ex.printStackTrace();
		if (ex instanceof FlatFileParseException) {
			FlatFileParseException e = (FlatFileParseException) ex;
			LoaderRecordListenerModel model = null;
			boolean isProcess = true;
			if (ex.getCause() instanceof CustomIncorrectTokenCountException) {
				CustomIncorrectTokenCountException incorrectTokenCountException = (CustomIncorrectTokenCountException) ex.getCause();
				// Each error is recorded twice: as a readable line in the error log and as an
				// N#message entry for the payments status pass in afterStep.
				model = loaderErrorModelMap.get(incorrectTokenCountException.getJobDBid());
				model.getErrorLogBuilder()
						.append("Line Number:" + e.getLineNumber() + "[expected tokens:" + incorrectTokenCountException.getExpectedCount() + " found:"
								+ incorrectTokenCountException.getActualCount() + "]\n");

				model.getContainRowNumberWithErrorMessage()
						.append(e.getLineNumber() - 1 + "#[expected tokens:" + incorrectTokenCountException.getExpectedCount() + " found:"
								+ incorrectTokenCountException.getActualCount() + "]\n");
			} else if (ex.getCause() instanceof CustomBindException) {
				CustomBindException bindException = (CustomBindException) ex.getCause();
				model = loaderErrorModelMap.get(bindException.getJobDBid());

				// A bind error with this exact target is still counted and logged, but its raw
				// input is kept out of the rejected-rows file.
				if ("Header ID missing, Please re-download template and process".equals(bindException.getTarget()))
					isProcess = false;

				model.getErrorLogBuilder().append(bindException.getJobDBid() + " ==== " + "Line Number:" + e.getLineNumber() + "\tCan't set [" + bindException.getTarget() + ":"
						+ bindException.getObjectName() + "]\n");

				model.getContainRowNumberWithErrorMessage()
						.append(e.getLineNumber() - 1 + "#" + "\tCan't set [" + bindException.getTarget() + ":" + bindException.getObjectName() + "]\n");
			}

			// Counted only when a model was found, so uncounted causes never affect the Completed
			// status set in afterStep.
			if (model != null) {
				// Each read error adds one to the count held by the model.
				model.setNoOfErrors(model.getNoOfErrors() + 1);
			}
			// The raw input line is copied unchanged for the rejected-rows file. A null builder
			// means a write error has already dropped that file for the run.
			if (isProcess && model != null && model.getStringBuilder() != null) {
				model.getStringBuilder().append(e.getInput());
				model.getStringBuilder().append("\n");
			}

		}
	}

	/**
	 * Runs before any read and rebuilds the shared row state from the input.file path. The first
	 * line becomes the header with Status and Remarks columns, and every later line is kept and
	 * marked Success. If the file cannot be opened or read, the exception is only logged and lines
	 * is left empty or partly filled.
	 */
	@Override
	public void beforeStep(StepExecution stepExecution) {
		boolean addHeaderOnlyOneTime = true;
		jobidd = stepExecution.getJobParameters().getLong("jobDBid");
		uploadedCSVFileName = stepExecution.getJobParameters().getString("input.file");
		int k = 0;
		// Cleared here because the bean keeps these fields between steps; without this, rows and
		// header from an earlier file would remain.
		lines.clear();
		headerStatusAndMark.setLength(0);
		try (BufferedReader reader = new BufferedReader(new FileReader(uploadedCSVFileName))) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Only the first line, read while k is still 0, is taken as the header. k becomes
				// 1 right after, so no later line can enter this block.
				if (k == 0) {
					if (addHeaderOnlyOneTime && k == 0) {
						headerStatusAndMark.append(line + ",Status,Remarks\n");
						addHeaderOnlyOneTime = false;
					}
					k++;
					continue;
				}
				lines.add(line);
			}
			// Marked after reading, so each entry is the raw row plus two cells, Success and an
			// empty remark. For example, a,b becomes "a,b,Success," followed by a newline.
			for (int i = 0; i < lines.size(); i++) {
				lines.set(i, lines.get(i) + ",Success,\n");
			}
		} catch (FileNotFoundException e) {
			logger.log(Level.WARN, "Unable to Exit Status ", e);
		} catch (IOException e) {
			logger.log(Level.WARN, "Unable to Exit Status ", e);
		}
	}

	@Override
	public void beforeWrite(List<? extends Object> items) {

	}

	@Override
	public void afterWrite(List<? extends Object> items) {

	}

	/**
	 * Acts on a CustomBindException thrown directly or given as the cause; any other exception is
	 * only printed. The model is found through jobidd, set in beforeStep. Any counted write error
	 * sets the rejected-rows builder to null, so afterStep writes no rejected-rows file for the
	 * run and later read errors stop adding to it.
	 */
	@Override
	public void onWriteError(Exception ex, List<? extends Object> items) {
		logger.info("This shouldnt have happened, unable to write");
		logger.info("Resource threw some error.");
		ex.printStackTrace();
		LoaderRecordListenerModel model = null;
		if (ex.getCause() instanceof CustomBindException) {
			CustomBindException bindException = (CustomBindException) ex.getCause();
			model = loaderErrorModelMap.get(jobidd);
			// Appends to the error log only when the binding result has an object name; the error
			// is counted either way.
			if (bindException.getBindingResult().getObjectName() != null)
				model.getErrorLogBuilder().append(bindException.getTarget() + "\nError: " + bindException.getBindingResult().getObjectName() + "\n");
		} else if (ex instanceof CustomBindException) {
			CustomBindException bindException = (CustomBindException) ex;
			model = loaderErrorModelMap.get(jobidd);
			if (bindException.getBindingResult().getObjectName() != null)
				model.getErrorLogBuilder().append(bindException.getTarget() + "\nError: " + bindException.getBindingResult().getObjectName() + "\n");
		}
		if (model != null) {
			// As in onReadError, this adds one to the earlier count.
			model.setNoOfErrors(model.getNoOfErrors() + 1);
			model.setStringBuilder(null);
		}

	}

	/**
	 * Inserts a fixed header row at index 0 of the model's rejected-rows builder, chosen by a
	 * case-insensitive match on the job code; an unknown code leaves the builder unchanged. Each
	 * call adds another header line, so afterStep calls it once, after all rows are in and just
	 * before writing, and only while the builder is non-null.
	 */
	private void prependHeader(String code, LoaderRecordListenerModel model) {

		if ("enquiry".equalsIgnoreCase(code)) {
			// Each header is one line ending in a newline, so the rejected rows that follow start
			// on their own line.
			model.getStringBuilder().insert(0, "Enquiry Date should be in YYYY-MM-DD Format" + ",EnquiryType" + ",source of enquiry" + ",Campaign Name" + ",Enquiry Registered By"
					+ ",Enquirer First Name OR Company Name(if Corporate enquiry)" + ",Enquirer Middle Name OR Contact Person(if Corporate Enquiry)"
					+ ",Enquirer Last Name OR Total Seat(if Corporate Enquiry)" + ",Country " + ",CountryRegion" + ",City" + ",Mobile Country Code" + ",Mobile Number" + ",email"
					+ ",Follow Up Date should be in YYYY-MM-DD Format" + ",Salutation" + ",Student First Name" + ",Student Middle Name" + ",Student Last Name"
					+ ",Program Category,Gender" + ",Academy-Location-Student" + ",Program" + ",Academy Batch" + ",Seat Type" + ",Academy-Location-Enquiry" + ",Follow Up User"
					+ ",Automatic Communication,referrer type,referrer name"
					+ ",externalSystemReference1,externalSystemReference2,externalSystemReference3\n");
		} else if ("markentry".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "evalSeqDetailId,examinationResultId,evalInMarksOrGrade,Assessment Scheme,Assessment Event,Course,Course Variant,"
					+ "AdmissionId,Student Name,Batch,period,section,category,Marks Obtained,penaltyMarks,GraceMarks,TotalMarks,examResultStatus,Grade,gradeType,gradePointAvg" + "\n");

		} else if ("bulkadmission".equalsIgnoreCase(code)) {
			// Every cell in this header is quoted, unlike most of the other headers.
			model.getStringBuilder()
					.insert(0,
							"\"Application ID\",\"Salutation\",\"First Name\",\"Middle Name\",\"Last Name\",\"Advisor\",\"Gender\",\"Date Of Birth\",\"Country\",\"Nationality\",\"Cell Country Code\","
									+ "\"Cell No.\",\"Alternate Cell Country \",\"Alternate Cell No.\",\"Email ID\",\"Alternate Email ID\",\"Academy Location\",\"Program\",\"Mode of Delivery\","
									+ "\"Program Status\",\"Batch\",\"Seat Type\",\"Period\",\"Section\",\"Date Of Submission\",\"School Attendance Start Date\",\"Print Name\",\"Source of Enquiry\","
									+ "\"Blood Group\",\"Cast Category\",\"Category\",\"Religion\",\"Domicile\",\"ID Type\",\"National ID\",\"Disability\",\"Current Education\","
									+ "\"Admission Date\",\"Valid Till\",\"Fee Plan Rule\",\"Hostel Required\",\"External System1\",\"External System2\",\"External System3\",\"Full Address\",\"Address Country\","
									+ "\"State\",\"City-Address\",\"Pincode\"\n");
		} else if ("feePlanPersonCoverd".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Program,Batch,Seat Type,StudentCode/StudentName," + "Fee Plan Rule,Join Date\n");
		} else if ("masterTimeTable".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "calendarId,batchId,periodId,sectionId,courseVariant,faculty,weekDay,timeFrom,timeTo,roomName\n");
		} else if ("studentRelationShip".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"StudentID,Student Name,Relationship,Relationship User ID (If Available),Salutation,First Name,Middle Name,Last Name,Gender,Date of Birth,Marital Status,Occupation,"
							+ "Vehicle License Plate No.,Designation,Business Name,Mobile Country Code,Mobile No,Mobile No. available for communication,Phone Country Code,Phone Area Code,"
							+ "Phone No,Phone No. available for communication,Alternate Mobile No. Code,Alternate Mobile No.,Alternate No. available for communication,Email ID,Access to student,"
							+ "Login Required,User ID,Password,Is Emergency contact,Login User,AcademyLocationId\n");
		} else if ("hostelallocation".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Hostel,Building,Floor,Room,Room Type,UserType,StudentID/UserID,Name,AllotmentStatus,Bed No.,Allotment Date,Check-In Date,AllotmentBy,AcademyLocationId,Hostel Room Allotment id\n");
		} else if ("hostelbed".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Hostel,Building,Floor,Room,Room Type,Bed No.,Bed Description,AcademyLocationId\n");
		} else if ("studentcourseenrollment".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "TemplateType,Student Id,Admission ID,Course Variant,Date of Enrollment\n");
		} else if ("studentProfileUpdate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"S No.,StudentCode,AdmissionCode,StudentName,Program,Batch,Period,Section,New Student Id,Salutation,FirstName,MiddleName,LastName,ShortName,PrintName,"
							+ "Gender,DOB,Country,Nationality,\"National ID\",EmailId,Alternate Email ID,Mobile Country Code,MobileNo,Phone Country Code,Phone Area Code,"
							+ "PhoneNo,BloodGroup,Marital Status,Religion,Cast Category,Category,Family Income,Accounting Key,Beneficiary Name,Bank Name,Account No,"
							+ "Account Type,Branch Name,IFC Code,Height(CM),Weight(KG),Eye Color,Hair Color,Physical Characteristics Update Date,Admission Date,Valid Till,"
							+ "New Password,New AdmissionID,Full Address,Country-Address,City-Address,State\n");
		} else if ("bill".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Bill No.,Bill Type,Bill For,Bill Generation Type,StudentCode/StudentName,Billing IAU,Currency,BillingDate,BillingDueDate,Reason For Bill,Fee Plan Type,"
							+ "Fee Plan No.,Fee Plan Rule,Fee Plan Stage,Fee Head,Fee Amount,AcademyLocationId\n");
		} else if ("usercreation".equalsIgnoreCase(code)) {

			// Built from the constants: "UserId" + SALUTATION + ",FirstName" gives
			// "UserId,Salutation,FirstName".
			model.getStringBuilder().insert(0,
					"UserId" + SALUTATION + ",FirstName" + ",MiddleName" + ",LastName" + NAME_TO_BE_PRINTED + INITIALS + GENDER + EMAILID + ALTERNATE_EMAIL_ID + MOBILE_COUNTRY_CODE
							+ ",MobileNo" + ",DOB" + CALENDAR + DEPARTMENT + ",UserGroupType" + ",UserType" + ",WhetherFaculty" + ",WhetherLeaveApplicable" + ",SubDepartment"
							+ ",BloodGroup" + ",Internal/External" + RELIGION + NATIONALITY + ",BenficiaryName" + ",AccountNo" + ",AccountType" + ",BankName" + ",BranchName"
							+ ",IFC Code" + ",AcademyLocation" + ",User StartDate" + ",Till Date" + ",Role" + ",Role Start Date" + ",Role Till Date" + ",Timesheet Required"
							+ ",In/Out Time Required" + ",Publish Time Sheet For Payroll" + "\n");

		} else if ("applicantcreation".equalsIgnoreCase(code)) {
			// SALUTATION.substring(1) drops the leading comma because Salutation is the first
			// column here, giving "Salutation,First Name,Middle Name,...".
			model.getStringBuilder().insert(0,
					SALUTATION.substring(1) + FIRST_NAME + MIDDLE_NAME + LAST_NAME + GENDER + ",DOB" + COUNTRY + ",Country Region" + ",City" + ",City" + NATIONALITY + ",Domicile"
							+ ",ID Type" + NATIONAL_ID + ",Caste Category" + ",Mode Of Enquiry" + ",Exam Passed" + ",Institute/College/School" + ",Year Of Exam"
							+ ",Cell Country Code" + ",Year Of Exam" + ",Cell Country Code" + ",Cell No." + EMAIL_ID + ALTERNATE_EMAIL_ID + ",Application Type" + ",Academy Location"
							+ PROGRAM + BATCH + ",Mode Of Delivery" + ",Registration Type" + ",SeatType" + PERIOD + SECTION + ",School Attendance Start Date" + ",Advisor" + ",Type Of Admission"
							+ PRINT_NAME + ",IsPassword" + ",Application Owner" + ",School Name" + ",External System Reference 1" + ",External System Reference 2"
							+ ",External System Reference 3" + "\n");
		} else if ("studentsectionenrollment".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "StudentId,AdmissionId," + "StudentName,CurrentSection,DateOfTransfer,NewSection\n");

		} else if ("selectionstagemarks".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Selection ProcessStage Id,Program Process Selection" + " Stage Id,Application Program Id,Application ID,Student Name,Seat type\n");
		} else if ("employeeupdate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"EmployeeID/Name,New Employee ID,Salutation,First Name,Middle Name,Last Name,Gender,DOB,Country,Nationality,Domicile,\"National ID\",Designation,"
							+ "Department,Sub Department,Date of Joining,Email ID,Alternate Email ID,Mobile Country Code,MobileNo.,Phone Country Code,Phone Area Code,PhoneNo.,"
							+ "Blood Group,Marital Status,Religion,Cast Category,Category,Date Of Exit,Accounting Key,Beneficiary Name,Bank Name,Branch Name,AccountNo.,Account Type,"
							+ "IFSC Code,Full Address,Country-Address,State,City-Address,New Password," + "External System Reference 1,External System Reference 2,External System Reference 3\n");
		} else if ("userrole".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "UserID/Name,AcademyLocation,AL StartDate,AL Till Date,WhetherPrimary,Role,Start Date,Till Date\n");
		} else if ("cbstimetable".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Cal Id,Course,Course Variant,Section,Faculty,From Time Slot,To Time Slot,AcademyLocationID\n");
		} else if ("examremark".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Remark,Course,Other Assessment Scheme,Program\n");
		} else if ("courseparameter".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"WheatherSchool,AsignsectionType,AcademyLocationId,Program,Batch,Course,Course Type,CourseComponent,Period,Section,Approver,Min Enrollment,Max Enrollment,"
							+ "Withdraw Enrollment\n");
		} else if ("coursewithcomponent".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Course Code,Course Code To Be Printed,Course Name,Course Short Name,Course Name - Language 1,Course Short Name - Language 1,Course Name - Language 2,"
							+ "Course Short Name - Language 2,Course Name - Language 3,Course Short Name - Language 3  ,Name To Be Printed,Course Department,Course SubDepartment,"
							+ "Course Category,Course CESM Code,Course NQF Level,Course Type,Stage Type,Course External Assessment,Deficiency Status,Course Deficits,"
							+ "Course(Marks/Grade),Course Type Grade,Course Pass Min Cut Off(Marks),Course Pass Max Cut Off(Marks),Course Pass Min Cut Off(Grade),Course Pass Max Cut Off(Grade),"
							+ "Course Credits,Course Short Description,Course Co-Ordinator,Whether Course can be Exempted,Course Rank Considered,Consider Course for Promotion,"
							+ "Has Course Component,Section At ComponentLevel,Course Component,Course Component Description,Course Component Credit,Assign Section Type,Repeatable In Multiple Periods\n");
		} else if ("studentacademictopic".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Id,Batch Id,Period Id,S No,Admission Code,Student ID,Student Name,Program,Batch,Period,Section,Academic Topic,Academic Sub Topic,Discription\n");
		} else if ("programcreation".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Program Code,Program Sequence,Program Name,Program Short Name,Program Name To Be Printed,"
							+ "Academy Location,Program Coordinator,Program Group,Program Category,Prog Marks/Grade,"
							+ "Program Department,Program Sub Department,Is Single Course Program,Is Long Distance Program,Succeeding Program Exists,"
							+ "Succeeding Program,Affiliated University,Program CESM Code,HEQF Level,Academic Award,"
							+ "Mode Of Delivery,Registration Type,Program Name - Language 1,Program Short Name - Language 1,Program Print Name - Language 1,"
							+ "Program Name - Language 2,Program Short Name - Language 2,Program Print Name - Language 2,Program Name - Language 3,Program Short Name - Language 3,"
							+ "Program Print Name - Language 3,Program Registration ID,Education Department Program Code,Education Department Registration Date,Program Designator,Program Qualifier,Program Second Qualifier,Field of Study - Language 2\n");
		} else if ("batchcreation".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Aacdemy Location" + PROGRAM + BATCH + PRINT_NAME + ",Intake Year" + ",Seat Capacity" + START_DATE + ",End Date" + ",Program Period Type" + ",Min Period"
							+ ",Max Period" + ",Specialization Possible" + ",Advance Configuration" + ",Min Courses" + ",Max Courses" + ",Min Mandatory Courses"
							+ ",Max Mandatory Courses" + ",Min Optional Courses" + ",Max Optional Courses" + ",Min Credits" + ",Max Credits" + ",Rounding Mode" + ",Rounding Point"
							+ ",Calendar" + ",Program Status" + ",Course Fee Applicable\n");
		} else if ("batchseattypemapping".equalsIgnoreCase(code)) {
			// ACADEMY_LOCATION opens the row without a comma, giving "Academy
			// Location,Program,Batch Name,...".
			model.getStringBuilder().insert(0, ACADEMY_LOCATION + PROGRAM + ",Batch Name" + ",Seat Type" + ",Seat Capacity" + ",Enable Enquiries\n");
		} else if ("period".equalsIgnoreCase(code)) {
			// The literals ",Academic Term," and " Period Year" join into ",Academic Term, Period
			// Year", so that cell starts with a space.
			model.getStringBuilder().insert(0,
					ACADEMY_LOCATION + PROGRAM + BATCH + SEAT_TYPE + ",Program Period" + ",Program Period" + PRINT_NAME + ",Academic Term," + " Period Year"
							+ ",Is Last Period Of Program" + ",Optional Period" + START_DATE + ",End Date" + ",Period Rank Basis" + ",Minimum Courses" + ",Maximum Courses"
							+ ",Minimum Credits" + ",Maximum Credits,"
							+ " Minimum Credits for Promotion, Minimum CGPA for Promotion,Last Date Of Enrollment\n");
		} else if ("facilitymaster".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Resource Group" + ",Resource Type" + ",Sub Type" + ",Parent Resource Code" + ",Resource Code" + ",Resource Name" + ",Short Name" + NAME_TO_BE_PRINTED
							+ ",Landmark" + ",Resource Status" + ",Description" + ",Booking Allowed" + ",Concurrent Sharing Allowed" + ",Capacity: Academic"
							+ ",Capacity: Admission Process" + ",Capacity: Examination" + ",Capacity: External Event" + ",Capacity: Meeting" + ",Capacity: Non Academic"
							+ ",Capacity: Organization Level" + ",Capacity: Selection Process" + ",Primary Academy Location" + ",Assign Calendar\n");
		} else if ("hostelcreation".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "HostelID,Hostel Name,BuildingID,Building Name,FloorID,Floor Name,RoomID,Room Name,Primary Academy Location\n");
		} else if ("educationhistorycreation".equalsIgnoreCase(code)) {
			// The leading space in " S.No" is kept in the first header cell, as in the other
			// headers below that start with a space.
			model.getStringBuilder().insert(0, " S.No" + ",StudentID" + STUDENT_NAME + PROGRAM + BATCH + PERIOD + SECTION + ",Exam Passed" + ",University/Board"
					+ ",College/School" + ",Place" + ",Enrollment No" + ",Mode Of Study" + SPECIALIZATION + ",Result Status" + ",Year Of Exam"
					+ ",Grade/Marks" + ",Grade Obtained" + ",Marks Obtained" + ",Maximum Marks" + ",GPA/Percentage" + ",Subject" + ",Marks/Grade" + REMARKS + "\n");
		} else if ("competetiveexamcreation".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					" S.No" + ",StudentID" + STUDENT_NAME + PROGRAM + BATCH + PERIOD + SECTION + ",Name Of Exam" + ",Registration/Enrolment No." + ",Year of Exam" + ",Score"
							+ ",Percentile" + ",Rank 1" + ",Rank 2" + SPECIALIZATION + REMARKS + "\n");
		} else if ("enquiryNew".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, " Sr. No." + ",Date of Lead" + ",Brand Campus" + GRADE + INTAKE + SEAT_TYPE + ",Point of Entry" + ",Source of Entry"
					+ ",Campaign Name" + ",Title" + ",Parent/Guardian First Name" + ",Parent/Guardian Middle Name" + ",Parent/Guardian Last Name" + ",Country Code,"
					+ "Parent/Guardian Mobile Number" + ",Parent/Guardian Email" + ",Student First Name" + ",Student Middle Name" + ",Student Last Name" + ",Date of Birth"
					+ GENDER + ",Lead Owner" + ",Follow Up Date" + ",Follow Up User" + ",Automatic Communication" + "\n");
		} else if ("applicationNew".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					" Sr.No." + ",Brand Campus" + GRADE + INTAKE + SEAT_TYPE + ",Applicant FirstName" + ",Applicant Middle Name" + ",Applicant Last Name" + PRINT_NAME + GENDER
							+ ",DOB" + COUNTRY + NATIONALITY + ",Title" + ",Parent/Guardian 1 First Name" + ",Parent/Guardian 1 Middle Name" + ",Parent/Guardian 1 Last Name"
							+ ",Country Code" + ",Parent/Guardian 1 Mobile No." + ",Parent/Guardian 1 Email Address" + ",Applicant Alternate Email Address" + "\n");

		} else if ("assessmentevent".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					" Grade Type" + ",Id" + ",Assessment Scheme Id" + ",Course Id" + ",Event Id" + GRADE + INTAKE + PERIOD + ",Assessment Scheme" + ",Assessment Type"
							+ ",Assessment SubType" + ",Assessment Method" + ",Assessment Event" + ",Subject" + ",Event New Name" + ",Weightage" + ",Min Marks/Grade"
							+ ",Max Mark/Grade" + ",Exam Status" + ",Row Count" + "\n");

		} else if ("discounts".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					" ID" + ",Discount Type ID" + ",Student ID" + ",Discount Type" + PROGRAM + BATCH + SEAT_TYPE + ",Student ID/Name" + ",Discount Percentage/Value"
							+ ",Applicable From" + ",Valid Till" + ",Applied Date" + ",Applied By" + "\n");

		} else if ("programsequence".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Academy Location Id" + ",Program Id" + ",Program Code" + ",Program Name" + ",Sequence" + "\n");
		} else if ("batchcourses".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					ACADEMY_LOCATION + PROGRAM + ",Batch Name" + PERIOD + ",Course Group" + ",Course Code/Name" + ",Course Optional/Mandatory" + ",Enrollment Type"
							+ ",Is Offered Yearly\n");
		} else if ("bulkemployeeleavebalanceupdate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Emp DB Id" + ",Employee Id" + ",Employee Name" + ",User Group Type" + DEPARTMENT + ",Designation" + GENDER + "\n");
		} else if ("userupdate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"User Id" + ",Salutation" + ",First Name" + ",Middle Name" + ",Last Name" + NAME_TO_BE_PRINTED + ",Gender" + ",Email ID" + ",Alternate Email ID"
							+ ",Mobile Country Code" + ",Mobile No." + ",Date Of Birth" + CALENDAR + DEPARTMENT + ",User Group Type" + ",User Type" + ",Whether Faculty"
							+ ",Whether Leave Applicable" + ",Sub Department" + ",Blood Group" + ",Internal/External" + RELIGION + NATIONALITY + ",Benficiary Name" + ",Account No."
							+ ",Account Type" + ",Bank Name" + ",Branch Name" + ",IFSC Code" + ",Timesheet Required" + ",In/Out Time Required" + ",Publish Time Sheet For Payroll"
							+ ",Date of Joining" + ",External System Reference 1" + ",External System Reference  2" + ",External System Reference 3" + "\n");

		} else if ("coursetopiccreationtemplate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Course Code/NAME,Topic Sequence,Topic Name,Topic Description,Number of Sessions,Topic Minutes\n");

		} else if ("hostelRoomAllocationTemplate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "UserType,User Name,Hostel,Room Number,Room Type,AllocationBy,Allocation Date,Admission ID\n");
		} else if ("applicantCompetitiveExam".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"S.No,ApplicationId,Applicant Name,National Id,Program,Batch,Seat Type,Name Of Exam,Registration/Enrolment No.,Date of exam,"
							+ "Month of exam,Year of exam,Score,Percentile,Rank 1,Rank 2,Specialization,Remarks\n");
		} else if ("cbsSessionCourseTopicMappingTemplate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Course,Course Variant,Section,Session Date,Session Time,Faculty,Topic\n");
		} else if ("feePlanRule".equalsIgnoreCase(code)) {
			// The notes in parentheses contain no commas, so each of these cells stays a single
			// column.
			model.getStringBuilder().insert(0, "Fee Plan Type,Fee Plan Name," + "Rule Applicable On,Select Rule(To be selected only for additional rule),"
					+ "Fee Plan Rule Description,Fee Plan Rule Status,Stage,Due Days,Document Required,"
					+ "Document(To be filled only if Document Required is Yes),Number of Courses(To be filled only if stage is Course Enrollment),"
					+ "Generate Bill at Course Enrollment(To be filled only if stage is Course Enrollment),Bill Generation(To be filled only if stage is Course Execution),"
					+ "Online Payment,Payment At Bill Level,Payment At Bill Level Mobile,Payment Mandatory,Allow Partial Payment,Partial Payments On Mobile Application,Block Payment After Date,Payment Blocking Date,Block Payment At Bill Date,Due Days For Payment Block" + "\n");
		} else if ("bulkCommitteeCreation".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Committee Code,Committee Name,Committee Coordinator,Committee Type,From Date,To Date,Status,Description\n");
		} else if ("bulkOfferStatusUpdate".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "Academy Location,Program,Batch,Seat Type,Application ID/Applicant name,Current Offer status,"
					+ "Updated Offer status" + "\n");
		} else if ("campaignschool".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0, "School Code,School Name,Education Department\n");
		} else if ("programCompletionDetails".equalsIgnoreCase(code)) {
			model.getStringBuilder().insert(0,
					"Student ID,Admission ID,Student Name,Program,Batch,Period,Date of Graduation,Classification,Is Alumni,Specialization,Award Type,Award Certificate ID,Award Requested Date,Award Sent/Given Date,Award Delivery Method,Award Nominated person,Award Tracking Number\n");
		} else if ("bulkEnquiryAdmissionDetails".equalsIgnoreCase(code)) {
			// Last code matched here. A job code with no branch falls through, and its rejected
			// rows are written with no header.
			model.getStringBuilder().insert(0, "Enquiry ID,Enquiry Admission ID,Brand Campus,Mode Of Delivery,Registration Type,Grade,Intake,Seat Type\n");
		}
	}
}
