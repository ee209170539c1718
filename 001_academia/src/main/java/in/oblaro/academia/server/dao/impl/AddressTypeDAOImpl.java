package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AddressTypeDAO;
import in.oblaro.academia.server.entity.AddressType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Dao implementation for managing data operations on entity {@code AddressType}
 * 
 */
@Repository("addressTypeDAO")
public class AddressTypeDAOImpl extends GenericDAOImpl<AddressType, Long> implements AddressTypeDAO {

	/**
	 * Binds the generic DAO operations to AddressType as the root entity.
	 */
	public AddressTypeDAOImpl() {
		super(AddressType.class);
	}

	/**
	 * This method is used to get Address Type Entry By Category
	 *
	 * @param addressCategory - addressType category
	 * @return List of addressType
	 */
	@Override
	public List<AddressType> findByCategory(String addressCategory) {
		Criteria criteria = getCriteria(AddressType.class);
		criteria.add(Restrictions.eq("addressCategory", addressCategory));
		return criteria.list();
	}

	/**
	 * This method retrive Others Address Type based on category
	 * 
	 * @param addressCategory - addressType category
	 * @param addressTypeId - addressType id to exclude
	 * @return List of addressType
	 */
	@Override
	public List<AddressType> findOtherAddressTypeByCategory(String addressCategory, Long addressTypeId) {
		Criteria criteria = getCriteria(AddressType.class);
		criteria.add(Restrictions.eq("addressCategory", addressCategory));
		// Returns every type in the category except the given one.
		criteria.add(Restrictions.ne("id", addressTypeId));
		return criteria.list();
	}

	/**
	 * This method retrive Address Type based on category
	 * 
	 * @param addressCategory - addressType category
	 * @param addressTypeId - addressType id
	 * @return List of addressType
	 */
	@Override
	public List<AddressType> findAddressTypeByCategoryAndId(String addressCategory, Long addressTypeId) {
		Criteria criteria = getCriteria(AddressType.class);
		criteria.add(Restrictions.eq("addressCategory", addressCategory));
		// Returns at most one type, and an empty list when the id belongs to another category.
		criteria.add(Restrictions.eq("id", addressTypeId));
		return criteria.list();
	}
}
