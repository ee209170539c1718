package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSTCCourseStudentModel;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.SingletonObjectUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private MarkSheetService markSheetService;

	@Autowired
	private AddTransferCreditDetailsService addTransferCreditDetailsService;

	@Autowired
	private OnlineCourseEnrollmentService onlineCourseEnrollmentService;

	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
	
	/**
	 * Shared map from SingletonObjectUtil, keyed by period id alone; once a period is present, its
	 * optional and mandatory lists are reused for any later batch or section.
	 */
	Map<Long, Map<Boolean,List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
	
	/**
	 * Builds the course list a student can register for. Only a null or "Normal" enrollment type
	 * produces courses; any other type returns an empty list, never null.
	 */
	private List<WSCourseForStudentEnrollment> findAllCoursesForStudent(Long academicTermId, Long programId, Long batchId,
			List<Long> periodIds, Long sectionId, Long admissionId,
			String enrollmentType, Boolean whetherSave,
			List<WSCourseForStudentEnrollment> userSelectionList, Long studentId,
			Long portalId, Boolean allowBacklogCourses, Boolean allowRepeatCourses, Boolean notCalledAdditionField) {
		// A null flag is treated as false.
		if(notCalledAdditionField == null) {
			notCalledAdditionField = false;
		}
		List<WSCourseForStudentEnrollment> allCourses = new ArrayList<>();
		if (enrollmentType == null || enrollmentType.equalsIgnoreCase("Normal")) {
			// Portal id 3 alone fills and passes the period cache, and it forces
			// notCalledAdditionField to true whatever the caller sent.
			if (portalId != null && portalId.longValue() == 3l) {
				notCalledAdditionField = true;
				// Cache the optional and mandatory course lists of each period not yet seen
				for (Long id : periodIds) {
					// Only periods missing from the cache are queried, each with two calls:
					// optional (true) and mandatory (false).
					if (!periodWhetherOptionalMap.containsKey(id)) {
						List<Long> pIds = new ArrayList<>();
						pIds.add(id);
						List<Map> optionalCourseList = programBatchCourseParamameterService.findAllCoursesForRegistrationOptionalMandatory(batchId,pIds,sectionId,true);
						List<Map> mandatoryCourseList = programBatchCourseParamameterService.findAllCoursesForRegistrationOptionalMandatory(batchId,pIds,sectionId,false);

						Map<Boolean,List<Map>> map = new HashMap<>();
						map.put(Boolean.TRUE, optionalCourseList);
						map.put(Boolean.FALSE, mandatoryCourseList);

						periodWhetherOptionalMap.put(id, map);
					}
				}
				List<Map> mapList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds, sectionId, admissionId, null, whetherSave,userSelectionList,null,studentId,periodWhetherOptionalMap,notCalledAdditionField,null);
				// Backlog courses are added after the regular ones: the batch backlog query with
				// the repeat flag false, then backlog courses of a transferred student.
				if(allowBacklogCourses != null && allowBacklogCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,false,null,null));
					mapList.addAll(programBatchCourseParamameterService.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, batchId, periodIds, sectionId, null, admissionId, allowRepeatCourses, null, academicTermId));
				}
				// Repeat courses use the same backlog query with the flag true. When both flags
				// are set, both sets are appended; nothing here removes duplicates.
				if(allowRepeatCourses != null && allowRepeatCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,true,null,null));

				}
				// Every gathered row, backlog or repeat included, is converted as "Normal"; a null
				// result adds nothing.
				List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal");
				if (normalCourses != null) {
					allCourses.addAll(normalCourses);
				}
				
			} else {
				List<Map> mapList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds, sectionId, admissionId, null, whetherSave,userSelectionList,null,studentId,null,notCalledAdditionField,null);
				if(allowBacklogCourses != null && allowBacklogCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,false,null,null));
					mapList.addAll(programBatchCourseParamameterService.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, batchId, periodIds, sectionId, null, admissionId, allowRepeatCourses, null, academicTermId));
				}
				if(allowRepeatCourses != null && allowRepeatCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,true,null,null));

				}
				List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal");
				if (normalCourses != null) {
					allCourses.addAll(normalCourses);
				}
			}
		}
		return allCourses;
	}
	
	

	
	/**
	 * Malformed JSON throws before the try block and reaches the caller. Any failure inside the
	 * service is only logged, and the method then returns null instead of a response.
	 */
	@POST
	@Path("/exportStudentCourseEnrollmentReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportStudentCourseEnrollmentReport(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(
				exportDocumentDataString, ExportDocumentData.class);
		try {
			return studentCourseEnrollmentService
					.generateCourseEnrollmentPdfReport(exportDocumentData);
		} catch (Exception e) {
			ENROLLLOGGER.error(e);
		}
		return null;
	}

	@GET
	@Path("/findTransferCreditOfStudentCourse")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTCCourseStudentModel> findTransferCreditOfStudentCourse(
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// The criteria carry sort, page and limit, so the list below holds one page only.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(
				sort, page, limit);

		List<Long> academyLocationIds = new ArrayList<>();
		// A null or empty location string leaves the list empty.
		if (academyLocationId != null && !academyLocationId.isEmpty())
		{
			academyLocationIds = Arrays.asList(DAOUtil
				.toLongArray(academyLocationId));
		}

		List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
				.findTotalTransferCreditStudentWise(academyLocationIds,
						programId, batchId, periodId, programGroupId,
						programCategoryId, admissionId, dataListCriteria,
						true, true);
		List<WSTCCourseStudentModel> reports = studentCourse.stream()
				.map(data -> mapper.map(data, WSTCCourseStudentModel.class))
				.collect(Collectors.toList());
		// The count is taken with null criteria, so it covers all matching rows, not just the
		// current page.
		Long totalCount = studentCourseEnrollmentService
				.findTotalTransferCreditStudentWiseTotalCount(
						academyLocationIds, programId, batchId, periodId,
						programGroupId, programCategoryId,
						admissionId,null,true, true);
		
	

		return new GridData<WSTCCourseStudentModel>(page, totalCount, reports,limit);
	}

	@GET
	@Path("/showCourseAndCreditByTransferCreditOfStudent")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTCCourseStudentModel> showCourseAndCreditByTransferCreditOfStudent(
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(
				sort, page, limit);

		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		}
		List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
				.findCourseTransferCredit(academyLocationIdList, admissionId,
						courseVariantId, sectionId, true, true, dataListCriteria);

		List<WSTCCourseStudentModel> reports = new ArrayList<WSTCCourseStudentModel>(
				studentCourse.size());
		for (TCCourseStudentModel data : studentCourse) {
			reports.add(mapper.map(data, WSTCCourseStudentModel.class));
		}

		// The total is found by running the same query again without criteria and counting the
		// returned rows; the whole result is loaded to get the size.
		Long totalCount = (long) studentCourseEnrollmentService
				.findCourseTransferCredit(academyLocationIdList, admissionId,
						courseVariantId, sectionId, true, true, null).size();

		return new GridData<WSTCCourseStudentModel>(page, totalCount, reports,limit);
	}

	/**
	 * The "id" query parameter carries the admission id.
	 */
	@DELETE
	@Path("/deleteTransferCredit")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Object deleteTransferCredit(@QueryParam("id") Long admissionId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("isSingleRecord") Boolean isSingleRecord) {
		try {
			List<Long> academyLocationIdList = new ArrayList<>();
			if (academyLocationId != null) {
				academyLocationIdList.add(academyLocationId);
			}

			// Single-record mode needs a positive admission id and isSingleRecord true, and
			// removes transfer credit for the given courseId only. Each enrollment row is deleted
			// first, then its marksheet entries, then its transfer credit details, then the batch
			// course details and the matching online enrollment.
			if (admissionId != null && admissionId > 0l && isSingleRecord != null && isSingleRecord) {
				// Delete from StudentCourseEnrollment

				List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
						.findTransferCreditByAdmissionAndCourseIdFromSCE(admissionId, courseId);

				if (studentCourse != null && !studentCourse.isEmpty()) {
					for (TCCourseStudentModel studentCourseEnrollment : studentCourse) {
						studentCourseEnrollmentService.delete(studentCourseEnrollment.getId());

						markSheetService.deleteTransferCreditStudent(
								studentCourseEnrollment.getCourseVariantId(),
								studentCourseEnrollment.getCourseCount(),
								admissionId, evaluationPlanId,
								studentCourseEnrollment.getCourseId(),
								studentCourseEnrollment.getPeriodId());

						AddTransferCreditDetails addTransferCreditDetails = addTransferCreditDetailsService
								.findByAdmissionIdAndCourseId(admissionId, studentCourseEnrollment.getCourseId());
						if (addTransferCreditDetails != null) {
							addTransferCreditDetailsService.delete(addTransferCreditDetails.getId());
						}
					}
				}

				// Delete from Program Batch Course Details
				List<TCCourseStudentModel> progBatchCourseDetails = programBatchCourseDetailsService
						.findTransferCreditByAdmissionAndCourseIdFromPBCD(admissionId,
								courseId);

				if (progBatchCourseDetails != null && !progBatchCourseDetails.isEmpty()) {
					for (TCCourseStudentModel progBatchCourseDetail : progBatchCourseDetails) {
						programBatchCourseDetailsService.delete(progBatchCourseDetail.getId());
					}
				} 
				
				OnlineCourseEnrollment onlineCourseEnrollmentForDelete =  onlineCourseEnrollmentService.findOnlineCourseEnrollmentForDelete(admissionId, courseId, periodId, evaluationPlanId);
				if(onlineCourseEnrollmentForDelete != null) {
					onlineCourseEnrollmentService.delete(onlineCourseEnrollmentForDelete);
				}
			} else if (admissionId != null && admissionId > 0l) {
				// Delete from StudentCourseEnrollment
				List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
						.findCourseTransferCredit(academyLocationIdList,
								admissionId, null, null, true, true, null);

				if (studentCourse != null && !studentCourse.isEmpty()) {
					for (TCCourseStudentModel studentCourseEnrollment : studentCourse) {
						studentCourseEnrollmentService.delete(studentCourseEnrollment.getId());

						markSheetService.deleteTransferCreditStudent(
								studentCourseEnrollment.getCourseVariantId(),
								sectionId, admissionId, evaluationPlanId,
								studentCourseEnrollment.getCourseId(),
								studentCourseEnrollment.getPeriodId());

						AddTransferCreditDetails addTransferCreditDetails = addTransferCreditDetailsService
								.findByAdmissionIdAndCourseId(admissionId, studentCourseEnrollment.getCourseId());
						if (addTransferCreditDetails != null) {
							addTransferCreditDetailsService.delete(addTransferCreditDetails.getId());
						}
					}
				}

				// Delete from Program Batch Course Details
				List<TCCourseStudentModel> progBatchCourseDetails = programBatchCourseDetailsService
						.findTransferCreditInProgBatchCourseDetail(academyLocationIdList, admissionId,
								null, null, true, true, null);

				if (progBatchCourseDetails != null && !progBatchCourseDetails.isEmpty()) {
					for (TCCourseStudentModel progBatchCourseDetail : progBatchCourseDetails) {
						programBatchCourseDetailsService.delete(progBatchCourseDetail.getId());
					}
				} 
				
				// All online enrollments of the admission are removed, not just those of one
				// course.
				List<OnlineCourseEnrollment> list = onlineCourseEnrollmentService.findOnlineCourseEnrollmentForDelete(admissionId);
				if(list != null && !list.isEmpty()) {
					for (OnlineCourseEnrollment onlineCourseEnrollment : list) {
						onlineCourseEnrollmentService.delete(onlineCourseEnrollment);
					}
				}
			}

			// The admission id is returned even when nothing matched, and also when the id is null
			// or not positive, in which case nothing is deleted.
			return admissionId;
		} catch (Exception exception) {
			// Any exception, whatever its cause, is reported as this one string; deletions that
			// ran before it are not undone by this method.
			return "DEPENDENT_RECORD_EXISTS";
		}
	}

}
