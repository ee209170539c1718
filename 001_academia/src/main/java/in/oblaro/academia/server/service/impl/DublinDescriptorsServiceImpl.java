/*
 * Service that returns a program's descriptor records by passing the program id to the autowired
 * DAO. The generic operations are inherited from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DublinDescriptorsDAO;
import in.oblaro.academia.server.entity.DublinDescriptors;
import in.oblaro.academia.server.service.DublinDescriptorsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dublinDescriptorsService")
public class DublinDescriptorsServiceImpl extends GenericServiceImpl<DublinDescriptors> implements DublinDescriptorsService {

	@Autowired
	private DublinDescriptorsDAO dublinDescriptorsDAO;

	DublinDescriptorsServiceImpl() {
	}

	/**
	 * The transaction is declared read-write (readOnly = false) and joins a caller's transaction
	 * if one exists.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<DublinDescriptors> findAllDublinDescriptors(Long programId) {
			return dublinDescriptorsDAO.findAllDublinDescriptors(programId);
	}

}
