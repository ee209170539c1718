package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.EmployeeLeaveBalanceModel;
import in.oblaro.academia.common.wsentity.UserUpdateModel;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.EmployeeLeaveSearchReportModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Staff data access implementation providing staff search, lookup and
 * leave-related query methods, built on Hibernate criteria.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

	/**
	 * Smart search over leave-applicable, active, non-deleted staff outside user groups 4 and 6.
	 * Each null or blank argument leaves its filter off, and results are ordered by id.
	 */
	@Override
	public List<Staff> findAllFacultySmartSearchForLMAS(DataListCriteria dataListCriteria, String codeOrName,
			Long userGroupId, Long academyLocationId, ConfigurationStatusEnum configurationStatus, Long departmentId,
			Long designationId, Long gender, Date fromDate, Date toDate, List<Long> userIds, String approvalType) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalLevel", "approvalLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalLevel.approver", "approver", JoinType.LEFT_OUTER_JOIN);

		// exclude user groups 4 and 6
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l, 6l })));
		criteria.add(Restrictions.not(Restrictions.eq("whetherDeleted", true)));
		criteria.add(Restrictions.not(Restrictions.eq("status", false)));
		criteria.add(Restrictions.eq("whetherLeaveApplicable", true));
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction()
							.add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE))));

		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}

		if (configurationStatus != null) {
			// Matching is on the enum's name, and a null column counts as not configured. Any
			// status other than NOT_CONFIGURED filters on CONFIGURED only, so adding an enum value
			// here would silently map it to CONFIGURED.
			if (configurationStatus.toString().equals("NOT_CONFIGURED")) {
				criteria.add(Restrictions.or(Restrictions.eq("configurationStatus", ConfigurationStatusEnum.NOT_CONFIGURED), Restrictions.isNull("configurationStatus")));
			} else{
				criteria.add(Restrictions.eq("configurationStatus", ConfigurationStatusEnum.CONFIGURED));
			}
		}

		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}
		
		if (fromDate != null) {
			criteria.add(Restrictions.ge("joiningDate",fromDate));
		}
		
		if (toDate != null) {
			// The upper bound applies to exitDate, not joiningDate. In SQL a null exitDate never
			// satisfies "<=", so staff with no exit date drop out whenever toDate is given.
			criteria.add(Restrictions.le("exitDate",toDate));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("person.genderCSM.id", gender));
		}
		// A null or empty list adds no restriction, so every staff matching the other filters
		// comes back, not none.
		if (userIds != null && !userIds.isEmpty()) {
			criteria.add(Restrictions.in("id", userIds));
		}
		if (StringUtils.isNotBlank(approvalType)) {
			criteria.add(Restrictions.eq("approvalLevel.approverType", approvalType));
		}

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		criteria.addOrder(Order.asc("id"));
		// The userAcademyLocations join repeats a staff row once per location. This transformer
		// folds those rows into one Staff per id after the SQL runs.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Pagination is applied to the SQL rows, which are counted before the duplicates above are
		// folded.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllStaffByIds(List<Long> userIds) {
		Criteria criteria = getCriteria(Staff.class);
		// A null or empty list leaves the query unfiltered and returns every staff row.
		if (userIds != null && userIds.size() > 0) {
			criteria.add(Restrictions.in("id", userIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public UserSmartSearchModel findStaffInfoByUserId(Long id) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);

		// With a null id there is no filter. uniqueResult then fails when more than one row
		// matches and returns null when none does.
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		// Keys are property paths resolved through the aliases created above, and values are the
		// bean properties filled on UserSmartSearchModel. A key whose prefix has no alias, such as
		// "subDepartment.", would not resolve.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.id", "personId");
		projections.put("department.deptName", "department");
		projections.put("subDepartment.deptName", "subDepartment");
		projections.put("designation.value", "designation");

		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);

		return (UserSmartSearchModel) criteria.uniqueResult();
	}

	@Override
	public List<ApprovalLevel> findStaffApprovalLevelByUserId(Long userId) {
		Criteria criteria = getCriteria(ApprovalLevel.class);
		// The inner join keeps only approval levels that have a user, while approver may be
		// absent. A null userId returns all such levels.
		criteria.createAlias("user", "user", JoinType.INNER_JOIN);
		criteria.createAlias("approver", "approver", JoinType.LEFT_OUTER_JOIN);

		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllEmployeeExceptRequesterUser(String codeOrName, List<Long> academyLocationIds,
			Long requesterId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

		// exclude user group 4
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		if (requesterId != null) {
			// The requester is left out of the list. A null requesterId keeps everyone.
			criteria.add(Restrictions.not(Restrictions.eq("id", requesterId)));
		}

		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE))));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}

		criteria.addOrder(Order.asc("printName"));

		// Without this, a staff with several academy locations would appear once per location.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	@Override
	public List<EmployeeLeaveSearchReportModel> findAllLeaveApplicableEmployee(List<Long> academyLocationIds,
			Long staffId, Long departmentId, Long designationId, Long academyId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		// The academyLocation alias is required by the "academyLocation.displayName" projection
		// below.
		criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherLeaveApplicable", Boolean.TRUE));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (staffId != null) {
			criteria.add(Restrictions.eq("id", staffId));
		}
		if (academyId != null) {
			// This narrows the same column as academyLocationIds. When both are given, academyId
			// must also be in that list, or nothing matches.
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyId));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("academyLocation.displayName", "academyDisplayName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.id", "personId");

		projections.put("department.deptName", "department");
		projections.put("designation.value", "designation");
		// Grouping by staff id gives one row per staff instead of one per joined location row.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeLeaveSearchReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EmployeeLeaveBalanceModel> findForEmployeeLeaveBalance(Long academyLocationId, List<Long> staffIdList,
			Long userGroupId, Long departmentId, Long designationId, Gender gender, Date dateOfJoiningFrom,
			Date dateOfJoiningTO) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", staffIdList));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		if (gender != null) {
			// This filter compares the Gender enum on person.gender, while other searches filter
			// on person.genderCSM.id.
			criteria.add(Restrictions.eq("person.gender", gender));
		}
		// "between" includes both ends. For example, 1 Jan to 31 Jan keeps staff who joined on
		// either day. When only one bound is given, it falls back to an open-ended ge or le.
		if (dateOfJoiningFrom != null && dateOfJoiningTO != null) {
			criteria.add(Restrictions.between("joiningDate", dateOfJoiningFrom, dateOfJoiningTO));
		} else if (dateOfJoiningFrom != null) {
			criteria.add(Restrictions.ge("joiningDate", dateOfJoiningFrom));
		} else if (dateOfJoiningTO != null) {
			criteria.add(Restrictions.le("joiningDate", dateOfJoiningTO));
		}
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "empCode");
		projections.put("printName", "empName");
		projections.put("department.deptName", "departmenName");
		projections.put("designation.value", "designation");
		projections.put("person.gender", "gender");
		projections.put("userGroup.userGroupName", "userGroupType");
		// Both the enum gender and the genderCSM association are projected, so the bean receives
		// both forms.
		projections.put("person.genderCSM", "genderCSM");

		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeLeaveBalanceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<UserUpdateModel> findDataForUserUpdateLoader(Long userId, Long userNameId, Boolean whetherInternal,
			Long userGroupId, Long roleId, Long departmentId, Long gender, List<Long> academyLocationIds,
			boolean userWithoutAL) 
	{

		Criteria criteria = getCriteria(Staff.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The userAcademyLocationRoles and role aliases exist only for the roleId filter. Every
		// extra collection join multiplies rows before the grouping below.
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyTypeCSM", "facultyTypeCSM", JoinType.LEFT_OUTER_JOIN);

		if (userId != null) {
			criteria.add(Restrictions.eq("id", userId));
		}
		if (userNameId != null) {
			// This also filters on id. If userId and userNameId are both given and differ, the
			// result is empty.
			criteria.add(Restrictions.eq("id", userNameId));
		}
		if (whetherInternal != null) {
			criteria.add(Restrictions.eq("whetherInternal", whetherInternal));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		if (roleId != null) {
			criteria.add(Restrictions.eq("role.id", roleId));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("genderCSM.id", gender));
		}
		// userWithoutAL takes precedence. When true, academyLocationIds is ignored and only staff
		// whose left-joined location is null are kept.
		if (!userWithoutAL && academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		} else if (userWithoutAL) {
			// This matches staff with no userAcademyLocations row, as well as rows whose
			// academyLocation is null.
			criteria.add(Restrictions.isNull("academyLocation.id"));
		}

		Map<String, String> projections = new HashMap<>();

		projections.put("code", "code");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("printName", "printName");
		projections.put("person.genderCSM", "gender");
		projections.put("person.emailId", "emailId");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.birthDate", "birthDate");
		projections.put("calendar.name", "calendarName");

		projections.put("department.shortCode", "departmentShortcode");
		projections.put("department.deptName", "departmentName");
		projections.put("userGroup.userGroupName", "userGroupName");
		projections.put("facultyType", "facultyType");
		projections.put("employeeType", "employeeType");
		projections.put("whetherFaculty", "whetherFaculty");
		projections.put("whetherLeaveApplicable", "whetherLeaveApplicable");

		projections.put("subDepartment.deptName", "subDepartmentName");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("whetherInternal", "whetherInternal");
		projections.put("religion.value", "religionName");
		projections.put("nationality.value", "nationalityName");
		projections.put("bankDetail.beneficiaryName", "beneficiaryName");
		projections.put("bankDetail.accountNumber", "accountNumber");
		projections.put("bankDetail.bankName", "bankName");
		projections.put("bankDetail.branchName", "branchName");
		projections.put("bankDetail.IFSCode", "IFSCode");
		projections.put("accountType.value", "accountTypeName");
		
		projections.put("isInTimeOutTimeRequired", "isInTimeOutTimeRequired");
		projections.put("isTimesheetRequired", "isTimesheetRequired");
		projections.put("isPublishTimesheet", "isPublishTimesheet");

		projections.put("joiningDate", "joiningDate");
		projections.put("dateOfExit", "dateOfExit");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		projections.put("person.externalSysRefTwo", "externalSysRefTwo");
		projections.put("person.externalSysRefThree", "externalSysRefThree");
		projections.put("facultyTypeCSM", "facultyTypeCSM");


		// These restrictions are added after the projection map is built. This is fine because
		// nothing runs until executeCriteria.
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Sorting is by the entity's printName, which is also the name projected to the bean.
		criteria.addOrder(Order.asc("printName"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by id collapses the rows produced by the location and role joins into one row
		// per staff.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, UserUpdateModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findToCheckInOutTimeRequired(List<Long> academiaUserIdList) {
		Criteria criteria = getCriteria(Staff.class);
		// academiaUserIdList is used without a null or empty check, unlike the other id-list
		// filters in this class.
		criteria.add(Restrictions.in("id", academiaUserIdList));
		// A null isInTimeOutTimeRequired counts as not required. The ids returned are the given
		// ones that do not need in/out time.
		criteria.add(Restrictions.or(Restrictions.eq("isInTimeOutTimeRequired", false), Restrictions.isNull("isInTimeOutTimeRequired")));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	@Override
	public List<Long> findAllUserIdList() {
		Criteria criteria = getCriteria(Staff.class);
		// Only active, non-deleted staff ids are returned.
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Projection projection = Projections.property("id");
		// Only the id column is selected, so the list holds Long values rather than Staff
		// entities.
		criteria.setProjection(projection);
		return criteria.list();
	}
}
