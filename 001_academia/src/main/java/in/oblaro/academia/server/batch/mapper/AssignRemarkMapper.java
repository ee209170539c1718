/*
 * Maps one delimited upload row to a WSEvaluationStudentRemark for a Spring Batch reader, picking
 * the column layout from the template name in column 0: course level, program level or student
 * level. Each branch reads fields by fixed position, parses id columns as longs and passes blank
 * or unparsable values to throwBindException with the offending text. The first course-level row
 * also does one-time setup: it loads the loader header map for the academy's terminology and
 * extracts the job's uploaded zip, if any, into the evidence folder, recompressing oversized
 * images to JPEG. Later rows reuse that setup, and the remark lookups, through instance fields
 * kept on the same mapper instance.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.wsentity.WSBulkDocumentUploadStatus;
import in.oblaro.academia.common.wsentity.WSEvaluationStudentRemark;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;
import in.oblaro.academia.server.service.CourseRemarkService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.BindException;

/**
 * Extends CommonLoaderMapper, which supplies getJobDBid and throwBindException; every validation
 * message and the offending raw value go through throwBindException.
 */
public class AssignRemarkMapper extends CommonLoaderMapper implements FieldSetMapper<WSEvaluationStudentRemark> {

	/**
	 * Looks up the numeric id for a remark user type code in the student-level branch.
	 */
	@Autowired
	private ClassTeacherStudentRemarkService classTeacherStudentRemarkService;

	/**
	 * Loads the header map for the course-level loader code, keyed by header code.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	/**
	 * Supplies the logged-in academy location id used to pick the header terminology.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;
	
	/**
	 * Gives the allowed remark texts, by course variant for course-level rows and by evaluation
	 * plan for program-level rows.
	 */
	@Autowired
	private CourseRemarkService courseRemarkService;

	/**
	 * Tells whether an evaluation plan takes manual remarks, which decides if exam remarks are
	 * checked against a fixed list.
	 */
	@Autowired
	private EvaluationPlanService evaluationPlanService;
	
	/**
	 * Loads the upload record for the current job to find the name of its evidence zip.
	 */
	@Autowired
	private ImportUtilityUploadedFileService importUtilityUploadedFileService;
	
	/**
	 * Used for file and directory existence checks on the evidence folder and on extracted files.
	 */
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Template names are compared with equals, so column 0 must match one of these exactly,
	 * including case.
	 */
	private static final String TN_COURSE_LEVEL_REMARK_TEMPLATE = "CourseLevelRemarkTemplate";
	private static final String TN_PROGRAM_LEVEL_REMARK_TEMPLATE = "ProgramLevelRemarkTemplate";
	private static final String TN_STUDENT_LEVEL_REMARK_TEMPLATE = "StudentLevelRemarkTemplate";
	
	/**
	 * Header code looked up in loaderHeaderCodeMap; its isVisible flag decides whether the
	 * course-level evidence column is read at all.
	 */
	private static final String EVIDENCE_HEADER = "EVIDENCE_IMAGE_FILE_NAME_HEADER";
	
	/**
	 * Null until the first course-level row arrives, then filled once and reused by every later
	 * row on this instance.
	 */
	private Map<String,LoaderHeader> loaderHeaderCodeMap = null;
	
	/**
	 * Root folder for stored images; the evidence folder is built under it for each course-level
	 * row.
	 */
	@Value("${document.constant.image.dir}")
    private String imageDir;

	
	/*********************************************** CLRT(Course Level Remark Template)  **************************************************************************/
	private static final int TEMPLATE_NAME_HEADER_POSITION 						= 0;

	/**
	 * Zero-based FieldSet indexes for course-level rows; index 0 holds the template name in all
	 * three layouts.
	 */
	private static final int CLRT_ID_HEADER_POSITION 							= 1;
	private static final int CLRT_ADMISSION_DB_ID_HEADER_POSITION 				= 2;
	private static final int CLRT_COURSE_VARIANT_ID_HEADER_POSITION 			= 3;
	private static final int CLRT_EVALUATION_PLAN_ID_HEADER_POSITION 			= 4;
	private static final int CLRT_EVALUATION_PLAN_LEVEL_ONE_ID_HEADER_POSITION 	= 5;
	private static final int CLRT_EVALUATION_PLAN_LEVEL_TWO_ID_HEADER_POSITION 	= 6;
	private static final int CLRT_EVALUATION_SEQUENCE_ID_HEADER_POSITION 		= 7;
	private static final int CLRT_PERIOD_ID_HEADER_POSITION 					= 8;
	private static final int CLRT_SECTION_ID_HEADER_POSITION 					= 9;
	private static final int CLRT_ADMISSION_ID_HEADER_POSITION 					= 10;
	private static final int CLRT_STUDENT_ID_HEADER_POSITION 					= 11;
	private static final int CLRT_STUDENT_NAME_HEADER_POSITION 					= 12;
	private static final int CLRT_PROGRAM_HEADER_POSITION 						= 13;
	private static final int CLRT_BATCH_HEADER_POSITION 						= 14;
	private static final int CLRT_PERIOD_HEADER_POSITION 						= 15;
	private static final int CLRT_SECTION_HEADER_POSITION 						= 16;
	private static final int CLRT_COURSE_VARIANT_HEADER_POSITION 				= 17;

	/**
	 * Index 18 is never read, so the two remark columns sit at 19 and 20.
	 */
	private static final int CLRT_EXAM_REMARKS_HEADER_POSITION 					= 19;
	private static final int CLRT_GENRIC_REMARKS_HEADER_POSITION 				= 20;

	/**
	 * Evidence file name column, read only when the evidence header is visible in the loader
	 * configuration.
	 */
	private static final int CLRT_GENRIC_EVIDENCE_HEADER_POSITION 				= 21;
	
	/*********************************************** CLRT(Course Level Remark Template)  **************************************************************************/
	
	/*********************************************** PLRT(Program Level Remark Template)  **************************************************************************/

	
	private static final int PLRT_ID_HEADER_POSITION 							= 1;
	/**
	 * Program-level rows have no course variant columns, so from the evaluation plan id onward
	 * every index is one lower than in the course layout.
	 */
	private static final int PLRT_ADMISSION_DB_ID_HEADER_POSITION 				= 2;
	private static final int PLRT_EVALUATION_PLAN_ID_HEADER_POSITION 			= 3;
	private static final int PLRT_EVALUATION_PLAN_LEVEL_ONE_ID_HEADER_POSITION 	= 4;
	private static final int PLRT_EVALUATION_PLAN_LEVEL_TWO_ID_HEADER_POSITION 	= 5;
	private static final int PLRT_EVALUATION_SEQUENCE_ID_HEADER_POSITION 		= 6;
	private static final int PLRT_PERIOD_ID_HEADER_POSITION 					= 7;
	private static final int PLRT_SECTION_ID_HEADER_POSITION 					= 8;
	private static final int PLRT_ADMISSION_ID_HEADER_POSITION 					= 9;
	private static final int PLRT_STUDENT_ID_HEADER_POSITION 					= 10;
	private static final int PLRT_STUDENT_NAME_HEADER_POSITION 					= 11;
	private static final int PLRT_PROGRAM_HEADER_POSITION 						= 12;
	private static final int PLRT_BATCH_HEADER_POSITION 						= 13;
	private static final int PLRT_PERIOD_HEADER_POSITION 						= 14;
	private static final int PLRT_SECTION_HEADER_POSITION 						= 15;

