/*
 * Declares DisciplinaryAction queries in three groups. The first holds per-person listings with a
 * matching count and a lookup by id. The second is a filtered report returning
 * WSDisciplinaryActionReport rows. The third is a set of portal reads returning
 * WSAngularDisciplinaryAction and WSAngularDocument rows and a student count. findbyStudentIds
 * returns an untyped Apache Commons MultiMap.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularDisciplinaryAction;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.server.entity.DisciplinaryAction;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface DisciplinaryActionDAO extends GenericDAO<DisciplinaryAction, Long>{

	List<DisciplinaryAction> findbyPersonId(Long personId, DataListCriteria dataListCriteria);

	Long findTotalCount(Long personId);

	DisciplinaryAction findById(Long id);

	/**
	 * status is a primitive int, so it cannot be left null like the Long filters; category is an
	 * IncidentCategory enum, and fromDate and toDate give the range.
	 */
	List<WSDisciplinaryActionReport> disciplinaryActionReport(Long disciplinaryActionId, Long academyLocationId,
			Long programId, Long departmentId, Long batchId, int status, Long sectionId, Long courseId, Long incidentTypeId,
			Long incidentSubTypeId, Long actionId, Long disciplinaryActionTypeId, IncidentCategory category, Date fromDate, Date toDate,
			DataListCriteria dataListCriteria);

	/**
	 * A Commons Collections MultiMap holds a collection of values under each key, so one key can
	 * carry several values; the raw type leaves key and value types unchecked.
	 */
	MultiMap findbyStudentIds(List<Long> studentIds);

	List<DisciplinaryAction> findDisciplinaryActionbyPersonId(Long personId, DataListCriteria dataListCriteria);

	List<WSAngularDisciplinaryAction> getDisciplinaryActionForAngularPortal(Long userId);

	List<WSAngularDocument> getDisciplinaryActionDocumentsForAngularPortal(Long disciplinaryActionId);

	 Long getDisciplinaryActionStudentCountForAngularPortal(Long studentId);

    
	    

}
