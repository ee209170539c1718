/*
 * Declares the service contract for ExpenditureOrganization entities. It adds a single-string
 * search that returns WSNameValue pairs rather than entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExpenditureOrganization;

import java.util.List;

public interface ExpenditureOrganizationService extends GenericService<ExpenditureOrganization> {

	public List<WSNameValue> expenditureOrganizationByCodeOrValue(String labelOrValue);
}
