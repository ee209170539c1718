/*
 * Loads every exam malpractice type, sorted by the malPracticeType property in ascending order,
 * through the generic Hibernate DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamMalPracticTypeDAO;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("examMalPracticTypeDAO")
public class ExamMalPracticTypeDAOImpl extends GenericDAOImpl<ExamMalPracticType, Long> implements ExamMalPracticTypeDAO {

    public ExamMalPracticTypeDAOImpl() {
        super(ExamMalPracticType.class);
    }

    @Override
    public List<ExamMalPracticType> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(ExamMalPracticType.class);
        criteria.addOrder(Order.asc("malPracticeType"));
        // The whole sorted table is returned unpaged; an empty table gives an empty list.
        return criteria.list();
    }
}
