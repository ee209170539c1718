/*
 * Manages flags, which are scored bands with colours, roles and assigned students, together with
 * their configuration details, role links and student mappings. Create and update map the incoming
 * WSFlag through the Dozer mapper, check that the flag code is unique, save the flag, and then
 * reconcile its child role and configuration rows against the request. Grid reads merge per-flag
 * counts from several DAO queries into the Flag entities, and appointment booking ids into grid
 * rows. Publish and delete operations on flag-user mappings read the publish status of each row
 * first. Every public method runs in a Spring transaction.
 */
package in.oblaro.academia.server.exam.flag.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FlagRolesDAO;
import in.oblaro.academia.server.dao.FlagUsersDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.SGAppointmentDAO;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.FlagConfigurationDetail;
import in.oblaro.academia.server.entity.FlagRoles;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.exam.flag.dao.FlagConfigurationDetailDAO;
import in.oblaro.academia.server.exam.flag.dao.FlagDAO;
import in.oblaro.academia.server.exam.flag.service.FlagService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSFlag;
import in.oblaro.academia.server.model.WSFlagConfigurationDetail;
import in.oblaro.academia.server.model.WSFlagGridModel;
import in.oblaro.academia.server.model.WSFlagRoles;
import in.oblaro.academia.server.model.WSFlagUsersDetail;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("flagService")
public class FlagServiceImpl extends GenericIDGenServiceImpl<Flag> implements FlagService {
	
	
	/**
	 * Status strings returned to callers instead of throwing, so callers compare the returned text
	 * with these values.
	 */
	private static final String SUCCESS = "SUCCESS";
	private static final String DUPLICATE_FLAG_CODE = "DUPLICATE_FLAG_CODE";
	private static final String DEPENDENCY_EXISTS = "DEPENDENCY_EXISTS";
	@Autowired
	private FlagDAO flagDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private IdDefinitionService idDefinitionService;

	@Autowired
	private FlagRolesDAO flagRolesDAO;

	@Autowired
	private FlagConfigurationDetailDAO flagConfigurationDetailDAO;

	@Autowired
	private FlagUsersDAO flagUsersDAO;

