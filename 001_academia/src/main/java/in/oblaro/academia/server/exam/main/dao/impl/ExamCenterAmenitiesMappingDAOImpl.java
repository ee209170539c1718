/*
 * Reads the amenity mappings of one exam center as ExamNameValueModel beans. It runs a Hibernate
 * Criteria query on ExamCenterAmenitiesMapping, filtered by center id, and projects three columns
 * into bean fields.
 */
package in.oblaro.academia.server.exam.main.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ExamCenterAmenitiesMapping;
import in.oblaro.academia.server.exam.main.dao.ExamCenterAmenitiesMappingDAO;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ExamCenterAmenitiesMappingDAOImpl extends GenericDAOImpl<ExamCenterAmenitiesMapping, Long> implements ExamCenterAmenitiesMappingDAO {

	public ExamCenterAmenitiesMappingDAOImpl() {
		super(ExamCenterAmenitiesMapping.class);
	}

	@Override
	public List<ExamNameValueModel> findByCriteria(Long examCenterId) {
		// A null center id returns an empty list at once, without building or running any query.
		if (examCenterId != null) {
			Criteria criteria = getCriteria();
			criteria.add(Restrictions.eq("examCenter.id", examCenterId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			// the amenities id is carried in secondId, separate from the mapping id
			projections.put("amenities.id", "secondId");
			// The center id goes into longValue, so each returned row repeats the examCenterId
			// that was asked for.
			projections.put("examCenter.id", "longValue");
			DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
		
	}

}
