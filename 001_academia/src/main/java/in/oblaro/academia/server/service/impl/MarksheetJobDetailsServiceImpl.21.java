package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MarksheetJobSubLevelDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {
    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private MarksheetJobSubLevelDAO marksheetJobSubLevelDAO;

    /**
     * Groups records with the first record of sortList: it, then every later record with the same
     * evaluation plan id and a type name equal ignoring case. Mutates the caller's list, removing
     * every grouped record from sortList.
     */
    private List<MarksheetStudentLevelThreeModel> mergeForConsolidated(
            List<MarksheetStudentLevelThreeModel> sortList) {
        List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> list = new ArrayList<>();

        // add first record always
        if ((list == null || list.isEmpty()) && sortList != null && !sortList.isEmpty()) {
            list.add(sortList.get(0));
            sortList.remove(0);
        }

        // list holds at most the one record taken above, so this runs once or not at all.
        for (MarksheetStudentLevelThreeModel returnValue : list) {
            returnList.add(returnValue);
            for (MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : sortList) {
                if (returnValue.getEvalutionPlanId().equals(marksheetStudentLevelThreeModel.getEvalutionPlanId())
                        && returnValue.getTypeName().equalsIgnoreCase(
                                marksheetStudentLevelThreeModel.getTypeName())) {
                    returnList.add(marksheetStudentLevelThreeModel);
                }
            }
        }
        // Takes the grouped records out so the pass below only matches records of other types.
        sortList.removeAll(returnList);

        // Copies sub type and method values onto each grouped record from a remaining record with
        // the same plan, a different type, the same sub type (both null or equal ignoring case)
        // and the same method. If several match, the last one in sortList wins.
        for (MarksheetStudentLevelThreeModel returnValue : returnList) {
            for (MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : sortList) {
                if (returnValue.getEvalutionPlanId() != null && marksheetStudentLevelThreeModel.getEvalutionPlanId() != null
                        && returnValue.getEvalutionPlanId().equals(marksheetStudentLevelThreeModel.getEvalutionPlanId())
                        && !returnValue.getTypeName().equalsIgnoreCase(
                                marksheetStudentLevelThreeModel.getTypeName())
                        && ((returnValue.getSubTypeName() == null && marksheetStudentLevelThreeModel
                                .getSubTypeName() == null) || (returnValue.getSubTypeName() != null
                                && marksheetStudentLevelThreeModel.getSubTypeName() != null && returnValue
                                .getSubTypeName().equalsIgnoreCase(
                                        marksheetStudentLevelThreeModel.getSubTypeName())))
                        && returnValue.getMethodName().equalsIgnoreCase(
                                marksheetStudentLevelThreeModel.getMethodName())) {
                    returnValue.setSubTypeConName(marksheetStudentLevelThreeModel.getSubTypeName());
                    returnValue.setSubTypeConGradeObtained(marksheetStudentLevelThreeModel
                            .getSubTypeGradeObtained());
                    returnValue.setSubTypeGradePointObtained(marksheetStudentLevelThreeModel
                            .getSubTypeGradePointObtained());
                    returnValue.setMethodConName(marksheetStudentLevelThreeModel.getMethodName());
                    returnValue.setMethodConGradeObtained(marksheetStudentLevelThreeModel
                            .getMethodGradeObtained());
                    returnValue.setMethodConGradePointObtained(marksheetStudentLevelThreeModel
                            .getMethodGradePointObtained());
                    returnValue.setMethodConMarksObtained(marksheetStudentLevelThreeModel
                            .getMethodMarksObtained());
                }
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createAll(List<MarksheetJobDetails> marksheetJobDetails) {
        // jobId, batchId and periodId stay null, so the lookup filters only by the sections and
        // admissions of the input.
        Long jobId = null;
        Long batchId = null;
        Long periodId = null;
        List<Long> dbAdmIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();

        for (MarksheetJobDetails marksheetJobDetail : marksheetJobDetails) {
            sectionIds.add(marksheetJobDetail.getSection().getId());
            admissionIds.add(marksheetJobDetail.getAdmission().getId());
        }

        List<MarksheetJobDetailsModel> mDetails = marksheetJobDetailsDAO.findAllExamJobDetails(jobId,
                null, batchId, periodId, sectionIds, admissionIds, null, null, null, null, null);
        for (MarksheetJobDetailsModel marksheetJobDetailsModel : mDetails) {
            dbAdmIds.add(marksheetJobDetailsModel.getAdmissionId());
        }

        // only create details for admissions not already stored
        admissionIds.removeAll(dbAdmIds);
        // A detail is passed to create once for each occurrence of its admission id left in
        // admissionIds, so duplicate admissions in the input are not collapsed.
        for (MarksheetJobDetails marksheetJobDetail : marksheetJobDetails) {
            for (Long admissionId : admissionIds) {
                if (marksheetJobDetail.getAdmission().getId().equals(admissionId)) {
                    marksheetJobDetailsDAO.create(marksheetJobDetail);
                }
            }
        }
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMarksheetJobs(String query) {
        // Jobs are listed only for the logged-in user's academy location.
        Long locationId = academiaHelper.getLoggedInAcademyLocationId();
        return marksheetJobDetailsDAO.findAllMarksheetJobs(query, locationId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksheetJobDetailsModel> findAllPBPSByJobId(Long jobId) {
        return marksheetJobDetailsDAO.findAllPBPSByJobId(jobId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarksheetJobDetailsModel> findJobAndSectionsByProgAndBatch(Long periodId) {
        return marksheetJobDetailsDAO.findJobAndSectionsByProgAndBatch(periodId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMarksheetJobSections(Long jobId) {
        return marksheetJobDetailsDAO.findAllMarksheetJobSections(jobId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean regenerateMarksheet(List<Long> marksheetJobDetailIds) {
        // Marks the first iteration rather than holding a result; the method returns true in every
        // case that completes.
        boolean status = true;
        List<MarksheetJobDetails> marksheetJobDetails = marksheetJobDetailsDAO
                .findAll(marksheetJobDetailIds);
        for (MarksheetJobDetails marksheetJobDetail : marksheetJobDetails) {
            // Clearing the path leaves the detail without a marksheet file, so it can be generated
            // again.
            marksheetJobDetail.setMarksheetPath(null);
            marksheetJobDetailsDAO.update(marksheetJobDetail);
            // the sub level of the first detail only is set back to pending
            if (status) {
                MarksheetJobSubLevel marksheetJobSubLevel = marksheetJobSubLevelDAO
                        .findById(marksheetJobDetail.getMarksheetJobSubLevel().getId());
                marksheetJobSubLevel.setJobStatus("PENDING");
                marksheetJobSubLevelDAO.update(marksheetJobSubLevel);
                status = false;
            }
        }
        // An empty id list updates nothing and still returns true.
        return true;
    }

}