	/**
	 * Index 16 is skipped here the same way 18 is in the course layout.
	 */
	private static final int PLRT_EXAM_REMARKS_HEADER_POSITION 					= 17;
	private static final int PLRT_GENRIC_REMARKS_HEADER_POSITION 				= 18;
	
	/*********************************************** PLRT(Program Level Remark Template)  **************************************************************************/

	
	/*********************************************** SLRT(Student Level Remark Template)  **************************************************************************/
	/** HEADER POSITION **/
	private static final int SLRT_ID_HEADER_POSITION 							= 1;
	/**
	 * Student-level rows carry batch, evaluation level name and value and a user type in place of
	 * the evaluation plan ids and program columns.
	 */
	private static final int SLRT_ADMISSION_DB_ID_HEADER_POSITION 				= 2;
	private static final int SLRT_BATCH_ID_HEADER_POSITION 						= 3;
	private static final int SLRT_LEVEL_NAME_HEADER_POSITION 					= 4;
	private static final int SLRT_LEVEL_VALUE_HEADER_POSITION 					= 5;
	private static final int SLRT_PERIOD_ID_HEADER_POSITION 					= 6;
	private static final int SLRT_SECTION_ID_HEADER_POSITION 					= 7;
	private static final int SLRT_USER_TYPE_HEADER_POSITION 					= 8;
	private static final int SLRT_ADMISSION_ID_HEADER_POSITION 					= 9;
	private static final int SLRT_STUDENT_ID_HEADER_POSITION 					= 10;
	private static final int SLRT_STUDENT_NAME_HEADER_POSITION 					= 11;
	private static final int SLRT_SECTION_HEADER_POSITION 						= 12;

	/**
	 * Index 13 is not read; the remarks sit at 14 and 15.
	 */
	private static final int SLRT_EXAM_REMARKS_HEADER_POSITION 					= 14;
	private static final int SLRT_GENRIC_REMARKS_HEADER_POSITION 				= 15;

	/*********************************************** SLRT(Student Level Remark Template)  **************************************************************************/

	//COMMON ERROR MSGS	
	private static final String EMPTY_TEMPLATE_NAME_ERROR_MSG = "Template Type can't be empty";
	
	/**
	 * Messages shared by all three branches; each is passed together with the raw column text.
	 */
	private static final String INVALID_ID_ERROR_MSG ="ID is not a valid";
	
	private static final String EMPTY_ADMISSION_DB_ID_ERROR_MSG ="Admission DB Id can't be empty";
	private static final String INVALID_ADMISSION_DB_ID_ERROR_MSG ="Admission DB Id is not a valid";
	
	private static final String EMPTY_COURSE_VARIANT_ID_ERROR_MSG ="CourseVariant Id can't be empty";
	private static final String INVALID_COURSE_VARIANT_ID_ERROR_MSG ="CourseVariant Id is not a valid";
	
	
	private static final String EMPTY_EVALUATION_PLAN_ID_ERROR_MSG ="Evaluation Plan Id can't be empty";
	private static final String INVALID_EVALUATION_PLAN_ID_ERROR_MSG ="Evaluation Plan Id is not a valid";
	
	private static final String INVALID_EVALUATION_PLAN_LEVEL_ONE_ID_ERROR_MSG ="Evaluation Plan Level One Id is not a valid";
	private static final String INVALID_EVALUATION_PLAN_LEVEL_TWO_ID_ERROR_MSG ="Evaluation Plan Level Two Id is not a valid";
	private static final String INVALID_EVALUATION_SEQUENCE_ID_ERROR_MSG ="Evaluation Sequence Id is not a valid";
	
	
	private static final String EMPTY_PERIOD_ID_ERROR_MSG ="Period Id can't be empty";
	private static final String INVALID_PERIOD_ID_ERROR_MSG ="Period Id is not a valid";
	
	private static final String EMPTY_SECTION_ID_ERROR_MSG ="Section Id can't be empty";
	private static final String INVALID_SECTION_ID_ERROR_MSG ="Section Id is not a valid";
	
	private static final String EMPTY_ADMISSION_ID_ERROR_MSG ="Admission ID can't be empty";
	private static final String EMPTY_STUDENT_ID_ERROR_MSG ="Student ID can't be empty";
	private static final String EMPTY_STUDENT_NAME_ERROR_MSG ="Student Name can't be empty";
	private static final String EMPTY_PROGRAM_ERROR_MSG ="Program can't be empty";
	private static final String EMPTY_BATCH_ERROR_MSG ="Batch can't be empty";
	private static final String EMPTY_PERIOD_ERROR_MSG ="Period can't be empty";
	private static final String EMPTY_SECTION_ERROR_MSG ="Section can't be empty";
	private static final String EMPTY_COURSE_VARIANT_ERROR_MSG = "Course Variant\u200b can't be empty";

	
	//SLRT Error Msgs
	private static final String EMPTY_BATCH_ID_ERROR_MSG ="Batch Id can't be empty";
	private static final String INVALID_BATCH_ID_ERROR_MSG ="Batch Id is not a valid";
	private static final String EMPTY_LEVEL_NAME_ERROR_MSG ="Level Name can't be empty";
	private static final String INVALID_LEVEL_NAME_ERROR_MSG ="Level Name is not a valid";
	private static final String EMPTY_LEVEL_VALUE_ERROR_MSG ="Level Value can't be empty";
	private static final String INVALID_LEVEL_VALUE_ERROR_MSG ="Level Value is not a valid";
	private static final String EMPTY_USER_TYPE_ERROR_MSG ="User Type can't be empty";
	private static final String USER_TYPE_DOES_NOT_EXISTS_ERROR_MSG ="User Type doesn't exists";

	/**
	 * Used when a plan takes no manual remarks and the typed remark is not among that plan's or
	 * course variant's allowed texts.
	 */
	private static final String WRONG_REMARK_MESSAGE = "Remark not matched with the added remark value";
	
	//DEFAULT
	private static final String WRONG_TEMPLATE_UPLOADED_ERROR_MSG = "Wrong Template uploaded";
	/**
	 * Raised when the level-one id, level-two id and sequence id are all blank, in both the course
	 * and program branches.
	 */
	private static final String INVALID_ONE_OF_THREE_MUST_EXIST_ERROR_MSG = "One of Evaluation Plan Level One Id, Evaluation Plan Level Two Id, Evaluation Sequence Id must be exist";

