/*
 * Marksheet template settings for a location. It holds a type, a code and a base report template,
 * flags to repeat the header and footer on all pages, and logo and watermark images as strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMarksheetReportTemplate extends WSBaseEntity {

	private String templateType;
	private WSNameValue academyLocation;
	private WSNameValue reportTemplate;
	private String templateCode;
	private Boolean repeatHeaderOnAllPages;
	private Boolean repeatFooterOnAllPages;
	private String primaryHeaderLogo;
	private String secondaryHeaderLogo;
	private String footerLogo;
	private String watermarkImage;
}
