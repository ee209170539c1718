/*
 * Runs Hibernate Criteria queries over per-employee leave credit records, each tied to a leave
 * credit setting and a staff member, and in some queries to leave types, locations and period
 * balances. The entity queries join the associations they need and add optional filters only for
 * non-null arguments. Many of them also restrict to rows flagged isCurrent, and they apply
 * DISTINCT_ROOT_ENTITY where joins can repeat a root row. The three report queries project
 * instead. Each builds a map from property path to result name and a projection list grouped on a
 * row id, and passes both to DAOUtil with WSHREmpLeaveCreditBalance.class before running the
 * criteria through executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HRLeaveCreditTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCreditBalance;
import in.oblaro.academia.server.dao.HREmpLeaveCreditSettingDAO;
import in.oblaro.academia.server.entity.HREmpLeaveCreditPeriodBalance;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named hrEmpLeaveCreditSettingDAO, built on GenericDAOImpl typed to
 * HREmpLeaveCreditSetting with Long ids; every query starts from that base class's getCriteria.
 */
@Repository(value = "hrEmpLeaveCreditSettingDAO")
public class HREmpLeaveCreditSettingDAOImpl extends GenericDAOImpl<HREmpLeaveCreditSetting, Long> implements HREmpLeaveCreditSettingDAO{

	public HREmpLeaveCreditSettingDAOImpl() {
		super(HREmpLeaveCreditSetting.class);
	}

	/**
	 * Applies no date filter or ordering. It returns every record, current or not, whose setting
	 * exists, because the inner join drops records with none.
	 */
	@Override
	public List<HREmpLeaveCreditSetting> getLastAppliedDate() {
		Criteria criteria = getCriteria();

		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting", JoinType.INNER_JOIN);
		return criteria.list();
	}
	/**
	 * Returns the records of any of the given settings, with staff and its group and faculty-type
	 * lookups left-joined so records without staff still match. None of those staff aliases is
	 * filtered on here.
	 */
	@Override
	public List<HREmpLeaveCreditSetting> findByLeaveCreditSettingIds(Boolean isCurrent, List<Long> leaveCreditSettingIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting",JoinType.INNER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.userGroup","userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.preFacultyTypeCSM","preFacultyTypeCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.facultyTypeCSM","facultyTypeCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("hrLeaveCreditSetting.id", leaveCreditSettingIds));
		// Boolean.TRUE.equals treats null like false. In both cases no isCurrent filter is added,
		// so current and earlier records of the settings are all returned.
		if (Boolean.TRUE.equals(isCurrent)) {
			criteria.add(Restrictions.eq("isCurrent", true));
		}
		return criteria.list();
	}

	/**
	 * Returns current records whose setting is of the RECURRING credit type, joined with their
	 * credit period balances.
	 */
	@Override
	public List<HREmpLeaveCreditSetting> findEmployeeLeaveCreditSettingForUpdate() {
		Criteria c = getCriteria();
		c.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting",JoinType.LEFT_OUTER_JOIN);
		c.createAlias("creditPeriodBalance", "creditPeriodBalance",JoinType.LEFT_OUTER_JOIN);
		c.add(Restrictions.eq("isCurrent", true));
		// The setting is left-joined, but a record without one has a null type and fails this
		// equality in SQL, so such records never appear.
		c.add(Restrictions.eq("hrLeaveCreditSetting.hrLeaveCreditType", HRLeaveCreditTypeEnum.RECURRING));

		// The creditPeriodBalance join can produce several rows for one record.
		// DISTINCT_ROOT_ENTITY folds them so each record appears once in the list.
		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return c.list();
	}

