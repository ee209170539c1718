/*
 * Declares a GenericDAO for CourseLecturerCostDtls with one query that takes four Long ids
 * (periodId, oldValue, facultyId and batchId) and returns WSLeturerCostDtlsModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.CourseLecturerCostDtls;

import java.util.List;

public interface CourseLecturerCostDtlsDAO extends GenericDAO<CourseLecturerCostDtls, Long> {
	public List<WSLeturerCostDtlsModel> findCostDetailsByParamAcademicTermAndVariantAndFacultyId(Long periodId, Long oldValue,Long facultyId,Long batchId);
}
