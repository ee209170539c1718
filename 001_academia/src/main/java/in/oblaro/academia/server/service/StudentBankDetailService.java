/*
 * Declares bank-detail operations exchanged as WSStudentBankDetails and WSStudentBankDetailsModel
 * objects, without extending GenericService; the create, update and delete methods each return a
 * Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;

import java.util.List;
import java.util.Set;

public interface StudentBankDetailService {

	public Long createStudentBankDetail(WSStudentBankDetails wsStudentBankDetails);

	public Long updateStudentBankDetail(WSStudentBankDetails wsStudentBankDetails);

	public Long deleteStudentBankDetail(Long studentBankDetailId);

	/**
	 * Returns a GridData page chosen by an int page number and a gridType String, for a link id
	 * and a requestor id.
	 */
	public GridData<WSStudentBankDetailsModel> findStudentBankDetailListByStudentId(Long linkId,
																					Long requestorId, int page, String gridType);

	public List<WSStudentBankDetails> findBankDetailsByStudentId(Long personId);

	List<WSStudentBankDetailsModel> getStudentsBankDetails(Set<Long> studentIdSet);

	List<WSStudentBankDetailsModel>  getApplicantsBankDetails(Set<Long> applicantIdSet);
}
