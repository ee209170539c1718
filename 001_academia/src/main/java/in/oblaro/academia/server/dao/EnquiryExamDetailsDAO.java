/*
 * Declares EnquiryExamsDetail queries: single-row lookups by several ids, lists per enquiry,
 * subject rows for an exam detail, and a history list shaped by DataListCriteria. The signatures
 * also fit a two-step history fetch. findEducationHistoryIdsByEnquiryId takes the same arguments
 * as findByExamHistoryByEnquiryId but returns ids, which findByEducationHistoryIds then accepts.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.model.EnquiryEducationDetailsUpdateModel;

import java.util.List;

public interface EnquiryExamDetailsDAO extends GenericDAO<EnquiryExamsDetail, Long>{

	public List<EnquiryExamsDetail> findByEnqExamtId(Long enquiryId);

	public EnquiryExamsDetail findByExamDetailId(Long enquiryExamId);

	/**
	 * Both arguments are Long, detail id first and exam id second, so reversing them still
	 * compiles.
	 */
	public EnquiryExamsDetail checkDuplicate(Long enqExamDetailId, Long enqExamId);

	/**
	 * year is passed as a Long ahead of the enquiry id.
	 */
	public EnquiryExamsDetail findByExamPassedId(Long year, Long enquiryId);

	public List<EnquiryExamsDetail> findByExamHistoryByEnquiryId(Long enquiryId,DataListCriteria criteria, Long studentFormModuleSetupId);
	
	public List<EnquiryExamsDetail> findSubjectByEnqExamDetail(Long enqExamDetailId);

	public EnquiryExamsDetail findByEnquiryExamDetailId(Long enquiryExamsDetailId);

	/**
	 * criteria here is the WSEnquiryUpdateModel, not a DataListCriteria. enquiryStatus is a
	 * Boolean wrapper and can be null.
	 */
	public List<EnquiryEducationDetailsUpdateModel> findEducationDetailsByCriteria(
			WSEnquiryUpdateModel criteria,Boolean enquiryStatus);

	public List<Long> findEducationHistoryIdsByEnquiryId(Long enquiryId,DataListCriteria criteria, Long studentFormModuleSetupId);

	public List<EnquiryExamsDetail> findByEducationHistoryIds(List<Long> ids);
	
}
