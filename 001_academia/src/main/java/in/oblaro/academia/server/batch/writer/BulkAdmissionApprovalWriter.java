/*
 * Spring Batch writer for bulk admission approval rows. Each row is mapped to an
 * AdmissionApprovalDetails entity and created or updated. The application admission detail for the
 * same application program is then loaded, and its period configuration, section and admission
 * date are brought in line with the approval. That detail is saved only when at least one of the
 * three fields changed. Any exception for a row is passed to throwBindException from the loader
 * base class, with that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSAdmissionApprovalDetails;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.AdmissionApprovalDetails;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.service.AdmissionApprovalDetailsService;
import in.oblaro.academia.server.service.impl.ApplicationAdmissionDetailServiceImpl;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class BulkAdmissionApprovalWriter extends CommonLoaderMapper implements ItemWriter<WSAdmissionApprovalDetails> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AdmissionApprovalDetailsService admissionApprovalDetailsService;

	@Autowired
	private ApplicationAdmissionDetailServiceImpl applicationAdmissionDetailServiceImpl;

	@Override
	public void write(List<? extends WSAdmissionApprovalDetails> wsAdmissionApprovalDetails) throws Exception {

		// The flag is reset at the start of each row, so a change found in one row never triggers
		// an update of the next row's detail.
		Boolean isUpdateRequired = Boolean.FALSE;
		for (WSAdmissionApprovalDetails wsAdmissionApprovalDetail : wsAdmissionApprovalDetails) {
			try {
				isUpdateRequired = Boolean.FALSE;
				AdmissionApprovalDetails admissionApprovalDetails = mapper.map(wsAdmissionApprovalDetail,
						AdmissionApprovalDetails.class);
				// A mapped entity without an id is treated as new and created; one with an id
				// overwrites the stored record.
				if (admissionApprovalDetails.getId() != null) {
					admissionApprovalDetailsService.update(admissionApprovalDetails);
				} else {
					admissionApprovalDetailsService.create(admissionApprovalDetails);
				}
				ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailServiceImpl
						.findByApplicationProgramId(admissionApprovalDetails.getApplicationProgram().getId());
				// When no detail exists for the application program, only the approval record is
				// saved for that row.
				if (applicationAdmissionDetail != null && applicationAdmissionDetail.getId() != null) {
					// Because && binds tighter than ||, this condition means three cases: both
					// period ids are present and differ, only the approval has one, or only the
					// detail has one. For example, detail 5 with approval 7 becomes 7, detail 5
					// with no approval period is cleared, and both missing leaves the detail
					// unchanged.
					if (applicationAdmissionDetail.getProgramBatchPeriodConfiguration() != null
							&& applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getId() != null
							&& admissionApprovalDetails.getProgramBatchPeriodConfiguration() != null
							&& admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId() != null && !applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getId()
							.equals(admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId())
							|| (applicationAdmissionDetail.getProgramBatchPeriodConfiguration() == null
									|| applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getId() == null)
									&& admissionApprovalDetails.getProgramBatchPeriodConfiguration() != null
									&& admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId() != null
							|| applicationAdmissionDetail.getProgramBatchPeriodConfiguration() != null
									&& applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getId() != null
									&& (admissionApprovalDetails.getProgramBatchPeriodConfiguration() == null
											|| admissionApprovalDetails.getProgramBatchPeriodConfiguration().getId() == null)) {
						isUpdateRequired = Boolean.TRUE;
						applicationAdmissionDetail
								.setProgramBatchPeriodConfiguration(admissionApprovalDetails.getProgramBatchPeriodConfiguration());

					}
					// The same three-case rule as for the period applies to the section id, so an
					// approval with no section clears the detail's section.
					if (applicationAdmissionDetail.getSection() != null && applicationAdmissionDetail.getSection().getId() != null
							&& admissionApprovalDetails.getSection() != null
							&& admissionApprovalDetails.getSection().getId() != null && !applicationAdmissionDetail.getSection().getId()
							.equals(admissionApprovalDetails.getSection().getId())
							|| (applicationAdmissionDetail.getSection() == null
									|| applicationAdmissionDetail.getSection().getId() == null)
									&& admissionApprovalDetails.getSection() != null
									&& admissionApprovalDetails.getSection().getId() != null
							|| applicationAdmissionDetail.getSection() != null
									&& applicationAdmissionDetail.getSection().getId() != null
									&& (admissionApprovalDetails.getSection() == null
											|| admissionApprovalDetails.getSection().getId() == null)) {
						isUpdateRequired = Boolean.TRUE;
						applicationAdmissionDetail.setSection(admissionApprovalDetails.getSection());
					}
					// Dates are compared with equals, so a difference in time of day alone also
					// counts as a change; a null approval date clears the stored date.
					if (applicationAdmissionDetail.getAdmissionDate() != null && admissionApprovalDetails.getAdmissionDate() != null && !applicationAdmissionDetail.getAdmissionDate()
							.equals(admissionApprovalDetails.getAdmissionDate())
					|| applicationAdmissionDetail.getAdmissionDate() == null && admissionApprovalDetails.getAdmissionDate() != null
					|| applicationAdmissionDetail.getAdmissionDate() != null && admissionApprovalDetails.getAdmissionDate() == null
							) {
						isUpdateRequired = Boolean.TRUE;
						applicationAdmissionDetail.setAdmissionDate(admissionApprovalDetails.getAdmissionDate());
					}
					if (isUpdateRequired.equals(Boolean.TRUE))
					applicationAdmissionDetailServiceImpl.update(applicationAdmissionDetail);
				}
			} catch (Exception ex) {
				// The row number comes from the incoming item, so the message points at the source
				// line even when the failure happened while saving.
				throwBindException("Error in Line Number:" + wsAdmissionApprovalDetail.getRowNumber(), ex.getMessage());
			}

		}

	}

}
