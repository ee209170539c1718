package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;

import java.util.List;

/**
 * Both queries go by id: a list of locations per posting, or a single location per location id.
 */
public interface EmployeeJobPostingLocationService extends GenericService<EmployeeJobPostingLocation>{

	/**
	 * This service method is used to find job posting location by jobPostingId
	 * @param jobPostingId
	 * @return
	 */
	public List<EmployeeJobPostingLocation> findByEmpJobPostingId(Long jobPostingId);

	/**
	 * This service method is used to find job posting location by employeeJobPostingLocationId
	 * @param employeeJobPostingLocationId
	 * @return
	 */
	public EmployeeJobPostingLocation finByLocationId(Long employeeJobPostingLocationId);
}
