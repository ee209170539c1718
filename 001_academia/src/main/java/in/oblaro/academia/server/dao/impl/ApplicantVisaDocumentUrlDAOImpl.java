/*
 * Lists the URL entries attached to one applicant visa, optionally paged through DAOUtil when list
 * criteria are supplied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVisaDocumentUrlDAO;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicantVisaDocumentUrlDAO")
public class ApplicantVisaDocumentUrlDAOImpl extends GenericDAOImpl<ApplicantVisaDocumentUrl, Long> implements ApplicantVisaDocumentUrlDAO {

	public ApplicantVisaDocumentUrlDAOImpl() {
		super(ApplicantVisaDocumentUrl.class);
	}
	
	@Override
	public List<ApplicantVisaDocumentUrl> findApplicantVisaDocumentUrlByVisaId(Long visaId , DataListCriteria dataListCriteria){
		Criteria criteria = getCriteria(ApplicantVisaDocumentUrl.class);
		// Filters on the foreign key path applicantVisa.id without an alias, so no join to the
		// visa table is needed.
		criteria.add(Restrictions.eq("applicantVisa.id", visaId));
		if(dataListCriteria != null) {
			// A null criteria skips this step and the full filtered list is returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
}
