/*
 * Looks up the single other-information record of an applicant person by that person's id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantOtherInformationDAO;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicantOtherInformationDAO")
public class ApplicantOtherInformationDAOImpl extends GenericDAOImpl<ApplicantOtherInformation, Long> implements ApplicantOtherInformationDAO{

	public ApplicantOtherInformationDAOImpl() {
		super(ApplicantOtherInformation.class);
	}

	@Override
	public ApplicantOtherInformation findByApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		// uniqueResult returns null when the person has no record and throws if Hibernate finds
		// more than one.
		return (ApplicantOtherInformation) criteria.uniqueResult();
	}
}
