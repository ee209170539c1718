/*
 * Declares PersonRequiredDocGroupMaster operations beyond GenericService. One method takes a
 * person, a person category and several document group ids and answers with WSNameValue pairs. The
 * lookups return documents, dashlet rows, and employee, applicant or student rows as web-service
 * models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDGM;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonDGMDashlet;
import in.oblaro.academia.common.wsentity.WSPersonDocumentGroupMaster;
import in.oblaro.academia.common.wsentity.WSStudentDGM;
import in.oblaro.academia.server.entity.PersonRequiredDocGroupMaster;

import java.util.List;

public interface PersonRequiredDocGroupMasterService extends GenericService<PersonRequiredDocGroupMaster> {
	
	
	/**
	 * The list of document group ids lets one call cover several groups for the same person and
	 * category.
	 */
	public List<WSNameValue> makeRequestForDocuments(Long personId, Long personCategoryId, List<Long> documentGroupIds);

	public List<WSDocument> findDocumentByPersonId(Long personId,Long personCategoryId,Long documentGroupMasterId);

    public List<WSPersonDocumentGroupMaster> findRequestedEmployee(Long personId);

	/**
	 * The applicant and student lookups take a DataListCriteria, unlike findRequestedEmployee,
	 * which takes only a person id.
	 */
	List<WSApplicantPersonDGM> findRequestedApplicant(Long applicantId, DataListCriteria dataListCriteria);

	List<WSStudentDGM> findRequestedStudent(Long personId, DataListCriteria dataListCriteria);

	List<WSPersonDGMDashlet> findReqDocumentByPersonId(Long personId, Long personCategoryId, Long documentGroupMasterId);
	
	List<PersonRequiredDocGroupMaster> findByPersonRequestedData(List<Long> personIds);

}
