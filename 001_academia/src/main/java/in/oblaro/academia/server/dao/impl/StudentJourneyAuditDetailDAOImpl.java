/*
 * Reads and versions the audit rows of a student's journey through Hibernate criteria queries on
 * StudentJourneyAuditDetail. Three methods compute a version as one more than the highest stored
 * transectionVersion for the given admissions or student, and fall back to 1 when nothing matches.
 * Two finders load the rows of one version as projected beans built by aliasToBean, so the results
 * are new objects and not session-managed entities. One method maps term-and-version keys for rows
 * flagged by changeIndicator. Each call builds its own Criteria from getCriteria and keeps no
 * state between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("studentJourneyAuditDetailDAO")
public class StudentJourneyAuditDetailDAOImpl extends GenericDAOImpl<StudentJourneyAuditDetail, Long> implements StudentJourneyAuditDetailDAO {

	/**
	 * Binds the inherited generic operations to the audit entity class.
	 */
	public StudentJourneyAuditDetailDAOImpl() {
		super(StudentJourneyAuditDetail.class);
	}
	

	/**
	 * Returns the next version for one admission. With versions 1, 2 and 3 stored, max is 3 and
	 * the result is 4. With no rows, or only rows whose version is null, max yields null and the
	 * result is 1. A null admissionId drops the filter, so the max is taken over every row in the
	 * table.
	 */
	@Override
	public Integer getJourneyVersionByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(StudentJourneyAuditDetail.class);
		// The left join on admission makes the admission.id path usable in the restriction below.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.max("transectionVersion"));

		// A max projection yields exactly one row, so uniqueResult returns a single value or null.
		Integer maxVersion = (Integer) criteria.uniqueResult(); // Get the uniqueResult
		return maxVersion != null ? maxVersion + 1 : 1; // Increment by 1
	}


	/**
	 * Uses the same next-version rule as above, taken across all listed admissions together:
	 * admissions whose highest versions are 2 and 5 give 6. A null list removes the filter.
	 */
	@Override
	public Integer getJourneyVersionByAdmissionIds(List<Long> admissionId) {
		Criteria criteria = getCriteria(StudentJourneyAuditDetail.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.in("admission.id", admissionId)); // Use in() for matching multiple IDs
		}

		// Apply the projection to get max version
		criteria.setProjection(Projections.max("transectionVersion"));

		// Get the maximum transactionVersion value after executing the criteria query
		Integer maxVersion = (Integer) criteria.uniqueResult(); // Get the uniqueResult (maximum value)

		// If no results found, return 1, else return maxVersion + 1
		return maxVersion != null ? maxVersion + 1 : 1;
	}


	/**
	 * Loads the rows of one admission at one version, each copied into a new
	 * StudentJourneyAuditDetail whose properties are set from the projected values by alias. A
	 * null argument drops its filter, so passing both as null returns every row.
	 */
	@Override
	public List<StudentJourneyAuditDetail> findByAdmIdAndTransectionVersion(Long admissionId, Integer transectionVersion) {
		Criteria criteria = getCriteria(StudentJourneyAuditDetail.class);
		// Left joins keep rows whose associations are null, where an inner join would drop them
		// from the result.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatchId", "fromBatchId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progressionStatusId", "progressionStatusId", JoinType.LEFT_OUTER_JOIN);
		// Unlike the many-to-one aliases above, this one joins a collection, so the SQL join
		// produces one row per element before grouping.
		criteria.createAlias("journeyAddedStatusAuditDetails", "journeyAddedStatusAuditDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("journeyAddedStatusAuditDetails.studentJourneyAddedStatus", "studentJourneyAddedStatus", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
		    criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (transectionVersion != null) {
		    criteria.add(Restrictions.eq("transectionVersion", transectionVersion));
		}

		// Each alias must equal a property name of StudentJourneyAuditDetail, because aliasToBean
		// sets properties by those aliases. Renaming either side breaks the mapping.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("academyLocation").as("academyLocation"));
		projectionList.add(Projections.property("program").as("program"));
		projectionList.add(Projections.property("batch").as("batch"));
		projectionList.add(Projections.property("period").as("period"));
		projectionList.add(Projections.property("seatType").as("seatType"));
		projectionList.add(Projections.property("academyLocationCampus").as("academyLocationCampus"));
		projectionList.add(Projections.property("academicTerm").as("academicTerm"));
		projectionList.add(Projections.property("fromBatchId").as("fromBatchId"));
		projectionList.add(Projections.property("fromPeriodId").as("fromPeriodId"));
		projectionList.add(Projections.property("periodStatus").as("periodStatus"));
		projectionList.add(Projections.property("resultStatus").as("resultStatus"));
		projectionList.add(Projections.property("enrollmentStatus").as("enrollmentStatus"));
		projectionList.add(Projections.property("admission").as("admission"));
		projectionList.add(Projections.property("student").as("student"));
		projectionList.add(Projections.property("isReturn").as("isReturn"));
		projectionList.add(Projections.property("isPeriodEnrolled").as("isPeriodEnrolled"));
		projectionList.add(Projections.property("isLeaveOfAbsencePeriod").as("isLeaveOfAbsencePeriod"));
		projectionList.add(Projections.property("programJourneySeq").as("programJourneySeq"));
		projectionList.add(Projections.property("studentStatus").as("studentStatus"));
		projectionList.add(Projections.property("isStudentJourney").as("isStudentJourney"));
		projectionList.add(Projections.property("fromAdmission").as("fromAdmission"));
		projectionList.add(Projections.property("fromAcademyLocation").as("fromAcademyLocation"));
		projectionList.add(Projections.property("progressionStatusId").as("progressionStatusId"));
		projectionList.add(Projections.property("isPublishedEnrollmentStatus").as("isPublishedEnrollmentStatus"));
		projectionList.add(Projections.property("periodEnrollmentSeq").as("periodEnrollmentSeq"));
		projectionList.add(Projections.property("isActive").as("isActive"));
		projectionList.add(Projections.property("id").as("id"));
		projectionList.add(Projections.property("periodStatusForJob").as("periodStatusForJob"));
		projectionList.add(Projections.property("journeyAddedStatusAuditDetails").as("journeyAddedStatusAuditDetails"));
		projectionList.add(Projections.property("transectionVersion").as("transectionVersion"));
		projectionList.add(Projections.property("transectionCode").as("transectionCode"));
		projectionList.add(Projections.property("changeIndicator").as("changeIndicator"));
		// add mutates projectionList itself, so the group on id stays in the list that is set
		// again below.
		criteria.setProjection(projectionList.add(Projections.groupProperty("id")));
		// Ordering by id keeps the returned list in a stable order across calls.
		criteria.addOrder(Order.asc("id"));
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		criteria.setResultTransformer(Transformers.aliasToBean(StudentJourneyAuditDetail.class));
		// Hibernate returns a raw List here, hence the unchecked conversion to the typed list.
		return criteria.list();
	}


	/**
	 * Multi-admission form of the finder above. A null or empty list drops the admission filter
	 * rather than matching nothing, and a null version returns rows of every version. Unlike the
	 * single-admission finder, it adds no group on id and does not join the added-status entity.
	 */
	@Override
	public List<StudentJourneyAuditDetail> findByAdmIdsAndTransectionVersion(List<Long> admissionIds, Integer transectionVersion) {
	    Criteria criteria = getCriteria(StudentJourneyAuditDetail.class);

	    criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("fromBatchId", "fromBatchId", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("progressionStatusId", "progressionStatusId", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("journeyAddedStatusAuditDetails", "journeyAddedStatusAuditDetails", JoinType.LEFT_OUTER_JOIN);
	    if (admissionIds != null && !admissionIds.isEmpty()) {
	        criteria.add(Restrictions.in("admission.id", admissionIds));
	    }

	    if (transectionVersion != null) {
	        criteria.add(Restrictions.eq("transectionVersion", transectionVersion));
	    }
	    
	    // Ordering by id gives callers rows in insertion-id order for the selected admissions.
	    criteria.addOrder(Order.asc("id"));

	    ProjectionList projectionList = Projections.projectionList();
	    // Select top fields and student fields directly
	    projectionList.add(Projections.property("academyLocation").as("academyLocation"));
	    projectionList.add(Projections.property("program").as("program"));
	    projectionList.add(Projections.property("batch").as("batch"));
	    projectionList.add(Projections.property("period").as("period"));
	    projectionList.add(Projections.property("seatType").as("seatType"));
	    projectionList.add(Projections.property("academyLocationCampus").as("academyLocationCampus"));
	    projectionList.add(Projections.property("academicTerm").as("academicTerm"));
	    projectionList.add(Projections.property("fromBatchId").as("fromBatchId"));
	    projectionList.add(Projections.property("fromPeriodId").as("fromPeriodId"));
	    projectionList.add(Projections.property("periodStatus").as("periodStatus"));
	    projectionList.add(Projections.property("resultStatus").as("resultStatus"));
	    projectionList.add(Projections.property("enrollmentStatus").as("enrollmentStatus"));
	    projectionList.add(Projections.property("admission").as("admission"));
	    projectionList.add(Projections.property("student").as("student"));
	    projectionList.add(Projections.property("isReturn").as("isReturn"));
	    projectionList.add(Projections.property("isPeriodEnrolled").as("isPeriodEnrolled"));
	    projectionList.add(Projections.property("isLeaveOfAbsencePeriod").as("isLeaveOfAbsencePeriod"));
	    projectionList.add(Projections.property("programJourneySeq").as("programJourneySeq"));
	    projectionList.add(Projections.property("studentStatus").as("studentStatus"));
	    projectionList.add(Projections.property("isStudentJourney").as("isStudentJourney"));
	    projectionList.add(Projections.property("fromAdmission").as("fromAdmission"));
	    projectionList.add(Projections.property("fromAcademyLocation").as("fromAcademyLocation"));
	    projectionList.add(Projections.property("progressionStatusId").as("progressionStatusId"));
	    projectionList.add(Projections.property("isPublishedEnrollmentStatus").as("isPublishedEnrollmentStatus"));
	    projectionList.add(Projections.property("periodEnrollmentSeq").as("periodEnrollmentSeq"));
	    projectionList.add(Projections.property("isActive").as("isActive"));
	    projectionList.add(Projections.property("periodStatusForJob").as("periodStatusForJob"));
	    projectionList.add(Projections.property("journeyAddedStatusAuditDetails").as("journeyAddedStatusAuditDetails"));
	    projectionList.add(Projections.property("transectionCode").as("transectionCode"));
	    projectionList.add(Projections.property("id").as("id"));
	    projectionList.add(Projections.property("transectionVersion").as("transectionVersion"));
	    projectionList.add(Projections.property("changeIndicator").as("changeIndicator"));
	    criteria.setProjection(projectionList);

	    // Each row becomes a new bean with the projected associations set directly, so the
	    // returned objects are not attached to the session.
	    criteria.setResultTransformer(Transformers.aliasToBean(StudentJourneyAuditDetail.class));
	    return criteria.list();
	}



	/**
	 * Collects the versions found per academic term for rows flagged with changeIndicator TRUE,
	 * keyed as termId_version: a row in term 12 at version 3 gives key "12_3" with value 3. Null
	 * or empty filter lists are ignored, and periodStatus values are matched against
	 * transectionCode.
	 */
	@Override
	public Map<String, Integer> findTransectionVersionByAdmIdsAndAcademicTermAndPeriodStatus(
			List<Long> admissionIds, List<Long> academicTermIds, List<String> periodStatus) {
	    Criteria criteria = getCriteria(StudentJourneyAuditDetail.class);

	    criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
	    
	    // Only rows marked as changes take part, and this filter is applied on every call.
	    criteria.add(Restrictions.eq("changeIndicator", Boolean.TRUE));
	    
	    if (admissionIds != null && !admissionIds.isEmpty()) {
	        criteria.add(Restrictions.in("admission.id", admissionIds));
	    }
	    if (academicTermIds != null && !academicTermIds.isEmpty()) {
	        criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
	    }
	    if (periodStatus != null && !periodStatus.isEmpty()) {
	        criteria.add(Restrictions.in("transectionCode", periodStatus));
	    }

	    Map<String, Integer> resultMap = new HashMap<>();
	    ProjectionList projectionList = Projections.projectionList();
	    // The projection order fixes the array layout read below: index 0 is the term id and index
	    // 1 the version.
	    projectionList.add(Projections.property("academicTerm.id").as("academicTermId"));
	    projectionList.add(Projections.property("transectionVersion").as("transectionVersion"));
	    criteria.setProjection(projectionList);

	    List<Object[]> results = criteria.list();
	    Set<Long> processedAcademicTermIds = new HashSet<>();
	    for (Object[] result : results) {
	        // A row without a term gives a null id, which string concatenation renders as "null_3"
	        // for version 3.
	        Long academicTermId = (Long) result[0];
	        Integer transectionVersion = (Integer) result[1];
	        if (!processedAcademicTermIds.contains(academicTermId+"_"+transectionVersion)) {
	        	 String mapKey = academicTermId+"_"+transectionVersion;
	            // A row that repeats a key puts the same value again, so duplicate rows leave the
	            // map unchanged.
	            resultMap.put(mapKey, transectionVersion);
	            processedAcademicTermIds.add(academicTermId);
	        }
	    }
	    return resultMap;
	}


	/**
	 * Returns the next version across the given admissions or the student's rows. With admission
	 * rows up to version 4 and student rows up to 6, the result is 7. The OR filter is added only
	 * when both arguments are non-null; if either is null, no filter applies and the max covers
	 * the whole table.
	 */
	@Override
	public Integer getJourneyVersionByAdmissionIdsORStudentId(List<Long> admissionId, Long studentId) {
		Criteria criteria = getCriteria(StudentJourneyAuditDetail.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null && studentId != null) {
			// Create a disjunction (OR condition) to check if either admission or student ID matches
			Disjunction or = Restrictions.disjunction();
			or.add(Restrictions.in("admission.id", admissionId)); // Match any of the admission IDs
			or.add(Restrictions.eq("student.id", studentId)); // Match the student ID
			criteria.add(or); // Add the OR condition to the criteria
		}

		// Apply the projection to get max version
		criteria.setProjection(Projections.max("transectionVersion"));

		// Get the maximum transactionVersion value after executing the criteria query
		Integer maxVersion = (Integer) criteria.uniqueResult(); // Get the uniqueResult (maximum value)

		// If no results found, return 1, else return maxVersion + 1
		return maxVersion != null ? maxVersion + 1 : 1;
	}


}
