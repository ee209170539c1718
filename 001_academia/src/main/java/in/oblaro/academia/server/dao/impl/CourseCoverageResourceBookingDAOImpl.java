/*
 * Looks up and bulk-inserts links between a resource booking and a course coverage plan. Lookups
 * use the inherited criteria helper. createAllObject skips entity persistence and writes rows with
 * raw JDBC batches, inside a session and transaction it opens and closes itself.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseCoverageResourceBookingDAO;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseCoverageResourceBookingDAO")
public class CourseCoverageResourceBookingDAOImpl extends GenericDAOImpl<CourseCoverageResourceBooking, Long> implements CourseCoverageResourceBookingDAO {

    public CourseCoverageResourceBookingDAOImpl() {
        super(CourseCoverageResourceBooking.class);
    }

    /**
     * Returns null when no booking matches; Hibernate's uniqueResult throws if the plan id matches
     * more than one row.
     */
    @Override
    public CourseCoverageResourceBooking findByCourseCoveragePlanId(Long courseCoveragePlanId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("courseCoveragePlan", "courseCoveragePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseCoveragePlan.id", courseCoveragePlanId));
        return (CourseCoverageResourceBooking)criteria.uniqueResult();
    }

    /**
     * Uses its own session rather than a shared one, so this method's transaction commits the
     * rows; an empty list commits with nothing inserted.
     */
    @Override
    public void createAllObject(List<CourseCoverageResourceBooking> courseCoverageResourceBookings) {
        Session session = sessionFactory.openSession();
        Transaction tx = session.beginTransaction();
        try {
        session.doWork(conn -> {
            PreparedStatement pstmt = null;
            try {
                String sqlInsert = "INSERT INTO `course_coverage_resource_booking` (`resourceBookingId`, `courseCoveragePlanId`, `lastUpdatedBy`, `lastUpdate`) values (?,?,?,?) ";
                pstmt = conn.prepareStatement(sqlInsert);
                int i = 0;
                for (CourseCoverageResourceBooking courseCoverageResourceBooking : courseCoverageResourceBookings) {
                    try {
                        // Ids are bound as strings; a row missing its resource booking or plan
                        // throws, rolling back the whole list.
                        pstmt.setString(1, courseCoverageResourceBooking.getResourceBooking().getId().toString());
                        pstmt.setString(2, courseCoverageResourceBooking.getCourseCoveragePlan().getId().toString());
                        pstmt.setString(3, "1");
                        pstmt.setString(4, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        pstmt.addBatch();
                        // flush the batch every 500 rows
                        if (i > 0 && i % 500 == 0) {
                            pstmt.executeBatch();
                        }
                        i++;
                    } catch (SQLException e1) {
                        throw e1;
                    }
                }
                // Sends whatever remains; for 1200 rows that is the 199 added after the flush at i
                // = 1000.
                pstmt.executeBatch();
            }
            finally {
                pstmt.close();
            }
        });
        tx.commit();
        } catch (RuntimeException e) {
            tx.rollback();
            throw e;
        } finally {
            session.close();
        }

    }
}
