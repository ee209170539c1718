/*
 * Manages student hostel applications: it builds a paged grid of applications, submits a new
 * application against the one matching hostel setup, checks whether a student may join a residence
 * waiting list, allocates and unallocates hostels, and cancels applications. Allocation,
 * unallocation and cancellation keep the per-term hostel capacity counters in step by moving one
 * unit between occupied and left. Each of these writes then raises a user-triggered event keyed by
 * the application id. Eligibility is decided in findStudentHostelByDrool, which picks a rule set
 * from the student's single setup row and rejects students who are already listed, allotted or
 * checked in for the year. It then works out an age and a study-year count and queries the
 * matching residence data. Many of the other public methods pass their arguments straight to the
 * application DAO inside a Spring transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueActiveProgramGroup;
import in.oblaro.academia.common.wsentity.WSStudentHostelApplication;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelApplicationSetupDAO;
import in.oblaro.academia.server.dao.HostelCapacityDAO;
import in.oblaro.academia.server.dao.ResourceDAO;
import in.oblaro.academia.server.dao.StudentHostelApplicationDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CheckedInHostelDetailsModel;
import in.oblaro.academia.server.model.HostelAllocationStudentModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean studentHostelApplicationService. Its collaborators are injected
 * into fields, so an instance made with the no-argument constructor outside the container has
 * every one of them null.
 */
@Service("studentHostelApplicationService")
public class StudentHostelApplicationServiceImpl extends GenericServiceImpl<StudentHostelApplication> implements StudentHostelApplicationService {


    /**
     * The qualifier picks the studentHostelApplicationDAO bean. This DAO does most of the reads
     * and writes here and is also what getBaseDAO hands to the base class.
     */
    @Autowired
    @Qualifier("studentHostelApplicationDAO")
    private StudentHostelApplicationDAO studentHostelApplicationDAO;

    /**
     * Used only in saveStudentHostelApplication, to copy the web-service object into a new entity
     * before its associations are set by hand.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Looks up hostel setups by student, type and portal, by seat-type config ids, and by id;
     * save, findActiveSetupForStudentGeneralListStudentList and cancel use it.
     */
    @Autowired
    private HostelApplicationSetupDAO hostelApplicationSetupDAO;

    @Autowired
    private EducationHistoryDAO educationHistoryDAO;

    /**
     * allocateHostel reads and writes capacity through this DAO. cancelStudentHostelApplication
     * reads through hostelCapacityService but writes here, and unallocateResidence uses the
     * service for both; all three change the same occupied and left counters.
     */
    @Autowired
    private HostelCapacityDAO hostelCapacityDAO;

    /**
     * Resolves the allocating user in allocateHostel; when no user is found, allocation fails with
     * a validation error.
     */
    @Autowired
    private UserDAO userDAO;

    /**
     * Resolves the hostel resource named by the model's allocated hostel id in allocateHostel.
     */
    @Autowired
    private ResourceDAO resourceDAO;

    @Autowired
    private HostelCapacityService hostelCapacityService;

    /**
     * Supplies a student's admission locations, from which the seat-type config ids for the
     * general setup lookup are taken.
     */
    @Autowired
    private AdmissionDAO admissionDAO;

    /**
     * Receives an event code and the application id after each allocation, unallocation or
     * cancellation write.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    /**
     * Supplies the student's gender code, which filters the next-year eligibility queries.
     */
    @Autowired
    GenderServiceImpl genderServiceImpl;

    /**
     * Supplies the student's entry date for the study-year count and the list of the student's
     * programs for the named-campus rules.
     */
    @Autowired
    ProgramBatchStudentService programBatchStudentService;

    /**
     * Looks up the logged-in location, locations by a list of ids, and all locations matching a
     * name.
     */
    @Autowired
    AcademyLocationService academyLocationService;
    
    /**
     * Source of the logged-in academy location id at the start of the eligibility check.
     */
    @Autowired
    AcademiaHelper academiaHelper;
    
    @Autowired
    ResourceAcademyLocationService resourceAcademyLocationService;

    /**
     * This is the only constructor, and it takes no arguments; the injected fields are filled only
     * after construction.
     */
    StudentHostelApplicationServiceImpl() {}

    /**
     * Hands the application DAO to the GenericServiceImpl base class through its getBaseDAO hook.
     */
    @Override
    public GenericDAO<StudentHostelApplication, Long> getBaseDAO() {
        return studentHostelApplicationDAO;
    }

