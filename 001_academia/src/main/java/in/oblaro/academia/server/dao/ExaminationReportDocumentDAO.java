/*
 * Declares the data-access contract for ExaminationReportDocument entities keyed by Long,
 * returning documents, publish-date models, NameValueModel rows and one Long. Filters combine id
 * sets with lists of document types and report statuses.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.model.DocumentPublishDateValueModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ExaminationReportDocumentDAO extends GenericDAO<ExaminationReportDocument, Long>{

	/**
	 * Despite the method name, the only id it takes is a batchId.
	 */
	List<ExaminationReportDocument> findAllDocByPeriodId(Long batchId, List<String> types, String status);

	/**
	 * programId is a List despite its singular name, while the exam period is a single Long.
	 */
	List<DocumentPublishDateValueModel> findPublishDate(List<Long> programId, Long examPeriodId, String status, String docType);

	List<ExaminationReportDocument> findAllDocByAdmissionId(Set<Long> admissionIds, List<String> documentTypes, List<String> reportStatus, Set<Long> examPeriodIds);

	List<NameValueModel> findAllDocsByAdmissionId(Set<Long> studentIds, List<String> documentTypes, List<String> reportStatus, Set<Long> examPeriodIds);

	/**
	 * Returns a single Long for one student report id.
	 */
	Long findFatherByStudentReportId(Long studentReportId);
}