	/**
	 * Used only when evidence is visible and a zip was uploaded but the row gives no file name.
	 */
	private static final String EMPTY_EVIDENCE_FILE_NAME ="File Name cannot be empty";
	
	/**
	 * Loader code sent with the School terminology flag when loading the course-level header map.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE_COURSE_LEVEL = "assignremark";
	
	private static final String UNZIP_FOLDER_NAME = "UNZIP_BULK_DOCUMENT_UPLOAD";
	
	/**
	 * Starts true and becomes false after the first course-level row's setup, whether or not a zip
	 * was found, so the upload record is read and extracted only once per instance.
	 */
	private boolean isUnzipFolderNotExist = true;
	
	/**
	 * Set only after unzip returns, and used as the base folder when checking that a row's
	 * evidence file exists.
	 */
	private String zipFolderPath;
	
	private static final String FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG ="File does not exist in zip";
	private static final String FILE_SIZE_NOT_VALID_ERROR_MSG ="File size can not exceed 2 MB";
	private static final String FILE_EXTENSION_NOT_SUPPORT_FOR_THIS_DOCUMENT_TYPE_ERROR_MSG ="File extension is not valid";
	private static final String FILE_WITHOUT_EXTENSION_ERROR_MSG = "Please provide file name with extension in template";
	
	
	String returnFolderName = null;
	/**
	 * Updated zip name taken from the upload record; null means no zip was uploaded, which turns
	 * off the evidence-required and file-exists checks.
	 */
	String zipFileName = null;
	
	/**
	 * Shared across rows and reassigned for each course or program row that has an exam remark;
	 * null or TRUE means the remark is not checked against a list.
	 */
	Boolean whetherManualRemark = null;
	/**
	 * Allowed course-variant remarks, refreshed only when the current plan is not manual; compared
	 * case-sensitively.
	 */
	List<String> remarksList = null;
	/**
	 * Allowed plan remarks, stored in lower case so program-level matching ignores case.
	 */
	List<String> remarksListOther = null;

