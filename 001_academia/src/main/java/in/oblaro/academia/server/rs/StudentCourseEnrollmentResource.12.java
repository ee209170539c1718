package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CourseVarientCourseParamModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DeepCopyUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.jfree.util.Log;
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
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private AddTransferCreditDetailsService addTransferCreditDetailsService;

	@Autowired
	private EvaluationPlanService evaluationPlanService;


	@GET
	@Path("/eligibleStudentForEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> eligibleStudentForEvent(@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
													 @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("eventId") Long eventId,
													 @QueryParam("sectionId") Long sectionId, @QueryParam("name") String name,
													 @QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId) {
		List<NameValueModel> valueModels = studentCourseEnrollmentService.eligibleStudentForEvent(academyLocationId, courseId, courseVariantId,
				sectionId, name, eventId, periodId, evaluationPlanId);
		List<WSNameValue> values = new ArrayList<>(valueModels.size());
		for (NameValueModel data : valueModels) {
			values.add(mapper.map(data, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findStudentCourseReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	public GridData<WSStudentCourseReport> findStudentCourseReport(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
																   @QueryParam("periodId") Long periodId, @QueryParam("studentId") Long studentId,
																   @QueryParam("whetherPassed") Boolean whetherPassed, @QueryParam("wheatherSchool") Boolean wheatherSchool,
																   @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
																   @QueryParam("portalId") Long portalId, @QueryParam("academyLocationId") Long academyLocationId,
																   @QueryParam("showCourseIncludingWithdrawn") Boolean showCourseIncludingWithdrawn,
																   @QueryParam("periodIds") String periodIds) {
		List<Long> periodIdList = new ArrayList<>();
		if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(periodIds));
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		if (portalId.equals(1l)) {
			List<WSStudentCourseReport> courseReports = studentCourseEnrollmentService.findStudentCourseReport(programId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, dataListCriteria);
			boolean isCurrentAcademicTerm = courseReports.stream().anyMatch(WSStudentCourseReport::getIsCurrentAcademicTerm);
			if (!isCurrentAcademicTerm) {
				List<Long> completedPeriodId = programBatchStudentService.findCompletedPeriodByStudentId(studentId);
				for (WSStudentCourseReport data : courseReports) {
				    data.setIsCurrentAcademicTerm(!completedPeriodId.contains(data.getPeriodId()));
				}
			}
			Long totalCount = (long) studentCourseEnrollmentService.findStudentCourseReportCount(programId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn).intValue();
			return new GridData<>(page, totalCount, courseReports, limit);
		} else {
			List<WSStudentCourseReport> courseReports = studentCourseEnrollmentService.findStudentPortalCourseReportNew(programId, academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList, dataListCriteria);
			Long totalCount = (long) studentCourseEnrollmentService.findStudentPortalCourseReportCount(programId, academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList).intValue();
			return new GridData<>(page, totalCount, courseReports, limit);
		}
	}

	@POST
	@Path("/saveStudentForTransferCredits")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveStudentForTransferCredits(List<WSTCCourseModel> wsTCCourseModels) {
		Date now = new Date();
		List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();
		Long evalPlanId = null;
		Map<StudentCourseEnrollment, Double> gradePointSCE = new HashMap<>();
		List<WSStudentCourseEnrollments> unEnrollments = new ArrayList<>();
		ProgramBatchCourseParam programBatchCourseParamObj = new ProgramBatchCourseParam();
		Section sectionObj = new Section();
		wsTCCourseModels.stream().filter(wsEntity -> wsEntity.getStatus().equals(TransferCreditsStatusEnum.ENROLLED)).forEach(wsEntity -> {
			WSStudentCourseEnrollments wsUnenrollEntity = new WSStudentCourseEnrollments();
			wsUnenrollEntity.setAdmissionId(wsEntity.getAdmissionId());
			wsUnenrollEntity.setProgramBatchPeriodConfigurationId(wsEntity.getPeriodId());
			wsUnenrollEntity.setCourseVariantId(wsEntity.getCourseVariantId());
			wsUnenrollEntity.setSectionId(wsEntity.getSectionId());
			wsUnenrollEntity.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
			unEnrollments.add(wsUnenrollEntity);
		});

		if (unEnrollments != null && !unEnrollments.isEmpty()) {
			studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(unEnrollments, false, true, StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName(), null);
		}

		for (WSTCCourseModel wstcCourseModel : wsTCCourseModels) {
			if (wstcCourseModel.getStatus().equals(TransferCreditsStatusEnum.COMPLETED)) {
				continue;
			}
			StudentCourseEnrollment studentCourseEnrollment = mapper.map(wstcCourseModel, StudentCourseEnrollment.class, "evalPlanExclude");
			if (wstcCourseModel.getMarksObtained() == null || "".equals(wstcCourseModel.getMarksObtained())) {
				studentCourseEnrollment.setMarksObtained(wstcCourseModel.getGradeObtained());
			}
			List<CourseVariant> courseVariants;
			if (wstcCourseModel.getId() != null) {
				courseVariants = courseVariantService.findCourseVariantForTransferCredit(wstcCourseModel.getCourseVariantId(), wstcCourseModel.getCourseId());
				sectionObj = sectionService.findById(wstcCourseModel.getSectionId());
				programBatchCourseParamObj = programBatchCourseParamameterService.findById(wstcCourseModel.getId());
			} else {
				CourseVarientCourseParamModel courseVarientCourseParamModel = createOfferedCourseVariantsWithParameters(wstcCourseModel);
				sectionObj = courseVarientCourseParamModel.getSection();
				courseVariants = Arrays.asList(courseVarientCourseParamModel.getCourseVariant());
				programBatchCourseParamObj = courseVarientCourseParamModel.getProgramBatchCourseParam();
			}

			for (CourseVariant courseVariant : courseVariants) {
				Course course = courseVariant.getCourse();
				if (!Boolean.FALSE.equals(courseVariant.getTransferCreditflag())) {
					Section section = "CourseSection".equalsIgnoreCase(course.getAssignSectionType().trim()) ? sectionService.findSectionByCourseVaraint(courseVariant.getId()) : sectionObj;
					List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService.findProgramBatchCourseParamForTransferCredit(wstcCourseModel.getBatchId(), courseVariant.getCourse().getId(), courseVariant.getId(), section.getId(), wstcCourseModel.getId());
					boolean isParamDone = false;
					for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
						if (isParamDone) {
							break;
						}
						if (Boolean.FALSE.equals(programBatchCourseParam.getTransferCreditflag())) {
							programBatchCourseParam.setId(null);
							programBatchCourseParam.setCourseVariant(courseVariant);
							programBatchCourseParam.setSection(section);

							programBatchCourseParamameterService.create(programBatchCourseParam);
						} else {
							ProgramBatchCourseParam programBatchCourseParamExist = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(courseVariant.getId(), wstcCourseModel.getPeriodId(), section.getId(), null);
							if (programBatchCourseParamExist == null) {
								ProgramBatchCourseParam newProgramBatchCourseParam = DeepCopyUtil.deepCopyObject(programBatchCourseParam);
								ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
								period.setId(wstcCourseModel.getPeriodId());
								newProgramBatchCourseParam.setProgramBatchPeriodConfiguration(period);
								newProgramBatchCourseParam.setCourseVariant(courseVariant);
								newProgramBatchCourseParam.setSection(section);

								programBatchCourseParamameterService.create(newProgramBatchCourseParam);
								isParamDone = true;
							}
						}
					}
					studentCourseEnrollment.setCourseVariant(courseVariant);
					studentCourseEnrollment.setSection(section);
				} else {
					courseVariant.setId(null);
					courseVariant.setCourseVariantDescription(courseVariant.getCourseVariantDescription().trim() + "/Transfer");
					courseVariant.setCourseVariantShortDescription(courseVariant.getCourseVariantShortDescription().trim() + "/Transfer");
					courseVariant.setCourseVariantCode(courseVariant.getCourseVariantCode().trim() + "/Transfer");
					courseVariant.setWhetherTransferCredits(true);
					courseVariant.setIsLMSCourseVariant(Boolean.FALSE);
					courseVariantService.create(courseVariant);
					Section section = sectionObj;
					if ("CourseSection".equalsIgnoreCase(course.getAssignSectionType().trim())) {
						try {
							section.setId(null);
							section.setClassRoom(null);
							section.setClassTeacher(null);
							section.setIsShowOnCourseRegistration(Boolean.FALSE);
							section.setAlternateName(section.getAlternateName() != null ? section.getAlternateName().trim() + "/Transfer" : "Transfer");
							section.setSectionCode(section.getSectionCode().trim() + "/Transfer");
							if (section.getCourseVariant() == null) {
								section.setSectionCustomFieldDatas(null);
								section.setSectionGroupCourseVariants(null);
								section.setSectionGroupPeriods(null);
								section.setResourceBookingPrograms(null);
							}
						} catch (Exception e) {
							Log.error(e.getMessage());
						}
						section.setCourseVariant(courseVariant);
						section.setIsShowOnCourseRegistration(Boolean.FALSE);
						sectionService.create(section);
					}

					ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamObj;
					programBatchCourseParam.setId(null);
					programBatchCourseParam.setCourseVariant(courseVariant);
					programBatchCourseParam.setSection(section);
					programBatchCourseParamameterService.create(programBatchCourseParam);
					studentCourseEnrollment.setCourseVariant(courseVariant);
					studentCourseEnrollment.setSection(section);
				}
				if (studentCourseEnrollment.getEnrollmentDate() == null) {
					studentCourseEnrollment.setEnrollmentDate(now);
				}
				studentCourseEnrollments.add(studentCourseEnrollment);
			}
			if (wstcCourseModel.getGradePoints() != null) {
				gradePointSCE.put(studentCourseEnrollment, wstcCourseModel.getGradePoints());
			}

			//Save Transfer  Credits Details Start
			evalPlanId = wstcCourseModel.getEvaluationPlanId();
			EvaluationPlan plan = wstcCourseModel.getEvaluationPlanId() != null ? evaluationPlanService.findById(wstcCourseModel.getEvaluationPlanId()) : null;
			AddTransferCreditDetails addTransferCreditDetails = addTransferCreditDetailsService.findByAdmissionIdAndPeriodId(wstcCourseModel.getAdmissionId(), wstcCourseModel.getCourseId(), wstcCourseModel.getPeriodId(), wstcCourseModel.getEvaluationPlanId());
			if (addTransferCreditDetails == null) {
				addTransferCreditDetails = new AddTransferCreditDetails();

				Admission admission = new Admission();
				admission.setId(wstcCourseModel.getAdmissionId());
				addTransferCreditDetails.setAdmission(admission);

				Course course = new Course();
				course.setId(wstcCourseModel.getCourseId());
				addTransferCreditDetails.setCourse(course);

				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(wstcCourseModel.getPeriodId());
				addTransferCreditDetails.setPeriod(period);

				EvaluationPlan evaluationPlan = new EvaluationPlan();
				evaluationPlan.setId(wstcCourseModel.getEvaluationPlanId());
				addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
			}

			if (wstcCourseModel.getCreditTypeId() != null) {
				DropDown creditType = new DropDown();
				creditType.setId(wstcCourseModel.getCreditTypeId());
				addTransferCreditDetails.setCreditType(creditType);
			} else {
				addTransferCreditDetails.setCreditType(null);
			}
			addTransferCreditDetails.setExternalCourseCode(wstcCourseModel.getExternalCourseCode());
			addTransferCreditDetails.setExternalCourseName(wstcCourseModel.getExternalCourseName());
			if (wstcCourseModel.getExternalCoursePeriodId() != null) {
				ProgramBatchPeriodConfiguration exPeriod = new ProgramBatchPeriodConfiguration();
				exPeriod.setId(wstcCourseModel.getExternalCoursePeriodId());
				addTransferCreditDetails.setExternalCoursePeriod(exPeriod);
			} else {
				addTransferCreditDetails.setExternalCoursePeriod(null);
			}
			addTransferCreditDetails.setExternalCourseInstitute(wstcCourseModel.getExternalCourseInstitute());
			addTransferCreditDetails.setExternalCourseGrade(wstcCourseModel.getExternalCourseGrade());
			addTransferCreditDetails.setExternalCourseMarks(wstcCourseModel.getExternalCourseMarks());
			addTransferCreditDetails.setCompletionDate(wstcCourseModel.getCompletionDate());
			if (plan != null && "G".equalsIgnoreCase(plan.getCourse().getCourseMarksGrades()) && Boolean.TRUE.equals(plan.getMarksAndGradeSubmission())) {
				addTransferCreditDetails.setCreditGrade(wstcCourseModel.getMarksObtained());
				addTransferCreditDetails.setCreditMarks(wstcCourseModel.getCreditMarks());
			}
			if (addTransferCreditDetails.getId() != null) {
				addTransferCreditDetailsService.update(addTransferCreditDetails);
			} else {
				addTransferCreditDetailsService.create(addTransferCreditDetails);
			}
			//Save Transfer  Credits Details End
		}

		List<ExaminationResult> resultToUpdate = studentCourseEnrollmentService.saveStudentForTransferCredits(studentCourseEnrollments, evalPlanId, gradePointSCE, null);
		if (resultToUpdate != null) {
			examinationResultService.saveTransferMarkentryMapping(resultToUpdate);
		}
		return "SUCCESS";
	}

	@POST
	@Path("/generateCourseRosterReports")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateCourseRosterReports(@FormParam("exportDocumentData") String tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = studentCourseEnrollmentService.generateCourseRosterReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/generateProofOfRegistrationReports")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateProofOfTrgistartionReports(@FormParam("exportDocumentData") String tabulationRegisterParams) throws
		JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = studentCourseEnrollmentService.generateProofOfRegistrationReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}


}
