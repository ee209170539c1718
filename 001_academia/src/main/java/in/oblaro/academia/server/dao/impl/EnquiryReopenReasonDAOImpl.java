/*
 * Serves the enquiry reopen screens: one query loads admission enquiry details for a student
 * detail id together with their related program, batch, seat, location and reason data, and
 * another loads the reopen reasons of one enquiry. Both use left outer joins, so a row whose
 * optional association is null is still returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryReopenReasonDAO")
public class EnquiryReopenReasonDAOImpl extends GenericDAOImpl<EnquiryReOpenReason, Long> implements EnquiryReopenReasonDAO {

    public EnquiryReopenReasonDAOImpl() {
        super(EnquiryReOpenReason.class);
    }

    @Override
    public List<AdmissionEnquiryDetail> getEnqReopenGridByStudentDetailId(Long id) {
        Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
        // Left outer joins keep an enquiry in the result even when its program, batch, seat
        // configuration, location or reason is missing; an inner join would drop it.
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        // Nested aliases depend on their parent alias: reservationCategory joins through
        // enquiryStudentDetail, and seatType through programBatchSeatConfiguration.
        criteria.createAlias("enquiryStudentDetail.reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
        // Filtering through the enquiryStudentDetail alias limits the rows to one student's
        // enquiries; a null id gives an "is null" style match that Hibernate treats as equality
        // with null and returns no rows.
        criteria.add(Restrictions.eq("enquiryStudentDetail.id", id));
        return criteria.list();
    }

    @Override
    public List<EnquiryReOpenReason> enquiryReopenReasonByEnqId(Long enquiryId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("reOpenReason", "reOpenReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("enquiry.id", enquiryId));
        return criteria.list();
    }
}
