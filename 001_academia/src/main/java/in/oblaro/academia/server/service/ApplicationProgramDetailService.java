package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetailModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.docgen.domain.DocumentTemplateConf;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service for application program details.
 * 
 */
public interface ApplicationProgramDetailService extends GenericService<ApplicationProgramDetail> {

	/**
	 * Add Detail from application program.
	 * 
	 * @param applicationProgram
	 */
	Long createFromApplicationProgram(ApplicationProgram applicationProgram, String offerLetterStatus,
			Date expiryDate);

	/**
	 * Updates details from application program.
	 * 
	 * @param applicationProgram
	 */
	void updateFromApplicationProgram(ApplicationProgram applicationProgram, Long templateConfId);

	/**
	 * Returns details for application program.
	 * 
	 * @param applicationProgramId
	 * @return
	 */
	List<WSApplicationProgramDetailModel> findByApplicationProgramId(Long applicationProgramId, Long studentUserId);

	/**
	 * Find details of offer.
	 * 
	 * @param applicationProgramId
	 * @return
	 */
	WSNameValue findOfferLetterDetailsById(Long applicationProgramId);

	/**
	 * Return recent application detail record by application program ID optionally
	 * by status.
	 * 
	 * @param applicationProgramId
	 * @param status
	 * @param singleRecord
	 * 
	 * @return
	 */
	ApplicationProgramDetail findRecentByApplicationProgramId(Long applicationProgramId, String status,
			Boolean singleRecord);

	/**
	 * Generate Old Offer Letter For Velocity.
	 * 
	 * @param applicationProgramId
	 * @return
	 */
	String generateOldOfferLetterForVelocity(Long applicationProgramId);
	
	/**
	 * Both maps are keyed by Long and declared as the concrete HashMap type. An implementation
	 * cannot return another Map kind without changing these signatures.
	 */
	HashMap<Long, ApplicationProgramDetail> getLatestOfferOfAllApplicationPrograms();
	
	HashMap<Long, ApplicationProgramDetail> getAcceptedOfferOfAllApplicationPrograms();

	/**
	 * Variant of createFromApplicationProgram that also takes the selection process and template
	 * configuration objects. Like the original, it returns a Long.
	 */
	Long createFromApplicationProgramUpdated(ApplicationProgram applicationProgram, String status, Date expiryDate,
			ProgramSelectionProcess programSelectionProcess, DocumentTemplateConf documentTemplateConf);

	/**
	 * Candidates are filtered by a start and end expiry date plus a type and a status.
	 */
	List<Long> findApplicationProgramsByOfferExpiryDate(Long applicationId, Date expiryDateStart, Date expiryDateEnd,String type, ApplicationProgramStatus status);

	/**
	 * Two overloads share this name. This one takes one status and returns a Map keyed by Long;
	 * the one below takes a list of statuses.
	 */
	Map<Long, ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> applicationProgramIds,String status);
	
	AutoExpiryApplicationProgramModel findApplicationProgramId(Long applicationProgramId);

	/**
	 * List-of-statuses overload. It returns a plain List, so results are not keyed by id.
	 */
	List<ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> applicationProgramIds, List<String> status);

	
	List<WSApplicationProgramDetailModel> findApplicationProgramsOfferStatusListByTypes(List<Long> programGroupIds, List<String> types);
}
