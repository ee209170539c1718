/*
 * Runs exam work off the caller's thread through Spring's async support.
 * processExamResultCalculation gathers the distinct course variant, admission and period ids from
 * deletion records and triggers one result recalculation over them. processExamResultHistoryAsync
 * cuts a history list into batches of twenty and saves each one through saveHistoryBatch.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExamAsyncService {

    public static final Logger LOGGER = LogManager.getLogger("DeleteMarkEntryLogger");
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
    @Autowired
    private ExamResultCalculationService examResultCalculationService;

    @Autowired
    private ExaminationResultHistoryService examinationResultHistoryService;

    @Async
    @Transactional(propagation = Propagation.REQUIRED)
    public void processExamResultCalculation(List<ExamResultDeletionModel> list) {
        // Any failure, including one from the recalculation, is logged at info level on the
        // mark-entry deletion logger and not rethrown, so it never reaches the caller.
        try {

            Set<Long> courseVariantIds = new HashSet<>();
            Set<Long> admissionIds = new HashSet<>();
            Set<Long> periodIds = new HashSet<>();

            // Null ids are skipped and the sets drop duplicates, so several records for the same
            // admission lead to a single id in the request.
            list.forEach(model -> {
                if (model.getCourseVariantId() != null) {
                    courseVariantIds.add(model.getCourseVariantId());
                }
                if (model.getAdmissionId() != null) {
                    admissionIds.add(model.getAdmissionId());
                }
                if (model.getPeriodId() != null) {
                    periodIds.add(model.getPeriodId());
                }
            });

            ExamStudentSpecificCalculationModel data = new ExamStudentSpecificCalculationModel();

            data.setAdmissionIdList(admissionIds);
            data.setCourseVariantIdList(courseVariantIds);
            data.setPeriodIdList(periodIds);

            examResultCalculationService.resultCalculation(data);

        } catch (Exception e) {
            LOGGER.info("Error ", e);
        }
    }


    @Async
    public void processExamResultHistoryAsync(List<ExaminationResultHistory> examinationResultHistoryList) {

        EXAMINATION_LOGGER.info("History Aysnc Call Started {}", examinationResultHistoryList.size());
        List<List<ExaminationResultHistory>> list = ExaminationUtil.splitListIntoBatches(examinationResultHistoryList,
                20);
        // Batches are saved one after another in the order the split returns them; the end message
        // is logged only after the last batch finishes.
        for (List<ExaminationResultHistory> chuckList : list) {
            saveHistoryBatch(chuckList);
        }

        EXAMINATION_LOGGER.info("History Aysnc Call End");
    }



    /**
     * When called through the Spring proxy, REQUIRES_NEW suspends any surrounding transaction and
     * commits this batch separately.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void saveHistoryBatch(List<ExaminationResultHistory> list) {
        examinationResultHistoryService.createAll(list);
        EXAMINATION_LOGGER.info("saveHistoryBatch Done :: {}", list.size());
    }
}
