/*
 * Builds an Excel workbook that serves as a template for raising applicant bills across one or
 * more program batch seat configurations at one academy location. For each seat, generate writes
 * lookup lists into rows of a hidden sheet and names each row with a defined name ending in that
 * seat's id. The entry sheet then gets list validations whose formulas point at those names,
 * chained so that each column's choices depend on earlier cells in the same row. The writers share
 * the workbook fields and the hiddenSheetRowCount cursor, so they must run inside generate, after
 * it creates the sheets and in its order. Finally the entry sheet is prefilled with one row per
 * applicant, and the workbook is passed to the inherited generateExcelFile, whose result is
 * returned.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * As a Spring component this is one shared instance by default, and its fields hold the state of a
 * single generate call, which is why generate is synchronized.
 */
@Component
public class ApplicantBillTemplateGenerator extends CommonLoaderTemplate {

	private static final String APPLICANT_CODE_NAME_HEADER = "Applicant Code/Name";

	private static final String COURSES_CONSTANT = "Courses";

	/**
	 * Compared with entry-sheet header labels during prefilling: only a label equal to this text,
	 * ignoring case, gets the academy location id written under it.
	 */
	private static final String ACADEMYLOCATIONID_HEADER = "AcademyLocationId";

	/**
	 * Key of the rule maps returned by feePlanRuleService.findByCriteria, read by the rule, stage,
	 * head and amount writers.
	 */
	private static final String STAGE_NAME = "stageName";

	/**
	 * Absolute reference to column A of the hidden sheet; callers append the 1-based row and, for
	 * a range, ':$<last column>$<row>', giving for example hiddenDataSheet!$A$4:$C$4.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Prefix for fee plan values and range names that would start with a digit, since an Excel
	 * defined name cannot begin with one; the same prefix is put on the displayed fee plan number,
	 * so names built from that cell keep it.
	 */
	private static final String NUMBER_FP = "NUMBER_FP_";

	private static final String NUMBER = "NUMBER_";

	private static final String COURSE_EXECUTION = "Course execution";

	/**
	 * Map key holding the rule stage id, used to reach the stage master and the stage's fee head
	 * configurations.
	 */
	private static final String FEE_PLAN_RULE_STAGE_ID = "feePlanRuleStageId";

	/**
	 * Map key holding the rule description, which is shown in the rule list and is part of the
	 * stage, head and amount range names.
	 */
	private static final String FEE_RULE_DESC = "feeRuleDesc";

	private static final String DEFAULT_STAGE = "Default stage";

	private static final String COURSE_ENROLLMENT = "Course enrollment";

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private FeeStageMasterService feestageMasterService;

	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;

	@Autowired
	private FeeHeadService feeheadService;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	private ProgramBatchSeatConfigurationService pbsCongigService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	/**
	 * Name of the single-value list used by the Bill For column; it has no seat suffix, so it is
	 * written once per workbook.
	 */
	private String BILLED_USER_TYPE = "billedUserType";

	/**
	 * Name of the bill generation list; like billedUserType it is shared by all seat blocks.
	 */
	private String BILL_GENERATION_TYPE = "billedGenerationType";

	/**
	 * Prefix of the per-seat bill type list name, e.g. raiseBillType42 for seat id 42.
	 */
	private String RAISE_BILL_TYPE = "raiseBillType";

	/**
	 * Name of the Billing IAU list; it has no seat suffix, so one list serves every seat block.
	 */
	private String IAU = "iau";

	/**
	 * Next free 0-based row on the hidden sheet. Each writer creates its row at this index, points
	 * its name at Excel row hiddenSheetRowCount + 1 and then advances it; generate resets it to 0
	 * before returning.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Set fresh by each generate call and used by every writer; they stay null until generate has
	 * run.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Each entry is replaced by an underscore when a range name is built from fee plan data, so
	 * the result can be used as an Excel defined name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };

	private static final String UNDERSCORE = "_";

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Loader code under which the header labels and their mandatory and visibility flags are
	 * looked up.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "applicantBill";

	/**
	 * Value offered and prefilled in the Bill For column, and the billFor value that makes the
	 * applicant list get filled.
	 */
	private String APPLICANT = "APPLICANT";

	/**
	 * Prefix of the per-seat applicant list name, followed by the seat id.
	 */
	private String APPLICANT_CODE_OR_NAME = "ApplicantCodeOrApplicantName";

	private static final Logger LOGGERS = LogManager.getLogger();

	private static final String ILLEGAL_ARGUMENT = "IllegalArgumentException";

	List<List<FeePlan>> courseefeePlans = new ArrayList<>();

