/*
 * Declares the data-access contract for ExaminationDocuments entities keyed by Long, with a
 * criteria-driven entity query and a grid query returning WsExaminationDocument rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WsExaminationDocument;
import in.oblaro.academia.server.entity.ExaminationDocuments;

import java.util.Date;
import java.util.List;

public interface ExaminationDocumentsDAO extends GenericDAO<ExaminationDocuments, Long>{

	List<ExaminationDocuments> findByCriteria(DataListCriteria criteria);

	/**
	 * Here DataListCriteria comes last, after the program id and the date range.
	 */
	List<WsExaminationDocument> findExaminationDocumentGridData(Long programId, Date assessmentWiseFromDate,
			Date assessmentWiseToDate, DataListCriteria criteria);
}
