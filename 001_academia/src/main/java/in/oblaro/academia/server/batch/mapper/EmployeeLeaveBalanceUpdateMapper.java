/*
 * Maps each row of an uploaded leave-balance sheet to the employee leave credit settings it
 * updates. The first call loads the current settings into a map keyed by user id, then by leave
 * type id. The first two rows are headers: row 0 holds a leave type id for each column from index
 * 8 on, and row 1 holds their names for error messages. Each later row finds the user by the id in
 * column 0 and sets the credited leave, capped at the setting's maximum, on each matching setting
 * and on its newest period balance. State carries across calls, so rows must arrive in file order.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.HREmpLeaveCreditPeriodBalance;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class EmployeeLeaveBalanceUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<List<HREmpLeaveCreditSetting>> {

    @Autowired
    HREmpLeaveCreditSettingService hrEmpLeaveCreditSettingService;

    private Map<Long, Map<Long, HREmpLeaveCreditSetting>> userIdLeaveTypeIdHrEmpLeaveCreditMap = new HashMap<Long, Map<Long, HREmpLeaveCreditSetting>>();
    Map<Integer, Long> columnIndexLeaveTypeIdMap = new HashMap<>();
    Map<Integer, String> columnIndexLeaveTypeNameMap = new HashMap<>();

    private static final int USER_DB_ID_HEADER_POSITION = 0;
    /**
     * Columns before this index hold no leave types, and all three row kinds read leave columns
     * from here to the last field.
     */
    private int dynamicColumnStartingIndex = 8;

    /**
     * Counts header rows only and stops at 2, so only the first two calls take the header branch.
     */
    private int rowNumber = 0;
    Set<HREmpLeaveCreditPeriodBalance> creditPeriodBalances;
    /**
     * Holds the highest-id balance while one setting is scanned, and is reset to null after each
     * use so the next setting starts fresh.
     */
    HREmpLeaveCreditPeriodBalance creditPeriodBalance = null;

    @Override
    public List<HREmpLeaveCreditSetting> mapFieldSet(FieldSet fieldSet) throws BindException {
        if (userIdLeaveTypeIdHrEmpLeaveCreditMap.size() == 0) {
            List<HREmpLeaveCreditSetting> hrEmpLeaveCreditSettings = hrEmpLeaveCreditSettingService.findCurrentEmployeeLeaveCreditSetting();
            for (HREmpLeaveCreditSetting hrEmpLeaveCreditSetting : hrEmpLeaveCreditSettings) {
                Long userId = hrEmpLeaveCreditSetting.getStaff().getId();
                Long leaveTypeId = hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId();

                // A user with several leave types shares one inner map, and a later setting for
                // the same user and leave type replaces the earlier one.
                if (userIdLeaveTypeIdHrEmpLeaveCreditMap.containsKey(userId)) {
                    Map<Long, HREmpLeaveCreditSetting> leaveTypeIdHrEmployeeLeaveCreditMap = userIdLeaveTypeIdHrEmpLeaveCreditMap.get(userId);
                    leaveTypeIdHrEmployeeLeaveCreditMap.put(leaveTypeId, hrEmpLeaveCreditSetting);
                    userIdLeaveTypeIdHrEmpLeaveCreditMap.put(userId, leaveTypeIdHrEmployeeLeaveCreditMap);
                } else {
                    Map<Long, HREmpLeaveCreditSetting> leaveTypeIdHrEmployeeLeaveCreditMap = new HashMap<Long, HREmpLeaveCreditSetting>();
                    leaveTypeIdHrEmployeeLeaveCreditMap.put(leaveTypeId, hrEmpLeaveCreditSetting);
                    userIdLeaveTypeIdHrEmpLeaveCreditMap.put(userId, leaveTypeIdHrEmployeeLeaveCreditMap);
                }
            }
        }
        List<HREmpLeaveCreditSetting> empLeaveCreditSettings = new ArrayList<>();
        // Header rows update nothing and return an empty list.
        if (rowNumber <= 1) {
            if (rowNumber == 0) {
                for (int columnIndex = dynamicColumnStartingIndex; columnIndex < fieldSet.getFieldCount(); columnIndex++) {
                    // Header cells are parsed as numbers, so a non-numeric one throws
                    // NumberFormatException out of this method rather than a BindException.
                    columnIndexLeaveTypeIdMap.put(columnIndex, Long.parseLong(fieldSet.readString(columnIndex)));
                }
            } else {
                for (int columnIndex = dynamicColumnStartingIndex; columnIndex < fieldSet.getFieldCount(); columnIndex++) {
                    columnIndexLeaveTypeNameMap.put(columnIndex, fieldSet.readString(columnIndex));
                }
            }
            rowNumber++;
        } else {
            Map<Long, HREmpLeaveCreditSetting> leaveTypeIdHrEmpLeaveCreditMap = null;
            // A row with a blank user id is skipped with an empty list.
            if (StringUtils.isNotEmpty(fieldSet.readString(USER_DB_ID_HEADER_POSITION))) {
                Long userDbId = Long.parseLong(fieldSet.readString(USER_DB_ID_HEADER_POSITION).trim());
                leaveTypeIdHrEmpLeaveCreditMap = userIdLeaveTypeIdHrEmpLeaveCreditMap.get(userDbId);
            } else {
                return empLeaveCreditSettings;
            }

            // no current leave credit settings for this user
            if (leaveTypeIdHrEmpLeaveCreditMap == null) {
                return empLeaveCreditSettings;
            }

            for (int columnIndex = dynamicColumnStartingIndex; columnIndex < fieldSet.getFieldCount(); columnIndex++) {
                // A blank cell or "-" leaves that leave type's setting unchanged.
                if (StringUtils.isEmpty(fieldSet.readString(columnIndex)) || fieldSet.readString(columnIndex).trim().equals("-")) {
                    continue;
                }
                Long leaveTypeId = columnIndexLeaveTypeIdMap.get(columnIndex);
                HREmpLeaveCreditSetting hrEmplLeaveCreeditSetting = leaveTypeIdHrEmpLeaveCreditMap.get(leaveTypeId);
                // A leave type column the user has no current setting for is ignored.
                if (hrEmplLeaveCreeditSetting != null) {
                    try {
                        //if leave credit greater than max credit balance
                        if (hrEmplLeaveCreeditSetting.getHrLeaveCreditSetting().getMaxCreditBalance() < Double.parseDouble(fieldSet.readString(columnIndex))) {
                            hrEmplLeaveCreeditSetting.setLeaveCredited(hrEmplLeaveCreeditSetting.getHrLeaveCreditSetting().getMaxCreditBalance());
                        } else {
                            hrEmplLeaveCreeditSetting.setLeaveCredited(Double.parseDouble(fieldSet.readString(columnIndex)));
                        }

                        creditPeriodBalances = hrEmplLeaveCreeditSetting.getCreditPeriodBalance();

                        // Keeps the balance with the highest id as the one to update. An empty set
                        // leaves it null, so the check below skips the update.
                        for (HREmpLeaveCreditPeriodBalance creditPeriodBalanceTemp : creditPeriodBalances) {
                            if (creditPeriodBalance == null)
                                creditPeriodBalance = creditPeriodBalanceTemp;

                            if (creditPeriodBalance.getId() < creditPeriodBalanceTemp.getId()) {
                                creditPeriodBalance = creditPeriodBalanceTemp;
                            }
                        }
                        if (creditPeriodBalance != null) {
                            creditPeriodBalance.setLeaveCredited(hrEmplLeaveCreeditSetting.getLeaveCredited());
                        }
                        creditPeriodBalance = null;
                        empLeaveCreditSettings.add(hrEmplLeaveCreeditSetting);
                    } catch (NumberFormatException exception) {
                        // For a non-numeric cell, the message names the leave type taken from
                        // header row 1, and the rejected text is passed along with it.
                        throwBindException("Invalid " + columnIndexLeaveTypeNameMap.get(columnIndex), fieldSet.readString(columnIndex));
                    }
                }
            }
        }
        return empLeaveCreditSettings;
    }
}
