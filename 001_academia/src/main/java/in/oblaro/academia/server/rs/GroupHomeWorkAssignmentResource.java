/*
 * Exposes group homework assignment records to callers with the COREERP authority: lookup by id, a
 * listing per homework assignment, bulk update, single delete, and name-value lists of groups and
 * students. The listing loads records through the service and copies the documents matching an
 * optional document type onto each record. It then converts each record with Dozer, encrypts each
 * document id, and fills in marks or grades, de-enrolment status and student identity. Identity
 * fields depend on a portal id that defaults to 1, and mark-or-grade handling depends on the
 * course setting of the first record's course variant. Each update fires a submit event for every
 * id the service returns.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/groupHomeWorkAssignment")
public class GroupHomeWorkAssignmentResource {

	@Autowired
	private GroupHomeWorkAssignmentService groupHomeWorkAssignmentService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGroupHomeWorkAssignment findById(@QueryParam("id") Long id) {
		GroupHomeworkAssignment groupHomeWorkAssignment = groupHomeWorkAssignmentService.findById(id);
		// The mapping goes through MappingUtil.includeCustomData rather than the plain mapper used
		// by the listing.
		return MappingUtil.includeCustomData(mapper,
				groupHomeWorkAssignment, WSGroupHomeWorkAssignment.class);
	}

	@GET
	@Path("/getGroupHomeWorkAssignment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGroupHomeWorkAssignment> findByHomeWorkAssignmentId(@QueryParam("id") Long id,
			@QueryParam("docType") String docType, @QueryParam("userId") Long userId,
			@QueryParam("uploadedBy") String uploadedBy,@QueryParam("portalId") Long portalId) {
		// An absent portal id is treated as portal 1, which neither hides identity nor clears the
		// random number.
		if(portalId == null) {
			portalId =1L;
		}
		List<GroupHomeworkAssignment> groupHomeWorkAssignments = groupHomeWorkAssignmentService
				.findByHomeWorkAssignmentId(id, docType, userId, null, null);
		List<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignment = new ArrayList<>(groupHomeWorkAssignments.size());

		// Marks are the default when no record is found; otherwise the first record's course
		// decides for the whole list, and that course variant's roster decides de-enrolment.
		String courseMarksGrades = "M";

		Map<Long, Boolean> whetherDeenrollMap = new HashMap<>();

		if (groupHomeWorkAssignments != null && !groupHomeWorkAssignments.isEmpty()) {
			CourseVariant cv = groupHomeWorkAssignments.get(0).getCourseHomeWorkAssignment().getCourseVariant();
			Course course = cv.getCourse();
			courseMarksGrades = course.getCourseMarksGrades();
			Set<ProgramBatchCourseDetail> programBatchCourseDetails = cv.getProgramBatchCourseDetails();

			for (ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetails) {
				whetherDeenrollMap.put(programBatchCourseDetail.getAdmission().getId(),
						programBatchCourseDetail.getWhetherDeEnrolled());
			}
		}

		for (GroupHomeworkAssignment groupHomeWorkAssignment : groupHomeWorkAssignments) {
			Set<GroupHomeworkAssignmentDocuments> assignmentDocuments = groupHomeWorkAssignment.getDocuments();
			if (assignmentDocuments != null && assignmentDocuments.size() != 0) {
				for (GroupHomeworkAssignmentDocuments assignmentDoc : assignmentDocuments) {
					// Document types are compared ignoring case, and with no docType every
					// document is kept. The matches go into the entity's document list before
					// mapping so the mapper can copy them.
					if (docType != null && !docType.equalsIgnoreCase(assignmentDoc.getDocType()))
						continue;
					groupHomeWorkAssignment.getDocumentList().add(assignmentDoc.getDocument());
				}
			}
			WSGroupHomeWorkAssignment tempObj = mapper.map(groupHomeWorkAssignment, WSGroupHomeWorkAssignment.class);

			// Each mapped document gets an encrypted form of its id for the client.
			tempObj.getDocuments()
					.forEach(entity -> entity.setEncryptedDocId(DAOUtil.encryptData(entity.getId())));
			
			// The roster map is looked up with the mapped student id; records not found there keep
			// the mapped value.
			if (whetherDeenrollMap.containsKey(tempObj.getStudentId())) {
				tempObj.setWhetherUnEnrolled(whetherDeenrollMap.get(tempObj.getStudentId()));
			}

			// Course setting "M" reports MARK and "G" reports GRADE, and a result counts as
			// entered only when the matching obtained value is present. Any other setting leaves
			// mark type, final value and status as mapped.
			if (courseMarksGrades.equals("M")) {
				tempObj.setMarksOrGrade("MARK");

				if (tempObj.getMarkObtained() != null) {
					tempObj.setFinalMarks(tempObj.getMarkObtained());
					tempObj.setExamResultStatus("RESULT_ENTERED");
				}
			} else if (courseMarksGrades.equals("G")) {
				tempObj.setMarksOrGrade("GRADE");

				if (tempObj.getGradeObtained() != null) {
					tempObj.setFinalGrade(tempObj.getGradeObtained());
					tempObj.setExamResultStatus("RESULT_ENTERED");
				}

			}
			// Course variant code, online submission setting, student id and assignment type are
			// taken from the entity rather than the mapped copy.
			tempObj.setCourseVariant(
					groupHomeWorkAssignment.getCourseHomeWorkAssignment().getCourseVariant().getCourseVariantCode());
			tempObj.setHwonlineSubmission(
					groupHomeWorkAssignment.getCourseHomeWorkAssignment().getHwonlineSubmission());
			tempObj.setStudentCodeId(groupHomeWorkAssignment.getAdmission().getStudent().getId());
			tempObj.setAssignmentType(groupHomeWorkAssignment.getCourseHomeWorkAssignment().getAssignmentType());
			
			// student identity is hidden on portal 2 when the assignment requires it
			if (groupHomeWorkAssignment.getCourseHomeWorkAssignment().getAssessmentIdentity()
					&& portalId == 2) {
				tempObj.setStudentName(null);
				tempObj.setFirstName(null);
				tempObj.setMiddleName(null);
				tempObj.setLastName(null);
				tempObj.setStudentCode(null);
				tempObj.setAdmissionCode(null);
			} else {
				// Portals 3 and 7 see the student's identity but not the random number.
				if (portalId == 3 || portalId == 7) {
					tempObj.setRandomNumber(null);
				}
				// The display name is first and last name joined by a space, or the first name
				// alone when there is no last name; the separate name parts are copied either way.
				if (groupHomeWorkAssignment.getAdmission().getStudent().getLastName() != null) {
					tempObj.setStudentName(
						groupHomeWorkAssignment.getAdmission().getStudent().getFirstName() + " " + groupHomeWorkAssignment
								.getAdmission().getStudent().getLastName());
					tempObj.setFirstName(groupHomeWorkAssignment.getAdmission().getStudent().getFirstName());
					tempObj.setMiddleName(groupHomeWorkAssignment.getAdmission().getStudent().getMiddleName());
					tempObj.setLastName(groupHomeWorkAssignment.getAdmission().getStudent().getLastName());
				} else {
					tempObj.setStudentName(
						groupHomeWorkAssignment.getAdmission().getStudent().getFirstName());
					tempObj.setFirstName(groupHomeWorkAssignment.getAdmission().getStudent().getFirstName());
					tempObj.setMiddleName(groupHomeWorkAssignment.getAdmission().getStudent().getMiddleName());
					tempObj.setLastName(groupHomeWorkAssignment.getAdmission().getStudent().getLastName());
				}
				// Student and admission codes are filled only in this branch, so they stay null
				// whenever identity is hidden.
				tempObj.setStudentCode(groupHomeWorkAssignment.getAdmission().getStudent().getCode());
				tempObj.setAdmissionCode(groupHomeWorkAssignment.getAdmission().getCode());
			}
			wsGroupHomeWorkAssignment.add(tempObj);

		}
		return wsGroupHomeWorkAssignment;
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(List<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignments) throws ValidationException {
		// The service returns the ids of the updated records. Each id then fires a
		// HOMEWORK_ASSIGNMENT_SUBMIT event whose context is that single id, and this happens only
		// after the whole update has run.
		List<Long> groupHwAssignmentIds = groupHomeWorkAssignmentService
				.updateAllGroupHomeWorkAssignment(wsGroupHomeWorkAssignments);
		for (Long id : groupHwAssignmentIds) {

			Object[] contextData = { id };
			if (contextData.length > 0)
				userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMIT", contextData);
		}

		return "success";
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Returns the requested id unchanged once the service call returns.
		groupHomeWorkAssignmentService.delete(id);
		return id;
	}
	
	@GET
	@Path("/findHomeWorkAssignmentGroupList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGroupsByHomeWorkAssignment(@QueryParam("id") Long id) {
		List<Map> groupHomeWorkAssignment = groupHomeWorkAssignmentService
				.findAllGroupsByHomeWorkAssignment(id);

		List<WSNameValue> list = new ArrayList<>(groupHomeWorkAssignment.size());
		for (Map map : groupHomeWorkAssignment) {
			WSNameValue values = new WSNameValue();
			// Each group row's code serves as both value and code.
			values.setValue((String) map.get("code"));
			values.setCode((String) map.get("code"));
			list.add(values);
		}
		return list;
	}
	
	@GET
	@Path("/findStudentByHomeWorkAssignment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllStudentByHomeWorkAssignment(@QueryParam("homeWorkAssignmentId") Long homeWorkAssignmentId, @QueryParam("groupName") String groupName) {
		List<Map> groupHomeWorkAssignment = groupHomeWorkAssignmentService
				.findAllStudentByHomeWorkAssignment(homeWorkAssignmentId,groupName);
		
		List<WSNameValue> list = new ArrayList<>(groupHomeWorkAssignment.size());

		for (Map map : groupHomeWorkAssignment) {
			WSNameValue values = new WSNameValue();
			// Student rows use the name for both value and code and carry the student id; the
			// casts expect a String name and a Long id.
			values.setValue((String) map.get("studentName"));
			values.setCode((String) map.get("studentName"));
			values.setId((Long) map.get("studentId"));
			list.add(values);
		}
		
		return list;
	}

	@GET
	@Path("/findAssignmentDetailGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid(@QueryParam("homeWorkAssignmentId") Long homeWorkAssignmentId,@QueryParam("studentId") Long studentId) {
		// The grid rows come straight from the service with no further mapping.
		return groupHomeWorkAssignmentService
				.findAssignmentDetailGrid(homeWorkAssignmentId,studentId);
	}
}
