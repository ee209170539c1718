/*
 * Turns each delimited row of an outcome upload into a WSOutcomeLoderModel, choosing one of four
 * column layouts by the template name in column 0. Course outcome and program outcome rows are
 * checked field by field. Their codes are tested for duplicates against earlier rows of the same
 * upload and against outcomes already stored, which are fetched through the outcome services. The
 * two mapping templates read a correlation level and a table id for every program outcome of a
 * batch; those outcomes and the correlation levels are fetched once, on the first such row.
 * Counters, duplicate maps and fetched lists live in instance fields, so one instance carries
 * state from row to row and its checks depend on rows arriving in file order.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.HeaderForMarkEntry;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.exam.obe.service.ManageCourseOutComesService;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.OBECorrelationLevelService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.model.WSOutcomeLoderModel;
import in.oblaro.academia.server.service.ProgramOutComesTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * mapFieldSet is called once per line, and nothing here resets the fields below, so state from one
 * upload carries into the next unless a new instance is used.
 */
public class OutcomeBasedEductionMapper extends CommonLoaderMapper implements FieldSetMapper<WSOutcomeLoderModel> {

	private static final String IMPORT_COURSE_OUTCOMES = "ImportCourseOutcomesTemplate";
	private static final String IMPORT_PROGRAM_OUTCOME = "programOutcomeMappingTemplate";
	private static final String IMPORT_COURSE_AND_PROGRAM_OUTCOME = "CourseAndProgramOutcomeMappingTemplate";
	private static final String IMPORT_COURSE_OUTCOME_AND_PROGRAM_OUTCOME = "CourseOutcomeAndProgramOutcomeMappingTemplate";

	/**
	 * Column 0 holds the template name in every layout and selects the branch that reads the rest
	 * of the row.
	 */
	private static final int TEMPLATE_NAME_HEADER_POSITION = 0;

	/*
	 * Import Course Outcome
	 */
	private static final int COURSE_ID_HEADER = 1;
	/**
	 * Zero-based column indexes of a course outcome row; the outcome id in column 2 is read only
	 * for rows that fall within the existing count given in column 6.
	 */
	private static final int COURSE_OUTCOME_ID_HEADER = 2;
	private static final int COURSE_HEADER = 3;
	private static final int COURSE_OUTCOME_CODE_HEADER = 4;
	private static final int DESCRIPTION_HEADER = 5;
	private static final int TOTAL_EXISTING_COUNTS = 6;

	/*
	 * Import Program Outcome
	 */
	private static final int PROGRAM_BATCH_ID_HEADER = 3;
	private static final int MANAGE_PROGRAM_OUTCOME_ID = 4;
	private static final int PROGRAM_OUTCOME_CODE_HEADER = 9;
	private static final int PROGRAM_OUTCOME_TYPE_HEADER = 10;
	private static final int PROGRAM_OUTCOME_DESCRIPTION_HEADER = 11;
	private static final int TOTAL_EXISTING_COUNTS_P = 12;

	private static final int COURSE_PROGRAM_PROGRAM_OUTCOMEID = 2;
	private static final int COURSE_PROGRAM_BATCH_ID_HEADER = 4;
	private static final int COURSE_PROGRAM_PERIOD_ID_HEADER = 5;
	private static final int COURSE_PROGRAM_COURSE_ID_HEADER = 6;

	// CourseAndProgramOutcomeMappingTemplate

	private static final int COURSE_AND_PROGRAM_PROGRAM_OUTCOME_ID_HEADER = 2;
	private static final int COURSE_AND_PROGRAM_BATCH_ID_HEADER = 4;
	private static final int COURSE_AND_PROGRAM_PERIOD_ID_HEADER = 5;
	private static final int COURSE_AND_PROGRAM_MANAGE_COURSE_OUTCOME_ID_HEADER = 7;

