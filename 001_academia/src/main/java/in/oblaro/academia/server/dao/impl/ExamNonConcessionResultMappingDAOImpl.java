/*
 * Returns the exam non-concession result mappings whose flag is false, with no ordering applied,
 * through the generic Hibernate DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamNonConcessionResultMappingDAO;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("examNonConcessionResultMappingDAOImpl")
public class ExamNonConcessionResultMappingDAOImpl extends GenericDAOImpl<ExamNonConcessionResultMapping, Long> implements ExamNonConcessionResultMappingDAO {

    public ExamNonConcessionResultMappingDAOImpl() {
        super(ExamNonConcessionResultMapping.class);
    }

    @Override
    public List<ExamNonConcessionResultMapping> findAllData() {
        Criteria criteria = getCriteria();
        // Only rows with flag false are kept; rows with flag true are never returned.
        criteria.add(Restrictions.eq("flag", false));
        return executeCriteria(criteria);
    }

}
