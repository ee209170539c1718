/*
 * Turns one delimited row of thirteen positional columns into a MemberShipDefinationModel for a
 * Spring Batch file reader, and rejects the row at the first column that fails a check. On the
 * first call it loads committees, membership types and active staff into three in-memory maps.
 * Every later row reuses those maps, so records added during the run are not seen. Columns are
 * checked in order, and later checks rely on earlier results: membership dates must fall within
 * the committee's dates, and application dates must fall within the membership dates. Fee plans
 * and fee rules are looked up per row through services. The membership-definition service can veto
 * a type-and-committee pair or a fee rule.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.MemberShipDefinationModel;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.MemberShipDefinationService;
import in.oblaro.academia.server.service.MembershipTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Extends CommonLoaderMapper to use throwBindException, which logs and then throws with the
 * current job id. Every rejection in this class goes through that call.
 */
public class CommitteeMembershipMapper extends CommonLoaderMapper
		implements
			FieldSetMapper<MemberShipDefinationModel> {

	@Autowired
	private MembershipTypeService membershiptypeservice;

	@Autowired
	private CommitteeService committeeService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private StaffService staffService;
	
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private MemberShipDefinationService memberShipDefinationService;

	/**
	 * Zero-based column positions within the row. If the file's column order changes, these
	 * constants must change with it.
	 */
	private static final int COMMITTEE_CODE_NAME = 0;

	private static final int MEMBERSHIP_TYPE = 1;

	private static final int VALIDATE_FROM = 2;

	private static final int VALIDATE_TILL = 3;

	private static final int ONLINE_APPLICATION_REQUIRED = 4;

	private static final int APPLICATION_START_DATE = 5;

	private static final int APPLICATION_END_DATE = 6;

	private static final int FEE_APPLICABLE = 7;

	private static final int FEE_PLAN = 8;

	private static final int FEE_RULE = 9;

	private static final int AUTO_APPROVE = 10;

	private static final int APPROVER = 11;

	private static final int ADDITIONAL_MEMBERSHIP = 12;

	private static final String MEMBERSHIP_DATE_IS_NOT_VALID = "Membership date should be in between committee date";

	private static final String APPLIACATION_MAMBERSHIP_DATE_NOT_VALID = "application date should be in between membership date";

	private static final String INVALID_COMMITTEE_NAME = " Invalid Committee Name Or Code";

	private static final String INVALID_COMMITTEE_NAME_EMPTY = "Committee Name Or Code can't be empty or Null";

	private static final String INVALID_ADDITIONAL_MEMBERSHIP_VALUE = "Additional membership value is invalid";

	private static final String APPROVER_EMPTY = "Approver name can't be empty";

	private static final String INVALID_APPROVER = "Approver name is invalid ";

	private static final String AUTO_APPROVE_EMPTY = "Auto Approve can't be empty";

	private static final String INVALID_AUTO_APPROVE_VALUE = "Invalid auto approve value";

	private static final String FEE_PLAN_EMPTY = "fee plan can't be empty";

	private static final String INVALID_FEE_PLAN = "Fee plan is invalid";

	private static final String FEE_PLAN_RULE_EMPTY = "fee rule can't be empty";

	private static final String INVALID_FEE_PLAN_RULE = "fee rule is invalid";

	private static final String INVALID_FEE_APPLICABLE_VALUE = "Fee applicable value is invalid";

	private static final String FEE_APPLICABLE_EMPTY = "Fee can't be empty";

	private static final String APPLICATION_END_DATE_EMPTY = "Application end date can't be empty";

	private static final String APPLICATION_START_DATE_EMPTY = "Application start date can't be empty";

	private static final String VALIDATE_TILL_DATE_EMPTY = "Valid till date can't be empty";

	private static final String INVALID_DATE_FORMAT = "Invalid date format";

	private static final String INVALID_ONLINE_APPLICATION_REQUIRED = "Online apllication value is invalid";

	private static final String ONLINE_APPLICATION_REQUIRED_EMPTY = "online application required can't be empty";

	private static final String VALIDATE_FROM_DATE_EMPTY = "valid from date can't be empty";
	
	private static final String INVALID_MEMBERSHIP_TYPE_EMPTY = "Membership type can't be empty";
	
	private static final String INVALID_MEMBERSHIP_TYPE = "Invalid Mambership type";

	/**
	 * Counts rows passed to mapFieldSet on this instance. Zero means the lookup maps have not been
	 * loaded yet.
	 */
	private int rowNumber = 0;

	/**
	 * Keyed by committee code alone. The whole entity is stored because its valid-from and
	 * valid-till dates are needed later in the row.
	 */
	Map<String, Committee> committeeMap = new HashMap<>();
	
	/**
	 * Keyed by code, " / " and value together, so the membership type column must match that
	 * combined text exactly.
	 */
	Map<String, WSNameValue> membershipTypeMap = new HashMap<>();
	
	/**
	 * Keyed by staff code. Each entry carries only the staff id.
	 */
	Map<String, WSUser> approverMap = new HashMap<>();


	/**
	 * Returns the model only when every column passes. throwBindException always throws, so a bad
	 * row stops at its first failing column and only that one problem is reported.
	 */
	@Override
	public MemberShipDefinationModel mapFieldSet(FieldSet fieldSet) throws BindException {

		// Lookup maps are loaded once, before the first row is mapped.
		if (rowNumber == 0) {
			initializeCommitteeMap();
			initializeMembershipTypeMap();
			initializeApproverMap();
		}

		// Incremented before any validation, so rows that fail still count and the maps are never
		// reloaded.
		rowNumber++;

		MemberShipDefinationModel memberShipDefinationModel = new MemberShipDefinationModel();
		String committeeCodeValue = fieldSet.readString(COMMITTEE_CODE_NAME);
		Committee committee = null;
		if (committeeCodeValue == null || "".equals(committeeCodeValue.trim())) {
			throwBindException(INVALID_COMMITTEE_NAME_EMPTY, committeeCodeValue);
		} else {
			// For "C01 / Sports", the split with limit 2 gives "C01", which is the lookup key.
			// Text with no " / " is used whole after trimming.
			String[] committeeCodeValueParts = committeeCodeValue.split(" / ", 2);
			String committeeCode = committeeCodeValueParts[0].trim();
			committee = committeeMap.get(committeeCode);
			if (committee != null) {

				WSCommittee wsCommittee = new WSCommittee();
				wsCommittee.setId(committee.getId());

				memberShipDefinationModel.setCommittee(wsCommittee);
			} else {
				throwBindException(INVALID_COMMITTEE_NAME, committeeCodeValue);
			}
		}

		String membershipTypeSF = fieldSet.readString(MEMBERSHIP_TYPE);
		WSNameValue membershipType = null;
		if (membershipTypeSF == null || "".equals(membershipTypeSF.trim())) {
			throwBindException(INVALID_MEMBERSHIP_TYPE_EMPTY, membershipTypeSF);
		} else {
			// The raw column is the key here, with no split and no trim. "MT1 / Regular" matches
			// only a type whose code is MT1 and whose value is Regular.
			membershipType = membershipTypeMap.get(membershipTypeSF);
			if (membershipType != null) {
				
				// committee is non-null at this point, because every path that leaves it null has
				// already thrown. Only the type and committee ids are passed; the fee-rule
				// argument is null.
				Boolean isvalid = memberShipDefinationService.isValidMembershipTypeCommitteeAndFeeRule(membershipType.getId(),committee.getId(),null);
				
				if(!isvalid) {
					throwBindException("Same membership is mapped with the selected committee ", membershipTypeSF);
				}
				memberShipDefinationModel.setMembershipType(membershipType);
			} else {
				throwBindException(INVALID_MEMBERSHIP_TYPE, membershipTypeSF);
			}
		}

		String validFromSF = fieldSet.readString(VALIDATE_FROM);
		Date validFrom = null;
		if (validFromSF == null || "".equals(validFromSF.trim())) {
			throwBindException(VALIDATE_FROM_DATE_EMPTY, validFromSF);
		} else {
			// A null result means no accepted format matched.
			validFrom = convertedDateFromField(validFromSF);
			// The range check runs before the format check and skips null. A start date equal to
			// the committee's start passes.
			if (validFrom != null && validFrom.before(committee.getValidFromDate())) {
				throwBindException(MEMBERSHIP_DATE_IS_NOT_VALID, validFromSF);
			}
			if (validFrom == null) {
				throwBindException(INVALID_DATE_FORMAT, "valid from date = " + validFromSF);
			}
			memberShipDefinationModel.setMemberShipStartDate(validFrom);
		}

		String validTillSF = fieldSet.readString(VALIDATE_TILL);
		Date validTillDate = null;
		if (validTillSF == null || "".equals(validTillSF.trim())) {
			throwBindException(VALIDATE_TILL_DATE_EMPTY, validTillSF);
		} else {
			validTillDate = convertedDateFromField(validTillSF);
			// A till date equal to the committee's till date is allowed; only a later date is
			// rejected.
			if (validTillDate != null && validTillDate.after(committee.getValidTillDate())) {
				throwBindException(MEMBERSHIP_DATE_IS_NOT_VALID, validTillSF);
			}
			if (validTillDate == null) {
				throwBindException(INVALID_DATE_FORMAT, "valid till Date = " + validTillSF);
			}
			// validTillDate cannot be null here because the format check above throws first.
			if(validFrom != null && validTillDate.before(validFrom)) {
				throwBindException("Valid till date can not be befor the Valid from date! ", validTillSF);
			}
			memberShipDefinationModel.setMemberShipEndDate(validTillDate);
		}

		String isOnlineApplicationReq = fieldSet.readString(ONLINE_APPLICATION_REQUIRED);
		if (isOnlineApplicationReq == null || "".equals(isOnlineApplicationReq.trim())) {
			throwBindException(ONLINE_APPLICATION_REQUIRED_EMPTY, isOnlineApplicationReq);
		} else {
			// Application dates are read only when this column is Yes. With No, columns 5 and 6
			// are ignored and their dates are left unset.
			if (isOnlineApplicationReq.equalsIgnoreCase("Yes")) {

				memberShipDefinationModel.setIsOnlineApplication(true);

				String applicationStartdateSF = fieldSet.readString(APPLICATION_START_DATE);
				Date applicationStartDate = null;
				if (applicationStartdateSF == null || "".equals(applicationStartdateSF.trim())) {
					throwBindException(APPLICATION_START_DATE_EMPTY, applicationStartdateSF);
				} else {
					applicationStartDate = convertedDateFromField(applicationStartdateSF);
					// validFrom is non-null here, since an empty or unparseable valid-from date
					// has already thrown.
					if (applicationStartDate != null && applicationStartDate.before(validFrom)) {
						throwBindException(APPLIACATION_MAMBERSHIP_DATE_NOT_VALID, applicationStartdateSF);
					}
					if (applicationStartDate == null) {
						throwBindException(INVALID_DATE_FORMAT, "Application start from date = " + applicationStartdateSF);
					}
					memberShipDefinationModel.setApplicationStartDate(applicationStartDate);
				}

				String applicationStartEndSF = fieldSet.readString(APPLICATION_END_DATE);
				Date applicationStartEnd = null;
				if (applicationStartEndSF == null || "".equals(applicationStartEndSF.trim())) {
					throwBindException(APPLICATION_END_DATE_EMPTY, applicationStartEndSF);

				} else {
					applicationStartEnd = convertedDateFromField(applicationStartEndSF);
					if (applicationStartEnd == null) {
						throwBindException(INVALID_DATE_FORMAT, "Application End Date = " + applicationStartEndSF);
					}
					// The end date is bounded by the membership's till date. validTillDate was set
					// earlier in the row.
					if (applicationStartEnd != null && applicationStartEnd.after(validTillDate)) {
						throwBindException(APPLIACATION_MAMBERSHIP_DATE_NOT_VALID, applicationStartEndSF);
					}
					// applicationStartDate is non-null here, because its empty and bad-format
					// cases threw above.
					if (applicationStartEnd != null && applicationStartEnd.before(applicationStartDate)) {
						throwBindException("Application end date can not be befor the application start date! ",
								applicationStartEndSF);
					}
					memberShipDefinationModel.setApplicationEndDate(applicationStartEnd);
				}
			} else if (isOnlineApplicationReq.equalsIgnoreCase("No")) {
				memberShipDefinationModel.setIsOnlineApplication(false);
			} else {
				throwBindException(INVALID_ONLINE_APPLICATION_REQUIRED, isOnlineApplicationReq);
			}
		}

		String iFeeApplicable = fieldSet.readString(FEE_APPLICABLE);
		if (iFeeApplicable == null || "".equals(iFeeApplicable.trim())) {
			throwBindException(FEE_APPLICABLE_EMPTY, iFeeApplicable);
		} else {
			if (iFeeApplicable.equalsIgnoreCase("Yes")) {

				memberShipDefinationModel.setIsFeeApplicable(true);

				// The fee plan and rule columns are read only when fees apply; with No they are
				// ignored.
				String feePlanSF = fieldSet.readString(FEE_PLAN);
				FeePlan feePlan = null;
				if (feePlanSF == null || "".equals(feePlanSF.trim())) {
					throwBindException(FEE_PLAN_EMPTY, feePlanSF);
				} else {
					// Unlike committees and approvers, fee plans are not cached and are looked up
					// by trimmed name for each row.
					feePlan = feePlanService.findFeePlanByFeePlanName(feePlanSF.trim());
					if (feePlan != null) {

						WSFeePlan wsfeePlan = new WSFeePlan();
						wsfeePlan.setId(feePlan.getId());
						memberShipDefinationModel.setFeePlan(wsfeePlan);

						String feePlanRuleSF = fieldSet.readString(FEE_RULE);
						if (feePlanRuleSF == null || "".equals(feePlanRuleSF.trim())) {
							throwBindException(FEE_PLAN_RULE_EMPTY, feePlanRuleSF);
						} else {
							// The rule column is split at its first hyphen, and the part before it
							// is the rule's sequence number. For "3 - Annual", "3" parses to 3.
							String[] feePlanRuleparts = feePlanRuleSF.split("-", 2);
							Integer ruleSeq = null;
							try {
								ruleSeq = Integer.parseInt(feePlanRuleparts[0].trim());
							} catch (NumberFormatException e) {
								// This throws, so ruleSeq is always set by the time the lookup
								// below runs.
								throwBindException(INVALID_FEE_PLAN_RULE, feePlanRuleSF);
							}
							
							// A rule is found by the plan's id plus its sequence, so the same
							// number can name different rules in different plans.
							WSFeePlanRule rule = feePlanRuleService.findFeePlanRulesByFeePlanIdAndSequence(feePlan.getId(),
									ruleSeq);
							if (rule != null) {
								
								// Only the rule id is passed, with null type and committee, so the
								// service checks the rule on its own.
								Boolean isvalid = memberShipDefinationService.isValidMembershipTypeCommitteeAndFeeRule(null,null,rule.getId());
								if(!isvalid) {
									throwBindException("Fee Rule Alredy mapped with other committee", feePlanRuleSF);
								}
								
								memberShipDefinationModel.setFeePlanRule(rule);
							} else {
								throwBindException(INVALID_FEE_PLAN_RULE, feePlanRuleSF);
							}
						}
					} else {
						throwBindException(INVALID_FEE_PLAN, feePlanSF);
					}
				}

			} else if (iFeeApplicable.equalsIgnoreCase("No")) {
				memberShipDefinationModel.setIsFeeApplicable(false);
			} else {
				throwBindException(INVALID_FEE_APPLICABLE_VALUE, iFeeApplicable);
			}
		}

		String isAutoApproveSF = fieldSet.readString(AUTO_APPROVE);
		if (isAutoApproveSF == null || "".equals(isAutoApproveSF.trim())) {
			throwBindException(AUTO_APPROVE_EMPTY, isAutoApproveSF);
		} else {

			if (isAutoApproveSF.equalsIgnoreCase("Yes")) {
				memberShipDefinationModel.setIsAutoApprove(true);
			} else if (isAutoApproveSF.equalsIgnoreCase("No")) {
				memberShipDefinationModel.setIsAutoApprove(false);

				// An approver is required only when auto approve is No. With Yes, column 11 is not
				// read and no user is set.
				String approverSF = fieldSet.readString(APPROVER);
				WSUser approver = null;
				if (approverSF == null || "".equals(approverSF.trim())) {
					throwBindException(APPROVER_EMPTY, approverSF);
				} else {
					// Same "CODE / text" form as the committee column: only the trimmed part
					// before " / " is used as the key.
					String[] approverParts = approverSF.split(" / ", 2);
					String approverCode = approverParts[0].trim();
					approver = approverMap.get(approverCode);
					if (approver != null) {
						memberShipDefinationModel.setUser(approver);
					} else {
						throwBindException(INVALID_APPROVER, approverSF);
					}
				}
			} else {
				throwBindException(INVALID_AUTO_APPROVE_VALUE, isAutoApproveSF);
			}
		}

		String additionalMemberSF = fieldSet.readString(ADDITIONAL_MEMBERSHIP);

		// An empty column is allowed and leaves the additional-membership flag at whatever default
		// the model has.
		if (additionalMemberSF == null || "".equals(additionalMemberSF.trim())) {
		} else {
			if (additionalMemberSF.equalsIgnoreCase("Yes")) {
				memberShipDefinationModel.setAdditionalMembership(true);
			} else if (additionalMemberSF.equalsIgnoreCase("No")) {
				memberShipDefinationModel.setAdditionalMembership(false);
			} else {
				throwBindException(INVALID_ADDITIONAL_MEMBERSHIP_VALUE, additionalMemberSF);
			}
		}

		return memberShipDefinationModel;
	}
	
	/**
	 * Builds the staff-code-to-user map from active staff. When two staff share a code, the first
	 * in list order is kept. An empty or null list leaves the map empty, which makes every
	 * approver invalid.
	 */
	private void initializeApproverMap() {
		List<Staff> staffs = staffService.findAllActive(null, null);
		if (staffs != null && !staffs.isEmpty()) {
			staffs.forEach(obj -> {
				WSUser wsUser = new WSUser();
				wsUser.setId(obj.getId());
				if (!approverMap.containsKey(obj.getCode())) {
					approverMap.put(obj.getCode(), wsUser);
				}
			});
		}
	}

	/**
	 * Builds keys in the same "code / value" form the membership type column must use. On a
	 * duplicate key, the first type is kept.
	 */
	private void initializeMembershipTypeMap() {
		List<MembershipType> membershipTypeList = membershiptypeservice.findAll();
		if (membershipTypeList != null && !membershipTypeList.isEmpty()) {
			membershipTypeList.forEach(obj -> {
				WSNameValue wsMembershipType = new WSNameValue();
				wsMembershipType.setId(obj.getId());
				if (!membershipTypeMap.containsKey(obj.getCode()+" / "+obj.getValue())) {
					membershipTypeMap.put(obj.getCode()+" / "+obj.getValue(), wsMembershipType);
				}
			});
		}
	}
	
	/**
	 * Stores the full committee under its code, keeping the first on duplicates. An empty result
	 * makes every row fail the committee check.
	 */
	private void initializeCommitteeMap() {
		List<Committee> committeeList = committeeService.findAll();
		if (committeeList != null && !committeeList.isEmpty()) {
			committeeList.forEach(obj -> {
				if (!committeeMap.containsKey(obj.getCommitteeCode())) {
					committeeMap.put(obj.getCommitteeCode(), obj);
				}
			});
		}
	}

	// Tries each accepted format strictly; returns null when none matches.
	private Date convertedDateFromField(final String dateStr) {
	    List<String> possibleFormats = Arrays.asList(
	            "dd/MM/yyyy", "d/M/yyyy","d/MM/yyyy", "dd/M/yyyy",
	            "dd-MM-yyyy", "d-M-yyyy", "d-MM-yyyy", "dd-M-yyyy",
	            "yyyy/MM/dd", "yyyy/M/d","yyyy/MM/d", "yyyy/M/dd",
	            "yyyy-MM-dd", "yyyy-M-d", "yyyy-MM-d", "yyyy-M-dd"
	    );

	    // Formats are tried in list order and the first successful parse wins. A parse failure is
	    // swallowed and the next format is tried.
	    for (String format : possibleFormats) {
	        try {
	        	SimpleDateFormat sdf = new SimpleDateFormat(format);
	            // Non-lenient parsing rejects a day or month outside its range instead of rolling
	            // it into the next month or year.
	            sdf.setLenient(false);
	            return sdf.parse(dateStr);
	        } catch (Exception e) {}
	    }
	    return null;
	}
}
