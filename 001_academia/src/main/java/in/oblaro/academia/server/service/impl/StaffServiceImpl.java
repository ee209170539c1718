/*
 * Staff and user records are read, created and reshaped here, in a service layer over StaffDAO and
 * a set of profile, allocation and finance DAOs. Most public methods open a Spring transaction,
 * usually read-only, and return the DAO result as is. A smaller set adds its own logic: creating
 * staff together with faculty profile tabs and password history, updating basic details and
 * passwords, recording invigilator and examiner allocations, and reshaping DAO rows into maps,
 * de-duplicated lists or location-to-role trees. Two report paths are built.
 * generateApplicationForm passes request flags to manageStaffData, which fills one
 * ApplicantDataModel section by section through private mappers before the PDF is rendered.
 * generateEmployeeLeaveBalanceReportXcel sums leave balances per employee and flattens them into
 * Excel rows. The class holds no mutable state of its own beyond its injected collaborators and
 * the configured image directory.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.EmployeeLeaveBalanceModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.UserUpdateModel;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDiscountByUsers;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStaffForHRM;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.common.wsentity.aim.AIMUserRoleModel;
import in.oblaro.academia.common.wsentity.aim.UserRoleModel;
import in.oblaro.academia.common.wsentity.servicerequest.EmpLeaveReportBalanceXclReportModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveReportBalance;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CompetitiveExamDetailDAO;
import in.oblaro.academia.server.dao.DepartmentDAO;
import in.oblaro.academia.server.dao.DesignationDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionDAO;
import in.oblaro.academia.server.dao.ExaminerAllocationDAO;
import in.oblaro.academia.server.dao.ExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.FacultyProgramAttendanceDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.IncidentDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.PersonSeminarDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.dao.ResourceBookingUserDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.SupervisorAllocationDAO;
import in.oblaro.academia.server.dao.UserPasswordHistoryDAO;
import in.oblaro.academia.server.dao.VaccinationInfoDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.DisciplinaryAction;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.entity.FacultyProfile;
import in.oblaro.academia.server.entity.FacultyProgramAttendance;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonSeminarDetails;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserPasswordHistory;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.BillDetailsModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.DisciplinaryActionModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.EmployeeLeaveSearchReportModel;
import in.oblaro.academia.server.model.ExtracurricularActivityModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.LeaveApprovalSetupModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PositiveIncidentModel;
import in.oblaro.academia.server.model.ReceiptDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.model.SessionModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.model.StaffEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StaffUserBlackboardModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;
import in.oblaro.academia.server.service.HREmpLeaveRequestService;
import in.oblaro.academia.server.service.PersonSeminarDocumentsService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.servicerequest.dao.FacultyProfileDAO;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named staffService. It inherits generic create and update behaviour from
 * GenericIDGenServiceImpl, and that base class reaches the database only through the DAO returned
 * by getBaseDAO. Every dependency is injected into a field after construction, so none of them is
 * usable inside the constructor.
 */
@Service("staffService")
public class StaffServiceImpl extends GenericIDGenServiceImpl<Staff> implements StaffService {

    /**
     * Key looked up in the report parameter map of the leave balance Excel export. When present
     * and not empty, its value is unboxed from an Integer into the department filter.
     */
    private static final String DEPARTMENT_ID = "departmentId";
    /**
     * Key whose value holds the academy location filter of the leave balance export. It is read
     * through toString and handed to DAOUtil.toLongArray, so it may carry more than one id.
     */
    private static final String ACADEMY_LOCATION_ID = "academyLocationId";
    /**
     * Report parameter key for the person id of the employee whose profile PDF is generated. It
     * drives the photo lookup and most of the person-based profile sections.
     */
    private static final String EMPLOYEE_PERSON_ID = "employeePersonId";
    /**
     * Report parameter key for the staff (user) id of the employee whose profile PDF is generated.
     * It drives the base details, the program list, the bills and the receipts.
     */
    private static final String EMPLOYEE_ID = "employeeId";
    /**
     * Text placed in the userId field of the returned role model when the requested id does not
     * pass isUserValid. Callers therefore tell failure apart by reading the field, not by catching
     * an exception. The id itself is not appended to the text.
     */
    private static final String INVALID_USER_ID_PLEASE_PROVIDE_A_VALID_USER_ID = "Invalid User ID. Please provide a valid user ID. - ";
    /**
     * Main data access object for Staff. getBaseDAO hands it to the generic base class, so
     * super.create and super.update also run through it.
     */
    @Autowired
    @Qualifier("staffDAO")
    private StaffDAO staffDAO;

    /**
     * Consulted only by findAvailableFaculties, to learn which faculty ids already hold a booking
     * that overlaps the requested dates, times and coverage plan.
     */
    @Autowired
    private ResourceBookingUserDAO resourceBookingUserDAO;

    /**
     * Written only by create. It stores one FacultyProfile row per PersonTabs value for each new
     * staff member flagged as faculty.
     */
    @Autowired
    private FacultyProfileDAO facultyProfileDAO;

    /**
     * Written by create, which stores the initial encoded password and salt of a new user as the
     * first history entry.
     */
    @Autowired
    private UserPasswordHistoryDAO userPasswordHistoryDAO;

    /**
     * Stores examiner, reviewer, paper setter and revaluer mappings, which addStaffAllocation
     * looks up, creates or deletes.
     */
    @Autowired
    private ExaminerAllocationDAO examinerAllocationDAO;

    /**
     * Stores invigilator and center supervisor mappings to a group date batch center, which
     * addStaffAllocation looks up, creates or deletes.
     */
    @Autowired
    private  SupervisorAllocationDAO supervisorAllocationDAO;

    /**
     * Gives the per-day faculty attendance records that findFacultiesByAcademyLocationId merges
     * into its faculty rows when a date is supplied.
     */
    @Autowired
    private FacultyProgramAttendanceDAO facultyProgramAttendanceDAO;

    @Autowired
    private DepartmentDAO departmentDAO;
    
    @Autowired
    private DesignationDAO designationDAO;
    
    /**
     * Renders the final documents: a PDF from a list of sub-reports in generateApplicationForm,
     * and an Excel sheet from flat row models in the leave balance export.
     */
    @Autowired 
    private ReportTemplateService reportTemplateService;

    /**
     * Base directory, taken from the document.constant.image.dir property, that is joined with a
     * person's stored photo path to build the logo path of the profile PDF.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    /**
     * Read only by generateApplicationForm, which fetches the employee's Person record to get the
     * photo path.
     */
    @Autowired
    private PersonDAO personDAO;

    /**
     * Supplies a random salt and Base64 encoding when a password changes, and the logged-in
     * academy location used for the program section of the profile PDF.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    
    /**
     * Called after a password change in updateEmployeeBasicInfo, with the entity already holding
     * the new hash and the plain new password.
     */
    @Autowired
    private UserService userService;

    @Autowired
    private PersonSeminarDAO personSeminarDAO;

    /**
     * Counts the documents attached to one seminar. The seminar mapper uses that count to set a
     * submitted or not submitted status.
     */
    @Autowired
    private PersonSeminarDocumentsService personSeminarDocumentsService;

    /**
     * Gives the faculty program and course grid that facultyProgramDetail turns into the program
     * section of the profile PDF.
     */
    @Autowired
    private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

    @Autowired
    private MedicalHistoryDAO medicalHistoryDAO;

    @Autowired
    private VaccinationInfoDAO vaccinationInfoDAO;

    @Autowired
    private ExtraCurricularActivityDAO extraCurricularActivityDAO;

    @Autowired
    private CompetitiveExamDetailDAO competitiveExamDetailDAO;
    @Autowired
    private PersonServiceOptedDAO personServiceOptedDAO;
    @Autowired
    private FacultyDocumentDAO facultyDocumentDAO;
    @Autowired
    private DisciplinaryActionDAO disciplinaryActionDAO;
    @Autowired
    private IncidentDAO incidentDAO;
    @Autowired
    private BillHeaderDAO billHeaderDAO;
    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;
    @Autowired
    private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;

    /**
     * Produces the per-employee rows of the leave balance report, before this class adds up their
     * totals.
     */
    @Autowired
    private HREmpLeaveRequestService hrEmpLeaveRequestService;

    /**
     * Returns the current leave credit settings of one user, one entry per leave type. The leave
     * balance export adds these entries up and then flattens them into rows.
     */
    @Autowired
    private HREmpLeaveCreditSettingService hrEmpLeaveCreditSettingService;

    @Autowired
    private CalendarDAO calendarDAO;

    /**
     * Dozer mapper that turns incoming web DTOs for calendar, designation and department into
     * entity instances before they are attached to the staff being updated.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Package-private no-argument constructor. It does no work, because every dependency arrives
     * through field injection after the instance is created.
     */
    StaffServiceImpl() {}

    /**
     * Hands StaffDAO to the generic base class, so the inherited create and update persist Staff
     * entities through it.
     */
    @Override
    public GenericIDGenDAO<Staff, Long> getBaseDAO() {
        return staffDAO;
    }

