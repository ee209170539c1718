/*
 * Spring service for ExtracurricularActivity records. Each method forwards its arguments unchanged
 * to the injected ExtraCurricularActivityDAO inside a read-only transaction. The methods cover a
 * paged lookup by person, which sits beside findTotalCount and an unpaged list, a fetch of a
 * single record, a filtered grid query that returns raw maps, and a list of the students for one
 * activity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.service.ExtracurricularActivityService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("extracurricularActivityService")
public class ExtracurricularActivityServiceImpl extends GenericServiceImpl<ExtracurricularActivity> implements ExtracurricularActivityService {

    @Autowired
    @Qualifier("extraCurricularActivityDAO")
    private ExtraCurricularActivityDAO extraCurricularActivityDAO;

    ExtracurricularActivityServiceImpl() {
    }

    /**
     * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
     */
    @Override
    public GenericDAO<ExtracurricularActivity, Long> getBaseDAO() {
        // Gives the base class the same DAO instance that the queries in this class use.
        return extraCurricularActivityDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExtracurricularActivity> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
        // Paging and sorting come from dataListCriteria, while findTotalCount takes only the
        // person id, so the count it returns is not limited by those criteria.
        return extraCurricularActivityDAO.findbyPersonId(personId, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCount(Long personId) {
        return extraCurricularActivityDAO.findTotalCount(personId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ExtracurricularActivity findById(Long id) {
        // A plain delegation run in a read-only transaction; whether a missing id yields null is
        // decided by the DAO.
        return extraCurricularActivityDAO.findById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ExtracurricularActivity> findAllByPersonId(Long personId) {
        return extraCurricularActivityDAO.findAllByPersonId(personId);
    }
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAll(DataListCriteria dataListCriteria, Long eventNameId, Long personId, Long activityTypeId, Date fromDate, Date toDate, Long academyLocationId) {
        // All seven filter arguments reach the DAO unchanged, and the DAO decides which null
        // filters are skipped. Results are untyped Maps, so callers read the columns by key.
        return extraCurricularActivityDAO.findAll(dataListCriteria, eventNameId, personId, activityTypeId, fromDate, toDate, academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllExtracurricularStudents(Long extracurricularActivityId) {
        // Returns one Map per row for the given activity id, under a read-only transaction.
        return extraCurricularActivityDAO.findAllExtracurricularStudents(extracurricularActivityId);
    }

}
