/*
 * Carries one map of named report parameters for a certificate export; the map starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExportDocumentDataCertificate {

	private Map<String,Object> reportParams;
}
