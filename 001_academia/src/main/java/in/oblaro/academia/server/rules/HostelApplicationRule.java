package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.entity.PersonServiceOpted;

import java.util.List;

/**
 * The DAO is passed in, so any persistence goes through the instance the caller supplies rather
 * than one the rule obtains.
 */
public interface HostelApplicationRule {

	/**
     * Executes the hostel application rule for the given user.
     *
     * @param roll the identifier for the current user (e.g., username)
     * @param services the list of personServiceOpted containing service-related data
     * @param serviceOptedDAO the data access object for personServiceOpted
     */
	void executeRule(String roll,List<PersonServiceOpted> services,PersonServiceOptedDAO serviceOptedDAO);
	
}
