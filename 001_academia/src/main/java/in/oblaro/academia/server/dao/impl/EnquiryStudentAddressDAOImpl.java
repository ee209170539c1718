/*
 * Loads a student's enquiry addresses with their region, country, city and address type eagerly
 * joined, either one address of a given type or all of them. Each query joins from the address
 * through its regions and city with left outer joins, filters on the student detail id and
 * collapses duplicate root rows so each address appears once.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryStudentAddressDAO;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryStudentAddressDAO")
public class EnquiryStudentAddressDAOImpl extends GenericDAOImpl<EnquiryStudentAddress, Long> implements EnquiryStudentAddressDAO {

    public EnquiryStudentAddressDAOImpl() {
        super(EnquiryStudentAddress.class);
    }

    @Override
    public EnquiryStudentAddress findByStudentAddressId(Long studentDetailId, Long addressTypeId) {
        Criteria criteria = getCriteria(EnquiryStudentAddress.class);
        // The enquiryStudentDetail alias is created here so the id restriction below can refer to
        // it through a join.
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
                JoinType.LEFT_OUTER_JOIN);
        // The country is reached through the parent region, so an address without a parent region
        // gets a null country instead of being dropped.
        criteria.createAlias("address.countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        // The type filter goes through the address alias to its addressType id.
        criteria.add(Restrictions.eq("address.addressType.id", addressTypeId));
        criteria.add(Restrictions.eq("enquiryStudentDetail.id", studentDetailId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY); // Return only the distinct root entities
        // setMaxResults(1) caps the SQL rows before the distinct transformer runs, so uniqueResult
        // sees at most one entity.
        return (EnquiryStudentAddress) criteria.setMaxResults(1).uniqueResult();
    }

    @Override
    public List<EnquiryStudentAddress> findByStudentDetailId(Long studentDetailId) {
        Criteria criteria = getCriteria(EnquiryStudentAddress.class);
        criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("enquiryStudentDetail.id", studentDetailId));
        // The distinct transformer removes repeated address entities that the joins could
        // otherwise produce in the list.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY); // Return only the distinct root entities
        return criteria.list();
    }
}
