package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.model.EnquiryEducationDetailsUpdateModel;

import java.util.List;

/**
 * Most lookups key on enquiry id and education history id. checkDuplicate returns the matching
 * record rather than a flag, and validateExamPassed returns a Boolean object.
 * findEducationHistoryIdsByEnquiryId takes the same arguments as findByExamHistoryByEnquiryId, so
 * a filter added to one belongs in both.
 */
public interface EnquiryExamDetailsService extends GenericService<EnquiryExamsDetail> {

	/**
	 * @param enqExamDetailId
	 * @return
	 */
	List<EnquiryExamsDetail> findByEnqExamtId(Long enqExamDetailId);

	/**
	 * findByExamDetailId
	 * @param examDetailId
	 * @return
	 */
	EnquiryExamsDetail findByExamDetailId(Long examDetailId);
	
	/**
	 * Check duplicate exam detail for the enquiry and education history
	 * @param enquiryId
	 * @param educationHistoryId
	 * @return
	 */
	EnquiryExamsDetail checkDuplicate(Long enquiryId, Long educationHistoryId);
	
	/**
	 * Validate exam passed record saving enquiry exam details
	 * @param enquiryId
	 * @param educationHistoryId
	 * @return
	 */
	Boolean validateExamPassed(Long enquiryId, Long educationHistoryId);
	
	/**
	 * @param enquiryId
	 * @param criteria
	 * @return
	 */
	List<EnquiryExamsDetail>  findByExamHistoryByEnquiryId(Long enquiryId, DataListCriteria criteria, Long eduActiveEnquiry);
	
	/**
	 * @param enqExamDetailId
	 * @return
	 */
	List<EnquiryExamsDetail> findSubjectByEnqExamDetail(Long enqExamDetailId);

	/**
	 * This method is used to get enqExamDetail by enqExamDetailId
	 * 
	 * @param enqExamDetailId
	 * @return
	 */
	EnquiryExamsDetail findByEnquiryExamDetailId(Long enqExamDetailId);

	/**
	 * This method is used to delete EnqExamDetail by enqExamDetail
	 * 
	 * @param enqExamDetailsModel
	 * @return
	 */
	Long deleteEnquiryExamDetail(EnquiryExamsDetail enqExamDetailsModel);

	/**
	 * This method is used to fetch list of enquiry educational details 
	 *  
	 * @param updateModel
	 */
	List<EnquiryEducationDetailsUpdateModel> findEducationDetailsByCriteria(WSEnquiryUpdateModel updateModel);

	
	/**
	 * @param enquiryId
	 * @param criteria
	 * @param eduActiveEnquiry
	 * @return
	 */
	List<Long> findEducationHistoryIdsByEnquiryId(Long enquiryId, DataListCriteria criteria, Long eduActiveEnquiry);

	/**
	 * @param longs
	 * @return
	 */
	List<EnquiryExamsDetail> findByEducationHistoryIds(List<Long> longs);
}
