/*
 * Serves placement documents for a placement campus. One method lists every document in the master
 * table and marks those already mapped to the campus; the other returns only the mapped ones,
 * straight from the DAO. Both run in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementCampusDocumentDAO;
import in.oblaro.academia.server.dao.PlacementDocumentMasterDAO;
import in.oblaro.academia.server.entity.PlacementCampusDocument;
import in.oblaro.academia.server.entity.PlacementDocumentMaster;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementCampusDocumentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("placementCampusDocumentService")
public class PlacementCampusDocumentServiceImpl extends GenericServiceImpl<PlacementCampusDocument> implements PlacementCampusDocumentService {
	@Autowired
	@Qualifier("placementCampusDocumentDAO")
	private PlacementCampusDocumentDAO placementCampusDocumentDAO;

	@Autowired
	private PlacementDocumentMasterDAO placementDocumentMasterDAO;

	@Autowired
	private DozerBeanMapper mapper;

	PlacementCampusDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<PlacementCampusDocument, Long> getBaseDAO() {
		return this.placementCampusDocumentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlacementCampusDocument(String name, Long placementCampusId) {
		List<NameValueModel> returnList = new ArrayList<>();
		Set<Long> idList = new HashSet<>();
		List<NameValueModel> mappedList = new ArrayList<>();
		if (placementCampusId != null) {
			mappedList = placementCampusDocumentDAO.findAllPlacementCampusDocument(name, placementCampusId);
		}
		for (NameValueModel nameValueModel : mappedList) {
			idList.add(nameValueModel.getId());
		}
		List<PlacementDocumentMaster> masterList = placementDocumentMasterDAO.findAll();
		for (PlacementDocumentMaster placementDocumentMaster : masterList) {
			if (idList.contains(placementDocumentMaster.getId())) {
				// documents already mapped to the campus are flagged through their code
				placementDocumentMaster.setCode("MAPPED");
			}
			returnList.add(mapper.map(placementDocumentMaster, NameValueModel.class));
		}
		// The sort is by trimmed code, so the MAPPED entries sit together wherever that string
		// falls among the other codes.
		Collections.sort(returnList, new Comparator<NameValueModel>() {
			@Override
			public int compare(NameValueModel object1, NameValueModel object2) {
				return object1.getCode().trim().compareTo(object2.getCode().trim());
			}
		});
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findPlacementCampusDocument(String name, Long placementCampusId) {
		return placementCampusDocumentDAO.findAllPlacementCampusDocument(name, placementCampusId);
	}
}
