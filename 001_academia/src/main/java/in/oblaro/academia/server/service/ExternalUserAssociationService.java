/*
 * Declares the service contract for ExternalUserAssociation entities. Its lookups run in both
 * directions between application ids and external user ids. One returns a detail model instead of
 * the entity, and another returns contact info resolved from a person id or an external user id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.model.ExternalUserDetailModel;

public interface ExternalUserAssociationService extends GenericService<ExternalUserAssociation> {

	/**
	 * Takes the same single application id as findExternalUserByApplicationId below and has the
	 * same return type.
	 */
	public ExternalUserAssociation findByApplicationId(Long applicationId);
	
	public Long findApplicationIdByExternalUserId(Long externalUserId);
	
	public ExternalUserAssociation findExternalUserByApplicationId(Long applicaitonId);
	
	public ExternalUserDetailModel findApplicationByExternalUserId(Long externalUserId);
	
	/**
	 * Takes both a person id and an external user id and returns a single WSUserContectInfo.
	 */
	public WSUserContectInfo findIdDetailsByPersonIdOrExternalUserId(Long personId, Long externalUserId);

}
