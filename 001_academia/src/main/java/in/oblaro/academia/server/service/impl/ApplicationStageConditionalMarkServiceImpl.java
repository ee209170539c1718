/*
 * Gives access to conditional mark records for an application program stage. It reads them through
 * a DAO chosen by bean name, and that DAO also serves as the generic base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationStageConditionalMarkDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;
import in.oblaro.academia.server.service.ApplicationStageConditionalMarkService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationStageConditionalMarkService")
public class ApplicationStageConditionalMarkServiceImpl extends GenericServiceImpl<ApplicationStageConditionalMark> implements ApplicationStageConditionalMarkService {

    /**
     * The qualifier selects the bean named applicationStageConditionalMarkDAO; field injection
     * fills it after the package-private constructor runs.
     */
    @Autowired()
    @Qualifier("applicationStageConditionalMarkDAO")
    private ApplicationStageConditionalMarkDAO applicationStageConditionalMarkDAO;

    ApplicationStageConditionalMarkServiceImpl() {
    }


    @Override
    public GenericDAO<ApplicationStageConditionalMark, Long> getBaseDAO() {
        return this.applicationStageConditionalMarkDAO;
    }

    /**
     * Delegates to the DAO in a read-only transaction, joining any caller's transaction, and
     * returns every mark the DAO finds for one application program stage id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationStageConditionalMark> findAllByApplicationProgramStageId(Long applicationProgramStageId){
        return applicationStageConditionalMarkDAO.findAllByApplicationProgramStageId(applicationProgramStageId);
    }

}
