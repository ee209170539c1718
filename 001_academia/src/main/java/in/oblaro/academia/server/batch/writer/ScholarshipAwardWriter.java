/*
 * Saves scholarship nomination or award rows, then fires one notification event per saved row.
 * Rows with an id are updated and keep that id. Rows without an id but with a scholarship are
 * created, and the returned id is used. Rows with neither are skipped. A failing row is reported
 * through the inherited throwBindException with its row number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ScholarshipAwardWriter extends CommonLoaderMapper implements ItemWriter<ScholarshipNominateOrAward> {

	@Autowired
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Override
	public void write(List<? extends ScholarshipNominateOrAward> list) throws Exception {
		for (ScholarshipNominateOrAward scholarshipNominateOrAward : list) {
			try {
				if (scholarshipNominateOrAward.getId() != null || scholarshipNominateOrAward.getScholarship() != null) {
					long id;
					if (scholarshipNominateOrAward.getId() != null) {
						scholarshipNominateOrAwardService.update(scholarshipNominateOrAward);
						id = scholarshipNominateOrAward.getId();
					} else {
						id = scholarshipNominateOrAwardService.create(scholarshipNominateOrAward);
					}
					// The saved id is the only context data passed to the event processor.
					Object[] contextData = { id };
					// The applicable-for value and status are matched case-insensitively. For
					// example, applicant with AWARDED fires SCH_NOMINATION_AWARDED_APPLICANT;
					// other statuses fire no event. A null applicable-for or status throws and is
					// reported for that row.
					if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("APPLICANT")) {
						if (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("REJECTED")) {
							userTriggeredEventProcessorService.processEvent("SCH_NOMINATION_REJECT_APPLICANT",
									contextData);

						} else if (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("AWARDED")
								|| scholarshipNominateOrAward.getStatus().toString()
										.equalsIgnoreCase("ACCEPTANCE_PENDING")) {
							userTriggeredEventProcessorService
									.processEvent("SCH_NOMINATION_AWARDED_APPLICANT", contextData);
						}
					} else if (scholarshipNominateOrAward.getApplicableFor().toString().equalsIgnoreCase("STUDENT")) {
						if (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("REJECTED")) {
							userTriggeredEventProcessorService.processEvent("SCH_NOMINATION_REJECT_STUDENT",
									contextData);

						} else if (scholarshipNominateOrAward.getStatus().toString().equalsIgnoreCase("AWARDED")
								|| scholarshipNominateOrAward.getStatus().toString()
										.equalsIgnoreCase("ACCEPTANCE_PENDING")) {
							userTriggeredEventProcessorService
									.processEvent("SCH_NOMINATION_AWARDED_STUDENT", contextData);
						}
					}
				}
			} catch (Exception ex) {
				throwBindException("Error in Line Number:" + scholarshipNominateOrAward.getRowNumber(), ex.getMessage());
			}
		}
	}

}
