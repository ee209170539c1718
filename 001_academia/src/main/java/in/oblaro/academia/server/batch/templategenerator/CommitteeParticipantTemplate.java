/*
 * Builds the Excel template for bulk-loading committee participants and returns whatever
 * generateExcelFile produces for it. generate first fills a very hidden second sheet with one row
 * per dropdown list: the selected committees, the chosen user group and, for the Student group
 * only, each committee's membership and additional membership codes. Each of those rows is then
 * given a workbook name. It then writes the header row of the entry sheet and attaches list
 * validations that refer to those names. All helpers share the workbook, the two sheets and
 * hiddenSheetRowCount, which generate resets at the start of every call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSUserGroup;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component that keeps per-call state in instance fields. Each generate call replaces the
 * workbook, both sheets, the hidden-row counter and the header labels, so after a call those
 * fields still hold that call's values.
 */
@Component
public class CommitteeParticipantTemplate extends CommonLoaderTemplate {


    @Autowired
    private LoaderHeaderService loaderHeaderService;
    @Autowired
    private UserGroupService userGroupService;
    @Autowired
    private CommitteeService committeeService;
    @Autowired
    private CommitteeParticipantService committeeParticipantService;
    /**
     * Dozer mapper, used only to turn UsersGroup entities into WSUserGroup objects before they are
     * filtered.
     */
    @Autowired
    private DozerBeanMapper mapper;


    /**
     * Absolute A1 prefix for ranges on the hidden sheet. Callers append a 1-based row and, for
     * multi-cell lists, ":$<col>$<row>". For example, three entries on 0-based row 2 give
     * hiddenDataSheet!$A$3:$C$3.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    /**
     * Next free 0-based row on the hidden sheet, reset to 0 by generate. A1 references add 1 to
     * it, so index 0 is sheet row 1.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Workbook and sheets for the current generate call. The helpers write through these fields,
     * so they hold usable objects only after generate has created them.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

    /**
     * Pattern used as the default cell format of the from-date and to-date columns.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Loader code passed to both loaderHeaderService lookups to select this template's header
     * definitions.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "CommitteeParticipant";
    private static final String UNDERSCORE = "_";
    /**
     * Each of these characters becomes an underscore when committee text is turned into a workbook
     * name, since defined names cannot contain spaces. For example, the text "C1 / Sports Club"
     * becomes C1___Sports_Club.
     */
    private static final String SPECIAL_CHARACTERS[] = {" ","/","'","-","(",")","@","+","$","#","`","=","^","*", ".", ",","&","!"};


    /**
     * Names given to the hidden rows that feed the committee and user-type dropdowns; the header
     * loop refers to them by these same strings.
     */
    private static final String COMMITTEE_CODE_NAME = "CommitteeCodeName";
    private static final String USER_TYPE = "UserType";
    /**
     * Default labels, overwritten at the start of every generate call with labels looked up by
     * code. The header cells show these values, and the LoaderHeader lookup is keyed by them.
     */
    private String COMMITTEE_ID_HEADER="CommitteeID";
    private String USERGRP_ID_HEADER="UserGroupID";
    private String COMMITTEE_CODE_NAME_HEADER="Committee code /name";
    private String USER_TYPE_HEADER="User type";
    private String USER_HEADER="User";
    private String DESIGNATION_HEADER="Designation";
    private String RESPONSIBILITY_HEADER="Responsibility";
    private String FROM_DATE_HEADER="From date";
    private String TO_DATE_HEADER="To date";
    private String MEMBERSHIP_TYPE_HEADER="Membership type";
    private String ADDITIONAL_MEMBERSHIP_1_HEADER="Additional membership 1";
    private String ADDITIONAL_MEMBERSHIP_2_HEADER="Additional membership 2";
    private String ADDITIONAL_MEMBERSHIP_3_HEADER="Additional membership 3";
    private String ADDITIONAL_MEMBERSHIP_4_HEADER="Additional membership 4";
    private String ADDITIONAL_MEMBERSHIP_5_HEADER="Additional membership 5";
    private String ADDITIONAL_MEMBERSHIP_6_HEADER="Additional membership 6";
    private String ADDITIONAL_MEMBERSHIP_7_HEADER="Additional membership 7";
    private String ADDITIONAL_MEMBERSHIP_8_HEADER="Additional membership 8";
    private String ADDITIONAL_MEMBERSHIP_9_HEADER="Additional membership 9";
    private String ADDITIONAL_MEMBERSHIP_10_HEADER="Additional membership 10";


