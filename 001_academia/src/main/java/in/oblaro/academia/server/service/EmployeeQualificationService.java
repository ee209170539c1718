package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeQualification;
import in.oblaro.academia.server.entity.EmployeeQualification;

import java.util.List;

/**
 * create and updateEmployeeQualification take WSEmployeeQualification web models, not the entity
 * this service is typed to. deleteById goes by id alone.
 */
public interface EmployeeQualificationService extends GenericService<EmployeeQualification> {

	/**
	 * @param qualification
	 */
	void create(WSEmployeeQualification qualification);

	/**
	 * @param wsEmployeeQualification
	 */
	void updateEmployeeQualification(WSEmployeeQualification wsEmployeeQualification);

	/**
	 * Find Employee Qualification by loggedIn user
	 * 
	 * @param loggedInUserId
	 * @return
	 */
	WSEmployeeQualification findEmployeeQualificationByUserId(Long loggedInUserId);

	/**
	 * Find all employee qualifications
	 * 
	 * @param criteria
	 * @param userId 
	 * @return
	 */
	List<WSEmployeeQualification> findAllEmployeeQualifications(DataListCriteria criteria, Long userId);

	/**
	 * Delete employee qualification by id
	 * 
	 * @param certificationId
	 */
	void deleteById(Long certificationId);

}
