/*
 * Read access to student journey settings keyed by academy location, program and batch: grid rows
 * for a filtered list, a single setting by id, and the one setting that matches a
 * location/program/batch triple. Each method is a read-only transactional call straight to the
 * settings DAO. getBaseDAO also hands that DAO to the ID-generating generic parent for its
 * inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.StudentJourneySettingDao;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;
import in.oblaro.academia.server.service.StudentJourneySettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJourneySettingService")
public class StudentJourneySettingServiceImpl extends GenericIDGenServiceImpl<StudentJourneySetting> implements StudentJourneySettingService {

	@Autowired
	@Qualifier("studentJourneySettingDao")
	private StudentJourneySettingDao studentJourneySettingDao;

	StudentJourneySettingServiceImpl() {
	}

	/**
	 * The return type is the ID-generating DAO form, which matches the GenericIDGenServiceImpl
	 * parent rather than the plain GenericDAO used by sibling services.
	 */
	@Override
	public GenericIDGenDAO<StudentJourneySetting, Long> getBaseDAO() {
		return studentJourneySettingDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentJourneySettingGridModel> findAllGridData(Long alId, Long programId, Long batchId, DataListCriteria dataListCriteria) throws AcademiaApplicationException {
		return studentJourneySettingDao.findAllGridData(alId, programId, batchId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentJourneySetting findById(Long id) {
		return studentJourneySettingDao.findById(id);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentJourneySetting findByAlProgramAndBatchId(Long academyLocationId, Long programId, Long batchId) {
		return studentJourneySettingDao.findByAlProgramAndBatchId(academyLocationId, programId, batchId);
	}
	
}