	/**
	 * Each message is passed to throwBindException together with the offending cell value, and
	 * some are reused for several checks; for example, an unknown program outcome type is reported
	 * with EMPTY_OUTCOMETYPE.
	 */
	private static final String INVALID_ID_ERROR_MSG = "ID is not a valid";
	private static final String EMPTY_TEMPLATE_NAME_ERROR_MSG = "Template Type can't be empty";
	private static final String EMPTY_DESCRIPTION = "Description can't be empty";
	private static final String DESCRIPTION = "Description can't be more than 500 character";
	private static final String EMPTY_OUTCOMECODE = "Course Outcome code can't be empty";
	private static final String EMPTY_COURSE_TYPE = "Course Type can't be empty";
	private static final String WRONG_TEMPLATE_UPLOADED_ERROR_MSG = "Wrong Template uploaded";
	private static final String DUPLICAT_COURSE_OUTCOME_CODE = "Duplicate course outcome code";
	private static final String DUPLICATE_PROGRAM_OUTCOME_CODE = "Duplicate program outcome code";
	private static final String EMPTY_BATCHID = "Batch can't be empty";
	private static final String EMPTY_OUTCOMETYPE = "Program Outcome Type can't be empty";
	private static final String EMPTY_OUTCOME_CODE = "Program Outcome code can't be empty";
	private static final String EMPTY_PERIODID = "Period id can't be empty";
	private static final String EMPTY_COURSE = "Course can't be empty";
	private static final String COURSE_OUTCOME_CODE_EMPTY = "Course Outcome Code can't be empty";
	private static final String EMPTY_TOTAL_EXISTING_COUNT = "Total existing count can't be empty";

	/**
	 * Keys of new rows already accepted in this upload, "courseId-code" for course outcomes and
	 * "batchId-code" for program outcomes, all in this one map; seeing a key a second time marks a
	 * duplicate.
	 */
	private Map<String, String> map = new HashMap<>();
	private Map<String, String> programMap = new HashMap<>();
	/**
	 * Stored program outcomes keyed "id-code" and mapped to their batch id, refilled each time a
	 * row with a stored id is checked; a hit means the row keeps the code it already owns.
	 */
	private Map<String, String> programOutcomeCodeMap = new HashMap<>();
	/**
	 * Stored program outcomes keyed "batchId-code" and mapped to their id; a hit without a
	 * matching "id-code" entry means another outcome of that batch already uses the code.
	 */
	private Map<String, String> batchCodeMap = new HashMap<>();
	/**
	 * Stored course outcomes keyed "id-code" and mapped to course id; it works like
	 * programOutcomeCodeMap.
	 */
	private Map<String, String> courseOutcomeCodeMap = new HashMap<>();
	/**
	 * Stored course outcomes keyed "courseId-code" and mapped to outcome id; new rows are also
	 * checked against it, so it only covers courses fetched by an earlier row with a stored id.
	 */
	private Map<String, String> courseCodeMap = new HashMap<>();
	/**
	 * Correlation level ids keyed by their level percentage as a whole-number string; a level of
	 * 60.0 is stored under "60".
	 */
	private Map<String, Long> correlationsLevel = new HashMap<>();

	/**
	 * Existing count from the most recent row that supplied one; a row with an empty cell reuses
	 * the last value.
	 */
	private Long totalExistingCounts;
	/**
	 * Number of course or program outcome rows seen so far; it is incremented before the
	 * comparison, so the first row compares as 1.
	 */
	private Long count = 0L;

	/**
	 * Program outcomes of the batch, fetched on the first mapping row; their list order decides
	 * which dynamic column belongs to which outcome.
	 */
	List<WSManageProgramOutcomeModel> programOutcomesList = new ArrayList<>();

	@Autowired
	HeaderForMarkEntry hfme;

	@Autowired
	private ProgramOutComesTypeService programOutComesTypeService;

	@Autowired
	private ManageProgramOutComesService manageProgramOutComesService;

	@Autowired
	private ManageCourseOutComesService manageCourseOutComesService;

	@Autowired
	private OBECorrelationLevelService obeCorrelationLevelService;

