package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

    @Autowired
    @Qualifier("programBatchCourseParamameterDAO")
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private GradeDAO gradeDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findProgramBatchCourseParamId(Long courseVariantId, Long periodId, Long sectionId) {
        return programBatchCourseParamameterDAO.findProgramBatchCourseParamId(courseVariantId, periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LecturerCostingDefModel> findBulkDataForCourseCosting(Long alId, Long academicTermId, List<Long> facultyListId, List<Long> courseListId, List<Long> courseVariantListId, List<Long> batchIds, List<Long> periodIds) {
        List<LecturerCostingDefModel> newLeturerCostDefList = new ArrayList<>();
        List<LecturerCostingDefModel> lecturerCostDefGridDataList = programBatchCourseParamameterDAO.findBulkDataForCourseCosting(alId, academicTermId, facultyListId, courseListId, courseVariantListId, batchIds, periodIds);
        List<LecturerCostingDefModel> deletedCostDefGridList = new ArrayList<>();
        // A row with neither a faculty nor an alternate faculty is queued for removal after the
        // loop, because removing it from the list while iterating it would throw
        // ConcurrentModificationException. Such a row never gets an alternate copy, since that
        // copy needs an alternate faculty.
        lecturerCostDefGridDataList.forEach(model -> {
            if(model.getFacultyId() == null && model.getAlterNateFacultyId() == null) {
                deletedCostDefGridList.add(model);
            }
            // This must run before the next line, which replaces batchName with "programCode /
            // batchName", e.g. "P1 / B2". batchCode keeps the bare batch name.
            model.setBatchCode(model.getBatchName());
            model.setBatchName(model.getProgramCode() + " / " + model.getBatchName());
            // Each row with an alternate faculty gets one extra row for the same course variant,
            // batch and period, with the alternate faculty as its faculty and the original row's
            // id as its parametrization id.
            if(model.getAlterNateFacultyId() != null) {
                LecturerCostingDefModel lecturerCostingDefModel = new LecturerCostingDefModel();
                lecturerCostingDefModel.setParametrizationId(model.getId());
                lecturerCostingDefModel.setAcademicTermId(model.getAcademicTermId());
                lecturerCostingDefModel.setAcademicTermName(model.getAcademicTermName());
                lecturerCostingDefModel.setFacultyId(model.getAlterNateFacultyId());
                lecturerCostingDefModel.setFacultyName(model.getAlterNateFacultyName());
                lecturerCostingDefModel.setFacultyCode(model.getAlternateFacultyCode());
                lecturerCostingDefModel.setCourseVariantId(model.getCourseVariantId());
                lecturerCostingDefModel.setCourseVariantName(model.getCourseVariantName());
                lecturerCostingDefModel.setCourseId(model.getCourseId());
                lecturerCostingDefModel.setCourseName(model.getCourseName());
                lecturerCostingDefModel.setProgramId(model.getProgramId());
                lecturerCostingDefModel.setProgramName(model.getProgramName());
                lecturerCostingDefModel.setBatchId(model.getBatchId());
                lecturerCostingDefModel.setBatchCode(model.getBatchName());
                lecturerCostingDefModel.setBatchName(model.getProgramCode() + " / " +model.getBatchName());
                lecturerCostingDefModel.setPeriodId(model.getPeriodId());
                lecturerCostingDefModel.setPeriodName(model.getPeriodName());
                newLeturerCostDefList.add(lecturerCostingDefModel);
            }
        });

        // Copies are appended first and the queued rows removed last, so the result holds the kept
        // rows followed by the alternate copies.
        lecturerCostDefGridDataList.addAll(newLeturerCostDefList);
        lecturerCostDefGridDataList.removeAll(deletedCostDefGridList);
        return lecturerCostDefGridDataList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public LecturerCostingDefModel findLCDModelForCourseCostingMapper(Long alId, Long academicTermId, String courseCode, String courseName, String courseVariantName, String lecturerName, String programName, String BatchName, String periodName) {
        LecturerCostingDefModel leturerCostDefModel = programBatchCourseParamameterDAO.findLCDModelForCourseCostingMapper(alId, academicTermId, courseCode, courseName, courseVariantName, lecturerName, programName, BatchName, periodName);
        return leturerCostDefModel;
    }


    /**
     * Rebuilds each entry's "periodAndCourseVariantList" in place. Entries without a
     * courseVariantId are dropped. The rest are copied, so the source maps stay unchanged. Each
     * copy starts as not requested, rejected, approved or de-enrolled, and takes its values from
     * the first matching request status.
     */
    private void setCourseRequestStatusForStudentPortal(List<Map> coumpulsoryOrOptionalCourses, List<Map> courseRequestStatuses, String startus) {
        for (Map courseVeriantmap : coumpulsoryOrOptionalCourses) {
            List<Map> periodCourseListMap = (List<Map>) courseVeriantmap.get("periodAndCourseVariantList");
            List<Map> result = new ArrayList();

            for (Map map : periodCourseListMap) {
                if (map.get("courseVariantId") != null) {
                    Map temp = new HashMap();
                    temp.putAll(map);
                    temp.put("whetherRequested", false);
                    temp.put("whetherRejected", false);
                    temp.put("whetherApproved", false);
                    temp.put("whetherDeEnrolled", false);
                    temp.put("examCenterNameId", null);
                    temp.put("examCenterNameValue", null);
                    temp.put("EnrolledCourseGroupId", null);

                    // Every request status needs a non-null courseVariantId. When startus is
                    // non-null, both maps also need a periodId, or toString() throws
                    // NullPointerException.
                    for (Map courseRequestStatus : courseRequestStatuses) {
                        String str1 = map.get("courseVariantId").toString();
                        String str2 = courseRequestStatus.get("courseVariantId").toString();
                        // With startus set, the match key is the variant id followed directly by
                        // the period id. For example, variant 12 and period 3 give "123". Without
                        // it, only the variant id is compared.
                        if (startus != null) {
                            str1 = map.get("courseVariantId").toString() + map.get("periodId").toString();
                            str2 = courseRequestStatus.get("courseVariantId").toString() + courseRequestStatus.get("periodId").toString();
                        }
                        if (str1.equals(str2)) {
                            temp.put("programPeriodSeq", courseRequestStatus.get("programPeriodSeq"));
                            temp.put("periodId", courseRequestStatus.get("periodId"));
                            temp.put("periodName", courseRequestStatus.get("periodName"));
                            temp.put("whetherRequested", courseRequestStatus.get("whetherRequested"));
                            temp.put("whetherRejected", courseRequestStatus.get("whetherRejected"));
                            temp.put("whetherApproved", courseRequestStatus.get("whetherApproved"));
                            temp.put("whetherDeEnrolled", courseRequestStatus.get("whetherDeEnrolled"));
                            temp.put("examCenterNameId", courseRequestStatus.get("examCenterId"));
                            temp.put("examCenterNameValue", courseRequestStatus.get("examCenterName"));
                            temp.put("EnrolledCourseGroupId", courseRequestStatus.get("EnrolledCourseGroupId"));
                            temp.put("noOfEnrolledStudents", courseRequestStatus.get("noOfEnrolledStudents"));
                            temp.put("whetherOptional", courseRequestStatus.get("whetherOptional"));
                            // Only the first matching status is applied.
                            break;
                        }
                    }
                    result.add(temp);
                }
            }
            courseVeriantmap.put("periodAndCourseVariantList", result);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(Long academicTermId, Long batchId, Long periodId) {
        return programBatchCourseParamameterDAO.findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(academicTermId, batchId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSExtendedTimeTable findParameterizationByCVCodeAndFacultyCode(Long batchId, String courseVarientCode, String facultyCode) {
        return programBatchCourseParamameterDAO.findParameterizationByCVCodeAndFacultyCode(batchId, courseVarientCode, facultyCode);
    }

    @Override
    public Map<String, Long> duplicatAndOfferedinotherPeriodCheck(Long courseId, Long programPeriodNameId, Long sectionCodeId, Long batchId) {
        // The caller reads the two counts under the keys "duplicateCount" and "offeredCount".
        Map<String, Long> duplicatAndOfferedInOtherPeriodMap = new HashMap<>();
        Long duplicateCount = programBatchCourseParamameterDAO.duplicateCourseCheck(courseId, programPeriodNameId, sectionCodeId);
        Long offeredCount = programBatchCourseParamameterDAO.checkCourseOfferdInOtherPeriodCount(courseId, batchId, programPeriodNameId);
        duplicatAndOfferedInOtherPeriodMap.put("duplicateCount", duplicateCount);
        duplicatAndOfferedInOtherPeriodMap.put("offeredCount", offeredCount);
        return duplicatAndOfferedInOtherPeriodMap;
    }

    @Override
    public Long findAllMandatoryCourses(Long batchId, Long periodId, Long sectionId, String sectionType) {
        return programBatchCourseParamameterDAO.findAllMandatoryCourses(batchId, periodId, sectionId, sectionType);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateCourseStatus(ProgramBatchCourseParam programBatchCourseParam) {
        List<WSNameValue> findStudentEnrollAndStatus = studentCourseEnrollmentDAO.findStudentEnrollAndStatus(programBatchCourseParam.getCourseVariant().getId(), programBatchCourseParam.getProgramBatchPeriodConfiguration().getId(), programBatchCourseParam.getSection().getId());
        // The entity is reloaded by id, so only the regular-course flag is taken from the incoming
        // object. Its other fields are not saved.
        ProgramBatchCourseParam programBatchCourseParamObject = programBatchCourseParamameterDAO.findById(programBatchCourseParam.getId());
        boolean isRegular = programBatchCourseParam.getWhetherRegularCourse();
        for (WSNameValue statusEntry : findStudentEnrollAndStatus) {
            String status = statusEntry.getValue();
            // The change is refused only when the variant is being made non-regular while some
            // enrollment has status "Regular" (case-insensitive). In that case nothing is updated
            // and a message key is returned instead of "success".
            if (!isRegular && "Regular".equalsIgnoreCase(status)) {
                return "Students_already_enrolled_in_that_variant";
            }
        }
        programBatchCourseParamObject.setWhetherRegularCourse(programBatchCourseParam.getWhetherRegularCourse());
        programBatchCourseParamameterDAO.update(programBatchCourseParamObject);
        return "success";
    }

    @Override
    public Map<String, List<Grade>> findAllGradeRangeWithParameteriziedGrade(Set<Long> courseVariantIds, Set<Long> periodIds) {
        final List<NameValueModel> gradeTypeList = programBatchCourseParamameterDAO.findAllGradeMappedWithParameterization(courseVariantIds, periodIds);
        // Returns an immutable empty map when no grade mapping exists or no grades are found.
        if (gradeTypeList == null || gradeTypeList.isEmpty()) {
            return Collections.emptyMap();
        }
        // Null grade types are left out of the lookup. Their entries still get a key, with an
        // empty list.
        final Set<String> gradeTypeSet = gradeTypeList.stream().map(NameValueModel::getValue).filter(Objects::nonNull).collect(Collectors.toSet());
        final List<Grade> gradeList = gradeDAO.findAllGrades(gradeTypeSet);
        if (gradeList == null || gradeList.isEmpty()) {
            return Collections.emptyMap();
        }
        final Map<String, List<Grade>> gradeMap = gradeList.stream().filter(g -> g != null && g.getGradeType() != null).collect(Collectors.groupingBy(Grade::getGradeType));
        final Map<String, List<Grade>> returnMap = new HashMap<>(gradeTypeList.size());
        for (final NameValueModel model : gradeTypeList) {
            if (model == null) {
                continue;
            }
            final String gradeType = model.getValue();
            // Key is "<id>_<academyLocationId>", e.g. id 5 at location 2 gives "5_2". A later
            // model with the same key overwrites an earlier one.
            final String key = model.getId() + "_" + model.getAcademyLocationId();
            // Each key gets its own copy of the grade list, so changing one key's list leaves
            // other keys with the same grade type unaffected. An unknown or null grade type gets
            // the immutable empty list.
            List<Grade> grades = (gradeType == null || !gradeMap.containsKey(gradeType)) ? Collections.emptyList() : new ArrayList<>(gradeMap.get(gradeType)); 
            returnMap.put(key, grades);
        }
        return returnMap;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSEnrollmentCourseSearchModel findProgramBatchParamDtailsById(Long paramId) {
        return programBatchCourseParamameterDAO.findProgramBatchParamDtailsById(paramId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodModel> findParameterizationByCriteriaModel(List<Long> academyLocationIdList, Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList,Long departmentId,Long subDeptId, Long courseCategory) {
        return programBatchCourseParamameterDAO.findParameterizationByCriteriaModel(academyLocationIdList, academicTermId, batchIdList, periodIdList,courseIdList,departmentId,subDeptId, courseCategory);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkCourseParamAlreadyExist(Long periodId, Long courseVariantId) {
        return programBatchCourseParamameterDAO.checkCourseParamAlreadyExist(periodId, courseVariantId);
    }

}