    /**
     * The read-only delegations from here on join the caller's transaction when one exists, or
     * else open a read-only one. They return the DAO result unchanged, so filters, sorting and
     * null handling for their arguments are decided inside StaffDAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAll() {
        return staffDAO.findAll();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllActive(List<Long> academyLocationIdses, String name) {
        return staffDAO.findAllActive(academyLocationIdses, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllActiveForDirectAdmissionLoader(Long academyLocationId, String name) {
        return staffDAO.findAllActiveForDirectAdmissionLoader(academyLocationId, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllByCalendar(String searchText, DataListCriteria dataListCriteria,Long calendarId, Long departmentId, Long subDepartmentId, boolean faculty) {
        return staffDAO.findAllByCalendar(searchText, dataListCriteria, calendarId, departmentId, subDepartmentId, faculty);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalFacultiesCount(String searchText, Long calendarId, boolean faculty) {
        return staffDAO.findTotalFacultiesCount(searchText, calendarId, faculty);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findByCriteria(UserCriteria criteria, DataListCriteria dataListCriteria) {
        return staffDAO.findByCriteria(criteria, dataListCriteria);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllActiveFaculties(Boolean restrictToAL, Boolean restrictToFacultyRole, String codeOrName, List<Long> academyLocationIds) {
        return staffDAO.findAllActiveFaculties(restrictToAL, restrictToFacultyRole, codeOrName, academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllActiveFacultiesForReAssignRequest(String codeOrName) {
        return staffDAO.findAllActiveFacultiesForReAssignRequest(codeOrName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> searchEmployeeByName(String name,List<Long> academyLocationIdses) {

        return staffDAO.searchEmployeeByName(name,academyLocationIdses);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> searchExternalUserByName(String name) {

        return staffDAO.searchExternalUserByName(name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllUsersWithDepartment(String codeOrName) {
        return staffDAO.findAllUsersWithDepartment(codeOrName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllUserByCodeOrName(String codeOrName, Long userId, Boolean whetherInternal) {
        return staffDAO.findAllUserByCodeOrName(codeOrName, userId, whetherInternal);
    }


    /**
     * Returns faculty rows as maps. With no date, the raw DAO rows come back untouched. With a
     * date, each row also gets attendanceId, attendance and facultyName keys. For example, rows
     * {id:7,value:"X"} and {id:9,value:"Y"} with one attendance record for faculty 7, whose id is
     * 31, give row 7 attendanceId 31 and its status, while row 9 gets null for both. Each row also
     * gets facultyName copied from value.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFacultiesByAcademyLocationId(Long academyLocationId,
			Boolean onlyPrimary, Long programId, Long courseId, DateParam dateOfAttendance) {
        // Without a date there is nothing to merge, so the DAO list is returned as is, without the
        // extra attendance keys.
        if (dateOfAttendance == null) {
            return staffDAO.findFacultiesByAcademyLocationId(academyLocationId, onlyPrimary, programId, courseId);
        }

        List<FacultyProgramAttendance> attendances = facultyProgramAttendanceDAO.getAttendanceDetail(academyLocationId, dateOfAttendance.getDate());
        // Indexes the day's attendance by faculty id for constant-time lookup per row. If two
        // records share a faculty, the later one in the list overwrites the earlier one.
        Map<Long, FacultyProgramAttendance> details = new HashMap<>();
        for (FacultyProgramAttendance fpa : attendances) {
            details.put(fpa.getFaculty().getId(), fpa);
        }
        List<Map> faculties = staffDAO.findFacultiesByAcademyLocationId(academyLocationId, onlyPrimary, programId, courseId);

        for (Map map : faculties) {
            AttendanceStatus attendanceStatus = null;
            Long attendanceId = null;
            // The cast expects the DAO to store a Long under "id". Any other numeric type there
            // would throw ClassCastException.
            Long facultyId = (Long) map.get("id");
            FacultyProgramAttendance attendance = details.get(facultyId);
            if (attendance != null) {
                attendanceId = attendance.getId();
                attendanceStatus = attendance.getAttendanceStatus();
            }
            // Both keys are written even when no record exists, so consumers always find the keys,
            // with null meaning no attendance was marked.
            map.put("attendanceId", attendanceId);
            map.put("attendance", attendanceStatus);
            map.put("facultyName", map.get("value"));
        }
        return faculties;
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findUserNameAndCode(String name, String code, String idType) {
        return this.staffDAO.findUserNameAndCode(name, code, idType);
    }

    /**
     * Persists a new staff member and its side records in one write transaction and returns the
     * generated id. The Messaging annotation tags the call with the ADD_USER event code. Because
     * every insert shares the transaction, a failure while writing profile tabs or password
     * history rolls back the staff insert as well.
     */
    @Override
    @Messaging(eventCode = "ADD_USER")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(Staff staff, String unEncryptedPassword) throws ValidationException {
        // The generic base class persists the staff first. This must come before the history row,
        // which refers to the staff entity as its user.
        Long id = super.create(staff);

        //adding in FacultyProfile
        if (staff.getWhetherFaculty()) {
            // One profile row is written per PersonTabs value, keyed by the person id rather than
            // the staff id. Each row's mandatory flag comes from the enum constant, so adding a
            // constant to PersonTabs adds a tab for faculty created from then on.
            PersonTabs[] tabs = PersonTabs.values();
            for (PersonTabs tabName : tabs) {
                FacultyProfile facultyProfile = new FacultyProfile();
                facultyProfile.setFacultyId(staff.getPerson().getId());
                facultyProfile.setTabName(tabName);
                facultyProfile.setIsMandatory(tabName.getIsManadatory());
                facultyProfileDAO.create(facultyProfile);
            }
        }

        //adding in UserPasswordHistory
        UserPasswordHistory userPasswordHistory = new UserPasswordHistory();
        // The history row copies the password and salt already on the entity. The caller must
        // therefore set the encoded password and salt before calling create, or the history stores
        // whatever those fields hold.
        userPasswordHistory.setPassword(staff.getPassword());
        userPasswordHistory.setSalt(staff.getSalt());
        userPasswordHistory.setUser(staff);
        userPasswordHistoryDAO.create(userPasswordHistory);
        return id;
    }

