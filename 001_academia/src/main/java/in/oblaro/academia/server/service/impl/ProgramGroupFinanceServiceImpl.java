/*
 * Service for program group finance records. The listing and the two name lookups each run in a
 * read-only transaction and forward to ProgramGroupFinanceDAO. GenericServiceImpl receives the
 * same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramGroupFinanceDAO;
import in.oblaro.academia.server.entity.ProgramGroupFinance;
import in.oblaro.academia.server.service.ProgramGroupFinanceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programgroupfinanceservice")
public class ProgramGroupFinanceServiceImpl extends GenericServiceImpl<ProgramGroupFinance> implements ProgramGroupFinanceService {

    @Autowired
    private ProgramGroupFinanceDAO programGroupFinanceDao;

    @Override
    public GenericDAO<ProgramGroupFinance, Long> getBaseDAO() {
        return programGroupFinanceDao;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramGroupFinance> findAll() {
        return programGroupFinanceDao.findAll();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramGroupFinance findByName(String programGroupFinance) {
        // Returns a single record for the given name; the DAO decides what happens when the name
        // is missing or matches more than one row.
        return programGroupFinanceDao.findByName(programGroupFinance);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramGroupFinance> findByNames(String programGroupFinance) {
        // Unlike findByName, returns every record the DAO matches for the given text.
        return programGroupFinanceDao.findByNames(programGroupFinance);
    }
}
