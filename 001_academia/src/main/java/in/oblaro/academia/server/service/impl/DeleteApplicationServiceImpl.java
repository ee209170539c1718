/*
 * Looks up deleted-application records for display through the injected DeleteApplicationDAO,
 * inside read-only transactions. The code-or-name search rewrites each result's value as
 * "code/value", and the id search returns the DAO's models unchanged. getBaseDAO gives
 * GenericServiceImpl the same DAO for its shared operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DeleteApplicationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DeleteApplication;
import in.oblaro.academia.server.model.WSDeleteApplicationModel;
import in.oblaro.academia.server.service.DeleteApplicationService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("deleteApplicationServiceImpl")
public class DeleteApplicationServiceImpl extends GenericServiceImpl<DeleteApplication> implements DeleteApplicationService {

	@Autowired
	private DeleteApplicationDAO deleteApplicationDAO;

	DeleteApplicationServiceImpl() {
		super();
	}

	@Override
	@Qualifier(value = "deleteApplicationDAO")
	public GenericDAO<DeleteApplication, Long> getBaseDAO() {
		return this.deleteApplicationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByApplicationCodeOrName(String codeOrName, Long academyLocationId) {
		List<WSNameValue> list = new ArrayList<>();
		// The empty list made above is replaced by the DAO result, so a null from the DAO is
		// returned to the caller as null.
		list = deleteApplicationDAO.findByApplicationCodeOrName(codeOrName, academyLocationId);
		if (list != null && !list.isEmpty()) {
			for (WSNameValue listModel : list) {
				// Each value is rewritten in place: code "A12" with value "Physics" becomes
				// "A12/Physics". A null code is concatenated as the text "null".
				String value = listModel.getCode() + "/" + listModel.getValue();
				listModel.setValue(value);
			}
		}
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDeleteApplicationModel> findDeleteApplicationsById(Long id, Long academyLocationId, DataListCriteria dataListCriteria) {
		return deleteApplicationDAO.findDeleteApplicationsById(id, academyLocationId, dataListCriteria);
	}

}
