/*
 * Supplies the list of file types in alphabetical order of their display value, through the
 * inherited Criteria helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FileTypeDAO;
import in.oblaro.academia.server.entity.FileType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("fileTypeDAO")
public class FileTypeDAOImpl extends GenericDAOImpl<FileType, Long> implements FileTypeDAO {

    public FileTypeDAOImpl() {
        super(FileType.class);
    }

    @Override
    public List<FileType> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("itemValue"));
        // DISTINCT_ROOT_ENTITY removes repeated FileType instances in memory, so any joined fetch
        // does not list the same type twice.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
}
