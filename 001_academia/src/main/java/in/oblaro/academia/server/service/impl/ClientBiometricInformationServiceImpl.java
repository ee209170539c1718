/*
 * Exposes ClientBiometricInformation records as a Spring service: the generic operations inherited
 * from GenericServiceImpl reach the database through the DAO that getBaseDAO returns, while the
 * two finder methods pass their arguments straight to that same DAO inside read-only transactions
 * that join the caller's or start their own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ClientBiometricInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ClientBiometricInformation;
import in.oblaro.academia.server.service.ClientBiometricInformationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "clientBiometricInformationService")
public class ClientBiometricInformationServiceImpl extends GenericServiceImpl<ClientBiometricInformation> implements ClientBiometricInformationService {

    /**
     * Injected by bean name, so a second ClientBiometricInformationDAO bean in the context cannot
     * be chosen instead; it is only filled when Spring builds the service.
     */
    @Autowired
    @Qualifier(value = "clientBiometricInformationDAO")
    ClientBiometricInformationDAO clientBiometricInformationDAO;

    ClientBiometricInformationServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<ClientBiometricInformation, Long> getBaseDAO() {
        return clientBiometricInformationDAO;
    }

    /**
     * The four flags go to the DAO unchanged and one entity comes back rather than a list, so how
     * matches are chosen and which one wins is decided in the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ClientBiometricInformation findByCriteria(Boolean isActiveForBiometric, Boolean isEmployeeAttendanceJobToBeProcessed, Boolean isStudentAttendanceJobToBeProcessed, Boolean isProcessedForSaral) {
        return clientBiometricInformationDAO.findByCriteria(isActiveForBiometric, isEmployeeAttendanceJobToBeProcessed, isStudentAttendanceJobToBeProcessed, isProcessedForSaral);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ClientBiometricInformation> findClientBiometricInformations() {
        return clientBiometricInformationDAO.findClientBiometricInformations();
    }

}
