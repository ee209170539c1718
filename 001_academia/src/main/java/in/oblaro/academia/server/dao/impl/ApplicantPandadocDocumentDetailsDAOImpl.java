/*
 * Queries applicant document detail records, either by a list of document ids or by optional
 * application and student ids. gridData and findMainContract share the same optional filters.
 * findMainContract also keeps only records whose template name begins with Main_ and orders them
 * by descending id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantPandadocDocumentDetailsDAO;
import in.oblaro.academia.server.entity.ApplicantPandadocDocumentDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.LikeExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicantPandadocDocumentDetailsDAO")
public class ApplicantPandadocDocumentDetailsDAOImpl extends GenericDAOImpl<ApplicantPandadocDocumentDetails, Long> implements ApplicantPandadocDocumentDetailsDAO {

	public ApplicantPandadocDocumentDetailsDAOImpl() {
		super(ApplicantPandadocDocumentDetails.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPandadocDocumentDetails> findByDocumentIds(List<String> documentIds) {
		Criteria criteria = getCriteria(ApplicantPandadocDocumentDetails.class);
		criteria.add(Restrictions.in("documentId", documentIds));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPandadocDocumentDetails> gridData(Long applicationId, Long studentId) {
		Criteria criteria = getCriteria(ApplicantPandadocDocumentDetails.class);
		// Each filter is added only when its id is non-null; with both null, neither restriction
		// is added.
		if (applicationId !=null){
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if (studentId !=null){
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPandadocDocumentDetails> findMainContract(Long applicationId, Long studentId) {
		Criteria criteria = getCriteria(ApplicantPandadocDocumentDetails.class);
		if (applicationId !=null){
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if (studentId !=null){
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// In LIKE the underscore matches any single character, so it is escaped with '!' to
		// match only a literal "Main_" prefix.
		criteria.add(new LikeExpression("templateName", "Main!_%", '!', false) {});
		// The pattern match above is built as an empty anonymous subclass because LikeExpression's
		// constructors are protected, and its false argument turns off ignore-case handling.
		// Results are then sorted by id descending, so the highest id comes first.
		criteria.addOrder(Order.desc("id"));
		return executeCriteria(criteria);
	}
}
