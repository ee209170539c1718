/*
 * Declares the flag operations: creating, updating, approving and deleting flags, assigning flag
 * users, publishing, and lookups that list flags by business rule, student, color and
 * configuration. Like BusinessRuleService, it builds on GenericIDGenService. Outcomes come back as
 * a String for create, update, createFlagUser and deleteFlag. They come back as a Boolean for
 * approve, both publish updates and deleteFlagUsers.
 */
package in.oblaro.academia.server.exam.flag.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.FlagConfigurationDetail;
import in.oblaro.academia.server.entity.FlagRoles;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSFlag;
import in.oblaro.academia.server.model.WSFlagGridModel;
import in.oblaro.academia.server.model.WSFlagUsersDetail;
import in.oblaro.academia.server.service.GenericIDGenService;

import java.util.List;

public interface FlagService  extends GenericIDGenService<Flag>{
	
	public String create(WSFlag wsFlag);
	
	public List<NameValueModel> findAllByName(String name);
	
	public List<Flag> gridData(DataListCriteria dataListCriteria, Long academyLocationId, Boolean active);
	
	public List<NameValueModel> findAllActiveCoordinator(String type,Long academyLocationId);
	
	public List<NameValueModel> findAllActiveRole(String name);
	
	public String update(WSFlag wsFlag);
	
	public List<FlagConfigurationDetail> findFlagConfigurationsByFlagId(Long flagId);
	
	public List<FlagRoles> findFlagRolesByFlagId(Long flagId);

	public List<NameValueModel> findAllActiveApproveFlag(String name);

	public String createFlagUser(WSFlagUsersDetail flagUsersDetail);

	/**
	 * Takes programIds as a single Long, while mapFlagGridData takes a list under the same name.
	 */
	public List<NameValueModel> findAllFlagUsers(List<Long> businessRuleLocationIds, String study, List<Long> roleIds, Long academyLocationId, List<Long> courseIds, Long programIds, Long batchId);

	public List<WSFlagGridModel> mapFlagGridData(DataListCriteria dataListCriteria, Long academyLocationId, List<Long> businessRuleLocationIds,
			List<Long> roleIds, List<Long> courseIds, List<Long> programIds, Long batchId, Long periodId, Long departmentId, Long subDepartmentId, Boolean active);

	public List<Flag> findAllApprovedAndActiveFlag();

	public List<NameValueModel> findAllFlagConfigurationDetail(Long flagId);

	/**
	 * Both arguments are Strings, so the flag id is passed in text form.
	 */
	public Flag findByFlagIdOrName(String flagId, String type);

	public Boolean approve(Long id);

	public List<NameValueModel> findAllFlagUsersDetails(Long flagId);

	public List<NameValueModel> findAllBusinessRule(String type);

	/**
	 * Takes no arguments, so the set of flags it updates is decided inside the implementation.
	 */
	public Boolean updateFlagPublishStatus();

	public List<NameValueModel> findFlagByBusinessRuleId(Long businessRuleId);

	public List<NameValueModel> findFlagByStudentId(Long studentId);

	public String deleteFlag(Long flagId);

	public List<CalculateScoreForFlagsModel> findFlagByIds(List<Long> ids);

	public List<NameValueModel> findFlagColorByFlag(Long flagId);

	public Boolean updateFlagPublishStatusByStudentsAndFlags(List<Long> ids);

	public List<NameValueModel> findMappedFlagsByBusinessRuleIds(List<Long> businessRuleIds);

	public Boolean deleteFlagUsers(List<Long> ids);

	public List<WSNameValue> findAllPublishedFlagByStudentId(Long studentId);

	public List<Flag> findAllActiveFlags(DataListCriteria dataListCriteria, String name);

	/**
	 * Unlike findFlagColorByFlag, which takes one flag id and returns NameValueModel, this takes
	 * an id list, a type string and paging criteria and returns grid models.
	 */
	public List<WSFlagGridModel> findFlagColorByFlagIds(DataListCriteria dataListCriteria, List<Long> ids, String type);
	
}