    /**
     * Delegates to the generic update inside a write transaction. It exists so the update carries
     * this class's transaction settings.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Staff update(Staff entity) throws ValidationException {
        return super.update(entity);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff findByUserCode(String userCode) {
        return staffDAO.findByUserCode(userCode);
    }

    /**
     * Returns the ids of faculty with no booking in the given date and time window. For example,
     * with facultyIds {1,2,3} and a booking for 2, the result holds 1 and 3. With facultyIds null,
     * the DAO is asked for all faculty except the booked ids, and their ids are collected.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAvailableFaculties(Set<Long> facultyIds, Date startDate, Date endDate, Date timeFrom, Date timeTo, Long coveragePlanId) {
        List<Long> bookedUsers = resourceBookingUserDAO.getAlreadyBookedFaculties(facultyIds, startDate, endDate, timeFrom, timeTo, coveragePlanId);
        // Copies the booked ids into a new list, so the list the DAO returned is never changed
        // later on.
        List<Long> bookedFacultyIds = new ArrayList<Long>();
        if (!bookedUsers.isEmpty()) {
            bookedFacultyIds.addAll(bookedUsers);
        }

        List<Long> list = new ArrayList<Long>();
        if (null != facultyIds) {
            // removeAll changes the caller's set in place. After the call, the set passed in holds
            // only the free faculty ids.
            facultyIds.removeAll(bookedFacultyIds);
            list.addAll(facultyIds);
        } else {

            // The second argument is passed as true to the DAO's faculty query. The booked ids are
            // sent as the exclusion list.
            List<Staff> StaffList = staffDAO.findFaculties(bookedFacultyIds, true);
            for (Staff staff : StaffList) {
                list.add(staff.getId());
            }

        }
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllFacultiesDetailsExpectThese(String codeOrName,Long facultyId) {

        return staffDAO.findAllFacultiesDetailsExpectThese(codeOrName,facultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllFollowUpUrerByNameWithDepartment(String name,List<Long> academyLocationIdses) {
        return staffDAO.findAllFollowUpUrerByNameWithDepartment(name,academyLocationIdses);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff findAllFollowUpUrerByNameWithDepartmentForEquiryDetails(String name,Long academyLocationId) {
        return staffDAO.findAllFollowUpUrerByNameWithDepartmentForEquiryDetails(name,academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllActiveFacultySearch(String codeOrName, Long academyLocationId) {
        return staffDAO.findAllActiveFacultySearch(codeOrName, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllUserSearch(String codeOrName, Long academyLocationId) {
        return staffDAO.findAllUserSearch(codeOrName, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllCourseCordinatorSearch(String codeOrName) {
        return staffDAO.findAllCourseCordinatorSearch(codeOrName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff findStaffDetails(Long facultyId) {
        return staffDAO.findStaffDetails(facultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> searchFacultyByNameOrCode(String codeOrName, Boolean wetherFaculty, Boolean wetherDeleted, Boolean restrictToAL, Boolean restrictToFacultyRole) {
        return staffDAO.searchFacultyByNameOrCode(codeOrName, wetherFaculty, wetherDeleted, restrictToAL, restrictToFacultyRole);
    }


    /**
     * Adds or removes staff role mappings, one model at a time, and always returns true unless an
     * exception ends it. For each model, an existing mapping plus isMapped false deletes the
     * mapping. An existing mapping plus isMapped true is skipped, so no duplicate is made. No
     * mapping plus isMapped false does nothing. No mapping plus isMapped true creates one. Models
     * whose role matches neither branch are ignored.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean addStaffAllocation(List<StaffAllocationModel> staffAllocationModels) {
        for (StaffAllocationModel staffAllocationModel : staffAllocationModels) {
            String roleName = staffAllocationModel.getRoleName();

            // User and Role are built with only their id set and used as references for the new
            // allocation rows. No lookup checks that the ids exist.
            User user = new User();
            Role role = new Role();
            user.setId(staffAllocationModel.getUserId());
            role.setId(staffAllocationModel.getRoleId());

            // The supervisor branch needs a group date batch center id and one of two role names,
            // compared without regard to case. An INVIGILATOR model without a center id falls
            // through to the examiner check, which it does not match, so it is ignored.
            if (staffAllocationModel.getGroupDateBatchCenterId() != null && (roleName.equalsIgnoreCase("INVIGILATOR") || roleName.equalsIgnoreCase("CENTER_SUPERVISOR"))) {
                List<SupervisorAllocation> mappedList = supervisorAllocationDAO.findAllSupervisors(staffAllocationModel.getGroupDateBatchCenterId(), role.getId(), user.getId());
                // Operator precedence reads this as (existing mapping found) or (isMapped is
                // false). Either case ends the model here. The inner check deletes only when both
                // hold.
                if(mappedList != null && !mappedList.isEmpty() || staffAllocationModel.getIsMapped() == false) {
                    if(mappedList != null && !mappedList.isEmpty() && staffAllocationModel.getIsMapped() == false) {
                        supervisorAllocationDAO.deleteAllInstance(mappedList);
                    }
                    continue;
                }
                // A new supervisor allocation links the center, the user and the role, each given
                // only by id.
                SupervisorAllocation supervisorAllocation = new SupervisorAllocation();
                GroupDateBatchCenter groupDateBatchCenter = new GroupDateBatchCenter();

                groupDateBatchCenter.setId(staffAllocationModel.getGroupDateBatchCenterId());
                supervisorAllocation.setGroupDateBatchCenter(groupDateBatchCenter);
                supervisorAllocation.setUser(user);
                supervisorAllocation.setRole(role);
                supervisorAllocationDAO.create(supervisorAllocation);
            } else if(roleName.equalsIgnoreCase("EXAMINER") || roleName.equalsIgnoreCase("REVIEWER") || roleName.equalsIgnoreCase("PAPER_SETTER") || roleName.equalsIgnoreCase("REVALUER")) {
                // An existing examiner mapping is matched on all six keys: event, role, user,
                // course variant, section and evaluation group. A difference in any of them counts
                // as no existing mapping.
                List<ExaminerAllocation> eAllocations = examinerAllocationDAO.findAllExaminerAllocation(staffAllocationModel.getEventId(), staffAllocationModel.getRoleId(), staffAllocationModel.getUserId(), staffAllocationModel.getCourseVariantId(), staffAllocationModel.getSectionId(), staffAllocationModel.getEvaluationGroupId());
                if(eAllocations != null && !eAllocations.isEmpty() || staffAllocationModel.getIsMapped() == false) {
                    if(eAllocations != null && !eAllocations.isEmpty() && staffAllocationModel.getIsMapped() == false) {
                        examinerAllocationDAO.deleteAllInstance(eAllocations);
                    }
                    continue;
                }
                ExaminerAllocation examinerAllocation = new ExaminerAllocation();
                EvaluationGroup evaluationGroup = new EvaluationGroup();
                EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
                CourseVariant courseVariant = new CourseVariant();
                Section section = new Section();
                ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();

                // The period id is stored on the new allocation, though it is not among the keys
                // used to find an existing one above.
                period.setId(staffAllocationModel.getPeriodId());
                evaluationGroup.setId(staffAllocationModel.getEvaluationGroupId());
                evaluationSequenceDetail.setId(staffAllocationModel.getEventId());
                section.setId(staffAllocationModel.getSectionId());

                // The course variant is optional. Without an id, the allocation is saved with no
                // course variant at all, rather than a reference with a null id.
                if (staffAllocationModel.getCourseVariantId() != null) {
                    courseVariant.setId(staffAllocationModel.getCourseVariantId());
                    examinerAllocation.setCourseVariant(courseVariant);
                }
                examinerAllocation.setEvaluationGroup(evaluationGroup);
                examinerAllocation.setPeriod(period);
                examinerAllocation.setSection(section);
                examinerAllocation.setEvaluationSequenceDetail(evaluationSequenceDetail);
                examinerAllocation.setUser(user);
                examinerAllocation.setRole(role);
                examinerAllocationDAO.create(examinerAllocation);
            }

        }
        return true;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllActiveNonStudentCount() {
        return staffDAO.findAllActiveNonStudentCount();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public UserFlyoutModel staffFlyout(Long userId) {
        return this.staffDAO.staffFlyout(userId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff getStaffByPersonId(Long personId) {
        return this.staffDAO.getStaffByPersonId(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllUserSmartSearchForFees(String codeOrName, Long userId, Boolean whetherInternal, List<Long> academyLocationIds) {
        return staffDAO.findAllUserSmartSearchForFees(codeOrName, userId, whetherInternal, academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findListOfWhetherFacultyByAcademyLocationIds(DataListCriteria dataListCriteria, List<Long> listOfAcademyLocationIds, String searchText, Boolean whetherFaculty) {
        return staffDAO.findListOfWhetherFacultyByAcademyLocationIds(dataListCriteria, listOfAcademyLocationIds, searchText, whetherFaculty);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllFacultySmartSearch(String codeOrName, List<Long> academyLocationIds, Long departmentId, Long userGroupId) {
        return staffDAO.findAllFacultySmartSearch(codeOrName, academyLocationIds, departmentId, userGroupId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserSmartSearchModel> findUserSamrtSearchForFeesAndPayments(String codeOrName, List<Long> academyLocationId) {
        return staffDAO.findUserSamrtSearchForFeesAndPayments(codeOrName, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Staff> findUsersBasedOnAcademyLocation(Long academyLocationId) {
		return staffDAO.findUsersBasedOnAcademyLocation(academyLocationId);
	}

	/**
	 * Returns true when no staff record uses the given code. Any match, including more than one,
	 * gives false.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean staffCodeUniqueCheque(String code) {
		List<Staff> list = staffDAO.staffCodeUniqueCheque(code);
        if (!list.isEmpty()) return false;
        return true;
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff findStaffByPersonId(Long personid) {
        return staffDAO.findStaffByPersonId(personid);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllNonFacultyUserByAcademyLocationId(Long academyLocationId, Boolean onlyPrimary, String userGroup) {
        return staffDAO.findAllNonFacultyUserByAcademyLocationId(academyLocationId, onlyPrimary, userGroup);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> searchUserByUsergroup(String codeOrName, String userGroupName, Long academyLocationId) {
        return staffDAO.searchUserByUsergroup(codeOrName, userGroupName, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff findUserByCodeAndNameSearch(String userCodeOrNameFromFS) {
        return staffDAO.findUserByCodeAndNameSearch(userCodeOrNameFromFS);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findUserByCodeAndNameSearchHostelRoomAllocationLoader(String userCodeOrNameFromFS) {
        return staffDAO.findUserByCodeAndNameSearchHostelRoomAllocationLoader(userCodeOrNameFromFS);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EmployeeIdCardModel> findAllEmployeeDetailsByStaffIds(List<Long> staffIds) {
        return staffDAO.findAllEmployeeDetailsByStaffIds(staffIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllActiveFacultiesByAcadmyLocation(Long academyLocationId) {
        return staffDAO.findAllActiveFacultiesByAcadmyLocation(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findEmployeesByAL(List<Long> alIds) {
        return staffDAO.findEmployeesByAL(alIds);
    }

    /**
     * Rewrites each name-value item's value to "code / value", for example code E12 and value Name
     * become "E12 / Name". The items returned by the DAO are changed in place and returned.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findEmployeesByALAndName(List<Long> alIds, String name) {
        List<WSNameValue> result = staffDAO.findEmployeesByALAndName(alIds, name);
        result.forEach(value -> value.setValue(value.getCode() + " / "+ value.getValue()));
        return result;
    }

    /**
     * Overwrites the basic details of an existing staff record from the DTO and returns its id.
     * REQUIRES_NEW runs it in a transaction of its own, which commits when the method returns
     * whatever the caller's transaction later does. The loader flag picks between two field sets:
     * flags, group, faculty type and calendar for the loader, or password, experience, accounting
     * key and designation otherwise. Department, sub-department and email are applied in both
     * cases.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Long updateEmployeeBasicInfo(
            WSStaff wsStaff, boolean isFromUserUpdateLoader) {
        // The record must already exist. If findById returns null, the next line throws
        // NullPointerException, and no new row is created.
        Staff staff = this.staffDAO.findById(wsStaff.getId());
        staff.setId(wsStaff.getId());
        staff.setFirstName(wsStaff.getFirstName());
        // A non-null new employee id takes precedence over the DTO's code. For example, code E10
        // with new id E22 saves E22, and with new id null saves E10.
        String newEmpId = wsStaff.getNewEmpId();
        if (newEmpId != null) {
            staff.setCode(newEmpId);
        } else {
            staff.setCode(wsStaff.getCode());
        }
        staff.setLastName(wsStaff.getLastName());
        staff.setMiddleName(wsStaff.getMiddleName());
        staff.setPrintName(wsStaff.getPrintName());
        staff.setShortName(wsStaff.getShortName());

        if (isFromUserUpdateLoader) {
            // In loader mode a missing flag becomes false rather than keeping its stored value. A
            // loader row that leaves a flag out therefore clears it.
            staff.setWhetherLeaveApplicable(wsStaff.getWhetherLeaveApplicable() != null? wsStaff.getWhetherLeaveApplicable() : false);
            staff.setWhetherFaculty(wsStaff.getWhetherFaculty() != null? wsStaff.getWhetherFaculty() : false);
            staff.setWhetherInternal(wsStaff.getWhetherInternal() != null? wsStaff.getWhetherInternal() : false);
            staff.setIsTimesheetRequired(wsStaff.getIsTimesheetRequired() != null? wsStaff.getIsTimesheetRequired() : false);
            staff.setIsInTimeOutTimeRequired(wsStaff.getIsInTimeOutTimeRequired() != null? wsStaff.getIsInTimeOutTimeRequired() : false);
            staff.setIsPublishTimesheet(wsStaff.getIsPublishTimesheet() != null? wsStaff.getIsPublishTimesheet() : false);
            // These ternaries copy nulls through, so a missing joining or exit date clears the
            // stored date. Loader mode takes both exit fields from getDateOfExit.
            staff.setJoiningDate(wsStaff.getJoiningDate() != null ? wsStaff.getJoiningDate() : null);
            staff.setDateOfExit(wsStaff.getDateOfExit() != null ? wsStaff.getDateOfExit() : null);
            staff.setExitDate(wsStaff.getDateOfExit() != null ? wsStaff.getDateOfExit() : null);
            if(wsStaff.getUserGroup() != null) {
                UsersGroup usersGroup = new UsersGroup();
                usersGroup.setId(wsStaff.getUserGroup().getId());
                staff.setUserGroup(usersGroup);
                // The group id must be non-null here. Group id 2 copies the faculty type id from
                // the DTO, which must then also be present. Group id 5 copies the employee type.
                // Any other group only sets the group reference.
                if(wsStaff.getUserGroup().getId().equals(2L)) {
                    FacultyTypeCSM facultyTypeCSM = new FacultyTypeCSM();
                    facultyTypeCSM.setId(wsStaff.getFacultyTypeCSM().getId());
                    staff.setFacultyTypeCSM(facultyTypeCSM);
                } else if (wsStaff.getUserGroup().getId().equals(5L)) {
                    staff.setEmployeeType(wsStaff.getEmployeeType());
                }
            }
            if (wsStaff.getCalendar() != null) {
                // Dozer maps the calendar DTO into a new Calendar instance, which becomes the
                // staff's calendar reference when the entity is saved.
                Calendar calendar = mapper.map(wsStaff.getCalendar(), Calendar.class);
                staff.setCalendar(calendar);
            }
        } else {
            // A new password is hashed with a 256-bit SHA encoder and a new random salt. Salt,
            // hash and change time are all set on the entity, so a later check needs the stored
            // salt to reproduce the hash.
            if (wsStaff.getNewPassword()!=null) {
                ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
                String salt = academiaHelper.getRandomSalt();
                staff.setSalt(salt);
                String encodedPassword = shaPasswordEncoder.encodePassword(wsStaff.getNewPassword(), salt);
                staff.setPassword(encodedPassword);
                staff.setPasswordLastUpdated(new Date());
                // The storeBase64 property must be present, since equalsIgnoreCase is called on it
                // directly. Only the text true, in any case, keeps a Base64 copy of the new
                // password. Any other value clears that field.
                if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                    staff.setPasswordBase64(academiaHelper.getBase64EncodedString(wsStaff.getNewPassword()));
                } else {
                    staff.setPasswordBase64(null);
                }
                // Called after the hash and salt are already on the entity, so resetPassword sees
                // the updated staff along with the plain new password.
                userService.resetPassword(staff, wsStaff.getNewPassword());
            }
            staff.setJoiningDate(wsStaff.getJoiningDate() != null ? wsStaff.getJoiningDate() : null);
            // Outside loader mode the exit dates come from getExitDate. Null again clears both
            // stored exit fields.
            staff.setExitDate(wsStaff.getExitDate() != null ? wsStaff.getExitDate() : null);
            staff.setDateOfExit(wsStaff.getExitDate() != null ? wsStaff.getExitDate() : null);
            staff.setYearsOfExperience(wsStaff.getYearsOfExperience() != null ? wsStaff.getYearsOfExperience() : null);
            staff.setAccountingKey(wsStaff.getAccountingKey() != null ? wsStaff.getAccountingKey() : null);
            if(wsStaff.getDesignation() != null) {
                Designation designation = mapper.map(wsStaff.getDesignation(), Designation.class);
                staff.setDesignation(designation);
            }
        }
        // Department and sub-department change only when the DTO carries them, so leaving them out
        // keeps the current values in either mode.
        if(wsStaff.getDepartment() != null) {
            Department department = mapper.map(wsStaff.getDepartment(), Department.class);
            staff.setDepartment(department);
        }
        if(wsStaff.getSubDepartment() != null) {
            Department subDept = mapper.map(wsStaff.getSubDepartment(), Department.class);
            staff.setSubDepartment(subDept);
        }
        // Email is copied in every case, so a DTO without one clears the stored email.
        staff.setEmailId(wsStaff.getEmailId());
        // The id is read from the entity that update returns, which is the same id as the one
        // passed in the DTO.
        Staff staffId = this.staffDAO.update(staff);
        return staffId.getId();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> getUsersByALandWithoutAL(List<Long> alIds, Boolean withoutAL) {
        return staffDAO.getUsersByALandWithoutAL(alIds, withoutAL);
    }

    /**
     * Saves the given staff entity as it stands, in a new transaction of its own. The Messaging
     * annotation tags the call with the UPDATE_USER_CODE event code. Any password hashing must
     * already be done on the entity before this call.
     */
    @Override
    @Messaging(eventCode = "UPDATE_USER_CODE")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void facultyPasswordReset(Staff staff, String password) {
        this.staffDAO.update(staff);
    }

