/*
 * Pairs a certificate id with its name; Lombok supplies both accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CertificateNameValueModel {

	private Long certificateId;
	private String certificateName;
}
