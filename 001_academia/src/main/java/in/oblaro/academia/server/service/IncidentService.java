/*
 * Declares the service contract for Incident records. It covers per-person listing and count by
 * IncidentCategory, and positive and negative incident reports. It also handles the students
 * involved in an incident, deletion, bulk printing, and a combined positive and negative view for
 * one student. Methods about involved students identify the incident by a String, while findById
 * takes a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAngularIncidentViewModel;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionDetail;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.common.wsentity.WSIncidentStudentsInvolved;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IncidentService extends GenericService<Incident> {

    List<Incident> findbyPersonIdAndCategory(Long personId, DataListCriteria dataListCriteria, IncidentCategory category);

    Long findTotalCount(Long personId, IncidentCategory category);

    Incident findById(Long incidentId);

    /**
     * Unlike the negative report, this takes an extra Long searchDate. The hostel block id is a
     * primitive int here, so it cannot be passed as null.
     */
    List<WSDisciplinaryActionReport> positiveIncidentReport(Long studentId, Long locationId, Long zoneId, Long hallstelId, Long hostelRoomTypeId, int hostelBlockId, Long classId,
                                                            Long divisionId, Long categoryId, Long incidentTypeId, Long ratingValueId, Long reportedId, IncidentCategory category,
                                                            Date fromDate, Date toDate, Long searchDate, DataListCriteria dataListCriteria);

    List<WSDisciplinaryActionReport> negativeIncidentReport(Long studentId, Long locationId, Long zoneId, Long hostelId, Long hostelRoomTypeId, int hostelBlockId, Long classId,
                                                            Long divisionId, Long categoryId, Long incidentTypeId, Long ratingValueId, Long reportedId, IncidentCategory category,
                                                            Date fromDate, Date toDate, DataListCriteria dataListCriteria);

    /**
     * Attaches the given web-service student details to the incident named by the String id.
     */
    void createAddStudentDetails(List<WSDisciplinaryActionDetail> studentbStudetsDetails, String id);

    Map<String, Long> studentsInvolvedCount(String incd);

    List<WSIncidentStudentsInvolved> findStudentsInvolved(String incd);

    List<Long> findStudentsInvolvedId(String incd);

    /**
     * Throws the checked AcademiaApplicationException, which callers must handle or declare.
     */
    void deleteIncident(Incident incident) throws AcademiaApplicationException;

    /**
     * Returns the printed output as a map of String keys to byte arrays, built from the export
     * data and the given incident ids.
     */
    Map<String, byte[]> bulkPositiveIncidentPrint(ExportDocumentData exportDocumentData, List<Long> incidentIds);

    WSAngularIncidentViewModel getPositiveNegativeIncidentForAngularPortal(Long studentId);
}
