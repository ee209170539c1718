/*
 * Provides read-only lookups of institutes as WSNameValue pairs: either all institutes, or those
 * matching a name-or-code string. Both lookups are delegated to InstituteCSMDAO inside a read-only
 * transaction that joins any transaction the caller already has.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.InstituteCSMDAO;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.service.InstituteCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("instituteCSMService")
public class InstituteCSMServiceImpl extends GenericServiceImpl<InstituteCSM> implements InstituteCSMService {

    @Autowired
    @Qualifier("instituteCSMDAO")
    private InstituteCSMDAO instituteCSMDAO;

    InstituteCSMServiceImpl(){

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllInstitute() {
        return instituteCSMDAO.findAllInstitute();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllInstituteByCode(String nameOrCode) {
        // The string reaches the DAO exactly as given, with no trimming or null check here. The
        // DAO decides how it is matched against names or codes.
        return instituteCSMDAO.findAllInstituteByCode(nameOrCode);
    }
}
