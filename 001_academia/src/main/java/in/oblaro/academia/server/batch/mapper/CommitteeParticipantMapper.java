/*
 * Turns each row of a committee-participant import file into a WSCommitteeParticipant and checks
 * every column against reference data fetched through the services. On its first call, mapFieldSet
 * loads the header metadata (labels and mandatory flags) for the logged-in academy location's
 * terminology. Those labels start every error message. Lookup maps from display text to ids are
 * kept in instance fields and reused across rows, so one mapper instance carries state through a
 * whole file, and rowNumber decides when the one-time loading happens. Each failed check is passed
 * to throwBindException or invalidDate from CommonLoaderMapper. The returned object holds only
 * ids, text and dates, and rows whose user group is Student also get membership-type and
 * additional-membership handling.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCommitteeParticipant;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MemberShipDefinationService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.service.UserService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class CommitteeParticipantMapper extends  CommonLoaderMapper implements FieldSetMapper<WSCommitteeParticipant>  {
	
	/**
	 * Supplies the logged-in academy location id, which decides which terminology's header labels
	 * are loaded.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private UserGroupService userGroupService;
	
	@Autowired
	private CommitteeService committeeService;
	
	@Autowired
	private CommitteeParticipantService committeeParticipantService;
	
	@Autowired
	private MemberShipDefinationService memberShipDefinationService;
	
	/**
	 * Parses the date columns; a null result means the text could not be converted and is reported
	 * as an invalid date.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	/**
	 * Stays null until the first mapFieldSet call, then holds header metadata keyed by the
	 * *_HEADER strings below. Every lookup on it is dereferenced at once, so the loader
	 * configuration must hold an entry for each key this class asks for.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	
	/**
	 * Loader code passed to the header service to select this import's header definitions.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "CommitteeParticipant";
	
	/**
	 * Appended to a column's header label when a value is not found among the known options for
	 * that column.
	 */
	private static final String DROPDOWN_VALIDATE_ERROR_MSG = " Record is Invalid. Please select values only from the dropdown";
	
	private static final String CANNOT_BE_EMPTY = " cannot be empty";
	
	/**
	 * Keys into loaderHeaderCodeMap, not column names or positions. The header label and mandatory
	 * flag for a column are read under these keys, while the *_POS constants below pick the field
	 * out of the row.
	 */
	private String COMMITTEE_ID_HEADER = "COMMITTEE_ID_HEADER";
	private String USERGRP_ID_HEADER = "USERGRP_ID_HEADER";
	private String COMMITTEE_CODE_NAME_HEADER = "COMMITTEE_CODE_NAME_HEADER";
	private String USER_TYPE_HEADER = "USER_TYPE_HEADER";
	private String USER_HEADER = "USER_HEADER";
	private String DESIGNATION_HEADER = "DESIGNATION_HEADER";
	private String RESPONSIBILITY_HEADER = "RESPONSIBILITY_HEADER";
	private String FROM_DATE_HEADER = "FROM_DATE_HEADER";
	private String TO_DATE_HEADER = "TO_DATE_HEADER";
	private String MEMBERSHIP_TYPE_HEADER = "MEMBERSHIP_TYPE_HEADER";
	private String ADDITIONAL_MEMBERSHIP_1_HEADER = "ADDITIONAL_MEMBERSHIP_1_HEADER";
	private String ADDITIONAL_MEMBERSHIP_2_HEADER = "ADDITIONAL_MEMBERSHIP_2_HEADER";
	private String ADDITIONAL_MEMBERSHIP_3_HEADER = "ADDITIONAL_MEMBERSHIP_3_HEADER";
	private String ADDITIONAL_MEMBERSHIP_4_HEADER = "ADDITIONAL_MEMBERSHIP_4_HEADER";
	private String ADDITIONAL_MEMBERSHIP_5_HEADER = "ADDITIONAL_MEMBERSHIP_5_HEADER";
	private String ADDITIONAL_MEMBERSHIP_6_HEADER = "ADDITIONAL_MEMBERSHIP_6_HEADER";
	private String ADDITIONAL_MEMBERSHIP_7_HEADER = "ADDITIONAL_MEMBERSHIP_7_HEADER";
	private String ADDITIONAL_MEMBERSHIP_8_HEADER = "ADDITIONAL_MEMBERSHIP_8_HEADER";
	private String ADDITIONAL_MEMBERSHIP_9_HEADER = "ADDITIONAL_MEMBERSHIP_9_HEADER";
	private String ADDITIONAL_MEMBERSHIP_10_HEADER = "ADDITIONAL_MEMBERSHIP_10_HEADER";
	
	/**
	 * Keyed by committee code and name joined with " / ", as built in initializeCommitteeTypeMap,
	 * and filled on the first row. A cell must match that exact text, for example "C1 / Sports"
	 * when the code is "C1" and the name is "Sports".
	 */
	private Map<String, Long> committeeValueAndIdMap = new HashMap<String, Long>();
	/**
	 * Keyed by user group name exactly as stored, so matching is case-sensitive. It is refilled on
	 * every row that has a user type.
	 */
	private Map<String, Long> userGroupValueAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> userValueAndIdMap = new HashMap<String, Long>();
	/**
	 * Keyed by membership type code. Both membership maps are filled once on the first row and
	 * serve as the dropdown check for their columns.
	 */
	private Map<String, Long> membershipTypeValueAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> additionalMembershipValueAndIdMap = new HashMap<String, Long>();
	
	/**
	 * Counts rows mapped by this instance. Only the call that sees zero runs the map initializers,
	 * and the count goes up after they run.
	 */
	private int rowNumber = 0;
	
	/**
	 * Zero-based field indexes in the tokenized row, 20 columns in all (0 to 19). The membership
	 * type sits at 7, before the two dates at 8 and 9, which is not the order of the header keys
	 * above.
	 */
	private static final int COMMITTEE_ID_POS = 0;
	private static final int USERGRP_ID_POS = 1;
	private static final int COMMITTEE_CODE_NAME_POS = 2;
	private static final int USER_TYPE_POS = 3;
	private static final int USER_POS = 4;
	private static final int DESIGNATION_POS = 5;
	private static final int RESPONSIBILITY_POS = 6;
	private static final int MEMBERSHIP_TYPE_POS = 7;
	private static final int FROM_DATE_POS = 8;
	private static final int TO_DATE_POS = 9;
	private static final int ADDITIONAL_MEMBERSHIP_1_POS = 10;
	private static final int ADDITIONAL_MEMBERSHIP_2_POS = 11;
	private static final int ADDITIONAL_MEMBERSHIP_3_POS = 12;
	private static final int ADDITIONAL_MEMBERSHIP_4_POS = 13;
	private static final int ADDITIONAL_MEMBERSHIP_5_POS = 14;
	private static final int ADDITIONAL_MEMBERSHIP_6_POS = 15;
	private static final int ADDITIONAL_MEMBERSHIP_7_POS = 16;
	private static final int ADDITIONAL_MEMBERSHIP_8_POS = 17;
	private static final int ADDITIONAL_MEMBERSHIP_9_POS = 18;
	private static final int ADDITIONAL_MEMBERSHIP_10_POS = 19;
	
	/**
	 * Validates one row in a fixed order: committee, user type, required columns, participant,
	 * designation, responsibility, dates, then membership types for students. The first failing
	 * check ends the row's processing. Later steps depend on earlier ones: committeeTemp supplies
	 * the date range, committeeIdList narrows the user and membership lookups, and userGroup
	 * decides whether the Student branch runs.
	 */
	@Override
	public WSCommitteeParticipant mapFieldSet(FieldSet fieldSet) throws BindException {
		
		// Headers are loaded once per instance. A terminology code name of "School", in any letter
		// case, selects the school header set; any other value selects the other set, so the
		// labels in error messages differ between the two.
		if (loaderHeaderCodeMap == null) 
		{
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			
			AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			
			loaderHeaderCodeMap = this.loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		// Every column is read up front, so the tokenizer must give each row all 20 fields.
		String COMMITTEE_ID_FS = fieldSet.readString(COMMITTEE_ID_POS);
		String USERGRP_ID_FS = fieldSet.readString(USERGRP_ID_POS);
		String COMMITTEE_CODE_NAME_FS = fieldSet.readString(COMMITTEE_CODE_NAME_POS);
		String USER_TYPE_FS = fieldSet.readString(USER_TYPE_POS);
		String USER_FS = fieldSet.readString(USER_POS);
		String DESIGNATION_FS = fieldSet.readString(DESIGNATION_POS);
		String RESPONSIBILITY_FS = fieldSet.readString(RESPONSIBILITY_POS);
		String FROM_DATE_FS = fieldSet.readString(FROM_DATE_POS);
		String TO_DATE_FS = fieldSet.readString(TO_DATE_POS);
		String MEMBERSHIP_TYPE_FS = fieldSet.readString(MEMBERSHIP_TYPE_POS);
		String ADDITIONAL_MEMBERSHIP_1_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_1_POS);
		String ADDITIONAL_MEMBERSHIP_2_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_2_POS);
		String ADDITIONAL_MEMBERSHIP_3_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_3_POS);
		String ADDITIONAL_MEMBERSHIP_4_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_4_POS);
		String ADDITIONAL_MEMBERSHIP_5_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_5_POS);
		String ADDITIONAL_MEMBERSHIP_6_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_6_POS);
		String ADDITIONAL_MEMBERSHIP_7_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_7_POS);
		String ADDITIONAL_MEMBERSHIP_8_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_8_POS);
		String ADDITIONAL_MEMBERSHIP_9_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_9_POS);
		String ADDITIONAL_MEMBERSHIP_10_FS = fieldSet.readString(ADDITIONAL_MEMBERSHIP_10_POS);
		
		// Holds this row's committee id when the committee text is already in the cache. It is the
		// list handed to the membership map initializers.
		List<Long> committeeIds = new ArrayList<Long>();
		Long userGroupId = 0l;

		// An empty committee cell is reported with the dropdown message, not the "cannot be empty"
		// message.
		if (StringUtils.isNotEmpty(COMMITTEE_CODE_NAME_FS)) 
		{
			if (committeeValueAndIdMap.containsKey(COMMITTEE_CODE_NAME_FS)) {
				committeeIds.add(committeeValueAndIdMap.get(COMMITTEE_CODE_NAME_FS));
			}
		} 
		else 
		{
			throwBindException(
					this.loaderHeaderCodeMap.get(COMMITTEE_CODE_NAME_HEADER).getHeaderLabel()
							+ DROPDOWN_VALIDATE_ERROR_MSG,
					COMMITTEE_CODE_NAME_FS);
		}
		
		// The group list is fetched again for every row that has a user type, so groups added
		// during the run are found. Null groups, and groups with a null name or id, are skipped.
		// The cell must equal a group name exactly; for a group stored as "Student", the cell
		// "student" fails.
		if (StringUtils.isNotEmpty(USER_TYPE_FS)) 
		{
			Optional.ofNullable(this.userGroupService.findAll())
				.orElse(Collections.emptyList())
				.stream()
				.filter(Objects::nonNull)
				.forEach(userGroup -> {
					if (userGroup.getUserGroupName() != null && userGroup.getId() != null)
						userGroupValueAndIdMap.put(userGroup.getUserGroupName(), userGroup.getId());
				});
			
			if (!userGroupValueAndIdMap.containsKey(USER_TYPE_FS))
				throwBindException(this.loaderHeaderCodeMap.get(USER_TYPE_HEADER).getHeaderLabel()
						+ DROPDOWN_VALIDATE_ERROR_MSG, USER_TYPE_FS);
			else
				userGroupId = userGroupValueAndIdMap.get(USER_TYPE_FS);
			
		}
		
		// Loads the group whose name decides the Student branches below; userGroupId comes from
		// the user type column resolved above.
		UsersGroup userGroup = this.userGroupService.findById(userGroupId);
		
		// One-time setup for this instance. The committee and membership maps built here are
		// reused for every later row, and the user group map is added to.
		if (rowNumber == 0) 
		{
			initializeCommitteeTypeMap();
			initializeUserGroupTypeMap();
			initializeMembershipTypeTypeMap(committeeIds);
			initializeAdditionalMembershipTypeMap(committeeIds);
		}
		
		// Incremented after the check so that only the first call initializes.
		rowNumber++;
		
		// The committee, user type and user columns are always required, whatever the header's
		// mandatory flag says; emptyString is given the header label for its message.
		emptyString(this.loaderHeaderCodeMap.get(this.COMMITTEE_CODE_NAME_HEADER).getHeaderLabel(), COMMITTEE_CODE_NAME_FS);
		emptyString(this.loaderHeaderCodeMap.get(this.USER_TYPE_HEADER).getHeaderLabel() , USER_TYPE_FS);
		emptyString(this.loaderHeaderCodeMap.get(this.USER_HEADER).getHeaderLabel() ,USER_FS);
		
		// committeeTemp starts as an empty Committee and is replaced only when the committee text
		// matches. membershipDefinationMap is keyed by membership type id and stays empty for
		// non-students.
		WSCommitteeParticipant wsCommitteeParticipant = new WSCommitteeParticipant();
		List<Long> committeeIdList = new ArrayList<Long>();
		Committee committeeTemp = new Committee();
		Map<Long, MemberShipDefination> membershipDefinationMap = new HashMap<>();
		
		// Second pass over the committee column. This one fills the output's committee id, loads
		// the full committee for its validity dates, and records the id in committeeIdList, which
		// narrows the user and membership lookups.
		if (StringUtils.isNotEmpty(COMMITTEE_CODE_NAME_FS)) 
		{
			if(committeeValueAndIdMap.containsKey(COMMITTEE_CODE_NAME_FS))
			{
				WSNameValue committee = new WSNameValue();
				committee.setId(committeeValueAndIdMap.get(COMMITTEE_CODE_NAME_FS));
				wsCommitteeParticipant.setCommittee(committee);
				committeeTemp = this.committeeService.findById(committeeValueAndIdMap.get(COMMITTEE_CODE_NAME_FS));
				committeeIdList.add(committeeValueAndIdMap.get(COMMITTEE_CODE_NAME_FS));
				
				// The group name test ignores case here, unlike the user type lookup above. Each
				// definition is stored under its membership type id, and when two definitions
				// share a type, the later one overwrites the earlier.
				if(userGroup.getUserGroupName().equalsIgnoreCase("Student"))
				{
					List<MemberShipDefination> membershipDefinationList = this.memberShipDefinationService.findAllMembershipByCommitteeId(committeeTemp.getId());
					
					if (CollectionUtils.isNotEmpty(membershipDefinationList)) {
						membershipDefinationList.forEach(action -> membershipDefinationMap.put(action.getMembershipType().getId(), action));
					}
				}
				
			} 
			else 
			{
				throwBindException(
						this.loaderHeaderCodeMap.get(COMMITTEE_CODE_NAME_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
						COMMITTEE_CODE_NAME_FS);
			}
		}
		
		
		// The user column may hold a user code or an email id. The user must exist and have a true
		// status, or the row fails with "Invalid Participant Code".
		if (StringUtils.isNotEmpty(USER_FS)) 
		{	
			User userTemp = this.userService.findByUserCodeOrEmailId(USER_FS);
			
			if(userTemp != null && userTemp.getStatus())
			{
				// Rewrites the cell into "code / print name" form so it matches the keys built
				// next; code "U7" with print name "Student One" becomes "U7 / Student One".
				USER_FS = userTemp.getCode() + " / " + userTemp.getPrintName();

				// Candidates come from the selected group and committee. Entries missing a code,
				// value or id are dropped first, because Collectors.toMap rejects null values.
				// When two entries give the same key, the first one is kept.
				Map<String, Long> userCommitteeMap = Optional.ofNullable(this.committeeParticipantService.findAllUsersSmartSearchLoader(userGroupId, committeeIdList))
						.orElseGet(Collections::emptyList)
						.stream()
						.filter(Objects::nonNull)
						.filter(wsNameValue -> wsNameValue.getCode() != null && wsNameValue.getValue() != null && wsNameValue.getId() != null)
						.collect(Collectors.toMap( 
								user -> user.getCode() + " / " + user.getValue(), 
								WSBaseEntity::getId,
								(existing, replacement) -> existing
								));
				
				// Three cases fail with the same message: the service returned no candidates, the
				// user is not among them, or the user already appears in the committee's
				// participant list.
				if(!userCommitteeMap.isEmpty())
				{
					if(userCommitteeMap.containsKey(USER_FS))
					{
						WSNameValue u = new WSNameValue();
						u.setId(userCommitteeMap.get(USER_FS));
						wsCommitteeParticipant.setParticipant(u);
						
						List<NameValueModel> listOfParticipants  = committeeParticipantService.findAllParticipantByCommitteeId(committeeTemp.getId());
						
						if (CollectionUtils.isNotEmpty(listOfParticipants)) 
						{
							// Ids are compared as strings, so a Long 42 and an Integer 42 match
							// because both become "42". A match means the user is already a
							// participant of the committee.
							boolean isUserPresent = 	wsCommitteeParticipant.getParticipant() != null && 
												wsCommitteeParticipant.getParticipant().getId() != null &&
												listOfParticipants.stream()
															    .map(NameValueModel::getId)
															    .anyMatch(id -> String.valueOf(id).equals(String.valueOf(wsCommitteeParticipant.getParticipant().getId())));
							
							if(isUserPresent)
								throwBindException(this.loaderHeaderCodeMap.get(USER_HEADER).getHeaderLabel()
										+ " Invalid participant selection: The participant either belongs to a different committee or is already a member of the selected committee.", USER_FS);
							
						}	
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(USER_HEADER).getHeaderLabel()
								+ " Invalid participant selection: The participant either belongs to a different committee or is already a member of the selected committee.", USER_FS);
							
				}
				else
					throwBindException(this.loaderHeaderCodeMap.get(USER_HEADER).getHeaderLabel()
					+ " Invalid participant selection: The participant either belongs to a different committee or is already a member of the selected committee.", USER_FS);
			}
			else
			{
				throwBindException(this.loaderHeaderCodeMap.get(USER_HEADER).getHeaderLabel() + " Invalid Participant Code" , USER_FS);
			}
		}
				
		// Designation and responsibility are free text. An empty cell fails only when its header
		// is flagged mandatory.
		if (StringUtils.isNotEmpty(DESIGNATION_FS)) 
		{
			wsCommitteeParticipant.setDesignation(DESIGNATION_FS);
		}
		else
		{
			if(this.loaderHeaderCodeMap.get(DESIGNATION_HEADER).getIsMandatory().equals(Boolean.TRUE))
				throwBindException(this.loaderHeaderCodeMap.get(DESIGNATION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , DESIGNATION_FS);
		}
		
		
		if (StringUtils.isNotEmpty(RESPONSIBILITY_FS)) 
		{
			wsCommitteeParticipant.setResponsibility(RESPONSIBILITY_FS);
		}
		else
		{
			if(this.loaderHeaderCodeMap.get(RESPONSIBILITY_HEADER).getIsMandatory().equals(Boolean.TRUE))
				throwBindException(this.loaderHeaderCodeMap.get(RESPONSIBILITY_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , RESPONSIBILITY_FS);
		}

		// A parsed from date is accepted when it lies strictly between the committee's valid-from
		// and valid-till instants, or falls on the same calendar day as either bound in the system
		// time zone. The same-day test lets a value on the last valid day pass even when its
		// instant is later than the stored till instant.
		if (StringUtils.isNotEmpty(FROM_DATE_FS))
		{
			Date fromDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(FROM_DATE_FS);
			
			if(fromDate != null)
			{
				LocalDate fromLocalDate = fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				// Copying into a new java.util.Date lets toInstant work even when the stored value
				// is a java.sql.Date, whose own toInstant throws UnsupportedOperationException.
				LocalDate fromDateCommittee = new Date(committeeTemp.getValidFromDate().getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				LocalDate ToDateCommittee = new Date(committeeTemp.getValidTillDate().getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				
				if((fromDate.after(committeeTemp.getValidFromDate()) && fromDate.before(committeeTemp.getValidTillDate()))||
				  (fromLocalDate.isEqual(fromDateCommittee) || fromLocalDate.isEqual(ToDateCommittee)))
					wsCommitteeParticipant.setFromDate(fromDate);
				else
					throwBindException(this.loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel()+ " Selected dates must be within the committee's valid date range "+ fromDateCommittee + " and "+ ToDateCommittee, FROM_DATE_FS);
			}
			else
			{
				// An unparseable from date goes to invalidDate with the header key, not the label;
				// the range check is skipped for it.
				invalidDate(this.FROM_DATE_HEADER, FROM_DATE_FS);
			}
		}
		else
		{
			if(this.loaderHeaderCodeMap.get(FROM_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE))
				throwBindException(this.loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , FROM_DATE_FS);
		}
		
		// The to date is checked against the from date first. A from date later than the to date
		// is reported on the from-date column. If the order is fine, the to date goes through the
		// same in-range or same-day rule as the from date.
		if (StringUtils.isNotEmpty(TO_DATE_FS)) 
		{
			// The from date is parsed again here because the value parsed in the branch above is
			// local to that block.
			Date fromDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(FROM_DATE_FS);
			Date toDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(TO_DATE_FS);
			
			if(toDate != null)
			{
				if (fromDate != null && fromDate.after(toDate))
					throwBindException(this.loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel()  + " From Date should be smaller than To Date", FROM_DATE_FS);
				
				else
				{
					LocalDate toLocalDate = toDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					LocalDate fromDateCommittee = new Date(committeeTemp.getValidFromDate().getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					LocalDate ToDateCommittee = new Date(committeeTemp.getValidTillDate().getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					
					if((toDate.after(committeeTemp.getValidFromDate()) && toDate.before(committeeTemp.getValidTillDate()))||
							(toLocalDate.isEqual(fromDateCommittee) || toLocalDate.isEqual(ToDateCommittee)))
							wsCommitteeParticipant.setToDate(toDate);
					else
						throwBindException(this.loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel()+ " Selected dates must be within the committee's valid date range "+ fromDateCommittee + " and "+ ToDateCommittee, TO_DATE_FS);
				}
			}
			else
			{
				// An unparseable to date goes to invalidDate under the to-date header key.
				invalidDate(this.TO_DATE_HEADER, TO_DATE_FS);
			}
				
		}
		else
		{
			if(this.loaderHeaderCodeMap.get(TO_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE))
			throwBindException(this.loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , TO_DATE_FS);
		}
		
		// Only students get membership handling. For any other group the membership type and
		// additional membership columns are never read, and their mandatory flags are not checked.
		if(userGroup.getUserGroupName().equalsIgnoreCase("Student"))
		{			
			// The membership type code is checked twice: first against the map cached on the first
			// row (the dropdown check), then against the types the service returns for this
			// committee with the FALSE flag. Either miss fails the row.
			if (StringUtils.isNotEmpty(MEMBERSHIP_TYPE_FS)) 
			{
				if (membershipTypeValueAndIdMap.containsKey(MEMBERSHIP_TYPE_FS)) 
				{	
					Map<String, Long> membershipTypeCommitteeMap = Optional.ofNullable(this.committeeParticipantService.findAllMembershipTypesLoader(committeeIdList, Boolean.FALSE))
							.orElseGet(Collections::emptyList)
							.stream()
							.filter(Objects::nonNull)
							.filter(nameValueModel -> nameValueModel.getCode() != null && nameValueModel.getId() != null)
							.collect(Collectors.toMap( 
									NameValueModel::getCode,
									NameValueModel::getId,
									(existing, replacement) -> existing)
									);	
					
					if(!membershipTypeCommitteeMap.isEmpty())
					{
						if(membershipTypeCommitteeMap.containsKey(MEMBERSHIP_TYPE_FS))
						{
							WSNameValue membershipType = new WSNameValue();
							membershipType.setId(membershipTypeCommitteeMap.get(MEMBERSHIP_TYPE_FS));
							wsCommitteeParticipant.setMembershipType(membershipType);
							
							// When the committee has a membership definition for the chosen type,
							// its start and end dates replace any from and to dates set from the
							// row's columns. This step runs after the date checks, so the
							// definition's dates take priority.
							if (!membershipDefinationMap.isEmpty() && membershipDefinationMap.containsKey(membershipType.getId())) 
							{
								wsCommitteeParticipant.setFromDate(membershipDefinationMap.get(membershipType.getId()).getMemberShipStartDate());
								wsCommitteeParticipant.setToDate(membershipDefinationMap.get(membershipType.getId()).getMemberShipEndDate());
							}
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(MEMBERSHIP_TYPE_HEADER).getHeaderLabel()
									+ " Invalid membership type for the selected committee", MEMBERSHIP_TYPE_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(MEMBERSHIP_TYPE_HEADER).getHeaderLabel()
								+ " Invalid membership type for the selected committee", MEMBERSHIP_TYPE_FS);
					
				} 
				else 
				{
						throwBindException(
								this.loaderHeaderCodeMap.get(MEMBERSHIP_TYPE_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
										MEMBERSHIP_TYPE_FS);
				}
			} 
			else 
			{
				// getIsMandatory returns a Boolean that is unboxed for this comparison.
				if(this.loaderHeaderCodeMap.get(MEMBERSHIP_TYPE_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(MEMBERSHIP_TYPE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , MEMBERSHIP_TYPE_FS);
			}
			
			// Ids gathered from the ten additional membership columns. The committee-specific map
			// is fetched once with the TRUE flag and reused for all ten.
			List<WSNameValue> additionalMembershipTypeList = new ArrayList<WSNameValue>();
			 
			Map<String, Long> additionalMembershipCommitteeMap = Optional.ofNullable(this.committeeParticipantService.findAllMembershipTypesLoader(committeeIdList, Boolean.TRUE))
					.orElseGet(Collections::emptyList)
					.stream()
					.filter(Objects::nonNull)
					.filter(nameValueModel -> nameValueModel.getCode() != null && nameValueModel.getId() != null)
					.collect(Collectors.toMap( 
							NameValueModel::getCode,
							NameValueModel::getId,
							(existing, replacement) -> existing)
							);	
			
			// Each additional membership column runs the same three checks: the code must be in
			// the cached first-row map, the committee map must not be empty, and the code must be
			// in it. Only then is its id added. An empty cell fails only when the column's header
			// is mandatory.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_1_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_1_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_1_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_1_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_1_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_1_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_1_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_1_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_1_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_1_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_1_FS);
			}
			
			// Second additional membership column, checked the same way as the first and reported
			// under its own header label.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_2_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_2_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_2_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_2_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_2_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_2_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_2_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_2_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_2_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_2_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_2_FS);
			}
			
			// Third column, same checks. A value that repeats an earlier column passes here and is
			// removed by the de-duplication at the end.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_3_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_3_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_3_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_3_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_3_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_3_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_3_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_3_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_3_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_3_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_3_FS);
			}
			
			// Fourth column, same checks under its own header key, so each column can be made
			// mandatory on its own.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_4_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_4_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_4_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_4_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_4_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_4_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_4_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_4_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_4_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_4_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_4_FS);
			}
			
			// Fifth column, same checks and messages as the others.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_5_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_5_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_5_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_5_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_5_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_5_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_5_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_5_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_5_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_5_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_5_FS);
			}
			
			// Sixth column, same checks; a valid id is appended in column order.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_6_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_6_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_6_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_6_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_6_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_6_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_6_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_6_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_6_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_6_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_6_FS);
			}
			
			// Seventh column, same checks under the seventh header label.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_7_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_7_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_7_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_7_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_7_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_7_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_7_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_7_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_7_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_7_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_7_FS);
			}
			
			// Eighth column, same checks.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_8_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_8_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_8_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_8_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_8_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_8_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_8_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_8_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_8_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_8_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_8_FS);
			}
			
			// Ninth column, same checks.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_9_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_9_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_9_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_9_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_9_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_9_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_9_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_9_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_9_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_9_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_9_FS);
			}
			
			// Tenth and last additional membership column, same checks.
			if (StringUtils.isNotEmpty(ADDITIONAL_MEMBERSHIP_10_FS)) 
			{
				if(additionalMembershipValueAndIdMap.containsKey(ADDITIONAL_MEMBERSHIP_10_FS))
				{
					if(!additionalMembershipCommitteeMap.isEmpty())
					{
						if(additionalMembershipCommitteeMap.containsKey(ADDITIONAL_MEMBERSHIP_10_FS))
						{
							WSNameValue additionalMembershipType = new WSNameValue();
							additionalMembershipType.setId(additionalMembershipCommitteeMap.get(ADDITIONAL_MEMBERSHIP_10_FS));
							additionalMembershipTypeList.add(additionalMembershipType);
						}
						else
							throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_10_HEADER).getHeaderLabel()
									+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_10_FS);
					}
					else
						throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_10_HEADER).getHeaderLabel()
								+ " Invalid additional membership selection for the selected committee", ADDITIONAL_MEMBERSHIP_10_FS);
				}
				else 
				{
					throwBindException(
							this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
									ADDITIONAL_MEMBERSHIP_10_FS);
				}
			} 
			else 
			{
				if(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_10_HEADER).getIsMandatory() == true)
					throwBindException(this.loaderHeaderCodeMap.get(ADDITIONAL_MEMBERSHIP_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY , ADDITIONAL_MEMBERSHIP_10_FS);
			}
			
			// Removes repeated ids and keeps the first occurrence, because HashSet.add returns
			// false for an id already seen. If columns 1 and 3 both resolve to id 12, the list
			// keeps one 12 in column 1's place. When no column gave an id, the field is left
			// unset.
			if(CollectionUtils.isNotEmpty(additionalMembershipTypeList))
			{
				Set<Long> seenIds = new HashSet<>();
				
				List<WSNameValue> uniqueList = additionalMembershipTypeList.stream()
				        .filter(item -> seenIds.add(item.getId()))  
				        .collect(Collectors.toList());
				
				wsCommitteeParticipant.setAdditionalMembershipTypeList(uniqueList);
			}	
		}
		
		// Reached only if no check failed along the way; the object carries ids, dates and text
		// for the writer.
		return wsCommitteeParticipant;
	}
	
	/**
	 * Replaces the committee cache with every committee keyed as "code / name". When two
	 * committees give the same key, the first one is kept.
	 */
	private void initializeCommitteeTypeMap() 
	{
		 committeeValueAndIdMap = Optional.ofNullable(this.committeeService.findAll())
					.orElse(Collections.emptyList())
					.stream()
					.collect(Collectors.toMap( 
							committee -> committee.getCommitteeCode() + " / " + committee.getCommitteeName(), 
							BaseEntity::getId, 
							(existing, replacement) -> existing));
	}
	
	/**
	 * Adds to the existing group map without clearing it. A later entry with the same name
	 * overwrites the id, and names that are no longer returned stay cached for this instance.
	 */
	private void initializeUserGroupTypeMap() 
	{
		Optional.ofNullable(this.userGroupService.findAll())
		.orElse(Collections.emptyList())
		.stream()
		.filter(Objects::nonNull)
		.forEach(userGroup -> {
			if (userGroup.getUserGroupName() != null && userGroup.getId() != null)
				userGroupValueAndIdMap.put(userGroup.getUserGroupName(), userGroup.getId());
		});
	}
	
	/**
	 * Replaces the primary membership cache with codes from the FALSE-flag list for the given
	 * committees. Same-code entries keep the first, and this is the map the membership type
	 * column's dropdown check reads.
	 */
	private void initializeMembershipTypeTypeMap(List<Long> committeeIds) 
	{
		membershipTypeValueAndIdMap = Optional.ofNullable(this.committeeParticipantService.findAllMembershipTypesLoader(committeeIds, Boolean.FALSE))
				.orElseGet(Collections::emptyList)
				.stream()
				.filter(Objects::nonNull)
				.collect(Collectors.toMap( 
						NameValueModel::getCode,
						NameValueModel::getId,
						(existing, replacement) -> existing)
			    );
	}
	
	/**
	 * Same as the primary membership loader but with the TRUE flag. The result backs the first
	 * check on all ten additional membership columns.
	 */
	private void initializeAdditionalMembershipTypeMap(List<Long> committeeIds) 
	{
		additionalMembershipValueAndIdMap = Optional.ofNullable(this.committeeParticipantService.findAllMembershipTypesLoader(committeeIds, Boolean.TRUE))
				.orElseGet(Collections::emptyList)
				.stream()
				.filter(Objects::nonNull)
				.collect(Collectors.toMap( 
						NameValueModel::getCode,
						NameValueModel::getId,
						(existing, replacement) -> existing)
			    );
	}
	
	private void initializeUserTypeMap(List<Long> committeeIds,Long userGroupId) 
	{
		userValueAndIdMap = Optional.ofNullable(this.committeeParticipantService.findAllUsersSmartSearchLoader(userGroupId, committeeIds))
				.orElseGet(Collections::emptyList)
				.stream()
				.filter(Objects::nonNull)
				.collect(Collectors.toMap( 
						wsNameValue -> wsNameValue.getCode() + " / " + wsNameValue.getValue(), 
						WSBaseEntity::getId,
						(existing, replacement) -> existing
			    ));
	}

}
