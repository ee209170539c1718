/*
 * Reads closure-reason data for enquiries. getEnqClosureGridByStudentDetailId returns the
 * non-deleted admission enquiry details of one student detail, with program, batch, seat, location
 * and closure and reopen reasons joined. enquiryClosureReasonByEnqId lists the closure reasons of
 * one enquiry. getNoOfEnquiriesForGraphicalReport selects closure reasons within an enquiry date
 * range, and it splits on the admission flag: admission enquiries are scoped through their
 * admission detail, and others through the enquiry's own location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnquiryClosureReason;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryClosureReasonDAO")
public class EnquiryClosureReasonDAOImpl extends GenericDAOImpl<EnquiryClosureReason, Long> implements EnquiryClosureReasonDAO {

	public EnquiryClosureReasonDAOImpl() {
		super(EnquiryClosureReason.class);
	}
	
	@Override
	public List<AdmissionEnquiryDetail> getEnqClosureGridByStudentDetailId(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason.closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		// Soft-deleted details are excluded. The left joins keep rows whose optional associations
		// are empty.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("enquiryStudentDetail.id" , id));
		return criteria.list();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<EnquiryClosureReason> getNoOfEnquiriesForGraphicalReport(Date fromDate, Date toDate,
			Boolean isAdmission, Long enqTypeAdmissionId, List<Long> academyLocationIds, Long intakeYear, List<Long> seatTypeIds) {
		Criteria criteria = getCriteria(EnquiryClosureReason.class);
		criteria.createAlias("closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		// isAdmission is unboxed, so a null value throws NullPointerException before any filter is
		// added.
		if (isAdmission) {
			criteria.createAlias("admissionEnquiryDetail", "admissionEnquiryDetail", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissionEnquiryDetail.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("enquiryType.id", enqTypeAdmissionId));
			// Admission rows are located by the admission detail's academy location, not by the
			// enquiry's.
			criteria.add(Restrictions.in("admissionEnquiryDetail.academyLocation.id", academyLocationIds));
			// A null intakeYear, or a null or empty seatTypeIds, leaves that filter off, so all
			// intake years or all seat types are counted.
			if(intakeYear != null) {
				criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
			}
			if(CollectionUtils.isNotEmpty(seatTypeIds)) {
				// The seat-configuration join is added only when it is filtered on.
				criteria.createAlias("admissionEnquiryDetail.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", seatTypeIds));
			}
		} else {
			// Non-admission rows are those of every enquiry type except the admission type id,
			// scoped by the enquiry's own location.
			criteria.add(Restrictions.ne("enquiryType.id", enqTypeAdmissionId));
			criteria.add(Restrictions.in("enquiry.academyLocation.id", academyLocationIds));
		}
		// Both bounds are inclusive, so an enquiry dated exactly on fromDate or toDate is counted.
		criteria.add(Restrictions.ge("enquiry.enquiryDate", fromDate));
		criteria.add(Restrictions.le("enquiry.enquiryDate", toDate));
		return (List<EnquiryClosureReason>) criteria.list();
	}

	@Override
	public List<EnquiryClosureReason> enquiryClosureReasonByEnqId(Long enquiryId) {
		Criteria criteria = getCriteria();
		// Joins the closure reason and the enquiry so the reason details come back and the enquiry
		// id filter can apply. An enquiry with no closure reasons yields an empty list.
		criteria.createAlias("closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		return criteria.list();
	}
}