	/**
	 * Writes the applicants of one seat configuration as a single hidden-sheet row of
	 * 'code/printName' values, named ApplicantCodeOrApplicantName plus the seat id, for the
	 * applicant column's drop-down. It also appends the applicant count to
	 * numberOfStudentPerSeatType, which generate uses to size each seat's block of validated rows;
	 * a count is added only when billFor equals APPLICANT ignoring case, while generate reads one
	 * entry per seat.
	 */
	private void writeDropDownEntriesForSelectedRecepitType(Long academyLocationId, String billFor,
			List<Long> progBatchSeatIds, List<Integer> numberOfStudentPerSeatType, String billType) {

		int lastColumnNum = 0;
		Name studentNamedCol = xssfWorkBook.createName();
		try {
			// generate passes a one-element list, so get(0) gives each seat its own name. POI
			// rejects an invalid or already used name with IllegalArgumentException, which is
			// logged, and the method carries on.
			studentNamedCol.setNameName(APPLICANT_CODE_OR_NAME + progBatchSeatIds.get(0));
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		List<ApplicationProgram> applications = new ArrayList<>();
		if (billFor.equalsIgnoreCase(APPLICANT)) {
			applications = applicationProgramService.findApplicantByALAndProgramBatchSeatConfigId(academyLocationId,
					progBatchSeatIds);
			// The size is recorded before the emptiness check, so an empty result records 0 and
			// generate gives this seat no validated rows.
			numberOfStudentPerSeatType.add(applications.size());
			if (null != applications && !applications.isEmpty()) {
				XSSFCell lastCell = null;
				// All applicants of the seat share one row, each in its own column i.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				for (int i = 0; i < applications.size(); i++) {
					ApplicationProgram applicationProgram = applications.get(i);
					String admissionForhideenSheet = applicationProgram.getApplication().getCode() + "/"
							+ applicationProgram.getApplication().getPerson().getPrintName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(admissionForhideenSheet);
				}
				CellReference.convertNumToColString(lastColumnNum);
				// The range runs from column A to the last written column; with
				// hiddenSheetRowCount 0 and three applicants it is hiddenDataSheet!$A$1:$C$1.
				studentNamedCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				// With no applicants the name points at the single cell in column A of the next
				// hidden row, left empty, and that row index is still consumed.
				studentNamedCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes the bill type choices for one seat, a list holding only the P_AND_C_FEE code value,
	 * and names the row raiseBillType plus the seat id; the Bill Type column of that seat's rows
	 * validates against it.
	 */
	public void addAllBillTypeToHiddenShet(List<Long> progBatchSeatIds) {

		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		try {

			namedRaiseBillTypeRow.setNameName(RAISE_BILL_TYPE + progBatchSeatIds.get(0));
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		XSSFCell lastCell = null;
		for (int i = 0; i < raiseBillTypes.size(); i++) {
			RaiseBillType raiseBillType = raiseBillTypes.get(i);
			String raiseBillTypeForhideenSheet = raiseBillType.getCodeValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(raiseBillTypeForhideenSheet);
		}

		// lastCell is the cell of the last list entry, so adding types to raiseBillTypes widens
		// the range by itself.
		namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * The bill generation type list holds the one category the prefilled rows get for billType.
	 */
	public void addAllBillGenerationTypeToHiddenShet(String billType) {
		// The name has no seat suffix, so this must run once per workbook; generate calls it after
		// the seat loop. Any billType other than BILL_PAYABLE, ignoring case, yields the
		// receivable code value.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedBillGenerationTypeRow = xssfWorkBook.createName();
		namedBillGenerationTypeRow.setNameName(BILL_GENERATION_TYPE);
		XSSFCell lastCell = xhiddenSheetRow.createCell(0);
		lastCell.setCellValue(RaiseBillCategory.BILL_PAYABLE.name().equalsIgnoreCase(billType)
				? RaiseBillCategory.BILL_PAYABLE.getCodeValue() : RaiseBillCategory.BILL_RECEIVABLE.getCodeValue());
		namedBillGenerationTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the single APPLICANT choice under the fixed name billedUserType, used by the Bill For
	 * column of every seat block; generate calls it once, after the seat loop.
	 */
	public void addAllBilledUserTypeToHiddenShet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedBilledUserTypeRow = xssfWorkBook.createName();
		namedBilledUserTypeRow.setNameName(BILLED_USER_TYPE);
		XSSFCell lastCell = xhiddenSheetRow.createCell(0);
		lastCell.setCellValue(APPLICANT);
		namedBilledUserTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	public void addAllBillinIAUToHiddenShet(Long academyLocationId) {
		// The name is fixed and the unit depends only on the location, so only the first seat
		// writes it.
		if (xssfWorkBook.getName(IAU) != null) {
			return;
		}

		// Looks up the unit bound to the location for COURSE_EXECUTION purpose and SAU structure;
		// its code becomes the only Billing IAU choice.
		OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(academyLocationId,
				Purpose.COURSE_EXECUTION, StructureType.SAU);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedorganizationUnitALPRow = xssfWorkBook.createName();
		try {
			namedorganizationUnitALPRow.setNameName(IAU);
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}

		if (null != organizationUnitALP) {
			XSSFCell lastCell = null;
			int i = 0;
			String organizationUnitForhideenSheet = organizationUnitALP.getOrganizationUnit().getCode();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(organizationUnitForhideenSheet);
			namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
					+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
		} else {
			// Without a unit the name points at one empty cell, so the IAU list offers nothing.
			namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;

	}

	/**
	 * Writes the fee plan type choices for a seat under '<bill type code>_feePlanType<seat id>',
	 * with spaces and the other listed characters turned into underscores; 'P And C Fee' and seat
	 * 7 give P_And_C_Fee_feePlanType7. Rows are written only when the seat has P&C or service fee
	 * plans for applicants; otherwise the seat gets no such name and no hidden row is consumed.
	 */
	public void addAllFeePlanTypesToHiddenShet(List<Long> programBatchSeatConfigurationIds) {

		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);

		List<FeePlan> finalFeePlanList = new ArrayList<>(0);
		List<FeePlan> feePlansList = feePlanService
				.findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(programBatchSeatConfigurationIds, false);

		finalFeePlanList.addAll(feePlansList);

		if (feePlansList != null && !feePlansList.isEmpty()) {
			for (RaiseBillType raiseBillType : raiseBillTypes) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedFeePlanTypeRow = xssfWorkBook.createName();
				String replaceStr = raiseBillType.getCodeValue();
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				try {
					namedFeePlanTypeRow.setNameName(replaceStr + "_feePlanType" + programBatchSeatConfigurationIds.get(0));
				} catch (IllegalArgumentException ex) {
					LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
				}
				XSSFCell lastCell = null;
				lastCell = xhiddenSheetRow.createCell(0);

				// The two values match the prefixes addAllFeePlanNosToHiddenSheet uses for its
				// names, Application_feePlans and Program_feePlans, so the fee plan number list
				// can be found from the chosen type. For any other code only one empty cell is
				// made, giving a one-cell range.
				if (raiseBillType.getCodeValue().equalsIgnoreCase("P And C Fee")) {
					lastCell.setCellValue("Application");
					lastCell = xhiddenSheetRow.createCell(1);
					lastCell.setCellValue("Program");
				}

				namedFeePlanTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes two per-seat lists of fee plan numbers, one for type id 1 named
	 * Application_feePlans<seat> and one for type id 2 named Program_feePlans<seat>. The plans are
	 * fetched with the payable flag false for BILL_RECEIVABLE and true for BILL_PAYABLE; any other
	 * billType leaves the list empty and no list is written.
	 */
	public void addAllFeePlanNosToHiddenSheet(Long academyLocationId, List<Long> programBatchSeatConfigurationIds,
			String billType) {

		XSSFRow xhiddenSheetRow;

		List<Long> acdIds = new ArrayList<>();
		acdIds.add(academyLocationId);
		List<FeePlan> feePlansList = new ArrayList<>();
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_RECEIVABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					false);
		}
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_PAYABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					true);
		}
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedFeePlanRow = xssfWorkBook.createName();

		// Type id 1 feeds the Application list and id 2 the Program list; plans of other type ids
		// are left out of both.
		List<FeePlan> applicationFeePlans = feePlansList.stream()
				.filter(feePlan1 -> feePlan1.getFeePlanType().getId() == 1).collect(Collectors.toList());
		List<FeePlan> programFeePlans = feePlansList.stream()
				.filter(feePlan1 -> feePlan1.getFeePlanType().getId() == 2).collect(Collectors.toList());

		if (applicationFeePlans != null && !applicationFeePlans.isEmpty()) {
			XSSFCell lastCell = null;
			String replaceStr = "Application";
			try {
				namedFeePlanRow.setNameName(replaceStr + "_feePlans" + programBatchSeatConfigurationIds.get(0));
			} catch (IllegalArgumentException ex) {
				LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
			}
			for (int i = 0; i < applicationFeePlans.size(); i++) {
				FeePlan feePlan = applicationFeePlans.get(i);
				if (feePlan.getFeePlanType().getId() == 1) {
					// Each entry is 'feePlanId/feePlanName'; one starting with a digit gets
					// NUMBER_FP_ in front, so '101/Term Fee' becomes 'NUMBER_FP_101/Term Fee' and
					// names later built from this cell value also start with a letter.
					String feePlanForhideenSheet = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName();
					lastCell = xhiddenSheetRow.createCell(i);
					if (feePlanForhideenSheet.substring(0, 1).matches("\\d")) {
						feePlanForhideenSheet = NUMBER_FP + feePlanForhideenSheet;
					}
					lastCell.setCellValue(feePlanForhideenSheet.toString());
				}
			}
			// The count moves only when a list was written; otherwise the Program row below is
			// created at this same index.
			if (lastCell != null) {
				namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
		XSSFRow xhiddenSheetRowService = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedFeePlanRowService = xssfWorkBook.createName();
		if (programFeePlans != null && !programFeePlans.isEmpty()) {
			XSSFCell lastCell = null;
			String replaceStr = "Program";
			try {
				namedFeePlanRowService.setNameName(replaceStr + "_feePlans" + programBatchSeatConfigurationIds.get(0));
			} catch (IllegalArgumentException ex) {
				LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
			}
			for (int i = 0; i < programFeePlans.size(); i++) {
				FeePlan feePlan = programFeePlans.get(i);
				if (feePlan.getFeePlanType().getId() == 2) {
					String feePlanForhideenSheet = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName();
					lastCell = xhiddenSheetRowService.createCell(i);
					if (feePlanForhideenSheet.substring(0, 1).matches("\\d")) {
						feePlanForhideenSheet = NUMBER_FP + feePlanForhideenSheet;
					}
					lastCell.setCellValue(feePlanForhideenSheet.toString());
				}
			}
			if (lastCell != null) {
				namedFeePlanRowService.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes, per fee plan of the seat, the descriptions of its rules whose stage is application
	 * form sale, application submission, selection process or admission commitment (case ignored),
	 * in consecutive columns. The row name is the cleaned 'feePlanId/feePlanName_feePlanRule' plus
	 * the seat id, so plan FP01 'Term Fee' and seat 7 give FP01_Term_Fee_feePlanRule7. The Fee
	 * Plan Rule column finds it from the chosen fee plan number.
	 */
	public void addAllFeePlanRulesTOHiddenSheet(List<Long> programBatchSeatConfigurationIds, String billType) {

		XSSFRow xhiddenSheetRow;
		XSSFCell lastCell;
		List<FeePlan> feePlansList = new ArrayList<>();
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_RECEIVABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					false);
		}
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_PAYABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					true);
		}
		for (FeePlan feePlan : feePlansList) {
			// Each rule comes back as a map read through the stageName, feeRuleDesc and
			// feePlanRuleStageId keys.
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedFeePlanRuleRow = xssfWorkBook.createName();
			String replaceStr = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + "_feePlanRule";
			for (String specialCharectors : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
			}
			// The text is cleaned before the digit test, so '101/Term Fee' yields
			// NUMBER_FP_101_Term_Fee_feePlanRule7 for seat 7, in line with the NUMBER_FP_ prefix
			// already on the fee plan number cell.
			if (replaceStr.substring(0, 1).matches("\\d")) {
				try {
					namedFeePlanRuleRow.setNameName(NUMBER_FP + replaceStr + programBatchSeatConfigurationIds.get(0));
				} catch (IllegalArgumentException ex) {
					LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
				}
			} else {
				try {
					namedFeePlanRuleRow.setNameName(replaceStr + programBatchSeatConfigurationIds.get(0));
				} catch (IllegalArgumentException ex) {
					LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
				}
			}

			if (feePlanRules != null && !feePlanRules.isEmpty()) {
				lastCell = null;
				// j counts only the kept rules, so kept descriptions fill columns without gaps
				// even when rules of other stages sit between them.
				int j = 0;
				for (int i = 0; i < feePlanRules.size(); i++) {
					Map feeRuleMap = feePlanRules.get(i);
					String feeStage = (String) feeRuleMap.get(STAGE_NAME);
					if (feeStage.equalsIgnoreCase("Application form sale")) {
						String feePlanRuleForhideenSheet = (String) feeRuleMap.get(FEE_RULE_DESC);
						lastCell = xhiddenSheetRow.createCell(j);
						j++;
						lastCell.setCellValue(feePlanRuleForhideenSheet);
					} else if (feeStage.equalsIgnoreCase("Application submission")) {
						String feePlanRuleForhideenSheet = (String) feeRuleMap.get(FEE_RULE_DESC);
						lastCell = xhiddenSheetRow.createCell(j);
						j++;
						lastCell.setCellValue(feePlanRuleForhideenSheet);
					} else if (feeStage.equalsIgnoreCase("Selection process")) {
						String feePlanRuleForhideenSheet = (String) feeRuleMap.get(FEE_RULE_DESC);
						lastCell = xhiddenSheetRow.createCell(j);
						j++;
						lastCell.setCellValue(feePlanRuleForhideenSheet);
					} else if (feeStage.equalsIgnoreCase("Admission commitment")) {
						String feePlanRuleForhideenSheet = (String) feeRuleMap.get(FEE_RULE_DESC);
						lastCell = xhiddenSheetRow.createCell(j);
						j++;
						lastCell.setCellValue(feePlanRuleForhideenSheet);
					}
				}
				// A plan with no kept rule leaves lastCell null: its name gets no formula and the
				// count stays, so the next plan reuses this row index.
				if (lastCell != null) {
					namedFeePlanRuleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
							+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Writes one hidden row per rule of each fee plan, holding the stage name from the rule's fee
	 * stage master, for the Fee Plan Stage column; unlike the rule list, every stage is included.
	 * The name joins plan id, plan name and rule description, then _feePlanStage and the seat id,
	 * the same parts the stage column's formula reads from the fee plan number and rule cells.
	 */
	public void addAllFeePlanStagesTOHiddenSheet(List<Long> programBatchSeatConfigurationIds, String billType) {

		XSSFRow xhiddenSheetRow;
		XSSFCell lastCell;
		List<FeePlan> feePlansList = new ArrayList<>();
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_RECEIVABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					false);
		}
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_PAYABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					true);
		}
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				// The rule map carries only the rule stage id; the stage master is reached through
				// the rule stage's fee plan stage.
				FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
						.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
				FeeStageMaster feeStageMaster = feestageMasterService.findById(feePlanRuleStage.getFeePlanStage().getId());
				xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedFeePlanStageRow = xssfWorkBook.createName();
				String replaceStr = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName())
						+ feeRuleMap.get(FEE_RULE_DESC);
				for (String specialCharectors : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
				}
				if (replaceStr.substring(0, 1).matches("\\d")) {
					try {
						namedFeePlanStageRow.setNameName(NUMBER_FP + replaceStr + "_feePlanStage" + programBatchSeatConfigurationIds.get(0));
					} catch (IllegalArgumentException ex) {
						LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
					}
				} else {
					try {
						namedFeePlanStageRow.setNameName(replaceStr + "_feePlanStage" + programBatchSeatConfigurationIds.get(0));
					} catch (IllegalArgumentException ex) {
						LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
					}
				}

				int i = 0;
				if (feePlanRuleStage != null) {
					lastCell = null;
					String feePlanRuleForhideenSheet = feeStageMaster.getStageName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(feePlanRuleForhideenSheet);
					namedFeePlanStageRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
							+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				}
				// The count advances for every rule, so each rule holds its own row whether or not
				// a cell was written.
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes, per rule of each fee plan, the distinct fee head names configured on that rule's
	 * stage, for the Fee Head column. Receivable bills read the heads through the ForBill query,
	 * payable ones through the query with flag true; any other billType gives an empty list and an
	 * empty named row. The name joins plan id, plan name, rule description and stage name with
	 * _feeStageHead and the seat id, matching the three cells the Fee Head column formula reads.
	 */
	public void addAllFeeHeadsToHiddenSheet(List<Long> programBatchSeatConfigurationIds, String billType) {

		List<FeePlan> feePlansList = new ArrayList<>();
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_RECEIVABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					false);
		}
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_PAYABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					true);
		}
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
						.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
				List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = new ArrayList<>();
				if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_RECEIVABLE.name())) {
					feeStageHeadConfigurationsList = feestageheadConfigurationService
							.findAllExistingFeeHeadsByFeePlanRuleStageIdForBill(feePlanRuleStage.getId());
				}
				if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_PAYABLE.name())) {
					feeStageHeadConfigurationsList = feestageheadConfigurationService
							.findAllExistingFeeHeadsByFeePlanRuleStageId(feePlanRuleStage.getId(), true);
				}
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedRow = xssfWorkBook.createName();
				String rangeName = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName())
						+ feeRuleMap.get(FEE_RULE_DESC) + feeStage + "_feeStageHead";
				for (String specialCharectors : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
				}
				if (rangeName.substring(0, 1).matches("\\d")) {
					try {
						namedRow.setNameName(NUMBER_FP + rangeName + programBatchSeatConfigurationIds.get(0));
					} catch (IllegalArgumentException ex) {
						LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
					}
				} else {
					try {
						namedRow.setNameName(rangeName + programBatchSeatConfigurationIds.get(0));
					} catch (IllegalArgumentException ex) {
						LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
					}
				}
				if (feeStageHeadConfigurationsList != null && feeStageHeadConfigurationsList.size() > 0) {
					XSSFCell lastCell = null;
					Set<String> headConfigurationList = new HashSet<>(0);
					for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
						FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
						// Heads named Late Fee, also with surrounding spaces, are kept out of the
						// list; the set drops repeated names, so the cell order follows set
						// iteration, not query order.
						if (feeStageHeadConfiguration.getFeeHead().getFeeHeadName() != "Late Fee"
								&& !"Late Fee".equals(feeStageHeadConfiguration.getFeeHead().getFeeHeadName().trim())) {
							headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
						}
					}
					Iterator iterator = headConfigurationList.iterator();
					int i = 0;
					while (iterator.hasNext()) {
						lastCell = xhiddenSheetRow.createCell(i++);
						lastCell.setCellValue((String) iterator.next());
						// The formula is rewritten after each cell, so the last write spans column
						// A to the last head; three heads on hidden row index 9 give
						// hiddenDataSheet!$A$10:$C$10.
						namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
					}
				}
				// Advances even when no head was found, leaving a blank row whose name has no
				// formula.
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes one row per fee plan returned for the seat, holding the plan's currency name under
	 * the cleaned 'feePlanId/feePlanName_currency' name plus the seat id. This list does not
	 * depend on billType; the Currency column finds it from the fee plan number cell four columns
	 * to its left.
	 */
	private void addAllCurrencyByFeePlanId(List<Long> programBatchSeatConfigurationIds) {

		List<FeePlan> feePlans = feePlanService.findCurrencyByFeePlanId(programBatchSeatConfigurationIds);
		for (FeePlan feePlan : feePlans) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedrecevingCurrencyRow = xssfWorkBook.createName();
			String rangeName = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + "_currency";
			for (String specialCharectors : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
			}
			if (rangeName.substring(0, 1).matches("\\d")) {
				try {
					namedrecevingCurrencyRow.setNameName(NUMBER_FP + rangeName + programBatchSeatConfigurationIds.get(0));
				} catch (IllegalArgumentException ex) {
					LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
				}
			} else {
				try {
					namedrecevingCurrencyRow.setNameName(rangeName + programBatchSeatConfigurationIds.get(0));
				} catch (IllegalArgumentException ex) {
					LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
				}
			}
			XSSFCell lastCell = null;
			int i = 0;
			Currency currency = feePlan.getCurrency();
			// The currency is read straight from the plan, so each plan returned here has to carry
			// one.
			String currencyForhideenSheet = currency.getName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(currencyForhideenSheet);
			namedrecevingCurrencyRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
					+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one hidden row per distinct fee head of each rule's stage, holding the configured
	 * amount, for the Fee Amount column. The heads are fetched with flag false for both bill
	 * types, and Late Fee is not left out here. The name joins plan id, plan name, rule
	 * description and fee head name with _feeAmount and the seat id, matching the amount column's
	 * formula, which reads the plan number, rule and fee head cells.
	 */
	public void addAllFeeAmountsToHiddenSheet(List<Long> programBatchSeatConfigurationIds, String billType) {

		List<FeePlan> feePlansList = new ArrayList<>();
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_RECEIVABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					false);
		}
		if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_PAYABLE.name())) {
			feePlansList = feePlanService.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,
					true);
		}
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
						.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
				List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feestageheadConfigurationService
						.findAllExistingFeeHeads(feePlanRuleStage.getId(), false);

				// Keeps the first configuration of each head name in query order; Tuition 500,
				// Tuition 700 and Lab 100 give rows for Tuition 500 and Lab 100 only.
				List<FeeStageHeadConfiguration> feeStageHeadConfigurationsUpdatedList = new ArrayList<>();
				Set<String> headConfigurationList = new HashSet<>(0);
				for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
					FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
					if (!headConfigurationList.contains(feeStageHeadConfiguration.getFeeHead().getFeeHeadName())) {
						feeStageHeadConfigurationsUpdatedList.add(feeStageHeadConfiguration);
					}
					headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
				}

				for (FeeStageHeadConfiguration feeStageHeadConfigurationModel : feeStageHeadConfigurationsUpdatedList) {
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedRow = xssfWorkBook.createName();
					// The head is loaded again by id to get the name that goes into the range
					// name.
					FeeHead feeHead = feeheadService.findById(feeStageHeadConfigurationModel.getFeeHead().getId());
					String rangeName = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName())
							+ feeRuleMap.get(FEE_RULE_DESC) + feeHead.getFeeHeadName() + "_feeAmount";
					for (String specialCharectors : SPECIAL_CHARACTERS) {
						rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
					}
					if (rangeName.substring(0, 1).matches("\\d")) {
						try {
							namedRow.setNameName(NUMBER_FP + rangeName + programBatchSeatConfigurationIds.get(0));
						} catch (IllegalArgumentException ex) {
							LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
						}
					} else {
						try {
							namedRow.setNameName(rangeName + programBatchSeatConfigurationIds.get(0));
						} catch (IllegalArgumentException ex) {
							LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
						}
					}
					XSSFCell lastCell = null;
					int i = 0;
					lastCell = xhiddenSheetRow.createCell(i);
					// The amount is stored as a numeric cell, one per row, so each amount list has
					// exactly one choice.
					lastCell.setCellValue(feeStageHeadConfigurationModel.getFeeAmount().doubleValue());
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Builds the whole template for the given location, bill-for value, seat configurations and
	 * bill type. The steps run in a fixed order: hidden lists per seat, the two workbook-wide
	 * lists, the header row, validations per seat block, hiding the data sheet, then prefilling
	 * applicant rows.
	 */
	public synchronized String generate(Long academyLocationId, String billFor, List<Long> programBatchSeatConfigurationIds,
			String billType) {
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// School terminology selects the school label set for the applicantBill loader; every
		// label below comes from that set by its code.
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// The labels become the entry sheet's column titles, and equality with them, ignoring
		// case, drives styling, validation and prefilling further down.
		String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BILL_TYPE_HEADER");
		String BILL_FOR_HEADER = loaderCodeLabelMap.get("BILL_FOR_HEADER");
		String BILL_GENERATION_HEADER = loaderCodeLabelMap.get("BILL_GENERATION_HEADER");
		String APPLICANT_CODE_NAME_HEADER = loaderCodeLabelMap.get("APPLICANT_CODE/NAME_HEADER");
		String BILLING_IAU_HEADER = loaderCodeLabelMap.get("BILLING_IAU_HEADER");
		String BILLING_DATE_HEADER = loaderCodeLabelMap.get("BILLING_DATE_HEADER");
		String BILLING_DUE_DATE_HEADER = loaderCodeLabelMap.get("BILLING_DUE_DATE_HEADER");
		String REASON_FOR_BILL_HEADER = loaderCodeLabelMap.get("REASON_FOR_BILL_HEADER");
		String FEE_PLAN_TYPE_HEADER = loaderCodeLabelMap.get("FEE_PLAN_TYPE_HEADER");
		String FEE_PLAN_NO_HEADER = loaderCodeLabelMap.get("FEE_PLAN_NO_HEADER");
		String FEE_PLAN_RULE_HEADER = loaderCodeLabelMap.get("FEE_PLAN_RULE_HEADER");
		String FEE_PLAN_STAGE_HEADER = loaderCodeLabelMap.get("FEE_PLAN_STAGE_HEADER");
		String FEE_HEAD_HEADER = loaderCodeLabelMap.get("FEE_HEAD_HEADER");
		String CURRENCY_HEADER = loaderCodeLabelMap.get("CURRENCY_HEADER");
		String FEE_AMOUNT_HEADER = loaderCodeLabelMap.get("FEE_AMOUNT_HEADER");
		String ACADEMY_LOCATION_ID_HEADER = loaderCodeLabelMap.get("ACADEMYLOCATIONID_HEADER");
		String decisionNumberHeader = loaderCodeLabelMap.get("BULK_BILL_DECISION_NUMBER");
		String dateOfDecisionHeader = loaderCodeLabelMap.get("BULK_BILL_DATE_OF_DECISION");

		// A new workbook per call; the hidden sheet is created second, which makes it sheet index
		// 1, the index hidden further down.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<Integer> numberOfStudentPerSeatType = new ArrayList<>();

		// Each seat runs with a one-element list, so every name the helpers write ends in that
		// seat's id. The call order decides which hidden row each list takes, but the validations
		// reach the lists by name, not by row.
		for (Long programBatchSeatConfigurationId : programBatchSeatConfigurationIds) {
			List<Long> listProg = new ArrayList<>();
			listProg.add(programBatchSeatConfigurationId);
			writeDropDownEntriesForSelectedRecepitType(academyLocationId, billFor, listProg,
					numberOfStudentPerSeatType, billType);
			addAllBillTypeToHiddenShet(listProg);
			addAllBillinIAUToHiddenShet(academyLocationId);
			addAllCurrencyByFeePlanId(listProg);
			addAllFeePlanTypesToHiddenShet(listProg);
			addAllFeePlanNosToHiddenSheet(academyLocationId, listProg, billType);
			addAllFeePlanRulesTOHiddenSheet(listProg, billType);
			addAllFeePlanStagesTOHiddenSheet(listProg, billType);
			addAllFeeHeadsToHiddenSheet(listProg, billType);
			addAllFeeAmountsToHiddenSheet(listProg, billType);
			courseefeePlans.clear();
		}
		// These two names have no seat suffix and are written once, after all seats.
		addAllBillGenerationTypeToHiddenShet(billType);
		addAllBilledUserTypeToHiddenShet();

		// Column positions in this array are fixed: the validation ranges below use indexes 0 to
		// 14 and the prefill hides index 15, so reordering headers means updating those indexes
		// and the RC offsets too.
		String[] headerEntrySheet = { BILL_TYPE_HEADER, BILL_FOR_HEADER, BILL_GENERATION_HEADER,
				APPLICANT_CODE_NAME_HEADER, BILLING_IAU_HEADER, BILLING_DATE_HEADER, BILLING_DUE_DATE_HEADER,
				REASON_FOR_BILL_HEADER, FEE_PLAN_TYPE_HEADER, FEE_PLAN_NO_HEADER, FEE_PLAN_RULE_HEADER,
				FEE_PLAN_STAGE_HEADER, FEE_HEAD_HEADER, CURRENCY_HEADER, FEE_AMOUNT_HEADER, ACADEMY_LOCATION_ID_HEADER };

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		// Set height of header row in Excel sheet
		headerRow.setHeightInPoints(22);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// i is advanced by createCell(i++), so i - 1 below is the column of the current header.
		for (String header : headerEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header); // sets values from headerEntrySheet array

			// These labels get the coral mandatory style directly; the remaining ones, here the
			// IAU and reason labels unless they equal a listed label, are styled from their
			// LoaderHeader flags.
			if (header.equalsIgnoreCase(BILL_TYPE_HEADER) || header.equalsIgnoreCase(BILL_FOR_HEADER)
					|| header.equalsIgnoreCase(BILL_GENERATION_HEADER)
					|| header.equalsIgnoreCase(APPLICANT_CODE_NAME_HEADER)
					|| header.equalsIgnoreCase(BILLING_DATE_HEADER)
					|| header.equalsIgnoreCase(BILLING_DUE_DATE_HEADER)
					|| header.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER) || header.equalsIgnoreCase(FEE_PLAN_NO_HEADER)
					|| header.equalsIgnoreCase(FEE_PLAN_RULE_HEADER) || header.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER)
					|| header.equalsIgnoreCase(FEE_HEAD_HEADER) || header.equalsIgnoreCase(CURRENCY_HEADER)
					|| header.equalsIgnoreCase(FEE_AMOUNT_HEADER) || header.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) {
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);// Align text center
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Align text vertical center
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE); // Set border style for cell
				xssfCellStyle.setBorderBottom(BorderStyle.THIN); // Set border style for cell
				xssfCellStyle.setWrapText(true); // Is text in multiline
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else {
				// The label is looked up in loaderHeaderLabelMap; a non-mandatory header is drawn
				// with white fill and black font and hidden when marked not visible.
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
				if (!loaderHeader.getIsMandatory()) {
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);// Align text center
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Align text vertical center
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE); // Set border style for cell
					xssfCellStyle.setBorderBottom(BorderStyle.THIN); // Set border style for cell
					xssfCellStyle.setWrapText(true); // Is text in multiline
					xssfCellStyle.setFont(headerNonMandatoryFont);
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					cell.setCellStyle(xssfCellStyle);
					if (null != loaderHeader && !loaderHeader.getIsVisible()) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
					// A column labelled as the decision number or decision date is hidden whatever
					// its flags.
					if (header.equalsIgnoreCase(dateOfDecisionHeader) || header.equalsIgnoreCase(decisionNumberHeader)) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
				} else {
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);// Align text center
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER); // Align text vertical center
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE); // Set border style for cell
					xssfCellStyle.setBorderBottom(BorderStyle.THIN); // Set border style for cell
					xssfCellStyle.setWrapText(true); // Is text in multiline
					xssfCellStyle.setFont(headerFont);
					cell.setCellStyle(xssfCellStyle);
					if (header.equalsIgnoreCase(dateOfDecisionHeader) || header.equalsIgnoreCase(decisionNumberHeader)) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
				}
			}
		}

		// n is the next prefill row (row 0 is the header), firstRow and lastRow bound the current
		// seat's validated rows, and k counts the cells made in xssfRow.
		int n = 1, j = 1, k = 0;
		int firstRow = 1;
		int lastRow = 0;
		XSSFCell cell;
		// j starts at 1, so this is row index 2. k is never reset, so the guard below lets this
		// row's cells be created only during the first seat block with applicants.
		XSSFRow xssfRow = xssfEntrySheet.createRow(++j);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (int seatIndex = 0; seatIndex < programBatchSeatConfigurationIds.size(); seatIndex++) {
			// Seat blocks are stacked: with counts 3, 0 and 2 the first seat validates rows 1 to
			// 3, the second is skipped with lastRow still 3, and the third gets rows 4 and 5. The
			// prefill below walks the seats in the same order, so the blocks match its rows.
			lastRow = lastRow + numberOfStudentPerSeatType.get(seatIndex);
			if (numberOfStudentPerSeatType.get(seatIndex) > 0) {
				for (String col : headerEntrySheet) {
					if (k < headerEntrySheet.length) {
						cell = xssfRow.createCell(k++);

					}
					// Bill Type in column 0 uses the seat's own raiseBillType list.
					if (col.equalsIgnoreCase(BILL_TYPE_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(
										RAISE_BILL_TYPE + programBatchSeatConfigurationIds.get(seatIndex));
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 0, 0);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);

					}
					// Bill For and bill generation use the shared names, so every seat block
					// offers the same single choice.
					if (col.equalsIgnoreCase(BILL_FOR_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(BILLED_USER_TYPE);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 1, 1);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(BILL_GENERATION_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(BILL_GENERATION_TYPE);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 2, 2);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// The applicant column of each block lists only that seat's applicants.
					if (col.equalsIgnoreCase(APPLICANT_CODE_NAME_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(APPLICANT_CODE_OR_NAME + programBatchSeatConfigurationIds.get(seatIndex));
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 3, 3);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(BILLING_IAU_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(IAU);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 4, 4);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// Column 8 reads column 0, eight to the left, through INDIRECT in R1C1 style
					// (the 0 argument), and passes it with the seat's _feePlanType suffix to
					// createValidation; the returned formula is the list source, so the choices
					// follow the bill type picked on the same row.
					if (col.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER)) {
						String validationFormula = createValidation(
								"INDIRECT(\"RC[-8]\",0)," + "\"_feePlanType" + programBatchSeatConfigurationIds.get(seatIndex) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(validationFormula);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 8, 8);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// Column 9 reads the fee plan type in column 8, whose values Application and
					// Program are the prefixes of the names from addAllFeePlanNosToHiddenSheet.
					if (col.equalsIgnoreCase(FEE_PLAN_NO_HEADER)) {
						String validationFormula = createValidation(
								"INDIRECT(\"RC[-1]\",0)," + "\"_feePlans" + programBatchSeatConfigurationIds.get(seatIndex) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(validationFormula);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 9, 9);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// Column 10 reads the fee plan number in column 9 to find the seat's
					// _feePlanRule list.
					if (col.equalsIgnoreCase(FEE_PLAN_RULE_HEADER)) {
						String validationFormula = createValidation(
								"INDIRECT(\"RC[-1]\",0)," + "\"_feePlanRule" + programBatchSeatConfigurationIds.get(seatIndex) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(validationFormula);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 10, 10);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// Column 11 reads the plan number and the rule, the same parts
					// addAllFeePlanStagesTOHiddenSheet joins into its names.
					if (col.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER)) {
						String validationFormula = createValidation(
								"INDIRECT(\"RC[-2]\",0),"
										+ "INDIRECT(\"RC[-1]\",0),"
										+ "\"_feePlanStage" + programBatchSeatConfigurationIds.get(seatIndex) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(validationFormula);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 11, 11);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// Column 12 reads plan number, rule and stage in columns 9 to 11, the parts of
					// the _feeStageHead names.
					if (col.equalsIgnoreCase(FEE_HEAD_HEADER)) {
						String validationFormula = createValidation(
								"INDIRECT(\"RC[-3]\",0)," + "INDIRECT(\"RC[-2]\",0)," + "INDIRECT(\"RC[-1]\",0),"
										+ "\"_feeStageHead" + programBatchSeatConfigurationIds.get(seatIndex) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(validationFormula);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 12, 12);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// Column 13 reads only the plan number in column 9, as currency names carry no
					// rule or stage.
					if (col.equalsIgnoreCase(CURRENCY_HEADER)) {
						String validationFormula = createValidation(
								"INDIRECT(\"RC[-4]\",0)," + "\"_currency" + programBatchSeatConfigurationIds.get(seatIndex) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(validationFormula);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 13, 13);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// Column 14 reads columns 9, 10 and 12, plan number, rule and fee head,
					// skipping the stage in column 11, as the _feeAmount names are built without
					// the stage.
					if (col.equalsIgnoreCase(FEE_AMOUNT_HEADER)) {
						String validationFormula = createValidation(
								"INDIRECT(\"RC[-5]\",0)," + "INDIRECT(\"RC[-4]\",0)," + "INDIRECT(\"RC[-2]\",0),"
										+ "\"_feeAmount" + programBatchSeatConfigurationIds.get(seatIndex) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(validationFormula);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 14, 14);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
								cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
				}
				// The next seat's block starts right after this one; for a seat with no applicants
				// the block is skipped and firstRow stays put.
				firstRow = lastRow + 1;
			}
		}

		// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's unhide list while
		// its named ranges still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		List<ApplicationProgram> list = new ArrayList<>();
		// Fetches the applicants again per seat with the same arguments used for the counts, so
		// the prefilled rows line up with the validated blocks as long as both queries return the
		// same rows in the same order.
		for (Long programBatchSeatConfigurationId : programBatchSeatConfigurationIds) {
			List<Long> listProg = new ArrayList<>();
			listProg.add(programBatchSeatConfigurationId);
			List<ApplicationProgram> listNew = new ArrayList<>();
			listNew = applicationProgramService.findApplicantByALAndProgramBatchSeatConfigId(academyLocationId,
					listProg);
			for (ApplicationProgram sigleStu : listNew) {
				list.add(sigleStu);
			}
		}
		// One style and one font are shared by every prefilled cell.
		XSSFCellStyle xssfCell;
		xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		if (list != null && !list.isEmpty()) {
			for (ApplicationProgram model : list) {
				// Rows start at 1, under the header, one per applicant; cells without a prefilled
				// value stay empty for the user to fill.
				XSSFRow employeeROW = xssfEntrySheet.createRow(n++);

				int m = 0;
				for (String column : headerEntrySheet) {
					XSSFCell cell2 = employeeROW.createCell(m++);
					xssfCell.setFont(cellFont);
					cell2.setCellStyle(xssfCell);
					if (column.equalsIgnoreCase(BILL_FOR_HEADER)) {
						cell2.setCellValue(APPLICANT);
					}
					if (column.equalsIgnoreCase(BILL_GENERATION_HEADER)) {
						// Only BILL_RECEIVABLE and BILL_PAYABLE, ignoring case, put a value here;
						// other billType values leave the cell empty.
						if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_RECEIVABLE.name())) {
							cell2.setCellValue(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue());
						}
						if (billType.equalsIgnoreCase(RaiseBillCategory.BILL_PAYABLE.name())) {
							cell2.setCellValue(RaiseBillCategory.BILL_PAYABLE.getCodeValue());
						}
					}
					if (column.equalsIgnoreCase(APPLICANT_CODE_NAME_HEADER)) {
						Application application = model.getApplication();
						// Same 'code/printName' text as the applicant list, so the prefilled value
						// is one of that list's choices.
						cell2.setCellValue(application.getCode() + "/" + application.getPerson().getPrintName());
					}
					// Compares with the fixed text AcademyLocationId, not with the looked-up
					// label; the id goes into that column, and column 15, the last header, is
					// hidden.
					if (column.equalsIgnoreCase(ACADEMYLOCATIONID_HEADER)) {
						cell2.setCellValue(academyLocationId);
						xssfEntrySheet.setColumnHidden(15, true);
					}
				}
			}

		}
		// Resets the shared cursor so the next call starts writing at hidden row 0.
		hiddenSheetRowCount = 0;
		return generateExcelFile("ApplicantBill", xssfWorkBook);
	}

}
