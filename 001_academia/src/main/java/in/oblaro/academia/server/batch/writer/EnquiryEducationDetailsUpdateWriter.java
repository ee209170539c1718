/*
 * Applies a batch of edited exam-detail records to their stored rows one at a time. Each item with
 * an id is mapped, custom data included, onto an EnquiryExamsDetail. The stored row is then loaded
 * by that id, nine descriptive fields are copied onto it, and the stored row is saved with update.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSEnquiryExamDetails;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EnquiryEducationDetailsUpdateWriter implements ItemWriter<WSEnquiryExamDetails> {

	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Override
	public void write(List<? extends WSEnquiryExamDetails> wsEnquiryExamDetailsList) throws Exception {

		for (WSEnquiryExamDetails wsEnquiryExamDetails : wsEnquiryExamDetailsList) {
			// Null items and items without an id are skipped.
			if (null != wsEnquiryExamDetails && null != wsEnquiryExamDetails.getId()) {

				EnquiryExamsDetail enquiryExamDetails = MappingUtil.includeCustomData(mapper, wsEnquiryExamDetails,
						EnquiryExamsDetail.class);

				// A stored row must exist for the id; a null result would throw
				// NullPointerException at the first setter below.
				EnquiryExamsDetail enquiryExamsDetailEntryToUpdate = enquiryExamDetailsService
						.findByEnquiryExamDetailId(wsEnquiryExamDetails.getId());

				// Only these fields come from the item; every other column, including its links,
				// keeps the stored value.
				enquiryExamsDetailEntryToUpdate.setExamConductedBy(enquiryExamDetails.getExamConductedBy());
				enquiryExamsDetailEntryToUpdate.setInstituteName(enquiryExamDetails.getInstituteName());
				enquiryExamsDetailEntryToUpdate.setStudyMode(enquiryExamDetails.getStudyMode());
				enquiryExamsDetailEntryToUpdate.setYearOfExam(enquiryExamDetails.getYearOfExam());
				enquiryExamsDetailEntryToUpdate.setMonthOfExamination(enquiryExamDetails.getMonthOfExamination());
				enquiryExamsDetailEntryToUpdate.setYearOfExamination(enquiryExamDetails.getYearOfExamination());
				enquiryExamsDetailEntryToUpdate.setSpecialization(enquiryExamDetails.getSpecialization());
				enquiryExamsDetailEntryToUpdate.setResultStatus(enquiryExamDetails.getResultStatus());
				enquiryExamsDetailEntryToUpdate.setRemarks(enquiryExamDetails.getRemarks());

				enquiryExamDetailsService.update(enquiryExamsDetailEntryToUpdate);
			}
		}

	}

}
