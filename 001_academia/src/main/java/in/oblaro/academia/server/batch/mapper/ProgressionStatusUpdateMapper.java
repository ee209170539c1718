/*
 * Turns one row of a progression status update file into a PromotionStatusModel for a Spring Batch
 * file reader, checking the row against the student's stored batch record. Each call first
 * resolves the logged-in academy location to load the loader headers, then reads fourteen trimmed
 * columns by position. It uses the admission code to fetch a ProgressionStatusModel and compares
 * each identity column against it. It then checks the calculated progression status against the
 * master list and the current promotion status against any existing Promotion for the record. Each
 * failed check goes to throwBindException as the column header plus a message suffix and the
 * offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.templategenerator.CommonLoaderTemplate;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgressionStatusModel;
import in.oblaro.academia.server.model.PromotionStatusModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.service.PromotionService;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Works as a FieldSetMapper, so the batch reader calls mapFieldSet once per data row; validation
 * helpers such as throwBindException come from CommonLoaderMapper.
 */
public class ProgressionStatusUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<PromotionStatusModel>  {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academylocationService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ProgressionStatusService progressionStatusService;
	
	@Autowired
	private PromotionService promotionService;

	   @Autowired
		private CommonCodeImportUtility commonCodeImportUtility;
	   
	   /**
	    * Replaced on every mapFieldSet call, so it always holds the header map for the location of
	    * the user who is logged in when the row is read.
	    */
	   private Map<String, LoaderHeader> loaderHeader = null;

	   private static final String IMPORT_UTILITY_MASTER_CODE = "progressionStatusUpdate";
	
	   /**
	    * Zero-based column positions in the incoming row; moving a column in the template means
	    * changing these indexes together with the matching header text below.
	    */
	   private static final int STUDENT_ID = 0;
	   private static final int STUDENT_FULL_NAME = 1;
	   private static final int SU_NUMBER = 2;
	   private static final int ADMISSION_CODE = 3;
	   private static final int ACADEMY_LOCATIONS = 4;
	   private static final int ACADEMIC_TERM = 5;
	   private static final int PROGRAM_GROUP = 6 ;
	   private static final int PROGRAM_CODE_NAME = 7;
	   private static final int BATCH_NAME = 8;
	   private static final int BATCH_YEAR = 9 ;
	   private static final int CURRENT_PERIOD = 10;
	   private static final int PERIOD_YEAR = 11;
	   private static final int CURRENT_PROMOTION_STATUS = 12;
	   private static final int CALCULATED_PROGRESSION_STATUS = 13;
	   
	   
	   /**
	    * Header texts used only to build error messages, joined with CANNOT_BE_EMPTY or
	    * IS_NOT_VALID, for example "Batch Year is not valid".
	    */
	   private static final String STUDENT_ID_HEADER = "Student ID";
	   private static final String STUDENT_FULL_NAME_HEADER = "Student Full Name";
	   private static final String SU_NUMBER_HEADER = "SU Number";
	   private static final String ADMISSION_CODE_HEADER = "Admission Code";
	   private static final String ACADEMY_LOCATIONS_HEADER = "Academy Location";
	   private static final String ACADEMIC_TERM_HEADER = "Academic Term";
	   private static final String PROGRAM_GROUP_HEADER = "Program Group";
	   private static final String PROGRAM_CODE_NAME_HEADER = "Program Code/Name";
	   private static final String BATCH_NAME_HEADER = "Batch Name";
	   private static final String BATCH_YEAR_HEADER = "Batch Year";
	   private static final String CURRENT_PERIOD_HEADER = "Current Period";
	   private static final String PERIOD_YEAR_HEADER = "Period Year";
	   private static final String CURRENT_PROMOTION_STATUS_HEADER = "Current Promotion Status";
	   private static final String CALCULATED_PROGRESSION_STATUS_HEADER = "Calculated Progression Status";
	   private static final String CANNOT_BE_EMPTY = " can't be empty or Null";
	   private static final String IS_NOT_VALID= " is not valid";
	   
	   private int rowNumber = 0;
	   
