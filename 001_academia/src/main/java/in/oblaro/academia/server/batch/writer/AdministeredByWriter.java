/*
 * Saves each chunk of pre-examination records and then, for the current job, copies six fields
 * from the pre-examination records onto exam event records paired by position. A chunk arrives as
 * a list of lists, is flattened and passed to createAll. The job id from the inherited getJobDBid
 * then drives both lookups and the final delete. The event updates and the clean-up delete run
 * only when both lookups return the same non-zero count.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.PreExaminationDetail;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.PreExaminationDetailService;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class AdministeredByWriter extends CommonLoaderMapper implements ItemWriter<List<PreExaminationDetail>> {

    @Autowired private PreExaminationDetailService preExaminationDetailService;
    @Autowired private ExamEventDetailService examEventDetailService;

    private static final Logger JOB_LOGGER = LogManager.getLogger("PreExaminationLogger");

    @Override
    public void write(List<? extends List<PreExaminationDetail>> items) throws Exception {
        Long jobDBid = getJobDBid();
        // items.size() counts inner lists, not records. Two lists of 2 and 3 records log a chunk
        // of 2 while 5 records are saved.
        JOB_LOGGER.debug("[ Administered By Writer ] [ JobDBid :: {} ] [ Room Allocation Writer START ], Chunk :: {} ", jobDBid, items.size());
        List<PreExaminationDetail> chunk = items.stream().flatMap(Collection::stream).collect(Collectors.toList());
        preExaminationDetailService.createAll(chunk);

        // Both lists are read after createAll and are matched purely by index, so they must come
        // back in the same order for the pairs to line up.
        List<ExamEventDetail> examEventDetails = preExaminationDetailService.getAdministeredByEventsToUpdate(jobDBid);
        List<PreExaminationDetail> preExaminations = preExaminationDetailService.getAdministeredByColumsToUpdate(jobDBid);
        JOB_LOGGER.debug("[ Administered By Writer ][ Exam Events : {} ][ Pre Examinations : {} ]", examEventDetails.size(), preExaminations.size());

        // With 3 events and 2 pre-examination rows the sizes differ, so nothing is copied,
        // updateAll is skipped and the job's pre-examination rows are kept.
        if (!(examEventDetails == null || examEventDetails.isEmpty()) && !preExaminations.isEmpty() && examEventDetails.size() == preExaminations.size()) {
            IntStream.range(0, examEventDetails.size()).forEach(index -> {
                ExamEventDetail examEventDetail = examEventDetails.get(index);
                PreExaminationDetail preExaminationDetail = preExaminations.get(index);
                // A pair whose ids differ is left unchanged, yet that event still goes to
                // updateAll with the rest.
                if (examEventDetail.getId().equals(preExaminationDetail.getId())) {
                    examEventDetail.setDuration(preExaminationDetail.getDuration());
                    examEventDetail.setTypeOfAssessment(preExaminationDetail.getTypeOfAssessment());
                    examEventDetail.setAccessoriesRequired(preExaminationDetail.getAccessoriesRequired());
                    examEventDetail.setIsAnySpecialCharacter(preExaminationDetail.getIsAnySpecialCharacter());
                    examEventDetail.setVenueRemark(preExaminationDetail.getVenueRemark());
                    examEventDetail.setAdministeredBy(preExaminationDetail.getAdministeredBy());
                    JOB_LOGGER.debug("[ Administered By Writer ] [ Exam Events In Writer Chunk : [ Id : {}, Entity : {} ]", examEventDetail.getId(), examEventDetail);
                }
            });
            examEventDetailService.updateAll(examEventDetails);
            // This runs only after updateAll, and it removes every pre-examination row stored
            // under this job id, not only the ones that matched.
            preExaminationDetailService.deleteAllInstance(preExaminationDetailService.getAllPreExaminationDetailsByJobDBId(jobDBid));
        }
        JOB_LOGGER.debug("[ Administered By Writer ] [ Room Allocation Writer END ], Chunk :: {} ", items.size());
    }
}
