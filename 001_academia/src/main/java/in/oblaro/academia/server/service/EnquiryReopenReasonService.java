/*
 * Reopen-reason handling for enquiries: it reads admission detail grids and saved reasons, and
 * saves reopen data.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;

import java.util.List;

public interface EnquiryReopenReasonService extends GenericService<EnquiryReOpenReason> {

    List<AdmissionEnquiryDetail> getEnqReopenGridByStudentDetailId(Long studentDetailsId);

    /**
     * The reasons, the admission details and the owning enquiry are passed together in one call,
     * which returns a Long.
     */
    Long reopenSave(List<EnquiryReOpenReason> reopenReasons,List<AdmissionEnquiryDetail> admissionEnquiryDetails, Enquiry enquiry);

    List<EnquiryReOpenReason> enquiryReopenReasonByEnqId(Long enqId);

    /**
     * The other-enquiry-type path takes one reason rather than a list, and no admission details.
     */
    Long otherEnquiryTypeReopenSave(EnquiryReOpenReason enquiryReopenReason, Enquiry enquiry);
}
