/*
 * Declares incident queries by person and IncidentCategory, with a paged list and a matching
 * count, and a report query for each category. It also declares lookups of the students involved
 * by incident code, deletion, and read methods for an Angular portal.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.common.wsentity.WSIncidentModelForAngular;
import in.oblaro.academia.common.wsentity.WSIncidentStudentsInvolved;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface IncidentDAO extends GenericDAO<Incident, Long> {

    List<Incident> findbyPersonIdAndCategory(Long personId, DataListCriteria dataListCriteria, IncidentCategory incidentCategory);

    Long findTotalCount(Long persnId, IncidentCategory incidentCategory);

    Incident findById(Long id);

    /**
     * Takes a long positional list: Long filters with one int, a category, a date range, a person
     * id, paging criteria and a student id list. Callers must keep the order exactly, because most
     * parameters share the Long type and the compiler cannot catch a swap.
     */
    List<WSDisciplinaryActionReport> positiveIncidentReport(Long academicyearid, Long organizationid, Long universityUnitId, Long bankid,
                                                            Long divisionId, int classYear, Long approvalsubjectid, Long iauaccountid, Long currencymapid, Long currencycode,
                                                            Long studentcategorypickitemid, Long accountgroupid, IncidentCategory category, Date fromDate, Date toDate, Long personId, DataListCriteria dataListCriteria, List<Long> studentIds);

	/**
	 * Its parameter list differs from positiveIncidentReport: divisionId is an int here, and there
	 * is no person id or student id list.
	 */
	List<WSDisciplinaryActionReport> negativeIncidentReport(Long academicYearId, Long batchType, Long programId,
			Long intakeRefId, Long bankid, int divisionId, Long onHalfYearlyHolidays, Long academicCategory,
			Long referredSessionId, Long BUMapId, Long BankCode, Long AcademicPeriodId, IncidentCategory category,
			Date fromDate, Date toDate, DataListCriteria criteria);
	
    Map<String, Long> studentsInvolvedCount(String incidentCode);

    List<WSIncidentStudentsInvolved> findStudentsInvolved(String incidentCode);

    List<Long> findStudentsInvolvedId(String incidentCode);

    /**
     * The only method here that declares a thrown exception, AcademiaApplicationException.
     */
    void deleteIncident(Incident incident) throws AcademiaApplicationException;

    /**
     * Returns a raw Commons Collections MultiMap, which can hold several values under one key;
     * values come out untyped, so callers cast them.
     */
    MultiMap findbyStudentIdsAndCategory(List<Long> studentIds, IncidentCategory category);

    public List<WSIncidentModelForAngular> getPostiveIncidentForAngularPortal(Long personId);

    public List<WSIncidentModelForAngular> getNegativeIncidentForAngularPortal(Long personId);

    public Long getIncidentCountForAngularPortal(String loggedInPersonId);

    List<WSAngularDocument> getIncidentDocumentsForAngularPortal(Long incidentId, IncidentCategory incidentCategory);

}
