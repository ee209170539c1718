/*
 * Runs Hibernate Criteria queries over the links between resource bookings and courses, and
 * inserts such links in bulk with plain JDBC. Most finders left-join the booking under the alias
 * "rb" and drop soft-deleted bookings through rb.whetherDeleted = false. They return either whole
 * ResourceBookingCourse rows, deduplicated by DISTINCT_ROOT_ENTITY, or beans that DAOUtil builds
 * from a map of property to alias. Several finders also take a booking id to leave out and an
 * optional faculty id; a faculty id adds joins through the course coverage bookings to the plan's
 * faculty. createAllObject skips the entity mapping and uses its own session and transaction.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ResourceBookingCourseDAO;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceBookingCourseDAO")
public class ResourceBookingCourseDAOImpl extends GenericDAOImpl<ResourceBookingCourse, Long> implements ResourceBookingCourseDAO {

	public ResourceBookingCourseDAOImpl() {
		super(ResourceBookingCourse.class);
	}

	/**
	 * Returns null when no link matches; uniqueResult raises a Hibernate error if more than one
	 * distinct link does.
	 */
	@Override
	public ResourceBookingCourse findByResourceBookingAndCourseId(Long resourceBookingId, Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		// This WHERE test on the joined booking also removes links with no booking, because a
		// missing rb.whetherDeleted never equals false, so the outer join acts like an inner one.
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("rb.id", resourceBookingId));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ResourceBookingCourse) criteria.uniqueResult();
	}
	@Override
	public List<ResourceBookingCourse> findByCourseId(Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Same as the single-argument lookup, but it leaves out links of booking resBookId and, when
	 * facultyId is set, keeps only bookings covered by a plan of that faculty.
	 */
	@Override
	public List<ResourceBookingCourse> findByCourseId(Long courseId, Long resBookId, Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		if(facultyId != null) {
			// A booking with several coverage plans produces one joined row per plan, which is why
			// DISTINCT_ROOT_ENTITY is set below to fold the repeats back into one link each.
			criteria.createCriteria("rb.courseCoverageResourceBookings", "courseCoverageResourceBooking", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("courseCoverageResourceBooking.courseCoveragePlan", "courseCoveragePlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseCoveragePlan.facultyByFacultyId.id",facultyId));
		}
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the courses of one booking as WSNameValue beans: course id as id, course variant code
	 * as code, and course variant description as value. Deleted bookings are not filtered out
	 * here.
	 */
	@Override
	public List<WSNameValue> findResourceBookingCourses(Long resourceBookingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("resourceBooking", "resourceBooking",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceBooking.id", resourceBookingId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id","id");
		projections.put("course.courseVariantCode","code");
		projections.put("course.courseVariantDescription","value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns ResourceBookingCourse beans with only course and resourceBooking filled in, for
	 * every booking except resBookId. courseIds must not be null, because isEmpty is called on it.
	 */
	@Override
	public List<ResourceBookingCourse> findByCourseIds(List<Long> courseIds, Long resBookId, Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb",
				JoinType.LEFT_OUTER_JOIN);
		if(facultyId != null) {
			criteria.createCriteria("rb.courseCoverageResourceBookings", "courseCoverageResourceBooking", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("courseCoverageResourceBooking.courseCoveragePlan", "courseCoveragePlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseCoveragePlan.facultyByFacultyId.id",facultyId));
		}
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));
		// An empty list adds no course filter, so links for every course come back.
		if(!courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course", "course");
		projections.put("resourceBooking", "resourceBooking");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ResourceBookingCourse.class);
		return executeCriteria(criteria);
	}

	/**
	 * The date test keeps a booking whose start or end date falls inside the window, both ends
	 * included. For a window from the 10th to the 20th, a booking from the 15th to the 25th
	 * matches, but one from the 5th to the 25th does not, because neither of its dates lies
	 * inside.
	 */
	@Override
	public List<ResourceBookingCourse> findCourseResourceBooking(Long courseId, Long resBookId, Long facultyId, Date fromDate, Date tillDate) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		if(facultyId != null) {
			criteria.createCriteria("rb.courseCoverageResourceBookings", "courseCoverageResourceBooking", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("courseCoverageResourceBooking.courseCoveragePlan", "courseCoveragePlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseCoveragePlan.facultyByFacultyId.id",facultyId));
		}
		if(fromDate != null && tillDate != null) {
			criteria.add(Restrictions.or(Restrictions.between("rb.eventDate", fromDate, tillDate), Restrictions.between("rb.tillDate", fromDate, tillDate)));	
		}
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists clash candidates for a course as ResourceBookingConflictModel beans holding the
	 * booking's name, dates, times and purpose. Only bookings that are mandatory, not deleted and
	 * not resBookId are kept.
	 */
	@Override
	public List<ResourceBookingConflictModel> findCourseResourceBookings(Long courseId, Long resBookId, Long facultyId, Date fromDate, Date tillDate) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		if(facultyId != null) {
			// Inner joins here, unlike in the other finders, so when a faculty is given, bookings
			// without a coverage plan cannot appear.
			criteria.createCriteria("rb.courseCoverageResourceBookings", "courseCoverageResourceBooking", JoinType.INNER_JOIN);
			criteria.createCriteria("courseCoverageResourceBooking.courseCoveragePlan", "courseCoveragePlan", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("courseCoveragePlan.facultyByFacultyId.id",facultyId));
		}
		if(fromDate != null && tillDate != null) {
			// The third clause also catches bookings that span the whole window. For a window from
			// the 10th to the 20th, a booking from the 5th to the 25th now matches through
			// eventDate <= 10th and tillDate >= 20th.
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.between("rb.eventDate", fromDate, tillDate), Restrictions.between("rb.tillDate", fromDate, tillDate)),
					Restrictions.and(Restrictions.le("rb.eventDate", fromDate), Restrictions.ge("rb.tillDate", tillDate))));
		}
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));
		criteria.add(Restrictions.ne("rb.id", resBookId));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("rb.whetherMandatory", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("rb.eventName", "eventName");
		projections.put("rb.eventDate", "eventDate");
		projections.put("rb.tillDate", "tillDate");
		projections.put("rb.timeFrom", "timeFrom");
		projections.put("rb.timeTo", "timeTo");
		projections.put("rb.purposeDescription", "purposeDescription");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ResourceBookingConflictModel.class);

		return executeCriteria(criteria);
	}
	/**
	 * Opens a new session and transaction rather than using the current one. It commits after all
	 * batches run, rolls back and rethrows on a RuntimeException, and closes the session in every
	 * case.
	 */
	@Override
	public void createAllObject(List<ResourceBookingCourse> resourceBookingCourses) {
		Session session = this.sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
		// Hibernate turns a SQLException thrown inside doWork into a runtime exception, so a
		// failed row reaches the rollback below.
		session.doWork((conn) -> {
			PreparedStatement pstmt = null;
			try {
				String sqlInsert = "INSERT INTO `resource_booking_courses` "
						+ "(`resourceBookingId`, `courseId`, `lastUpdatedBy`, `lastUpdate`, `version`)" 
						+ " values (?,?,?,?,?) ";
				pstmt = conn.prepareStatement(sqlInsert);
				int i=0;
				for (ResourceBookingCourse resourceBookingCourse : resourceBookingCourses) {
					// A SQLException for one row is printed and passed on, which stops the
					// insert.
					try {
						// Ids are bound as strings, and a link with a null booking, course or id
						// stops the insert with a NullPointerException, which leads to a rollback.
						pstmt.setString(1, resourceBookingCourse.getResourceBooking().getId().toString());
						pstmt.setString(2, resourceBookingCourse.getCourse().getId().toString());
						// Every row gets lastUpdatedBy "1" and version "0".
						pstmt.setString(3, "1");
						// The timestamp is formatted for each row in the JVM's default time zone.
						pstmt.setString(4, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						pstmt.setString(5, "0");
						
						pstmt.addBatch();
						// send the collected rows to the database every 500 entries
						if ((i > 0) && (i % 500 == 0)) {
							// Because i is counted only after this check, the first flush happens
							// as the 501st row is added (i is then 500). The next happens at the
							// 1001st row, so the batches hold 501 rows, then 500.
							pstmt.executeBatch();
						}
						i++;
					} catch (SQLException e1) {
						e1.printStackTrace();
						throw e1;
					}
				}
				// Sends the rows left after the last full batch; for an empty list this runs an
				// empty batch.
				pstmt.executeBatch();
			} finally {
				if (pstmt != null) {
					pstmt.close();
				}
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
