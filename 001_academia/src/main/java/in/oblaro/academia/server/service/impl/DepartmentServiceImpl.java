/*
 * Spring service for departments, their sub-departments and department heads. Most methods open a
 * transaction and pass their arguments straight to DepartmentDAO. The parts with their own logic
 * are as follows: updates grant head-of-department access before saving, and copy clones a
 * department with its sub-departments into other academy locations, skipping a location that
 * already has the name. deleteDepartment refuses while HOD history, programs or courses still
 * point at the department. The parent-department lookup by user resolves the user's active academy
 * locations first. All of these methods share the injected DAOs and the permission helper.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.DepartmentDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.HODHistoryDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.DepartmentIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DepartmentService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("departmentService")
public class DepartmentServiceImpl extends GenericIDGenServiceImpl<Department> implements DepartmentService {

	/**
	 * Main data source; it is also the DAO that getBaseDAO hands to the inherited generic
	 * operations.
	 */
	@Autowired
	@Qualifier("departmentDAO")
	private DepartmentDAO departmentDAO;

	/**
	 * Written by the two-argument update and read by deleteDepartment to block deletion.
	 */
	@Autowired
	private HODHistoryDAO hodHistoryDAO;

	@Autowired
	private PermissionHelper permissionHelper;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private CourseDAO courseDAO;
	
	@Autowired
	private UserAcademyLocationDAO  userAcademyLocationDAO;


	DepartmentServiceImpl() {
		super();
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long create(Department department) {
		// The call goes to the inherited create inside a read-write transaction; any id generation
		// comes from GenericIDGenServiceImpl.
		return super.create(department);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Department> findAll(String name, 
									DataListCriteria dataListCriteria,List<Long> alId) {
		return departmentDAO.findAll(name, dataListCriteria, alId);
	}
 
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findAllCount(String name) {
		return departmentDAO.findAllCount(name);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Department> findAllSubDepartments(String name,
			DataListCriteria dataListCriteria, Long id) {
		return departmentDAO.findAllSubDepartments(name, dataListCriteria, id);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Integer findSubDepartmentsCount(Long id) {
		return departmentDAO.findSubDepartmentsCount(id);
	}

	@Override
	public GenericIDGenDAO<Department, Long> getBaseDAO() {
		return departmentDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findAllSubdepartmentsCount(String name) {
		return departmentDAO.findAllSubDepartmentsCount(name);

	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void update(Department department, HODHistory hodHistory) {
		// Access is granted before the row is written. All three steps share one transaction, so a
		// runtime exception from the DAO update or the history insert rolls back the database work
		// of the whole call.
		permissionHelper.grantHODAccess(department);
		departmentDAO.update(department);
		hodHistoryDAO.create(hodHistory);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Department update(Department department) {
		// The same access grant as the two-argument update, but no HOD history row is written
		// here.
		permissionHelper.grantHODAccess(department);
		return super.update(department);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> copy(Long id, List<Long> academylocationIds) {

		// The source department and its sub-department list are loaded once, before the loop, and
		// reused for every target location.
		Department department = departmentDAO.findById(id);
		List<Long> processedAcademyLocations = new ArrayList<>(academylocationIds.size());
		String deptName = department.getDeptName();
		// With a null name and null criteria the DAO is asked for all sub-departments of the
		// source.
		List<Department> subDepartments = departmentDAO.findAllSubDepartments( null,null,id);
		for (Long acadLocid : academylocationIds) {
			// The source's department name is passed to checkDuplicate with the target location
			// id. For example, with ids [5, 7] and the name already present at 7, only 5 is copied
			// and [5] is returned.
			if (!isDuplicate(deptName, acadLocid)) {
				processedAcademyLocations.add(acadLocid);
				// This location object carries only its id and serves as a reference for the new
				// rows.
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(acadLocid);
				Department department2 = createNewDepartment(department, academyLocation);
				Set<Department> subDepartmentSet = new HashSet<>();
				for (Department subDepartment : subDepartments) {
					Department subDepartment2 =createNewDepartment(subDepartment, academyLocation);
					// Each sub-department copy points back to the new parent rather than to the
					// source department.
					subDepartment2.setDepartment(department2);
					subDepartmentSet.add(subDepartment2);
				}
				department2.setDepartments(subDepartmentSet);
				// Only the parent copy is passed to create; the sub-department copies go with it
				// in its departments set.
				departmentDAO.create(department2);
			} 
		}
		// Lists the locations that got a copy, in input order, and leaves out the skipped ones. An
		// empty input list gives an empty result.
		return processedAcademyLocations;
	}

	private Department createNewDepartment(Department department,
			AcademyLocation academyLocation2) {
		// Copies the type code, name, sub-department flag, short code and status. The head, the
		// head's dates and lastUpdate are cleared, and the serial id is reset instead of copied,
		// so no HOD assignment carries over to the copy.
		Department newDepartment = new Department();
		
		newDepartment.setAcademyLocation(academyLocation2);
		newDepartment.setDeptTypeCode(department.getDeptTypeCode());
		newDepartment.setDeptName(department.getDeptName());
		newDepartment.setHasSubDepartment(department.getHasSubDepartment());
		newDepartment.setHod(null);
		newDepartment.setHodEndDate(null);
		newDepartment.setHodStartDate(null);
		newDepartment.setSerialId("");
		newDepartment.setShortCode(department.getShortCode());
		newDepartment.setStatus(department.getStatus());
		newDepartment.setLastUpdate(null);
		return newDepartment;
	}

	private boolean isDuplicate(String deptName, Long academyLocationId) {
		// Any non-null match counts as a duplicate.
		if (departmentDAO.checkDuplicate(deptName, academyLocationId) != null) {
			return true;
		}
		return false;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Department checkDuplicate(String departmentShortCode, Long academyLocationId) {
		return departmentDAO.checkDuplicate(departmentShortCode, academyLocationId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Department> findParentDepartments() {
		return departmentDAO.findParentDepartments();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Department> findSubDepartments(Long parentId) {
		return departmentDAO.findSubDepartments(parentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Department> listParentDepartments(String query, List<Long> AlIds) {
		return departmentDAO.parentDepartmentsList(query, AlIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Department> listSubtDepartments(Long parentDepartment) {

		return departmentDAO.subtDepartmentsList(parentDepartment);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Department> findByExpiredHods() {

		return departmentDAO.findByExpiredHods();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Department> findAllParentDepartmentAcademyLocationWise(List<Long> accessibleLocations, String userInput){
		return departmentDAO.findAllParentDepartmentAcademyLocationWise(accessibleLocations, userInput);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Department findByName(String deptName) {
		return departmentDAO.findByName(deptName);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Department findByCode(String depShortCode) {
		return departmentDAO.findByCode(depShortCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Department> findParentDepartmentsByAccesibleAl(List<Long> al) {
		return departmentDAO.findParentDepartmentsByAccesibleAl(al);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteDepartment(Long id) {

		// Check if hod-history exists in department, then not allow to delete

		if (hodHistoryDAO.findAll(null,null,id).size() > 0) {
			return "HOD_HISTORY_EXIST";
		}

		// Check if program exists in department, then not allow to delete
		if (programDAO.findProgramByDepartmentId(id).size() > 0) {
			return "PROGRAM_EXIST";
		}
		
		// Check if course exists in department, then not allow to delete
		if (courseDAO.findByDepartmentId(id).size() > 0) {
			return "COURSE_EXIST";
		}
		
		// The department is loaded and deleted only after all three dependency checks come back
		// empty.
		Department dept = departmentDAO.findById(id);
		departmentDAO.delete(dept);
		return "SUCCESS";
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicateShortCode(String shortCode) {
		return departmentDAO.checkDuplicateShortCode(shortCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getActiveCourseDepartment(Set<Long> courseIds, String qry) {
		return departmentDAO.getActiveCourseDepartment(courseIds, qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findParentDepartmentsByAccesibleAlCourses(List<Long> alIds,List<Long> accessibleCourses, String qry,Long batchId) {
		return departmentDAO.findParentDepartmentsByAccesibleAlCourses(alIds, accessibleCourses,qry,batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DepartmentIntegrationModel> getDepartmentList(String academyShortCode, String locationShortCode,
			String departmentShortCode) {
 		return departmentDAO.getDepartmentList(academyShortCode, locationShortCode, departmentShortCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllParentDepartmentByUserAcademyLocations(Long userId) {
		 // The user's active academy locations are resolved first. If there are none, or the DAO
		 // returns null, the method returns null rather than an empty list, so callers must check
		 // for null.
		 List<Long> academyLocationIds=userAcademyLocationDAO.findActiveAcademyLocationsByUserId(userId);
		 if(CollectionUtils.isNotEmpty(academyLocationIds)) {
			 return departmentDAO.findAllParentDepartmentByUserAcademyLocations(academyLocationIds);
		 }
		return null;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllParentDepartmentByAL(List<Long> accessibleLocations, String userInput) {
		return departmentDAO.findAllParentDepartmentByAL(accessibleLocations, userInput);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSNameValue findParentDepartmentByProgram(Long referenceId, String userInput){
		return departmentDAO.findParentDepartmentByProgram(referenceId, userInput);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllSubDepartmentsByParentDepartment(String searchText, Long deptId) {
		return departmentDAO.findAllSubDepartmentsByParentDepartment( searchText, deptId);
	}
	
	@Override
	@Transactional(readOnly = true , propagation = Propagation.REQUIRED )
	public WSNameValue findSubDepartmentByProgram(Long academicYearId, String userInput) {
		return departmentDAO.findSubDepartmentByProgram(academicYearId, userInput);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findProgramCourseIdsByDeptId(List<Long> deptIds) {
		return departmentDAO.findProgramCourseIdsByDeptId(deptIds);
	}
}