    /**
     * Writes the "code / name" text of each committee whose id is in committeeIds into one hidden
     * row and names it CommitteeCodeName for the committee dropdown. If nothing matches, the name
     * refers to the empty first cell of its row.
     */
    private void addALLCommitteeToHiddenSheet(List<Long> committeeIds) {

        // A null findAll result counts as no committees. In that case no row and no name are
        // created and the counter does not move.
        List<Committee> committeeList = Optional.ofNullable(committeeService.findAll()).orElse(Collections.emptyList());
        if (!committeeList.isEmpty()) {
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

            // The name is created before filtering, so it exists and refers to at least one cell
            // even when none of the requested ids match.
            Name range = xssfWorkBook.createName();
            range.setNameName(COMMITTEE_CODE_NAME);
            // Entries keep findAll order, not the order of committeeIds. For example, ids [7, 3],
            // with committee 3 listed before 7 by findAll, put committee 3's text in column A.
            List<String> committeeNames = committeeList.stream()
                    .filter(committee -> committeeIds.contains(committee.getId()))
                    .map(x -> x.getCommitteeCode() + " / " + x.getCommitteeName())
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            if (!committeeNames.isEmpty()) {
                IntStream.range(0, committeeNames.size())
                        .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(committeeNames.get(i)));

                // Converts the last 0-based index to a column letter. For example, three names
                // fill columns 0 to 2, giving C and, with the counter at 0, the reference
                // hiddenDataSheet!$A$1:$C$1.
                String lastColumn = CellReference.convertNumToColString(committeeNames.size() - 1);

                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
                // Each named list takes one hidden-sheet row, so the next list starts on a fresh
                // row.
                hiddenSheetRowCount++;

            } else {
                // When nothing matches, the name points at one empty cell, e.g.
                // hiddenDataSheet!$A$1, so the committee dropdown offers no choices.
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }

        }
    }
    /**
     * Writes only the user group whose id is userGroupId into one hidden row and names it
     * UserType. The id must match and the name must match ignoring case. When the id finds no
     * group, no cells are written and the name refers to the empty first cell of its row.
     */
    private void addALLUserGroupToHiddenSheet(Long userGroupId) {
        // Only groups other than system users are candidates, and the target group is fetched
        // separately and matched against them. A target outside this list yields an empty UserType
        // list, and an empty candidate list creates no row and no UserType name at all.
        List<UsersGroup> userGroups = userGroupService.findAllExceptSystemUsers();
        UsersGroup userGrp = userGroupService.findById(userGroupId);
        List<WSUserGroup> wsUserGroups = new ArrayList<>(userGroups.size());

        for (UsersGroup userGroup : userGroups) {
            // Each entity is mapped to its WSUserGroup form, whose id and name the filter below
            // compares.
            WSUserGroup wsUserGroup = mapper.map(userGroup, WSUserGroup.class);
            wsUserGroups.add(wsUserGroup);
        }

        if (!wsUserGroups.isEmpty()) {
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

            Name range = xssfWorkBook.createName();
            range.setNameName(USER_TYPE);
            List<String> userGroupNames = wsUserGroups.stream()
                    .filter(userGroup -> userGrp != null &&
                            Objects.equals(userGroup.getId(), userGrp.getId()) &&
                            userGroup.getUserGroupName() != null &&
                            userGroup.getUserGroupName().equalsIgnoreCase(userGrp.getUserGroupName()))
                    .map(WSUserGroup::getUserGroupName)
                    .collect(Collectors.toList());

            if (!userGroupNames.isEmpty()) {
                IntStream.range(0, userGroupNames.size())
                        .forEach(i -> xhiddenSheetRow.createCell(i)
                                .setCellValue(userGroupNames.get(i)));

                String lastColumn = CellReference.convertNumToColString(userGroupNames.size() - 1);

                // With one matching group on row index 1, this gives hiddenDataSheet!$A$2:$A$2.
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                        + lastColumn + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            } else {
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }

    }

    /**
     * Writes one hidden row per committee, listing its membership-type codes under a name built
     * from the committee code and name. Committees returned by findAll get a name when they have
     * codes and their name text is not already taken, not only the selected ones.
     */
    private void addALLMembershipTypeToHiddenSheet(List<Long> committeeIds){
        // On each pass, committeeIdss holds only the current committee's id, or nothing if that id
        // is null. It is cleared at the end of each pass and before the early return.
        List<Committee> committeeList = Optional.ofNullable(committeeService.findAll()).orElse(Collections.emptyList());
        List<Long>committeeIdss =new ArrayList<>();
        committeeList.forEach(committee -> {
            if (committee != null && committee.getId() != null) {
                committeeIdss.add(committee.getId());
            }
            // The row is created at the current index before it is known whether the committee has
            // codes. When the committee has none, the counter is not advanced, so the next
            // committee creates its row at the same index.
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            // The false flag selects ordinary membership types; the additional-membership variant
            // passes true with the same single-id list.
            List<NameValueModel> membershipTypeList = Optional.ofNullable(committeeParticipantService.findAllMembershipTypesLoader(committeeIdss,false)).orElse(Collections.emptyList());
            Name namedMembershipTypeRow =xssfWorkBook.createName();
            // The name wraps the committee's "code / name" text in the prefix and suffix used by
            // the membership validation formula. For example, code C1 and name Sports Club become
            // MEMBERSHIPTYPE_C1___Sports_Club_membershipType after both replacement passes.
            String replaceStr = "MEMBERSHIPTYPE_"+committee.getCommitteeCode()+" / "+committee.getCommitteeName()+"_membershipType";
                    replaceStr = Arrays.stream(SPECIAL_CHARACTERS).reduce(replaceStr, (str, specialCharacter) -> str.replace(specialCharacter, UNDERSCORE));
                    // This second pass also replaces characters the array does not list, such as
                    // brackets, braces, semicolons, colons and backslashes, plus any whitespace
                    // other than a plain space.
                    replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                    // When two committees' texts reduce to the same name, the first keeps it. For
                    // any later one, its new, still-unnamed Name is removed and the committee is
                    // skipped. The check runs before setNameName, so the new Name cannot match
                    // itself.
                    if (xssfWorkBook.getName(replaceStr) != null) {
                        xssfWorkBook.removeName(namedMembershipTypeRow);
                        committeeIdss.clear();
                        return;
                    }
                    namedMembershipTypeRow.setNameName(replaceStr);


            if (!membershipTypeList.isEmpty()) {
                // The column counter advances only for non-null codes, so cells stay contiguous
                // from column A even when some codes are null.
                AtomicInteger columnIndex = new AtomicInteger(0);
                List<XSSFCell> cells = membershipTypeList.stream()
                        .map(NameValueModel::getCode)
                        .filter(Objects::nonNull)
                        .map(code -> {
                            XSSFCell cell = xhiddenSheetRow.createCell(columnIndex.getAndIncrement());
                            cell.setCellValue(code);
                            return cell;
                        }).collect(Collectors.toList());

                // The last created cell marks the end of the range; with no cells, no formula is
                // set. For example, codes GEN and SEC on 0-based row 4 give
                // hiddenDataSheet!$A$5:$B$5.
                cells.stream()
                        .reduce((first, second) -> second)
                        .ifPresent(lastCell -> namedMembershipTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1)));
                // The counter advances whenever the list was non-empty, even if every code was
                // null and no formula was set.
                hiddenSheetRowCount++;
            }

            // A Name that never received a range, because no non-null code was found, is removed
            // so that no formula-less name stays in the workbook.
            if (namedMembershipTypeRow.getRefersToFormula() == null) {
                xssfWorkBook.removeName(namedMembershipTypeRow);
            }
            committeeIdss.clear();

        });

    }

    /**
     * Same per-committee pass as addALLMembershipTypeToHiddenSheet, but for additional membership
     * types. The service is called with true, and names take the form
     * ADDITIONALMEMBERSHIPTYPE_<sanitized code / name>_additionalMembershipType, which the ten
     * additional-membership columns look up. Row reuse, counter handling, duplicate skipping and
     * removal of rangeless names work the same way as in that method.
     */
    private void addALLAdditionalMembershipTypeToHiddenSheet(List<Long> committeeIds){

        List<Committee> committeeList= Optional.ofNullable(committeeService.findAll()).orElse(Collections.emptyList());
        List<Long>committeeIdss=new ArrayList<>();
        committeeList.forEach(committee -> {
            // The row is created before the id is added; the order does not matter, because cells
            // are written only after the lookup.
            XSSFRow xhiddenSheetRow=xhiddenDataSheet.createRow(hiddenSheetRowCount);
            if (committee != null && committee.getId() != null) {
                committeeIdss.add(committee.getId());
            }
            // The true flag selects additional membership types, for a list that holds only this
            // committee's id.
            List<NameValueModel> membershipTypeList= Optional.ofNullable(committeeParticipantService.findAllMembershipTypesLoader(committeeIdss,true)).orElse(Collections.emptyList());
            Name namedMembershipTypeRow=xssfWorkBook.createName();
            String replaceStr ="ADDITIONALMEMBERSHIPTYPE_"+committee.getCommitteeCode()+" / "+committee.getCommitteeName()+"_additionalMembershipType";
            replaceStr = Arrays.stream(SPECIAL_CHARACTERS).reduce(replaceStr, (str, specialCharacter) -> str.replace(specialCharacter, UNDERSCORE));
            replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

            // Skips a committee whose sanitized text collides with a name already created; the
            // fresh Name is removed first so no nameless entry remains.
            if (xssfWorkBook.getName(replaceStr) != null) {
                xssfWorkBook.removeName(namedMembershipTypeRow);
                committeeIdss.clear();
                return;
            }
            namedMembershipTypeRow.setNameName(replaceStr);
                if (!membershipTypeList.isEmpty()) {
                    AtomicInteger columnIndex = new AtomicInteger(0);
                    List<XSSFCell> cells = membershipTypeList.stream()
                            .map(NameValueModel::getCode)
                            .filter(Objects::nonNull)
                            .map(code ->{
                                XSSFCell cell = xhiddenSheetRow.createCell(columnIndex.getAndIncrement());
                                cell.setCellValue(code);
                                return cell;
                            }).collect(Collectors.toList());
                    cells.stream()
                            .reduce((first, second) -> second)
                            .ifPresent(lastCell -> namedMembershipTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1)));
                    hiddenSheetRowCount++;
                }
                if (namedMembershipTypeRow.getRefersToFormula() == null) {
                    xssfWorkBook.removeName(namedMembershipTypeRow);
                }
                // Cleared so that the next committee's lookup sees only its own id.
                committeeIdss.clear();
        });
    }





    /**
     * Builds the workbook from scratch and returns what generateExcelFile gives for it under the
     * name CommitteeParticipantTemplate. committeeIds is kept as the raw string for the hidden id
     * cell and parsed for the committee filter. userGrpId picks the user-type list and, through
     * the group's name, decides whether membership lists and columns appear. isSchool selects
     * which terminology the header labels come from. The method is synchronized because every step
     * reads and writes shared instance fields.
     */
    public synchronized String generate(String committeeIds, Long userGrpId, Boolean isSchool){
        // Reset on each call so that the first list of a new workbook lands on hidden row 0.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Created second, so its sheet index is 1; the visibility call at the end relies on that
        // index.
        xhiddenDataSheet =xssfWorkBook.createSheet("hiddenDataSheet");

        // The ids are parsed by DAOUtil.toLongArray into a fixed-size list, which the committee
        // filter uses for its contains checks.
        List<Long> committeeId =Arrays.asList(DAOUtil.toLongArray(committeeIds));
        // May be null for an unknown id; both Student checks test for null before reading the
        // group's name.
        UsersGroup userGroup = userGroupService.findById(userGrpId);

        // The committee list takes hidden row 0 whenever findAll returns any committee, and the
        // user-type list follows on the next row.
        addALLCommitteeToHiddenSheet(committeeId);
        addALLUserGroupToHiddenSheet(userGrpId);
        // Only a group named Student, compared ignoring case, gets the per-committee membership
        // and additional membership names.
        if(userGroup != null &&userGroup.getUserGroupName().equalsIgnoreCase("Student")){

            addALLMembershipTypeToHiddenSheet(committeeId);
            addALLAdditionalMembershipTypeToHiddenSheet(committeeId);
        }

        XSSFRow headerRow = xssfEntrySheet.createRow(0);

        // Label-keyed map that supplies the mandatory and visible flags for each header.
        Map<String, LoaderHeader> loaderHeaderLabelMap =loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // Code-to-label map. The header loop calls equals on the label it returns for each code,
        // so every code read here is expected to be present.
        Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

        this.COMMITTEE_ID_HEADER =loaderCodeLabelMap.get("COMMITTEE_ID_HEADER");
        this.USERGRP_ID_HEADER=loaderCodeLabelMap.get("USERGRP_ID_HEADER");
        this.COMMITTEE_CODE_NAME_HEADER=loaderCodeLabelMap.get("COMMITTEE_CODE_NAME_HEADER");
        this.USER_TYPE_HEADER=loaderCodeLabelMap.get("USER_TYPE_HEADER");
        this.USER_HEADER=loaderCodeLabelMap.get("USER_HEADER");
        this.DESIGNATION_HEADER=loaderCodeLabelMap.get("DESIGNATION_HEADER");
        this.RESPONSIBILITY_HEADER=loaderCodeLabelMap.get("RESPONSIBILITY_HEADER");
        this.FROM_DATE_HEADER=loaderCodeLabelMap.get("FROM_DATE_HEADER");
        this.TO_DATE_HEADER=loaderCodeLabelMap.get("TO_DATE_HEADER");
        this.MEMBERSHIP_TYPE_HEADER=loaderCodeLabelMap.get("MEMBERSHIP_TYPE_HEADER");
        this.ADDITIONAL_MEMBERSHIP_1_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_1_HEADER");
        this.ADDITIONAL_MEMBERSHIP_2_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_2_HEADER");
        this.ADDITIONAL_MEMBERSHIP_3_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_3_HEADER");
        this.ADDITIONAL_MEMBERSHIP_4_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_4_HEADER");
        this.ADDITIONAL_MEMBERSHIP_5_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_5_HEADER");
        this.ADDITIONAL_MEMBERSHIP_6_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_6_HEADER");
        this.ADDITIONAL_MEMBERSHIP_7_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_7_HEADER");
        this.ADDITIONAL_MEMBERSHIP_8_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_8_HEADER");
        this.ADDITIONAL_MEMBERSHIP_9_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_9_HEADER");
        this.ADDITIONAL_MEMBERSHIP_10_HEADER=loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_10_HEADER");

        // This order fixes the column indices used below: committee id 0, user group id 1,
        // committee code/name 2, membership type 7 and additional memberships 10 to 19. Both the
        // hidden-column calls and the INDIRECT offsets depend on it.
        String[] headerSheet = {
                COMMITTEE_ID_HEADER,//hide
                USERGRP_ID_HEADER,
                COMMITTEE_CODE_NAME_HEADER,
                USER_TYPE_HEADER,
                USER_HEADER,
                DESIGNATION_HEADER,
                RESPONSIBILITY_HEADER,
                MEMBERSHIP_TYPE_HEADER,
                FROM_DATE_HEADER,
                TO_DATE_HEADER,
                ADDITIONAL_MEMBERSHIP_1_HEADER,
                ADDITIONAL_MEMBERSHIP_2_HEADER,
                ADDITIONAL_MEMBERSHIP_3_HEADER,
                ADDITIONAL_MEMBERSHIP_4_HEADER,
                ADDITIONAL_MEMBERSHIP_5_HEADER,
                ADDITIONAL_MEMBERSHIP_6_HEADER,
                ADDITIONAL_MEMBERSHIP_7_HEADER,
                ADDITIONAL_MEMBERSHIP_8_HEADER,
                ADDITIONAL_MEMBERSHIP_9_HEADER,
                ADDITIONAL_MEMBERSHIP_10_HEADER
        };
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        headerRow.setHeightInPoints(45);
        xssfEntrySheet.setDefaultColumnWidth(15);
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
        readOnlyHeaderFont.setFontHeightInPoints((short) 11);
        readOnlyHeaderFont.setFontName("Arial");
        readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
        readOnlyHeaderFont.setBold(true);
        readOnlyHeaderFont.setItalic(false);

        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // i is incremented as each header cell is created, so inside the loop i - 1 is the current
        // column. Validations cover 0-based rows 1 to 65536, i.e. every row below the header up to
        // that bound.
        int i = 0;
        int firstRow = 1, lastRow = 65536;
        // Mandatory headers get a coral fill with white bold Arial text.
        XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
        xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
        xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
        xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
        xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
        xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
        xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
        xssfCellStyleForMandatory.setWrapText(true);
        xssfCellStyleForMandatory.setFont(headerFont);

        XSSFCellStyle xssfCellStyleForOptional = xssfWorkBook.createCellStyle();

        xssfCellStyleForOptional = xssfWorkBook.createCellStyle();
        xssfCellStyleForOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        xssfCellStyleForOptional.setFillPattern(FillPatternType.FINE_DOTS);
        xssfCellStyleForOptional.setAlignment(HorizontalAlignment.CENTER);
        xssfCellStyleForOptional.setVerticalAlignment(VerticalAlignment.CENTER);
        xssfCellStyleForOptional.setBorderTop(BorderStyle.DOUBLE);
        xssfCellStyleForOptional.setBorderBottom(BorderStyle.THIN);
        xssfCellStyleForOptional.setWrapText(true);
        xssfCellStyleForOptional.setFont(headerNonMandatoryFont);
        xssfCellStyleForOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());


        // Style for every non-mandatory header: white fill with black bold Arial text.
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
        xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
        xssfCellStyle.setBorderBottom(BorderStyle.THIN);
        xssfCellStyle.setWrapText(true);
        xssfCellStyle.setFont(headerNonMandatoryFont);
        xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

        // Light turquoise, 8-point style for the two prefilled id cells in row 1.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        xssfCell.setFont(cellFont);


        for (String headers : headerSheet) {
            LoaderHeader loaderHeader=loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);

            // The mandatory flag comes from the LoaderHeader for this label; a label without a
            // LoaderHeader counts as optional.
            if (loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null && loaderHeaderLabelMap.get(headers).getIsMandatory()) {
                cell.setCellStyle(xssfCellStyleForMandatory);
            } else {
                cell.setCellStyle(xssfCellStyle);
                // Only non-mandatory columns can be hidden by the isVisible flag; a mandatory
                // column stays visible even when isVisible is false.
                if (loaderHeader != null&&(!loaderHeader.getIsVisible())) {
                    xssfEntrySheet.setColumnHidden(i-1, true); // Hide the column if isVisible is false
                }
            }
            // The two id columns, 0 and 1, are hidden whatever their flags say.
            if(loaderCodeLabelMap.get("COMMITTEE_ID_HEADER").equals(headers)) {
                xssfEntrySheet.setColumnHidden(0, true);
            }
            if(loaderCodeLabelMap.get("USERGRP_ID_HEADER").equals(headers)){
                xssfEntrySheet.setColumnHidden(1,true);
            }
            // For any group other than Student, the membership type column and the ten additional
            // columns (10 to 19) are hidden once, when the loop reaches the membership header. A
            // null group leaves them visible.
            if(userGroup!=null&&(!userGroup.getUserGroupName().equalsIgnoreCase("Student"))){
                if(loaderCodeLabelMap.get("MEMBERSHIP_TYPE_HEADER").equals(headers)){
                    xssfEntrySheet.setColumnHidden(7,true);
                    xssfEntrySheet.setColumnHidden(10,true);
                    xssfEntrySheet.setColumnHidden(11,true);
                    xssfEntrySheet.setColumnHidden(12,true);
                    xssfEntrySheet.setColumnHidden(13,true);
                    xssfEntrySheet.setColumnHidden(14,true);
                    xssfEntrySheet.setColumnHidden(15,true);
                    xssfEntrySheet.setColumnHidden(16,true);
                    xssfEntrySheet.setColumnHidden(17,true);
                    xssfEntrySheet.setColumnHidden(18,true);
                    xssfEntrySheet.setColumnHidden(19,true);
                }
            }

            // At most one branch runs per header: the first whose code label equals it. Columns
            // that match none get no validation.
            if (loaderCodeLabelMap.get("COMMITTEE_CODE_NAME_HEADER").equals(headers)) {

                // Dropdown fed by the CommitteeCodeName row on the hidden sheet.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COMMITTEE_CODE_NAME);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);


            } else if (loaderCodeLabelMap.get("USER_TYPE_HEADER").equals(headers)) {

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(USER_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            else if (loaderCodeLabelMap.get("MEMBERSHIP_TYPE_HEADER").equals(headers)) {

                    // RC[-5] is an R1C1 reference, and INDIRECT with 0 as its second argument
                    // reads it in that style. From column 7 it points five columns left, to the
                    // committee code/name cell in the same row. The prefix and suffix match the
                    // names written by addALLMembershipTypeToHiddenSheet, and the text passes
                    // through createValidation before it becomes the list constraint.
                    String str = createValidation("\"MEMBERSHIPTYPE_\",INDIRECT(\"RC[-5]\",0),\"_membershipType\"");
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_1_HEADER").equals(headers)) {

                // Offset -8 from column 10 again lands on column 2, the committee code/name. Each
                // later additional column adds one to the offset, from 11 with -9 up to 19 with
                // -17, so all ten columns read that same cell.
                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-8]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_2_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-9]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_3_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-10]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_4_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-11]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_5_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-12]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_6_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-13]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_7_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-14]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_8_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-15]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_9_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-16]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (loaderCodeLabelMap.get("ADDITIONAL_MEMBERSHIP_10_HEADER").equals(headers)) {

                String str = createValidation("\"ADDITIONALMEMBERSHIPTYPE_\",INDIRECT(\"RC[-17]\",0),\"_additionalMembershipType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            else if(loaderCodeLabelMap.get("FROM_DATE_HEADER").equals(headers) || loaderCodeLabelMap.get("TO_DATE_HEADER").equals(headers)){
                // Both date columns get a yyyy-MM-dd default column style instead of a list
                // validation.
                DataFormat fmt =xssfWorkBook.createDataFormat();
                XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
                dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
                xssfEntrySheet.setDefaultColumnStyle(i - 1,dateStyle);
            }
        }

        // Row 1 holds, in the two hidden columns, the ids the template was generated for; the
        // other cells in that row are created empty.
        int k = 0;
        int j = 1;

        XSSFRow studentROW = xssfEntrySheet.createRow(j++);

        for (String columns : headerSheet) {
            XSSFCell cell = studentROW.createCell(k++);
            // Labels are matched ignoring case. The committee id cell gets the raw committeeIds
            // string, not the parsed list, while the group id is written as a number.
            if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("COMMITTEE_ID_HEADER"))) {
                cell.setCellValue(committeeIds);
                cell.setCellStyle(xssfCell);
            } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("USERGRP_ID_HEADER"))) {
                cell.setCellValue(userGrpId);
                cell.setCellStyle(xssfCell);
            }
        }

        // Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide dialog, while its
        // named rows still feed the dropdowns.
        xssfWorkBook.setSheetVisibility(1,SheetVisibility.VERY_HIDDEN);


        // The value comes straight from generateExcelFile for this workbook.
        return generateExcelFile("CommitteeParticipantTemplate", xssfWorkBook);
    }
}
