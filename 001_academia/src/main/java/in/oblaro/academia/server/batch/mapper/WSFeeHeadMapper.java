/*
 * Turns one row of a fee-head bulk upload into a WSFeeStageHeadConfiguration for the fee plan rule
 * stage that the row names. Spring Batch calls mapFieldSet once per row. The method reads the 32
 * columns in a fixed order, resolves dropdown text against fee plan rules, fee heads, cost
 * centres, organization units and refund rules through the injected services and DAOs, and copies
 * the resolved ids and enum values onto the result. Most failed checks are reported through
 * throwBindException or emptyString with a message that names the column. The loader headers for
 * the logged-in academy location's terminology decide which optional columns are mandatory, and a
 * template mismatch is remembered in count for every later call.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RefundableNature;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfiguration;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.FeeHeadDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Maps one upload row at a time. throwBindException and emptyString come from CommonLoaderMapper,
 * and count and loaderHeader are per-instance state, so every row mapped by the same instance
 * shares them.
 */
public class WSFeeHeadMapper extends CommonLoaderMapper implements FieldSetMapper<WSFeeStageHeadConfiguration> {

	private static final Logger				LOGGER							= LogManager.getLogger();
	/**
	 * Services and DAOs that turn dropdown text from the row into stored ids; every lookup runs
	 * inside mapFieldSet for each row, with no caching in this class.
	 */
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
	@Autowired
	private FeeHeadDAO						feeHeadDAO;
	@Autowired
	private AcademiaHelper					academiaHelper;
	@Autowired
	private OrganizationUnitService			organizationUnitService;
	@Autowired
	private FeeHeadService					feeHeadService;
	@Autowired
	private FeePlanRuleService				feePlanRuleService;
	@Autowired
	private DroolRulesService				droolRulesService;
	@Autowired
	private AcademyLocationService			academylocationService;
	
	@Autowired
	private LoaderHeaderService  loaderHeaderService;
	@Autowired
	private CommonCodeImportUtility commoncodeImportUtility;

	/**
	 * Header settings keyed by column key such as BULK_REMARK, replaced at the start of every
	 * mapped row; getIsMandatory on an entry decides whether the refund rule, maximum late fee
	 * amount and remark columns may be blank.
	 */
	private Map<String, LoaderHeader>		loaderHeader					= null;

	/**
	 * Zero-based column positions in the upload row; they run from 0 to 31, which is why
	 * mapFieldSet requires exactly 32 values.
	 */
	private static final int				BULK_FEE_PLAN_TYPE				= 0;
	private static final int				BULK_FEE_PLAN_NAME				= 1;
	private static final int				BULK_FEE_PLAN_RULE				= 2;
	private static final int				BULK_FEE_HEAD					= 3;
	private static final int				BULK_LINKED_IAU					= 4;
	private static final int				BULK_COST_CENTER				= 5;
	private static final int				BULK_FEE_HEAD_GROUPING_REQUIRED	= 6;
	private static final int				BULK_FEE_HEAD_GROUP_NAME		= 7;
	private static final int				BULK_AMOUNT_OR_PERCENTAGE		= 8;
	private static final int				BULK_FEE_AMOUNT					= 9;
	private static final int				BULK_PARENT_FEE_HEAD			= 10;
	private static final int				BULK_PARENT_FEE_HEAD_AMOUNT		= 11;
	private static final int				BULK_PERCENTAGE					= 12;
	private static final int				BULK_FEE_PERIODICITY			= 13;
	private static final int				BULK_FEE_NO_OF_PAYMENT			= 14;
	private static final int				BULK_EFFECTIVE_ENROLLMENT_DATE	= 15;
	private static final int				BULK_ACCEPT_PDC					= 16;
	private static final int				BULK_REFUNDABLE					= 17;
	private static final int				BULK_REFUND_DROOL				= 18;
	private static final int				BULK_REFUNDABLE_NATURE			= 19;
	private static final int				BULK_DISCOUNT					= 20;
	private static final int				BULK_DISCOUNT_FEE_HEAD			= 21;
	private static final int				BULK_DISCOUNT_APPLICABILITY		= 22;
	private static final int				BULK_DISCOUNT_COST_CENTER		= 23;
	private static final int				BULK_LATE_FEE					= 24;
	private static final int				BULK_LATE_FEE_HEAD				= 25;
	private static final int				BULK_LATE_FEE_TYPE				= 26;
	private static final int				BULK_LATE_FEE_PERCENTAGE_AMOUNT_RULE		= 27;
	private static final int				BULK_LATE_FEE_PERIODICITY		= 28;
	private static final int				BULK_MAXIMUM_LATE_FEE_AMOUNT	= 29;
	private static final int				BULK_ALLOW_BILL_EDITING			= 30;
	private static final int				BULK_REMARK						= 31;
	/**
	 * Messages passed to throwBindException when a required column is blank; other checks build
	 * their message text inline.
	 */
	private static final String				FEE_PLAN_TYPE					= "Fee Plan Type cannot be empty";
	private static final String				FEE_PLAN_NAME					= "Fee Plan Name cannot be empty";
	private static final String				FEE_PLAN_RULE					= "Fee Plan Rule cannot be empty";
	private static final String				FEE_HEADS						= "Fee Heads cannot be empty";
	private static final String				AMOUNT_OR_PERCENTAGE			= "Amount or Percentage cannot be empty";
	private static final String				FEE_PERIODICITY					= "Fee Periodicity cannot be empty";
	private static final String				NO_OF_FEE_PAYMENT				= "No of Fee Payment cannot be empty";
	private static final String				ACCEPT_PDC						= "Accept PDC cannot be empty";
	private static final String				REFUNDABLE						= "Refundable cannot be empty";
	private static final String				DISCOUNT						= "Discount cannot be empty";
	private static final String				LATE_FEE						= "Late Fee cannot be empty";
	private static final String				ALLOW_BILL_EDITING				= "Allow Bill Editing cannot be empty";
	private static final String				ALLOW_BULK_REMARK				= "Mandatory Remark can't empty";
	/**
	 * Used for each Yes/No column. Those columns compare with equals, so only the exact spellings
	 * Yes and No pass, and yes or NO is reported.
	 */
	private static final String				INVALID_YES_NO_FIELD_MSG		= "value can either be Yes or No";
	private static final String 			IMPORT_UTILITY_MASTER_CODE		= "feeHead";
	private static final String				LOGGER_INFO						= "Fee Head Mapper";
	private static final String ISRECORDINVALID = "Record is Invalid.";

