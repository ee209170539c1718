package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExternalUser;

import java.util.List;
import java.util.Set;

/**
 * Interface for {@link ExternalUserDAO} 
 * 
 *
 */
public interface ExternalUserDAO extends GenericDAO<ExternalUser, Long> {

	/**
	 * method is used to find external user by login id
	 * @param loginId
	 * @return external user
	 */
	ExternalUser findExternalUsersByLoginId(String loginId);

	/**
	 * method is used to find external user by email id
	 * @param emailId
	 * @return ExternalUser
	 */
	ExternalUser findByEmailId(String emailId);

	/**
	 * method is used to update data in ExternalUser
	 * @param externalUser
	 * @param authenticatedUserName 
	 * @return ExternalUser
	 */
	ExternalUser update(ExternalUser externalUser, String authenticatedUserName);

	/**
	 * method is used to find external user by external user name
	 * @param externalUserName
	 * @return external user
	 */
	ExternalUser findByUserName(String externalUserName);

	/**
	 * method is used to find list of external user by ids
	 * @param externalUserIds
	 * @return list of external user
	 */
	List<ExternalUser> findByIds(Set<Long> externalUserIds);
}