	/**
	 * The qualifier picks the bean named sgAppointmentDAO. It is used only to look up appointments
	 * for grid rows.
	 */
	@Autowired
	@Qualifier("sgAppointmentDAO")
	private SGAppointmentDAO sgAppointmentDAO;
	
	
	/**
	 * Supplies flagDAO to the inherited generic service, so the inherited create, update and
	 * findById calls used below work on Flag rows.
	 */
	@Override
	public GenericIDGenDAO<Flag, Long> getBaseDAO() {
		return flagDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllActiveCoordinator(String text, Long academyLocationId) {
		return flagDAO.findAllActiveCoordinator(text, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllByName(String name) {
		return flagDAO.findAllByName(name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllActiveRole(String text) {

		return flagDAO.findAllActiveRole(text);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Flag> gridData(DataListCriteria dataListCriteria, Long id, Boolean flagStatus) {

		// Configuration rows for the selected flags, counted per key read from
		// getProgramBatchStudentId. That key is then matched against flag ids.
		List<NameValueModel> list = flagConfigurationDetailDAO.findAllByFlagId(id, flagStatus);
		Map<Long, Long> map = getMap(list);
		// With only the flag id filter set, this returns one row per mapped student, so counting
		// rows per flag id gives the mapped-student count.
		List<WSFlagGridModel> wsFlagGridModelReturn = flagConfigurationDetailDAO.mapFlagGridData(null, null, null, null,
				null, null, null, null, id, null,null);
		
			Map<Long, Long> mappedStudentCountMap =  getMappedStudentCountMapNew(wsFlagGridModelReturn);
	
		List<NameValueModel> studentsNotifiedCountList = flagUsersDAO.findAllFlagStatusPublished(id, flagStatus);
		Map<Long, Long> studentsNotifiedCountMap = getMappedStudentCountMap(studentsNotifiedCountList);

		// Each lookup below is guarded by containsKey. A flag with no entry in a map keeps
		// whatever count the loaded entity already holds rather than being set to zero.
		List<Flag> returnlist = flagDAO.gridData(dataListCriteria, id, flagStatus);

		returnlist.stream().forEach(model -> {

			if (map.containsKey(model.getId())) {

				model.setFlagConfigurationDetailCount(map.get(model.getId()));

			}
			if (mappedStudentCountMap.containsKey(model.getId())) {

				model.setMappedStudentCount(mappedStudentCountMap.get(model.getId()));

			}
			if (studentsNotifiedCountMap.containsKey(model.getId())) {

				model.setStudentsNotifiedCount(studentsNotifiedCountMap.get(model.getId()));
			}

		});

		return returnlist;
	}
	
	
	/**
	 * Groups grid rows by flag id and counts them, keeping first-seen order. For example, rows for
	 * flags 5, 5 and 8 give {5=2, 8=1}.
	 */
	private Map<Long, Long> getMappedStudentCountMapNew(List<WSFlagGridModel> wsFlagGridModelReturn) {
		return wsFlagGridModelReturn.stream().collect(
				Collectors.groupingBy(WSFlagGridModel::getFlagId, LinkedHashMap::new, Collectors.counting()));

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String create(WSFlag wsFlag) {

		Flag flag = mapper.map(wsFlag, Flag.class);

		String tableName = ReflectionUtil.getTableName(flag.getClass());

		IdDefinition idDefinition = idDefinitionService.findByTableName(tableName);

		// When the id definition for the flag table marks ids as manual, a flag code is mandatory.
		// The check reads the code from the request, and the duplicate check below reads it from
		// the mapped entity.
		if (Boolean.TRUE.equals(idDefinition.getWhetherManualId())
				&& StringUtils.isBlank(wsFlag.getFlagCode())) {

			return "ENTER_FLAG_CODE";

		}

		if (StringUtils.isNotBlank(flag.getFlagCode())) {
			// Passing null as the excluded id compares against every existing flag, since a new
			// flag has no id of its own yet.
			Flag existingFlag = flagDAO.findUniqueByCode(flag.getFlagCode(), null);
			
			if (existingFlag != null) {
				return DUPLICATE_FLAG_CODE;
			}
		}
		
		// The flag is saved first so that its generated id can be stamped on the child role and
		// configuration rows.
		Object flagId = create(flag);
		if (flagId instanceof Long) {
			Long flagIdAsLong = (Long) flagId;
			
			createAndUpdateFlagRoles(wsFlag.getFlagRoles(), flagIdAsLong);
			createAndUpdateFlagConfigurationDetails(wsFlag.getWsFlagConfigurationDetails(), flagIdAsLong);
			return SUCCESS;
			
		}
	else
	{
		// Throwing an unchecked exception makes Spring roll back the transaction, so the flag row
		// inserted above is not kept without its children.
		throw new IllegalStateException("Returned flagId is not of type Long: " + flagId);

	}

		

	}

	/**
	 * Counts the list entries per getProgramBatchStudentId value, in first-seen order. An empty
	 * list gives an empty map.
	 */
	private Map<Long, Long> getMap(List<NameValueModel> list) {
		return list.stream().collect(
				Collectors.groupingBy(NameValueModel::getProgramBatchStudentId, LinkedHashMap::new, Collectors.counting()));

	}

	/**
	 * Counts entries per id. For example, ids 3, 3 and 4 give {3=2, 4=1}, which gridData reads as
	 * students notified per flag.
	 */
	private Map<Long, Long> getMappedStudentCountMap(List<NameValueModel> mappedStudentCountList) {
		return mappedStudentCountList.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId, LinkedHashMap::new, Collectors.counting()));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String update(WSFlag wsFlag) {
		Flag flag = mapper.map(wsFlag, Flag.class);

		// The flag's own id is excluded, so keeping its current code is not reported as a
		// duplicate.
		Flag existingFlag = flagDAO.findUniqueByCode(flag.getFlagCode(), flag.getId());
		if (existingFlag != null) {
			return DUPLICATE_FLAG_CODE;
		}

		// If the schedule flag is false, the type and value are cleared. If it is true, they are
		// copied from the request. If it is null, neither branch runs and the mapped values are
		// saved as they are.
		if (Boolean.FALSE.equals(flag.isWhetherSchedule())) {
			flag.setWhetherSchedule(false);
			flag.setScheduleType(null);
			flag.setScheduleValue(null);
		} else if (Boolean.TRUE.equals(flag.isWhetherSchedule())) {
			flag.setWhetherSchedule(true);
			flag.setScheduleType(wsFlag.getScheduleType());
			flag.setScheduleValue(wsFlag.getScheduleValue());
		}

		// Roles and configuration details are reconciled only after the flag row itself is
		// updated.
		flagDAO.update(flag);
		
		updateRoles(wsFlag, flag);

		updateFlagConfigurationDetails(wsFlag, flag);

		return SUCCESS;

	}

	private void updateFlagConfigurationDetails(WSFlag wsFlag, Flag flag) {
		List<WSFlagConfigurationDetail> wsFlagConfigurationDetails = wsFlag.getWsFlagConfigurationDetails();
		// The existing rows are read before any inserts. New rows have null ids in the request, so
		// if they were in this snapshot they would look absent from the request and be deleted
		// straight away.
		List<FlagConfigurationDetail> flagConfigurationDetails = flagConfigurationDetailDAO
				.findByFlagId(flag.getId());
		
		createAndUpdateFlagConfigurationDetails(wsFlagConfigurationDetails, flag.getId());

		deleteFlagFlagConfigurationDetail(flagConfigurationDetails, wsFlagConfigurationDetails);
	}

	/**
	 * Same snapshot-then-upsert-then-delete order as for the configuration details, applied to
	 * role links.
	 */
	private void updateRoles(WSFlag wsFlag, Flag flag) {
		List<WSFlagRoles> wsflagRoles = wsFlag.getFlagRoles();
		List<FlagRoles> flagRoles = flagRolesDAO.findByFlagId(flag.getId());
		createAndUpdateFlagRoles(wsflagRoles,flag.getId());
		deleteRoles(flagRoles, wsflagRoles);
	}

	private void deleteFlagFlagConfigurationDetail(List<FlagConfigurationDetail> flagConfigurationDetails,
			List<WSFlagConfigurationDetail> wsFlagConfigurationDetails) {

		// Only request rows that carry an id count as kept. Rows without an id are new and cannot
		// match a stored row.
		List<Long> existingFlagConfigurationDetail = wsFlagConfigurationDetails.stream()
				.filter(role -> role.getId() != null).map(WSFlagConfigurationDetail::getId)
				.collect(Collectors.toList());

		List<Long> deletedList = new ArrayList<>();

		// Stored rows whose ids are missing from the request are removed. For example, stored
		// {1,2,3} against request ids {1,3,null} deletes [2].
		flagConfigurationDetails.stream().forEach(model -> {
			if (!existingFlagConfigurationDetail.contains(model.getId())) {
				deletedList.add(model.getId());
			}
		});

		if (!deletedList.isEmpty()) {
			flagConfigurationDetailDAO.deleteAll(deletedList);
		}

	}

	/**
	 * A stored role link is deleted when its id is not among the non-null ids in the request.
	 */
	private void deleteRoles(List<FlagRoles> flagRoles, List<WSFlagRoles> wsflagRoles) {
		List<Long> existingRole = wsflagRoles.stream().filter(role -> role.getId() != null)
				.map(WSFlagRoles::getId).collect(Collectors.toList());

		List<Long> deletedList = new ArrayList<>();

	
		flagRoles.stream().forEach(role -> {
			if (!existingRole.contains(role.getId())) {
				deletedList.add(role.getId());
			}
		});

        // Unlike the configuration path, this call runs even when the list is empty.
        flagRolesDAO.deleteAll(deletedList);
	}

	private void createAndUpdateFlagConfigurationDetails(List<WSFlagConfigurationDetail> wsFlagConfigurationDetails,
			Long flagId) {
		
		// serial numbers follow ascending from-score order
		List<WSFlagConfigurationDetail> sortedDetails = wsFlagConfigurationDetails.stream()
				.sorted(Comparator.comparing(WSFlagConfigurationDetail::getFromScore,
						Comparator.nullsLast(Comparator.naturalOrder())))
				.collect(Collectors.toList());
		// Rows with an id are updated and rows without one are inserted, each through a single
		// batch call.
		List<FlagConfigurationDetail> createList = new ArrayList<>();

		List<FlagConfigurationDetail> updateList = new ArrayList<>();
		// An AtomicLong gives the lambda a mutable counter, so serial numbers run 1..n over the
		// sorted list. With from-scores 40, null and 10, the serials become 10→1, 40→2 and null→3,
		// because nulls sort last.
		AtomicLong counter = new AtomicLong(0);
		sortedDetails.stream().forEach(config -> {

			// The flag id and serial number are written into the request object before it is
			// mapped, so the mapped entity carries both.
			config.setFlagId(flagId);
			config.setSerialNumber(counter.incrementAndGet());
			if (config.getId() != null) {
				updateList.add(mapper.map(config, FlagConfigurationDetail.class));
			} else {
				createList.add(mapper.map(config, FlagConfigurationDetail.class));
			}

		});

		if (!createList.isEmpty()) {

			flagConfigurationDetailDAO.createAll(createList);
		}
		if (!updateList.isEmpty()) {
			flagConfigurationDetailDAO.updateAll(updateList);
		}

	}

	private void createAndUpdateFlagRoles(List<WSFlagRoles> wsflagRoles, Long flagId) {

		List<FlagRoles> createFlagRoles = new ArrayList<>();
		List<FlagRoles> updateFlagRoles = new ArrayList<>();

		wsflagRoles.stream().forEach(role -> {

			// Every role is tied to the given flag id, including roles whose request held a
			// different flag id.
			role.setFlagId(flagId);

			if (role.getId() != null) {
				updateFlagRoles.add(mapper.map(role, FlagRoles.class));
			} else {
				createFlagRoles.add(mapper.map(role, FlagRoles.class));
			}

		});

		if (!createFlagRoles.isEmpty()) {
			flagRolesDAO.createAll(createFlagRoles);
		}
		if (!updateFlagRoles.isEmpty()) {
			flagRolesDAO.updateAll(updateFlagRoles);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FlagConfigurationDetail> findFlagConfigurationsByFlagId(Long id) {
		return flagConfigurationDetailDAO.findByFlagId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FlagRoles> findFlagRolesByFlagId(Long id) {
		return flagDAO.findByFlagId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllActiveApproveFlag(String name) {
		return flagDAO.findAllActiveApproveFlag(name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Flag> findAllApprovedAndActiveFlag() {
		return flagDAO.findAllActiveAndApprovedFlag();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createFlagUser(WSFlagUsersDetail wsFlagUsersDetail) {

		// The mapped entity must have non-null flag and student references. Any exception,
		// including one from those getters or from the DAO, is caught here and returned as
		// "Failure".
		FlagUsers flagUsers = mapper.map(wsFlagUsersDetail, FlagUsers.class);
		try {

			// For loader input, duplicates are checked by flag and student only. Otherwise the
			// flag colour is also part of the check. The mapping is saved only when no match
			// exists, and both cases still return "Success".
			if (wsFlagUsersDetail.isLoader()) {
				Boolean isStudentEmpty = flagUsersDAO.findFlagStudent(flagUsers.getFlag().getId(),
						flagUsers.getStudent().getId(), null);
				if (Boolean.TRUE.equals(isStudentEmpty)) {
					flagUsersDAO.create(flagUsers);
				}
				return "Success";
			} else {
				Boolean isStudentEmpty = flagUsersDAO.findFlagStudent(flagUsers.getFlag().getId(),
						flagUsers.getStudent().getId(), flagUsers.getFlagColor().getId());
				if (Boolean.TRUE.equals(isStudentEmpty)) {
					flagUsersDAO.create(flagUsers);
				}
				return "Success";
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "Failure";
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFlagUsers(List<Long> programIdsList, String name, List<Long> batchIdsList,
			Long studentId, List<Long> businessRuleIds, Long flagColorId, Long flagId) {
		return flagUsersDAO.findAllFlagUsers(programIdsList, name, batchIdsList, studentId, businessRuleIds,
				flagColorId, flagId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFlagGridModel> mapFlagGridData(DataListCriteria dataListCriteria, Long id,
			List<Long> academyLocationIdsList, List<Long> programIdsList, List<Long> batchIdsList,
			List<Long> businessRuleIds, Long flagColorId, Long studentId, Long flagId, Long aggregationId, Boolean flagPublishStatus) {
		List<WSFlagGridModel> wsFlagGridModelFinal = new ArrayList<>();
		List<WSFlagGridModel> wsFlagGridModelReturn = flagConfigurationDetailDAO.mapFlagGridData(dataListCriteria,
				id, academyLocationIdsList, programIdsList, batchIdsList, businessRuleIds, flagColorId, studentId,
				flagId, aggregationId, flagPublishStatus);
		List<NameValueModel> allSgAppointment = sgAppointmentDAO.findAllAppointment();
		// each row gets the booking id of its latest appointment
		for (WSFlagGridModel model : wsFlagGridModelReturn) {
			// Matching is by the appointment's second id equal to the grid row id. The latest
			// appointment is the one with the highest appointment id. For example, appointments 3
			// and 9 for row 7 give row 7 the value of appointment 9.
			if (!allSgAppointment.isEmpty() && allSgAppointment != null) {
				List<NameValueModel> sgAppointmentList = allSgAppointment.stream()
						.filter(app -> app.getSecondId().equals(model.getId()))
						.collect(Collectors.toList());
				if (sgAppointmentList != null && !sgAppointmentList.isEmpty()) {
					List<NameValueModel> sortedList = sgAppointmentList.stream()
							.sorted(Comparator.comparing(NameValueModel::getId)).collect(Collectors.toList());
					// The booking id is set on the row object itself, so rows in the returned DAO
					// list carry it. Rows with no appointment keep the booking id they were read
					// with.
					model.setBookingId(sortedList.get(sortedList.size() - 1).getValue());
					wsFlagGridModelFinal.add(model);
				}

			}
		}
		 return wsFlagGridModelReturn;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFlagConfigurationDetail(Long flagId) {
		// Passing null for the status argument, which gridData uses as its filter.
		return flagConfigurationDetailDAO.findAllByFlagId(flagId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Flag findByFlagIdOrName(String flagId, String flagName) {
		return flagDAO.findByFlagIdOrName(flagId, flagName);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean approve(Long flagId) {

		Flag flag = flagDAO.findById(flagId);

		// Only an unapproved flag is saved, through the inherited entity update rather than the
		// WSFlag update above. An already approved flag returns true without any write, and a
		// failed save is reported as false.
		if (Boolean.FALSE.equals(flag.getApproveStatus())) {
			flag.setApproveStatus(true);
			try {

				update(flag);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFlagUsersDetails(Long flagId) {
		return flagUsersDAO.findAllFlagUsersDetails(flagId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBusinessRule(String name) {

		return flagDAO.findAllBusinessRule(name);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateFlagPublishStatus() {
		// Every mapping the DAO returns is marked published, with today's date as the publish
		// date. Any earlier publish date on these rows is overwritten.
		List<FlagUsers> flagUsers = flagUsersDAO.findAllMappedStudentWithFlag();
		flagUsers.stream().forEach(fu -> fu.setFlagPublishStatus(true));
		flagUsers.stream().forEach(fu -> fu.setFlagPublishDate(Date.valueOf(LocalDate.now())));

		flagUsersDAO.updateAll(flagUsers);
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findFlagByStudentId(Long studentId) {
		return flagUsersDAO.findFlagByStudentId(studentId);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteFlag(Long id) {
		Long studentsCount = flagUsersDAO.findStudentsCountMappedWithFlag(id);
		// The flag is deleted only when no students are mapped to it. Configuration details,
		// flag-user rows and role links are deleted before the flag row itself, and each delete is
		// skipped when its id list is empty.
		if (studentsCount == 0) {
			List<Long> flagConfigurationListIds = flagConfigurationDetailDAO.findAllFlagConfigIdsByFlagId(id);
			if (!flagConfigurationListIds.isEmpty()) {
				flagConfigurationDetailDAO.deleteAll(flagConfigurationListIds);
			}
			List<Long> flagUsersListIds = flagUsersDAO.findAllFlagUsersIdsByFlagId(id);
			if (!flagUsersListIds.isEmpty()) {
				flagUsersDAO.deleteAll(flagUsersListIds);
			}
			List<Long> flagRolesListIds = flagRolesDAO.findAllFlagRolesIdsByFlagId(id);
			if (!flagRolesListIds.isEmpty()) {
				flagRolesDAO.deleteAll(flagRolesListIds);
			}
			flagDAO.delete(flagDAO.findById(id));
			return SUCCESS;
		}
		
		// Nothing is deleted when mapped students exist.
		return DEPENDENCY_EXISTS;
	
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findFlagByBusinessRuleId(Long businessRuleId) {
		return flagDAO.findFlagByBusinessRuleId(businessRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalculateScoreForFlagsModel> findFlagByIds(List<Long> flagIds) {
		return flagDAO.findFlagByIds(flagIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findMappedFlagsByBusinessRuleIds(List<Long> businessRuleIds) {
		return flagDAO.findFlagsByBusinessRuleId(businessRuleIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findFlagColorByFlag(Long flagId) {
		return flagUsersDAO.findFlagColorByFlag(flagId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateFlagPublishStatusByStudentsAndFlags(List<Long> ids) {
		List<FlagUsers> flagUsers = flagUsersDAO.findAll(ids);
		// Only unpublished rows get today's date, so rows that were already published keep their
		// original publish date. All loaded rows are still passed to updateAll.
		flagUsers.stream().forEach(fu -> {
			if (!fu.isFlagPublishStatus()) {
				fu.setFlagPublishStatus(true);
				fu.setFlagPublishDate(Date.valueOf(LocalDate.now()));
			}

		});
		flagUsersDAO.updateAll(flagUsers);
		return true;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteFlagUsers(List<Long> userIds) {

		List<FlagUsers> flagUsers = flagUsersDAO.findAll(userIds);
		// False when none of the ids match stored rows.
		if (flagUsers.isEmpty()) {
			return false;
		} else {
			List<Long> ids = new ArrayList<>();
			// The loop stops at the first published mapping and returns false before anything is
			// deleted. The delete is therefore all-or-nothing, and it runs only when every loaded
			// mapping is unpublished.
			for (FlagUsers user : flagUsers) {
				if (!user.isFlagPublishStatus()) {
				ids.add(user.getId());
				}
				else {
					return false;
				}

			}

			flagUsersDAO.deleteAll(ids);
			return true;

		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllPublishedFlagByStudentId(Long studentId) {
		return flagUsersDAO.findAllPublishedFlagByStudentId(studentId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Flag> findAllActiveFlags(DataListCriteria dataListCriteria, String search) {
		return flagDAO.findAllActiveFlags(dataListCriteria, search);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFlagGridModel> findFlagColorByFlagIds(DataListCriteria dataListCriteria, List<Long> flagIdList,String search) {
		return flagConfigurationDetailDAO.findFlagColorByFlagIds(dataListCriteria, flagIdList, search);

	}

}
