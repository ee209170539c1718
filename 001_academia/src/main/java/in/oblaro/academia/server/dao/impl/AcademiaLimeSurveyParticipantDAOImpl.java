/*
 * Reads and counts survey participant records with Hibernate, and finds students who are not yet
 * participants of a given survey. Criteria queries filter participants by their linked survey and
 * by the eamilSent flag: pending rows for emailing, a count of emailed rows, and lists for display
 * or update. Two native SQL queries run an anti-join that returns only students with no
 * participant row for the survey. Their rows are mapped onto new, unsaved participant objects,
 * each given a Student that carries only an id. The last two methods group access codes by
 * external survey id and list surveys that are open today for a student.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademiaLimeSurveyParticipantDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyParticipant;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Spring bean under this name; getCriteria, executeCriteria and getCrntSession come from
 * GenericDAOImpl, typed here to AcademiaLimeSurveyParticipant with Long keys.
 */
@Repository("academiaLimeSurveyParticipantDAO")
public class AcademiaLimeSurveyParticipantDAOImpl extends GenericDAOImpl<AcademiaLimeSurveyParticipant, Long> implements AcademiaLimeSurveyParticipantDAO{

    public AcademiaLimeSurveyParticipantDAOImpl() {
        super(AcademiaLimeSurveyParticipant.class);
    }

    /*
     * function to fetch list of Academia lime survey participants using academia survey Id
     * whose email has not been sent yet
     */
    @Override
    public List<AcademiaLimeSurveyParticipant> getParticipantsBySurveyId(Long academiaSurveyId) {
        // The dotted path academiaLimeSurveyId.id compares the id of the linked survey without
        // declaring an alias. Property names such as eamilSent must match the entity mapping
        // exactly as spelled.
        Criteria criteria = this.getCriteria(AcademiaLimeSurveyParticipant.class);
        criteria.add(Restrictions.eq("academiaLimeSurveyId.id", academiaSurveyId));
        criteria.add(Restrictions.eq("eamilSent", Boolean.FALSE));
        return executeCriteria(criteria);
    }

