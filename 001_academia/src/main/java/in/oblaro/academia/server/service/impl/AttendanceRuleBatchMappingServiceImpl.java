/*
 * Reads and removes the links between attendance rules and programs or batches. Each method opens
 * or joins a Spring transaction and passes its work to AttendanceRuleBatchMappingDAO. The one
 * exception is the no-rule branch of findAllProgramMappedWithAttendanceRule, which asks ProgramDAO
 * instead and limits it to the academy locations AcademiaHelper reports for the current user. Only
 * deleteMappping writes; the other methods are read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttendanceRuleBatchMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AttendanceRuleBatchMapping;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AttendanceRuleBatchMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceRuleBatchMappingService")
public class AttendanceRuleBatchMappingServiceImpl extends GenericServiceImpl<AttendanceRuleBatchMapping> implements AttendanceRuleBatchMappingService {

	@Autowired
	private AttendanceRuleBatchMappingDAO attendanceRuleBatchMappingDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramDAO programDAO;

	@Override
	public GenericDAO<AttendanceRuleBatchMapping, Long> getBaseDAO() {
		return attendanceRuleBatchMappingDAO;
	}

	/**
	 * With a rule id, lists the programs mapped to that rule, filtered by name and location.
	 * Without one, the academyLocationId argument is ignored: the locations come from the helper
	 * and the programs from ProgramDAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllProgramMappedWithAttendanceRule(Long attendanceRuleId, String name, Long academyLocationId) {
		if (attendanceRuleId != null)
			return attendanceRuleBatchMappingDAO.findAllProgramMappedWithAttendanceRule(attendanceRuleId, name, academyLocationId);
		else {
			List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
			// Only the user's location list and the name filter vary here; every other argument
			// keeps the fixed value shown.
			return programDAO.findAllAssignedProgramByFaculty(academyLocationIds, null, name, null, null, null, null, null, null, null, true);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllBatchByProgramId(Long attendanceRuleId, Long academyLocationId, Long programId) {
		return attendanceRuleBatchMappingDAO.findAllBatchByProgramId(attendanceRuleId, academyLocationId, programId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttendanceRuleModel> gridData(DataListCriteria dataListCriteria, Long attendanceRuleId, List<Long> programIds, List<Long> batchIds) {
		return attendanceRuleBatchMappingDAO.gridData(dataListCriteria, attendanceRuleId, programIds, batchIds);
	}

	/**
	 * Returns the same rows as gridData for the same arguments, because both call the DAO's
	 * gridData.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttendanceRuleModel> gridDataMapping(DataListCriteria dataListCriteria, Long attendanceRuleId, List<Long> programIds, List<Long> batchIds) {
		return attendanceRuleBatchMappingDAO.gridData(dataListCriteria, attendanceRuleId, programIds, batchIds);
	}

	/**
	 * Loads the mapping by id and deletes it within one writable transaction, then returns the id
	 * that was passed in rather than anything read from the deleted row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long deleteMappping(Long id) {
		AttendanceRuleBatchMapping attendanceRuleBatchMapping = attendanceRuleBatchMappingDAO.findById(id);
		attendanceRuleBatchMappingDAO.delete(attendanceRuleBatchMapping);
		return id;
	}

}
