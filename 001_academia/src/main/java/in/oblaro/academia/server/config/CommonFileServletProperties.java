package in.oblaro.academia.server.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean holding the folders the file servlets serve from (MarksheetFileServlet,
 * OfferLetterFileServlet fetch it by id): the same document-constant.properties keys the servlets
 * read at init.
 */
@Service("commonFileServletProperties")
public class CommonFileServletProperties {

	@Value("${document.constant.marksheet.location}")
	private String markSheetPath;

	@Value("${document.constant.offerletter.location}")
	private String offerLetterPath;

	public String getMarkSheetPath() {
		return markSheetPath;
	}

	public void setMarkSheetPath(String markSheetPath) {
		this.markSheetPath = markSheetPath;
	}

	public String getOfferLetterPath() {
		return offerLetterPath;
	}

	public void setOfferLetterPath(String offerLetterPath) {
		this.offerLetterPath = offerLetterPath;
	}
}
