/*
 * Subject-type service that exposes its qualified DAO to the generic base class and adds a lookup
 * by name that calls the DAO directly.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SubjectTypeDAO;
import in.oblaro.academia.server.entity.SubjectType;
import in.oblaro.academia.server.service.SubjectTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("SubjectTypeService")
public class SubjectTypeServiceImpl extends GenericServiceImpl<SubjectType> implements SubjectTypeService {
    @Autowired
    @Qualifier("subjectTypeDAO")
    SubjectTypeDAO subjectTypeDAO;

    SubjectTypeServiceImpl() {
    }


    @Override
    public GenericDAO<SubjectType, Long> getBaseDAO() {
        return subjectTypeDAO;
    }

    @Override
    public SubjectType findByName(String subjectTypeName) {
        return subjectTypeDAO.findByName(subjectTypeName);
    }

}