	/**
	 * Reads the template name, then fills the DTO by one of three branches. Nothing is read after
	 * a branch, and the DTO is returned with whatever fields were set. Validation failures are
	 * handed to throwBindException at the point they are found, so the order of the checks below
	 * is the order in which a user sees the errors.
	 */
	@Override
	public WSEvaluationStudentRemark mapFieldSet(FieldSet fieldSet) throws BindException {

		// Rebuilt for every row; for example, imageDir "/data" on a Unix host gives
		// "/data/evidence/Exam_Documents". The zip is looked for directly in this folder and is
		// extracted into the same folder.
		String evidenceLocation = imageDir + File.separatorChar + "evidence" +File.separatorChar+"Exam_Documents";

		WSEvaluationStudentRemark wsEvaluationStudentRemark = new WSEvaluationStudentRemark();
		
		//Template
		String templateNameFS = fieldSet.readString(TEMPLATE_NAME_HEADER_POSITION);
		// Both null and whitespace-only names count as empty; a non-blank name is stored untrimmed
		// and compared untrimmed below.
		if (templateNameFS == null || "".equals(templateNameFS.trim())) {
			throwBindException(EMPTY_TEMPLATE_NAME_ERROR_MSG,templateNameFS);
		} else {
			wsEvaluationStudentRemark.setTemplateName(templateNameFS);
			
			
			if (TN_COURSE_LEVEL_REMARK_TEMPLATE.equals(templateNameFS)) {
				
				// Lazy one-time load. The header set depends on whether the academy location's
				// terminology code is "School", compared ignoring case, so the evidence visibility
				// flag follows the academy's setup.
				if (loaderHeaderCodeMap == null) {
					Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
					AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
					String terminology = academyLocation.getTerminology().getCodeName();
					boolean isSchool = "School".equalsIgnoreCase(terminology);
					loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE_COURSE_LEVEL);
				}

				// A new status object for each course row; on the first row it only receives the
				// job's uploaded-file id.
				WSBulkDocumentUploadStatus wsBulkDocumentUploadStatus = new WSBulkDocumentUploadStatus();
				
				// First course row only: the job id from the base class finds the upload record,
				// whose updated zip name tells whether evidence images came with the file.
				if(isUnzipFolderNotExist) {
					Long jobDBidInMapper = getJobDBid();
					wsBulkDocumentUploadStatus.setImportUtilityUploadedFileId(jobDBidInMapper);

				    ImportUtilityUploadedFile importUtilityUploadedFile = importUtilityUploadedFileService.findById(jobDBidInMapper);
				    zipFileName = importUtilityUploadedFile.getUpdatedZipFileName();
				    
				    if(zipFileName!=null) {
						String unzipFolderPath = evidenceLocation;
						// The zip is expected inside the evidence folder itself, for example
						// "/data/evidence/Exam_Documents/upload.zip".
						String zipFilePath = evidenceLocation+ File.separatorChar+zipFileName;
				    	
				    	try {
							unzip(zipFilePath,unzipFolderPath);
							// Reached only if unzip returns normally; the IOException path instead
							// reports a zip extraction problem with an empty value.
							zipFolderPath = unzipFolderPath;
						} catch (IOException e) {
							e.printStackTrace();
							throwBindException("Problem in zip extraction","");
						}
			    	}
					// Cleared even when there is no zip, so later rows skip the upload-record
					// lookup and zipFileName stays as found here.
					isUnzipFolderNotExist = false;

				}
				
				// The flag was cleared just above, so every course row reaches the field checks
				// below.
				if(!isUnzipFolderNotExist) {
				

				// The record id is optional: a blank cell leaves the id unset, and only a
				// non-numeric value is reported.
				String idFS = fieldSet.readString(CLRT_ID_HEADER_POSITION);
				if (idFS == null || "".equals(idFS.trim())) {
				} else	 {
					try {
						wsEvaluationStudentRemark.setId(Long.parseLong(idFS));
					}catch (Exception exception) {
						throwBindException(INVALID_ID_ERROR_MSG,idFS);
					}
				}		
				// The admission DB id column is what fills admissionId; the separate admission ID
				// column further down is only checked for presence.
				String admissionDBIdFS = fieldSet.readString(CLRT_ADMISSION_DB_ID_HEADER_POSITION);
				if (admissionDBIdFS == null || "".equals(admissionDBIdFS.trim()))
					throwBindException(EMPTY_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setAdmissionId(Long.parseLong(admissionDBIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
					}
				}
				
				// A course variant id is required here, and it also selects the allowed remark
				// list when the plan is not manual.
				String courseVariantIdFS = fieldSet.readString(CLRT_COURSE_VARIANT_ID_HEADER_POSITION);
            	if (courseVariantIdFS == null || "".equals(courseVariantIdFS.trim())) {
            		throwBindException(EMPTY_COURSE_VARIANT_ID_ERROR_MSG,courseVariantIdFS);
            	} else	 {
            		try {
            			wsEvaluationStudentRemark.setCourseVariantId(Long.parseLong(courseVariantIdFS));
            		}catch (Exception exception) {
            			throwBindException(INVALID_COURSE_VARIANT_ID_ERROR_MSG,courseVariantIdFS);
            		}
            	}	
				
            	
            	String evaluationPlanIdFS = fieldSet.readString(CLRT_EVALUATION_PLAN_ID_HEADER_POSITION);
            	if (evaluationPlanIdFS == null || "".equals(evaluationPlanIdFS.trim())) {
            		throwBindException(EMPTY_EVALUATION_PLAN_ID_ERROR_MSG,evaluationPlanIdFS);
            	} else	 {
            		try {
            			wsEvaluationStudentRemark.setEvaluationPlanId(Long.parseLong(evaluationPlanIdFS));
            		}catch (Exception exception) {
            			throwBindException(INVALID_EVALUATION_PLAN_ID_ERROR_MSG,evaluationPlanIdFS);
            		}
            	}	
				
				// These three locals record which optional evaluation ids parsed, so the rule
				// below can require at least one of them.
				Long evaluationPlanLevelOneId = null;
				Long evaluationPlanLevelTwoId = null;
				Long evaluationSequenceId = null;
            	
				String evaluationPlanLevelOneIdFS = fieldSet.readString(CLRT_EVALUATION_PLAN_LEVEL_ONE_ID_HEADER_POSITION);
				if (evaluationPlanLevelOneIdFS == null || "".equals(evaluationPlanLevelOneIdFS.trim())) {
				} else	 {
					try {
						evaluationPlanLevelOneId = Long.parseLong(evaluationPlanLevelOneIdFS);
						wsEvaluationStudentRemark.setEvaluationPlanLevelOneId(evaluationPlanLevelOneId);
					}catch (Exception exception) {
						throwBindException(INVALID_EVALUATION_PLAN_LEVEL_ONE_ID_ERROR_MSG,evaluationPlanLevelOneIdFS);
					}
				}
			
				String evaluationPlanLevelTwoIdFS = fieldSet.readString(CLRT_EVALUATION_PLAN_LEVEL_TWO_ID_HEADER_POSITION);
				if (evaluationPlanLevelTwoIdFS == null || "".equals(evaluationPlanLevelTwoIdFS.trim())) {
				} else	 {
					try {
						evaluationPlanLevelTwoId = Long.parseLong(evaluationPlanLevelTwoIdFS);
						wsEvaluationStudentRemark.setEvaluationPlanLevelTwoId(evaluationPlanLevelTwoId);
					}catch (Exception exception) {
						throwBindException(INVALID_EVALUATION_PLAN_LEVEL_TWO_ID_ERROR_MSG,evaluationPlanLevelTwoIdFS);
					}
				}
				
				String evaluationSequenceIdFS = fieldSet.readString(CLRT_EVALUATION_SEQUENCE_ID_HEADER_POSITION);
				if (evaluationSequenceIdFS == null || "".equals(evaluationSequenceIdFS.trim())) {	
				} else	 {
					try {
						evaluationSequenceId = Long.parseLong(evaluationSequenceIdFS);
						wsEvaluationStudentRemark.setEvaluationSequenceId(evaluationSequenceId);
					}catch (Exception exception) {
						throwBindException(INVALID_EVALUATION_SEQUENCE_ID_ERROR_MSG,evaluationSequenceIdFS);
					}
				}	
				
					// For example, level one "12" with the other two blank passes; all three blank
					// is reported even though each column on its own is optional.
					if(evaluationPlanLevelOneId == null && evaluationPlanLevelTwoId == null && evaluationSequenceId == null ) {
						throwBindException(INVALID_ONE_OF_THREE_MUST_EXIST_ERROR_MSG,"");
					}
				
				
				String periodIdFS = fieldSet.readString(CLRT_PERIOD_ID_HEADER_POSITION);
				if (periodIdFS == null || "".equals(periodIdFS.trim()))
					throwBindException(EMPTY_PERIOD_ID_ERROR_MSG, periodIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setPeriodId(Long.parseLong(periodIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_PERIOD_ID_ERROR_MSG, periodIdFS);
					}
				}
				
				String sectionIdFS = fieldSet.readString(CLRT_SECTION_ID_HEADER_POSITION);
				if (sectionIdFS == null || "".equals(sectionIdFS.trim()))
					throwBindException(EMPTY_SECTION_ID_ERROR_MSG, sectionIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setSectionId(Long.parseLong(sectionIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_SECTION_ID_ERROR_MSG, sectionIdFS);
					}
				}
				
				
				// From here to the course variant name, the display columns are only checked for
				// non-blank text and are never copied into the DTO.
				String admissionIdFS = fieldSet.readString(CLRT_ADMISSION_ID_HEADER_POSITION);
				if (admissionIdFS == null || "".equals(admissionIdFS.trim()))
					throwBindException(EMPTY_ADMISSION_ID_ERROR_MSG, admissionIdFS);
				
				String studentIdFS = fieldSet.readString(CLRT_STUDENT_ID_HEADER_POSITION);
				if (studentIdFS == null || "".equals(studentIdFS.trim()))
					throwBindException(EMPTY_STUDENT_ID_ERROR_MSG, studentIdFS);
				
				String studentNameFS = fieldSet.readString(CLRT_STUDENT_NAME_HEADER_POSITION);
                if (studentNameFS == null || "".equals(studentNameFS.trim())) {
                    throwBindException(EMPTY_STUDENT_NAME_ERROR_MSG,studentNameFS);
                }
                
                
                String programFS = fieldSet.readString(CLRT_PROGRAM_HEADER_POSITION);
                if (programFS == null || "".equals(programFS.trim())) {
                    throwBindException(EMPTY_PROGRAM_ERROR_MSG,programFS);
                }
				
                String batchFS = fieldSet.readString(CLRT_BATCH_HEADER_POSITION);
                if (batchFS == null || "".equals(batchFS.trim())) {
                    throwBindException(EMPTY_BATCH_ERROR_MSG,batchFS);
                }
                
                String periodFS = fieldSet.readString(CLRT_PERIOD_HEADER_POSITION);
                if (periodFS == null || "".equals(periodFS.trim())) {
                    throwBindException(EMPTY_PERIOD_ERROR_MSG,periodFS);
                }
                
                String sectionFS = fieldSet.readString(CLRT_SECTION_HEADER_POSITION);
                if (sectionFS == null || "".equals(sectionFS.trim())) {
                    throwBindException(EMPTY_SECTION_ERROR_MSG,sectionFS);
                }
                
				
                String courseVariantFS = fieldSet.readString(CLRT_COURSE_VARIANT_HEADER_POSITION);
                if (courseVariantFS == null || "".equals(courseVariantFS.trim())) {
                    throwBindException(EMPTY_COURSE_VARIANT_ERROR_MSG,courseVariantFS);
                }
                
                
	            // Exam remarks are optional. When present, the plan decides validation: only
	            // Boolean.FALSE triggers the list check, so a null from the lookup behaves like a
	            // manual plan.
	            String examRemarksFS = fieldSet.readString(CLRT_EXAM_REMARKS_HEADER_POSITION);
	            if (examRemarksFS != null && !"".equals(examRemarksFS.trim())) {
	            					
						// Reassigns the shared field for each row, so a plan's manual flag never
						// leaks from a previous row.
						whetherManualRemark = evaluationPlanService
								.findWhetherManualCourseLevelRemark(wsEvaluationStudentRemark.getEvaluationPlanId());
						if (Boolean.FALSE.equals(whetherManualRemark)) {
							// Loaded per row for the row's course variant, so rows from different
							// variants are checked against their own lists.
							remarksList = courseRemarkService
									.findAllRemarkByCourseVId(wsEvaluationStudentRemark.getCourseVariantId());
						}

						if (Boolean.FALSE.equals(whetherManualRemark)) {

							// The match is exact and case-sensitive: with an allowed list of
							// ["Good"], "good" is reported as a wrong remark.
							if (remarksList != null && remarksList.contains(examRemarksFS)) {
								wsEvaluationStudentRemark.setRemark(examRemarksFS);
							} else {
								throwBindException(WRONG_REMARK_MESSAGE, examRemarksFS);
							}
						}

	        		// Any non-blank remark is stored here, so for manual plans the text is kept
	        		// exactly as typed.
	        		wsEvaluationStudentRemark.setRemark(examRemarksFS);
					
	             }
	            
                // Generic remarks are free text with no list check, in every template.
                String genricRemarksFS = fieldSet.readString(CLRT_GENRIC_REMARKS_HEADER_POSITION);
                if (genricRemarksFS != null && !"".equals(genricRemarksFS.trim())) {
            		wsEvaluationStudentRemark.setGenericRemark(genricRemarksFS);

                }
                // The evidence column is read only when the header map marks the evidence header
                // visible; otherwise column 21 is ignored entirely.
                if(loaderHeaderCodeMap.get(EVIDENCE_HEADER).getIsVisible()) {
                String evidenceFS = fieldSet.readString(CLRT_GENRIC_EVIDENCE_HEADER_POSITION);
				if (evidenceFS == null || "".equals(evidenceFS.trim())) {
					// An empty file name is accepted when no zip was uploaded and reported only
					// when a zip exists.
					if (loaderHeaderCodeMap.get(EVIDENCE_HEADER).getIsVisible() && zipFileName!=null) {
						throwBindException(EMPTY_EVIDENCE_FILE_NAME, evidenceFS);
					}
				} else {
					// The extension is whatever follows the last dot: "scan.final.JPG" gives
					// "JPG", which passes the case-insensitive check, while "scan" has no dot and
					// gets the missing-extension message.
					int lastIndex = evidenceFS.lastIndexOf('.');
					if (lastIndex >= 0) {
						String ext = evidenceFS.substring(lastIndex + 1);
						boolean isValidExtension = isValidExtension(ext);
						if (isValidExtension) {
							wsEvaluationStudentRemark.setEvidence(evidenceFS);
						} else {
							throwBindException(FILE_EXTENSION_NOT_SUPPORT_FOR_THIS_DOCUMENT_TYPE_ERROR_MSG,
									evidenceFS);
						}
					} else {
						throwBindException(FILE_WITHOUT_EXTENSION_ERROR_MSG, evidenceFS);
					}

					// With a zip present, the named file must resolve inside the extraction folder
					// and exist there. For example, "../x.png" normalizes to a path outside the
					// folder and is reported as not in the zip.
					if (zipFileName != null) {
						String filePath = zipFolderPath + File.separatorChar + "" + evidenceFS;
						File file = new File(filePath.toString());
						if (!isInsideFolder(zipFolderPath, file) || !fileHandler.isFileExists(file)) {
							throwBindException(FILE_NOT_EXIST_IN_ZIP_FOLDER_ERROR_MSG, evidenceFS);
						}
					}
				}

			}
				}			
			}else if (TN_PROGRAM_LEVEL_REMARK_TEMPLATE.equals(templateNameFS)) {
				
				// The program-level branch skips the header map and zip setup entirely; it has no
				// evidence column.
				String idFS = fieldSet.readString(PLRT_ID_HEADER_POSITION);
				if (idFS == null || "".equals(idFS.trim())) {
				} else	 {
					try {
						wsEvaluationStudentRemark.setId(Long.parseLong(idFS));
					}catch (Exception exception) {
						throwBindException(INVALID_ID_ERROR_MSG,idFS);
					}
				}		
				// Same id and admission rules as the course branch, but at the shifted program
				// indexes.
				String admissionDBIdFS = fieldSet.readString(PLRT_ADMISSION_DB_ID_HEADER_POSITION);
				if (admissionDBIdFS == null || "".equals(admissionDBIdFS.trim()))
					throwBindException(EMPTY_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setAdmissionId(Long.parseLong(admissionDBIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
					}
				}
				
            	
				
            	// The evaluation plan id is required; it also selects the allowed remark list used
            	// below.
            	String evaluationPlanIdFS = fieldSet.readString(PLRT_EVALUATION_PLAN_ID_HEADER_POSITION);
            	if (evaluationPlanIdFS == null || "".equals(evaluationPlanIdFS.trim())) {
            		throwBindException(EMPTY_EVALUATION_PLAN_ID_ERROR_MSG,evaluationPlanIdFS);
            	} else	 {
            		try {
            			wsEvaluationStudentRemark.setEvaluationPlanId(Long.parseLong(evaluationPlanIdFS));
            		}catch (Exception exception) {
            			throwBindException(INVALID_EVALUATION_PLAN_ID_ERROR_MSG,evaluationPlanIdFS);
            		}
            	}	
				
				Long evaluationPlanLevelOneId = null;
				Long evaluationPlanLevelTwoId = null;
				Long evaluationSequenceId = null;
            	
				String evaluationPlanLevelOneIdFS = fieldSet.readString(PLRT_EVALUATION_PLAN_LEVEL_ONE_ID_HEADER_POSITION);
				if (evaluationPlanLevelOneIdFS == null || "".equals(evaluationPlanLevelOneIdFS.trim())) {
				} else	 {
					try {
						evaluationPlanLevelOneId = Long.parseLong(evaluationPlanLevelOneIdFS);
						wsEvaluationStudentRemark.setEvaluationPlanLevelOneId(evaluationPlanLevelOneId);
					}catch (Exception exception) {
						throwBindException(INVALID_EVALUATION_PLAN_LEVEL_ONE_ID_ERROR_MSG,evaluationPlanLevelOneIdFS);
					}
				}
			
				String evaluationPlanLevelTwoIdFS = fieldSet.readString(PLRT_EVALUATION_PLAN_LEVEL_TWO_ID_HEADER_POSITION);
				if (evaluationPlanLevelTwoIdFS == null || "".equals(evaluationPlanLevelTwoIdFS.trim())) {
				} else	 {
					try {
						evaluationPlanLevelTwoId = Long.parseLong(evaluationPlanLevelTwoIdFS);
						wsEvaluationStudentRemark.setEvaluationPlanLevelTwoId(evaluationPlanLevelTwoId);
					}catch (Exception exception) {
						throwBindException(INVALID_EVALUATION_PLAN_LEVEL_TWO_ID_ERROR_MSG,evaluationPlanLevelTwoIdFS);
					}
				}
				
				String evaluationSequenceIdFS = fieldSet.readString(PLRT_EVALUATION_SEQUENCE_ID_HEADER_POSITION);
				if (evaluationSequenceIdFS == null || "".equals(evaluationSequenceIdFS.trim())) {	
				} else	 {
					try {
						evaluationSequenceId = Long.parseLong(evaluationSequenceIdFS);
						wsEvaluationStudentRemark.setEvaluationSequenceId(evaluationSequenceId);
					}catch (Exception exception) {
						throwBindException(INVALID_EVALUATION_SEQUENCE_ID_ERROR_MSG,evaluationSequenceIdFS);
					}
				}	
				
					// Same at-least-one rule for the three evaluation ids as in the course branch.
					if(evaluationPlanLevelOneId == null && evaluationPlanLevelTwoId == null && evaluationSequenceId == null ) {
						throwBindException(INVALID_ONE_OF_THREE_MUST_EXIST_ERROR_MSG,"");
					}
				
				
				String periodIdFS = fieldSet.readString(PLRT_PERIOD_ID_HEADER_POSITION);
				if (periodIdFS == null || "".equals(periodIdFS.trim()))
					throwBindException(EMPTY_PERIOD_ID_ERROR_MSG, periodIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setPeriodId(Long.parseLong(periodIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_PERIOD_ID_ERROR_MSG, periodIdFS);
					}
				}
				
				String sectionIdFS = fieldSet.readString(PLRT_SECTION_ID_HEADER_POSITION);
				if (sectionIdFS == null || "".equals(sectionIdFS.trim()))
					throwBindException(EMPTY_SECTION_ID_ERROR_MSG, sectionIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setSectionId(Long.parseLong(sectionIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_SECTION_ID_ERROR_MSG, sectionIdFS);
					}
				}
				
				
				// As in the course branch, these identity and name columns are only
				// presence-checked and are not stored.
				String admissionIdFS = fieldSet.readString(PLRT_ADMISSION_ID_HEADER_POSITION);
				if (admissionIdFS == null || "".equals(admissionIdFS.trim()))
					throwBindException(EMPTY_ADMISSION_ID_ERROR_MSG, admissionIdFS);
				
				String studentIdFS = fieldSet.readString(PLRT_STUDENT_ID_HEADER_POSITION);
				if (studentIdFS == null || "".equals(studentIdFS.trim()))
					throwBindException(EMPTY_STUDENT_ID_ERROR_MSG, studentIdFS);
				
				String studentNameFS = fieldSet.readString(PLRT_STUDENT_NAME_HEADER_POSITION);
                if (studentNameFS == null || "".equals(studentNameFS.trim())) {
                    throwBindException(EMPTY_STUDENT_NAME_ERROR_MSG,studentNameFS);
                }
                
                
                String programFS = fieldSet.readString(PLRT_PROGRAM_HEADER_POSITION);
                if (programFS == null || "".equals(programFS.trim())) {
                    throwBindException(EMPTY_PROGRAM_ERROR_MSG,programFS);
                }
				
                String batchFS = fieldSet.readString(PLRT_BATCH_HEADER_POSITION);
                if (batchFS == null || "".equals(batchFS.trim())) {
                    throwBindException(EMPTY_BATCH_ERROR_MSG,batchFS);
                }
                
                String periodFS = fieldSet.readString(PLRT_PERIOD_HEADER_POSITION);
                if (periodFS == null || "".equals(periodFS.trim())) {
                    throwBindException(EMPTY_PERIOD_ERROR_MSG,periodFS);
                }
                
                String sectionFS = fieldSet.readString(PLRT_SECTION_HEADER_POSITION);
                if (sectionFS == null || "".equals(sectionFS.trim())) {
                    throwBindException(EMPTY_SECTION_ERROR_MSG,sectionFS);
                }
                
	            // Program remarks are validated against the plan's own remark list rather than a
	            // course variant's, and the comparison ignores case.
	            String examRemarksFS = fieldSet.readString(PLRT_EXAM_REMARKS_HEADER_POSITION);
	            if (examRemarksFS != null && !"".equals(examRemarksFS.trim())) {
					
					whetherManualRemark = evaluationPlanService
							.findWhetherManualCourseLevelRemark(wsEvaluationStudentRemark.getEvaluationPlanId());
					if (Boolean.FALSE.equals(whetherManualRemark)) {
						// Reset before each lookup, so a plan with an empty remark list leaves
						// this null and any typed remark is reported instead of matching a
						// previous plan's list.
						remarksListOther = null;
						List<NameValueModel> remarkListByPlan = courseRemarkService
								.findAllRemarkByPlanId(wsEvaluationStudentRemark.getEvaluationPlanId(), null);
						if (!remarkListByPlan.isEmpty()) {
							// Only the value of each name/value pair is kept, lower-cased, so
							// ["Good"] becomes ["good"] and an input of "GOOD" matches.
							remarksListOther = remarkListByPlan.stream().map(NameValueModel::getValue)
									.map(String::toLowerCase).collect(Collectors.toList());
						}

					}
					if (Boolean.FALSE.equals(whetherManualRemark)) {

						if (remarksListOther != null && remarksListOther.contains(examRemarksFS.toLowerCase())) {
							wsEvaluationStudentRemark.setRemark(examRemarksFS);
						} else {
							throwBindException(WRONG_REMARK_MESSAGE, examRemarksFS);
						}
					}

	        		// Stores the remark as typed, keeping its original case even though matching
	        		// ignored case.
	        		wsEvaluationStudentRemark.setRemark(examRemarksFS);
	        		
	             }
	            
                String genricRemarksFS = fieldSet.readString(PLRT_GENRIC_REMARKS_HEADER_POSITION);
                if (genricRemarksFS != null && !"".equals(genricRemarksFS.trim())) {
            		wsEvaluationStudentRemark.setGenericRemark(genricRemarksFS);

                }
				
				
			}else if (TN_STUDENT_LEVEL_REMARK_TEMPLATE.equals(templateNameFS)) {
				// The student-level branch neither reads the header map nor the zip, and it never
				// checks exam remarks against a list.
				String idFS = fieldSet.readString(SLRT_ID_HEADER_POSITION);
				if (idFS == null || "".equals(idFS.trim())) {
				} else	 {
					try {
						wsEvaluationStudentRemark.setId(Long.parseLong(idFS));
					}catch (Exception exception) {
						throwBindException(INVALID_ID_ERROR_MSG,idFS);
					}
				}		
				String admissionDBIdFS = fieldSet.readString(SLRT_ADMISSION_DB_ID_HEADER_POSITION);
				if (admissionDBIdFS == null || "".equals(admissionDBIdFS.trim()))
					throwBindException(EMPTY_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setAdmissionId(Long.parseLong(admissionDBIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_ADMISSION_DB_ID_ERROR_MSG, admissionDBIdFS);
					}
				}
				
	            
	            // A batch id is required and must parse as a long; only this template sets it.
	            String batchIdFS = fieldSet.readString(SLRT_BATCH_ID_HEADER_POSITION);
				if (batchIdFS == null || "".equals(batchIdFS.trim()))
					throwBindException(EMPTY_BATCH_ID_ERROR_MSG, batchIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setBatchId(Long.parseLong(batchIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_BATCH_ID_ERROR_MSG, batchIdFS);
					}
				}
				
	            
	            // The level name must equal the code name of one of the levels returned by
	            // EvaluationLevelEnum.findAllEvalLevel, compared case-sensitively; the first match
	            // is stored as the enum.
	            String levelNameFS = fieldSet.readString(SLRT_LEVEL_NAME_HEADER_POSITION);
            	if (levelNameFS == null || "".equals(levelNameFS.trim())) {
            		throwBindException(EMPTY_LEVEL_NAME_ERROR_MSG,levelNameFS);
            	} else	 {
            		boolean isAvailable = false; 
            		// The loop stops at the first matching code name, and isAvailable stays false
            		// if none matches.
            		for (EvaluationLevelEnum evaluationLevelEnum : EvaluationLevelEnum.findAllEvalLevel()) {
						if (evaluationLevelEnum.getCodeName().equals(levelNameFS)) {
		            		wsEvaluationStudentRemark.setLevelName(evaluationLevelEnum);
		            		isAvailable = true;
		            		break;
						}
					}
            		if (!isAvailable) {
						throwBindException(INVALID_LEVEL_NAME_ERROR_MSG, levelNameFS);
					}
           	}
				
            	
	            // The level value is stored as text, not parsed, and is required for every level
	            // except EVALUATION_PLAN.
	            String levelValueFS = fieldSet.readString(SLRT_LEVEL_VALUE_HEADER_POSITION);
	            // This skip compares ignoring case, unlike the exact enum match above, so the
	            // value column may be blank for an evaluation-plan level.
	            if(!"EVALUATION_PLAN".equalsIgnoreCase(levelNameFS)) {
					if (levelValueFS == null || "".equals(levelValueFS.trim())) {
						throwBindException(EMPTY_LEVEL_VALUE_ERROR_MSG, levelValueFS);
					} else {
						try {
							wsEvaluationStudentRemark.setLevelValue(levelValueFS);
						} catch (Exception exception) {
	            			throwBindException(INVALID_LEVEL_VALUE_ERROR_MSG,levelValueFS);
	            		}
	            	}	
	            }
				
            	
            	
				String periodIdFS = fieldSet.readString(SLRT_PERIOD_ID_HEADER_POSITION);
				if (periodIdFS == null || "".equals(periodIdFS.trim()))
					throwBindException(EMPTY_PERIOD_ID_ERROR_MSG, periodIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setPeriodId(Long.parseLong(periodIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_PERIOD_ID_ERROR_MSG, periodIdFS);
					}
				}
				
				String sectionIdFS = fieldSet.readString(SLRT_SECTION_ID_HEADER_POSITION);
				if (sectionIdFS == null || "".equals(sectionIdFS.trim()))
					throwBindException(EMPTY_SECTION_ID_ERROR_MSG, sectionIdFS);
				else {
					try {
						wsEvaluationStudentRemark.setSectionId(Long.parseLong(sectionIdFS));
					} catch (Exception e) {
						throwBindException(INVALID_SECTION_ID_ERROR_MSG, sectionIdFS);
					}
				}
				
	            // The raw user type code is stored first and then resolved to an id.
	            String userTypeFS = fieldSet.readString(SLRT_USER_TYPE_HEADER_POSITION);
            	if (userTypeFS == null || "".equals(userTypeFS.trim())) {
            		throwBindException(EMPTY_USER_TYPE_ERROR_MSG,userTypeFS);
            	} else	 {
            		wsEvaluationStudentRemark.setUserType(userTypeFS);
            	}
                // The lookup runs with whatever text was read; only a non-null id greater than
                // zero is accepted, and anything else is reported as an unknown user type.
                Long userTypeId = classTeacherStudentRemarkService.findAllRemarkUserTypeByCode(userTypeFS);
				if (userTypeId != null && userTypeId > 0) {
					wsEvaluationStudentRemark.setRemarkUserTypeId(userTypeId);
				} else {
					throwBindException(USER_TYPE_DOES_NOT_EXISTS_ERROR_MSG,userTypeFS);
				}
				
            	
				// These identity columns are only presence-checked, as in the other two layouts.
				String admissionIdFS = fieldSet.readString(SLRT_ADMISSION_ID_HEADER_POSITION);
				if (admissionIdFS == null || "".equals(admissionIdFS.trim()))
					throwBindException(EMPTY_ADMISSION_ID_ERROR_MSG, admissionIdFS);
				
				String studentIdFS = fieldSet.readString(SLRT_STUDENT_ID_HEADER_POSITION);
				if (studentIdFS == null || "".equals(studentIdFS.trim()))
					throwBindException(EMPTY_STUDENT_ID_ERROR_MSG, studentIdFS);
				
				String studentNameFS = fieldSet.readString(SLRT_STUDENT_NAME_HEADER_POSITION);
                if (studentNameFS == null || "".equals(studentNameFS.trim())) {
                    throwBindException(EMPTY_STUDENT_NAME_ERROR_MSG,studentNameFS);
                }
       
                String sectionFS = fieldSet.readString(SLRT_SECTION_HEADER_POSITION);
                if (sectionFS == null || "".equals(sectionFS.trim())) {
                    throwBindException(EMPTY_SECTION_ERROR_MSG,sectionFS);
                }
                
	            // Student-level exam remarks are stored as typed, with no manual-plan check.
	            String examRemarksFS = fieldSet.readString(SLRT_EXAM_REMARKS_HEADER_POSITION);
	            if (examRemarksFS != null && !"".equals(examRemarksFS.trim())) {
            		wsEvaluationStudentRemark.setRemark(examRemarksFS);
	             }
	            
                String genricRemarksFS = fieldSet.readString(SLRT_GENRIC_REMARKS_HEADER_POSITION);
                if (genricRemarksFS != null && !"".equals(genricRemarksFS.trim())) {
            		wsEvaluationStudentRemark.setGenericRemark(genricRemarksFS);

                }
				
				
			}  else {
				// Any template name other than the three exact constants lands here and is
				// reported with an empty value.
				throwBindException(WRONG_TEMPLATE_UPLOADED_ERROR_MSG,"");
			}
		}	
		
       
		return wsEvaluationStudentRemark;
	}
	/**
	 * Resolves both paths to absolute, normalized form before comparing, so ".." segments cannot
	 * move outside the folder unnoticed. Path.startsWith compares whole name elements, so
	 * "/a/docs" is not treated as a prefix of "/a/docsX". A malformed path string makes Paths.get
	 * throw InvalidPathException, and that returns false.
	 */
	private boolean isInsideFolder(String folder, File file) {
		try {
			Path base = Paths.get(folder).toAbsolutePath().normalize();
			return file.toPath().toAbsolutePath().normalize().startsWith(base);
		} catch (InvalidPathException exception) {
			return false;
		}
	}

	/**
	 * Only png, jpeg and jpg are accepted, ignoring case; "JPG" passes and "gif" does not. Used
	 * both for row evidence names and for zip entries.
	 */
	private boolean isValidExtension(String extension) {
		if ("png".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension)
				|| "jpg".equalsIgnoreCase(extension)) {
			return true;
		}
		return false;
	}
	
	
	 /**
	  * Extracts image entries from the zip into destDirectory, flattening any folder structure,
	  * and recompresses each extracted image. Entries with a dot but a non-image extension are
	  * skipped without a message, and entries with no dot that are not directories are reported.
	  * Any exception inside the loop, including the one from throwBindException, comes out as
	  * AcademiaApplicationException.
	  */
	 public void unzip(String zipFilePath, String destDirectory) throws IOException {
	        String zipFolderName = "";
	        File destDir = null;
	        try {
	            destDir =  new File(destDirectory);
	        }catch (Exception exception) {
	            throw  new AcademiaApplicationException();
	        }
	        // Creates only the last folder level with mkdir; the parent folders must already
	        // exist.
	        if (!fileHandler.isFileExists(destDir)) {
	            destDir.mkdir();
	        }
	        // The stream is closed by try-with-resources even when extraction stops on an error.
	        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {


	            ZipEntry entry = zipIn.getNextEntry();
	            boolean isNotGetFolderName = true;

	            while (entry != null) {
	                // The working name starts as the full entry name and is reduced to the file
	                // name for nested files.
	                zipFolderName = entry.getName();
	                String entryObj = entry.toString();
	                // For example, "photos/a.jpg" becomes "a.jpg" and is written directly under
	                // destDirectory. "photos/" has no dot, so it keeps its name and falls through
	                // as a directory without any action.
	                if(entryObj.contains("/") && entryObj.contains(".")) {
	                	zipFolderName = entryObj.substring(entryObj.lastIndexOf("/") + 1);
	                }
	                
	                int lastIndex = zipFolderName.lastIndexOf('.');
	                // The extension test uses the text after the last dot; "notes.txt" fails the
	                // image check and is skipped.
	                if (lastIndex >= 0) {
	    				String ext = zipFolderName.substring(lastIndex + 1);
	    				boolean isValidExtension = isValidExtension(ext);
	    				if (isValidExtension) {
	    					// Built from the flattened name, so two entries with the same file
	    					// name in different folders overwrite each other at the same path.
	    					String filePath = destDirectory + File.separator + zipFolderName;
	                        if (isNotGetFolderName && entry.isDirectory()) {
	                            zipFolderName = entry.getName();
	                            isNotGetFolderName = false;
	                        } else {
	                            isNotGetFolderName = false;
	                        }
	                        // File entries are copied out of the stream, and directory entries
	                        // only get a folder created. The recompression step then runs on the
	                        // same path.
	                        if (!entry.isDirectory()) {
	                            extractFile(zipIn, filePath);
	                        } else {
	                            File dir = new File(filePath);
	                            dir.mkdir();
	                        }
	                        //IMAGE COMPERSSION LOGIC FOR BULK UPLOAD
	                        compressImage(filePath);
	                    }
	    			
	                }else if (!entry.isDirectory()) {
	                	// Reached only for file entries without any dot in their name.
	                	throwBindException("wrong extension file...",zipFolderName);
					}
	                
	                // closeEntry moves the stream past the rest of the current entry before the
	                // next one is read.
	                zipIn.closeEntry();
	                entry = zipIn.getNextEntry();
	            }

	        } catch (Exception exception) {
	            throw  new AcademiaApplicationException();
	        }
	    }
	 	
