/*
 * Spring service for group homework assignment records, most of whose methods pass straight to
 * GroupHomeWorkAssignmentDAO inside Spring transactions, read-only for queries and writable for
 * updates. The main logic is the bulk update. It loads the stored rows for the incoming web
 * entities and fills each null incoming field from the matching stored row. It then adjusts date
 * and resubmission values, maps every entity with Dozer and writes them in one updateAll call.
 * Other methods post-process DAO results: they encrypt document ids for the detail grid, keep one
 * group per admission and course variant, and resolve an assignment through an assessment found by
 * examination result.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentAssessmentDAO;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentAssessment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("groupHomeWorkAssignmentService")
public class GroupHomeWorkAssignmentServiceImpl extends GenericServiceImpl<GroupHomeworkAssignment> implements GroupHomeWorkAssignmentService {

	/**
	 * Main DAO for this service, selected by bean name because more than one
	 * GroupHomeWorkAssignmentDAO bean may exist; getBaseDAO also returns it.
	 */
	@Autowired
	@Qualifier("groupHomeWorkAssignmentDAO")
	private GroupHomeWorkAssignmentDAO groupHomeWorkAssignmentDAO;
	
	/**
	 * Dozer mapper that updateAllGroupHomeWorkAssignment uses to turn each merged web entity into
	 * a GroupHomeworkAssignment.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Used only by findHomeworkAssignmentByAdmissionAndCV, to reach an assignment through its
	 * assessment.
	 */
	@Autowired
	private GroupHomeworkAssignmentAssessmentDAO groupHomeworkAssignmentAssessmentDAO;

	/**
	 * Package-private, yet Spring still builds the bean through reflection.
	 */
	GroupHomeWorkAssignmentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<GroupHomeworkAssignment, Long> getBaseDAO() {
		return groupHomeWorkAssignmentDAO;
	}

	/**
	 * Propagation.REQUIRED joins a caller's transaction if one is open and otherwise starts a
	 * read-only one; the plain query methods below all follow this pattern.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupHomeworkAssignment> getGroupHomeWorkAssignments(Long courseHomeWorkAssignmentId) {
		return groupHomeWorkAssignmentDAO.getGroupHomeWorkAssignments(courseHomeWorkAssignmentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllGroupsByHomeWorkAssignment(Long homeWorkAssignmentId) {
		return groupHomeWorkAssignmentDAO.findAllGroupsByHomeWorkAssignment(homeWorkAssignmentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllStudentByHomeWorkAssignment(Long homeWorkAssignmentId, String groupName) {
		return groupHomeWorkAssignmentDAO.findAllStudentByHomeWorkAssignment(homeWorkAssignmentId, groupName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteria(DataListCriteria dataListCriteria, Long hwassignmentId) {
		return groupHomeWorkAssignmentDAO.findByCriteria(dataListCriteria, hwassignmentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public GroupHomeworkAssignment update(GroupHomeworkAssignment entity) throws ValidationException {
		// Returns the same instance it was given, not a copy reloaded after the write.
		this.groupHomeWorkAssignmentDAO.update(entity);
		return entity;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupHomeworkAssignment> findByHomeWorkAssignmentId(Long id, String docType, Long UserId,
			String submissionStatus, String groupName) {
		return groupHomeWorkAssignmentDAO.findByHomeWorkAssignmentId(id, docType, UserId, submissionStatus, groupName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findAllUniqueRandomNumber() {
		return groupHomeWorkAssignmentDAO.findAllUniqueRandomNumber();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid(Long homeWorkAssignmentId, Long studentId) {
		List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid = groupHomeWorkAssignmentDAO
				.findAssignmentDetailGrid(homeWorkAssignmentId, studentId);
		// The list from the DAO is changed in place and returned, and only rows with a
		// documentTempId get an encrypted documentId; other rows keep whatever documentId the DAO
		// set.
		for (WSStudentListForHomeWorkAssignment wSStudentListForHomeWorkAssignment : findAssignmentDetailGrid) {
			if (wSStudentListForHomeWorkAssignment.getDocumentTempId() != null)
				wSStudentListForHomeWorkAssignment
						.setDocumentId(DAOUtil.encryptData(wSStudentListForHomeWorkAssignment.getDocumentTempId()));
		}
		return findAssignmentDetailGrid;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Long> updateAllGroupHomeWorkAssignment(List<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignments)
			throws ValidationException {

		// Holds every incoming id in input order, including null ids and ids with no stored row,
		// and becomes the return value.
		List<Long> groupHwAssignmentIds = new ArrayList<>();
		List<GroupHomeworkAssignment> aasignmentList = new ArrayList<>();
		for (WSGroupHomeWorkAssignment wsGroupHomeWorkAssignment : wsGroupHomeWorkAssignments) {
			groupHwAssignmentIds.add(wsGroupHomeWorkAssignment.getId());
		}
		List<GroupHomeworkAssignment> groupHomeworkAssignments = new ArrayList<>();
		// Skips the DAO lookup when the input list is empty; the empty default list then leaves
		// the map empty.
		if (!groupHwAssignmentIds.isEmpty()) {
			groupHomeworkAssignments = groupHomeWorkAssignmentDAO.findAll(groupHwAssignmentIds);
		}
		Map<Long, GroupHomeworkAssignment> map = new HashMap<>();
		for (GroupHomeworkAssignment groupHomeworkAssignment : groupHomeworkAssignments) {
			map.put(groupHomeworkAssignment.getId(), groupHomeworkAssignment);
		}
		GroupHomeworkAssignment groupHomeworkAssignment;
		for (WSGroupHomeWorkAssignment wsGroupHomeWorkAssignment : wsGroupHomeWorkAssignments) {
			// Entities whose id has no stored row, such as new ones or ones with a null id, skip
			// the merge and are mapped exactly as sent.
			if (map.containsKey(wsGroupHomeWorkAssignment.getId())) {
				groupHomeworkAssignment = map.get(wsGroupHomeWorkAssignment.getId());
				// A null submission date keeps the stored one. A date equal to today with no time
				// part is replaced by the current date and time. Any other date is kept as sent.
				if (wsGroupHomeWorkAssignment.getSubmissionDate() == null) {
					wsGroupHomeWorkAssignment.setSubmissionDate(groupHomeworkAssignment.getSubmissionDate());
				} else if (wsGroupHomeWorkAssignment.getSubmissionDate()
						.equals(DateUtil.getDateWithOutTime(new Date()))) {
					wsGroupHomeWorkAssignment.setSubmissionDate(DateUtil.getDateWithTime(new Date()));
				}
				if (wsGroupHomeWorkAssignment.getStudentId() == null) {
					wsGroupHomeWorkAssignment.setStudentId(groupHomeworkAssignment.getAdmission().getId());
				}
				if (wsGroupHomeWorkAssignment.getCourseHomeWorkAssignmentId() == null) {
					wsGroupHomeWorkAssignment
							.setCourseHomeWorkAssignmentId(groupHomeworkAssignment.getCourseHomeWorkAssignment().getId());
				}
				if (wsGroupHomeWorkAssignment.getGroupName() == null) {
					wsGroupHomeWorkAssignment.setGroupName(groupHomeworkAssignment.getGroupName());
				}
				// Resubmission date rules, using the incoming status, which is only filled further
				// down. Null with status Completed takes the stored date. Null with Submitted or
				// Pending stays null, so the stored date is dropped. Null with any other status,
				// or a null status, takes the stored date. A date of today with no time part
				// becomes the current date and time.
				if (wsGroupHomeWorkAssignment.getResubmissionDate() == null
						&& wsGroupHomeWorkAssignment.getSubmissionStatus() != null
						&& wsGroupHomeWorkAssignment.getSubmissionStatus().equals("Completed")) {
					wsGroupHomeWorkAssignment.setResubmissionDate(groupHomeworkAssignment.getResubmissionDate());
				} else if (wsGroupHomeWorkAssignment.getResubmissionDate() == null
						&& wsGroupHomeWorkAssignment.getSubmissionStatus() != null
						&& (wsGroupHomeWorkAssignment.getSubmissionStatus().equals("Submitted")
								|| wsGroupHomeWorkAssignment.getSubmissionStatus().equals("Pending"))) {
					wsGroupHomeWorkAssignment.setResubmissionDate(null);
				} else if (wsGroupHomeWorkAssignment.getResubmissionDate() == null) {
					wsGroupHomeWorkAssignment.setResubmissionDate(groupHomeworkAssignment.getResubmissionDate());
				} else if (wsGroupHomeWorkAssignment.getResubmissionDate()
						.equals(DateUtil.getDateWithOutTime(new Date()))) {
					wsGroupHomeWorkAssignment.setResubmissionDate(DateUtil.getDateWithTime(new Date()));
				}
				// Filled after the resubmission branch, so a null incoming status reaches the
				// stored-date branch above rather than the status checks.
				if (wsGroupHomeWorkAssignment.getSubmissionStatus() == null) {
					wsGroupHomeWorkAssignment.setSubmissionStatus(groupHomeworkAssignment.getSubmissionStatus());
				}
				if (wsGroupHomeWorkAssignment.getRandomNumber() == null) {
					wsGroupHomeWorkAssignment.setRandomNumber(groupHomeworkAssignment.getRandomNumber());
				}

				if (wsGroupHomeWorkAssignment.getWhetherGroupLeader() == null) {
					wsGroupHomeWorkAssignment.setWhetherGroupLeader(groupHomeworkAssignment.getWhetherGroupLeader());
				}
				// A new resubmission due date raises the stored count by one (stored 2 becomes 3),
				// replacing any count the caller sent.
				if (wsGroupHomeWorkAssignment.getResubmissionDueDate() != null) {
					wsGroupHomeWorkAssignment.setResubmissionCount(groupHomeworkAssignment.getResubmissionCount() + 1);
				}
				// With no due date sent, both the due date and the count come from the stored row,
				// so a count sent alone is discarded. This and the check above are mutually
				// exclusive.
				if (wsGroupHomeWorkAssignment.getResubmissionDueDate() == null) {
					wsGroupHomeWorkAssignment.setResubmissionDueDate(groupHomeworkAssignment.getResubmissionDueDate());
					wsGroupHomeWorkAssignment.setResubmissionCount(groupHomeworkAssignment.getResubmissionCount());
				}
				if(wsGroupHomeWorkAssignment.getGradeObtained()==null) {
					wsGroupHomeWorkAssignment.setGradeObtained(groupHomeworkAssignment.getGradeObtained());
				}
				if(wsGroupHomeWorkAssignment.getMarkObtained()==null) {
					wsGroupHomeWorkAssignment.setMarkObtained(groupHomeworkAssignment.getMarkObtained());
				}
				if(wsGroupHomeWorkAssignment.getRemarks()==null) {
					wsGroupHomeWorkAssignment.setRemarks(groupHomeworkAssignment.getRemarks());
				}
			}
			// Dozer creates a fresh entity from the merged web object, so fields left null here
			// (for example those not merged on a new record) reach updateAll as null. The caller's
			// web objects are changed by the merge above.
			groupHomeworkAssignment = mapper.map(wsGroupHomeWorkAssignment, GroupHomeworkAssignment.class);
			aasignmentList.add(groupHomeworkAssignment);
		}
		// One updateAll call covers the whole batch within this method's writable transaction.
		if (!aasignmentList.isEmpty()) {
			this.groupHomeWorkAssignmentDAO.updateAll(aasignmentList);
		}
		return groupHwAssignmentIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkAssignmentMarkEntry(Long homeWorkAssignmentId) {
		return groupHomeWorkAssignmentDAO.checkAssignmentMarkEntry(homeWorkAssignmentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GroupHomeworkAssignment findByAdmissionAndAssignmentId(Long homeWorkAssignmentId, Long admissionId) {
		return groupHomeWorkAssignmentDAO.findByAdmissionAndAssignmentId(homeWorkAssignmentId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findGroupHomeworkAssignmentIds(Long hwAssignmentId) {
		return groupHomeWorkAssignmentDAO.findGroupHomeworkAssignmentIds(hwAssignmentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, WSGroupHomeWorkAssignment> findAllGroupByAdmAndCVId(Long admissionId, Long courseVariantId) {
		// Builds the key "admissionId-courseVariantId" (admission 12, variant 7 gives "12-7").
		// Only the first row the DAO returns for each key is kept and later duplicates are
		// dropped, so the DAO's ordering decides which one survives.
		Map<String, WSGroupHomeWorkAssignment> nameValueModelMap = new HashMap<>();
		List<WSGroupHomeWorkAssignment> nameValueModelList = groupHomeWorkAssignmentDAO
				.findAllGroupByAdmAndCVId(admissionId, courseVariantId);
		nameValueModelList.stream().forEach(wSGroupHomeWorkAssignment -> {
			StringBuilder uniqueKey = new StringBuilder();
			uniqueKey.append(wSGroupHomeWorkAssignment.getAdmissionId() + "-"
					+ wSGroupHomeWorkAssignment.getCourseVariantId());
			if (!nameValueModelMap.containsKey(uniqueKey.toString())) {
				nameValueModelMap.put(uniqueKey.toString(), wSGroupHomeWorkAssignment);
			}
		});
		return nameValueModelMap;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllGroupHomeWorkAssignmentByGroupLeader(List<GroupHomeworkAssignment> list) {
		// Empty list skips the DAO call.
		if (!list.isEmpty()) {
			this.groupHomeWorkAssignmentDAO.updateAll(list);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateGHWAssignments(String submissionStatus, Date submissionDate, Date resubmissionDate,
			Long hwAssignmentId, String groupName) {
		// Bulk update of status and dates for one assignment and group name; the Boolean comes
		// from the DAO unchanged.
		return groupHomeWorkAssignmentDAO.updateGHWAssignments(submissionStatus, submissionDate, resubmissionDate,
				hwAssignmentId, groupName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GroupHomeworkAssignment findHomeworkAssignmentByAdmissionAndCV(Long examinationResultId) {
		// Three outcomes: a null id gives null, an assessment with an assignment gives that
		// assignment, and anything else gives a new empty GroupHomeworkAssignment, so callers must
		// handle both null and an empty object.
		if (examinationResultId == null) {
			return null;
		}

		GroupHomeworkAssignmentAssessment groupHomeworkAssignmentAssessment = this.groupHomeworkAssignmentAssessmentDAO
				.findByExaminationResult(examinationResultId);

		if (groupHomeworkAssignmentAssessment != null && groupHomeworkAssignmentAssessment.getGroupHomeworkAssignment() != null) {
			return groupHomeworkAssignmentAssessment.getGroupHomeworkAssignment();
		}

		return new GroupHomeworkAssignment();
	}

}
