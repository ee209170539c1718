/*
 * Spring service registered under the bean name "alumniUserNewsFeedRestrictionService", which
 * lookups by name must use exactly as written. It gives its DAO to the generic base class and
 * lists the restriction records for one news mapping id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AlumniUserNewsFeedsRestrictionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniUserNewsFeedsRestriction;
import in.oblaro.academia.server.service.AlumniUserNewsFeedsRestrictionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("alumniUserNewsFeedRestrictionService")
public class AlumniUserNewsFeedsRestrictionServiceImpl extends GenericServiceImpl<AlumniUserNewsFeedsRestriction> implements AlumniUserNewsFeedsRestrictionService{

	AlumniUserNewsFeedsRestrictionServiceImpl() {
		super();
	}

	@Autowired
	private AlumniUserNewsFeedsRestrictionDAO alumniUserNewsFeedsRestrictionDAO;

	@Override
	public GenericDAO<AlumniUserNewsFeedsRestriction, Long> getBaseDAO() {
		// Supplies the generic base class with the DAO its inherited operations use.
		return alumniUserNewsFeedsRestrictionDAO;
	}

	@Override
	public List<AlumniUserNewsFeedsRestriction> findAllRecordsOfAlumniUserNewsAndFeedsByNewsMappingId(
			Long newMappingId) {
		// No transaction annotation here, so the query runs in whatever transaction the caller
		// has, and the DAO list is returned unchanged.
		return alumniUserNewsFeedsRestrictionDAO.findAllRecordsOfAlumniUserNewsAndFeedsByNewsMappingId(newMappingId);
	}
}
