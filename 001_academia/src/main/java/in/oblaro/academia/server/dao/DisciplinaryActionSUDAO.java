/*
 * Declares DisciplinaryActionSU queries together with reads of their reference tables: misconduct
 * types, temporary suspension access restrictions, appeal outcomes filtered by outcome type, and
 * sanction types. Other methods return sanction details for one action or one student, a filtered
 * WSDisciplinaryActionSUReport list, raw Map detail rows, DisciplinaryActionSUEvent entries, a
 * student's actions, and the student ids linked to one action.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.DisciplinaryActionSUEvent;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionSUReport;
import in.oblaro.academia.server.entity.AppealOutcome;
import in.oblaro.academia.server.entity.DisciplinaryActionSU;
import in.oblaro.academia.server.entity.MisconductType;
import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.entity.SanctionType;
import in.oblaro.academia.server.entity.TempSuspensionAccessRestriction;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface DisciplinaryActionSUDAO extends GenericDAO<DisciplinaryActionSU, Long>{


	List<DisciplinaryActionSU> findbyPersonId(Long personId, DataListCriteria dataListCriteria);

	List<MisconductType> findMisconductType();

	List<TempSuspensionAccessRestriction> findTempRestrictionType();

	List<AppealOutcome> findAppealOutcome(String outcomeType);

	List<SanctionType> findSanctionType();

	List<SanctionDetails> getSanctionDetails(Long disciplinaryActionSuId);

	/**
	 * isActive is a primitive int rather than a Boolean, so it always carries a value; the filters
	 * add megaActionId and an endDate beside the fromDate and toDate range.
	 */
	List<WSDisciplinaryActionSUReport> disciplinaryActionReport(Long academyLocationId, Long programId,
			Long departmentId, Long batchId, Long courseId, int isActive, Long sectionId, Long studentId, Long actionId,
			Long actionType, Long misconductTypeId, Long sanctionTypeId, Date fromDate, Date toDate, Long megaActionId, Date endDate,
			DataListCriteria dataListCriteria);

	List<Map> findDisciplinaryActionDetailList(Long megaActionId, Long studentId, Boolean active);

	List<DisciplinaryActionSUEvent> getDisciplinaryActionSuInformation(Long studentId);

	List<DisciplinaryActionSU> getDisciplinaryActions(Long studentId);

	List<SanctionDetails> getSanctionTypeForBuzz(Long studentId);

	List<Long> findDisciplinaryActionStudentIds(Long disciplinaryActionSuId);
}
