/*
 * Declares the service contract for IdentityDetailDocument. It covers criteria-driven reads within
 * one identity detail, a count by academy, and an update from a web-service document. It also
 * offers a plain list by identity detail and a student identity document report.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.IdentityDocumentReportModel;
import in.oblaro.academia.common.wsentity.WSIdentityDetailsDocument;
import in.oblaro.academia.server.entity.IdentityDetailDocument;

import java.util.List;

public interface IdentityDetailsDocumentService extends GenericService<IdentityDetailDocument>{
	 List<IdentityDetailDocument> findByCriteria(Long identityDetailsId, DataListCriteria criteria);

	Long count(Long academyId);

	/**
	 * Returns a Long from the update rather than the saved entity.
	 */
	Long update(WSIdentityDetailsDocument wsIdentityDetailsDocument);

	List<IdentityDetailDocument> findByIdentityDetailId(Long identityDetailId);

	List<IdentityDocumentReportModel> findIdentityDocumentReportForStudent(IdentityDocumentReportModel filter,DataListCriteria criteria);

}
