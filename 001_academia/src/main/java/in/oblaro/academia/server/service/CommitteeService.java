/*
 * Declares committee operations: paged grids with matching count methods, creation from a
 * WSCommittee, lookups by academy location, code, name, type and user, a participation date check,
 * and progression-panel queries. Each count method takes the same filter arguments as its grid
 * method, so a page and its total come from one set of filters.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgressionPanelCommitteeModel;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface CommitteeService extends GenericService<Committee> {

	/**
	 * Eight-argument gridData that includes the isActive filter as a Boolean in sixth position.
	 */
	List<CommitteeModel> gridData(DataListCriteria criteria, Long committeeTypeId, List<Long> locationId,
			Long membershipTypeId, Long programGroupId, Boolean isActive, Long committeeId, Long userId);

	Long createCommittee(WSCommittee committee);

	List<NameValueModel> findByAcademyLocationIds(List<Long> academyLocationIds, String queryString, Boolean isActive,
			Long committeeId);

	List<NameValueModel> findAcademyLocation(Long committeeId);

	/**
	 * Returns a primitive boolean, so the answer can never be null, unlike the Boolean returned by
	 * findExistingCommitteeByCommitteeType.
	 */
	boolean isValidDateOfPariticipation(Long committeId, Date fromDate, Date toDate);

	/**
	 * Returns the Committee found for the code instead of a flag, so callers get the full record.
	 */
	Committee uniqueCommitteeCode(String committeCode);

	List<NameValueModel> findByNameOrCode(String querySearch, Long membershipTypeId);

	List<WSNameValue> findAllCommitteeType();

	List<WSNameValue> findAllActiveCommittee();

	Boolean findExistingCommitteeByCommitteeType(Long committeeType, Long committeeTypeId);

	List<WSNameValue> findUserWiseCommitteeType(Long userId);

	List<Long> findRequestIdByStudentId(Long userId);

	/**
	 * Takes the same arguments in the same order as the eight-argument gridData, so one set of
	 * filters yields both the page and its total.
	 */
	Long gridDataCount(DataListCriteria criteria, Long committeeTypeId, List<Long> locationId, Long membershipTypeId,
			Long programGroupId, Boolean isActive, Long committeeId, Long userId);

	WSCommittee findCommitteeById(Long committeeId);

	List<WSCommittee> findCommitteeCordinatorByCommitteeId(Long committeeId, String title);

	/**
	 * Argument order differs from gridData: userId comes right after the criteria and
	 * committeeTypeId comes last.
	 */
	List<WSCommittee> gridDataForUser(DataListCriteria criteria, Long userId, List<Long> locationId,
			Long membershipTypeId, Long programGroupId, Boolean isActive, Long committeeId, Long committeeTypeId);

	/**
	 * Same filters and order as gridDataForUser, minus the DataListCriteria.
	 */
	Long gridDataForUserCount(Long userId, List<Long> locationId, Long membershipTypeId, Long programGroupId,
			Boolean isActive, Long committeeId, Long committeeTypeId);

	List<NameValueModel> findCommitteeForProgressionPanel(Long committeeId, Long academyLocationId,
			Long progressionTypeId, Long transferCommitteeTypeId);

	List<WSNameValue> findCommiteeForProgressionType(String querySearch, Long membershipTypeId);

	ProgressionPanelCommitteeModel findProgressionDetailsById(Long committeeId);

	List<WSNameValue> findCommitteByAcademyLocationIds(List<Long> academyLocationIds, String queryString,
			Boolean isActive, Long committeeId);

	/**
	 * Seven-argument overload of gridData without the isActive filter. Overload resolution picks
	 * it by argument count.
	 */
	List<CommitteeModel> gridData(DataListCriteria criteria, Long committeeTypeId, List<Long> locationId,
			Long membershipTypeId, Long ProgramGroupId, Long committeeId, Long userId);
}
