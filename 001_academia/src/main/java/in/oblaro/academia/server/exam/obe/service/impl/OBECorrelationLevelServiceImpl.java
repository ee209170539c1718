/*
 * Provides the OBE correlation levels as name-value pairs filtered by the given list criteria. It
 * passes the criteria to the injected correlation level DAO inside a read-only transaction that
 * joins any open one. The same DAO is returned by getBaseDAO, so the operations inherited from
 * GenericServiceImpl work on the same entity.
 */
package in.oblaro.academia.server.exam.obe.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.exam.obe.dao.OBECorrelationLevelDAO;
import in.oblaro.academia.server.exam.obe.service.OBECorrelationLevelService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("obecorrelationlevelservice")
public class OBECorrelationLevelServiceImpl extends GenericServiceImpl<OBECorrelationLevel>
		implements OBECorrelationLevelService {

	@Autowired
	private OBECorrelationLevelDAO obeCorrelationDAO;

	/**
	 * Package-private constructor that Spring uses when it creates the bean; the DAO field is set
	 * afterwards by injection.
	 */
	OBECorrelationLevelServiceImpl() {

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllOBECorrelationLevel(DataListCriteria dataListCriteria) {
		return obeCorrelationDAO.findAllOBECorrelationLevel(dataListCriteria);
	}

	@Override
	public GenericDAO<OBECorrelationLevel, Long> getBaseDAO() {
		return this.obeCorrelationDAO;
	}
}
