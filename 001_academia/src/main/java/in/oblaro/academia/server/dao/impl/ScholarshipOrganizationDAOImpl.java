/*
 * Lists scholarship organizations, either as entities sorted by organizationName or as id and name
 * pairs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ScholarshipOrganizationDAO;
import in.oblaro.academia.server.entity.ScholarshipOrganization;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("scholarshipOrganizationDAO")
public class ScholarshipOrganizationDAOImpl extends GenericDAOImpl<ScholarshipOrganization, Long> implements ScholarshipOrganizationDAO {

    public ScholarshipOrganizationDAOImpl() {
        super(ScholarshipOrganization.class);
    }

    @Override
    public List<ScholarshipOrganization> findAll(String sponsorType) {
        Criteria criteria = getCriteria();
        if (sponsorType != null) {
            criteria.add(Restrictions.eq("organizationType", ScholarshipTypeEnum.valueOf(sponsorType)));
        }
        criteria.addOrder(Order.asc("organizationName"));
        return criteria.list();
    }

    @Override
    public List<ScholarshipOrganization> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(ScholarshipOrganization.class);
        criteria.addOrder(Order.asc("organizationName"));
        return criteria.list();
    }

    @Override
    public List<WSNameValue> findAllScholarshipOrganization() {
        Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("organizationName", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return criteria.list();
    }
}