	/**
	 * Both arguments are optional. With both null, it returns every current record whose staff has
	 * a primary location matching the setting's location.
	 */
	@Override
	public List<HREmpLeaveCreditSetting> findCurrentLeaveCreditSettingByUserIds(Long userId, Long hrLeaveTypId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting",JoinType.INNER_JOIN);
		criteria.createAlias("hrLeaveCreditSetting.hrLeaveType", "hrLeaveType",JoinType.INNER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("hrLeaveCreditSettingLocation", "hrLeaveCreditSettingLocation",JoinType.LEFT_OUTER_JOIN);
		// The extra condition goes into the join itself. Only location rows of the staff whose
		// academy location equals the setting location's academy location are joined, and any
		// other row yields nulls.
		criteria.createAlias("staff.userAcademyLocation", "userAcademyLocation",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("userAcademyLocation.academyLocation.id", "hrLeaveCreditSettingLocation.academyLocation.id"));
		// This sits in the WHERE clause, so a row whose outer join found no matching location has
		// a null flag and is dropped. The staff must hold that location as primary.
		criteria.add(Restrictions.eq("userAcademyLocation.whetherPrimary", true));
		
		
		if (hrLeaveTypId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypId));
		}
		criteria.add(Restrictions.eq("isCurrent", true));
		if(userId != null) {
			criteria.add(Restrictions.eq("staff.id", userId));
		}
		// Several matching location rows could repeat a record. This keeps one entry per record.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns only the staff ids of current records for one setting, with no ordering.
	 */
	@Override
	public List<Long> getListOfLeaveCreditedEmployeeIdByLCSId(Long lcsId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("hrLeaveCreditSetting.id",lcsId ));
		criteria.setProjection(Projections.property("staff.id"));
		criteria.add((Restrictions.eq("isCurrent",true)));
		return executeCriteria(criteria);
	}
	/**
	 * Returns all current records whose setting has any credit type other than NOT_APPLICABLE,
	 * with their leave type and period balances joined.
	 */
	@Override
	public List<HREmpLeaveCreditSetting> findCurrentEmployeeLeaveCreditSetting() {
		Criteria c = getCriteria();
		c.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting",JoinType.LEFT_OUTER_JOIN);
		// This inner join requires a leave type on the left-joined setting, which makes that join
		// behave as an inner join too.
		c.createAlias("hrLeaveCreditSetting.hrLeaveType", "hrLeaveType",JoinType.INNER_JOIN);
		c.createAlias("creditPeriodBalance", "creditPeriodBalance",JoinType.LEFT_OUTER_JOIN);
		c.add(Restrictions.eq("isCurrent", true));
		// NOT(type = NOT_APPLICABLE) is unknown in SQL when the type is null, so records with a
		// null credit type are excluded as well.
		c.add(Restrictions.not(Restrictions.eq("hrLeaveCreditSetting.hrLeaveCreditType", HRLeaveCreditTypeEnum.NOT_APPLICABLE)));

		c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return c.list();
	}

	/**
	 * Builds one balance row per record for closed settings of the given year. The value in
	 * balance depends on the report kind, and every other argument is an optional filter.
	 */
	@Override
	public List<WSHREmpLeaveCreditBalance> getHREmpLeaveECLReport(String report, List<Long> academyLocationIds, int year,
			Long leaveTypeId, Long staffId, Long departmentId, Long designationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting", JoinType.INNER_JOIN);
		criteria.createAlias("hrLeaveCreditSetting.hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.INNER_JOIN);
		criteria.createAlias("staff.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		// The location joins give one row per staff location. With a location filter, a record
		// matches when any of its staff's locations is in the list.
		criteria.createCriteria("staff.userAcademyLocations", "userAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("staff.userAcademyLocations.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no location filter, so all locations are reported.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}

		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}

		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}

		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}

		if (leaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		}

		criteria.add(Restrictions.not(Restrictions.eq("hrLeaveCreditSetting.hrLeaveCreditType", HRLeaveCreditTypeEnum.NOT_APPLICABLE)));
		criteria.add(Restrictions.eq("hrLeaveCreditSetting.year", year));
		// Only settings that are both closed and for the given year are reported. isCurrent is not
		// checked here.
		criteria.add(Restrictions.eq("hrLeaveCreditSetting.isClosed", true));

		// Ascending staff id keeps each employee's rows together in the result.
		criteria.addOrder(Order.asc("staff.id"));

		// Keys are property paths on the joined aliases and values are the result names. Both are
		// handed to DAOUtil at the end, after the report branch below may have added balance.
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		projections.put("staff.id", "staffId");
		projections.put("staff.code", "employeeCode");
		projections.put("staff.printName", "employeeName");
		projections.put("department.deptName", "department");
		projections.put("designation.value", "designation");
		projections.put("hrLeaveCreditSetting.year", "year");
		projections.put("hrLeaveType.id", "leaveTypeId");
		projections.put("hrLeaveType.leaveType", "leaveType");

		// report must be non-null, since equals is called on it. For "LAPSE", only settings with
		// isLeaveLapse true and rows with leaveLapsed set pass, and leaveLapsed becomes balance.
		// Any other string adds neither a filter nor a balance.
		if (report.equals("ENCASHMENT")) {
			criteria.add(Restrictions.eq("hrLeaveCreditSetting.isLeaveEncashment", true));
			criteria.add(Restrictions.isNotNull("leaveEncashed"));
			projections.put("leaveEncashed", "balance");
		} else if (report.equals("CARRY_FORWARD")) {
			criteria.add(Restrictions.eq("hrLeaveCreditSetting.isLeaveCarryForward", true));
			criteria.add(Restrictions.isNotNull("leaveCarryForwarded"));
			projections.put("leaveCarryForwarded", "balance");
		}  else if (report.equals("LAPSE")) {
			criteria.add(Restrictions.eq("hrLeaveCreditSetting.isLeaveLapse", true));
			criteria.add(Restrictions.isNotNull("leaveLapsed"));
			projections.put("leaveLapsed", "balance");
		}


		// Grouping on the record id folds the rows the location joins repeat for the same record.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSHREmpLeaveCreditBalance.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists credited leave per current record for staff matched by the optional filters. Each row
	 * carries the group, gender and status columns a balance update screen needs.
	 */
	@Override
	public List<WSHREmpLeaveCreditBalance> findForEmployeeLeaveBalanceUpdate(List<Long> academyLocationIds,
			Long staffId,Long departmentId,Long designationId,Long userGroupId,Date dateOfJoiningFrom,Date dateOfJoiningTo, Long gender,
			Boolean status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting", JoinType.INNER_JOIN);
		criteria.createAlias("hrLeaveCreditSetting.hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.INNER_JOIN);
		criteria.createAlias("staff.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createCriteria("staff.userAcademyLocations", "userAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("staff.userAcademyLocations.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		// This primary-location condition applies even when no location ids are given. Staff
		// without a primary location row are always left out.
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		
		// Only null skips the location filter here, so a list is used as given whenever it is
		// non-null.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("genderCSM.id", gender));
		}
		// With both dates, between includes both ends. With only one date, the range is open on
		// the other side, from the start with ge or up to the end with le. With neither, no
		// joining-date filter is added.
		if (dateOfJoiningFrom != null && dateOfJoiningTo != null) {
			criteria.add(Restrictions.between("staff.joiningDate", dateOfJoiningFrom,dateOfJoiningTo));
		} else if (dateOfJoiningFrom != null) {
			criteria.add(Restrictions.ge("staff.joiningDate", dateOfJoiningFrom));
		} else if (dateOfJoiningTo != null) {
			criteria.add(Restrictions.le("staff.joiningDate", dateOfJoiningTo));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("staff.status", status));
		}

		criteria.add(Restrictions.not(Restrictions.eq("hrLeaveCreditSetting.hrLeaveCreditType", HRLeaveCreditTypeEnum.NOT_APPLICABLE)));
		criteria.add(Restrictions.eq("isCurrent", true));
		
		criteria.addOrder(Order.asc("staff.id"));

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		projections.put("staff.id", "staffId");
		projections.put("staff.code", "employeeCode");
		projections.put("staff.printName", "employeeName");
		projections.put("department.deptName", "department");
		projections.put("designation.value", "designation");
		projections.put("userGroup.userGroupName", "userGroupType");
		projections.put("person.gender", "gender");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("hrLeaveCreditSetting.year", "year");
		projections.put("hrLeaveType.id", "leaveTypeId");
		projections.put("hrLeaveType.leaveType", "leaveType");
		// The balance here is the amount credited to the record, not the encashed, carried forward
		// or lapsed figures used by the ECL report.
		projections.put("leaveCredited", "balance");
		projections.put("staff.status", "status");
		

		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSHREmpLeaveCreditBalance.class);

		return executeCriteria(criteria);
	}

	/**
	 * Unlike the other report queries, this one is rooted on period balances, so there is one row
	 * per credited period. leaveCreditPeriod optionally narrows it to one period kind.
	 */
	@Override
	public List<WSHREmpLeaveCreditBalance> getHREmpLeaveCreditReport(List<Long> academyLocationIds, int year,
			Long leaveTypeId, Long staffId, Long departmentId, Long designationId,HRLeavePeriodEnum leaveCreditPeriod) {
		// Every path to the setting, leave type and staff goes through hrEmpLeaveCreditSetting
		// because the root is the period balance.
		Criteria criteria = getCriteria(HREmpLeaveCreditPeriodBalance.class);
		criteria.createAlias("hrEmpLeaveCreditSetting", "hrEmpLeaveCreditSetting", JoinType.INNER_JOIN);
		criteria.createAlias("hrEmpLeaveCreditSetting.hrLeaveCreditSetting", "hrLeaveCreditSetting", JoinType.INNER_JOIN);
		criteria.createAlias("hrLeaveCreditSetting.hrLeaveType", "hrLeaveType", JoinType.INNER_JOIN);
		criteria.createAlias("hrEmpLeaveCreditSetting.staff", "staff", JoinType.INNER_JOIN);
		criteria.createAlias("staff.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("staff.userAcademyLocations", "userAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("staff.userAcademyLocations.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}

		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}

		if (staffId != null) {
			criteria.add(Restrictions.eq("staff.id", staffId));
		}

		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}

		if (leaveTypeId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", leaveTypeId));
		}
		if(leaveCreditPeriod != null) {
			criteria.add(Restrictions.eq("hrLeaveCreditSetting.leaveCreditPeriod", leaveCreditPeriod));
		}

		criteria.add(Restrictions.not(Restrictions.eq("hrLeaveCreditSetting.hrLeaveCreditType", HRLeaveCreditTypeEnum.NOT_APPLICABLE)));
		// The year is the only setting-level restriction besides the credit type. There is no
		// isClosed or isCurrent filter, so open and past settings both count.
		criteria.add(Restrictions.eq("hrLeaveCreditSetting.year", year));
		criteria.addOrder(Order.asc("staff.id"));

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		projections.put("staff.id", "staffId");
		projections.put("staff.code", "employeeCode");
		projections.put("staff.printName", "employeeName");
		projections.put("department.deptName", "department");
		projections.put("designation.value", "designation");
		projections.put("hrLeaveCreditSetting.year", "year");
		projections.put("hrLeaveType.id", "leaveTypeId");
		projections.put("hrLeaveType.leaveType", "leaveType");
		projections.put("hrLeaveCreditSetting.leaveCreditPeriod", "leaveCreditPeriod");
		projections.put("leaveCredited", "balance");
		// leaveCredited, creditOn and the grouped id below all belong to the period balance row.
		projections.put("creditOn", "creditedOn");

		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSHREmpLeaveCreditBalance.class);

		return executeCriteria(criteria);
	}

	/**
	 * Finds one staff member's record for one setting. isCurrent follows the same null-or-false
	 * rule as findByLeaveCreditSettingIds.
	 */
	@Override
	public HREmpLeaveCreditSetting findByLeaveCreditSettingIdAndStaffId(Boolean isCurrent, Long leaveCreditSettingId,
			Long staffId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting",JoinType.INNER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.userGroup","userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.preFacultyTypeCSM","preFacultyTypeCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.facultyTypeCSM","facultyTypeCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hrLeaveCreditSetting.id", leaveCreditSettingId));
		criteria.add(Restrictions.eq("staff.id", staffId));
		if (Boolean.TRUE.equals(isCurrent)) {
			criteria.add(Restrictions.eq("isCurrent", true));
		}
		// uniqueResult returns null when nothing matches and throws when more than one row does.
		// Without the isCurrent filter, a staff member with several records for the setting makes
		// this throw.
		return (HREmpLeaveCreditSetting) criteria.uniqueResult();
	}

	/**
	 * Same joins and location rule as findCurrentLeaveCreditSettingByUserIds but with no isCurrent
	 * filter, so current and earlier records are returned together.
	 */
	@Override
	public List<HREmpLeaveCreditSetting> findPastLeaveCreditSettingByUserIds(Long userId, Long hrLeaveTypId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hrLeaveCreditSetting", "hrLeaveCreditSetting",JoinType.INNER_JOIN);
		criteria.createAlias("hrLeaveCreditSetting.hrLeaveType", "hrLeaveType",JoinType.INNER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("hrLeaveCreditSettingLocation", "hrLeaveCreditSettingLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.userAcademyLocation", "userAcademyLocation",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("userAcademyLocation.academyLocation.id", "hrLeaveCreditSettingLocation.academyLocation.id"));
		criteria.add(Restrictions.eq("userAcademyLocation.whetherPrimary", true));

		if (hrLeaveTypId != null) {
			criteria.add(Restrictions.eq("hrLeaveType.id", hrLeaveTypId));
		}
		if(userId != null) {
			criteria.add(Restrictions.eq("staff.id", userId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
