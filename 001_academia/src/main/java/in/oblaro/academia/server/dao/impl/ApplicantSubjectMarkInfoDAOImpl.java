/*
 * Queries applicant subject mark records and the exam details of enquiries. validateSubjects
 * checks whether a subject is already recorded for an enquiry's passed exam. The find methods load
 * mark rows by id, by one education history, by several education histories, or by conversion
 * master and assessment level. Each method builds its own Criteria, and the methods share no
 * state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantSubjectMarkInfoDAO;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantSubjectMarkInfoDAO")
public class ApplicantSubjectMarkInfoDAOImpl extends GenericDAOImpl<ApplicantSubjectMarkInfo, Long>
		implements ApplicantSubjectMarkInfoDAO {

	public ApplicantSubjectMarkInfoDAOImpl() {
		super(ApplicantSubjectMarkInfo.class);
	}

	@Override
	public Boolean validateSubjects(Long id, Long id2, Long subjectId) {
		// The query runs over enquiry exam details, not mark rows. The three equality filters
		// together look for an existing entry with this enquiry, passed exam and subject.
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", id));
		criteria.add(Restrictions.eq("examPassed.id", id2));
		criteria.add(Restrictions.eq("subject.id", subjectId));
		List<EnquiryExamsDetail> history = executeCriteria(criteria);
		// True means no such entry exists yet. Any match, even one, gives false.
		if (history == null || history.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ApplicantSubjectMarkInfo findSubjectById(Long id) {

		Criteria criteria = getCriteria(ApplicantSubjectMarkInfo.class);
		criteria.createAlias("subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantEducationHistory", "applicantEducationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryExamsDetail", "enquiryExamsDetail", JoinType.LEFT_OUTER_JOIN);
		// The id must exist: an empty result makes get(0) throw. The first element is returned
		// even if the joins repeat rows.
		criteria.add(Restrictions.eq("id", id));
		List<ApplicantSubjectMarkInfo> appSubjectInfo = new ArrayList<>();
		appSubjectInfo = executeCriteria(criteria);
		return appSubjectInfo.get(0);
	}

	@Override
	public List<ApplicantSubjectMarkInfo> findSubjectMarkInfoByParentId(Long id) {

		Criteria criteria = getCriteria(ApplicantSubjectMarkInfo.class);
		// The inner join with the id filter keeps only mark rows belonging to that education
		// history. Distinct-root removes repeats.
		criteria.createAlias("applicantEducationHistory", "applicantEducationHistory", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("applicantEducationHistory.id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantSubjectMarkInfo> checkValidationForAssessmentLevel(Long conversionMasterId, String assessmentLevel) {
		Criteria criteria = getCriteria(ApplicantSubjectMarkInfo.class);
		criteria.createAlias("conversionMaster", "conversionMaster", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("conversionMaster.id", conversionMasterId));
		// Both the conversion master and the assessment level must match exactly. A non-empty
		// result shows the combination is already in use.
		criteria.add(Restrictions.eq("assessmentLevel", assessmentLevel));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantSubjectMarkInfo> findSubjectMarksinfoByIds(List<Long> ids) {
		Criteria criteria = getCriteria(ApplicantSubjectMarkInfo.class);
		// With no join type given this is an inner join, so only rows tied to one of the listed
		// histories qualify. Rows flagged as deleted are excluded.
		criteria.createAlias("applicantEducationHistory", "applicantEducationHistory");
		criteria.createAlias("conversionMaster", "conversionMaster",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subject", "subject",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("applicantEducationHistory.id",ids));
		criteria.add(Restrictions.eq("isDeleted", false));
		return criteria.list();
	}
}
