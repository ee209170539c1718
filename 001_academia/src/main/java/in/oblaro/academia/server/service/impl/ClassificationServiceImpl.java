/*
 * Spring service for classifications that backs the inherited generic operations with
 * ClassificationDAO and adds a lookup by code.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ClassificationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Classification;
import in.oblaro.academia.server.service.ClassificationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("classificationService")
public class ClassificationServiceImpl extends GenericServiceImpl<Classification> implements ClassificationService {

    @Autowired
    @Qualifier("classificationDAO")
    private ClassificationDAO classificationDAO;

    ClassificationServiceImpl() {
    }

    @Override
    public GenericDAO<Classification, Long> getBaseDAO() {
        return classificationDAO;
    }

    /**
     * The DAO returns a list, so any number of classifications may share one code; this method
     * declares no transaction settings of its own.
     */
    @Override
    public List<Classification> findByCode(String code) {
        return classificationDAO.findByCode(code);
    }
}
