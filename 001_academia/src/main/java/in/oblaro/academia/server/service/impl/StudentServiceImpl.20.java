package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.StudentStatusCSMModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.HostelRoomDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.rules.HostelApplicationRule;
import in.oblaro.academia.server.service.GraduationCeremonyReasonService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired private PersonServiceOptedDAO personServiceOptedDAO;

	@Autowired private HostelRoomDAO hostelRoomDao;

	@Autowired
	HostelApplicationRule hostelApplicationRule;

	@Autowired
	GraduationCeremonyReasonService graduationCeremonyReasonService;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(List<Long> studentIds, String ruleCode) {
		List<WSHostelApplicationModel> wsHostelApplicationModels = studentDAO.findForHostelApplicationRoomAllottmentApplyRule(studentIds);
		
		List<WSHostelApplicationModel> wsHostelApplicationModelsResult = new ArrayList<>(); 
		Map<Long, List<WSHostelApplicationModel>> studentIdWSHostelApplicationModelMap = new HashMap<>();

		for(WSHostelApplicationModel wsHostelApplicationModel : wsHostelApplicationModels) {
			Long studentDBId = wsHostelApplicationModel.getStudentId();
			if(!studentIdWSHostelApplicationModelMap.containsKey(studentDBId)) {
				List<WSHostelApplicationModel> studentApplicationModels = new ArrayList<>();
				studentApplicationModels.add(wsHostelApplicationModel);
				studentIdWSHostelApplicationModelMap.put(studentDBId, studentApplicationModels);
			}else {
				List<WSHostelApplicationModel> studentApplicationModels = studentIdWSHostelApplicationModelMap.get(studentDBId);
				studentApplicationModels.add(wsHostelApplicationModel);
				studentIdWSHostelApplicationModelMap.put(studentDBId, studentApplicationModels);
			}
		}
		
		Set<Map.Entry<Long, List<WSHostelApplicationModel>>> studentIdWSHostelApplicationModelsSet = studentIdWSHostelApplicationModelMap.entrySet();
		for(Map.Entry<Long, List<WSHostelApplicationModel>> entry : studentIdWSHostelApplicationModelsSet) {
			List<WSHostelApplicationModel> studentApplicationModels = entry.getValue();
			
			Boolean isProcess=true; 
			// A null allotment status counts like CHECKED_OUT, so students with no allotment yet
			// are still processed.
			for(WSHostelApplicationModel wsHostelApplicationModel : studentApplicationModels) {
				// If any one has AllotmentStatus other than CHECKED_OUT then whole record ignored.
				if(wsHostelApplicationModel.getRoomAllotmentStatus() != null && wsHostelApplicationModel.getRoomAllotmentStatus() != AllotmentStatus.CHECKED_OUT) {
					isProcess = false;
					break;
				}
			}
			
			if(isProcess) {
				// Keeps the row with the least settled bill. A later row replaces the current pick
				// only when it moves from SETTLED to PARTLY_SETTLED or FULLY_PENDING, or from
				// PARTLY_SETTLED to FULLY_PENDING. For example, bills SETTLED, FULLY_PENDING,
				// PARTLY_SETTLED pick the FULLY_PENDING row. If the first row's bill status is
				// null or something else, it is never replaced.
				WSHostelApplicationModel wsHostelApplicationModelforStatus=null;
				for(WSHostelApplicationModel wsHostelApplicationModel : studentApplicationModels) {
					if(wsHostelApplicationModelforStatus == null) {
						wsHostelApplicationModelforStatus = wsHostelApplicationModel;
					}else if((wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.SETTLED &&
							(wsHostelApplicationModel.getBillStatus() == BillStatus.PARTLY_SETTLED || wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING)
							)
							|| 
							(wsHostelApplicationModelforStatus.getBillStatus() == BillStatus.PARTLY_SETTLED && wsHostelApplicationModel.getBillStatus() == BillStatus.FULLY_PENDING)
							
							) {
						wsHostelApplicationModelforStatus = wsHostelApplicationModel;
					}
				}
				wsHostelApplicationModelsResult.add(wsHostelApplicationModelforStatus);
			}
		}
		
		// Any other code, or null, skips the allotment step and only returns the filtered list.
		if (ruleCode != null && ruleCode.equals("AU_HOSTEL_APPLICATION_RULE")) {
			Long ugGirls = 0L;
			Long ugBoys = 0L;
			Long pgGirls = 0L;
			Long pgBoys = 0L; 
			Long ugInternationalBoys = 0L;
			Long ugInternationalGirls = 0L;
			Long pgInternationalGirls = 0L;
			Long pgInternationalBoys = 0L;
			List<WSHostelRoomAvailable> roomsAvailable = hostelRoomDao.findHostelRoomsAvailable();
			// Within each program group, the international checks must run before the plain gender
			// checks. Otherwise international rooms would be counted as ordinary boys or girls
			// rooms. Rooms with a null seat name, an unmatched gender or another program group are
			// not counted anywhere.
			for (WSHostelRoomAvailable room : roomsAvailable) {
				// UG
				if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
								|| room.getProgramGroup().equalsIgnoreCase("undergraduate"))  && room.getGender().equalsIgnoreCase("male")&& room.getSeatName().equalsIgnoreCase("international")) {
					ugInternationalBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
						|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatName().equalsIgnoreCase("international")) {
					ugInternationalGirls++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
								|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("male")) {
					ugBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
						|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")) {
					ugGirls++;
				} 
				// PG
				else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null 
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
						|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")&& room.getSeatName().equalsIgnoreCase("international")) {
					pgInternationalBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
						|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatName().equalsIgnoreCase("international")) {
					pgInternationalGirls++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
								|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")) {
					pgBoys++;
				} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatName() != null
						&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
						|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")) {
					pgGirls++;
				}
			}

			// Subtracts occupied places using the same buckets as above, but matching on seat type
			// instead of seat name. Nothing stops a count from going below zero. For example, 3 UG
			// girls rooms with 5 occupants leaves ugGirls at -2.
			List<WSHostelApplicationModel> alreadyAvailable = studentDAO.findStudentHostelAlreadyAvailable(null);
			if(!alreadyAvailable.isEmpty()) {
				for (WSHostelApplicationModel room : alreadyAvailable) {
					// UG
					if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
									|| room.getProgramGroup().equalsIgnoreCase("undergraduate"))  && room.getGender().equalsIgnoreCase("male")&& room.getSeatType().equalsIgnoreCase("international")) {
						ugInternationalBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
							|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatType().equalsIgnoreCase("international")) {
						ugInternationalGirls--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
									|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("male")) {
						ugBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("under graduate")
							|| room.getProgramGroup().equalsIgnoreCase("undergraduate")) && room.getGender().equalsIgnoreCase("female")) {
						ugGirls--;
					} 
					// PG
					else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null 
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
							|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")&& room.getSeatType().equalsIgnoreCase("international")) {
						pgInternationalBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
							|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")&& room.getSeatType().equalsIgnoreCase("international")) {
						pgInternationalGirls--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
									|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("male")) {
						pgBoys--;
					} else if (room.getProgramGroup() != null && room.getGender() != null && room.getSeatType() != null
							&& (room.getProgramGroup().equalsIgnoreCase("post graduate")
							|| room.getProgramGroup().equalsIgnoreCase("postgraduate")) && room.getGender().equalsIgnoreCase("female")) {
						pgGirls--;
					}
				}
			}
			
			// The keys below are the only names under which the counts are passed on.
			Map<String, Long> restriction = new HashMap<>();
			restriction.put("ugGirls", ugGirls);
			restriction.put("ugBoys", ugBoys);
			restriction.put("pgGirls", pgGirls);
			restriction.put("pgBoys", pgBoys);
			restriction.put("ugInternationalGirls", ugInternationalGirls);
			restriction.put("ugInternationalBoys", ugInternationalBoys);
			restriction.put("pgInternationalGirls", pgInternationalGirls);
			restriction.put("pgInternationalBoys", pgInternationalBoys);
			
			Map<Long, HostelDroolStatus> studentHostelStatus = new HashMap<>();
			
			// Obj-1 : Assign Status to Student who's Scholarship.
			restriction = updateStatusOfScholarshipStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// Obj-2 : Assign Status to Student who's medicalCondition.
			restriction = updateStatusOfMedicalConditionStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// Obj-3 : Assign Status to Student who's subWarden.
			restriction = updateStatusOfSubWardenStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// Obj-4 : Assign Status to Student who's other.
			updateStatusOfOtherStudents(wsHostelApplicationModelsResult, studentIds, studentHostelStatus, restriction);
			
			// The keys of studentHostelStatus are used as PersonServiceOpted ids. Ids that findAll
			// does not return are skipped.
			List<Long> personServiceOptedIds= new ArrayList<Long>(studentHostelStatus.keySet());
			List<PersonServiceOpted> personServiceOptedList = personServiceOptedDAO.findAll(personServiceOptedIds);
			for (Long key : personServiceOptedIds) {
				for (PersonServiceOpted serviceOpted : personServiceOptedList) {
					if(key.equals(serviceOpted.getId())) {
						serviceOpted.setHostelDroolStatus(studentHostelStatus.get(key));
					}
				}
			}
			
			// Runs only on entities loaded above, after their hostel status has been set.
			hostelApplicationRule.executeRule(ruleCode, personServiceOptedList, personServiceOptedDAO);
		}
		
		return wsHostelApplicationModelsResult;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int saveStudentStatusCSM(StudentStatusCSMModel studentStatusCSMModel) {
		// Returns 0 and saves nothing unless person ids are present and a status id is given. It
		// returns 1 once the admissions are updated.
		if(studentStatusCSMModel.getStudentPersonIds() != null && !studentStatusCSMModel.getStudentPersonIds().isEmpty() && studentStatusCSMModel.getStudentStatusId() != null) {
			
			List<Admission> admissionList = admissionDAO.findAll(studentStatusCSMModel.getStudentPersonIds());
			// Only the id is set; this single instance is attached to every admission loaded.
			StudentStatus studentStatus = new StudentStatus();
			studentStatus.setId(studentStatusCSMModel.getStudentStatusId());
			admissionList.stream().forEach(lst -> lst.setStudentStatus(studentStatus));
			// Lower-cases the value and drops everything but letters, so "Final Year (Potential
			// Cum Laude)" becomes "finalyearpotentialcumlaude". The status value must be non-null
			// here.
			String finalData = studentStatusCSMModel.getStudentStatusValue().toLowerCase().replaceAll("[^a-z]", "");
			if (finalData.equals("finalyear") || finalData.equals("finalyearpotentialcumlaude")) {
				List<Long> admissionIds = studentStatusCSMModel.getStudentAndAdmissionIds().stream()
						.map(data -> data.getAdmissionId()).collect(Collectors.toList());
				List<Long> dataExistForStudent = graduationCeremonyReasonService.isDataExistForStudent(admissionIds);
				// Admissions that already have a ceremony record are removed, so a second one is
				// never created for them. The list can end up empty.
				admissionIds.removeAll(dataExistForStudent);
				// Each remaining admission gets a record that defaults to attending, with the
				// DEFAULT reason.
				List<GraduationCeremonyReason> collect = studentStatusCSMModel.getStudentAndAdmissionIds().stream().
						filter(data -> admissionIds.contains(data.getAdmissionId())).map(data -> {
							Student student = new Student();
							Admission admission = new Admission();
							GraduationCeremonyReason graduationCeremonyReason = new GraduationCeremonyReason();
							student.setId(data.getStudentId());
							admission.setId(data.getAdmissionId());
							graduationCeremonyReason.setStudent(student);
							graduationCeremonyReason.setAdmission(admission);
							graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.YES);
							graduationCeremonyReason.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
							return graduationCeremonyReason;
						}).collect(Collectors.toList());
				graduationCeremonyReasonService.createAll(collect);
			}
			// Runs in the same transaction as the ceremony records above.
			admissionDAO.updateAll(admissionList);
			return 1;
		}
		return 0;
	}

	/**
	 * Read-only transaction; only looks up the seat type.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findStudentSeatType(Long studentId) {
		return studentDAO.findStudentSeatType(studentId);
	}

}
