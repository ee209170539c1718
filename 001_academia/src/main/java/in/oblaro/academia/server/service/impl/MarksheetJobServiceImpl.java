/*
 * Serves marksheet jobs: it checks job uniqueness, lists jobs and programs through
 * MarksheetJobDAO, and builds the exam data the mobile API returns for one student. The two
 * period-data methods first turn a ProgramBatchPeriodConfiguration id into its batch id and
 * program period sequence, then query EvaluationPeriodRankDAO with those values. getBaseDAO gives
 * the job DAO to GenericServiceImpl for the inherited operations. The class keeps no state beyond
 * its injected collaborators.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarksheetJobDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ExamMobileAPIModel;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarksheetJobService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("marksheetJobService")
public class MarksheetJobServiceImpl extends GenericServiceImpl<MarksheetJob> implements MarksheetJobService {


    /**
     * Chosen by bean name and also returned by getBaseDAO, so the inherited generic operations
     * work on marksheet jobs through this DAO.
     */
    @Autowired
    @Qualifier("marksheetJobDAO")
    private MarksheetJobDAO marksheetJobDAO;

    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    MarksheetJobServiceImpl() {
    }

    @Override
    public GenericDAO<MarksheetJob, Long> getBaseDAO() {
        return this.marksheetJobDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean checkUniqueness(String jobName, Long marksheetJobId, Long periodId, Long academyLocationId) {
        // The matching rules, including how marksheetJobId and location narrow the search, live in
        // the DAO query; the result is true only when the DAO finds no row.
        List<MarksheetJob> marksheetJobs = marksheetJobDAO.checkUniqueness(jobName, marksheetJobId, periodId, academyLocationId);

        if (marksheetJobs.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllMarksheetJobs(String jobName, Long programId, Long batchId, Long periodId, Boolean isConsolidated, Long facultyId, List<Long> academyLocationIds) {
        // locationId is filled from the logged-in user only when the caller gives no location ids,
        // so the DAO gets either the caller's list or a single fallback location, never both.
        Long locationId = null;
        if (academyLocationIds == null || academyLocationIds.isEmpty()){
            locationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        List<NameValueModel> jobsList = marksheetJobDAO.findAllMarksheetJobs(jobName, programId, batchId, periodId, isConsolidated, locationId,facultyId,academyLocationIds);
        // Each row's code becomes the string form of its check value; for example, a check of true
        // gives the code "true".
        jobsList.forEach(x->x.setCode(x.getCheck().toString()));
        return jobsList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Program> findAllMakrhseetProgramsList(String programName, List<Long> academyLocationIdss) {
        return marksheetJobDAO.findAllMakrhseetProgramsList(programName, academyLocationIdss);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamMobileAPIModel> findAllPeriodData(Long admissionId, Long programBatchPeriodConfigurationId) {
        ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurationId);
        // An unknown configuration id gives an empty list instead of a rank query.
        if (period == null) {
            return new ArrayList<>();
        }
        return evaluationPeriodRankDAO.findAllPeriodData(admissionId, period.getBatch().getId(), period.getProgramPeriodSeq());
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExamMobileAPIModel findCurrentMarksheetData(Long admissionId, Long programBatchPeriodConfigurationId) {
        ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findById(programBatchPeriodConfigurationId);

        // This empty model is returned unchanged when the configuration is missing, the DAO
        // returns no rows, or no row has a marksheet path.
        ExamMobileAPIModel mainModel = new ExamMobileAPIModel();
        if (period != null) {
                List<ExamMobileAPIModel> marksheetModel = evaluationPeriodRankDAO.findCurrentMarksheetData(admissionId, period.getBatch().getId(), period.getProgramPeriodSeq());
                if (!marksheetModel.isEmpty()) {
                    // Picks the first row, in DAO order, that has a marksheet path.
                    ExamMobileAPIModel tempModel = marksheetModel.stream()
                            .filter(e -> e.getMarksheetPath() != null).findFirst().orElse(null);
                    if (tempModel != null) {
                        mainModel = tempModel;
                        // This query uses the chosen row's period sequence, not the
                        // configuration's.
                        List<ExamMobileAPIModel> periodDataList = evaluationPeriodRankDAO.findAllPeriodData(admissionId, period.getBatch().getId(), mainModel.getPeriodSeq());
                        for (ExamMobileAPIModel periodModel : periodDataList) {
                            // Only the first row whose sequence equals the chosen one supplies the
                            // grades; for example, with rows for sequences 1, 2 and 3 and a chosen
                            // sequence of 2, CGPA, SGPA and period name come from the sequence-2
                            // row.
                            if (periodModel.getPeriodSeq().equals(mainModel.getPeriodSeq())) {
                                mainModel.setCgpa(periodModel.getCgpa());
                                mainModel.setSgpa(periodModel.getSgpa());
                                mainModel.setPeriodName(periodModel.getPeriodName());
                                break;
                            }
                        }
                        // The period list is set only when the query returned rows, so an empty
                        // result leaves the model's existing list as it is.
                        if (!periodDataList.isEmpty()) {
                            mainModel.setPeriodList(periodDataList);
                        }
                        return mainModel;
                    }
                }
            }
        return mainModel;
    }

}
