/*
 * Declares the service contract for DisciplinaryAction entities on top of GenericService. It adds
 * a per-student listing with paging criteria and a count for the same student, a filtered report,
 * and a per-person view for the Angular portal.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDisciplinaryAction;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.server.entity.DisciplinaryAction;

import java.util.Date;
import java.util.List;

public interface DisciplinaryActionService extends GenericService<DisciplinaryAction> {

	List<DisciplinaryAction> findbyPersonId(Long studentId, DataListCriteria dataListCriteria);

	/**
	 * Counts by student id alone, with no DataListCriteria, unlike findbyPersonId.
	 */
	Long findTotalCount(Long studentId);

	@Override
	Long create(DisciplinaryAction disciplinaryAction);

	@Override
	DisciplinaryAction findById(Long id);

	/**
	 * reportType is a primitive int and cannot be null, while every other parameter is a boxed
	 * value, enum, Date or criteria object that may be null.
	 */
	List<WSDisciplinaryActionReport> disciplinaryActionReport(Long academicLevelId, Long programId, Long courseId,
			Long studentColleageStatusId, Long locationId, int reportType, Long campusId, Long sectionId,
			Long studentId, Long nationalityTypeId, Long religionTypeId, Long communityTypeId,
			IncidentCategory incidentCategory, Date fromDate, Date toDate,
			DataListCriteria dataListCriteria);

	List<WSAngularDisciplinaryAction> getDisciplinaryActionForAngularPortal(Long personId);
}
