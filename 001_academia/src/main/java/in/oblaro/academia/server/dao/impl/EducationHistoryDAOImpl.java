/*
 * Queries education history records and the subject catalogue through Hibernate criteria built
 * fresh in each method, so calls share no state. Most person- and student-scoped lookups skip rows
 * flagged isDeleted and fetch related lookup tables through left outer joins. Where the
 * subjectMarkInfo collection join repeats a record's row, DISTINCT_ROOT_ENTITY folds those rows
 * back into one entity. findByPersonId and count serve a paged list and its total. Several methods
 * project chosen columns straight into WSNameValue or WSStudentDetailForIntegration instead of
 * loading entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("educationHistoryDAO")
public class EducationHistoryDAOImpl extends GenericDAOImpl<EducationHistory, Long> implements EducationHistoryDAO
{
    public EducationHistoryDAOImpl()
    {
        super(EducationHistory.class);
    }

    @Override
    public List<EducationHistory> findByPersonId(Long personId, DataListCriteria dataListCriteria)
    {
        // Paging runs in two passes. This first query selects only the ids of the person's
        // non-deleted records, with dataListCriteria applied, so page limits count records rather
        // than the joined rows that a collection fetch multiplies.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("isDeleted", false));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setProjection(Projections.property("id"));
        List<Long> list = criteria.list();
        // The join query runs only when some id was found, which avoids an IN clause with no
        // values. Otherwise the id query runs again and its empty result is returned.
        if(!list.isEmpty())
        {
            // A new criteria is needed because the first one carries the id projection and the
            // paging. This one loads full entities with their lookups and subject marks, limited
            // to the ids of that page.
            criteria = getCriteria();
            criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("subjectMarkInfo.conversionMaster", "conversionMaster", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("passType", "passType", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("id", list));
            // Records sort by the exam's sequence number, then by exam name, then by the larger
            // examinationYear value first. So two records of the same exam list the later year
            // ahead of the earlier one.
            criteria.addOrder(Order.asc("examPassed.sequenceNo"));
            criteria.addOrder(Order.asc("examPassed.value"));
            criteria.addOrder(Order.desc("examinationYear.value"));
            // The subjectMarkInfo join returns one row per subject mark. This transformer folds
            // them into one entity per record, keeping the order in which each record first
            // appears.
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        }
        return criteria.list();
    }

	@Override
	public Long count(Long personId) {
		Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        // Counts only rows that are not deleted, matching findByPersonId.
        criteria.add(Restrictions.eq("isDeleted", false));
        // The count arrives as a Number and is read with longValue, so the numeric type the
        // database returns for it does not matter.
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return ((Number)criteria.uniqueResult()).longValue() ;
	}

	@Override
    public EducationHistory findByEnrollmentNumber(String enrollmentNumber)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
        // ilike with MatchMode.EXACT compares the whole value case-insensitively, so "ab12" finds
        // "AB12". Deleted records are not excluded here.
        criteria.add(Restrictions.ilike("enrollmentNumber", enrollmentNumber, MatchMode.EXACT));
		// Folding the rows repeated by the subjectMarkInfo join lets uniqueResult return one
		// record. Two different records with the same number make uniqueResult throw.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (EducationHistory) criteria.uniqueResult();
    }

	@Override
	public List<Subject> findAllSubjects() {
		Criteria criteria = getCriteria(Subject.class);
		// Returns every subject, active or not, ordered by name.
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

	@Override
	public List<EducationHistory> findAllByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		// Returns all non-deleted records of the person with the exam and the medium of
		// instruction joined, in no set order and without paging.
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", personId));
		return criteria.list();
	}

	@Override
	public EducationHistory findById(Long id)
	{
		Criteria criteria = getCriteria();
        criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.conversionMaster", "conversionMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// The same folding lets uniqueResult return the single record even though its subject
		// marks arrive as several joined rows. An unknown id yields null.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (EducationHistory) criteria.uniqueResult();
	}

	@Override
	public EducationHistory findByExamPassedId(Long personId, Long examPassedId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("examPassed.id", examPassedId));
        criteria.add(Restrictions.eq("isDeleted", false));
		// If several non-deleted records share the person and the exam, the first returned row is
		// used. The query sets no order, so which record that is is not fixed. An empty result
		// gives null.
		List<EducationHistory> list = executeCriteria(criteria);
		if(CollectionUtils.isNotEmpty(list))
		{
			return list.get(0);
		}
		return null;
	}

	@Override
	public EducationHistory findByExamBoardId(Long personId, Long examBoardId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("examBoard.id", examBoardId));
        criteria.add(Restrictions.eq("isDeleted", false));
		// Same pattern as findByExamPassedId, keyed on the exam board instead of the exam passed.
		List<EducationHistory> list = executeCriteria(criteria);
		if(list != null && list.size() > 0)
			return list.get(0);
		else
			return null;
	}

	@Override
	public EducationHistory findExistingHistory(Long personId, Long examPassedId)
	{
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("examPassed.id", examPassedId));
        criteria.add(Restrictions.eq("isDeleted", false));
		// Here uniqueResult is called directly. No match gives null, and more than one non-deleted
		// record for the pair makes it throw.
		return (EducationHistory) criteria.uniqueResult();
	}

	@Override
	public List<EducationHistory> findAllByStudentIds(Set<Long> studentIds, List<String> examCodes)
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		// Both filters use IN. A record is returned when its person has any of the given students
		// and its exam code is in examCodes. Deleted records are not excluded.
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.in("examPassed.code", examCodes));
		return executeCriteria(criteria);
	}

	@Override
	public List<Subject> findAllSubjectsForEducationHistory(Long id, boolean examBoardOther, String subjectName)
	{
		Criteria criteria = getCriteria(Subject.class);
		// The subject set depends on the flags. For example, id 5, examBoardOther true and
		// subjectName "bio" give active subjects of board 5, with no board, or coded "Other",
		// whose name contains "bio" in any case.
		if(StringUtils.isNotBlank(subjectName))
		{
			// A null id skips every board filter, leaving only the name match and the active flag.
			if(examBoardOther && id != null)
			{
				Disjunction subjects = Restrictions.disjunction();
				subjects.add(Restrictions.eq("examBoardType.id", id))
				.add(Restrictions.isNull("examBoardType.id"))
				.add(Restrictions.eq("code", "Other"));
				criteria.add(subjects);
			}
			else if(!examBoardOther && id != null)
			{
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("examBoardType.id", id))
				.add(Restrictions.eq("code", "Other")));
			}
			// This ilike is ANDed with the disjunction, so the "Other" subject is returned only if
			// its own name also contains the search text.
			criteria.add(Restrictions.ilike("value", "%"+subjectName+"%"));
		}
		else
		{
			if(examBoardOther && id != null)
			{
				Disjunction subjects = Restrictions.disjunction();
				subjects.add(Restrictions.eq("examBoardType.id", id))
				.add(Restrictions.isNull("examBoardType.id"));
				criteria.add(subjects);
			}
			else if(!examBoardOther && id != null)
			{
				// With no search name and examBoardOther false, only the board's own subjects come
				// back; "Other" is not added.
				criteria.add(Restrictions.eq("examBoardType.id", id));
			}
		}
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		return criteria.list();
	}

	@Override
	public List<EducationHistory> findByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
        criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
        // A null studentId returns an empty list without querying. Otherwise records reached
        // through the person's student with that id are folded to one entity each.
        if(studentId!=null)
        {
        	criteria.add(Restrictions.eq("student.id", studentId));
        	criteria.add(Restrictions.eq("isDeleted", false));
        	criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        	return executeCriteria(criteria);
        }
		return Collections.emptyList();
	}

	@Override
	public Subject findOtherSubject() {
		Criteria criteria = getCriteria(Subject.class);
		criteria.add(Restrictions.eq("code", "Other"));
		// setMaxResults(1) makes uniqueResult return one subject coded "Other" even if several
		// exist, or null if none does.
		return (Subject) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<Subject> findMandatorySubjectsForEducationHistory(Long examBoardId)
	{
		Criteria criteria = getCriteria(Subject.class);
		// Unlike findAllSubjectsForEducationHistory, this lookup does not check the active flag.
		// Mandatory means isMandatory equals YesNoEnum.YES.
		criteria.add(Restrictions.eq("examBoardType.id", examBoardId));
		criteria.add(Restrictions.eq("isMandatory", YesNoEnum.YES));
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllByPersonIds(List<Long> personIds)
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		// Each matching record gives one row, with the person's id in id and the exam name in
		// value. A person with three records yields three rows, and deleted records are included.
		criteria.add(Restrictions.in("person.id", personIds));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.id"), "id");
		projectionList.add(Projections.property("examPassed.value"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> findDocumentPath(Long personId)
	{
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		// Yields the filePath of each non-deleted record of the person.
		criteria.setProjection(Projections.property("filePath"));
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
	}

	@Override
	public EducationHistory findLatestEducationByPersonId(Long personId)
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		// The latest record is taken to be the one with the highest id, deleted or not.
		// setMaxResults(1) limits uniqueResult to that row, or null when the person has none.
		criteria.addOrder(Order.desc("id"));
		return (EducationHistory) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
    public List<WSNameValue> findYearOfExaminationByStudentId(Long studentId)
    {
        Criteria criteria = getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		// Only records whose exam is named exactly "Grade 12" are read. A null studentId leaves
		// out the student filter and returns such rows for every student.
		criteria.add(Restrictions.eq("examPassed.value", "Grade 12"));
		criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
		if(studentId != null){
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Each row maps to WSNameValue with the exam name in code and the year of examination in
        // value.
        projectionList.add(Projections.property("examPassed.value"), "code");
        projectionList.add(Projections.property("yearOfExamination"), "value");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return executeCriteria(criteria);
    }

	@Override
    public WSNameValue findGrade12ResultByPersonId(Long personId)
    {
        Criteria criteria = getCriteria();
		// These aliases use createAlias's default inner join, so a record needs an exam passed and
		// a person to match. More than one non-deleted Grade 12 record for the person makes
		// uniqueResult throw, and none gives null.
		criteria.createAlias("examPassed", "examPassed");
        criteria.createAlias("person", "person");
        criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("examPassed.value", "Grade 12"));
        criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("percentage"), "value"));
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return (WSNameValue) criteria.uniqueResult();
    }

	@Override
	public WSStudentDetailForIntegration findLatestEducationByPersonIdOptimized(Long personId) {
		Criteria criteria = getCriteria();
		// Picks the same record as findLatestEducationByPersonId, the highest id. It reads only
		// the exam name, the year of examination and the institute name, into
		// highestEducationLevel, yearOfCompletion and institute.
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.addOrder(Order.desc("id"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("examPassed.value"), "highestEducationLevel");
		projectionList.add(Projections.property("yearOfExamination"), "yearOfCompletion");
		projectionList.add(Projections.property("instituteName"), "institute");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSStudentDetailForIntegration.class));
		return (WSStudentDetailForIntegration) criteria.setMaxResults(1).uniqueResult();
	}
}