    /**
     * Builds native SQL starting from course enrollments. It keeps active admissions and users
     * with an email, and matches the course parameter row on batch, course, variant, section and
     * period, then reaches faculty through it. The LEFT JOIN on this survey's participants
     * combined with alp.id IS NULL keeps only students who have no participant row for the survey.
     * Because addScalar is used, only the four registered columns are returned; aliasToBean copies
     * them into setters named firstName, lastName, email and studentIdLong.
     */
    @Override
    public List<AcademiaLimeSurveyParticipant> getAllAvailableAddParticipants(Long academiaLimeSurveyId,
            Long academyLocationId, Long periodId, Long courseVariantId, Long sectionId, Long facultyId) {
        // Build SQL query string
        StringBuilder sqlQueryBuilder = new StringBuilder();
        
        sqlQueryBuilder.append("SELECT ")
                .append("    c.id AS courseId, ")
                .append("    c.courseName AS courseName, ")
                .append("    p.id AS programId, ")
                .append("    p.programName AS programName, ")
                .append("    b.id AS batchId, ")
                .append("    b.batchName AS batchName, ")
                .append("    pbpc.id AS periodId, ")
                .append("    pbpc.programPeriodName AS periodName, ")
                .append("    cv.id AS courseVariantId, ")
                .append("    cv.courseVariantCode AS courseVariantName, ")
                .append("    at.id AS academicTermId, ")
                .append("    at.itemCode AS academicTermName, ")
                .append("    al.id AS academyLocationId, ")
                .append("    al.academyName AS academyLocationName, ")
                .append("    u.firstName AS firstName, ")
                .append("    u.lastName AS lastName, ")
                .append("    u.emailId AS email, ")
                .append("    u.id AS studentIdLong ")
                .append("FROM ")
                .append("    student_course_enrollment AS sce ")
                .append("JOIN ")
                .append("    admission AS a ON sce.admissionId = a.id  AND a.activeStatus IS TRUE ")
                .append("JOIN ")
                .append("    users AS u ON u.id = a.studentId AND u.emailId is not null ")
                .append("JOIN ")
                .append("    academy_location AS al ON a.academyLocationId = al.id ")
                .append("JOIN ")
                .append("    course_variants AS cv ON sce.courseVarientId = cv.id ")
                .append("JOIN ")
                .append("    sections AS s ON sce.sectionId = s.id ")
                .append("JOIN ")
                .append("    courses AS c ON cv.courseId = c.id ")
                .append("JOIN ")
                .append("    prog_batch_period_config AS pbpc ON sce.programBatchPeriodConfigId = pbpc.id ")
                .append("JOIN ")
                .append("    batches AS b ON b.id = pbpc.programBatchId ")
                .append("JOIN ")
                .append("    programs AS p ON p.id = b.programId ")
                .append("JOIN ")
                .append("    academic_term AS at ON at.id = pbpc.academicTermId ")
                .append("JOIN ")
                .append("    program_batch_course_param AS pbcp ON pbcp.programBatchId = b.id ")
                .append("        AND pbcp.courseId = cv.courseId ")
                .append("        AND pbcp.courseVarientId = sce.courseVarientId ")
                .append("        AND pbcp.sectionId = sce.sectionId ")
                .append("        AND pbcp.progBatchPeriodConfigId = sce.programBatchPeriodConfigId ")
                .append(" JOIN ")
                .append("    prog_batch_course_faculty AS pbcf ON pbcp.id = pbcf.progBatchCourseParamId ")
                .append("JOIN ")
                .append("    users AS u1 ON u1.id = pbcf.facultyId ")
                .append("LEFT JOIN ")
                .append("    academia_lime_survey_participant AS alp ON alp.studentId = u.id ")
                .append("        AND alp.academiaLimeSurveyId = :academiaLimeSurveyId ")
                .append("WHERE ")
                .append("    alp.id IS NULL  ");
                // Each filter is added only when its argument is non-null, and a null argument
                // means no restriction. Example: periodId=7 and facultyId=3 with the rest null
                // gives "alp.id IS NULL AND sce.programBatchPeriodConfigId = :periodId AND
                // pbcf.facultyId = :facultyId".
                if (academyLocationId != null) {
                	sqlQueryBuilder.append(" AND al.id = :academyLocationId ");
                }
                if (periodId != null) {
            		sqlQueryBuilder.append(" AND sce.programBatchPeriodConfigId = :periodId ");
            	}
            	if (sectionId != null) {
            		sqlQueryBuilder.append(" AND sce.sectionId = :sectionId ");
            	}
            	if (courseVariantId != null) {
            		sqlQueryBuilder.append(" AND sce.courseVarientId = :courseVariantId ");
            	}
            	if (facultyId != null) {
            			sqlQueryBuilder.append(" AND pbcf.facultyId = :facultyId ");
            	}
        // Get session from Hibernate
        Session session = getCrntSession();

        // Create SQLQuery object
        SQLQuery query = session.createSQLQuery(sqlQueryBuilder.toString());

        // Set parameters
        query.setParameter("academiaLimeSurveyId", academiaLimeSurveyId);
            // These checks mirror the clauses appended above, and the survey id is always bound
            // because the LEFT JOIN always uses it. A new filter needs both its clause and its
            // binding, because Hibernate rejects an unbound placeholder or a binding whose
            // placeholder is not in the query.
            if (academyLocationId != null) {
                query.setParameter("academyLocationId", academyLocationId);
            }
            if (periodId != null) {
                query.setParameter("periodId", periodId);
            }
            if (sectionId != null) {
                query.setParameter("sectionId", sectionId);
            }
            if (courseVariantId != null) {
                query.setParameter("courseVariantId", courseVariantId);
            }
            if (facultyId != null) {
                query.setParameter("facultyId", facultyId);
            }

        sqlQueryBuilder.append(" group by sce.courseVarientId,sce.programBatchPeriodConfigId");
        // Execute query and map results to AcademiaLimeSurveyParticipant objects
        List<AcademiaLimeSurveyParticipant> limeSurveyModel = query.addScalar("firstName", StringType.INSTANCE)
                .addScalar("lastName", StringType.INSTANCE)
                .addScalar("email", StringType.INSTANCE)
                .addScalar("studentIdLong", LongType.INSTANCE)
                .setResultTransformer(Transformers.aliasToBean(AcademiaLimeSurveyParticipant.class))
                .list();
     // Populate the Student entity for each participant
        for (AcademiaLimeSurveyParticipant model : limeSurveyModel) {
            // aliasToBean fills only the scalar studentIdLong. This new Student carries just that
            // id, so each returned participant also has its studentId association set without
            // loading the student.
            Student student = new Student();
            student.setId(model.getStudentIdLong());
            model.setStudentId(student);
        }

        // Returns an empty list when no student matches.
        return limeSurveyModel;
    }

