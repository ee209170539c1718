package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSUpdateStudentsCoursesVariants;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.UpdateStudentsCourseVariantModel;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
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
    private CourseVariantService courseVariantService;

    @Autowired
    private SectionService sectionService;

    @Autowired
    private PersonService personService;

    Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();

    /**
     * Using this API, student course variant list can be updated
     *
     * @param wsUpdateStudentsCoursesVariants class whose input parameter is {@link WSUpdateStudentsCoursesVariants}
     * @return the status text "Updated"
     **/
    @POST
    @Path("/updateStudentsCoursesVariants")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String updateStudentsCoursesVariants(WSUpdateStudentsCoursesVariants wsUpdateStudentsCoursesVariants) {
        if (wsUpdateStudentsCoursesVariants != null && wsUpdateStudentsCoursesVariants.getStudentCourseVariantsList() != null && !wsUpdateStudentsCoursesVariants.getStudentCourseVariantsList().isEmpty()) {
            List<WSStudentCourseVariantModel> studentCourseVariantsList = wsUpdateStudentsCoursesVariants.getStudentCourseVariantsList();
            Set<String> studentIds = studentCourseVariantsList.stream().map(WSStudentCourseVariantModel::getStudentId).collect(Collectors.toSet());
            Set<String> fromCourseVarientList = studentCourseVariantsList.stream().map(WSStudentCourseVariantModel::getFromCourseVariantCode).collect(Collectors.toSet());
            Set<String> toCourseVarientList = studentCourseVariantsList.stream().map(WSStudentCourseVariantModel::getToCourseVariantCode).collect(Collectors.toSet());
            List<UpdateStudentsCourseVariantModel> fromParameterizedWithEnrolledList = courseVariantService.getCourseVariantByCode(fromCourseVarientList, studentIds);
            List<UpdateStudentsCourseVariantModel> toParameterizedWithEnrolledList = courseVariantService.getCourseVariantByCode(toCourseVarientList, studentIds);
            List<UpdateStudentsCourseVariantModel> toParameterizedWithoutEnrolledList = courseVariantService.getCourseVariantByCode(toCourseVarientList, null);
            List<UpdateStudentsCourseVariantModel> fromCourseVariantList = this.courseVariantService.findToCourseVariants(fromCourseVarientList);
            List<UpdateStudentsCourseVariantModel> toCourseVariantList1 = this.courseVariantService.findToCourseVariants(toCourseVarientList);
            Map<String, String> mapStudentIdAndClassNumber = studentCourseVariantsList.stream().collect(Collectors.toMap(WSStudentCourseVariantModel::getStudentId, WSStudentCourseVariantModel::getClassNumber, (first, second) -> first));
            Map<String, UpdateStudentsCourseVariantModel> fromParameterizedWithEnrolledMap = new HashMap<>();
            if (fromParameterizedWithEnrolledList != null && !fromParameterizedWithEnrolledList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : fromParameterizedWithEnrolledList) {
                    if (!fromParameterizedWithEnrolledMap.containsKey(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode())) {
                        fromParameterizedWithEnrolledMap.put(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode(), updateStudentsCourseVariantModel);
                    }
                }
            }
            for (WSStudentCourseVariantModel wsStudentCourseVariantModel : studentCourseVariantsList) {
                if (fromParameterizedWithEnrolledMap.containsKey(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode())) {
                    wsStudentCourseVariantModel.setAcademyLocationId(fromParameterizedWithEnrolledMap.get(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode()).getAcademyLocationId());
                }
            }
            Map<String, UpdateStudentsCourseVariantModel> fromCourseVariantMap = new HashMap<>();
            if (fromCourseVariantList != null && !fromCourseVariantList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : fromCourseVariantList) {
                    fromCourseVariantMap.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getAcademyLocationId(), updateStudentsCourseVariantModel);
                }
            }
            Map<String, UpdateStudentsCourseVariantModel> toCourseVariantMap1 = new HashMap<>();
            if (toCourseVariantList1 != null && !toCourseVariantList1.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toCourseVariantList1) {
                    toCourseVariantMap1.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getAcademyLocationId(), updateStudentsCourseVariantModel);
                }
            }
            List<CourseVariant> courseVariants = new ArrayList<>();
            List<Section> sections = new ArrayList<>();
            for (WSStudentCourseVariantModel wsStudentCourseVariantModel : studentCourseVariantsList) {
                if (StringUtils.isNotBlank(wsStudentCourseVariantModel.getFromCourseVariantCode()) && fromCourseVariantMap.containsKey(wsStudentCourseVariantModel.getFromCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId())) {
                    if (StringUtils.isNotBlank(wsStudentCourseVariantModel.getToCourseVariantCode())) {
                        if (!toCourseVariantMap1.containsKey(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId())) {
                            UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel = fromCourseVariantMap.get(wsStudentCourseVariantModel.getFromCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId());
                            String[] stringArray = wsStudentCourseVariantModel.getToCourseVariantCode().split("/");
                            String sectionCode = stringArray.length > 1 ? stringArray[stringArray.length - 1] : "Default";
                            CourseVariant courseVariant = new CourseVariant();
                            in.oblaro.academia.server.entity.Calendar calendar = new in.oblaro.academia.server.entity.Calendar();
                            calendar.setId(updateStudentsCourseVariantModel.getCalendarId());
                            courseVariant.setCalendar(calendar);
                            Course course = new Course();
                            course.setId(updateStudentsCourseVariantModel.getCourseId());
                            courseVariant.setCourse(course);
                            courseVariant.setCourseVariantCode(wsStudentCourseVariantModel.getToCourseVariantCode());
                            courseVariant.setCourseVariantDescription(wsStudentCourseVariantModel.getToCourseVariantCode());
                            courseVariant.setCourseVariantShortDescription(wsStudentCourseVariantModel.getToCourseVariantCode());
                            courseVariant.setCourseStatus(Boolean.TRUE);

                            courseVariant.setCourseVariantStatus("Not Started");
                            courseVariant.setWhetherExamCompleted(Boolean.FALSE);
                            courseVariant.setWhetherTransferCredits(Boolean.FALSE);
                            AcademyLocation academyLocation = new AcademyLocation();
                            academyLocation.setId(updateStudentsCourseVariantModel.getAcademyLocationId());
                            courseVariant.setAcademyLocation(academyLocation);
                            Section section = new Section();
                            section.setCourseVariant(courseVariant);
                            if (updateStudentsCourseVariantModel.getClassRoomId() != null) {
                                InternalResource internalResource = new InternalResource();
                                internalResource.setId(updateStudentsCourseVariantModel.getClassRoomId());
                                section.setClassRoom(internalResource);
                            }
                            section.setSectionCode(sectionCode);

                            section.setAlternateName(sectionCode);
                            section.setMinCapacity(updateStudentsCourseVariantModel.getMinCapacity());
                            section.setMaxCapacity(updateStudentsCourseVariantModel.getMaxCapacity());
                            section.setStudentCourseEnrollmentCriteria("FIRST_COME");
                            AcademicTerm academicTerm = new AcademicTerm();
                            academicTerm.setId(updateStudentsCourseVariantModel.getAcademyTermId());
                            section.setAcademicTerm(academicTerm);
                            if (updateStudentsCourseVariantModel.getEvaluationPlanId() != null) {
                                EvaluationPlan evaluationPlan = new EvaluationPlan();
                                evaluationPlan.setId(updateStudentsCourseVariantModel.getEvaluationPlanId());
                                section.setEvaluationPlan(evaluationPlan);
                            }
                            section.setIsShowOnCourseRegistration(Boolean.TRUE);
                            courseVariants.add(courseVariant);
                            sections.add(section);
                            toCourseVariantMap1.put(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId(), null);
                        }
                    }

                }
            }
            if (courseVariants != null && !courseVariants.isEmpty()) {
                this.courseVariantService.createAll(courseVariants);
            }

            if (sections != null && !sections.isEmpty()) {
                this.sectionService.createAll(sections);
            }
            Map<String, UpdateStudentsCourseVariantModel> toParameterizedWithEnrolledMap = new HashMap<>();
            if (toParameterizedWithEnrolledList != null && !toParameterizedWithEnrolledList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toParameterizedWithEnrolledList) {
                    if (!toParameterizedWithEnrolledMap.containsKey(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId())) {
                        toParameterizedWithEnrolledMap.put(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId(), updateStudentsCourseVariantModel);
                    }
                }
            }
            Map<String, UpdateStudentsCourseVariantModel> toParameterizedWithoutEnrolledMap = new HashMap<>();
            if (toParameterizedWithoutEnrolledList != null && !toParameterizedWithoutEnrolledList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toParameterizedWithoutEnrolledList) {
                    if (!toParameterizedWithoutEnrolledMap.containsKey(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId())) {
                        toParameterizedWithoutEnrolledMap.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId(), updateStudentsCourseVariantModel);
                    }
                }
            }
            List<UpdateStudentsCourseVariantModel> toCourseVariantList = this.courseVariantService.findToCourseVariants(toCourseVarientList);
            Map<String, UpdateStudentsCourseVariantModel> toCourseVariantMap = new HashMap<>();
            if (toCourseVariantList != null && !toCourseVariantList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toCourseVariantList) {
                    toCourseVariantMap.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getAcademyLocationId(), updateStudentsCourseVariantModel);
                }
            }
            List<ProgramBatchCourseParam> programBatchCourseParams = new ArrayList<>();
            List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
            List<ProgramBatchCourseDetail> programBatchCourseDetails = new ArrayList<>();
            List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();

            for (WSStudentCourseVariantModel wsStudentCourseVariantModel : studentCourseVariantsList) {
                if (StringUtils.isNotBlank(wsStudentCourseVariantModel.getFromCourseVariantCode()) && StringUtils.isNotBlank(wsStudentCourseVariantModel.getStudentId())) {
                    if (fromParameterizedWithEnrolledMap.containsKey(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode())) {
                        UpdateStudentsCourseVariantModel fromUpdateStudentsCourseVariantModel = fromParameterizedWithEnrolledMap.get(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode());
                        if (!toParameterizedWithEnrolledMap.containsKey(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId())) {
                            if (toParameterizedWithoutEnrolledMap.containsKey(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId())) {
                                WSStudentCourseEnrollments wsStudentCourseEnrollments = new WSStudentCourseEnrollments();
                                wsStudentCourseEnrollments.setAdmissionCode(fromUpdateStudentsCourseVariantModel.getAdmissionCode());
                                wsStudentCourseEnrollments.setAdmissionId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                wsStudentCourseEnrollments.setCourseId(fromUpdateStudentsCourseVariantModel.getCourseId());
                                wsStudentCourseEnrollments.setCourseVariantId(fromUpdateStudentsCourseVariantModel.getCourseVariantId());
                                wsStudentCourseEnrollments.setProgramBatchPeriodConfigurationId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                wsStudentCourseEnrollments.setSectionId(fromUpdateStudentsCourseVariantModel.getSectionId());
                                deEnrollments.add(wsStudentCourseEnrollments);
                                UpdateStudentsCourseVariantModel toParameterizedWithoutEnrolled = toParameterizedWithoutEnrolledMap.get(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId());
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(toParameterizedWithoutEnrolled.getCourseVariantId());
                                Section section = new Section();
                                section.setId(toParameterizedWithoutEnrolled.getSectionId());
                                Admission admission = new Admission();
                                admission.setId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(toParameterizedWithoutEnrolled.getPeriodId());
                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                programBatchCourseDetail.setAdmission(admission);
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setSection(section);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                programBatchCourseDetail.setWhetherDeEnrolled(false);
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());
                                programBatchCourseDetails.add(programBatchCourseDetail);
                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                studentCourseEnrollment.setSection(section);
                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType(fromUpdateStudentsCourseVariantModel.getSectionType());
                                studentCourseEnrollment.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(this.getDateOnly(new Date()));
                                studentCourseEnrollment.setWhetherAudit(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherSpecialized(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(Boolean.TRUE);
                                studentCourseEnrollment.setMidtermGradeMarks(null);
                                studentCourseEnrollment.setWhetherPassed(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherFailed(Boolean.FALSE);
                                studentCourseEnrollment.setEnrollCourseStatus("Regular");
                                studentCourseEnrollments.add(studentCourseEnrollment);
                                toParameterizedWithEnrolledMap.put(wsStudentCourseVariantModel.getStudentId() + ":::" + toParameterizedWithoutEnrolled.getCourseVariantCode() + ":::" + toParameterizedWithoutEnrolled.getPeriodId(), null);
                            } else if (toCourseVariantMap.containsKey(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId())) {
                                UpdateStudentsCourseVariantModel toUpdateStudentsCourseVariantModel = toCourseVariantMap.get(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId());
                                ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(toUpdateStudentsCourseVariantModel.getCourseVariantId());
                                programBatchCourseParam.setCourseVariant(courseVariant);
                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                programBatchCourseParam.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                Course course = new Course();
                                course.setId(toUpdateStudentsCourseVariantModel.getCourseId());
                                programBatchCourseParam.setCourse(course);
                                Section section = new Section();
                                section.setId(toUpdateStudentsCourseVariantModel.getSectionId());
                                programBatchCourseParam.setSection(section);
                                Batch batch = new Batch();
                                batch.setId(fromUpdateStudentsCourseVariantModel.getBatchId());
                                programBatchCourseParam.setBatch(batch);
                                programBatchCourseParam.setWhetherCourseRepeatable(fromUpdateStudentsCourseVariantModel.getWhetherCourseRepeatable());
                                programBatchCourseParam.setCourseEvaluationTotal(fromUpdateStudentsCourseVariantModel.getCourseEvaluationTotal());
                                programBatchCourseParam.setWhetherPrimary(fromUpdateStudentsCourseVariantModel.getWhetherPrimary());
                                programBatchCourseParam.setMinSectionEnrollment(fromUpdateStudentsCourseVariantModel.getMinSectionEnrollment());
                                programBatchCourseParam.setMaxSectionEnrollment(fromUpdateStudentsCourseVariantModel.getMaxSectionEnrollment());
                                programBatchCourseParam.setWhetherStudentSelectionOption(fromUpdateStudentsCourseVariantModel.getWhetherStudentSelectionOption());
                                programBatchCourseParam.setEnrollmentCriteria(fromUpdateStudentsCourseVariantModel.getEnrollmentCriteria());
                                programBatchCourseParam.setCeasingLastDate(fromUpdateStudentsCourseVariantModel.getCeasingLastDate());
                                programBatchCourseParam.setCanStudentWithdraw(fromUpdateStudentsCourseVariantModel.getCanStudentWithdraw());
                                programBatchCourseParam.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                programBatchCourseParam.setTransferCreditflag(fromUpdateStudentsCourseVariantModel.getTransferCreditflag());
                                programBatchCourseParam.setParameterizationDate(new Date());
                                programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(fromUpdateStudentsCourseVariantModel.getIsEnrollmentBasedOnCourseCategory());
                                programBatchCourseParam.setCourseMarksGrades(fromUpdateStudentsCourseVariantModel.getCourseMarksGrades());
                                programBatchCourseParam.setCourseGradeType(fromUpdateStudentsCourseVariantModel.getCourseGradeType());
                                programBatchCourseParam.setCourseCutOff(fromUpdateStudentsCourseVariantModel.getCourseCutOff());
                                programBatchCourseParam.setCourseMaxMark(fromUpdateStudentsCourseVariantModel.getCourseMaxMark());
                                programBatchCourseParam.setCourseCredits(fromUpdateStudentsCourseVariantModel.getCourseCredits());

                                Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
                                if (programBatchCourseParam.getProgramBatchPeriodConfiguration() != null && periodWhetherOptionalMap.containsKey(fromUpdateStudentsCourseVariantModel.getPeriodId())) {
                                    periodWhetherOptionalMap.remove(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                }
                                programBatchCourseParams.add(programBatchCourseParam);
                                UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel = new UpdateStudentsCourseVariantModel();
                                updateStudentsCourseVariantModel.setCourseVariantId(toUpdateStudentsCourseVariantModel.getCourseVariantId());
                                updateStudentsCourseVariantModel.setCourseId(toUpdateStudentsCourseVariantModel.getCourseId());
                                updateStudentsCourseVariantModel.setSectionId(toUpdateStudentsCourseVariantModel.getSectionId());
                                updateStudentsCourseVariantModel.setPeriodId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                updateStudentsCourseVariantModel.setBatchId(fromUpdateStudentsCourseVariantModel.getBatchId());
                                toParameterizedWithoutEnrolledMap.put(toUpdateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId(), updateStudentsCourseVariantModel);
                                WSStudentCourseEnrollments wsStudentCourseEnrollments = new WSStudentCourseEnrollments();
                                wsStudentCourseEnrollments.setAdmissionCode(fromUpdateStudentsCourseVariantModel.getAdmissionCode());
                                wsStudentCourseEnrollments.setAdmissionId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                wsStudentCourseEnrollments.setCourseId(fromUpdateStudentsCourseVariantModel.getCourseId());
                                wsStudentCourseEnrollments.setCourseVariantId(fromUpdateStudentsCourseVariantModel.getCourseVariantId());
                                wsStudentCourseEnrollments.setProgramBatchPeriodConfigurationId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                wsStudentCourseEnrollments.setSectionId(fromUpdateStudentsCourseVariantModel.getSectionId());
                                deEnrollments.add(wsStudentCourseEnrollments);
                                Admission admission = new Admission();
                                admission.setId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                programBatchCourseDetail.setAdmission(admission);
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setSection(section);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                programBatchCourseDetail.setWhetherDeEnrolled(false);
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());
                                programBatchCourseDetails.add(programBatchCourseDetail);
                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                studentCourseEnrollment.setSection(section);
                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType(fromUpdateStudentsCourseVariantModel.getSectionType());
                                studentCourseEnrollment.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(this.getDateOnly(new Date()));
                                studentCourseEnrollment.setWhetherAudit(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherSpecialized(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(Boolean.TRUE);
                                studentCourseEnrollment.setMidtermGradeMarks(null);
                                studentCourseEnrollment.setWhetherPassed(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherFailed(Boolean.FALSE);
                                studentCourseEnrollment.setEnrollCourseStatus("Regular");
                                studentCourseEnrollments.add(studentCourseEnrollment);
                                toParameterizedWithEnrolledMap.put(wsStudentCourseVariantModel.getStudentId() + ":::" + toUpdateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId(), null);

                            }
                        }
                    }
                }
            }
            if (programBatchCourseParams != null && !programBatchCourseParams.isEmpty()) {
                programBatchCourseParamameterService.createAll(programBatchCourseParams);
            }
            if (programBatchCourseDetails != null && !programBatchCourseDetails.isEmpty()) {
                programBatchCourseDetailsService.createAll(programBatchCourseDetails);
            }
            if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
                this.studentCourseEnrollmentService.createAll(studentCourseEnrollments);
            }
            if (deEnrollments != null && !deEnrollments.isEmpty()) {

                Map<Long, List<WSStudentCourseEnrollments>> returnMap = deEnrollments.stream()
                        .collect(Collectors.groupingBy(WSStudentCourseEnrollments::getCourseVariantId));

                for (Map.Entry<Long, List<WSStudentCourseEnrollments>> entry : returnMap.entrySet()) {
                    List<WSStudentCourseEnrollments> deEnrollList = entry.getValue();
                    if (deEnrollList != null && !deEnrollList.isEmpty()) {
                        this.deEnrollStudentCourseRegistration(deEnrollList);
                    }
                }
            }
            new Thread(() -> {
                for (Map.Entry<String, String> entryset : mapStudentIdAndClassNumber.entrySet()) {
                    this.personService.updatePersonComment(entryset.getKey(), entryset.getValue());
                }
            }).start();
        }
        return "Updated";
    }

}
