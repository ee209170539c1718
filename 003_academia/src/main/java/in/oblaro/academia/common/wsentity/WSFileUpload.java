/*
 * Carries one file as Base64 text, with its file name and a person id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFileUpload {

	private String fileBase64String;
	private String fileName;
	private Long personId;
}
