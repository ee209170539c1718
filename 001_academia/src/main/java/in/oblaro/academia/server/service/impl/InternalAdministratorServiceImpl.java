/*
 * Serves InternalAdministrator entities. It gives InternalAdministratorDao to GenericServiceImpl
 * for inherited CRUD, and lists all internal administrators as WSNameValue pairs in a read-only
 * transaction. It declares no constructor, so Java supplies a public default one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InternalAdministratorDao;
import in.oblaro.academia.server.entity.InternalAdministrator;
import in.oblaro.academia.server.service.InternalAdministratorService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("internalAdministratorService")
public class InternalAdministratorServiceImpl extends GenericServiceImpl<InternalAdministrator> implements InternalAdministratorService {

    @Autowired
    @Qualifier("internalAdministratorDao")
    private InternalAdministratorDao internalAdministratorDao;

    @Override
    public GenericDAO<InternalAdministrator, Long> getBaseDAO() {
        return this.internalAdministratorDao;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllInternalAdministrator() {
		// Delegates straight to the DAO, which turns each administrator into a name/value pair.
		return internalAdministratorDao.findAllInternalAdministrator();
	}
}
