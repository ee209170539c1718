/*
 * Lists assessment event names as name-value pairs by delegating to a DAO chosen by bean name,
 * inside a read-only transaction that joins any existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AssessmentEventNameDao;
import in.oblaro.academia.server.entity.AssessmentEventNames;
import in.oblaro.academia.server.service.AssessmentEventNameService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("AssessmentEventNameService")
public class AssessmentEventNameServiceImpl extends GenericServiceImpl<AssessmentEventNames> implements AssessmentEventNameService {

    /**
     * Both bean names here, AssessmentEventNameDao and AssessmentEventNameService, start with a
     * capital letter, so a lookup by name must use that exact spelling.
     */
    @Autowired
    @Qualifier("AssessmentEventNameDao")
    private AssessmentEventNameDao assessmentEventNameDao;

    AssessmentEventNameServiceImpl() {
        super();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllAssessmentEvent(){
        return assessmentEventNameDao.findAllAssessmentEvent();
    }

}
