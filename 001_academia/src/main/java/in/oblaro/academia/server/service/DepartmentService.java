/*
 * Manages departments and their parent and sub-department hierarchy on top of the ID-generating
 * generic service. Queries filter by search text, list criteria, academy location id lists,
 * courses and programs. They return either Department entities or lighter name/value and
 * integration models. An update can carry a HODHistory record along with the department.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.model.DepartmentIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface DepartmentService extends GenericIDGenService<Department> {

	List<Department> findAll(String textSearch, DataListCriteria criteria, List<Long> alLongLst);

	Long findAllCount(String textSearch);

	Long findAllSubdepartmentsCount(String textSearch);

	List<Department> findAllSubDepartments(String textSearch, DataListCriteria criteria, Long parentDeptId);

	/**
	 * Redeclares the inherited findById with Department as its return type.
	 */
	@Override
	Department findById(Long id);

	Integer findSubDepartmentsCount(Long parentDeptId);
	
	/**
	 * Takes the department and a HODHistory record in one call, beside the inherited
	 * single-argument update.
	 */
	void update(Department department, HODHistory hodHistory);
	
	/**
	 * Copies using a reference id and a list of ids, and returns a list of Long ids.
	 */
	List<Long> copy(Long refId, List<Long> alIdList);

	/**
	 * Returns the matching Department, not a Boolean as checkDuplicateShortCode does, so callers
	 * get the clashing record itself.
	 */
	Department checkDuplicate(String code, Long templateId);
	
    /**
     * @param id
     * @return
     */
    String deleteDepartment(Long id);

	List<Department> findParentDepartments();

	List<Department> findSubDepartments(Long departmentId);

	List<Department> listParentDepartments(String textSearch, List<Long> selectedAcademyLocationIdList);

	List<Department> listSubtDepartments(Long selectedAcademyLocationIdList);

	List<Department> findByExpiredHods();

	List<Department> findAllParentDepartmentAcademyLocationWise(List<Long> alIdList, String searchCriteria);
	
    Department findByName(String name);

	Department findByCode(String name);

	List<Department> findParentDepartmentsByAccesibleAl(List<Long> myAcademyLocationIds);
	
	Boolean checkDuplicateShortCode(String shortCode);

	List<NameValueModel> findParentDepartmentsByAccesibleAlCourses(List<Long> userLocationIds, List<Long> courseIds, String searchCriteria, Long programId);

	List<NameValueModel> getActiveCourseDepartment(Set<Long> courseIds, String searchCriteria);

	List<DepartmentIntegrationModel> getDepartmentList(String code, String name, String status);

	List<WSNameValue> findAllParentDepartmentByUserAcademyLocations(Long userId);

	List<WSNameValue> findAllParentDepartmentByAL(List<Long> alLocationIds, String searchCriteria);

	WSNameValue findParentDepartmentByProgram(Long programId, String searchText);

	List<WSNameValue> findAllSubDepartmentsByParentDepartment(String searchCriteria, Long deptId);

	WSNameValue findSubDepartmentByProgram(Long programId, String searchText);

	/**
	 * Maps a list of department ids to program course ids.
	 */
	List<Long> findProgramCourseIdsByDeptId(List<Long> deptShortCodeIds);
}
