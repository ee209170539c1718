/*
 * Declares lookups over UserSocialDetail records, keyed mostly by a social id string, plus reverse
 * lookups from user or student ids. There is also a uniqueness check and an inactivation flag,
 * which updateUserSocialInactivation writes and getInactivationStatus reads back.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.SocialUserDTO;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserSocialDetail;

import java.util.List;

public interface UserSocialDetailDAO extends GenericDAO<UserSocialDetail, Long> {

	List<UserSocialDetail> getListOfUserSocialDetails();

	List<UserSocialDetail> getUserSocialDetailInfo(String socialID);
	
	User getUserObjectFromUserSocialDetail(String socialId);

	List<UserSocialDetail> findAllSocialMappingDetail(long paraId);

	List<UserSocialDetail> getUserADFSSocialDetailInfo(String socialID);

	List<UserSocialDetail> getUserSocialDetailOrHashInfo(String socialID);

	/**
	 * Takes the user id, a usmId and the social id together; the primitive boolean result means
	 * there is never a null answer.
	 */
	boolean checkUnique(Long userId, Long usmId, String socialId);
    UserSocialDetail findByCriteria(Long userId, String socialId);
	List<UserSocialDetail> findSocialUserByStudentId(Long studentId);
	UserSocialDetail isRecordExist(Long userId, Long valueId, String linkedInMessage);

    List<SocialUserDTO> findActiveStudentSocialIds();

	void updateUserSocialInactivation(String socialId, boolean inactivated, String reason);

	Boolean getInactivationStatus(String socialId);

	List<String> getSocialIdsByUserId(Long userId);
}
