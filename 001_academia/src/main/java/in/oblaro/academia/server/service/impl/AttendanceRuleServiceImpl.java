/*
 * Backs the attendance rule screens. gridData turns a page of AttendanceRule entities into
 * WSAttendanceRule objects, each carrying how many batch-mapping rows its rule has. The remaining
 * methods create, list, update and delete a rule's attendance ranges through AttendanceRangeDAO.
 * Rule entities themselves reach the inherited generic methods through getBaseDAO. The range write
 * methods return either the SUCCESS constant or the deleted id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAttendanceRule;
import in.oblaro.academia.server.dao.AttendanceRangeDAO;
import in.oblaro.academia.server.dao.AttendanceRuleBatchMappingDAO;
import in.oblaro.academia.server.dao.AttendanceRuleDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttendanceRange;
import in.oblaro.academia.server.entity.AttendanceRule;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.service.AttendanceRuleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceRuleService")
public class AttendanceRuleServiceImpl extends GenericServiceImpl<AttendanceRule> implements AttendanceRuleService {

	/**
	 * Returned by saveAttendanceRange and updateAttendanceRange; neither method ever returns any
	 * other string.
	 */
	private static final String SUCCESS = "success";

	@Autowired
	private AttendanceRuleDAO attendanceRuleDAO;

	@Autowired
	private AttendanceRangeDAO attendanceRangeDAO;

	@Autowired
	private AttendanceRuleBatchMappingDAO attendanceRuleBatchMappingDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Override
	public GenericDAO<AttendanceRule, Long> getBaseDAO() {
		return attendanceRuleDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSAttendanceRule> gridData(DataListCriteria dataListCriteria) {
		// Maps a rule id to the mapping rows found for that rule; it is filled from a single DAO
		// query for the whole page rather than one query per rule.
		Map<Long, List<AttendanceRuleModel>> batchMappingCountMap = new HashMap<>();
		List<AttendanceRule> gridData = attendanceRuleDAO.gridData(dataListCriteria);
		// Collects the page's rule ids and drops nulls, so the mapping lookup covers exactly the
		// rules shown on this page.
		Set<Long> attendanceRuleIds = gridData.stream().map(BaseEntity::getId).filter(Objects::nonNull).collect(Collectors.toSet());
		List<WSAttendanceRule> wsAttendanceRuleList = new ArrayList<>(gridData.size());
		List<AttendanceRuleModel> batchMappingCountList = attendanceRuleBatchMappingDAO.findAttendanceRuleBatchMapping(attendanceRuleIds);
		// Groups the mapping rows by rule id, appending to the rule's existing list or starting a
		// new one.
		for (AttendanceRuleModel attendanceRuleBatchModel : batchMappingCountList) {
			if (batchMappingCountMap.containsKey(attendanceRuleBatchModel.getAttendanceRuleId())) {
				batchMappingCountMap.get(attendanceRuleBatchModel.getAttendanceRuleId()).add(attendanceRuleBatchModel);
			} else {
				List<AttendanceRuleModel> batchMappings = new ArrayList<>();
				batchMappings.add(attendanceRuleBatchModel);
				batchMappingCountMap.put(attendanceRuleBatchModel.getAttendanceRuleId(), batchMappings);
			}
		}
		for (AttendanceRule attendanceRule : gridData) {
			WSAttendanceRule wsAttendanceRule = mapper.map(attendanceRule, WSAttendanceRule.class);
			// When the page has any mappings, programsAssociated is the size of the rule's list
			// (for example, 3 rows for rule 12 give 3), or null for a rule with no rows. When the
			// page has no mappings at all, the field keeps whatever the mapper set.
			if (batchMappingCountMap != null && !batchMappingCountMap.isEmpty()) {
				wsAttendanceRule.setProgramsAssociated(batchMappingCountMap.get(attendanceRule.getId()) != null ? Long.valueOf(batchMappingCountMap.get(attendanceRule.getId()).size()) : null);
			}
			wsAttendanceRuleList.add(wsAttendanceRule);
		}
		return wsAttendanceRuleList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveAttendanceRange(AttendanceRange attendanceRange) {
		attendanceRangeDAO.create(attendanceRange);
		return SUCCESS;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttendanceRange> gridDataAttendanceRange(Long attendanceRuleId, DataListCriteria dataListCriteria) {
		return attendanceRangeDAO.gridData(attendanceRuleId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateAttendanceRange(AttendanceRange attendanceRange) {
		attendanceRangeDAO.update(attendanceRange);
		return SUCCESS;
	}

	/**
	 * Loads the range by id, deletes it in a writable transaction and returns the id that was
	 * passed in.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long deleteAttendanceRange(Long id) {
		AttendanceRange attendanceRange = attendanceRangeDAO.findById(id);
		attendanceRangeDAO.delete(attendanceRange);
		return id;
	}

}
