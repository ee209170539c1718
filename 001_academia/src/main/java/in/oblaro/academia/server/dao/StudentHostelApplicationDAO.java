/*
 * Persistence contract for StudentHostelApplication records keyed by Long, extending GenericDAO
 * with grid, lookup, check and bulk-loading queries. Depending on the method, reads return
 * entities, view models, name-value pairs, raw Maps, or Maps that group child entities under a
 * parent entity. The Boolean checks take either a period id with a session string or a structure
 * id with a date range or student id. Several finders come in pairs whose names differ only by a
 * suffix.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueActiveProgramGroup;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.model.CheckedInHostelDetailsModel;
import in.oblaro.academia.server.model.HostelAllocationStudentModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface StudentHostelApplicationDAO extends GenericDAO<StudentHostelApplication, Long> {

	/**
	 * Takes paging criteria plus twelve filters; createdFor and createdFor1 are separate Long
	 * filters, and status narrows the rows by HostelApplicationStatusEnum.
	 */
	List<StudentHostelApplicationModel> studentHostelApplicationGridData(DataListCriteria dataListCriteria,
			HostelSetupTypeEnum hostelSetupTypeEnum, Long academyId, Long locationId, Long hostelId, Long roomTypeId,
			Long programId, Long periodId, Long academicTermId, Long createdFor, Long createdFor1, String personName,
			HostelApplicationStatusEnum status);

	List<WSNameValue> findApplicationCodeByStudentId(Long createdById);

	List<StudentHostelApplicationModel> findByStudentId(Long studentId, Long academicTermId, HostelSetupTypeEnum setupType);

	/**
	 * Takes a character-string parameter, a list of Long ids and an orderBy string; the two
	 * WaitingList variants at the end of the interface share this exact signature.
	 */
	List<StudentHostelApplicationModel> findStudentHostelByDrool(String mediuminchar, List<Long> teacherList, String orderBy);

	Date getStudentDOBbyStudentId(Long studentId);

	/**
	 * This Boolean check keys on a period id and a session string, while the Year checks below
	 * take a structure id with a start and end Date or a student id.
	 */
	Boolean getCurrentPeriodAcademicTerm(Long periodId, String sessionOneTime);

	Boolean getCurrentYearAllotment(Long academicStructureId, Date startYear, Date endYear);

	Boolean getCurrentYearCheckedIn(Long academicStructureId, Date startYear, Date endYear);

	Boolean getCurrentYearAllocated(Long academicStructureId, String studentId);

	List<WSNameValueActiveProgramGroup> isStudentInProgramGroup(Long leadId, Long admissionId, Boolean todayActive);

	List<WSNameValue> findHostelApplicationSetupForStudent(Long leadId, Date startdate, Date enddate);

	/**
	 * Redeclares the inherited findById for a Long application id, returning a
	 * StudentHostelApplication.
	 */
	@Override
	StudentHostelApplication findById(Long studentHostelApplication);

	List<HostelAllocationStudentModel> findHostelStudentDetails(WSBulkHostelAllocationModel filter);

	List<WSNameValue> findAllocatedStudents(Long hostelId, String filterText);

	List<WSNameValue> findAllocatedHostelByStudentId(Long studentId);

	List<WSNameValue> findAllottedAndCheckedInStudents(Long hostelId, String filterText);

	StudentHostelApplication findCurrentYearRecordByStudentId(Long studentId);

	List<StudentHostelApplication> findStudentHostelApplicationByHostelRoomAllotmentIds(List<Long> hostelRoomAllotmentId);

	List<StudentHostelApplication> findByIds(List<Long> longs);

	/**
	 * Maps each Student to its Admission list for a list of hostel room allotment ids; the two
	 * sibling loaders below group HostelRoom under Resource and HostelRoomType under HostelRoom in
	 * the same way.
	 */
	Map<Student, List<Admission>> findAllAdmissionIdsByStudentIdsForHostelRoomAllotmentSunshineLoader(List<Long> hostelRoomAllotmentId);

	List<StudentHostelApplication> findAllAllocatedStudentsOfCurrentYear();

	Map<Resource, List<HostelRoom>> findAllHostelRoomByResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> academicStructureIds);

	Map<HostelRoom, List<HostelRoomType>> findAllHostelRoomTypeByHostelRoomAndResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> hostelRoomIds);

	/**
	 * activeFlag is a Boolean object, so a caller can pass null, and the implementation decides
	 * how null is handled.
	 */
	List<Long> findActiveStudentApplicationsByAcademicTerm(Long academicTermId, Boolean activeFlag, Long academyId);

	List<StudentHostelApplication> findAllotedStudentOfCurrentYear(Long studentId);

	StudentHostelApplication findSubmittedStudentHostelApplication(Long studentId);

	Boolean getCurrentPeriodAcademicTermHostel(Long periodId, String sessionOneTime);

	List<StudentHostelApplicationModel> findCheckedInStatusByStudentId(Long studentId);

	/**
	 * Returns results keyed by a Long student id for a list of ids; the ForPreviousYear variant
	 * below has the same inputs and output shape.
	 */
	Map<Long, CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentId(List<Long> studentId, String sessionTwo);

	Map<Long, CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentIdForPreviousYear(List<Long> studentId, String sessionTwo);

	List<Map> findStudentAllocationProgramEnrollmentYearDetail(Long studentId);

	List<StudentHostelApplicationModel> findStudentHostelByDroolForWaitingListForNextYear(String mediuminchar, List<Long> teacherList, String orderBy);

	List<StudentHostelApplicationModel> findStudentHostelByDroolForWaitingListForNextYearFortygerbergCampus(String mediuminchar,
			List<Long> teacherList, String orderBy);

}