    /**
     * Read-only lookup of one application entity by id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public StudentHostelApplication findById(Long id) {
        return studentHostelApplicationDAO.findById(id);

    }

    /**
     * Rewrites the application code for each student and pages the resulting list in memory, not
     * in the query. The grid's total is the size of the list after rewriting.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public GridData<StudentHostelApplicationModel> studentHostelApplicationGridData(Long page, int limit, String sort, HostelSetupTypeEnum hostelSetupType, Long academicTermId, Long locationId, Long studentId, Long programGroupId, Long programId, Long intakeId, Long intakeYearId, Long seatTypeId,Long hostelId, String waitingListName, HostelApplicationStatusEnum applicationStatus) {

        final DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(Long.valueOf(limit));

        // The DAO receives null in its first argument, where a criteria object could go; the page
        // slice is cut later by customPagination.
        List<StudentHostelApplicationModel> wsStudentHostelApplication = studentHostelApplicationDAO.studentHostelApplicationGridData(null, hostelSetupType, academicTermId, locationId, studentId, programGroupId, programId, intakeId, intakeYearId, seatTypeId,hostelId, waitingListName, applicationStatus);
        // Rows whose studentId is null are dropped before grouping and never reach the grid.
        // Grouping gives no fixed order, so rows come out student by student in the map's
        // iteration order.
        Map<Long, List<StudentHostelApplicationModel>> studentIdToApplications = wsStudentHostelApplication.stream().filter(data->data.getStudentId()!=null).collect(Collectors.groupingBy(StudentHostelApplicationModel::getStudentId));
        List<StudentHostelApplicationModel> updatedwsStudentHostelApplication=new ArrayList<>();
        studentIdToApplications.forEach((student,applicationDataList)->{
            // Only the first row of a student decides the case. If it has an applicationId, every
            // row of that student takes the first code from findApplicationCodeByStudentId; if
            // that lookup returns nothing, the student's rows are left out. Example: three rows
            // whose first has an id, with a non-empty code list, give three rows carrying the same
            // code.
            if(!applicationDataList.isEmpty() && applicationDataList.get(0).getApplicationId() != null) {
                List<WSNameValue> applicationCodes = studentHostelApplicationDAO.findApplicationCodeByStudentId(student);
                if(!applicationCodes.isEmpty()) {
                applicationDataList.stream().forEach(applicationData -> {
                    applicationData.setApplicationId(applicationCodes.get(0).getCode());
                    updatedwsStudentHostelApplication.add(applicationData);
                });}
            }
            else{
                // A student whose first row has no applicationId keeps all rows unchanged.
                updatedwsStudentHostelApplication.addAll(applicationDataList);
            }
        });
        // The count is taken after filtering, so it can be lower than the DAO's row count when
        // null-student rows or code-less groups were dropped.
        Long totalCount = (long)updatedwsStudentHostelApplication.size();
        GridData<StudentHostelApplicationModel> gridData = new GridData<>();
        // The long page number is narrowed to int, and the list is sliced to the requested page
        // using limit as the page size.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), updatedwsStudentHostelApplication, limit);
        return gridData;
    }

    /**
     * Delegates to the same DAO query that save uses to refuse a second application in the same
     * year and type.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentHostelApplicationModel> findByStudentId(Long studentId, Long hostelApplicationYearId, HostelSetupTypeEnum hostelSetupType) {
        return studentHostelApplicationDAO.findByStudentId(studentId, hostelApplicationYearId, hostelSetupType);
    }

    /**
     * Creates a SUBMITTED application tied to the single setup that matches the student,
     * application type and portal. No setup or several setups give "HostelSet Up error". An
     * existing application for the student in that setup's year and type is refused, and its
     * status appears in the message. The request must carry non-null student and academy location
     * objects, because their ids are read directly.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long saveStudentHostelApplication(WSStudentHostelApplication wsStudentHostelApplication) {
        StudentHostelApplication studentHostelApplication = mapper.map(wsStudentHostelApplication, StudentHostelApplication.class);

        List<StudentHostelApplicationModel> hostelApplicationSetUpId = hostelApplicationSetupDAO.findHostelApplicationSetupForStudent(wsStudentHostelApplication.getStudent().getId(), wsStudentHostelApplication.getHostelApplicationType(), wsStudentHostelApplication.getPortalId());
        // A size of at most one together with a non-empty list means exactly one setup row, whose
        // year id, setup id and name feed the new entity.
        if ((hostelApplicationSetUpId.size() <= 1) && !(hostelApplicationSetUpId.isEmpty())) {
            List<StudentHostelApplicationModel> studentHostelApplicationModel = studentHostelApplicationDAO.findByStudentId(wsStudentHostelApplication.getStudent().getId(), hostelApplicationSetUpId.get(0).getHostelApplicationYearId(), wsStudentHostelApplication.getHostelApplicationType());

            // Any existing application for this student, year and type blocks the new one,
            // whatever its status.
            if (!studentHostelApplicationModel.isEmpty()) {
                throw new AcademiaApplicationException(" A Hostel Application is already available in " + studentHostelApplicationModel.get(0).getApplicationStatus() + " Status in this Academic Term " + studentHostelApplicationModel.get(0).getHostelApplicationYear(), ErrorCodeEnum.GENERIC_ERROR);
            }
            // Associations are built as fresh objects that hold only an id taken from the request
            // or the setup row; their other fields stay unset.
            AcademyLocation acdemyLocation = new AcademyLocation();
            if (wsStudentHostelApplication.getAcademyLocation().getId() != null) {
                acdemyLocation.setId(wsStudentHostelApplication.getAcademyLocation().getId());
            }
            HostelApplicationSetup hostelApplicationSetup = new HostelApplicationSetup();
            if (!hostelApplicationSetUpId.isEmpty()) {
                hostelApplicationSetup.setId(hostelApplicationSetUpId.get(0).getHostelSetupId());
            }
            Student student = new Student();
            if (wsStudentHostelApplication.getStudent().getId() != null) {
                student.setId(wsStudentHostelApplication.getStudent().getId());
            }

            // When the request has no resource, an empty Resource without an id is still set as
            // appliedForHostel below.
            Resource resourceId = new Resource();
            if (wsStudentHostelApplication.getResource() != null) {
                resourceId.setId(wsStudentHostelApplication.getResource().getId());
            }
            AcademicTerm hostelApplicationYearId = new AcademicTerm();
            if (hostelApplicationSetUpId.get(0).getHostelApplicationYearId() != null) {
                hostelApplicationYearId.setId(hostelApplicationSetUpId.get(0).getHostelApplicationYearId());
            }
            studentHostelApplication.setAcademyLocation(acdemyLocation);
            studentHostelApplication.setAppliedForHostel(resourceId);
            studentHostelApplication.setHostelApplicationType(wsStudentHostelApplication.getHostelApplicationType());
            studentHostelApplication.setHostelApplicationYear(hostelApplicationYearId);
            // The setup name is copied as the setup code value only when it is present.
            if (hostelApplicationSetUpId.get(0).getHostelSetUpName() != null) {
                studentHostelApplication.setSetupCodeValue(hostelApplicationSetUpId.get(0).getHostelSetUpName());
            }
            // The status is set to SUBMITTED without condition, and the application date is the
            // server's current time.
            studentHostelApplication.setApplicationStatus(in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum.SUBMITTED);
            // The setup is attached only when the setup row supplied an id.
            if (hostelApplicationSetup.getId() != null) {
                studentHostelApplication.setHostelApplicationSetup(hostelApplicationSetup);
            }
            studentHostelApplication.setIsReallocateSameHostel(wsStudentHostelApplication.getIsReallocateSameHostel());
            studentHostelApplication.setApplicationDate(new Date());
            studentHostelApplication.setStudent(student);
            // Returns the Long that DAO.create gives back for the new entity.
            return studentHostelApplicationDAO.create(studentHostelApplication);
        } else {
            throw new AcademiaApplicationException("HostelSet Up error", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    /**
     * Checks whether the student may apply to a residence waiting list and returns the matching
     * residence rows. The student's single setup row selects a rule set through its
     * displayOtherLanguage value and supplies the year through programShortName. Under the
     * current-year rules, the age is taken in whole years at year end: above 21 means Senior,
     * otherwise Junior. Under the next-year rules, the type is Senior, and both the rounded age
     * and the study-year count are tested against thresholds. Any failed rule throws
     * AcademiaApplicationException with its own message. A programShortName that is not a
     * four-digit year makes the date parsing or parseInt throw.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentHostelApplicationModel> findStudentHostelByDrool(Long studentId) throws Exception {
    	// isTygerbergCampus starts true when the logged-in location's name matches
    	// case-insensitively. That alone sends the next-year rules down the named-campus path,
    	// whatever locations the program group yields.
    	Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
    	AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        Boolean isTygerbergCampus = false;
        if(academyLocation.getLocationName().equalsIgnoreCase("Tygerberg")) {
        	isTygerbergCampus = true;
        }
        // The code is null when no gender is found. The current-year rules clear it, so only the
        // next-year queries pass a gender.
        Optional<GenderCSM> findGenderByStudentId = genderServiceImpl.findGenderByStudentId(studentId);
        String gender = findGenderByStudentId.map(CodeValueBaseEntity::getCode).orElse(null);
        
        List<Long> academyLocationIds = new ArrayList<>();
        // Builds the first and last day of a year string: a year Y gives Y/01/01 and Y/12/31 at
        // local midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String applicationResidenceType = null;
        String allotedResidence=null;
        Long currentAgeOfStudent = null;
        Boolean isSenior=false;

        Date dateOfBirth = studentHostelApplicationDAO.getStudentDOBbyStudentId(studentId);
        // Fetches setup rows for the student without a type or portal filter. Exactly one row is
        // required; otherwise the method ends with "HostelSet Up error".
        List<WSNameValue> hostelApplicationSetUpId = studentHostelApplicationDAO.findHostelApplicationSetupForStudent(studentId, null, null);
        // The study-year count stays 0 unless the next-year rules compute it.
        Integer firstIntakeYearAndCurrentEnroledIntakeYear = 0;

        if ((hostelApplicationSetUpId.size() <= 1) && !(hostelApplicationSetUpId.isEmpty())) {
            // Current-year rules: the student is checked against the setup year itself.
            if (!hostelApplicationSetUpId.isEmpty() && hostelApplicationSetUpId.get(0).getDisplayOtherLanguage() != null && hostelApplicationSetUpId.get(0).getDisplayOtherLanguage().equals("STUDENT_WAITING_LIST_CURRENT_YEAR_RULES")) {
                gender=null;
                String year = hostelApplicationSetUpId.get(0).getProgramShortName();

                // The student must be enrolled in a current-period term for the setup year.
                Boolean isCurrentPeriodAcademicTerm = studentHostelApplicationDAO.getCurrentPeriodAcademicTerm(studentId,year);
                if (!isCurrentPeriodAcademicTerm) {
                    throw new AcademiaApplicationException("Student Is Not Enrolled In Current Year", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }
                Date startingYearDate = formatter.parse(year + "/01/01");
                Date endYearDate = formatter.parse(year + "/12/31");

                // Whole years completed by the year's last day. Because the end date is 31
                // December, this equals the setup year minus the birth year.
                currentAgeOfStudent = getAgeInYears(endYearDate, dateOfBirth);

                // Three checks run in order. They refuse a student already on a list or allocated
                // for the year, then one allotted a room within the year's dates, then one checked
                // in within those dates.
                Boolean getCurrentYearAllocated = studentHostelApplicationDAO.getCurrentYearAllocated(studentId, year);
                if (getCurrentYearAllocated) {
                    throw new AcademiaApplicationException("You are already on a waitlist or a residence has been allocated to you. Please contact the administrator if you need further assistance.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }

                Boolean getCurrentYearAllotment = studentHostelApplicationDAO.getCurrentYearAllotment(studentId, startingYearDate, endYearDate);
                if (getCurrentYearAllotment) {
                    throw new AcademiaApplicationException("A room is already allotted to you for this year. Please contact the administrator if you need further assistance.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }

                Boolean getCurrentYearCheckedIn = studentHostelApplicationDAO.getCurrentYearCheckedIn(studentId, startingYearDate, endYearDate);
                if (getCurrentYearCheckedIn) {
                    throw new AcademiaApplicationException("You have already checked in a room for this year. Please contact the administrator if you need further assistance.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }
             
                // Only an age strictly above 21 is Senior: 22 gives Senior and 21 gives Junior.
                applicationResidenceType = currentAgeOfStudent > 21 ? "Senior" : "Junior";
            }
            else if (!hostelApplicationSetUpId.isEmpty() && hostelApplicationSetUpId.get(0).getDisplayOtherLanguage() != null && hostelApplicationSetUpId.get(0).getDisplayOtherLanguage().equals("STUDENT_WAITING_LIST_RULES_FOR_NEXT_YEAR")) {
            	// isSenior is passed to isStudentInProgramGroup later; it becomes true only on
            	// this path.
            	isSenior=true;
                String setUpYear = hostelApplicationSetUpId.get(0).getProgramShortName();
                // The setup year is the year being applied for, and currentYear is the year before
                // it. The enrolment check below uses setup year minus one, while the three
                // allocation checks use the setup year.
                int currentYear = Integer.parseInt(setUpYear) - 1;
                ProgramBatchStudentModel findProgramBatchAndIntakeYearByStudentId = programBatchStudentService.findAdmissionDateByStudentId(studentId);


                // Example: an entry date two calendar years before today gives a count of 3, which
                // meets the general threshold below.
                firstIntakeYearAndCurrentEnroledIntakeYear = getFirstIntakeYearAndCurrentEnroledIntakeYear(findProgramBatchAndIntakeYearByStudentId, setUpYear);
                Date nextYearStartDate = formatter.parse(setUpYear + "/01/01");
                Date nextYearEndDate = formatter.parse(setUpYear + "/12/31");

                // Part years count as whole ones, so 20 years and one day at the setup year's end
                // gives 21. A null result, from a missing birth date or one after that day, skips
                // both age-based branches and leads to the final fallback query.
                currentAgeOfStudent = getRoundedAgeInYears(nextYearEndDate, dateOfBirth);

                List<StudentHostelApplicationModel> studentHostelApplicationModelList = studentHostelApplicationDAO.findCheckedInStatusByStudentId(studentId);
                if (!studentHostelApplicationModelList.isEmpty() && studentHostelApplicationModelList.size() > 0) {
                    for (StudentHostelApplicationModel studentHostelApplicationModel : studentHostelApplicationModelList) {
                        allotedResidence = studentHostelApplicationModel.getHostelLevel();
                    }

                }

                // Enrolment is checked for the year before the setup year, unlike the current-year
                // rules.
                Boolean isCurrentPeriodAcademicTerm = studentHostelApplicationDAO.getCurrentPeriodAcademicTermHostel(studentId, String.valueOf(currentYear));
                if (!isCurrentPeriodAcademicTerm) {
                    throw new AcademiaApplicationException("Student Is Not Enrolled In Current Year", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }

                Boolean getCurrentYearAllocated = studentHostelApplicationDAO.getCurrentYearAllocated(studentId, setUpYear);
                if (getCurrentYearAllocated) {
                    throw new AcademiaApplicationException("You are already on a waitlist or a residence has been allocated to you. Please contact the administrator if you need further assistance.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }

                Boolean getCurrentYearAllotment = studentHostelApplicationDAO.getCurrentYearAllotment(studentId, nextYearStartDate, nextYearEndDate);
                if (getCurrentYearAllotment) {
                    throw new AcademiaApplicationException("A room is already allotted to you for this year. Please contact the administrator if you need further assistance.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }

                Boolean getCurrentYearCheckedIn = studentHostelApplicationDAO.getCurrentYearCheckedIn(studentId, nextYearStartDate, nextYearEndDate);
                if (getCurrentYearCheckedIn) {
                    throw new AcademiaApplicationException("You have already checked in a room for this year. Please contact the administrator if you need further assistance.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }

                // Every next-year application is typed Senior, whatever the age.
                applicationResidenceType = "Senior";

            }
            List<StudentHostelApplicationModel> studentData=new ArrayList<>();
            // Next-year rules with a known age: the program group supplies the location ids for
            // the residence query.
            if (!hostelApplicationSetUpId.isEmpty() && hostelApplicationSetUpId.get(0).getDisplayOtherLanguage() != null && hostelApplicationSetUpId.get(0).getDisplayOtherLanguage().equals("STUDENT_WAITING_LIST_RULES_FOR_NEXT_YEAR") && currentAgeOfStudent != null) {
                // The location ids come from getMaxProgramsAllowed on the returned rows. The list
                // is used only when the first row's value is non-null, and null values in later
                // rows are kept.
                List<WSNameValueActiveProgramGroup> studentInProgramGroup = studentHostelApplicationDAO.isStudentInProgramGroup(studentId,currentAgeOfStudent,isSenior);
                if(!studentInProgramGroup.isEmpty() && studentInProgramGroup.get(0).getMaxProgramsAllowed()!=null){
                    academyLocationIds = studentInProgramGroup.stream()
                            .map(WSNameValueActiveProgramGroup::getMaxProgramsAllowed)
                            .collect(Collectors.toList());
                    
                    List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
                    // A case-insensitive name match on any returned location also switches to the
                    // named-campus path.
                    for(AcademyLocation academy : academyLocations) {
                		if(academy.getLocationName().equalsIgnoreCase("Tygerberg")) {
                			academy.getPrograms();
                			isTygerbergCampus = true;
                		}
                	}
                	if(isTygerbergCampus) {
                		// The location ids are replaced by those of every location returned for
                		// the matched name.
                		List<AcademyLocation> tygerbergCampus = academyLocationService.findAll("Tygerberg");
                		List<Long> tygerbergacademyLocationIds = tygerbergCampus.stream()
                                .map(BaseEntity::getId)
                                .collect(Collectors.toList());
                		academyLocationIds = tygerbergacademyLocationIds;
                		// The student's programs are loaded to see whether any has the exact
                		// speech-language program name. A match lowers the study-year threshold
                		// from 3 to 2.
                		List<ProgramBatchPeriodStudentModel> programBatchPeriodStudentModelList = programBatchStudentService.findAllProgramsOfStudent(studentId, null, true, null, null, null, null);
                		Boolean bInSpeechLanguageHearThrProgram = false;
                		for(ProgramBatchPeriodStudentModel programBatchPeriodStudentModel : programBatchPeriodStudentModelList) {
                			if(programBatchPeriodStudentModel.getProgramName().equalsIgnoreCase("B in Speech-Language-Hear Thr")) {
                				bInSpeechLanguageHearThrProgram = true;
                			}
                		}
                		if(bInSpeechLanguageHearThrProgram) {
                            // With study-year count c and age a, this block throws only when c < 2
                            // and a < 21, with the minimum-historical-year message. For example, c
                            // = 1 and a = 20 fails, c = 1 and a = 21 passes, and c = 2 passes at
                            // any age.
                            if (firstIntakeYearAndCurrentEnroledIntakeYear == null || firstIntakeYearAndCurrentEnroledIntakeYear < 2) {
                                if (firstIntakeYearAndCurrentEnroledIntakeYear < 2 && currentAgeOfStudent < 21) {
                                    if (firstIntakeYearAndCurrentEnroledIntakeYear < 2) {
                                        throw new AcademiaApplicationException("The minimum historical year of studies criteria was not met", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                                    }
                                    if (currentAgeOfStudent <= 20) {
                                        throw new AcademiaApplicationException("Age Criteria, not met for a residence waiting list application.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                                    }
                                } else if (firstIntakeYearAndCurrentEnroledIntakeYear >= 2 || currentAgeOfStudent < 21) {
                                    throw new AcademiaApplicationException("Application for senior residence is not permitted based on year or age.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                                }
                            }
                		}else {
	                        // Same rule with threshold 3: only c < 3 together with a < 21 throws.
	                        // For example, c = 2 and a = 20 fails, and c = 3 passes at any age.
	                        if (firstIntakeYearAndCurrentEnroledIntakeYear == null||firstIntakeYearAndCurrentEnroledIntakeYear < 3) {
	                            if (firstIntakeYearAndCurrentEnroledIntakeYear < 3 && currentAgeOfStudent < 21) {
	                                if (firstIntakeYearAndCurrentEnroledIntakeYear < 3) {
	                                    throw new AcademiaApplicationException("The minimum historical year of studies criteria was not met", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
	                                }
	                                if (currentAgeOfStudent <= 20) {
	                                    throw new AcademiaApplicationException("Age Criteria, not met for a residence waiting list application.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
	                                }
	                            } else if (firstIntakeYearAndCurrentEnroledIntakeYear >= 3 || currentAgeOfStudent < 21) {
	                                throw new AcademiaApplicationException("Application for senior residence is not permitted based on year or age.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
	                            }
	                        }
                		}
                		// The named-campus query uses the replaced location ids and the gender.
                		// Its result is returned even when empty, so the not-eligible check below
                		// does not apply here.
                		studentData = studentHostelApplicationDAO.findStudentHostelByDroolForWaitingListForNextYearFortygerbergCampus(applicationResidenceType, academyLocationIds, gender);
                		return studentData;
                	}

                    // General next-year path with threshold 3: it throws only when c < 3 and a <
                    // 21. For example, c = 2 and a = 21 passes.
                    if (firstIntakeYearAndCurrentEnroledIntakeYear == null||firstIntakeYearAndCurrentEnroledIntakeYear < 3) {
                        if (firstIntakeYearAndCurrentEnroledIntakeYear < 3 && currentAgeOfStudent < 21) {
                            if (firstIntakeYearAndCurrentEnroledIntakeYear < 3) {
                                throw new AcademiaApplicationException("The minimum historical year of studies criteria was not met", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                            }
                            if (currentAgeOfStudent <= 20) {
                                throw new AcademiaApplicationException("Age Criteria, not met for a residence waiting list application.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                            }
                        } else if (firstIntakeYearAndCurrentEnroledIntakeYear >= 3 || currentAgeOfStudent < 21) {
                            throw new AcademiaApplicationException("Application for senior residence is not permitted based on year or age.", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                        }
                    }
                    // This query runs only when the program-group rows supplied location ids.
                    // Otherwise studentData stays empty and the check below refuses the student.
                    studentData = studentHostelApplicationDAO.findStudentHostelByDroolForWaitingListForNextYear(applicationResidenceType, academyLocationIds, gender);
                }
       

                // An empty result on the next-year path is reported as not eligible.
                if (studentData.isEmpty()) {
                    throw new AcademiaApplicationException("You are not eligible to apply for residence", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }
                return studentData;
            }
            else if(currentAgeOfStudent != null) {
                List<WSNameValueActiveProgramGroup> studentInProgramGroup = studentHostelApplicationDAO.isStudentInProgramGroup(studentId,currentAgeOfStudent,isSenior);
                if(!studentInProgramGroup.isEmpty() && studentInProgramGroup.get(0).getMaxProgramsAllowed()!=null) {
                    academyLocationIds = studentInProgramGroup.stream()
                            .map(WSNameValueActiveProgramGroup::getMaxProgramsAllowed)
                            .collect(Collectors.toList());
                    // Queried only when the first program-group row has a non-null value;
                    // otherwise the empty list below leads to the not-eligible error.
                    studentData = studentHostelApplicationDAO.findStudentHostelByDrool(applicationResidenceType,academyLocationIds, gender);
                }

                if (studentData.isEmpty()) {
                    throw new AcademiaApplicationException("You are not eligible to apply for residence", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);
                }
                return studentData;

            }

            // Fallback used when neither rule marker matched or the next-year age was null. The
            // query gets whatever residence type was set (possibly null), the still-empty location
            // list and no gender, and its result is returned without an eligibility check.
            studentData = studentHostelApplicationDAO.findStudentHostelByDrool(applicationResidenceType,academyLocationIds, null);

            return studentData;
        } else {
            throw new AcademiaApplicationException("HostelSet Up error", in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR);

        }
    }

	/**
	 * Study-year count is the current calendar year minus the entry year, plus one. For example,
	 * entry in the current year gives 1, and entry two years earlier gives 3. If the model or its
	 * entry date is missing, the entry year is taken as the current year, so the count is 1.
	 */
	private Integer getFirstIntakeYearAndCurrentEnroledIntakeYear(ProgramBatchStudentModel findProgramBatchAndIntakeYearByStudentId, String setUpYear) {
		Integer currentYear = LocalDate.now().getYear();
		
		// The entry date is converted to a local date in the system default zone before its year
		// is taken, so an instant near the turn of a year can land in either year depending on
		// that zone.
		Integer admissionDate = Optional.ofNullable(findProgramBatchAndIntakeYearByStudentId)
			    .map(ProgramBatchStudentModel::getEntryDate)
			    .map(date -> date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().getYear())
			    .orElse(currentYear);
		// Example: with an entry year of one year before today's year, this gives 2.
		return currentYear - admissionDate+1;
	}

