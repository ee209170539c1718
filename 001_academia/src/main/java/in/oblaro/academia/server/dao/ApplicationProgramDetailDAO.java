/*
 * Declares lookups of ApplicationProgramDetail offer records by application program id. It also
 * declares no-argument maps that cover all application programs, and batched queries filtered by
 * offer status or type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetailModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.OfferLetterDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ApplicationProgramDetailDAO extends GenericDAO<ApplicationProgramDetail, Long>{
	/**
	 * The String type and the boxed Boolean isActive are both passed in; isActive may be null as
	 * well as true or false.
	 */
	public ApplicationProgramDetail findRecentByApplicationProgramId(Long applicationProgramId, String type, Boolean isActive);
	// Offers of the application program
	public List<WSApplicationProgramDetailModel> findByApplicationProgramId(Long applicationProgramId,Long programSelectionProcessStageId);
	
	public WSNameValue findOfferLetterDetailsById(Long applicationProgramDetailId); 

	/**
	 * Takes no arguments and returns a HashMap, so the concrete map class is fixed by the
	 * signature and each Long key keeps one detail.
	 */
	public HashMap<Long, ApplicationProgramDetail> getLatestOfferOfAllApplicationPrograms();
	
	public HashMap<Long, ApplicationProgramDetail> getAcceptedOfferOfAllApplicationPrograms();

	public Map<Long, ApplicationProgramDetail> findApplicationProgramsByOfferExpiryDate(Long academyCode,
			String academyCodeDate, ApplicationProgramStatus applicationProgramAccepted);

	
	public Map<Long, OfferLetterDetailModel> findRecentByAdmissionIds(List<Long> admissionIdList, Boolean isActive);
	
	/**
	 * Overloaded with the List<String> form below. A null second argument is ambiguous between
	 * String and List<String> and does not compile without a cast. This String form returns a Map,
	 * while the list form returns a List.
	 */
	public Map<Long, ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> APIds ,String offerStatus);
	
	public AutoExpiryApplicationProgramModel findApplicationProgramId(Long applicationProgramId);
	
	List<ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> apIds, List<String> offerStatus);
    /**
     * Returns WSApplicationProgramDetailModel projections rather than entities, filtered by a list
     * of type strings.
     */
    List<WSApplicationProgramDetailModel> findApplicationProgramsOfferStatusListByTypes(List<Long> applicationProgramIds,List<String> types);
}
