/*
 * Declares the StudentHostelApplication service contract on top of GenericService: a paged grid
 * query, save, allocate, unallocate and cancel calls, WSNameValue lookups, and loader queries that
 * group entities into maps. It also declares its own findById, which returns the entity for a Long
 * id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentHostelApplication;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.model.CheckedInHostelDetailsModel;
import in.oblaro.academia.server.model.HostelAllocationStudentModel;

import java.util.List;
import java.util.Map;

public interface StudentHostelApplicationService extends GenericService<StudentHostelApplication> {

    /**
     * Takes fifteen parameters. The filter ids are Long wrappers that can carry null, gridLength
     * is a primitive int that cannot, and filterKey and principalStudentId are Strings. Results
     * come wrapped in GridData of StudentHostelApplicationModel rows.
     */
    GridData<StudentHostelApplicationModel> studentHostelApplicationGridData(Long activePeriod, int gridLength, String filterKey, HostelSetupTypeEnum setupType, Long organization, Long academicYear, Long hostelId, Long residenceTypeId, Long residenceBlockId, Long residenceId, Long residenceRoomId, Long residenceBedId, Long fetchData, String principalStudentId, HostelApplicationStatusEnum status);

    List<StudentHostelApplicationModel> findByStudentId(Long academicPeriodId, Long id, HostelSetupTypeEnum setupType);


    Long saveStudentHostelApplication(WSStudentHostelApplication wsStudentHostelApplication);

    /**
     * This is the only method here that declares throws Exception, so every caller must catch or
     * rethrow a checked exception.
     */
    List<StudentHostelApplicationModel> findStudentHostelByDrool(Long studentId) throws Exception;


    public StudentHostelApplication findById(Long hostelApplicationId);

    public List<HostelAllocationStudentModel> findHostelStudentDetails(WSBulkHostelAllocationModel wsConditions);

    public Long unallocateResidence(List<StudentHostelApplicationModel> residenceAllocation);

    public List<WSNameValue> findAllocatedStudents(Long residenceId, String studentName);

    public List<WSNameValue> findAllocatedHostelByStudentId(Long studentId);

    public List<WSNameValue> findAllottedAndCheckedInStudents(Long residenceId, String studentName);

    public List<StudentHostelApplication> findStudentHostelApplicationByHostelRoomAllotmentIds(List<Long> hostelRoomAllotmentIds);

    List<StudentHostelApplication> findByIds(List<Long> studentHostelApplicationIds);

    /**
     * Results are grouped by entity, with each Student key mapped to a list of Admission entries;
     * lookups depend on Student's equals and hashCode.
     */
    Map<Student, List<Admission>> findAllAdmissionIdsByStudentIdsForHostelRoomAllotmentSunshineLoader(List<Long> studentIds);

    List<StudentHostelApplication> findAllAllocatedStudentsOfCurrentYear();

    /**
     * Uses the same entity-keyed grouping, here from Resource to a list of HostelRoom, and again
     * takes a list of student ids.
     */
    Map<Resource, List<HostelRoom>> findAllHostelRoomByResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> studentIds);

    /**
     * Keyed by HostelRoom entities, each mapped to a list of HostelRoomType; the input is again a
     * list of student ids.
     */
    Map<HostelRoom, List<HostelRoomType>> findAllHostelRoomTypeByHostelRoomAndResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> studentIds);
    /**
     * status is a Boolean wrapper, so it can also be passed as null; only ids come back.
     */
    List<Long> findActiveStudentApplicationsByAcademicTerm(Long hostelId, Boolean status, Long setupId);

    List<StudentHostelApplication> findAllotedStudentOfCurrentYear(Long alAcademicTermId) ;

    void studentHostelAllocationEvent(Long academicPeriod);

    StudentHostelApplicationModel allocateHostel(StudentHostelApplicationModel roomAllotment);

    Boolean getCurrentPeriodAcademicTermHostel(Long hostelApplictionToActive, String buildingId);

    List<StudentHostelApplicationModel> findCheckedInStatusByStudentId(Long studentId);

    StudentHostelApplicationModel findActiveSetupForStudentGeneralListStudentList(Long studentId, Long id);

    /**
     * Returns a map from Long to CheckedInHostelDetailsModel for the given student ids. The
     * ForPreviousYear variant has the same shape but takes an academicTerm String in place of
     * studentName.
     */
    Map<Long,CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentId(List<Long> studentIds, String studentName);

    Map<Long,CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentIdForPreviousYear(List<Long> studentIds, String academicTerm);

    void studentBulkHostelCancelApplicationEvent(Long applicationId);

    void studentUnAllocatedHostelEvent(Long hostelRoomAllotmentStudent);

    List<Map> findStudentAllocationProgramEnrollmentYearDetail(Long studentId);

    Long cancelStudentHostelApplication(Long id);
}
