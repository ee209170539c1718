package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.FacultyTeachingHourModel;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("courseCoveragePlanDAO")
public class CourseCoveragePlanDAOImpl extends GenericDAOImpl<CourseCoveragePlan, Long> implements CourseCoveragePlanDAO {
	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private AcademiaHelper academiaHelper;



	@Override

	public List<NameValueModel> findSessionCountInCourseVariants(Set<Long> courseVariantIds,Date startDate,Date endDate){
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Either bound may be null and is then left open; both bounds are inclusive.
		if (startDate != null) {
			criteria.add(Restrictions.ge("sessionDate", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("sessionDate", endDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");

		ProjectionList projectionList = Projections.projectionList();
		// One row per course variant with at least one matching session, holding the variant in id
		// and the session count in secondId; variants with no sessions are absent rather than
		// zero.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	// Finds the highest session number per course variant.
	@Override
	public List<NameValueModel> findMaxSessionNumberInCourseVariants(Set<Long> courseVariantIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		// The highest session number lands in sequence, with the variant in id; variants without
		// non-deleted sessions do not appear.
		projectionList.add(Projections.max("sessionNumber"), "sequence");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long getCourseCoveragePlanId(Long courseVariantId, Long facultyId,  Long roomId, Date sessionDate, Date fromTime, Date toTime) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("classRoom.id", roomId));
		criteria.add(Restrictions.eq("facultyByFacultyId.id", facultyId));
		criteria.add(Restrictions.eq("sessionDate",sessionDate));
		criteria.add(Restrictions.eq("slotFrom", fromTime));
		criteria.add(Restrictions.eq("slotTo", toTime));
		criteria.add(Restrictions.eq("sessionStatus", "Active"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		criteria.setProjection(Projections.property("id"));
		// uniqueResult returns null when no active plan matches and throws when more than one
		// does, so these six values must identify at most one active plan.
		return (Long) criteria.uniqueResult();
	}

	// Inserts the plans through plain JDBC, flushing the batch every 500 rows.
	@Override
	public void createAllObject(Map<String, CourseCoveragePlan> courseCoveragePlanMap) {

		// This opens its own session and transaction rather than joining the caller's, so the
		// inserts are committed here regardless of any outer transaction.
		Session session=sessionFactory.openSession();
		Transaction tx=session.beginTransaction();

		session.doWork(conn->{
			PreparedStatement pstmt = null;
			try{



				// The 23 placeholders map one to one, in this order, onto the setter indexes
				// below; adding or moving a column means renumbering every later setter.
				String sqlInsert = "INSERT INTO `course_coverage_plan` (`academyLocationId`, `courseId`,"
						+ " `sectionId`, `courseVariantId`,`sessionNumber`, `sessionDate`, `slotFrom`, `slotTo`,"
						+ " `facultyId`, `optionalSession`, `whetherAttendanceToBeEntered`, `sessionStatus`,"
						+ " `roomId`, `noOfParticipants`, `whetherDeleted`, `lastUpdatedBy`,"
						+ " `lastUpdate`, `programBatchId`, `periodId`,`calendarEventId`,`timeTableCreateDate`,`timeTableCreatedBy`,msTeamsId) values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

				pstmt = conn.prepareStatement(sqlInsert);
				int i=0;
				for(String key:courseCoveragePlanMap.keySet()){
					CourseCoveragePlan plan = courseCoveragePlanMap.get(key);

					try {
						pstmt.setString(1, plan.getAcademyLocation().getId().toString());
						pstmt.setString(2, plan.getCourse().getId().toString());
						pstmt.setString(3, plan.getSection().getId().toString());
						pstmt.setString(4, plan.getCourseVariant().getId().toString());
						pstmt.setString(5, plan.getSessionNumber().toString());
						pstmt.setString(6, DateUtil.formatDate(plan.getSessionDate()));
						// Slot times are sent as text in "yyyy-MM-dd HH:mm:ss", so a slot at half
						// past nine becomes "... 09:30:00" with seconds always present.
						pstmt.setString(7, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(plan.getSlotFrom()));
						pstmt.setString(8, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(plan.getSlotTo()));
						pstmt.setString(9, plan.getFacultyByFacultyId().getId().toString());
						pstmt.setBoolean(10, plan.getOptionalSession());
						pstmt.setBoolean(11, plan.getWhetherAttendanceToBeEntered());
						pstmt.setString(12, "Active");
						pstmt.setString(13, plan.getClassRoom().getId().toString());
						pstmt.setString(14, plan.getNoOfParticipants().toString());
						pstmt.setBoolean(15, Boolean.FALSE);
						// Every inserted row gets status "Active", whetherDeleted false and
						// lastUpdatedBy "1", whatever the plan object holds for those fields.
						pstmt.setString(16, "1");
						pstmt.setString(17, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						// Batch, period, calendar event, creator and Teams meeting are optional
						// and are bound as null when absent.
						pstmt.setString(18, plan.getBatch()!=null?plan.getBatch().getId().toString():null);
						pstmt.setString(19, plan.getPeriod()!=null?plan.getPeriod().getId().toString():null);
						pstmt.setString(20, plan.getCalendarEventId()!=null?plan.getCalendarEventId():null);
						pstmt.setString(21,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						pstmt.setString(22,plan.getTimeTableCreatedBy()!=null?plan.getTimeTableCreatedBy().getId().toString():null);
						pstmt.setString(23,plan.getMsTeamsMeeting()!=null && plan.getMsTeamsMeeting().getId()!=null? plan.getMsTeamsMeeting().getId().toString():null);
						pstmt.addBatch();
						// The first flush comes when i reaches 500, after the 501st row is added,
						// then after rows 1001, 1501 and so on; the executeBatch after the loop
						// sends whatever remains, including all rows when there are 500 or fewer.
						if(i>0 && i%500==0){
							pstmt.executeBatch();
						}
						i++;
					} catch (SQLException e1) {

						e1.printStackTrace();
					}

				}

				pstmt.executeBatch();
			}finally {
				pstmt.close();
			}
		});
		// The commit must follow doWork, because every batched insert runs inside that callback on
		// this session's connection.
		tx.commit();
		session.close();
	}

	@Override
	public List<FacultyTeachingHourModel> getFacultyTeachingHour(Long academyLocationId, Long academicTerm,
																 Long facultyId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);

		// Each filter is applied only when its argument is given, so all nulls return every course
		// faculty row.
		if (academicTerm != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTerm));
		}
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}


		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("facultyId.printName", "facultyNameOne");
		projections.put("facultyId.printName", "facultyNameTwo");
		projections.put("facultyId.printName", "facultyNameThree");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("teachingHour", "teachingHour");
		// Grouping on the course faculty id yields one row per course faculty record.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FacultyTeachingHourModel.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<FacultyTeachingHourModel> getFacultyActualAndEstimatedTeachingHour(Long facultyId, Long periodId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.alternateFacultyId", "alternateFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);

		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// This filter is always applied, so course params with no faculty row, where the left join
		// yields null, never appear in the result.
		criteria.add(Restrictions.eq("facultyId.whetherFaculty",true));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantName");
		projections.put("facultyId.printName", "facultyNameOne");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodStart", "programPeriodStart");
		projections.put("period.programPeriodEnd", "programPeriodEnd");
		projections.put("programBatchCourseFacultys.teachingHour", "teachingHour");
		projections.put("facultyId.code", "faculty");
		projections.put("facultyId.facultyType", "facultyType");
		projections.put("facultyId.id", "facultyId");
		projections.put("alternateFacultyId.id", "alternateFacultyId");
		// Grouping on courseVariant.id gives one row per course variant even when several faculty
		// rows join to it.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FacultyTeachingHourModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSSectionGroupModel> getDetailedTimeTableSectionGroupWise(Long academyLocationId,Long facultyId, Date startDate,Date endDate, List<Long> ids, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(CourseCoveragePlan.class);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyOne", "facultyByAdditionalFacultyOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByAdditionalFacultyTwo", "facultyByAdditionalFacultyTwo", JoinType.LEFT_OUTER_JOIN);
		// The inner joins keep only plans whose variant has a course param, a section group and a
		// period with a batch and program; the left joins keep plans lacking a course, section,
		// faculty or attendance.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.sectionGroupCourseVariants", "sectionGroupCourseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("sectionGroupCourseVariant.sectionGroup", "sectionGroup",JoinType.INNER_JOIN);
		criteria.createAlias("param.programBatchPeriodConfiguration","period",JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.sections", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseAttendance", "studentCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		else{
			// With no location given, the logged-in user's academy location is used, so the query
			// is never unrestricted by location.
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		// A null or empty id list adds no id filter rather than matching nothing.
		if(ids!=null && !ids.isEmpty()){
			criteria.add(Restrictions.in("id", ids));
		}

	if(facultyId!=null){
		criteria.add(Restrictions.eq("facultyByFacultyId.id",facultyId));
	}
		// Only sessions dated today are returned, whatever dates the caller passes.
		criteria.add(Restrictions.eq("sessionDate",DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD()));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseShortName", "courseShortName");
		projections.put("sectionGroup.sectionCode", "sectionGroupName");
		projections.put("sectionGroup.id", "sectionGroupId");
		projections.put("slotFrom", "startTime");
		projections.put("slotTo", "endTime");
		projections.put("facultyByFacultyId.printName", "facultyName");
		projections.put("facultyByFacultyId.shortName", "facultyShortName");
		projections.put("facultyByAdditionalFacultyOne.printName", "facultyNameTwo");
		projections.put("facultyByAdditionalFacultyTwo.printName", "facultyNameThree");
		projections.put("studentCourseAttendance.id", "studentCourseAttendanceId");
		projections.put("whetherDeleted","whetherDeleted");
		projections.put("section.sectionCode","sectionName");
		// Sessions come out by start time, and sessions starting together by end time.
		criteria.addOrder(Order.asc("slotFrom"));
		criteria.addOrder(Order.asc("slotTo"));
		// Grouping on the plan id collapses the duplicate rows produced by joining several params,
		// section groups or sections.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSSectionGroupModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Date> findAllSessionDateBycourseAndvariantId(Long courseId, Long courseVariantId, Long facultyId) {
		Criteria criteria=getCriteria(CourseCoveragePlan.class);
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId!=null){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(facultyId != null){
			// The faculty matches when it sits in any of the three faculty slots of a plan.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("facultyByFacultyId.id",facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyOne.id",facultyId))
					.add(Restrictions.eq("facultyByAdditionalFacultyTwo.id",facultyId));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("sessionStatus", "Active"));
		// Only active plans with no attendance recorded are returned, that is sessions not yet
		// conducted.
		criteria.add(Restrictions.isNull("studentCourseAttendance"));
		criteria.addOrder(Order.asc("sessionDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("sessionDate"));
		List<Date> sessionDateLst= criteria.list();
		return sessionDateLst;
	}

	@Override
	public List<NameValueModel> findSessionCountInCourseVariants(Set<Long> courseVariantIds,Boolean isConductedSession) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Only an explicit TRUE narrows the count to sessions with attendance dated up to today;
		// null and false count every non-deleted session.
		if (Boolean.TRUE.equals(isConductedSession)){
			criteria.add(Restrictions.isNotNull("studentCourseAttendance.id"));
			criteria.add(Restrictions.le("sessionDate",DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD()));
		}


		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
