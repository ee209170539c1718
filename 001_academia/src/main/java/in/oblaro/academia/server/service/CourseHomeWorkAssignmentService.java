/*
 * Declares the service contract for CourseHomeWorkAssignment records. It extends GenericService
 * with assignment lookups, student enrolment changes, zip and report generation, and adhoc message
 * handling that uses AdhocMsgEventConfig entities from the messaging module. Outputs range from
 * entities and NameValueModel lists to raw Map lists, a ByteArrayOutputStream, a byte array and
 * portal-facing WS models. The adhoc message methods form a group: add and update take the same
 * arguments and return a Long. Three finders then return one message by assignment and student,
 * the latest one by assignment, or all of them by assignment.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HomeworkAssignmentReportDetailsModel;
import in.oblaro.academia.common.model.HomeworkAssignmentReportModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentGridAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentViewAngularModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseHomeWorkAssignmentService extends GenericService<CourseHomeWorkAssignment> {

    /**
     * Takes the variant selection as one String rather than a collection of ids.
     */
    public List<CourseHomeWorkAssignment> findAllAssignmentDetailsByCourses(String variantList);

    /**
     * Takes nine positional parameters that mix Long ids with String values for course code,
     * assignment name and year. Java binds them by position, so every caller must keep this exact
     * order.
     */
    public List<NameValueModel> findAllAssignmentListByParameters(Long programId, Long variantId, String courseCode,
            String assignmentName, Long courseId, String year, Long lecturer, Long batchId, Long assessmentFormId);

    public List<Map> findStudentDetailsByAssignmentId(Long assignmentId);

    public List<CourseHomeWorkAssignment> findAssignments(List<Long> assignmentIds, List<Long> studentIds);

    /**
     * year and month are both sets of Long here, unlike findHWStudentCount, which takes a single
     * Long year and a String month.
     */
    public List<Map> getListOfHomeWorkAssignment(Set<Long> year, Set<Long> month);

    /**
     * Takes sets of student and assignment ids and reports its outcome through a String return
     * value; no checked exception is declared.
     */
    public String deEnrollemntOfStudentInHomeWorkAssignment(Set<Long> studentIds, Set<Long> assignmentIds);

    public String createZipFileUpload(Long studentId, Long assignmentId, String fileName);

    /**
     * Returns an in-memory ByteArrayOutputStream, which holds all of its content in memory. The
     * caller reads the bytes with toByteArray or copies them to another stream with writeTo.
     */
    public ByteArrayOutputStream createZipforAssignmentBulkDownload(Map<String, List<WSNameValue>> assignmentDetails, String assignmentType, Boolean groupingByStudent, String assignmentTaken);

    /**
     * Has the same parameter list as updateAdhocMessageForStudentAssignment. Both return a Long
     * and take the assignment entity itself rather than its id.
     */
    public Long addAdhocMessageForStudentAssignment(CourseHomeWorkAssignment assignment, List<Long> studentIds, Date sendDate, String adhocMessage, Long studentAcademicTermId) ;

    /**
     * Returns a single AdhocMsgEventConfig for one assignment and one student, while
     * findAllReadyAdhocMessages returns a list for a whole assignment.
     */
    public AdhocMsgEventConfig findReadyAdhocMessages(Long assignmentId, Long studentId);

    public Long updateAdhocMessageForStudentAssignment(CourseHomeWorkAssignment assignment, List<Long> studentIds, Date sendDate, String adhocMessage, Long studentAcademicTermId);

    public AdhocMsgEventConfig findLatestReadyAdhocMessages(Long assignmentId);

    public List<AdhocMsgEventConfig> findAllReadyAdhocMessages(Long assignmentId);

    /**
     * Declares the checked ParseException, so every caller must catch it or declare it in turn.
     * The report comes back as a raw byte array.
     */
    public byte[] generateHomeworkAssignmentReport(ExportDocumentData exportDocumentData) throws ParseException;

    public List<HomeworkAssignmentReportModel> findHWStudentCount(Long year, String month, DataListCriteria criteria);

    public HomeworkAssignmentReportDetailsModel findHomeworkAssignmentByAssignmentId(Long assignmentId, Long lecturerId);

    public List<Map> findHomeworkAssignmentGroupByCourseVariantId(List<Long> assignmentIds);

    /**
     * Student ids arrive here as a single String, unlike the Long id collections used elsewhere in
     * this interface.
     */
    public List<WSStudentListForHomeWorkAssignment> findExistingHWStudentByAssignmentId(Long assignmentId, String assignmentStudentIds);

    public Boolean checkGroupExistOrNot(List<Long> assessmentIds, String groupName);

    public List<WSNameValue> findAssessmentEventByHWAssessmentId(Long courseId, Long academicTermId);

    public List<HomeworkAssignmentReportDetailsModel> getHWAssignmentByAdmissionIdAndPeriodId(Long onlineExamDetailsId, Long admissionId, Date day);

    /**
     * The two trailing List<Long> parameters accept several status ids and student type ids at
     * once; the other arguments are single Long ids.
     */
    public List<WSHomeWorkAssignmentGridAngularModel> getHWAssignmentGridDataForAngularPortal(Long studentId, Long studentAcademicTermId, Long programId, Long variantId, List<Long> assignmentStatusId, List<Long> studentTypeId);

    public WSHomeWorkAssignmentViewAngularModel getHWAssignmentViewDataForAngularPortal(Long assignmentId, Long studentId);

    public List<Long> getGroupStudentIds(Long AssignmentId, Long groupId, Long studentId);
}
