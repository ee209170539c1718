/*
 * A program's catalogue entry: content and its HTML flag, duration, video link, publish flag,
 * presentation language, catalogue content reference and a list of program documents.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramCatalogue extends WSBaseEntity {

	private WSNameValue program;
	private List<WSProgramDocument> programDocuments;
	/**
	 * Starts as Boolean.TRUE rather than null, so a fresh instance reports HTML content until a
	 * caller sets it otherwise.
	 */
	private Boolean whetherHtml = Boolean.TRUE;
	private String content;
	private String duration;
	private String videoURL;
	private Boolean publishInCatalogue;
	private String saqaId;
	private WSNameValue catalogueContent;
	private WSNameValue presentationLanguage;
}
