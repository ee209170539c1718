/*
 * Turns each row of a bulk document upload sheet into a WSBulkDocumentUploadStatus and checks the
 * row against files extracted from the job's uploaded zip. On the first mapFieldSet call, the zip
 * named by the job's ImportUtilityUploadedFile record is extracted under the configured directory.
 * The resulting folder is kept in instance fields and reused for every later row. Each row is
 * routed by its user type column to an employee, student or parent branch, which parses the shared
 * id columns, requires its descriptive columns to be non-blank and resolves the named file inside
 * the extracted folder. isInsideFolder, isValidExtension and isValidFileSize decide whether that
 * file is accepted, and each rejection goes to the inherited throwBindException with a message and
 * the offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSBulkDocumentUploadStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.UnzipUtility;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;

import java.io.File;
import java.io.IOException;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.BindException;

public class DocumentUploadMapper extends CommonLoaderMapper implements FieldSetMapper<WSBulkDocumentUploadStatus>{

	/**
	 * Looks up the job's upload record, whose updated zip file name says which archive to extract.
	 */
	@Autowired
	private ImportUtilityUploadedFileService importUtilityUploadedFileService;
	
	/**
	 * Used for every existence check, both on the unzip folder and on the files named in rows.
	 */
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Document type codes that narrow the allowed extensions in isValidExtension. The profile
	 * image code is matched case-sensitively and the signature code ignoring case.
	 */
	private static final String DOCUMENT_TYPE_PROFILE_IMAGE = "PROFILE_IMAGE";
	private static final String DOCUMENT_TYPE_SIGNATURE = "Signature";
	
	/**
	 * User type values are compared with equals, so the column must match exactly, including case
	 * and any surrounding spaces.
	 */
	private static final String USER_TYPE_EMPLOYEE = "Employee";
	private static final String USER_TYPE_STUDENT = "Student";
	private static final String USER_TYPE_PARENT = "Parents & Guardians";
	
	/**
	 * Column 0 selects the branch, and columns 1 to 5 hold the same fields for every user type.
	 */
	private static final int USER_TYPE_HEADER_POSITION = 0;
	
	private static final int ACADEMY_LOCATION_ID_HEADER_POSITION = 1;
	private static final int USER_DB_ID_HEADER_POSITION = 2;
	private static final int PERSON_DB_ID_HEADER_POSITION = 3;
	private static final int DOCUMENT_TYPE_ID_HEADER_POSITION = 4;
	private static final int DOCUMENT_TYPE_CODE_HEADER_POSITION = 5;
	
	/**
	 * Employee rows use columns 6 to 10, ending with the file name.
	 */
	private static final int EDUT_DOCUMENT_TYPE_HEADER_POSITION = 6;
	private static final int EDUT_ACADEMY_LOCATION_HEADER_POSITION = 7;
	private static final int EDUT_EMPLOYEE_ID_HEADER_POSITION = 8;
	private static final int EDUT_EMPLOYEE_NAME_HEADER_POSITION = 9;
	private static final int EDUT_FILE_NAME_HEADER_POSITION = 10;
	
	/**
	 * Student rows put the admission id at column 6, which pushes the descriptive columns to 7
	 * through 14.
	 */
	private static final int SDUT_ADMISSION_DB_ID_HEADER_POSITION = 6;
	private static final int SDUT_DOCUMENT_TYPE_HEADER_POSITION = 7;
	private static final int SDUT_ACADEMY_LOCATION_HEADER_POSITION = 8;
	private static final int SDUT_STUDENT_ID_HEADER_POSITION = 9;
	private static final int SDUT_STUDENT_NAME_HEADER_POSITION = 10;
	private static final int SDUT_PROGRAM_HEADER_POSITION = 11;
	private static final int SDUT_BATCH_HEADER_POSITION = 12;
	private static final int SDUT_PERIOD_HEADER_POSITION = 13;
	private static final int SDUT_FILE_NAME_HEADER_POSITION = 14;
	
	/**
	 * Parent rows leave column 6 unread and run from 7 to 16, adding relationship and name before
	 * the file name.
	 */
	private static final int PDUT_DOCUMENT_TYPE_HEADER_POSITION = 7;
	private static final int PDUT_ACADEMY_LOCATION_HEADER_POSITION = 8;
	private static final int PDUT_STUDENT_ID_HEADER_POSITION = 9;
	private static final int PDUT_STUDENT_NAME_HEADER_POSITION = 10;
	private static final int PDUT_PROGRAM_HEADER_POSITION = 11;
	private static final int PDUT_BATCH_HEADER_POSITION = 12;
	private static final int PDUT_PERIOD_HEADER_POSITION = 13;
	private static final int PDUT_RELATIONSHIP_HEADER_POSITION = 14;
	private static final int PDUT_NAME_HEADER_POSITION = 15;
	private static final int PDUT_FILE_NAME_HEADER_POSITION = 16;
	
	/**
	 * Messages for blank columns; each one is reported together with the raw column value.
	 */
	private static final String EMPTY_USER_TYPE_ERROR_MSG = "User Type cannot be empty";
	
	private static final String EMPTY_ACADEMY_LOCATION_ID_ERROR_MSG = "Academy Location Id cannot be empty";
	private static final String EMPTY_USER_DB_ID_ERROR_MSG = "User DB Id cannot be empty";
	private static final String EMPTY_PERSON_DB_ID_ERROR_MSG = "Person DB Id cannot be empty";
	private static final String EMPTY_DOCUMENT_TYPE_ID_ERROR_MSG = "Document Type Id cannot be empty";
	private static final String EMPTY_DOCUMENT_CODE_ERROR_MSG = "Document Code cannot be empty";
	private static final String EMPTY_ADMISSION_DB_ID_ERROR_MSG = "Admission DB Id cannot be empty";
	private static final String EMPTY_DOCUMENT_TYPE_ERROR_MSG = "Document Type cannot be empty";
	private static final String EMPTY_ACADEMY_LOCATION_ERROR_MSG = "Academy Location cannot be empty";
	private static final String EMPTY_EMPLOYEE_ID_ERROR_MSG = "Employee ID cannot be empty";
	private static final String EMPTY_EMPLOYEE_NAME_ERROR_MSG = "Employee Name cannot be empty";
	private static final String EMPTY_FILE_NAME_ERROR_MSG = "File Name cannot be empty";
	private static final String EMPTY_STUDENT_ID_ERROR_MSG = "Student ID cannot be empty";
	private static final String EMPTY_STUDENT_NAME_ERROR_MSG = "Student Name cannot be empty";
	private static final String EMPTY_PROGRAM_ERROR_MSG = "Program cannot be empty";
	private static final String EMPTY_BATCH_ERROR_MSG = "Batch cannot be empty";
	private static final String EMPTY_PERIOD_ERROR_MSG = "Period cannot be empty";
	private static final String EMPTY_RELATIONSHIP_ERROR_MSG = "Relationship cannot be empty";
	private static final String EMPTY_NAME_ERROR_MSG = "Name cannot be empty";
	
	/**
	 * Messages for id columns that are present but fail Long.parseLong.
	 */
	private static final String INVALID_ACADEMY_LOCATION_ID_ERROR_MSG = "Academy Location Id is not valid";
	private static final String INVALID_USER_DB_ID_ERROR_MSG = "User DB Id Id is not valid";
	private static final String INVALID_PERSON_DB_ID_ERROR_MSG = "Person DB Id Id is not valid";
	private static final String INVALID_DOCUMENT_TYPE_ID_ERROR_MSG = "Document Type Id is not valid";
	private static final String INVALID_ADMISSION_DB_ID_ERROR_MSG = "Admission DB Id is not valid";
	
	private static final String FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG = "File does not exist in zip";
	
	/**
	 * Paired with the 2097152-byte limit in isValidFileSize.
	 */
	private static final String FILE_SIZE_NOT_VALID_ERROR_MSG = "File size can not exceed 2 MB";
	private static final String FILE_EXTENSION_NOT_SUPPORT_FOR_THIS_DOCUMENT_TYPE_ERROR_MSG = "File extension is not valid";
	private static final String FILE_WITHOUT_EXTENSION_ERROR_MSG = "Please provide file name with extension in template";
	
	private static final String WRONG_TEMPLATE_UPLOADED_ERROR_MSG = "Wrong Template uploaded";
	
	/**
	 * Root directory that holds both the uploaded zip file and the UNZIP_BULK_DOCUMENT_UPLOAD tree
	 * it is extracted into.
	 */
	@Value("${bulk_document_upload_zip_location}")
	private String bulkDocumentUploadZipFileDirectory;
	
	private static final String UNZIP_FOLDER_NAME = "UNZIP_BULK_DOCUMENT_UPLOAD";
	
	/**
	 * Starts true and turns false only after a successful extraction, so it gates both the
	 * one-time unzip and all row mapping below.
	 */
	private boolean isUnzipFolderNotExist = true;
	
	/**
	 * Folder that row file names are resolved against. It is set together with the flag above and
	 * kept for the life of this instance.
	 */
	private String zipFolderPath;


	@Override
	public WSBulkDocumentUploadStatus mapFieldSet(FieldSet fieldSet) throws BindException {
		WSBulkDocumentUploadStatus wsBulkDocumentUploadStatus = new WSBulkDocumentUploadStatus();
		if(isUnzipFolderNotExist) {
			// The job id comes from the inherited getJobDBid and is set on the result only inside
			// this extraction block.
			Long jobDBidInMapper = getJobDBid();
			wsBulkDocumentUploadStatus.setImportUtilityUploadedFileId(jobDBidInMapper);
			ImportUtilityUploadedFile importUtilityUploadedFile = importUtilityUploadedFileService.findById(jobDBidInMapper);
			String zipFileName = importUtilityUploadedFile.getUpdatedZipFileName();
			
			/*
			 * Unzip zip file only one time at start
			 */
			
			StringBuilder unzipFolderPath = new StringBuilder();
			// Builds <directory>/UNZIP_BULK_DOCUMENT_UPLOAD/<jobId>. With directory /data/zips and
			// job 42 on a '/' system this gives /data/zips/UNZIP_BULK_DOCUMENT_UPLOAD/42, so each
			// job extracts into its own folder.
			unzipFolderPath.append(bulkDocumentUploadZipFileDirectory);
			unzipFolderPath.append(File.separatorChar);
			unzipFolderPath.append(UNZIP_FOLDER_NAME);
			unzipFolderPath.append(File.separatorChar);
			unzipFolderPath.append(jobDBidInMapper);
			
			File zipFolder = new File(unzipFolderPath.toString());
			// A folder left by an earlier run is extracted into again, since its subfolder name
			// is only known from the extraction.
			if (!fileHandler.isFileExists(zipFolder) || zipFolderPath == null) {
				File unzipFolder = new File(unzipFolderPath.toString());
				try {
					// mkdirs creates the job folder and any missing parents. The existence check
					// avoids recreating a folder that an earlier run left behind.
					if (!fileHandler.isFileExists(unzipFolder)) {
						unzipFolder.mkdirs();
					}
				}
				catch(Exception e) {
					e.printStackTrace();
					// The caught exception's message is passed as the value that accompanies the
					// error text.
					throwBindException("Problem in folder creation", e.getMessage());
				}
				
				UnzipUtility unzipUtility = new UnzipUtility();
				// The archive is read from the configured directory itself, not from the unzip
				// tree.
				String zipFilePath = bulkDocumentUploadZipFileDirectory + File.separatorChar + zipFileName;
				try {
					// UnzipUtility returns a folder name, which is treated as a subfolder of the
					// extraction target when it is non-empty.
					String returnFolderName = unzipUtility.unzip(zipFilePath, unzipFolderPath.toString());
					// If unzip returns "docs", job 42 above resolves files under
					// /data/zips/UNZIP_BULK_DOCUMENT_UPLOAD/42/docs. A null or empty name means
					// the files sit directly in the job folder.
					if (returnFolderName != null && !"".equals(returnFolderName)) {
						zipFolderPath = unzipFolderPath.toString() + File.separatorChar + returnFolderName;
					}
					else {
						zipFolderPath = unzipFolderPath.toString();						
					}
					// Set only once the unzip call returns without IOException. An IOException
					// leaves the flag true and zipFolderPath unset, so a later row enters this
					// block and attempts extraction again.
					isUnzipFolderNotExist = false;
				}
				catch (IOException e) {
					e.printStackTrace();
					throwBindException("Problem in zip extraction", "");
				}
			}
		}
		
		
		// The flag is false here only when this call or an earlier one finished extraction.
		if (!isUnzipFolderNotExist) {
			
			String userTypeFS = fieldSet.readString(USER_TYPE_HEADER_POSITION);
			// The blank test trims, but the stored and compared value is the raw string. "
			// Student" therefore passes here, matches no user type and lands in the wrong-template
			// branch.
			if (userTypeFS != null && !("".equals(userTypeFS.trim()))) {
				wsBulkDocumentUploadStatus.setUserType(userTypeFS);
				
				if (USER_TYPE_EMPLOYEE.equals(userTypeFS)) {
					
					String academyLocationIdFS = fieldSet.readString(ACADEMY_LOCATION_ID_HEADER_POSITION);
					if (academyLocationIdFS != null && !("".equals(academyLocationIdFS.trim()))) {
						WSNameValue academyLocation = new WSNameValue();
						try {
							// Parsing uses the untrimmed text, so " 12" passes the blank check
							// above but makes Long.parseLong throw, and it is reported as invalid
							// rather than empty.
							Long academyLocationId = Long.parseLong(academyLocationIdFS);
							academyLocation.setId(academyLocationId);
							wsBulkDocumentUploadStatus.setAcademyLocation(academyLocation);
						}
						catch (Exception e) {
							throwBindException(INVALID_ACADEMY_LOCATION_ID_ERROR_MSG, academyLocationIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_ACADEMY_LOCATION_ID_ERROR_MSG, academyLocationIdFS);
					}
					
					String userDBIdFS = fieldSet.readString(USER_DB_ID_HEADER_POSITION);
					if (userDBIdFS != null && !("".equals(userDBIdFS.trim()))) {
						// For employees, the user id column is stored as the staff reference.
						WSNameValue staff = new WSNameValue();
						try {
							Long staffId = Long.parseLong(userDBIdFS);
							staff.setId(staffId);
							wsBulkDocumentUploadStatus.setStaff(staff);
						}
						catch (Exception e) {
							throwBindException(INVALID_USER_DB_ID_ERROR_MSG, userDBIdFS);
						}
					}
					else {
						throwBindException(EMPTY_USER_DB_ID_ERROR_MSG, userDBIdFS);
					}
					
					String personDBIdFS = fieldSet.readString(PERSON_DB_ID_HEADER_POSITION);
					if (personDBIdFS != null && !("".equals(personDBIdFS.trim()))) {
						try {
							wsBulkDocumentUploadStatus.setPersonId(Long.parseLong(personDBIdFS));
						}
						catch (Exception e) {
							throwBindException(INVALID_PERSON_DB_ID_ERROR_MSG, personDBIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_PERSON_DB_ID_ERROR_MSG, personDBIdFS);
					}
					
					String documentTypeIdFS = fieldSet.readString(DOCUMENT_TYPE_ID_HEADER_POSITION);
					if (documentTypeIdFS != null && !("".equals(documentTypeIdFS.trim()))) {
						WSNameValue documentType = new WSNameValue();
						try {
							Long documentTypeId = Long.parseLong(documentTypeIdFS);
							documentType.setId(documentTypeId);
							wsBulkDocumentUploadStatus.setDocumentType(documentType);
						}
						catch (Exception e) {
							throwBindException(INVALID_DOCUMENT_TYPE_ID_ERROR_MSG, documentTypeIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_DOCUMENT_TYPE_ID_ERROR_MSG, documentTypeIdFS);
					}
					
					String documentCodeFS = fieldSet.readString(DOCUMENT_TYPE_CODE_HEADER_POSITION);
					if (documentCodeFS != null && !("".equals(documentCodeFS.trim()))) {
						// The code is stored and also chooses the allowed extensions later. Only
						// an exact PROFILE_IMAGE, or Signature in any case, gets a narrower list
						// than the general one.
						wsBulkDocumentUploadStatus.setDocumentTypeCode(documentCodeFS);
					}
					else {
						throwBindException(EMPTY_DOCUMENT_CODE_ERROR_MSG, documentCodeFS);
					}
					
					// Columns 6 to 9 are only required to be non-blank, and their values are not
					// copied into the result.
					String documentTypeFS = fieldSet.readString(EDUT_DOCUMENT_TYPE_HEADER_POSITION);
					if (documentTypeFS == null || ("".equals(documentTypeFS.trim()))) {						
						throwBindException(EMPTY_DOCUMENT_TYPE_ERROR_MSG, documentTypeFS);
					}
					
					String academyLocationFS = fieldSet.readString(EDUT_ACADEMY_LOCATION_HEADER_POSITION);
					if (academyLocationFS == null || ("".equals(academyLocationFS.trim()))) {
						throwBindException(EMPTY_ACADEMY_LOCATION_ERROR_MSG, academyLocationFS);
					}
					
					String employeeIdFS = fieldSet.readString(EDUT_EMPLOYEE_ID_HEADER_POSITION);
					if (employeeIdFS == null || ("".equals(employeeIdFS.trim()))) {
						throwBindException(EMPTY_EMPLOYEE_ID_ERROR_MSG, employeeIdFS);
					}
					
					String employeeNameFS = fieldSet.readString(EDUT_EMPLOYEE_NAME_HEADER_POSITION);
					if (employeeNameFS == null || ("".equals(employeeNameFS.trim()))) {
						throwBindException(EMPTY_EMPLOYEE_NAME_ERROR_MSG, employeeNameFS);
					}
					
					String fileNameFS = fieldSet.readString(EDUT_FILE_NAME_HEADER_POSITION);
					if (fileNameFS != null && !("".equals(fileNameFS.trim()))) {
						// A name such as "../other/a.pdf" canonicalizes to a path outside the
						// extraction folder and is rejected here, before any existence, extension
						// or size check.
						if (!isInsideFolder(new File(zipFolderPath, fileNameFS), zipFolderPath)) {
							throwBindException(FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG, fileNameFS);
						}
						
						// This is the same path as the checked File, joined with the platform
						// separator, and it becomes the stored full file path on success.
						StringBuilder filePath = new StringBuilder();
						filePath.append(zipFolderPath);
						filePath.append(File.separatorChar);
						filePath.append(fileNameFS);
						
						// The extension is everything after the last dot. "report.v2.PDF" gives
						// "PDF", which is accepted because extensions are compared ignoring case,
						// while "notes." gives an empty extension that no list accepts.
						int lastIndex = fileNameFS.lastIndexOf('.');
						if (lastIndex >= 0) {
							File file = new File(filePath.toString());
							// Existence is checked only once a dot is found, so a missing file
							// named without an extension is reported as lacking an extension.
							if (!fileHandler.isFileExists(file)) {
								throwBindException(FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG, fileNameFS);
							}
							String ext = fileNameFS.substring(lastIndex + 1);
							if (isValidExtension(ext, documentCodeFS)) {
								// file.length() is the extracted file's size in bytes, checked
								// against the 2 MB limit.
								if (isValidFileSize(file.length())) {
									wsBulkDocumentUploadStatus.setFileName(fileNameFS);
									wsBulkDocumentUploadStatus.setFullFilePath(filePath.toString());
								}
								else {
									throwBindException(FILE_SIZE_NOT_VALID_ERROR_MSG, fileNameFS);
								}
							}
							else {
								throwBindException(FILE_EXTENSION_NOT_SUPPORT_FOR_THIS_DOCUMENT_TYPE_ERROR_MSG, fileNameFS);
							}
						}
						else {
							throwBindException(FILE_WITHOUT_EXTENSION_ERROR_MSG, fileNameFS);
						}
					}
					else {
						throwBindException(EMPTY_FILE_NAME_ERROR_MSG, fileNameFS);
					}
				}
				else if (USER_TYPE_STUDENT.equals(userTypeFS)) {
					
					// The student branch reads the same first five columns as the employee branch,
					// but stores the user id as the student reference.
					String academyLocationIdFS = fieldSet.readString(ACADEMY_LOCATION_ID_HEADER_POSITION);
					if (academyLocationIdFS != null && !("".equals(academyLocationIdFS.trim()))) {
						WSNameValue academyLocation = new WSNameValue();
						try {
							Long academyLocationId = Long.parseLong(academyLocationIdFS);
							academyLocation.setId(academyLocationId);
							wsBulkDocumentUploadStatus.setAcademyLocation(academyLocation);
						}
						catch (Exception e) {
							throwBindException(INVALID_ACADEMY_LOCATION_ID_ERROR_MSG, academyLocationIdFS);
						}
					}
					else {
						throwBindException(EMPTY_ACADEMY_LOCATION_ID_ERROR_MSG, academyLocationIdFS);
					}
					String userDBIdFS = fieldSet.readString(USER_DB_ID_HEADER_POSITION);
					if (userDBIdFS != null && !("".equals(userDBIdFS.trim()))) {
						WSNameValue student = new WSNameValue();
						try {
							Long studentId = Long.parseLong(userDBIdFS);
							student.setId(studentId);
							wsBulkDocumentUploadStatus.setStudent(student);
						}
						catch (Exception e) {
							throwBindException(INVALID_USER_DB_ID_ERROR_MSG, userDBIdFS);
						}
					}
					else {
						throwBindException(EMPTY_USER_DB_ID_ERROR_MSG, userDBIdFS);
					}
					String personDBIdFS = fieldSet.readString(PERSON_DB_ID_HEADER_POSITION);
					if (personDBIdFS != null && !("".equals(personDBIdFS.trim()))) {
						try {
							wsBulkDocumentUploadStatus.setPersonId(Long.parseLong(personDBIdFS));
						}
						catch (Exception e) {
							throwBindException(INVALID_PERSON_DB_ID_ERROR_MSG, personDBIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_PERSON_DB_ID_ERROR_MSG, personDBIdFS);
					}
					String documentTypeIdFS = fieldSet.readString(DOCUMENT_TYPE_ID_HEADER_POSITION);
					if (documentTypeIdFS != null && !("".equals(documentTypeIdFS.trim()))) {
						WSNameValue documentType = new WSNameValue();
						try {
							Long documentTypeId = Long.parseLong(documentTypeIdFS);
							documentType.setId(documentTypeId);
							wsBulkDocumentUploadStatus.setDocumentType(documentType);
						}
						catch (Exception e) {
							throwBindException(INVALID_DOCUMENT_TYPE_ID_ERROR_MSG, documentTypeIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_DOCUMENT_TYPE_ID_ERROR_MSG, documentTypeIdFS);
					}
					String documentCodeFS = fieldSet.readString(DOCUMENT_TYPE_CODE_HEADER_POSITION);
					if (documentCodeFS != null && !("".equals(documentCodeFS.trim()))) {
						wsBulkDocumentUploadStatus.setDocumentTypeCode(documentCodeFS);
					}
					else {
						throwBindException(EMPTY_DOCUMENT_CODE_ERROR_MSG, documentCodeFS);
					}
					// The admission id is student-only and is parsed with the same untrimmed rule
					// as the other ids.
					String admissionDBIdFS = fieldSet.readString(SDUT_ADMISSION_DB_ID_HEADER_POSITION);
					if (admissionDBIdFS != null && !("".equals(admissionDBIdFS.trim()))) {
						try {
							wsBulkDocumentUploadStatus.setAdmissionId(Long.parseLong(admissionDBIdFS));
						}
						catch (Exception e) {
							throwBindException(INVALID_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
					}
					String documentTypeFS = fieldSet.readString(SDUT_DOCUMENT_TYPE_HEADER_POSITION);
					if (documentTypeFS == null || ("".equals(documentTypeFS.trim()))) {						
						throwBindException(EMPTY_DOCUMENT_TYPE_ERROR_MSG, documentTypeFS);
					}
					String academyLocationFS = fieldSet.readString(SDUT_ACADEMY_LOCATION_HEADER_POSITION);
					if (academyLocationFS == null || ("".equals(academyLocationFS.trim()))) {
						throwBindException(EMPTY_ACADEMY_LOCATION_ERROR_MSG, academyLocationFS);
					}
					// Columns 9 to 13 are only checked for presence and are not stored.
					String studentIdFS = fieldSet.readString(SDUT_STUDENT_ID_HEADER_POSITION);
					if (studentIdFS == null || ("".equals(studentIdFS.trim()))) {
						throwBindException(EMPTY_STUDENT_ID_ERROR_MSG, studentIdFS);
					}
					String studentNameFS = fieldSet.readString(SDUT_STUDENT_NAME_HEADER_POSITION);
					if (studentNameFS == null || ("".equals(studentNameFS.trim()))) {
						throwBindException(EMPTY_STUDENT_NAME_ERROR_MSG, studentNameFS);
					}
					String programFS = fieldSet.readString(SDUT_PROGRAM_HEADER_POSITION);
					if (programFS == null || ("".equals(programFS.trim()))) {
						throwBindException(EMPTY_PROGRAM_ERROR_MSG, programFS);
					}
					String batchFS = fieldSet.readString(SDUT_BATCH_HEADER_POSITION);
					if (batchFS == null || ("".equals(batchFS.trim()))) {
						throwBindException(EMPTY_BATCH_ERROR_MSG, batchFS);
					}
					String periodFS = fieldSet.readString(SDUT_PERIOD_HEADER_POSITION);
					if (periodFS == null || ("".equals(periodFS.trim()))) {
						throwBindException(EMPTY_PERIOD_ERROR_MSG, periodFS);
					}
					String fileNameFS = fieldSet.readString(SDUT_FILE_NAME_HEADER_POSITION);
					// File handling mirrors the employee branch; only the name comes from column
					// 14.
					if (fileNameFS != null && !("".equals(fileNameFS.trim()))) {
						if (!isInsideFolder(new File(zipFolderPath, fileNameFS), zipFolderPath)) {
							throwBindException(FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG, fileNameFS);
						}
						StringBuilder filePath = new StringBuilder();
						filePath.append(zipFolderPath);
						filePath.append(File.separatorChar);
						filePath.append(fileNameFS);
						int lastIndex = fileNameFS.lastIndexOf('.');
						if (lastIndex >= 0) {
							File file = new File(filePath.toString());
							if (!fileHandler.isFileExists(file)) {
								throwBindException(FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG, fileNameFS);
							}
							String ext = fileNameFS.substring(lastIndex + 1);
							if (isValidExtension(ext, documentCodeFS)) {
								if (isValidFileSize(file.length())) {
									wsBulkDocumentUploadStatus.setFileName(fileNameFS);
									wsBulkDocumentUploadStatus.setFullFilePath(filePath.toString());
								}
								else {
									throwBindException(FILE_SIZE_NOT_VALID_ERROR_MSG, fileNameFS);
								}
							}
							else {
								throwBindException(FILE_EXTENSION_NOT_SUPPORT_FOR_THIS_DOCUMENT_TYPE_ERROR_MSG, fileNameFS);
							}
						}
						else {
							throwBindException(FILE_WITHOUT_EXTENSION_ERROR_MSG, fileNameFS);
						}
					}
					else {
						throwBindException(EMPTY_FILE_NAME_ERROR_MSG, fileNameFS);
					}
				}
				else if (USER_TYPE_PARENT.equals(userTypeFS)) {
					
					// The parent branch stores the location, person and document type ids but
					// reads neither the user id nor the admission id.
					String academyLocationIdFS = fieldSet.readString(ACADEMY_LOCATION_ID_HEADER_POSITION);
					if (academyLocationIdFS != null && !("".equals(academyLocationIdFS.trim()))) {
						WSNameValue academyLocation = new WSNameValue();
						try {
							Long academyLocationId = Long.parseLong(academyLocationIdFS);
							academyLocation.setId(academyLocationId);
							wsBulkDocumentUploadStatus.setAcademyLocation(academyLocation);
						}
						catch (Exception e) {
							throwBindException(INVALID_ACADEMY_LOCATION_ID_ERROR_MSG, academyLocationIdFS);
						}
					}
					else {
						throwBindException(EMPTY_ACADEMY_LOCATION_ID_ERROR_MSG, academyLocationIdFS);
					}
					// don't need user db id in case of parent
					String personDBIdFS = fieldSet.readString(PERSON_DB_ID_HEADER_POSITION);
					if (personDBIdFS != null && !("".equals(personDBIdFS.trim()))) {
						try {
							wsBulkDocumentUploadStatus.setPersonId(Long.parseLong(personDBIdFS));
						}
						catch (Exception e) {
							throwBindException(INVALID_PERSON_DB_ID_ERROR_MSG, personDBIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_PERSON_DB_ID_ERROR_MSG, personDBIdFS);
					}
					String documentTypeIdFS = fieldSet.readString(DOCUMENT_TYPE_ID_HEADER_POSITION);
					if (documentTypeIdFS != null && !("".equals(documentTypeIdFS.trim()))) {
						WSNameValue documentType = new WSNameValue();
						try {
							Long documentTypeId = Long.parseLong(documentTypeIdFS);
							documentType.setId(documentTypeId);
							wsBulkDocumentUploadStatus.setDocumentType(documentType);
						}
						catch (Exception e) {
							throwBindException(INVALID_DOCUMENT_TYPE_ID_ERROR_MSG, documentTypeIdFS);
						}
						
					}
					else {
						throwBindException(EMPTY_DOCUMENT_TYPE_ID_ERROR_MSG, documentTypeIdFS);
					}
					String documentCodeFS = fieldSet.readString(DOCUMENT_TYPE_CODE_HEADER_POSITION);
					if (documentCodeFS != null && !("".equals(documentCodeFS.trim()))) {
						wsBulkDocumentUploadStatus.setDocumentTypeCode(documentCodeFS);
					}
					else {
						throwBindException(EMPTY_DOCUMENT_CODE_ERROR_MSG, documentCodeFS);
					}
					// don't need admission db id in case of parent
					String documentTypeFS = fieldSet.readString(PDUT_DOCUMENT_TYPE_HEADER_POSITION);
					if (documentTypeFS == null || ("".equals(documentTypeFS.trim()))) {						
						throwBindException(EMPTY_DOCUMENT_TYPE_ERROR_MSG, documentTypeFS);
					}
					String academyLocationFS = fieldSet.readString(PDUT_ACADEMY_LOCATION_HEADER_POSITION);
					if (academyLocationFS == null || ("".equals(academyLocationFS.trim()))) {
						throwBindException(EMPTY_ACADEMY_LOCATION_ERROR_MSG, academyLocationFS);
					}
					String studentIdFS = fieldSet.readString(PDUT_STUDENT_ID_HEADER_POSITION);
					if (studentIdFS == null || ("".equals(studentIdFS.trim()))) {
						throwBindException(EMPTY_STUDENT_ID_ERROR_MSG, studentIdFS);
					}
					String studentNameFS = fieldSet.readString(PDUT_STUDENT_NAME_HEADER_POSITION);
					if (studentNameFS == null || ("".equals(studentNameFS.trim()))) {
						throwBindException(EMPTY_STUDENT_NAME_ERROR_MSG, studentNameFS);
					}
					String programFS = fieldSet.readString(PDUT_PROGRAM_HEADER_POSITION);
					if (programFS == null || ("".equals(programFS.trim()))) {
						throwBindException(EMPTY_PROGRAM_ERROR_MSG, programFS);
					}
					String batchFS = fieldSet.readString(PDUT_BATCH_HEADER_POSITION);
					if (batchFS == null || ("".equals(batchFS.trim()))) {
						throwBindException(EMPTY_BATCH_ERROR_MSG, batchFS);
					}
					String periodFS = fieldSet.readString(PDUT_PERIOD_HEADER_POSITION);
					if (periodFS == null || ("".equals(periodFS.trim()))) {
						throwBindException(EMPTY_PERIOD_ERROR_MSG, periodFS);
					}
					// Relationship and name are parent-only columns and are likewise only checked
					// for presence.
					String relationshipFS = fieldSet.readString(PDUT_RELATIONSHIP_HEADER_POSITION);
					if (relationshipFS == null || ("".equals(relationshipFS.trim()))) {
						throwBindException(EMPTY_RELATIONSHIP_ERROR_MSG, relationshipFS);
					}
					String nameFS = fieldSet.readString(PDUT_NAME_HEADER_POSITION);
					if (nameFS == null || ("".equals(nameFS.trim()))) {
						throwBindException(EMPTY_NAME_ERROR_MSG, nameFS);
					}
					// The file name comes from column 16 and is resolved, checked and stored as in
					// the employee branch.
					String fileNameFS = fieldSet.readString(PDUT_FILE_NAME_HEADER_POSITION);
					if (fileNameFS != null && !("".equals(fileNameFS.trim()))) {
						if (!isInsideFolder(new File(zipFolderPath, fileNameFS), zipFolderPath)) {
							throwBindException(FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG, fileNameFS);
						}
						
						StringBuilder filePath = new StringBuilder();
						filePath.append(zipFolderPath);
						filePath.append(File.separatorChar);
						filePath.append(fileNameFS);
						
						int lastIndex = fileNameFS.lastIndexOf('.');
						if (lastIndex >= 0) {
							File file = new File(filePath.toString());
							if (!fileHandler.isFileExists(file)) {
								throwBindException(FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG, fileNameFS);
							}
							String ext = fileNameFS.substring(lastIndex + 1);
							if (isValidExtension(ext, documentCodeFS)) {
								if (isValidFileSize(file.length())) {
									wsBulkDocumentUploadStatus.setFileName(fileNameFS);
									wsBulkDocumentUploadStatus.setFullFilePath(filePath.toString());
								}
								else {
									throwBindException(FILE_SIZE_NOT_VALID_ERROR_MSG, fileNameFS);
								}
							}
							else {
								throwBindException(FILE_EXTENSION_NOT_SUPPORT_FOR_THIS_DOCUMENT_TYPE_ERROR_MSG, fileNameFS);
							}
						}
						else {
							throwBindException(FILE_WITHOUT_EXTENSION_ERROR_MSG, fileNameFS);
						}
					}
					else {
						throwBindException(EMPTY_FILE_NAME_ERROR_MSG, fileNameFS);
					}
				}
				else {
					// Any other non-blank user type, including one that differs only by case or
					// spaces, is treated as a template mismatch with no value attached.
					throwBindException(WRONG_TEMPLATE_UPLOADED_ERROR_MSG, "");
				}
			}
			else {
				throwBindException(EMPTY_USER_TYPE_ERROR_MSG, userTypeFS);
			}
		}
		else {
			// Reached while extraction has not yet succeeded for this instance.
			throwBindException("Zip not process successfully", "");
		}
		
		
		// On success the result carries the parsed ids, the document code, the file name and its
		// full path; the descriptive columns after the ids are never copied.
		return wsBulkDocumentUploadStatus;
	}
	
	/**
	 * Canonicalizes both paths, which resolves ".." and, where the platform supports them,
	 * symbolic links, then checks a prefix. Appending the separator stops base /x/42 from
	 * accepting /x/421/a.pdf, and the folder itself fails because its canonical path has no
	 * trailing separator. Any IOException counts as outside.
	 */
	private boolean isInsideFolder(File file, String folderPath) {
		try {
			String base = new File(folderPath).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (IOException e) {
			return false;
		}
	}
	
	private boolean isValidFileSize(long length) {
		// 2097152 bytes is 2 × 1024 × 1024, matching the 2 MB message. A file of exactly 2097152
		// bytes passes, and one byte more fails.
		if (length <= 2097152) {
			return true;
		}
		return false;
	}

	/**
	 * Picks one allow-list by document code and accepts only extensions in that list, ignoring
	 * case. For example, "bmp" is accepted for PROFILE_IMAGE but rejected for every other code,
	 * and "pdf" is rejected for Signature.
	 */
	private boolean isValidExtension(String extension, String documentCode) {
		// The exact-case match means "profile_image" falls through to the general list.
		if(DOCUMENT_TYPE_PROFILE_IMAGE.equals(documentCode)) {
			if ("gif".equalsIgnoreCase(extension) || "png".equalsIgnoreCase(extension) || "bmp".equalsIgnoreCase(extension)
					|| "jpeg".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)) {
				return true;
			}
		}
		else if (DOCUMENT_TYPE_SIGNATURE.equalsIgnoreCase(documentCode)) {
			if ("png".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)) {
				return true;
			}
		}
		else {
			if ("pdf".equalsIgnoreCase(extension) || "doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension)
					|| "xls".equalsIgnoreCase(extension) || "xlsx".equalsIgnoreCase(extension)
					|| "jpg".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension)
					|| "png".equalsIgnoreCase(extension) || "gif".equalsIgnoreCase(extension)
					|| "zip".equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

}
