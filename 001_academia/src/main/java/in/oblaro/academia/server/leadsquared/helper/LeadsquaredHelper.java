/*
 * Spring component named leadsquaredHelper with no members beyond a package-private constructor.
 */
package in.oblaro.academia.server.leadsquared.helper;

import org.springframework.stereotype.Component;

@Component("leadsquaredHelper")
public class LeadsquaredHelper {

	LeadsquaredHelper() {

	}

}
