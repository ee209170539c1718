/*
 * Creates an applicant education history for each item that names a person. A fresh entity is
 * filled from the item through MappingUtil.includeCustomData with the Dozer mapper. It is then
 * linked to the applicant person loaded by id, given back-links from its subject marks and passed
 * to create. Items without a person are skipped and produce nothing.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ApplicantEducationHistoryCreationWriter implements ItemWriter<WSApplicantEducationHistory> {

    @Autowired private ApplicantEducationHistoryService applicantEducationHistoryService;
    @Autowired private DozerBeanMapper mapper;
    @Autowired private ApplicantPersonService applicantPersonService;

    @Override
    public void write(List<? extends WSApplicantEducationHistory> applicantEducationHistories) throws Exception {

        // The variable is declared once outside the loop but gets a new entity for every item, so
        // no entity state carries over between items.
        ApplicantEducationHistory applicantEducationHistory = null;

        for (WSApplicantEducationHistory wsApplicantEducationHistory : applicantEducationHistories) {
            if(wsApplicantEducationHistory.getPerson()!=null) {
                applicantEducationHistory = new ApplicantEducationHistory();
                MappingUtil.includeCustomData(mapper, wsApplicantEducationHistory, applicantEducationHistory);
                ApplicantPerson applicantPerson = applicantPersonService.findById(wsApplicantEducationHistory.getPerson().getId());
                applicantEducationHistory.setPerson(applicantPerson);
                // Each subject mark is pointed back at its parent before create. The set must be
                // non-null here, and an empty set simply leaves nothing to link.
                Set<ApplicantSubjectMarkInfo> subjectMarkInfos = applicantEducationHistory.getSubjectMarkInfo();
                for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
                    subjectMarkInfo.setApplicantEducationHistory(applicantEducationHistory);
                }
                applicantEducationHistoryService.create(applicantEducationHistory);
            }
        }
    }

}
