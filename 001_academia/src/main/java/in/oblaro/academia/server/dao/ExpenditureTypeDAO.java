package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExpenditureType;

import java.util.List;

/**
 * Interface for {@link ExpenditureTypeDAO} 
 * 
 *
 */
public interface ExpenditureTypeDAO extends GenericDAO<ExpenditureType, Long> {

	/**
	 * method is used to find list of expenditure type
	 * @param value parameter for smart search
	 * @return list of expenditure type
	 */
	List<WSNameValue> expenditureOrganizationByCodeOrValue(String value);

}
