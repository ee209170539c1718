/*
 * Service bean for expenditure organizations. It gives its DAO to the generic base class through
 * getBaseDAO. It offers a read-only search that passes the query text to that DAO and returns the
 * matches as WSNameValue pairs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExpenditureOrganizationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExpenditureOrganization;
import in.oblaro.academia.server.service.ExpenditureOrganizationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("expenditureOrganizationService")
public class ExpenditureOrganizationServiceImpl extends GenericServiceImpl<ExpenditureOrganization> implements ExpenditureOrganizationService {

    @Autowired
    @Qualifier("expenditureOrganizationDAO")
    private ExpenditureOrganizationDAO expenditureOrganizationDAO;

    ExpenditureOrganizationServiceImpl() {
    }

    @Override
    public GenericDAO<ExpenditureOrganization, Long> getBaseDAO() {
        return expenditureOrganizationDAO;
    }

    /**
     * The query string is passed through as is. Trimming, case and empty or null text are all left
     * to the DAO query, and the read-only transaction joins the caller's one when it exists.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> expenditureOrganizationByCodeOrValue(String query) {
        return expenditureOrganizationDAO.expenditureOrganizationByCodeOrValue(query);
    }
}
