/*
 * Supplies the data for recalculating attendance-based marks. One method finds the examination
 * results to process since a given time, and the other fetches attendance rule ranges for a set of
 * events, keyed by event id. Both run read-only, and each only reshapes the inputs or outputs of
 * an AttendanceRuleMarksCalculationDAO call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttendanceRuleMarksCalculationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.service.AttendanceRuleMarksCalculationService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceRuleMarksCalculationService")
public class AttendanceRuleMarksCalculationServiceImpl extends GenericServiceImpl<ExaminationResult> implements AttendanceRuleMarksCalculationService {

	@Autowired
	private AttendanceRuleMarksCalculationDAO attendanceRuleMarksCalculationDAO;

	@Override
	public GenericDAO<ExaminationResult, Long> getBaseDAO() {
		return attendanceRuleMarksCalculationDAO;
	}

	/**
	 * The timestamp is in milliseconds and becomes a Date before the query; a null timestamp
	 * passes a null date, and the DAO decides what an unset lower bound means.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> getAllStudentForAttendanceRuleMarksCalculation(Long lastJobRunTimestamp, DataListCriteria dataListCriteria) {
		Date lastUpdateDate = null;
		if (lastJobRunTimestamp != null) {
			lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
		}
		return attendanceRuleMarksCalculationDAO.getAllStudentForAttendanceRuleMarksCalculation(lastUpdateDate, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<AttendanceRuleModel>> getAllAttendanceRuleRange(Set<Long> eventIds) {
		List<AttendanceRuleModel> list = attendanceRuleMarksCalculationDAO.getAllAttendanceRuleRange(eventIds);
		// Groups the ranges by event id, and each list keeps the DAO's order: ranges for events 5,
		// 5 and 7 give {5=[first, second], 7=[third]}. Events without a range get no key, and a
		// null event id makes groupingBy throw a NullPointerException.
		return list.stream().collect(Collectors.groupingBy(AttendanceRuleModel::getEventId));
	}

}
