/*
 * Turns one delimited row of a sponsorship import into a WSSponsorshipHeader holding exactly one
 * awardee item with exactly one installment. mapFieldSet first reads the academy location column
 * to pick school or non-school column labels, which it uses to word the error messages. It then
 * checks the student, the program with its batch and seat type, the sponsor, award date, bill
 * date, sponsored share, amount type and the fee plan chain, in that order. Each lookup goes
 * through an injected service, and each failed check is passed to throwBindException with a
 * message and the offending value. getAllFeeHeads supplies the fee head candidates that the fee
 * head column is matched against.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.wsentity.WSBillFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardeeItem;
import in.oblaro.academia.common.wsentity.WSSponsorshipHeader;
import in.oblaro.academia.common.wsentity.WSSponsorshipInstallment;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.SponsorshipAwardeeService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/*implementation of spring batch FieldSetMapper interface for sponsorship import*/
public class WSSponsorHeaderMapper extends CommonLoaderMapper implements FieldSetMapper<WSSponsorshipHeader>{
	
	/**
	 * Fragments appended after a loader column label to build the error texts in mapFieldSet; for
	 * example DOES_NOT_EXIST follows the batch label to form BATCH_NOT_EXIST_ERROR.
	 */
	private static final String INVALID = "Invalid";
	private static final String DOES_NOT_EXIST = "doesn't exist in the system.";
	private static final String CODE_CANT_EMPTY = "or code can't be empty or null";
    
	/**
	 * Used only by getAllFeeHeads, to copy each FeeStageHeadConfiguration into a WSNameValue
	 * before its id and value are overwritten.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * The services below are injected by Spring, and each is called from mapFieldSet or
	 * getAllFeeHeads to resolve a column value to a stored record.
	 */
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	AcademyLocationService academyLocationService;
	
	@Autowired
	LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private SeatTypeService seatTypeService;
	
	@Autowired
	private SponsorService sponsorService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	SponsorshipAwardeeService sponsorshipAwardeeService;
	
	@Autowired
	private FeeHeadService feeHeadService;
	
	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;
	
	
	 /**
	  * Zero-based column indexes passed to FieldSet.readString; the sponsorship file's columns
	  * must follow this order, with the academy location in the last column, index 13.
	  */
	 private static final int BULK_STUDENT_ID_NAME_POSITION = 0;
	 
	 private static final int BULK_PROGRAM_POSITION = 1;
	 
	 private static final int BULK_BATCH_POSITION = 2;
	 
	 private static final int BULK_SEAT_TYPE_POSITION = 3;
	 
	 private static final int BULK_SPONSOR_NAME_POSITION = 4;
	 
	 private static final int BULK_AWARD_DATE_POSITION = 5;
	 
	 private static final int BULK_FEE_PLAN_POSITION = 6;
	 
	 private static final int BULK_FEE_PLAN_RULE_POSITION = 7;
	 
	 private static final int BULK_FEE_HEAD_POSITION = 8;
	 
	 private static final int BULK_BILL_DATE_POSITION = 9;
	 
	 private static final int BULK_AMOUNT_POSITION = 10;
	 
	 private static final int BULK_AMOUNT_TYPE_POSITION = 11;
	 
	 private static final int BULK_PERCENTAGE_AMOUNT_SPONSORED_POSITION = 12;
	 
	 private static final int BULK_ACADEMY_LOCATION_ID_POSITION = 13;
	 
     /**
      * Written from the row's location column on every mapFieldSet call and read only inside that
      * call; being an instance field, it keeps the latest row's value between calls.
      */
     private String academyLocationFromFS = null;
     /**
      * Loader code passed to loaderHeaderService to fetch the column labels of the sponsorship
      * import.
      */
     private static final String IMPORT_UTILITY_MASTER_CODE = "sponsorship";

