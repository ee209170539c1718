/*
 * Turns one row of a bulk approval-flow upload into the approval levels to save and the levels to
 * remove for one employee. The file's column names are not fixed: on the first call they are
 * loaded once into loaderHeaderCodeMap, keyed by header code, based on whether the logged-in
 * location uses school terminology. Each row is then read by those labels. The employee and each
 * approver are resolved through StaffService by the code before " / ". The employee's existing
 * ApprovalLevel entities are reused, rewritten or sent for deletion so the stored levels match the
 * row.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSLeaveApprovalFlowMapper extends CommonLoaderMapper implements FieldSetMapper<Map<String, Set<ApprovalLevel>>> {

	/**
	 * Message fragments joined with header labels to build the bind-error text for level-ordering
	 * errors.
	 */
	private static final String IS_DEFINED = " is defined.";

	private static final String CAN_NOT_BE_EMPTY_OR_NULL_WHERE = " can not be empty or null where ";

	private static final String INVALID = "Invalid ";

	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	AcademyLocationService academyLocationService;
	@Autowired
	LoaderHeaderService loaderHeaderService;
	@Autowired
	StaffService staffService;

	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed to LoaderHeaderService to select the header definitions for this upload.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkapprovalflowupdate";
	
	/**
	 * Maps one row to the approval levels to save ("UPDATE") and to remove ("DELETE").
	 */
	@Override
	public Map<String, Set<ApprovalLevel>> mapFieldSet(FieldSet fieldSet) throws BindException {

		Staff requesterUser = new Staff();
		// The only keys ever added are "UPDATE" and "DELETE", and both are put together. A row
		// with a blank flow type, or with an unrecognised flow type and no level columns, returns
		// an empty map with neither key.
		Map<String,Set<ApprovalLevel>> operationAndApprovalLevel = new HashMap<String, Set<ApprovalLevel>>(2);
		Set<ApprovalLevel> updateApprovalLevels = new HashSet<>();
		Set<ApprovalLevel> deleteApprovalLevels = new HashSet<>();
		// Stands for level 1. It stays a new object unless an existing level 1 is found and
		// swapped in.
		ApprovalLevel approvalLevel1 = new ApprovalLevel();
		
		// Fills the header cache once per mapper instance, so every later row reuses the
		// terminology of the first row's logged-in location.
		if(loaderHeaderCodeMap==null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		};
		
		// Labels are the column names the FieldSet was tokenised with, so readString below looks
		// columns up by name.
		String employeeIdHeaderLabel = loaderHeaderCodeMap.get("LMAS_EMPLOYEE_ID").getHeaderLabel();
		String approvalFlowTypeHeaderLabel = loaderHeaderCodeMap.get("LMAS_APPROVAL_FLOW_TYPE").getHeaderLabel();
		String levelOneHeaderLabel = loaderHeaderCodeMap.get("LMAS_LEVEL_1").getHeaderLabel();
		String levelTwoHeaderLabel = loaderHeaderCodeMap.get("LMAS_LEVEL_2").getHeaderLabel();
		String levelThreeHeaderLabel = loaderHeaderCodeMap.get("LMAS_LEVEL_3").getHeaderLabel();
		String levelFourHeaderLabel = loaderHeaderCodeMap.get("LMAS_LEVEL_4").getHeaderLabel();
		String slaDaysHeaderLabel = loaderHeaderCodeMap.get("LMAS_SLA_DAYS").getHeaderLabel();
		
		String employeeIdFromFs = fieldSet.readString(employeeIdHeaderLabel);
		String approvalFlowTypeFromFs = fieldSet.readString(approvalFlowTypeHeaderLabel);
		String levelOneFromFs = fieldSet.readString(levelOneHeaderLabel);
		String levelTwoFromFs = fieldSet.readString(levelTwoHeaderLabel);
		String levelThreeFromFs = fieldSet.readString(levelThreeHeaderLabel);
		String levelFourFromFs = fieldSet.readString(levelFourHeaderLabel);
		String slaDaysFromFs = fieldSet.readString(slaDaysHeaderLabel);

		if (StringUtils.isNotBlank(approvalFlowTypeFromFs)) {
			Staff staff = null;
			Set<ApprovalLevel> approvalLevels = null;
			if (employeeIdFromFs != null && !"".equals(employeeIdFromFs.trim())) {
				// cell values are "code / name"; only the code is looked up
				String[] employeeIds = employeeIdFromFs.split(" / ");
				String employeeId = employeeIds[0];
				staff = staffService.findByUserCode(employeeId);
				if (staff == null) {
					throwBindException(INVALID + employeeIdHeaderLabel, employeeId);
				} else {
					// From here the found employee is the owner set on every level, and its
					// current levels are the basis for reuse and deletion.
					requesterUser = staff;
					approvalLevels = staff.getApprovalLevel();
				}
			} else {
				throwBindException(employeeIdHeaderLabel + " can not be null or empty.", employeeIdFromFs);
			}
			// Auto approve allows no level or SLA columns. It keeps a single level with neither a
			// level number nor SLA days.
			if (approvalFlowTypeFromFs.equalsIgnoreCase("Auto Approve")) {
				if (StringUtils.isNotBlank(levelOneFromFs) || StringUtils.isNotBlank(levelTwoFromFs)
						|| StringUtils.isNotBlank(levelThreeFromFs) || StringUtils.isNotBlank(levelFourFromFs)
						|| StringUtils.isNotBlank(slaDaysFromFs)) {
					throwBindException("Invalid data set in case of " + approvalFlowTypeHeaderLabel + " is ", approvalFlowTypeFromFs);
				}
				if (approvalLevels != null && !approvalLevels.isEmpty()) {
					for (ApprovalLevel approvalLevel : approvalLevels) {
						// An existing level 1, or a level with no number, is turned into the
						// auto-approve entry in place, keeping its identity. Any numbered level
						// above 1 is removed.
						if(approvalLevel.getLevelId()== null || approvalLevel.getLevelId()==1) {
							approvalLevel.setLevelId(null);
							approvalLevel.setSlaDays(null);
							approvalLevel.setApproverType(convertApprovalFlowType(approvalFlowTypeFromFs));
							updateApprovalLevels.add(approvalLevel);
						}else {
							deleteApprovalLevels.add(approvalLevel);
						}
					}
				}else {
					// The employee has no levels yet, so a fresh entry carries only the owner and
					// the type.
					approvalLevel1.setUser(requesterUser);
					approvalLevel1.setApproverType(convertApprovalFlowType(approvalFlowTypeFromFs));
					updateApprovalLevels.add(approvalLevel1);
				}
				
				operationAndApprovalLevel.put("UPDATE",updateApprovalLevels);
				operationAndApprovalLevel.put("DELETE", deleteApprovalLevels);

			} else if (approvalFlowTypeFromFs.equalsIgnoreCase("Sequential")
					|| approvalFlowTypeFromFs.equalsIgnoreCase("Parallel")) {
				// SLA days must parse as a whole number of at least 1. For example, "0" fails the
				// range check and "2.5" fails parsing. The one value is applied to every level
				// written below.
				if (StringUtils.isBlank(slaDaysFromFs)) {
					throwBindException(slaDaysHeaderLabel + " can not be null or empty ", slaDaysFromFs);
				} else {
					try {
						if (Long.parseLong(slaDaysFromFs) < 1) {
							throwBindException(slaDaysHeaderLabel + " can not be less than 1 ", slaDaysFromFs);
						}
					} catch (NumberFormatException e) {
						throwBindException(INVALID + slaDaysHeaderLabel + ".", slaDaysFromFs);
					}
				}

				// Level 1 is mandatory for sequential and parallel flows. The approver is a new
				// Staff with only the looked-up id copied, so the level refers to that staff
				// member by id.
				if (StringUtils.isNotBlank(levelOneFromFs)) {

					Staff approverUser1 = new Staff();
					Staff levelOneApprover = null;
					String[] approverIdAndCode = levelOneFromFs.split(" / ");

					String approverId = approverIdAndCode[0];

					levelOneApprover = staffService.findByUserCode(approverId);
					if (levelOneApprover == null) {
						throwBindException(INVALID + levelOneHeaderLabel, approverId);
					} else {
						approverUser1.setId(levelOneApprover.getId());
					}

					// Reuses an existing level 1 (or a level with no number) so it is updated
					// rather than duplicated. If several match, the last one iterated wins. Higher
					// levels are removed here only when the level 2 column is blank.
					if (approvalLevels != null) {
						for (ApprovalLevel approvalLevel : approvalLevels) {
							if (approvalLevel.getLevelId() == null || approvalLevel.getLevelId() == 1) {
								approvalLevel1 = approvalLevel;
							} else {
								if (StringUtils.isBlank(levelTwoFromFs)) {
									deleteApprovalLevels.add(approvalLevel);
								} 
							}
						} 
					}
					// These values overwrite whatever the reused entity held, so after this step
					// level 1 always reflects the row.
					approvalLevel1.setUser(requesterUser);
					approvalLevel1.setLevelId(1L);
					approvalLevel1.setSlaDays(Long.parseLong(slaDaysFromFs));
					approvalLevel1.setApprover(approverUser1);
					approvalLevel1.setApproverType(convertApprovalFlowType(approvalFlowTypeFromFs));
					updateApprovalLevels.add(approvalLevel1);
				} else {
					throwBindException(levelOneHeaderLabel + " can not be null or empty ", levelOneFromFs);
				}

				// Each higher level needs the one below it to be filled, so the levels form an
				// unbroken chain starting at 1.
				if (StringUtils.isNotBlank(levelTwoFromFs)) {
					if (!StringUtils.isNotBlank(levelOneFromFs)) {
						throwBindException(
								levelOneHeaderLabel + CAN_NOT_BE_EMPTY_OR_NULL_WHERE + levelTwoHeaderLabel + IS_DEFINED,
								levelTwoFromFs);
					}
					ApprovalLevel approvalLevel2 = new ApprovalLevel();
					Staff approverUser2 = new Staff();
					Staff levelTwoApprover = null;
					String[] approverIdAndCode = levelTwoFromFs.split(" / ");

					String approverId = approverIdAndCode[0];
					
					levelTwoApprover = staffService.findByUserCode(approverId);
					
					if (levelTwoApprover == null) {
						throwBindException(INVALID + levelTwoHeaderLabel, approverId);
					} else {
						approverUser2.setId(levelTwoApprover.getId());
					}

					// Levels with no number are skipped. Each level's loop removes the levels
					// above it when the next column is blank. For example, with stored levels 1 to
					// 4 and a row filling only levels 1 and 2, the level 2 loop removes levels 3
					// and 4.
					if (approvalLevels != null) {
						for (ApprovalLevel approvalLevel : approvalLevels) {
							if (approvalLevel.getLevelId() == null) {
								continue;
							}
							if (approvalLevel.getLevelId() == 2) {
								approvalLevel2 = approvalLevel;
							} else if (approvalLevel.getLevelId() > 2 && StringUtils.isBlank(levelThreeFromFs)) {
								deleteApprovalLevels.add(approvalLevel);
							}
						}
					}
					approvalLevel2.setUser(requesterUser);
					approvalLevel2.setLevelId(2L);
					approvalLevel2.setSlaDays(Long.parseLong(slaDaysFromFs));
					approvalLevel2.setApprover(approverUser2);
					approvalLevel2.setApproverType(convertApprovalFlowType(approvalFlowTypeFromFs));
					updateApprovalLevels.add(approvalLevel2);
				}
				// Same pattern as level 2: reuse a stored level 3, and remove level 4 when the
				// level 4 column is blank.
				if (StringUtils.isNotBlank(levelThreeFromFs)) {
					if (!StringUtils.isNotBlank(levelTwoFromFs)) {
						throwBindException(
								levelTwoHeaderLabel + CAN_NOT_BE_EMPTY_OR_NULL_WHERE + levelThreeHeaderLabel + IS_DEFINED,
								levelThreeFromFs);
					}
					ApprovalLevel approvalLevel3 = new ApprovalLevel();
					Staff approverUser3 = new Staff();
					Staff levelThreeApprover = null;
					String[] approverIdAndCode = levelThreeFromFs.split(" / ");
					String approverId = approverIdAndCode[0];
					
					levelThreeApprover = staffService.findByUserCode(approverId);
					
					if (levelThreeApprover == null) {
						throwBindException(INVALID + levelThreeHeaderLabel, approverId);
					} else {
						approverUser3.setId(levelThreeApprover.getId());
					}

					if (approvalLevels != null) {
						for (ApprovalLevel approvalLevel : approvalLevels) {
							if (approvalLevel.getLevelId() == null) {
								continue;
							}
							if (approvalLevel.getLevelId() == 3) {
								approvalLevel3 = approvalLevel;
							} else if (approvalLevel.getLevelId() > 3 && StringUtils.isBlank(levelFourFromFs)) {
								deleteApprovalLevels.add(approvalLevel);
							}
						}
					} 
					approvalLevel3.setUser(requesterUser);
					approvalLevel3.setLevelId(3L);
					approvalLevel3.setSlaDays(Long.parseLong(slaDaysFromFs));
					approvalLevel3.setApprover(approverUser3);
					approvalLevel3.setApproverType(convertApprovalFlowType(approvalFlowTypeFromFs));
					updateApprovalLevels.add(approvalLevel3);
				} 
				if (StringUtils.isNotBlank(levelFourFromFs)) {
					if (!StringUtils.isNotBlank(levelThreeFromFs)) {
						throwBindException(levelThreeHeaderLabel + CAN_NOT_BE_EMPTY_OR_NULL_WHERE + levelFourHeaderLabel
								+ IS_DEFINED, levelFourFromFs);
					}
					ApprovalLevel approvalLevel4 = new ApprovalLevel();
					Staff approverUser4 = new Staff();
					Staff levelFourApprover = null;
					String[] approverIdAndCode = levelFourFromFs.split(" / ");
					String approverId = approverIdAndCode[0];
					
					levelFourApprover = staffService.findByUserCode(approverId);
					
					if (levelFourApprover == null) {
						throwBindException(INVALID + levelFourHeaderLabel, approverId);
					} else {
						approverUser4.setId(levelFourApprover.getId());
					}

					// There is no level above 4 to prune. Unlike the lower levels, the stored
					// entity is not reused; only its id is copied into the new object, so the save
					// targets the same row.
					if (approvalLevels != null) {
						for (ApprovalLevel approvalLevel : approvalLevels) {
							if (approvalLevel.getLevelId() != null && approvalLevel.getLevelId() == 4) {
								approvalLevel4.setId(approvalLevel.getId());
								break;
							} 
						}
					} 
					approvalLevel4.setUser(requesterUser);
					approvalLevel4.setLevelId(4L);
					approvalLevel4.setSlaDays(Long.parseLong(slaDaysFromFs));
					approvalLevel4.setApprover(approverUser4);
					approvalLevel4.setApproverType(convertApprovalFlowType(approvalFlowTypeFromFs));
					updateApprovalLevels.add(approvalLevel4);
					}
				
				operationAndApprovalLevel.put("UPDATE",updateApprovalLevels);
				operationAndApprovalLevel.put("DELETE", deleteApprovalLevels);
			} else {
				// The flow type is not blank but matches none of the three known values. Level
				// columns are rejected, while SLA days alone are ignored.
				if (StringUtils.isNotBlank(levelOneFromFs) || StringUtils.isNotBlank(levelTwoFromFs)
						|| StringUtils.isNotBlank(levelThreeFromFs) || StringUtils.isNotBlank(levelFourFromFs)) {
					throwBindException("Invalid data set for empty or null" + approvalFlowTypeHeaderLabel,
							approvalFlowTypeFromFs);
				}
			}
		} 
		return operationAndApprovalLevel;
	}

	/**
	 * Maps the case-insensitive labels in the file to the stored constants, for example "parallel"
	 * to "PARALLEL". It returns null for any other text, but every call above is inside a branch
	 * that already matched one of the three labels.
	 */
	String convertApprovalFlowType(String approvalFlowType) {
		if (approvalFlowType.equalsIgnoreCase("Sequential")) {
			return "SEQUENTIAL";
		} else if (approvalFlowType.equalsIgnoreCase("Parallel")) {
			return "PARALLEL";
		} else if (approvalFlowType.equalsIgnoreCase("Auto Approve")) {
			return "AUTO_APPROVE";
		} else {
			return null;
		}
	}
}
