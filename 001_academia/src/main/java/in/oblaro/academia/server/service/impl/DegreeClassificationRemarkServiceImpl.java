/*
 * Service for degree classification remarks whose only extra operation is a grid query, delegated
 * to the DAO in a read-only transaction. Generic operations inherited from GenericServiceImpl use
 * the DAO returned by getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DegreeClassificationRemarkDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DegreeClassificationRemark;
import in.oblaro.academia.server.service.DegreeClassificationRemarkService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("degreeClassificationRemarkService")
public class DegreeClassificationRemarkServiceImpl extends GenericServiceImpl<DegreeClassificationRemark>
		implements DegreeClassificationRemarkService {

	@Autowired
	private DegreeClassificationRemarkDAO degreeClassificationRemarkDAO;

	@Override
	public GenericDAO<DegreeClassificationRemark, Long> getBaseDAO() {
		return degreeClassificationRemarkDAO;
	}

	/**
	 * Classification id, type and program marking type are passed with the paging criteria to the
	 * DAO unchanged, and its list is returned as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DegreeClassificationRemark> gridData(DataListCriteria dataListCriteria, Long classificationId,
			String type, String programMarkingType) {
		return degreeClassificationRemarkDAO.gridData(dataListCriteria, classificationId, type, programMarkingType);

	}

}
