package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WsEnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;

import java.util.List;

/**
 * Lookups return one default user per enquiry type, per campus and mode, or per campus and user.
 * Only findAllDefaultUser returns web models.
 */
public interface EnquiryDefaultUserService extends GenericService<EnquiryDefaultUser> {

	/**
	 * FindByEnquiryType for default user
	 * 
	 * @param enquiryTypeId
	 * @return
	 */
	public EnquiryDefaultUser findByEnquiryType(Long enquiryTypeId);

	/**
	 * Find enquiry default user by campus and enquiry mode
	 * 
	 * @param campusId
	 * @param enquiryModeId
	 * @return
	 */
	public EnquiryDefaultUser findDefaultUserByAlAndEnqType(Long campusId, Long enquiryModeId);

	/**
	 * Find default user by campus and userId
	 * 
	 * @param campusId 
	 * @param userId
	 * @return
	 */
	public EnquiryDefaultUser findDefaultUserByAL(Long campusId, Long userId);

	/**
	 * Find all default users 
	 * 
	 * @return
	 */
	List<WsEnquiryDefaultUser> findAllDefaultUser();

}
