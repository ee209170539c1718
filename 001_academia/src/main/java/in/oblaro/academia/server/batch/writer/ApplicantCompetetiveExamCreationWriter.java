/*
 * Creates one competitive exam record per item. The item is mapped to the entity with Dozer, its
 * applicant person is replaced by the one loaded through ApplicantPersonService by the item's
 * person id, and the result is passed to create.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ApplicantCompetetiveExamCreationWriter implements ItemWriter<WSCompetitiveExamDetail> {

    @Autowired private DozerBeanMapper mapper;
    @Autowired private CompetitiveExamDetailService competitiveExamDetailService;
    @Autowired private ApplicantPersonService applicantPersonService;

    @Override
    public void write(List<? extends WSCompetitiveExamDetail> competitiveExamDetails) throws Exception {
        for (WSCompetitiveExamDetail wsCompetitiveExamDetail : competitiveExamDetails) {
            CompetitiveExamDetail competitiveExamDetail = mapper.map(wsCompetitiveExamDetail, CompetitiveExamDetail.class);
            // getPerson() must be non-null here, since nothing checks it before getId(). Whatever
            // applicant person the mapper set is overwritten by the loaded one.
            ApplicantPerson applicantPerson = applicantPersonService.findById(wsCompetitiveExamDetail.getPerson().getId());
            competitiveExamDetail.setApplicantPerson(applicantPerson);
            competitiveExamDetailService.create(competitiveExamDetail);
        }
    }

}
