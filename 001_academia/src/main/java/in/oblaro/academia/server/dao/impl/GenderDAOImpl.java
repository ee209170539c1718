/*
 * Reads gender code-list entries, either by code or value, or through a student's person record.
 * The second lookup projects the joined gender columns into a new GenderCSM bean instead of
 * loading the entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GenderDAO;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Student;

import java.util.Optional;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("genderDAO")
public class GenderDAOImpl extends GenericDAOImpl<GenderCSM, Long> implements GenderDAO {

	public GenderDAOImpl() {
		super(GenderCSM.class);
	}
	
	/**
	 * Each non-null argument adds an equality test, and both must match when both are given.
	 * Returns null when nothing matches. With both arguments null, uniqueResult throws if the
	 * table holds more than one row.
	 */
	@Override
	public GenderCSM findGenderByCodeOrValue(String itemCode,String itemValue){
		Criteria criteria = getCriteria();
		if(itemCode!=null){
			criteria.add(Restrictions.eq("code", itemCode));
		}
		if(itemValue!=null){
			criteria.add(Restrictions.eq("value", itemValue));
		}
		
		return (GenderCSM) criteria.uniqueResult();
	}

	/**
	 * Student to person is an inner join, so a student without a person yields an empty Optional.
	 * Person to gender is a left join, so a person without a gender yields a bean whose code,
	 * value and id are all null, not an empty Optional.
	 */
	@Override
	public Optional<GenderCSM> findGenderByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		criteria.setProjection(Projections.projectionList().
				add(Projections.property("genderCSM.code").as("code")).
				add(Projections.property("genderCSM.value").as("value")).
				add(Projections.property("genderCSM.id").as("id")));
		
		criteria.setResultTransformer(Transformers.aliasToBean(GenderCSM.class));
		GenderCSM uniqueResult = (GenderCSM)criteria.uniqueResult();
		
		return Optional.ofNullable(uniqueResult);
	}

	
	
}
