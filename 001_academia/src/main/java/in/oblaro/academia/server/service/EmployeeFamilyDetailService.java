package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;
import in.oblaro.academia.common.wsentity.WSEmployeeFamilyDetail;
import in.oblaro.academia.server.entity.EmployeeFamilyDetail;

import java.util.List;
import java.util.Map;

/**
 * Lookups go by person id, family detail id or logged-in user id. findByUserIdsAndRelation returns
 * a Map keyed by Long, so each key carries only one String.
 */
public interface EmployeeFamilyDetailService extends GenericService<EmployeeFamilyDetail> {

	/**
	 * Find Family Details by person ID
	 * 
	 * @param personId
	 * @return Family Details
	 */
	List<EmployeeFamilyDetail> findByPersonId(Long personId);
	
	/**
	 * Find employee familyDetails by family DetailId
	 * 
	 * @param familyDetailId
	 * @return
	 */
	EmployeeFamilyDetail findByFamilyDetailId(Long familyDetailId);

	/**
	 * Find employee family details by loggedInUser
	 * 
	 * @param loggedInUserId
	 * @return
	 */
	WSEmployeeFamilyDetail findByUserIdForEmp(Long loggedInUserId);

	/**
	 * Employee family detail find using family detailId
	 * @param familyDetailId
	 * @return
	 */
	EmployeeFamilyDetail findByEmpFamilyDetailId(Long familyDetailId);
	

	/**
	 * @param userIds
	 * @param spouse
	 * @return
	 */
	Map<Long, String> findByUserIdsAndRelation(List<Long> userIds, FamilyRelationshipEnum spouse);

}
