/*
 * Reads and updates survey records for the academic system in three ways: Hibernate Criteria
 * queries on the AcademiaLimeSurvey entity, native SQL over the enrollment, section and faculty
 * tables, and plain JDBC on a Connection the caller supplies, run against the lime_ survey tables.
 * The native queries alias their columns so that aliasToBean can map them into LimeSurveyModel
 * beans. Criteria and native methods run in the session reached through the inherited getCriteria
 * or getCrntSession, while the JDBC methods use only the Connection they are given and never close
 * it. Optional id lists arrive as comma-separated strings. Each such list adds an IN placeholder
 * only when the string is non-empty, and setIdListParameter binds it under the same test, so the
 * two checks must stay in step.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ListSurveyModel;
import in.oblaro.academia.common.wsentity.SurveyDetailModel;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAdHocParticipant;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.model.PaginatedResult;
import in.oblaro.academia.server.util.DAOUtil;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the bean name academiaLimeSurveyDAO. It inherits the
 * generic CRUD base, typed on AcademiaLimeSurvey with Long keys.
 */
@Repository("academiaLimeSurveyDAO")
public class AcademiaLimeSurveyDAOImpl extends GenericDAOImpl<AcademiaLimeSurvey, Long> implements AcademiaLimeSurveyDAO {

	/**
	 * Hands the entity class to GenericDAOImpl, which has no other way to learn the runtime type
	 * behind the generic parameter.
	 */
	public AcademiaLimeSurveyDAOImpl() {
		super(AcademiaLimeSurvey.class);
	}


	/**
	 * Fetches whole entities whose surveyId property, not the primary key id, appears in the given
	 * list.
	 */
	@Override
	public List<AcademiaLimeSurvey> findSurveyBySurveyIds(List<Long> surveyIds) {
		// The criteria is built on the entity class and run by the inherited executeCriteria, so
		// it lives in the current session.
		Criteria criteria = getCriteria(AcademiaLimeSurvey.class);
		criteria.add(Restrictions.in("surveyId", surveyIds));
		return executeCriteria(criteria);
	}

