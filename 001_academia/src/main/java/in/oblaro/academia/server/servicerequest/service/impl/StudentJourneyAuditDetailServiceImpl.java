/*
 * Loads the student journey audit rows for one admission, or for a list of admissions, at a given
 * transaction version, and attaches each row's added-status audit details to it. Both lookups
 * follow the same path. The journey audit DAO query runs first. Repeated rows are then dropped.
 * Finally one added-status query runs per remaining row, and its result is stored on that row as a
 * set. Both run in read-only transactions.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.JourneyAddedStatusAuditDetailsDao;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyAuditDetailService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJourneyAuditDetailService")
public class StudentJourneyAuditDetailServiceImpl extends GenericServiceImpl<StudentJourneyAuditDetail> implements StudentJourneyAuditDetailService {
	
	/**
	 * Supplies the journey audit rows that both lookups start from.
	 */
	@Autowired
	StudentJourneyAuditDetailDAO studentJourneyAuditDetailDAO;
	
	/**
	 * Queried once per journey audit row to fetch that row's added-status details.
	 */
	@Autowired
	JourneyAddedStatusAuditDetailsDao journeyAddedStatusAuditDetailsDao;
	
	StudentJourneyAuditDetailServiceImpl(){
		
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourneyAuditDetail> findByAdmIdAndTransectionVersion(Long admissionId,Integer transectionVersion) {
		List<StudentJourneyAuditDetail> journeyAuditReocords = studentJourneyAuditDetailDAO.findByAdmIdAndTransectionVersion(admissionId, transectionVersion);
		// distinct() drops any row equal by the entity's equals to an earlier one and keeps
		// first-seen order, so a row repeated by the query is enriched and returned once.
		List<StudentJourneyAuditDetail> journeyAuditReocordList = journeyAuditReocords.stream().distinct().collect(Collectors.toList());
		
		// When the query finds nothing, callers get this empty list, not null.
		List<StudentJourneyAuditDetail> finalList = new ArrayList<>();
		
		if(journeyAuditReocordList != null && !journeyAuditReocordList.isEmpty()) {
		
			finalList= journeyAuditReocordList
					.stream()
					.map(addedStatus-> {
						// One DAO call per row: five distinct rows mean five added-status queries
						// inside this transaction.
						List<JourneyAddedStatusAuditDetails> addedStatusAuditDetailsAudit = journeyAddedStatusAuditDetailsDao.findAddedStatusByStudentJourneyAuditDetailsId(addedStatus.getId());
						// A null or empty result becomes a fresh empty set, so callers can iterate
						// without null checks. Otherwise the list is copied into a HashSet, which
						// merges entries equal by equals and hashCode. The row itself is changed
						// and returned, so the result holds the same instances the DAO gave.
						addedStatus.setJourneyAddedStatusAuditDetails(Optional.ofNullable(addedStatusAuditDetailsAudit).filter(list -> !list.isEmpty()).map(HashSet<JourneyAddedStatusAuditDetails>::new).orElse(new HashSet<>()));
						return addedStatus;
					}).collect(Collectors.toList());
		
		}
		return finalList;
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourneyAuditDetail> findByAdmIdsAndTransectionVersion(List<Long> admissionIds,
			Integer transectionVersion) {
		List<StudentJourneyAuditDetail> journeyAuditReocords = studentJourneyAuditDetailDAO.findByAdmIdsAndTransectionVersion(admissionIds, transectionVersion);
		// Same de-duplication and per-row enrichment as the single-admission lookup; rows for all
		// given admissions come back in one list.
		List<StudentJourneyAuditDetail> journeyAuditReocordList = journeyAuditReocords.stream().distinct().collect(Collectors.toList());
		
		List<StudentJourneyAuditDetail> finalList = new ArrayList<>();
		
		if(journeyAuditReocordList != null && !journeyAuditReocordList.isEmpty()) {
		
			finalList= journeyAuditReocordList
					.stream()
					.map(addedStatus-> {
						List<JourneyAddedStatusAuditDetails> addedStatusAuditDetailsAudit = journeyAddedStatusAuditDetailsDao.findAddedStatusByStudentJourneyAuditDetailsId(addedStatus.getId());
						addedStatus.setJourneyAddedStatusAuditDetails(Optional.ofNullable(addedStatusAuditDetailsAudit).filter(list -> !list.isEmpty()).map(HashSet<JourneyAddedStatusAuditDetails>::new).orElse(new HashSet<>()));
						return addedStatus;
					}).collect(Collectors.toList());
		
		}
		return finalList;
	}

	
}