    /**
     * Same rule as the staff code check, but against User records: true only when the DAO finds no
     * user with that code.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean userCodeUniqueCheque(String code) {
        List<User> list = this.staffDAO.userCodeUniqueCheque(code);
        if (!list.isEmpty()) return false;
        return true;
    }

    /**
     * Builds the employee profile PDF. Ids come from the report parameters, the photo path and
     * header values are added to them, manageStaffData fills the sections chosen by flags, and the
     * filled model goes to the template service as a single sub-report. The write transaction
     * covers every lookup made along the way.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateApplicationForm(ExportDocumentData exportDocumentData) {
        Long employeeId = null;
        Long employeePersonId = null;

        if(exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()){
            if(exportDocumentData.getReportParams().get(EMPLOYEE_ID) != null && !exportDocumentData.getReportParams().get(EMPLOYEE_ID).equals("")){
                // Concatenating with "" turns an Integer, Long or String parameter into text
                // before parsing. For example, 45 becomes "45" and then 45L. A non-numeric string
                // throws NumberFormatException, while an empty string leaves the id null.
                employeeId = Long.parseLong("" + exportDocumentData.getReportParams().get(EMPLOYEE_ID));
            }
            if(exportDocumentData.getReportParams().get(EMPLOYEE_PERSON_ID) != null && !exportDocumentData.getReportParams().get(EMPLOYEE_PERSON_ID).equals("")){
                employeePersonId = Long.parseLong("" + exportDocumentData.getReportParams().get(EMPLOYEE_PERSON_ID));
            }
        }
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        // Guarantees a map for the puts below and for manageStaffData, which iterates the
        // parameters without a null check.
        if (reportParams == null) {
            reportParams = new HashMap<>();
            exportDocumentData.setReportParams(reportParams);
        }


        //get logo
        String photoUrl = null;
        // The photo is looked up only when a person id was given. A missing person or photo path
        // falls back to the blank image below.
        if (employeePersonId != null) {
            Person person = personDAO.findById(employeePersonId);
            if (person != null && person.getPhotoUrl() != null) {
                photoUrl = person.getPhotoUrl();
            }
        }


        if (photoUrl != null) {
            // The logo path is the configured image directory joined to the stored photo path with
            // the platform separator. For example, directory D and photo p.jpg give D/p.jpg on
            // Unix.
            reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
        } else {
            reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
        }

        // When the DAO finds no base details, an empty model comes back. The academy and employee
        // header values then go into the report as nulls rather than failing.
        ApplicantDataModel applicantDataModel = manageStaffData(employeeId, employeePersonId, exportDocumentData);
        exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
        reportParams.put("ACADEMY_LOCATION_NAME", applicantDataModel.getAcademyName());
        reportParams.put("employeeName", applicantDataModel.getName());
        reportParams.put("employeeCode", applicantDataModel.getEmployeeCode());
        reportParams.put("desigName", applicantDataModel.getDesigName());
        exportDocumentData.setReportParams(reportParams);

        List<SubReport> listForCommonReport = new ArrayList<>();

        // The whole profile goes to the template as one sub-report whose list holds just this
        // model, so every section list is reached through that single element.
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();

        temp.add(applicantDataModel);
        subReport.setReportList(temp);

        listForCommonReport.add(subReport);

        
        return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

    /**
     * Starts from the DAO's base details, then walks every report parameter and loads a section
     * only when its key names that section and its value equals Boolean true. A String "true" does
     * not match. For example, {isAddress:true, isPatent:"true"} loads addresses only. Each loaded
     * list has null elements stripped. Returns an empty model, with no sections, when there are no
     * base details.
     */
    private ApplicantDataModel manageStaffData(Long employeeId, Long employeePersonId, ExportDocumentData exportDocumentData) {
        ApplicantDataModel applicantDataModel = staffDAO.facultyInfoDetails(employeeId, employeePersonId);
        if (applicantDataModel == null) {
            return new ApplicantDataModel();
        }
        for (Map.Entry<String, Object> entry : exportDocumentData.getReportParams().entrySet()) {
            if (entry.getKey().equals("isAddress") && entry.getValue().equals(true)) {
                List<ApplicantAddressModel> list = new ArrayList<>();
                // The address section holds at most the one primary address. When the DAO returns
                // none, the null is removed and an empty list remains.
                list.add(staffDAO.facultyPrimaryAddress(employeeId,employeePersonId));
                applicantDataModel.setApplicantAddresses(list);
                applicantDataModel.getApplicantAddresses().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isPatent") && entry.getValue().equals(true)) {
                // Most sections below are looked up with both ids, or with the person id alone.
                // Bills and receipts are looked up with the staff id instead.
                applicantDataModel.setPatentDetailsList(staffDAO.facultyPatentDetails(employeeId, employeePersonId));
                applicantDataModel.getPatentDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isEducation") && entry.getValue().equals(true)) {
                applicantDataModel.setEducationHistoryList(staffDAO.facultyEducationDetails(employeeId, employeePersonId));
                applicantDataModel.getEducationHistoryList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isWorkExp") && entry.getValue().equals(true)) {
                applicantDataModel.setWorkExperienceList(staffDAO.facultyWorkExperienceDetails(employeeId, employeePersonId));
                applicantDataModel.getWorkExperienceList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isTraining") && entry.getValue().equals(true)) {
                applicantDataModel.setTrainingDetailsList(staffDAO.facultyTrainingDetails(employeeId, employeePersonId));
                applicantDataModel.getTrainingDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isResearch") && entry.getValue().equals(true)) {
                applicantDataModel.setResearchDetailsList(staffDAO.facultyResearchDetails(employeeId, employeePersonId));
                applicantDataModel.getResearchDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isSeminar") && entry.getValue().equals(true)) {
                // Seminar details are looked up by person id and carry a document status computed
                // per seminar.
                List<SeminarDetailsModel> SeminarDetailsModelList = seminarDetailsModel(employeePersonId);
                applicantDataModel.setSeminarDetailsList(SeminarDetailsModelList);
                applicantDataModel.getSeminarDetailsList().removeAll(Collections.singleton(null));
            }
                List<ApplicationProgramModel> appProgramList = facultyProgramDetail(employeeId);
                applicantDataModel.setApplicantProgramList(appProgramList);
                applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));

