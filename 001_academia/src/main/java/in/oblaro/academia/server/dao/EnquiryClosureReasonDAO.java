/*
 * Declares closure-reason queries. One returns AdmissionEnquiryDetail rows for a student detail
 * id, one returns the reasons for an enquiry id, and one filters reasons for a graphical report.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnquiryClosureReason;

import java.util.Date;
import java.util.List;

public interface EnquiryClosureReasonDAO extends GenericDAO<EnquiryClosureReason, Long> {

    public List<AdmissionEnquiryDetail> getEnqClosureGridByStudentDetailId(Long studentDetailId);

    /**
     * Campus and enquiry type are single ids, while campaigns and sales officers are lists.
     * isActive is a Boolean wrapper, so it can be passed as null.
     */
    List<EnquiryClosureReason> getNoOfEnquiriesForGraphicalReport(Date fromDate, Date toDate, Boolean isActive,
            Long campusId, List<Long> campaignIds,Long enquiryTypeId, List<Long> salesOfficerIds);

    List<EnquiryClosureReason> enquiryClosureReasonByEnqId(Long enquiryId);

}
