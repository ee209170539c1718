/*
 * Declares document lookups by name, deletion of records together with their files, and a
 * date-bounded paged grid for ExaminationDocuments.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WsExaminationDocument;
import in.oblaro.academia.server.entity.ExaminationDocuments;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ExaminationDocumentsService extends GenericService<ExaminationDocuments> {

	List<NameValueModel> findAllDocument(String name);

	/**
	 * Returns a primitive boolean, so unlike the Boolean results elsewhere it can never be null.
	 */
	boolean deleterecordsWithFile(List<Long> documentTypeId);

	/**
	 * Bounds the grid with fromDate and toDate, filters it by a Long status, and pages it with
	 * DataListCriteria.
	 */
	List<WsExaminationDocument> findAllExaminationDocumentsGridData(Long status, Date fromDate, Date toDate, DataListCriteria dc);
}
