/*
 * Declares lookups for ExaminationReportDocument entities by period id or by sets of admission and
 * reference ids, plus a Long lookup from a report id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminationReportDocument;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ExaminationReportDocumentService extends GenericService<ExaminationReportDocument>{

	List<ExaminationReportDocument> findAllDocByPeriodId(Long refId, List<String> type, String name);

	List<ExaminationReportDocument> findAllDocByAdmissionId(Set<Long> admissionId, List<String> reportDocType, List<String> subtype, Set<Long> refId);

	/**
	 * Takes exactly the same arguments as findAllDocByAdmissionId. The only difference is that it
	 * returns NameValueModel entries instead of entities.
	 */
	List<NameValueModel> findAllDocsByAdmissionId(Set<Long> admissionId, List<String> reportDocType, List<String> subtype, Set<Long> refId);

	Long findFatherByStudentReportId(Long reportId);
}
