/*
 * Holds the layout settings of a report template, with Lombok getters and setters: logos, a
 * watermark, repeat flags and template ids.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReportTemplateConfigurationModel {

	/**
	 * The logo fields are typed CharSequence, so a setter accepts any implementation. A reader
	 * needing a String must call toString, while watermarkImage is already a String.
	 */
	private CharSequence footerLogo;
	private CharSequence primaryHeaderLogo;
	private Boolean repeatFooterOnAllPages;
	private Boolean repeatHeaderOnAllPages;
	private Long reportTemplateId;
	private CharSequence secondaryHeaderLogo;
	private String templateCode;
	private String watermarkImage;
	private Long id;
}
