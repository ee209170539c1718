/*
 * Answers whether a cell number, e-mail or phone number is on the enquiry negative list, and lists
 * all entries sorted by the e-mail field. Each check runs an equality criteria query on one column
 * and reports true when a matching row exists. All queries are built on criteria from the
 * inherited generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryNegativeListDAO;
import in.oblaro.academia.server.entity.EnquiryNegativeList;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enquiryNegativeListDAO")
public class EnquiryNegativeListDAOImpl extends GenericDAOImpl<EnquiryNegativeList, Long>
        implements EnquiryNegativeListDAO {

    public EnquiryNegativeListDAOImpl() {
        super(EnquiryNegativeList.class);
    }

    @Override
    public boolean whetherCellNoBlackListed(Long cellNo) {
        Criteria criteria = getCriteria(EnquiryNegativeList.class);
        criteria.add(Restrictions.eq("cellNo", cellNo));
        EnquiryNegativeList enquiryNegativeList = (EnquiryNegativeList) criteria.uniqueResult();
        if (enquiryNegativeList != null)
            return true;
        else
            return false;

    }

    @Override
    public boolean whetherEmailBlackListed(String email) {
        Criteria criteria = getCriteria(EnquiryNegativeList.class);
        criteria.add(Restrictions.eq("primaryeEmailId", email));
        EnquiryNegativeList enquiryNegativeList = (EnquiryNegativeList) criteria.uniqueResult();
        if (enquiryNegativeList != null)
            return true;
        else
            return false;
    }

    @Override
    public boolean whetherPhoneNoBlackListed(String phoneNo) {
        Criteria criteria = getCriteria(EnquiryNegativeList.class);
        criteria.add(Restrictions.eq("phoneNo", phoneNo));
        EnquiryNegativeList enquiryNegativeList = (EnquiryNegativeList) criteria.uniqueResult();
        if (enquiryNegativeList != null)
            return true;
        else
            return false;
    }

    @Override
    public List<EnquiryNegativeList> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("primaryeEmailId"));
        return executeCriteria(criteria);
    }
}
