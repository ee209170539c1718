/*
 * Declares data access for EnquiryReOpenReason with Long keys. It adds a grid query that returns
 * AdmissionEnquiryDetail rows and a list query that returns the DAO's own reason entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;

import java.util.List;

public interface EnquiryReopenReasonDAO extends GenericDAO<EnquiryReOpenReason, Long> {

	List<AdmissionEnquiryDetail> getEnqReopenGridByStudentDetailId(Long studentDetailId);

	List<EnquiryReOpenReason> enquiryReopenReasonByEnqId(Long studentDetailId);
}
