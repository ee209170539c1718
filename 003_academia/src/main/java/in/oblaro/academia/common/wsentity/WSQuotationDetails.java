/*
 * Holds a JSON payload as plain text, plus an office-use flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSQuotationDetails {

	private Boolean isOfficeUse;
	private String jsonData;
}
