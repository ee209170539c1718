/*
 * Declares data access for committees: grid listings with matching counts, code existence checks,
 * committee type lookups, and coordinator and progression-panel queries. Filters are passed as
 * separate wrapper-typed arguments alongside DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgressionPanelCommitteeModel;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface CommitteeDAO extends GenericDAO<Committee, Long> {

	/**
	 * Eight-argument form with a Boolean active flag; gridDataCount below takes the same
	 * parameters in the same order and returns a Long.
	 */
	List<CommitteeModel> gridData(DataListCriteria criteria, Long committeeTypeId, List<Long> academyLocationIds,
			Long userId, Long periodId,Boolean active,Long programId,Long courseId);

	List<NameValueModel> findByAcademyLocationIds(List<Long> academyLocationIds, String committeeType,Boolean isAll,Long periodId);

	/**
	 * Returns a primitive boolean for a committee id and a from/to Date pair.
	 */
	boolean isValidDateOfPariticipation(Long committeeId, Date fromDate, Date toDate);

	/**
	 * Takes a code like isCommitteeCodeExists, but returns the Committee entity where that method
	 * returns a WSNameValue.
	 */
	Committee uniqueCommitteeCode(String code);

	List<NameValueModel> findByNameOrCode(String nameOrCode, Long committeeType);

	List<WSNameValue> findAllCommitteeType();

	List<WSNameValue> findAllActiveCommittee();

	WSNameValue findExistingCommitteeByCommitteeType(Long committeeType, Long committeeId);

	List<WSNameValue> findUserWiseCommitteeType(Long userId);

	WSNameValue isCommitteeCodeExists(String code);

	List<Long> findRequestIdByStudentId(Long loggedinStudentId);

	Long gridDataCount(DataListCriteria criteria, Long committeeTypeId, List<Long> academyLocationIds,
			Long userId, Long periodId,Boolean active,Long programId,Long courseId);

	WSCommittee findCommitteeById(Long committeeId);

	List<WSCommittee> findCommitteeCordinatorByCommitteeId(Long committeeId, String committeeActiveStatusCode);

	List<WSCommittee> findCommitteeCordinatorByCodeOrName(Long userTypeId, String activeSatusCode,
			Long committeeTypeId);

	List<WSCommittee> gridDataForUser(DataListCriteria criteria, Long committeeTypeId, List<Long> academyLocationIds,
			Long userId, Long periodId,Boolean active,Long programId,Long courseId);

	/**
	 * Unlike gridDataForUser, takes no DataListCriteria, only the filter arguments.
	 */
	Long gridDataForUserCount(Long committeeTypeId, List<Long> academyLocationIds, Long userId, Long periodId,
			Boolean active,Long programId,Long courseId);

	List<NameValueModel> findCommitteeForProgressionPanel(Long committeeTypeId,Long EvaluationType,Long PanelSize,Long panelCount);

	List<WSNameValue> findCommiteeForProgressionType(String attendanceEvaluationPanelTypeCode, Long userTypeId);

	ProgressionPanelCommitteeModel findProgressionDetailsById(Long committeeId);

	List<WSNameValue> findCommitteByAcademyLocationIds(List<Long> academyLocationIds, String committeeType,Boolean isAll,Long periodId);

	/**
	 * Overload of gridData without the Boolean active argument; the remaining parameters keep the
	 * same order.
	 */
	List<CommitteeModel> gridData(DataListCriteria criteria, Long committeeTypeId, List<Long> academyLocationIds,
			Long userId, Long periodId, Long programId, Long courseId);
    
}
