/*
 * Service layer for committees: creation, deletion and the lookups that feed grids and pickers.
 * Most methods forward their arguments unchanged to CommitteeDAO inside read-only transactions.
 * The methods with logic of their own do four things: they add the logged-in academy location when
 * creating committees and searching coordinators, and they create the coordinator's participant
 * record alongside a new committee. They also remove dependent location links and participants
 * before a delete, and they deduplicate and sort one committee list. The DAO returned by
 * getBaseDAO backs the inherited generic operations, including the final row delete.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgressionPanelCommitteeModel;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CommitteeAcademyLocationDAO;
import in.oblaro.academia.server.dao.CommitteeDAO;
import in.oblaro.academia.server.dao.CommitteeParticipantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.ProgramGroupService;

import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("committeeService")
public class CommitteeServiceImpl extends GenericServiceImpl<Committee> implements CommitteeService {

	@Autowired
	@Qualifier("committeeDAO")
	private CommitteeDAO committeeDAO;

	@Autowired
	private CommitteeAcademyLocationDAO committeeAcademyLocationDAO;

	@Autowired
	private CommitteeParticipantDAO committeeParticipantDAO;

	/**
	 * Copies the web committee fields onto a new entity in createCommittee.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Gives the logged-in user's academy location id, used when creating committees and when
	 * searching coordinators by code or name.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramGroupService programGroupService;

	CommitteeServiceImpl() {
		//Default constructor
	}

	/**
	 * Supplies the DAO that the inherited generic operations, such as super.delete, act on.
	 */
	@Override
	public GenericDAO<Committee, Long> getBaseDAO() {
		return committeeDAO;
	}

	/**
	 * Paged rows for the committee grid; gridDataCount takes the same filters and asks the DAO's
	 * matching count method for the total.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeModel> gridData(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIds, Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
		return committeeDAO.gridData(dataListCriteria, committeeId, academyLocationIds, academyLocationId, participantId, isActive, userGroupId, committeeTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createCommittee(WSCommittee wsCommittee) throws ValidationException {
		// Any academy location on the incoming object is replaced with the logged-in user's
		// location after mapping.
		Committee committee = mapper.map(wsCommittee, Committee.class);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		committee.setAcademyLocation(academyLocation);
		// The generated id is written back so that the participant created next refers to the
		// stored committee.
		Long Id = committeeDAO.create(committee);
		committee.setId(Id);

		// The committee coordinator is enrolled as a participant, and only the committee and the
		// participant are set on that row.
		CommitteeParticipant committeeParticipant = new CommitteeParticipant();
		committeeParticipant.setCommittee(committee);
		committeeParticipant.setParticipant(committee.getCommitteeCoordinator());
		committeeParticipantDAO.create(committeeParticipant);
		return Id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findByAcademyLocationIds(List<Long> academyLocationIdss, String name, Boolean isStudentFaculty, Long participantId) {
		return committeeDAO.findByAcademyLocationIds(academyLocationIdss, name, isStudentFaculty, participantId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Committee findById(Long id) {
		return committeeDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Committee update(Committee committee) throws ValidationException {
		committeeDAO.findById(committee.getId());
		return committeeDAO.update(committee);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// The result is used without a null check, so id must name an existing committee.
		Committee oldCommittee = committeeDAO.findById(id); 
		if(oldCommittee.getCommitteeAcademyLocations() != null && !oldCommittee.getCommitteeAcademyLocations().isEmpty()) {
			// Academy location links are deleted one at a time before the committee itself.
			for(CommitteeAcademyLocation committeeAcademyLocation : oldCommittee.getCommitteeAcademyLocations()) {
				committeeAcademyLocationDAO.delete(committeeAcademyLocation); 
			}
		}
		if(oldCommittee.getCommitteeParticipants() != null && !oldCommittee.getCommitteeParticipants().isEmpty()) {
			// Participant rows are likewise removed before the committee, so none is left
			// referring to a deleted committee.
			for(CommitteeParticipant committeeParticipant : oldCommittee.getCommitteeParticipants()) {
				committeeParticipantDAO.delete(committeeParticipant);
			}
		}
		// The committee row is removed through the inherited generic delete only after its
		// children are gone.
		super.delete(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> findAcademyLocation(Long committeeId) {
		return committeeAcademyLocationDAO.findAcademyLocationByCommitteeId(committeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean isValidDateOfPariticipation(Long committeeId, Date fromDate, Date toDate) {
		return committeeDAO.isValidDateOfPariticipation(committeeId, fromDate, toDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Committee uniqueCommitteeCode(String committeeCode) {
		return committeeDAO.uniqueCommitteeCode(committeeCode); 
	}

	@Override
	@Transactional(readOnly = true)
	public List<NameValueModel> findByNameOrCode(String nameOrCode, Long participantId) {
		return committeeDAO.findByNameOrCode(nameOrCode, participantId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllCommitteeType() {
		return committeeDAO.findAllCommitteeType();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllActiveCommittee() {
		return committeeDAO.findAllActiveCommittee();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findExistingCommitteeByCommitteeType(Long id, Long committeeTypeId) {
		WSNameValue WSNameValue = committeeDAO.findExistingCommitteeByCommitteeType(id, committeeTypeId);
		// True only when the DAO returns a match that carries a non-null id; a null result or a
		// match without an id both give false.
		return WSNameValue != null && WSNameValue.getId() !=null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findUserWiseCommitteeType(Long userId) {
		return committeeDAO.findUserWiseCommitteeType(userId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findRequestIdByStudentId(Long studentId) {
		return committeeDAO.findRequestIdByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long gridDataCount(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIds, Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
		return committeeDAO.gridDataCount(dataListCriteria, committeeId, academyLocationIds, academyLocationId, participantId, isActive, userGroupId, committeeTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSCommittee findCommitteeById(Long id) {
		return committeeDAO.findCommitteeById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCommittee> findCommitteeCordinatorByCommitteeId(Long committeeId, String codeOrName) {
		// A committee id with no search text lists that committee's coordinators. Any other
		// combination, including both values null, searches coordinators by code or name within
		// the logged-in academy location, and the committee id is then ignored.
		if(committeeId != null && codeOrName == null) {
			return committeeDAO.findCommitteeCordinatorByCommitteeId(committeeId, null);
		}else {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			return committeeDAO.findCommitteeCordinatorByCodeOrName(null, codeOrName, academyLocationId);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCommittee> gridDataForUser(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIdss, Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
		return committeeDAO.gridDataForUser(dataListCriteria, committeeId, academyLocationIdss, academyLocationId, participantId, isActive, userGroupId, committeeTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long gridDataForUserCount(Long committeeId, List<Long> academyLocationIdss, Long academyLocationId, Long participantId, Boolean isActive, Long userGroupId, Long committeeTypeId) {
		return committeeDAO.gridDataForUserCount(committeeId, academyLocationIdss, academyLocationId, participantId, isActive, userGroupId, committeeTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findCommitteeForProgressionPanel(Long academyLocationId, Long academicTermId, Long programId, Long periodId) {
		return committeeDAO.findCommitteeForProgressionPanel(academyLocationId, academicTermId, programId, periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findCommiteeForProgressionType(String name, Long periodId) {
		return committeeDAO.findCommiteeForProgressionType(name, periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgressionPanelCommitteeModel findProgressionDetailsById(Long id) {
		return committeeDAO.findProgressionDetailsById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findCommitteByAcademyLocationIds(List<Long> academyLocationIdss, String name, Boolean isStudentFaculty, Long participantId) {
		List<WSNameValue> committeList = committeeDAO.findCommitteByAcademyLocationIds(academyLocationIdss, name, isStudentFaculty, participantId);
		// Entries with the same id are collapsed, keeping the first occurrence, because
		// LinkedHashMap keeps insertion order. The result is then sorted by code and then by
		// value, with null codes or values last. Example: (3,B,x), (1,A,y), (3,C,z), (2,null,w)
		// becomes (1,A,y), (3,B,x), (2,null,w).
		committeList = committeList.stream()
				.collect(Collectors.toMap(WSBaseEntity::getId, 
						Function.identity(), 
						(existing, replacement) -> existing, 
						LinkedHashMap::new))
				.values()
				.stream()
				.sorted(Comparator.comparing(WSNameValue::getCode, Comparator.nullsLast(String::compareTo))
						.thenComparing(WSNameValue::getValue, Comparator.nullsLast(String::compareTo)))
				.collect(Collectors.toList());	 
		return committeList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeModel> gridData(DataListCriteria dataListCriteria, Long committeeId, List<Long> academyLocationIds, Long academyLocationId, Long participantId, Long userGroupId, Long committeeTypeId) {
		// This overload has no isActive parameter and passes null for it to the same DAO grid
		// query used by the full form.
		return committeeDAO.gridData(dataListCriteria, committeeId, academyLocationIds, academyLocationId, participantId, null, userGroupId, committeeTypeId);
	}

}