    /**
     * Whole years between the birth date and the end date; leftover months and days are dropped,
     * so 10 years and 11 months gives 10. The birth date is read through its toString, which
     * LocalDate.parse accepts only in ISO yyyy-MM-dd form, as java.sql.Date produces. A null
     * argument raises NullPointerException.
     */
    public Long getAgeInYears(Date endYearDate, Date dateOfBirth) {
        LocalDate endDate = endYearDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

        String string = dateOfBirth.toString();
        LocalDate birthDate = LocalDate.parse(string);
        return (long) java.time.Period.between(birthDate, endDate).getYears();
    }
    
    // Age in years at the end date, counting any partial year as a full one
    public Long getRoundedAgeInYears(Date endYearDate, Date dateOfBirth) {
    	// Unlike getAgeInYears, a missing date gives null instead of an exception.
    	if (endYearDate == null || dateOfBirth == null) {
            return null;
        }
        // The end date is read in the system default zone, so a local-midnight date keeps its
        // calendar day.
        LocalDate endDate = endYearDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

        LocalDate birthDate;
        // java.sql.Date is converted with toLocalDate, because its toInstant throws
        // UnsupportedOperationException.
        if (dateOfBirth instanceof java.sql.Date) {
            birthDate = ((java.sql.Date) dateOfBirth).toLocalDate();
        } else {
            birthDate = dateOfBirth.toInstant()
                                   .atZone(ZoneId.systemDefault())
                                   .toLocalDate();
        }

     
        // A birth date after the end date gives null instead of a negative age.
        if (birthDate.isAfter(endDate)) {
            return null;
        }
        Period age = Period.between(birthDate, endDate);

        long years = age.getYears();
        int months = age.getMonths();
        int days = age.getDays();

        // Example: 20 years, 0 months and 1 day gives 21, while exactly 20 years with no months or
        // days stays 20.
        if (months > 0 || days > 0) {
            years += 1;
        }
        return years;
    }

