package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.model.ExternalUserDetailModel;

/**
 * Data access for ExternalUserAssociation entities keyed by Long ids. Lookups run in both
 * directions: from an application id to the association, and from an external user id to the
 * association or an ExternalUserDetailModel.
 */
public interface ExternalUserAssociationDAO extends GenericDAO<ExternalUserAssociation, Long> {

	/**
	 * method is used to find by application id
	 * @param applicationId
	 * @return ExternalUserAssociation object
	 */
	ExternalUserAssociation findByApplicationId(Long applicationId);

	/**
	 * method is used to find application id by external user id
	 * @param externalUserId
	 * @return application id
	 */
	ExternalUserAssociation findApplicationIdByExternalUserId(Long externalUserId);

	/**
	 * method is used to find external user by application id
	 * @param applicationId
	 * @return External User
	 */
	ExternalUserAssociation findExternalUserByApplicationId(Long applicationId);

	/**
	 * method is used to find application by external user id
	 * @param externalUserId
	 * @return application
	 */
	ExternalUserDetailModel findApplicationByExternalUserId(Long externalUserId);

	/**
	 * method is used to find user with ID Details by externalUserId / person Id
	 * @param personId
	 * @param externalUserId
	 * @return User Details Model with Address and ID Details
	 */
	WSUserContectInfo findIdDetailsByPersonIdOrExternalUserId(Long personId, Long externalUserId);
}
