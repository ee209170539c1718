/*
 * Builds an Excel workbook that serves as a bulk bill import template for one academy location and
 * a list of program batch seat configurations. generate resets the shared state, then calls the
 * add methods in a fixed order for each seat configuration. Each add method writes one or more
 * rows into a very hidden data sheet at the row given by hiddenSheetRowCount, gives that row range
 * a workbook name, and advances the counter. Most names end in the seat configuration id, and the
 * entry sheet's list validations refer to them, either directly or by joining values already
 * picked in earlier columns of the same row with a suffix. addAllCoursesToHiddenSheet fills
 * courseefeePlans, which the fee plan number, rule, stage, head and amount methods then read, so
 * it must run before them. Finally the entry sheet gets styled headers and one prefilled row per
 * student, ordered by seat configuration so each row falls inside the validation range built for
 * its own configuration.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring component is one shared instance by default, so every caller shares the workbook, the
 * two sheets, the row counter and courseefeePlans held in fields. generate is synchronized and
 * resets them at its start for that reason. Several add methods are public, but they all need
 * generate to have created xssfWorkBook and xhiddenDataSheet first.
 */
@Component
public class BillTemplateGenerator extends CommonLoaderTemplate {
	/**
	 * This key, FEE_RULE_DESC and STAGE_NAME are the keys read from each rule map returned by
	 * feePlanRuleService.findByCriteria. The stage id value is cast to Long and looked up through
	 * feePlanRuleStageService.
	 */
	private static final String FEE_PLAN_RULE_STAGE_ID = "feePlanRuleStageId";
	private static final String FEE_RULE_DESC = "feeRuleDesc";
	/**
	 * The three stage names are compared case-insensitively with a rule's stage. Only rules in
	 * these stages get rows for rules, stages, heads and amounts, and Course enrollment only for
	 * plans of fee plan type id 4.
	 */
	private static final String COURSE_EXECUTION = "Course execution";
	private static final String DEFAULT_STAGE = "Default stage";
	private static final String COURSE_ENROLLMENT = "Course enrollment";
	private static final String STAGE_NAME = "stageName";
	/**
	 * Excel defined names may not start with a digit, so this prefix goes in front of fee plan
	 * cell texts and of name names that would otherwise begin with one; course cells always carry
	 * it. Because the cell text and the name share the prefix, a name built from a picked cell
	 * value in a validation formula lines up with the one written here.
	 */
	private static final String NUMBER_FP = "NUMBER_FP_";
	/**
	 * Absolute reference to column A of the hidden sheet. Callers append the one-based row and,
	 * for a list, ":$<lastColumn>$<row>".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String COURSES_CONSTANT = "Courses";
	@Autowired
	private StudentService studentService;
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
	/**
	 * Zero-based index of the next free row on the hidden sheet, shared by all add methods; Excel
	 * references use it plus one. Example: at 3, a list of three values goes into row index 3, its
	 * name refers to hiddenDataSheet!$A$4:$C$4, and the counter becomes 4.
	 */
	int hiddenSheetRowCount = 0;

	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Each of these is replaced by an underscore when plan names, rule descriptions, course texts
	 * and bill type codes are turned into defined names. For example "P And C Fee" becomes
	 * "P_And_C_Fee".
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Loader code passed to loaderHeaderService to fetch the header labels and their LoaderHeader
	 * settings for this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bill";
	/**
	 * Prefixes and fixed names of defined names. generate uses the same strings when it builds
	 * list validations, so the two must stay in step.
	 */
	private String STUDENT_CODE_OR_NAME = "StudentCodeOrStudentName";
	private String STUDENT = "STUDENT";
	private String RAISE_BILL_TYPE = "raiseBillType";
	private String BILLED_USER_TYPE = "billedUserType";
	private String BILL_GENERATION_TYPE = "billedGenerationType";
	private String IAU = "iau";
	private final static Logger LOGGERS = LogManager.getLogger();
	private static final String ILLEGAL_ARGUMENT = "IllegalArgumentException";

	/**
	 * Holds one list of course fee plans per course that has any. addAllCoursesToHiddenSheet
	 * collects it for the current seat configuration, and the fee plan number, rule, stage, head
	 * and amount methods read it.
	 */
	List<List<FeePlan>> courseefeePlans = new ArrayList<List<FeePlan>>();

