/*
 * Service for agenda numbers that, besides exposing its DAO, turns every stored agenda number into
 * a name-value pair ordered by sequence. The list comes from the inherited findAll inside a
 * read-only transaction and is mapped field by field.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AgendaNumberDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AgendaNumber;
import in.oblaro.academia.server.service.AgendaNumberService;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("agendaNumberService")
public class AgendaNumberServiceImpl extends GenericServiceImpl<AgendaNumber> implements AgendaNumberService {

	AgendaNumberServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("agendaNumberDAO")
	private AgendaNumberDAO agendaNumberDAO;

	@Override
	public GenericDAO<AgendaNumber, Long> getBaseDAO() {
		return agendaNumberDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllAgendaNumber() {
		List<AgendaNumber> allAgendaNumber = findAll();
		// Sorts ascending by sequence before mapping. The stream sort is stable, so with sequences
		// 3, 1, 3 the output has 1 first, then the two 3s in the order findAll returned them.
		return allAgendaNumber.stream().sorted(Comparator.comparingInt(AgendaNumber::getSequence)).map(data -> {
			// Item code becomes code, item value becomes value and the active flag becomes
			// activeStatus; inactive entries are kept, not filtered out.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(data.getId());
			wsNameValue.setCode(data.getItemCode());
			wsNameValue.setValue(data.getItemValue());
			wsNameValue.setActiveStatus(data.getIsActive());
			return wsNameValue;
		}).collect(Collectors.toList());
	}
}
