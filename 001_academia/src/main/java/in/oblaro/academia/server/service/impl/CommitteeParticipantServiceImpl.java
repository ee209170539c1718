/*
 * Adds users to committees as participants, raises their membership bills and lists the users who
 * can be offered for a committee. createCommitteeParticipant checks the request against existing
 * members and the committee's valid-till date, creates each new participant with its additional
 * membership types, then bills it through createBillForCommitteeParticipant and, for each
 * additional type, through the raise-request service. progressionPenalAddToPenal runs the same
 * date and duplicate checks but only batch-creates rows, with no bills or additional types.
 * findAllUsersSmartSearchLoader builds candidate lists from the committees' academy-location rows
 * for students and parents, and from the user smart search for every other user type. Every public
 * method is transactional with REQUIRED propagation, so nested calls here join the caller's
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSCommitteeParticipant;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CommitteeAcademyLocationDAO;
import in.oblaro.academia.server.dao.CommitteeDAO;
import in.oblaro.academia.server.dao.CommitteeParticipantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MemberShipDefinationDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.AdditionalMembershipType;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AdditionalMembershipTypeService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CommitteeRaiseRequestService;
import in.oblaro.academia.server.service.MemberShipDefinationService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("committeeParticipantService")
public class CommitteeParticipantServiceImpl extends GenericServiceImpl<CommitteeParticipant> implements CommitteeParticipantService {

	/**
	 * Shared by every catch block in this class; caught exceptions are logged here and not
	 * rethrown.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	
	/**
	 * Package-private no-arg constructor; Spring builds the bean and fills the autowired fields
	 * afterwards.
	 */
	CommitteeParticipantServiceImpl() {
	}

	/**
	 * Hands the participant DAO to the inherited generic service operations.
	 */
	@Override
	public GenericDAO<CommitteeParticipant, Long> getBaseDAO() {
		return this.committeeParticipantDAO;
	}
		
	/**
	 * The qualifier binds the bean registered under the name committeeParticipantDAO.
	 */
	@Autowired
	@Qualifier("committeeParticipantDAO")
	private CommitteeParticipantDAO committeeParticipantDAO;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private UserDAO userDAO;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private MemberShipDefinationDAO memberShipDefinationDAO;

	@Autowired
	private CommitteeRaiseRequestService committeeRaiseRequestService;
	
	@Autowired
	private AdditionalMembershipTypeService additionalMembershipTypeService;
	
	@Autowired
	private MemberShipDefinationService memberShipDefinationService;
	
	@Autowired
	private CommitteeAcademyLocationDAO committeeAcademyLocationDAO;
	
	@Autowired
	private ParentDAO parentDAO;
	
	@Autowired
	private CommitteeDAO committeeDAO;


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findCountOfParticipants(final Long committeeId) {
		return null;
	}

	/**
	 * Returns -3 when the first element's user already belongs to the committee, -4 when the
	 * committee's valid-till date is before today, and otherwise the id of the last row created (0
	 * if every user was already a member). The committee, the duplicate check and the membership
	 * type all come from element 0 only, so the list must be non-empty and all elements are
	 * treated as belonging to that committee.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCommitteeParticipant(final List<WSCommitteeParticipant> wsCommitteeParticipants) {
		
		final Long committeeId = wsCommitteeParticipants.get(0).getCommittee().getId();
		
		final WSCommitteeParticipant wsCommitteeParticipantRequest = wsCommitteeParticipants.get(0);
		
		// A null committee id is passed and the committee match is done in the loop below, so this
		// list holds the user's participations in other committees too.
		List<CommitteeParticipant> participantsByUser = this.committeeParticipantDAO.findByCommitteeAndParticipant(null, wsCommitteeParticipantRequest.getParticipant().getId());

		// the first participant is already a member of this committee
		for (CommitteeParticipant existingCommitteeParticipant : participantsByUser) {
			if (existingCommitteeParticipant.getCommittee().getId().equals(wsCommitteeParticipants.get(0).getCommittee().getId())) {
				return -3L;
			}
		}	
		
		final WSCommittee wSCommittee = this.committeeDAO.findCommitteeById(wsCommitteeParticipants.get(0).getCommittee().getId());
		// Dates are compared without time, so a committee valid till today gives 0 and is still
		// accepted; valid till yesterday gives a negative result and returns -4.
		final int dateCompare = wSCommittee.getValidTillDate().compareTo(DateUtil.getTodaysDateWithoutTime());
		if (dateCompare < 0) {
			return -4L;
		}
			
		// The first element's membership type is applied to every participant created in this
		// call.
		Long membershipType = null;
		
		if (wsCommitteeParticipants.get(0).getMembershipType() != null) {
			membershipType = wsCommitteeParticipants.get(0).getMembershipType().getId();
		}
		
		// Collects the ids of users already in the committee so the loop below can skip them
		// without querying again.
		final List<CommitteeParticipant> committeeParticipantList = this.committeeParticipantDAO
				.findByCommitteeAndParticipant(committeeId, null);
		
		final List<Long> userIdList = new ArrayList<>();
		
		if (committeeParticipantList != null && !committeeParticipantList.isEmpty()) {
			
			for (final CommitteeParticipant committeeParticipant : committeeParticipantList) {
				
				if (committeeParticipant.getParticipant() != null && committeeParticipant.getParticipant().getId() != null) {
					
					userIdList.add(committeeParticipant.getParticipant().getId());
				}
			}
		}
		
		// Overwritten by each create, so after the loop it holds only the last new row's id; it
		// also links the additional types and bills of the current iteration.
		Long createId = 0L;
		
		// Reused across iterations only to carry the latest created row's membership definition
		// into the billing call.
		CommitteeParticipant commiteeParticipant = new CommitteeParticipant();
		
		final List<AdditionalMembershipType> addMembershipTypes = new ArrayList<>();
		
		for (WSCommitteeParticipant wsCommitteeParticipant : wsCommitteeParticipants) {

			// Users who are already members are not created again, and their additional types
			// and bills are skipped.
			if (!userIdList.contains(wsCommitteeParticipant.getParticipant().getId())) {
								
				// Dozer copies the request onto a new entity; the membership definition may be
				// replaced just below.
				final CommitteeParticipant committeeParticipant = this.mapper.map(wsCommitteeParticipant, CommitteeParticipant.class);
								
				// Only when both the committee and a membership type are known is the definition
				// looked up and attached as an id-only reference.
				if (committeeId != null && membershipType != null) {
					
				final MemberShipDefination membershipDefination = this.memberShipDefinationService
							.findAdditionalMembershipByCommitteeId(committeeId, membershipType);
					final MemberShipDefination membershipDefinationId = new MemberShipDefination();
					membershipDefinationId.setId(membershipDefination.getId());
					committeeParticipant.setMembershipDefination(membershipDefinationId);
				}
				// The DAO returns the generated id, which every later step of this iteration
				// depends on.
				createId = this.committeeParticipantDAO.create(committeeParticipant);
							
				commiteeParticipant.setMembershipDefination(committeeParticipant.getMembershipDefination());

			} else {
				continue;
			}
			final List<WSNameValue> additionalMembershipTypeList = wsCommitteeParticipant.getAdditionalMembershipTypeList();

			if (additionalMembershipTypeList != null && !additionalMembershipTypeList.isEmpty()) {
				
				// Drops null entries and entries without an id before building link rows.
				final List<WSNameValue> additionalTypes = additionalMembershipTypeList.stream()
						.filter(addType -> (addType != null && addType.getId() != null)).collect(Collectors.toList());
				
				for (final WSNameValue addTypes : additionalTypes) {
					
					final AdditionalMembershipType models = new AdditionalMembershipType();

					// Id-only stubs link the new participant and the membership type without
					// loading either entity.
					final CommitteeParticipant committeeParticipantId = new CommitteeParticipant();

					final MembershipType membershipTypeId = new MembershipType();
					membershipTypeId.setId(addTypes.getId());

					committeeParticipantId.setId(createId);
					models.setCommitteeParticipant(committeeParticipantId);
					models.setAdditionalMembershipType(membershipTypeId);
					
					// The definition is looked up per additional type; without a committee id the
					// row is stored without one.
					if (committeeId != null) {
						final MemberShipDefination membershipDefination = this.memberShipDefinationService
								.findAdditionalMembershipByCommitteeId(committeeId, addTypes.getId());
						
						models.setMembershipDefination(membershipDefination);
					}
					addMembershipTypes.add(models);
				}
				this.additionalMembershipTypeService.createAll(addMembershipTypes);
			}
			// Billing for the main membership runs after the row exists, because
			// createBillForCommitteeParticipant reloads it by id.
			try {
					final Long billId = this.createBillForCommitteeParticipant(createId,
							commiteeParticipant.getMembershipDefination());

					// Zero and negative results are status codes (not a student, missing
					// definition, fee plan or rule), so only a positive value is stored as the
					// bill header.
					if (billId > 0) {

						final BillHeader bh = new BillHeader();
						bh.setId(billId);

						// The row is reloaded and updated here so the bill link is written even
						// though the billing method sets it on its own loaded instance.
						final CommitteeParticipant participantObj = this.committeeParticipantDAO.findById(createId);
						participantObj.setBillHeader(bh);
						this.committeeParticipantDAO.update(participantObj);
					}

			} catch (final Exception e) {
				feesAndToolEventLogger.error("Parse Exception : {} ", e);
			}
			
			// generate bills for the additional membership types
			try {
				// Each additional type with a matching definition for this committee gets its own
				// bill from the raise-request service; types without a definition are skipped.
				for (final WSNameValue addTypes : additionalMembershipTypeList) {
					if (committeeId != null) {

						final MemberShipDefination membershipDefination = this.memberShipDefinationService
								.findAdditionalMembershipByCommitteeId(committeeId, addTypes.getId());
						if (membershipDefination != null) {
							this.committeeRaiseRequestService.generateBillForParticipant(createId,
									membershipDefination, addTypes.getId());
						}
					}
				}
			} catch (final Exception e) {
				feesAndToolEventLogger.error("Parse Exception : {} ", e);
			}
		}
		return createId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommitteeParticipant> gridData(final DataListCriteria dataListCriteria, final Long committeeId, final Long userGroupId) {
		// Paging, sorting and filtering come from the criteria and are applied by the DAO.
		return this.committeeParticipantDAO.gridData(dataListCriteria,committeeId,userGroupId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommitteeParticipant> findByCommitteeAndParticipant(final Long committeeId, final Long participantId) {
		return this.committeeParticipantDAO.findByCommitteeAndParticipant(committeeId, participantId);
	}

	/**
	 * Copies the DAO results into a new ArrayList, so the caller gets a list separate from the one
	 * the DAO returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserSmartSearchModel> findAllUserSmartSearch(final String codeOrName, final Long userType, final List<Long> academyLocationIds) {
		
		final List<UserSmartSearchModel> userSmartSearchModelList = this.userDAO.findAllUserSmartSearch(codeOrName, userType, academyLocationIds);
		final List<UserSmartSearchModel>  userList = new ArrayList<>();

		for(final UserSmartSearchModel userSmartSearchModel : userSmartSearchModelList) {
			
			userList.add(userSmartSearchModel);
		}
		
		return userList;
	}
	
	/**
	 * userType 3 selects students and 6 parents, both resolved from the committees'
	 * academy-location rows; any other type uses the general smart search, with no committee
	 * filter.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllUsersSmartSearchLoader(final Long userType, final List<Long> committeeIds) {
		
		final List<CommitteeParticipant> committeeParticipantList = this.committeeParticipantDAO.findByCommitteeAndParticipantLoader(committeeIds, null);
		
		//move already assigned user ids to the list
		final List<Long> userIdList = committeeParticipantList.parallelStream()
				.filter(cp -> cp.getParticipant() != null && cp.getParticipant().getId() != null)
				.map(cp -> cp.getParticipant().getId())
				.collect(Collectors.toList());
		
		final List<WSNameValue> wsUsers = new ArrayList<>();
		
		//if it's Student or Parent, load by the committee's academy locations, otherwise loading smart search
		if (userType.equals(3L) || userType.equals(6L)) {
			
			List<NameValueModel> userList = new ArrayList<>();
			
			List<Long> programGroupIds = new ArrayList<>();
            List<Long> pbscIdsList = new ArrayList<>();
            List<Long> pbscperiodIdList = new ArrayList<>();
            List<Long> courseVariantIdList = new ArrayList<>();
            List<Long> aLIdList = new ArrayList<>();
            List<Long> programGroupIdList = new ArrayList<>();
            Set<Long> aLIdSet = new HashSet<>();
            Set<Long> interfaceInfo = new HashSet<>();

			// Each row is a map keyed by the literal names read below, so renaming a key in the
			// DAO breaks this silently with nulls.
			final List<Map> committeeAcademyLocationList = this.committeeAcademyLocationDAO.findAcademyLocationIdsAndPbscIdsByCommitteeIdNewLoader(committeeIds);
            committeeAcademyLocationList.forEach(committeeAcademyLocation -> {
                Long academyLocationId = (Long) committeeAcademyLocation.get("academyLocationId");
                Long programGroupId = (Long) committeeAcademyLocation.get("programGroupId");
                Long pbstId = (Long) committeeAcademyLocation.get("ProgramBatchSeatConfigurationId");
                Long pbscPeriodId = (Long) committeeAcademyLocation.get("programBatchPeriodConfigurationId");
                Long courseVariantId = (Long) committeeAcademyLocation.get("courseVariantId");
                // A seat configuration id counts only when the row also has a location and a
                // program group. Locations are deduplicated through the set, while program group
                // ids may repeat.
                if (academyLocationId != null && programGroupId != null) {
                    aLIdSet.add(academyLocationId);
                    programGroupIds.add(programGroupId);
                    if (pbstId != null) {
                        pbscIdsList.add(pbstId);
                    }
                }
                // Period and course-variant ids are collected whether or not the row has a
                // location, so they can select students on their own.
                if (pbscPeriodId != null) {
                    pbscperiodIdList.add(pbscPeriodId);
                }
                if (courseVariantId != null) courseVariantIdList.add(courseVariantId);
            });
			
			if(userType.equals(3L)) {

                //loading student users
                processStudentDetails(wsUsers, userIdList, null, new ArrayList<>(aLIdSet), programGroupIds, pbscIdsList, pbscperiodIdList, courseVariantIdList, null);

			} else {
				
				//loading parent users for userType = 6L
				 List<Parent> parentList = parentDAO.getParentByALIdListAndProgramGroupIdList(new ArrayList<>(aLIdSet), programGroupIds, null);
				 
				 parentList.stream().forEach(parent -> {
					 wsUsers.add(createWSNameValue(parent.getPrintName(), parent.getCode(), parent.getId()));
				 });
			}
			
		} else {
			
			// Null name and location filters ask for all users of this type.
			final List<UserSmartSearchModel>  userList  = findAllUserSmartSearch(null, userType, null);
			
			userList.stream().forEach(user -> {
				wsUsers.add(createWSNameValue(user.getNameToBePrinted(), user.getCode(), user.getId()));
			});
		}
		
		return wsUsers;
	}
	
	/**
	 * Runs up to three student queries, seat configuration, then batch period, then course
	 * variant, each only when its id list is non-empty. Results are appended in that order and are
	 * not deduplicated, so a student matched by two queries can appear twice.
	 */
	private void processStudentDetails(List<WSNameValue> wsUsers, List<Long> userIdList, String codeOrName, List<Long> aLIdList, List<Long> programGroupIdList,
            List<Long> pbscIdsList, List<Long> pbscperiodIdList, List<Long> courseVariantIdList, DataListCriteria dataListCriteria) {

        if (!pbscIdsList.isEmpty()) {
            addStudentDetails(wsUsers, userIdList, studentDAO.findStudentDetailsByAcademyLocationIdsAndPbscIds(codeOrName, aLIdList, programGroupIdList, pbscIdsList, userIdList, dataListCriteria));
        }

        if (!pbscperiodIdList.isEmpty()) {
            addStudentDetails(wsUsers, userIdList,  studentDAO.findCommitteeStudentByProgBatchPerionId(codeOrName, pbscperiodIdList, userIdList, dataListCriteria));
        }

        if (!courseVariantIdList.isEmpty()) {
            addStudentDetails(wsUsers, userIdList,  studentDAO.findCommitteeStudentByCourseVariantId(codeOrName, courseVariantIdList, userIdList, dataListCriteria));
        }
    }
	
    /**
     * Maps each row's studentName, studentCode and id keys into a name-value entry; a null or
     * empty list adds nothing.
     */
    private void addStudentDetails(List<WSNameValue> wsUsers, List<Long> userIdList, List<Map> students) {
        if (students != null && !students.isEmpty()) {
        	students.stream().forEach(student -> {
                wsUsers.add(createWSNameValue((String) student.get("studentName"), (String) student.get("studentCode"), (Long) student.get("id")));
            });
        }
    }
	
	/**
	 * Fills value, code and id; the code is set alongside the name for display.
	 */
	private WSNameValue createWSNameValue(String value, String code, Long id) {
		final WSNameValue wsUser = new WSNameValue();
		wsUser.setValue(value);
		wsUser.setCode(code);
		wsUser.setId(id);
		return wsUser;
	}
	
	/**
	 * Returns 0 when the participant's user is not a valid student, -1 when no definition is given
	 * and the participant has none, -2 when the definition is not found or has no fee plan, -3
	 * when it has no fee plan rule, and otherwise the bill header service's result. A passed-in
	 * definition takes precedence over the one stored on the participant.
	 */
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForCommitteeParticipant(final Long committeeParticipantId,
			final MemberShipDefination memberShipDefination) {
	
		final CommitteeParticipant committeeParticipant = this.committeeParticipantDAO.findById(committeeParticipantId);
		
		// The participant's user id is also used as the student id for validation and billing.
		final User student = this.userDAO.findById(committeeParticipant.getParticipant().getId());
		final Long studentId = student.getId(); 
		
		//Check whether the user is a valid student
		final Long validationFlag = this.studentDAO.validateStudentByUserId(student.getId());
		
		// A zero flag is passed straight back, so callers read 0 as "not a student" and skip
		// linking a bill.
		if(validationFlag == 0) {
			return validationFlag;
		}
		
		MemberShipDefination memberShipDefination2 = null;
		if(memberShipDefination == null) {
			
			if(committeeParticipant.getMembershipDefination() == null) {				
				return -1L;
			}
			
			// The definition is reloaded with its fee plan and rule, since the reference on the
			// participant may carry only an id.
			memberShipDefination2 = this.memberShipDefinationDAO.findMemberShipDefinationWithFeePlan(committeeParticipant.getMembershipDefination().getId());
		} else {
			
			memberShipDefination2  = this.memberShipDefinationDAO.findMemberShipDefinationWithFeePlan(memberShipDefination.getId());
		}
				
		if(memberShipDefination2 != null) {
			
			if(memberShipDefination2.getFeePlan() == null) {
				return -2L;
			}
			
			if(memberShipDefination2.getFeePlanRule() == null) {
				return -3L;
			}
			
			final  Long feePlanId = memberShipDefination2.getFeePlan().getId();
			final Long feePlanRule = memberShipDefination2.getFeePlanRule().getId();
		
			final long billId = this.billHeaderService.createBillForCommittee(studentId, committeeParticipant, feePlanId, feePlanRule);
					
			// On success the loaded bill header is attached to this instance of the participant.
			if(billId > 0) {
				final BillHeader billHeader = this.billHeaderService.findById(billId);
				committeeParticipant.setBillHeader(billHeader);
			}
			
			return billId;
		}

		return -2L;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMembershipTypes(final Long committeeId, final Boolean isAdditionalMembership) {
		// The flag selects between main and additional membership types; the query itself is in
		// the DAO.
		return this.committeeParticipantDAO.findAllMembershipTypes(committeeId, isAdditionalMembership);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMembershipTypesLoader(final List<Long> committeeIds, final Boolean isAdditionalMembership) {
		// Same as findAllMembershipTypes but across several committees.
		return this.committeeParticipantDAO.findAllMembershipTypesLoader(committeeIds, isAdditionalMembership);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CommitteeParticipant findByParticipantId(final Long id) {
		// Thin read-only delegates to the DAO from here on; they add no checks of their own.
		return this.committeeParticipantDAO.findByParticipantId(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CommitteeParticipant findByParticipantUserId(final Long studentId, final Long committeeId, final Long membershipTypeId) {
		return this.committeeParticipantDAO.findByParticipantUserId(studentId, committeeId, membershipTypeId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommitteeParticipant> findListByParticipantUserId(final Long studentId, final Long committeeId) {
		return this.committeeParticipantDAO.findListByParticipantUserId(studentId, committeeId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllParticipantByCommitteeId(final Long id) {
		return this.committeeParticipantDAO.findAllParticipantByCommitteeId(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findListOfAllParticipantByCommitteeId(final List<Long> committeeIds) {
		return this.committeeParticipantDAO.findListOfAllParticipantByCommitteeId(committeeIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String progressionPenalAddToPenal(final List<WSCommitteeParticipant> wsCommitteeParticipants) {

		String msg = "SUCCESS";
		
		final Long committeeId = wsCommitteeParticipants.get(0).getCommittee().getId();

		final WSCommittee wSCommittee = this.committeeDAO.findCommitteeById(committeeId);
		final int dateCompare = wSCommittee.getValidTillDate().compareTo(DateUtil.getTodaysDateWithoutTime());

		if (dateCompare < 0) {
			return "PANEL_END_DATE_HAS_BEEN_PASSED";
		}

		// A Set gives constant-time membership checks while filtering the request.
		final Set<Long> existingUserIds = this.committeeParticipantDAO
				.findByCommitteeAndParticipant(committeeId, null)
				.stream()
				.filter(cp -> cp.getParticipant() != null && cp.getParticipant().getId() != null)
				.map(cp -> cp.getParticipant().getId())
				.collect(Collectors.toSet());

		// Entries without a participant id are dropped, as are users already in the committee;
		// repeats within the request itself are not filtered.
		List<CommitteeParticipant> newParticipants = wsCommitteeParticipants.stream()
				.filter(ws -> ws.getParticipant() != null && ws.getParticipant().getId() != null)
				.filter(ws -> !existingUserIds.contains(ws.getParticipant().getId()))
				.map(ws -> this.mapper.map(ws, CommitteeParticipant.class))
				.collect(Collectors.toList());
		
		try {
			// One batch insert; no membership definition, additional types or bills are set up for
			// these rows.
			this.committeeParticipantDAO.createAll(newParticipants);
		} catch (Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			msg = "FAILURE";
		}

		return msg;
	}
}
