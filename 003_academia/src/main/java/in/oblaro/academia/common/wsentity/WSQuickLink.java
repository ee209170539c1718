/*
 * Portal quick link with a name, a URL or attached document, an extension, an icon, a sequence
 * number and a nullable active flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSQuickLink extends WSBaseEntity {

	private WSPortal portal;
	private String linkName;
	private String linkUrl;
	private WSDocument docId;
	private String extension;
	private Long sequenceNo;
	private Boolean whetherActive;
	private String iconImage;
}
