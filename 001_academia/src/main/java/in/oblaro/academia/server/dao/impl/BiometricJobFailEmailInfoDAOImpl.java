/*
 * Repository for BiometricJobFailEmailInfo built on the generic ID-generating DAO; its one custom
 * query reads active EmailServerConfiguration rows, optionally narrowed to one academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BiometricJobFailEmailInfoDAO;
import in.oblaro.academia.server.entity.BiometricJobFailEmailInfo;
import in.oblaro.academia.server.entity.EmailServerConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("biometricJobFailEmailInfoDAO")
public class BiometricJobFailEmailInfoDAOImpl extends GenericIDGenDAOImpl<BiometricJobFailEmailInfo,Long> implements BiometricJobFailEmailInfoDAO {

	public BiometricJobFailEmailInfoDAOImpl() {
		super(BiometricJobFailEmailInfo.class);
	}

	@Override
	public  List<EmailServerConfiguration> getAllActiveEmailServerConf(Long academyLocId){
		Criteria criteria = getCriteria(EmailServerConfiguration.class);
		// The left outer join keeps configurations with no location when academyLocId is null;
		// once an id is given, the equality on academyLocation.id drops those unlinked rows.
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		if(academyLocId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocId));
		}
		return executeCriteria(criteria);
	}
}
