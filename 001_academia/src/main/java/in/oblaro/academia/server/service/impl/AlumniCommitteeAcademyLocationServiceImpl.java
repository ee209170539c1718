/*
 * Read-only service over the links between alumni committees and academy locations. Every query
 * passes its arguments unchanged to the committee-location DAO inside a read-only transaction that
 * joins any open one. The id queries return plain Long lists and the program and batch queries
 * take a Long list filter, so one query's result can be fed to the next. For example, the location
 * ids from findMappedALByCommitteeId can be passed as academyLocationIds.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeAcademyLocationModel;
import in.oblaro.academia.server.dao.AlumniCommitteeAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniCommitteeAcademyLocation;
import in.oblaro.academia.server.service.AlumniCommitteeAcademyLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniCommitteeAcademyLocationService")
public class AlumniCommitteeAcademyLocationServiceImpl extends GenericServiceImpl<AlumniCommitteeAcademyLocation>
		implements AlumniCommitteeAcademyLocationService {
	AlumniCommitteeAcademyLocationServiceImpl() {
		super();
	}

	@Autowired
	private AlumniCommitteeAcademyLocationDAO alumniCommitteeAcademyLocationDAO;

	@Override
	public GenericDAO<AlumniCommitteeAcademyLocation, Long> getBaseDAO() {
		return alumniCommitteeAcademyLocationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findMappedALByCommitteeId(Long alumniCommitteeId) {
		return alumniCommitteeAcademyLocationDAO.findMappedALByCommitteeId(alumniCommitteeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findProgramsByCommitteeId(Long alumniCommitteeId, List<Long> academyLocationIds) {
		return alumniCommitteeAcademyLocationDAO.findProgramsByCommitteeId(alumniCommitteeId, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findBatchsByCommitteeId(Long alumniCommitteeId, List<Long> programIds) {
		return alumniCommitteeAcademyLocationDAO.findBatchsByCommitteeId(alumniCommitteeId, programIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniCommitteeAcademyLocationModel> gridDataAlumniCommitteeAcademyLocation(
			DataListCriteria dataListCriteria, Long committeeId) {
		return alumniCommitteeAcademyLocationDAO.gridDataAlumniCommitteeAcademyLocation(dataListCriteria, committeeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long gridDataAlumniCommitteeAcademyLocationCount(Long committeeId) {
		return alumniCommitteeAcademyLocationDAO.gridDataAlumniCommitteeAcademyLocationCount(committeeId);
	}
}
