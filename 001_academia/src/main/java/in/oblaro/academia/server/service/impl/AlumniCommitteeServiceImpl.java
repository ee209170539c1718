/*
 * Manages alumni committees: creating one with a unique code under the logged-in academy location,
 * reading and listing them, and updating them. Create and update keep a participant row for the
 * committee coordinator in step with the committee, through the participant DAO in the same
 * writable transaction, so a failure undoes both writes. Web models are converted to entities with
 * the Dozer mapper, and back through MappingUtil when one committee is read.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeModel;
import in.oblaro.academia.common.wsentity.WSAlumniCommittee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniCommitteeDAO;
import in.oblaro.academia.server.dao.AlumniCommitteeParticipantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniCommittee;
import in.oblaro.academia.server.entity.AlumniCommitteeParticipant;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AlumniCommitteeService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniCommitteeService")
public class AlumniCommitteeServiceImpl extends GenericServiceImpl<AlumniCommittee> implements AlumniCommitteeService {
	AlumniCommitteeServiceImpl() {
		super();
	}

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AlumniCommitteeDAO alumniCommitteeDAO;

	@Autowired
	private AlumniCommitteeParticipantDAO alumniCommitteeParticipantDAO;

	@Override
	public GenericDAO<AlumniCommittee, Long> getBaseDAO() {
		return alumniCommitteeDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createAlumniCommittee(WSAlumniCommittee wsAlumniCommittee) {
		// The duplicate check loads every existing code and compares with equals, so it is exact
		// and case-sensitive. With codes ALU1 and ALU2 stored, ALU1 is rejected but alu1 passes.
		List<String> committeeCods = alumniCommitteeDAO.findAllCommitteeCode();
		if (committeeCods.contains(wsAlumniCommittee.getCommitteeCode())) {
			throw new AcademiaApplicationException(" Committee Code is Duplicate", ErrorCodeEnum.GENERIC_ERROR);
		}
		AlumniCommittee alumniCommittee = mapper.map(wsAlumniCommittee, AlumniCommittee.class);
		// The location always comes from the logged-in session, overriding anything the mapper
		// copied from the request.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		alumniCommittee.setAcademyLocation(academyLocation);
		Long Id = alumniCommitteeDAO.create(alumniCommittee);
		// The generated id is set back on the entity so that the participant row created next
		// refers to the saved committee.
		alumniCommittee.setId(Id);
		// The coordinator is also enrolled as a participant of the new committee.
		AlumniCommitteeParticipant alumniCommitteeParticipant = new AlumniCommitteeParticipant();
		alumniCommitteeParticipant.setAlumniCommittee(alumniCommittee);
		alumniCommitteeParticipant.setParticipant(alumniCommittee.getCommitteeCoordinator());
		alumniCommitteeParticipantDAO.create(alumniCommitteeParticipant);
		return Id;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSAlumniCommittee findAlumniCommitteeById(Long alumniCommitteeId) {
		AlumniCommittee alumniCommittee = alumniCommitteeDAO.findById(alumniCommitteeId);
		return MappingUtil.includeCustomData(mapper, alumniCommittee,
				WSAlumniCommittee.class);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AlumniCommitteeModel> gridDataAlumniCommittee(DataListCriteria dataListCriteria, Long committeeId,
			Boolean isActive, Long committeeTypeId, Long academyLocationId) {
		return alumniCommitteeDAO.gridDataAlumniCommittee(dataListCriteria, committeeId, isActive, committeeTypeId,
				academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long gridDataAlumniCommitteeCount(Long committeeId, Boolean isActive, Long committeeTypeId,
			Long academyLocationId) {
		return alumniCommitteeDAO.gridDataAlumniCommitteeCount(committeeId, isActive, committeeTypeId,
				academyLocationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateAlumniCommittee(WSAlumniCommittee wsAlumniCommittee) {
		// The mapped entity replaces the stored one, so the stored row is loaded first to carry
		// over its academy location, which the request cannot change.
		AlumniCommittee alumniCommittee = mapper.map(wsAlumniCommittee, AlumniCommittee.class);
		AlumniCommittee oldCommittee = alumniCommitteeDAO.findById(alumniCommittee.getId());
		alumniCommittee.setAcademyLocation(oldCommittee.getAcademyLocation());
		// Participant rows are looked up by the old coordinator, since the mapped entity already
		// holds the new one. Only the first match moves to the new coordinator, and when there is
		// no match no participant changes. For example, if coordinator 7 is replaced by 9, the row
		// for this committee and participant 7 now names 9.
		List<AlumniCommitteeParticipant> alumniCommitteeParticipants = alumniCommitteeParticipantDAO
				.findByCommitteeAndParticipant(alumniCommittee.getId(), oldCommittee.getCommitteeCoordinator().getId());
		if (alumniCommitteeParticipants != null && !alumniCommitteeParticipants.isEmpty()) {
			alumniCommitteeParticipants.get(0).setParticipant(alumniCommittee.getCommitteeCoordinator());
			alumniCommitteeParticipantDAO.update(alumniCommitteeParticipants.get(0));
		}
		// The committee itself is written last, after the participant row.
		return alumniCommitteeDAO.update(alumniCommittee).getId();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAlumniCommitteeName(String name) {
		return alumniCommitteeDAO.findAlumniCommitteeName(name);
	}

}
