package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UsersClickedActivities;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SageStudentsData;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student service layer. Most methods hand straight through to StudentDAO inside a read-only
 * transaction; the ones with extra logic are the recent-visits log and the student search lists.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger	 						= LogManager.getLogger(this.getClass());

	@Autowired
	@Qualifier(value = "studentDAO")
	private StudentDAO studentDAO;

	// Academia Helper Service
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UsersClickedActivitiesService usersClickedActivitiesService;

	/*
	 * Record that the logged-in user visited the given user; keeps at most 25 records per user group set
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveUserActivities(Long visitedUserId, String userGroup) {
	    Long loggedInUser = academiaHelper.getUserFromTheSecurityContext().getId();

	    UsersClickedActivities userActivitiesRecords = new UsersClickedActivities();
	    userActivitiesRecords.setCurrentUserId(loggedInUser);
	    userActivitiesRecords.setUserGroup(userGroup);
	    userActivitiesRecords.setCreatedDate(new Date());
	    setUserEntity(userActivitiesRecords, visitedUserId, userGroup);

	    // Only the id is set. The object serves as a reference to the logged-in location, not a
	    // loaded entity.
	    AcademyLocation academyLocation = new AcademyLocation();
	    academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
	    userActivitiesRecords.setAcademyLocationId(academyLocation);

	    // Only an exact "Student" (any case) counts as a student visit. Every other group is
	    // stored as a staff visit and shares one history with Admin, Other Employee and Faculty.
	    boolean isStudent = "Student".equalsIgnoreCase(userGroup);
	    List<String> userGroups = isStudent ? Collections.singletonList("Student")
	            : Arrays.asList("Admin", "Other Employee", "Faculty");

	    // Fetch existing records
	    List<UsersClickedActivities> userClickedActivities =
	            usersClickedActivitiesService.findAllByCurrentUserId(loggedInUser, userGroups);

	    // A repeat visit to the same person refreshes the existing record's date and returns
	    // early, so no duplicate row is created and nothing is trimmed.
	    for (UsersClickedActivities usersClickedActivities : userClickedActivities) {
	        // Rows with no current user are never matched, but they still count toward the 25
	        // below.
	        if (usersClickedActivities != null && usersClickedActivities.getCurrentUserId() != null) {
	            boolean entityMatch = isStudent
	                    ? (usersClickedActivities.getStudentRecord() != null &&
	                       usersClickedActivities.getStudentRecord().getId().equals(visitedUserId))
	                    : (usersClickedActivities.getStaffRecord() != null &&
	                       usersClickedActivities.getStaffRecord().getId().equals(visitedUserId));

	            if (entityMatch) {
	                // Update existing record
	                usersClickedActivities.setCreatedDate(new Date());
	                usersClickedActivitiesService.update(usersClickedActivities);
	                return;
	            }
	        }
	    }

	    // Limit exceeded, remove oldest
	    if (userClickedActivities.size() >= 25) {
	        // The oldest row is chosen by lastUpdate, not by the createdDate that repeat visits
	        // refresh.
	        UsersClickedActivities oldestRecord = userClickedActivities.stream()
	                .min(Comparator.comparing(BaseEntity::getLastUpdate))
	                .orElse(null);

	        if (oldestRecord != null) {
	            usersClickedActivitiesService.delete(oldestRecord.getId());
	        }
	    }

	    // Create new record
	    usersClickedActivitiesService.create(userActivitiesRecords);
	}


	/**
	 * Builds an id-only Student or Staff reference for the visited user. Which one is decided by
	 * the same case-insensitive "Student" test as the caller.
	 */
	private void setUserEntity(UsersClickedActivities record, Long visitedUserId, String userGroup) {
	    if ("Student".equalsIgnoreCase(userGroup)) {
	        Student student = new Student();
	        student.setId(visitedUserId);
	        record.setStudentRecord(student);
	    } else {
	        Staff staff = new Staff();
	        staff.setId(visitedUserId);
	        record.setStaffRecord(staff);
	    }
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findByIdForMobileApp(Long id) {
		return studentDAO.findByIdForMobileApp(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSLmsStudentDetails> getLmsStudentDetails(String studentCode,String academyLocationDisplayName,String academicTerm,Boolean activeStatus) {
		List<WSLmsStudentDetails> list = studentDAO.getLmsStudentDetails(studentCode, academyLocationDisplayName,academicTerm,activeStatus);
		// A null or empty DAO result is returned as is, so callers can receive null.
		if (list != null && !list.isEmpty()) {
			list.forEach(sl -> {
				// Fills the string date fields in yyyy-MM-dd form, e.g. 2001-03-09, from their
				// Date counterparts. A new formatter is made per use because SimpleDateFormat is
				// not thread-safe.
				sl.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd").format(sl.getDateOfBirthDate()));
				
				sl.setAdmissionDate(new SimpleDateFormat("yyyy-MM-dd").format(sl.getAdmissionDateDate()));
			});
		}
		return list;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findPersonIdByUserId(Long personId) {
		return studentDAO.findPersonIdByUserId(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findByInactiveStudentByCode(String studentCode) {
		return studentDAO.findByInactiveStudentByCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getInactiveStudentAcademyLocationIdById(Long studentId) {
		return studentDAO.getInactiveStudentAcademyLocationIdById(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> getActiveStudentToBeExpire() {
		return studentDAO.getActiveStudentToBeExpire();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SageStudentsData> findStudentDataSage200(Long academyLocationId, String programCode, String batchCode,
			Date admissionFromDate, Date admissionToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {
		List<SageStudentsData> stduents = studentDAO.findStudentDataSage200(academyLocationId, programCode, batchCode,
				admissionFromDate, admissionToDate, lastUpdatedFromDate, lastUpdatedToDate);
		logger.info("student details: " + stduents);
		// Never returns null: a null or empty DAO result becomes a new empty list.
		if (stduents != null && !stduents.isEmpty()) {
			return stduents;
		}
		return new ArrayList<>();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Student findByIdStudentPersonalUpdate(Long id) {
		return studentDAO.findByIdStudentPersonalUpdate(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> studentacAdemyLocationForBillCreationByStudentId(Long id) {
		return studentDAO.studentacAdemyLocationForBillCreationByStudentId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, UserFlyoutModel> findStudentPrimaryAddressAndMobileByIds(List<Long> studentIds) {
		return studentDAO.findStudentPrimaryAddressAndMobileByIds(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
		return studentDAO.findIdDetailsByPersonIdOrUserId(userId, personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findStudentDetailsByAcademyLocationIdsNew(String studentNameOrCode,
	        List<Long> academyLocationIds, List<Long> programIdList, Long programGroupId,
	        Long intakeYearId, Long academicTermId, List<Long> programGroupIdList,
	        Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList,
	        Integer limit, Set<Long> excludedStudentIds) {

	    List<WSStudentDetails> list = new ArrayList<>();
	    // Only a non-blank name or code triggers de-duplication and sorting. A blank search
	    // returns the DAO list untouched.
	    if (StringUtils.isNotBlank(studentNameOrCode)) {
	        list = studentDAO.findStudentDetailsByAcademyLocationIdsStudentNameOrCode(
	                studentNameOrCode, academyLocationIds, programIdList, programGroupId, intakeYearId,
	                academicTermId, programGroupIdList, courseId, courseVariantId, courseCategoryId,courseVariantList, limit,excludedStudentIds);
	        
	        // Keep only unique students by studentCode, preserve order & safe
			list = list.stream()
					.filter(Objects::nonNull) // avoid null objects
					.collect(Collectors
							.collectingAndThen(
									Collectors.toMap(WSStudentDetails::getStudentCode, // duplicate
																					// detection
																					// key
											Function.identity(), (existing, replacement) -> existing,
											// keep first, ignore duplicates
											LinkedHashMap::new // preserve insertion order
									), map -> new ArrayList<>(map.values())));
			  // This sort replaces the insertion order kept above: results end up ordered by
			  // student code, then by name.
			  list.sort(Comparator
					    .comparing(WSStudentDetails::getStudentCode) 
					    .thenComparing(WSStudentDetails::getStudentName) 
					);
	    } else {
	        list = studentDAO.findStudentDetailsByAcademyLocationIdsNew(
	                studentNameOrCode, academyLocationIds, programIdList, programGroupId,
	                intakeYearId, academicTermId, programGroupIdList, courseId, courseVariantId, courseCategoryId,courseVariantList, limit,excludedStudentIds);
	       
	    }

	    return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findByEmploymentStatus(Long id) {
		return studentDAO.findByEmploymentStatus(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentDetails> findStudentsByAcademyLocationIdsOptimized(String studentNameOrCode,
			List<Long> academyLocationIds, Long intakeYearId, Integer limit) {
		List<WSStudentDetails> list = new ArrayList<>();

		// The empty list created above is always replaced by the DAO result.
		list = studentDAO.findStudentsByAcademyLocationIdsOptimized(studentNameOrCode, academyLocationIds, intakeYearId,
				limit);

		// Keep only unique students by studentCode, preserve order & safe
		list = list.stream().filter(Objects::nonNull) // avoid null objects
				.peek(WSStudentDetails -> {
					WSStudentDetails.setFirstName("");
					WSStudentDetails.setLastName("");
					// A null status counts as "Inactive"; only Boolean.TRUE gives "Active".
					WSStudentDetails.setStudentStatus(Boolean.TRUE.equals(WSStudentDetails.getStatus()) ? "Active" : "Inactive");

				}).collect(Collectors
						.collectingAndThen(
								Collectors.toMap(WSStudentDetails::getStudentCode, // duplicate
																					// detection
																					// key
										Function.identity(), (existing, replacement) -> existing,
										// keep first, ignore duplicates
										LinkedHashMap::new // preserve insertion order
								), map -> new ArrayList<>(map.values())));
		// Same ordering as the name/code search: by student code, then by name.
		list.sort(Comparator
			    .comparing(WSStudentDetails::getStudentCode) 
			    .thenComparing(WSStudentDetails::getStudentName) 
			);

		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, Object> getStudentStatusByStudentCode(String studentCode) {
		return studentDAO.getStudentStatusByStudentCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findStudentIdsByIntakeYearOptimized(FeeReportModel feeReportModel) {
		Set<Long> ids = studentDAO.findStudentIdsByIntakeYearOptimized(feeReportModel);
		// The ids arrive as a Set, so they are already unique. The list order follows the set's
		// iteration order.
		return new ArrayList<>(ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findStudentAndPersonBasicDetailsByPersonId(Long personId) {
		return studentDAO.findStudentAndPersonBasicDetailsByPersonId(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(Long userId) {
		return studentDAO.getCurrentAdmissionProgBatchPeriodSectionALIdsByUserId(userId);
	}
}
