package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExpenditureOrganization;

import java.util.List;

/**
 * Interface for {@link ExpenditureOrganizationDAO} 
 * 
 *
 */
public interface ExpenditureOrganizationDAO extends GenericDAO<ExpenditureOrganization, Long> {

	/**
	 * method is used to find list of expenditure organization
	 * @param value parameter for smart search
	 * @return list of expenditure organization
	 */
	List<WSNameValue> expenditureOrganizationByCodeOrValue(String value);

}
