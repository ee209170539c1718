/*
 * Spring service for readmission reasons. Besides handing ReadmissionReasonDAO to
 * GenericServiceImpl, it uses Dozer to convert every reason the DAO returns into a
 * WSReadmissionReason that carries its child reasons. All mapping, children included, runs inside
 * one read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSReadmissionReason;
import in.oblaro.academia.common.wsentity.WSReadmissionReasonChild;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReadmissionReasonDAO;
import in.oblaro.academia.server.entity.ReadmissionReason;
import in.oblaro.academia.server.service.ReadmissionReasonService;

import java.util.List;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation that provides operations on
 * readmissionReason.
 *
 * @see GenericService
 */
@Service("readmissionReasonService")
public class ReadmissionReasonServiceImpl extends GenericServiceImpl<ReadmissionReason>
		implements ReadmissionReasonService {
	/**
	 * The same Dozer mapper converts both the parent reasons and their children.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	@Qualifier("readmissionReasonDAO")
	private ReadmissionReasonDAO readmissionReasonDAO;

	ReadmissionReasonServiceImpl() {

	}

	@Override
	public GenericDAO<ReadmissionReason, Long> getBaseDAO() {
		return readmissionReasonDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSReadmissionReason> findAllReadmissionReason() {
		List<ReadmissionReason> findAllReadmissionReason = readmissionReasonDAO.findAllReadmissionReason();
		return findAllReadmissionReason.stream().map(data -> {
			WSReadmissionReason mappedReason = mapper.map(data, WSReadmissionReason.class);
			// Replaces whatever child collection Dozer set on the mapped parent with one built by
			// mapping each child entity separately. Collecting into a Set keeps no order and
			// merges children the WS class treats as equal. A null child collection on the entity
			// would throw.
			mappedReason.setReadmissionReasonChild(
					data.getReadmissionReasonChild().stream()
							.map(child -> mapper.map(child, WSReadmissionReasonChild.class))
							.collect(Collectors.toSet()));
			return mappedReason;
		}).collect(Collectors.toList());
	}
}
