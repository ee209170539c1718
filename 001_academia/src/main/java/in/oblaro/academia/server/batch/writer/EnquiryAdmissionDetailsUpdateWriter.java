/*
 * Spring Batch writer that takes each incoming admission enquiry detail, loads the stored record
 * with the same id, copies the placement fields onto it (location, program, batch, part-time
 * batch, delivery mode, seat configuration) and saves it. If the stored record had a batch and the
 * incoming one has none or a different batch id, the course rows of that detail are deleted before
 * the batch is replaced.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.service.AdmissionEnquiryCoursesService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EnquiryAdmissionDetailsUpdateWriter implements ItemWriter<AdmissionEnquiryDetail> {
	
	@Autowired
	private  AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	
	@Autowired
	private AdmissionEnquiryCoursesService admissionEnquiryCoursesService;
	@Override
	public void write(List<? extends AdmissionEnquiryDetail> admissionEnquiryDetailsList) throws Exception 
	{
		for(AdmissionEnquiryDetail admissionEnquiryDetails : admissionEnquiryDetailsList)
		{
			AdmissionEnquiryDetail admissionEnquiryDetailsNew = new AdmissionEnquiryDetail();
			// Null items and items without an id are skipped, so the blank instance created above
			// is never saved.
			if(admissionEnquiryDetails!=null && admissionEnquiryDetails.getId()!=null)
			{
				admissionEnquiryDetailsNew = admissionEnquiryDetailsService.findById(admissionEnquiryDetails.getId());
				admissionEnquiryDetailsNew.setAcademyLocation(admissionEnquiryDetails.getAcademyLocation());
				admissionEnquiryDetailsNew.setProgram(admissionEnquiryDetails.getProgram());
				// Example: stored batch id 5 with incoming batch id 7, or with no incoming batch,
				// deletes the courses. Stored 5 with incoming 5, or no stored batch, keeps them.
				// The check must come before setBatch so that it still sees the old batch.
				if(admissionEnquiryDetailsNew.getBatch()!=null && (admissionEnquiryDetails.getBatch()==null || (!admissionEnquiryDetailsNew.getBatch().getId().equals(admissionEnquiryDetails.getBatch().getId()))))
					admissionEnquiryCoursesService.deleteCoursesByAdmissionDetailsId(admissionEnquiryDetails.getId());
				admissionEnquiryDetailsNew.setBatch(admissionEnquiryDetails.getBatch());
				admissionEnquiryDetailsNew.setBatchPartTime(admissionEnquiryDetails.getBatchPartTime());
				admissionEnquiryDetailsNew.setModeOfDeliveryCSM(admissionEnquiryDetails.getModeOfDeliveryCSM());
				admissionEnquiryDetailsNew.setProgramBatchSeatConfiguration(admissionEnquiryDetails.getProgramBatchSeatConfiguration());
				admissionEnquiryDetailsService.update(admissionEnquiryDetailsNew);
			}
		}
		
	}

}
