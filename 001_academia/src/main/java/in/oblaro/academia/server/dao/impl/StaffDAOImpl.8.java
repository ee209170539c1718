package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.EmployeeOtherInformation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over Staff. Most lookups treat status true as active and whetherDeleted true as
 * removed.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements
		StaffDAO {

	@Override
	public List<Staff> findStaffInfoForWorkHourReport(String academyLocationIds,
			Long staffId, Long departmentId, Long userGroupId) {
		Criteria criteria = getCriteria(Staff.class);
		// Left joins keep staff with no location, department, group or person unless a filter on
		// that alias is applied.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		if(staffId!=null)
			criteria.add(Restrictions.eq("id", staffId));

		if(academyLocationIds!=null && !academyLocationIds.isEmpty())
		{
			// academyLocationIds is a comma-separated list of ids.
			List<Long> alIds= DAOUtil.StringConvertToListValues(academyLocationIds);
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", alIds));
		}
		if(departmentId!=null){
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if(userGroupId!=null){
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		// The left joins to collections repeat each staff row, and this folds them back into
		// distinct Staff objects.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}
	
	/**
	 * Lists active, leave-applicable staff who have not yet been credited, excluding built-in
	 * system accounts.
	 */
	@Override
	public List<WSStaff> getEmployeeListByLeaveSetting(List<String> staffGrpType, String gender, Boolean isAdmin, List<FacultyType> facTypeList, List<EmployeeType> empTypeList, List<Long> leaveCreditedEmpIdList, List<Long> academyLocationIds, List<Long> deptIds, List<Long> designationIds) {
		Criteria criteria = getCriteria(Staff.class);
		// Both joins are inner joins, so staff with no academy location or no faculty type are
		// never returned, even when no location filter is given.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("facultyTypeCSM", "facultyTypeCSM", JoinType.INNER_JOIN);
		// A null list means no location filter. Every location row of a staff member then joins,
		// and the grouping on id below collapses them to one row per staff.
		if(academyLocationIds!=null){
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		}
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if(gender!=null){
			// Would pass in gender as list of ids for each gender separated by comma.			
			List<Long> genderIds = new ArrayList<>();
			for(String id : gender.split(",")){
				Long tempId=null;
				try{
					tempId = Long.parseLong(id);
					genderIds.add(tempId);
				}catch(NumberFormatException nfe){
					// Parsing stops at the first token that is not a number. Ids parsed before it
					// are kept. If the very first token fails, the list stays empty and the whole
					// string is treated as a gender code name below.
					break;
				}
			}
			
			// But you would still need backward compatibility for old entries of code names. So check if the list has no ids at all.
			if(genderIds.isEmpty()){
				criteria.add(Restrictions.eq("person.gender", Gender.fromCodeName(gender)));
			} else {
				criteria.add(Restrictions.in("person.genderCSM.id", genderIds));
			}					
		}
		
		if(leaveCreditedEmpIdList!=null && !leaveCreditedEmpIdList.isEmpty())
			criteria.add(Restrictions.not(Restrictions.in("id", leaveCreditedEmpIdList)));
		
		// Only the emptiness of staffGrpType is read, and it must be non-null. When it is empty,
		// the faculty-type, employee-type and admin-group conditions are all skipped, and so are
		// both whetherFaculty checks below.
		if(!staffGrpType.isEmpty()){
		// The faculty types, employee types and the admin group are OR-ed together, so a staff row
		// needs to satisfy only one of them.
		Disjunction disjunction = Restrictions.disjunction();
		for(FacultyType facultyType:facTypeList){
			// Faculty types are matched by these literal codes in facultyTypeCSM. Any other
			// FacultyType value adds no condition.
			if(facultyType.equals(FacultyType.REGULAR)){
				String facultyTypeName="Regular";
				disjunction.add(Restrictions.eq("facultyTypeCSM.code", facultyTypeName));
			}else if(facultyType.equals(FacultyType.VISITING)){
				String facultyTypeName="Visiting";
				disjunction.add(Restrictions.eq("facultyTypeCSM.code", facultyTypeName));
		     }else if(facultyType.equals(FacultyType.GUEST)){
		    	String facultyTypeName="Guest";
		    	disjunction.add(Restrictions.eq("facultyTypeCSM.code", facultyTypeName));
		     }
		}
		for(EmployeeType empType:empTypeList){
			disjunction.add(Restrictions.eq("employeeType", empType));
		}
		// isAdmin is unboxed here, so it must be non-null whenever staffGrpType is not empty.
		if(isAdmin){
			criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			// Staff in the user group with id 1 are also matched when isAdmin is set.
			disjunction.add(Restrictions.eq("userGroup.id", 1L));
			criteria.add(disjunction);
		}else{
		criteria.add(disjunction);
		}
		// When staffGrpType is not empty, both empTypeList and facTypeList must be non-null, since
		// the loops above already iterate them. If both are empty, whetherFaculty is required to
		// be both true and false, so no row can match.
		if(empTypeList.isEmpty() || empTypeList==null){
			criteria.add(Restrictions.eq("whetherFaculty", true));			
		}
		if(facTypeList.isEmpty()|| facTypeList==null){
			criteria.add(Restrictions.eq("whetherFaculty", false));			
		}
	}
		
		// deptIds takes precedence. designationIds is used only when deptIds is null.
		if(deptIds!=null)
			criteria.add(Restrictions.in("department.id", deptIds));
		else if((designationIds!=null))
			criteria.add(Restrictions.in("designation.id", designationIds));
		

		// Built-in system accounts are never listed as employees.
		List<String> systemUser = new ArrayList<>();

		systemUser.add("SYSADMIN");
		systemUser.add("PUBLIC_PORTAL_USER");
		systemUser.add("APPLICANT_PORTAL_USER");
		systemUser.add("ENQUIRY_PORTAL_USER");
		systemUser.add("SSO_USER");
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.add(Restrictions.not(Restrictions.in("code", systemUser)));
		criteria.add(Restrictions.eq("whetherLeaveApplicable", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("joiningDate", "joiningDate");
		projections.put("userAcademyLocations.academyLocation.id", "academyLocationId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id keeps one row per staff even when the location join produces several.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,WSStaff.class);
		return (List<WSStaff>) criteria.list();
	}
	
	
	@Override
	public List<WSStaff> findEmployeeToApplyLeave(List<Long> leaveCreditedEmpIdList, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		
		if(academyLocationIds!=null){
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		}
		
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherLeaveApplicable", true));
		criteria.add(Restrictions.isNull("exitDate"));
		
		List<String> systemUser = new ArrayList<>();
		systemUser.add("SYSADMIN");
		systemUser.add("PUBLIC_PORTAL_USER");
		systemUser.add("APPLICANT_PORTAL_USER");
		systemUser.add("ENQUIRY_PORTAL_USER");
		systemUser.add("SSO_USER");
		
		criteria.add(Restrictions.not(Restrictions.in("code", systemUser)));
		
		if(leaveCreditedEmpIdList!=null && !leaveCreditedEmpIdList.isEmpty())
			criteria.add(Restrictions.not(Restrictions.in("id", leaveCreditedEmpIdList)));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("joiningDate", "joiningDate");
		projections.put("userAcademyLocations.academyLocation.id", "academyLocationId");
		
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,WSStaff.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Staff> findByUserIds(List<Long> userIds) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.in("id", userIds));
		// Only inactive staff among the given ids are returned.
		criteria.add(Restrictions.eq("status", false));

		return criteria.list();
	}
	
	
	@Override
	public String getEmployeeCodeColumn(Long staffId) {
		Criteria criteria = getCriteria(CustomTableConfig.class);
		criteria.createAlias("customFieldConfigs", "customFieldConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("customFieldConfigs.columnMapping", "columnMapping", JoinType.INNER_JOIN);
		// Looks up the physical column that holds the Employee Code custom field of the Employee
		// Other Information table.
		criteria.add(Restrictions.eq("displayName", "Employee Other Information"));
		criteria.add(Restrictions.eq("customFieldConfigs.displayName", "Employee Code"));
		criteria.setProjection(Projections.distinct(
				Projections.property("columnMapping.columnName")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Limiting to one row keeps uniqueResult from throwing when several configurations match.
		// It returns null when none match.
		criteria.setMaxResults(1);
		
		return (String) criteria.uniqueResult();
	}
	
	@Override
	public String getEmployeeCodeValue(String employeeCodeColumn, Long staffId) {
		Criteria criteria = getCriteria(EmployeeOtherInformation.class);
		criteria.createAlias("otherInformationCustomData", "otherInformationCustomData", JoinType.INNER_JOIN);
		criteria.setProjection(Projections.distinct(
				Projections.property("otherInformationCustomData."+employeeCodeColumn)));
		criteria.add(Restrictions.eq("staff.id", staffId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}
	
	@Override
	public String findEmployeeDesignation(Long personId) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setProjection(Projections.distinct(Projections.property("designation.code")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();

	}

	@Override
	public List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseFacultyIds(String codeOrName, List<Long> facultyIds) {
		Criteria criteria = getCriteria();
		// A blank or null codeOrName adds no text filter. Any % or _ inside codeOrName acts as a
		// wildcard.
		if(codeOrName!=null && !codeOrName.equals(""))
		criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), 
				Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		if(facultyIds!=null && !facultyIds.isEmpty())
			criteria.add(Restrictions.not(Restrictions.in("id", facultyIds)));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		
			Map<String,String> projections=new HashMap<>();
			projections.put("id", "id");
			projections.put("code", "code");
			projections.put("printName", "nameToBePrinted");
			DAOUtil.transformResultListToBeanClass(criteria, projections, 
					UserSmartSearchModel.class);
				
		return criteria.list();
		
	}
	
	@Override
	public Long findByFacultyType(Long facultyTypeId)
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyTypeCSM", "facultyTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("facultyTypeCSM.id", facultyTypeId));
		List<Staff> list=criteria.list();
		if(!list.isEmpty())
		{
			// Every matching row is loaded just to count them. The result is 0 when none match.
			return new Long(list.size());
		}else
		return 0L;
	}
	
	@Override
	public SingUpEnquiryStudeDetailsModel findUserDetailsByCode(String userId, String userEmailId) {
		Criteria criteria = getCriteria(Staff.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "primaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("code", userId));
		criteria.add(Restrictions.eq("emailId", userEmailId));
		// The primary-location condition sits in WHERE, so staff without a primary location are
		// excluded despite the left outer join.
		criteria.add(Restrictions.eq("userAcademyLocation.whetherPrimary", true));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("salutation.salutationName", "salutation");
		projections.put("person.firstName", "firstname");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.isPermanentResident", "isPermanentResident");
		projections.put("person.isAsylumSeeker", "isAsylumSeeker");
		projections.put("person.areYouRefugee", "areYouRefugee");
		projections.put("person.birthDate", "birthOfDate");
		projections.put("person.birthDate", "birthOfDate");
		projections.put("primaryCitizenship.value", "primaryCitizensip");
		projections.put("secondaryCitizenship.value", "secondaryCitizenship");
		projections.put("IDType.idTypeName", "idType");
		projections.put("person.nationalID", "idNumber");
		projections.put("person.emailId", "emailAddress");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("academyLocation.id", "academyLocationId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, SingUpEnquiryStudeDetailsModel.class);		
		// uniqueResult throws if code and e-mail match more than one staff row, and returns null
		// when none match.
		return (SingUpEnquiryStudeDetailsModel) criteria.uniqueResult();

	}
	
	@Override
	public List<String> findEmailIdByStaffIds(List<Long> staffIds, Boolean isEventTriggerInPrimaryEmailId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// An empty staffIds list adds no id filter, so the query then returns the chosen e-mail of
		// every staff row.
		if(!staffIds.isEmpty())
			criteria.add(Restrictions.in("id", staffIds));
		
		// The Boolean is unboxed, so a null value throws. True selects the primary e-mail and
		// false the alternate one.
		if(isEventTriggerInPrimaryEmailId)
			criteria.setProjection(Projections.property("person.emailId"));
		else
			criteria.setProjection(Projections.property("person.alternateEmailId"));
		
		return criteria.list();
	}
	
	@Override
	public List<Staff> findStaffByIds(List<Long> ids){
		Criteria criteria=getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
	
	@Override
	public Long findPersonByEmpCode(String empCode){
		Criteria criteria=getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("code", empCode));
		criteria.setProjection(Projections.property("person.id"));
		// Returns null when no staff has the code. More than one match throws.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<Staff> findByUserPrintName(String printName) {
		Criteria criteria = getCriteria(Staff.class);
		// Plain like, so case sensitivity follows the database comparison.
		criteria.add(Restrictions.like("printName", printName, MatchMode.ANYWHERE));
		criteria.addOrder(Order.asc("printName"));
		return executeCriteria(criteria);	
	
	}

	@Override
	public ElectionUserModel getElectionStaffDetail(Long userId) {
		
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("userAcademyLocations.userAcademyLocationPrograms", "ualPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);		
		
		if(userId != null)
			criteria.add(Restrictions.eq("person.id", userId));
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("person.mobileCountryCode"), "mobileCountryCode");
		projectionList.add(Projections.property("person.mobileNumber"), "mobileNumber");
		projectionList.add(Projections.property("person.emailId"), "emailId");
		projectionList.add(Projections.property("department.id"), "deptId");
		projectionList.add(Projections.property("department.deptName"), "deptName");     
		// Grouping on id is meant to fold rows repeated by the location and program joins. A null
		// userId adds no filter, so uniqueResult succeeds only if a single row remains.
		projectionList.add(Projections.groupProperty("id"));
        
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
		return (ElectionUserModel) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findAllFacultyForElection(String codeOrName) {
		
		Criteria criteria = getCriteria(Staff.class);		
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		
		// Staff in the user group with id 4 are left out.
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[]{4l})));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		if(StringUtils.isNotBlank(codeOrName)) {
			// Matching uses ilike, so it ignores case, and it matches anywhere in each field.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE))
					));
		}

		ProjectionList projectionList = Projections.projectionList();
		// The id returned here is the person id, not the staff id.
		projectionList.add(Projections.property("person.id"), "id");
		projectionList.add(Projections.property("code"), "code");
		projectionList.add(Projections.property("printName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		
		return criteria.list();
	}	
}
