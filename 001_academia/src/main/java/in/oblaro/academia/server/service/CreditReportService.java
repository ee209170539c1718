/*
 * Declares a credit report contract over student course enrollments: a filtered list of
 * String-keyed rows, and a print export returned as raw bytes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;

import java.util.List;
import java.util.Map;

public interface CreditReportService extends GenericService<StudentCourseEnrollment> {

	public List<Map<String, String>> findAll(Long programId, Long batchId, Long periodId, Long sectionId, Long seatTypeId, Boolean active, DataListCriteria criteria);
	public byte[] getRecordsForPrint(ExportDocumentData exportDocumentData) ;

}
