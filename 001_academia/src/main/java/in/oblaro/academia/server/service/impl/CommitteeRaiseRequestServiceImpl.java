/*
 * Turns committee join requests into committee participant records, and looks up stored requests.
 * The query methods pass their filters unchanged to the request DAO inside read-only transactions.
 * committeeParticipantUpdate reads the student, membership type and committee ids from the web
 * request and fetches the membership definition for that type and committee. It then branches on
 * whether that type is an additional membership for the committee. A plain type becomes one
 * participant record dated from the definition; an additional type also gets an
 * AdditionalMembershipType row and, when billing returns a positive id, a link to the new bill.
 * generateBillForParticipant links a bill in the same way for a participant that already exists.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommitteeRequest;
import in.oblaro.academia.server.dao.AdditionalMembershipTypeDAO;
import in.oblaro.academia.server.dao.CommitteeRaiseRequestDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdditionalMembershipType;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.CommitteeRaiseRequest;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CommitteeRaiseRequestService;
import in.oblaro.academia.server.service.MemberShipDefinationService;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("committeeRaiseRequestService")
public class CommitteeRaiseRequestServiceImpl extends GenericServiceImpl<CommitteeRaiseRequest> implements CommitteeRaiseRequestService {

	/**
	 * Named logger, so bill-creation errors from this class go wherever the logging configuration
	 * routes that name.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	@Qualifier("committeeRaiseRequestDAO")
	private CommitteeRaiseRequestDAO committeeRaiseRequestDAO;

	@Autowired
	private CommitteeParticipantService committeeParticipantService;

	@Autowired
	MemberShipDefinationService memberShipDefinationService;

	@Autowired
	AdditionalMembershipTypeDAO additionalMembershipTypeDAO;

	CommitteeRaiseRequestServiceImpl() {
		// Constructor
	}

	/**
	 * Supplies the DAO that the inherited generic service operations act on.
	 */
	@Override
	public GenericDAO<CommitteeRaiseRequest, Long> getBaseDAO() {
		return committeeRaiseRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeRaiseRequest> findAllRequestsByStudentId(Long studentId, DataListCriteria dataListCriteria) {
		return committeeRaiseRequestDAO.findAllRequestsByStudentId(studentId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeRaiseRequest> findAllRequests(Long id, Long studentId, Long committeeId, Long membershipTypeId, String approvalStatus, Date fromDate, Date toDate, Long approverId, DataListCriteria dataListCriteria) {
		return committeeRaiseRequestDAO.findAllRequests(id, studentId, committeeId, membershipTypeId, approvalStatus, fromDate, toDate, approverId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeRaiseRequest> findRequestsByMembershipTypeAndStudentName(Long membershipTypeId, String studentNameOrCode) {
		return committeeRaiseRequestDAO.findRequestsByMembershipTypeAndStudentName(membershipTypeId, studentNameOrCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long committeeParticipantUpdate(WSCommitteeRequest wsCommitteeRequest) {
		// Only the id is set on the User, so the participant points at an existing student without
		// loading it.
		CommitteeParticipant committeParticipantObj = new CommitteeParticipant();
		User participant = new User();
		Long stdId = wsCommitteeRequest.getStudentId().getId();
		participant.setId(stdId);
		committeParticipantObj.setParticipant(participant);

		/*
		 * set the membership type id 
		 */
		Long membershipTypeId = wsCommitteeRequest.getMembershipTypeId().getId();

		/*
		 * set the quivalent committee id
		 */
		Long committeeId = wsCommitteeRequest.getCommitteeId().getId();

		/*
		 * set membership defination object 
		 */
		MemberShipDefination membershipDef = memberShipDefinationService.findByMembershipTypeId(membershipTypeId, committeeId);

		/*
		 * check if a student needs additional membership 
		 */
		if(!memberShipDefinationService.isAdditionalMembershipType(wsCommitteeRequest.getCommitteeId().getId(), wsCommitteeRequest.getMembershipTypeId().getId())) {

			// Plain membership: the type is stored directly on the participant record.
			MembershipType idMembershipType = new MembershipType();
			idMembershipType.setId(membershipTypeId);

			committeParticipantObj.setMembershipType(idMembershipType);

			// When no definition exists for this type and committee, nothing is created and null
			// is returned, so callers must treat null as not found.
			if(membershipDef != null) {
				committeParticipantObj.setMembershipDefination(membershipDef);

				Committee committee = new Committee();
				Long committeeIdFromWs = wsCommitteeRequest.getCommitteeId().getId();
				committee.setId(committeeIdFromWs);
				committeParticipantObj.setCommittee(committee);
				// The participation period is copied from the definition, not taken from the
				// request.
				committeParticipantObj.setFromDate(membershipDef.getMemberShipStartDate());
				committeParticipantObj.setToDate(membershipDef.getMemberShipEndDate());
				return 	committeeParticipantService.create(committeParticipantObj);
			}else {
				//Not found 
				return null;				
			}
		}
		else {

			// Additional membership: the participant record gets only committee, student and
			// dates, while the type and definition go on a separate AdditionalMembershipType row
			// that points back to it.
			Committee committee = new Committee();
			Long committeeIdFromWs = wsCommitteeRequest.getCommitteeId().getId();
			committee.setId(committeeIdFromWs);
			committeParticipantObj.setCommittee(committee);

			committeParticipantObj.setFromDate(membershipDef.getMemberShipStartDate());
			committeParticipantObj.setToDate(membershipDef.getMemberShipEndDate());
			// The participant must be created first because the additional row below needs its
			// generated id.
			Long participantId = 	committeeParticipantService.create(committeParticipantObj); 

			AdditionalMembershipType additionalMembership = new AdditionalMembershipType();
			additionalMembership.setMembershipDefination(membershipDef);

			CommitteeParticipant comParticipant = new CommitteeParticipant();
			comParticipant.setId(participantId);
			additionalMembership.setCommitteeParticipant(comParticipant);

			//Set memebership type
			MembershipType memType = new MembershipType();
			memType.setId(wsCommitteeRequest.getMembershipTypeId().getId());
			additionalMembership.setAdditionalMembershipType(memType);

			// The new row's id is kept so the row can be reloaded and linked to the bill below.
			Long additionalMembershipId = additionalMembershipTypeDAO.create(additionalMembership);

			// create the bill and link it to the additional membership
			try{
				// Exceptions from bill creation or linking are logged instead of propagated, and
				// the participant id is still returned, in that case without a bill link.
				Long billId = committeeParticipantService.createBillForCommitteeParticipant(participantId, membershipDef);
				// Only a positive bill id is linked; zero or a negative value leaves the
				// additional row without a bill.
				if(billId > 0) {
					BillHeader bh = new BillHeader();
					bh.setId(billId);
					// The row is reloaded by id and updated so the bill reference is written to
					// the stored row.
					AdditionalMembershipType additionalMembershipType = additionalMembershipTypeDAO.findById(additionalMembershipId);
					additionalMembershipType.setBillHeader(bh);
					additionalMembershipTypeDAO.update(additionalMembershipType);
				}
			}catch (Exception e) {
				feesAndToolEventLogger.error("Parse Exception : {} ",e);
			}

			return participantId; 
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void generateBillForParticipant(Long participantId, MemberShipDefination membershipDefination, Long membershipTypeId) throws Exception {
		// Unlike the creation path, any exception from billing here reaches the caller.
		Long billId = committeeParticipantService.createBillForCommitteeParticipant(participantId, membershipDefination);
		if(billId > 0) {
			BillHeader bh = new BillHeader();
			bh.setId(billId);
			// Every additional membership of this participant whose type matches membershipTypeId
			// gets the same bill; if none match, the bill stays unlinked.
			List<AdditionalMembershipType> additionalMembershipList = additionalMembershipTypeDAO.findAdditionalMembershipByCommitteeParticipantId(participantId);
			//Find the additional membership 
			for (AdditionalMembershipType adm : additionalMembershipList) {
				// equals compares the Long values, so ids above the small boxed-value cache still
				// match correctly.
				if(adm.getAdditionalMembershipType().getId().equals(membershipTypeId)) {
					adm.setBillHeader(bh);
					//update it
					additionalMembershipTypeDAO.update(adm);
				}
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeRaiseRequest> findAllRequestsByMembershipType(Long id, Long studentId, Long committeeId, List<Long> membershipTypeIdList, String approvalStatus, Date fromDate, Date toDate, Long requestAssignTo, DataListCriteria dataListCriteria) {
		return committeeRaiseRequestDAO.findAllRequestsByMembershipType(id, studentId, committeeId, membershipTypeIdList, approvalStatus, fromDate, toDate, requestAssignTo, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeRaiseRequest> findAllRequestsByApproverId(Long approverId) {
		return committeeRaiseRequestDAO.findAllRequestsByApproverId(approverId);
	}

}
