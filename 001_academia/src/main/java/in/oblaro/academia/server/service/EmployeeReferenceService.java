package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EmployeeReference;

import java.util.List;

/**
 * findByCriteria and findTotalApplicationReferenceCount take the same search text and application
 * id. A page and its total match only when both get identical values.
 */
public interface EmployeeReferenceService extends GenericService<EmployeeReference>{

	/**
	 * This method is used to get employee references by search text and jobApplicationId
	 * 
	 * @param searchText
	 * @param criteria
	 * @param jobApplicationId
	 * @return
	 */
	List<EmployeeReference> findByCriteria(String searchText, DataListCriteria criteria, Long jobApplicationId);

	/**
	 * This method is used to get the total reference count
	 * 
	 * @param searchText
	 * @param jobApplicationId
	 * @return
	 */
	Long findTotalApplicationReferenceCount(String searchText, Long jobApplicationId);

}
