/*
 * Spring repository for StudentPromotion rows with no queries of its own. All persistence
 * operations come from GenericDAOImpl, which is bound to the entity class in the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPromotionDAO;
import in.oblaro.academia.server.entity.StudentPromotion;

import org.springframework.stereotype.Repository;

@Repository("studentPromotionDAO")
public class StudentPromotionDAOImpl extends GenericDAOImpl<StudentPromotion, Long> implements StudentPromotionDAO{

	public StudentPromotionDAOImpl() {
		super(StudentPromotion.class);
	}

}
