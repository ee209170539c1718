/*
 * Serves South African validation settings, keyed by the form type they apply to, as web-service
 * objects. The inherited generic operations run against the DAO returned by getBaseDAO.
 * findByRelevantTo reads one entity and copies its fields across by hand.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSSouthAfricanValidation;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.SouthAfricanValidation;
import in.oblaro.academia.server.service.SouthAfricanValidationService;
import in.oblaro.academia.server.servicerequest.dao.SouthAfricanValidationDAO;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("southAfricanValidationServiceImpl")
public class SouthAfricanValidationServiceImpl extends GenericServiceImpl<SouthAfricanValidation>
        implements SouthAfricanValidationService {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    @Qualifier(value = "southAfricanValidationDAO")
    private SouthAfricanValidationDAO southAfricanValidationDAO;


    SouthAfricanValidationServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<SouthAfricanValidation, Long> getBaseDAO() {
        return southAfricanValidationDAO;
    }

    /**
     * Copies six fields from the stored row: checksum, citizenship, date of birth, gender, race
     * and form type. Returns null, not an empty object, when the DAO finds no row for the form
     * type, so callers must null-check.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSSouthAfricanValidation findByRelevantTo(String relavantToFormType) {
        SouthAfricanValidation ws = southAfricanValidationDAO.findByRelevantTo(relavantToFormType);
        // Built before the lookup result is checked and discarded when nothing is found.
        WSSouthAfricanValidation ws1 = new WSSouthAfricanValidation();
        if (ws != null) {
            ws1.setChecksum(ws.getChecksum());
            ws1.setCitizenship(ws.getCitizenship());
            ws1.setDateOfBirth(ws.getDateOfBirth());
            ws1.setGender(ws.getGender());
            ws1.setRace(ws.getRace());
            ws1.setRelavantToFormType(ws.getRelavantToFormType());
            return ws1;
        } else {
            return null;
        }
    }

}