	/**
	 * Builds one report header row for a survey by following its associations to location, term,
	 * program, batch and period.
	 */
	@Override
	public LimeSurveyModel findSurveyReportBySurveyId(Long surveyId) {
		Criteria criteria = getCriteria(AcademiaLimeSurvey.class);
		// Location, program, batch and period are inner joins, so if any of them is missing no row
		// matches and the method returns null. The academic term is a left outer join, so a
		// missing term only leaves academicTermName null.
		criteria.createAlias("academyLocationId", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academicTermId", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programId", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batchId", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("periodId", "period", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("surveyId", surveyId));

		// Each key is a property path that uses one of the aliases created above. Each value is
		// the LimeSurveyModel name it is handed to DAOUtil under. The alias prefixes must match
		// the createAlias calls, or Hibernate cannot resolve the path.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Projections.projectionList();

		projections.put("academyLocation.academyName", "academyLocationName");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("surveyId", "id");
		projections.put("isAnonymized", "isAnonymized");

		DAOUtil.transformResultListToBeanClass(criteria, projections, LimeSurveyModel.class);

		// uniqueResult returns null when nothing matches and throws when more than one row
		// matches. The surveyId filter is expected to select at most one record.
		return (LimeSurveyModel) criteria.uniqueResult();
	}

	/**
	 * Same header as findSurveyReportBySurveyId, with the section code added. It only finds
	 * surveys flagged as PBS.
	 */
	@Override
	public LimeSurveyModel findSurveyReportForPBSBySurveyId(Long surveyId) {
		Criteria criteria = getCriteria(AcademiaLimeSurvey.class);
		criteria.createAlias("academyLocationId", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academicTermId", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programId", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batchId", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("periodId", "period", JoinType.INNER_JOIN);
		// The section is an inner join, so a PBS survey without a section yields null, just as a
		// missing program or batch does.
		criteria.createAlias("sectionId", "section", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("surveyId", surveyId));
		// A non-PBS survey id returns null here even when the record exists.
		criteria.add(Restrictions.eq("isPbsSurvey", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Projections.projectionList();

		projections.put("academyLocation.academyName", "academyLocationName");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("surveyId", "id");
		projections.put("isAnonymized", "isAnonymized");

		DAOUtil.transformResultListToBeanClass(criteria, projections, LimeSurveyModel.class);

		return (LimeSurveyModel) criteria.uniqueResult();
	}

	/**
	 * Selects the surveys whose scheduled job is due: flagged as scheduled, not yet completed, and
	 * scheduled at or before the current time.
	 */
	@Override
	public List<AcademiaLimeSurvey> fetchScheduledSurveys() {
		Criteria criteria = getCriteria(AcademiaLimeSurvey.class);
		criteria.add(Restrictions.eq("isScheduled", Boolean.TRUE));
		// A null isJobCompleted counts as not completed. A plain eq(FALSE) would skip such rows,
		// because SQL null never equals false.
		criteria.add(Restrictions.or(Restrictions.eq("isJobCompleted", Boolean.FALSE), Restrictions.isNull("isJobCompleted")));
		criteria.add(Restrictions.isNotNull("scheduleDateTime"));
		// The lt-or-eq pair amounts to scheduleDateTime <= now. For example, a survey scheduled
		// for 10:00 is picked up by a run at 10:05 and by a run at exactly 10:00.
		criteria.add(Restrictions.or(Restrictions.lt("scheduleDateTime", new Date()), Restrictions.eq("scheduleDateTime", new Date())));

		return executeCriteria(criteria);
	}

	/**
	 * Only the first flag that is Boolean.TRUE counts, in the order course, PBS, ad hoc. When none
	 * is true the method returns a new empty list without querying.
	 */
	@Override
	public List<LimeSurveyModel> getListOfAllAcademiaSurvey(Boolean isCourse, Boolean isPbs, Boolean isAdhoc, String queryParm) {

		if (isCourse != null && isCourse == true) {
			Criteria criteria = getCriteria(AcademiaLimeSurvey.class);

			// With no search text every matching survey is returned. Otherwise exactly one branch
			// below adds a condition to the disjunction.
			if (queryParm != null) {
				Disjunction nameDisjunction = Restrictions.disjunction();

				// A numeric search matches the id as text anywhere, so "12" finds survey 4123. In
				// commons-lang 2, StringUtils.isNumeric("") is true, so an empty search becomes
				// LIKE '%%' and matches every row.
				if (StringUtils.isNumeric(queryParm)) {
					// The raw SQL fragment names the column surveyId directly instead of using a
					// mapped property, so it depends on the table column having that exact name.
					nameDisjunction.add(Restrictions.sqlRestriction("CAST(surveyId AS CHAR) LIKE ?", "%" + queryParm + "%", StringType.INSTANCE));
				}
				if (!StringUtils.isNumeric(queryParm)) {
					// Non-numeric text is matched as a substring of surveyName, for example "feed"
					// matches "Course feedback".
					nameDisjunction.add(Restrictions.like("surveyName", queryParm, MatchMode.ANYWHERE));
				}

				criteria.add(nameDisjunction);
			}

			// Course-level surveys are those not flagged PBS. Rows whose isPbsSurvey is null fail
			// this equality in SQL and are left out.
			criteria.add(Restrictions.eq("isPbsSurvey", false));

			// Only surveyId and surveyName are projected, so the other LimeSurveyModel fields stay
			// unset in the returned beans.
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			Projections.projectionList();

			projections.put("surveyId", "surveyId");
			projections.put("surveyName", "surveyName");

			DAOUtil.transformResultListToBeanClass(criteria, projections, LimeSurveyModel.class);

			return executeCriteria(criteria);
		} else if (isPbs != null && isPbs == true) {

			// The PBS branch applies its flag filter before the search text. The order makes no
			// difference to the result, because every condition is ANDed.
			Criteria criteria = getCriteria(AcademiaLimeSurvey.class);
			criteria.add(Restrictions.eq("isPbsSurvey", true));

			if (queryParm != null) {
				Disjunction nameDisjunction = Restrictions.disjunction();

				if (StringUtils.isNumeric(queryParm)) {
					nameDisjunction.add(Restrictions.sqlRestriction("CAST(surveyId AS CHAR) LIKE ?", "%" + queryParm + "%", StringType.INSTANCE));
				}
				if (!StringUtils.isNumeric(queryParm)) {
					nameDisjunction.add(Restrictions.like("surveyName", queryParm, MatchMode.ANYWHERE));
				}

				criteria.add(nameDisjunction);
			}

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			Projections.projectionList();

			projections.put("surveyId", "surveyId");
			projections.put("surveyName", "surveyName");

			DAOUtil.transformResultListToBeanClass(criteria, projections, LimeSurveyModel.class);

			return executeCriteria(criteria);
		} else if (isAdhoc != null && isAdhoc == true) {
			// The ad hoc branch reads a different entity but projects into the same bean. That
			// entity must therefore expose surveyId and surveyName properties, and the raw
			// fragment below must find a surveyId column in its table.
			Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);

			if (queryParm != null) {
				Disjunction nameDisjunction = Restrictions.disjunction();

				if (StringUtils.isNumeric(queryParm)) {
					nameDisjunction.add(Restrictions.sqlRestriction("CAST(surveyId AS CHAR) LIKE ?", "%" + queryParm + "%", StringType.INSTANCE));
				}
				if (!StringUtils.isNumeric(queryParm)) {
					nameDisjunction.add(Restrictions.like("surveyName", queryParm, MatchMode.ANYWHERE));
				}

				criteria.add(nameDisjunction);
			}

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			Projections.projectionList();

			projections.put("surveyId", "surveyId");
			projections.put("surveyName", "surveyName");

			DAOUtil.transformResultListToBeanClass(criteria, projections, LimeSurveyModel.class);

			return executeCriteria(criteria);
		}

		// Reached only when no flag is true. The caller gets a mutable empty list, never null.
		return new ArrayList<>();
	}

	/**
	 * Lists the current sections of a program, batch and period, with their faculty, as grid rows
	 * before a PBS survey exists for them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LimeSurveyModel> getAllPBSRecordsForGridBeforeCreatingSurvey(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, DataListCriteria dataListCriteria) {

		// The ids are written straight into the SQL text. A null academyLocationId, programId,
		// batchId or periodId turns into a comparison with null, which matches nothing, so the
		// result is empty. The section condition is appended to the sections join only when
		// sectionId is given. The students must be in their current period and section and have no
		// exit date. Grouping by program, batch, period and section gives one row per section, not
		// per student.
		StringBuffer sqlQueryBuffer = new StringBuffer(
				"SELECT \n" + "    p.id as programId,\n" + "    p.programName AS programName,\n" + "    b.id as batchId,\n" + "    b.batchName AS batchName,\n"
						+ "    pbpc.id as periodId,\n" + "    pbpc.programPeriodName AS periodName,\n" + "    s.id as sectionId,\n" + "    s.sectionCode AS sectionName,\n"
						+ "    u.id as facultyId,\n" + "    al.id as academyLocationId,\n" + "    al.academyName as academyLocationName,\n" + "    u.printName AS facultyName \n" + "FROM\n"
						+ "    program_batch_students AS pbs\n" + "        JOIN\n" + "    admission AS a ON a.id = pbs.admissionId\n" + "        JOIN\n"
						+ "    prog_batch_period_config AS pbpc ON pbpc.id = pbs.progBatchPeriodConfigId\n" + "        JOIN\n" + "    batches AS b ON b.id = pbs.programBatchId\n"
						+ "        JOIN\n" + "    programs AS p ON p.id = b.programId\n" + " JOIN \n" + "academy_location as al on al.id=p.academyLocationId AND al.id=" + academyLocationId + "        JOIN\n"
						+ "    sections AS s ON s.id = pbs.sectionId\n" + (sectionId != null ? " AND s.id=" + sectionId : "") + "        JOIN\n" + "    users AS u ON s.facultyId = u.id\n"
						+ "where  pbs.isCurrentPeriod IS TRUE\n" + "        AND pbs.isCurrentSection IS TRUE\n" + "        AND pbs.sectionId IS NOT NULL \n"
						+ "        AND pbs.exitDate IS NULL AND p.id=" + programId + " AND b.id=" + batchId
						+ " AND pbpc.id=" + periodId + " group by p.id,b.id,pbpc.id,s.id");

		// Runs in the Hibernate session currently bound to the base class, so it takes part in the
		// caller's transaction.
		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());

		// addScalar fixes both the returned columns and their Java types. aliasToBean then sets
		// LimeSurveyModel properties by alias name, so every SQL alias must spell a bean property
		// exactly.
		List<LimeSurveyModel> limeSurveyModel = query.addScalar("academyLocationId", new LongType()).addScalar("facultyId", new LongType()).addScalar("periodId", new LongType())
				.addScalar("batchId", new LongType()).addScalar("programId", new LongType()).addScalar("academyLocationName", new StringType()).addScalar("programName", new StringType())
				.addScalar("batchName", new StringType()).addScalar("periodName", new StringType()).addScalar("facultyName", new StringType()).addScalar("sectionId", new LongType())
				.addScalar("sectionName", new StringType()).setResultTransformer(Transformers.aliasToBean(LimeSurveyModel.class)).list();

		// Returns a new empty list when there are no rows, or when the first row has no
		// academyLocationId. Otherwise it returns the rows as mapped.
		return !limeSurveyModel.isEmpty() ? limeSurveyModel.get(0).getAcademyLocationId() == null ? new ArrayList<LimeSurveyModel>() : limeSurveyModel : new ArrayList<LimeSurveyModel>();

	}

	/**
	 * Lists course-variant, section and faculty combinations for a term and location before any
	 * survey is linked to them. The optional filters are placed in the join ON clauses.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LimeSurveyModel> getAllCourseLevelSurveyRecordsBeforeCreatingSurvey(Long academyLocationId, Long academicTerm, Long programId, Long batchId, Long periodId, String courseIds,
			String courseVariantIds, Long facultyId) {

		// academicTerm and academyLocationId are always written in, so a null for either matches
		// nothing. courseIds and courseVariantIds become named IN placeholders only when
		// non-empty. Period, batch, program and faculty conditions are added only when not null.
		// The pbcp join requires a course parameter row that matches the enrollment's program
		// batch, course, variant, section and period.
		StringBuffer sqlQueryBuffer = new StringBuffer("SELECT \n" + "    c.id AS courseId,\n" + "    c.courseName as courseName,\n" + "    p.id as programId,\n"
				+ "    p.programName as programName,\n" + "    b.id as batchId,\n" + "    b.batchName as batchName,\n" + "    pbpc.id as periodId,\n"
				+ "    pbpc.programPeriodName as periodName,\n" + "    cv.id as courseVariantId,\n" + "    cv.courseVariantCode as courseVariantName,\n" + "    at.id as academicTermId,\n"
				+ "    at.itemCode as academicTermName,\n" + "    al.id as academyLocationId,\n" + "    al.academyName as academyLocationName,\n" + "    u.id as facultyId,\n"
				+ "    u.printName as facultyName,\n" + "    s.id as sectionId,\n" + "    s.sectionCode as sectionName \n" + "FROM\n" + "    student_course_enrollment AS sce\n" + "        JOIN\n"
				+ "    admission AS a ON sce.admissionId = a.id and a.activeStatus=true\n" + "        JOIN\n" + "        academy_location as al on a.academyLocationId=al.id AND al.id=" + academyLocationId
				+ "\n" + "        JOIN\n" + "    course_variants AS cv ON sce.courseVarientId = cv.id\n" + (courseIds != null && !courseIds.isEmpty() ? " AND cv.courseId IN (:courseIds)\n" : "")
				+ (courseVariantIds != null && !courseVariantIds.isEmpty() ? " AND cv.id IN (:courseVariantIds)\n" : "") + "     JOIN \n"
				+ "     sections as s on sce.sectionId=s.id\n" + "        JOIN\n" + "    courses AS c ON cv.courseId = c.id\n" + "        JOIN\n"
				+ "    prog_batch_period_config AS pbpc ON sce.programBatchPeriodConfigId = pbpc.id\n" + (periodId != null ? " AND pbpc.id=" + periodId : "") + "        JOIN\n"
				+ "    batches AS b ON b.id = pbpc.programBatchId\n" + (batchId != null ? " AND b.id=" + batchId : "") + "        JOIN\n" + "    programs AS p ON p.id = b.programId\n"
				+ (programId != null ? " AND p.id=" + programId : "") + "        JOIN\n" + "    academic_term AS at ON at.id = pbpc.academicTermId  AND at.id=" + academicTerm + "\n"
				+ "    join program_batch_course_param as pbcp on pbcp.programBatchId=b.id \n" + "    AND pbcp.courseId = cv.courseId\n" + "    AND pbcp.courseVarientId =sce.courseVarientId\n"
				+ "    AND pbcp.sectionId =sce.sectionId\n" + "    AND pbcp.progBatchPeriodConfigId=sce.programBatchPeriodConfigId\n"
				+ "    join prog_batch_course_faculty as pbcf on pbcp.id=pbcf.progBatchCourseParamId\n"
				+ (facultyId != null ? " AND pbcf.facultyId=" + facultyId : "") + "    join users as u on u.id=pbcf.facultyId\n");

		// The grouping gives one row per faculty assignment, course variant and period, however
		// many students are enrolled in it.
		sqlQueryBuffer.append("group by pbcf.id, sce.courseVarientId, sce.programBatchPeriodConfigId");

		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());
		// These calls bind a list only when the same non-empty test that added the placeholder
		// passed. For example, courseIds "3, 7" binds [3, 7] to cv.courseId IN (:courseIds).
		setIdListParameter(query, "courseIds", courseIds);
		setIdListParameter(query, "courseVariantIds", courseVariantIds);

		// Eighteen scalars are declared, and each alias must match a LimeSurveyModel property for
		// aliasToBean to fill it.
		List<LimeSurveyModel> limeSurveyModel = query.addScalar("academyLocationId", new LongType()).addScalar("academicTermId", new LongType()).addScalar("facultyId", new LongType())
				.addScalar("courseVariantId", new LongType()).addScalar("courseId", new LongType()).addScalar("periodId", new LongType()).addScalar("batchId", new LongType())
				.addScalar("programId", new LongType()).addScalar("academyLocationName", new StringType()).addScalar("academicTermName", new StringType())
				.addScalar("programName", new StringType()).addScalar("batchName", new StringType()).addScalar("periodName", new StringType()).addScalar("courseName", new StringType())
				.addScalar("courseVariantName", new StringType()).addScalar("facultyName", new StringType()).addScalar("sectionId", new LongType()).addScalar("sectionName", new StringType())
				.setResultTransformer(Transformers.aliasToBean(LimeSurveyModel.class)).list();

		// Same empty-result guard as the PBS pre-creation query: the rows are returned only when
		// the first one carries an academyLocationId.
		return !limeSurveyModel.isEmpty() ? (limeSurveyModel.get(0).getAcademyLocationId() == null) ? new ArrayList<LimeSurveyModel>() : limeSurveyModel : new ArrayList<LimeSurveyModel>();
	}

	/**
	 * Lists surveys that are active now, optionally narrowed to one sid. Each row is returned as a
	 * SurveyDetailModel inside a ListSurveyModel wrapper.
	 */
	@Override
	public ListSurveyModel getActiveSurveys(Connection connection, Long surveyId) throws SQLException {
	    // Base SQL Query
	    StringBuilder sql = new StringBuilder(
	            "SELECT s.sid, \n" +
	            "       sls.surveyls_title, \n" +
	            "       s.startdate, \n" +
	            "       s.expires, \n" +
	            "       s.active, \n" +
	            "       (SELECT COUNT(*) \n" +
	            "        FROM lime_questions q \n" +
	            "        WHERE q.sid = s.sid AND q.parent_qid = 0) AS noOfQuestions, \n" +
	            "       CASE WHEN s.anonymized = 'Y' THEN TRUE ELSE FALSE END AS isAnonymized \n" +
	            "FROM lime_surveys s \n" +
	            "JOIN lime_surveys_languagesettings sls ON s.sid = sls.surveyls_survey_id \n" +
	            "WHERE s.active = 'Y' \n" +
	            "  AND (s.startdate IS NULL OR s.startdate <= NOW()) \n" +  // Ensuring start date has passed
	            "  AND (s.expires IS NULL OR s.expires >= NOW())"  // Ensuring expiry date is not yet past
	    );

	    // If surveyId is provided, filter the query
	    if (surveyId != null) {
	        // When present, the sid filter is the only placeholder, so it is always bound at index
	        // 1.
	        sql.append(" AND s.sid = ?");
	    }

	    // Model to store results
	    ListSurveyModel listSurveyModel = new ListSurveyModel();
	    // Stays empty when nothing matches, so callers get an empty result list rather than null.
	    List<SurveyDetailModel> surveyDetails = new ArrayList<>();

	    // Executing SQL Query with try-with-resources
	    try (PreparedStatement stmt = connection.prepareStatement(sql.toString())) {

	        if (surveyId != null) {
	            stmt.setLong(1, surveyId);
	        }

	        // Execute query
	        try (ResultSet rs = stmt.executeQuery()) {

	            while (rs.next()) {
	                SurveyDetailModel detail = new SurveyDetailModel();

	                // The start and expiry tests use the database's NOW(), so the active window
	                // follows the database clock, not the JVM clock. The join gives one row per
	                // language-settings row, so a survey with two language entries appears twice.
	                // noOfQuestions counts only questions whose parent_qid is 0, so subquestions
	                // are not counted.
	                detail.setSid(rs.getInt("sid"));

	                // Prefix Anonymous/Non-Anonymous in Survey Title
	                if (Boolean.TRUE.equals(rs.getBoolean("isAnonymized"))) {
	                	// For example, an anonymized survey titled "Course feedback" becomes
	                	// "Anonymous - Course feedback". A null title becomes "Anonymous - null",
	                	// because string concatenation prints null.
	                	detail.setSurveyls_title("Anonymous - " + rs.getString("surveyls_title"));
	                } else {
	                    detail.setSurveyls_title("Non-Anonymous - " + rs.getString("surveyls_title"));
	                }

	                // Dates are read as strings
	                detail.setStartdate(rs.getString("startdate"));
	                // The dates are passed on exactly as the driver formats them. Null start and
	                // expiry dates stay null, which the WHERE clause allows.
	                detail.setExpires(rs.getString("expires"));
	                detail.setActive(rs.getString("active"));
	                detail.setNoOfQuestions(rs.getInt("noOfQuestions")); // Fetch question count
	                detail.setIsAnonymized(rs.getBoolean("isAnonymized")); // Set anonymized flag

	                // The participation percentage is not worked out from any data here, so every
	                // returned survey carries 0.0.
	                detail.setParticipationPercentage(0.0); // Default value

	                surveyDetails.add(detail);
	            }
	        }
	    }

	    // Set response structure
	    listSurveyModel.setId(1);
	    // The wrapper always gets id 1 and a null error, whether or not any survey matched.
	    listSurveyModel.setResult(surveyDetails);
	    listSurveyModel.setError(null);

	    return listSurveyModel;
	}


	/**
	 * Marks the given records, matched by primary key id rather than surveyId, as
	 * ACTIVATE_IN_PROGRESS with one native UPDATE.
	 */
	@Override
	public void updateSurveyActivateInProgress(List<Long> ids) {
		String sql = "UPDATE academia_lime_survey SET status='ACTIVATE_IN_PROGRESS' WHERE id IN (:ids)";
		// A native update bypasses entities already loaded in the session, so instances loaded
		// earlier keep their old status in memory.
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameterList("ids", ids);
		query.executeUpdate();
	}

	/**
	 * Reports whether every listed access code in every listed survey's token table is complete.
	 * It returns false as soon as one code is not.
	 */
	@Override
	public boolean areAllSurveysCompleted(Connection connection, Map<Long, List<String>> surveyAccessCodesMap) throws SQLException {
	    // An empty map never enters the loop and returns true. Surveys with a null or empty code
	    // list are skipped and do not affect the answer.
	    for (Map.Entry<Long, List<String>> entry : surveyAccessCodesMap.entrySet()) {
	        Long surveyId = entry.getKey();
	        List<String> accessCodes = entry.getValue();

	        if (accessCodes == null || accessCodes.isEmpty()) {
	            continue; // Skip if no access codes are provided
	        }

	        // Dynamically build the query to check survey completion status
	        StringBuilder sqlBuilder = new StringBuilder();
	        // Each survey has its own token table, named by appending the id, so the table name is
	        // built as text. Only the token values are bound as parameters.
	        sqlBuilder.append("SELECT completed FROM lime_tokens_").append(surveyId).append(" WHERE token IN (");

	        // Writes one placeholder per code with commas between them. For example, three codes
	        // produce "IN (?,?,?)".
	        for (int i = 0; i < accessCodes.size(); i++) {
	            sqlBuilder.append("?");
	            if (i < accessCodes.size() - 1) {
	                sqlBuilder.append(",");
	            }
	        }

	        sqlBuilder.append(")");

	        // Execute the query with try-with-resources
	        String sql = sqlBuilder.toString();
	        try (PreparedStatement stmt = connection.prepareStatement(sql)) {

	            // Set parameters dynamically
	            for (int i = 0; i < accessCodes.size(); i++) {
	                // JDBC parameter indexes start at 1, so code i goes to index i + 1.
	                stmt.setString(i + 1, accessCodes.get(i));
	            }

	            // Execute the query
	            try (ResultSet rs = stmt.executeQuery()) {
	                while (rs.next()) {
	                    String completed = rs.getString("completed");
	                    // Only a value of N, in any case, counts as incomplete. Y, a timestamp,
	                    // null, or a code with no token row at all all let the check continue.
	                    if ("N".equalsIgnoreCase(completed)) {
	                        return false; // Survey is NOT completed
	                    }
	                }
	            }

	        } catch (SQLSyntaxErrorException ex) {
	            System.err.println("Skipping missing table for surveyId: " + surveyId);
	        } catch (SQLException ex) {
	            throw ex; // Rethrow other SQL errors to the caller
	        }
	    }

	    // Reached only when no survey produced an N row.
	    return true; // All surveys are completed
	}
	
	/**
	 * Returns one page of course-level survey rows, plus a total count, built from one shared FROM
	 * clause. Both queries therefore see the same joins and filters.
	 */
	@Override
	public PaginatedResult<LimeSurveyModel> getCourseLevelSurveyRecordsWithCount(
	        Long academyLocationId, Long academicTerm, Long programId, Long batchId, Long periodId,
	        String courseIds, String courseVariantIds, Long facultyId, Long surveyId, Boolean isAnonymized,
	        int startIndex, int pageSize) {
	    // Base query for summary and count
	    StringBuilder fromClause = new StringBuilder();
	    // academyLocationId and academicTerm are always written in, so a null for either leaves
	    // both queries empty.
	    fromClause.append(" FROM student_course_enrollment sce")
	    .append(" JOIN admission a ON sce.admissionId = a.id AND a.activeStatus = true")
	    .append(" JOIN academy_location al ON a.academyLocationId = al.id AND al.id = ").append(academyLocationId)
	    .append(" JOIN course_variants cv ON sce.courseVarientId = cv.id");
        // The IN placeholders added here must be bound later, on both the count query and the data
        // query.
        if (courseIds != null && !courseIds.isEmpty()) {
                    fromClause.append(" AND cv.courseId IN (:courseIds)");
                }
                if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                    fromClause.append(" AND cv.id IN (:courseVariantIds)");
                }
                fromClause.append(" JOIN sections s ON sce.sectionId = s.id")
                .append(" JOIN courses c ON cv.courseId = c.id")
                .append(" JOIN prog_batch_period_config pbpc ON sce.programBatchPeriodConfigId = pbpc.id");
                if (periodId != null) {
                    fromClause.append(" AND pbpc.id = ").append(periodId);
                }
                fromClause.append(" JOIN batches b ON b.id = pbpc.programBatchId");
                if (batchId != null) {
                    fromClause.append(" AND b.id = ").append(batchId);
                }
                fromClause.append(" JOIN programs p ON p.id = b.programId");
        if (programId != null) {
            fromClause.append(" AND p.id = ").append(programId);
        }
        // The academic term join, the course parameter join and the faculty join follow the same
        // rules as the pre-creation course query.
        fromClause.append(" JOIN academic_term at ON at.id = pbpc.academicTermId AND at.id = ")
        .append(academicTerm)
        .append(" JOIN program_batch_course_param pbcp ON pbcp.programBatchId = b.id")
        .append(" AND pbcp.courseId = cv.courseId")
        .append(" AND pbcp.courseVarientId = sce.courseVarientId")
        .append(" AND pbcp.sectionId = sce.sectionId")
        .append(" AND pbcp.progBatchPeriodConfigId = sce.programBatchPeriodConfigId")
        .append(" JOIN prog_batch_course_faculty pbcf ON pbcp.id = pbcf.progBatchCourseParamId");
        if (facultyId != null) {
            fromClause.append(" AND pbcf.facultyId = ").append(facultyId);
        }
        fromClause.append(" JOIN users u ON u.id = pbcf.facultyId")
        .append(" JOIN academia_lime_survey als ON als.facultyId = pbcf.facultyId")
        .append(" AND als.periodId = sce.programBatchPeriodConfigId")
        .append(" AND als.courseVarientId = sce.courseVarientId")
        .append(" AND als.courseId = c.id");
        // Appended as the text true or false, in the ON clause of the survey join.
        if (isAnonymized != null) {
                    fromClause.append(" AND als.isAnonymized = ").append(isAnonymized);
                }
        // The surveyId filter comes last as a WHERE, because every other condition sits in an ON
        // clause and WHERE has to follow all the joins.
        if (surveyId != null) {
            fromClause.append(" WHERE als.surveyId = ").append(surveyId);
        }
        // Count query
        String countSql = "SELECT COUNT(DISTINCT als.id)" + fromClause.toString();
        Session session = getCrntSession();
        SQLQuery countQuery = session.createSQLQuery(countSql);
        // Binds the list parameters on the count query, which shares the FROM text and so contains
        // the same placeholders as the data query.
        setIdListParameter(countQuery, "courseIds", courseIds);
        setIdListParameter(countQuery, "courseVariantIds", courseVariantIds);
        // The cast assumes the driver reports a native COUNT as BigInteger. intValue keeps only
        // the low 32 bits if the count is ever larger.
        int totalCount = ((BigInteger) countQuery.uniqueResult()).intValue();
        // Data query
        StringBuilder dataSql = new StringBuilder();
        // Adds participant-level figures for each row through correlated subqueries keyed on the
        // survey record: enrolled participants, emails sent, and question count.
        dataSql.append("SELECT ")
        .append("c.id AS courseId, ")
        .append("c.courseName AS courseName, ")
        .append("p.id AS programId, ")
        .append("p.programName AS programName, ")
        .append("b.id AS batchId, ")
        .append("b.batchName AS batchName, ")
        .append("pbpc.id AS periodId, ")
        .append("pbpc.programPeriodName AS periodName, ")
        .append("cv.id AS courseVariantId, ")
        .append("cv.courseVariantCode AS courseVariantName, ")
        .append("at.id AS academicTermId, ")
        .append("at.itemCode AS academicTermName, ")
        .append("al.id AS academyLocationId, ")
        .append("al.academyName AS academyLocationName, ")
        .append("u.id AS facultyId, ")
        .append("u.printName AS facultyName, ")
        .append("s.id AS sectionId, ")
        .append("s.sectionCode AS sectionName, ")
        .append("COUNT(a.id) AS totalParticipant, ")
        .append("als.id AS academiaLimeSurveyId, ")
        .append("als.surveyId AS surveyId, ")
        .append("als.surveyName AS surveyName, ")
        .append("als.surveyStartDate AS surveyStartDate, ")
        .append("als.surveyEndDate AS surveyEndDate, ")
        .append("als.status AS status, ")
        .append("als.isAnonymized AS isAnonymized, ")
        .append("als.isScheduled AS isScheduled, ")
        .append("(SELECT COUNT(alsp.id) FROM academia_lime_survey_participant alsp ")
        .append("WHERE alsp.academiaLimeSurveyId = als.id AND alsp.isSurveyEnrolled = TRUE) AS totalSurveyEnrolled, ")
        .append("(SELECT COUNT(alsp.id) FROM academia_lime_survey_participant alsp ")
        .append("WHERE alsp.academiaLimeSurveyId = als.id AND alsp.eamilSent = TRUE) AS totalEmailSent, ")
        .append("(SELECT COUNT(alsq.id) FROM academia_limesurvey_questions alsq WHERE alsq.surveyId = als.surveyId) AS noOfQuestions, ")
        .append("(SELECT COUNT(a.id) - COUNT(alsp.id) FROM academia_lime_survey_participant alsp ")
        .append("WHERE alsp.academiaLimeSurveyId = als.id) AS newlyEnrolled ")
        .append(fromClause.toString())
        .append(" GROUP BY als.surveyId, als.id, pbcf.id, sce.courseVarientId, sce.programBatchPeriodConfigId ")
        .append(" ORDER BY als.lastUpdate DESC");
        // The data query is built from the same FROM text, so these three list parameters must be
        // bound again on this query.
        SQLQuery dataQuery = session.createSQLQuery(dataSql.toString());
        setIdListParameter(dataQuery, "courseIds", courseIds);
        setIdListParameter(dataQuery, "courseVariantIds", courseVariantIds);
        // startIndex is a zero-based row offset. For example, startIndex 40 with pageSize 20
        // returns rows 41 to 60 of the list ordered by lastUpdate, newest first.
        dataQuery.setFirstResult(startIndex);
        dataQuery.setMaxResults(pageSize);
        List<LimeSurveyModel> limeSurveyModel = dataQuery
                .addScalar("academyLocationId", LongType.INSTANCE)
                .addScalar("academicTermId", LongType.INSTANCE)
                .addScalar("facultyId", LongType.INSTANCE)
                .addScalar("courseVariantId", LongType.INSTANCE)
                .addScalar("courseId", LongType.INSTANCE)
                .addScalar("periodId", LongType.INSTANCE)
                .addScalar("batchId", LongType.INSTANCE)
                .addScalar("programId", LongType.INSTANCE)
                .addScalar("academyLocationName", StringType.INSTANCE)
                .addScalar("academicTermName", StringType.INSTANCE)
                .addScalar("programName", StringType.INSTANCE)
                .addScalar("batchName", StringType.INSTANCE)
                .addScalar("periodName", StringType.INSTANCE)
                .addScalar("courseName", StringType.INSTANCE)
                .addScalar("courseVariantName", StringType.INSTANCE)
                .addScalar("facultyName", StringType.INSTANCE)
                .addScalar("sectionId", LongType.INSTANCE)
                .addScalar("sectionName", StringType.INSTANCE)
                .addScalar("totalParticipant", LongType.INSTANCE)
                .addScalar("academiaLimeSurveyId", LongType.INSTANCE)
                .addScalar("surveyId", LongType.INSTANCE)
                .addScalar("surveyName", StringType.INSTANCE)
                .addScalar("surveyStartDate", DateType.INSTANCE)
                .addScalar("surveyEndDate", DateType.INSTANCE)
                .addScalar("status", StringType.INSTANCE)
                .addScalar("totalSurveyEnrolled", IntegerType.INSTANCE)
                .addScalar("totalEmailSent", IntegerType.INSTANCE)
                .addScalar("noOfQuestions", IntegerType.INSTANCE)
                .addScalar("isAnonymized", BooleanType.INSTANCE)
                .addScalar("isScheduled", BooleanType.INSTANCE)
                .addScalar("newlyEnrolled", LongType.INSTANCE)
                .setResultTransformer(Transformers.aliasToBean(LimeSurveyModel.class))
                .list();
        // This method has no empty-row guard, so an out-of-range page returns an empty list along
        // with the real total.
        return new PaginatedResult<>(limeSurveyModel, totalCount);
	}

	/**
	 * Lists existing PBS surveys for a program, batch and period as grid rows, with participant,
	 * email and question counts. Unlike the pre-creation query, it uses named parameters.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LimeSurveyModel> getAllPBSRecordsForGrid(Long surveyId, Long academyLocationId, Long programId, Long batchId, Long periodId, String sectionIds, Boolean isAnonymized,
			DataListCriteria dataListCriteria) {
		
		
		// The derived table keeps only PBS surveys and joins them by faculty, section and the
		// given location. part_counts and q are aggregated once per survey and left-joined, so
		// COALESCE turns a missing aggregate into 0. newlyEnrolled is the student count minus the
		// enrolled count. For example, 30 students with 25 enrolled gives 5. The ":x IS NULL OR"
		// tests make isAnonymized and surveyId optional while always bound. GROUP BY als.id gives
		// one row per survey.
		String sql = "SELECT p.id AS programId, p.programName AS programName, " + "b.id AS batchId, b.batchName AS batchName, "
				+ "pbpc.id AS periodId, pbpc.programPeriodName AS periodName, " + "s.id AS sectionId, s.sectionCode AS sectionName, "
				+ "u.id AS facultyId, al.id AS academyLocationId, al.academyName AS academyLocationName, "
				+ "u.printName AS facultyName, " + "COUNT(a.id) AS totalParticipant, " + "als.id AS academiaLimeSurveyId, "
				+ "als.surveyId AS surveyId, " + "als.surveyName AS surveyName, " + "als.surveyStartDate, als.surveyEndDate, als.status, als.isAnonymized, als.isScheduled, "
				+ "COALESCE(part_counts.totalSurveyEnrolled, 0) AS totalSurveyEnrolled, " + "COALESCE(part_counts.totalEmailSent, 0) AS totalEmailSent, "
				+ "COALESCE(q.noOfQuestions, 0) AS noOfQuestions, " + "COUNT(a.id) - COALESCE(part_counts.totalSurveyEnrolled, 0) AS newlyEnrolled "
				+ "FROM program_batch_students pbs " + "JOIN admission a ON a.id = pbs.admissionId "
				+ "JOIN prog_batch_period_config pbpc ON pbpc.id = pbs.progBatchPeriodConfigId "
				+ "JOIN batches b ON b.id = pbs.programBatchId " + "JOIN programs p ON p.id = b.programId "
				+ "JOIN academy_location al ON al.id = p.academyLocationId "
				+ "JOIN sections s ON s.id = pbs.sectionId " + "JOIN users u ON s.facultyId = u.id "
				+ "JOIN (" + "    SELECT * FROM academia_lime_survey " + "    WHERE isPbsSurvey = TRUE "
				+ ") als ON als.facultyId = s.facultyId AND als.sectionId = s.id AND als.academyLocationId = :academyLocationId "
				+ "LEFT JOIN (" + "    SELECT academiaLimeSurveyId, "
				+ "           SUM(CASE WHEN isSurveyEnrolled = TRUE THEN 1 ELSE 0 END) AS totalSurveyEnrolled, "
				+ "           SUM(CASE WHEN eamilSent = TRUE THEN 1 ELSE 0 END) AS totalEmailSent "
				+ "    FROM academia_lime_survey_participant " + "    GROUP BY academiaLimeSurveyId " + ") part_counts ON part_counts.academiaLimeSurveyId = als.id "
				+ "LEFT JOIN (" + "    SELECT surveyId, COUNT(id) AS noOfQuestions " + "    FROM academia_limesurvey_questions "
				+ "    GROUP BY surveyId " + ") q ON q.surveyId = als.surveyId " + "WHERE pbs.isCurrentPeriod = TRUE "
				+ "AND pbs.isCurrentSection = TRUE " + "AND pbs.sectionId IS NOT NULL " + "AND pbs.exitDate IS NULL "
				+ "AND p.id = :programId AND b.id = :batchId AND pbpc.id = :periodId " + (sectionIds != null && !sectionIds.isEmpty() ? " AND s.id IN (:sectionIds)\n" : "")  // Append section filter if sectionIds are provided
				+ "AND (:isAnonymized IS NULL OR als.isAnonymized = :isAnonymized) "
				+ "AND (:surveyId IS NULL OR als.surveyId = :surveyId) "
				+ "GROUP BY als.id " + "ORDER BY als.lastUpdate DESC";

		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sql);

		// Set parameters for the named query placeholders
		query.setParameter("academyLocationId", academyLocationId);
		query.setParameter("programId", programId);
		query.setParameter("batchId", batchId);
		query.setParameter("periodId", periodId);
		query.setParameter("isAnonymized", isAnonymized);
		query.setParameter("surveyId", surveyId);
		// The section list is bound only when non-empty, matching the condition that added its IN
		// placeholder.
		setIdListParameter(query, "sectionIds", sectionIds);

		// Apply scalar mappings and result transformer
		List<LimeSurveyModel> limeSurveyModel = query.addScalar("academyLocationId", new LongType())
				.addScalar("facultyId", new LongType()).addScalar("periodId", new LongType())
				.addScalar("batchId", new LongType()).addScalar("programId", new LongType())
				.addScalar("academyLocationName", new StringType())
				.addScalar("programName", new StringType()).addScalar("batchName", new StringType())
				.addScalar("periodName", new StringType()).addScalar("facultyName", new StringType())
				.addScalar("sectionId", new LongType()).addScalar("sectionName", new StringType())
				.addScalar("totalParticipant", new LongType())
				.addScalar("academiaLimeSurveyId", new LongType()).addScalar("surveyId", new LongType())
				.addScalar("surveyName", new StringType())
				.addScalar("surveyStartDate", new DateType()).addScalar("surveyEndDate", new DateType()).addScalar("status", new StringType())
				.addScalar("totalSurveyEnrolled", new IntegerType()).addScalar("totalEmailSent", new IntegerType())
				.addScalar("noOfQuestions", new IntegerType())
				.addScalar("isAnonymized", BooleanType.INSTANCE).addScalar("isScheduled", new BooleanType())
				.addScalar("newlyEnrolled", new LongType())
				.setResultTransformer(Transformers.aliasToBean(LimeSurveyModel.class))
				.list();

		// Adds a null check on the list to the guard the other grid methods use. Otherwise it
		// returns the rows only when the first one has an academyLocationId.
		return limeSurveyModel != null && !limeSurveyModel.isEmpty()
				? (limeSurveyModel.get(0).getAcademyLocationId() == null ? new ArrayList<>() : limeSurveyModel)
				: new ArrayList<>();
	}


	/**
	 * Lists course-level surveys matching the filters, all at once without paging. Programs can be
	 * given here as a comma-separated list instead of a single id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<LimeSurveyModel> getAllCourseLevelSurveyRecordsUsingFilter(Long academyLocationId, Long academicTerm, String programIds, Long batchId, Long periodId, String courseIds,
	        String courseVariantIds, Long facultyId, Long surveyId, Boolean isAnonymized) {

	    // alspAgg pre-aggregates participant rows per survey, giving the total, the enrolled and
	    // the emailed counts. alsqAgg gives the question count per survey. newlyEnrolled is the
	    // group's student count minus its participant rows. For example, 40 students and 32
	    // participant rows give 8. The location and term are always written in. The other filters
	    // are added to their join only when given.
	    StringBuffer sqlQueryBuffer = new StringBuffer(
	        "SELECT \n" +
	            "    c.id AS courseId,\n" +
	            "    c.courseName as courseName,\n" +
	            "    p.id as programId,\n" +
	            "    p.programName as programName,\n" +
	            "    b.id as batchId,\n" +
	            "    b.batchName as batchName,\n" +
	            "    pbpc.id as periodId,\n" +
	            "    pbpc.programPeriodName as periodName,\n" +
	            "    cv.id as courseVariantId,\n" +
	            "    cv.courseVariantCode as courseVariantName,\n" +
	            "    at.id as academicTermId,\n" +
	            "    at.itemCode as academicTermName,\n" +
	            "    al.id as academyLocationId,\n" +
	            "    al.academyName as academyLocationName,\n" +
	            "    u.id as facultyId,\n" +
	            "    u.printName as facultyName,\n" +
	            "    s.id as sectionId,\n" +
	            "    s.sectionCode as sectionName,\n" +
	            "    COUNT(a.id) as totalParticipant,\n" +
	            "    als.id as academiaLimeSurveyId,\n" +
	            "    als.surveyId as surveyId,\n" +
	            "    als.surveyName as surveyName,\n" +
	            "    als.surveyStartDate as surveyStartDate,\n" +
	            "    als.surveyEndDate as surveyEndDate,\n" +
	            "    als.status as status,\n" +
	            "    als.isAnonymized as isAnonymized,\n" +
	            "    als.isScheduled as isScheduled,\n" +
	            "    COALESCE(alspAgg.totalSurveyEnrolled, 0) AS totalSurveyEnrolled,\n" +
	            "    COALESCE(alspAgg.totalEmailSent, 0) AS totalEmailSent,\n" +
	            "    COALESCE(alsqAgg.noOfQuestions, 0) AS noOfQuestions,\n" +
	            "    (COUNT(a.id) - COALESCE(alspAgg.totalParticipants, 0)) AS newlyEnrolled\n" +
	            "FROM student_course_enrollment AS sce\n" +
	            "JOIN admission AS a ON sce.admissionId = a.id AND a.activeStatus = TRUE\n" +
	            "JOIN academy_location as al ON a.academyLocationId = al.id AND al.id = " + academyLocationId + "\n" +
	            "JOIN course_variants AS cv ON sce.courseVarientId = cv.id\n" +
	            (courseIds != null && !courseIds.isEmpty() ? " AND cv.courseId IN (:courseIds)\n" : "") +
	            (courseVariantIds != null && !courseVariantIds.isEmpty() ? " AND cv.id IN (:courseVariantIds)\n" : "") +
	            "JOIN sections as s ON sce.sectionId = s.id\n" +
	            "JOIN courses AS c ON cv.courseId = c.id\n" +
	            "JOIN prog_batch_period_config AS pbpc ON sce.programBatchPeriodConfigId = pbpc.id\n" +
	            (periodId != null ? " AND pbpc.id=" + periodId + "\n" : "") +
	            "JOIN batches AS b ON b.id = pbpc.programBatchId\n" +
	            (batchId != null ? " AND b.id=" + batchId + "\n" : "") +
	            "JOIN programs AS p ON p.id = b.programId\n" +
	            (programIds != null && !programIds.isEmpty() ? " AND p.id IN (:programIds)\n" : "") +
	            "JOIN academic_term AS at ON at.id = pbpc.academicTermId AND at.id=" + academicTerm + "\n" +
	            "JOIN program_batch_course_param as pbcp ON pbcp.programBatchId = b.id\n" +
	            "   AND pbcp.courseId = cv.courseId\n" +
	            "   AND pbcp.courseVarientId = sce.courseVarientId\n" +
	            "   AND pbcp.sectionId = sce.sectionId\n" +
	            "   AND pbcp.progBatchPeriodConfigId = sce.programBatchPeriodConfigId\n" +
	            "JOIN prog_batch_course_faculty as pbcf ON pbcp.id = pbcf.progBatchCourseParamId\n" +
	            (facultyId != null ? " AND pbcf.facultyId=" + facultyId + "\n" : "") +
	            "JOIN users as u ON u.id = pbcf.facultyId\n" +
	            "JOIN academia_lime_survey als ON als.facultyId = pbcf.facultyId\n" +
	            "   AND als.periodId = sce.programBatchPeriodConfigId\n" +
	            "   AND als.courseVarientId = sce.courseVarientId\n" +
	            "   AND als.courseId = c.id\n" +
	            (isAnonymized != null ? " AND als.isAnonymized = " + isAnonymized + "\n" : "") +
	            "LEFT JOIN (\n" +
	            "    SELECT \n" +
	            "        alsp.academiaLimeSurveyId,\n" +
	            "        COUNT(alsp.id) AS totalParticipants,\n" +
	            "        SUM(CASE WHEN alsp.isSurveyEnrolled = TRUE THEN 1 ELSE 0 END) AS totalSurveyEnrolled,\n" +
	            "        SUM(CASE WHEN alsp.eamilSent = TRUE THEN 1 ELSE 0 END) AS totalEmailSent\n" +
	            "    FROM academia_lime_survey_participant alsp\n" +
	            "    GROUP BY alsp.academiaLimeSurveyId\n" +
	            ") alspAgg ON alspAgg.academiaLimeSurveyId = als.id\n" +
	            "LEFT JOIN (\n" +
	            "    SELECT alsq.surveyId, COUNT(alsq.id) AS noOfQuestions\n" +
	            "    FROM academia_limesurvey_questions alsq\n" +
	            "    GROUP BY alsq.surveyId\n" +
	            ") alsqAgg ON alsqAgg.surveyId = als.surveyId\n");

	    // This has to be appended before GROUP BY and ORDER BY, because SQL requires WHERE to come
	    // first.
	    if (surveyId != null) {
	        sqlQueryBuffer.append(" WHERE als.surveyId =" + surveyId);
	    }

	    // One row per survey record, faculty assignment, course variant and period, as in the
	    // paginated query.
	    sqlQueryBuffer.append(" GROUP BY als.surveyId, als.id, pbcf.id, sce.courseVarientId, sce.programBatchPeriodConfigId");
	    sqlQueryBuffer.append(" ORDER BY als.lastUpdate DESC");

	    Session session = getCrntSession();
	    SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());
	    // Each list is bound only if its placeholder was added. programIds follows the same rule
	    // as the course lists.
	    setIdListParameter(query, "courseIds", courseIds);
	    setIdListParameter(query, "courseVariantIds", courseVariantIds);
	    setIdListParameter(query, "programIds", programIds);

	    // The aliases and types mirror the paginated query, so both methods fill LimeSurveyModel
	    // the same way.
	    List<LimeSurveyModel> limeSurveyModel = query.addScalar("academyLocationId", new LongType())
	            .addScalar("academicTermId", new LongType()).addScalar("facultyId", new LongType())
	            .addScalar("courseVariantId", new LongType()).addScalar("courseId", new LongType()).addScalar("periodId", new LongType())
	            .addScalar("batchId", new LongType()).addScalar("programId", new LongType()).addScalar("academyLocationName", new StringType())
	            .addScalar("academicTermName", new StringType()).addScalar("programName", new StringType())
	            .addScalar("batchName", new StringType()).addScalar("periodName", new StringType()).addScalar("courseName", new StringType())
	            .addScalar("courseVariantName", new StringType()).addScalar("facultyName", new StringType())
	            .addScalar("sectionId", new LongType()).addScalar("sectionName", new StringType())
	            .addScalar("totalParticipant", new LongType()).addScalar("academiaLimeSurveyId", new LongType())
	            .addScalar("surveyId", new LongType()).addScalar("surveyName", new StringType())
	            .addScalar("surveyStartDate", new DateType()).addScalar("surveyEndDate", new DateType())
	            .addScalar("status", new StringType()).addScalar("totalSurveyEnrolled", new IntegerType())
	            .addScalar("totalEmailSent", new IntegerType()).addScalar("noOfQuestions", new IntegerType())
	            .addScalar("isAnonymized", new BooleanType()).addScalar("isScheduled", BooleanType.INSTANCE)
	            .addScalar("newlyEnrolled", new LongType())
	            .setResultTransformer(Transformers.aliasToBean(LimeSurveyModel.class))
	            .list();

	    // Returns the rows only when the first one carries an academyLocationId. Otherwise it
	    // returns a new empty list.
	    return !limeSurveyModel.isEmpty() ? (limeSurveyModel.get(0).getAcademyLocationId() == null ? new ArrayList<LimeSurveyModel>() : limeSurveyModel) : new ArrayList<LimeSurveyModel>();
	}

	/**
	 * Turns a comma-separated id string into a Long list and binds it as an IN parameter. It trims
	 * each piece and skips blank ones, so " 4, ,9 " binds [4, 9]. A null or empty string binds
	 * nothing, so it must match the condition that decided whether the placeholder exists.
	 */
	private static void setIdListParameter(SQLQuery query, String name, String ids) {
		if (ids != null && !ids.isEmpty()) {
			List<Long> idList = new ArrayList<>();
			for (String id : ids.split(",")) {
				if (!id.trim().isEmpty()) {
					// Long.valueOf throws NumberFormatException on a piece that is not a whole
					// number, such as "3,x", before anything is bound.
					idList.add(Long.valueOf(id.trim()));
				}
			}
			query.setParameterList(name, idList);
		}
	}

}