	/**
	 * Writes the students of one seat configuration as "code/printName" cells across a single
	 * hidden row named StudentCodeOrStudentName plus the seat configuration id, and appends the
	 * student count to numberOfStudentPerSeatType. generate later uses those counts, in seat
	 * configuration order, to size each configuration's block of validated rows. No cells are
	 * written and no count is added unless billFor equals STUDENT ignoring case. The inactive flag
	 * picks the inactive-student query, and null counts as false.
	 */
	private void writeDropDownEntriesForSelectedRecepitType(Long academyLocationId, String billFor,
			List<Long> progBatchSeatIds, List<Integer> numberOfStudentPerSeatType, Boolean whetherInactiveStudent) {
		int lastColumnNum = 0;
		Name studentNamedCol = xssfWorkBook.createName();
		try {
			// setNameName rejects an invalid or duplicate name with IllegalArgumentException. Here
			// and in most add methods that is logged as a warning and the template is still
			// produced.
			studentNamedCol.setNameName(STUDENT_CODE_OR_NAME + progBatchSeatIds.get(0));
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		List<Student> admissions = new ArrayList<Student>();
		if (billFor.equalsIgnoreCase(STUDENT)) {
			if (whetherInactiveStudent != null && whetherInactiveStudent.equals(Boolean.TRUE))
				admissions = studentService.findinactiveStudentByALAndProgramBatchSeatConfigId(academyLocationId,
						progBatchSeatIds);

			else
				admissions = studentService.findStudentByALAndProgramBatchSeatConfigId(academyLocationId,
						progBatchSeatIds);
			// The count is recorded even when it is zero, so the list keeps one entry per seat
			// configuration and matches the index used in generate.
			numberOfStudentPerSeatType.add(admissions.size());
			if (admissions != null && !admissions.isEmpty()) {
				XSSFCell lastCell = null;
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				for (int i = 0; i < admissions.size(); i++) {
					Student student = admissions.get(i);
					// Same "code/printName" text that generate prefills in the student column, so
					// prefilled values are members of this list.
					String admissionForhideenSheet = student.getCode() + "/" + student.getPrintName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(admissionForhideenSheet);
				}

				CellReference.convertNumToColString(lastColumnNum);
				// Example: with the counter at 0 and three students, cells A1 to C1 are filled and
				// the name refers to hiddenDataSheet!$A$1:$C$1.
				studentNamedCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				// With no students the name points at the single column-A cell of a row that is
				// never filled. The counter still moves, so the next list gets its own row.
				studentNamedCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes the code values of P_AND_C_FEE and SERVICE_PROVIDED into one hidden row named
	 * raiseBillType plus the seat configuration id. The Bill Type column's list validation reads
	 * this name.
	 */
	public void addAllBillTypeToHiddenShet(List<Long> progBatchSeatIds) {
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
		raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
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
		// Exactly two types are written, so the last cell is always column B.
		namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the single BILL_RECEIVABLE code value under the fixed name billedGenerationType,
	 * which the Bill Generation Type column uses for every seat configuration. The name has no id
	 * suffix, so generate calls this once, after the per-configuration loop.
	 */
	public void addAllBillGenerationTypeToHiddenShet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		try {
			namedRaiseBillTypeRow.setNameName(BILL_GENERATION_TYPE);
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		int i = 0;
		XSSFCell lastCell = null;
		lastCell = xhiddenSheetRow.createCell(i);
		lastCell.setCellValue(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue());
		namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes "STUDENT" under the fixed name billedUserType for the Bill For column, and is called
	 * once, after the loop. Unlike the other methods, a rejected name is not caught here, so the
	 * exception leaves generate.
	 */
	public void addAllBilledUserTypeToHiddenShet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedBilledUserTypeRow = xssfWorkBook.createName();
		namedBilledUserTypeRow.setNameName(BILLED_USER_TYPE);
		XSSFCell lastCell = xhiddenSheetRow.createCell(0);
		lastCell.setCellValue(STUDENT);
		namedBilledUserTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	public void addAllBillinIAUToHiddenShet(Long academyLocationId) {
		// The name is fixed and the unit depends only on the location, so only the first seat
		// configuration writes it.
		if (xssfWorkBook.getName(IAU) != null) {
			return;
		}
		// Looks up the location's organization unit for course execution purpose and SAU structure
		// type; its code is the only value offered in the Billing IAU column.
		OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(academyLocationId,
				Purpose.COURSE_EXECUTION, StructureType.SAU);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedorganizationUnitALPRow = xssfWorkBook.createName();
		try {
			namedorganizationUnitALPRow.setNameName(IAU);
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		// The row is counted even when no organization unit is found, leaving an empty row that
		// the name refers to.
		if (organizationUnitALP != null) {
			XSSFCell lastCell = null;
			int i = 0;
			String organizationUnitForhideenSheet = organizationUnitALP.getOrganizationUnit().getCode();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(organizationUnitForhideenSheet);
			namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
					+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
		} else {
			namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Runs only when findPnCAndServiceFeePlanBySeatTypeIds returns plans for the seat
	 * configuration; it writes one row per bill type: "Program" and "Courses" for P And C Fee,
	 * "Services" for Service Provided. Each row is named from the sanitized bill type code plus
	 * "_feePlanType" and the id. The Fee Plan Type validation in generate builds its formula from
	 * the Bill Type cell eight columns to its left and the same suffix. If there are no plans, no
	 * rows or names are made.
	 */
	public void addAllFeePlanTypesToHiddenShet(List<Long> programBatchSeatConfigurationIds) {
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
		raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
		List<FeePlan> finalFeePlanList = new ArrayList<>(0);
		List<FeePlan> feePlansList = feePlanService
				.findPnCAndServiceFeePlanBySeatTypeIds(programBatchSeatConfigurationIds, false);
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
				// The value picked from this row becomes the first part of the fee plan list names
				// built in addAllFeePlanNosToHiddenSheet, namely Program_feePlans,
				// Services_feePlans and Courses…_feePlans.
				if (raiseBillType.getCodeValue().equalsIgnoreCase("P And C Fee")) {
					lastCell.setCellValue("Program");
					lastCell = xhiddenSheetRow.createCell(1);
					lastCell.setCellValue(COURSES_CONSTANT);
				}
				// Services
				else if (raiseBillType.getCodeValue().equalsIgnoreCase("Service Provided")) {
					lastCell.setCellValue("Services");
				}
				namedFeePlanTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	/**
	 * Writes every course of the location and seat configuration into one row named
	 * Courses_courses plus the id. The Course column's validation joins the Fee Plan Type cell to
	 * its left, when Courses is picked there, with "_courses" and the id. For each course it also
	 * loads that course's fee plans for the seat configuration and keeps non-empty lists in
	 * courseefeePlans for the later methods.
	 */
	public void addAllCoursesToHiddenSheet(Long academyLocationId, List<Long> programBatchSeatConfigurationIds) {
		List<FeePlanMappingModel> courses = pbsCongigService.findCoursesByPBSTID(academyLocationId, programBatchSeatConfigurationIds);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedFeePlanRow = xssfWorkBook.createName();
		try {
			namedFeePlanRow.setNameName("Courses_courses" + programBatchSeatConfigurationIds.get(0));
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		// With no courses the name refers to the empty first cell of its own row.
		if (courses != null && !courses.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < courses.size(); i++) {
				FeePlanMappingModel singleCourse = courses.get(i);
				String coursesForhideenSheet = singleCourse.getCourseId() + "/" + singleCourse.getCourseCode() + "/"
						+ singleCourse.getCourseName();
				lastCell = xhiddenSheetRow.createCell(i);
				// Courses always get the prefix because the text starts with the numeric course
				// id. Example: id 12, code C1, name Maths gives "NUMBER_FP_12/C1/Maths".
				coursesForhideenSheet = NUMBER_FP + coursesForhideenSheet;
				lastCell.setCellValue(coursesForhideenSheet.toString());
				// The service takes a list, so each course is queried alone to keep its plans in a
				// separate list.
				List<Long> courses1 = new ArrayList<Long>();
		    	courses1.add(courses.get(i).getCourseId());
		    	List<FeePlan> courseefeePlan = feePlanService
						.findAllCourseFeePlansByProgBatchSeatType(courses1,programBatchSeatConfigurationIds, false);
		    	
				if (courseefeePlan != null && !courseefeePlan.isEmpty()) {
					courseefeePlans.add(courseefeePlan);
				}
			}
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes three kinds of fee plan lists, with each cell holding "<feePlanId>/<feePlanName>" and
	 * NUMBER_FP_ added when the text begins with a digit. Program plans go under Program_feePlans
	 * plus the id, service plans under Services_feePlans plus the id, and then the course plans
	 * from courseefeePlans. The Fee Plan No. validation joins the Fee Plan Type and Course cells
	 * to its left with "_feePlans" and the id, so each name must start with the text picked in
	 * those columns.
	 */
	public void addAllFeePlanNosToHiddenSheet(Long academyLocationId, List<Long> programBatchSeatConfigurationIds) {
		List<Long> acdIds = new ArrayList<Long>();
		acdIds.add(academyLocationId);
		List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, false);
		List<FeePlan> serviceFeePlansList = feePlanService.findAllServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, false);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedFeePlanRow = xssfWorkBook.createName();
		try {
			namedFeePlanRow.setNameName("Program_feePlans" + programBatchSeatConfigurationIds.get(0));
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		if (feePlansList != null && !feePlansList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < feePlansList.size(); i++) {
				FeePlan feePlan = feePlansList.get(i);
				String feePlanForhideenSheet = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName();
				lastCell = xhiddenSheetRow.createCell(i);
				// Example: plan id 7 named "Annual" is written as "NUMBER_FP_7/Annual"; text that
				// starts with a non-digit is written unchanged.
				if (feePlanForhideenSheet.substring(0, 1).matches("\\d")) {
					feePlanForhideenSheet = NUMBER_FP + feePlanForhideenSheet;
				}

				lastCell.setCellValue(feePlanForhideenSheet.toString());
			}
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
		// The service plans row follows the program row, and both rows are counted even when
		// empty.
		XSSFRow xhiddenSheetRowService = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedFeePlanRowService = xssfWorkBook.createName();
		try {
			namedFeePlanRowService.setNameName("Services_feePlans" + programBatchSeatConfigurationIds.get(0));
		} catch (IllegalArgumentException ex) {
			LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
		}
		if (serviceFeePlansList != null && !serviceFeePlansList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < serviceFeePlansList.size(); i++) {
				FeePlan feePlan = serviceFeePlansList.get(i);
				String feePlanForhideenSheet = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName();
				lastCell = xhiddenSheetRowService.createCell(i);
				if (feePlanForhideenSheet.substring(0, 1).matches("\\d")) {
					feePlanForhideenSheet = NUMBER_FP + feePlanForhideenSheet;
				}

				lastCell.setCellValue(feePlanForhideenSheet.toString());
			}
			namedFeePlanRowService.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedFeePlanRowService.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

		// Each course list is written as full rows, one row per plan in the list, and each row
		// holds all of that course's plans.
		if (courseefeePlans != null && !courseefeePlans.isEmpty()) {

			for (int i = 0; i < courseefeePlans.size(); i++) {
				List<FeePlan> courseFeePlan = courseefeePlans.get(i);
				if (courseFeePlan != null && !courseFeePlan.isEmpty()) {
					for (int k = 0; k < courseFeePlan.size(); k++) {
						XSSFRow xhiddenSheetRowCourses = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						Name namedFeePlanRowCourses = xssfWorkBook.createName();
						XSSFCell lastCell = null;
						String replaceStr = "";
						try {
							// The name comes from the course of the plan's academy location links;
							// with several links the last one sets it. It is "Courses" plus the
							// course cell text with "/" and special characters turned into
							// underscores, then "_feePlans" and the id. Example: course 12, C1,
							// Maths for seat configuration 5 gives
							// CoursesNUMBER_FP_12_C1_Maths_feePlans5.
							Iterator<FeePlanAcademyLocation> aLocations = courseFeePlan.get(k)
									.getFeePlanAcademyLocations().iterator();
							while (aLocations.hasNext()) {
								FeePlanAcademyLocation s = aLocations.next();
								replaceStr = s.getCourse().getCourseCode() + UNDERSCORE + s.getCourse().getCourseName();
								for (String specialCharectors : SPECIAL_CHARACTERS) {
									replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
								}
								namedFeePlanRowCourses.setNameName(COURSES_CONSTANT + NUMBER_FP + s.getCourse().getId() + UNDERSCORE
										+ replaceStr + "_feePlans" + programBatchSeatConfigurationIds.get(0));
							}
						} catch (IllegalArgumentException ex) {
							LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
						}
						for (int planIndex=0;planIndex<courseFeePlan.size();planIndex++) {
							FeePlan feePlan = courseFeePlan.get(planIndex);
							String feePlanForhideenSheet = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName();
							lastCell = xhiddenSheetRowCourses.createCell(planIndex);
							if (feePlanForhideenSheet.substring(0, 1).matches("\\d")) {
								feePlanForhideenSheet = NUMBER_FP + feePlanForhideenSheet;
							}
							lastCell.setCellValue(feePlanForhideenSheet.toString());
						}
						// lastCell is the cell of the course list's last plan, so the range spans
						// all of them.
						namedFeePlanRowCourses.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
			}

		}

	}

	/**
	 * Collects the seat configuration's program and service plans plus the course plans in
	 * courseefeePlans. For each plan it writes the descriptions of rules whose stage passes the
	 * stage filter into one row. The row is named "<planId>/<planName>_feePlanRule" with special
	 * characters replaced, NUMBER_FP_ in front when it starts with a digit, and the id appended.
	 * The Fee Plan Rule validation joins the Fee Plan No. cell to its left with "_feePlanRule" and
	 * the id. Example: plan "7/Annual" for seat configuration 5 gives
	 * NUMBER_FP_7_Annual_feePlanRule5.
	 */
	public void addAllFeePlanRulesTOHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		List<FeePlan> feePlansList = feePlanService.findPnCAndServiceFeePlanBySeatTypeIds(programBatchSeatConfigurationIds, false);
		// The course plans are appended to the list the service returned.
		if (!courseefeePlans.isEmpty()) {
			for (List<FeePlan> feePlan : courseefeePlans) {
				feePlansList.addAll(feePlan);
			}
		}
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedFeePlanRuleRow = xssfWorkBook.createName();
			String replaceStr = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + "_feePlanRule";
			for (String specialCharectors : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
			}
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
				XSSFCell lastCell = null;
				// j counts only kept rules, so their descriptions sit in adjacent columns from A
				// even when earlier rules are skipped.
				int j = 0;
				for (int i = 0; i < feePlanRules.size(); i++) {
					Map feeRuleMap = feePlanRules.get(i);
					String feeStage = (String) feeRuleMap.get(STAGE_NAME);
					// && binds tighter than ||, so Course execution is matched when the stage is
					// non-null and Default stage for any plan type. Course enrollment is kept only
					// for fee plan type id 4.
					if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)
							|| feeStage.equalsIgnoreCase(DEFAULT_STAGE)
							|| (feePlan.getFeePlanType().getId() == 4l && feeStage.equalsIgnoreCase(COURSE_ENROLLMENT))) {
						String feePlanRuleForhideenSheet = (String) feeRuleMap.get(FEE_RULE_DESC);
						lastCell = xhiddenSheetRow.createCell(j);
						j++;
						lastCell.setCellValue(feePlanRuleForhideenSheet);
					}
				}
				// The counter advances only when the plan has rules; otherwise the next writer
				// uses the same row index.
				namedFeePlanRuleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * For every kept rule of the same plan set, loads the rule stage by the map's
	 * feePlanRuleStageId and then its stage master, and writes the master's stage name into column
	 * A of a row of its own. The row is named from plan id, plan name and rule description,
	 * sanitized and prefixed as for rules, then "_feePlanStage" and the id. The Fee Plan Stage
	 * validation joins the Fee Plan No. and Fee Plan Rule cells to its left with that suffix.
	 * Example: "7/Annual" with rule "Term 1" gives NUMBER_FP_7_AnnualTerm_1_feePlanStage5.
	 */
	public void addAllFeePlanStagesTOHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		List<FeePlan> feePlansList = feePlanService.findPnCAndServiceFeePlanBySeatTypeIds(programBatchSeatConfigurationIds, false);
		if (!courseefeePlans.isEmpty()) {
			for (List<FeePlan> feePlan : courseefeePlans) {
				feePlansList.addAll(feePlan);
			}
		}
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)
						|| feeStage.equalsIgnoreCase(DEFAULT_STAGE)
						|| (feePlan.getFeePlanType().getId() == 4l && feeStage.equalsIgnoreCase(COURSE_ENROLLMENT))) {
					FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
							.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
					FeeStageMaster feeStageMaster = feestageMasterService.findById(feePlanRuleStage.getFeePlanStage().getId());
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedFeePlanStageRow = xssfWorkBook.createName();
					String replaceStr = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName())
							+ (feeRuleMap.get(FEE_RULE_DESC));
					for (String specialCharectors : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
					}
					if (replaceStr.substring(0, 1).matches("\\d")) {
						try {
							namedFeePlanStageRow
									.setNameName(
											NUMBER_FP + replaceStr + "_feePlanStage" + programBatchSeatConfigurationIds.get(0));
						} catch (IllegalArgumentException ex) {
							LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
						}
					} else {
						try {
							namedFeePlanStageRow
									.setNameName(replaceStr + "_feePlanStage" + programBatchSeatConfigurationIds.get(0));
						} catch (IllegalArgumentException ex) {
							LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
						}
					}
					int i = 0;
					if (feePlanRuleStage != null) {
						XSSFCell lastCell = null;
						String feePlanRuleForhideenSheet = feeStageMaster.getStageName();
						// Again && binds before ||: a stage master name of Course execution (when
						// non-null), Default stage or Course enrollment is written, here without
						// the plan type check.
						if (feePlanRuleForhideenSheet != null
								&& COURSE_EXECUTION.equalsIgnoreCase(feePlanRuleForhideenSheet)
								|| DEFAULT_STAGE.equalsIgnoreCase(feePlanRuleForhideenSheet)
								|| COURSE_ENROLLMENT.equalsIgnoreCase(feePlanRuleForhideenSheet)) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(feePlanRuleForhideenSheet);
						}
						namedFeePlanStageRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
					}
					// One row is counted per kept rule whether or not a stage was written, so a
					// plan with many rules adds many rows.
					hiddenSheetRowCount++;

				}
			}
		}
	}

	/**
	 * For every kept rule, writes the distinct fee head names configured on its rule stage into
	 * one row, leaving out heads named Late Fee. The name is plan id, plan name, rule description
	 * and the rule's stage name, sanitized and prefixed when it starts with a digit, then
	 * "_feeStageHead" and the id. The Fee Head validation joins the Fee Plan No., Fee Plan Rule
	 * and Fee Plan Stage cells to its left with that suffix.
	 */
	public void addAllFeeHeadsToHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		List<FeePlan> feePlansList = feePlanService.findPnCAndServiceFeePlanBySeatTypeIds(programBatchSeatConfigurationIds, false);
		if (!courseefeePlans.isEmpty()) {
			for (List<FeePlan> feePlan : courseefeePlans) {
				feePlansList.addAll(feePlan);
			}
		}
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)
						|| feeStage.equalsIgnoreCase(DEFAULT_STAGE)
						|| (feePlan.getFeePlanType().getId() == 4l && feeStage.equalsIgnoreCase(COURSE_ENROLLMENT))) {
					FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
							.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feestageheadConfigurationService
							.findAllExistingFeeHeadsByFeePlanRuleStageId(feePlanRuleStage.getId(), false);
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedRow = xssfWorkBook.createName();
					String rangeName = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName())
							+ (feeRuleMap.get(FEE_RULE_DESC)) + feeStage + "_feeStageHead";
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
						// The HashSet removes repeated head names, so the column order follows the
						// set's iteration order rather than the order the service returned.
						Set<String> headConfigurationList = new HashSet<String>(0);
						for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
							FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
							// Heads named Late Fee are left out by the trimmed comparison, even
							// with surrounding spaces.
							if (feeStageHeadConfiguration.getFeeHead().getFeeHeadName() != "Late Fee"
									&& !"Late Fee".equals(feeStageHeadConfiguration.getFeeHead().getFeeHeadName().trim()))
								headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
						}

						Iterator itr = headConfigurationList.iterator();

						int i = 0;
						while (itr.hasNext()) {
							lastCell = xhiddenSheetRow.createCell(i++);
							lastCell.setCellValue((String) itr.next());
							// This is redone after every cell, so the name ends up covering A
							// through the last head written. When no head is left after filtering,
							// the name gets no formula, but the row is still counted.
							namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
									+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
						}
					}
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * For each fee plan that findCurrencyByFeePlanId returns for the seat configuration, writes
	 * the plan's currency name into column A of its own row. The row is named
	 * "<planId>/<planName>_currency", sanitized, prefixed when it begins with a digit, plus the
	 * id. The Currency validation joins the Fee Plan No. cell four columns to its left with
	 * "_currency" and the id, so only the chosen plan's currency is offered.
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
			String currencyForhideenSheet = currency.getName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(currencyForhideenSheet);
			namedrecevingCurrencyRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * For every kept rule, loads the fee head configurations of its rule stage through
	 * findAllExistingFeeHeads and keeps the first configuration of each head name. It writes each
	 * kept configuration's amount into a row of its own; unlike the fee head list, Late Fee is not
	 * excluded here. The name is plan id, plan name, rule description and head name, sanitized and
	 * prefixed, then "_feeAmount" and the id. The Fee Amount validation joins the Fee Plan No.,
	 * Fee Plan Rule and Fee Head cells with that suffix, so picking a head offers its one amount.
	 */
	public void addAllFeeAmountsToHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		List<FeePlan> feePlansList = feePlanService.findPnCAndServiceFeePlanBySeatTypeIds(programBatchSeatConfigurationIds, false);
		if (!courseefeePlans.isEmpty()) {
			for (List<FeePlan> feePlan : courseefeePlans) {
				feePlansList.addAll(feePlan);
			}
		}
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)
						|| feeStage.equalsIgnoreCase(DEFAULT_STAGE)
						|| (feePlan.getFeePlanType().getId() == 4l && feeStage.equalsIgnoreCase(COURSE_ENROLLMENT))) {
					FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
							.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feestageheadConfigurationService
							.findAllExistingFeeHeads(feePlanRuleStage.getId(), false);
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsUpdatedList = new ArrayList<>();
					Set<String> headConfigurationList = new HashSet<String>(0);
					for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
						FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
						// contains is checked before add, so a later configuration whose head name
						// was already seen is dropped and the first one's amount is used.
						if (!headConfigurationList.contains(feeStageHeadConfiguration.getFeeHead().getFeeHeadName())) {
							feeStageHeadConfigurationsUpdatedList.add(feeStageHeadConfiguration);
						}
						headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
					}
					for (FeeStageHeadConfiguration feeStageHeadConfigurationModel : feeStageHeadConfigurationsUpdatedList) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						Name namedRow = xssfWorkBook.createName();
						// The head is reloaded by id to read the name used in the range name.
						FeeHead feeHead = feeheadService.findById(feeStageHeadConfigurationModel.getFeeHead().getId());
						// Example: plan "7/Annual", rule "Term 1" and head "Tuition" give
						// NUMBER_FP_7_AnnualTerm_1Tuition_feeAmount5 for seat configuration 5.
						String rangeName = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName())
								+ (feeRuleMap.get(FEE_RULE_DESC)) + (feeHead.getFeeHeadName()) + "_feeAmount";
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
						// The amount is stored as a double, so the list cell is numeric.
						lastCell.setCellValue(feeStageHeadConfigurationModel.getFeeAmount().doubleValue());
						namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}

				}
			}
		}
	}

	/**
	 * Builds the whole template and returns what generateExcelFile makes of it. The counter and
	 * the course plan list are reset first so that a previous call's rows and plans do not carry
	 * into this workbook.
	 */
	public synchronized String generate(Long academyLocationId, String billFor, List<Long> programBatchSeatConfigurationIds, Boolean whetherInactiveStudent) {
		hiddenSheetRowCount = 0;
		courseefeePlans.clear();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// Locations whose terminology code name is School get the school label set; every other
		// terminology gets the other set.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Each header label is looked up by a fixed loader code. Later code tells columns apart by
		// comparing these label texts, so two codes with the same label would be treated alike.
		String BILL_NO_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_NO.");
		String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_TYPE");
		String BILL_FOR_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_FOR");
		String BILL_GENERATION_TYPE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_GENERATION_TYPE");
		String STUDENT_CODE_OR_NAME_HEADER = loaderCodeLabelMap.get("BULK_BILL_STUDENTCODE/STUDENTNAME");
		String BILLING_IAU_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILLING_IAU");
		String BILLINGDATE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILLINGDATE");
		String BILLINGDUEDATE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILLINGDUEDATE");
		String REASON_FOR_BILL_HEADER = loaderCodeLabelMap.get("BULK_BILL_REASON_FOR_BILL");
		String FEE_PLAN_TYPE_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_TYPE");
		String FEE_PLAN_NO_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_NO.");
		String FEE_PLAN_RULE_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_RULE");
		String FEE_PLAN_STAGE_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_STAGE");
		String FEE_HEAD_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_HEAD");
		String CURRENCY_HEADER = loaderCodeLabelMap.get("BULK_BILL_CURRENCY");
		String FEE_AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_AMOUNT");
		String ACADEMY_LOCATION_ID_HEADER = loaderCodeLabelMap.get("BULK_BILL_ACADEMYLOCATIONID");
		String courseCodeName = loaderCodeLabelMap.get("COURSE_CODE_NAME");
		String decisionNumberHeader = loaderCodeLabelMap.get("BULK_BILL_DECISION_NUMBER");
		String dateOfDecisionHeader = loaderCodeLabelMap.get("BULK_BILL_DATE_OF_DECISION");
		// Each call makes a new workbook. Sheet index 0 is the entry sheet and index 1 the hidden
		// data sheet, which is made very hidden at the end.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		List<Integer> numberOfStudentPerSeatType = new ArrayList<Integer>();

		// Each seat configuration is passed alone as a one-element list, so every name gets that
		// configuration's id as suffix. The call order matters: courses must be written before fee
		// plan numbers, rules, stages, heads and amounts, which read courseefeePlans.
		for (Long programBatchSeatConfigurationId : programBatchSeatConfigurationIds) {
			List<Long> listProg = new ArrayList<Long>();
			listProg.add(programBatchSeatConfigurationId);
			writeDropDownEntriesForSelectedRecepitType(academyLocationId, billFor, listProg, numberOfStudentPerSeatType,
					whetherInactiveStudent);
			addAllBillTypeToHiddenShet(listProg);
			addAllBillinIAUToHiddenShet(academyLocationId);
			addAllCurrencyByFeePlanId(listProg);
			addAllFeePlanTypesToHiddenShet(listProg);
			addAllCoursesToHiddenSheet(academyLocationId, listProg);
			addAllFeePlanNosToHiddenSheet(academyLocationId, listProg);
			addAllFeePlanRulesTOHiddenSheet(listProg);
			addAllFeePlanStagesTOHiddenSheet(listProg);
			addAllFeeHeadsToHiddenSheet(listProg);
			addAllFeeAmountsToHiddenSheet(listProg);
			// Cleared so that one configuration's course plans add no rows to the next.
			courseefeePlans.clear();
		}
		// These two fixed names are shared by all seat configurations, so they are written only
		// once.
		addAllBillGenerationTypeToHiddenShet();
		addAllBilledUserTypeToHiddenShet();
		// The order here fixes the column indexes used below (1 Bill Type, 2 Bill For, 3
		// generation type, 4 student, 5 IAU, 9 Fee Plan Type, 10 course, 11 Fee Plan No., 12 rule,
		// 13 stage, 14 head, 15 currency, 16 amount, 17 location id). It also fixes the RC[-n]
		// offsets in the validation formulas, so reordering the columns means changing both.
		String[] headerEntrySheet = { BILL_NO_HEADER, BILL_TYPE_HEADER, BILL_FOR_HEADER, BILL_GENERATION_TYPE_HEADER, STUDENT_CODE_OR_NAME_HEADER,
				BILLING_IAU_HEADER, BILLINGDATE_HEADER, BILLINGDUEDATE_HEADER, REASON_FOR_BILL_HEADER, FEE_PLAN_TYPE_HEADER, courseCodeName, FEE_PLAN_NO_HEADER, FEE_PLAN_RULE_HEADER,
				FEE_PLAN_STAGE_HEADER, FEE_HEAD_HEADER, CURRENCY_HEADER, FEE_AMOUNT_HEADER, ACADEMY_LOCATION_ID_HEADER,decisionNumberHeader,dateOfDecisionHeader };

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		XSSFCell cell;
		headerRow.setHeightInPoints((float) 22);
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

		for (String header : headerEntrySheet) {
			cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Headers outside this list are styled from their LoaderHeader. Optional ones get bold
			// black text on a white dotted fill and are hidden when not visible; mandatory ones
			// get the coral style. Headers in the list always get the coral style. Decision number
			// and date of decision columns are hidden in both branches.
			if (!header.equalsIgnoreCase(BILL_TYPE_HEADER) && !header.equalsIgnoreCase(BILL_FOR_HEADER)
					&& !header.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER)
					&& !header.equalsIgnoreCase(STUDENT_CODE_OR_NAME_HEADER) && !header.equalsIgnoreCase(CURRENCY_HEADER)
					&& !header.equalsIgnoreCase(BILLINGDATE_HEADER) && !header.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER) && !header.equalsIgnoreCase(FEE_PLAN_NO_HEADER)
					&& !header.equalsIgnoreCase(FEE_PLAN_RULE_HEADER) && !header.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER)
					&& !header.equalsIgnoreCase(FEE_HEAD_HEADER) && !header.equalsIgnoreCase(FEE_AMOUNT_HEADER)
					&& !header.equalsIgnoreCase(BILLINGDUEDATE_HEADER)

			) {
				// Only headers outside the list are looked up, so the map needs an entry for each
				// of them.
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
				if (loaderHeader.getIsMandatory() == false) {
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
					cell.setCellStyle(xssfCellStyle);
					if (loaderHeader != null && loaderHeader.getIsVisible() == false)
						xssfEntrySheet.setColumnHidden(i - 1, true);
					if (header.equalsIgnoreCase(dateOfDecisionHeader) || header.equalsIgnoreCase(decisionNumberHeader)) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}	
				} else {
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);
					cell.setCellStyle(xssfCellStyle);
					if (header.equalsIgnoreCase(dateOfDecisionHeader) || header.equalsIgnoreCase(decisionNumberHeader)) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
				}
			} else {
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			}
		}
		// n is the next entry row for student data, since row 0 holds the headers. firstRow and
		// lastRow bound the block of rows that gets the current seat configuration's validations.
		int n = 1, j = 1;
		int k = 0, firstRow = 1, lastRow = 0;
		XSSFCell cell1 = null;
		// cell1 points at cells of row index 2. k is never reset, so these cells are created only
		// during the first seat configuration that has students.
		XSSFRow xssfRow = xssfEntrySheet.createRow(++j);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (int i1 = 0; i1 < programBatchSeatConfigurationIds.size(); i1++) {
			// Example: counts 3 and 2 give rows 1 to 3 for the first configuration and rows 4 to 5
			// for the second, since CellRangeAddressList bounds are inclusive. A configuration
			// with no students adds nothing and leaves firstRow where it was.
			lastRow += numberOfStudentPerSeatType.get(i1);
			if (numberOfStudentPerSeatType.get(i1) > 0) {
				for (String col : headerEntrySheet) {
					if (k < headerEntrySheet.length) {
						cell1 = xssfRow.createCell(k++);
					}
					DataValidation dv;
					if (col.equalsIgnoreCase(BILL_NO_HEADER)) {
						xssfEntrySheet.setColumnHidden(0, true);
					}
					if (col.equalsIgnoreCase(BILL_TYPE_HEADER)) {
						// Direct list validations refer to a hidden row by its id-suffixed or
						// fixed name.
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(RAISE_BILL_TYPE + programBatchSeatConfigurationIds.get(i1));
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 1, 1);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(BILL_FOR_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(BILLED_USER_TYPE);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 2, 2);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(BILL_GENERATION_TYPE);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 3, 3);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(STUDENT_CODE_OR_NAME_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(STUDENT_CODE_OR_NAME + programBatchSeatConfigurationIds.get(i1));
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 4, 4);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(BILLING_IAU_HEADER)) {
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(IAU);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 5, 5);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER)) {
						// Dependent list validations pass the pieces to join to the inherited
						// createValidation. Here the cell eight columns to the left is Bill Type.
						String str = createValidation(
								"INDIRECT(\"RC[-8]\",0),\"_feePlanType" + programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 9, 9);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(courseCodeName)) {
						// RC[-1] is the Fee Plan Type column.
						String str = createValidation(
								"INDIRECT(\"RC[-1]\",0),\"_courses" + programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 10, 10);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) {
						// The location id column is hidden; the student rows below also carry the
						// id in this column.
						cell1.setCellValue(academyLocationId);
						xssfEntrySheet.setColumnHidden(17, true);
					}
					if (col.equalsIgnoreCase(BILLINGDATE_HEADER) || col.equalsIgnoreCase(BILLINGDUEDATE_HEADER)) {
						DataFormat fmt = xssfWorkBook.createDataFormat();
						XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
						dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
						// Sets yyyy-MM-dd as the default style of column index 7 each time either
						// date header is met.
						xssfEntrySheet.setDefaultColumnStyle(7, dateStyle);
					}

					if (col.equalsIgnoreCase(FEE_PLAN_NO_HEADER)) {
						// RC[-2] and RC[-1] are the Fee Plan Type and Course columns.
						String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_feePlans"
								+ programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 11, 11);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(FEE_PLAN_RULE_HEADER)) {

						// RC[-1] is the Fee Plan No. column.
						String str = createValidation(
								"INDIRECT(\"RC[-1]\",0),\"_feePlanRule" + programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 12, 12);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}

					if (col.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER)) {

						// RC[-2] and RC[-1] are the Fee Plan No. and Fee Plan Rule columns.
						String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_feePlanStage"
								+ programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 13, 13);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(FEE_HEAD_HEADER)) {

						// The three offsets are the Fee Plan No., Fee Plan Rule and Fee Plan Stage
						// columns.
						String str = createValidation(
								"INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_feeStageHead"
										+ programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 14, 14);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(CURRENCY_HEADER)) {
						// RC[-4] is the Fee Plan No. column.
						String str = createValidation(
								"INDIRECT(\"RC[-4]\",0),\"_currency" + programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 15, 15);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (col.equalsIgnoreCase(FEE_AMOUNT_HEADER)) {
						// The offsets are Fee Plan No., Fee Plan Rule and Fee Head, skipping the
						// stage and currency columns, to match the amount names.
						String str = createValidation("INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),"
								+ "INDIRECT(\"RC[-2]\",0),\"_feeAmount" + programBatchSeatConfigurationIds.get(i1) + "\"");
						DataValidationConstraint dataValidationConstraint = validationHelper
								.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 16, 16);
						dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
				}
				// The next configuration's block starts right after this one.
				firstRow = lastRow + 1;
			}
		}
		// Index 1 is the hidden data sheet. A very hidden sheet cannot be unhidden from Excel's
		// own menu, while the names on it still feed the lists.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		List<Student> list = new ArrayList<Student>();
		// Students are fetched again with the same queries and in the same seat configuration
		// order as in the first pass. That way each student's row falls inside the validation
		// block sized from its configuration's count.
		for (Long programBatchSeatConfigurationId : programBatchSeatConfigurationIds) {
			List<Long> listProg = new ArrayList<Long>();
			listProg.add(programBatchSeatConfigurationId);
			List<Student> listNew = new ArrayList<Student>();
			if (whetherInactiveStudent != null && whetherInactiveStudent.equals(Boolean.TRUE))
				listNew = studentService.findinactiveStudentByALAndProgramBatchSeatConfigId(academyLocationId,
						listProg);
			else
				listNew = studentService.findStudentByALAndProgramBatchSeatConfigId(academyLocationId, listProg);

			for (Student sigleStu : listNew) {
				list.add(sigleStu);
			}
		}
		// One style object is shared by every prefilled cell, and its font is set again for each
		// cell.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		if (list != null && !list.isEmpty()) {

			// Rows start at index 1 under the header. Only Bill For, Bill Generation Type, the
			// student and the location id are filled; the other cells are left empty but styled,
			// for the user to complete.
			for (Student model : list) {
				XSSFRow employeeROW = xssfEntrySheet.createRow(n++);
				int m = 0;
				for (String column : headerEntrySheet) {
					XSSFCell cell2 = employeeROW.createCell(m++);
					xssfCell.setFont(cellFont);
					cell2.setCellStyle(xssfCell);
					if (column.equalsIgnoreCase(BILL_FOR_HEADER)) {
						cell2.setCellValue(STUDENT);
					}
					if (column.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER)) {
						cell2.setCellValue(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue());
					}
					if (column.equalsIgnoreCase(STUDENT_CODE_OR_NAME_HEADER)) {
						cell2.setCellValue(model.getCode() + "/" + model.getPrintName());
					}
					if (column.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) {
						cell2.setCellValue(academyLocationId);
					}
				}
			}
		}
		// Passes the finished workbook and the label "Bill" to the inherited generateExcelFile and
		// returns its result.
		return generateExcelFile("Bill", xssfWorkBook);
	}
}
