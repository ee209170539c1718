/*
 * Queries the link rows between certificates and roles. It returns role id and name pairs for a
 * certificate, the link ids, the link entities themselves, and partial Certificate objects
 * reachable from a role.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CertificateRolesDAO;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.CertificateRoles;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository
public class CertificateRolesDAOImpl extends GenericDAOImpl<CertificateRoles, Long> implements CertificateRolesDAO {

	public CertificateRolesDAOImpl() {
		super(CertificateRoles.class);
	}

	@Override
	public List<WSNameValue> findRolesByCertificateId(Long certificateId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
		// A null certificateId drops the filter, so the roles linked to every certificate are
		// returned.
		if (certificateId != null) {
			criteria.add(Restrictions.eq("certificate.id", certificateId));
		}
		// The left join would keep links whose role is missing; this line removes them.
		criteria.add(Restrictions.isNotNull("role.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("role.id", "id");
		projections.put("role.roleName", "value");
		// The link row's own id is carried in the bean's scholarshipAmount property.
		projections.put("id", "scholarshipAmount");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// aliasToBean fills WSNameValue through the aliases id, value and scholarshipAmount
		// produced by the projection above.
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

	@Override
	public List<Long> findAllCertificateRolesIdsByCertificateId(Long certificateId) {
		Criteria criteria = getCriteria();
		// The default inner join keeps only links that have a certificate. The projection returns
		// just the link ids.
		criteria.createAlias("certificate", "certificate");
		criteria.add(Restrictions.eq("certificate.id", certificateId)).setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public List<CertificateRoles> findCertificateRolesByCertificateId(Long certificateId) {
		Criteria criteria = getCriteria();
		// A null certificateId returns every link row.
		if (certificateId != null) {
			criteria.add(Restrictions.eq("certificate.id", certificateId));
		}
		return criteria.list();
	}

	@Override
	public List<Certificate> findCertificateByRoleId(Long roleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("role.id", roleId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("certificate.id", "id");
		projections.put("certificate.code", "code");
		projections.put("certificate.name", "name");
		projections.put("certificate.dynamicDocumentTypeId", "dynamicDocumentTypeId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// The results are plain Certificate objects built by aliasToBean. Only id, code, name and
		// dynamicDocumentTypeId are set, and the objects are not entities loaded by the session.
		criteria.setResultTransformer(Transformers.aliasToBean(Certificate.class));
		return criteria.list();
	}
}