	/**
	 * Message reported when a row's column count does not match the template.
	 */
	String correctTemplate = "Select the correct Template Name while uploading";
	String MANDATORY_FIELDS = "cannot be empty ";
	String inavlidDateFormatMsg = "Format Invalid. Please enter in DD-MM-YYYY format";
	/**
	 * Set to 1 when a row has the wrong column count; nothing here resets it, so every later call
	 * on this instance returns null at once.
	 */
	private int count = 0;
	/**
	 * Ids given to the five fee plan types in order: Application 1, Program 2, Services 3, Courses
	 * 4, Exam 5.
	 */
	private Long ONE = 1l;
	private Long TWO = 2l;
	private Long THREE = 3l;
	private Long FOUR = 4l;
	private Long FIVE = 5l;
	/**
	 * Fee plan type names compared with column 0 ignoring case; the value written uses this
	 * spelling, so exam becomes Exam.
	 */
	private String APPLICATION  = "Application";
	private String PROGRAM  = "Program";
	private String SERVICES  = "Services";
	private String COURSES  = "Courses";
	private String EXAM  = "Exam";
	
	/**
	 * Handles one column group at a time in column order. Later groups rely on values set earlier,
	 * such as ruleStageId and the fee plan rule stage, so the groups cannot be reordered freely.
	 */
	@Override
	public WSFeeStageHeadConfiguration mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);
		// once a template mismatch has been reported, further records are skipped
		if (count != 0) {
			return null;
		}
		// The row must have exactly 32 values, one per column index. count is raised before
		// reporting, which makes later calls return null at the top of this method.
		if (!(fieldSet.getValues().length == 32 || fieldSet.getValues().length == 32)) {
			count = count + 1;
			throwBindException(correctTemplate, "");
		}
		
		// The logged-in user's academy location supplies both the terminology that picks the
		// header set and the location id used for the Linked IAU lookup.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// Only the terminology code School, ignoring case, selects the school header set; every
		// other terminology selects the other set.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// Reloaded for every row, replacing the map left by the previous call.
		loaderHeader = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		WSFeeStageHeadConfiguration wsFeeStageHeadConfiguration = new WSFeeStageHeadConfiguration();

		
		// A blank cell, or a name outside the five listed types, is reported; matching ignores
		// case.
		String feePlanType = fieldSet.readString(BULK_FEE_PLAN_TYPE);
		if (feePlanType == null || "".equals(feePlanType.trim())) {
			throwBindException(FEE_PLAN_TYPE, feePlanType);
		}else {
			WSNameValue type = new WSNameValue();
			if(APPLICATION.equalsIgnoreCase(feePlanType)) {
				type.setId(ONE);
				type.setValue(APPLICATION);
			}else if(PROGRAM.equalsIgnoreCase(feePlanType)) {
				type.setId(TWO);
				type.setValue(PROGRAM);
			}else if(SERVICES.equalsIgnoreCase(feePlanType)) {
				type.setId(THREE);
				type.setValue(SERVICES);
			}else if(COURSES.equalsIgnoreCase(feePlanType)) {
				type.setId(FOUR);
				type.setValue(COURSES);
			}else if(EXAM.equalsIgnoreCase(feePlanType)) {
				type.setId(FIVE);
				type.setValue(EXAM);
			}else {
				throwBindException("Fee Plan Type", ISRECORDINVALID + "Please select values only from the dropdown");
			}

		}
		
		// The plan cell holds an id and a name separated by a slash. planId is the text before the
		// first slash, so 12/Annual Fees gives 12, and a cell with no slash gives the whole text.
		String feePlanName = fieldSet.readString(BULK_FEE_PLAN_NAME);
		String feePlanNameId = StringUtils.substringAfter(feePlanName, "/");
		String planId = StringUtils.substringBefore(feePlanName, "/");
		if (feePlanName == null || "".equals(feePlanName.trim())) {
			throwBindException(FEE_PLAN_NAME, feePlanType);
		}
		
		
		// The rule cell uses the same id/description form: 45/Term One gives rule id 45 and
		// description Term One. The id is parsed into ruleStageId, which later picks the fee head
		// sequence and the existing heads for the Percentage parent lookup.
		String feePlanRule = fieldSet.readString(BULK_FEE_PLAN_RULE);
		String feePlanRuleId = StringUtils.substringBefore(feePlanRule, "/");
		String feePlanRuleName = StringUtils.substringAfter(feePlanRule, "/");
		
		Long ruleStageId = null;
		
		if (feePlanRule == null || "".equals(feePlanRule.trim())) {
			throwBindException(FEE_PLAN_RULE, feePlanRule);
		}else {
			// A non-numeric id before the slash is reported as not coming from the dropdown.
			try {
				ruleStageId = Long.valueOf(feePlanRuleId);
			} catch (NumberFormatException nfe) {
				throwBindException("Fee Plan Rule", ISRECORDINVALID + "Please select values only from the dropdown");
			}
			// Fetches every rule of the plan from column 1 with no type filter and matches each by
			// description, ignoring case. A match stores the id of the first stage returned by the
			// rule's stage iterator, and if several rules share the description, the last one
			// wins.
			List<FeePlanRule> feePlanrules = feePlanRuleService.findRulesByFeePlanIdandFeePlanType(Long.valueOf(planId), null);
			if(!feePlanrules.isEmpty()) {
				for(FeePlanRule rule :feePlanrules) {
					if(rule.getFeeRuleDesc().equalsIgnoreCase(feePlanRuleName)) {
						WSNameValue feePlanRuleStage = new WSNameValue();
						feePlanRuleStage.setId(rule.getFeePlanRuleStages().iterator().next().getId());
						wsFeeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
					}
				}				
			}else {		
			throwBindException("Fee Plan Rule", ISRECORDINVALID + "Please select values only from the dropdown");
			}
		}
		
		
		// Covers a rule list with no description match; without a stage, the duplicate fee head
		// check below would have no stage id to use.
		if (wsFeeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId() == null) {
			throwBindException("Fee Plan Rule", ISRECORDINVALID + "Please select values only from the dropdown");
		}
		// The whole cell text is used as the fee head name; unlike the plan and rule columns, it
		// is not split at a slash.
		String feeHead = fieldSet.readString(BULK_FEE_HEAD);
		String feeHeadNameforGroup = StringUtils.substringAfter(feeHead, "/");
		if (feeHead == null || "".equals(feeHead.trim())) {
			throwBindException(FEE_HEADS, feeHead);
		} else {
			
			// A name with no stored fee head returns null and is reported as not coming from the
			// dropdown.
			Long feeHeadId = feeHeadDAO.findFeeHeadIdByFeeHeadName(feeHead);
			if(feeHeadId != null) {

			WSNameValue feeHeadNameValue = new WSNameValue();
			feeHeadNameValue.setId(feeHeadId);
			
			// A fee head may appear only once per rule stage, so an existing configuration for
			// this head and stage is reported as a duplicate.
			FeeStageHeadConfiguration existingHead = feeStageHeadConfigurationService.getExistingFeeHead(feeHeadNameValue.getId(),wsFeeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
			if(existingHead != null) {
				throwBindException("Fee Head is already added in the Fee Rule", feeHead);
				
			}else {
				
				// The new head goes after the current sequence for ruleStageId: if the DAO returns
				// 3, this head gets 4.
				Long feeHeadSequence = feeStageHeadConfigurationDAO.findFeeHeadSequence(ruleStageId);
				feeHeadSequence = feeHeadSequence + 1;
				wsFeeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
				wsFeeStageHeadConfiguration.setFeeHead(feeHeadNameValue);
			}
		}else {
			throwBindException("Fee Heads", ISRECORDINVALID + "Please select values only from the dropdown");
		}}

		
		// Optional. When present, it must name an organization unit of this academy location by
		// code, and the id is set only when the returned code equals the cell, ignoring case.
		String linkedIAU = fieldSet.readString(BULK_LINKED_IAU);
		if (linkedIAU != null && !"".equals(linkedIAU.trim())) {
			OrganizationUnit organizationUnit = organizationUnitService.findOrganizationUnitByIAUCode(academyLocationId, linkedIAU);
			WSNameValue wsNameValueIAU = new WSNameValue();
			if(organizationUnit != null) {
			if (linkedIAU.equalsIgnoreCase(organizationUnit.getCode())) {
				wsNameValueIAU.setId(organizationUnit.getId());
				wsFeeStageHeadConfiguration.setOrganizationUnit(wsNameValueIAU);
			} 
			}else {
				throwBindException("Linked IAU", ISRECORDINVALID + "Please select values only from the dropdown");
			}
		}
		
		// Optional. The cell is compared, ignoring case, with each cost centre's value; the first
		// match supplies the id, and no match is reported.
		String costCenter = fieldSet.readString(BULK_COST_CENTER);
		if(costCenter != null && !"".equals(costCenter.trim())) {
			Boolean isCostCenter = false;
			List<CostCentre> costCentres = feeHeadService.findAllCostCentre();
			WSNameValue wsNameValue = new WSNameValue();
			for(CostCentre cost : costCentres) {
				if(cost.getValue().equalsIgnoreCase(costCenter)) {
					wsNameValue.setId(cost.getId());
					wsFeeStageHeadConfiguration.setCostCentre(wsNameValue);
					isCostCenter = true;
					break;
				}
			}
			if(!isCostCenter) {
				throwBindException("Cost Center", ISRECORDINVALID + "Please select values only from the dropdown");
			}
		}		
		// Grouping is optional. The whether-grouping flag is written only when the cell holds Yes
		// or No; No leaves the group unset, and Yes requires a group name.
		String groupingFeeHead = fieldSet.readString(BULK_FEE_HEAD_GROUPING_REQUIRED);
		String feeHeadGroup = fieldSet.readString(BULK_FEE_HEAD_GROUP_NAME);
		if (groupingFeeHead != null && !"".equals(groupingFeeHead.trim())) {
			Boolean isGroupingFeeHead = false;
			if(!(groupingFeeHead.equals("No") || groupingFeeHead.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, groupingFeeHead);
			}else {	
				if (groupingFeeHead.equals("No")) {
					isGroupingFeeHead = false;
				} else {
					if (feeHeadGroup != null && !feeHeadGroup.isEmpty()) {
						Boolean isfeeHeadGrp = false;					
						WSNameValue wsNameValue = new WSNameValue();
						// The group name must equal a grouping fee head's name, ignoring case; the
						// first match supplies the id.
						List<FeeHead> groupingFeeHeads = feeHeadService.findAllGroupingFeeHead();
						for (FeeHead grpFeeHead : groupingFeeHeads) {	
							if (grpFeeHead.getFeeHeadName().equalsIgnoreCase(feeHeadGroup)) {
								wsNameValue.setId(grpFeeHead.getId());
								wsFeeStageHeadConfiguration.setGroupingFeeHead(wsNameValue);
								isfeeHeadGrp = true;
								break;
							}
						}
						if(!isfeeHeadGrp) {
							throwBindException("Fee Head Group", ISRECORDINVALID + "Please select values only from the dropdown");
						}
								isGroupingFeeHead = true;
					} else {
						throwBindException("Fee Head Group is mandatory to be entered if Fee Head grouping is Yes",
								feeHeadGroup);
					}
										
				}		
				wsFeeStageHeadConfiguration.setWhetherGroupingFeeHead(isGroupingFeeHead);
			}						
		}
		
		
		// All five amount columns are read up front because the Percentage branch needs the parent
		// fee head, the parent amount and the percentage together.
		String amountOrPercentage = fieldSet.readString(BULK_AMOUNT_OR_PERCENTAGE);
		String fixedAmountField = fieldSet.readString(BULK_FEE_AMOUNT);
		String parentFeeHeadName = fieldSet.readString(BULK_PARENT_FEE_HEAD);
		String parentFeeHeadAmount = fieldSet.readString(BULK_PARENT_FEE_HEAD_AMOUNT);
		String percentageField = fieldSet.readString(BULK_PERCENTAGE);
		
		
		if (amountOrPercentage == null || "".equals(amountOrPercentage.trim())) {
			throwBindException(AMOUNT_OR_PERCENTAGE, amountOrPercentage);
		} else {
			// Amount type names are compared ignoring case; only Fixed Amount and Percentage are
			// accepted.
			if ("Fixed Amount".equalsIgnoreCase(amountOrPercentage)) {
				if (fixedAmountField != null && !fixedAmountField.isEmpty()) {	
					   try {
					        
					        // A true result from isValidAmount is reported as out of range, and
					        // only a false result lets the text be parsed; a Double.valueOf
					        // failure on text such as 12a lands in the catch below.
					        Boolean isvalidAmount = commoncodeImportUtility.isValidAmount(fixedAmountField);
					        if(isvalidAmount) {
					        	throwBindException("Invalid Amount,it should be between 0 to 9999999999",fixedAmountField);
					        } else {
					        double wsFixedAmountField = Double.valueOf(fixedAmountField);
					        wsFeeStageHeadConfiguration.setFeeAmount(wsFixedAmountField);
					        }
					    } catch (NumberFormatException nfe) {			        		    	
					    				   						      
						         throwBindException("Please enter only numbers in Fees Amount", fixedAmountField);						                  
					    }	
				}else {
					throwBindException("Fixed Amount is mandatory to be entered if Fixed Amount is selected in Amount & Percentage.", amountOrPercentage); 
				}
				wsFeeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
				
			
			} else if ("Percentage".equalsIgnoreCase(amountOrPercentage)) {
				wsFeeStageHeadConfiguration.setAmountType(AmountType.PERCENTAGE);
				if (parentFeeHeadName != null && !parentFeeHeadName.isEmpty()) {
					Boolean isParentFeeHeadName  = false;				
					// The parent must be a fee head already configured on the stage given by
					// ruleStageId, matched by fee head name ignoring case; the id stored is that
					// configuration's id, not the fee head's id.
					List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService.findAllExistingFeeHeads(ruleStageId, false);
					if(!feeStageHeadConfigurations.isEmpty()) {
						for(FeeStageHeadConfiguration config : feeStageHeadConfigurations) {
							if(parentFeeHeadName.equalsIgnoreCase(config.getFeeHead().getFeeHeadName())) {
								WSNameValue wsNameValue = new WSNameValue();
								wsNameValue.setId(config.getId());
    							wsFeeStageHeadConfiguration.setFeeHeadForPercentage(wsNameValue);
								isParentFeeHeadName = true;
								break;
							}
						}
					}				
					if(!isParentFeeHeadName) {
						throwBindException("Parent Fee Head", ISRECORDINVALID + "Please select values only from the dropdown");
					}
				} else {
					throwBindException("Parent Fee Head is mandatory to be entered if Percentage is selected in Amount & Percentage", parentFeeHeadName);
					
				}			
				// The fee amount is derived rather than read: percentage 15 and parent amount
				// 20000 give 15 * 20000.0 / 100 = 3000.0. The percentage goes through
				// Integer.valueOf, so 12.5 throws NumberFormatException and is reported with the
				// parent amount message.
				if(parentFeeHeadAmount != null && !parentFeeHeadAmount.isEmpty()) {
					try {
						Boolean isvalidAmount = commoncodeImportUtility.isValidAmount(parentFeeHeadAmount);
					        if(isvalidAmount) {
					        	throwBindException("Invalid Amount,it should be between 0 to 9999999999",parentFeeHeadAmount);
					        }else if(percentageField != null && !percentageField.isEmpty()) {
					        	Double calculateAmount = Integer.valueOf(percentageField) * Double.valueOf(parentFeeHeadAmount)/100;
					        	wsFeeStageHeadConfiguration.setFeeAmount(calculateAmount);
					    	} else {
					    		throwBindException("Percentage is mandatory to be entered if Percentage is selected in Amount & Percentage.", percentageField);	
					    	}
					    } catch (NumberFormatException nfe) {			        		    	
					    				   						      
						         throwBindException("Please enter only numbers in Parent Fee Head Amount",percentageField);						                  
					    }
				} else {
					throwBindException("Parent Fee Head Amount mandatory to be entered if Percentage is selected in Amount & Percentage", parentFeeHeadAmount);
				}
				// The percentage is also stored on its own as an integer, with its own blank and
				// number checks.
				if(percentageField != null && !percentageField.isEmpty()) {
					try {
					        wsFeeStageHeadConfiguration.setFeeHeadPercentageValue(Integer.valueOf(percentageField));
					    } catch (NumberFormatException nfe) {			        		    	
	    				   						      
						         throwBindException("Please enter only numbers in Percentage", percentageField);						                  
					    }
				} else {
					throwBindException("Percentage is mandatory to be entered if Percentage is selected in Amount & Percentage.", percentageField);	

				}		
						
			} else {
					throwBindException("Amount or Percentage", ISRECORDINVALID + "Please select values only from the dropdown");			
			}
		}
		// Periodicity decides how many payments are allowed: Fixed Time Periods 1 to 12, One Time
		// exactly 1, Adhoc Periods and Installments 1 to 36. Program Periods, sessions and
		// Participants take no count, and the count column is then ignored.
		String periodicity = fieldSet.readString(BULK_FEE_PERIODICITY);
		String effectiveEnrollnmentDate = fieldSet.readString(BULK_EFFECTIVE_ENROLLMENT_DATE);
		String noOfFeePayment = fieldSet.readString(BULK_FEE_NO_OF_PAYMENT);
		if (periodicity != null && !"".equals(periodicity.trim())) {
			if ("Fixed Time Periods".equalsIgnoreCase(periodicity)) {
				wsFeeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.FIXED_TIME_PERIODS);
				if(noOfFeePayment != null && !noOfFeePayment.isEmpty()) {
					 try {
					     Integer feePaymentNo =	Integer.valueOf(noOfFeePayment);
						 // Integer.valueOf takes whole numbers only, so 6 passes, 13 is out of
						 // range, and 6.0 lands in the catch.
						 if(feePaymentNo >= 1 && feePaymentNo <= 12) {
							     wsFeeStageHeadConfiguration.setNoOfFeePayment(Integer.valueOf(noOfFeePayment));
							} else {
							         throwBindException("For Fee periodicity Fixed Time Periods the No of Fee Payment can be entered maximum as only 12 & minimum as 1",noOfFeePayment);
							}
						} catch (NumberFormatException nfe) {			        		    	
			    				   						      
							         throwBindException("Please enter only numbers in Fee Periodicity", noOfFeePayment);						                  
							    }
					
				} else {
					throwBindException("No of Fee Payment cannot be empty", noOfFeePayment);
				}
			} else if ("One Time".equalsIgnoreCase(periodicity)) {
				wsFeeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
				if(noOfFeePayment != null && !noOfFeePayment.isEmpty()) {
					try {
					        Integer feePaymentNo =	Integer.valueOf(noOfFeePayment);
								if(feePaymentNo == 1) {
								        wsFeeStageHeadConfiguration.setNoOfFeePayment(Integer.valueOf(noOfFeePayment));
									}else {
									     throwBindException("For Fee periodicity One Time the No of Fee Payment can be entered as only 1",noOfFeePayment);
									}
					    } catch (NumberFormatException nfe) {			        		    	
					    				   						      
						         throwBindException("Please enter only numbers in Fee Periodicity", noOfFeePayment);						                  
					    }
				} else {
					throwBindException("No of Fee Payment cannot be empty", noOfFeePayment);
				}
			} else if ("Adhoc Periods".equalsIgnoreCase(periodicity)) {
				wsFeeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ADHOC_PERIODS);
				if(noOfFeePayment != null && !noOfFeePayment.isEmpty()) {
					 try {
						 Integer feePaymentNo = Integer.valueOf(noOfFeePayment);
						 if(feePaymentNo >= 1 && feePaymentNo <= 36) {
							 wsFeeStageHeadConfiguration.setNoOfFeePayment(Integer.valueOf(noOfFeePayment));							 
						 }else {
							 throwBindException("For Fee periodicity Adhoc Periods the No of Fee Payment can be entered maximum as only 36 & minimum as 1",noOfFeePayment);
						 }
					  } catch (NumberFormatException nfe) {			        		    	
		    				   						      
				          	     throwBindException("Please enter only numbers in Fee Periodicity", noOfFeePayment);						                  
					   }
					
				} else {
					throwBindException("No of Fee Payment cannot be empty", noOfFeePayment);
				}
			} else if ("Program Periods".equalsIgnoreCase(periodicity)) {
				wsFeeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.PROGRAM_PERIOD);		
			} else if ("sessions".equalsIgnoreCase(periodicity)) {
				wsFeeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.SESSIONS);
			} else if("Participants".equalsIgnoreCase(periodicity)) {
				wsFeeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.PARTICIPANT);
			}else if ("Installments".equalsIgnoreCase(periodicity)) {
				wsFeeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.INSTALLMENTS);
				if(noOfFeePayment != null && !noOfFeePayment.isEmpty()) {
					try {
					         		Integer feePaymentNo = Integer.valueOf(noOfFeePayment);					             
					             	if(feePaymentNo >= 1 && feePaymentNo <= 36) {
					             		wsFeeStageHeadConfiguration.setNoOfFeePayment(Integer.valueOf(noOfFeePayment));
					             	}else {
					         	        throwBindException("For Fee periodicity  Installment  the No of Fee Payment can be entered maximum as only 36 & minimum as 1",noOfFeePayment);
					             	}
						    } catch (NumberFormatException nfe) {			        		    	
						         throwBindException("Please enter only numbers in Fee Periodicity", noOfFeePayment);						                  
						    }
				
				} else {
					throwBindException("No of Fee Payment cannot be empty", noOfFeePayment);
				}				

				// Only Installments reads the Effective Enrollment Date column; every other
				// periodicity ignores it. Program Enrollment and Fee Plan Enrollment are the
				// accepted names, ignoring case.
				if(effectiveEnrollnmentDate != null && !effectiveEnrollnmentDate.isEmpty()) {
					
					if ("Program Enrollment".equalsIgnoreCase(effectiveEnrollnmentDate)) {
						wsFeeStageHeadConfiguration.setEffectiveEnrollmentDate(EffectiveEnrollmentDate.PROGRAM_ENROLLMENT);
					} else if("Fee Plan Enrollment".equalsIgnoreCase(effectiveEnrollnmentDate)) {
						wsFeeStageHeadConfiguration.setEffectiveEnrollmentDate(EffectiveEnrollmentDate.FEEPLAN_ENROLLMENT);
					}else {
						throwBindException("Effective Enrollment Date", ISRECORDINVALID + "Please select values only from the dropdown");
					}
				}else {
					throwBindException(" Effective Enrollment Date is mandatory to be entered if Fee Periodicity is Yes",periodicity);
				}
			} else {
				throwBindException("Periodicity", "Record is Invalid.Please select values only from the dropdown");
			}		
		}  else {
			throwBindException("Fee Periodicity cannot be empty", periodicity);
		}
		
		// Accept PDC is required, and Yes is stored as true on whetherInstallPostDated.
		String acceptPDC = fieldSet.readString(BULK_ACCEPT_PDC);
		if (acceptPDC != null && !"".equals(acceptPDC.trim())) {
			Boolean isCheckedAcceptPDC  = false;
			if(!(acceptPDC.equals("No") || acceptPDC.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, acceptPDC);
			}else {		
				if (acceptPDC.equals("No")) {
					isCheckedAcceptPDC = false;
				} else {
					isCheckedAcceptPDC = true;
				}
				wsFeeStageHeadConfiguration.setWhetherInstallPostDated(isCheckedAcceptPDC);
			}
		} else {
			throwBindException(ACCEPT_PDC, acceptPDC);
		}	
		
		
		String refundable = fieldSet.readString(BULK_REFUNDABLE);
		String bulkRefundDrool = fieldSet.readString(BULK_REFUND_DROOL);
		// The refund rule column is checked for blankness only when the header set marks it
		// mandatory, and this runs regardless of the Refundable answer.
		if(loaderHeader.get("BULK_REFUND_DROOL").getIsMandatory())
		{
			if(StringUtils.isEmpty(fieldSet.readString(BULK_REFUND_DROOL).trim()))
				emptyString(loaderHeader.get("BULK_REFUND_DROOL").getHeaderLabel(),fieldSet.readString(BULK_REFUND_DROOL));
		}
		String refundableNature = fieldSet.readString(BULK_REFUNDABLE_NATURE);
		// Refundable is required. Yes also requires a refundable nature, with Settlement against
		// future Bills mapped to ADJUSTMENT_AGAINST_FEATURE_BILLS and Immediate Payment mapped to
		// IMMEDIATE_PAYMENTS.
		if (refundable != null && !"".equals(refundable.trim())) {
			Boolean isRefundable  = false;
			if(!(refundable.equals("No") || refundable.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, refundable);
			}else {		
				if (refundable.equals("No")) {
					isRefundable = false;
				} else {
					isRefundable = true;
					if (refundableNature != null && !"".equals(refundableNature.trim()) && !refundableNature.isEmpty()) {
								if ("Settlement against future Bills".equalsIgnoreCase(refundableNature)) {
									wsFeeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);
								} else if ("Immediate Payment".equalsIgnoreCase(refundableNature)) {
									wsFeeStageHeadConfiguration.setRefundableNature(RefundableNature.IMMEDIATE_PAYMENTS);
								} else {
									throwBindException("Refundable Nature", ISRECORDINVALID + "Please select values only from the dropdown");
								}
							
					} else {
						throwBindException("Refundable Nature is mandatory to be entered if Refundable is Yes.", refundableNature);
					}	
					// The refund rule cell is compared, case-sensitively, only with the value of
					// the first rule returned for SU_PROGRAM_FEES_REFUND_RULE, and that rule's
					// code, not its value, is stored; if no rules come back, the cell is not
					// checked.
					if(StringUtils.isNotEmpty(bulkRefundDrool)) {
						List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByDroolCode("SU_PROGRAM_FEES_REFUND_RULE");
						if(CollectionUtils.isNotEmpty(droolRules)) 
						{
							if(droolRules.get(0).getValue().equals(bulkRefundDrool)) {
				
								wsFeeStageHeadConfiguration.setRefundDrool(droolRules.get(0).getCode());
				
							}else {
								throwBindException("Invalid Refund Drool", bulkRefundDrool);
								
							}
				
						}
					}
				}	
				wsFeeStageHeadConfiguration.setWhetherRefundAvailable(isRefundable);
			}
		} else {
			throwBindException(REFUNDABLE, refundable);
		}
		
		// Discount is required, and Yes requires both a discount fee head and an applicability.
		String discount = fieldSet.readString(BULK_DISCOUNT);
		String discountFeeHead = fieldSet.readString(BULK_DISCOUNT_FEE_HEAD);
		String discountApplicability = fieldSet.readString(BULK_DISCOUNT_APPLICABILITY);
		
		if (discount != null && !"".equals(discount.trim())) {
			Boolean isDiscountChecked  = false;
			if(!(discount.equals("No") || discount.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, discount);
			}else {		
				if (discount.equals("No")) {
					isDiscountChecked = false;
				} else {
					isDiscountChecked = true;
					if (discountFeeHead != null && !discountFeeHead.isEmpty()) {					
						// A name that matches no discount fee head is not reported and leaves the
						// field unset; the loop has no break, so the last matching head wins.
						List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeads();				
						if (!feeHeads.isEmpty()) {					
							for(FeeHead discountHead : feeHeads) {
								if (discountHead.getFeeHeadName().equalsIgnoreCase(discountFeeHead)) {
									WSNameValue wsNameValue = new WSNameValue();
									wsNameValue.setId(discountHead.getId());
									wsFeeStageHeadConfiguration.setPayableDiscountFeehead(wsNameValue);
								}
							}
						}			
					} else {
						throwBindException("Discount Fee Head is mandatory to be entered if Discount is Yes", discountFeeHead);
					}
					
					// Applicability maps Percentage, Fixed Amount and Adhoc to DiscountType,
					// ignoring case.
					if (discountApplicability != null && !discountApplicability.isEmpty()) {
								if ("Percentage".equalsIgnoreCase(discountApplicability)) {
									wsFeeStageHeadConfiguration.setDiscountType(DiscountType.PERCENTAGE);
								} else if ("Fixed Amount".equalsIgnoreCase(discountApplicability)) {
									wsFeeStageHeadConfiguration.setDiscountType(DiscountType.FIXED_AMOUNT);
								} else if ("Adhoc".equalsIgnoreCase(discountApplicability)) {
									wsFeeStageHeadConfiguration.setDiscountType(DiscountType.ADHOC);
								} else {
									throwBindException("Discount Applicability", ISRECORDINVALID + "Please select values only from the dropdown");
								}
					} else {
						throwBindException("Discount Periodicity is mandatory to be entered if Discount is Yes.", discountApplicability);
					}
				}		
				wsFeeStageHeadConfiguration.setWhetherPayableDiscount(isDiscountChecked);
			}
		} else {
			throwBindException(DISCOUNT, discount);
		}
		
		// Optional. Unlike the main cost centre, an unmatched discount cost centre is not reported
		// and leaves the field unset; without a break, the last match wins.
		String discountCostCenter = fieldSet.readString(BULK_DISCOUNT_COST_CENTER);
		if(discountCostCenter != null && !"".equals(discountCostCenter.trim())) {
			List<CostCentre> costCentres = feeHeadService.findAllCostCentre();
			WSNameValue wsNameValue = new WSNameValue();
			for(CostCentre cost : costCentres) {
				if(cost.getValue().equalsIgnoreCase(discountCostCenter)) {
					wsNameValue.setId(cost.getId());
					wsFeeStageHeadConfiguration.setDiscountCostCentre(wsNameValue);
				}
			}
		}	
		
		
		// All six late fee columns are read first; they are used only when Late Fee is Yes and
		// ignored for No.
		String lateFee = fieldSet.readString(BULK_LATE_FEE);
		String lateFeeHead = fieldSet.readString(BULK_LATE_FEE_HEAD);
		String lateFeeType = fieldSet.readString(BULK_LATE_FEE_TYPE);
		String lateFee_Per_Amnt_Rule = fieldSet.readString(BULK_LATE_FEE_PERCENTAGE_AMOUNT_RULE);
		String lateFeePeriodicity = fieldSet.readString(BULK_LATE_FEE_PERIODICITY);
		String maximumLateFeeAmount = fieldSet.readString(BULK_MAXIMUM_LATE_FEE_AMOUNT);

		
		if (lateFee != null && !"".equals(lateFee.trim())) {
			Boolean isLateFeeChecked  = false;
			if(!(lateFee.equals("No") || lateFee.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, lateFee);
			}else {		
				if (lateFee.equals("No")) {
					isLateFeeChecked = false;
				} else {
					isLateFeeChecked = true;
					// As with the discount fee head, an unmatched late fee head name is not
					// reported, and the last match wins.
					if (lateFeeHead != null && !lateFeeHead.isEmpty()) {					
						List<FeeHead> lateFeeHeads = feeHeadService.findAllLateFeeHeads();				
						if (!lateFeeHeads.isEmpty()) {					
							for(FeeHead lateFees : lateFeeHeads) {
								if (lateFees.getFeeHeadName().equalsIgnoreCase(lateFeeHead)) {
									WSNameValue wsNameValue = new WSNameValue();
									wsNameValue.setId(lateFees.getId());
									wsFeeStageHeadConfiguration.setLateFeeHead(wsNameValue);
								}
							}
						}	
					} else {
						throwBindException("Late Fee Head is mandatory to be entered if Late Fee is Yes", lateFeeHead);
					}
					
					if (lateFeeType != null && !lateFeeType.isEmpty()) {
						if ("Percentage".equalsIgnoreCase(lateFeeType)) {
							wsFeeStageHeadConfiguration.setLateFeeType(LateFeeType.PERCENTAGE);
						} else if ("Fixed Amount".equalsIgnoreCase(lateFeeType)) {
							wsFeeStageHeadConfiguration.setLateFeeType(LateFeeType.FIXED_AMOUNT);
						} else if ("Rule Based".equalsIgnoreCase(lateFeeType)) {
							wsFeeStageHeadConfiguration.setLateFeeType(LateFeeType.RULE_BASE);
						} else {
							throwBindException("Late Fee Type", ISRECORDINVALID + "Please select values only from the dropdown");
						}
					} else {
						throwBindException("Late Fee Type is mandatory to be entered if Late Fee is Yes", lateFeeType);				
					}
			
				// The value column is required when Late Fee is Yes; a late fee type outside the
				// three known names matches no branch below, so the value is then not stored.
				if(lateFee_Per_Amnt_Rule != null && !lateFee_Per_Amnt_Rule.isEmpty()) {
					// How this value is read depends on the Late Fee Type above. For Percentage it
					// must parse as a whole number from 1 to 100, so "2.5" is rejected; it
					// is then stored as a double.
					if ("Percentage".equalsIgnoreCase(lateFeeType)) {
						try {
					        Integer percentage	 = Integer.valueOf(lateFee_Per_Amnt_Rule);
					        if(percentage >= 1 && percentage <= 100) {
					        Double latefeePercentage = Double.valueOf(lateFee_Per_Amnt_Rule);				
					        wsFeeStageHeadConfiguration.setLateFeePercentage(latefeePercentage);
					        }else {
					        	throwBindException("The late fee percentage value should be between 1 to 100",lateFee_Per_Amnt_Rule);
					        }
					    } catch (NumberFormatException nfe) {
					    	throwBindException("Invalid Record,Please enter only numbers in Late Fee Percentage/Amount/Rule", lateFee_Per_Amnt_Rule);						                  
					    }	
					} else if ("Fixed Amount".equalsIgnoreCase(lateFeeType)) {			
						try {
					        
					        Boolean isvalidLateAmount = commoncodeImportUtility.isValidAmount(lateFee_Per_Amnt_Rule);
					        if(isvalidLateAmount) {
					        	throwBindException("Invalid Amount,it should be between 0 to 9999999999",lateFee_Per_Amnt_Rule);
					        }else {
					    	Double lateFee_amount = Double.valueOf(lateFee_Per_Amnt_Rule);
							wsFeeStageHeadConfiguration.setLateFeeAmount(lateFee_amount);
							}
					    } catch (NumberFormatException nfe) {			        		    	
					    	throwBindException("Invalid Record,Please enter only numbers in Late Fee Percentage/Amount/Rule", lateFee_Per_Amnt_Rule);						                  
					    }				

					} else if ("Rule Based".equalsIgnoreCase(lateFeeType)) {
						try {
							wsFeeStageHeadConfiguration.setRuleApplicable(lateFee_Per_Amnt_Rule);
						  }catch (Exception e) {
							throwBindException("Invalid record", lateFee_Per_Amnt_Rule);								
						  }
					}
				} else {
					throwBindException("Late Fee Percentage/Amount/Rule is mandatory to be filled, if late fee is selected as yes.", lateFee_Per_Amnt_Rule);
				}	
						
					// Late fee periodicity is required when Late Fee is Yes and accepts One Time
					// or Per Day Basis, ignoring case.
					if (lateFeePeriodicity != null && !lateFeePeriodicity.isEmpty()) {
						// The maximum late fee amount blank check runs whenever the header set
						// marks it mandatory, for either periodicity, before the periodicity is
						// matched.
						if(loaderHeader.get("BULK_MAXIMUM_LATE_FEE_AMOUNT").getIsMandatory())
						{
							if(StringUtils.isEmpty(fieldSet.readString(BULK_MAXIMUM_LATE_FEE_AMOUNT).trim()))
								emptyString(loaderHeader.get("BULK_MAXIMUM_LATE_FEE_AMOUNT").getHeaderLabel(),fieldSet.readString(BULK_MAXIMUM_LATE_FEE_AMOUNT));
						}							
						if ("One Time".equalsIgnoreCase(lateFeePeriodicity)) {
							wsFeeStageHeadConfiguration.setLateFeePeriodicity(LateFeePeriodicityEnum.ONE_TIME);
						} else if ("Per Day Basis".equalsIgnoreCase(lateFeePeriodicity)) {
							wsFeeStageHeadConfiguration.setLateFeePeriodicity(LateFeePeriodicityEnum.PER_DAY_BASIS);				
								// Under Per Day Basis, a blank maximum amount is accepted unless
								// the header check above demanded it; a non-blank value gets the
								// same range and number checks as the other amounts.
								if (maximumLateFeeAmount != null && !"".equals(maximumLateFeeAmount.trim())) {
										if(maximumLateFeeAmount != null && !maximumLateFeeAmount.isEmpty()) {
											try {
												Boolean isvalidAmount = commoncodeImportUtility.isValidAmount(maximumLateFeeAmount);
											        if(isvalidAmount) {
											        	throwBindException("Invalid Amount,it should be between 0 to 9999999999",maximumLateFeeAmount);
											        } else {
											        Double feeAmount = Double.parseDouble(maximumLateFeeAmount);
													wsFeeStageHeadConfiguration.setMaximumLateFeeAmount(feeAmount);		
											        }
											    } catch (NumberFormatException nfe) {			        		    	
											        throwBindException("Please enter only numbers in Fees Amount", maximumLateFeeAmount);						                  
											    }
											
										}else {
											throwBindException("Maximum Late Fee Amount is mandatory to be entered if Per Day is selected.", maximumLateFeeAmount);
										}
									}
								
							} else {
							throwBindException("Late Fee Periodicity", ISRECORDINVALID + "Please select values only from the dropdown");
						}
					} else {
						throwBindException("Late Fee Periodicity is mandatory to be entered if Late Fee is Yes.", lateFeePeriodicity);
					}
				}
				// Written only when Late Fee is Yes or No; the other late fee fields are set only
				// for Yes.
				wsFeeStageHeadConfiguration.setWhetherLateFee(isLateFeeChecked);
			}
		} else {
			throwBindException(LATE_FEE, lateFee);
		}
	
		// Allow Bill Editing is required, and its Yes/No answer is stored on
		// whetherProrataBilling.
		String billEditing = fieldSet.readString(BULK_ALLOW_BILL_EDITING);
		if (billEditing != null && !"".equals(billEditing.trim())) {
			Boolean isBillEditingAllow  = false;
			if(!(billEditing.equals("No") || billEditing.equals("Yes"))) {
				throwBindException(INVALID_YES_NO_FIELD_MSG, billEditing);
			}else {		
				if (billEditing.equals("No")) {
					isBillEditingAllow = false;
				} else {
					isBillEditingAllow = true;
				}
				wsFeeStageHeadConfiguration.setWhetherProrataBilling(isBillEditingAllow);
			}
		} else {
			throwBindException(ALLOW_BILL_EDITING, billEditing);
		}
		
		// Remark is required only when the header set marks it mandatory. In both branches, a
		// remark of 256 or more characters is neither stored nor reported, so a 300-character
		// remark leaves the field unset.
		String remark = fieldSet.readString(BULK_REMARK);
		if(loaderHeader.get("BULK_REMARK").getIsMandatory())
		{
			if (remark != null && !"".equals(remark.trim())) 
			{
				if(remark.length() < 256) {
					wsFeeStageHeadConfiguration.setRemark(remark);
				}
					
			} else {
					throwBindException(ALLOW_BULK_REMARK, remark);
				}

		}else if (remark != null && !"".equals(remark.trim())) {
			if(remark.length() < 256) {
	        wsFeeStageHeadConfiguration.setRemark(remark);
			}				 
		 }
		
			
		
			
		// Returns the filled configuration; fields whose optional columns were blank or unmatched
		// stay unset.
		return wsFeeStageHeadConfiguration;
	}

}
