/*
 * Binds the QualificationIttSpecialism entity to the generic DAO under the bean name
 * qualificationIttSpecialismDAO and adds no queries of its own, so every operation it offers comes
 * from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QualificationIttSpecialismDAO;
import in.oblaro.academia.server.entity.QualificationIttSpecialism;

import org.springframework.stereotype.Repository;

@Repository("qualificationIttSpecialismDAO")
public class QualificationIttSpecialismDAOImpl extends GenericDAOImpl<QualificationIttSpecialism, Long> implements QualificationIttSpecialismDAO {
	public QualificationIttSpecialismDAOImpl() {
		super(QualificationIttSpecialism.class);
	}

}