    /**
     * Read-only delegation of the bulk-allocation filter model to the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HostelAllocationStudentModel> findHostelStudentDetails(WSBulkHostelAllocationModel hostelAllocationModel) {
        return studentHostelApplicationDAO.findHostelStudentDetails(hostelAllocationModel);
    }

    /**
     * Unallocates each listed application that is currently ALLOCATED, frees one unit of capacity
     * for its hostel and term, and raises HOSTEL_UN_ALLOCATION_STUDENT for it. Only each model's
     * id and status are read. Every status must be non-null, because equals is called on it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long unallocateResidence(List<StudentHostelApplicationModel> studentHostelApplicationModelList) {
        for (StudentHostelApplicationModel studentHostelApplicationModel : studentHostelApplicationModelList) {

            // Applications in any other status are skipped without error.
            if (studentHostelApplicationModel.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)) {
                // The entity is reloaded by id, so the write works on stored state and not on the
                // incoming model.
                StudentHostelApplication studentHostelApplication = studentHostelApplicationDAO.findById(studentHostelApplicationModel.getId());
                studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.UNALLOCATED);
                studentHostelApplication.setUnAllocationDate(new Date());

                Resource allocatedHostel = studentHostelApplication.getAllocatedHostel();
                if (allocatedHostel != null) {
                    Long academicTermId = studentHostelApplication.getHostelApplicationYear().getId();
                    HostelCapacity checkHostelCapacity = hostelCapacityService.findByAcademicTermIdAndHostelId(academicTermId, allocatedHostel.getId());

                    // The counters move only when a capacity row exists with a positive total.
                    // Occupied drops by one and left rises by one, so occupied 8 and left 2 become
                    // 7 and 3.
                    if (checkHostelCapacity != null && checkHostelCapacity.getTotalCapacity() != null && checkHostelCapacity.getTotalCapacity() > 0) {

                        checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() - 1);
                        checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() + 1);
                        hostelCapacityService.update(checkHostelCapacity);
                    }
                }
                // The former hostel, captured before the clearing, is kept as unAllocatedHostel;
                // the allocation fields are then cleared.
                studentHostelApplication.setUnAllocatedHostel(allocatedHostel);
                studentHostelApplication.setAllocatedBy(null);
                studentHostelApplication.setAllocationYear(null);
                studentHostelApplication.setAllocatedHostel(null);
                studentHostelApplication.setAllocatedDate(null);
                studentHostelApplicationDAO.update(studentHostelApplication);
                // The event is raised after the update, with the application id as its only
                // context value.
                if (studentHostelApplication.getApplicationStatus() != null && studentHostelApplication.getApplicationStatus().equals(HostelApplicationStatusEnum.UNALLOCATED) && studentHostelApplication.getId() != null) {
                    Object[] contextData = new Object[]{studentHostelApplication.getId()};
                    userTriggeredEventProcessorService.processEvent("HOSTEL_UN_ALLOCATION_STUDENT", contextData);
                }
            }
        }

        // Returns 0L whatever was processed, including for an empty list.
        return 0L;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllocatedStudents(Long studentId, String codeOrName) {
        return studentHostelApplicationDAO.findAllocatedStudents(studentId, codeOrName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllocatedHostelByStudentId(Long studentId) {
        return studentHostelApplicationDAO.findAllocatedHostelByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findAllottedAndCheckedInStudents(Long studentId, String codeOrName) {
        return studentHostelApplicationDAO.findAllottedAndCheckedInStudents(studentId, codeOrName);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentHostelApplication> findStudentHostelApplicationByHostelRoomAllotmentIds(List<Long> hostelRoomAllotmentIds) {
        return studentHostelApplicationDAO.findStudentHostelApplicationByHostelRoomAllotmentIds(hostelRoomAllotmentIds);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentHostelApplication> findByIds(List<Long> ids) {
        return studentHostelApplicationDAO.findByIds(ids);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<Student, List<Admission>> findAllAdmissionIdsByStudentIdsForHostelRoomAllotmentSunshineLoader(List<Long> studentIds) {
        return studentHostelApplicationDAO.findAllAdmissionIdsByStudentIdsForHostelRoomAllotmentSunshineLoader(studentIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentHostelApplication> findAllAllocatedStudentsOfCurrentYear() {
        return studentHostelApplicationDAO.findAllAllocatedStudentsOfCurrentYear();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<Resource, List<HostelRoom>> findAllHostelRoomByResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> hostelResourceIds) {
        return studentHostelApplicationDAO.findAllHostelRoomByResourceHostelIdForHostelRoomAllotmentSunshineLoader(hostelResourceIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<HostelRoom, List<HostelRoomType>> findAllHostelRoomTypeByHostelRoomAndResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> hostelResourceIds) {
        return studentHostelApplicationDAO.findAllHostelRoomTypeByHostelRoomAndResourceHostelIdForHostelRoomAllotmentSunshineLoader(hostelResourceIds);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<Long> findActiveStudentApplicationsByAcademicTerm(Long academicTermId, Boolean isStudentExists, Long studentId) {
        return studentHostelApplicationDAO.findActiveStudentApplicationsByAcademicTerm(academicTermId, isStudentExists, studentId);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentHostelApplication> findAllotedStudentOfCurrentYear(Long studentId) {
        return studentHostelApplicationDAO.findAllotedStudentOfCurrentYear(studentId);

    }

    @Override
    @Messaging(eventCode = "HOSTEL_ALLOCATION_STUDENT")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void studentHostelAllocationEvent(Long studentHostelApplicationId) {

    }
    
    /**
     * The body is empty; only the annotations, with the bulk cancellation event code, are attached
     * to this method.
     */
    @Override
    @Messaging(eventCode = "HOSTEL_APPLICATION_CANCEL_BULK_STUDENT")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void studentBulkHostelCancelApplicationEvent(Long studentHostelApplicationId) {

    }

