package in.oblaro.academia.server.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean holding the folder of the stored images (person photos) that download links are made
 * for (ExaminationResultResource fetches it by id): document.constant.image.dir of
 * document-constant.properties.
 */
@Service("fileServletProperties")
public class FileServletProperties {

	@Value("${document.constant.image.dir}")
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
