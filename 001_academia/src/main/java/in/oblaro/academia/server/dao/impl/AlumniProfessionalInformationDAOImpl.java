/*
 * Reads one alumni person's professional details through DAOUtil rather than loading the entity.
 * It projects occupation, organization, official contacts, web and social links, about text and
 * phone country code into a WSAlumniProfessionalInformation bean.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSAlumniProfessionalInformation;
import in.oblaro.academia.server.dao.AlumniProfessionalInformationDAO;
import in.oblaro.academia.server.entity.AlumniProfessionalInformation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniProfessionalInformationDAO")
public class AlumniProfessionalInformationDAOImpl extends GenericDAOImpl<AlumniProfessionalInformation, Long> implements AlumniProfessionalInformationDAO {
	public AlumniProfessionalInformationDAOImpl() {
		super(AlumniProfessionalInformation.class);
	}

	/**
	 * The inner join drops records that have no alumni person. uniqueResult returns null when no
	 * row matches and throws when more than one row matches, which a null alumniPersonId can cause
	 * because it removes the filter.
	 */
	@Override
	public WSAlumniProfessionalInformation findProfessionalDetailsByAlumniPersonId(Long alumniPersonId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniPerson", "alumniPerson", JoinType.INNER_JOIN);
		if(alumniPersonId!=null) {
			criteria.add(Restrictions.eq("alumniPerson.id", alumniPersonId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("occupation", "occupation");
		projections.put("organization", "organization");
		projections.put("designation", "designation");
		projections.put("officialEmailId", "officialEmailId");
		projections.put("officialContactNumber", "officialContactNumber");
		projections.put("officialWebsiteLink", "officialWebsiteLink");
		projections.put("linkedInLink", "linkedInLink");
		projections.put("twitterLink", "twitterLink");
		projections.put("about", "about");
		projections.put("phoneCountryCode", "phoneCountryCode");
		
		ProjectionList projectionList=Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSAlumniProfessionalInformation.class,projectionList);
		return (WSAlumniProfessionalInformation) criteria.uniqueResult();
	}
	
}