	    /**
	     * Copies the current zip entry into filePath, replacing any existing file.
	     * ZipInputStream.read returns -1 at the end of the current entry, so only that entry's
	     * bytes are written.
	     */
	    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
	        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
	            byte[] bytesIn = new byte[BUFFER_SIZE];
	            int read = 0;
	            // Writes only the count actually read each time, so the last partial 4096-byte
	            // chunk is not padded.
	            while ((read = zipIn.read(bytesIn)) != -1) {
	                bos.write(bytesIn, 0, read);
	            }
	        }
	    }
	    
	    private static final int BUFFER_SIZE = 4096;
	    
	    /**
	     * Rewrites the image at path as JPEG when the file is larger than 2097152 bytes, and
	     * leaves smaller files untouched. Read errors are printed and swallowed, so a bad image
	     * does not stop extraction.
	     */
	    private void compressImage(String path)  throws IOException {
	    	File originalFile = new File(path);
	        int maxSize = 2097152;
	    	try {
	            // The image is decoded before the size test, so every extracted file is read even
	            // if it is not rewritten.
	            BufferedImage image = ImageIO.read(originalFile);
	            long fileSize = originalFile.length();
	            //if size more than 2MB or 2097152 bytes, then rewrite the file as jpg using Image I/O API
	            if (fileSize > maxSize) {
	                // Quality scales with how far the file exceeds the limit; for example, a
	                // 4194304-byte file gets 2097152 / 4194304 = 0.5, and a 6291456-byte file gets
	                // about 0.33.
	                float quality = (float) maxSize / fileSize;
	                // Redraws onto an RGB canvas with a white background because JPEG has no alpha
	                // channel, so transparent areas of a PNG become white.
	                BufferedImage rgbImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
	                Graphics2D graphics = rgbImage.createGraphics();
	                graphics.drawImage(image, 0, 0, Color.WHITE, null);
	                graphics.dispose();
	                // Takes the first available JPEG writer; the file keeps its original name, so
	                // a large .png ends up holding JPEG data.
	                ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
	                ImageWriteParam param = writer.getDefaultWriteParam();
	                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
	                param.setCompressionQuality(quality);
	                // Opening the FileOutputStream truncates the original file before the new JPEG
	                // is written over it; the writer is disposed in finally even if writing fails.
	                try (FileOutputStream fos = new FileOutputStream(path);
	                		ImageOutputStream ios = ImageIO.createImageOutputStream(fos)) {
	                    writer.setOutput(ios);
	                    writer.write(null, new IIOImage(rgbImage, null, null), param);
	                } finally {
	                    writer.dispose();
	                }
	            }
	        } catch (IOException e) {
	            // The exception is only printed, so the caller continues with the next zip entry.
	            e.printStackTrace();
	        }	    
	    }
}
