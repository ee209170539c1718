/*
 * Declares the persistence contract for PermitDetail entities on top of GenericDAO. Lookups take a
 * person id with criteria, a list of Long ids, or a person and document group master pair.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.PermitDetail;

import java.util.List;

public interface PermitDetailDAO extends GenericDAO<PermitDetail, Long> {

	public List<PermitDetail> findPermitDetails(Long personId,DataListCriteria dataListCriteria) ;
	
	public List<PermitDetail> findPermitDetailByIds(List<Long>  studentIds);
	
	/**
	 * Returns DocumentModel objects rather than PermitDetail entities, looked up by student id and
	 * document group master id.
	 */
	public List<DocumentModel> getDocumentsByStudentId(Long studentId, Long documentGroupMasterId);

	public PermitDetail findPermitDetailByPersonIdDocId(Long personId, Long documentGroupMasterId);
}