    /**
     * The body is empty. Its event code matches the one raised by unallocateResidence and by
     * cancellation of an allocated application.
     */
    @Override
    @Messaging(eventCode = "HOSTEL_UN_ALLOCATION_STUDENT")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void studentUnAllocatedHostelEvent(Long studentHostelApplicationId) {

    }

    /**
     * Allocates the chosen hostel to an application found by
     * findSubmittedStudentHostelApplication, taking one unit of that hostel's capacity for the
     * application's term. When no capacity is left, nothing is saved, and the returned model
     * reports the hostel and term with hostelCapacityExhausted set to TRUE. The returned model
     * carries the application id in both outcomes.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public StudentHostelApplicationModel allocateHostel(StudentHostelApplicationModel studentHostelApplicationModel) {

        StudentHostelApplicationModel studentHostelApplicationReturnModel = new StudentHostelApplicationModel();
        User user = userDAO.findById(studentHostelApplicationModel.getAllocatedById());
        Resource resource = resourceDAO.findById(studentHostelApplicationModel.getAllocatedhostelId());
        StudentHostelApplication studentHostelApplication = studentHostelApplicationDAO.findSubmittedStudentHostelApplication(studentHostelApplicationModel.getId());

        // A missing application, user or resource gives the VALIDATION_EXCEPTION with the
        // setup-date message.
        if (studentHostelApplication != null && studentHostelApplication.getId() != null && user != null && resource != null) {
            studentHostelApplicationReturnModel.setId(studentHostelApplication.getId());
            HostelCapacity checkHostelCapacity = hostelCapacityDAO.findByAcademicTermIdAndHostelId(studentHostelApplication.getHostelApplicationYear().getId(), resource.getId());

            // No capacity row, or a null or non-positive total, throws
            // HOSTEL_CAPACITY_IS_NOT_DEFINED before any change is made.
            if (checkHostelCapacity != null && checkHostelCapacity.getTotalCapacity() != null && checkHostelCapacity.getTotalCapacity() > 0L) {

                // Example: a total of 10 with 9 occupied and 1 left becomes 10 and 0, and the next
                // allocation to that hostel and term takes the exhausted branch.
                if (checkHostelCapacity.getTotalCapacityLeft() != null && checkHostelCapacity.getTotalCapacityLeft() > 0L) {
                    checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() + 1);
                    checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() - 1);
                    studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED);
                    studentHostelApplication.setAllocatedDate(new Date());
                    studentHostelApplication.setAllocatedBy(user);
                    studentHostelApplication.setAllocatedHostel(resource);
                    // The allocation year is the application's own year, the same term used for
                    // the capacity lookup.
                    studentHostelApplication.setAllocationYear(studentHostelApplication.getHostelApplicationYear());
                    // The application and capacity updates share this transaction, and the event
                    // is raised after both.
                    studentHostelApplicationDAO.update(studentHostelApplication);
                    hostelCapacityDAO.update(checkHostelCapacity);
                    studentHostelApplicationReturnModel.setHostelCapacityExhausted(Boolean.FALSE);
                    Object[] contextData = new Object[]{studentHostelApplication.getId()};
                    userTriggeredEventProcessorService.processEvent("HOSTEL_ALLOCATION_STUDENT", contextData);

                } else {
                    // Nothing is written on this branch; only the return model is filled.
                    studentHostelApplicationReturnModel.setAllocatedHostelCode(resource.getCode());
                    studentHostelApplicationReturnModel.setAllocatedHostelName(resource.getName());
                    studentHostelApplicationReturnModel.setHostelApplicationYear(studentHostelApplication.getHostelApplicationYear().getValue());
                    studentHostelApplicationReturnModel.setHostelCapacityExhausted(Boolean.TRUE);
                }
            } else {
                throw new AcademiaApplicationException("HOSTEL_CAPACITY_IS_NOT_DEFINED", ErrorCodeEnum.GENERIC_ERROR);
            }
        } else {
            throw new AcademiaApplicationException("Hostel Application Setup Date has been passed", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return studentHostelApplicationReturnModel;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Boolean getCurrentPeriodAcademicTermHostel(Long studentId, String year) {
        return studentHostelApplicationDAO.getCurrentPeriodAcademicTermHostel(studentId, year);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentHostelApplicationModel> findCheckedInStatusByStudentId(Long studentId) {
        return studentHostelApplicationDAO.findCheckedInStatusByStudentId(studentId);
    }

    /**
     * Finds the general active hostel setup for the student's admissions on the given portal.
     * Without a setup, it returns an empty model whose id and code are null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public StudentHostelApplicationModel findActiveSetupForStudentGeneralListStudentList(Long studentId, Long portalId) {
        StudentHostelApplicationModel studentHostelApplicationModelTemp = new StudentHostelApplicationModel();
        List<Long> pbsIds = new ArrayList<>();
        List<WSHostelLocationModel> hostelLocationList = admissionDAO.findAdmissionLocationByStudentId(studentId);
        if (CollectionUtils.isNotEmpty(hostelLocationList)) {
            for (WSHostelLocationModel hostelLocation : hostelLocationList) {
                // The list check keeps each seat-type config id once, even when several admission
                // locations share it.
                if (!pbsIds.contains(hostelLocation.getProgramBatchSeatTypeConfigId())) {
                    pbsIds.add(hostelLocation.getProgramBatchSeatTypeConfigId());
                }

            }
        }
        // Called even with an empty id list when the student has no admission locations.
        HostelApplicationSetup hostelApplicationSetup = hostelApplicationSetupDAO.findGeneralActiveSetupForStudent(pbsIds, portalId);
        if (hostelApplicationSetup != null) {
            studentHostelApplicationModelTemp.setHostelSetupId(hostelApplicationSetup.getId());
            studentHostelApplicationModelTemp.setHostelSetUpCode(hostelApplicationSetup.getSetupCode());
        }
        return studentHostelApplicationModelTemp;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentId(List<Long> studentIds, String academicTerm) {
        return studentHostelApplicationDAO.findCheckedInHostelCodeNameByStudentId(studentIds, academicTerm);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentIdForPreviousYear(List<Long> studentIds, String year) {
        return studentHostelApplicationDAO.findCheckedInHostelCodeNameByStudentIdForPreviousYear(studentIds, year);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<java.util.Map> findStudentAllocationProgramEnrollmentYearDetail(Long studentId) {
        return studentHostelApplicationDAO.findStudentAllocationProgramEnrollmentYearDetail(studentId);
    }

    /**
     * Cancels one application within the setup's cancellation window. It returns 0 on success, on
     * no change, or when no setup is found; -1 when cancellation is switched off; -3 when the
     * window has not opened; and -2 when it has closed. The application must reference a setup,
     * because its id is read before the null check.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long cancelStudentHostelApplication(Long id) {
        Long resultId = 0L;
        StudentHostelApplication studentHostelApplication = studentHostelApplicationDAO.findById(id);
        HostelApplicationSetup hostelApplicationSetup = hostelApplicationSetupDAO.findById(studentHostelApplication.getHostelApplicationSetup().getId());

        if (hostelApplicationSetup != null) {
            Boolean isApplicationCancellationFromSP = hostelApplicationSetup.getIsApplicationCancellationFromSP();
            // A false cancellation flag gives -1; the flag must be non-null, because equals is
            // called on it.
            if (isApplicationCancellationFromSP.equals(Boolean.TRUE)) {
                Date currDate = new Date();
                // Only the date fields are pattern letters; the rest of the pattern is copied as
                // literal text. Two formatted values are therefore equal exactly when they fall on
                // the same calendar day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");
                String formattedCurrentDate = sdf.format(currDate);

                String formattedApplicationCancelledToDate = hostelApplicationSetup.getApplicationCancellationToDate() != null ? sdf.format(hostelApplicationSetup.getApplicationCancellationToDate()) : null;

                String formattedApplicationCancelledFromDate = hostelApplicationSetup.getApplicationCancellationFromDate() != null ? sdf.format(hostelApplicationSetup.getApplicationCancellationFromDate()) : null;

                // Each bound passes when it is null, falls on today's date, or lies on the correct
                // side of now. Example: with the to-date at an earlier hour today, now is after
                // it, yet the same-day match keeps cancellation open for the rest of the day.
                boolean isButtonEnabled = (formattedApplicationCancelledFromDate == null || formattedCurrentDate.equals(formattedApplicationCancelledFromDate) || (currDate.after(hostelApplicationSetup.getApplicationCancellationFromDate()))) &&
                        (formattedApplicationCancelledToDate == null || formattedCurrentDate.equals(formattedApplicationCancelledToDate) || (currDate.before(hostelApplicationSetup.getApplicationCancellationToDate())));

                if (isButtonEnabled) {
                    // A SUBMITTED application becomes REVOKED and raises the cancellation event.
                    // The next check then sees REVOKED, so it is not unallocated as well.
                    if (studentHostelApplication.getApplicationStatus().equals(HostelApplicationStatusEnum.SUBMITTED)) {
                        studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.REVOKED);
                        studentHostelApplicationDAO.update(studentHostelApplication);
                        Object[] contextData = new Object[]{studentHostelApplication.getId()};
                        userTriggeredEventProcessorService.processEvent("HOSTEL_APPLICATION_CANCELLATION_STUDENT", contextData);
                        resultId = 0L;
                    }
                    // An ALLOCATED application is unallocated in the same way as
                    // unallocateResidence; statuses other than these two change nothing and return
                    // 0.
                    if (studentHostelApplication.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)) {
                        studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.UNALLOCATED);
                        studentHostelApplication.setUnAllocationDate(new Date());

                        Resource allocatedHostel = studentHostelApplication.getAllocatedHostel();
                        if (allocatedHostel != null) {
                            Long academicTermId = studentHostelApplication.getHostelApplicationYear().getId();
                            HostelCapacity checkHostelCapacity = hostelCapacityService.findByAcademicTermIdAndHostelId(academicTermId, allocatedHostel.getId());

                            // The same capacity rule applies: with a positive total, occupied
                            // falls by one and left rises by one.
                            if (checkHostelCapacity != null && checkHostelCapacity.getTotalCapacity() != null && checkHostelCapacity.getTotalCapacity() > 0) {

                                checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() - 1);
                                checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() + 1);
                                hostelCapacityDAO.update(checkHostelCapacity);
                            }
                        }
                        studentHostelApplication.setUnAllocatedHostel(allocatedHostel);
                        studentHostelApplication.setAllocatedBy(null);
                        studentHostelApplication.setAllocationYear(null);
                        studentHostelApplication.setAllocatedHostel(null);
                        studentHostelApplication.setAllocatedDate(null);
                        studentHostelApplicationDAO.update(studentHostelApplication);
                        Object[] contextData = new Object[]{studentHostelApplication.getId()};
                        userTriggeredEventProcessorService.processEvent("HOSTEL_UN_ALLOCATION_STUDENT", contextData);
                    }
                } else {
                    // Outside the window: a from-date after now gives -3; otherwise a to-date
                    // before now returns -2 at once.
                    if (hostelApplicationSetup.getApplicationCancellationFromDate() != null && (hostelApplicationSetup.getApplicationCancellationFromDate().after(currDate))) {
                        resultId = -3L;
                    } else {
                        if (hostelApplicationSetup.getApplicationCancellationToDate() != null && (hostelApplicationSetup.getApplicationCancellationToDate().before(currDate))) {
                            return -2L;
                        }
                    }
                }
            } else {
                resultId = -1L;
            }
        }
        // Stays 0 when the setup lookup returns null, so that case looks the same as a successful
        // cancellation.
        return resultId;
    }
}