    /*
     * function using native query to fetch pbs students based on the params: academia lime survey Id,
     * academy location, program, batch, period, section and faculty
     */
	@Override
	public List<AcademiaLimeSurveyParticipant> getAllAvailablePbsParticipant(Long academiaLimeSurveyId,
			Long academyLocationId,Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId) {
		// Build SQL query string
        StringBuilder sqlQueryBuilder = new StringBuilder();
        // Starts from program batch student rows that are the current period and section and have
        // no exit date. The location is reached through the program, and the faculty through the
        // section's facultyId. Every id is written into the SQL text, so all seven are required: a
        // null becomes the text null, "= null" is never true, and the query returns nothing. The
        // same LEFT JOIN and alp.id IS NULL pattern leaves out students who are already
        // participants.
        sqlQueryBuilder.append("SELECT \n" +
                "    p.id AS programId,\n" +
                "    p.programName AS programName,\n" +
                "    b.id AS batchId,\n" +
                "    b.batchName AS batchName,\n" +
                "    pbpc.id AS periodId,\n" +
                "    pbpc.programPeriodName AS periodName,\n" +
                "    al.id AS academyLocationId,\n" +
                "    al.academyName AS academyLocationName,\n" +
                "    u.firstName AS firstName,\n" +
                "    u.lastName AS lastName,\n" +
                "    u.emailId AS email,\n" +
                "    u.id AS studentIdLong\n" +
                "FROM\n" +
                "    program_batch_students AS pbs\n" +
                "        JOIN\n" +
                "    admission AS a ON a.id = pbs.admissionId\n" +
                "        JOIN\n" +
                "    users AS u ON a.studentId = u.id " +
                " AND u.emailId is not null \n"+
                "         JOIN\n" +
                "    prog_batch_period_config AS pbpc ON pbpc.id = pbs.progBatchPeriodConfigId\n" +
                "        JOIN\n" +
                "    batches AS b ON b.id = pbs.programBatchId\n" +
                "        JOIN\n" +
                "    programs AS p ON p.id = b.programId\n" +
                "        JOIN\n" +
                "    academy_location AS al ON al.id = p.academyLocationId\n" +
                "        AND al.id ="+ academyLocationId+
                "        JOIN\n" +
                "    sections AS s ON s.id = pbs.sectionId\n" +
                "        JOIN\n" +
                "    users AS u1 ON s.facultyId = u1.id\n" +
                "\t\tLEFT JOIN\n" +
				"academia_lime_survey_participant AS alp ON alp.studentId = u.id\n" +
				"AND alp.academiaLimeSurveyId =" + academiaLimeSurveyId+ "  WHERE\n" +
                "    \t pbs.isCurrentPeriod IS TRUE\n" +
                "        AND pbs.isCurrentSection IS TRUE\n" +
                "        AND pbs.exitDate IS NULL\n" +
                "        AND p.id =" + programId + "        AND b.id ="+ batchId+"        AND pbpc.id ="+periodId+
                "        AND s.id ="+sectionId+"        AND s.facultyId ="+facultyId+"        AND alp.id IS NULL");
      // Get session from Hibernate
        Session session = getCrntSession();

        // Create SQLQuery object
        SQLQuery query = session.createSQLQuery(sqlQueryBuilder.toString());

        // Execute query and map results to AcademiaLimeSurveyParticipant objects
        List<AcademiaLimeSurveyParticipant> limeSurveyModel = query.addScalar("firstName", StringType.INSTANCE)
                .addScalar("lastName", StringType.INSTANCE)
                .addScalar("email", StringType.INSTANCE)
                .addScalar("studentIdLong", LongType.INSTANCE)
                .setResultTransformer(Transformers.aliasToBean(AcademiaLimeSurveyParticipant.class))
                .list();
     // Populate the Student entity for each participant
        for (AcademiaLimeSurveyParticipant model : limeSurveyModel) {
            // As in the enrollment query, this Student holds only the id and is not loaded from
            // the database.
            Student student = new Student();
            student.setId(model.getStudentIdLong());
            model.setStudentId(student);
        }

        return limeSurveyModel;
		
	}

