/*
 * Builds the sponsorship bulk-upload workbook: a visible entry sheet with a header row and one
 * pre-filled row per student, and a very hidden data sheet whose rows back named ranges used as
 * dropdown lists. generate resets the shared workbook, sheet and row-cursor fields, writes the
 * sponsor and amount-type lists, then, for each seat configuration in turn, records its student
 * count and writes its fee plans, course-execution rules, fee heads, billing dates and fee
 * amounts. Each add method takes the next hidden row for every name it creates and advances
 * hiddenSheetRowCount, so these methods only work during a generate call. The entry sheet's
 * validations rebuild these names from neighbouring cells with INDIRECT.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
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
 * The Class SponsorTemplateGenerator.
 */
@Component
public class SponsorTemplateGenerator extends CommonLoaderTemplate {

	/** The Constant FEE_PLAN_RULE_STAGE_ID. */
	private static final String FEE_PLAN_RULE_STAGE_ID = "feePlanRuleStageId";

	/** The Constant FEE_RULE_DESC. */
	private static final String FEE_RULE_DESC = "feeRuleDesc";

	/** The Constant COURSE_EXECUTION. */
	private static final String COURSE_EXECUTION = "Course execution";

	/** The Constant STAGE_NAME. */
	private static final String STAGE_NAME = "stageName";

	/** The Constant NUMBER_FP_. */
	private static final String NUMBER_FP = "NUMBER_FP_";
	
	/** The Constant HIDDEN_DATA_SHEET_COLUMN_REF. */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	/** The student service. */
	@Autowired
	private StudentService studentService;
	
	/** The fee plan service. */
	@Autowired
	private FeePlanService feePlanService;
	
	/** The fee plan rule service. */
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	/** The fee plan rule stage service. */
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	/** The feestageheadConfiguration service. */
	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;
	
	/** The feehead service. */
	@Autowired
	private FeeHeadService feeheadService;
	
	/** The academy location service. */
	@Autowired
	private AcademyLocationService academyLocationService;
	

	/** The loader header service. */
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	/** The program service. */
	@Autowired
	private ProgramService programService;
	
	/** The batch service. */
	@Autowired
	private BatchService batchService;
	
	/** The program batch seat configuration service. */
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	/** The sponsor service. */
	@Autowired
	private SponsorService sponsorService;
	
	/** The program batch student service. */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	/** The fee plan submission schedule service. */
	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;
	/** The hidden sheet row count. */
	private int hiddenSheetRowCount;
	
	/** The xssf work book. */
	private XSSFWorkbook xssfWorkBook;
	
	/** The xssf entry sheet. */
	private XSSFSheet xssfEntrySheet;
	
	/** The xhidden data sheet. */
	private XSSFSheet xhiddenDataSheet;
	
	/** The special characters. */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?" ,"%" };

	/** The Constant UNDERSCORE. */
	private static final String UNDERSCORE = "_";
	
	/** The Constant IMPORT_UTILITY_MASTER_CODE. */
	private static final String IMPORT_UTILITY_MASTER_CODE = "sponsorship";
	
	/** The feeplan name. */
	private String FEE_PLAN_NAME = "feePlanName";
	
	/** The amount type. */
	private String AMOUNT_TYPE = "amountType";
	
	/** The sponsor code or name. */
	private String SPONSOR_CODE_OR_NAME = "SponsorCodeOrStudentName";
	
	/** The Constant NUMERIC_TWO. */
	private static final long NUMERIC_TWO = 2;
	
	/** The Constant NUMERIC_ZERO. */
	private static final int NUMERIC_ZERO = 0;
	
	/**
	 * Write drop down entries for selected student.
	 *
	 * @param academyLocationId
	 *            the academy location id
	 * @param progBatchSeatIds
	 *            the prog batch seat ids
	 * @param numberOfStudentPerSeatType
	 *            the number of student per seat type
	 */
	private void writeDropDownEntriesForSelectedStudent(Long academyLocationId, List<Long> progBatchSeatIds,
			List<Integer> numberOfStudentPerSeatType) {
		// Counts this academy location's students for one seat configuration; generate uses the
		// count to size the block of entry rows its dropdown validations cover. Each call appends
		// exactly one entry, so the list stays index-aligned with
		// programBatchSeatConfigurationIds.
		List<Student> admissions = studentService.findStudentByALAndProgramBatchSeatConfigId(academyLocationId,
				progBatchSeatIds);
		// A null or empty result is recorded as 0, and generate then adds no validations for that
		// seat configuration.
		if (admissions != null && !admissions.isEmpty()) {
			numberOfStudentPerSeatType.add(admissions.size());
		} else {
			numberOfStudentPerSeatType.add(0);
		}
	}

