/*
 * Serves leave credit settings by passing queries straight to the leave credit setting DAO inside
 * read-only transactions, and finds the staff a setting applies to. For that staff lookup,
 * getEmployeeListByLeaveSetting reads the setting's eligibility basis and one employee-attribute
 * filter. addEmployeeGrpType turns stored group tokens into three parallel lists: group code
 * names, faculty types and employee types. The staff DAO then receives those lists together with
 * gender, an admin flag, credited-employee exclusions and location ids. Generic create, update and
 * delete behaviour comes from the parent class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRLeaveCreditSettingDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.service.HRLeaveCreditSettingService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
@Service("hrLeaveCreditSettingService")
public class HRLeaveCreditSettingServiceImpl extends GenericServiceImpl<HRLeaveCreditSetting> implements HRLeaveCreditSettingService {

	/**
	 * Group token that sets the admin flag and is also copied unchanged into the group list passed
	 * to the staff query.
	 */
	private static final String ADMIN = "ADMIN";
	@Autowired
	@Qualifier("hrLeaveCreditSettingDAO")
	HRLeaveCreditSettingDAO hrLeaveCreditSettingDAO;

	@Autowired
	@Qualifier("staffDAO")
	private StaffDAO staffDAO;
	
	HRLeaveCreditSettingServiceImpl() { }

	@Override
	public GenericDAO<HRLeaveCreditSetting, Long> getBaseDAO() {
		// The parent generic service runs its shared persistence operations against the DAO
		// returned here.
		return hrLeaveCreditSettingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List< HRLeaveCreditSetting> getHRLeaveCreditSettingCodeList() {
		return hrLeaveCreditSettingDAO.getHRLeaveCreditSettingCodeList();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<HRLeaveCreditSetting> gridData(DataListCriteria dataListCriteria, Long hrLeaveCreditSettingId, Long hrLeaveTypeId) {
		return hrLeaveCreditSettingDAO.gridData(dataListCriteria, hrLeaveCreditSettingId, hrLeaveTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HRLeaveCreditSetting> getListOfCurrentLeaveCreditSetting() {
		// The DAO is always called with false here, so callers of this service cannot change that
		// flag.
		return hrLeaveCreditSettingDAO.getListOfCurrentLeaveCreditSetting(false);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HRLeaveCreditSetting> findByLeaveTypeAndPeriod(Date fromDate, Date toDate, Long leaveTypeId) {
		return hrLeaveCreditSettingDAO.findByLeaveTypeAndPeriod(fromDate, toDate, leaveTypeId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HRLeaveCreditSetting findForUniqueCode(Long id, String code) {
		return hrLeaveCreditSettingDAO.findForUniqueCode(id, code);
	}

	/**
	 * Returns an empty list unless the setting is based on employee attributes. In that case
	 * exactly one filter is built from the setting, and the staff DAO is called with it.
	 * leaveCreditedEmpIdList and academyLocationIds are passed through without changes.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSStaff> getEmployeeListByLeaveSetting(HRLeaveCreditSetting hrLeaveCreditSetting,
			List<Long> leaveCreditedEmpIdList, List<Long> academyLocationIds) {
		List<String> grpTypeList = new ArrayList<>();
		List<Long> deptIds = null;
		List<Long> designationIds = null;
		List<FacultyType> facTypeList = new ArrayList<>();
		List<EmployeeType> empTypeList = new ArrayList<>();
		List<WSStaff> staffList = new ArrayList<WSStaff>();
		Boolean isAdmin = false;
		// A null eligibility basis is checked first, so settings with no basis skip the lookup and
		// return the empty list.
		if(hrLeaveCreditSetting.getElgibilityBasedOn() != null && "EMPLOYEEATTRIBUTEBASED".equals(hrLeaveCreditSetting.getElgibilityBasedOn().getCodeName())) {
			// This is an else-if chain, so only the first non-null value among user group type,
			// department ids and designation ids becomes a filter. If group types are set, any
			// department or designation ids are ignored.
			if(null != hrLeaveCreditSetting.getUserGroupType()) {
				String[] grpTypeObj = hrLeaveCreditSetting.getUserGroupType().split(",");
				addEmployeeGrpType(grpTypeObj, grpTypeList, facTypeList, empTypeList);
				if(grpTypeList.contains(ADMIN)){
					isAdmin = true;
				}
			}else if(null != hrLeaveCreditSetting.getDepartmentIds()) {
				deptIds = Arrays.asList(DAOUtil.toLongArray(hrLeaveCreditSetting.getDepartmentIds()));
			}else if(null != hrLeaveCreditSetting.getDesignationIds()) {
				designationIds = Arrays.asList(DAOUtil.toLongArray(hrLeaveCreditSetting.getDesignationIds()));
			}
			// Filters that were not chosen reach the DAO as empty lists, or as null for the
			// department and designation ids.
			staffList = staffDAO.getEmployeeListByLeaveSetting(grpTypeList, hrLeaveCreditSetting.getGender(), isAdmin, facTypeList, empTypeList, leaveCreditedEmpIdList, academyLocationIds, deptIds, designationIds);
		}

		return staffList;
	}

	/**
	 * Maps each comma-split token to entries in the output lists, adding to them in place. For
	 * example, "FACULTY_REGULAR,ADMIN" adds REGULAR's code name and ADMIN to grpTypeList and
	 * REGULAR to facTypeList, and leaves empTypeList empty. Tokens are compared exactly, with no
	 * trimming. Unknown tokens are skipped, and a repeated token adds repeated entries.
	 */
	private void addEmployeeGrpType(String[] grpTypeObj, List<String> grpTypeList,List<FacultyType> facTypeList, List<EmployeeType> empTypeList) {
		for (String string : grpTypeObj) {
			if ("FACULTY_REGULAR".equals(string)) {
				grpTypeList.add(FacultyType.REGULAR.getCodeName());
				facTypeList.add(FacultyType.REGULAR);
			}
			if ("FACULTY_VISITING".equals(string)) {
				grpTypeList.add(FacultyType.VISITING.getCodeName());
				facTypeList.add(FacultyType.VISITING);
			}
			if ("FACULTY_GUEST".equals(string)) {
				grpTypeList.add(FacultyType.GUEST.getCodeName());
				facTypeList.add(FacultyType.GUEST);
			}
			if ("OTHER_EMPLOYEE_PART_TIME".equals(string)) {
				grpTypeList.add(EmployeeType.PART_TIME.getCodeName());
				empTypeList.add(EmployeeType.PART_TIME);
			}
			if ("OTHER_EMPLOYEE_FULL_TIME".equals(string)) {
				grpTypeList.add(EmployeeType.FULL_TIME.getCodeName());
				empTypeList.add(EmployeeType.FULL_TIME);
			}
			if ("OTHER_EMPLOYEE_PROBATION".equals(string)) {
				grpTypeList.add(EmployeeType.PROBATION.getCodeName());
				empTypeList.add(EmployeeType.PROBATION);
			}
			// ADMIN goes only into the group list and has no faculty or employee type counterpart.
			if(ADMIN.equals(string)){
				grpTypeList.add(ADMIN);
			}
		}
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<HRLeaveCreditSetting> getListByLeaveTypeIdAndPEDate(Map<Long,Date> ltIdAndpeDate) {
		return hrLeaveCreditSettingDAO.getListByLeaveTypeIdAndPEDate(ltIdAndpeDate);
	}
}
