/*
 * Creates scholarship nominations from loaded rows, setting every saved row's status to NOMINATED
 * whatever status was loaded. Rows lacking a code or scholarship are skipped without error. A
 * failure is reported through the inherited throwBindException with the row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ScholarshipNominationWriter extends CommonLoaderMapper
		implements ItemWriter<ScholarshipNominateOrAward> {

	@Autowired
	private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;

	@Override
	public void write(List<? extends ScholarshipNominateOrAward> list) throws Exception {
		for (ScholarshipNominateOrAward scholarshipNominateOrAward : list) {
			try {
				// Both a code and a scholarship are required; otherwise the row is passed over
				// silently.
				if (scholarshipNominateOrAward.getCode() != null && scholarshipNominateOrAward.getScholarship() != null) {
					scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.NOMINATED);
					scholarshipNominateOrAwardService.create(scholarshipNominateOrAward);
				}
			} catch (Exception ex) {
				throwBindException("Error in Line Number:" + scholarshipNominateOrAward.getRowNumber(), ex.getMessage());
			}
		}
	}

}