	/**
	 * Write drop down entries for sponsor.
	 */
	private void writeDropDownEntriesForSponsor() {
		// The sponsor list always takes the next hidden row, even when no sponsor is found, so the
		// row cursor advances by exactly one here.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name studentNamedCol = xssfWorkBook.createName();
		// The name SponsorCodeOrStudentName is the list source that generate attaches to the
		// sponsor column (index 4) of every student block.
		studentNamedCol.setNameName(SPONSOR_CODE_OR_NAME);
		String sponsorNameOrCode = "%%%";
		// "%%%" is passed unchanged as the name-or-code search text.
		List<Sponsor> searchedSponsors = sponsorService.findNotSuspenseSponsorsByNameOrCode(sponsorNameOrCode);
		if (searchedSponsors != null && !searchedSponsors.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < searchedSponsors.size(); i++) {
				Sponsor sponsor = searchedSponsors.get(i);

				// Each entry reads "code/name", one sponsor per cell, running across the row from
				// column A.
				String sponsorForhideenSheet = sponsor.getSponsorshipCode() + "/" + sponsor.getSponsorName();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(sponsorForhideenSheet);
			}

			// Inside this branch the loop ran at least once, so lastCell is set; the 0 default
			// only keeps the formula well-formed.
			int lastCellColumnIndex = NUMERIC_ZERO;
			if (lastCell != null) {
				lastCellColumnIndex = lastCell.getColumnIndex();
			}

			// Builds an absolute one-row range from column A to the last written column, turning
			// the 0-based cursor into a 1-based sheet row. For example, cursor 0 and three
			// sponsors in columns 0..2 give hiddenDataSheet!$A$1:$C$1.
			studentNamedCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCellColumnIndex) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		} else {
			// With no sponsors, the name refers to the empty first cell of its own row.
			studentNamedCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Adds the all fee plan nos to hidden sheet.
	 *
	 * @param academyLocationId
	 *            the academy location id
	 * @param programBatchSeatConfigurationIds
	 *            the program batch seat configuration ids
	 */
	public void addAllFeePlanNosToHiddenSheet(Long academyLocationId, List<Long> programBatchSeatConfigurationIds) {
		List<Long> acdIds = new ArrayList<>();
		acdIds.add(academyLocationId);
		List<FeePlan> finalFeePlanList = new ArrayList<>(0);
		// generate passes a one-element list, so the name and row built here cover a single seat
		// configuration.
		List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, false);
		finalFeePlanList.addAll(feePlansList);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedFeePlanRow = xssfWorkBook.createName();
		// The name is feePlanName followed by the first seat configuration id, for example
		// feePlanName42 for id 42. This matches the list source generate attaches to the fee plan
		// column (index 6) of that seat configuration's block.
		namedFeePlanRow.setNameName(FEE_PLAN_NAME+programBatchSeatConfigurationIds.get(0));
		if (feePlansList != null && !feePlansList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < feePlansList.size(); i++) {
				FeePlan feePlan = feePlansList.get(i);
				// The cell text is "feePlanId/feePlanName".
				String feePlanForhideenSheet = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName();
				lastCell = xhiddenSheetRow.createCell(i);
				// Entries that start with a digit get the NUMBER_FP_ prefix. The rule, head,
				// billing date and amount names begin with the same id/name text and get the same
				// prefix when they start with a digit, so the text a user picks and those names
				// start alike.
				if (feePlanForhideenSheet.substring(0, 1).matches("\\d")) {
					feePlanForhideenSheet = NUMBER_FP + feePlanForhideenSheet;

				}
				lastCell.setCellValue(feePlanForhideenSheet);
			}

			int lastCellColumnIndex = NUMERIC_ZERO;
			if (lastCell != null) {
				lastCellColumnIndex = lastCell.getColumnIndex();
			}

			// This is the same one-row A-to-last-column range shape as the sponsor list, on the
			// row this call took.
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCellColumnIndex)
					+ "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		} else {
			// With no plans, the name points at the single empty column A cell of the row it
			// reserved.
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Adds the all fee plan rules TO hidden sheet.
	 *
	 * @param programBatchSeatConfigurationIds
	 *            the program batch seat configuration ids
	 */
	public void addAllFeePlanRulesTOHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		// One hidden row and one name are created for each fee plan, whatever rules the plan has.
		List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, false);
		for (FeePlan feePlan : feePlansList) {

			// Each rule comes back as a map, which is read through the stageName, feeRuleDesc and
			// feePlanRuleStageId keys.
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedFeePlanRuleRow = xssfWorkBook.createName();

			// The name is "feePlanId/feePlanName_feePlanRule" plus the seat configuration id.
			// Every string in SPECIAL_CHARACTERS then becomes an underscore, because Excel defined
			// names cannot contain spaces, slashes and similar punctuation. For example, plan 12
			// "Term A" for seat configuration 42 becomes 12_Term_A_feePlanRule42.
			String replaceStr = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName() + "_feePlanRule"
					+ programBatchSeatConfigurationIds.get(0);
			for (String specialCharectors : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
			}

			// Excel names may not begin with a digit, so a leading digit gets the NUMBER_FP_
			// prefix. The example above becomes NUMBER_FP_12_Term_A_feePlanRule42.
			if (replaceStr.substring(0, 1).matches("\\d")) {
				namedFeePlanRuleRow.setNameName(NUMBER_FP + replaceStr);
			} else {
				namedFeePlanRuleRow.setNameName(replaceStr);
			}
			if (feePlanRules != null && !feePlanRules.isEmpty()) {
				XSSFCell lastCell = null;
				// j counts only the cells actually written, so the kept rules sit side by side
				// from column A while i walks every rule.
				int j = 0;
				for (int i = 0; i < feePlanRules.size(); i++) {
					Map feeRuleMap = feePlanRules.get(i);
					String feeStage = (String) feeRuleMap.get(STAGE_NAME);
					// Only rules whose stage name equals "Course execution", ignoring case, are
					// listed; rules in other stages are skipped.
					if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)) {
						String feePlanRuleForhideenSheet = (String) feeRuleMap.get(FEE_RULE_DESC);
						lastCell = xhiddenSheetRow.createCell(j);
						j++;
						lastCell.setCellValue(feePlanRuleForhideenSheet);
					}
				}

				// When a plan has rules but none is in the course execution stage, lastCell stays
				// null and the range falls back to column A alone, an empty cell.
				int lastCellColumnIndex = NUMERIC_ZERO;
				if (lastCell != null) {
					lastCellColumnIndex = lastCell.getColumnIndex();
				}

				namedFeePlanRuleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCellColumnIndex) + "$" + (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;
			} else {
				// When the query returns no rule, the name refers to the empty first cell of its own row.
				namedFeePlanRuleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Adds the all fee heads to hidden sheet.
	 *
	 * @param programBatchSeatConfigurationIds
	 *            the program batch seat configuration ids
	 */
	public void addAllFeeHeadsToHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		// This repeats the plan and rule queries of the rules list, but it creates a name and a
		// row for each course-execution rule of each plan, not one per plan.
		List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, false);
		for (FeePlan feePlan : feePlansList) {

			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)) {

					// The stage id taken from the rule map loads the stage whose configured fee
					// heads fill this row.
					FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
							.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList=feestageheadConfigurationService.findAllExistingFeeHeadsByFeePlanRuleStageId(feePlanRuleStage.getId(), false);
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedRow = xssfWorkBook.createName();

					// The name text is id/name, then the rule description, "_feeStageHead" and the
					// seat configuration id, cleaned and prefixed the same way as rule names.
					// generate's fee head column (index 8) reaches it through the plan and rule
					// cells to its left.
					String rangeName = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName()+feeRuleMap.get(FEE_RULE_DESC) + "_feeStageHead"
							+ programBatchSeatConfigurationIds.get(0);
					for (String specialCharectors : SPECIAL_CHARACTERS) {
						rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
					}
					if (rangeName.substring(0, 1).matches("\\d")) {
						namedRow.setNameName(NUMBER_FP + rangeName);
					} else {
						namedRow.setNameName(rangeName);
					}
					// Until a head is written the name refers to the empty first cell of its row.
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					if(feeStageHeadConfigurationsList != null && feeStageHeadConfigurationsList.size()>0) {
						XSSFCell lastCell = null;
						// The set keeps one entry per head name. HashSet iteration order is
						// undefined, so the cells need not follow the query order.
						Set<String> headConfigurationList = new HashSet<>(0);
						for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
							FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
							// "Late Fee" heads are left out, with or without surrounding spaces.
							if (!feeStageHeadConfiguration.getFeeHead().getFeeHeadName().equals("Late Fee") && !"Late Fee".equals(feeStageHeadConfiguration.getFeeHead().getFeeHeadName().trim())){
								headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
							}
						}
						Iterator iterator = headConfigurationList.iterator();
						int i=0;
						while(iterator.hasNext()) {
							lastCell = xhiddenSheetRow.createCell( i++);
							lastCell.setCellValue((String)iterator.next());
							// The formula is rewritten after each cell so the range always ends at
							// the last written column; for example, three heads give $A$n:$C$n.
							namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						}
					}
					// The cursor advances once per course-execution rule, even when no head was
					// written, so every name owns its own row.
					hiddenSheetRowCount++;
				}
			}
		}
	}
	
	/**
	 * Adds the all billing dates to hidden sheet.
	 *
	 * @param programBatchSeatConfigurationIds
	 *            the program batch seat configuration ids
	 */
	public void addAllBillingDatesToHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		// Works like the fee heads list, but creates one row and one name for each distinct head
		// within each course-execution rule.
		List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, false);
		for (FeePlan feePlan : feePlansList) {

			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)) {

					FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
							.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList=feestageheadConfigurationService.findAllExistingFeeHeadsByFeePlanRuleStageId(feePlanRuleStage.getId(), false);
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsUpdatedList = new ArrayList<>();
					Set<String> headConfigurationList = new HashSet<>(0);
					// Keeps only the first configuration for each head name. For example, Tuition,
					// Tuition, Library keep the first Tuition and Library, and each kept head gets
					// its own billing-date row.
					for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
						FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
						if(!headConfigurationList.contains(feeStageHeadConfiguration.getFeeHead().getFeeHeadName())){
							feeStageHeadConfigurationsUpdatedList.add(feeStageHeadConfiguration);
						}
						headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
					}
					for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationsUpdatedList) {
						// Loads the schedules for this head configuration, passing NUMERIC_TWO (2)
						// as the third argument.
						List<FeePlanSubmissionScheduleModel> feePlanscheduleModels = feePlanSubmissionScheduleService.findAllFeePlanSubmissionSchedulesByFeeStageHeadConfigId(null,feeStageHeadConfiguration.getId(), NUMERIC_TWO);
						// The head is reloaded by id to get the name used in the range name.
						FeeHead feeHead = feeheadService.findById(feeStageHeadConfiguration.getFeeHead().getId());
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						Name namedRow = xssfWorkBook.createName();

						// The name text is id/name, then the rule description, the head name,
						// "_billingDate" and the seat configuration id, cleaned and prefixed as
						// above. generate's bill date column (index 9) builds the same suffix from
						// the plan, rule and head cells.
						String rangeName = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + feeRuleMap.get(FEE_RULE_DESC)+feeHead.getFeeHeadName()+"_billingDate"
								+ programBatchSeatConfigurationIds.get(0);
						for (String specialCharectors : SPECIAL_CHARACTERS) {
							rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
						}
						if (rangeName.substring(0, 1).matches("\\d")) {
							namedRow.setNameName(NUMBER_FP + rangeName);
						} else {
							namedRow.setNameName(rangeName);
						}
						// Until a date is written the name refers to the empty first cell of its row.
						namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						if(feePlanscheduleModels != null && feePlanscheduleModels.size()>0) {
							XSSFCell lastCell = null;
							// The set removes repeated dates, so two schedules on the same day
							// give one entry; the order of the written cells is unspecified.
							Set<String> billingDateList = new HashSet<>();
							for (int i = 0; i < feePlanscheduleModels.size(); i++) {
								FeePlanSubmissionScheduleModel feePlanSubmissionScheduleModel = feePlanscheduleModels.get(i);
								// Dates are written as dd/MM/yyyy text, the same format as the
								// award date column.
								SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yyyy");
								// A missing billing date falls back to the due date, and the
								// fallback is stored back into the model. Schedules with neither
								// date add nothing.
								if(feePlanSubmissionScheduleModel.getBillingDate()==null) {
									if(feePlanSubmissionScheduleModel.getDueDate() !=null) {
										feePlanSubmissionScheduleModel.setBillingDate(feePlanSubmissionScheduleModel.getDueDate());
										String billingDate = sdm.format(feePlanSubmissionScheduleModel.getBillingDate());
										billingDateList.add(billingDate);
									}
								}else {
									String billingDate = sdm.format(feePlanSubmissionScheduleModel.getBillingDate());
									billingDateList.add(billingDate);
								}
							}
							Iterator iterator = billingDateList.iterator();
							int i=0;
							while(iterator.hasNext()) {
								lastCell = xhiddenSheetRow.createCell( i++);
								lastCell.setCellValue((String)iterator.next());
								// The range is rewritten after each date, so it ends at the last
								// written cell.
								namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
							}
						}
						// The cursor advances once per kept head, with or without dates.
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}	
	 /**
 	 * Adds the all amount types to hiden shet.
 	 */
 	public void addAllAmountTypesToHiddenShet(){
		 // Only FIXED_AMOUNT and PERCENTAGE are offered, written as their code values in columns A
		 // and B.
		 List<AmountType> amountTypes = new ArrayList<>(0);
		 amountTypes.add(AmountType.FIXED_AMOUNT);
		 amountTypes.add(AmountType.PERCENTAGE);
		 XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		 Name amountTypeCol = xssfWorkBook.createName();
		 // The name amountType is the shared list source for the amount type column (index 11) of
		 // every block.
		 amountTypeCol.setNameName(AMOUNT_TYPE);
		 XSSFCell lastCell =null;
		 for (int i = 0; i < amountTypes.size(); i++) {
				AmountType amountType = amountTypes.get(i);
				String amoutTypeForHiddenSheeet = amountType.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(amoutTypeForHiddenSheeet);
			}
		 
		 int lastCellColumnIndex = NUMERIC_ZERO;
			if (lastCell != null) {
				lastCellColumnIndex = lastCell.getColumnIndex();
			}

		 // There are always two cells, so the range is $A$n:$B$n. Because generate writes the
		 // sponsor row first, n is 2.
		 amountTypeCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCellColumnIndex)+ "$" + (hiddenSheetRowCount + 1));
		 hiddenSheetRowCount++;
	 }
 	
	/**
	 * Adds the all fee amounts to hidden sheet.
	 *
	 * @param programBatchSeatConfigurationIds
	 *            the program batch seat configuration ids
	 */
	public void addAllFeeAmountsToHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
		// For each distinct head of each course-execution rule, writes one row holding a single
		// number: that head's fee amount.
		List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, false);
		for (FeePlan feePlan : feePlansList) {

			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				String feeStage = (String) feeRuleMap.get(STAGE_NAME);
				if (feeStage != null && feeStage.equalsIgnoreCase(COURSE_EXECUTION)) {

					FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
							.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
					// Heads here come from findAllExistingFeeHeads, not from the
					// ByFeePlanRuleStageId query used by the head and billing date lists, so these
					// names are built from a separate query.
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList=feestageheadConfigurationService.findAllExistingFeeHeads(feePlanRuleStage.getId(), false);
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationsUpdatedList = new ArrayList<>();
					Set<String> headConfigurationList = new HashSet<>(0);
					// Keeps the first configuration for each head name, so the amount written is
					// that configuration's amount.
					for (int i = 0; i < feeStageHeadConfigurationsList.size(); i++) {
						FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
						if(!headConfigurationList.contains(feeStageHeadConfiguration.getFeeHead().getFeeHeadName())){
							feeStageHeadConfigurationsUpdatedList.add(feeStageHeadConfiguration);
						}
						headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
					}
					for (FeeStageHeadConfiguration feeStageHeadConfigurationModel : feeStageHeadConfigurationsUpdatedList) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						Name namedRow = xssfWorkBook.createName();
						FeeHead feeHead = feeheadService.findById(feeStageHeadConfigurationModel.getFeeHead().getId());
							// The "_feeAmount" suffix plus the seat configuration id matches the
							// string generate builds for the amount column (index 10) from the
							// plan, rule and head cells.
							String rangeName = feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + feeRuleMap.get(FEE_RULE_DESC)+feeHead.getFeeHeadName()+"_feeAmount"
									+ programBatchSeatConfigurationIds.get(0);
							for (String specialCharectors : SPECIAL_CHARACTERS) {
								rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
							}
							if (rangeName.substring(0, 1).matches("\\d")) {
								namedRow.setNameName(NUMBER_FP + rangeName);
							} else {
								namedRow.setNameName(rangeName);
							}
							XSSFCell lastCell = null;
							int i=0;
							lastCell = xhiddenSheetRow.createCell( i);
							// The amount is stored as a numeric cell, converted through
							// doubleValue.
							lastCell.setCellValue(feeStageHeadConfigurationModel.getFeeAmount().doubleValue());
							// The range is always the single cell $A$n:$A$n.
							namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
							hiddenSheetRowCount++;
						}
					}
				}
			}
	}
	
	/**
	 * Generate.
	 *
	 * @param academyLocationId
	 *            the academy location id
	 * @param programBatchIds
	 *            the program batch ids
	 * @param programBatchSeatConfigurationIds
	 *            the program batch seat configuration ids
	 * @param acadLocProgramIds
	 *            the academy location program ids
	 * @return the string
	 */
	public synchronized String generate(Long academyLocationId, List<Long> programBatchIds, List<Long> programBatchSeatConfigurationIds, List<Long> acadLocProgramIds) {

		// The workbook, both sheets and the hidden-row cursor are instance fields, so they are
		// rebuilt on every call and generate is synchronized.
		hiddenSheetRowCount = 0;
		Map<String, String> loaderCodeLabelMap = new HashMap<>();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		// A terminology code name of "School", ignoring case, selects the school label set; any
		// other value selects the other set.
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// Two views of the "sponsorship" loader headers: label to LoaderHeader, used for header
		// styling, and code to label, used to recognise each column.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);  
		// Each label is looked up by a fixed code. The order of headerEntrySheet below fixes the
		// column positions that the validation indexes 4 and 6 to 11 rely on.
		String bulkStudentIdName = loaderCodeLabelMap.get("BULK_STUDENT_ID_NAME");
		String bulkSponsorName= loaderCodeLabelMap.get("BULK_SPONSOR_NAME");
		String bulkAwardDate= loaderCodeLabelMap.get("BULK_AWARD_DATE");	
		String bulkProgram = loaderCodeLabelMap.get("BULK_PROGRAM");
		String bulkBatch = loaderCodeLabelMap.get("BULK_BATCH");
		String bulkSeatType = loaderCodeLabelMap.get("BULK_SEAT_TYPE");
		String bulkFeePlan = loaderCodeLabelMap.get("BULK_FEE_PLAN");
		String bulkFeePlanRule = loaderCodeLabelMap.get("BULK_FEE_PLAN_RULE");
		String bulkFeeHead = loaderCodeLabelMap.get("BULK_FEE_HEAD");
		String bulkBillDate = loaderCodeLabelMap.get("BULK_BILL_DATE");
		String bulkAmount = loaderCodeLabelMap.get("BULK_AMOUNT");
		String bulkAmountType = loaderCodeLabelMap.get("BULK_AMOUNT_TYPE");
		String bulkPercentageAmountSponsored = loaderCodeLabelMap.get("BULK_PERCENTAGE_AMOUNT_SPONSORED");
		String bulkAcademyLocationId = loaderCodeLabelMap.get("BULK_ACADEMY_LOCATION_ID");
	
		List<Long> acadLocIds = new ArrayList<Long>(0);
		acadLocIds.add(academyLocationId);

		// Each call starts a new workbook. EntrySheet is sheet 0 and hiddenDataSheet is sheet 1,
		// the index later made very hidden. The sheet name must stay "hiddenDataSheet" because
		// every named-range formula starts with it.
		xssfWorkBook = new XSSFWorkbook();

		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		List<Program> pgms = programService.findEntityInstanceByIds(acadLocProgramIds);
		List<Program> programs = new ArrayList<>(0);
		programs.addAll(pgms);
		if (programs != null && !programs.isEmpty()) {
			List<Long> programIdList = new ArrayList<Long>();
			List<Long> batchIdList = new ArrayList<Long>();
			List<Long> seatTypeIDList = new ArrayList<Long>();
			for (Program program : programs) {				
					programIdList.add(program.getId());								
			}
			// list of batches for all programs
			List<WSBatchModel> allBatchesListForAllProgram = batchService.findBatchesOfPrograms(null,
					StringUtils.join(programIdList, ","), null, null);

			// Groups the batches by program id, creating the list the first time a program
			// appears.
			Map<Integer, List<NameValueModel>> batchMap = new HashMap<>();
			for (WSBatchModel batch : allBatchesListForAllProgram) {
				batchIdList.add(batch.getId());
				NameValueModel model = new NameValueModel();
				model.setId(batch.getId());
				model.setValue(batch.getBatchName());
				if (batchMap.containsKey(batch.getProgramId())) {
					List<NameValueModel> list = batchMap.get(batch.getProgramId());
					list.add(model);
					batchMap.put(batch.getProgramId(), list);
				} else {
					List<NameValueModel> list = new ArrayList<>();
					list.add(model);
					batchMap.put(batch.getProgramId(), list);
				}
			}

			// list of seat types for all batches
			List<NameValueModel> batchSeatTypeListForAllBaches = programBatchSeatConfigurationService.findAllSeatTypeByBatchIdList(batchIdList);
			Map<Long, List<NameValueModel>> seatMap = new HashMap<>();
			for (NameValueModel model : batchSeatTypeListForAllBaches) {
				seatTypeIDList.add(model.getId());
				if (seatMap.containsKey(model.getSecondId())) {
					List<NameValueModel> list = seatMap.get(model.getSecondId());
					list.add(model);
					seatMap.put(model.getSecondId(), list);
				} else {
					List<NameValueModel> list = new ArrayList<>();
					list.add(model);
					seatMap.put(model.getSecondId(), list);
				}
			}			
		}
		// Receives one student count per seat configuration, in the same order as
		// programBatchSeatConfigurationIds.
		List<Integer> numberOfStudentPerSeatType = new ArrayList<>();
		
		// Hidden row order: the sponsors take row 1 and the amount types row 2. Then, for each
		// seat configuration, come its plan row, rule rows, head rows, billing date rows and
		// amount rows, each helper reading and advancing the shared cursor.
		writeDropDownEntriesForSponsor();
		addAllAmountTypesToHiddenShet();
		for (Long programBatchSeatConfigurationId : programBatchSeatConfigurationIds) {
			List<Long> listProg = new ArrayList<>();
			// A one-element list makes each helper build names for this one seat configuration id.
			listProg.add(programBatchSeatConfigurationId);
			writeDropDownEntriesForSelectedStudent(academyLocationId, listProg, numberOfStudentPerSeatType);
			addAllFeePlanNosToHiddenSheet(academyLocationId, listProg);
			addAllFeePlanRulesTOHiddenSheet(listProg);
			addAllFeeHeadsToHiddenSheet(listProg);
			addAllBillingDatesToHiddenSheet(listProg);
			addAllFeeAmountsToHiddenSheet(listProg);
		}
			
		// The array order sets the columns: 0 student, 1 program, 2 batch, 3 seat type, 4 sponsor,
		// 5 award date, 6 fee plan, 7 rule, 8 head, 9 bill date, 10 amount, 11 amount type, 12
		// percentage, 13 academy location id. The fixed indexes below depend on this order.
		String[] headerEntrySheet = { bulkStudentIdName, bulkProgram, bulkBatch, bulkSeatType, bulkSponsorName, bulkAwardDate,bulkFeePlan ,bulkFeePlanRule,
									bulkFeeHead, bulkBillDate, bulkAmount, bulkAmountType, bulkPercentageAmountSponsored,bulkAcademyLocationId	};	

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(22);
		xssfEntrySheet.setDefaultColumnWidth(13);
		// A bold white font is used for mandatory headers, and a bold black one (below) for
		// optional headers.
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

		// i counts header columns and ends at the header count. j is the next entry-sheet row for
		// student data, starting just below the header row.
		int i = 0;
		int j=1;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// firstRow and lastRow are 0-based entry-sheet rows. Row 0 holds the headers, so the first
		// student block starts at row 1.
		int firstRow = 1;
		int lastRow = NUMERIC_ZERO;
		for (String header : headerEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// These ten labels always get the coral mandatory style without consulting
			// LoaderHeader. The other four (award date, bill date, amount and academy location id)
			// are styled from their LoaderHeader.
			if (header.equalsIgnoreCase(bulkStudentIdName) || header.equalsIgnoreCase(bulkProgram)
					|| header.equalsIgnoreCase(bulkBatch) || header.equalsIgnoreCase(bulkSeatType) || header.equalsIgnoreCase(bulkSponsorName)
					|| header.equalsIgnoreCase(bulkFeePlan) || header.equalsIgnoreCase(bulkFeePlanRule) || header.equalsIgnoreCase(bulkFeeHead)
					|| header.equalsIgnoreCase(bulkAmountType) ||  header.equalsIgnoreCase(bulkPercentageAmountSponsored)  ) {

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
			} else {
				
				// The LoaderHeader is found by label and its mandatory flag is read first, so each
				// of these labels must have an entry in the map.
				LoaderHeader loaderHeader=loaderHeaderLabelMap.get(header);
				// Only an explicit false marks a column optional; a null flag gets the mandatory
				// style.
				if(loaderHeader.getIsMandatory() != null && loaderHeader.getIsMandatory()==false){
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
					// An optional column whose header is not visible is hidden. i was already
					// advanced for this header, so i-1 is its column.
					if(loaderHeader!=null && !loaderHeader.getIsVisible()){
						xssfEntrySheet.setColumnHidden(i-1, true);
					}										
				}else{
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
		}				
		for (int i2 = 0; i2 < programBatchSeatConfigurationIds.size(); i2++) {
			// lastRow accumulates the counts so each seat configuration owns a contiguous block of
			// rows. For example, counts 3, 0 and 2 give rows 1 to 3, then skip the second block
			// with lastRow still 3, then rows 4 to 5.
			lastRow += numberOfStudentPerSeatType.get(i2);
			// A seat configuration with no students adds no validations and leaves firstRow
			// unchanged.
			if (numberOfStudentPerSeatType.get(i2) > 0) {
				for (String header : headerEntrySheet) {
					
					// The loop visits every header, so each check below matches exactly one column
					// and fires once per block.
					if (loaderCodeLabelMap.get("BULK_SPONSOR_NAME").equals(header)) {
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SPONSOR_CODE_OR_NAME);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 4, 4);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					
					if (loaderCodeLabelMap.get("BULK_ACADEMY_LOCATION_ID").equals(header)) {
						// After the header loop, i equals the header count of 14, so i-1 is column
						// 13, the academy location id column.
						xssfEntrySheet.setColumnHidden(i-1, true);
					}
					
					// BULK_FEE_PLAN
					if (loaderCodeLabelMap.get("BULK_FEE_PLAN").equals(header)) {
						// Uses feePlanName plus this block's seat configuration id, the name
						// written by addAllFeePlanNosToHiddenSheet for that configuration.
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(FEE_PLAN_NAME+programBatchSeatConfigurationIds.get(i2));
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 6, 6);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}				
					// BULK_FEE_PLAN_RULE
					if (loaderCodeLabelMap.get("BULK_FEE_PLAN_RULE").equals(header)) {
						// INDIRECT("RC[-1]",0) reads, in R1C1 style, the cell one column to the
						// left in the same row, which is the chosen fee plan. That reference and
						// the "_feePlanRule<id>" suffix go to createValidation, and the result
						// becomes the list formula for column 7.
						String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_feePlanRule"+programBatchSeatConfigurationIds.get(i2)+"\"");
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 7, 7);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					// BULK_FEE_HEAD
					if (loaderCodeLabelMap.get("BULK_FEE_HEAD").equals(header)) {
						// The fee head list combines the plan and rule cells, two and one columns
						// to the left, with "_feeStageHead<id>". This mirrors the parts of the
						// names built by addAllFeeHeadsToHiddenSheet.
						String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_feeStageHead"+programBatchSeatConfigurationIds.get(i2)+"\"");
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 8, 8);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}	
					if (loaderCodeLabelMap.get("BULK_BILL_DATE").equals(header)) {
						// The bill date list combines the plan, rule and head cells, three to one
						// columns to the left, with "_billingDate<id>".
						String str = createValidation("INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_billingDate"+programBatchSeatConfigurationIds.get(i2)+"\"");
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 9, 9);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (loaderCodeLabelMap.get("BULK_AMOUNT").equals(header)) {
						// The amount list uses the cells four to two columns to the left, skipping
						// the bill date, with "_feeAmount<id>". This matches names built from
						// plan, rule and head only.
						String str = createValidation("INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_feeAmount"+programBatchSeatConfigurationIds.get(i2)+"\"");
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 10, 10);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}
					if (loaderCodeLabelMap.get("BULK_AMOUNT_TYPE").equals(header)) {
						// The amount type column uses the shared amountType list in every block.
						DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(AMOUNT_TYPE);
						CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, 11, 11);
						DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
						xssfEntrySheet.addValidationData(dv);
					}					
					if (loaderCodeLabelMap.get("BULK_PERCENTAGE_AMOUNT_SPONSORED").equals(header)) {
					}
				}
					
					// The next non-empty block starts on the row right after this one.
					firstRow = lastRow + 1;
					
			} 
		}
				
		List<Long> programIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		programIds.addAll(acadLocProgramIds);
		batchIds.addAll(programBatchIds);
		List<StudentDetailModel> studentDetailModels = null;
		// Student rows come from a separate query per seat configuration and are written one after
		// another from row 1, in seat configuration order. The validation blocks line up with
		// these rows only when this query returns the same number of students per seat
		// configuration as the count recorded earlier.
		for(Long programBatchSeatConfigurationId : programBatchSeatConfigurationIds) {
			List<Long> listProgBatchSeatType = new ArrayList<>();			
			listProgBatchSeatType.add(programBatchSeatConfigurationId);			
			// Every program and batch id is passed on each call; only the seat configuration list
			// changes.
			studentDetailModels = programBatchStudentService.getStudentProgramBatchSeatTypeOtherInfo(programIds, batchIds, listProgBatchSeatType, academyLocationId);
			for(StudentDetailModel studentDetailModel : studentDetailModels) {			
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int r = 0;

				// Each row gets one cell per header, in header order, so r equals the header's
				// column index. Columns with no match here, such as sponsor, fee plan and amount,
				// stay empty for the user to fill from the dropdowns.
				for (String col : headerEntrySheet) {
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
					XSSFCell cell = studentROW.createCell(r++);				
					// Each column is recognised by comparing its label, ignoring case, with the
					// label looked up by code.
					if (col.equalsIgnoreCase(loaderCodeLabelMap.get("BULK_STUDENT_ID_NAME"))) {
						cell.setCellValue(studentDetailModel.getStudentName());
						cell.setCellStyle(xssfCell);
					}
					if (col.equalsIgnoreCase(loaderCodeLabelMap.get("BULK_PROGRAM"))) {
						cell.setCellValue(studentDetailModel.getProgramName());
						cell.setCellStyle(xssfCell);
					}
					if (col.equalsIgnoreCase(loaderCodeLabelMap.get("BULK_BATCH"))) {
						cell.setCellValue(studentDetailModel.getBatchName());
						cell.setCellStyle(xssfCell);
					}
					if (col.equalsIgnoreCase(loaderCodeLabelMap.get("BULK_SEAT_TYPE"))) {
						cell.setCellValue(studentDetailModel.getSeatName());
						cell.setCellStyle(xssfCell);
					}
					if (col.equalsIgnoreCase(loaderCodeLabelMap.get("BULK_AWARD_DATE"))) {
						// The award date is prefilled with today's date as dd/MM/yyyy text, not as
						// a date-typed cell.
						Date todaysDate = new Date();						
						SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yyyy");	
						String todaysDateString = sdm.format(todaysDate);
						cell.setCellValue(todaysDateString);
						cell.setCellStyle(xssfCell);
					}					
					if (col.equalsIgnoreCase(loaderCodeLabelMap.get("BULK_ACADEMY_LOCATION_ID"))) {
						// The academy location id is written as a number without a style, in the
						// column hidden earlier.
						cell.setCellValue(academyLocationId);
					}	
				}
			}			
		}
		// Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide list, while
		// the named ranges on it still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
					
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		// The finished workbook and its title go to the inherited generateExcelFile, whose
		// returned string is this method's result.
		return generateExcelFile("Sponsorship Awardee Template", xssfWorkBook);
	}
	
}
