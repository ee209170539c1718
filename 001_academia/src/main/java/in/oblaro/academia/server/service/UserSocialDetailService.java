/*
 * Declares social-login and SSO detail operations for UserSocialDetail on top of
 * GenericService<UserSocialDetail>. It links these records to User, Staff and student ids. Lookups
 * key on a uuid or ADFS id String, on a user id, or on a user id plus a social id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.SocialUserDTO;
import in.oblaro.academia.common.wsentity.UserAuthOboModel;
import in.oblaro.academia.common.wsentity.WSStudentUpdateCredential;
import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentCredentialResponse;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserSocialDetail;
import in.oblaro.academia.server.model.UserAuthModel;

import java.util.List;

public interface UserSocialDetailService extends GenericService<UserSocialDetail> {
	public List<UserSocialDetail> getListOfUserSocialDetails();

	public UserSocialDetail getUserSocialDetailInfo(String uuid);
	
	public User getUserObjectFromUserSocialDetail(String uuid);
	
	/**
	 * The parameter is a primitive long, so passing a null Long unboxes it at the call site and
	 * throws NullPointerException.
	 */
	public List<UserSocialDetail> findAllSocialMappingDetail(long uid);

	public UserAuthModel authCreateADFSUser(UserAuthModel userIdADFS);
	
	public UserAuthOboModel authCreateOboADFSUser(UserAuthOboModel userIdADFSObo);
	
	public UserSocialDetail getUserADFSSocialDetailInfo(String adfsUId);

	/**
	 * socialId is a Long here but a String in findByCriteria and isRecordExist. The result is a
	 * primitive boolean.
	 */
	boolean checkUnique(Long userId, Long socialId, String academyType);

	UserSocialDetail findByCriteria(Long userId, String socialId);

	
	//STUDENT SSO SERVICES
	List<WSUpdateStudentCredentialResponse> updateStudentSSOCredential( WSStudentUpdateCredential wsStudentUpdateCredential);
	void createStudentSSODetails(Long studentId, String studentSSOCredential);


	void createUserSocialDetail(Staff staff, String emailId);

	UserSocialDetail isRecordExist(Long userId, Long academyLocationId, String socialId);
	
	void updateUserSocialDetail(Staff staff, String emailId);

	void createStudentSSODetailsForAzure(Long studentId, String studentSSOCredential);
	
	/**
	 * Returns a List for a uuid String, whereas getUserSocialDetailInfo returns a single record
	 * for the same kind of argument.
	 */
	public List<UserSocialDetail> findUserSocialDetailInfo(String uuid);
	
	public List<SocialUserDTO> findActiveStudentsSocialDetails();
	
	public void updateUserSocialInactivation(String adfsUID,boolean isActive, String inactiveCause);
	
	/**
	 * The boxed Boolean result allows null, so callers that unbox it need a null check.
	 */
	public Boolean inactivationStatus(String adfsUID);
	
	public List<String> getSocialIdsByUserId(Long userId);

}
