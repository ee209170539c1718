/*
 * Declares the service contract for CourseLecturerCostDtls records. It adds one query that takes
 * academic term, program, course variant and subject ids and returns WSLeturerCostDtlsModel rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.CourseLecturerCostDtls;

import java.util.List;

public interface CourseLecturerCostDtlsService extends GenericService<CourseLecturerCostDtls> {

    public List<WSLeturerCostDtlsModel> findCostDetailsByParamAcademicTermAndVariantAndFacultyId(Long academicTermId, Long programId, Long courseVarientId, Long subjectId);
}
