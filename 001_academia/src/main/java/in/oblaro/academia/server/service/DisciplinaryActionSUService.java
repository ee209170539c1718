package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.DisciplinaryActionSUEvent;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSU;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSUReport;
import in.oblaro.academia.server.entity.AppealOutcome;
import in.oblaro.academia.server.entity.DisciplinaryActionSU;
import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;
import in.oblaro.academia.server.entity.MisconductType;
import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.entity.SanctionType;
import in.oblaro.academia.server.entity.TempSuspensionAccessRestriction;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Service for DisciplinaryActionSU records. Besides the generic operations inherited from
 * GenericService, it takes and returns WS transfer objects and serves the lookup lists used on the
 * form. createDisciplinaryAction and updateDisciplinaryAction both accept the WS form and return a
 * Long instead of the entity. getDisciplinaryActionSQS is void, so callers get no result back from
 * it.
 */
public interface DisciplinaryActionSUService extends GenericService<DisciplinaryActionSU> {

	/**
	 * @param disciplinaryActionSU <br>
	 *                             Description: used to create Discipline action
	 * @return Long
	 */
	Long createDisciplinaryAction(WSDisciplinaryActionSU disciplinaryActionSU);

	/**
	 *
	 * @param disciplinaryActionSU <br>
	 *                             Description: used to update discipline action
	 * @return Long
	 */
	Long updateDisciplinaryAction(WSDisciplinaryActionSU disciplinaryActionSU);

	/**
	 * @param personId
	 * @param datalistCriteria
	 * @return DisciplinaryActionSU list <br>
	 *         Description: Return DisciplinaryActionSU for person id
	 */
	List<DisciplinaryActionSU> findbyPersonId(Long personId, DataListCriteria datalistCriteria);

	/**
	 * @return list of misconduct type
	 */
	List<MisconductType> findMisconductType();

	/**
	 * @return list of Temp Suspension Access Restriction
	 */
	List<TempSuspensionAccessRestriction> findTempRestrictionType();

	/***
	 * @param locale
	 * @return list for Appeal outcome type
	 */
	List<AppealOutcome> findAppealOutcome(String locale);

	/**
	 * @return list of sanction type
	 */
	List<SanctionType> findSanctionType();

	/**
	 * @param id
	 * @return list of SanctionDetails
	 */
	List<SanctionDetails> getSanctionDetails(Long id);

	/***
	 * @param disciplinaryActionId
	 * @param dataListCriteria     <br>
	 *                             Description: get Document master documents list
	 *                             for a disciplinary action
	 * @return DisciplinaryActionDocument list
	 */
	List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionId(Long disciplinaryActionId,
			DataListCriteria dataListCriteria);

	/**
	 * Builds report rows from many filters. reportType is a primitive int and so must always be
	 * supplied. Every other filter is a reference type and may be null at the call.
	 * effectiveFromDate and effectiveTillDate form a date range, while caseRegisteredDate is a
	 * single date. dataListCriteria is passed last and applies to the whole result.
	 */
	List<WSDisciplinaryActionSUReport> disciplinaryActionReport(Long academicYearId, Long academicLevelId,
			Long programId, Long courseId, Long personId, int reportType, Long studentColleagueStatusId,
			Long localeId, Long misconductTypeId, Long levelOfSeverityId, Long appealOutcomeId, Long sanctionTypeId,
			Date effectiveFromDate, Date effectiveTillDate, Long creationStepId, Date caseRegisteredDate,
			DataListCriteria dataListCriteria);

	/**
	 * @param disciplinaryActionIds List<Long> <br>
	 *                             Description: get Document master documents list
	 *                             for list of disciplinary action
	 * @return DisciplinaryActionDocument list
	 */
	List<DisciplinaryActionSUDocument> findDocumentByDisciplinaryActionIds(List<Long> disciplinaryActionIds);

	/**
	 * @param personId
	 * @param academicYearId
	 * @param disciplinaryActionDetail
	 * @return list of DAcode and parent id for all lazy list <br>
	 *         Description: Used for lazy loading in detailed page of DA modal
	 */
	List<Map> findDisciplinaryActionDetailList(Long personId, Long academicYearId, Boolean disciplinaryActionDetail);

	/*
	 * @param daId
	 * @return List<DisciplinaryActionSUEvent> <br>
	 * Description Used to get active determination for student enrollment and course search services
	 * */
	List<DisciplinaryActionSUEvent> getDisciplinaryActionSuInformation(Long daId);

	/**
	 * @param id <br>
	 *           Description: pass DA to get info
	 */
	void getDisciplinaryActionSQS(Long id);

	/*
	 * @param daId
	 * @return List<Long> <br>
	 * Description Used to get all students having parent daId and linked daIds at enrollment stage
	 * */
	List<Long> findDisciplinaryActionStudentIds(Long daId);

}