	/**
	 * Reads the template name, then runs the matching branch; every branch returns the same model
	 * with only the fields of its own layout set.
	 */
	@Override
	public WSOutcomeLoderModel mapFieldSet(FieldSet fieldSet) throws BindException {
		int nonDynCount = 0;

		WSOutcomeLoderModel loderModel = new WSOutcomeLoderModel();

		String templateNameFS = fieldSet.readString(TEMPLATE_NAME_HEADER_POSITION);
		if (templateNameFS == null || "".equals(templateNameFS.trim())) {
			throwBindException(EMPTY_TEMPLATE_NAME_ERROR_MSG, templateNameFS);
		} else {
			loderModel.setTemplateName(templateNameFS);
			if (IMPORT_COURSE_OUTCOMES.equals(templateNameFS)) {
				// The row counter is advanced before the existing-count check below, so row n
				// compares n against the count.
				Long count = this.count;
				this.count = this.count + 1L;

				String courseId = fieldSet.readString(COURSE_ID_HEADER);
				if (courseId != null && !"".equals(courseId.trim())) {
					try {
						loderModel.setCourseId(Long.parseLong(courseId));
					} catch (Exception e) {
						throwBindException(INVALID_ID_ERROR_MSG, courseId);
					}
				}

				String totalExistingCount = fieldSet.readString(TOTAL_EXISTING_COUNTS);
				if (totalExistingCount != null && !"".equals(totalExistingCount.trim())) {
					// A non-numeric count makes parseLong throw NumberFormatException, which this
					// branch does not catch.
					totalExistingCounts = Long.parseLong(totalExistingCount);
				}
				if (totalExistingCounts == null) {
					throwBindException(EMPTY_TOTAL_EXISTING_COUNT, totalExistingCount);
				}

				// only rows within the existing count carry the id of a stored outcome
				String manageCourseOutComeId = null;
				// With an existing count of 3, rows 1 to 3 read their outcome id and update stored
				// outcomes, while row 4 (count 4) skips the id and is handled as a new outcome.
				if (totalExistingCounts >= this.count) {
					manageCourseOutComeId = fieldSet.readString(COURSE_OUTCOME_ID_HEADER);
					if (manageCourseOutComeId != null && !"".equals(manageCourseOutComeId.trim())) {
						try {
							loderModel.setId(Long.parseLong(manageCourseOutComeId));
						} catch (Exception e) {
							throwBindException(INVALID_ID_ERROR_MSG, manageCourseOutComeId);
						}
					}
				}

				String courseName = fieldSet.readString(COURSE_HEADER);
				if (courseName != null && !"".equals(courseName.trim())) {
					try {
						loderModel.setCourseName(courseName);
					} catch (Exception e) {
						throwBindException(EMPTY_COURSE_TYPE, courseName);
					}
				} else {
					throwBindException(EMPTY_COURSE_TYPE, courseName);
				}

				String courseOutcomeCode = fieldSet.readString(COURSE_OUTCOME_CODE_HEADER);
				if (courseOutcomeCode != null && !"".equals(courseOutcomeCode.trim())) {
					try {
						// A row carrying a stored id is checked against every stored outcome of
						// its course, which is fetched again for each such row and merged into the
						// two maps.
						if (manageCourseOutComeId != null && !"".equals(manageCourseOutComeId.trim())) {
							List<WSManageCourseOutcomeModel> wsManageCourseOutcomeModel = manageCourseOutComesService
									.findMapCourseOutCome(Long.parseLong(courseId));
							for (WSManageCourseOutcomeModel courseOutcome : wsManageCourseOutcomeModel) {

								String codeAndidKey = courseOutcome.getManageCourseOutComeId() + "-"
										+ courseOutcome.getCourseOutComeCode();
								String courseAndcodekey = courseOutcome.getCourseId() + "-"
										+ courseOutcome.getCourseOutComeCode();
								courseOutcomeCodeMap.put(codeAndidKey, courseOutcome.getCourseId().toString());
								courseCodeMap.put(courseAndcodekey,
										courseOutcome.getManageCourseOutComeId().toString());
							}
							String loderCodeIdKey = manageCourseOutComeId + "-" + courseOutcomeCode;
							String loderCourseCodeKey = courseId + "-" + courseOutcomeCode;
							// Example: stored outcome 7 with code CO1 in course 12 puts "7-CO1"
							// and "12-CO1" in the maps; row id 7 with CO1 keeps it, row id 8 with
							// CO1 is a duplicate, and CO2 is accepted.
							if (courseOutcomeCodeMap.containsKey(loderCodeIdKey)) {
								loderModel.setCourseOutComeCode(courseOutcomeCode);
							} else if (courseCodeMap.containsKey(loderCourseCodeKey)) {
								throwBindException(DUPLICAT_COURSE_OUTCOME_CODE, courseOutcomeCode);
							} else {
								loderModel.setCourseOutComeCode(courseOutcomeCode);
							}
						} else {
							// New rows must not repeat a code already accepted for the same course
							// in this upload, nor one stored for that course.
							String key = courseId + "-" + courseOutcomeCode;
							if (map.containsKey(key)) {
								throwBindException(DUPLICAT_COURSE_OUTCOME_CODE, courseOutcomeCode);
							} else if (courseCodeMap.containsKey(key)) {
								throwBindException(DUPLICAT_COURSE_OUTCOME_CODE, courseOutcomeCode);
							} else {
								map.put(key, courseOutcomeCode);
								loderModel.setCourseOutComeCode(courseOutcomeCode);
							}
						}
					} catch (Exception e) {
						throwBindException(DUPLICAT_COURSE_OUTCOME_CODE, courseOutcomeCode);
					}
				} else {
					throwBindException(EMPTY_OUTCOMECODE, courseOutcomeCode);
				}

				String description = fieldSet.readString(DESCRIPTION_HEADER);
				if (description != null && !"".equals(description.trim())) {
					// The 500-character limit counts the untrimmed value, so surrounding spaces
					// count towards it.
					if (description.length() <= 500) {
						try {
							loderModel.setDescription(description);
						} catch (Exception e) {
							throwBindException(EMPTY_DESCRIPTION, description);
						}
					} else {
						throwBindException(DESCRIPTION, description);
					}
				} else {
					throwBindException(EMPTY_DESCRIPTION, description);
				}
			} else if (IMPORT_PROGRAM_OUTCOME.equals(templateNameFS)) {
				// Program rows share the row counter and existing count with course rows; the same
				// example applies with the count read from column 12.
				Long count = this.count;
				this.count = this.count + 1L;
				String totalExistingCount = fieldSet.readString(TOTAL_EXISTING_COUNTS_P);
				if (totalExistingCount != null && !"".equals(totalExistingCount.trim())) {
					totalExistingCounts = Long.parseLong(totalExistingCount);
				}
				if (totalExistingCounts == null) {
					throwBindException(EMPTY_TOTAL_EXISTING_COUNT, totalExistingCount);
				}

				// only rows within the existing count carry the id of a stored outcome
				String manageProgramId = null;
				if (totalExistingCounts >= this.count) {
					manageProgramId = fieldSet.readString(MANAGE_PROGRAM_OUTCOME_ID);
					if (manageProgramId != null && !"".equals(manageProgramId.trim())) {
						try {
							loderModel.setId(Long.parseLong(manageProgramId));
						} catch (Exception e) {
							throwBindException(INVALID_ID_ERROR_MSG, manageProgramId);
						}
					}
				}

				String batchId = fieldSet.readString(PROGRAM_BATCH_ID_HEADER);
				if (batchId != null && !"".equals(batchId.trim())) {
					try {
						// A batch id that fails to parse is reported with the empty batch message.
						loderModel.setBatchId(Long.parseLong(batchId));
					} catch (Exception e) {
						throwBindException(EMPTY_BATCHID, batchId);
					}
				} else {
					throwBindException(EMPTY_BATCHID, batchId);
				}

				String outcomesType = fieldSet.readString(PROGRAM_OUTCOME_TYPE_HEADER);
				if (outcomesType != null && !"".equals(outcomesType.trim())) {
					try {
						// The type cell is compared with each stored type code exactly, with no
						// trimming or case folding, and the loop does not stop at a match, so the
						// last matching type sets the id.
						List<ProgramOutComesType> programOutcomes = programOutComesTypeService
								.findAllProgramOutComes();
						// The type code must match exactly. An unknown code is rejected.
						boolean typeFound = false;
						for (ProgramOutComesType type : programOutcomes) {
							if (type.getCode().equals(outcomesType)) {
								loderModel.setProgramOutcomeTypeId(type.getId());
								typeFound = true;
							}
						}
						if (!typeFound) {
							throwBindException(EMPTY_OUTCOMETYPE, outcomesType);
						}
					} catch (Exception e) {
						throwBindException(EMPTY_OUTCOMETYPE, outcomesType);
					}

				} else {
					throwBindException(EMPTY_OUTCOMETYPE, outcomesType);
				}

				String outcomeCode = fieldSet.readString(PROGRAM_OUTCOME_CODE_HEADER);
				if (outcomeCode != null && !"".equals(outcomeCode.trim())) {
					try {
						// As with course outcomes, a row with a stored id fetches every stored
						// outcome of its batch and merges them into programOutcomeCodeMap and
						// batchCodeMap before the code is checked.
						if (manageProgramId != null && !"".equals(manageProgramId.trim())) {
							List<WSManageProgramOutcomeModel> wsManageProgramOutcomeModel = manageProgramOutComesService
									.findMapProgramOutCome(Long.parseLong(batchId), null);
							for (WSManageProgramOutcomeModel programOutcomeModel : wsManageProgramOutcomeModel) {
								String codeAndidKey = programOutcomeModel.getId() + "-"
										+ programOutcomeModel.getProgramOutComeCode();
								String batchAndcodekey = programOutcomeModel.getBatchId() + "-"
										+ programOutcomeModel.getProgramOutComeCode();
								programOutcomeCodeMap.put(codeAndidKey, programOutcomeModel.getBatchId().toString());
								batchCodeMap.put(batchAndcodekey, programOutcomeModel.getId().toString());
							}
							String loderCodeIdKey = manageProgramId + "-" + outcomeCode;
							String loderBatchCodeKey = batchId + "-" + outcomeCode;
							if (programOutcomeCodeMap.containsKey(loderCodeIdKey)) {
								loderModel.setProgramOutComeCode(outcomeCode);
							} else if (batchCodeMap.containsKey(loderBatchCodeKey)) {
								throwBindException(DUPLICATE_PROGRAM_OUTCOME_CODE, outcomeCode);
							} else {
								loderModel.setProgramOutComeCode(outcomeCode);
							}

						} else {
							// The "batchId-code" key shares the map with course keys; a repeat
							// within the upload or a code stored for the batch is a duplicate.
							String pKey = batchId + "-" + outcomeCode;
							if (map.containsKey(pKey)) {
								throwBindException(DUPLICATE_PROGRAM_OUTCOME_CODE, outcomeCode);
							} else if (batchCodeMap.containsKey(pKey)) {
								throwBindException(DUPLICATE_PROGRAM_OUTCOME_CODE, outcomeCode);
							} else {
								map.put(pKey, outcomeCode);
								loderModel.setProgramOutComeCode(outcomeCode);
							}
						}
					} catch (Exception e) {
						throwBindException(DUPLICATE_PROGRAM_OUTCOME_CODE, outcomeCode);
					}
				} else {
					throwBindException(EMPTY_OUTCOME_CODE, outcomeCode);
				}

				String description = fieldSet.readString(PROGRAM_OUTCOME_DESCRIPTION_HEADER);
				if (description != null && !"".equals(description.trim())) {
					if (description.length() <= 500) {
						try {
							loderModel.setDescription(description);
						} catch (Exception e) {
							throwBindException(EMPTY_DESCRIPTION, description);
						}
					} else {
						throwBindException(DESCRIPTION, description);
					}
				} else {
					throwBindException(EMPTY_DESCRIPTION, description);
				}

			} else if (IMPORT_COURSE_AND_PROGRAM_OUTCOME.equals(templateNameFS)) {
				// The constant key "1" in programMap marks that the program outcomes and
				// correlation levels have been loaded, so only the first mapping row fetches them
				// and later rows reuse them whatever batch they name.
				String keys = "1";
				// Column 11 is the last fixed column of this layout; the dynamic columns start at
				// 12.
				nonDynCount = 11;
				// program outcomes and correlation levels are loaded once, from the first row
				if (!programMap.containsKey(keys)) {
					String batchId = fieldSet.readString(COURSE_AND_PROGRAM_BATCH_ID_HEADER);
					String programOutcomeId = fieldSet.readString(COURSE_AND_PROGRAM_PROGRAM_OUTCOME_ID_HEADER);
					try {
						// Both ids must be numeric; the pair is reported together as one value,
						// such as "5-abc".
						programOutcomesList = manageProgramOutComesService.findMapProgramOutCome(Long.parseLong(batchId),
								Long.parseLong(programOutcomeId));
					} catch (NumberFormatException e) {
						throwBindException(INVALID_ID_ERROR_MSG, batchId + "-" + programOutcomeId);
					}
					programMap.put(keys, "1");

					List<OBECorrelationLevel> correlationLevels = obeCorrelationLevelService.findAll();

					for (OBECorrelationLevel crLevel : correlationLevels) {
						// Fractional percentages are truncated by longValue, so 62.5 is keyed as
						// "62".
						String key = String.valueOf(crLevel.getLevelPercentage().longValue());
						correlationsLevel.put(key, crLevel.getId());
					}
				}
				Set<NameValueModel> correlationsIdAndoutcome = new HashSet<>();
				Map<Long, NameValueModel> nameValueModelMap = new HashMap<>();
				// With 3 program outcomes, correlation levels are read from columns 12, 13 and 14,
				// one per outcome in list order.
				for (WSManageProgramOutcomeModel programOutcomesLists : programOutcomesList) {
					nonDynCount = nonDynCount + 1;
					NameValueModel nameValueModel = new NameValueModel();
					String correlationsLevelDes = fieldSet.readString(nonDynCount);
					// A blank cell or "-" means the outcome is not mapped and no entry is made for
					// it.
					if (StringUtils.isNotBlank(correlationsLevelDes)
							&& !correlationsLevelDes.trim().equalsIgnoreCase("-")) {
						// The cell must equal a level key exactly, without trimming; a value that
						// matches no level leaves the id null.
						nameValueModel.setId(correlationsLevel.get(correlationsLevelDes));
						nameValueModel.setSecondValue(programOutcomesLists.getProgramOutComeCode());
						nameValueModel.setLongValue(programOutcomesLists.getId());
						nameValueModelMap.put(programOutcomesLists.getId(), nameValueModel);
					}
				}
				// skip one column per program outcome before the id columns
				for (int i = 0; i < programOutcomesList.size(); i++) {
					nonDynCount = nonDynCount + 1;
				}
				for (WSManageProgramOutcomeModel programOutcomesLists : programOutcomesList) {
					nonDynCount = nonDynCount + 1;
					String tableId = fieldSet.readString(nonDynCount);
					// An empty id cell leaves the entry without a second id.
					if (tableId != null && !"".equals(tableId.trim())) {
						try {
							// If the level cell for this outcome was blank or "-", there is no
							// entry, the lookup gives null and the catch reports the id as
							// invalid.
							NameValueModel nameValueModel = nameValueModelMap.get(programOutcomesLists.getId());
							nameValueModel.setSecondId(Long.parseLong(tableId));
						} catch (Exception e) {
							throwBindException(INVALID_ID_ERROR_MSG, tableId);
						}
					}

				}
				// Only outcomes with a level entry reach the model; each entry carries the level
				// id, outcome code, outcome id and, when present, the table id.
				correlationsIdAndoutcome.addAll(nameValueModelMap.values());

				loderModel.setCorrelationsIdAndoutcome(correlationsIdAndoutcome);

				// Period and course ids are required and must be numeric.
				String periodId = fieldSet.readString(COURSE_PROGRAM_PERIOD_ID_HEADER);
				if (periodId != null && !"".equals(periodId.trim())) {
					try {
						loderModel.setPeriodId(Long.parseLong(periodId));
					} catch (Exception e) {
						throwBindException(INVALID_ID_ERROR_MSG, periodId);
					}
				} else {
					throwBindException(EMPTY_PERIODID, periodId);
				}

				String courseId = fieldSet.readString(COURSE_PROGRAM_COURSE_ID_HEADER);
				if (courseId != null && !"".equals(courseId.trim())) {
					try {
						loderModel.setCourseId(Long.parseLong(courseId));
					} catch (Exception e) {
						throwBindException(INVALID_ID_ERROR_MSG, courseId);
					}
				} else {
					throwBindException(EMPTY_COURSE, courseId);
				}

			} else if (IMPORT_COURSE_OUTCOME_AND_PROGRAM_OUTCOME.equals(templateNameFS)) {
				String keys = "1";
				// This layout has three more fixed columns, so with 3 program outcomes the levels
				// come from columns 15 to 17, columns 18 to 20 are skipped and the ids come from
				// 21 to 23.
				nonDynCount = 14;
				// program outcomes and correlation levels are loaded once, from the first row
				if (!programMap.containsKey(keys)) {
					String batchId = fieldSet.readString(COURSE_AND_PROGRAM_BATCH_ID_HEADER);
					String programOutcomeId = fieldSet.readString(COURSE_AND_PROGRAM_PROGRAM_OUTCOME_ID_HEADER);
					try {
						programOutcomesList = manageProgramOutComesService.findMapProgramOutCome(Long.parseLong(batchId),
								Long.parseLong(programOutcomeId));
					} catch (NumberFormatException e) {
						throwBindException(INVALID_ID_ERROR_MSG, batchId + "-" + programOutcomeId);
					}
					programMap.put(keys, "1");

					List<OBECorrelationLevel> correlationLevels = obeCorrelationLevelService.findAll();

					for (OBECorrelationLevel crLevel : correlationLevels) {
						String key = String.valueOf(crLevel.getLevelPercentage().longValue());
						correlationsLevel.put(key, crLevel.getId());
					}
				}

				// The course outcome id in column 7 is required and must be numeric; an empty cell
				// is reported with the empty course outcome code message.
				String manageCourseOutcomeId = fieldSet.readString(COURSE_AND_PROGRAM_MANAGE_COURSE_OUTCOME_ID_HEADER);
				if (manageCourseOutcomeId != null && !"".equals(manageCourseOutcomeId.trim())) {
					try {
						loderModel.setManageCourseOutComeId(Long.parseLong(manageCourseOutcomeId));
					} catch (Exception e) {
						throwBindException(INVALID_ID_ERROR_MSG, manageCourseOutcomeId);
					}
				} else {
					throwBindException(COURSE_OUTCOME_CODE_EMPTY, manageCourseOutcomeId);
				}

				Set<NameValueModel> correlationsIdAndoutcome = new HashSet<>();
				Map<Long, NameValueModel> nameValueModelMap = new HashMap<>();
				// The dynamic columns are read exactly as in the course-and-program branch, only
				// shifted by the larger offset.
				for (WSManageProgramOutcomeModel programOutcomesLists : programOutcomesList) {
					nonDynCount = nonDynCount + 1;
					NameValueModel nameValueModel = new NameValueModel();
					String correlationsLevelDes = fieldSet.readString(nonDynCount);
					if (StringUtils.isNotBlank(correlationsLevelDes)
							&& !correlationsLevelDes.trim().equalsIgnoreCase("-")) {
						nameValueModel.setId(correlationsLevel.get(correlationsLevelDes));
						nameValueModel.setSecondValue(programOutcomesLists.getProgramOutComeCode());
						nameValueModel.setLongValue(programOutcomesLists.getId());
						nameValueModelMap.put(programOutcomesLists.getId(), nameValueModel);
					}
				}
				// skip one column per program outcome before the id columns
				for (int i = 0; i < programOutcomesList.size(); i++) {
					nonDynCount = nonDynCount + 1;
				}
				for (WSManageProgramOutcomeModel programOutcomesLists : programOutcomesList) {
					nonDynCount = nonDynCount + 1;
					String tableId = fieldSet.readString(nonDynCount);
					if (tableId != null && !"".equals(tableId.trim())) {
						try {
							NameValueModel nameValueModel = nameValueModelMap.get(programOutcomesLists.getId());
							nameValueModel.setSecondId(Long.parseLong(tableId));
						} catch (Exception e) {
							throwBindException(INVALID_ID_ERROR_MSG, tableId);
						}
					}

				}
				correlationsIdAndoutcome.addAll(nameValueModelMap.values());

				loderModel.setCorrelationsIdAndoutcome(correlationsIdAndoutcome);

				// This layout reads a period id but no course id.
				String periodId = fieldSet.readString(COURSE_PROGRAM_PERIOD_ID_HEADER);
				if (periodId != null && !"".equals(periodId.trim())) {
					try {
						loderModel.setPeriodId(Long.parseLong(periodId));
					} catch (Exception e) {
						throwBindException(INVALID_ID_ERROR_MSG, periodId);
					}
				} else {
					throwBindException(EMPTY_PERIODID, periodId);
				}

			} else {
				// Any template name that matches none of the four known names exactly, including
				// differences of case or spacing, is rejected.
				throwBindException(WRONG_TEMPLATE_UPLOADED_ERROR_MSG, "");
			}
		}

		return loderModel;
	}
}
