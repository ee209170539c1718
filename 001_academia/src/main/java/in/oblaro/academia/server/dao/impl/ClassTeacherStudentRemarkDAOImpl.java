/*
 * Reads student remarks and the remark-user types that tag them, using Hibernate Criteria queries
 * and two native SQL queries. Most finders follow one pattern: each non-null or non-empty argument
 * adds one equality or IN restriction, so a null argument widens the result rather than matching
 * null. Report-facing finders project chosen columns into NameValueModel,
 * SubjectTypeLevelRemarkModel or StudentRemarkModelForNdcTranscript beans instead of returning
 * entities, and those beans are filled by matching query aliases to bean property names. The
 * methods keep no state between calls and work through the criteria and session supplied by the
 * generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentRemarkModelForNdcTranscript;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("classTeacherStudentRemarkDAO")
public class ClassTeacherStudentRemarkDAOImpl
		extends GenericDAOImpl<ClassTeacherStudentRemark, Long>
		implements ClassTeacherStudentRemarkDAO {

	public ClassTeacherStudentRemarkDAOImpl() {
		super(ClassTeacherStudentRemark.class);	
	}

	/**
	 * Returns whole remark entities for any combination of filters; if every argument is null or
	 * empty, it returns every remark.
	 */
	@Override
	public List<ClassTeacherStudentRemark> findAllClassTeacherRemarks(
			EvaluationLevelEnum levelName, String levelValue, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, Long academyLocationId, String userType, Long userTypeId) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		// These four aliases are always created as left outer joins so the restrictions below can
		// reach admission, period, batch and program properties. A remark with no batch still
		// survives the join, but any restriction on that alias then drops it.
		criteria.createAlias("admission", "admission" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.LEFT_OUTER_JOIN);
		// Program is reached through the batch here, not through the admission.
		criteria.createAlias("batch.program", "program" , JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// An empty list is treated like null, which means no section filter at all.
		if(sectionIds != null && sectionIds.isEmpty() == false) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(levelName != null) {
			criteria.add(Restrictions.eq("levelName", levelName));
		}
		if(levelValue != null && !levelValue.isEmpty()) {
			criteria.add(Restrictions.eq("levelValue", levelValue));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(userType != null && !userType.isEmpty()) {
			criteria.add(Restrictions.eq("userType",userType));
		}
		// The remarkUserType join is added only when filtering on it, so unfiltered queries carry
		// no extra join.
		if(userTypeId != null) {
			criteria.createAlias("remarkUserType", "remarkUserType" , JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("remarkUserType.id",userTypeId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findClassTeacherRemark(Long admissionId, Long batchId, Long periodId, Long sectionId,
			EvaluationLevelEnum levelName, String levelValue) {
		// Each alias must equal a NameValueModel property for aliasToBean to fill it: remark goes
		// to value, the user-type code to secondValue, its itemValue to sequenceNo, levelValue to
		// code and sequence to longValue.
		StringBuffer sqlQueryBuffer = new StringBuffer("SELECT  this_.id AS id,");
		sqlQueryBuffer.append(" this_.remark AS value, remarkuser_.itemCode AS secondValue, ");
		sqlQueryBuffer.append(" remarkuser_.itemValue AS sequenceNo ,this_.levelValue AS code, ");
		sqlQueryBuffer.append(" remarkuser_.sequence AS longValue ");
		sqlQueryBuffer.append(" FROM  class_teacher_student_remarks this_ left join  remark_user_type remarkuser_ ");
		sqlQueryBuffer.append(" on  this_.remarkUserTypeId=remarkuser_.id ");
		// The levelName condition is unconditional and is bound with levelName.toString() below,
		// so levelName must not be null.
		sqlQueryBuffer.append(" WHERE this_.levelName= :levelName ");
		// Each optional clause appended here must be bound below under exactly the same condition;
		// a named parameter that is left unbound, or bound without appearing in the SQL, makes the
		// query fail.
		if(admissionId != null) {
			sqlQueryBuffer.append(" and this_.admissionId=:admissionId ");
		}
		if(batchId != null) {
			sqlQueryBuffer.append(" and this_.batchId= :batchId ");
		}

		if(periodId != null) {
			sqlQueryBuffer.append(" and this_.periodId=:periodId ");
		}

		if(sectionId != null) {
			sqlQueryBuffer.append(" and this_.sectionId= :sectionId ");
		} 
		if(levelValue != null && !levelValue.equalsIgnoreCase("")) {
			// The value is bound with a leading wildcard only, so this is a suffix match: "5"
			// matches "5" and "15" but not "51".
			sqlQueryBuffer.append(" and this_.levelValue like :levelValue ");
		}
		// FIELD(0, sequence) is 1 when sequence is 0 and 0 otherwise, so rows with sequence 0 sort
		// last; for example, sequences 0, 2, 1 come out as 1, 2, 0. Ties then break on itemValue.
		sqlQueryBuffer.append(" order by field(0,remarkuser_.sequence),remarkuser_.sequence,remarkuser_.itemValue asc");	
		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());
		query.setString("levelName", levelName.toString());
		if(admissionId!=null) {
			query.setLong("admissionId", admissionId);
		}
		if(batchId != null) {
			query.setLong("batchId", batchId);
		}

		if(periodId != null) {
			query.setLong("periodId", periodId);
		}

		if(sectionId != null) {
			query.setLong("sectionId", sectionId);
		}
		if(levelValue != null && !levelValue.equalsIgnoreCase("")) {
			query.setString("levelValue","%"+levelValue);
		}
		// addScalar fixes the Java types: id and longValue are read as Long, and the other columns
		// as String, including the itemValue that lands in sequenceNo.
		return query.addScalar("id", new LongType())
				.addScalar("value", new StringType())	
				.addScalar("secondValue", new StringType())	
				.addScalar("sequenceNo", new StringType())	
				.addScalar("code", new StringType())	
				.addScalar("longValue", new LongType())	
				.setResultTransformer(Transformers.aliasToBean(NameValueModel.class))
				.list();
	}


	/**
	 * Restricted to class-teacher remarks at evaluation-type level. Every other argument only
	 * narrows that set.
	 */
	@Override
	public List<SubjectTypeLevelRemarkModel> findClassTeacherRemarkTypeLevel(Set<Long> admissionIds, Long batchId, Long periodId, Long sectionId, Long admissionId,
			List<String> levelValues, Set<Long> sectionIds) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		// Left joins keep remarks that have no section; their sectionId and courseVariantId come
		// back null unless a section filter removes them.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		// Each key is a criteria property path and each value is the SubjectTypeLevelRemarkModel
		// alias it is projected to.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("remark", "classTeacherRemark");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("levelValue", "levelValue");

		// Level and user type are fixed here, whatever the caller passes.
		criteria.add(Restrictions.eq("levelName", EvaluationLevelEnum.EVALUATION_TYPE));

		criteria.add(Restrictions.eq("userType", AssignRemarkUserTypeEnum.CLASS_TEACHER.toString()));

		// admissionIds and admissionId are both applied with AND, as are sectionIds and sectionId.
		// A single id that lies outside its set therefore gives an empty result.
		if(admissionIds != null && admissionIds.isEmpty() == false) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if(levelValues != null && levelValues.isEmpty() == false) {
			criteria.add(Restrictions.in("levelValue", levelValues));
		}

		if(sectionIds != null && sectionIds.isEmpty() == false) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		// Ascending remark id gives callers a stable order.
		criteria.addOrder(Order.asc("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class);
		return executeCriteria(criteria);
	} 


	/**
	 * Lists all remark-user types as RemarkUserType beans, built from the aliases, using the same
	 * ordering as findClassTeacherRemark: sequence 0 goes last, then sequence, then itemValue.
	 */
	@Override
	public List<RemarkUserType> findAllRemarkUserType() {
		StringBuffer sqlQueryBuffer = new StringBuffer("SELECT  this_.id AS id,");
		sqlQueryBuffer.append(" this_.itemCode AS itemCode, this_.itemValue AS itemValue,");
		sqlQueryBuffer.append(" this_.sequence AS sequence ");
		sqlQueryBuffer.append(" FROM  remark_user_type this_ ");
		sqlQueryBuffer.append(" order by field(0,sequence),sequence,itemValue asc");		
		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());
		return query.addScalar("id", new LongType())
				.addScalar("itemCode", new StringType())	
				.addScalar("itemValue", new StringType())	
				.addScalar("sequence", new LongType())	
				.setResultTransformer(Transformers.aliasToBean(RemarkUserType.class))
				.list();
	}

	/**
	 * A null id adds no restriction, so the method then returns every remark.
	 */
	@Override
	public List<ClassTeacherStudentRemark> findByUserTypeId(Long recordsId) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		if(recordsId != null) {
			criteria.add(Restrictions.eq("remarkUserType.id",recordsId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * A null or empty code adds no filter, and the id of whichever row the database returns first
	 * is used. The result is null when no row matches.
	 */
	@Override
	public Long findAllRemarkUserTypeByCode(String userTypeFS) {
		Criteria criteria = getCriteria(RemarkUserType.class);
		if(userTypeFS != null && userTypeFS.isEmpty() == false) {
			criteria.add(Restrictions.eq("itemCode", userTypeFS));
		}

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "id");

		criteria.setProjection(proList);
		// Limiting to one row stops uniqueResult from throwing when several user types share a
		// code.
		criteria.setMaxResults(1);

		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns the id of one remark that references the given user type, or null if none does.
	 */
	@Override
	public Long findUserRemarkTypeId(Long remarkUserTypeId) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		criteria.add(Restrictions.eq("remarkUserType.id", remarkUserTypeId));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"));
		criteria.setProjection(projectionList);
		criteria.setMaxResults(1);

		return (Long) criteria.uniqueResult();
	}

	/**
	 * Unlike the other finders, admissionIds is applied without a null check, so callers must
	 * supply it.
	 */
	@Override
	public List<Long> getStudentRemarkIdsByCriteria(List<Long> admissionIds, Long sectionId) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		criteria.add(Restrictions.in("admission.id", admissionIds));

		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// The result is the distinct remark ids, not entities.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Unlike findClassTeacherRemarkTypeLevel, this finder applies no level or user-type filter, so
	 * remarks at every level and from every user type are returned.
	 */
	@Override
	public List<SubjectTypeLevelRemarkModel> findClassTeacherRemark(Set<Long> admissionIds, Long batchId, Long periodId,
			List<String> levelValues, Set<Long> sectionIds) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		// The section alias uses the default inner join, so remarks without a section are excluded
		// here.
		criteria.createAlias("section", "section");
		criteria.createAlias("section.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("remarkUserType", "remarkUserType", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("remark", "classTeacherRemark");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("levelValue", "levelValue");
		projections.put("levelName", "evalPlanlevelOneName");
		projections.put("remarkUserType.itemCode", "remarkUserName");
		// The user type's itemValue fills sequenceNo, matching what the native
		// findClassTeacherRemark query returns.
		projections.put("remarkUserType.itemValue", "sequenceNo");

		if(admissionIds != null && admissionIds.isEmpty() == false) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(levelValues != null && levelValues.isEmpty() == false) {
			criteria.add(Restrictions.in("levelValue", levelValues));
		}
		if(sectionIds != null && sectionIds.isEmpty() == false) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class); 
		return executeCriteria(criteria);
	}

	/**
	 * Filters and orders like findAllSubTypeRemarksByIds, but at evaluation-type level.
	 */
	@Override
	public List<NameValueModel> findAllRemarksByIds(Long admissionId, Long batchId, Long periodId){
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		criteria.createAlias("remarkUserType", "remarkUserType", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("remark", "value");
		projections.put("remarkUserType.itemCode", "secondValue");
		projections.put("remarkUserType.itemValue", "sequenceNo");
		projections.put("levelValue", "code");
		projections.put("remarkUserType.sequence", "longValue");

		// Keeps evaluation-type remarks plus every remark with no levelValue, whatever its level.
		criteria.add(
				Restrictions.or(
						Restrictions.eq("levelName", EvaluationLevelEnum.EVALUATION_TYPE),
						Restrictions.isNull("levelValue") 
						)
				);

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Ordering by user-type id and then levelValue groups each user type's remarks together.
		criteria.addOrder(Order.asc("remarkUserType.id"));
		criteria.addOrder(Order.asc("levelValue"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class); 
		return executeCriteria(criteria);
	}

	/**
	 * Applies no level or user-type filter. section.id is read from the remark's own reference, so
	 * no section join is needed.
	 */
	@Override
	public List<SubjectTypeLevelRemarkModel> findAllStudentLevelRemarks(Set<Long> admissionIds, Long batchId,
			Long periodId, Set<Long> sectionIds) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		criteria.createAlias("remarkUserType", "remarkUserType", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("remark", "classTeacherRemark");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("levelValue", "levelValue");
		projections.put("remarkUserType.itemValue", "remarkUserName");
		projections.put("remarkUserType.sequence", "remarkUserSequence");

		if(admissionIds != null && admissionIds.isEmpty() == false) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(sectionIds != null && sectionIds.isEmpty() == false) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		criteria.addOrder(Order.asc("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, SubjectTypeLevelRemarkModel.class);			
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same filter and order as findAllRemarksByIds, but returns only the remark text.
	 */
	@Override
	public List<String> findAllTeacherRemarksByIds(Long admissionId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		criteria.createAlias("remarkUserType", "remarkUserType", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("remark", "value");

		criteria.add(
				Restrictions.or(
						Restrictions.eq("levelName", EvaluationLevelEnum.EVALUATION_TYPE),
						Restrictions.isNull("levelValue") 
						)
				);

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		criteria.addOrder(Order.asc("remarkUserType.id"));
		criteria.addOrder(Order.asc("levelValue"));

		// This single-property projection is what makes each list element the remark string.
		criteria.setProjection(Projections.property("remark"));
		return executeCriteria(criteria);
	}

	/**
	 * Same as findAllRemarksByIds except that the level kept is EVALUATION_SUB_TYPE.
	 */
	@Override
	public List<NameValueModel> findAllSubTypeRemarksByIds(Long admissionId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		criteria.createAlias("remarkUserType", "remarkUserType", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("remark", "value");
		projections.put("remarkUserType.itemCode", "secondValue");
		projections.put("remarkUserType.itemValue", "sequenceNo");
		projections.put("levelValue", "code");
		projections.put("remarkUserType.sequence", "longValue");

		criteria.add(
				Restrictions.or(
						Restrictions.eq("levelName", EvaluationLevelEnum.EVALUATION_SUB_TYPE),
						Restrictions.isNull("levelValue") 
						)
				);

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		criteria.addOrder(Order.asc("remarkUserType.id"));
		criteria.addOrder(Order.asc("levelValue"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class); 
		return executeCriteria(criteria);
	}

	/**
	 * Returns the matching class-teacher evaluation-type remark with the highest id, or null when
	 * none matches.
	 */
	@Override
	public StudentRemarkModelForNdcTranscript findStudentRemarkForNdcTranscript(Long programId, Long batchId, Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria(ClassTeacherStudentRemark.class);
		// Inner joins drop remarks whose admission has no student, program or academy location.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Program comes from the admission here, whereas findAllClassTeacherRemarks reaches it
		// through the batch.
		criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("levelName", EvaluationLevelEnum.EVALUATION_TYPE));
		criteria.add(Restrictions.eq("userType", AssignRemarkUserTypeEnum.CLASS_TEACHER.toString()));

		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("program.id"), "programId");
		projectionList.add(Projections.property("batch.id"), "batchId");
		projectionList.add(Projections.property("academyLocation.id"), "academyLocationId");
		projectionList.add(Projections.property("remark"), "remark");
		projectionList.add(Projections.property("levelValue"), "levelValue");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentRemarkModelForNdcTranscript.class));

		// Descending id with one result picks the highest-id match; without the limit,
		// uniqueResult would throw on several rows.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);

		return (StudentRemarkModelForNdcTranscript) criteria.uniqueResult();
	}

}
