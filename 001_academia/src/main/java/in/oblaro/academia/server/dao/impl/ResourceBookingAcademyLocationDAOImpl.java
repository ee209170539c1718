/*
 * Stores and reads the academy locations attached to resource bookings. Both lookups join the
 * booking under alias rb and keep only rows whose booking is not soft-deleted. createAllObject
 * bypasses the entity mapping: it opens its own session and transaction and inserts rows with one
 * JDBC prepared statement sent in batches.
 */
package in.oblaro.academia.server.dao.impl;

import static org.hibernate.criterion.Restrictions.eq;

import in.oblaro.academia.server.dao.ResourceBookingAcademyLocationDAO;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.jdbc.Work;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceBookingAcademyLocationDAO")
public class ResourceBookingAcademyLocationDAOImpl extends GenericDAOImpl<ResourceBookingAcademyLocation, Long> implements ResourceBookingAcademyLocationDAO {

    public ResourceBookingAcademyLocationDAOImpl() {
        super(ResourceBookingAcademyLocation.class);
    }

    @Override
    public ResourceBookingAcademyLocation findByResourceBookingAndAcademyLocationId(Long resourceBookingId, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);

        criteria.add(eq("rb.whetherDeleted", false));
        criteria.add(eq("rb.id", resourceBookingId));
        criteria.add(eq("academyLocation.id", academyLocationId));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ResourceBookingAcademyLocation) criteria.uniqueResult();
    }

    @Override
    public List<ResourceBookingAcademyLocation> findByAcademyLocationIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);

        criteria.add(eq("rb.whetherDeleted", false));
        criteria.add(Restrictions.in("academyLocation.id", ids));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public void createAllObject(List<ResourceBookingAcademyLocation> resourceBookingAcademyLocations) {
        Session session = sessionFactory.openSession();
        Transaction tx = session.beginTransaction();
        try {
        session.doWork(new Work() {
            @Override
            public void execute(Connection conn) throws SQLException {
                PreparedStatement pstmt = null;
                try {
                    // Each row stores only the two ids plus audit columns. lastUpdatedBy is fixed
                    // to 1, version to 0, and lastUpdate to the current time formatted as text.
                    String sqlInsert = "INSERT INTO `resrc_booking_acad_locations` " +
                            "(`resourceBookingId`, `academyLocationId`, `lastUpdatedBy`, `lastUpdate`, `version`) " +
                            "values (?,?,?,?,?) ";
                    pstmt = conn.prepareStatement(sqlInsert);
                    // i is the index of the row just added. For 1200 rows the batch is sent at
                    // index 500 (501 rows) and at index 1000 (500 rows), and the final
                    // executeBatch sends the remaining 199.
                    int i = 0;
                    for (ResourceBookingAcademyLocation resourceBookingAcademyLocation : resourceBookingAcademyLocations) {

                        try {
                            // The ids are bound as strings, so every row needs its booking and
                            // academy location set with non-null ids.
                            pstmt.setString(1, resourceBookingAcademyLocation.getResourceBooking().getId()
                                    .toString());
                            pstmt.setString(2, resourceBookingAcademyLocation.getAcademyLocation().getId().toString());
                            pstmt.setString(3, "1");
                            pstmt.setString(4, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            pstmt.setString(5, "0");
                            pstmt.addBatch();
                            // send the batch every 500 rows
                            if (i > 0 && i % 500 == 0) {
                                pstmt.executeBatch();
                            }
                            i++;
                        } catch (SQLException e1) {
                            throw e1;
                        }
                    }
                    // Sends whatever is left after the last full batch; with fewer than 501 rows
                    // this is the only send.
                    pstmt.executeBatch();
                } finally {
                    pstmt.close();
                }
            }
        });
        // The commit happens only after doWork has finished, so either every batch sent here
        // becomes visible or none does.
        tx.commit();
        } catch (RuntimeException e) {
            tx.rollback();
            throw e;
        } finally {
            session.close();
        }
    }

}