            if (entry.getKey().equals("isMedical") && entry.getValue().equals(true)) {
                applicantDataModel.setMedicalDetailsList(findMedicalDetails(employeePersonId));
                applicantDataModel.getMedicalDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isVaccination") && entry.getValue().equals(true)) {
                applicantDataModel.setVacinationDetailsList(findVacinationDetails(employeePersonId));
                applicantDataModel.getVacinationDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isExtracurricularActivity") && entry.getValue().equals(true)) {
                applicantDataModel.setExtracurricularActivityList(findExtracurricularActivity(employeePersonId));
                applicantDataModel.getExtracurricularActivityList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isCompetitive") && entry.getValue().equals(true)) {
                applicantDataModel.setCompetitiveExamList(findCompatativeDetails(employeePersonId));
                applicantDataModel.getCompetitiveExamList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isService") && entry.getValue().equals(true)) {
                applicantDataModel.setServiceOptInOptOutList(findOptInOutService(employeePersonId));
                applicantDataModel.getServiceOptInOptOutList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isDocument") && entry.getValue().equals(true)) {
                applicantDataModel.setDocumentDetailList(findDocmentsByPersonId(employeeId));
                applicantDataModel.getDocumentDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isDisciplinaryAction") && entry.getValue().equals(true)) {
                applicantDataModel.setDisciplinaryActionList(findDisciplinaryActionByPersonId(employeePersonId));
                applicantDataModel.getDisciplinaryActionList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isPositiveIncident") && entry.getValue().equals(true)) {
                applicantDataModel.setPositiveIncidentList(findPositiveIncidentByPersonId(employeePersonId));
                applicantDataModel.getPositiveIncidentList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isBilling") && entry.getValue().equals(true)) {
                // Only bills that are fully pending or partly settled appear, because
                // findBillDetails applies those statuses.
                applicantDataModel.setBillDetailList(findBillDetails(employeeId));
                applicantDataModel.getBillDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isReceipt") && entry.getValue().equals(true)) {
                applicantDataModel.setReceiptDetailsList(findReceiptDetailsOfFaculty(employeeId));
                applicantDataModel.getReceiptDetailsList().removeAll(Collections.singleton(null));
            }
        }
        return applicantDataModel;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public List<Map> getFaculties(Long academyLocationId) {
        return this.staffDAO.getFaculties(academyLocationId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public Staff findFacultyByCode(String code) {
        return this.staffDAO.findFacultyByCode(code);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Staff> findNotSyncStaffToKoha(long userGroupId) {
        return staffDAO.findNotSyncStaffToKoha(userGroupId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Staff findStaffByUserId(Long id, Long userGroupId) {
        return staffDAO.findStaffByUserId(id, userGroupId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllFacultiesFromAnAcadmyLocation(Long academyLocationId) {
        return staffDAO.findAllFacultiesFromAnAcadmyLocation(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllFacultiesByAcademyLocationsAndTimeForMoodle(Long academyLocationId, Date jobLastRunTimestamp) {
        return staffDAO.findAllFacultiesByAcademyLocationsAndTimeForMoodle(academyLocationId, jobLastRunTimestamp);
    }

    /**
     * Maps every seminar of the person, with no second filter, into a flat model for the report.
     * Seminar type and conference type are filled only when present. Each seminar costs one extra
     * count query: a count of 0 gives "Not Submitted", and any positive count gives "Submitted".
     */
    private List<SeminarDetailsModel> seminarDetailsModel(Long employeePersonId) {
        List<PersonSeminarDetails> personSeminarDetails = personSeminarDAO.findAllPersonSeminar(employeePersonId, null);
        List<SeminarDetailsModel> sdm = new ArrayList<>();
        for (PersonSeminarDetails psd : personSeminarDetails) {
            SeminarDetailsModel seminarDetailModel = new SeminarDetailsModel();
            if(psd.getSeminarType() != null){
                seminarDetailModel.setSeminarType(psd.getSeminarType().getValue() );
            }
            seminarDetailModel.setSeminarName(psd.getSeminarName());
            if (psd.getConferenceType() != null){
                seminarDetailModel.setConferenceType(psd.getConferenceType());
            }
            seminarDetailModel.setPlaceOfSeminar(psd.getPlaceOfSeminar());
            seminarDetailModel.setFromDate(psd.getFromDate());
            seminarDetailModel.setToDate(psd.getToDate());
            seminarDetailModel.setOrganizedBy(psd.getOrganizedBy());
            Long noOfDocument = personSeminarDocumentsService.count(psd.getId());
            if(noOfDocument > 0){
                seminarDetailModel.setDocStatus("Submitted");
            }else{
                seminarDetailModel.setDocStatus("Not Submitted");
            }
            sdm.add(seminarDetailModel);
        }
        return sdm;
    }

    /**
     * Lists the programs and courses assigned to the employee, within the academy location of the
     * logged-in user rather than the employee's own. All other grid filters are passed as null. A
     * row is flagged as alternate faculty whenever the grid row carries a first alternate faculty
     * id.
     */
    private List<ApplicationProgramModel> facultyProgramDetail(Long employeeId) {
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<SessionModel> list = programBatchCourseFacultyService.getFacultyProgramCourseGridData(null, null, null, null, null,
                null, employeeId, null, academyLocationId,null,null);
        List<ApplicationProgramModel> apm = new ArrayList<>();
        for (SessionModel sm : list) {
            ApplicationProgramModel programModel = new ApplicationProgramModel();
            programModel.setProgramName(sm.getProgramName());
            programModel.setPeriodName(sm.getPeriodName());
            programModel.setBatchName(sm.getBatchName());
            programModel.setSectionName(sm.getSectionCode());
            if (sm.getAlternateFacultyId1() != null) {
                programModel.setWhetherAlternateFaculty(true);
            } else {
                programModel.setWhetherAlternateFaculty(false);
            }
            programModel.setCourseName(sm.getCourseName());
            programModel.setComponentDesc(sm.getComponentType());
            apm.add(programModel);
        }
        return apm;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllStaffByRoleAndAL(String roleName, Long academyLocationId, String qry) {
        return staffDAO.findAllStaffByRoleAndAL(roleName, academyLocationId,qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllUserByDepartmentAndAL(Long departmentId, Long academyLocationId,Long userTypeId,String qry, Long designationId) {
        return staffDAO.findAllUserByDepartmentAndAL(departmentId,academyLocationId,userTypeId,qry,designationId);
    }

    /**
     * Maps the person's medical history, with no second filter, into report rows. Condition type
     * is read without a null check, so each record must have one.
     */
    private List<MedicalDetailsModel> findMedicalDetails(Long personId) {
        List<MedicalDetailsModel> mdm = new ArrayList<>();
        List<MedicalHistory> medicalHistories = medicalHistoryDAO.findbyPersonId(personId, null);
        for (MedicalHistory medicalHistorie : medicalHistories) {
            MedicalDetailsModel medicalDetailsModel = new MedicalDetailsModel();
            medicalDetailsModel.setConditionType(medicalHistorie.getConditionType().getValue());
            medicalDetailsModel.setConsultingDoctor(medicalHistorie.getConsultingDoctor());
            medicalDetailsModel.setMedicalCondition(medicalHistorie.getMedicalCondition());
            medicalDetailsModel.setRemark(medicalHistorie.getRemarks());
            medicalDetailsModel.setSinceWhen(medicalHistorie.getDateSince());
            mdm.add(medicalDetailsModel);
        }
        return mdm;
    }

    /**
     * Maps the person's vaccination records one to one into report rows, carrying purpose,
     * remarks, date and name.
     */
    private List<VacinationDetailsModel> findVacinationDetails(Long personId) {
        List<VacinationDetailsModel> vdm = new ArrayList<>();
        List<VaccinationInfo> vaccinationInfo = vaccinationInfoDAO.findbyPersonId(personId, null);
        for (VaccinationInfo vaccInfo : vaccinationInfo) {
            VacinationDetailsModel vacinationDetailsModel = new VacinationDetailsModel();
            vacinationDetailsModel.setPurpose(vaccInfo.getPurpose());
            vacinationDetailsModel.setRemarks(vaccInfo.getRemarks());
            vacinationDetailsModel.setVacinationDate(vaccInfo.getvaccinationDate());
            vacinationDetailsModel.setVacinationName(vaccInfo.getName());
            vdm.add(vacinationDetailsModel);
        }
        return vdm;
    }

    /**
     * Maps extracurricular activities for the id passed in, which the caller supplies as a person
     * id. Free-text other event wins when it is not empty. Otherwise the linked event's name is
     * used, and that event must then exist. Event held is "After Joining" when the activity is
     * marked as current organization, and "Before Joining" otherwise.
     */
    private List<ExtracurricularActivityModel> findExtracurricularActivity(Long employeeId) {
        List<ExtracurricularActivity> extracurricularActivitys = extraCurricularActivityDAO.findbyPersonId(employeeId, null);
        List<ExtracurricularActivityModel> eam = new ArrayList<>();
        for (ExtracurricularActivity extracurricularActivity : extracurricularActivitys) {
            ExtracurricularActivityModel extracurricularActivityModel = new ExtracurricularActivityModel();
            if (!StringUtils.isEmpty(extracurricularActivity.getOtherEvent())) {
                extracurricularActivityModel.setEventName(extracurricularActivity.getOtherEvent());
            } else {
                extracurricularActivityModel.setEventName(extracurricularActivity.getEventId().getEventName());
            }
            extracurricularActivityModel.setActivityName(extracurricularActivity.getActivityName());
            extracurricularActivityModel.setConductedByOrg(extracurricularActivity.getOrganization());
            extracurricularActivityModel.setAwardReceived(extracurricularActivity.getPerformance());
            extracurricularActivityModel.setAwardDate(extracurricularActivity.getAwardDate());
            extracurricularActivityModel.setEventActivityType(extracurricularActivity.getActivityType().getValue());
            extracurricularActivityModel.setRemark(extracurricularActivity.getRemarks());
            if (extracurricularActivity.getIsCurrentOrganization()) {
                extracurricularActivityModel.setEventHeld("After Joining");
            } else {
                extracurricularActivityModel.setEventHeld("Before Joining");
            }
            eam.add(extracurricularActivityModel);
        }
        return eam;
    }

    /**
     * Loads competitive exam details for the person under user type OTHER only, and maps each into
     * a report row. Examination name is read without a null check.
     */
    private List<CompetitiveExamModel> findCompatativeDetails(Long personId) {
        List<CompetitiveExamModel> cem = new ArrayList<>();
        List<CompetitiveExamDetail> competitiveExamDetails = competitiveExamDetailDAO.findCompetitiveExamDetail(personId, CompetitiveExamDetail.UserType.OTHER, null);
        for (CompetitiveExamDetail competitiveExamDetail : competitiveExamDetails) {
            CompetitiveExamModel competitiveExamModel = new CompetitiveExamModel();
            competitiveExamModel.setEnrollmentNumber(competitiveExamDetail.getEnrollmentNumber());
            competitiveExamModel.setExaminationYear(competitiveExamDetail.getYearOfExam());
            competitiveExamModel.setExamName(competitiveExamDetail.getExaminationName().getValue());
            competitiveExamModel.setPercentile(competitiveExamDetail.getPercentile());
            competitiveExamModel.setRankOne(competitiveExamDetail.getRankOne());
            competitiveExamModel.setRankTwo(competitiveExamDetail.getRankTwo());
            competitiveExamModel.setScore(competitiveExamDetail.getScore());
            competitiveExamModel.setSpecialization(competitiveExamDetail.getSpecialization());
            competitiveExamModel.setYearOfExamination(competitiveExamDetail.getYearOfExamination());
            cem.add(competitiveExamModel);
        }
        return cem;
    }

    /**
     * Only services with ACTIVE status are listed. The fee plan name is set only when both the
     * plan and its name exist, so rows without a plan leave that column empty.
     */
    private List<ServiceOptInOptOutModel> findOptInOutService(Long personId) {
        List<ServiceOptInOptOutModel> serviceOptINOptOut = new ArrayList<ServiceOptInOptOutModel>();
        List<PersonServiceOpted> personServices = personServiceOptedDAO.findbypersonIdAndStatus(personId, null, Status.ACTIVE);
        for (PersonServiceOpted personService : personServices) {
            ServiceOptInOptOutModel serviceModel = new ServiceOptInOptOutModel();
            serviceModel.setServiceName(personService.getService().getServiceName());
            serviceModel.setStartDate(personService.getFromDate());
            serviceModel.setEndDate(personService.getTillDate());
            serviceModel.setServiceAmount(personService.getAmountToBePaid());
            if (personService.getFeePlan() != null && personService.getFeePlan().getFeePlanName() != null) {
                serviceModel.setFeePlan(personService.getFeePlan().getFeePlanName());
            }
            serviceModel.setRemark(personService.getRemarks());
            serviceOptINOptOut.add(serviceModel);
        }
        return serviceOptINOptOut;
    }

    /**
     * Maps document records into report rows. Document type is optional, but status and mode of
     * submission are read without null checks, so every document needs both.
     */
    private List<DocumentDetailModel> findDocmentsByPersonId(Long studentPersonId) {
        List<DocumentDetailModel> ddm = new ArrayList<DocumentDetailModel>();
        List<FacultyDocument> facultyDocuments = facultyDocumentDAO.findByCriteria(studentPersonId, null, null);
        for (FacultyDocument facultyDocument : facultyDocuments) {
            DocumentDetailModel documentDetailModel = new DocumentDetailModel();
            documentDetailModel.setDocumentName(facultyDocument.getDocument().getName());
            if (facultyDocument.getDocument().getDocumentType() != null) {
                documentDetailModel.setDocumentType(facultyDocument.getDocument().getDocumentType().getValue());
            }
            documentDetailModel.setInsceptionDate(facultyDocument.getDocument().getInspectionDate());
            documentDetailModel.setStatus(facultyDocument.getDocument().getStatus().getCodeValue());
            documentDetailModel.setModeOfSubmission(facultyDocument.getDocument().getModeOfSubmission().getCodeValue());
            documentDetailModel.setReturnDate(facultyDocument.getDocument().getReturnedDate());
            documentDetailModel.setSubmissionDate(facultyDocument.getDocument().getSubmissionDate());
            ddm.add(documentDetailModel);
        }
        return ddm;
    }

    /**
     * Maps the person's disciplinary actions, with no second filter, one to one into report rows.
     */
    private List<DisciplinaryActionModel> findDisciplinaryActionByPersonId(Long personId) {
        List<DisciplinaryActionModel> dam = new ArrayList<DisciplinaryActionModel>();
        List<DisciplinaryAction> disciplinaryActions = disciplinaryActionDAO.findbyPersonId(personId, null);
        for (DisciplinaryAction disciplinaryAction : disciplinaryActions) {
            DisciplinaryActionModel disciplinaryActionModel = new DisciplinaryActionModel();
            disciplinaryActionModel.setActionTaken(disciplinaryAction.getActionTaken());
            disciplinaryActionModel.setDateOfAction(disciplinaryAction.getDateOfAction());
            disciplinaryActionModel.setIncidentDate(disciplinaryAction.getIncidentDate());
            disciplinaryActionModel.setIncidentDetails(disciplinaryAction.getDetails());
            disciplinaryActionModel.setRemark(disciplinaryAction.getRemarks());
            disciplinaryActionModel.setReporterUserName(disciplinaryAction.getReportedByUserName());
            dam.add(disciplinaryActionModel);
        }
        return dam;
    }

    /**
     * Only incidents in the POSITIVE category are listed. The incident type is read without a null
     * check.
     */
    private List<PositiveIncidentModel> findPositiveIncidentByPersonId(Long personId) {
        List<PositiveIncidentModel> positiveIncidentModel = new ArrayList<PositiveIncidentModel>();
        List<Incident> incidents = incidentDAO.findbyPersonIdAndCategory(personId, null, IncidentCategory.POSITIVE);
        for (Incident incident : incidents) {
            PositiveIncidentModel positiveIncident = new PositiveIncidentModel();
            positiveIncident.setTypeOfIncident(incident.getType().getValue());
            positiveIncident.setIncidentDate(incident.getIncidentDate());
            positiveIncident.setReportedBy(incident.getReportedByUserName());
            positiveIncident.setActionTaken(incident.getActionTaken());
            positiveIncident.setRemark(incident.getRemarks());
            positiveIncident.setAwardName(incident.getHonourName());
            positiveIncidentModel.add(positiveIncident);
        }
        return positiveIncidentModel;
    }

    /**
     * Lists payable bills of the user that are still open. The statuses passed are partly settled
     * and fully pending, the party type is the literal "USER", and the category is BILL_PAYABLE.
     * Fully settled bills are therefore left out.
     */
    private List<BillDetailsModel> findBillDetails(Long employeeId) {
        List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
        billStatus.add(BillStatus.PARTLY_SETTLED);
        billStatus.add(BillStatus.FULLY_PENDING);
        List<StudentBillDetails> studentBillDetails = billHeaderDAO.findAllPendingBillsForFacultyPayment(employeeId, "USER", RaiseBillCategory.BILL_PAYABLE, null
                , billStatus);
        List<BillDetailsModel> bdm = new ArrayList<BillDetailsModel>();
        for (StudentBillDetails sbd : studentBillDetails) {
            BillDetailsModel billModel = new BillDetailsModel();
            billModel.setBillAmount(sbd.getBillAmount());
            billModel.setBillDate(sbd.getBillDate());
            billModel.setBillNo(sbd.getBillNo());
            billModel.setBillType(sbd.getRaiseBillType().getCodeValue());
            billModel.setBalanceAmount(sbd.getBalanceAmount());
            bdm.add(billModel);

        }
        return bdm;
    }

    /**
     * Builds one row per receipt and then a grand total. Payment mode names and instrument numbers
     * are joined with ", ", and the instrument date is the last instrument's. When instruments
     * exist, the row amount becomes their sum rather than the header amount. For example, receipt
     * A with a header of 500 and instruments of 300 and 200 shows 500, and receipt B of 250 with
     * no instruments shows 250. Both rows then carry a total of 750.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReceiptDetailsModel> findReceiptDetailsOfFaculty(Long userId) {
        List<ReceiptDetailsModel> receiptDetailsModelsList = new ArrayList<ReceiptDetailsModel>(0);
        List<FacultyProfileDetails> facultyProfileDetails = receiptHeaderDAO.findPaymentReceivedHistoryForFaculty(userId, null);

        Double allReceiptAmountForStudent = 0D;

        for (FacultyProfileDetails receiptHeader : facultyProfileDetails) {
            ReceiptDetailsModel model = new ReceiptDetailsModel();
            List<ReceiptPaymentInstrument> receiptPaymentInstruments = null;

            model.setReceiptDate(receiptHeader.getTransactionDate());
            model.setReceiptNumber(receiptHeader.getReceiptNo());
            model.setReceiptAmount(receiptHeader.getAmount());
            Long receiptHeaderId = receiptHeader.getId();

            if (receiptHeaderId != null) {
                // Instruments are fetched only for headers with an id. A header without one keeps
                // its header amount and empty payment fields.
                receiptPaymentInstruments = receiptPaymentInstrumentDAO.findByCriteriaForInstrumentDetails(null, receiptHeaderId, null);
                Double instrumentAmount = 0D;
                List<String> paymentModeNames = new ArrayList<>();
                List<String> instrumentNos = new ArrayList<>();
                for (ReceiptPaymentInstrument rpi : receiptPaymentInstruments) {
                    paymentModeNames.add(rpi.getPaymentMode().getPaymentModeName().toString());
                    instrumentNos.add(rpi.getInstrumentNo());
                    // These setters run on every pass of the loop. After the loop, the row holds
                    // the joined names and numbers of all instruments and the running sum, and the
                    // date set in the final pass.
                    model.setPaymentModeName(StringUtils.join(paymentModeNames, ", "));
                    model.setInstrumentNo(StringUtils.join(instrumentNos, ", "));
                    model.setInstrumentDate(rpi.getInstrumentDate());
                    instrumentAmount += rpi.getAmount();
                    model.setReceiptAmount(instrumentAmount);
                }
            }
            receiptDetailsModelsList.add(model);
        }

        // The total is the sum of the row amounts after the instrument override, and every row
        // gets the same total.
        for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
            allReceiptAmountForStudent += rdm.getReceiptAmount();
        }

        for (ReceiptDetailsModel rdm : receiptDetailsModelsList) {
            rdm.setAllReceiptAmountForStudent(allReceiptAmountForStudent);
        }

        return receiptDetailsModelsList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff findByUserName(String code) {
        return this.staffDAO.findByUserName(code);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findActiveUsers(List<Long> academyLocationIdses, String name) {
        return staffDAO.findActiveUsers(academyLocationIdses, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findStaffAddressDetail(List<String> staffCodes, List<Long> staffIds) {
        return staffDAO.findStaffAddressDetail(staffCodes, staffIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSViewSchduleModel> findActiveFaculty(List<Long> academyLocationIds, Long facultyId) {
        return staffDAO.findActiveFaculty(academyLocationIds, facultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllFacultySmartSearchForHRM(String codeOrName, List<Long> academyLocationIds, Long departmentId, Long userGroupId
        , Boolean isInTimeOutTimeRequired, Boolean isTimesheetRequired, Boolean isPublishTimesheet) {
        return staffDAO.findAllFacultySmartSearchForHRM(codeOrName, academyLocationIds, departmentId, userGroupId, isInTimeOutTimeRequired
            , isTimesheetRequired, isPublishTimesheet);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStaffForHRM> findAllFacultySmartSearchForHRMOptimized(List<Long> academyLocationIds, Long departmentId, Long userGroupId, Boolean isInTimeOutTimeRequired) {
        return staffDAO.findAllFacultySmartSearchForHRMOptimized(academyLocationIds, departmentId, userGroupId, isInTimeOutTimeRequired);
    }

    /**
     * Turns the matching staff into leave approval setup rows. Academy location and approval type
     * come from the first element of each collection in its iteration order. Approver levels are
     * attached only when isLoader is true. Staff with no approval levels are reported as
     * NOT_CONFIGURED, which replaces any status set earlier for that row.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LeaveApprovalSetupModel> findAllFacultySmartSearchForLMAS(DataListCriteria dataListCriteria, String codeOrName, Long userGroupId, Long academyLocationId,
                                                                          ConfigurationStatusEnum configurationStatus, Long departmentId, Long designationId, Long gender,
                                                                          Date fromDate, Date toDate, List<Long> userIds, String approvalType,Boolean isLoader) {
        List<Staff> staffLists = staffDAO.findAllFacultySmartSearchForLMAS(dataListCriteria, codeOrName, userGroupId, academyLocationId, configurationStatus, departmentId, designationId, gender, fromDate, toDate, userIds, approvalType);
        List<LeaveApprovalSetupModel> approvalSetupModels = new ArrayList<>();
        for (Staff staffList : staffLists) {
            LeaveApprovalSetupModel leaveApprovalSetupModel = new LeaveApprovalSetupModel();
            leaveApprovalSetupModel.setId(staffList.getId());
            leaveApprovalSetupModel.setEmployeeCode(staffList.getCode());
            leaveApprovalSetupModel.setEmployeeName(staffList.getPrintName());
            // Only the first linked academy location is shown. Staff linked to several locations
            // display whichever one the collection yields first.
            if (staffList.getUserAcademyLocations() != null && !staffList.getUserAcademyLocations().isEmpty()) {
                leaveApprovalSetupModel.setAcademyLocCode(staffList.getUserAcademyLocations().iterator().next().getAcademyLocation().getAcademyCode());
                leaveApprovalSetupModel.setAcademyLocName(staffList.getUserAcademyLocations().iterator().next().getAcademyLocation().getAcademyLocationName());
            }
            if (staffList.getDepartment() != null) {
                leaveApprovalSetupModel.setDepartment(staffList.getDepartment().getDeptName());
            }
            if (staffList.getUserGroup() != null) {
                leaveApprovalSetupModel.setGroupName(staffList.getUserGroup().getUserGroupName());
            }
            if (staffList.getFacultyTypeCSM() != null) {
                leaveApprovalSetupModel.setUsertype(staffList.getFacultyTypeCSM().getValue());
            }
            if (staffList.getDesignation() != null) {
                leaveApprovalSetupModel.setDesignation(staffList.getDesignation().getValue());
            }
            if (staffList.getJoiningDate() != null) {
                leaveApprovalSetupModel.setJoiningDate(staffList.getJoiningDate());
            }
            if (staffList.getConfigurationStatus() != null) {
                leaveApprovalSetupModel.setConfigurationstatus(staffList.getConfigurationStatus().getCodeValue());
            }
            if (staffList.getApprovalLevel() != null && staffList.getApprovalLevel().size() > 0) {
                leaveApprovalSetupModel.setApprovalType(staffList.getApprovalLevel().iterator().next().getApproverType());
                if(isLoader != null && isLoader) {
                    leaveApprovalSetupModel.setApproverLevel(staffList.getApprovalLevel());
                }
            } else {
                leaveApprovalSetupModel.setConfigurationstatus(ConfigurationStatusEnum.NOT_CONFIGURED.getCodeValue());
            }
            approvalSetupModels.add(leaveApprovalSetupModel);
        }
        return approvalSetupModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllStaffByIds(List<Long> userIds) {
        return staffDAO.findAllStaffByIds(userIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public UserSmartSearchModel  findStaffInfoByUserId(Long id){
        return staffDAO.findStaffInfoByUserId(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApprovalLevel> findStaffApprovalLevelByUserId(Long userId) {
        return this.staffDAO.findStaffApprovalLevelByUserId(userId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findAllEmployeeExceptRequesterUser(String codeOrName, List<Long> academyLocationIds, Long requesterId) {
        return this.staffDAO.findAllEmployeeExceptRequesterUser(codeOrName, academyLocationIds, requesterId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EmployeeLeaveSearchReportModel> findAllLeaveApplicableEmployee(List<Long> academyLocationIds, Long staffId, Long departmentId, Long designationId, Long academyLocationId) {
        return staffDAO.findAllLeaveApplicableEmployee(academyLocationIds, staffId, departmentId, designationId, academyLocationId);
    }

    /**
     * Builds the leave balance Excel report. Filters are read from the report parameters, employee
     * rows are fetched, each row's leave-type entries are added up, and the rows are flattened one
     * per leave type for the template. The requester, department and designation values must
     * arrive as Integer, or the casts throw ClassCastException.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateEmployeeLeaveBalanceReportXcel(ExportDocumentData exportDocumentData) {

        Long staffId = null;
        Long departmentId = null;
        Long designationId = null;
        // Status defaults to true when the parameter is absent. "ACTIVE" gives true, "INACTIVE"
        // gives false, and any other non-null value passes null to the service.
        Boolean status = true;
        List<Long> academyLocationIds = new ArrayList<>();

        Map<String, Object> paramsMap = exportDocumentData.getReportParams();
        if (paramsMap != null) {
            if (paramsMap.get("requesterId") != null) {
                staffId = ((Integer) paramsMap.get("requesterId")).longValue();
            }
            if (paramsMap.get(ACADEMY_LOCATION_ID) != null && StringUtils.isNotBlank(paramsMap.get(ACADEMY_LOCATION_ID).toString())) {
                // The location parameter is read as text and split into ids by
                // DAOUtil.toLongArray. A blank value leaves the empty list.
                academyLocationIds = Arrays.asList(DAOUtil.toLongArray(paramsMap.get(ACADEMY_LOCATION_ID).toString()));
            }
            if(paramsMap.get(DEPARTMENT_ID) != null && !paramsMap.get(DEPARTMENT_ID).toString().isEmpty()) {
                departmentId = ((Integer) paramsMap.get(DEPARTMENT_ID)).longValue();
            }
            if(paramsMap.get("designationId") != null) {
                designationId = ((Integer) paramsMap.get("designationId")).longValue();
            }
            if(paramsMap.get("status") != null) {
                if(paramsMap.get("status").equals("ACTIVE")) {
                    status = true;
                } else if(paramsMap.get("status").equals("INACTIVE")) {
                    status = false;
                } else {
                    status = null;
                }
            }
        }
        List<WSHREmpLeaveReportBalance> wsHREmpLeaveReportBalance = this.hrEmpLeaveRequestService.getHREmployeeLeaveBalanceReport(academyLocationIds, staffId, departmentId, designationId, status);

        for(WSHREmpLeaveReportBalance wsHREmpLeaveReport : wsHREmpLeaveReportBalance) {
            Double applied = 0D;
            Double approved = 0D;
            Double balance = 0D;
            Double availed = 0D;
            // Each row's employee code is resolved back to a user id, one query per row. A code
            // with no matching staff makes findByUserName return null and the call throw.
            Long userId = this.findByUserName(wsHREmpLeaveReport.getEmployeeCode()).getId();
            List<WSHREmpLeaveBalance> wshrEmpLeaveRequests = this.hrEmpLeaveCreditSettingService.findCurrentLeaveCreditSettingByUserIds(userId);
            for (WSHREmpLeaveBalance wshrEmpLeaveRequest : wshrEmpLeaveRequests) {
                // Null amounts count as zero. For example, two leave types with applied 2 and null
                // add up to 2.0.
                applied = applied + (wshrEmpLeaveRequest.getApplied() != null? wshrEmpLeaveRequest.getApplied() : 0D);
                approved = approved + (wshrEmpLeaveRequest.getApproved() != null? wshrEmpLeaveRequest.getApproved() : 0D);
                balance = balance + (wshrEmpLeaveRequest.getBalance() != null? wshrEmpLeaveRequest.getBalance() : 0D);
                availed = availed + (wshrEmpLeaveRequest.getAvailed() != null? wshrEmpLeaveRequest.getAvailed() : 0D);
            }
            // A total replaces the row's value only when it is positive. A total of zero leaves
            // whatever value the service put on the row.
            if(applied > 0) {
                wsHREmpLeaveReport.setApplied(applied);
            }
            if(approved > 0) {
                wsHREmpLeaveReport.setApproved(approved);
            }
            if(balance > 0) {
                wsHREmpLeaveReport.setBalance(balance);
            }
            if(availed > 0) {
                wsHREmpLeaveReport.setAvailed(availed);
            }
            // The per-type entries are attached here because generateFilledReport iterates them
            // for every row. Rows skipped by this loop would have no entries to expand.
            wsHREmpLeaveReport.setWsHREmpLeaveBalance(wshrEmpLeaveRequests);
        }
        List<EmpLeaveReportBalanceXclReportModel> empLeaveReportBalanceXclReportModels = generateFilledReport(wsHREmpLeaveReportBalance);
        return reportTemplateService.generateXcelReport(exportDocumentData, empLeaveReportBalanceXclReportModels, null);
    }

    /**
     * Flattens employees into one row per leave type and repeats the employee columns on each row.
     * For example, an employee with three leave types gives three rows with the same code and
     * serial number. Missing text becomes "-" and missing amounts become 0.0. An empty or null
     * input returns an empty list.
     */
    private List<EmpLeaveReportBalanceXclReportModel> generateFilledReport(List<WSHREmpLeaveReportBalance> wsHREmpLeaveReportBalance) {
        List<EmpLeaveReportBalanceXclReportModel> returnList = new ArrayList<>();
        if (wsHREmpLeaveReportBalance != null && !wsHREmpLeaveReportBalance.isEmpty()) {
            for (WSHREmpLeaveReportBalance wshrEmpLeaveReportBalance2 : wsHREmpLeaveReportBalance) {
                String employeeCode = wshrEmpLeaveReportBalance2.getEmployeeCode();
                int serialNo = wshrEmpLeaveReportBalance2.getSerialNo();
                String employeeName = wshrEmpLeaveReportBalance2.getEmployeeName();
                String designation = wshrEmpLeaveReportBalance2.getDesignation();
                String department = wshrEmpLeaveReportBalance2.getDepartment();
                for (WSHREmpLeaveBalance wshrEmpLeaveBalance : wshrEmpLeaveReportBalance2.getWsHREmpLeaveBalance()) {
                    EmpLeaveReportBalanceXclReportModel empLeaveReportBalanceXclReportModel = new EmpLeaveReportBalanceXclReportModel();
                    // The leave type's code value is read without a null check, so every balance
                    // entry must carry a leave type.
                    String leaveType = wshrEmpLeaveBalance.getHrLeaveTypeIDCode().getValue();
                    Double applied = wshrEmpLeaveBalance.getApplied();
                    Double approved = wshrEmpLeaveBalance.getApproved();
                    Double availed = wshrEmpLeaveBalance.getAvailed();
                    Double balance = wshrEmpLeaveBalance.getBalance();
                    Double entitled = wshrEmpLeaveBalance.getEntitled();
                    // A serial number of 0 is left unset, so those rows keep the model's default
                    // serial number.
                    if (serialNo != 0) {
                        empLeaveReportBalanceXclReportModel.setSerialNo(serialNo);
                    }
                    if (employeeCode != null) {
                        empLeaveReportBalanceXclReportModel.setEmployeeCode(employeeCode);
                    } else {
                        empLeaveReportBalanceXclReportModel.setEmployeeCode("-");
                    }
                    if (employeeName != null) {
                        empLeaveReportBalanceXclReportModel.setEmployeeName(employeeName);
                    } else {
                        empLeaveReportBalanceXclReportModel.setEmployeeName("-");
                    }
                    if (designation != null) {
                        empLeaveReportBalanceXclReportModel.setDesignation(designation);
                    } else {
                        empLeaveReportBalanceXclReportModel.setDesignation("-");
                    }
                    if (department != null) {
                        empLeaveReportBalanceXclReportModel.setDepartment(department);
                    } else {
                        empLeaveReportBalanceXclReportModel.setDepartment("-");
                    }
                    if (leaveType != null) {
                        empLeaveReportBalanceXclReportModel.setHrLeaveTypeName(leaveType);
                    } else {
                        empLeaveReportBalanceXclReportModel.setHrLeaveTypeName("-");
                    }
                    if (applied != null) {
                        empLeaveReportBalanceXclReportModel.setApplied(applied);
                    } else {
                        empLeaveReportBalanceXclReportModel.setApplied(0D);
                    }
                    if (approved != null) {
                        empLeaveReportBalanceXclReportModel.setApproved(approved);
                    } else {
                        empLeaveReportBalanceXclReportModel.setApproved(0D);
                    }
                    if (availed != null) {
                        empLeaveReportBalanceXclReportModel.setAvailed(availed);
                    } else {
                        empLeaveReportBalanceXclReportModel.setAvailed(0D);
                    }
                    if (entitled != null) {
                        empLeaveReportBalanceXclReportModel.setEntitled(entitled);
                    } else {
                        empLeaveReportBalanceXclReportModel.setEntitled(0D);
                    }
                    if (balance != null) {
                        empLeaveReportBalanceXclReportModel.setBalance(balance);
                    } else {
                        empLeaveReportBalanceXclReportModel.setBalance(0D);
                    }
                    returnList.add(empLeaveReportBalanceXclReportModel);
                }
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EmployeeLeaveBalanceModel> findForEmployeeLeaveBalance(Long academyLocationId, List<Long> staffIdList, Long userGroupId, Long departmentId,
                                                                       Long designationId, Gender gender, Date dateOfJoiningFrom, Date dateOfJoiningTO) {
        return staffDAO.findForEmployeeLeaveBalance(academyLocationId, staffIdList, userGroupId, departmentId, designationId, gender, dateOfJoiningFrom, dateOfJoiningTO);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserUpdateModel> findDataForUserUpdateLoader(Long userId, Long userNameId, Boolean whetherInternal, Long userGroupId, Long roleId,
                                                             Long departmentId, Long gender, List<Long> academyLocationIds, boolean userWithoutAL) {
        return staffDAO.findDataForUserUpdateLoader(userId, userNameId, whetherInternal, userGroupId, roleId, departmentId, gender, academyLocationIds, userWithoutAL);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findToCheckInOutTimeRequired(List<Long> academiaUserIdList) {
        return staffDAO.findToCheckInOutTimeRequired(academiaUserIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllUserIdList() {
        return staffDAO.findAllUserIdList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStaff> findEmployeeToApplyLeave(List<Long> leaveCreditedEmpIdList, List<Long> academyLocationIds) {
        return staffDAO.findEmployeeToApplyLeave(leaveCreditedEmpIdList, academyLocationIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Staff> findByUserIds(List<Long> userIds) {
        return staffDAO.findByUserIds(userIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getEmployeeCodeColumn(Long staffId) {
        return staffDAO.getEmployeeCodeColumn(staffId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String getEmployeeCodeValue(String employeeCodeColumn, Long staffId) {
        return staffDAO.getEmployeeCodeValue(employeeCodeColumn, staffId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findEmployeeDesignation(Long personId) {
        return staffDAO.findEmployeeDesignation(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseFacultyIds(String codeOrName, List<Long> facultyIds) {
        return staffDAO.findAllFacultiesDetailsExpectTheseFacultyIds(codeOrName, facultyIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findByFacultyType(Long facultyTypeId) {
        return staffDAO.findByFacultyType(facultyTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SingUpEnquiryStudeDetailsModel findUserDetailsByCode(String userId, String userEmailId) {
        return staffDAO.findUserDetailsByCode(userId, userEmailId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findEmailIdByStaffIds(List<Long> staffIds, Boolean isEventTriggerInPrimaryEmailId) {
        return staffDAO.findEmailIdByStaffIds(staffIds, isEventTriggerInPrimaryEmailId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Staff> findStaffByIds(List<Long> ids) {
        return staffDAO.findStaffByIds(ids);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findPersonByEmpCode(String empCode) {
        return staffDAO.findPersonByEmpCode(empCode);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Staff> findByUserPrintName(String printName) {
        return this.staffDAO.findByUserPrintName(printName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ElectionUserModel getElectionStaffDetail(Long userId) {
        return staffDAO.getElectionStaffDetail(userId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllFacultyForElection(String codeOrName) {
        return staffDAO.findAllFacultyForElection(codeOrName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findByUserIdUserRoleTillDate(List<Long> staffIds) {
        return staffDAO.findByUserIdUserRoleTillDate(staffIds);
    }

    /**
     * Indexes election details by user code. If two entries share a code, the later one overwrites
     * the earlier one.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, ElectionUserModel> getStaffDetailForVoterPool() {
        List<ElectionUserModel> electionUserModels = staffDAO.getStaffDetailForVoterPool();
        Map<String, ElectionUserModel> staffCodeDetailMap = new HashMap<>();
        for (ElectionUserModel electionUserModel : electionUserModels) {
            staffCodeDetailMap.put(electionUserModel.getUserCode(), electionUserModel);
        }
        return staffCodeDetailMap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<StaffUserBlackboardModel>> findStaffForBlackboard() {
        // groupingBy puts staff under their academy location id. A null location id makes the
        // collector throw NullPointerException, so every row needs one.
        List<StaffUserBlackboardModel> modelList = staffDAO.findStaffForBlackboard();
        Map<Long ,List<StaffUserBlackboardModel>> returnMap =
                modelList.stream().collect(Collectors.groupingBy(StaffUserBlackboardModel::getAcademyLocationId));

        return returnMap;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<StaffEnrollmentBlackboardModel>> findStaffEnrollmentForBlackboard() {
        // Same grouping for enrollment rows. Each list keeps the DAO order within its location,
        // and a null location id throws.
        List<StaffEnrollmentBlackboardModel> modelList = staffDAO.findStaffEnrollmentForBlackboard();
        Map<Long ,List<StaffEnrollmentBlackboardModel>> returnMap =
                modelList.stream().collect(Collectors.groupingBy(StaffEnrollmentBlackboardModel::getAcademyLocationId));

        return returnMap;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllUsersAcrossOrg(String qry){
        return staffDAO.findAllUsersAcrossOrg(qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findByFacultiesByAL(Long id, String name) {
        return staffDAO.findByFacultiesByAL(id, name);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findByFacultiesByALForTimetable(Long id, String name) {
        return staffDAO.findByFacultiesByALForTimetable(id, name);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findByFacultiesByAcademyId(Long id) {
        return staffDAO.findByFacultiesByAcademyId(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSDiscountByUsers> findDiscountByUsers(DiscountEntryParameters discountEntryParameters) {
        return staffDAO.findDiscountByUsers(discountEntryParameters);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Staff findByUserCodeForAdmission(String userCode) {
        return this.staffDAO.findByUserCodeForAdmission(userCode);
    }

    /**
     * Paging criteria are built only when a limit is given. Otherwise null criteria reach the DAO,
     * and sort and page are not used.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllActiveFacultySearchByOrganization(Long page, Integer limit, String sort, String codeOrName, Long academyLocationId) {
        DataListCriteria dataListCriteria = null;
        if (limit != null) {
            dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit.intValue());
        }
        return staffDAO.findAllActiveFacultySearchByOrganization(dataListCriteria, codeOrName, academyLocationId);
    }

    /**
     * Builds a user's roles grouped by academy location. An invalid id returns a model whose
     * userId holds the error text. No roles gives an empty model. For example, rows (L1,R5),
     * (L1,R6) and (L2, no role) give L1 with two roles and L2 with an empty role list. Rows
     * without a location are skipped. Start dates are formatted as yyyy-MM-dd.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AIMUserRoleModel getUserRolesListBasedOnBrandAIM(Long userId) {
        if(!isUserValid(userId)) {

            AIMUserRoleModel au = new AIMUserRoleModel();
            au.setUserId(INVALID_USER_ID_PLEASE_PROVIDE_A_VALID_USER_ID);
            return au;
        }
        List<UserRoleModel> userRolesListBasedOnBrandAIM = this.staffDAO.getUserRolesListBasedOnBrandAIM(userId);

        if (userRolesListBasedOnBrandAIM != null && !userRolesListBasedOnBrandAIM.isEmpty()) {
            AIMUserRoleModel aimUser = new AIMUserRoleModel();
            aimUser.setUserId(String.valueOf(userId));

            Map<Long, AIMUserRoleModel.AcademyLocation> academyLocationMap = new HashMap<>();
            // The formatter is created for each call, so the non-thread-safe SimpleDateFormat is
            // never shared between concurrent requests.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            for (UserRoleModel userRole : userRolesListBasedOnBrandAIM) {
                Long academyLocationId = userRole.getAcademyLocationId();

                // The lookup runs before the null check. HashMap accepts a null key and returns
                // null for it, and such rows are then skipped.
                AIMUserRoleModel.AcademyLocation academyLocation = academyLocationMap.get(academyLocationId);
                if (academyLocationId != null) {
                if (academyLocation == null) {
                    academyLocation = new AIMUserRoleModel.AcademyLocation();
                    academyLocation.setAcademyLocationId(String.valueOf(academyLocationId));
                    academyLocation.setAcademyLocationName(userRole.getAcademyLocationName());
                    academyLocation.setRoles(new ArrayList<>());
                    academyLocationMap.put(academyLocationId, academyLocation);
                }

                    if (userRole.getRoleId() != null) {
                        AIMUserRoleModel.Role role = new AIMUserRoleModel.Role();
                        role.setRoleId(String.valueOf(userRole.getRoleId()));
                        role.setRoleCode(userRole.getRoleCode());
                        role.setStartDate(userRole.getStartDate() != null ? dateFormat.format(userRole.getStartDate()) : null);
                        academyLocation.getRoles().add(role);
                    }
                }
            }

            // Locations are listed in the map's iteration order, not the order of the DAO rows.
            aimUser.setAcademyLocations(new ArrayList<>(academyLocationMap.values()));
            return aimUser;
        } else {
            return new AIMUserRoleModel();
        }
    }

    /**
     * Boolean.TRUE.equals treats a null DAO answer the same as false, so an unknown user is
     * reported as invalid instead of throwing.
     */
    private boolean isUserValid(Long userId) {
        return Boolean.TRUE.equals(this.staffDAO.checkUserIsStaffOrAvailbleByUserId(userId));
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllActiveByPrintName(List<Long> academyLocationIdses, String name) {
        return staffDAO.findAllActiveByPrintName(academyLocationIdses, name);
    }

    /**
     * Each value is rewritten to "displayOtherLanguage / itemValue" in place. Because of string
     * concatenation, a null part shows up as the text null.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllFollowUpUrerByNameWithDepartmentNew(String name, List<Long> academyLocationIdses) {
        List<WSNameValue> list = staffDAO.findAllFollowUpUrerByNameWithDepartmentNew(name, academyLocationIdses);
        if (list != null && !list.isEmpty()) {
            list.stream()
                    .forEach(item -> item.setValue(item.getDisplayOtherLanguage() + " / " + item.getItemValue()));
        }
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<IdValueModel> findUsersBasedOnAcademyLocationForLoader(Long academyLocationId) {
        return staffDAO.findUsersBasedOnAcademyLocationForLoader(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
        return staffDAO.findIdDetailsByPersonIdOrUserId(userId,personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllActiveInActiveUser(String codeOrName, Long academyLocationId) {
        return staffDAO.findAllActiveInActiveUser(codeOrName, academyLocationId);
    }

    /**
     * Removes duplicate ids and keeps the first occurrence of each. For example, ids 3, 3 and 4
     * give one entry for 3, the first one, and one for 4. The result follows the map's value
     * order, not the DAO order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseOptimized(String codeOrName, List<Long> assignedFaculties, Set<Long> facultyIds) {
        List<UserSmartSearchModel> facultiesDetails = staffDAO.findAllFacultiesDetailsExpectTheseOptimized(codeOrName, assignedFaculties, facultyIds);
        return facultiesDetails.stream()
                .collect(Collectors.toMap(UserSmartSearchModel::getId, Function.identity(), (existing, replacement) -> existing)).values().stream()
                .collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findFacultieIdsByAcademyLocationId(Long academyLocationId) {
        return staffDAO.findFacultieIdsByAcademyLocationId(academyLocationId);
    }

    /**
     * The location-filtered faculty are de-duplicated by id and sorted by value without regard to
     * case. A second query with no text or location and the flag 1L is then appended as returned,
     * unsorted and without removing duplicates, so its entries come after the sorted block.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllFacultySmartSearchOptimized(String codeOrName, Long academyLocationId) {
        List<WSNameValue> facultiesDetails = staffDAO.findAllFacultySmartSearchOptimized(codeOrName, academyLocationId, null);
        List<WSNameValue> uniqueSortedFaculties = facultiesDetails.stream()
                .collect(Collectors.toMap(WSBaseEntity::getId, Function.identity(), (existing, replacement) -> existing)).values().stream()
                .sorted(Comparator.comparing(WSNameValue::getValue, String.CASE_INSENSITIVE_ORDER))
                .collect(Collectors.toList());
        uniqueSortedFaculties.addAll(staffDAO.findAllFacultySmartSearchOptimized(null, null, 1L));
        return uniqueSortedFaculties;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> getAllStaffForIncidents() {
        return staffDAO.getAllStaffForIncidents();
    }

    /**
     * Keeps the first occurrence of each id and sorts by print name without regard to case. A null
     * print name would make the comparator throw.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSUser> findAllFacultySmartSearchByDocumentAngular(String codeOrName, Long academyLocationId) {
        List<WSUser> facultiesDetails = staffDAO.findAllFacultySmartSearchByDocumentAngular(codeOrName, academyLocationId);
        return facultiesDetails.stream()
                .collect(Collectors.toMap(WSBaseEntity::getId, Function.identity(), (existing, replacement) -> existing)).values().stream()
                .sorted(Comparator.comparing(WSUser::getPrintName, String.CASE_INSENSITIVE_ORDER))
                .collect(Collectors.toList());
    }

}
