package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this DAO under the bean name "staffDAO". Ids are Long, and the generic base
 * class supplies the criteria and query helpers.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

	/**
	 * Rows from the stored procedure are read by column position, so the procedure's column order
	 * is a contract with this method. Reordering its SELECT silently fills the wrong fields. The
	 * Staff objects are built here and are not loaded entities.
	 */
	@Override
	public List<Staff> findNotSyncStaffToKoha(long userGroupId) {
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL getNotSyncStaff_To_Koha (:userTypeId_var)");
		callStoredProcedure_MYSQL.setLong("userTypeId_var", userGroupId);
		List<Staff> userList = callStoredProcedure_MYSQL.list();
		List<Staff> modelList = new ArrayList<Staff>();
		Iterator<?> i;
		Staff staff = new Staff();
		// A null or empty result gives an empty list, never null.
		if (userList != null && !userList.isEmpty()) {
			for (i = userList.iterator(); i.hasNext();) {

				Object[] obj = (Object[]) i.next();
				// Each row gets a fresh Staff with an empty person, address set and salutation, so
				// the setters below can navigate the graph without null checks.
				staff = new Staff();
				staff.setPerson(new Person());
				Set<PersonAddress> personAddresses = new HashSet<PersonAddress>(0);
				staff.getPerson().setPersonAddresses(personAddresses);
				staff.getPerson().setSalutation(new Salutation());

				// A null column leaves the field unset. Text name columns are trimmed, while
				// contact columns are copied as they are.
				if (obj[0] != null) {
					staff.getPerson().setLastName(obj[0].toString().trim());
				}
				if (obj[1] != null) {
					staff.getPerson().setFirstName(obj[1].toString().trim());
				}
				if (obj[2] != null) {
					// The cast needs a java.util.Date value, such as a SQL date or timestamp. Any
					// other column type throws ClassCastException.
					staff.getPerson().setBirthDate((Date) obj[2]);
				}
				if (obj[3] != null) {
					staff.getPerson().setShortName(obj[3].toString().trim());
				}
				if (obj[4] != null) {
					staff.getPerson().setPrintName(obj[4].toString().trim());
				}
				// Gender is set only for exactly "M" or "F". Lowercase values, other codes or null
				// leave it unset, and calling equals on the literal keeps null safe.
				if ("M".equals(obj[5])) {
					staff.getPerson().setGender(Gender.MALE);
				} else if ("F".equals(obj[5])) {
					staff.getPerson().setGender(Gender.FEMALE);
				}
				if (obj[6] != null) {
					staff.getPerson().setPhoneCountryCode(obj[6].toString());
				}
				if (obj[7] != null) {
					staff.getPerson().setMobileCountryCode(obj[7].toString());
				}
				if (obj[8] != null) {
					staff.getPerson().setEmailId(obj[8].toString());
				}
				if (obj[9] != null) {
					staff.getPerson().setAlternateEmailId(obj[9].toString());
				}
				if (obj[10] != null) {
					staff.setCode(obj[10].toString());
				}
				// The current address is a new object graph identified only by the type name
				// "Current". No address, city or type ids are set.
				PersonAddress currentAddress = new PersonAddress();
				currentAddress.setAddress(new Address());
				currentAddress.getAddress().setAddressType(new AddressType());
				currentAddress.getAddress().setCity(new City());
				currentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				currentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				currentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				currentAddress.setPerson(new Person());
				// This is the same set the person already holds, so adding to it updates the
				// person directly.
				Set<PersonAddress> addressList = staff.getPerson().getPersonAddresses();
				currentAddress.getAddress().getAddressType().setAddressTypeName("Current");
				if (obj[13] != null) {
					currentAddress.getAddress().setAddressText(obj[13].toString());
				}
				if (obj[14] != null) {
					currentAddress.getAddress().setPincode(obj[14].toString());
				}
				if (obj[15] != null) {
					currentAddress.getAddress().getCity().setCityName(obj[15].toString());
				}
				if (obj[16] != null) {
					currentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[16].toString());
				}
				if (obj[17] != null) {
					currentAddress.getAddress().getCountryRegionByParentRegionId().getCountry()
							.setCountryName(obj[17].toString());
				}
				if (obj[18] != null) {
					currentAddress.getPerson().setEmailId(obj[18].toString());
				}
				if (obj[19] != null) {
					currentAddress.getPerson().setPhoneNo(obj[19].toString());
				}

				if (obj[19] != null) {
					currentAddress.getPerson().setMobileNumber(obj[19].toString());
				}
				addressList.add(currentAddress);

				if (obj[20] != null) {
					staff.getPerson().setCategory(obj[20].toString());
				}
				if (obj[21] != null) {
					staff.setSalt(obj[21].toString());
				}
				if (obj[26] != null) {
					staff.getPerson().getSalutation().setSalutationName(obj[26].toString().trim());
				}
				if (obj[27] != null) {
					// The column text must be a plain integer. A value like "12.0" makes parseLong
					// throw NumberFormatException, which aborts the whole list.
					staff.getPerson().setId(Long.parseLong(obj[27].toString()));
				}
				if (obj[28] != null) {
					staff.setId(Long.parseLong(obj[28].toString()));
				}

				if (obj[30] != null) {
					staff.getPerson().setPhotoUrl(obj[30].toString());
				}

				Designation designation = new Designation();
				// A designation is attached only when column 31 is non-null. Otherwise the staff
				// keeps no designation.
				if (obj[31] != null) {

					designation.setId(Long.parseLong(obj[30].toString()));
					staff.setDesignation(designation);
				}

				// The permanent address mirrors the current one, marked by the type name
				// "Permanent".
				PersonAddress permanentAddress = new PersonAddress();

				permanentAddress.setAddress(new Address());
				permanentAddress.getAddress().setAddressType(new AddressType());
				permanentAddress.getAddress().setCity(new City());
				permanentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				permanentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				permanentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				permanentAddress.getAddress().getAddressType().setAddressTypeName("Permanent");

				if (obj[33] != null) {
					permanentAddress.getAddress().setAddressText(obj[33].toString());
				}

				if (obj[34] != null) {
					permanentAddress.getAddress().getCity().setCityName(obj[34].toString());
				}

				if (obj[35] != null) {
					permanentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[35].toString());
				}

				if (obj[36] != null) {
					permanentAddress.getAddress().getCountryRegionByParentRegionId().getCountry()
							.setCountryName(obj[36].toString());
				}

				if (obj[16] != null) {
					permanentAddress.getAddress().setPrimaryeEmailId(obj[16].toString());
				}
				if (obj[17] != null) {
					permanentAddress.getAddress().setCellCountryCode(obj[17].toString());
				}
				if (obj[17] != null) {
					permanentAddress.getAddress().setPhoneNo(obj[17].toString());
				}
				if (obj[37] != null) {
					permanentAddress.getAddress().setPincode(obj[37].toString());
				}

				addressList.add(permanentAddress);

				// This reassigns the set the person already holds. Both addresses were added to it
				// above.
				staff.getPerson().setPersonAddresses(addressList);
				modelList.add(staff);
			}
		}
		return modelList;

	}

	/**
	 * The lookup is by staff id, kept only when the card-number mapping group is 1, 2, 4 or 5. It
	 * returns null when nothing matches.
	 */
	@Override
	public Staff findStaffByUserId(Long id, Long userGroupId) {

		List<Long> userGroupType = new ArrayList<>();
		userGroupType.add(2L);
		userGroupType.add(4L);
		userGroupType.add(1L);
		userGroupType.add(5L);
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("kohaUserLibraryMapping", "userLibraryMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userLibraryMapping.academyLocationKohaBranch", "academyLocationKohaBranch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaBranch.branch", "branch", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("kohaUserCategoryMapping", "userCategoryMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userCategoryMapping.academyLocationKohaCategories", "academyLocationKohaCategories",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaCategories.categories", "categories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup.cardNoMapping", "cardNoMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// Filtering on a left-joined alias drops staff with no card-number mapping, because a null
		// group id is never in the list.
		criteria.add(Restrictions.in("cardNoMapping.group.id", userGroupType));
		return (Staff) criteria.uniqueResult();
	}

	/**
	 * A null or empty role, a null location or a blank query skips that filter. There is no
	 * distinct transformer, so a staff matched through several location or role rows can appear
	 * more than once.
	 */
	@Override
	public List<Staff> findAllStaffByRoleAndAL(String roleName, Long academyLocationId, String qry) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		if (roleName != null && !roleName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("role.roleName", roleName));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// The match is a case-insensitive substring, so "ab" matches "xABy". Code and print
			// name are ORed.
			nameDisjunction.add(Restrictions.ilike("code", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("printName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("printName"));
		return executeCriteria(criteria);
	}

	/**
	 * Every null argument or blank query drops its filter, so all nulls return every staff ordered
	 * by print name.
	 */
	@Override
	public List<Staff> findAllUserByDepartmentAndAL(Long departmentId, Long academyLocationId, Long userTypeId,
			String qry, Long designationId) {
		Criteria crit = getCriteria();
		crit.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);

		if (departmentId != null) {
			crit.add(Restrictions.eq("department.id", departmentId));
		}
		if (academyLocationId != null) {
			crit.add(Restrictions.eq("ual_al.id", academyLocationId));
		}
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", qry, MatchMode.ANYWHERE));
			crit.add(nameDisjunction);
		}
		if (userTypeId != null) {
			crit.add(Restrictions.eq("userGroup.id", userTypeId));
		}
		if (designationId != null) {
			crit.add(Restrictions.eq("designation.id", designationId));
		}
		crit.addOrder(Order.asc("printName"));
		// Joins to academy locations yield one row per location. This collapses them to one Staff
		// per id in memory, after the SQL ordering has been applied.
		crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(crit);
	}

	@Override
	public List<Staff> findStaffAddressDetail(List<String> staffCodes, List<Long> staffIds) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		if (staffCodes != null && staffCodes.size() > 0) {
			criteria.add(Restrictions.in("code", staffCodes));
		}
		if (staffIds != null && staffIds.size() > 0) {
			criteria.add(Restrictions.in("id", staffIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Only active, non-deleted staff are returned. The academy-location join is added only when
	 * location ids are given.
	 */
	@Override
	public List<Staff> findActiveUsers(List<Long> academyLocationIdses, String name) {
		Criteria criteria = getCriteria();
		createAlias(criteria);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
		}
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Only the FACULTY role at a user's primary academy location counts. Results are projected
	 * into WSViewSchduleModel beans through the property-to-alias map below. With no distinct
	 * step, several matching role rows give repeated entries.
	 */
	@Override
	public List<WSViewSchduleModel> findActiveFaculty(List<Long> academyLocationIds, Long facultyId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("ual_al.id", academyLocationIds));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("id", facultyId));
		}
		criteria.add(Restrictions.eq("ual.whetherPrimary", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("ual_al.academyLocationName", "academyLocationName");
		projections.put("code", "facultyCode");
		projections.put("printName", "facultyName");
		projections.put("id", "facultyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSViewSchduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Null flag arguments mean that flag is not filtered on. Status and deletion checks always
	 * apply.
	 */
	@Override
	public List<Staff> findAllFacultySmartSearchForHRM(String codeOrName, List<Long> academyLocationIds,
			Long departmentId, Long userGroupId, Boolean isInTimeOutTimeRequired, Boolean isTimesheetRequired,
			Boolean isPublishTimesheet) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// User group 4 is excluded. Under SQL null rules, NOT IN on a null group id is not true,
		// so staff without a user group are dropped as well.
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		if (StringUtils.isNotBlank(codeOrName)) {

			// Each single-item junction reduces to its one ilike, so this is a flat OR of code and
			// the four name fields.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction()
							.add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE))));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		if (isInTimeOutTimeRequired != null) {
			criteria.add(Restrictions.eq("isInTimeOutTimeRequired", isInTimeOutTimeRequired));
		}
		if (isTimesheetRequired != null) {
			criteria.add(Restrictions.eq("isTimesheetRequired", isTimesheetRequired));
		}
		if (isPublishTimesheet != null) {
			criteria.add(Restrictions.eq("isPublishTimesheet", isPublishTimesheet));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		return executeCriteria(criteria);
	}

}
