/*
 * Fetches StudentEthicsClearanceLetter entities for a person id, subject to a DataListCriteria, by
 * delegating to its DAO in a read-only transaction; the same DAO backs the base class's generic
 * operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentEthicsClearanceLetterDao;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetter;
import in.oblaro.academia.server.service.StudentEthicsClearanceLetterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentEthicsClearanceLetterService")
public class StudentEthicsClearanceLetterServiceImpl extends GenericServiceImpl<StudentEthicsClearanceLetter> implements StudentEthicsClearanceLetterService {

    /**
     * Injected by bean name so this specific DAO is chosen; it stays null until Spring finishes
     * wiring the bean.
     */
    @Autowired
    @Qualifier("studentEthicsClearanceLetterDao")
    private StudentEthicsClearanceLetterDao studentEthicsClearanceLetterDao;

    StudentEthicsClearanceLetterServiceImpl() {

    }

    @Override
    public GenericDAO<StudentEthicsClearanceLetter, Long> getBaseDAO() {
        return studentEthicsClearanceLetterDao;
    }

    /**
     * The person id is the filter key passed through; no null check is made here, so how a null id
     * is handled is up to the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentEthicsClearanceLetter> findStudentEthicsClearanceLetterDetails(Long personId, DataListCriteria dataListCriteria) {
        return studentEthicsClearanceLetterDao.findStudentEthicsClearanceLetterDetails(personId, dataListCriteria);
    }
}
