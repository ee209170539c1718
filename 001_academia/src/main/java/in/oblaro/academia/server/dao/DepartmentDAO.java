/*
 * Declares the Department queries and extends GenericIDGenDAO rather than GenericDAO. The methods
 * cover parent and sub-department listings, duplicate checks, lookups by id, name or code, and
 * listings scoped by accessible academy location ids, program ids or a search phrase. Results come
 * back as Department entities, NameValueModel or WSNameValue pairs, DepartmentIntegrationModel
 * rows or counts.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.model.DepartmentIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface DepartmentDAO extends GenericIDGenDAO<Department, Long> {

	/**
	 * Filters by name and by the caller's accessible academy location ids, while findAllCount
	 * takes the name alone and no location ids.
	 */
	List<Department> findAll(String name, DataListCriteria dataListCriteria, List<Long> accesibleAcademyLocationIds);
	
	Department findLatestDepartment();

	Long findAllCount(String name);

	Long findAllSubDepartmentsCount(String name);

	Department findById(Long id);

	Integer findSubDepartmentsCount(Long departmentId);

	List<Department> findAllSubDepartments(String name, DataListCriteria dataListCriteria, Long departmentId);

	/**
	 * Takes an id as well as a name and returns a Department, whereas checkDuplicateShortCode
	 * returns a boxed Boolean.
	 */
	Department checkDuplicate(String name,Long id);

	List<Department> findParentDepartments();

	List<Department> findSubDepartments(Long departmentId);


	List<Department> parentDepartmentsList(String phrase,List<Long> userAcademyLocationIds);
	
	List<Department> subtDepartmentsList(Long departmentId);
	List<Department> findByExpiredHods();

	List<Department> findAllParentDepartmentAcademyLocationWise(List<Long> accessibleAcademyLocationIds,String name);
	
	Department findByName(String name);
	
	Department findByCode(String code);

	List<Department> findParentDepartmentsByAccesibleAl(List<Long> accessibleAcademyLocationIds);
	
	 Boolean checkDuplicateShortCode(String name);

	 List<NameValueModel> findParentDepartmentsByAccesibleAlCourses(List<Long> alIds, List<Long> programIds, String phrase, Long departmentId);

    /**
     * Takes a Set of academy location ids, where the other location-scoped methods here take a
     * List.
     */
    List<NameValueModel> getActiveCourseDepartment(Set<Long> alIds, String query);

	List<DepartmentIntegrationModel> getDepartmentList(String DeptCode, String userIdentifier, String shortCode);

	List<WSNameValue> findAllParentDepartmentByUserAcademyLocations(List<Long> accessibleAcademyLocationIds);
	List<NameValueModel> findAllDepartment(Long programId, List<Long> aLIds, Long departmentId);
	List<NameValueModel> findAllSubDepartment(List<Long> departmentIds);
	
	List<WSNameValue> findAllParentDepartmentByAL(List<Long> userAllocatedAL, String phrase);
	/**
	 * Returns a single WSNameValue for a program, while findAllParentDepartmentByAL returns a list
	 * for academy locations; findSubDepartmentByProgram is the sub-department counterpart.
	 */
	WSNameValue findParentDepartmentByProgram(Long programId, String phrase);
	List<WSNameValue> findAllSubDepartmentsByParentDepartment(String phrase, Long departmentId);
	WSNameValue findSubDepartmentByProgram(Long programId, String phrase);

	/**
	 * Maps department ids to program course ids and returns them as a flat Long list with no names
	 * attached.
	 */
	List<Long> findProgramCourseIdsByDeptId(List<Long> departmentIds);


}
