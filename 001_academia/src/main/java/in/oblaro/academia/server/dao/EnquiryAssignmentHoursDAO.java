/*
 * Declares EnqAssignmentHours queries: an unfiltered grid list, single-row lookups by id and by
 * campus, and a duplicate check that takes both a campus id and the row's own id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnqAssignmentHours;

import java.util.List;

public interface EnquiryAssignmentHoursDAO extends GenericDAO<EnqAssignmentHours, Long> {

    List<EnqAssignmentHours> loadGridData();

    EnqAssignmentHours findById(Long id);

    EnqAssignmentHours findByAcademyLocationId(Long campusId);

    EnqAssignmentHours checkDuplicateOnUpdate(Long campusId, Long enquiryAssignmentHoursId);

}