	@Override
	public PromotionStatusModel mapFieldSet(FieldSet fieldSet) throws BindException {
		// The lookup runs again for every row. A terminology code name equal to "School" in any
		// case selects the school header set, and any other value selects the non-school set.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		this.loaderHeader = this.loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
	 		
		String admissionCode = fieldSet.readString(ADMISSION_CODE).trim();
		String studentCode = fieldSet.readString(STUDENT_ID).trim();
		String studentName = fieldSet.readString(STUDENT_FULL_NAME).trim();
		String suNumber = fieldSet.readString(SU_NUMBER).trim();
		String academyLocations = fieldSet.readString(ACADEMY_LOCATIONS).trim();
		String academicTerm = fieldSet.readString(ACADEMIC_TERM).trim();
		String programGroup = fieldSet.readString(PROGRAM_GROUP).trim();
		String programCodeName = fieldSet.readString(PROGRAM_CODE_NAME).trim();
		String batchName = fieldSet.readString(BATCH_NAME).trim();
		String batchYear = fieldSet.readString(BATCH_YEAR).trim();
		String currentPeriod = fieldSet.readString(CURRENT_PERIOD).trim();
		String periodYear = fieldSet.readString(PERIOD_YEAR).trim();
		String currentPromotionStatus = fieldSet.readString(CURRENT_PROMOTION_STATUS).trim();
		String progressionStatusField = fieldSet.readString(CALCULATED_PROGRESSION_STATUS).trim();
		PromotionStatusModel promotionStatusModel = new PromotionStatusModel();
		if (admissionCode != null && !"".equals(admissionCode.trim())) {
	    	// Every later comparison is made against this one record, so the admission code is the
	    	// only key; the other columns only confirm that they agree with it.
	    	ProgressionStatusModel progressionStatusModel = programBatchStudentService.findByAdmissionCode(admissionCode);
	    	if(progressionStatusModel == null) {
	    		 throwBindException(ADMISSION_CODE_HEADER + IS_NOT_VALID, admissionCode);
	    	}else {
		    	   
						// Both the file name and the stored name have each character from
						// CommonLoaderTemplate.SPECIAL_CHARACTERS replaced with "_" before a
						// case-insensitive compare. Two names that differ only in which listed
						// character they use therefore still match.
						if (studentName != null && !"".equals(studentName.trim())) {
							String student = studentName;
							for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
								student = student.replace(specialCharacter, "_");
							}
							if (progressionStatusModel.getStudentName() != null) {
							String FixedStudentName = progressionStatusModel.getStudentName().trim();
							for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
								FixedStudentName = FixedStudentName.replace(specialCharacter, "_");
							}
							// Overwrites the name on the looked-up model with its normalized form,
							// so later reads of getStudentName on this object see the underscored
							// text.
							progressionStatusModel.setStudentName(FixedStudentName);
							}
							if ((progressionStatusModel.getStudentName() == null ) || (!student.equalsIgnoreCase(progressionStatusModel.getStudentName()))) {
								 throwBindException(STUDENT_FULL_NAME_HEADER + IS_NOT_VALID, studentName);
							}
						}else
							 throwBindException(STUDENT_FULL_NAME_HEADER + CANNOT_BE_EMPTY, studentName);


				

				    // SU Number is optional: a blank cell skips the check, unlike every other
				    // column. A non-blank value must match the stored number, ignoring case, and
				    // is rejected when nothing is stored.
				    if(suNumber  != null && !"".equals(suNumber.trim())){
					         if((progressionStatusModel.getSuNumber()== null ) || (!suNumber.equalsIgnoreCase(progressionStatusModel.getSuNumber().trim())))
									 throwBindException(SU_NUMBER_HEADER+IS_NOT_VALID, suNumber);
				}
				   

					// The required columns from here to Period Year share one rule: blank is
					// "can't be empty", and a non-blank value must equal the stored value trimmed,
					// ignoring case. A null stored value counts as not valid.
					if (studentCode != null && !"".equals(studentCode.trim())) {
						if ((progressionStatusModel.getStudentCode() == null ) || (!studentCode.equalsIgnoreCase(progressionStatusModel.getStudentCode().trim())))
							 throwBindException(STUDENT_ID_HEADER + IS_NOT_VALID, studentCode);
				}else
					 throwBindException(STUDENT_ID_HEADER + CANNOT_BE_EMPTY, studentCode);
				
				if (academyLocations != null && !"".equals(academyLocations.trim())) {
					if ((progressionStatusModel.getAcademyLocationName() == null ) || (!academyLocations.equalsIgnoreCase(progressionStatusModel.getAcademyLocationName().trim())))
						 throwBindException(ACADEMY_LOCATIONS_HEADER + IS_NOT_VALID, academyLocations);
			}else
				 throwBindException(ACADEMY_LOCATIONS_HEADER + CANNOT_BE_EMPTY, academyLocations);
			
			if (academicTerm != null && !"".equals(academicTerm.trim())) {
				if ((progressionStatusModel.getAcademicTerm() == null ) || (!academicTerm.equalsIgnoreCase(progressionStatusModel.getAcademicTerm().trim())))
					 throwBindException(ACADEMIC_TERM_HEADER + IS_NOT_VALID, academicTerm);
		}else
			 throwBindException(ACADEMIC_TERM_HEADER + CANNOT_BE_EMPTY, academicTerm);
	
			if (programGroup != null && !"".equals(programGroup.trim())) {
				if((progressionStatusModel.getProgramGroup()==null) || (!programGroup.equalsIgnoreCase(progressionStatusModel.getProgramGroup().trim())) )
					 throwBindException(PROGRAM_GROUP_HEADER + IS_NOT_VALID, programGroup);
	}else
		 throwBindException(PROGRAM_GROUP_HEADER + CANNOT_BE_EMPTY, programGroup);


			
			if(programCodeName!=null && !"".equalsIgnoreCase(programCodeName.trim())) {
			// a missing program code or name on the record, or a value without "/", ends in the catch and is reported as not valid
			try {
			// The cell is split on "/": "CS101/Computer Science" gives code "CS101" and name
			// "Computer Science". Any third part after another "/" is ignored.
			String programCode = fieldSet.readString(PROGRAM_CODE_NAME).trim().split("/")[0];
			String programName = fieldSet.readString(PROGRAM_CODE_NAME).trim().split("/")[1];
			// The code is compared ignoring case, but the name must match exactly. The file side
			// is not trimmed around the slash, so "CS101 / Computer Science" yields "CS101 " and
			// fails.
			if(!(programCode.equalsIgnoreCase(progressionStatusModel.getProgramCode().trim())) || !(progressionStatusModel.getProgramName().trim().equals(programName)) )
			 throwBindException(PROGRAM_CODE_NAME_HEADER+IS_NOT_VALID, programCodeName);
			}
			catch(Exception E) {
				throwBindException(PROGRAM_CODE_NAME_HEADER+IS_NOT_VALID, programCodeName);
			}
			}else {
				 throwBindException(PROGRAM_CODE_NAME_HEADER + CANNOT_BE_EMPTY, programCodeName);
			}

			if(batchName!=null && !"".equalsIgnoreCase(batchName.trim())) {
				if((progressionStatusModel.getBatchName()==null) || (!(batchName.equalsIgnoreCase(progressionStatusModel.getBatchName().trim()))))
					 throwBindException(BATCH_NAME_HEADER + IS_NOT_VALID, batchName);
	        	
			}else
				 throwBindException(BATCH_NAME_HEADER + CANNOT_BE_EMPTY, batchName);

			
			if(batchYear!=null && !"".equalsIgnoreCase(batchYear.trim())) {
				if((progressionStatusModel.getBatchYear()== null) || !(batchYear.equalsIgnoreCase(progressionStatusModel.getBatchYear().trim())) )
				 throwBindException(BATCH_YEAR_HEADER + IS_NOT_VALID, batchYear);
			}else
				 throwBindException(BATCH_YEAR_HEADER + CANNOT_BE_EMPTY, batchYear);

			if(currentPeriod!=null && !"".equalsIgnoreCase(currentPeriod.trim())) {
				if((progressionStatusModel.getCurrentPeriod()==null) || !(currentPeriod.equalsIgnoreCase(progressionStatusModel.getCurrentPeriod().trim())) )
				 throwBindException(CURRENT_PERIOD_HEADER+ IS_NOT_VALID, currentPeriod);
			}else
					throwBindException(CURRENT_PERIOD_HEADER + CANNOT_BE_EMPTY, currentPeriod);
			if(periodYear!=null && !"".equalsIgnoreCase(periodYear.trim()))
			{
			  if((progressionStatusModel.getPeriodYear()==null) || !(periodYear.equalsIgnoreCase(progressionStatusModel.getPeriodYear().trim())) )
				 throwBindException(PERIOD_YEAR_HEADER+IS_NOT_VALID, periodYear);
			}else
				 throwBindException(PERIOD_YEAR_HEADER+CANNOT_BE_EMPTY, periodYear);
			
			if((progressionStatusField != null && !"".equals(progressionStatusField.trim()))) 
			   {
					// The full master list is loaded for each row. Matching is exact and
					// case-sensitive on getValue, and a null or empty list leaves the Optional
					// empty, so the value is reported as not valid.
					List<ProgressionStatus> progressionStatuslist= progressionStatusService.findAllProgressionStatus();
					Optional<ProgressionStatus> progressionStatus = Optional.empty();
					if((progressionStatuslist != null) && (!progressionStatuslist.isEmpty())) {
						 progressionStatus = progressionStatuslist.stream().filter(p -> p.getValue().equals(progressionStatusField)).findFirst();
						// The list is attached to the output model only when it is non-empty, so
						// later steps can resolve the status without another lookup.
						promotionStatusModel.setProgressionStatusList(progressionStatuslist);
					}
					if (!progressionStatus.isPresent()) {
						 throwBindException(CALCULATED_PROGRESSION_STATUS_HEADER+ IS_NOT_VALID, progressionStatusField);
					}
						
			    }else
					 throwBindException(CALCULATED_PROGRESSION_STATUS_HEADER+CANNOT_BE_EMPTY, progressionStatusField);
			
				if(currentPromotionStatus!=null && !"".equals(currentPromotionStatus.trim()))
					{
					// The stored Promotion for this program batch student decides which current
					// status text is accepted.
					Promotion promotionEntity = promotionService.findRecordByPBSId(progressionStatusModel.getPbsId());

						// With a Promotion on record, "Pending" in any case is refused. For
						// example, if the record's progression status value is "Promoted", only
						// the exact text "Promoted" passes.
						if(promotionEntity !=null && currentPromotionStatus.equalsIgnoreCase("Pending")) {
							 throwBindException(CURRENT_PROMOTION_STATUS_HEADER+ IS_NOT_VALID, currentPromotionStatus);
						}else if(promotionEntity !=null 
								&& promotionEntity.getProgressionStatus()!= null
								&& promotionEntity.getProgressionStatus().getValue()!=null
								&& !promotionEntity.getProgressionStatus().getValue().equals(currentPromotionStatus)) {
							 throwBindException(CURRENT_PROMOTION_STATUS_HEADER+ IS_NOT_VALID, currentPromotionStatus);	
						}else if(promotionEntity !=null 
								&& promotionEntity.getProgressionStatus()== null
								&& !promotionEntity.getStatus().toString().equals(currentPromotionStatus)) {
							 throwBindException(CURRENT_PROMOTION_STATUS_HEADER+ IS_NOT_VALID, currentPromotionStatus);	
						}	
						else if(promotionEntity==null && !currentPromotionStatus.equalsIgnoreCase("Pending")) {
							 throwBindException(CURRENT_PROMOTION_STATUS_HEADER+ IS_NOT_VALID, currentPromotionStatus);
						}	
							if(promotionEntity !=  null)
							promotionStatusModel.setPromotion(promotionEntity);
							
						}else
							 throwBindException(CURRENT_PROMOTION_STATUS_HEADER+ CANNOT_BE_EMPTY, currentPromotionStatus);
						
			
			// The pbsId and pass/fail status are copied only when present, so a null in the stored
			// record leaves the model's own default in place.
			if(progressionStatusModel.getPbsId() != null) 
			promotionStatusModel.setPbsId(progressionStatusModel.getPbsId());	
			// Both status columns are stored as the trimmed file text rather than as looked-up
			// entities; the matching ProgressionStatus is not kept beyond the check above.
			promotionStatusModel.setPromotionStatus(currentPromotionStatus);
			promotionStatusModel.setCalculatedProgressionStatus(progressionStatusField);
			if(progressionStatusModel.getPassFailStatus() != null) 
			promotionStatusModel.setPassFailStatus(progressionStatusModel.getPassFailStatus());
		}
		}else
			 throwBindException(ADMISSION_CODE_HEADER + CANNOT_BE_EMPTY, admissionCode);
		// Returns the model built for this row; with a blank admission code, no lookup or field
		// checks take place before this point.
		return(promotionStatusModel);
	}

}
