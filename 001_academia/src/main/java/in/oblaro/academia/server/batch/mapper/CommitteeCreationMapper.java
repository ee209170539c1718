/*
 * Turns each row of a bulk committee import into a WSCommitteePropertyModel by checking eight
 * columns in a fixed order. A rejected value goes to throwBindException, prefixed by that column's
 * configured header label. Header labels and mandatory flags come from loader header records,
 * chosen by whether the logged-in location's terminology is School, and are fetched once per
 * mapper instance. On the first row the mapper also caches lowercase lookups of coordinators,
 * committee types and the two statuses, which later rows reuse. The row counter and the list of
 * accepted committee codes live on the instance, so repeated codes are caught across every row
 * mapped by the same mapper.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSCommitteePropertyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.CommitteeDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserGroupService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class CommitteeCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSCommitteePropertyModel>
{
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private CommitteeService committeeService;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private UserAcademyLocationService userAcademyLocationService;

    @Autowired
    private UserGroupService userGroupService;

    @Autowired
    private CommitteeDAO committeeDAO;

    /**
     * Message suffixes appended to a header label. The limits quoted in the length messages match
     * the checks in mapFieldSet: 10 for code, 45 for name and 255 for description.
     */
    private static final String ERROR = " cannot be empty or null";
    private static final String COMMITTEE_CODE_LENGTH_EXCEEDS = " Max character limit is 10, Please input values within the predefined limit";
    private static final String IS_NOT_UNIQUE = " is not unique";
    private static final String COMMITTEE_NAME_LENGTH_EXCEEDS = " Max character limit is 45, Please input values within the predefined limit";
    private static final String INVALID_DATE_FORMAT = " Incorrect Date format has been entered, Please enter the date in correct format DD,MM,YYYY";
    private static final String CAN_NOT_BE_AFTER = " cannot be after ";
    private static final String DATE_SHOULD_BE_BEFORE = ", Please select the date which is before ";
    private static final String INVALID_DROPDOWN_VALUE = " Incorrect value has been entered, Please select the correct value from the dropdown list";
    private static final String DESCRIPTION_LENGTH_EXCEEDS = " Max character limit is 255, Please input values within the predefined limit";

    /**
     * Keys are lowercase "code / value" strings of users in the Student group, mapped to their
     * ids, and the map is filled once on the first row.
     */
    private Map<String, Long> committeeCoordinatorValueAndIdMap = new HashMap<>();

    /**
     * Maps each lowercase committee type value to its id, so type lookups ignore case; filled once
     * on the first row.
     */
    private Map<String, Long> committeeTypeValueAndIdMap = new HashMap<>();

    /**
     * Lowercase forms of the allowed status values, checked before a status is turned into active
     * or inactive.
     */
    private Set<String> statusesSet = new HashSet<>();

    /**
     * Maps each header code to its loader header, which gives the column's display label and
     * mandatory flag; stays null until the first call loads it.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    /**
     * Loader code that selects the header configuration for this import.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkCommitteeCreation";

    private static final String COMMITTEE_CODE_HEADER = "COMMITTEE_CODE_HEADER";
    private static final String COMMITTEE_NAME_HEADER = "COMMITTEE_NAME_HEADER";
    private static final String COMMITTEE_COORDINATOR_HEADER = "COMMITTEE_COORDINATOR_HEADER";
    private static final String COMMITTEE_TYPE_HEADER = "COMMITTEE_TYPE_HEADER";
    private static final String FROM_DATE_HEADER = "FROM_DATE_HEADER";
    private static final String TO_DATE_HEADER = "TO_DATE_HEADER";
    private static final String STATUS_HEADER = "STATUS_HEADER";
    private static final String DESCRIPTION_HEADER = "DESCRIPTION_HEADER";

    /**
     * Zero-based column positions in each row, which fix the column order the upload file must
     * follow.
     */
    private static final int COMMITTEE_CODE_HEADER_POS = 0;
    private static final int COMMITTEE_NAME_HEADER_POS = 1;
    private static final int COMMITTEE_COORDINATOR_HEADER_POS = 2;
    private static final int COMMITTEE_TYPE_HEADER_POS = 3;
    private static final int FROM_DATE_HEADER_POS = 4;
    private static final int TO_DATE_HEADER_POS = 5;
    private static final int STATUS_HEADER_POS = 6;
    private static final int DESCRIPTION_HEADER_POS = 7;

    /**
     * Count of rows mapped by this instance; zero means the lookup caches have not been filled
     * yet.
     */
    private int rowNumber = 0;

    /**
     * Lowercase codes of rows that reached the end of mapping, so a code repeated later in the
     * same file is caught even though it is not yet in the database.
     */
    private List<String> committeeCodeList = new ArrayList<>();

    /**
     * Columns are checked in position order, and each failure passes the header label with a
     * message suffix and the raw cell to throwBindException; the committee code is recorded for
     * duplicate checks only after the model is assembled.
     */
    @Override public WSCommitteePropertyModel mapFieldSet(FieldSet fs) throws BindException
    {
        // Loaded lazily because the logged-in location decides the terminology; a terminology code
        // of "school" in any letter case selects the School headers.
        if(loaderHeaderCodeMap == null)
        {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        // The caches are built on the first call only, before the counter moves past zero, and
        // later rows reuse them without reloading.
        if(rowNumber == 0)
        {
            initializeCommitteeCoordinatorToMap();
            addAllCommitteeTypeToMap();
            addAllStatusesToSet();
        }
        rowNumber += 1;
        WSCommitteePropertyModel wsCommitteePropertyModel = new WSCommitteePropertyModel();
        WSCommittee wsCommittee = new WSCommittee();

        String committeeCodeFS = fs.readString(COMMITTEE_CODE_HEADER_POS);
        // The code must be non-blank and at most 10 characters; an 11-character code goes to the
        // length message without any database lookup.
        if(StringUtils.isNotBlank(committeeCodeFS))
        {
            if(committeeCodeFS.length() <= 10)
            {
                WSNameValue committeeForCode = committeeDAO.isCommitteeCodeExists(committeeCodeFS);
                // Because && binds tighter than ||, this rejects the code if the DAO returns an
                // entry with an id, or if an earlier row already used the same code in any case;
                // for example "ABC" after "abc" is a duplicate.
                if (committeeForCode != null && committeeForCode.getId() != null || committeeCodeList.contains(committeeCodeFS.toLowerCase()))
                {
                    throwBindException(loaderHeaderCodeMap.get(COMMITTEE_CODE_HEADER).getHeaderLabel() + IS_NOT_UNIQUE, committeeCodeFS);
                } else
                {
                    wsCommittee.setCommitteeCode(committeeCodeFS);
                }
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(COMMITTEE_CODE_HEADER).getHeaderLabel() + COMMITTEE_CODE_LENGTH_EXCEEDS, committeeCodeFS);
            }
        }
        else
        {
            throwBindException(loaderHeaderCodeMap.get(COMMITTEE_CODE_HEADER).getHeaderLabel() + ERROR, committeeCodeFS);
        }
        String committeeNameFS = fs.readString(COMMITTEE_NAME_HEADER_POS);
        if(StringUtils.isNotBlank(committeeNameFS))
        {
            // The name is always mandatory, whatever its header flag says, and must be at most 45
            // characters.
            if(committeeNameFS.length() <= 45)
            {
                wsCommittee.setCommitteeName(committeeNameFS);
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(COMMITTEE_NAME_HEADER).getHeaderLabel() + COMMITTEE_NAME_LENGTH_EXCEEDS, committeeNameFS);
            }
        }
        else
        {
            throwBindException(loaderHeaderCodeMap.get(COMMITTEE_NAME_HEADER).getHeaderLabel() + ERROR, committeeNameFS);
        }
        String committeeCoordinatorFS = fs.readString(COMMITTEE_COORDINATOR_HEADER_POS);
        if(StringUtils.isNotBlank(committeeCoordinatorFS))
        {
            // The cell must match the lowercase "code / value" key exactly; a coordinator with
            // code C12 and value Demo User is entered as "C12 / Demo User" in any case, and only
            // the id goes into the WSNameValue.
            if(committeeCoordinatorValueAndIdMap.containsKey(committeeCoordinatorFS.toLowerCase()))
            {
                wsCommittee.setCommitteeCoordinator(new WSNameValue(committeeCoordinatorValueAndIdMap.get(committeeCoordinatorFS.toLowerCase())));
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(COMMITTEE_COORDINATOR_HEADER).getHeaderLabel() + INVALID_DROPDOWN_VALUE, committeeCoordinatorFS);
            }
        }
        else
        {
            throwBindException(loaderHeaderCodeMap.get(COMMITTEE_COORDINATOR_HEADER).getHeaderLabel() + ERROR, committeeCoordinatorFS);
        }
        String committeeTypeFS = fs.readString(COMMITTEE_TYPE_HEADER_POS);
        if(StringUtils.isNotBlank(committeeTypeFS))
        {
            // The type is matched on its lowercase value, and only the matching id is kept.
            if(committeeTypeValueAndIdMap.containsKey(committeeTypeFS.toLowerCase()))
            {
                wsCommittee.setCommitteeType(new WSNameValue(committeeTypeValueAndIdMap.get(committeeTypeFS.toLowerCase())));
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(COMMITTEE_TYPE_HEADER).getHeaderLabel() + INVALID_DROPDOWN_VALUE, committeeTypeFS);
            }
        }
        else
        {
            throwBindException(loaderHeaderCodeMap.get(COMMITTEE_TYPE_HEADER).getHeaderLabel() + ERROR, committeeTypeFS);
        }
        String fromDateFS = fs.readString(FROM_DATE_HEADER_POS);
        String toDateFS = fs.readString(TO_DATE_HEADER_POS);
        // When both dates are given they are parsed and compared here. A blank from date falls
        // through to the mandatory check, and a lone to date is handled in the block after this
        // one.
        if(StringUtils.isNotBlank(fromDateFS))
        {
            Date startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(fromDateFS, Boolean.TRUE);
            if(startDate == null)
            {
                throwBindException(loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel() + INVALID_DATE_FORMAT, fromDateFS);
            }
            if(StringUtils.isNotBlank(toDateFS))
            {
                Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(toDateFS, Boolean.TRUE);
                if(endDate == null)
                {
                    throwBindException(loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel() + INVALID_DATE_FORMAT, toDateFS);
                }
                // Equal dates pass because compareTo returns zero, so a committee may start and
                // end on the same day; an end date one day before the start goes to the from date
                // message.
                if(endDate.compareTo(startDate) >= 0)
                {
                    wsCommittee.setValidFromDate(startDate);
                    wsCommittee.setValidTillDate(endDate);
                }
                else if(startDate.compareTo(endDate) > 0)
                {
                    throwBindException(loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel() + CAN_NOT_BE_AFTER + loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel()
                        + DATE_SHOULD_BE_BEFORE + loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel(), fromDateFS);
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel() +  "can not be before" + loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel()
                        + ", Please select the date which is after " + loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel(), toDateFS);
                }
            }
            else
            {
                // With no to date only the start is set here; the later block then clears the till
                // date or reports it as mandatory.
                wsCommittee.setValidFromDate(startDate);
            }
        }
        else if(loaderHeaderCodeMap.get(FROM_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE))
        {
            throwBindException(loaderHeaderCodeMap.get(FROM_DATE_HEADER).getHeaderLabel() + ERROR, fromDateFS);
        }
        else
        {
            wsCommittee.setValidFromDate(null);
        }
        // Covers a to date given without a from date. When both are given, no branch of this chain
        // matches, since the earlier block already set or rejected them.
        if(StringUtils.isNotBlank(toDateFS) && StringUtils.isBlank(fromDateFS))
        {
            Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(toDateFS, Boolean.TRUE);
            if(endDate == null)
            {
                throwBindException(loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel() + INVALID_DATE_FORMAT, toDateFS);
            }
            wsCommittee.setValidTillDate(endDate);
        }
        else if(loaderHeaderCodeMap.get(TO_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE) && StringUtils.isBlank(toDateFS))
        {
            // A blank to date is an error only when its header is marked mandatory; otherwise the
            // till date is left null.
            throwBindException(loaderHeaderCodeMap.get(TO_DATE_HEADER).getHeaderLabel() + ERROR, toDateFS);
        }
        else if(StringUtils.isBlank(toDateFS))
        {
            wsCommittee.setValidTillDate(null);
        }
        String statusFS = fs.readString(STATUS_HEADER_POS);
        if(StringUtils.isNotBlank(statusFS))
        {
            // The status must be one of the two cached values; anything other than Active,
            // compared ignoring case, is stored as FALSE.
            if(statusesSet.contains(statusFS.toLowerCase()))
            {
                if(statusFS.equalsIgnoreCase("Active"))
                {
                    wsCommittee.setStatus(Boolean.TRUE);
                }
                else
                {
                    wsCommittee.setStatus(Boolean.FALSE);
                }
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(STATUS_HEADER).getHeaderLabel() + INVALID_DROPDOWN_VALUE, statusFS);
            }
        }
        else if(loaderHeaderCodeMap.get(STATUS_HEADER).getIsMandatory().equals(Boolean.TRUE))
        {
            throwBindException(loaderHeaderCodeMap.get(STATUS_HEADER).getHeaderLabel() + ERROR, statusFS);
        }
        else
        {
            // An optional blank status defaults to active.
            wsCommittee.setStatus(Boolean.TRUE);
        }
        String descriptionFS = fs.readString(DESCRIPTION_HEADER_POS);
        if(StringUtils.isNotBlank(descriptionFS))
        {
            // The description is optional unless its header says otherwise, and is limited to 255
            // characters.
            if(descriptionFS.length() <= 255)
            {
                wsCommittee.setDescription(descriptionFS);
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(DESCRIPTION_HEADER).getHeaderLabel() + DESCRIPTION_LENGTH_EXCEEDS, descriptionFS);
            }
        }
        else if(loaderHeaderCodeMap.get(DESCRIPTION_HEADER).getIsMandatory().equals(Boolean.TRUE))
        {
            throwBindException(loaderHeaderCodeMap.get(DESCRIPTION_HEADER).getHeaderLabel() + ERROR, descriptionFS);
        }
        else
        {
            wsCommittee.setDescription(null);
        }
        wsCommitteePropertyModel.setWsCommittee(wsCommittee);
        // The code is lowercased before it is stored, matching the lowercase lookup in the
        // duplicate check.
        committeeCodeList.add(wsCommittee.getCommitteeCode().toLowerCase());
        // The reported number is one more than the count, so the first mapped row reports 2 and
        // the fifth reports 6.
        wsCommitteePropertyModel.setRowNumber(rowNumber + 1);
        return wsCommitteePropertyModel;
    }

    /**
     * Builds the coordinator lookup from users who belong to the group named Student, across all
     * locations the logged-in user can access. An empty result leaves the map empty, so every
     * coordinator cell is then rejected.
     */
    private void initializeCommitteeCoordinatorToMap()
    {
        List<Long> academyLocationIdses = academiaHelper.getAllAccesibleAcademyLocations();
        UsersGroup userGroup = userGroupService.findByUserGroupName("Student");
        List<NameValueModel> userAcademyLocationList = userAcademyLocationService.findAllUsersByALIdsWithSmartSearch(academyLocationIdses, null, userGroup.getId());
        if(!CollectionUtils.isEmpty(userAcademyLocationList))
        {
            userAcademyLocationList.forEach(userAcademyLocation -> {
                // Duplicate keys overwrite, so when two users share code and value, the one listed
                // last supplies the id.
                Long l = committeeCoordinatorValueAndIdMap.put(userAcademyLocation.getCode().toLowerCase() + " / " + userAcademyLocation.getValue().toLowerCase(),
                    userAcademyLocation.getId());
            });
        }
    }

    /**
     * Fills the type lookup from every committee type the service returns; two values that differ
     * only in case collapse to one key, and the later id wins.
     */
    private void addAllCommitteeTypeToMap()
    {
        List<WSNameValue> committeeTypeList = committeeService.findAllCommitteeType();
        if(!CollectionUtils.isEmpty(committeeTypeList))
        {
            committeeTypeList.forEach(committeeType -> {
                Long l = committeeTypeValueAndIdMap.put(committeeType.getValue().toLowerCase(), committeeType.getId());
            });
        }
    }
    /**
     * The status set is fixed to Active and Inactive, stored lowercase to match the lowercased
     * cell.
     */
    private void addAllStatusesToSet()
    {
        List<String> statusList = new ArrayList<>(2);
        statusList.add("Active");
        statusList.add("Inactive");
        if(!CollectionUtils.isEmpty(statusList))
        {
            statusList.forEach(status -> statusesSet.add(status.toLowerCase()));
        }
    }
}
