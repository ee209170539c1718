/*
 * Reads CurrentGrade rows, either all of them or filtered by code, through the base DAO's criteria
 * helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CurrentGradeDAO;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("currentGradeDAO")
public class CurrentGradeDAOImpl extends GenericDAOImpl<CurrentGrade, Long> implements CurrentGradeDAO {

    public CurrentGradeDAOImpl() {
        super(CurrentGrade.class);
    }

    @Override
    public List<CurrentGrade> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();

        return executeCriteria(criteria);
    }
    
    @Override
    public List<CurrentGrade> findByCode(String Code) throws AcademiaApplicationException {
        Criteria criteria = getCriteria();

        // A null Code adds no restriction, so the call returns every grade just as findAll does. A
        // non-null code is matched exactly, and every row sharing it is returned.
        if(Code != null)
        	criteria.add(Restrictions.eq("code", Code));
        return executeCriteria(criteria);
    }
}