	/**
	 * An inner join to the survey alias restricts results to participants of this survey. Only the
	 * five listed properties are projected, and each property is given an alias with the same
	 * name.
	 */
	@Override
	public List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyId(Long academiaLimeSurveyId, Boolean isSurveyRemaining) {
		Criteria criteria = this.getCriteria(AcademiaLimeSurveyParticipant.class);
		criteria.createAlias("academiaLimeSurveyId", "academiaLimeSurvey", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academiaLimeSurvey.id", academiaLimeSurveyId));
		// Only an explicit FALSE narrows the result, to rows whose eamilSent is false. TRUE or
		// null adds no filter and returns every participant of the survey.
		if (isSurveyRemaining != null && !isSurveyRemaining) {
			criteria.add(Restrictions.eq("eamilSent", isSurveyRemaining));
		}
	    // Add projections
        Map<String, String> projections = new HashMap<>();
        // Each entry pairs a property with an alias of the same name; the map is passed to
        // DAOUtil.createProjection.
        projections.put("id", "id");
        projections.put("firstName", "firstName");
        projections.put("lastName", "lastName");
        projections.put("email", "email");
        projections.put("eamilSent", "eamilSent");
        DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

    /**
     * Counts participants of the survey whose eamilSent is true; the database counts them with a
     * rowCount projection, so no rows are loaded.
     */
    @Override
    public int getParticipantsBySurveyIdEmailSent(Long academiaSurveyId) {
        Criteria criteria = this.getCriteria(AcademiaLimeSurveyParticipant.class);
        criteria.add(Restrictions.eq("academiaLimeSurveyId.id", academiaSurveyId));
        criteria.add(Restrictions.eq("eamilSent", Boolean.TRUE));
        criteria.setProjection(Projections.rowCount());

        // rowCount yields a Long; a null result gives 0, and the value is narrowed to int for the
        // caller.
        Long count = (Long) criteria.uniqueResult();
        return count != null ? count.intValue() : 0;
    }

	/**
	 * Same survey and eamilSent filter as getParticipantsByAcademiaLimeSurveyId, but with no
	 * projection, so whole participant entities are returned.
	 */
	@Override
	public List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyIdForUpdate(Long academiaLimeSurveyId,
			Boolean isSurveyRemaining) {
		Criteria criteria = this.getCriteria(AcademiaLimeSurveyParticipant.class);
		criteria.createAlias("academiaLimeSurveyId", "academiaLimeSurvey", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academiaLimeSurvey.id", academiaLimeSurveyId));
		if (isSurveyRemaining != null && !isSurveyRemaining) {
			criteria.add(Restrictions.eq("eamilSent", isSurveyRemaining));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Loads every participant row for the given students and groups their access codes under the
	 * linked survey's external surveyId, not the survey entity id.
	 */
	@Override
	public Map<Long, List<String>> getSurveyAccessCodesGroupBySurveyId(List<Long> studentIds, Boolean isPbs) {
		// Create a Criteria instance for AcademiaLimeSurveyParticipant entity
	    Criteria criteria = getCriteria(AcademiaLimeSurveyParticipant.class);
	    criteria.createAlias("academiaLimeSurveyId", "academiaLimeSurvey", JoinType.INNER_JOIN);
	    criteria.add(Restrictions.in("studentId.id", studentIds));
	    // A null isPbs returns both kinds of survey; TRUE or FALSE keeps only surveys with that
	    // isPbsSurvey value.
	    if(isPbs != null) {
	    criteria.add(Restrictions.eq("academiaLimeSurvey.isPbsSurvey", isPbs));
	    }
	    List<AcademiaLimeSurveyParticipant> participants = executeCriteria(criteria);
	    Map<Long, List<String>> result = new HashMap<>();
	    for (AcademiaLimeSurveyParticipant participant : participants) {
	        Long surveyId = participant.getAcademiaLimeSurveyId().getSurveyId();
	        String accessCode = participant.getAccessCode();
	        // computeIfAbsent creates a list the first time a surveyId is seen, and duplicate
	        // codes are kept. Example: codes x and y under survey 11 and code z under 12 give
	        // {11:[x, y], 12:[z]}.
	        result.computeIfAbsent(surveyId, k -> new ArrayList<>()).add(accessCode);
	    }

	    return result;
	}

	/**
	 * Lists surveys that were emailed to this student and whose date window contains the current
	 * time. Each Object[] has seven entries in this order: surveyId, surveyName, surveyURL, start
	 * date, end date, isAnonymized and the participant's accessCode.
	 */
	@Override
	public List<Object[]> findValidSurveysForStudent(Long studentId) {
		Criteria criteria = getCriteria(AcademiaLimeSurveyParticipant.class);
        criteria.createAlias("academiaLimeSurveyId", "survey");
        criteria.add(Restrictions.eq("studentId.id", studentId));
        criteria.add(Restrictions.eq("eamilSent", Boolean.TRUE));
        // Both bounds are inclusive, and each comparison gets its own new Date(), so a survey is
        // open when start <= now <= end.
        criteria.add(Restrictions.le("survey.surveyStartDate", new Date()));
        criteria.add(Restrictions.ge("survey.surveyEndDate", new Date()));

        // Callers read the array by position, so reordering these properties changes what every
        // index means.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("survey.surveyId"))
                .add(Projections.property("survey.surveyName"))
                .add(Projections.property("survey.surveyURL"))
                .add(Projections.property("survey.surveyStartDate"))
                .add(Projections.property("survey.surveyEndDate"))
                .add(Projections.property("survey.isAnonymized"))
                .add(Projections.property("accessCode")));

        return criteria.list();
	}

}
