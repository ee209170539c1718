/*
 * Queries PersonRequiredDocGroupMaster data, mostly as WS view models. It covers documents for a
 * person with image document group master and detail ids, and requested entries for employees,
 * applicants and students. It also returns dashlet rows and applicant documents, plus an entity
 * lookup by a list of person ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDGM;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSPersonDGMDashlet;
import in.oblaro.academia.common.wsentity.WSPersonDocumentGroupMaster;
import in.oblaro.academia.common.wsentity.WSStudentDGM;
import in.oblaro.academia.server.entity.PersonRequiredDocGroupMaster;

import java.util.List;

public interface PersonRequiredDocGroupMasterDAO extends GenericDAO<PersonRequiredDocGroupMaster, Long> {

    List<WSDocument> findDocumentByPersonId(Long employeeId, Long imageDocumentGroupMasterId, Long imageDocumentGroupMasterDetailId);
    
    List<WSPersonDocumentGroupMaster> findRequestedEmployee(Long documentGroupMasterId);
    
    /**
     * The applicant and student lookups take DataListCriteria, whereas the employee lookup above
     * takes only a document group master id.
     */
    List<WSApplicantPersonDGM>        findRequestedApplicant(Long applicationId, DataListCriteria criteria);

	List<WSStudentDGM>  findRequestedStudent(Long studentId,DataListCriteria criteria);
	
	List<WSPersonDGMDashlet> findReqDocumentByPersonId(Long studentId, Long imagedocumentGroupMasterid, Long imageDocumentGroupMasterDetailId);

	List<PersonRequiredDocGroupMaster> findByPersonRequestedData(List<Long> personIds);
	
	List<WSApplicantOtherDocument> findAllRequestedDocForApplicant(Long applicantId);
}
