package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Staff lookups built with Hibernate Criteria. Joins are left outer so that a missing association
 * leaves its projected fields null instead of dropping the row. A restriction placed on a joined
 * alias in the WHERE clause still removes rows where that alias is null.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

	/**
	 * Returns one ID-card row per staff id. Each alias must be created before any path that builds
	 * on it, e.g. "address" before "address.city" and "aLAddress" before "aLCity".
	 */
	@Override
	public List<EmployeeIdCardModel> findAllEmployeeDetailsByStaffIds(List<Long> staffIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("otherInformations.otherInformationCustomData", "otherInformationCustomData",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("location.locationAddresses", "locationAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("locationAddresses.address", "locAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.academyLocationAddress", "academyLocationAddress",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// The address-type filter is part of the join condition, not the WHERE clause. Staff
		// without an address of type id 10 therefore still come back, with every aL* field null.
		criteria.createCriteria("academyLocationAddress.address", "aLAddress", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("aLAddress.addressType.id", Long.valueOf(10)));
		criteria.createCriteria("aLAddress.city", "aLCity", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("aLAddress.country", "aLCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("aLAddress.countryRegionByCountryRegionId", "aLcountryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		// This WHERE condition keeps only staff that have a primary academy location. Staff with
		// no location row are excluded, because a null never equals TRUE.
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", Boolean.TRUE));
		criteria.add(Restrictions.in("id", staffIds));
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "userId");
		projections.put("code", "employeeId");
		projections.put("person.printName", "employeeName");
		projections.put("designation.value", "designationName");
		projections.put("department.deptName", "departmentName");
		projections.put("person.bloodGroup", "bloodGroups");
		projections.put("person.emailId", "emailId");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("examPassed.code", "educationHistory");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("person.phoneNo", "phoneNumber");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.birthDate", "birthDate");
		projections.put("academyLocation.location.id", "locationId");
		projections.put("address.id", "addressId");
		projections.put("locAddress.id", "academyLocationAddressId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.path", "academyLocationLogoUrl");
		projections.put("salutation.salutationName", "salutation");
		projections.put("person.id", "personId");
		projections.put("person.lastName", "lastName");
		projections.put("nationality.value", "nationality");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.nationalID", "nationalID");
		projections.put("otherInformationCustomData.cf18", "employeeCode");
		projections.put("aLAddress.addressText", "alAddressText");

		projections.put("otherInformationCustomData.cf1", "fatherName");
		projections.put("otherInformationCustomData.cf2", "emergencyContactNumber");

		projections.put("aLAddress.phoneNo", "alPhoneNo");
		projections.put("aLAddress.phoneCountryCode", "alPhoneCountryCode");
		projections.put("aLAddress.phoneAreaCode", "alPhoneAreaCode");
		projections.put("aLAddress.websiteURL", "alWebsiteURL");
		projections.put("aLAddress.primaryeEmailId", "alPrimaryeEmailId");
		projections.put("aLAddress.pincode", "alPincode");
		projections.put("aLCity.cityName", "alCity");

		projections.put("person.maritalStatus", "maritalStatus");
		projections.put("genderCSM.value", "gender");
		projections.put("joiningDate", "joiningDate");
		projections.put("exitDate", "exitDate");
		projections.put("department.deptTypeCode", "deptTypeCode");
		projections.put("status", "status");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		projections.put("person.externalSysRefTwo", "externalSysRefTwo");
		projections.put("academy.academyName", "academyLocName");
		projections.put("aLAddress.cellNo", "aLCell");

		projections.put("aLCountry.countryName", "aLCountry");
		projections.put("aLcountryRegionByCountryRegionId.countryRegionName", "aLcountryRegion");
		projections.put("aLAddress.cellCountryCode", "cellCountryCode");
		projections.put("person.printNameOtherLanguage", "printNameOtherLanguage");
		projections.put("person.shortName", "employeeShortName");

		ProjectionList proList = Projections.projectionList();
		// The collection joins (addresses, other informations, education histories, locations) can
		// repeat a staff row. Grouping by id brings it back to one row per staff.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeIdCardModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Only active, non-deleted, non-system faculty whose primary location is the given one. The
	 * filters on the userAcademyLocations alias turn its left join into an effective inner join.
	 */
	@Override
	public List<Staff> findAllActiveFacultiesByAcadmyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return executeCriteria(criteria);
	}

	/**
	 * A null alIds skips the location filter and returns staff from every location. Only user
	 * groups 1, 2 and 5 are included.
	 */
	@Override
	public List<Staff> findEmployeesByAL(List<Long> alIds) {
		Criteria criteria = getCriteria(Staff.class);
		List<Long> usrGrpIds = new ArrayList<Long>();
		usrGrpIds.add(Long.valueOf(1));
		usrGrpIds.add(Long.valueOf(2));
		usrGrpIds.add(Long.valueOf(5));
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("designation", "designation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("userGroup.id", usrGrpIds));
		if (alIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// Joining userAcademyLocations repeats a staff once per location row. This transformer
		// removes the repeats after loading, so it does not reduce the number of SQL rows.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns id, printName (as "value") and code for staff in user groups 1, 2 and 5, sorted by
	 * printName.
	 */
	@Override
	public List<WSNameValue> findEmployeesByALAndName(List<Long> alIds, String name) {
		Criteria criteria = getCriteria(Staff.class);
		List<Long> usrGrpIds = new ArrayList<Long>();
		usrGrpIds.add(Long.valueOf(1));
		usrGrpIds.add(Long.valueOf(2));
		usrGrpIds.add(Long.valueOf(5));
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("userGroup.id", usrGrpIds));
		if (alIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		// A null or empty name adds no filter. Otherwise the term matches, case-insensitively,
		// anywhere in the code or any of the name fields; one hit among them is enough.
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("printName"));
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("code", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return criteria.list();
	}

	/**
	 * alIds must not be null, because size() is called on it. An empty list means no location
	 * filter. withoutAL is unboxed, so a null value throws NullPointerException.
	 */
	@Override
	public List<Staff> getUsersByALandWithoutAL(List<Long> alIds, Boolean withoutAL) {
		Criteria criteria = getCriteria(Staff.class);
		List<Long> usrGrpIds = new ArrayList<Long>();
		usrGrpIds.add(Long.valueOf(1));
		usrGrpIds.add(Long.valueOf(2));
		usrGrpIds.add(Long.valueOf(5));
		
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (alIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		// This keeps only staff with no academy-location row. If alIds is also non-empty, no row
		// can meet both conditions and the result is empty.
		if (withoutAL) {
			criteria.add(Restrictions.isNull("userAcademyLocations.id"));
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.in("userGroup.id", usrGrpIds));
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.addOrder(Order.asc("printName"));
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "printName");
		projections.put("code", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		// The returned Staff objects carry only id, printName and code, not fully loaded entities.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Staff.class);
		return executeCriteria(criteria);
	}

	/**
	 * Case-insensitive exact match on User.code, so "AB1" and "ab1" count as the same code. An
	 * empty list means the code is unused.
	 */
	@Override
	public List<User> userCodeUniqueCheque(String code) {
		Criteria criteria = getCriteria(User.class);
		criteria.add(Restrictions.ilike("code", code, MatchMode.EXACT));
		return executeCriteria(criteria);
	}
	
	/**
	 * Either id may be null. With both null there is no id filter, and the first staff with a
	 * printName is returned.
	 */
	@Override
	public ApplicantDataModel facultyInfoDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		// The academy location here comes from the staff's department, not from
		// userAcademyLocations.
		criteria.createAlias("department.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		if(employeeId!=null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if(employeePersonId!=null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("department.deptName", "deptName");
		projections.put("department.deptTypeCode", "deptTypeCode");
		projections.put("designation.code", "desigCode");
		projections.put("designation.value", "desigName");
		projections.put("userGroup.userGroupName", "userGroupName");
		projections.put("joiningDate", "joiningDate");
		projections.put("person.printName", "name");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("code", "employeeCode");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "dob");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		criteria.add(Restrictions.isNotNull("person.printName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Limiting to one row lets uniqueResult() below return that row instead of throwing when
		// several persons match. It returns null when nothing matches.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);
		return (ApplicantDataModel) criteria.uniqueResult();
	}

	
	/**
	 * Returns contact details and the primary address for one staff. State is the address's parent
	 * region, and country is that state's country.
	 */
	@Override
	public ApplicantAddressModel facultyPrimaryAddress(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		
		if(employeeId!=null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if(employeePersonId!=null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		
		// A row qualifies if at least one of email, mobile, phone, address text or city is set.
		// When all of them are null, the method returns null.
		criteria.add(Restrictions.or(Restrictions.isNotNull("person.emailId"),Restrictions.isNotNull("person.mobileNumber"),
				Restrictions.isNotNull("person.phoneNo")
				,Restrictions.isNotNull("address.addressText"),Restrictions.isNotNull("city.cityName")));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		
		projections.put("person.phoneNo", "phoneNo");
		
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		
		criteria.setMaxResults(1);
		// Only the primary person address is used. Because this is a WHERE condition, staff
		// without a primary address produce no row despite the left joins.
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);
		return (ApplicantAddressModel) criteria.uniqueResult();
	}
 
}
