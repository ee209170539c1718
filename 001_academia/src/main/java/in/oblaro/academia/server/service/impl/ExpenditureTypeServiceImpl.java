/*
 * Service bean for expenditure types. getBaseDAO gives the generic base class the expenditure type
 * DAO, and one read-only search returns the name/value pairs that DAO finds for a query string.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExpenditureTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExpenditureType;
import in.oblaro.academia.server.service.ExpenditureTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("expenditureTypeService")
public class ExpenditureTypeServiceImpl extends GenericServiceImpl<ExpenditureType> implements ExpenditureTypeService {

    @Autowired
    @Qualifier("expenditureTypeDAO")
    private ExpenditureTypeDAO expenditureTypeDAO;

    ExpenditureTypeServiceImpl() {
    }

    @Override
    public GenericDAO<ExpenditureType, Long> getBaseDAO() {
        return expenditureTypeDAO;
    }

    /**
     * Delegates to the DAO method named expenditureOrganizationByCodeOrValue on the expenditure
     * type DAO. That call must match the name declared in ExpenditureTypeDAO, so a rename there
     * has to be mirrored here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> expenditureTypeByCodeOrValue(String query) {
        return expenditureTypeDAO.expenditureOrganizationByCodeOrValue(query);
    }
}