	/**
	 * Maps one row; the fee plan, rule, stage and fee head are resolved as a chain, each step
	 * running only when the previous lookup returned a record.
	 */
	@Override
	public WSSponsorshipHeader mapFieldSet(FieldSet fieldSet) throws BindException 
	{
		WSSponsorshipHeader wsSponsorshipHeader = new WSSponsorshipHeader();
		
		// One awardee item and one installment per row; both are filled as the checks run and are
		// wrapped into sets at the end.
		Set<WSSponsorshipAwardeeItem>  wsSponsorshipAwardeeItem = new HashSet<WSSponsorshipAwardeeItem>();
		WSSponsorshipAwardeeItem sponsorshipAwardeeItem= new WSSponsorshipAwardeeItem();
		
		
		Set<WSSponsorshipInstallment> sponsorshipInstallments = new HashSet<WSSponsorshipInstallment>();
		WSSponsorshipInstallment sponsorshipInstallment = new WSSponsorshipInstallment();
		
		// The location column is read before the others because its terminology decides which
		// label set names the columns in the messages; Long.parseLong throws NumberFormatException
		// on a blank or non-numeric value, and nothing here catches it.
		academyLocationFromFS = fieldSet.readString(BULK_ACADEMY_LOCATION_ID_POSITION);
		Long academyLocationId  =Long.parseLong(academyLocationFromFS);
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// A terminology code name of School, in any letter case, selects the school labels; any
		// other name selects the non-school ones.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// Labels are keyed by fixed codes such as BULK_PROGRAM; a code missing from the map yields
		// null, which string concatenation then writes as the text null in the composed messages.
		Map<String ,String> loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		String  BULK_STUDENT_ID_NAME= loaderHeaderCodeMap.get("BULK_STUDENT_ID_NAME");
		String  BULK_AWARD_DATE=loaderHeaderCodeMap.get("BULK_AWARD_DATE");
		String  BULK_PROGRAM=loaderHeaderCodeMap.get("BULK_PROGRAM");
		String  BULK_BATCH=loaderHeaderCodeMap.get("BULK_BATCH");
		String  BULK_SEAT_TYPE=loaderHeaderCodeMap.get("BULK_SEAT_TYPE");
		String  BULK_FEE_PLAN=loaderHeaderCodeMap.get("BULK_FEE_PLAN");
		String BULK_FEE_PLAN_RULE=loaderHeaderCodeMap.get("BULK_FEE_PLAN_RULE");
		String BULK_FEE_HEAD=loaderHeaderCodeMap.get("BULK_FEE_HEAD");
		String BULK_AMOUNT=loaderHeaderCodeMap.get("BULK_AMOUNT");
		String BULK_BILL_DATE=loaderHeaderCodeMap.get("BULK_BILL_DATE");
		
		// Messages are composed per row because the labels depend on that row's location.
		String STUDENT_VALID_ERROR = BULK_STUDENT_ID_NAME + " "+ DOES_NOT_EXIST;
		String STUDENT_NAME_OR_CODE_ERROR = BULK_STUDENT_ID_NAME + " " + CODE_CANT_EMPTY;
		 String AWARD_DATE_ERROR_MSG = BULK_AWARD_DATE + " ,the entered date is not correct, it should be less or the current date.";
		 String INVALID_AMOUNT_FIELD_NUMBER = INVALID + " " + BULK_AMOUNT + ",it should be between 0 to 9999999999";
		 String INVALID_AMOUNT_FIELD = INVALID + " " + BULK_AMOUNT + ",it can be eihter numeric or double value";
		 String FEE_HEAD_VALID_ERROR = BULK_FEE_HEAD + " is not valid";
		 String FEE_PLAN_RULE_VALIDATE_ERROR  = "FeePlanRule is not valid";
		 String FEE_PLAN_ERROR = BULK_FEE_PLAN + " can't be null or Empty.";
		 String INVALID_BULK_PERCENTAGE_AMOUNT_SPONSORED_NUMBER = "you have entered wrong data in the Percent/Amount Sponsored";
		 String SEAT_TYPE_NOT_EXIST_ERROR = BULK_SEAT_TYPE + " "+ DOES_NOT_EXIST;
		 String SEAT_TYPE_CANT_BE_EMPTY_ERROR = BULK_SEAT_TYPE + " " + CODE_CANT_EMPTY;
		 String BATCH_NOT_EXIST_ERROR = BULK_BATCH + " "+ DOES_NOT_EXIST;
		 String BACTCH_CANT_BE_EMPTY_ERROR = BULK_BATCH + " " + CODE_CANT_EMPTY;
		 String PROGRAM_NOT_EXIST_ERROR = BULK_PROGRAM + " "+ DOES_NOT_EXIST;
		 String PROGRAM_CANT_BE_EMPTY_ERROR = BULK_PROGRAM + " " + CODE_CANT_EMPTY;
		 String AMOUNT_ENTERDED_ISNOT_CORRECT = "the amount you entered is not correct";
		 String AMOUNT_SHOULD_NOT_BE_ZERO = "the amount should not be 0";
		 String YOU_HAVE_MADE_A_WRONG_CHANGE = "you have made the wrong changed";
		 String BILL_DATE_ERROR_MSG  = BULK_BILL_DATE + " ,the entered date is not correct.";
		 
		  // Collects the fee plan, rule stage, fee head configuration and fee amount that are
		  // resolved further down.
		  WSBillFeePlanRuleStage wsBillFeePlanRuleStage = new WSBillFeePlanRuleStage();
		  
		   String stuedntIdNameFromFS  = fieldSet.readString(BULK_STUDENT_ID_NAME_POSITION);
		   String programFromFS  = fieldSet.readString(BULK_PROGRAM_POSITION);
		   String batchFromFS  = fieldSet.readString(BULK_BATCH_POSITION);
		   String seatTypeFromFS  = fieldSet.readString(BULK_SEAT_TYPE_POSITION);
		   String sponsorNameFromFS  = fieldSet.readString(BULK_SPONSOR_NAME_POSITION);
		   String awardDateFromFS  = fieldSet.readString(BULK_AWARD_DATE_POSITION);
		   String feePlanFromFS  = fieldSet.readString(BULK_FEE_PLAN_POSITION);
		   String feePlanRuleFromFS  = fieldSet.readString(BULK_FEE_PLAN_RULE_POSITION);
		   String feeHeadFromFS  = fieldSet.readString(BULK_FEE_HEAD_POSITION);
		   String billDateFromFS  = fieldSet.readString(BULK_BILL_DATE_POSITION);
		   String amountFromFS  = fieldSet.readString(BULK_AMOUNT_POSITION);
		   String amountTypeFromFS  = fieldSet.readString(BULK_AMOUNT_TYPE_POSITION);
		   String percentageAmountFromFS  =fieldSet.readString(BULK_PERCENTAGE_AMOUNT_SPONSORED_POSITION);
		   
		
		    
		    //Student Name Or Code Validation
		    if(stuedntIdNameFromFS != null && !"".equals(stuedntIdNameFromFS.trim())) {
		    	// The column holds the student code followed by a slash and more text;
		    	// substringBeforeLast keeps what precedes the last slash, so A/B/C gives A/B, and
		    	// a value with no slash is used whole.
		    	String studentCode = StringUtils.substringBeforeLast(stuedntIdNameFromFS, "/"); 
		    	Student student = studentService.findByStudentCode(studentCode);
		    // TODO:if student has sponsored any fee Plan Rule with this awardee ID Or not
		    	if (student != null) {
		    		sponsorshipAwardeeService.findByStudentId(student.getId());
		    		// The admission is looked up by student id with a null second argument; the
		    		// student id, the admission id and the Student entity are all kept for later
		    		// stages.
		    		sponsorshipAwardeeItem.setAdmissionId(admissionService.findAdmissionIdByStudentId(student.getId(), null));
					sponsorshipAwardeeItem.setStudentId(student.getId());
					wsSponsorshipHeader.setStudent(student);
				
				}
		    	else
		    		throwBindException(STUDENT_VALID_ERROR,stuedntIdNameFromFS);  
		    		
		    }
		    else
		    	throwBindException(STUDENT_NAME_OR_CODE_ERROR,stuedntIdNameFromFS);
		    
		
		  //Program Name OR Code Validation
		     if (programFromFS != null && !"".equalsIgnoreCase(programFromFS.trim())) {
		    	 // The program is searched within the row's academy location; the batch and seat
		    	 // type are checked only after the program is found, and the batch only within
		    	 // that program.
		    	 Program program = programService.findProgramByProgramName(academyLocationId,programFromFS);
	              if (program != null) {
	            	  WSNameValue programNameValue = new WSNameValue();
	            	  programNameValue.setId(program.getId());
	            	  // Of program, batch and seat type, only the program id is stored on the
	            	  // awardee item.
	            	  sponsorshipAwardeeItem.setProgramId(program.getId());
	            	  if (batchFromFS != null && !"".equalsIgnoreCase(batchFromFS.trim())) {
	      
	            		  WSNameValue batchNameValue = new WSNameValue();
	            		  // When several batches share the name, only the first one returned is
	            		  // taken.
	            		  List <Batch> batches = batchService.findBatchByProgramIdAndName(program.getId(), batchFromFS, null, null);
	            		  if(batches != null && !batches.isEmpty() && batches.get(0) != null ) {
	            		  batchNameValue.setId(batches.get(0).getId());
	            	      
	            		  if (seatTypeFromFS != null && !"".equalsIgnoreCase(seatTypeFromFS.trim())) {
	            			  WSNameValue seatNameValue = new WSNameValue();
	            			  SeatType seatType = seatTypeService.findSeatTypeByName(seatTypeFromFS);
	            			  if(seatType != null) {
	            			  seatNameValue.setId(seatType.getId());
	            			  
	            			  } 
	            			  else
	            				  throwBindException(SEAT_TYPE_NOT_EXIST_ERROR,seatTypeFromFS);	 
	            		  }
	            		  else 
	            			  throwBindException(SEAT_TYPE_CANT_BE_EMPTY_ERROR,seatTypeFromFS);  
	            	  }
	            		  else 
	            			  throwBindException(BATCH_NOT_EXIST_ERROR,batchFromFS); 
	            	   }
	            	  else  
	            		  throwBindException(BACTCH_CANT_BE_EMPTY_ERROR , batchFromFS);   
	             }
	              else  
	            	  throwBindException(PROGRAM_NOT_EXIST_ERROR,programFromFS);       
		   }
		     else 
		    	 throwBindException(PROGRAM_CANT_BE_EMPTY_ERROR,programFromFS);
		  
		     
		     
		   //Validation of Sponsor with Sponsor Name-/Code
		     if(  sponsorNameFromFS != null && !"".equalsIgnoreCase(sponsorNameFromFS.trim()) ) {
		    	 // A blank column is rejected; otherwise the id of the sponsor found by
		    	 // findSponsorByCodeAndNameSearch becomes the awardee item's sponsor.
		    	 Sponsor sponsor =sponsorService.findSponsorByCodeAndNameSearch(sponsorNameFromFS);
		    	 if(sponsor != null) {
		    		 WSNameValue sponsorNameValue = new WSNameValue();
		    		 sponsorNameValue.setId(sponsor.getId());
		    		 sponsorshipAwardeeItem.setSponsorId(sponsor.getId());
		    	 }
		    	 else
		    		 throwBindException("Sponsor " + DOES_NOT_EXIST, sponsorNameFromFS);
		    	
		    }
		     else
		    	 throwBindException("Sponsor " + CODE_CANT_EMPTY, sponsorNameFromFS);
		     
		     //AwardDate validation
		     if(awardDateFromFS != null && !"".equals(awardDateFromFS.trim())) {
		  		   // Dates are parsed by the shared import utility, and a null result means the
		  		   // text could not be read. The comparison is against today's date without time,
		  		   // so a parsed date at or before the start of today passes and tomorrow fails.
		  		   Date convertedDateFromFs=commonCodeImportUtility.getConvertedDateFromFieldSet(awardDateFromFS );
		  		   Date  currentDate  = DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD();
		  		   if (convertedDateFromFs != null) {
		  		         if(convertedDateFromFs.compareTo(currentDate) <= 0 ) 
		  		    	 sponsorshipAwardeeItem.setAwardedDate(convertedDateFromFs);
		  		         else
		  		           throwBindException(AWARD_DATE_ERROR_MSG,awardDateFromFS);
		  		   }
		  		   else throwBindException(AWARD_DATE_ERROR_MSG,awardDateFromFS);
		     }
		     else {
		    	 // A blank award date falls back to the current moment with its time, unlike the
		    	 // bill date default below, which drops the time.
		    	 sponsorshipAwardeeItem.setAwardedDate(new Date());
		        }
		     
		   //Bill Date Validation
		     
		     Date providedBillDate = DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD();
		  	  // The bill date defaults to today without time and is replaced only by a parsed
		  	  // value; it is used only to pick the fee plan submission schedule further down.
		  	  if(billDateFromFS != null && !"".equals(billDateFromFS.trim())) {
		  	   Date convertedBillDateFromFs=commonCodeImportUtility.getConvertedDateFromFieldSet(billDateFromFS );
			   if(convertedBillDateFromFs != null ) {
				  providedBillDate = convertedBillDateFromFs;
				   
			   }
			   else throwBindException(BILL_DATE_ERROR_MSG,billDateFromFS);
			  }
			     
		   
		   //Percentage validation
		    if(percentageAmountFromFS != null && !"".equalsIgnoreCase(percentageAmountFromFS.trim()) ) 
		    {
		    	// Runs only when the sponsored share column is filled; a blank share leaves the
		    	// total sponsored amount, the installment amount and the percentage unset. Any
		    	// NumberFormatException from parsing the amount or the share in this block is
		    	// turned into one generic message.
		    	try {
		    		if(amountTypeFromFS.equalsIgnoreCase("Percentage")) {
		    			// In percentage mode the share must lie in (0, 100]. An amount of 5000
		    			// with a share of 20 gives 5000*20/100 = 1000 for both the awardee total
		    			// and the installment, and 20 as the installment percentage.
		    			if( Double.parseDouble(percentageAmountFromFS) >0 && Double.parseDouble(percentageAmountFromFS) <= 100) {
		    				// The amount column is parsed here, before its own check under the fee
		    				// head, so a non-numeric amount is first reported through the catch
		    				// below.
		    				sponsorshipAwardeeItem.setTotalSponsoredAmount(Float.parseFloat(amountFromFS) *Float.parseFloat(percentageAmountFromFS)/100);
		    				sponsorshipInstallment.setAmountSponsored((Float.parseFloat(amountFromFS)*Float.parseFloat(percentageAmountFromFS))/100);
		    				sponsorshipInstallment.setSponsorshipPercentage(Float.parseFloat(percentageAmountFromFS));
		    			}    				    			
		    			else if(Double.parseDouble(percentageAmountFromFS) > 100) 
		    				throwBindException(AMOUNT_ENTERDED_ISNOT_CORRECT,percentageAmountFromFS);
		    			else if(Double.parseDouble(percentageAmountFromFS)<= 0 )
		    				 throwBindException(AMOUNT_SHOULD_NOT_BE_ZERO,percentageAmountFromFS);
		    			else
		    				throwBindException(AMOUNT_SHOULD_NOT_BE_ZERO,percentageAmountFromFS);
		    		}
		    		else 
		    		{
		    			// Any amount type other than Percentage takes this fixed-value path; the
		    			// share is rejected when isValidAmount returns true, the same test later
		    			// applied to the amount column.
		    			if(commonCodeImportUtility.isValidAmount(percentageAmountFromFS))
		    		        throwBindException(INVALID_BULK_PERCENTAGE_AMOUNT_SPONSORED_NUMBER,amountTypeFromFS);	  
		    			else {
		    				 
		    				  // A fixed value may not exceed the amount. An amount of 5000 with a
		    				  // value of 1250 passes, giving 1250 as both total and installment
		    				  // and 1250/5000*100 = 25 as the percentage, while a value of 6000 is
		    				  // rejected.
		    				  if(Double.parseDouble(amountFromFS) >= Double.parseDouble(percentageAmountFromFS))
		    				  {
		    					  sponsorshipAwardeeItem.setTotalSponsoredAmount(Float.parseFloat(percentageAmountFromFS));
		    					  sponsorshipInstallment.setAmountSponsored(Float.parseFloat(percentageAmountFromFS));
		    					  sponsorshipInstallment.setSponsorshipPercentage((Float.parseFloat(percentageAmountFromFS)/Float.parseFloat(amountFromFS))*100);
		    				  }
		    					  else  
		    	    				throwBindException(AMOUNT_ENTERDED_ISNOT_CORRECT,percentageAmountFromFS);
		    			
		    			}
		    		}
		    	}
		    	catch (NumberFormatException e) {
		    		throwBindException(AMOUNT_ENTERDED_ISNOT_CORRECT,"either amount or percentage/Amount is not valid");
				}   	
		    	}
		    
		    //AmountType
		    if( amountTypeFromFS != null && !"".equalsIgnoreCase(amountTypeFromFS)) {
		    	// Only Fixed Amount, in any letter case, maps to FIXED_AMOUNT; any other non-empty
		    	// text is stored as PERCENTAGE, and a null or empty type leaves the installment's
		    	// type unset.
		    	if(amountTypeFromFS.equalsIgnoreCase("Fixed Amount"))
		    		sponsorshipInstallment.setAmountType(AmountType.FIXED_AMOUNT);
		    	else
		    		sponsorshipInstallment.setAmountType(AmountType.PERCENTAGE);
		    }
		    
		    // FeePlan Validation 
        if (feePlanFromFS != null && !"".equals(feePlanFromFS.trim())) {
			// Each lookup in this chain is keyed by the previous result, so a missing fee plan
			// skips every later fee check and its failure goes to invalid.
			FeePlan feePlan = feePlanService.findFeePlanByFeePlanIdAndNameSearch(feePlanFromFS);
			if (feePlan != null) {
				WSNameValue feePlanNameValue = new WSNameValue();
				feePlanNameValue.setId(feePlan.getId());
				wsBillFeePlanRuleStage.setFeePlan(feePlanNameValue);
				sponsorshipAwardeeItem.setFeePlanId(feePlan.getId());

				if (feePlanRuleFromFS != null && !"".equalsIgnoreCase(feePlanRuleFromFS.trim())) {
					// The rule is matched by its description within the plan found above.
					FeePlanRule feePlanRule = feePlanRuleService.findFeeRuleByDescAndFeePlanId(feePlanRuleFromFS,
							feePlan.getId());
					boolean isFeeHeadAlready = false;
					if (feePlanRule != null) {
						// A single stage is fetched per rule; its own id goes into the bill
						// structure, while the awardee item takes the id of the fee plan stage
						// that it points to.
						FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
								.findByFeePlanRuleId(feePlanRule.getId());
						WSNameValue feePlanRuleStageValue = new WSNameValue();
						feePlanRuleStageValue.setId(feePlanRuleStage.getId());
						wsBillFeePlanRuleStage.setFeePlanRuleStage(feePlanRuleStageValue);

						sponsorshipAwardeeItem.setFeePlanRule(feePlanRule);
						sponsorshipAwardeeItem.setFeePlanRuleStageId(feePlanRuleStage.getFeePlanStage().getId());
						if (feeHeadFromFS != null && !"".equalsIgnoreCase(feeHeadFromFS.trim())) {
							// The candidates are the head configurations of that stage, fetched
							// with false as the refundable flag; each carries the configuration id
							// as its id and the head name as its value.
							List<WSNameValue> wsFeheadValues = getAllFeeHeads(feePlanRuleStage.getId(), false);
							// The head id is taken by name alone, independent of the stage's list
							// used for the match below.
							sponsorshipAwardeeItem.setFeeHeadId(feeHeadService.findFeeHeadIdByFeeHeadName(feeHeadFromFS));
							// Matching uses the value field, that is the head name, so the
							// returned entry's id is the FeeStageHeadConfiguration id that is
							// stored on both the bill structure and the awardee item.
							WSNameValue nameValue = commonCodeImportUtility.findValueOrCodeOrId(wsFeheadValues,
									feeHeadFromFS,WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
							if (nameValue != null) {
								wsBillFeePlanRuleStage.setFeeStageHeadConfiguration(nameValue);
								sponsorshipAwardeeItem.setFeeStageHeadConfigurationId(nameValue.getId());
								// submission schedule of this fee head for the bill date
								List<FeePlanSubmissionScheduleModel> feePlanscheduleModels  = feePlanSubmissionScheduleService.findFeePlanSubmissionSchedulesByFeeStageHeadConfigIdBillDate(providedBillDate,nameValue.getId());
								// Only the first schedule returned for the bill date and head
								// configuration is used; when none is returned, the installment
								// keeps no schedule id.
								if(feePlanscheduleModels != null && !feePlanscheduleModels.isEmpty()) {
								sponsorshipInstallment.setFeePlanSubmissionScheduleId(feePlanscheduleModels.get(0).getId());
								}
								if (amountFromFS != null && !"".equals(amountFromFS.trim())) {
									try {
										// The amount is rejected when isValidAmount returns true;
										// otherwise it is stored as a Double for the bill and as a
										// Float for the awardee's fee head total.
										if (commonCodeImportUtility.isValidAmount(amountFromFS)) {
											throwBindException(INVALID_AMOUNT_FIELD_NUMBER, amountFromFS);
										} else {
											wsBillFeePlanRuleStage.setFeeAmount(Double.valueOf(amountFromFS));
											sponsorshipAwardeeItem.setTotalFeeHeadAmount(Float.valueOf(amountFromFS));
										}
									} catch (NumberFormatException nfe) {
										// A NumberFormatException from Double.valueOf or
										// Float.valueOf is reported with the numeric-or-decimal
										// message.
										throwBindException(INVALID_AMOUNT_FIELD,amountFromFS);
									}
								} else
									empty( BULK_AMOUNT);
							} else if (!isFeeHeadAlready)
								throwBindException(FEE_HEAD_VALID_ERROR, feeHeadFromFS);
						} else
							empty(BULK_FEE_HEAD);
					} else
						throwBindException(FEE_PLAN_RULE_VALIDATE_ERROR, feePlanRuleFromFS);
				} else
					empty(BULK_FEE_PLAN_RULE);

			} else
				invalid(BULK_FEE_PLAN, feePlanFromFS);
		} else
			throwBindException(FEE_PLAN_ERROR,feePlanFromFS);

		 	// The single installment and awardee item are wrapped into new sets, so every returned
		 	// header carries one item that holds one installment.
		 	sponsorshipInstallments.add(sponsorshipInstallment);
	     	sponsorshipAwardeeItem.setSponsorshipInstallments(sponsorshipInstallments);
	        wsSponsorshipAwardeeItem.add(sponsorshipAwardeeItem);
	        wsSponsorshipHeader.setSponsorshipAwardedItems(wsSponsorshipAwardeeItem);
		
		return wsSponsorshipHeader;
	}
	
	/**
	 * Turns the head configurations of one rule stage into name/value pairs so they can be matched
	 * by head name. Dozer copies each configuration first, then the value is set to the fee head
	 * name and the id to the configuration id, so those two fields never keep what Dozer mapped.
	 */
	private List<WSNameValue> getAllFeeHeads(Long feePlanRUleStageId, Boolean isRefundable) {
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService
				.findAllExistingFeeHeads(feePlanRUleStageId, isRefundable);
		List<WSNameValue> wsFeeHeads = new ArrayList<>();
		for (FeeStageHeadConfiguration configuration : feeStageHeadConfigurationList) {
			WSNameValue wsFeeHead = mapper.map(configuration, WSNameValue.class);
			wsFeeHead.setValue(configuration.getFeeHead().getFeeHeadName());
			wsFeeHead.setId(configuration.getId());
			wsFeeHeads.add(wsFeeHead);
		}
		return wsFeeHeads;
	}

}
